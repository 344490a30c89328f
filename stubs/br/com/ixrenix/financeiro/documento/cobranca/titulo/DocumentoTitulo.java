// Stand-in for the ERP's financeiro module (bank slips): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao documento título
 */

@Entity
@Table(name = "financeiro_documento_titulo")
public class DocumentoTitulo {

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
