/*
 * Persistent details of one periodical issue, stored in biblioteca_exemplar_periodico_detalhe:
 * publication period, edition, supplement, page count and the periodical work it belongs to. Its
 * table-of-contents entries are ExemplarPeriodicoIndice rows that point back through their
 * exemplarPeriodicoDetalhe column. Those rows are loaded together with the detail and deleted with
 * it. toString builds a short label from the period and edition.
 */
package br.com.ixrenix.biblioteca.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "biblioteca_exemplar_periodico_detalhe")
public class ExemplarPeriodicoDetalhe {

	public static final String PERIODO_PUBLICACAO = "periodoPublicacao";
	public static final String EXEMPLAR_PERIODICO_INDICES = "exemplarPeriodicoIndices";
	public static final String OBRA_PERIODICA = "obraPeriodica";
	public static final String SUPLEMENTO = "suplemento";
	public static final String EDICAO = "edicao";
	public static final String QUANTIDADE_PAGINAS = "quantidadePaginas";

	/**
	 * -1 stands for an unsaved detail until the database assigns an IDENTITY key.
	 */
	private long id = -1;
	private String periodoPublicacao;
	/**
	 * Starts as an empty list so a new detail can take entries without a null check; the setter
	 * replaces the list instance rather than adding into it.
	 */
	private List<ExemplarPeriodicoIndice> exemplarPeriodicoIndices = new ArrayList<ExemplarPeriodicoIndice>(0);
	private ObraPeriodica obraPeriodica;
	private String suplemento;
	private String edicao;
	private int quantidadePaginas;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The foreign key lives in the index table, not here. LazyCollection FALSE loads all entries
	 * eagerly with the detail, and the Hibernate REMOVE cascade deletes them when the detail is
	 * deleted.
	 */
	@OneToMany
	@Cascade({ CascadeType.REMOVE })
	@LazyCollection(LazyCollectionOption.FALSE)
	@ForeignKey(name = "exemplarPeriodicoDetalhe")
	@JoinColumn(name = "exemplarPeriodicoDetalhe")
	public List<ExemplarPeriodicoIndice> getExemplarPeriodicoIndices() {
		return exemplarPeriodicoIndices;
	}

	public void setExemplarPeriodicoIndices(List<ExemplarPeriodicoIndice> exemplarPeriodicoIndices) {
		this.exemplarPeriodicoIndices = exemplarPeriodicoIndices;
	}

	@Column(length = 100)
	public String getPeriodoPublicacao() {
		return periodoPublicacao;
	}

	public void setPeriodoPublicacao(String periodoPublicacao) {
		this.periodoPublicacao = periodoPublicacao;
	}

	@ManyToOne
	@JoinColumn(name = "obraPeriodica")
	@ForeignKey(name = "obraPeriodica")
	public ObraPeriodica getObraPeriodica() {
		return obraPeriodica;
	}

	public void setObraPeriodica(ObraPeriodica obraPeriodica) {
		this.obraPeriodica = obraPeriodica;
	}

	@Column(length = 70)
	public String getSuplemento() {
		return suplemento;
	}

	public void setSuplemento(String suplemento) {
		this.suplemento = suplemento;
	}

	@Column(length = 10)
	public String getEdicao() {
		return edicao;
	}

	public void setEdicao(String edicao) {
		this.edicao = edicao;
	}

	@Column
	public int getQuantidadePaginas() {
		return quantidadePaginas;
	}

	public void setQuantidadePaginas(int quantidadePaginas) {
		this.quantidadePaginas = quantidadePaginas;
	}

	@Override
	public String toString() {
		String result = "";
		// Both parts are optional: period "Jan" with edition "12" gives "Jan - 12", edition "12"
		// alone gives " - 12" with a leading separator, and neither gives an empty string.
		if (periodoPublicacao != null) {
			result += periodoPublicacao;
		}
		if (edicao != null) {
			result += " - " + edicao;
		}
		return result;
	}
}
