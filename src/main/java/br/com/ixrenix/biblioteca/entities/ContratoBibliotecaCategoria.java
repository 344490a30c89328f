/*
 * Loan rules for one kind of library contract, stored in the ContratoCategoria hierarchy with
 * discriminator value BIBC. These rules are: loan days, late fine, internal and external copy
 * limits, suspension days, reservation limit and days, the cost item used for fines, and the work
 * categories the contract covers. ContratoBiblioteca reaches this class through its inherited
 * categoria field.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/*
 * Classe referente à categoria do contrato
 */

@Entity
@DiscriminatorValue("BIBC")
public class ContratoBibliotecaCategoria extends ContratoCategoria
{
    /**
     * Each constant's value equals the name of the property derived from the matching getter.
     */
    public static final String DIAS_EMPRESTIMO = "diasEmprestimo";
    public static final String MULTA_ATRASO = "multaAtraso";
    public static final String LIMITE_EXEMPLAR_INTERNO = "limiteExemplarInterno";
    public static final String LIMITE_EXEMPLAR_EXTERNO = "limiteExemplarExterno";
    public static final String DIAS_SUSPENSAO = "diasSuspensao";
    public static final String OBRA_CATEGORIAS = "obraCategorias";
    public static final String ITEM_CUSTO_MULTA_BIBLIOTECA = "itemCustoMultaBiblioteca";
    public static final String LIMITE_OBRA_RESERVA = "limiteObraReserva";
    public static final String DIAS_RESERVA = "diasReserva";
    /**
     * The int limits and day counts read 0 until set. multaAtraso stays null until a value is
     * given.
     */
    private int diasEmprestimo;
    private BigDecimal multaAtraso;
    private int limiteExemplarInterno;
    private int limiteExemplarExterno;
    private int diasSuspensao;
    private ItemCusto itemCustoMultaBiblioteca;
    private int limiteObraReserva;
    private int diasReserva;
    /**
     * Starts as an empty list, so a new category returns an empty collection instead of null.
     */
    private List<ObraCategoria> obraCategorias = new ArrayList(0);
    
    @Column
    public int getDiasEmprestimo()
    {
        return diasEmprestimo;
    }
    
    public void setDiasEmprestimo(int diasEmprestimo)
    {
        this.diasEmprestimo = diasEmprestimo;
    }
    
    /**
     * No precision or scale is declared, so the provider's default decimal mapping applies.
     */
    @Column
    public BigDecimal getMultaAtraso()
    {
        return multaAtraso;
    }
    
    public void setMultaAtraso(BigDecimal multaAtraso)
    {
        this.multaAtraso = multaAtraso;
    }
    
    @Column
    public int getLimiteExemplarExterno()
    {
        return limiteExemplarExterno;
    }
    
    public void setLimiteExemplarExterno(int limiteExemplarExterno)
    {
        this.limiteExemplarExterno = limiteExemplarExterno;
    }
    
    @Column
    public int getLimiteExemplarInterno()
    {
        return limiteExemplarInterno;
    }
    
    public void setLimiteExemplarInterno(int limiteExemplarInterno)
    {
        this.limiteExemplarInterno = limiteExemplarInterno;
    }
    
    @Column
    public int getDiasSuspensao()
    {
        return diasSuspensao;
    }
    
    public void setDiasSuspensao(int diasSuspensao)
    {
        this.diasSuspensao = diasSuspensao;
    }
    
    /**
     * Links are stored in join table biblioteca_contrato_categoria_obras and loaded eagerly. No
     * cascade is declared, so each ObraCategoria must already be persisted on its own.
     */
    @ManyToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinTable(name = "biblioteca_contrato_categoria_obras", joinColumns = @JoinColumn(name = "contratoBibliotecaCategoria"), inverseJoinColumns = @JoinColumn(name = "obraCategoria"))
    @ForeignKey(name = "contratoBibliotecaCategoria")
    public List<ObraCategoria> getObraCategorias()
    {
        return obraCategorias;
    }
    
    public void setObraCategorias(List<ObraCategoria> obraCategorias)
    {
        this.obraCategorias = obraCategorias;
    }
    
    /**
     * The cost item is stored as a foreign key in column itemCustoMultaBiblioteca.
     */
    @ManyToOne
    @JoinColumn(name = "itemCustoMultaBiblioteca")
    @ForeignKey(name = "itemCustoMultaBiblioteca")
    public ItemCusto getItemCustoMultaBiblioteca()
    {
        return itemCustoMultaBiblioteca;
    }
    
    public void setItemCustoMultaBiblioteca(ItemCusto itemCustoMultaBiblioteca)
    {
        this.itemCustoMultaBiblioteca = itemCustoMultaBiblioteca;
    }
    
    @Column
    public int getDiasReserva()
    {
        return diasReserva;
    }
    
    public void setDiasReserva(int diasReserva)
    {
        this.diasReserva = diasReserva;
    }
    
    @Column
    public int getLimiteObraReserva()
    {
        return limiteObraReserva;
    }
    
    public void setLimiteObraReserva(int limiteObraReserva)
    {
        this.limiteObraReserva = limiteObraReserva;
    }
    
    @Override
    public String toString()
    {
        String result = "";
        // Returns only the inherited nome, and a null nome becomes the text "null".
        result += nome;
        return result;
    }
}
