/*
 * Tests the loan process. It checks an internal loan due today along with its printed protocol, an
 * external loan whose due date comes from the work's category and skips weekends, and the errors
 * for an empty exemplar code and an unknown user. assertEmprestado compares the due date by day
 * and the exemplar state as saved.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.basic.view.jsf.crud.DocumentEntityBean;
import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class EmprestarExemplaresProcessTest extends BaseBibliotecaTeste {

	private void assertEmprestado(IEntity movimento, Calendar devolucaoPrevista, ExemplarEstado estado) throws Exception {
		// Dates are compared as formatted days, so the time of day does not matter.
		Assert.assertEquals(CalendarUtils.formatDate(devolucaoPrevista), CalendarUtils.formatDate(movimento.getProperty("dataDevolucaoPrevista").getValue().getAsCalendar()));
		// The exemplar is reloaded by id, so the state checked is the saved one.
		IEntity exemplar = UtilsCrud.retrieve(serviceManager, Exemplar.class, movimento.getProperty("exemplar").getValue().getAsEntity().getId(), null);
		Assert.assertEquals(estado, exemplar.getPropertyValue("exemplarEstado"));
	}

	@Test
	public void testEmprestarInternoComProtocolo() throws Exception {
		EmprestarExemplaresProcess process = emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 2));

		List<IEntity> movimentos = process.getListMovimentoEmprestimo();
		Assert.assertEquals(2, movimentos.size());
		for (IEntity movimento : movimentos)
			assertEmprestado(movimento, CalendarUtils.getCalendar(), ExemplarEstado.EMPRESTADO_INTERNO);
		// The success message carries the first exemplar and today's formatted date.
		assertMensagem(process.getMessageList(), EmprestarExemplaresService.class, "EMPRESTIMO_SUCESSO",
				movimentos.get(0).getProperty("exemplar").getValue().getAsEntity(), CalendarUtils.formatDate(CalendarUtils.getCalendar()));

		// o protocolo, como EmprestarExemplaresBean o imprime
		DocumentEntityBean documentEntityBean = new DocumentEntityBean();
		// One document is built per movement from the centre's loan protocol template; the first
		// names the user, and each shows its movement id as the protocol number.
		documentEntityBean.actionPreparePrint(movimentos, process.getCentroBibliotecario().getProperty("protocoloEmprestimo").getValue().getAsEntity().getId());
		Assert.assertEquals(2, documentEntityBean.getDocumentos().size());
		Assert.assertTrue(documentEntityBean.getDocumentos().get(0).contains("Usuário: Fulana Teste"));
		Assert.assertTrue(documentEntityBean.getDocumentos().get(1).contains("Protocolo No. " + movimentos.get(1).getId()));
	}

	@Test
	public void testEmprestarExternoAteDiaUtil() throws Exception {
		IEntity obra = obra("Memórias Póstumas de Brás Cubas");
		// The user's category must be allowed the work's category before an external loan.
		permitirCategoria(obra);
		IEntity categoria = obra.getProperty("obraCategoria").getValue().getAsEntity();
		// The work's category gets 2 loan days and is saved before the loan reads it.
		categoria.setPropertyValue("diasEmprestimo", 2);
		UtilsCrud.update(serviceManager, categoria, null);

		EmprestarExemplaresProcess process = emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO, cadastrarExemplares(obra, 1));

		// dois dias, os da obra (menos que os três do usuário), e o centro não abre sábado nem domingo
		Calendar devolucaoPrevista = CalendarUtils.getCalendar();
		// Two days are added, the work's figure, because it is shorter than the user's three. A
		// Saturday or Sunday result moves forward to Monday; for example, a loan on a Thursday is
		// due Saturday and so becomes Monday.
		devolucaoPrevista.add(Calendar.DATE, 2);
		while (devolucaoPrevista.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || devolucaoPrevista.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			devolucaoPrevista.add(Calendar.DATE, 1);
		assertEmprestado(process.getListMovimentoEmprestimo().get(0), devolucaoPrevista, ExemplarEstado.EMPRESTADO_EXTERNO);
	}

	@Test
	public void testEmprestarSemExemplarOuUsuarioInexistente() throws Exception {
		EmprestarExemplaresProcess process = (EmprestarExemplaresProcess) processManager.createProcessByName(EmprestarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setCentroBibliotecarioId(centro().getId());
		process.setTipoEmprestimo(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO);
		process.setCodigoUsuario(1L);
		// The user must first validate for the empty code to reach the exemplar check.
		Assert.assertTrue(process.runValidarUsuario());
		process.setExemplarCodigo("");
		// An empty exemplar code makes adicionarExemplar return false with EXEMPLAR_VAZIO.
		Assert.assertFalse(process.adicionarExemplar());
		assertMensagem(process.getMessageList(), EmprestarExemplaresProcess.class, "EXEMPLAR_VAZIO");

		// The same process is reused. User code 99 has no contract, and the message carries 99L as
		// its argument.
		process.setCodigoUsuario(99L);
		Assert.assertFalse(process.runValidarUsuario());
		assertMensagem(process.getMessageList(), EmprestarExemplaresService.class, "CONTRATO_BIBLIOTECA_NAO_ENCONTRADO", 99L);
	}
}
