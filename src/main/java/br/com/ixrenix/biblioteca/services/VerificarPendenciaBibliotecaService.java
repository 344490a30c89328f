/*
 * Lists the ExemplarMovimento records that meet two AND-joined query conditions tied to a
 * reference date. It delegates the query to QueryService and returns the list as the service's
 * first output.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VerificarPendenciaBibliotecaService extends ServiceBasic {

	public static final String SERVICE_NAME = "VerificarPendenciaBibliotecaService";

	public static final String IN_DATA_REFERENCIA = "inDataReferencia";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		// The reference date is used only as the formatted value of the dataDevolucaoPrevista
		// condition.
		Calendar inDataReferencia = (Calendar) serviceData.getArgumentList()
				.getProperty(IN_DATA_REFERENCIA);

		try {
			List<QueryCondiction> condictions = new ArrayList<>();
			QueryCondiction condiction = null;

			// Both conditions use INIT_AND, so a movement must meet each of them. The first takes
			// only the dataDevolucao field and its operator code, with empty values.
			condiction = new QueryCondiction(getServiceManager()
					.getEntityManager(), ExemplarMovimento.class,
					"dataDevolucao", 8, "", "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);

			condiction = new QueryCondiction(getServiceManager()
					.getEntityManager(), ExemplarMovimento.class,
					"dataDevolucaoPrevista", 5,
					CalendarUtils.formatDate(inDataReferencia), "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);

			log.debug("Executando a consulta");
			// The nested ServiceData receives serviceData as its second constructor argument. Its
			// result is read by the OUT_OBJECT_LIST key rather than as first output.
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME,
					serviceData);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE,
					ExemplarMovimento.class);
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS,
					condictions);
			getServiceManager().execute(sd);

			List<ExemplarMovimento> listExemplarMovimento = (List<ExemplarMovimento>) sd
					.getOutputData(QueryService.OUT_OBJECT_LIST);
			serviceData.getOutputData().add(listExemplarMovimento);

		} catch (BusinessException e) {
			// Only BusinessException is caught and rethrown with its error list.
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		}
	}
}
