// Stand-in for the ERP's framework (security): only what the biblioteca module uses.
package br.com.ixrenix.framework.security.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao usuário da aplicação
 */

@Entity
@Table(name = "framework_application_user")
public class ApplicationUser {

    private long id = -1;
    private String login;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 30)
    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public String toString() {
        String result = "";
        result += this.login;
        return result;
    }
}
