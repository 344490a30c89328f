// Stand-in for the ERP framework: the named arguments of a service call.
package br.com.ixrenix.framework.core.service;

import java.util.HashMap;

public class ArgumentList extends HashMap<String, Object> {

	public Object getProperty(String name) {
		return get(name);
	}

	public void setProperty(String name, Object value) {
		put(name, value);
	}
}
