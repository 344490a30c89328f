// Stand-in for the ERP's basic web layer: base of the session beans of the screens.
package br.com.ixrenix.basic.view.jsf.bean;

import java.util.Map;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BeanSessionBasic {

	protected Log log = LogFactory.getLog(getClass());

	public ApplicationBean getApplicationBean() {
		return new ApplicationBean();
	}

	public UserSessionBean getUserSessionBean() {
		return new UserSessionBean();
	}

	public Map<String, String> getRequestParams() {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
	}

	public abstract void doReload() throws Exception;

	public abstract void doReset() throws Exception;
}
