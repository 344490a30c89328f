// Stand-in for the ERP's framework (reports): only what the biblioteca module uses.
package br.com.ixrenix.framework.crud.report.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à condição de entidade pai do relatório
 */

@Entity
@Table(name = "framework_parent_condiction_bean")
public class ParentCondictionBean {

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
