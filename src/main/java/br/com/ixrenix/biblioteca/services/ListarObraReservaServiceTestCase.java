/*
 * Runs ListarObraReservaService and requires a non-empty result, printing each reservation. It
 * therefore depends on stored reservations of that obra that pass the service's date filters.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class ListarObraReservaServiceTestCase extends ServiceBasicTest {

    //lista as reservas em aberto da obra de id 1
    @Test
	public void testExecute()  {
		
		try {
			//recupera a obra de id 1
			IEntity obra = UtilsCrud.retrieve(serviceManager, Obra.class, 1L, null);
			
			ServiceData sdListarObraReserva = new ServiceData(ListarObraReservaService.SERVICE_NAME, null);
			
			sdListarObraReserva.getArgumentList().setProperty(ListarObraReservaService.OBRA, obra);
			
			// The service adds one output, the object list, which is read back with getFirstOutput
			// and cast unchecked.
			serviceManager.execute(sdListarObraReserva);
			
			//recupera a lista de reservas
			@SuppressWarnings("unchecked")
			List<ObraReserva> listObraReserva = (List<ObraReserva>) sdListarObraReserva.getFirstOutput();

			// A non-empty result is the only assertion; the reservations themselves are only
			// printed.
			Assert.assertTrue(listObraReserva.size() > 0);
	    	
			//mostra a lista de reserva
        	for (ObraReserva obraReserva : listObraReserva) {
        		
        		System.out.println(">>>> " + obraReserva);
        		
        	}
    	
		 } catch (BusinessException e) {
			e.printStackTrace();
			Assert.assertTrue(false);
		}		
    	
	}
	
}
