/*
 * Library-specific contract, stored in the parent Contrato hierarchy with discriminator value BIB.
 * It adds a user code, the owning library center and a suspension date. Its category lives in the
 * inherited categoria field and is exposed here typed as ContratoBibliotecaCategoria.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.basic.entities.Contrato;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/*
 * Classe referente ao contrato da biblioteca
 */

@Entity
@DiscriminatorValue("BIB")
public class ContratoBiblioteca extends Contrato
{
    public static final String CODIGO_USUARIO = "codigoUsuario";
    public static final String CONTRATO_BIBLIOTECA_CATEGORIA = "contratoBibliotecaCategoria";
    public static final String CENTRO_BIBLIOTECARIO = "centroBibliotecario";
    public static final String DATA_SUSPENSAO = "dataSuspensao";
    private String codigoUsuario;
    private CentroBibliotecario centroBibliotecario;
    private Calendar dataSuspensao;
    
    /**
     * The user code is limited to 10 characters.
     */
    @Column(length = 10)
    public String getCodigoUsuario()
    {
        return codigoUsuario;
    }
    
    public void setCodigoUsuario(String codigoUsuario)
    {
        this.codigoUsuario = codigoUsuario;
    }
    
    /**
     * Casts the inherited categoria, so a category of any other subtype throws ClassCastException
     * here.
     */
    @ManyToOne
    @JoinColumn(name = "contratoBibliotecaCategoria")
    @ForeignKey(name = "contratoBibliotecaCategoria")
    public ContratoBibliotecaCategoria getContratoBibliotecaCategoria()
    {
        return (ContratoBibliotecaCategoria) categoria;
    }
    
    public void setContratoBibliotecaCategoria(ContratoBibliotecaCategoria contratoBibliotecaCategoria)
    {
        this.categoria = contratoBibliotecaCategoria;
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
     * TemporalType.DATE stores only the day, so any time of day in the Calendar is dropped.
     */
    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataSuspensao()
    {
        return dataSuspensao;
    }
    
    public void setDataSuspensao(Calendar dataSuspensao)
    {
        this.dataSuspensao = dataSuspensao;
    }
    
    @Override
    public String toString()
    {
        // Each part is appended only when present. For example, person name N, code 42 and a
        // category whose text is C give "N[42] (C)". With no code, the same contract gives "N
        // (C)".
        String result = "";
        if (pessoa != null)
        {
            result += pessoa.getNome();
        }
        if (codigoUsuario != null)
        {
            result += "[" + codigoUsuario + "]";
        }
        if (categoria != null)
        {
            result += " (" + categoria + ")";
        }
        return result;
    }
}
