// Stand-in for the ERP's financeiro module (financial manager): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities;

import br.com.ixrenix.basic.entities.Contrato;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/*
 * Classe referente ao lançamento financeiro
 */

@Entity
@Table(name = "financeiro_lancamento")
public class Lancamento {

    private long id = -1;
    private String descricao;
    private Contrato contrato;
    private Calendar data;
    private Calendar dataVencimento;
    private Conta contaPrevista;
    private Transacao transacao;
    private BigDecimal valor;
    private List<LancamentoItem> lancamentoItens = new ArrayList<LancamentoItem>(0);

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 80)
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @ManyToOne
    @JoinColumn(name = "contrato")
    @ForeignKey(name = "lancamento_contrato")
    public Contrato getContrato() {
        return this.contrato;
    }

    public void setContrato(Contrato contrato) {
        this.contrato = contrato;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getData() {
        return this.data;
    }

    public void setData(Calendar data) {
        this.data = data;
    }

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataVencimento() {
        return this.dataVencimento;
    }

    public void setDataVencimento(Calendar dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    @ManyToOne
    @JoinColumn(name = "contaPrevista")
    @ForeignKey(name = "lancamento_contaPrevista")
    public Conta getContaPrevista() {
        return this.contaPrevista;
    }

    public void setContaPrevista(Conta contaPrevista) {
        this.contaPrevista = contaPrevista;
    }

    @Enumerated(EnumType.STRING)
    @Column(length = 10)
    public Transacao getTransacao() {
        return this.transacao;
    }

    public void setTransacao(Transacao transacao) {
        this.transacao = transacao;
    }

    @Column
    public BigDecimal getValor() {
        return this.valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @OneToMany
    @Cascade(CascadeType.ALL)
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name = "lancamentoItem_lancamento")
    @JoinColumn(name = "lancamento")
    public List<LancamentoItem> getLancamentoItens() {
        return this.lancamentoItens;
    }

    public void setLancamentoItens(List<LancamentoItem> lancamentoItens) {
        this.lancamentoItens = lancamentoItens;
    }

    @Override
    public String toString() {
        String result = "";
        result += this.descricao;
        return result;
    }
}
