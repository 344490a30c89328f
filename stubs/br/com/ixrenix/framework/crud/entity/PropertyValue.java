// Stand-in for the ERP framework: reads and writes the value of one property of a wrapped entity.
package br.com.ixrenix.framework.crud.entity;

import java.math.BigDecimal;
import java.util.Calendar;

public class PropertyValue {

	private IEntity entity;
	private String name;

	PropertyValue(IEntity entity, String name) {
		this.entity = entity;
		this.name = name;
	}

	private Object valor() throws PropertyValueException {
		try {
			return entity.getPropertyValue(name);
		} catch (EntityException e) {
			throw new PropertyValueException(e.getErrorList());
		}
	}

	private void gravar(Object value) throws PropertyValueException {
		try {
			entity.setPropertyValue(name, value);
		} catch (EntityException e) {
			throw new PropertyValueException(e.getErrorList());
		}
	}

	public boolean isValueNull() throws PropertyValueException {
		return valor() == null;
	}

	public IEntity getAsEntity() throws PropertyValueException {
		Object value = valor();
		return value == null ? null : new Entity(value);
	}

	public Calendar getAsCalendar() throws PropertyValueException {
		return (Calendar) valor();
	}

	public Integer getAsInteger() throws PropertyValueException {
		Number value = (Number) valor();
		return value == null ? null : value.intValue();
	}

	public boolean getAsBoolean() throws PropertyValueException {
		return Boolean.TRUE.equals(valor());
	}

	public String getAsString() throws PropertyValueException {
		Object value = valor();
		return value == null ? null : value.toString();
	}

	public BigDecimal getAsBigDecimal() throws PropertyValueException {
		return (BigDecimal) valor();
	}

	public void setAsEntity(IEntity value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsCalendar(Calendar value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsBigDecimal(BigDecimal value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsString(String value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsInteger(Integer value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsLong(Long value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsBoolean(boolean value) throws PropertyValueException {
		gravar(value);
	}

	public void setAsObject(Object value) throws PropertyValueException {
		gravar(value);
	}
}
