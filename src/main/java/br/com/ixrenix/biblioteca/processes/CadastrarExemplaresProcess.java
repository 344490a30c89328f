/*
 * Registers new copies of a catalogued work by gathering form input on a process object and
 * handing it to the "CadastrarExemplaresService" service. The page sets plain ids and strings
 * through setters; runCadastrarExemplares then resolves each id into an entity, passes the values
 * as service arguments, and records an audit entry. A value of -1 for a long id, or null for the
 * acquisition-type id, means no choice was made. Price and date cross the boundary as strings and
 * are converted to BigDecimal and Calendar in their setters. Service and validation messages
 * collect in the process message list.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ExemplarTipoAquisicao;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

import org.apache.commons.lang.StringUtils;

public class CadastrarExemplaresProcess extends ProcessBasic{
	public static final String PROCESS_NAME = "CadastrarExemplaresProcess";
	
	/**
	 * The -1 default means no work has been chosen. Unlike the other lookups,
	 * runCadastrarExemplares retrieves the work without first checking for -1.
	 */
	private long obraId = -1;
	private int quantidadeExemplares = 1;
	private Long tipoAquisicaoId;
	/**
	 * Starts as the value returned by CalendarUtils.getCalendar(). A date string that fails to
	 * parse leaves the previous value in place.
	 */
	private Calendar dataAquisicao = CalendarUtils.getCalendar();
	private BigDecimal preco = DecimalUtils.getBigDecimal(0.0);
	private long fornecedorId = -1;
	private String observacoes;
	private long centroBibliotecarioId = -1;
	private boolean usoExclusivoInterno;
	private Long exemplarCodigo;
	
	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}
	
	/**
	 * Runs beforeRun, loads the work, and resolves the optional lookups through their getters.
	 * Each of those getters returns null when no id was chosen. Any BusinessException thrown by a
	 * lookup, the service or the audit is caught, its errors go to the message list, and the
	 * method returns false. Otherwise it returns true and copies in the service's messages.
	 */
	public boolean runCadastrarExemplares(){
		this.beforeRun();
		try {
			IEntity obra = UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), Obra.class, obraId, null);
			
			ServiceData sdCadastrarExemplares = new ServiceData("CadastrarExemplaresService", null);
			sdCadastrarExemplares.getArgumentList().setProperty("inObra", obra);
			sdCadastrarExemplares.getArgumentList().setProperty("inQuantidadeExemplares", this.quantidadeExemplares);
			sdCadastrarExemplares.getArgumentList().setProperty("inTipoAquisicao", this.getTipoAquisicao());
			sdCadastrarExemplares.getArgumentList().setProperty("inDataAquisicao", dataAquisicao);
			sdCadastrarExemplares.getArgumentList().setProperty("inPreco", this.preco);
			sdCadastrarExemplares.getArgumentList().setProperty("inFornecedor", this.getFornecedor());
			sdCadastrarExemplares.getArgumentList().setProperty("inObservacoes", this.observacoes);
			sdCadastrarExemplares.getArgumentList().setProperty("inCentroBibliotecario", this.getCentroBibliotecario());
			sdCadastrarExemplares.getArgumentList().setProperty("usoExclusivoInterno", this.usoExclusivoInterno);
			sdCadastrarExemplares.getArgumentList().setProperty("inExemplarCodigo", this.exemplarCodigo);
			
			this.getProcessManager().getServiceManager().execute(sdCadastrarExemplares);
			
			// The audit text embeds the requested copy count and the work entity's string form.
			UtilsAuditorship.auditProcess(this, "Cadastro de "+this.quantidadeExemplares+" exemplares da obra "+obra, null);
			
			this.getMessageList().addAll(sdCadastrarExemplares.getMessageList());
			return true;
		} catch (BusinessException e) {
			this.getMessageList().addAll(e.getErrorList());
			return false;
		}
	}
	
	public List<SelectItem> getTiposAquisicao() throws BusinessException{
		return this.getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(ExemplarTipoAquisicao.class, "");
	}

	public long getCentroBibliotecarioId() {
		return centroBibliotecarioId;
	}

	public void setCentroBibliotecarioId(long centroBibliotecarioId) {
		this.centroBibliotecarioId = centroBibliotecarioId;
	}
	
	/**
	 * Returns null while the id is still -1, so the service receives a null library centre.
	 */
	public IEntity getCentroBibliotecario() throws BusinessException{
		if(centroBibliotecarioId != -1)
			return UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), CentroBibliotecario.class, centroBibliotecarioId, null);
		return null;
	}
	
	/**
	 * Builds an HQL condition that limits the list to library centres whose applicationUsers
	 * include the logged-in user's id. The id is appended straight into the query text.
	 */
	public List<SelectItem> getListCentroBibliotecario() throws BusinessException{
		StringBuffer hqlWhere = new StringBuffer();
		hqlWhere.append("entity.id in (SELECT centroBibliotecario.id FROM ")
				.append(CentroBibliotecario.class.getSimpleName())
				.append(" centroBibliotecario JOIN centroBibliotecario.applicationUsers user WHERE user.id = ")
				.append(this.getUserSession().getUser().getId())
				.append(")");
		
		return this.getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
	}

	public String getDataAquisicao() {
		return CalendarUtils.formatDate(dataAquisicao);
	}

	/**
	 * If parsing fails, the parse error goes to the JSF message queue and dataAquisicao keeps its
	 * previous value. No exception reaches the caller.
	 */
	public void setDataAquisicao(String dataAquisicao) {
		try {
			this.dataAquisicao = CalendarUtils.parseCalendar(dataAquisicao);
		} catch (ParseException e) {
			FacesUtils.addErrorMsg(e.getMessage());
		}
	}

	public long getFornecedorId() {
		return fornecedorId;
	}

	public void setFornecedorId(long fornecedorId) {
		this.fornecedorId = fornecedorId;
	}
	
	public IEntity getFornecedor() throws BusinessException{
		if(fornecedorId != -1)
			return UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), Pessoa.class, fornecedorId, null);
		return null;
	}

	public long getObraId() {
		return obraId;
	}

	public void setObraId(long obraId) {
		this.obraId = obraId;
	}
	
	/**
	 * Unlike the other entity getters, this one swallows a BusinessException and returns null. A
	 * view can call it without handling errors.
	 */
	public IEntity getObra(){
		if(obraId != -1)
			try {
				return UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), Obra.class, obraId, null);
			} catch (BusinessException e) {
				return null;
			}
		return null;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public String getPreco() {
		return DecimalUtils.formatBigDecimal(preco);
	}

	/**
	 * Parses Brazilian-style input by stripping dots and then turning the comma into a decimal
	 * point, so "1.234,56" becomes "1234.56" and "14,00" becomes 14.00. An empty or null string
	 * stores null. Text that is not numeric after the swaps makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public void setPreco(String preco) {
		this.preco = StringUtils.isEmpty(preco) ? null : new BigDecimal(StringUtils.replace(preco, ".", "").replace(",", "."));
	}

	public int getQuantidadeExemplares() {
		return quantidadeExemplares;
	}

	public void setQuantidadeExemplares(int quantidadeExemplares) {
		this.quantidadeExemplares = quantidadeExemplares;
	}

	public Long getTipoAquisicaoId() {
		return tipoAquisicaoId;
	}

	public void setTipoAquisicaoId(Long tipoAquisicaoId) {
		this.tipoAquisicaoId = tipoAquisicaoId;
	}
	
	/**
	 * A null id gives a null acquisition type, which is passed to the service as is.
	 */
	public IEntity getTipoAquisicao() throws BusinessException{
		if(tipoAquisicaoId != null)
			return UtilsCrud.retrieve(this.getProcessManager().getServiceManager(), ExemplarTipoAquisicao.class, tipoAquisicaoId, null);
		return null;
	}

	public boolean isUsoExclusivoInterno() {
		return usoExclusivoInterno;
	}

	public void setUsoExclusivoInterno(boolean usoExclusivoInterno) {
		this.usoExclusivoInterno = usoExclusivoInterno;
	}

	public Long getExemplarCodigo() {
		return exemplarCodigo;
	}

	public void setExemplarCodigo(Long exemplarCodigo) {
		this.exemplarCodigo = exemplarCodigo;
	}

	
}
