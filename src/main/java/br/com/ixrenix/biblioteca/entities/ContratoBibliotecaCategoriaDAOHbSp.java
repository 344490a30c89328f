package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/*
 * Classe DAO referente à categoria do contrato
 */

public class ContratoBibliotecaCategoriaDAOHbSp extends DaoBasic
{
    /**
     * Tells DaoBasic which entity class this DAO handles.
     */
    @Override
    public Class getEntityClass()
    {
        return ContratoBibliotecaCategoria.class;
    }
}
