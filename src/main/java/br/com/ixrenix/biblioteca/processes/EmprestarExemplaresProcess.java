/*
 * Drives a loan session for library copies, and needs codigoUsuario and centroBibliotecarioId set
 * first. runValidarUsuario loads the borrower's contract, current external and internal loan
 * counts and category limits, and refuses the session when the chosen type is already at its
 * limit. adicionarExemplar finds a copy by exemplarCodigo, asks VerificarEmprestimoService whether
 * it may be lent, queues its bean and raises the counter of the current type.
 * runEmprestarExemplares calls EmprestarExemplaresService once per queued copy and collects the
 * movements; failures go to the message list with a false return instead of being thrown.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEmprestimoBean;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.biblioteca.services.ValidarUsuarioService;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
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
import java.util.List;

import javax.faces.model.SelectItem;

public class EmprestarExemplaresProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "EmprestarExemplaresProcess";

	/**
	 * Matched against the contract's codigoUsuario by getContratoBiblioteca, so every run method
	 * depends on it.
	 */
	private Long codigoUsuario;

	/**
	 * The counter that adicionarExemplar and removerExemplar change is the one of the type set
	 * when they run, so switching it mid-session sends later changes to the other counter.
	 */
	private int tipoEmprestimo = EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO;

	private Long centroBibliotecarioId;

	/**
	 * Only the setter replaces this list, so movements from earlier runEmprestarExemplares calls
	 * remain in it.
	 */
	List<IEntity> listMovimentoEmprestimo = new ArrayList<IEntity>();
	
	/**
	 * Filled by adicionarExemplar, shrunk by removerExemplar; runEmprestarExemplares reads it but
	 * does not empty it.
	 */
	private List<ExemplarEmprestimoBean> listExemplarBean = new ArrayList<ExemplarEmprestimoBean>();

	private String exemplarCodigo = "";

	/**
	 * Seeded by runValidarUsuario from ValidarUsuarioService, then moved by one per queued or
	 * removed copy, and sent to VerificarEmprestimoService on each check.
	 */
	int quantidadeExemplaresInterno = 0;
	int quantidadeExemplaresExterno = 0;

	/**
	 * Read from the contract's category in runValidarUsuario; both stay 0 until it has run.
	 */
	int limiteEmprestimoInterno = 0;
	int limiteEmprestimoExterno = 0;

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	/**
	 * Takes the first contract whose codigoUsuario equals the field, quoted as text in the
	 * condition; when none exists the ServiceException is caught here, its messages are added and
	 * null is returned.
	 */
	public IEntity getContratoBiblioteca(){
		IEntity contratoBiblioteca = null;
		
		try {
			IEntityList list = UtilsCrud.list(getProcessManager().getServiceManager(), ContratoBiblioteca.class, "entity.codigoUsuario = '"+this.codigoUsuario+"'", null);
			
			if (list.isEmpty()){
				throw new ServiceException(MessageList.create(EmprestarExemplaresService.class, "CONTRATO_BIBLIOTECA_NAO_ENCONTRADO", codigoUsuario));
			}else{
				contratoBiblioteca = list.getFirst();
			}
		} catch (BusinessException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		}
		
		return contratoBiblioteca;
	}
	
	/**
	 * Centre and contract are fetched once, then each bean's Exemplar is retrieved by id and lent
	 * with them and tipoEmprestimo. The first exception ends the loop and the method returns
	 * false, while movements already added for earlier copies stay in listMovimentoEmprestimo; an
	 * empty queue raises LIST_BEAN_VAZIO before any service call.
	 */
	public boolean runEmprestarExemplares() {
		super.beforeRun();
		boolean result = false;
		
		IEntity centroBibliotecario = getCentroBibliotecario();
		
		IEntity contratoBiblioteca = getContratoBiblioteca();
		
		try {
			if (listExemplarBean.isEmpty()){
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "LIST_BEAN_VAZIO"));
			}
			
			for (int i=0; i < listExemplarBean.size(); i++){
					
				IEntity exemplar = UtilsCrud.retrieve(getProcessManager().getServiceManager(), Exemplar.class, listExemplarBean.get(i).getId(), null);
				
				ServiceData sdEmprestarExemplares= new ServiceData("EmprestarExemplaresService", null);
				sdEmprestarExemplares.getArgumentList().setProperty("inContratoBiblioteca", contratoBiblioteca);
				sdEmprestarExemplares.getArgumentList().setProperty("inExemplar", exemplar);
				sdEmprestarExemplares.getArgumentList().setProperty("inTipoEmprestimo", tipoEmprestimo);
				sdEmprestarExemplares.getArgumentList().setProperty("inCentroBibliotecario", centroBibliotecario);
				getProcessManager().getServiceManager().execute(sdEmprestarExemplares);
				
				listMovimentoEmprestimo.add((IEntity)sdEmprestarExemplares.getFirstOutput());
				getMessageList().addAll(sdEmprestarExemplares.getMessageList());
				
				UtilsAuditorship.auditProcess(this, "Emprestimo de "+exemplar+" em "+CalendarUtils.formatDate(Calendar.getInstance()), null);
				// Set per copy, so the return is true only when the queue was non-empty and every
				// copy was lent without an exception.
				result = true;
			}
			
		} catch (ServiceException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Sends centre, contract, the copy named by exemplarCodigo, the loan type and both running
	 * counters; the copy passes only when the service yields no first output, and its messages are
	 * merged either way. All three entities are queried afresh on each call.
	 */
	public boolean runVerificarEmprestimo(){
		boolean result = false;
			
		try {
			ServiceData sdVerificarExemplares= new ServiceData("VerificarEmprestimoService", null);
			sdVerificarExemplares.getArgumentList().setProperty("inCentroBibliotecario", getCentroBibliotecario());
			sdVerificarExemplares.getArgumentList().setProperty("inContratoBiblioteca", getContratoBiblioteca());
			sdVerificarExemplares.getArgumentList().setProperty("inExemplar", getExemplar());
			sdVerificarExemplares.getArgumentList().setProperty("inTipoEmprestimo", tipoEmprestimo);
			sdVerificarExemplares.getArgumentList().setProperty("inQuantidadeExemplaresExterno", quantidadeExemplaresExterno);
			sdVerificarExemplares.getArgumentList().setProperty("inQuantidadeExemplaresInterno", quantidadeExemplaresInterno);
			getProcessManager().getServiceManager().execute(sdVerificarExemplares);
			
			getMessageList().addAll(sdVerificarExemplares.getMessageList());

			if (sdVerificarExemplares.getFirstOutput() == null){
				result = true;
			}
			
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Empty and unknown codes are rejected before the service check, the bean is loaded only after
	 * it passes, and a duplicate id is refused before any counter moves. For example, an internal
	 * loan with quantidadeExemplaresInterno at 2 leaves it at 3 after a successful add, and the
	 * next check sends 3.
	 */
	public boolean adicionarExemplar(){
		super.beforeRun();
		boolean result = false;
		
		try {
			if ("".equals(exemplarCodigo)){
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "EXEMPLAR_VAZIO"));
			}
			
			IEntity exemplar = getExemplar();
			if (exemplar == null){
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "EXEMPLAR_INEXISTENTE",exemplarCodigo));
			}
			
			// A failed check throws nothing: result stays false and the code is still cleared.
			if (runVerificarEmprestimo()){

				ExemplarEmprestimoBean exemplarBean = listarExemplarBean(exemplar.getId());
			
				if (exemplarBean == null){
					throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "EXEMPLAR_INEXISTENTE",exemplarCodigo));
				}
			
				for (ExemplarEmprestimoBean bean : listExemplarBean){
					if (bean.getId() == exemplarBean.getId()){
						throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "EXEMPLAR_JA_INSERIDO",exemplarBean.getObraTitulo()+" exemplar "+exemplarBean.getExemplarOrdem()));
					}
				}
				
				listExemplarBean.add(exemplarBean);
				
				if (tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO){
					quantidadeExemplaresExterno++;
				}
				if (tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO){
					quantidadeExemplaresInterno++;
				}
				result = true;
			}
			
			// Reached on success and on a failed check, but skipped when an exception is thrown,
			// so a rejected code stays in the field.
			exemplarCodigo = "";
		} catch (ProcessException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Removes each queued bean with this id and lowers the counter of the type current at removal,
	 * which need not be the type used when it was added.
	 */
	public void removerExemplar(Long exemplarId){
		for (int i=0; i<listExemplarBean.size(); i++){
			if (exemplarId.longValue() == listExemplarBean.get(i).getId()){
				listExemplarBean.remove(listExemplarBean.get(i));

				if (tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO){
					quantidadeExemplaresExterno--;
				}
				if (tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO){
					quantidadeExemplaresInterno--;
				}
			}
		}
	}
	
	/**
	 * Runs QueryService with the ExemplarEmprestimoBean projection and one condition on id, whose
	 * value is the id as text. Returns the first row, or null when the query failed, returned null
	 * or returned an empty list.
	 */
	public ExemplarEmprestimoBean listarExemplarBean(Long exemplarId){
		List<ExemplarEmprestimoBean> resultBean = new ArrayList<ExemplarEmprestimoBean>();
		
		try {
			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			QueryCondiction condiction = null;
			condiction = new QueryCondiction(getProcessManager().getServiceManager().getEntityManager(), Exemplar.class
					, "id"
					, 0
					, String.valueOf(exemplarId)
					, "");
			condictions.add(condiction);

		    log.debug("Executando a consulta");
		    ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
		    sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, Exemplar.class);
		    sd.getArgumentList().setProperty(QueryService.IN_QUERY_SELECT, ExemplarEmprestimoBean.QUERY_SELECT);
		    sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
		    getProcessManager().getServiceManager().execute(sd);
		    
		    resultBean = (List<ExemplarEmprestimoBean>)sd.getOutputData(QueryService.OUT_OBJECT_LIST);
		} catch (BusinessException e) {
			e.printStackTrace();
			getMessageList().add(e.getErrorList());
		}
		
		if (resultBean == null || resultBean.isEmpty())
			return null;
		return resultBean.get(0);
	}

	/**
	 * Stores the counts and limits before testing them, so they are kept even when the check
	 * fails. A limit is reached when it is at most the count: limiteExemplarExterno 3 with 3
	 * external loans gives LIMITE_EXCEDIDO with 3 and 3, while 2 loans pass. Only the selected
	 * type is checked.
	 */
	public boolean runValidarUsuario(){
		super.beforeRun();
		
		boolean result = false;
		
		try {
			IEntity contratoBiblioteca = getContratoBiblioteca();

			ServiceData sdValidarUsuario = new ServiceData("ValidarUsuarioService", null);
			sdValidarUsuario.getArgumentList().setProperty("inContratoBiblioteca", contratoBiblioteca);
			getProcessManager().getServiceManager().execute(sdValidarUsuario);
			
			// Both outputs must be non-null, since unboxing a null Integer throws.
			quantidadeExemplaresExterno = (Integer)sdValidarUsuario.getOutputData(ValidarUsuarioService.OUT_QUANTIDADE_EXEMPLAR_EXTERNO);
			quantidadeExemplaresInterno = (Integer)sdValidarUsuario.getOutputData(ValidarUsuarioService.OUT_QUANTIDADE_EXEMPLAR_INTERNO);
			limiteEmprestimoExterno = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("limiteExemplarExterno").getValue().getAsInteger();
			limiteEmprestimoInterno = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("limiteExemplarInterno").getValue().getAsInteger();

			if ((tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO) && (limiteEmprestimoExterno <= quantidadeExemplaresExterno)){
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "LIMITE_EXCEDIDO" ,quantidadeExemplaresExterno, limiteEmprestimoExterno));
			}
			if ((tipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO) && (limiteEmprestimoInterno <= quantidadeExemplaresInterno)){
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "LIMITE_EXCEDIDO" ,quantidadeExemplaresInterno, limiteEmprestimoInterno));
			}
			
			result = true;
			
		} catch (ServiceException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		} catch (PropertyValueException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		} catch (EntityException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		} catch (ProcessException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
		}
		
		return result;
	}

	public List<ExemplarEmprestimoBean> getListExemplarBean() {
		return listExemplarBean;
	}

	public int getListExemplarBeanSize() {
		return listExemplarBean.size();
	}

	public List<SelectItem> getListTipoEmprestimo() {
		return EmprestarExemplaresService.getListTipoEmprestimo();
	}

	/**
	 * Lists only centres whose applicationUsers include the session user, through a subquery on
	 * entity.id; for user id 7 the condition ends in WHERE user.id = 7). Query errors propagate.
	 */
	public List<SelectItem> getListCentroBibliotecario() throws BusinessException {

    	StringBuffer hqlWhere = new StringBuffer();
		  hqlWhere.append("entity.id in (");
		  hqlWhere.append("SELECT centroBibliotecario.id FROM ").append(CentroBibliotecario.class.getSimpleName()).append(" centroBibliotecario ");
		  hqlWhere.append("JOIN centroBibliotecario.applicationUsers user ");
		  hqlWhere.append("WHERE user.id = ").append(getUserSession().getUser().getId());
		  hqlWhere.append(")");
		  return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
	}

	public List<IEntity> getListMovimentoEmprestimo() {
		return listMovimentoEmprestimo;
	}

	public void setListMovimentoEmprestimo(List<IEntity> listMovimentoEmprestimo) {
		this.listMovimentoEmprestimo = listMovimentoEmprestimo;
	}

	public Long getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(Long codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public int getTipoEmprestimo() {
		return tipoEmprestimo;
	}

	public void setTipoEmprestimo(int tipoEmprestimo) {
		this.tipoEmprestimo = tipoEmprestimo;
	}
	
	public Long getCentroBibliotecarioId() {
		return centroBibliotecarioId;
	}
	
	public void setCentroBibliotecarioId(Long centroBibliotecarioId) {
		this.centroBibliotecarioId = centroBibliotecarioId;
	}
	
	/**
	 * Retrieves by id on every call; on a BusinessException it adds the messages and returns null.
	 */
	public IEntity getCentroBibliotecario() {
	    try {
	      return UtilsCrud.retrieve(getProcessManager().getServiceManager(), CentroBibliotecario.class, this.centroBibliotecarioId, null);
	    } catch (BusinessException e) {
	      this.getMessageList().add(e.getErrorList());
	      e.printStackTrace();
	    }
	    return null;
	  }
	
	/**
	 * A value such as " 42 " is looked up, while "42a" or null returns null without any query.
	 */
	public IEntity getExemplar() throws BusinessException {
		// the code is put into the HQL condition unquoted, so only numeric codes are accepted
		if (exemplarCodigo != null && exemplarCodigo.matches("\\s*-?\\d+\\s*")){
			IEntityList entityList = UtilsCrud.list(getProcessManager().getServiceManager(), Exemplar.class, "entity.exemplarCodigo = "+exemplarCodigo , null);
			if (!entityList.isEmpty()){
				return entityList.getFirst();
			}
		}
	    return null;
	}

	public int getQuantidadeExemplaresExterno() {
		return quantidadeExemplaresExterno;
	}

	public void setQuantidadeExemplaresExterno(int quantidadeExemplaresExterno) {
		this.quantidadeExemplaresExterno = quantidadeExemplaresExterno;
	}

	public int getQuantidadeExemplaresInterno() {
		return quantidadeExemplaresInterno;
	}

	public void setQuantidadeExemplaresInterno(int quantidadeExemplaresInterno) {
		this.quantidadeExemplaresInterno = quantidadeExemplaresInterno;
	}

	public int getLimiteEmprestimoInterno() {
		return limiteEmprestimoInterno;
	}
	
	public int getLimiteEmprestimoExterno() {
		return limiteEmprestimoExterno;
	}

	public String getExemplarCodigo() {
		return exemplarCodigo;
	}
	
	public void setExemplarCodigo(String exemplarCodigo) {
		this.exemplarCodigo = exemplarCodigo;
	}
}
