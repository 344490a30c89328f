/*
 * Looks up the ObraReserva rows of one obra through QueryService, filtered on their availability
 * dates and ordered by reservation date. The conditions form obra.id AND (dataMaximaDisponivel
 * against today OR dataMaximaDisponivel condition OR dataDisponivel condition). The parentheses
 * come from setOpenPar on the second condition and setClosePar on the fourth. The query's
 * OUT_OBJECT_LIST is added as the single output element.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.List;

public class ListarObraReservaService extends ServiceBasic {
	
	public static final String SERVICE_NAME = "ListarObraReservaService";
	
	//parametros para servico ListarObraReserva
	public static final String OBRA = "obra";
	
	//para pesquisa
	public static final String QUERY_ORDER = "entity.dataReserva";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}
	

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		try {
			//recupera a obra desejada
			IEntity obra = (IEntity)serviceData.getArgumentList().getProperty(OBRA);
			
			//pesquisa com query
			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			// The obra argument must be present: a null obra fails at getId() below with a
			// NullPointerException before any query runs.
			QueryCondiction condiction = null;
			//id da obra
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "obra.id", 0, String.valueOf(obra.getId()), "");
			condictions.add(condiction);
			
			//data atual for menor que DATA_MAXIMA_DISPONIVEL
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "dataMaximaDisponivel", 3, 
					CalendarUtils.formatDate(CalendarUtils.getCalendar()), "");
			// Opens the group that the fourth condition closes, so both ORs stay inside it and the
			// obra filter applies to all three alternatives.
			condiction.setOpenPar(true);
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);
			
			//data de dataMaximaDisponivel for nula
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "dataMaximaDisponivel", 8, "", "");
			// OR inside the group: a reservation passes when any one of the three date conditions
			// holds.
			condiction.setInitOperator(QueryCondiction.INIT_OR);
			condictions.add(condiction);	

			//data de dataDisponivel for nula
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "dataDisponivel", 8, "", "");
			condiction.setInitOperator(QueryCondiction.INIT_OR);
			condiction.setClosePar(true);
			condictions.add(condiction);		
			
			
			//executa a consulta
			log.debug("Executando a consulta");
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ObraReserva.class);
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			
			//ordenar a pesquisa pela data de reserva
			sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, QUERY_ORDER);
			
			// The result is read from OUT_OBJECT_LIST, not OUT_ENTITY_LIST as in
			// ListarExemplaresService, so callers get a plain list that the test casts to a List
			// of ObraReserva.
			getServiceManager().execute(sd);
			//recuperar a lista de entidades do resultado da pesquisa
			serviceData.getOutputData().add(sd.getOutputData(QueryService.OUT_OBJECT_LIST));
				
			
		} catch (BusinessException e) {
			// Errors from the query keep their error list when rewrapped as a ServiceException.
			throw new ServiceException(e.getErrorList());
		}
	}
	

}
