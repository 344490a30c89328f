package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.BibliotecaEstatisticaProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

import java.util.List;

import javax.faces.model.SelectItem;

public class BibliotecaEstatisticaBean extends BeanSessionBasic {
	
	/**
	 * Nome mapeado no faces-config.xml referenciando o 'faces view' de gerar estatisticas da biblioteca.
	 */
	public static final String FACES_VIEW_BIBLIOTECA_ESTATISTICA = "bibliotecaEstatistica";
	
	private BibliotecaEstatisticaProcess process = null;
	
	public BibliotecaEstatisticaProcess getProcess() throws ProcessException {
		if (process == null) {
	      // The process is created once with the current user session and then reused. No action
	      // here finishes or clears it, so repeated statistics runs share one process.
	      process = (BibliotecaEstatisticaProcess) this.getApplicationBean().getProcessManager()
	        .createProcessByName("BibliotecaEstatisticaProcess", getUserSessionBean().getUserSession());
	    }
	    return process;
	}
	
	/**
	 * Ação para iniciar o caso de uso estatisticas da biblioteca.
	 */
	public String actionStart() {
	    return FACES_VIEW_BIBLIOTECA_ESTATISTICA;
	}
	
	/**
	 * Metodo para chamar o metodo de gerar estatistica.
	 */
	public void actionGerarEstatistica() {
		// getProcess() must have created the process before this runs. On failure a fixed info
		// message is added ahead of the process's own error messages.
		if (process.runEstatistica()) {
			FacesUtils.addInfoMsgs(process.getMessageList());
		}
		else {
			FacesUtils.addInfoMsg("Falha ao gerar estatística");
			FacesUtils.addErrorMsgs(process.getMessageList());
		}
	}
	
	/**
	 * Método para popular o combo box de meses no formulário.
	 */
	public List<SelectItem> getMeses() {
		// This is a static call, so the month list does not depend on this bean's process or on
		// the user session.
		return BibliotecaEstatisticaProcess.getMeses();
	}
	
	@Override
	public void doReload() throws BusinessException, Exception {}
	@Override
	public void doReset() throws BusinessException, Exception {}
}
