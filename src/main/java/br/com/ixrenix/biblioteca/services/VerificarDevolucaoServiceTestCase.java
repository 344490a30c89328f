/*
 * Integration test that runs VerificarDevolucaoService through the test service manager. It
 * searches by user name for "fulano" using the first CentroBibliotecario in the data, then asserts
 * that a non-empty list of unreturned copies comes back and prints each one. The test passes only
 * if the test data has such loans and at least one center.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class VerificarDevolucaoServiceTestCase extends ServiceBasicTest{
	@Test
	public void testExecute() throws BusinessException {
		
		int filtro = VerificarDevolucaoService.NOME_USUARIO;
		String conteudo = "fulano"; 
		
		ServiceData sdVerificarDevolucao = new ServiceData(VerificarDevolucaoService.SERVICE_NAME, null);
		sdVerificarDevolucao.getArgumentList().setProperty(VerificarDevolucaoService.IN_FILTRO, filtro);
		sdVerificarDevolucao.getArgumentList().setProperty(VerificarDevolucaoService.IN_CONTEUDO, conteudo);
		// getFirst assumes the center list is not empty.
		sdVerificarDevolucao.getArgumentList().setProperty(VerificarDevolucaoService.IN_CENTRO_BIBLIOTECARIO, UtilsCrud.list(serviceManager, CentroBibliotecario.class,null).getFirst());
		serviceManager.execute(sdVerificarDevolucao);
		System.out.println("::Iniciando VerificarDevolucaoServiceTestCase");
		// The service runs a second time on the same ServiceData, and the list checked is whatever
		// getFirstOutput returns afterwards.
		serviceManager.execute(sdVerificarDevolucao);
		List<ExemplarDevolucaoBean> list = (List<ExemplarDevolucaoBean>)sdVerificarDevolucao.getFirstOutput();
		Assert.assertTrue(list.size()>0);
		for (ExemplarDevolucaoBean bean: list){
			System.out.println(">>>>"+bean);
		}

	}
}
