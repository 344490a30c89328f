// Stand-in for the ERP's financeiro module (scheduling): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities.agendamento;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao item do agendamento
 */

@Entity
@Table(name = "financeiro_agendamento_item")
public class AgendamentoItem {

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
