// Stand-in for the ERP's framework (reports): only what the biblioteca module uses.
package br.com.ixrenix.framework.crud.report.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao relatório do usuário
 */

@Entity
@Table(name = "framework_user_report_bean")
public class UserReportBean {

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
