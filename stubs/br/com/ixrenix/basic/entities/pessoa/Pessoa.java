// Stand-in for the ERP's basic module (people): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.pessoa;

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
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/*
 * Classe referente à pessoa
 */

@Entity
@Table(name = "basic_pessoa")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 1)
@DiscriminatorValue("P")
public class Pessoa {

    private long id = -1;
    private String nome;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 100)
    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /*
     * A pessoa vista como pessoa física: mapeada pela chave primária para que as
     * consultas alcancem as propriedades de Fisica (ex.: pessoa.asFisica.nome)
     */
    @OneToOne
    @PrimaryKeyJoinColumn
    public Fisica getAsFisica() {
        return this instanceof Fisica ? (Fisica) this : null;
    }

    /* Nada a gravar: a pessoa física é a própria pessoa */
    public void setAsFisica(Fisica fisica) {
    }

    @Override
    public String toString() {
        String result = "";
        result += this.nome;
        return result;
    }
}
