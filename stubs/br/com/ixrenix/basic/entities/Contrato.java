// Stand-in for the ERP's basic module (contracts): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/*
 * Classe referente ao contrato
 */

@Entity
@Table(name = "basic_contrato")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 5)
@DiscriminatorValue("C")
public class Contrato {

    protected long id = -1;
    /* Sem getter aqui: cada subclasse mapeia a categoria com o seu próprio getter */
    protected ContratoCategoria categoria;
    protected Pessoa pessoa;
    private Calendar dataInicio;
    private Calendar dataVencimento;
    private boolean inativo = false;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "pessoa")
    @ForeignKey(name = "contrato_pessoa")
    public Pessoa getPessoa() {
        return this.pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataInicio() {
        return this.dataInicio;
    }

    public void setDataInicio(Calendar dataInicio) {
        this.dataInicio = dataInicio;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataVencimento() {
        return this.dataVencimento;
    }

    public void setDataVencimento(Calendar dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    @Column
    public boolean isInativo() {
        return this.inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }
}
