/*
 * Drives a library reservation for one user, who is identified by a user code, and for one work,
 * which is found from a free-text search value. runValidarUsuario loads the user's library
 * contract and checks the current reservation count against the category limit. It stores the
 * contract and the count in fields that runReservarObra, runVerificaReserva and adicionarObra read
 * later, so validation has to run first. When the work has available copies, runReservarObra gives
 * the new reservation an availability date and a deadline. limparListaObraReserva deletes
 * reservations whose deadline has passed. Most failures are added to the process message list, and
 * the method then returns false or null.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.biblioteca.services.ValidarUsuarioService;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

public class ReservarObrasProcess extends ProcessBasic {

    /**
     * Name used to create this process through the process manager, as the test does with
     * createProcessByName.
     */
    public final static String PROCESS_NAME = "ReservarObrasProcess";
    /**
     * Concatenated inside quotes into the contract lookup queries, so it must be set before
     * runValidarUsuario or getContratoBiblioteca.
     */
    private Long codigoUsuario;
    /**
     * Search text for getObra, which rejects null; it is compared both to the work id and to the
     * title.
     */
    private String conteudo;
    private Long centroBibliotecarioId;
    /**
     * Set only by runValidarUsuario and read by runReservarObra and runVerificaReserva;
     * getContratoBiblioteca does not return this field.
     */
    IEntity contratoBiblioteca;
    IEntity obra;
    /**
     * Replaced wholesale by the service output in runListarObraReserva, so external references to
     * the old list go stale.
     */
    List<ObraReserva> listObraReserva = new ArrayList<ObraReserva>();
    /**
     * Starts as the empty list from start() and is replaced by the available copies each time
     * verificarExemplaresDisponiveis runs.
     */
    IEntityList listExemplar;
    /**
     * Seeded from the validation service, then raised by adicionarObra and lowered by removerObra;
     * runVerificaReserva passes it to the service.
     */
    int quantidadeObraReservada = 0;
    /**
     * Works chosen in this session, checked for duplicates by id in adicionarObra; created empty
     * in start().
     */
    IEntityList listObra;

    /**
     * Creates the two empty entity lists before any method uses them. If creation fails, the lists
     * stay null and only the entity errors remain in the message list.
     */
    @Override
    public void start() throws ProcessException {
        super.start();
        try {
            listExemplar = getProcessManager().getServiceManager().getEntityManager().getEntityList(new ArrayList<String>(), Exemplar.class);
            listObra = getProcessManager().getServiceManager().getEntityManager().getEntityList(new ArrayList<String>(), Obra.class);
        } catch (EntityException e) {
            getMessageList().clear();
            getMessageList().add(e.getErrorList());
        }
    }

    public String getProcessName() {
        return PROCESS_NAME;
    }

    /**
     * Loads the first contract for codigoUsuario and runs ValidarUsuarioService to get the
     * reservation count. It then compares that count with limiteObraReserva from the contract's
     * category. For example, with a limit of 3, a count of 2 returns true, while a count of 3
     * raises LIMITE_RESERVA_ATINGIDO with both numbers.
     */
    public boolean runValidarUsuario() {
        super.beforeRun();
        boolean result = false;
        try {
            // getFirst assumes at least one contract exists for the user code. The contract stored
            // here is reused by the later reservation calls.
            contratoBiblioteca = UtilsCrud.list(getProcessManager().getServiceManager(), ContratoBiblioteca.class, "entity.codigoUsuario = '" + codigoUsuario + "'", null).getFirst();

            ServiceData sdValidarUsuario = new ServiceData("ValidarUsuarioService", null);
            sdValidarUsuario.getArgumentList().setProperty("inContratoBiblioteca", contratoBiblioteca);
            getProcessManager().getServiceManager().execute(sdValidarUsuario);

            // The validation service must put an Integer under this output key, or the unboxing
            // cast fails.
            quantidadeObraReservada = (Integer) sdValidarUsuario.getOutputData(ValidarUsuarioService.OUT_QUANTIDADE_OBRA_RESERVADA);

            int limiteReserva = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("limiteObraReserva").getValue()
                    .getAsInteger();

            // Uses >= so that reaching the limit already blocks a further reservation, not only
            // exceeding it.
            if (quantidadeObraReservada >= limiteReserva) {

                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "LIMITE_RESERVA_ATINGIDO", new Object[] { quantidadeObraReservada, limiteReserva }));
            } else {
                result = true;
            }

        } catch (BusinessException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the stored contract and the searched work to ReservarObrasService, then checks for
     * available copies. Only when copies exist does it date the reservation. It still returns true
     * when none are available; in that case verificarExemplaresDisponiveis has added
     * EXEMPLARES_INDISPONIVEIS. getObra runs a new query on every call, here and inside the
     * availability check.
     */
    public boolean runReservarObra() {
        super.beforeRun();
        boolean result = false;
        try {
            ServiceData sdReservarObra = new ServiceData("ReservarObrasService", null);
            sdReservarObra.getArgumentList().setProperty("inContratoBiblioteca", contratoBiblioteca);
            sdReservarObra.getArgumentList().setProperty("inObra", getObra());
            getProcessManager().getServiceManager().execute(sdReservarObra);
            if (verificarExemplaresDisponiveis()) {

                Calendar data = CalendarUtils.getCalendar();

                // diasReserva from the contract category sets the window. With 2 days, a
                // reservation made on the 10th may be held until the 12th.
                int dias = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("diasReserva").getValue().getAsInteger();
                // Calendar.DATE arithmetic rolls over month ends, so January 30 plus 3 days gives
                // February 2.
                data.add(Calendar.DATE, dias);

                // The service's first output is taken as the reservation entity. The update call
                // is what persists both new dates.
                IEntity obraReservada = (IEntity) sdReservarObra.getFirstOutput();
                obraReservada.getProperty("dataDisponivel").getValue().setAsCalendar(CalendarUtils.getCalendar());
                obraReservada.getProperty("dataMaximaDisponivel").getValue().setAsCalendar(data);
                UtilsCrud.update(getProcessManager().getServiceManager(), obraReservada, null);
            }
            result = true;

        } catch (ServiceException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        } catch (PropertyValueException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        } catch (EntityException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        } catch (BusinessException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        }
        return result;
    }

    public Long getCentroBibliotecarioId() {
        return centroBibliotecarioId;
    }

    public void setCentroBibliotecarioId(Long centroBibliotecarioId) {
        this.centroBibliotecarioId = centroBibliotecarioId;
    }

    /**
     * Builds an HQL subquery that keeps only library centres whose applicationUsers include the
     * session user. The result is returned as select items for a UI choice.
     */
    public List<SelectItem> getListCentroBibliotecario() throws BusinessException {
        StringBuffer hqlWhere = new StringBuffer();
        hqlWhere.append("entity.id in (SELECT centroBibliotecario.id FROM ").append(CentroBibliotecario.class.getSimpleName()).append(" centroBibliotecario JOIN centroBibliotecario.applicationUsers user WHERE user.id = ").append(getUserSession().getUser().getId()).append(")");
        return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
    }

    /**
     * Looks up the centre by centroBibliotecarioId. If none is found it adds
     * CENTRO_BIBLIOTECARIO_NAO_ENCONTRADO and returns null.
     */
    public IEntity getCentroBibliotecario() {
        IEntity centroBibliotecario = null;
        try {

            IEntityList list = UtilsCrud.list(getProcessManager().getServiceManager(), CentroBibliotecario.class, "entity.id = " + centroBibliotecarioId, null);
            if (list.isEmpty()) {
                throw new ServiceException(MessageList.create(EmprestarExemplaresService.class, "CENTRO_BIBLIOTECARIO_NAO_ENCONTRADO", new Object[] { codigoUsuario }));
            }
            centroBibliotecario = list.getFirst();

        } catch (BusinessException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        }
        return centroBibliotecario;
    }

    /**
     * Clears the current list and purges expired reservations first, so they do not appear in the
     * result. It then resolves the work and asks ListarObraReservaService for its reservations. It
     * returns true only when at least one reservation is returned.
     */
    public boolean runListarObraReserva() {
        super.beforeRun();
        listObraReserva.clear();
        boolean result = false;
        try {
            limparListaObraReserva();

            // This local obra shadows the field, so the field is left unchanged here.
            IEntity obra = getObra();

            if (obra == null) {
                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "OBRA_INVALIDA", new Object[] {}));
            }

            ServiceData sdListarObraReserva = new ServiceData("ListarObraReservaService", null);
            sdListarObraReserva.getArgumentList().setProperty("obra", getObra());
            getProcessManager().getServiceManager().execute(sdListarObraReserva);
            listObraReserva = (List<ObraReserva>) sdListarObraReserva.getFirstOutput();
            if (listObraReserva.size() > 0) {
                result = true;
            }
        } catch (ServiceException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        } catch (ProcessException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Rejects a null search text with CONTEUDO_VAZIO. It then runs QueryService with the id and
     * title conditions joined by OR and returns the first match. The local listObra shadows the
     * session list field, which is not touched. On any business error the messages are added and
     * logged, and the method returns null.
     */
    public IEntity getObra() {
        IEntityList listObra = null;
        IEntity obra = null;
        try {
            if (conteudo == null) {
                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "CONTEUDO_VAZIO", new Object[] {}));
            }

            List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
            QueryCondiction condiction = null;

            // Busca pelo id igual ao conteudo ou pelo titulo que contenha o conteudo
            condiction = new QueryCondiction(getProcessManager().getServiceManager().getEntityManager(), Obra.class, "id", 0, conteudo, "");
            condictions.add(condiction);

            condiction = new QueryCondiction(getProcessManager().getServiceManager().getEntityManager(), Obra.class, "titulo", 6, conteudo, "");
            // Makes the title match an alternative to the id match, so "4" can find a work with id
            // 4 or one whose title matches "4".
            condiction.setInitOperator(QueryCondiction.INIT_OR);
            condictions.add(condiction);

            this.log.debug("Executando a consulta");
            ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
            sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, Obra.class);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
            getProcessManager().getServiceManager().execute(sd);
            listObra = (IEntityList) sd.getOutputData(QueryService.OUT_ENTITY_LIST);

            if (listObra.isEmpty()) {
                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "OBRA_INVALIDA", new Object[] {}));

            }
            obra = listObra.getFirst();
        } catch (BusinessException e) {
            getMessageList().add(e.getErrorList());
            log.fatal(e.getErrorList());
            e.printStackTrace();
        }
        return obra;
    }

    /**
     * Resolves the work and asks ListarExemplaresService for its copies in the DISPONIVEL state,
     * passing the state by name. The answer replaces listExemplar. An empty answer adds
     * EXEMPLARES_INDISPONIVEIS and returns false.
     */
    public boolean verificarExemplaresDisponiveis() {
        super.beforeRun();
        boolean result = false;
        try {
            IEntity obra = getObra();

            if (obra == null) {
                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "OBRA_INVALIDA", new Object[] {}));
            }

            ExemplarEstado estado = ExemplarEstado.DISPONIVEL;

            ServiceData sdListarExemplares = new ServiceData("ListarExemplaresService", null);
            sdListarExemplares.getArgumentList().setProperty("inObraId", obra.getId());
            sdListarExemplares.getArgumentList().setProperty("inExemplarEstado", estado.getNome());
            getProcessManager().getServiceManager().execute(sdListarExemplares);
            listExemplar = (IEntityList) sdListarExemplares.getFirstOutput();
            if (!listExemplar.isEmpty()) {
                result = true;
            } else {

                getMessageList().add(
                        new BusinessMessage(1, ReservarObrasProcess.class, "EXEMPLARES_INDISPONIVEIS", new Object[] { obra }));
            }

        } catch (BusinessException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other lookups, this stores the resolved work in the obra field, which
     * adicionarObra then reads. It returns true whenever VerificarObraReservaService runs without
     * a ServiceException.
     */
    public boolean runVerificaReserva() {
        boolean result = false;
        try {
            obra = getObra();
            if (obra == null) {
                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "OBRA_INVALIDA", new Object[] {}));
            }
            ServiceData sdVerificarReserva = new ServiceData("VerificarObraReservaService", null);
            sdVerificarReserva.getArgumentList().setProperty("inContratoBiblioteca", contratoBiblioteca);
            sdVerificarReserva.getArgumentList().setProperty("inObra", obra);
            sdVerificarReserva.getArgumentList().setProperty("inQuantidadeObraReserva", quantidadeObraReservada);
            getProcessManager().getServiceManager().execute(sdVerificarReserva);
            result = true;
        } catch (ProcessException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        } catch (ServiceException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * After a successful verification, rejects a work whose id is already in listObra with
     * OBRA_JA_INSERIDA. Otherwise it appends the work and raises the count, for example from 1 to
     * 2.
     */
    public boolean adicionarObra() {
        super.beforeRun();
        boolean result = false;
        try {
            if (runVerificaReserva()) {
                Iterator iterator = listObra.iterator();
                while (iterator.hasNext()) {
                    IEntity obra_ = (IEntity) iterator.next();
                    if (obra_.getId() == obra.getId()) {
                        throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "OBRA_JA_INSERIDA", new Object[] { obra }));
                    }
                }
                listObra.add(obra);
                quantidadeObraReservada++;
                result = true;
            }
        } catch (ProcessException e) {
            getMessageList().addAll(e.getErrorList());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes entries whose id equals obraId and decreases the reservation count once for each
     * entry removed.
     */
    public void removerObra(Long obraId) throws EntityException {

        for (int i = 0; i < listObra.size(); i++) {
            if (obraId.longValue() == listObra.get(i).getId()) {
                listObra.remove(listObra.get(i));
                quantidadeObraReservada--;
            }
        }
    }

    public List<ObraReserva> getListObraReserva() {

        return listObraReserva;
    }

    public void setListObraReserva(List<ObraReserva> listObraReserva) {
        this.listObraReserva = listObraReserva;
    }

    public int getListObraReservaSize() {
        return this.listObraReserva.size();
    }

    public Long getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(Long codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public int getQuantidadeObraReservada() {
        return quantidadeObraReservada;
    }

    public void setQuantidadeObraReservada(int quantidadeObraReservada) {
        this.quantidadeObraReservada = quantidadeObraReservada;
    }

    public IEntityList getListExemplar() {

        return listExemplar;
    }

    public void setListExemplar(IEntityList listExemplar) {
        this.listExemplar = listExemplar;
    }

    /**
     * Depends on start() or setListExemplar having set the list.
     */
    public int getListExemplarSize() {
        return listExemplar.size();
    }

    public IEntityList getListObra() {
        return listObra;
    }

    public void setListObra(IEntityList listObra) {
        this.listObra = listObra;
    }

    /**
     * Depends on start() or setListObra having set the list.
     */
    public int getListObraSize() {
        return listObra.size();
    }

    /**
     * Queries the contract again on each call instead of returning the field set by
     * runValidarUsuario. When none exists it adds CONTRATO_BIBLIOTECA_NAO_ENCONTRADO and returns
     * null.
     */
    public IEntity getContratoBiblioteca() {
        IEntity contratoBiblioteca = null;
        try {

            IEntityList list = UtilsCrud.list(getProcessManager().getServiceManager(), ContratoBiblioteca.class, "entity.codigoUsuario = '" + codigoUsuario + "'", null);
            if (list.isEmpty()) {

                throw new ProcessException(MessageList.create(ReservarObrasProcess.class, "CONTRATO_BIBLIOTECA_NAO_ENCONTRADO", new Object[] { codigoUsuario }));

            }
            contratoBiblioteca = list.getFirst();

        } catch (BusinessException e) {
            getMessageList().add(e.getErrorList());
            e.printStackTrace();
        }
        return contratoBiblioteca;
    }

    /**
     * Loads every ObraReserva and deletes those that were made available and whose deadline is
     * before now. A reservation whose deadline was yesterday is deleted; one with no
     * dataDisponivel is kept. Errors are only printed, not added to the message list.
     */
    public void limparListaObraReserva() {

        try {

            // Remove as reservas disponibilizadas cujo prazo maximo ja expirou
            IEntityList listObraReserva = UtilsCrud.list(getProcessManager().getServiceManager(), ObraReserva.class, null);
            for (int i = 0; i < listObraReserva.size(); i++) {
                // The && short-circuit reads dataMaximaDisponivel only when dataDisponivel is set;
                // runReservarObra always sets both together.
                if ((listObraReserva.get(i).getProperty("dataDisponivel").getValue().getAsCalendar() != null)
                                && (listObraReserva.get(i).getProperty("dataMaximaDisponivel").getValue().getAsCalendar().before(CalendarUtils.getCalendar()))) {
                    UtilsCrud.delete(getProcessManager().getServiceManager(), listObraReserva.get(i), null);
                }

            }

        } catch (BusinessException e) {
            e.printStackTrace();
        }

    }

}
