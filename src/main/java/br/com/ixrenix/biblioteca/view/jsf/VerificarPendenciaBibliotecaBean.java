package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.VerificarPendenciaBibliotecaProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class VerificarPendenciaBibliotecaBean extends BeanSessionBasic  {

  /**
   * Nome mapeado no faces-config.xml referenciando o 'faces view' de verificação de pendência na biblioteca.
   */
  public static final String FACES_VIEW_VERIFICAR_PENDENCIA = "verificarPendencia";
  /**
   * Processo de verificar pendência na biblioteca.
   */
  private VerificarPendenciaBibliotecaProcess process = null;

  public VerificarPendenciaBibliotecaBean() {
  };

  /**
   * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
   * @throws ProcessException
   */
  public VerificarPendenciaBibliotecaProcess getProcess() throws ProcessException {
    if (process == null) {
      // The process is created once with the current user session and kept until a successful
      // check finishes it.
      process = (VerificarPendenciaBibliotecaProcess) this.getApplicationBean().getProcessManager()
          .createProcessByName("VerificarPendenciaBibliotecaProcess", getUserSessionBean().getUserSession());
    }

    return process;
  }

  /**
   * Ação para iniciar o caso de uso verificar pendência da biblioteca.
   */
  public String actionStart() {
      return FACES_VIEW_VERIFICAR_PENDENCIA;
  }


  /**
   * Verifica as pendências e, havendo sucesso, encerra o processo.
   */
  public void actionVerificarPendencia() throws Exception {
    // getProcess() must have set the field first. The process is finished only on success, so a
    // failed check keeps it for another try. finish() is not caught, which is why this action
    // declares Exception.
    if (process.runVerificarPendencia()) {
      FacesUtils.addInfoMsgs(process.getMessageList());

      if (process != null) {
        process.finish();
        process = null;
      }
    } else {
      FacesUtils.addErrorMsgs(process.getMessageList());
    }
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
