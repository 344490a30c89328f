/*
 * JPA entity for table biblioteca_obra_area that holds only an id, read and written through its
 * getter and setter.
 */
package br.com.ixrenix.biblioteca.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à área da obra
 */

@Entity
@Table(name = "biblioteca_obra_area")
public class ObraArea {

    /**
     * -1 marks an unsaved row until the IDENTITY column supplies the key.
     */
    private long id = -1;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
