/*
 * Records a reservation of a work for a library contract. It reads the contract and work entities
 * from the argument list, creates an ObraReserva entity, fills it with both plus the current date,
 * saves it, and adds the saved entity to the output data. A BusinessException from either CRUD
 * call is logged and rethrown as a ServiceException that carries the same error list.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

/**
 * Servico que realiza reserva de obras Obrigatório para a funcionalidade Reservar Obra
 * 
 */
public class ReservarObrasService extends ServiceBasic {
	/** Nome do servico */
	public static final String SERVICE_NAME = "ReservarObrasService"; 

	/** Str do argumento de entrada: ContratoBiblioteca */
	public static final String IN_CONTRATO_BIBLIOTECA  = "inContratoBiblioteca";

	/** Str do argumento de entrada: Obra */
	public static final String IN_OBRA  = "inObra";
	
	
	
	/** 
	 * Constructor
	 */
	public ReservarObrasService() {
		super();
	}

	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
	 */
	@Override
	public String getServiceName() {
		return ReservarObrasService.SERVICE_NAME;
	}


	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(ServiceData)
	 */
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		log.debug("::Iniciando execução do serviço "+SERVICE_NAME);
		
		try {

			IEntity inContratoBiblioteca = (IEntity)serviceData.getArgumentList().getProperty(IN_CONTRATO_BIBLIOTECA);
			IEntity inObra = (IEntity)serviceData.getArgumentList().getProperty(IN_OBRA);
			// The reservation date is the moment the service runs, so callers cannot back-date a
			// reservation through the arguments.
			Calendar dataReserva = CalendarUtils.getCalendar();
			// The property names set below are plain strings, so they must match the ObraReserva
			// entity's property names exactly.
			IEntity obraReserva = UtilsCrud.create(getServiceManager(), ObraReserva.class, serviceData);
			obraReserva.setPropertyValue("contratoBiblioteca", inContratoBiblioteca);
			obraReserva.setPropertyValue("obra", inObra);
			obraReserva.setPropertyValue("dataReserva", dataReserva);
			// The values are set before update so the stored record carries them, and the log line
			// after it is reached only if update raised no BusinessException.
			UtilsCrud.update(getServiceManager(), obraReserva, serviceData);
			log.debug(":: Reserva gravada");
			
			// Callers read the saved reservation entity back from the output data.
			serviceData.getOutputData().add(obraReserva);

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		}
		
	}

}
