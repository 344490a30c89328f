// Stand-in for the ERP framework: the base of every service, run by name through the ServiceManager.
package br.com.ixrenix.framework.core.service;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ServiceBasic {

	protected Log log = LogFactory.getLog(getClass());

	private ServiceManager serviceManager;

	public ServiceManager getServiceManager() {
		return serviceManager;
	}

	void setServiceManager(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public abstract String getServiceName();

	public abstract void execute(ServiceData serviceData) throws ServiceException;
}
