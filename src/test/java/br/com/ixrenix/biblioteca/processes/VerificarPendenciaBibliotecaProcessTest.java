/*
 * Tests the overdue-loan check, which takes a reference date string and lists the loan movements
 * that are past due on that date. verificar builds and runs the process, then hands it back so the
 * test can inspect its list and messages. One case lends two copies, moves one due date to
 * yesterday, and expects only that movement for today. The other case expects an empty list and
 * NENHUMA_PENDENCIA for a date in 2000.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;

public class VerificarPendenciaBibliotecaProcessTest extends BaseBibliotecaTeste {

	/**
	 * The date must be in the format CalendarUtils.formatDate produces, as the first test passes
	 * it. The process runs before it is returned, so callers only read results.
	 */
	private VerificarPendenciaBibliotecaProcess verificar(String dataReferencia) throws Exception {
		VerificarPendenciaBibliotecaProcess process = (VerificarPendenciaBibliotecaProcess) processManager.createProcessByName(VerificarPendenciaBibliotecaProcess.PROCESS_NAME, getAdminSession());
		process.setDataReferencia(dataReferencia);
		process.runVerificarPendencia();
		return process;
	}

	@Test
	public void testVerificarPendencia() throws Exception {
		// Two copies go out in one internal loan, and only the first movement is made overdue. The
		// second stays as the control that must not be listed.
		EmprestarExemplaresProcess emprestimo = emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 2));
		IEntity atrasado = emprestimo.getListMovimentoEmprestimo().get(0);
		Calendar ontem = CalendarUtils.getCalendar();
		ontem.add(Calendar.DATE, -1);
		// The date is saved through UtilsCrud.update so the process, which runs as a separate
		// process, reads yesterday as the due date. With today as the reference date, that is one
		// day late.
		atrasado.setPropertyValue("dataDevolucaoPrevista", ontem);
		UtilsCrud.update(serviceManager, atrasado, null);

		VerificarPendenciaBibliotecaProcess process = verificar(CalendarUtils.formatDate(CalendarUtils.getCalendar()));
		Assert.assertEquals(1, process.getListExemplarMovimentoSize());
		Assert.assertEquals(atrasado.getId(), ((ExemplarMovimento) process.getListExemplarMovimento().get(0)).getId());
	}

	@Test
	public void testVerificarPendenciaSemAtraso() throws Exception {
		// This test lends nothing. With a reference date in 2000 no movement is listed, and the
		// message carries the same date string as its argument.
		VerificarPendenciaBibliotecaProcess process = verificar("01/01/2000");
		Assert.assertEquals(0, process.getListExemplarMovimentoSize());
		assertMensagem(process.getMessageList(), VerificarPendenciaBibliotecaProcess.class, "NENHUMA_PENDENCIA", "01/01/2000");
	}
}
