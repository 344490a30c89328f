package br.com.ixrenix.biblioteca.view.jsf;

import br.com.ixrenix.basic.view.jsf.bean.BeanSessionBasic;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.processes.BibliotecaConsultarAcervoProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;

public class BibliotecaConsultarAcervoBean extends BeanSessionBasic  {

  /**
   * Nome mapeado no faces-config.xml referenciando o 'faces view' de consulta de obras.
   */
  public static final String FACES_VIEW_BIBLIOTECA_CONSULTA = "bibliotecaConsulta";
  /**
   * Processo de consulta de acervo da biblioteca.
   */
  private BibliotecaConsultarAcervoProcess process = null;

  public BibliotecaConsultarAcervoBean() {
  };

  /**
   * Retorna o Objeto Process deste bean. Caso seja nulo, cria um novo.
   * @throws ProcessException
   */
  public BibliotecaConsultarAcervoProcess getProcess() throws ProcessException {
    // The process is created on first access, kept in the field and reused by later actions.
    // Nothing in this bean finishes or clears it, so it stays with the bean for its whole life.
    if (process == null) {
      process = (BibliotecaConsultarAcervoProcess) this.getApplicationBean().getProcessManager()
          .createProcessByName("BibliotecaConsultarAcervoProcess", null);
    }

    return process;
  }

  /**
   * Ação para iniciar o caso de uso consultar acervo biblioteca.
   */
  public String actionStart() {
      return FACES_VIEW_BIBLIOTECA_CONSULTA;
  }


  /**
   * Executa a consulta do acervo e exibe as mensagens do processo.
   */
  public void actionConsultarAcervo() {
    // This reads the field directly, so getProcess() must have created the process first. The
    // result of runConsultar only decides whether the process messages show as info or as errors.
    if (process.runConsultar()) {
      FacesUtils.addInfoMsgs(process.getMessageList());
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
