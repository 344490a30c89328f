/*
 * Persistent record of one lending movement of a copy, mapped to biblioteca_exemplar_movimento
 * through annotations placed on the getters, so JPA reads and writes the state through the
 * accessors. It links the copy, the library contract, the library centre and a fine entry from the
 * financial module, and it keeps the loan, expected-return and actual-return dates. A null
 * dataDevolucao is what toString uses to label the row as a loan rather than a return.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

@Entity
@Table(name = "biblioteca_exemplar_movimento")
public class ExemplarMovimento {

	/**
	 * Each constant equals the JPA property name derived from the matching getter, so renaming a
	 * getter requires changing its constant too.
	 */
	public static final String DATA_EMPRESTIMO = "dataEmprestimo";
	public static final String DATA_DEVOLUCAO = "dataDevolucao";
	public static final String DATA_DEVOLUCAO_PREVISTA = "dataDevolucaoPrevista";
	public static final String LANCAMENTO_MULTA = "lancamentoMulta";
	public static final String EXEMPLAR = "exemplar";
	public static final String CONTRATO_BIBLIOTECA = "contratoBiblioteca";
	public static final String CENTRO_BIBLIOTECARIO = "centroBibliotecario";

	/**
	 * -1 marks an instance not yet persisted; the IDENTITY strategy lets the database assign the
	 * real key on insert.
	 */
	private long id = -1;
	private Calendar dataEmprestimo;
	private Calendar dataDevolucao;
	private Calendar dataDevolucaoPrevista;
	private Lancamento lancamentoMulta;
	private Exemplar exemplar;
	private ContratoBiblioteca contratoBiblioteca;
	private CentroBibliotecario centroBibliotecario;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * TemporalType.DATE stores only the date, so any time of day held in the Calendar is dropped
	 * when saved.
	 */
	@Column
	@Temporal(TemporalType.DATE)
	public Calendar getDataEmprestimo() {
		return dataEmprestimo;
	}

	public void setDataEmprestimo(Calendar dataEmprestimo) {
		this.dataEmprestimo = dataEmprestimo;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Calendar getDataDevolucao() {
		return dataDevolucao;
	}

	public void setDataDevolucao(Calendar dataDevolucao) {
		this.dataDevolucao = dataDevolucao;
	}

	@Column
	@Temporal(TemporalType.DATE)
	public Calendar getDataDevolucaoPrevista() {
		return dataDevolucaoPrevista;
	}

	public void setDataDevolucaoPrevista(Calendar dataDevolucaoPrevista) {
		this.dataDevolucaoPrevista = dataDevolucaoPrevista;
	}

	@ManyToOne
	@JoinColumn(name = "exemplar")
	@ForeignKey(name = "exemplar")
	public Exemplar getExemplar() {
		return exemplar;
	}

	public void setExemplar(Exemplar exemplar) {
		this.exemplar = exemplar;
	}

	@ManyToOne
	@JoinColumn(name = "contratoBiblioteca")
	@ForeignKey(name = "contratoBiblioteca")
	public ContratoBiblioteca getContratoBiblioteca() {
		return contratoBiblioteca;
	}

	public void setContratoBiblioteca(ContratoBiblioteca contratoBiblioteca) {
		this.contratoBiblioteca = contratoBiblioteca;
	}

	@ManyToOne
	@JoinColumn(name = "centroBibliotecario")
	@ForeignKey(name = "centroBibliotecario")
	public CentroBibliotecario getCentroBibliotecario() {
		return centroBibliotecario;
	}

	public void setCentroBibliotecario(CentroBibliotecario centroBibliotecario) {
		this.centroBibliotecario = centroBibliotecario;
	}

	@ManyToOne
	@JoinColumn(name = "lancamentoMulta")
	@ForeignKey(name = "lancamentoMulta")
	public Lancamento getLancamentoMulta() {
		return lancamentoMulta;
	}

	public void setLancamentoMulta(Lancamento lancamentoMulta) {
		this.lancamentoMulta = lancamentoMulta;
	}

	@Override
	public String toString() {
		String result = "";
		// Requires exemplar and its obra to be set, or the title lookup throws
		// NullPointerException; a movement with no return date for a copy titled "Dom Casmurro"
		// prints "Empréstimo de Dom Casmurro".
		if (dataDevolucao == null) {
			result += "Empréstimo de " + exemplar.getObra().getTitulo();
		} else
			result += "Devolução de " + exemplar.getObra().getTitulo();

		return result;
	}
}
