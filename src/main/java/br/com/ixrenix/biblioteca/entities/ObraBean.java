/*
 * Lightweight result holding just the id and title of an obra, built either directly from a query
 * row or from a framework IEntity.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.core.service.ServiceResultBean;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;

public class ObraBean extends ServiceResultBean {

    private IEntity entity;
    /**
     * Constructor expression for a query whose alias is entity; each selected row calls the (long,
     * String) constructor below with id and titulo.
     */
    public static final String QUERY_SELECT = "new br.com.ixrenix.biblioteca.entities.ObraBean(entity.id,entity.titulo)";
    private long id;
    private String obraTitulo;

    public ObraBean(long id, String obraTitulo) {
        this.id = id;
        this.obraTitulo = obraTitulo;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObraTitulo() {
        return this.obraTitulo;
    }

    public void setObraTitulo(String obraTitulo) {
        this.obraTitulo = obraTitulo;
    }

    @Override
    public String toString() {
        String result = "";
        result += "Título: " + this.obraTitulo;
        result += " (Id " + this.id + ")";
        return result;
    }

    /**
     * Reads the titulo property as a string; the entity itself is not stored, so getEntity stays
     * null until setEntity is called.
     */
    public ObraBean(IEntity entity) throws EntityException, PropertyValueException {
        this.id = entity.getId();
        this.obraTitulo = entity.getProperty("titulo").getValue().getAsString();
    }

    public IEntity getEntity() {
        return this.entity;
    }

    public void setEntity(IEntity entity) {
        this.entity = entity;
    }
}
