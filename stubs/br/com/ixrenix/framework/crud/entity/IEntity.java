// Stand-in for the ERP framework: an entity object reached by the names of its JavaBean properties.
package br.com.ixrenix.framework.crud.entity;

public interface IEntity {

	long getId();

	Object getObject();

	EntityProperty getProperty(String name) throws EntityException;

	Object getPropertyValue(String name) throws EntityException;

	void setPropertyValue(String name, Object value) throws EntityException;
}
