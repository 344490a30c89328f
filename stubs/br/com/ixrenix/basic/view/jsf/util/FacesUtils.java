// Stand-in for the ERP's basic web layer: puts the messages of processes on the page.
package br.com.ixrenix.basic.view.jsf.util;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class FacesUtils {

	public static void addInfoMsg(String text) {
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, text, null));
	}

	public static void addErrorMsg(String text) {
		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
	}

	public static void addInfoMsgs(MessageList messageList) {
		for (BusinessMessage message : messageList)
			addInfoMsg(message.getMessage());
	}

	public static void addErrorMsgs(MessageList messageList) {
		for (BusinessMessage message : messageList)
			addErrorMsg(message.getMessage());
	}
}
