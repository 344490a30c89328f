// Stand-in for the ERP's basic module (addresses): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.endereco;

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
 * Classe referente ao endereço
 */

@Entity
@Table(name = "basic_endereco")
public class Endereco {

    private long id = -1;
    private Integer numero;
    private Logradouro logradouro;
    private String cep;
    private Municipio municipio;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column
    public Integer getNumero() {
        return this.numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    @ManyToOne
    @JoinColumn(name = "logradouro")
    @ForeignKey(name = "endereco_logradouro")
    public Logradouro getLogradouro() {
        return this.logradouro;
    }

    public void setLogradouro(Logradouro logradouro) {
        this.logradouro = logradouro;
    }

    @Column(length = 8)
    public String getCep() {
        return this.cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    @ManyToOne
    @JoinColumn(name = "municipio")
    @ForeignKey(name = "endereco_municipio")
    public Municipio getMunicipio() {
        return this.municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }
}
