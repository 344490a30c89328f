/*
 * Binds the inherited DaoBasic operations to the abstract Obra entity class.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObraDAOHbSp extends DaoBasic {

    @Override
    public Class getEntityClass() {
        return Obra.class;
    }
}
