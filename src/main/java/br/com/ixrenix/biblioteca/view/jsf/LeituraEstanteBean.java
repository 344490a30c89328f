package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.LeituraEstanteProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class LeituraEstanteBean extends BeanSessionBasic  {
	/**
	 * Nome mapeado para o FacesView de LeituraEstanteBean, configurado no faces-config.xml.
	 */
	public static final String FACES_VIEW_LEITURA_ESTANTE = "leituraEstante";
	/**
	 * Process LeituraEstante.
	 */
	private LeituraEstanteProcess process = null;




	/**
	 * Construtor.
	 */
	public LeituraEstanteBean() {};

	/**
	 * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
	 * @throws ProcessException
	 */
	public LeituraEstanteProcess getProcess() throws ProcessException {
		if (process == null) {
			// The process is created once with the user session and reused for every shelf
			// reading. This bean never finishes it.
			process = (LeituraEstanteProcess) this.getApplicationBean().getProcessManager()
					.createProcessByName("LeituraEstanteProcess", this.getUserSessionBean().getUserSession());
		}
		return process;
	}

	/**
	 * Acao de inicializacao
	 */
	public String actionStart() {
		return FACES_VIEW_LEITURA_ESTANTE;
	}


	/**
	 * Método para realizar leitura do estante.
	 */
	public void actionLerEstante() {

		// getProcess() must have set the field first. The result only chooses the message
		// severity, and the page stays the same.
		if (process.runLerEstante()) {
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

}
