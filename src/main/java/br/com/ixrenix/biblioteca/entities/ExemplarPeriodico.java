/*
 * Periodical subtype of Exemplar, told apart from other copies by the discriminator value P, that
 * adds a link to the issue details it belongs to; toString shows the work title, followed by the
 * publication period when details exist.
 */
package br.com.ixrenix.biblioteca.entities;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.ForeignKey;

@Entity
@DiscriminatorValue("P")
public class ExemplarPeriodico extends Exemplar {

	public static final String EXEMPLAR_PERIODICO_DETALHE = "exemplarPeriodicoDetalhe";

	private ExemplarPeriodicoDetalhe exemplarPeriodicoDetalhe;

	/**
	 * The REFRESH cascade means that refreshing this copy from the database also reloads its
	 * linked detail.
	 */
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "exemplarPeriodicoDetalhe")
	@ForeignKey(name = "exemplarPeriodicoDetalhe")
	public ExemplarPeriodicoDetalhe getExemplarPeriodicoDetalhe() {
		return exemplarPeriodicoDetalhe;
	}

	public void setExemplarPeriodicoDetalhe(ExemplarPeriodicoDetalhe exemplarPeriodicoDetalhe) {
		this.exemplarPeriodicoDetalhe = exemplarPeriodicoDetalhe;
	}

	@Override
	public String toString() {
		String result = "";
		result += getObra().getTitulo();
		if (exemplarPeriodicoDetalhe != null) {
			result += " " + exemplarPeriodicoDetalhe.getPeriodoPublicacao();
		}
		return result;
	}

}
