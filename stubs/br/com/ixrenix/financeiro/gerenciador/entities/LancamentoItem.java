// Stand-in for the ERP's financeiro module (financial manager): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/*
 * Classe referente ao item do lançamento financeiro
 */

@Entity
@Table(name = "financeiro_lancamento_item")
public class LancamentoItem {

    private long id = -1;
    private CentroCusto centroCusto;
    private ItemCusto itemCusto;
    private BigDecimal valor;

    public LancamentoItem() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "centroCusto")
    @ForeignKey(name = "lancamentoItem_centroCusto")
    public CentroCusto getCentroCusto() {
        return this.centroCusto;
    }

    public void setCentroCusto(CentroCusto centroCusto) {
        this.centroCusto = centroCusto;
    }

    @ManyToOne
    @JoinColumn(name = "itemCusto")
    @ForeignKey(name = "lancamentoItem_itemCusto")
    public ItemCusto getItemCusto() {
        return this.itemCusto;
    }

    public void setItemCusto(ItemCusto itemCusto) {
        this.itemCusto = itemCusto;
    }

    @Column
    public BigDecimal getValor() {
        return this.valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
