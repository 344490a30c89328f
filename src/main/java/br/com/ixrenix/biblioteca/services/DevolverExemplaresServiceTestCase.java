/*
 * Smoke test that returns a copy through the return service using existing data. It loads the
 * first library centre and the copy and loan movement with id 1, builds an ExemplarDevolucaoBean
 * from their ids plus fixed loan and due dates, and runs the service. Nothing is asserted; the
 * test fails only if the call throws a BusinessException.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

import junit.framework.Assert;

import org.junit.Test;

public class DevolverExemplaresServiceTestCase extends ServiceBasicTest{
	
	@Test
	public void testExecute(){
		try {
			IEntity inCentroBibliotecario = UtilsCrud.list(serviceManager, CentroBibliotecario.class,null).getFirst(); 
			IEntity exemplar = UtilsCrud.retrieve(serviceManager, Exemplar.class, 1l, null);
			IEntity exemplarMovimento = UtilsCrud.retrieve(serviceManager, ExemplarMovimento.class, 1l, null);
			
			Calendar dataEmprestimo = Calendar.getInstance();
			// Calendar months count from zero, so 6 here is the seventh month.
			dataEmprestimo.set(2007,6,3);
			Calendar dataDevolucaoPrevista = Calendar.getInstance();
			dataDevolucaoPrevista.set(2007,6,6);
			
			
			// The last two id arguments are fixed at 1, so the test data must hold records with
			// that id for them.
			ExemplarDevolucaoBean bean = new ExemplarDevolucaoBean(exemplarMovimento.getId(),exemplar.getId(),"teste",dataEmprestimo,dataDevolucaoPrevista,1l,1l);
			
			ServiceData sdDevolverExemplares = new ServiceData(DevolverExemplaresService.SERVICE_NAME,null);
			sdDevolverExemplares.getArgumentList().setProperty(DevolverExemplaresService.IN_CENTRO_BIBLIOTECARIO,inCentroBibliotecario);
			sdDevolverExemplares.getArgumentList().setProperty(DevolverExemplaresService.IN_EXEMPLAR_DEVOLUCAO_BEAN,bean);
			
			 // The output and the reservation update are not checked.
			 serviceManager.execute(sdDevolverExemplares);
		} catch (BusinessException e) {
			e.printStackTrace();
			Assert.fail();
		}
		
	}

}
