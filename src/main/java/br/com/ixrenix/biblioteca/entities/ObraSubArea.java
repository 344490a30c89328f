/*
 * JPA entity for table biblioteca_obra_sub_area holding a generated id and a name of up to 100
 * characters, read and written through getters and setters.
 */
package br.com.ixrenix.biblioteca.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à subárea (assunto) da obra
 */

@Entity
@Table(name = "biblioteca_obra_sub_area")
public class ObraSubArea {

    /**
     * Stays -1 until the database assigns the key.
     */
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

    @Override
    public String toString() {
        // Prints only the name, or the text null when nome is unset.
        String result = "";
        result += this.nome;
        return result;
    }
}
