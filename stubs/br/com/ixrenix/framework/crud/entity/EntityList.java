// Stand-in for the ERP framework: the list of wrapped entities that queries return.
package br.com.ixrenix.framework.crud.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityList extends ArrayList<IEntity> implements IEntityList {

	public EntityList(List<?> objects) {
		for (Object object : objects)
			add(new Entity(object));
	}

	public IEntity getFirst() {
		return isEmpty() ? null : get(0);
	}

	public int getSize() {
		return size();
	}
}
