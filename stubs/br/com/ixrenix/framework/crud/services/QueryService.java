// Stand-in for the ERP framework: the service that builds and runs an HQL query from a list of conditions.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.EntityList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class QueryService extends ServiceBasic {

	public static final String SERVICE_NAME = "QueryService";

	public static final String IN_ENTITY_TYPE = "inEntityType";
	public static final String IN_QUERY_CONDICTIONS = "inQueryCondictions";
	public static final String IN_QUERY_SELECT = "inQuerySelect";
	public static final String IN_ORDER_EXPRESSION_OPT = "inOrderExpression";

	/** Saída: IEntityList com as entidades encontradas */
	public static final int OUT_ENTITY_LIST = 0;
	/** Saída: lista dos objetos, ou dos resultados do select informado */
	public static final int OUT_OBJECT_LIST = 1;

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		Class type = (Class) serviceData.getArgumentList().getProperty(IN_ENTITY_TYPE);
		List<QueryCondiction> condictions = (List<QueryCondiction>) serviceData.getArgumentList().getProperty(IN_QUERY_CONDICTIONS);
		String select = (String) serviceData.getArgumentList().getProperty(IN_QUERY_SELECT);
		String order = (String) serviceData.getArgumentList().getProperty(IN_ORDER_EXPRESSION_OPT);

		Map<String, String> aliases = new HashMap<String, String>();
		StringBuilder joins = new StringBuilder();
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < condictions.size(); i++) {
			QueryCondiction condiction = condictions.get(i);
			String colecao = condiction.getColecao();
			if (colecao != null && !aliases.containsKey(colecao)) {
				aliases.put(colecao, "colecao" + aliases.size());
				joins.append(" left join entity.").append(colecao).append(" ").append(aliases.get(colecao));
			}
			if (i > 0)
				where.append(condiction.getInitOperator() == QueryCondiction.INIT_OR ? " or " : " and ");
			where.append(condiction.isOpenPar() ? "(" : "").append(condiction.getHql(aliases.get(colecao), "p" + i))
					.append(condiction.isClosePar() ? ")" : "");
		}
		String hql = "select " + (joins.length() > 0 ? "distinct " : "") + (select == null ? "entity" : select)
				+ " from " + type.getSimpleName() + " entity" + joins
				+ (where.length() > 0 ? " where " + where : "") + (order == null ? "" : " order by " + order);
		log.debug(hql);

		Query query = serviceData.getCurrentSession().createQuery(hql);
		for (int i = 0; i < condictions.size(); i++)
			if (condictions.get(i).getValor() != null && condictions.get(i).getOperatorId() != 8)
				query.setParameter("p" + i, condictions.get(i).getValor());
		List<?> result = query.list();
		serviceData.getOutputData().add(OUT_ENTITY_LIST, select == null ? new EntityList(result) : null);
		serviceData.getOutputData().add(OUT_OBJECT_LIST, result);
	}
}
