// Stand-in for the ERP framework: base of the process tests, on the program as applicationContext.xml joins it.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.process.ProcessManager;
import br.com.ixrenix.framework.security.UserSession;

public class ProcessBasicTest {

	protected ProcessManager processManager = ProcessManager.getInstance();

	public UserSession getAdminSession() {
		return ProcessManager.getContext().getBean(UserSession.class);
	}
}
