// Stand-in for the ERP framework: prints entities and messages in the tests.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.IEntity;

public class UtilsTest {

	public static void showEntityProperties(IEntity entity) {
		System.out.println(entity.getObject().getClass().getSimpleName() + "[" + entity.getId() + "] " + entity);
	}

	public static void showMessageList(MessageList messageList) {
		for (BusinessMessage message : messageList)
			System.out.println(message.getMessage());
	}
}
