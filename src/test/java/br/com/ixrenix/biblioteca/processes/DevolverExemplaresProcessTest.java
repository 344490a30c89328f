/*
 * Tests the return of lent exemplars. The verificar helper searches by exemplar code or user code
 * and fills a list of beans; tests mark beans as checked and then run the return. The cases cover
 * a late-return fine of 10 per weekday plus a suspension, the list keeping only checked items
 * across searches, a fine charged to the contract each movement belongs to, and the error
 * messages. Before each test, the suspension of user "1" is cleared.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.services.DevolverExemplaresService;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.biblioteca.services.VerificarDevolucaoService;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class DevolverExemplaresProcessTest extends BaseBibliotecaTeste {

	private DevolverExemplaresProcess verificar(String exemplarCodigo, String codigoUsuario) throws Exception {
		// Always uses the first centre and the admin session.
		DevolverExemplaresProcess process = (DevolverExemplaresProcess) processManager.createProcessByName(DevolverExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setCentroBibliotecarioId(centro().getId());
		process.setExemplarCodigo(exemplarCodigo);
		process.setCodigoUsuario(codigoUsuario);
		// The boolean result is ignored; tests read the bean list and the messages instead.
		process.runVerificarDevolucao();
		return process;
	}

	/** A devolução com atraso suspende o usuário; cada teste começa sem a suspensão */
	@Before
	public void semSuspensao() throws Exception {
		IEntity contrato = contrato();
		// Only the contract of user "1" is cleared, so contract "2", created in a later test,
		// keeps its suspension.
		contrato.setPropertyValue("dataSuspensao", null);
		UtilsCrud.update(serviceManager, contrato, null);
	}

	@Test
	public void testDevolverComAtraso() throws Exception {
		IEntity exemplar = cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 1).get(0);
		// The single loan movement is taken from the loan process so that its dates can be moved
		// back.
		IEntity movimento = emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, Collections.singletonList(exemplar)).getListMovimentoEmprestimo().get(0);
		Calendar prevista = CalendarUtils.getCalendar();
		// Both the loan date and the due date are moved five days into the past and saved, so the
		// return below is late.
		prevista.add(Calendar.DATE, -5);
		movimento.setPropertyValue("dataEmprestimo", prevista);
		movimento.setPropertyValue("dataDevolucaoPrevista", prevista);
		UtilsCrud.update(serviceManager, movimento, null);

		// The search is by exemplar code only, with an empty user code. The Long code is passed as
		// text.
		DevolverExemplaresProcess process = verificar(String.valueOf(exemplar.getPropertyValue("exemplarCodigo")), "");
		Assert.assertEquals(1, process.getListExemplarBeanSize());
		// Only checked beans are returned.
		process.getListExemplarBean().get(0).setChecked(true);
		Assert.assertTrue(process.getMessageList().toString(), process.runDevolverExemplares());
		assertMensagem(process.getMessageList(), DevolverExemplaresService.class, "DEVOLUCAO_SUCESSO", exemplar);

		// multa de 10 por dia útil de atraso: o centro não abre sábado nem domingo
		int diasUteis = 0;
		// Each pass moves one day ahead from the due date and counts it unless it is a Saturday or
		// Sunday, stopping once the day is no longer before getCalendar(). If today is a
		// Wednesday, the due date is the previous Friday; the days reached are Saturday, Sunday,
		// Monday, Tuesday and Wednesday, so diasUteis is 3 and the expected fine is 30.
		for (Calendar dia = (Calendar) prevista.clone(); dia.before(CalendarUtils.getCalendar());) {
			dia.add(Calendar.DATE, 1);
			if (dia.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && dia.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
				diasUteis++;
		}
		// The movement is reloaded to read what the return saved: the return date and the fine
		// entry.
		movimento = UtilsCrud.retrieve(serviceManager, ExemplarMovimento.class, movimento.getId(), null);
		Assert.assertEquals(CalendarUtils.getCalendar().getTime(), movimento.getProperty("dataDevolucao").getValue().getAsCalendar().getTime());
		BigDecimal multa = movimento.getProperty("lancamentoMulta").getValue().getAsEntity().getProperty("valor").getValue().getAsBigDecimal();
		// compareTo is used instead of equals, so 30 and 30.00 count as equal despite different
		// scales.
		Assert.assertEquals(0, new BigDecimal(10 * diasUteis).compareTo(multa));

		exemplar = UtilsCrud.retrieve(serviceManager, Exemplar.class, exemplar.getId(), null);
		// A returned exemplar goes back to DISPONIVEL.
		Assert.assertEquals(ExemplarEstado.DISPONIVEL, exemplar.getPropertyValue("exemplarEstado"));

		Calendar suspensao = CalendarUtils.getCalendar();
		suspensao.add(Calendar.DATE, 3);
		// The suspension is expected three days after today. Comparing formatted dates ignores the
		// time of day.
		Assert.assertEquals(CalendarUtils.formatDate(suspensao), CalendarUtils.formatDate(contrato().getProperty("dataSuspensao").getValue().getAsCalendar()));
	}

	@Test
	public void testNovaBuscaMantemSoOsMarcados() throws Exception {
		// Three exemplars are lent together, so each one can be found by a separate search.
		List<IEntity> exemplares = cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 3);
		emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, exemplares);

		DevolverExemplaresProcess process = verificar(String.valueOf(exemplares.get(0).getPropertyValue("exemplarCodigo")), "");
		process.getListExemplarBean().get(0).setChecked(true);
		// The second search adds exemplar 1 while exemplar 0 stays checked, giving two beans.
		process.setExemplarCodigo(String.valueOf(exemplares.get(1).getPropertyValue("exemplarCodigo")));
		process.runVerificarDevolucao();
		Assert.assertEquals(2, process.getListExemplarBeanSize());
		process.setExemplarCodigo(String.valueOf(exemplares.get(2).getPropertyValue("exemplarCodigo")));
		// The third search drops exemplar 1, which is unchecked, keeps the checked exemplar 0
		// first, and appends exemplar 2.
		process.runVerificarDevolucao();

		// o segundo, não marcado, sai da lista; o primeiro continua marcado
		Assert.assertEquals(2, process.getListExemplarBeanSize());
		Assert.assertTrue(process.getListExemplarBean().get(0).isChecked());
		Assert.assertEquals(exemplares.get(0).getId(), process.getListExemplarBean().get(0).getExemplarId());
		Assert.assertEquals(exemplares.get(2).getId(), process.getListExemplarBean().get(1).getExemplarId());
		process.getListExemplarBean().get(1).setChecked(true);
		Assert.assertTrue(process.getMessageList().toString(), process.runDevolverExemplares());
		// Only the two checked exemplars produce return movements.
		Assert.assertEquals(2, process.getListMovimentoEmprestimo().size());
	}

	@Test
	public void testMultaDeCadaUsuarioNoProprioContrato() throws Exception {
		List<IEntity> exemplares = cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 2);
		List<IEntity> movimentos = emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, exemplares).getListMovimentoEmprestimo();
		// The second contract, code "2", copies the centre, category and person of contract "1"
		// and differs only in user code.
		IEntity outroContrato = UtilsCrud.create(serviceManager, ContratoBiblioteca.class, null);
		outroContrato.setPropertyValue("centroBibliotecario", centro());
		outroContrato.setPropertyValue("contratoBibliotecaCategoria", contrato().getPropertyValue("contratoBibliotecaCategoria"));
		outroContrato.setPropertyValue("pessoa", contrato().getPropertyValue("pessoa"));
		outroContrato.setPropertyValue("codigoUsuario", "2");
		UtilsCrud.update(serviceManager, outroContrato, null);
		Calendar prevista = CalendarUtils.getCalendar();
		// Only the due date is moved back seven days, for both movements, which makes both returns
		// late.
		prevista.add(Calendar.DATE, -7);
		for (IEntity movimento : movimentos) {
			movimento.setPropertyValue("dataDevolucaoPrevista", prevista);
			UtilsCrud.update(serviceManager, movimento, null);
		}
		// The second movement is moved to the new contract, so one return run covers two
		// contracts.
		movimentos.get(1).setPropertyValue("contratoBiblioteca", outroContrato);
		UtilsCrud.update(serviceManager, movimentos.get(1), null);

		DevolverExemplaresProcess process = verificar(String.valueOf(exemplares.get(0).getPropertyValue("exemplarCodigo")), "");
		process.getListExemplarBean().get(0).setChecked(true);
		process.setExemplarCodigo(String.valueOf(exemplares.get(1).getPropertyValue("exemplarCodigo")));
		process.runVerificarDevolucao();
		process.getListExemplarBean().get(1).setChecked(true);
		// Both exemplars are checked and returned in a single run.
		Assert.assertTrue(process.getMessageList().toString(), process.runDevolverExemplares());

		IEntity movimento = UtilsCrud.retrieve(serviceManager, ExemplarMovimento.class, movimentos.get(1).getId(), null);
		IEntity lancamento = movimento.getProperty("lancamentoMulta").getValue().getAsEntity();
		// The fine entry for the second movement must belong to that movement's contract, not to
		// user "1".
		Assert.assertEquals(outroContrato.getId(), lancamento.getProperty("contrato").getValue().getAsEntity().getId());
		// The contract is reloaded to see the suspension written by the return.
		outroContrato = UtilsCrud.retrieve(serviceManager, ContratoBiblioteca.class, outroContrato.getId(), null);
		Assert.assertNotNull(outroContrato.getPropertyValue("dataSuspensao"));
	}

	@Test
	public void testVerificarSemParametroOuSemEmprestimo() throws Exception {
		// Empty exemplar and user codes are rejected by the process itself, with
		// PARAMETRO_INSUFICIENTE.
		assertMensagem(verificar("", "").getMessageList(), DevolverExemplaresProcess.class, "PARAMETRO_INSUFICIENTE");
		// An exemplar code with no matching loan is reported by VerificarDevolucaoService as
		// EXEMPLARES_INEXISTENTES.
		assertMensagem(verificar("999", "").getMessageList(), VerificarDevolucaoService.class, "EXEMPLARES_INEXISTENTES");
	}
}
