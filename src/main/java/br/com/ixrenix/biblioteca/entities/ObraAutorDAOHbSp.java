/*
 * Binds the inherited DaoBasic operations to the ObraAutor entity class.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObraAutorDAOHbSp extends DaoBasic {

    @Override
    public Class getEntityClass() {
        return ObraAutor.class;
    }
}
