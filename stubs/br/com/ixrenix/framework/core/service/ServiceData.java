// Stand-in for the ERP framework: a service call, with its arguments, outputs, messages and session.
package br.com.ixrenix.framework.core.service;

import br.com.ixrenix.framework.core.exception.MessageList;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

public class ServiceData {

	private String serviceName;
	private ArgumentList argumentList = new ArgumentList();
	private List<Object> outputData = new ArrayList<Object>();
	private MessageList messageList = new MessageList();
	private Session currentSession;

	/** O pai, quando houver, já corre na mesma sessão e transação: o ServiceManager as partilha por thread */
	public ServiceData(String serviceName, ServiceData parent) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public ArgumentList getArgumentList() {
		return argumentList;
	}

	public List<Object> getOutputData() {
		return outputData;
	}

	public Object getOutputData(int index) {
		return index < outputData.size() ? outputData.get(index) : null;
	}

	public Object getFirstOutput() {
		return getOutputData(0);
	}

	public MessageList getMessageList() {
		return messageList;
	}

	public Session getCurrentSession() {
		return currentSession;
	}

	void setCurrentSession(Session currentSession) {
		this.currentSession = currentSession;
	}
}
