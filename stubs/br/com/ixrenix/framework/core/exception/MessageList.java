// Stand-in for the ERP framework: the list of messages that services and processes hand back.
package br.com.ixrenix.framework.core.exception;

import java.util.ArrayList;

public class MessageList extends ArrayList<BusinessMessage> {

	public static MessageList create(Class<?> origem, String key, Object... args) {
		MessageList result = new MessageList();
		result.add(new BusinessMessage(BusinessMessage.ERRO, origem, key, args));
		return result;
	}

	public static MessageList createSingleInternalError(Throwable e) {
		MessageList result = new MessageList();
		result.add(new BusinessMessage(BusinessMessage.ERRO, null, "Erro interno: " + e));
		return result;
	}

	public void add(MessageList messageList) {
		addAll(messageList);
	}

	public void add(int type, Class<?> origem, String key, Object... args) {
		add(new BusinessMessage(type, origem, key, args));
	}

	/** Verdadeiro quando a lista não contém mensagens de erro */
	public boolean isTransactionSuccess() {
		for (BusinessMessage message : this)
			if (message.getType() == BusinessMessage.ERRO)
				return false;
		return true;
	}
}
