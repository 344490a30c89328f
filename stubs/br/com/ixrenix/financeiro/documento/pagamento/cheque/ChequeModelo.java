// Stand-in for the ERP's financeiro module (cheques): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.documento.pagamento.cheque;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao modelo de cheque
 */

@Entity
@Table(name = "financeiro_cheque_modelo")
public class ChequeModelo {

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
