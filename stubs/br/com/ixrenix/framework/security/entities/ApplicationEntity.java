// Stand-in for the ERP's framework (security): only what the biblioteca module uses.
package br.com.ixrenix.framework.security.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à entidade da aplicação
 */

@Entity
@Table(name = "framework_application_entity")
public class ApplicationEntity {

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
