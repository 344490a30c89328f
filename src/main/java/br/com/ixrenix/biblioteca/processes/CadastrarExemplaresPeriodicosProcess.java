/*
 * Registers new copies of a periodical. The form fills in ids, quantity, date, price and notes
 * through the setters, and runCadastrarPeriodicos turns the ids into entities and passes
 * everything to CadastrarExemplaresPeriodicosService. The work is taken from the selected
 * periodical detail record, not from obraId. Afterwards the action is written to the audit trail
 * and the service's messages are merged into the process messages; business errors end the run
 * with false. Numeric ids use -1 to mean nothing selected, while the acquisition type uses null.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.view.jsf.util.FacesUtils;
import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodicoDetalhe;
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

public class CadastrarExemplaresPeriodicosProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "CadastrarExemplaresPeriodicosProcess";

	/**
	 * -1 means no work selected; getObra then returns null without a lookup.
	 */
	private long obraId = -1;

	/**
	 * Defaults to one copy per registration.
	 */
	private int quantidadeExemplares = 1;

	private Long tipoAquisicaoId;

	/**
	 * Defaults to the moment the process object is created; the form reads and writes it as
	 * formatted text.
	 */
	private Calendar dataAquisicao = CalendarUtils.getCalendar();

	/**
	 * Starts at zero; setPreco sets it to null when the form sends an empty value.
	 */
	private BigDecimal preco = DecimalUtils.getBigDecimal(0.0);

	private long fornecedorId = -1;

	private String observacoes;

	private long centroBibliotecarioId = -1;

	private boolean usoExclusivoInterno;

	/**
	 * Must point to an existing detail record before runCadastrarPeriodicos, since the run reads
	 * the work from that record.
	 */
	private long exemplarPeriodicoDetalheId = -1;

	private Long exemplarCodigo;

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	public boolean runCadastrarPeriodicos() {
		super.beforeRun();

		try {
			IEntity detalhePeriodico = getExemplarPeriodicoDetalhe();

			// The work comes from the detail's obraPeriodica property, so the obraId chosen on the
			// form does not affect what the service receives.
			IEntity obra = detalhePeriodico.getProperty("obraPeriodica").getValue()
					.getAsEntity();

			ServiceData sdCadastrarExemplares = new ServiceData("CadastrarExemplaresPeriodicosService", null);
			sdCadastrarExemplares.getArgumentList().setProperty("inObra", obra);
			sdCadastrarExemplares.getArgumentList().setProperty("inQuantidadeExemplares", quantidadeExemplares);
			// getTipoAquisicao, getFornecedor and getCentroBibliotecario may throw
			// BusinessException, which the catch below turns into messages; an unselected id
			// yields a null argument.
			sdCadastrarExemplares.getArgumentList().setProperty("inTipoAquisicao", getTipoAquisicao());
			sdCadastrarExemplares.getArgumentList().setProperty("inDataAquisicao", dataAquisicao);
			sdCadastrarExemplares.getArgumentList().setProperty("inPreco", preco);
			sdCadastrarExemplares.getArgumentList().setProperty("inFornecedor", getFornecedor());
			sdCadastrarExemplares.getArgumentList().setProperty("inObservacoes", observacoes);
			sdCadastrarExemplares.getArgumentList().setProperty("inCentroBibliotecario", getCentroBibliotecario());
			// Unlike the other arguments this key has no "in" prefix, so the service must read it
			// under exactly this name.
			sdCadastrarExemplares.getArgumentList().setProperty("usoExclusivoInterno", usoExclusivoInterno);
			// The detail is retrieved a second time here rather than reusing detalhePeriodico.
			sdCadastrarExemplares.getArgumentList().setProperty("inExemplarPeriodicoDetalhe",
					getExemplarPeriodicoDetalhe());
			sdCadastrarExemplares.getArgumentList().setProperty("inExemplarCodigo", exemplarCodigo);
			getProcessManager().getServiceManager().execute(sdCadastrarExemplares);

			// The audit text joins the quantity and the work's string form, for example "Cadastro
			// de 3 exemplares periódicos da obra " followed by the work. It is written only after
			// the service executed without an exception.
			UtilsAuditorship.auditProcess(
					this,
					new StringBuilder("Cadastro de ").append(quantidadeExemplares)
							.append(" exemplares periódicos da obra ").append(obra).toString(), null);
			// Service messages are copied after auditing, so a successful run still reports them.
			this.getMessageList().addAll(sdCadastrarExemplares.getMessageList());

			return true;
		} catch (BusinessException e) {
			// Only BusinessException is caught; its errors move into the message list and the
			// method reports failure.
			this.getMessageList().addAll(e.getErrorList());
			return false;
		}
	}

	/**
	 * Select items for the acquisition-type list whose chosen id is bound to tipoAquisicaoId.
	 */
	public List<SelectItem> getTiposAquisicao() throws BusinessException {
		return getProcessManager().getServiceManager().getEntityManager().getEntitySelectItems(
				ExemplarTipoAquisicao.class, "");
	}

	public long getCentroBibliotecarioId() {
		return centroBibliotecarioId;
	}

	public void setCentroBibliotecarioId(long centroBibliotecarioId) {
		this.centroBibliotecarioId = centroBibliotecarioId;
	}

	/**
	 * Loads the centre only when an id was chosen; lookup errors propagate to the caller.
	 */
	public IEntity getCentroBibliotecario() throws BusinessException {
		if (centroBibliotecarioId != -1) {
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), CentroBibliotecario.class,
					centroBibliotecarioId, null);
		}

		return null;
	}

	public String getDataAquisicao() {
		return CalendarUtils.formatDate(this.dataAquisicao);
	}

	/**
	 * A date that fails to parse adds a JSF error message and leaves the previous date in place.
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

	public IEntity getFornecedor() throws BusinessException {
		if (fornecedorId != -1) {
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), Pessoa.class, fornecedorId, null);
		}

		return null;
	}

	public long getObraId() {
		return obraId;
	}

	public void setObraId(long obraId) {
		this.obraId = obraId;
	}

	/**
	 * Unlike the centre, supplier and acquisition-type lookups, this swallows BusinessException
	 * and returns null, as getExemplarPeriodicoDetalhe also does.
	 */
	public IEntity getObra() {
		if (obraId != -1) {
			try {
				return UtilsCrud.retrieve(getProcessManager().getServiceManager(), Obra.class, obraId, null);
			} catch (BusinessException e) {
				return null;
			}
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

	public void setPreco(String preco) {
		// Reads Brazilian-formatted input: thousands dots are removed and the decimal comma
		// becomes a dot, so "1.234,56" becomes 1234.56. Null or empty input sets the price to
		// null.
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

	public IEntity getTipoAquisicao() throws BusinessException {
		// Here null, not -1, marks an unselected acquisition type.
		if (tipoAquisicaoId != null) {
			return UtilsCrud.retrieve(getProcessManager().getServiceManager(), ExemplarTipoAquisicao.class,
					tipoAquisicaoId, null);
		}
		return null;
	}

	public boolean isUsoExclusivoInterno() {
		return usoExclusivoInterno;
	}

	public void setUsoExclusivoInterno(boolean usoExclusivoInterno) {
		this.usoExclusivoInterno = usoExclusivoInterno;
	}

	public long getExemplarPeriodicoDetalheId() {
		return exemplarPeriodicoDetalheId;
	}

	public void setExemplarPeriodicoDetalheId(long exemplarPeriodicoDetalheId) {
		this.exemplarPeriodicoDetalheId = exemplarPeriodicoDetalheId;
	}

	public IEntity getExemplarPeriodicoDetalhe() {
		if (exemplarPeriodicoDetalheId != -1) {
			try {
				return UtilsCrud.retrieve(getProcessManager().getServiceManager(), ExemplarPeriodicoDetalhe.class,
						exemplarPeriodicoDetalheId, null);
			} catch (BusinessException e) {
				return null;
			}
		}
		return null;
	}

	public Long getExemplarCodigo() {
		return exemplarCodigo;
	}

	public void setExemplarCodigo(Long exemplarCodigo) {
		this.exemplarCodigo = exemplarCodigo;
	}

}
