/*
 * Binds the generic DaoBasic to ExemplarTipoAquisicao by returning that entity class from
 * getEntityClass.
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;

public class ExemplarTipoAquisicaoDAOHbSp extends DaoBasic {

	@SuppressWarnings("rawtypes")
	public Class getEntityClass() {
		return ExemplarTipoAquisicao.class;
	}
}
