// Stand-in for the ERP framework: create, retrieve, save, delete and list entities through Hibernate.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.EntityList;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;

import java.util.List;

/**
 * Sem ServiceData, cada operação corre na sessão do serviço em curso nesta thread, ou numa sessão e
 * transação próprias; com ela, na sessão do serviço.
 */
public class UtilsCrud {

	public static Object objectCreate(ServiceManager serviceManager, Class type, ServiceData serviceData) throws BusinessException {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new EntityException(MessageList.createSingleInternalError(e));
		}
	}

	public static IEntity create(ServiceManager serviceManager, Class type, ServiceData serviceData) throws BusinessException {
		return new Entity(objectCreate(serviceManager, type, serviceData));
	}

	/** Retorna a entidade, ou null se não houver entidade com esse id */
	public static IEntity retrieve(ServiceManager serviceManager, final Class type, final Long id, ServiceData serviceData) throws BusinessException {
		Object object = serviceManager.getEntityManager().executar(session -> session.get(type, id));
		return object == null ? null : new Entity(object);
	}

	/** Insere a entidade nova (id -1) ou grava a existente, mesmo vinda de outra sessão */
	public static void update(ServiceManager serviceManager, final IEntity entity, ServiceData serviceData) throws BusinessException {
		serviceManager.getEntityManager().executar(session -> entity.getId() <= 0 ? session.save(entity.getObject()) : session.merge(entity.getObject()));
	}

	public static void delete(ServiceManager serviceManager, final IEntity entity, ServiceData serviceData) throws BusinessException {
		serviceManager.getEntityManager().executar(session -> {
			Object object = session.get(entity.getObject().getClass(), entity.getId());
			if (object != null)
				session.delete(object);
			return object;
		});
	}

	/** Lista as entidades do tipo; hqlWhere usa o alias entity */
	public static IEntityList list(ServiceManager serviceManager, Class type, String hqlWhere, ServiceData serviceData) throws BusinessException {
		final String hql = "from " + type.getSimpleName() + " entity"
				+ (hqlWhere == null || hqlWhere.length() == 0 ? "" : " where " + hqlWhere);
		return new EntityList((List<?>) serviceManager.getEntityManager().executar(session -> session.createQuery(hql).list()));
	}

	public static IEntityList list(ServiceManager serviceManager, Class type, ServiceData serviceData) throws BusinessException {
		return list(serviceManager, type, null, serviceData);
	}
}
