// Stand-in for the ERP's sign-in on the web: every session is the user admin's.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.core.process.ProcessManager;
import br.com.ixrenix.framework.security.UserSession;

public class UserSessionBean {

	public UserSession getUserSession() {
		return ProcessManager.getContext().getBean(UserSession.class);
	}
}
