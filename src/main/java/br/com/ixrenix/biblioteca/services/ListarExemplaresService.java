/*
 * Lists the exemplares of one obra whose usoExclusivoInterno is false, optionally narrowed to one
 * state. It builds QueryCondiction objects and hands them to QueryService through the service
 * manager. The resulting IEntityList is added to this service's output as a single element, so
 * callers read it with getFirstOutput.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.List;

public class ListarExemplaresService extends ServiceBasic {
	
	public static final String SERVICE_NAME = "ListarExemplaresService";
	
	/**
	 * Read as a Long and put into the query as text through String.valueOf, so an absent id
	 * becomes the text "null" rather than failing here.
	 */
	public static final String IN_OBRA_ID = "inObraId";
	
	/**
	 * Optional, read as a String and matched against exemplarEstado; the test passes the getNome()
	 * of an ExemplarEstado.
	 */
	public static final String IN_EXEMPLAR_ESTADO_OPT = "inExemplarEstado";
	
	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}
	

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		try {
			
			log.debug("Preparando os argumentos");
			Long inObraId = (Long)serviceData.getArgumentList().getProperty(IN_OBRA_ID);	
			String inExemplarEstado = (String) serviceData.getArgumentList().getProperty(IN_EXEMPLAR_ESTADO_OPT);
			
			//pesquisa com query
			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			//monta a consulta
			QueryCondiction condiction = null;
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					Exemplar.class, "obra.id", 0, String.valueOf(inObraId), "");
			condictions.add(condiction);
			
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					Exemplar.class, "usoExclusivoInterno", 0, "false", "");
			// Joins this condition to the one before it with AND; the first condition is left
			// without an init operator.
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);
		
			//verifica se foi informado o estado do exemplar
			if (inExemplarEstado != null) {
				
				condiction = new QueryCondiction(getServiceManager().getEntityManager(),
						Exemplar.class, "exemplarEstado", 6, inExemplarEstado, "");
				condictions.add(condiction);					
				// Set after the add, which still takes effect because the list holds a reference
				// to this same object.
				condiction.setInitOperator(QueryCondiction.INIT_AND);
				
			}
			
			//executa a consulta
			log.debug("Executando a consulta");
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, Exemplar.class);
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			getServiceManager().execute(sd);
			
			IEntityList entityList = (IEntityList)sd.getOutputData(QueryService.OUT_ENTITY_LIST);
			
			serviceData.getOutputData().add(entityList);
			
		} catch (BusinessException e) {
			
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
			
	}
	
}
