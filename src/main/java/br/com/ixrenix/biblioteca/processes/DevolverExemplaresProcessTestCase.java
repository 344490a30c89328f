/*
 * Runs a search by copy code "1" at library centre 1 under the admin session, then returns what
 * was found. It passes only if the search yields beans and at least one of them is checked.
 * runDevolverExemplares returns true only after handling a checked bean.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;

import junit.framework.Assert;

public class DevolverExemplaresProcessTestCase extends ProcessBasicTest{
	public void testDevolverExemplares(){
		try{
			DevolverExemplaresProcess process = (DevolverExemplaresProcess) this.processManager.createProcessByName(DevolverExemplaresProcess.PROCESS_NAME, this.getAdminSession());
			String exemplarCodigo = "1";
			long codigoUsuario = 2;

			process.setExemplarCodigo(exemplarCodigo);
			// The user code is left null, so the search uses the copy-code filter.
			process.setCodigoUsuario(null);
			process.setCentroBibliotecarioId(new Long(1L));
			
			process.runVerificarDevolucao();
			Assert.assertTrue(process.getListExemplarBeanSize() > 0);
			Assert.assertTrue(process.runDevolverExemplares());
			
		}catch(ProcessException e){
			e.printStackTrace();
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}

	}

}
