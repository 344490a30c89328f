// Stand-in for the ERP framework: a row that a service returns and a screen can mark.
package br.com.ixrenix.framework.core.service;

public class ServiceResultBean {

	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
