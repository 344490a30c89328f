/*
 * Binds the generic DaoBasic operations to the Exemplar entity through getEntityClass.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/*
 * Classe DAO referente ao Exemplar
 */

public class ExemplarDAOHbSp extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Exemplar.class;
    }
}
