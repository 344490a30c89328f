package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Needs at least one Obra in the data. getFirst on an empty list fails before the service is
 * called.
 */
public class ListarExemplaresServiceTestCase extends ServiceBasicTest {

    //carrega a primeira obra da lista
    //recupera a disponibilidade da obra
    //testar o resultado
	@Test
	public void testExecute() throws BusinessException {
		
		try {
			
			//recupera a lista de obras
			IEntityList obras = UtilsCrud.list(serviceManager, Obra.class, null);
			
			//seleciona a primeira obra
			Long obraId = obras.getFirst().getId();
			
			//seleciona o estado "disponível"
			ExemplarEstado exemplarEstado = ExemplarEstado.DISPONIVEL;
			
			//cria a requisição do serviço ListarExemplaresService
			ServiceData sdListarExemplares = new ServiceData(ListarExemplaresService.SERVICE_NAME, null);
			// The id of the first work listed is used, so the result depends on list order.
			sdListarExemplares.getArgumentList().setProperty(ListarExemplaresService.IN_OBRA_ID, obraId);
			//comentando esta linha nos casos em que quer recuperar todos
			sdListarExemplares.getArgumentList().setProperty(ListarExemplaresService.IN_EXEMPLAR_ESTADO_OPT, exemplarEstado.getNome());
			
			System.out.println("::Iniciando ListarExemplaresServiceTestCase");
			
			serviceManager.execute(sdListarExemplares);
			
			//recupera a lista de exemplares com a obra escolhida no id da obra e o estado "Disponível"
			IEntityList entityList = (IEntityList)sdListarExemplares.getFirstOutput();
			
			//testar o resultado
			System.out.println("Quantidade de exemplares >>> " + entityList.getSize());
			
			//testar o resultado
			for (IEntity exemplar : entityList) {
				
				// Nothing is asserted about the exemplares. The test fails only if an exception is
				// thrown.
				UtilsTest.showEntityProperties(exemplar);
				
			}
				
		} catch (ServiceException se) {
			
			//mostra a lista de erros
			UtilsTest.showMessageList(se.getErrorList());
			
			// Service errors are printed before the forced failure, so the cause shows in the
			// output.
			Assert.assertTrue(false);
			
		} catch (Exception e) {
			e.printStackTrace();
			Assert.assertTrue(false);
		
		}
		
	}
	
}
