// Stand-in for the ERP's basic module (addresses): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.endereco;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à categoria do endereço
 */

@Entity
@Table(name = "basic_endereco_categoria")
public class EnderecoCategoria {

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
