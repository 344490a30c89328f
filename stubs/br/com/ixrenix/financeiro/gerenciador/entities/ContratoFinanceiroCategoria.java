// Stand-in for the ERP's financeiro module (financial manager): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à categoria do contrato financeiro
 */

@Entity
@Table(name = "financeiro_contrato_financeiro_categoria")
public class ContratoFinanceiroCategoria {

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
