// Stand-in for the ERP framework: one property of a wrapped entity.
package br.com.ixrenix.framework.crud.entity;

public class EntityProperty {

	private PropertyValue value;

	EntityProperty(IEntity entity, String name) {
		value = new PropertyValue(entity, name);
	}

	public PropertyValue getValue() {
		return value;
	}
}
