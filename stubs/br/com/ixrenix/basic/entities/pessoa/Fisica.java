// Stand-in for the ERP's basic module (people): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.pessoa;

import br.com.ixrenix.basic.entities.endereco.Endereco;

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
 * Classe referente à pessoa física
 */

@Entity
@DiscriminatorValue("F")
public class Fisica extends Pessoa {

    private Calendar dataCadastro;
    private String documento;
    private Endereco enderecoCorrespondencia;
    private String sexo;

    @Column
    @Temporal(TemporalType.DATE)
    public Calendar getDataCadastro() {
        return this.dataCadastro;
    }

    public void setDataCadastro(Calendar dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(length = 14)
    public String getDocumento() {
        return this.documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    @ManyToOne
    @JoinColumn(name = "enderecoCorrespondencia")
    @ForeignKey(name = "fisica_enderecoCorrespondencia")
    public Endereco getEnderecoCorrespondencia() {
        return this.enderecoCorrespondencia;
    }

    public void setEnderecoCorrespondencia(Endereco enderecoCorrespondencia) {
        this.enderecoCorrespondencia = enderecoCorrespondencia;
    }

    @Column(length = 1)
    public String getSexo() {
        return this.sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }
}
