/*
 * Records a shelf reading of a copy: runLerEstante finds the Exemplar whose exemplarCodigo equals
 * codigoBarras, sets dataUltimaLeitura to the current calendar, saves it and adds an EXEMPLAR_LIDO
 * message. A missing code, no match or a save error adds messages and returns false.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

public class LeituraEstanteProcess extends ProcessBasic {
  public static final String PROCESS_NAME = "LeituraEstanteProcess";
  public static final String CODIGO_BARRAS = "codigoBarras";
  private Long codigoBarras;

  /**
   * Last copy read; a later failed reading leaves it unchanged, so getExemplar still shows the
   * previous copy.
   */
  private IEntity exemplar;

  @Override
  public String getProcessName() {
    return PROCESS_NAME;
  }

  public boolean runLerEstante() {
    super.beforeRun();
    boolean result = false;
    try {
      if (codigoBarras == null) {
        throw new ProcessException(MessageList.create(LeituraEstanteProcess.class, "CODIGO_EXEMPLAR_VAZIO"));
      }
      // The Long is appended as a bare number, so 1234 gives entity.exemplarCodigo = 1234; only
      // the first match is used.
      IEntityList entityList = UtilsCrud.list(getProcessManager().getServiceManager(), Exemplar.class, "entity.exemplarCodigo = "
          + codigoBarras, null);
      if (entityList.isEmpty()) {
        throw new ProcessException(MessageList.create(LeituraEstanteProcess.class, "NENHUM_EXEMPLAR"));
      }
      else {
        exemplar = entityList.getFirst();
        // Set before the update so the new date is saved by that call.
        exemplar.setPropertyValue("dataUltimaLeitura", CalendarUtils.getCalendar());
        UtilsCrud.update(getProcessManager().getServiceManager(), exemplar, null);
      }
      getMessageList().add(MessageList.create(LeituraEstanteProcess.class, "EXEMPLAR_LIDO", codigoBarras, exemplar));
      result = true;
    }
    catch (BusinessException e) {
      getMessageList().add(e.getErrorList());
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Empty text until a reading has succeeded.
   */
  public String getExemplar() {
    return exemplar != null ? exemplar.toString() : "";
  }


  public Long getCodigoBarras() {
    return codigoBarras;
  }

  public void setCodigoBarras(Long codigoBarras) {
    this.codigoBarras = codigoBarras;
  }

}
