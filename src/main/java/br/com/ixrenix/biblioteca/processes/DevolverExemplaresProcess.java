/*
 * Handles returning borrowed copies in two steps that share the listExemplarBean list.
 * runVerificarDevolucao searches by copy code or user code through "VerificarDevolucaoService" and
 * fills the list with return beans. runDevolverExemplares then walks the checked beans. For each
 * bean with a positive fine, it posts a credit entry through "InserirLancamentoService", links
 * that entry to the loan movement, and may suspend the contract. It then calls
 * "DevolverExemplaresService" for the bean. The library centre comes from centroBibliotecarioId
 * and supplies the cost centre, account and fine description for every entry.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.services.VerificarDevolucaoService;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

public class DevolverExemplaresProcess extends ProcessBasic{
	public static final String PROCESS_NAME = "DevolverExemplaresProcess";
	
	private Long centroBibliotecarioId;
	private String exemplarCodigo;
	private String codigoUsuario;
	/**
	 * Holds the filter of the last successful search, or -1 before any. runVerificarDevolucao
	 * compares it with the new filter to decide whether to clear the list or append to it.
	 */
	int oldFiltro = -1;

	/**
	 * Gathers the reloaded movement of each copy returned. Nothing in this class clears it, so it
	 * grows across runs until the setter replaces it.
	 */
	List<IEntity> listMovimentoEmprestimo = new ArrayList<IEntity>();
	
	/**
	 * Shared between the search and return steps, and exposed to the view through getter and
	 * setter. Only beans with isChecked() true are returned or kept across searches.
	 */
	private List<ExemplarDevolucaoBean> listExemplarBean = new ArrayList<ExemplarDevolucaoBean>();
	

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}
	
	/**
	 * Processes the checked beans one by one and sets result to true after each success. It
	 * therefore returns true only if at least one checked bean was handled. A service or business
	 * failure stops the loop at that bean, but earlier beans have already been posted, returned
	 * and audited. The messages go to the process list and the method returns false.
	 */
	@SuppressWarnings("unchecked")
	public boolean runDevolverExemplares(){
		super.beforeRun();
		boolean result = false;
		BigDecimal multa = new BigDecimal(0);
		
		try{		
			// With no beans there is no contract to read, so the run stops here with a
			// "LIST_BEAN_VAZIO" message.
			if(listExemplarBean.isEmpty())
				throw new ProcessException(MessageList.create(EmprestarExemplaresProcess.class, "LIST_BEAN_VAZIO", new Object[]{}));
			
			long contratoBibliotecaId = listExemplarBean.get(0).getContratoBibliotecaId(); 
			IEntity contratoBiblioteca = UtilsCrud.retrieve(getProcessManager().getServiceManager(), ContratoBiblioteca.class, contratoBibliotecaId, null);
			IEntity centroBibliotecario = UtilsCrud.retrieve(getProcessManager().getServiceManager(), CentroBibliotecario.class, centroBibliotecarioId, null);
			// The cost centre comes from the library centre once, and every fine entry in this run
			// shares it. The contract and cost item are reloaded for each bean further down.
			IEntity centroCusto = centroBibliotecario.getProperty("centroCustoBiblioteca").getValue().getAsEntity();
			IEntity itemCusto = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity()
															 .getProperty("itemCustoMultaBiblioteca").getValue().getAsEntity();
			IEntityList listItemCusto = getProcessManager().getServiceManager().getEntityManager().getEntityList(new ArrayList<LancamentoItem>(), ItemCusto.class);
			listItemCusto.add(itemCusto);
			for(ExemplarDevolucaoBean bean : listExemplarBean){
				if(bean.isChecked()){
					multa = bean.getValorMulta();
					// Only a fine greater than zero creates a financial entry. A zero fine skips
					// straight to the return service.
					if(multa.compareTo(BigDecimal.ZERO) > 0){
						// Each bean may belong to a different contract. The fine's cost item is
						// therefore taken from that bean's own contract category, not from the
						// first bean's.
						contratoBiblioteca = UtilsCrud.retrieve(getProcessManager().getServiceManager(), ContratoBiblioteca.class, bean.getContratoBibliotecaId(), null);
						itemCusto = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity()
															 .getProperty("itemCustoMultaBiblioteca").getValue().getAsEntity();
						List<LancamentoItem> lancamentoItemList = new ArrayList<LancamentoItem>(0);
						
						// One entry item carries the whole fine, charged to the library centre's
						// cost centre and to the category's fine cost item.
						LancamentoItem item = (LancamentoItem) UtilsCrud.objectCreate(getProcessManager().getServiceManager(), LancamentoItem.class, null);
						item.setCentroCusto((CentroCusto) centroCusto.getObject());
						item.setItemCusto((ItemCusto) itemCusto.getObject());
						item.setValor(multa);
						
						lancamentoItemList.add(item);
						
						// Posts the fine as a CREDITO transaction, with the date and due date both
						// set to the current calendar. The account and description come from the
						// library centre.
						ServiceData sdInserirLancamento = new ServiceData("InserirLancamentoService", null);
						sdInserirLancamento.getArgumentList().setProperty("descricao", centroBibliotecario.getProperty("descricaoMulta").getValue().getAsString());
						sdInserirLancamento.getArgumentList().setProperty("contrato", contratoBiblioteca.getObject());
						sdInserirLancamento.getArgumentList().setProperty("dataVencimento", CalendarUtils.getCalendar());
						sdInserirLancamento.getArgumentList().setProperty("contaPrevista", centroBibliotecario.getProperty("conta").getValue().getAsEntity().getObject());
						sdInserirLancamento.getArgumentList().setProperty("transacao", Transacao.CREDITO);
						sdInserirLancamento.getArgumentList().setProperty("data", CalendarUtils.getCalendar());
						sdInserirLancamento.getArgumentList().setProperty("lancamentoItemList", lancamentoItemList);
						
						getProcessManager().getServiceManager().execute(sdInserirLancamento);
						// A failed transaction is turned into a ServiceException. That aborts the
						// remaining beans before the movement is linked or the copy returned.
						if(!sdInserirLancamento.getMessageList().isTransactionSuccess())
							throw new ServiceException(sdInserirLancamento.getMessageList());
						
						// The service's first output is resolved to an entity and stored as the
						// movement's lancamentoMulta. This ties the posted fine to the loan
						// record.
						IEntity exemplarMovimento = UtilsCrud.retrieve(getProcessManager().getServiceManager(), ExemplarMovimento.class, bean.getId(), null);
						exemplarMovimento.setPropertyValue("lancamentoMulta", getProcessManager().getServiceManager().getEntityManager().getEntity(sdInserirLancamento.getFirstOutput()));
						UtilsCrud.update(getProcessManager().getServiceManager(), exemplarMovimento, null);
						int diasSuspensao = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity()
															  .getProperty("diasSuspensao").getValue().getAsInteger();
						// Suspension is applied only when the category sets a positive day count.
						// For example, with 3 days the contract's dataSuspensao becomes today plus
						// 3 days, rolling into the next month when needed. The suspension depends
						// on a fine having been charged.
						if(diasSuspensao > 0){
							Calendar dataSuspensao = CalendarUtils.getCalendar();
							dataSuspensao.add(Calendar.DAY_OF_MONTH, diasSuspensao);
							contratoBiblioteca.setPropertyValue("dataSuspensao", dataSuspensao);
							UtilsCrud.update(getProcessManager().getServiceManager(), contratoBiblioteca, null);
						}
					}
					// Every checked bean is passed to the return service, whether or not it was
					// fined.
					ServiceData sdDevolverExemplares = new ServiceData("DevolverExemplaresService", null);
					sdDevolverExemplares.getArgumentList().setProperty("inCentroBibliotecario", centroBibliotecario);
					sdDevolverExemplares.getArgumentList().setProperty("exemplarDevolucaoBean", bean);
					getProcessManager().getServiceManager().execute(sdDevolverExemplares);
					if(!sdDevolverExemplares.getMessageList().isTransactionSuccess())
						throw new ServiceException(sdDevolverExemplares.getMessageList());
					
					getMessageList().addAll(sdDevolverExemplares.getMessageList());
					// The movement is reloaded after the return service runs, so the list holds
					// its updated state.
					listMovimentoEmprestimo.add(UtilsCrud.retrieve(getProcessManager().getServiceManager(), ExemplarMovimento.class, bean.getId(), null));
					
					UtilsAuditorship.auditProcess(this, "Devolução de "+bean.getTitulo()+" em "+CalendarUtils.formatDate(Calendar.getInstance()), null);
					result = true;
				}
			}
		}catch(ServiceException e){
			this.getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		}catch(BusinessException e){
			this.getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * Refreshes the bean list from a new search. Unchecked beans are dropped first, so only ticked
	 * results survive into the next search. It fails with "PARAMETRO_INSUFICIENTE" when both codes
	 * are null or empty. Service messages are added to the process list.
	 */
	public boolean runVerificarDevolucao(){
		super.beforeRun();
		boolean result = false;
		
		try{
			// Walking backwards keeps the remaining indexes valid while elements are removed.
			for(int i=listExemplarBean.size()-1; i >= 0; i--){
				if (!listExemplarBean.get(i).isChecked())
					listExemplarBean.remove(listExemplarBean.get(i));
			}
			if((exemplarCodigo == null || "".equals(exemplarCodigo)) && (codigoUsuario == null || "".equals(codigoUsuario)))
				throw new ProcessException(MessageList.create(DevolverExemplaresProcess.class, "PARAMETRO_INSUFICIENTE", new Object[]{}));
			
			int filtro = -1;
			String conteudo = "";
			
			if(exemplarCodigo != null && !exemplarCodigo.isEmpty()){
				filtro = VerificarDevolucaoService.EXEMPLAR;
				conteudo = exemplarCodigo;
			}
			// This check runs after the copy-code check. When both codes are filled, the user-code
			// filter and content take precedence.
			if(codigoUsuario != null && !codigoUsuario.isEmpty()){
				filtro = VerificarDevolucaoService.CODIGO_USUARIO;
				conteudo = codigoUsuario;
			}
			
			ServiceData sdVerificarExemplares = new ServiceData("VerificarDevolucaoService", null);
			sdVerificarExemplares.getArgumentList().setProperty("inFiltro", filtro);
			sdVerificarExemplares.getArgumentList().setProperty("inConteudo", conteudo);
			sdVerificarExemplares.getArgumentList().setProperty("inCentroBibliotecario", this.getCentroBibliotecario());
			getProcessManager().getServiceManager().execute(sdVerificarExemplares);
		
			getMessageList().addAll(sdVerificarExemplares.getMessageList());
			
			@SuppressWarnings("unchecked")
			List<ExemplarDevolucaoBean> listBean = (List<ExemplarDevolucaoBean>) sdVerificarExemplares.getFirstOutput();
			// The list is cleared when the previous filter was set and was not EXEMPLAR, or when
			// it differs from the current filter. Only consecutive EXEMPLAR searches skip both
			// conditions. In that case the new results are appended to the checked beans already
			// kept, which builds up a batch of copies.
			if ((oldFiltro != -1 && oldFiltro != VerificarDevolucaoService.EXEMPLAR) || (oldFiltro != filtro))
				limparLista();
			listExemplarBean.addAll(listBean);
			
			oldFiltro = filtro;
			result = true;
		}catch(BusinessException e){
			this.getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	public void limparLista(){
		listExemplarBean.clear();
	}

	/**
	 * Removes beans whose id equals beanId. beanId must not be null, since it is unboxed.
	 */
	public void removerExemplar(Long beanId) {
	for(int i=0; i < listExemplarBean.size(); i++){
		if(beanId.longValue() == listExemplarBean.get(i).getId())
			listExemplarBean.remove(listExemplarBean.get(i));
		}
	}
	
	public List<SelectItem> getListCentroBibliotecario() throws BusinessException{
		StringBuffer hqlWhere = new StringBuffer();
		hqlWhere.append("entity.id in (SELECT centroBibliotecario.id FROM ")
				.append(CentroBibliotecario.class.getSimpleName())
				.append(" centroBibliotecario JOIN centroBibliotecario.applicationUsers user WHERE user.id = ")
				.append(this.getUserSession().getUser().getId())
				.append(")");
		
		return this.getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
	}
	
	/**
	 * Looks up the library centre from centroBibliotecarioId. On a BusinessException it adds the
	 * errors to the message list and returns null, which the verification service then receives.
	 */
	public IEntity getCentroBibliotecario(){
		try {
			return UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), CentroBibliotecario.class, getCentroBibliotecarioId(), null);
		} catch (BusinessException e) {
			this.getMessageList().add(e.getErrorList());
			e.printStackTrace();
			return null;
		}
	}
	
	public List<SelectItem> getListFiltro() throws BusinessException{
		return VerificarDevolucaoService.getListFiltro();
	}

	/**
	 * Reads the contract of the first bean. It expects the list to be non-empty, because get(0) on
	 * an empty list throws IndexOutOfBoundsException.
	 */
	public IEntity getContratoBiblioteca() throws BusinessException{
		long contratoBibliotecaId = listExemplarBean.get(0).getContratoBibliotecaId(); 
		IEntity contrato = UtilsCrud.retrieve(getProcessManager().getServiceManager(), ContratoBiblioteca.class, contratoBibliotecaId, null);
		return contrato;
	}
	
	public int getListExemplarBeanSize(){
		return listExemplarBean.size();
	}
	
	public List<ExemplarDevolucaoBean> getListExemplarBean() {
		return listExemplarBean;
	}


	public void setListExemplarBean(List<ExemplarDevolucaoBean> listExemplarBean) {
		this.listExemplarBean = listExemplarBean;
	}

	public List<IEntity> getListMovimentoEmprestimo() {
		return listMovimentoEmprestimo;
	}


	public void setListMovimentoEmprestimo(List<IEntity> listMovimentoEmprestimo) {
		this.listMovimentoEmprestimo = listMovimentoEmprestimo;
	}


	public Long getCentroBibliotecarioId() {
		return centroBibliotecarioId;
	}

	public void setCentroBibliotecarioId(Long centroBibliotecarioId) {
		this.centroBibliotecarioId = centroBibliotecarioId;
	}

	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public String getExemplarCodigo() {
		return exemplarCodigo;
	}

	public void setExemplarCodigo(String exemplarCodigo) {
		this.exemplarCodigo = exemplarCodigo;
	}
	
}
