// Stand-in for the ERP framework: the exception of a failed service.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class ServiceException extends BusinessException {

	public ServiceException(MessageList errorList) {
		super(errorList);
	}
}
