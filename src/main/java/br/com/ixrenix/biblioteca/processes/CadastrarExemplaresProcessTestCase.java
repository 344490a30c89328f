/*
 * Drives CadastrarExemplaresProcess end to end under the admin session, registering one copy of
 * the work with id 1. It uses supplier 1, library centre 1, today's date and a price of "14,00".
 * It relies on the database already holding those records. The test passes only when
 * runCadastrarExemplares returns true.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;

import javax.faces.model.SelectItem;

import junit.framework.Assert;

import org.junit.Test;

public class CadastrarExemplaresProcessTestCase extends ProcessBasicTest{
	@Test
	public void testCadastrarExemplares(){
		try {
			CadastrarExemplaresProcess process = (CadastrarExemplaresProcess) this.processManager.createProcessByName(CadastrarExemplaresProcess.PROCESS_NAME, getAdminSession());

			process.setObraId(1L);
			process.setQuantidadeExemplares(1);
			System.out.println("DATA>>>>>>"+CalendarUtils.formatDate(Calendar.getInstance()));
			// Formatting and then re-parsing today's date exercises the same string round trip the
			// page uses.
			process.setDataAquisicao(CalendarUtils.formatDate(Calendar.getInstance()));
			process.setPreco("14,00");
			process.setFornecedorId(1L);
			process.setCentroBibliotecarioId(1L);
			process.setObservacoes("Nenhuma observação");
			System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			// getTiposAquisicao is called twice, once for the count and once for the loop, so it
			// queries twice. No acquisition type is selected, so the service receives null for it.
			System.out.println("Tamanho da lista de aquisição >>>>"+process.getTiposAquisicao().size());
			for(SelectItem item : process.getTiposAquisicao()){
				System.out.println("Tipo de aquisição do sistema >>>"+item.getLabel());
			}
			
			if(process.runCadastrarExemplares()){
				UtilsTest.showMessageList(process.getMessageList());
				Assert.assertTrue(true);
			} else {
				Assert.fail();
			}
		} catch (ProcessException e) {
			e.printStackTrace();
			Assert.assertFalse(true);
		} catch (BusinessException e){
			e.printStackTrace();
			Assert.fail();
		}
	}
}
