package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

/*
 * Classe DAO referente ao contrato bibliotecário
 */

public class ContratoBibliotecaDAOHbSp extends DaoBasic
{
    /**
     * Tells DaoBasic which entity class this DAO handles.
     */
    @Override
    public Class getEntityClass()
    {
        return ContratoBiblioteca.class;
    }
}
