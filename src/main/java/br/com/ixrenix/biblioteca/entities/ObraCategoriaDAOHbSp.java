/*
 * Binds the inherited DaoBasic operations to the ObraCategoria entity class.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObraCategoriaDAOHbSp extends DaoBasic {

    @Override
    public Class getEntityClass() {
        return ObraCategoria.class;
    }
}
