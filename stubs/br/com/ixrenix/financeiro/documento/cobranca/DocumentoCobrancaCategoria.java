// Stand-in for the ERP's financeiro module (collection documents): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.documento.cobranca;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente à categoria do documento de cobrança
 */

@Entity
@Table(name = "financeiro_documento_cobranca_categoria")
public class DocumentoCobrancaCategoria {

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
