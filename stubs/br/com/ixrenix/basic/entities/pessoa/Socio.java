// Stand-in for the ERP's basic module (people): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.pessoa;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao sócio
 */

@Entity
@Table(name = "basic_socio")
public class Socio {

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
