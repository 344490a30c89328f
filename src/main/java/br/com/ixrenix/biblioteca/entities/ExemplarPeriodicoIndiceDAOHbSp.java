/*
 * Binds the generic DaoBasic to ExemplarPeriodicoIndice by returning that entity class from
 * getEntityClass.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ExemplarPeriodicoIndiceDAOHbSp extends DaoBasic {

	@SuppressWarnings("rawtypes")
	public Class getEntityClass() {
		return ExemplarPeriodicoIndice.class;
	}
}
