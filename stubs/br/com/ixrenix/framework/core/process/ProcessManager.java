// Stand-in for the ERP framework: creates the processes by name from the Spring wiring, built once per JVM.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.security.UserSession;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ProcessManager implements ApplicationContextAware {

	private static ApplicationContext context;

	private ServiceManager serviceManager;

	/** O contexto do programa, lido de applicationContext.xml na primeira chamada */
	public static synchronized ApplicationContext getContext() {
		if (context == null)
			new ClassPathXmlApplicationContext("applicationContext.xml");
		return context;
	}

	public static ProcessManager getInstance() {
		return getContext().getBean(ProcessManager.class);
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public ServiceManager getServiceManager() {
		return serviceManager;
	}

	public void setServiceManager(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	public ProcessBasic createProcessByName(String processName, UserSession userSession) throws ProcessException {
		ProcessBasic process;
		try {
			process = (ProcessBasic) context.getBean(processName);
		} catch (BeansException e) {
			throw new ProcessException(MessageList.createSingleInternalError(e));
		}
		process.iniciar(this, userSession);
		process.start();
		return process;
	}
}
