/*
 * Binds the inherited DaoBasic operations to the ObraSubArea entity class.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ObraSubAreaDAOHbSp extends DaoBasic {

    @Override
    public Class getEntityClass() {
        return ObraSubArea.class;
    }
}
