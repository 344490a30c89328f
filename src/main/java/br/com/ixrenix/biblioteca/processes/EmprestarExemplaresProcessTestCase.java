/*
 * Runs one loan session under the admin session: it validates the user, queues copy "1" for an
 * internal loan by borrower 1 at the first listed centre, lends it and prints each movement. The
 * assertTrue(true) calls check nothing; the test fails only through the size assertion or the two
 * catch blocks.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import junit.framework.Assert;

import org.junit.Test;

public class EmprestarExemplaresProcessTestCase extends ProcessBasicTest {

	@Test
	public void testEmprestarExemplares() {
		
		try {
			EmprestarExemplaresProcess process = (EmprestarExemplaresProcess) processManager.createProcessByName(EmprestarExemplaresProcess.PROCESS_NAME, getAdminSession());
			IEntityList inCentroBibliotecario = UtilsCrud.list(processManager.getServiceManager(), CentroBibliotecario.class, null);
			
			long inCodigoUsuario = 1;	
			String exemplarCodigo = "1";

			// Runs before any setter, so the contract is looked up with codigoUsuario unset and
			// the default loan type; its result only decides whether messages are printed.
			if (process.runValidarUsuario()){
				UtilsTest.showMessageList(process.getMessageList());
				Assert.assertTrue(true);
			}
			
			int inTipoEmprestimo = EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO;
			process.setExemplarCodigo(exemplarCodigo);
			process.setCodigoUsuario(inCodigoUsuario);
			process.setTipoEmprestimo(inTipoEmprestimo);
			// getFirst is taken from the unfiltered centre list, so the data must hold at least
			// one CentroBibliotecario.
			process.setCentroBibliotecarioId(inCentroBibliotecario.getFirst().getId());

			if (process.adicionarExemplar()){
				Assert.assertTrue(true);
			}
			
			if (process.runEmprestarExemplares()){
				UtilsTest.showMessageList(process.getMessageList());
				Assert.assertTrue(true);
				Assert.assertTrue(process.listMovimentoEmprestimo.size() > 0);
			}

			for (IEntity movimento : process.listMovimentoEmprestimo){
				UtilsTest.showEntityProperties(movimento);
			}
			
		} catch (ProcessException e) {
			e.printStackTrace();
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		} catch (BusinessException e) {
			e.printStackTrace();
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
		
	}
	
}
