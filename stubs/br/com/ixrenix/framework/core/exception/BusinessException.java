// Stand-in for the ERP framework: the checked exception that carries the messages of a failed rule.
package br.com.ixrenix.framework.core.exception;

public class BusinessException extends Exception {

	private MessageList errorList;

	public BusinessException(MessageList errorList) {
		super(errorList.toString());
		this.errorList = errorList;
	}

	public MessageList getErrorList() {
		return errorList;
	}
}
