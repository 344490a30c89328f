/*
 * Runs EmprestarExemplaresService end to end against stored data: it loads contract 2, exemplar 4
 * and the first listed library centre, performs an external loan through the service manager and
 * prints the movement the service returns. The run needs those ids to exist. Because the service
 * saves the movement and the exemplar's new state, and may delete a reservation, each run changes
 * the stored data.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class EmprestarExemplaresServiceTestCase extends ServiceBasicTest {		

	@Test
	public void testExecute() {
		
		try {
			//verificar qual é o tipo de empréstimo
			int inTipoEmprestimo = EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO;
			
			//serviceData populado abaixo
			ServiceData sdEmprestarExemplares;
	
			//recupera a lista de exemplares
			IEntityList inExemplares = UtilsCrud.list(serviceManager, Exemplar.class, null);
			System.out.println("Tamanho da lista de exemplares >>>>" + inExemplares.size());
			
			int inQuantidadeExemplares = 0;
				
			//recupera contrato de biblioteca
			IEntity contratoBiblioteca = UtilsCrud.retrieve(serviceManager, ContratoBiblioteca.class, 2L, null);
			
			// getObject() yields the wrapped category object, so this cast only holds if the
			// stored category is of this class.
			ContratoBibliotecaCategoria oContratoBibliotecaCategoria = 
				(ContratoBibliotecaCategoria)contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getObject();
			
			System.out.println("Set " + oContratoBibliotecaCategoria.getObraCategorias() + "size " + oContratoBibliotecaCategoria.getObraCategorias().size());
			
				//mostra a categoria do contrato
				UtilsTest.showEntityProperties(
						contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity());
				
				List<IEntity> movimentos = new ArrayList<IEntity>();
				
				//recuperar o limite de dias do contrato
				int diasEmprestimoContrato = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").
					getValue().getAsEntity().getProperty("diasEmprestimo").getValue().getAsInteger().intValue();
				
				//recuperar os centros bibliotecários
				IEntityList inCentroBibliotecario = UtilsCrud.list(serviceManager, CentroBibliotecario.class, null);
				
				//recuperar o exemplar com id
				IEntity exemplar = UtilsCrud.retrieve(serviceManager, Exemplar.class, 4L, null);
				
				// For an external loan the service reads diasEmprestimo from both the contract's
				// category and the exemplar's obra category, and the two flags from the centre, so
				// all four arguments must be set.
				sdEmprestarExemplares = new ServiceData(EmprestarExemplaresService.SERVICE_NAME, null);
				// Only the first centre is passed; its funcionaSabado and funcionaDomingo flags,
				// negated, become ignorarSabado and ignorarDomingo for the working-day check on
				// the due date.
				sdEmprestarExemplares.getArgumentList().setProperty(EmprestarExemplaresService.IN_CENTRO_BIBLIOTECARIO, inCentroBibliotecario.getFirst());
				sdEmprestarExemplares.getArgumentList().setProperty(EmprestarExemplaresService.IN_CONTRATO_BIBLIOTECA, contratoBiblioteca);
				sdEmprestarExemplares.getArgumentList().setProperty(EmprestarExemplaresService.IN_EXEMPLAR, exemplar);
				// The int is boxed to Integer here, which matches the (Integer) cast the service
				// applies when it reads this argument.
				sdEmprestarExemplares.getArgumentList().setProperty(EmprestarExemplaresService.IN_TIPO_EMPRESTIMO, inTipoEmprestimo);
				serviceManager.execute(sdEmprestarExemplares);
				
				// For both loan types the service adds exactly one output, the saved
				// ExemplarMovimento, so the first output is that movement.
				movimentos.add((IEntity) sdEmprestarExemplares.getFirstOutput()); 
				
				//testar o resultado
				for (IEntity movimento : movimentos) {
					
					UtilsTest.showEntityProperties(movimento);
					
				}
				
		} catch (BusinessException e) {
			//mostrar os erros
			e.printStackTrace();
			Assert.assertTrue(false);
		}
		
	}
	

}
