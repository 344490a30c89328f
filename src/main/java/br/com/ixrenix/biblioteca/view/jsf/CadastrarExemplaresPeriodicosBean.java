/*
 * Backs the screen for registering copies of periodicals. actionStart leads to the
 * "cadastrarPeriodicos" view. getProcess builds a CadastrarExemplaresPeriodicosProcess bound to
 * the user session and keeps it in a field across requests. actionCadastrarPeriodicos runs that
 * process, moves its messages to the page and then ends it.
 */
package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.CadastrarExemplaresPeriodicosProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class CadastrarExemplaresPeriodicosBean extends BeanSessionBasic  {

	public static final String FACES_VIEW_CADASTRAR_PERIODICOS = "cadastrarPeriodicos";
	private CadastrarExemplaresPeriodicosProcess process = null;


	public CadastrarExemplaresPeriodicosBean() {

	}




	/**
	 * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
	 * @throws ProcessException
	 */
	public CadastrarExemplaresPeriodicosProcess getProcess() throws ProcessException {
		// The process is created once per bean and reused until actionCadastrarPeriodicos finishes
		// it and sets the field back to null.
		if (process == null) {
			process = (CadastrarExemplaresPeriodicosProcess) this.getApplicationBean().getProcessManager()
					.createProcessByName("CadastrarExemplaresPeriodicosProcess", this.getUserSessionBean().getUserSession());
		}

		return process;
	}

	/**
	 * Acao iniciar processo "Cadastrar Periodicos".
	 * @return
	 */
	public String actionStart() {
		return FACES_VIEW_CADASTRAR_PERIODICOS;
	}

	/**
	 * Acao para cadastrar um ou mais exemplares de periodicos.
	 * @return
	 */
	public String actionCadastrarPeriodicos() {
		String result = null;

		log.debug("CadastrarExemplaresPeriodicosBean.actionCadastrarPeriodicos");
		// Reads the field directly, so getProcess must already have created the process in this
		// session.
		if (process.runCadastrarPeriodicos()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
			result = "success";
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
			result = "failure";
		}
		// Finishing and clearing the field makes the next getProcess build a fresh process. If
		// finish throws, its errors are shown and the outcome becomes "failure", even after a
		// successful registration.
		try {
			if (process != null) {
				process.finish();
				process = null;
			}
		} catch (ProcessException e) {
			FacesUtils.addErrorMsgs(e.getErrorList());
			result = "failure";
		}
		return result;
	}

	/**
	 * @see br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic#doReload()
	 */
	@Override
	public void doReload() throws BusinessException, Exception {
	}

	/**
	 * @see br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic#doReset()
	 */
	public void doReset() throws BusinessException, Exception {
	}
}
