package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.ReservarObrasProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.crud.entity.EntityException;

public class ReservarObrasBean extends BeanSessionBasic {

	/* Processo Reservar obras */
	private ReservarObrasProcess process = null;

	/**
	 * Nome mapeado para o FacesView de ReservarObras, configurado no faces-config.xml.
	 */
	public static final String FACES_VIEW_RESERVAR_1 = "reservarObra1";
	/**
	 * The three steps are reached in order. actionStart leads to view 1, a successful user
	 * validation to view 2, and doVerificarReserva to view 3.
	 */
	public static final String FACES_VIEW_RESERVAR_2 = "reservarObra2";
	public static final String FACES_VIEW_RESERVAR_3 = "reservarObra3";
	
	/**
	 * Objetos Request para o metodo doRemoverObra.
	 */
	public static final String REMOVER_OBRA = "removerObra";
	private Long removerObra;
	

	/**
	 * Metodo que retorna o Objeto Process deste bean. Caso seja nulo, cria um
	 * novo.
	 * 
	 * @throws ProcessException
	 */

	public ReservarObrasProcess getProcess() throws ProcessException {
		if (process == null) {
			process = (ReservarObrasProcess) this.getApplicationBean().getProcessManager().createProcessByName(
					"ReservarObrasProcess", this.getUserSessionBean().getUserSession());
		}
		return process;
	}

	/**
	 * Acao de inicialização do caso de uso.
	 */
	public String actionStart() {
		return FACES_VIEW_RESERVAR_1;
	}
	
	/**
	 * Acao para cadastrar um ou mais obras para reserva.
	 * @return
	 * @throws Exception
	 */
	public String actionReservarObra() throws Exception {
		String result = null;

		// getProcess() must have set the field before this action runs.
		if (process.runReservarObra()) {
			log.debug("");
			FacesUtils.addInfoMsg("Reserva realizada com sucesso");
			FacesUtils.addInfoMsgs(process.getMessageList());
			result = "success";
			// The process is finished only on success. After a failure it is kept, so the user can
			// retry with the same selected works.
			if (process != null) {
				process.finish();
				process = null;

			}
		} else {
			FacesUtils.addInfoMsg("Falha ao realizar reserva");
			FacesUtils.addErrorMsgs(process.getMessageList());
			result = "failure";
		}

		return result;
	}

	/**
	 * Método para listar as obras da reserva.
	 */
	public void actionListarObraReserva() {
		if (process.runListarObraReserva()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}
	
	/**
	 * Acao para validar o codigo do usuario informado na tela.
	 * @return
	 */
	public String actionValidarUsuario() {
		
		// A failed validation returns to view 1 but keeps the process. Unlike the loan flow, the
		// state is not reset here.
		if (process.runValidarUsuario()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
			return FACES_VIEW_RESERVAR_2;
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
			return FACES_VIEW_RESERVAR_1;
		}
	}
	
	/**
	 * Ação para adicionar uma obra a reserva.
	 */
	public void doAdicionarObra() {

		log.debug("actionAdicionarObra");

		if (process.adicionarObra()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
		}

	}

	/**
	 * Método para remover uma Obra do ArrayList da reserva.
	 * @throws EntityException
	 */
	public void doRemoverObra() throws EntityException {
		// The request parameter's text must parse as a long, for example "15" gives 15L. Otherwise
		// NumberFormatException is thrown and no work is removed.
		removerObra = Long.parseLong(super.getRequestParams().get(REMOVER_OBRA).toString());
		process.removerObra(removerObra);
	}
	
	/**
	 * Método para verificar se existem exemplares disponíveis.
	 */
	public void doVerificarExemplaresDisponiveis() {
		if (process.verificarExemplaresDisponiveis()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}
	
	
	/**
	 * Lista as obras da reserva, verifica os exemplares disponíveis e segue para a terceira tela.
	 */
	public String doVerificarReserva() {
		String result = "";
		// The listing result adds messages only on success and never stops the flow.
		if (process.runListarObraReserva()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		}
		if (process.verificarExemplaresDisponiveis()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		} else {
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
		
		// View 3 is returned whether copies are available or not. Availability is only reported
		// through the messages.
		result = FACES_VIEW_RESERVAR_3;
		
		return result;
	}
	
	@Override
	public void doReload() throws BusinessException, Exception {}

	@Override
	public void doReset() throws BusinessException, Exception {}	
	
}
