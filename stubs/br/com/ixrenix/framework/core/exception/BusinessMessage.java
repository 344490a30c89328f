// Stand-in for the ERP framework: one message, its text taken from the bundle named after its class.
package br.com.ixrenix.framework.core.exception;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BusinessMessage {

	/** Tipo de mensagem de erro; o tipo 1 é informativo */
	public static final int ERRO = 0;

	private int type;
	private Class<?> origem;
	private String key;
	private Object[] args;

	public BusinessMessage(int type, Class<?> origem, String key, Object... args) {
		this.type = type;
		this.origem = origem;
		this.key = key;
		this.args = args;
	}

	public int getType() {
		return type;
	}

	/** Texto da mensagem: o do bundle da classe, ou a própria chave quando não houver */
	public String getMessage() {
		String texto = key;
		try {
			if (origem != null)
				texto = ResourceBundle.getBundle(origem.getName()).getString(key);
		} catch (MissingResourceException e) {
			return key + (args == null || args.length == 0 ? "" : " " + java.util.Arrays.toString(args));
		}
		return args == null || args.length == 0 ? texto : MessageFormat.format(texto, args);
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
