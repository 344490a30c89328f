package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/*
 * Classe DAO referente ao centro Bibliotecario
 */

public class CentroBibliotecarioDAOHbSp extends DaoBasic
{
    /**
     * Tells DaoBasic which entity class this DAO handles.
     */
    @Override
    public Class getEntityClass()
    {
        return CentroBibliotecario.class;
    }
}
