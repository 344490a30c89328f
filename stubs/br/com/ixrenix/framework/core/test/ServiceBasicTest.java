// Stand-in for the ERP framework: base of the service tests, on the program as applicationContext.xml joins it.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.process.ProcessManager;
import br.com.ixrenix.framework.core.service.ServiceManager;

import org.junit.After;
import org.junit.Before;

public class ServiceBasicTest {

	protected ServiceManager serviceManager;

	@Before
	public void setUp() throws Exception {
		serviceManager = ProcessManager.getInstance().getServiceManager();
	}

	@After
	public void tearDown() throws Exception {
	}
}
