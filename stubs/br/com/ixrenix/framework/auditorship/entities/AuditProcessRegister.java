// Stand-in for the ERP's framework (auditing): only what the biblioteca module uses.
package br.com.ixrenix.framework.auditorship.entities;

import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.ForeignKey;

/*
 * Classe referente ao registro de auditoria de um processo
 */

@Entity
@Table(name = "framework_audit_process_register")
public class AuditProcessRegister {

    private long id = -1;
    private String processName;
    private ApplicationUser user;
    private String description;
    private Calendar date;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 100)
    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @ManyToOne
    @JoinColumn(name = "applicationUser")
    @ForeignKey(name = "auditProcessRegister_applicationUser")
    public ApplicationUser getUser() {
        return this.user;
    }

    public void setUser(ApplicationUser user) {
        this.user = user;
    }

    @Column(length = 255)
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /* "date" é palavra reservada: a coluna se chama dataRegistro */
    @Column(name = "dataRegistro")
    @Temporal(TemporalType.TIMESTAMP)
    public Calendar getDate() {
        return this.date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
