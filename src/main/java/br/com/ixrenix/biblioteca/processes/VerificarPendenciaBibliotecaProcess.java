/*
 * Lists pending library item movements as of a reference date. The date is kept as a formatted
 * string that defaults to today; runVerificarPendencia parses it back into a Calendar and passes
 * it to VerificarPendenciaBibliotecaService. The service's first output replaces the movement
 * list. An empty result adds a NENHUMA_PENDENCIA message carrying the date instead of raising an
 * error.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class VerificarPendenciaBibliotecaProcess extends ProcessBasic {

    public final static String PROCESS_NAME = "VerificarPendenciaBibliotecaProcess";
    /**
     * Held for the UI centre selection only; runVerificarPendencia does not pass it to the
     * service.
     */
    private Long centroBibliotecarioId;
    /**
     * Kept as text so the form can bind it. formatDate and getCalendar(String) must agree on the
     * format, or the parse in runVerificarPendencia fails.
     */
    private String dataReferencia;
    private List<ExemplarMovimento> listExemplarMovimento = new ArrayList<ExemplarMovimento>();

    /**
     * Defaults the reference date to today, so the check can run without any input.
     */
    public VerificarPendenciaBibliotecaProcess() {
        dataReferencia = CalendarUtils.formatDate(CalendarUtils.getCalendar());

    }

    public String getProcessName() {
        return PROCESS_NAME;
    }

    public boolean runVerificarPendencia() {
        super.beforeRun();
        boolean result = false;
        try {
            ServiceData sdVerificarPendencia = new ServiceData("VerificarPendenciaBibliotecaService", null);
            // Parses whatever string the setter last received, so a value the form changed must be
            // in the format CalendarUtils reads.
            sdVerificarPendencia.getArgumentList().setProperty("inDataReferencia", CalendarUtils.getCalendar(dataReferencia));
            getProcessManager().getServiceManager().execute(sdVerificarPendencia);

            // The service's first output must be the movement list, which replaces the previous
            // one.
            listExemplarMovimento = (List<ExemplarMovimento>) sdVerificarPendencia.getFirstOutput();

            if (listExemplarMovimento.isEmpty()) {
                getMessageList().add(new BusinessMessage(1, VerificarPendenciaBibliotecaProcess.class, "NENHUMA_PENDENCIA", new Object[] { dataReferencia }));
            }

        } catch (ServiceException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        }
        return result;
    }

    public int getListExemplarMovimentoSize() {
        return listExemplarMovimento.size();
    }

    /**
     * Same centre filter as in the reservation process: only centres linked to the session user
     * through applicationUsers.
     */
    public List<SelectItem> getListCentroBibliotecario() throws BusinessException {
        StringBuffer hqlWhere = new StringBuffer();
        hqlWhere.append("entity.id in (SELECT centroBibliotecario.id FROM ").append(CentroBibliotecario.class.getSimpleName()).append(" centroBibliotecario JOIN centroBibliotecario.applicationUsers user WHERE user.id = ").append(getUserSession().getUser().getId()).append(")");
        return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
    }

    public Long getCentroBibliotecarioId() {
        return centroBibliotecarioId;
    }

    public void setCentroBibliotecarioId(Long centroBibliotecarioId) {
        this.centroBibliotecarioId = centroBibliotecarioId;
    }

    public String getDataReferencia() {
        return dataReferencia;
    }

    public void setDataReferencia(String dataReferencia) {
        this.dataReferencia = dataReferencia;
    }

    public List<ExemplarMovimento> getListExemplarMovimento() {
        return listExemplarMovimento;
    }

    public void setListExemplarMovimento(List<ExemplarMovimento> listExemplarMovimento) {
        this.listExemplarMovimento = listExemplarMovimento;
    }

}
