/*
 * Persistent record of one physical copy of an Obra, stored in table biblioteca_exemplar. It holds
 * acquisition data, supplier, price, sequence number, write-off date, notes, acquisition type,
 * owning library center, state, an internal-use flag, last read date and a numeric code.
 * SINGLE_TABLE inheritance keeps any subclasses in the same table, and each subclass is told apart
 * by a one-character discriminator; this class uses E. As in the other entities, mappings are on
 * the getters, so state is accessed through properties.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;

/*
 * Classe referente ao Exemplar
 */

@Entity
@Table(name = "biblioteca_exemplar")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 1)
@DiscriminatorValue("E")
public class Exemplar
{
    /**
     * Each constant's value equals the property name derived from the matching getter.
     */
    public static final String DATA_AQUISICAO = "dataAquisicao";
    public static final String FORNECEDOR = "fornecedor";
    public static final String PRECO = "preco";
    public static final String ORDEM = "ordem";
    public static final String DATA_BAIXA = "dataBaixa";
    public static final String OBSERVACOES = "observacoes";
    public static final String OBRA = "obra";
    public static final String EXEMPLAR_TIPO_AQUISICAO = "exemplarTipoAquisicao";
    public static final String CENTRO_BIBLIOTECARIO = "centroBibliotecario";
    public static final String EXEMPLAR_ESTADO = "exemplarEstado";
    public static final String USO_EXCLUSIVO_INTERNO = "usoExclusivoInterno";
    public static final String DATA_ULTIMA_LEITURA = "dataUltimaLeitura";
    public static final String EXEMPLAR_CODIGO = "exemplarCodigo";
    /**
     * Stays -1 until the database assigns the identity value on insert.
     */
    private long id = -1;
    private Calendar dataAquisicao;
    private Pessoa fornecedor;
    private BigDecimal preco;
    /**
     * ordem and exemplarCodigo are wrapper types so they can be null. toString checks for null
     * before appending them.
     */
    private Integer ordem;
    private Calendar dataBaixa;
    private String observacoes;
    private Obra obra;
    private ExemplarTipoAquisicao exemplarTipoAquisicao;
    private CentroBibliotecario centroBibliotecario;
    private ExemplarEstado exemplarEstado;
    /**
     * Primitive, so it is false unless set and is never null in the column.
     */
    private boolean usoExclusivoInterno;
    private Calendar dataUltimaLeitura;
    private Long exemplarCodigo;
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId()
    {
        return id;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    /**
     * Stored as a date only, without the time of day.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataAquisicao()
    {
        return dataAquisicao;
    }
    
    public void setDataAquisicao(Calendar dataAquisicao)
    {
        this.dataAquisicao = dataAquisicao;
    }
    
    /**
     * Stored as a foreign key in column fornecedor that refers to a Pessoa.
     */
    @ManyToOne
    @JoinColumn(name = "fornecedor")
    @ForeignKey(name = "fornecedor")
    public Pessoa getFornecedor()
    {
        return fornecedor;
    }
    
    public void setFornecedor(Pessoa fornecedor)
    {
        this.fornecedor = fornecedor;
    }
    
    @Column
    public BigDecimal getPreco()
    {
        return preco;
    }
    
    public void setPreco(BigDecimal preco)
    {
        this.preco = preco;
    }
    
    @Column
    public Integer getOrdem()
    {
        return ordem;
    }
    
    public void setOrdem(Integer ordem)
    {
        this.ordem = ordem;
    }
    
    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataBaixa()
    {
        return dataBaixa;
    }
    
    public void setDataBaixa(Calendar dataBaixa)
    {
        this.dataBaixa = dataBaixa;
    }
    
    @Column(length = 255)
    public String getObservacoes()
    {
        return observacoes;
    }
    
    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }
    
    /**
     * Only REFRESH cascades, so refreshing an Exemplar reloads its Obra too, while saving an
     * Exemplar does not save changes made to the Obra.
     */
    @ManyToOne
    @Cascade(CascadeType.REFRESH)
    @JoinColumn(name = "obra")
    @ForeignKey(name = "obra")
    public Obra getObra()
    {
        return obra;
    }
    
    public void setObra(Obra obra)
    {
        this.obra = obra;
    }
    
    @ManyToOne
    @JoinColumn(name = "exemplarTipoAquisicao")
    @ForeignKey(name = "exemplarTipoAquisicao")
    public ExemplarTipoAquisicao getExemplarTipoAquisicao()
    {
        return exemplarTipoAquisicao;
    }
    
    public void setExemplarTipoAquisicao(ExemplarTipoAquisicao exemplarTipoAquisicao)
    {
        this.exemplarTipoAquisicao = exemplarTipoAquisicao;
    }
    
    @ManyToOne
    @JoinColumn(name = "centroBibliotecario")
    @ForeignKey(name = "centroBibliotecario")
    public CentroBibliotecario getCentroBibliotecario()
    {
        return centroBibliotecario;
    }
    
    public void setCentroBibliotecario(CentroBibliotecario centroBibliotecario)
    {
        this.centroBibliotecario = centroBibliotecario;
    }
    
    /**
     * The enum is stored by constant name in a column of up to 20 characters, so renaming a
     * constant leaves rows that no longer match any value.
     */
    @Enumerated(EnumType.STRING)
    @Column(length = 20)
    public ExemplarEstado getExemplarEstado()
    {
        return exemplarEstado;
    }
    
    public void setExemplarEstado(ExemplarEstado exemplarEstado)
    {
        this.exemplarEstado = exemplarEstado;
    }
    
    @Column
    public boolean isUsoExclusivoInterno()
    {
        return usoExclusivoInterno;
    }
    
    public void setUsoExclusivoInterno(boolean usoExclusivoInterno)
    {
        this.usoExclusivoInterno = usoExclusivoInterno;
    }
    
    /**
     * Stored as a date only, without the time of day.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataUltimaLeitura()
    {
        return dataUltimaLeitura;
    }
    
    public void setDataUltimaLeitura(Calendar dataUltimaLeitura)
    {
        this.dataUltimaLeitura = dataUltimaLeitura;
    }
    
    @Column
    public Long getExemplarCodigo()
    {
        return exemplarCodigo;
    }
    
    public void setExemplarCodigo(Long exemplarCodigo)
    {
        this.exemplarCodigo = exemplarCodigo;
    }
    
    @Override
    public String toString()
    {
        // Parts are appended only when present. For example, an obra whose text is T, ordem 3 and
        // code 1001 give "T - exemplar: 3 - código: 1001". Without an obra, the same copy gives "
        // - exemplar: 3 - código: 1001".
        String result = "";
        if (obra != null)
        {
            result += getObra();
        }
        if (ordem != null)
        {
            result += " - exemplar: " + ordem;
        }
        if (exemplarCodigo != null)
        {
            result += " - código: " + exemplarCodigo;
        }
        return result;
    }
}
