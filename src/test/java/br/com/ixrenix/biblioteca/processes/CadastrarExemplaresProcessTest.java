/*
 * Tests the registration of exemplars. It registers ordinary exemplars, checking that order and
 * code continue from the ones already present, that a price is stored, and that the success
 * message is produced. It also checks the failure when no centre is given, and registers
 * periodical exemplars through a previously saved issue detail.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodico;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodicoDetalhe;
import br.com.ixrenix.biblioteca.services.CadastrarExemplaresService;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class CadastrarExemplaresProcessTest extends BaseBibliotecaTeste {

	@Test
	public void testCadastrarExemplares() throws Exception {
		IEntity obra = obra("Memórias Póstumas de Brás Cubas");
		// One exemplar is created first, so the run below has to continue numbering from 2.
		cadastrarExemplares(obra, 1);

		CadastrarExemplaresProcess process = (CadastrarExemplaresProcess) processManager.createProcessByName(CadastrarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setObraId(obra.getId());
		process.setQuantidadeExemplares(2);
		// The price is given in the comma-decimal form the screen uses.
		process.setPreco("15,00");
		process.setCentroBibliotecarioId(centro().getId());
		Assert.assertTrue(process.runCadastrarExemplares());
		// The success message takes the count 2 and the work as its arguments.
		assertMensagem(process.getMessageList(), CadastrarExemplaresService.class, "CADASTRAR_EXEMPLARES_SUCESSO", 2, obra);

		// Ordered by ordem. Exactly 3 rows are expected because the other tests in this class
		// create no exemplars for this work.
		List<IEntity> exemplares = UtilsCrud.list(serviceManager, Exemplar.class, "entity.obra.id = " + obra.getId() + " order by entity.ordem", null);
		Assert.assertEquals(3, exemplares.size());
		for (int i = 0; i < 3; i++) {
			// ordem and exemplarCodigo both run 1, 2, 3; the third exemplar, for example, has
			// ordem 3 and code 3L.
			Assert.assertEquals(Integer.valueOf(i + 1), exemplares.get(i).getProperty("ordem").getValue().getAsInteger());
			Assert.assertEquals(Long.valueOf(i + 1), exemplares.get(i).getPropertyValue("exemplarCodigo"));
			Assert.assertEquals(ExemplarEstado.DISPONIVEL, exemplares.get(i).getPropertyValue("exemplarEstado"));
		}
		// Index 2 is one of the two priced exemplars. BigDecimal.equals compares scale too, so the
		// stored value must be 15.00, not 15.
		Assert.assertEquals(new BigDecimal("15.00"), exemplares.get(2).getPropertyValue("preco"));
	}

	@Test
	public void testCadastrarExemplaresSemCentro() throws Exception {
		// Only the work is set. With no centre, registration stops with
		// NENHUM_CENTRO_BIBLIOTECARIO and returns false.
		CadastrarExemplaresProcess process = (CadastrarExemplaresProcess) processManager.createProcessByName(CadastrarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setObraId(obra("Memórias Póstumas de Brás Cubas").getId());
		Assert.assertFalse(process.runCadastrarExemplares());
		assertMensagem(process.getMessageList(), CadastrarExemplaresService.class, "NENHUM_CENTRO_BIBLIOTECARIO");
	}

	@Test
	public void testCadastrarPeriodicos() throws Exception {
		IEntity revista = obra("Revista Veja");
		// The issue detail links to the periodical work and edition 2000. It is saved before its
		// id is handed to the process.
		IEntity detalhe = UtilsCrud.create(serviceManager, ExemplarPeriodicoDetalhe.class, null);
		detalhe.setPropertyValue("obraPeriodica", revista);
		detalhe.setPropertyValue("edicao", "2000");
		UtilsCrud.update(serviceManager, detalhe, null);

		CadastrarExemplaresPeriodicosProcess process = (CadastrarExemplaresPeriodicosProcess) processManager.createProcessByName(CadastrarExemplaresPeriodicosProcess.PROCESS_NAME, getAdminSession());
		process.setExemplarPeriodicoDetalheId(detalhe.getId());
		process.setQuantidadeExemplares(2);
		process.setCentroBibliotecarioId(centro().getId());
		Assert.assertTrue(process.runCadastrarPeriodicos());
		// The periodical run reports through the same service message key, using the periodical
		// work as the argument.
		assertMensagem(process.getMessageList(), CadastrarExemplaresService.class, "CADASTRAR_EXEMPLARES_SUCESSO", 2, revista);

		List<IEntity> exemplares = UtilsCrud.list(serviceManager, ExemplarPeriodico.class, "entity.exemplarPeriodicoDetalhe.id = " + detalhe.getId(), null);
		Assert.assertEquals(2, exemplares.size());
		// Each periodical exemplar points to the same work as its detail's obraPeriodica.
		Assert.assertEquals(revista.getId(), exemplares.get(0).getProperty("obra").getValue().getAsEntity().getId());
	}
}
