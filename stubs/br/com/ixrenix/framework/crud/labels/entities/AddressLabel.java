// Stand-in for the ERP's framework (labels): only what the biblioteca module uses.
package br.com.ixrenix.framework.crud.labels.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à etiqueta de endereço
 */

@Entity
@Table(name = "framework_address_label")
public class AddressLabel {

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
