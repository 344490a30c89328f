// Stand-in for the ERP's financeiro module (financial manager): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities;

import java.math.BigDecimal;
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

/*
 * Classe referente à conta
 */

@Entity
@Table(name = "financeiro_conta")
public class Conta {

    private long id = -1;
    private ContaCategoria contaCategoria;
    private Calendar dataAbertura;
    private String nome;
    private BigDecimal saldoAbertura;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "contaCategoria")
    @ForeignKey(name = "conta_contaCategoria")
    public ContaCategoria getContaCategoria() {
        return this.contaCategoria;
    }

    public void setContaCategoria(ContaCategoria contaCategoria) {
        this.contaCategoria = contaCategoria;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataAbertura() {
        return this.dataAbertura;
    }

    public void setDataAbertura(Calendar dataAbertura) {
        this.dataAbertura = dataAbertura;
    }

    @Column(length = 100)
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Column
    public BigDecimal getSaldoAbertura() {
        return this.saldoAbertura;
    }

    public void setSaldoAbertura(BigDecimal saldoAbertura) {
        this.saldoAbertura = saldoAbertura;
    }

    @Override
    public String toString() {
        String result = "";
        result += this.nome;
        return result;
    }
}
