// Stand-in for the ERP framework: runs services by name, each top-level call in one session and transaction.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.EntityManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

public class ServiceManager {

	private EntityManager entityManager;

	private Map<String, ServiceBasic> services = new HashMap<String, ServiceBasic>();

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public void setServices(List<ServiceBasic> services) {
		for (ServiceBasic service : services) {
			service.setServiceManager(this);
			this.services.put(service.getServiceName(), service);
		}
	}

	public void execute(ServiceData serviceData) throws ServiceException {
		ServiceBasic service = services.get(serviceData.getServiceName());
		if (service == null)
			throw new ServiceException(MessageList.createSingleInternalError(
					new IllegalArgumentException("Serviço não registrado: " + serviceData.getServiceName())));
		Session session = entityManager.getCurrentSession();
		boolean principal = session == null;
		if (principal) {
			session = entityManager.openSession();
			session.beginTransaction();
			entityManager.setCurrentSession(session);
		}
		serviceData.setCurrentSession(session);
		try {
			service.execute(serviceData);
			if (principal)
				session.getTransaction().commit();
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new ServiceException(MessageList.createSingleInternalError(e));
		} finally {
			if (principal) {
				if (session.getTransaction().isActive())
					session.getTransaction().rollback();
				session.close();
				entityManager.setCurrentSession(null);
			}
		}
	}
}
