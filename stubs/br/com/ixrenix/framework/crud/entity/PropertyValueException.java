// Stand-in for the ERP framework: the exception of a failed access to an entity.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class PropertyValueException extends BusinessException {

	public PropertyValueException(MessageList errorList) {
		super(errorList);
	}
}
