/*
 * Smoke test that runs VerificarPendenciaBibliotecaService through the inherited serviceManager,
 * with today's date as reference, and prints every movement it returns. It asserts nothing about
 * the list: it fails only when a ServiceException is thrown, and an empty result passes.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class VerificarPendenciaBibliotecaServiceTestCase extends ServiceBasicTest {

	@Test
	public void testExecute(){
		Calendar dataReferencia = CalendarUtils.getCalendar();
		
		List<ExemplarMovimento> listExemplarMovimento;
		try {
			ServiceData sdVerificarPendencia = new ServiceData(VerificarPendenciaBibliotecaService.SERVICE_NAME,null);
			sdVerificarPendencia.getArgumentList().setProperty(VerificarPendenciaBibliotecaService.IN_DATA_REFERENCIA, dataReferencia);
			serviceManager.execute(sdVerificarPendencia);
			// The service adds its list as its only output, so the first output holds it.
			listExemplarMovimento = (List<ExemplarMovimento>) sdVerificarPendencia
					.getFirstOutput();
			for(ExemplarMovimento movimento : listExemplarMovimento){
				System.out.println(">> " + movimento);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			Assert.fail();
		}
		
	}
}
