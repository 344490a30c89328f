// Stand-in for the ERP framework: a list of wrapped entities.
package br.com.ixrenix.framework.crud.entity;

import java.util.List;

public interface IEntityList extends List<IEntity> {

	IEntity getFirst();

	int getSize();
}
