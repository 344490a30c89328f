/*
 * Read-only projection of a loan row for the return screen. The JPQL constructor expression in
 * QUERY_SELECT builds each instance from a lending entity, copying the entity id, the copy id, the
 * work title, the two dates, the contract id and the work id. The lateness and fine fields are not
 * filled by the constructor and stay 0 or null until a caller sets them. getTipoEmprestimo
 * classifies the loan from its two dates, and toString joins the shown fields with " * "
 * separators.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.core.service.ServiceResultBean;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.util.Calendar;

public class ExemplarDevolucaoBean extends ServiceResultBean {

	/**
	 * The seven selected paths must keep the same order and types as the constructor's parameters,
	 * because the query calls that constructor by position; adding a field means changing both.
	 */
	public static final String QUERY_SELECT = "new br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean(entity.id,entity.exemplar.id,entity.exemplar.obra.titulo,entity.dataEmprestimo,entity.dataDevolucaoPrevista,entity.contratoBiblioteca.id,entity.exemplar.obra.id)";

	private long id;
	private long exemplarId;
	private String titulo;
	private Calendar dataEmprestimo;
	private Calendar dataDevolucaoPrevista;
	/**
	 * diasAtraso, valorMulta and multa are not part of the query, so they default to 0, null and
	 * null until set through their setters.
	 */
	private long diasAtraso;
	private BigDecimal valorMulta;
	private String multa;
	private long contratoBibliotecaId;
	private long obraId;

	public ExemplarDevolucaoBean(long id, long exemplarId, String titulo, Calendar dataEmprestimo,
			Calendar dataDevolucaoPrevista, long contratoBibliotecaId, long obraId) {
		super();
		this.id = id;
		this.exemplarId = exemplarId;
		this.titulo = titulo;
		this.dataEmprestimo = dataEmprestimo;
		this.dataDevolucaoPrevista = dataDevolucaoPrevista;
		this.contratoBibliotecaId = contratoBibliotecaId;
		this.obraId = obraId;
	}

	public Calendar getDataDevolucaoPrevista() {
		return dataDevolucaoPrevista;
	}

	public void setDataDevolucaoPrevista(Calendar dataDevolucaoPrevista) {
		this.dataDevolucaoPrevista = dataDevolucaoPrevista;
	}

	public Calendar getDataEmprestimo() {
		return dataEmprestimo;
	}

	public void setDataEmprestimo(Calendar dataEmprestimo) {
		this.dataEmprestimo = dataEmprestimo;
	}

	public long getDiasAtraso() {
		return diasAtraso;
	}

	public void setDiasAtraso(long diasAtraso) {
		this.diasAtraso = diasAtraso;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getExemplarId() {
		return exemplarId;
	}

	public void setExemplarId(long exemplarId) {
		this.exemplarId = exemplarId;
	}

	public String getMulta() {
		return multa;
	}

	public void setMulta(String multa) {
		this.multa = multa;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public long getContratoBibliotecaId() {
		return contratoBibliotecaId;
	}

	public void setContratoBibliotecaId(long contratoBibliotecaId) {
		this.contratoBibliotecaId = contratoBibliotecaId;
	}

	public long getObraId() {
		return obraId;
	}

	public void setObraId(long obraId) {
		this.obraId = obraId;
	}

	public String getTipoEmprestimo() {
		String result = "";
		// A positive day count from diffDay marks an external loan and zero marks an internal one;
		// for example, 3 gives "Empréstimo externo". Any other value leaves the empty string.
		long dias = CalendarUtils.diffDay(dataDevolucaoPrevista, dataEmprestimo);
		if (dias > 0) {
			result = "Empréstimo externo";
		}
		if (dias == 0) {
			result = "Empréstimo interno";
		}
		return result;
	}

	@Override
	public String toString() {
		String result = "";
		result += "Título: " + titulo + " * ";
		result += "Empréstimo em: " + CalendarUtils.formatDate(dataEmprestimo) + " * ";
		result += "Devolução prevista: " + CalendarUtils.formatDate(dataDevolucaoPrevista) + " * ";
		result += "Dias de atraso: " + diasAtraso + " * ";
		result += "Multa: " + multa + " * ";
		result += "Contrato ID: " + contratoBibliotecaId + " ";
		return result;
	}
}
