/*
 * JPA entity for table biblioteca_obra_categoria holding a name and a loan length in days, with
 * equality and hashing keyed by the generated id so instances work in hash sets and maps.
 */
package br.com.ixrenix.biblioteca.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à categoria da obra
 */

@Entity
@Table(name = "biblioteca_obra_categoria")
public class ObraCategoria {

    /**
     * Stays -1 until insert, so any two unsaved instances share this id and compare equal.
     */
    private long id = -1;
    private String nome;
    private int diasEmprestimo;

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

    @Column
    public int getDiasEmprestimo() {
        return this.diasEmprestimo;
    }

    public void setDiasEmprestimo(int diasEmprestimo) {
        this.diasEmprestimo = diasEmprestimo;
    }

    /* Compara pelo id, lido pelo getter, pois o objeto pode ser um proxy do Hibernate */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObraCategoria)) {
            return false;
        }
        return this.getId() == ((ObraCategoria) obj).getId();
    }

    @Override
    public int hashCode() {
        long id = this.getId();
        // Folds the high 32 bits into the low ones, the same mix as Long.hashCode; id 5 gives 5,
        // and id -1 gives 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // A null nome prints as the text null.
        String result = "";
        result += this.nome;
        return result;
    }
}
