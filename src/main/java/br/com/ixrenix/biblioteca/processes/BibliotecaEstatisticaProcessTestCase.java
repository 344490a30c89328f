/*
 * Checks that the process manager can create BibliotecaEstatisticaProcess by name under an
 * administrator session, then prints the month options; the test fails only when creation throws
 * ProcessException.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;

import junit.framework.Assert;

import org.junit.Test;

public class BibliotecaEstatisticaProcessTestCase extends ProcessBasicTest {

	@Test
	public void testExecute() {
		try {
			BibliotecaEstatisticaProcess process = (BibliotecaEstatisticaProcess) processManager.createProcessByName(
					BibliotecaEstatisticaProcess.PROCESS_NAME, getAdminSession());

			System.out.println(BibliotecaEstatisticaProcess.getMeses());
		} catch (ProcessException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

}
