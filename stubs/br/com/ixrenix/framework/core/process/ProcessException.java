// Stand-in for the ERP framework: the exception of a failed process.
package br.com.ixrenix.framework.core.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;

public class ProcessException extends BusinessException {

	public ProcessException(MessageList errorList) {
		super(errorList);
	}
}
