/*
 * Drives a two-screen loan flow over one EmprestarExemplaresProcess bound to the user session.
 * actionStart opens the first view. actionValidarUsuario checks the user and moves to the second
 * view, where doAdicionarExemplar and doRemoverExemplar edit the list of copies.
 * actionEmprestarExemplares records the loan and may print a protocol through documentEntityBean.
 * The process lives in a field between requests and is finished and dropped after a loan or after
 * a failed user check, so the next getProcess starts over.
 */
package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.crud.DocumentEntityBean;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.EmprestarExemplaresProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class EmprestarExemplaresBean extends BeanSessionBasic  {
	/**
	 * Nome mapeado para o FacesView de EmprestarExemplares, configurado no faces-config.xml.
	 */
	public static final String FACES_VIEW_EMPRESTAR_1 = "emprestarExemplares1";
	/**
	 * Second screen, reached only after actionValidarUsuario succeeds.
	 */
	public static final String FACES_VIEW_EMPRESTAR_2 = "emprestarExemplares2";
	/**
	 * Process EmprestarExemplares.
	 */
	private EmprestarExemplaresProcess process = null;
	/**
	 * Objeto de manutenção de documentos, usado para imprimir o protocolo de empréstimo.
	 */
	private DocumentEntityBean documentEntityBean;

	/**
	 * Must be set before a loan whose library centre defines a loan protocol, because
	 * actionEmprestarExemplares prints through it.
	 */
	public DocumentEntityBean getDocumentEntityBean() {
		return documentEntityBean;
	}
	public void setDocumentEntityBean(DocumentEntityBean documentEntityBean) {
		this.documentEntityBean = documentEntityBean;
	}

	/**
	 * Objetos Request para o metodo doRemoverExemplar.
	 */
	public static final String REMOVER_EXEMPLAR = "removerExemplar";
	/**
	 * Holds the last id read from the request by doRemoverExemplar.
	 */
	private Long removerExemplar;



	/**
	 * Construtor.
	 */
	public EmprestarExemplaresBean() {};

	/**
	 * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
	 * @throws ProcessException
	 */
	public EmprestarExemplaresProcess getProcess() throws ProcessException {
		// Reused across requests until an action finishes it and resets the field.
		if (process == null) {
			process = (EmprestarExemplaresProcess) this.getApplicationBean().getProcessManager()
					.createProcessByName("EmprestarExemplaresProcess", this.getUserSessionBean().getUserSession());
		}
		return process;
	}

	/**
	 * Acao de inicializacao
	 */
	public String actionStart() {
		return FACES_VIEW_EMPRESTAR_1;
	}


	/**
	 * Acao para cadastrar um ou mais movimentoEmprestimoExemplares.
	 * @return
	 * @throws Exception
	 */
	public String actionEmprestarExemplares() throws Exception {
		String result = null;

		log.debug("EmprestarExemplaresBean.actionEmprestarExemplares");
		// Reads the field directly, so getProcess must have created the process earlier in the
		// session.
		if (process.runEmprestarExemplares()) {
			FacesUtils.addInfoMsg("Empréstimo realizado com sucesso");
			FacesUtils.addInfoMsgs(process.getMessageList());
			// With no "protocoloEmprestimo" value the outcome is "success". Otherwise the loan
			// movements and that document's id go to the print bean, and actionPrint's outcome is
			// returned instead.
			if ( process.getCentroBibliotecario().getProperty("protocoloEmprestimo").getValue().isValueNull()) {
				result = "success";
			} else {
				getDocumentEntityBean().actionPreparePrint( process.getListMovimentoEmprestimo(),
						process.getCentroBibliotecario().getProperty("protocoloEmprestimo").getValue().getAsEntity().getId() );
				result = getDocumentEntityBean().actionPrint();
			}
		} else {
			FacesUtils.addInfoMsg("Falha ao realizar empréstimo");
			FacesUtils.addErrorMsgs(process.getMessageList());
			// On failure the user goes back to the first screen rather than to a "failure"
			// outcome.
			result = FACES_VIEW_EMPRESTAR_1;
		}
		// Runs after success and failure alike. An exception from finish propagates to the caller
		// here, unlike in actionValidarUsuario.
		if (process != null) {
			process.finish();
			process = null;
		}
		return result;
	}

	/**
	 * Acao para validar o codigo do usuario informado na tela.
	 * @return
	 */
	public String actionValidarUsuario() {
		
		String result = null;
		log.debug("ValidarUsuarioBean.actionValidarUsuario");
		
		// Empties the copy list so copies added in an earlier attempt are not carried into the new
		// user's loan.
		process.getListExemplarBean().clear();
		if (process.runValidarUsuario()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
			result = FACES_VIEW_EMPRESTAR_2;
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
			result = FACES_VIEW_EMPRESTAR_1;
			
			// A rejected user ends the process, so returning to the first screen starts with a new
			// one. If finish throws, the outcome becomes "failure".
			try {
				if (process != null) {
					process.finish();
					process = null;
				}
			} catch (ProcessException e) {
				FacesUtils.addErrorMsgs(e.getErrorList());
				return "failure";
			}
		}
		


		return result;
	}

	public void doAdicionarExemplar() {

		log.debug("actionAdicionarExemplar");

		// The process decides whether the copy is accepted. Either way its messages are shown, as
		// info or as errors.
		if (process.adicionarExemplar()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
		}

	}

	public void doRemoverExemplar() {
		// A missing "removerExemplar" parameter fails on toString, and a non-numeric value throws
		// NumberFormatException from parseLong.
		removerExemplar = Long.parseLong(super.getRequestParams().get(REMOVER_EXEMPLAR).toString());
		process.removerExemplar(removerExemplar);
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

}
