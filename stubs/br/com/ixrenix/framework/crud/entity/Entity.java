// Stand-in for the ERP framework: wraps an entity object and reaches its JavaBean properties by name.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.MessageList;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class Entity implements IEntity {

	private Object object;

	public Entity(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public long getId() {
		try {
			return (Long) getPropertyValue("id");
		} catch (EntityException e) {
			return -1;
		}
	}

	public EntityProperty getProperty(String name) throws EntityException {
		descritor(name);
		return new EntityProperty(this, name);
	}

	public Object getPropertyValue(String name) throws EntityException {
		try {
			return descritor(name).getReadMethod().invoke(object);
		} catch (ReflectiveOperationException e) {
			throw new EntityException(MessageList.createSingleInternalError(e));
		}
	}

	/** Grava o valor, desembrulhando entidades e listas de entidades */
	public void setPropertyValue(String name, Object value) throws EntityException {
		if (value instanceof IEntity)
			value = ((IEntity) value).getObject();
		if (value instanceof IEntityList) {
			List<Object> objetos = new ArrayList<Object>();
			for (IEntity entity : (IEntityList) value)
				objetos.add(entity.getObject());
			value = objetos;
		}
		try {
			descritor(name).getWriteMethod().invoke(object, value);
		} catch (ReflectiveOperationException | IllegalArgumentException | NullPointerException e) {
			throw new EntityException(MessageList.createSingleInternalError(e));
		}
	}

	private PropertyDescriptor descritor(String name) throws EntityException {
		try {
			for (PropertyDescriptor descritor : Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors())
				if (descritor.getName().equals(name))
					return descritor;
		} catch (IntrospectionException e) {
			throw new EntityException(MessageList.createSingleInternalError(e));
		}
		throw new EntityException(MessageList.createSingleInternalError(
				new NoSuchFieldException(object.getClass().getSimpleName() + "." + name)));
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
