// Stand-in for the ERP's basic web layer: the application's access to the processes.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.core.process.ProcessManager;

public class ApplicationBean {

	public ProcessManager getProcessManager() {
		return ProcessManager.getInstance();
	}
}
