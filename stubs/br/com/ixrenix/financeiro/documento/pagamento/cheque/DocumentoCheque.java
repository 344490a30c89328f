// Stand-in for the ERP's financeiro module (cheques): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.documento.pagamento.cheque;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao documento cheque
 */

@Entity
@Table(name = "financeiro_documento_cheque")
public class DocumentoCheque {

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
