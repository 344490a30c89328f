/*
 * Binds the inherited DaoBasic operations to the ObraIndice entity class.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObraIndiceDAOHbSp extends DaoBasic {

    @Override
    public Class getEntityClass() {
        return ObraIndice.class;
    }
}
