/*
 * Decides whether a library contract may borrow. It throws a ServiceException with a message key
 * when the contract starts in the future, has passed its due date, is inactive, has a suspension
 * date still ahead, or has an open loan past its expected return date. A contract that passes gets
 * its open loans counted as internal or external and its reservations in force counted, and the
 * three counts are written at fixed output indexes. Both helper methods build a condition list and
 * run QueryService through the service manager, then read the entity list it outputs.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Servico que valida a categoria de um usuário Obrigatório para a funcionalidade Movimento de Empréstimo 
 * 
 */
public class ValidarUsuarioService extends ServiceBasic {
	/** Nome do servico */
	public static final String SERVICE_NAME = "ValidarUsuarioService"; 

	/** Str do argumento de entrada: ContratoBiblioteca */
	public static final String IN_CONTRATO_BIBLIOTECA  = "inContratoBiblioteca";

	/** Índice do argumento de saída: Quantidade Interna */
	public static final int OUT_QUANTIDADE_EXEMPLAR_INTERNO = 0;

	/** Índice do argumento de saída: Quantidade Externa */
	public static final int OUT_QUANTIDADE_EXEMPLAR_EXTERNO = 1;	
	
	/** Índice do argumento de saída: Quantidade Obra Reservada */
	public static final int OUT_QUANTIDADE_OBRA_RESERVADA = 2;	
	
	/** 
	 * Constructor
	 */
	public ValidarUsuarioService() {
		super();
	}

	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
	 */
	@Override
	public String getServiceName() {
		return ValidarUsuarioService.SERVICE_NAME;
	}


	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(ServiceData)
	 */
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		
		try {
			
			// The contract must be present, because the property reads below dereference it
			// without a null check.
			IEntity inContratoBiblioteca = (IEntity)serviceData.getArgumentList().getProperty(IN_CONTRATO_BIBLIOTECA);
			
			Calendar dataInicio = inContratoBiblioteca.getProperty("dataInicio").getValue().getAsCalendar();
			// A null start date counts as already begun, and only a start strictly after the
			// current instant is rejected.
			if (dataInicio!=null && dataInicio.after(Calendar.getInstance())){
				throw new ServiceException(MessageList.create(ValidarUsuarioService.class, "CONTRATO_FUTURO", new Object[]{CalendarUtils.formatDate(dataInicio)}));
			}
			
			Calendar dataVencimento = inContratoBiblioteca.getProperty("dataVencimento").getValue().getAsCalendar();
			// A null due date means the contract never expires.
			if (dataVencimento!=null && dataVencimento.before(Calendar.getInstance())){
				throw new ServiceException(MessageList.create(ValidarUsuarioService.class, "CONTRATO_VALIDADE_VENCIDA", new Object[]{CalendarUtils.formatDate(dataVencimento)}));
			}
						
			boolean inativo = inContratoBiblioteca.getProperty("inativo").getValue().getAsBoolean();
			if (inativo){
				throw new ServiceException(MessageList.create(ValidarUsuarioService.class, "CONTRATO_INATIVO", new Object[]{}));
			}
			
			// These are the contract's ExemplarMovimento records that the query in
			// verificarMovimentoEmprestimo selects, used below both for the overdue check and for
			// the counts.
			IEntityList exemplaresEmprestados = verificarMovimentoEmprestimo(inContratoBiblioteca);
			
			Integer emprestadoInterno = 0;
			Integer emprestadoExterno = 0;
			
			//Verificar se o usuário está com suspensão
			Calendar dataSuspensao = inContratoBiblioteca.getProperty("dataSuspensao").getValue().getAsCalendar();
			
			// The suspension holds while its date is still ahead of now. The message shows the
			// category name, the user code and the date the suspension ends.
			if(dataSuspensao!=null && dataSuspensao.after(CalendarUtils.getCalendar())){
				throw new ServiceException(MessageList.create(ValidarUsuarioService.class, "USUARIO_SUSPENSO", new Object[]{
							inContratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("nome").getValue().getAsString(),
							inContratoBiblioteca.getProperty("codigoUsuario").getValue().getAsString(),
							CalendarUtils.formatDate(dataSuspensao)
						}));
			}
				
			// The first overdue loan aborts the whole validation, so no counts are produced for a
			// contract with any late copy.
			for (IEntity exemplarEmprestado : exemplaresEmprestados) {
				Calendar dataDevolucaoPrevista = exemplarEmprestado.getProperty("dataDevolucaoPrevista").getValue().getAsCalendar();
				Calendar dataEmprestimo = exemplarEmprestado.getProperty("dataEmprestimo").getValue().getAsCalendar();
				
				// Each movement must have an expected return date, because it is dereferenced here
				// without a null check.
				if (dataDevolucaoPrevista.before(CalendarUtils.getCalendar())){
					throw new ServiceException(MessageList.create(ValidarUsuarioService.class, "EXEMPLAR_ATRASADO", new Object[]{
						exemplarEmprestado.getProperty("exemplar").getValue().getAsEntity().getId(),
						CalendarUtils.formatDate(dataDevolucaoPrevista)
					}));
				}
				// A zero day difference between the expected return and the loan date marks an
				// internal loan. For example, a loan and an expected return on the same day count
				// as internal, and a return expected seven days after the loan counts as external.
				if (CalendarUtils.diffDay(dataDevolucaoPrevista, dataEmprestimo)==0)
					emprestadoInterno++;
				else
					emprestadoExterno++;				
			}
			
			Integer obraReservada = 0;
			IEntityList obrasReservadas = verificaObraReserva(inContratoBiblioteca);
			// The count is the size of the list that verificaObraReserva returns.
			obraReservada = obrasReservadas.size();
			
			// The counts go at indexes 0, 1 and 2 given by the OUT_ constants, and callers read
			// them by those constants.
			serviceData.getOutputData().add(OUT_QUANTIDADE_EXEMPLAR_INTERNO, emprestadoInterno);
			serviceData.getOutputData().add(OUT_QUANTIDADE_EXEMPLAR_EXTERNO, emprestadoExterno);
			serviceData.getOutputData().add(OUT_QUANTIDADE_OBRA_RESERVADA, obraReservada);
			
		} catch (PropertyValueException e) {
			e.printStackTrace();
			// Property and entity errors are printed and rethrown as ServiceException, so callers
			// only ever see ServiceException.
			throw new ServiceException(e.getErrorList());
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		}
		
	}
	
	/**
	 * Verifica as obras que não foram devolvidas através da lista de exemplares vinculados a um usuário.
	 * @param contratoBiblioteca
	 * @return <code>IEntityList</code> de ExemplarMovimento
	 * @throws BusinessException
	 */
	public IEntityList verificarMovimentoEmprestimo(IEntity contratoBiblioteca) throws BusinessException{
		// The result is whatever QueryService places at OUT_ENTITY_LIST for the two conditions
		// built here.
		IEntityList result = null;
		//Monta a cláusula where
		List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
		QueryCondiction condiction = null; 

		
		// The first condition matches movements whose contract id equals this contract's id,
		// passed as text with operator code 0.
		condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, 
				"contratoBiblioteca.id", 0, String.valueOf(contratoBiblioteca.getId()), "");
		condictions.add(condiction);

		// The list holds a reference to this condition, so setting its AND operator after adding
		// it still takes effect.
		condiction.setInitOperator(QueryCondiction.INIT_AND);

		condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, 
				"dataDevolucao", 8, "", "");
		condictions.add(condiction);
		
		log.debug("Executando a consulta");
		// The nested ServiceData runs synchronously through the service manager, and its output is
		// read only after execute returns.
		ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
		sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ExemplarMovimento.class);
		sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
		getServiceManager().execute(sd);

		result = (IEntityList)sd.getOutputData(QueryService.OUT_ENTITY_LIST);
		
		return result;
	}
	
	/**
	 * Verifica a obra de acordo com a reserva anterior do usuário
	 * @param contratoBiblioteca
	 * @return lista de reservas de obras do usuário
	 * @throws EntityException
	 * @throws BusinessException
	 */
	public IEntityList verificaObraReserva(IEntity contratoBiblioteca) throws EntityException, BusinessException{
		
		IEntityList result = null;
		
		//O número de dias que o usuário possui como reserva.
		int diasReserva = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("diasReserva").getValue().getAsInteger();
		
		//A data de hoje
		Calendar inicio = CalendarUtils.getCalendar();
		
		//A data de hoje menos os dias de reserva do usuário.
		inicio.add(Calendar.DATE, -diasReserva);		
		
		//Monta a cláusula where
		List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
		QueryCondiction condiction = null;

		
		condiction = new QueryCondiction(getServiceManager().getEntityManager(), ObraReserva.class, 
				"contratoBiblioteca.id", 0, String.valueOf(contratoBiblioteca.getId()), "");
		condictions.add(condiction);

		condiction.setInitOperator(QueryCondiction.INIT_AND);

		// The second condition compares dataMaximaDisponivel with today's date, which is formatted
		// as text and used with operator code 2.
		condiction = new QueryCondiction(getServiceManager().getEntityManager(), ObraReserva.class, 
				"dataMaximaDisponivel", 2, CalendarUtils.formatDate(CalendarUtils.getCalendar()), "");
		condictions.add(condiction);
		
		log.debug("Executando a consulta");
		ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
		sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ObraReserva.class);
		sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
		getServiceManager().execute(sd);

		result = (IEntityList)sd.getOutputData(QueryService.OUT_ENTITY_LIST);
		
		return result;
	}
}
