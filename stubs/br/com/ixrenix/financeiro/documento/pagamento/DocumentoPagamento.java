// Stand-in for the ERP's financeiro module (payment documents): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.documento.pagamento;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao documento de pagamento
 */

@Entity
@Table(name = "financeiro_documento_pagamento")
public class DocumentoPagamento {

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
