// Stand-in for the ERP's framework (auditing): only what the biblioteca module uses.
package br.com.ixrenix.framework.auditorship.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao registro de auditoria
 */

@Entity
@Table(name = "framework_audit_register")
public class AuditRegister {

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
