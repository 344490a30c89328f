// Stand-in for the ERP framework: the base of every process, created by name through the ProcessManager.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.security.UserSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ProcessBasic {

	protected Log log = LogFactory.getLog(getClass());

	private ProcessManager processManager;
	private UserSession userSession;
	private MessageList messageList = new MessageList();

	public abstract String getProcessName();

	public void start() throws ProcessException {
	}

	/** Chamado no início de cada execução: descarta as mensagens da anterior */
	public void beforeRun() {
		messageList.clear();
	}

	public void finish() throws ProcessException {
	}

	public MessageList getMessageList() {
		return messageList;
	}

	public ProcessManager getProcessManager() {
		return processManager;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	void iniciar(ProcessManager processManager, UserSession userSession) {
		this.processManager = processManager;
		this.userSession = userSession;
	}
}
