/*
 * Binds the generic DaoBasic operations to the Editora entity through getEntityClass.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/*
 * Classe DAO referente à Editora
 */

public class EditoraDAOHbSp extends DaoBasic
{
    @Override
    public Class getEntityClass()
    {
        return Editora.class;
    }
}
