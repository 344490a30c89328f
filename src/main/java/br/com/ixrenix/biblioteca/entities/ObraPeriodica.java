/*
 * Periodical subtype of Obra, stored in the shared table with discriminator P and adding a
 * publication frequency.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.basic.entities.commons.Frequencia;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

@Entity
@DiscriminatorValue("P")
public class ObraPeriodica extends Obra {

    public static final String FREQUENCIA = "frequencia";

    private Frequencia frequencia;

    /**
     * Stores the enum constant's name as text of up to 20 characters, so renaming a constant would
     * leave existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(length = 20)
    public Frequencia getFrequencia() {
        return this.frequencia;
    }

    public void setFrequencia(Frequencia frequencia) {
        this.frequencia = frequencia;
    }

    /**
     * Returns an empty string rather than the text null when titulo is unset.
     */
    @Override
    public String toString() {
        String result = "";
        if (this.getTitulo() != null) {
            result += this.getTitulo();
        }
        return result;
    }
}
