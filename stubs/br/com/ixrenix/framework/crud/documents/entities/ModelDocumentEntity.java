// Stand-in for the ERP's framework (document templates): only what the biblioteca module uses.
package br.com.ixrenix.framework.crud.documents.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/*
 * Classe referente ao modelo de documento de uma entidade
 */

@Entity
@Table(name = "framework_model_document_entity")
public class ModelDocumentEntity {

    private long id = -1;
    private String name;
    private String source;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 100)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /* O texto do modelo passa de 255 caracteres */
    @Column(length = 4000)
    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        String result = "";
        result += this.name;
        return result;
    }
}
