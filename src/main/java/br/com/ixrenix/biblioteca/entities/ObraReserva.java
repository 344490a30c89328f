/*
 * JPA entity for a reservation of an obra under a library contract, stored in
 * biblioteca_obra_reserva. It links one ContratoBiblioteca and one Obra and keeps three dates:
 * when the reservation was made, when the work became available, and a latest availability date.
 * Annotations on the getters make the provider read and write through these accessors.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.core.util.CalendarUtils;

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
@Table(name = "biblioteca_obra_reserva")
public class ObraReserva {

    public static final String CONTRATO_BIBLIOTECA = "contratoBiblioteca";
    public static final String OBRA = "obra";
    public static final String DATA_RESERVA = "dataReserva";
    public static final String DATA_DISPONIVEL = "dataDisponivel";
    public static final String DATA_MAXIMA_DISPONIVEL = "dataMaximaDisponivel";

    /**
     * -1 until the database assigns the IDENTITY key on insert.
     */
    private long id = -1;
    private ContratoBiblioteca contratoBiblioteca;
    private Obra obra;
    private Calendar dataReserva;
    private Calendar dataDisponivel;
    private Calendar dataMaximaDisponivel;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Many reservations can point to one contract and one obra; neither relation cascades, so
     * saving or deleting a reservation leaves both untouched.
     */
    @ManyToOne
    @JoinColumn(name = "contratoBiblioteca")
    @ForeignKey(name = "contratoBiblioteca")
    public ContratoBiblioteca getContratoBiblioteca() {
        return this.contratoBiblioteca;
    }

    public void setContratoBiblioteca(ContratoBiblioteca contratoBiblioteca) {
        this.contratoBiblioteca = contratoBiblioteca;
    }

    @ManyToOne
    @JoinColumn(name = "obra")
    @ForeignKey(name = "obra")
    public Obra getObra() {
        return this.obra;
    }

    public void setObra(Obra obra) {
        this.obra = obra;
    }

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day in the Calendar is
     * dropped when saved; the other two dates map the same way.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataReserva() {
        return this.dataReserva;
    }

    public void setDataReserva(Calendar dataReserva) {
        this.dataReserva = dataReserva;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataDisponivel() {
        return this.dataDisponivel;
    }

    public void setDataDisponivel(Calendar dataDisponivel) {
        this.dataDisponivel = dataDisponivel;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataMaximaDisponivel() {
        return this.dataMaximaDisponivel;
    }

    public void setDataMaximaDisponivel(Calendar dataMaximaDisponivel) {
        this.dataMaximaDisponivel = dataMaximaDisponivel;
    }

    /**
     * Only non-null dates are appended, and dataMaximaDisponivel is not shown; a reservation with
     * no obra prints Obra: null.
     */
    @Override
    public String toString() {
        String result = "";
        result += "Obra: " + this.obra;
        if (this.dataReserva != null) {
            result += " reserva em: " + CalendarUtils.formatDate(this.dataReserva);
        }
        if (this.dataDisponivel != null) {
            result += " disponível em: " + CalendarUtils.formatDate(this.dataDisponivel);
        }
        return result;
    }
}
