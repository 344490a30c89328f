// Stand-in for the ERP framework: a DAO names the entity class that it registers with the EntityManager.
package br.com.ixrenix.framework.crud.entity.dao;

public abstract class DaoBasic {

	public abstract Class getEntityClass();
}
