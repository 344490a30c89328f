// Stand-in for the ERP framework's audit: records each audited process run as an AuditProcessRegister.
package br.com.ixrenix.framework.auditorship.services;

import br.com.ixrenix.framework.auditorship.entities.AuditProcessRegister;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

public class UtilsAuditorship {

	public static void auditProcess(ProcessBasic process, String description, ServiceData serviceData) throws BusinessException {
		IEntity register = UtilsCrud.create(process.getProcessManager().getServiceManager(), AuditProcessRegister.class, serviceData);
		register.setPropertyValue("processName", process.getProcessName());
		register.setPropertyValue("user", process.getUserSession() == null ? null : process.getUserSession().getUser());
		register.setPropertyValue("description", description);
		register.setPropertyValue("date", Calendar.getInstance());
		UtilsCrud.update(process.getProcessManager().getServiceManager(), register, serviceData);
	}
}
