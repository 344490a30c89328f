// Stand-in for the ERP's sign-in: there is no login; the program runs as the user admin, created at start if missing.
package br.com.ixrenix.framework.security;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

public class UserSession {

	private ApplicationUser user;

	public UserSession(ServiceManager serviceManager) throws BusinessException {
		IEntity admin = UtilsCrud.list(serviceManager, ApplicationUser.class, "entity.login = 'admin'", null).getFirst();
		if (admin == null) {
			admin = UtilsCrud.create(serviceManager, ApplicationUser.class, null);
			admin.setPropertyValue("login", "admin");
			UtilsCrud.update(serviceManager, admin, null);
		}
		user = (ApplicationUser) admin.getObject();
	}

	public ApplicationUser getUser() {
		return user;
	}
}
