package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.CadastrarExemplaresProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class CadastrarExemplaresBean extends BeanSessionBasic  {

	/**
	 * Nome mapeado para o FacesView cadastrar exemplares, configurado no faces-config.xml.
	 */
	public static final String FACES_VIEW_CADASTRAR_EXEMPLARES = "cadastrarExemplares";
	
	/**
	 * Process cadastrar exemplares.
	 */
	private CadastrarExemplaresProcess process = null;
	
	public CadastrarExemplaresBean() {
	}

	/**
	 * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
	 * @throws ProcessException
	 */
	public CadastrarExemplaresProcess getProcess() throws ProcessException {
		if (process == null) {
			process = (CadastrarExemplaresProcess) this.getApplicationBean().getProcessManager()
					.createProcessByName("CadastrarExemplaresProcess",getUserSessionBean().getUserSession());
		}
		return process;
	}
	/**
	 * Acao Start chamado pela transicao inicial no faces-config para esse bean.
	 */
	public String actionStart() {
		return FACES_VIEW_CADASTRAR_EXEMPLARES;
	}

	/**
	 * Acao para cadastrar um ou mais exemplares relacionado a uma obra/divera.
	 * @return
	 */
	public String actionCadastrarExemplares() {
		String result = null;

		log.debug("CadastrarExemplaresBean.actionCadastrarExemplares");
		// getProcess() must have set the field before this action. "success" and "failure" are
		// outcome names for the navigation rules.
		if (process.runCadastrarExemplares()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
			result = "success";
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
			result = "failure";
		}
		// The process is finished and the field cleared after every attempt, success or not, so
		// the next getProcess() builds a new one. If finish() throws, the outcome becomes
		// "failure" even after a successful registration, and the field keeps the old process.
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
