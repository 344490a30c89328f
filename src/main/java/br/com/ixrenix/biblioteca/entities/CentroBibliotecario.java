/*
 * Persistent record of a library center, mapped to table biblioteca_centro_bibliotecario, holding
 * its name, linked application users, cost center, account, fine description, two document
 * templates and flags for Saturday, Sunday and renewal. Mapping annotations sit on the getters, so
 * Hibernate reads and writes state through the getter and setter pairs rather than the fields.
 * ContratoBiblioteca and Exemplar point to it through many-to-one columns named
 * centroBibliotecario.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.framework.crud.documents.entities.ModelDocumentEntity;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/*
 * Classe referente ao centro Bibliotecario
 */

@Entity
@Table(name = "biblioteca_centro_bibliotecario")
public class CentroBibliotecario
{
    /**
     * Each constant's value equals the name of a property derived from a getter below, so renaming
     * a getter leaves the matching constant naming a property that no longer exists.
     */
    public static final String NOME = "nome";
    public static final String APPICATION_USERS = "applicationUsers";
    public static final String CENTRO_CUSTO_BIBLIOTECA = "centroCustoBiblioteca";
    public static final String CONTA = "conta";
    public static final String DESCRICAO_MULTA = "descricaoMulta";
    public static final String PROTOCOLO_EMPRESTIMO = "protocoloEmprestimo";
    public static final String PROTOCOLO_DEVOLUCAO = "protocoloDevolucao";
    public static final String FUNCIONA_SABADO = "funcionaSabado";
    public static final String FUNCIONA_DOMINGO = "funcionaDomingo";
    public static final String PERMITE_RENOVACAO = "permiteRenovacao";
    /**
     * Stays -1 until the database assigns the identity value on insert.
     */
    private long id = -1;
    private String nome;
    /**
     * Starts as an empty list, so a new instance returns an empty collection rather than null
     * until setApplicationUsers is called.
     */
    private List<ApplicationUser> applicationUsers = new ArrayList(0);
    private CentroCusto centroCustoBiblioteca;
    private Conta conta;
    private String descricaoMulta;
    private ModelDocumentEntity protocoloEmprestimo;
    private ModelDocumentEntity protocoloDevolucao;
    private boolean funcionaSabado = false;
    private boolean funcionaDomingo = false;
    private boolean permiteRenovacao = false;
    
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
    
    @Column(length = 100)
    public String getNome()
    {
        return nome;
    }
    
    public void setNome(String nome)
    {
        this.nome = nome;
    }
    
    /**
     * Links are stored in join table biblioteca_centro_user. Save/update cascades to the users, so
     * saving a center also saves or updates the users in this list. The collection is loaded
     * eagerly along with the center.
     */
    @ManyToMany
    @Cascade(CascadeType.SAVE_UPDATE)
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinTable(name = "biblioteca_centro_user", joinColumns = @JoinColumn(name = "centroBibliotecario"), inverseJoinColumns = @JoinColumn(name = "applicationUser"))
    @ForeignKey(name = "centroBibliotecario")
    public List<ApplicationUser> getApplicationUsers()
    {
        return applicationUsers;
    }
    
    public void setApplicationUsers(List<ApplicationUser> applicationUsers)
    {
        this.applicationUsers = applicationUsers;
    }
    
    /**
     * Stored as a foreign key in column centroCustoBiblioteca.
     */
    @ManyToOne
    @JoinColumn(name = "centroCustoBiblioteca")
    @ForeignKey(name = "centroCustoBiblioteca")
    public CentroCusto getCentroCustoBiblioteca()
    {
        return centroCustoBiblioteca;
    }
    
    public void setCentroCustoBiblioteca(CentroCusto centroCustoBiblioteca)
    {
        this.centroCustoBiblioteca = centroCustoBiblioteca;
    }
    
    @ManyToOne
    @JoinColumn(name = "conta")
    @ForeignKey(name = "conta")
    public Conta getConta()
    {
        return conta;
    }
    
    public void setConta(Conta conta)
    {
        this.conta = conta;
    }
    
    /**
     * Limited to 80 characters by the column length.
     */
    @Column(length = 80)
    public String getDescricaoMulta()
    {
        return descricaoMulta;
    }
    
    public void setDescricaoMulta(String descricaoMulta)
    {
        this.descricaoMulta = descricaoMulta;
    }
    
    /**
     * Both templates reference the same entity type and are told apart only by their join columns,
     * protocoloDevolucao and protocoloEmprestimo.
     */
    @ManyToOne
    @JoinColumn(name = "protocoloDevolucao")
    @ForeignKey(name = "protocoloDevolucao")
    public ModelDocumentEntity getProtocoloDevolucao()
    {
        return protocoloDevolucao;
    }
    
    public void setProtocoloDevolucao(ModelDocumentEntity protocoloDevolucao)
    {
        this.protocoloDevolucao = protocoloDevolucao;
    }
    
    @ManyToOne
    @JoinColumn(name = "protocoloEmprestimo")
    @ForeignKey(name = "protocoloEmprestimo")
    public ModelDocumentEntity getProtocoloEmprestimo()
    {
        return protocoloEmprestimo;
    }
    
    public void setProtocoloEmprestimo(ModelDocumentEntity protocoloEmprestimo)
    {
        this.protocoloEmprestimo = protocoloEmprestimo;
    }
    
    /**
     * Primitive column that defaults to false when the setter is never called.
     */
    @Column
    public boolean isFuncionaSabado()
    {
        return funcionaSabado;
    }
    
    public void setFuncionaSabado(boolean funcionaSabado)
    {
        this.funcionaSabado = funcionaSabado;
    }
    
    @Column
    public boolean isFuncionaDomingo()
    {
        return funcionaDomingo;
    }
    
    public void setFuncionaDomingo(boolean funcionaDomingo)
    {
        this.funcionaDomingo = funcionaDomingo;
    }
    
    @Column
    public boolean isPermiteRenovacao()
    {
        return permiteRenovacao;
    }
    
    public void setPermiteRenovacao(boolean permiteRenovacao)
    {
        this.permiteRenovacao = permiteRenovacao;
    }
    
    @Override
    public String toString()
    {
        // Concatenating a null nome gives the text "null", not an empty string.
        String result = "";
        result += nome;
        return result;
    }
}
