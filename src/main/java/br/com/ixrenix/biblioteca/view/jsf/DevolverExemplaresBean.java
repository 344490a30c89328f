package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.crud.DocumentEntityBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.DevolverExemplaresProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class DevolverExemplaresBean extends BeanSessionBasic  {
	/**
	 * Nome mapeado para o FacesView de DevolverExemplaresBean, configurado no faces-config.xml
	 */
	public static final String FACES_VIEW_DEVOLVER = "devolverExemplares";
	/**
	 * Process DevolverExemplares.
	 */
	private DevolverExemplaresProcess process = null;
	/**
	 * Objeto de manutenção de documentos, usado para imprimir o protocolo de devolução.
	 */
	private DocumentEntityBean documentEntityBean;
	/**
	 * Objetos Request para o método doRemoverExemplar.
	 */
	public static final String REMOVER_EXEMPLAR = "removerExemplar";
	private Long removerExemplar;

	public DocumentEntityBean getDocumentEntityBean() {
		return documentEntityBean;
	}
	public void setDocumentEntityBean(DocumentEntityBean documentEntityBean) {
		this.documentEntityBean = documentEntityBean;
	}

	/**
	 * Construtor.
	 */
	public DevolverExemplaresBean() {};

	/**
	 * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
	 * @throws ProcessException
	 */
	public DevolverExemplaresProcess getProcess() throws ProcessException {
		if (process == null) {
			process = (DevolverExemplaresProcess) this.getApplicationBean().getProcessManager()
					.createProcessByName("DevolverExemplaresProcess", this.getUserSessionBean().getUserSession());
		}
		return process;
	}

	public String actionStart() {
		return FACES_VIEW_DEVOLVER;
	}


	/**
	 * Acao para devolver um ou mais exemplares emprestados.
	 * @return
	 * @throws Exception
	 */
	public String actionDevolverExemplares() throws Exception {
		String result = null;

		log.debug("DevolverExemplaresBean.actionDevolverExemplares");
		// getProcess() must have set the field before this action runs.
		if (process.runDevolverExemplares()) {
			log.debug("");
			FacesUtils.addInfoMsg("Devolução realizado com sucesso");
			FacesUtils.addInfoMsgs(process.getMessageList());
			// The centre's "protocoloDevolucao" property picks the outcome. If it is empty, the
			// outcome is "success". Otherwise it holds a document entity whose id selects the
			// protocol to print for the returned loans, and the print action's outcome drives
			// navigation.
			if (process.getCentroBibliotecario().getProperty("protocoloDevolucao").getValue().isValueNull()) {
				result = "success";
			} else {
				// documentEntityBean must have been injected through its setter, or this branch
				// cannot print. Printing is prepared before finish() because it reads the loan
				// list from the process.
				getDocumentEntityBean().actionPreparePrint(process.getListMovimentoEmprestimo(),
						process.getCentroBibliotecario().getProperty("protocoloDevolucao").getValue().getAsEntity().getId());
				result = getDocumentEntityBean().actionPrint();
			}
		} else {
			FacesUtils.addInfoMsg("Falha ao realizar devolução");
			FacesUtils.addErrorMsgs(process.getMessageList());
			result = "failure";
		}
		// finish() is not caught here, so a ProcessException leaves the action and the field keeps
		// the old process. A failed return is also finished, so the user starts over.
		if (process != null) {
			process.finish();
			process = null;
		}

		return result;
	}

	/**
	 * Chama método verificarDevolucao do Process
	 */
	public void doVerificarDevolucao() {
    // The process is kept after this check so that the return can go on with the same state.
    if (process.runVerificarDevolucao()) {
      FacesUtils.addInfoMsgs(process.getMessageList());
    } else {
    	FacesUtils.addErrorMsgs(process.getMessageList());
    }
  }

	/**
	 * @see br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic#doReload()
	 */
	public void doReload() throws BusinessException, Exception {
	}

	/**
	 * @see br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic#doReset()
	 */
	public void doReset() throws BusinessException, Exception {
	}

	/**
	 * Método para remover um Movimento Emprestimo passando o id do MovimentoEmprestimo
	 */
	public void doRemoverExemplar() {
		// The request parameter's text must parse as a long, for example "42" gives 42L. Otherwise
		// NumberFormatException is thrown before anything is removed.
		removerExemplar = Long.parseLong(super.getRequestParams().get(REMOVER_EXEMPLAR).toString());
		process.removerExemplar(removerExemplar);
	}

	/**
	 * Método para limpar a lista ao clicar em cancelar.
	 * @return
	 */
	public String actionLimparLista() {
		// Only the list is cleared. The process itself is kept for the next attempt.
		process.limparLista();
		return "";
	}
}
