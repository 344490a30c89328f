/*
 * Tests the monthly statistics process. One test lends two exemplars today and then checks the
 * daily counts for today and the top-10 list of most-lent works for the current month. The other
 * test checks that a failed run does not leave its messages behind for the next run on the same
 * process.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.services.BibliotecaEstatisticaObrasMaisEmprestadasBean;
import br.com.ixrenix.biblioteca.services.EmprestarExemplaresService;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;

public class BibliotecaEstatisticaProcessTest extends BaseBibliotecaTeste {

	@Test
	public void testGerarEstatisticaDoMes() throws Exception {
		// Two new exemplars of the same work are lent internally in one loan, so today's figures
		// include exactly this loan. The exact counts rely on the fresh schema per class, since
		// the other test here lends nothing.
		emprestar(EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO, cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 2));

		Calendar hoje = CalendarUtils.getCalendar();
		BibliotecaEstatisticaProcess process = (BibliotecaEstatisticaProcess) processManager.createProcessByName(BibliotecaEstatisticaProcess.PROCESS_NAME, getAdminSession());
		process.setAno(String.valueOf(hoje.get(Calendar.YEAR)));
		// Calendar.MONTH is passed unchanged, and it counts from 0 (January is 0).
		process.setMes(hoje.get(Calendar.MONTH));
		Assert.assertTrue(process.runEstatistica());

		// The day of the month selects today's entry in each row; on the 15th, for example, entry
		// 15 is read.
		int dia = hoje.get(Calendar.DAY_OF_MONTH);
		Assert.assertEquals("Empréstimos internos", process.getListEstatisticaDiaria().get(0).getDescricao());
		// Row 0 counts both exemplars lent today. Rows 1 and 2 must show 0 and 1 for the same day.
		Assert.assertEquals(Long.valueOf(2), process.getListEstatisticaDiaria().get(0).getDias().get(dia));
		Assert.assertEquals(Long.valueOf(1), process.getListEstatisticaDiaria().get(2).getDias().get(dia));
		Assert.assertEquals(Long.valueOf(0), process.getListEstatisticaDiaria().get(1).getDias().get(dia));

		BibliotecaEstatisticaObrasMaisEmprestadasBean maisEmprestada = process.getListObrasMaisEmprestadasTop10().get(0);
		Assert.assertEquals("Memórias Póstumas de Brás Cubas", maisEmprestada.getObra());
		// The work's total in the top 10 is 2, one for each exemplar lent.
		Assert.assertEquals(2, maisEmprestada.getTotal());
	}

	@Test
	public void testFalhaNaoFicaNaGeracaoSeguinte() throws Exception {
		BibliotecaEstatisticaProcess process = (BibliotecaEstatisticaProcess) processManager.createProcessByName(BibliotecaEstatisticaProcess.PROCESS_NAME, getAdminSession());
		// An empty year makes the run fail and leave messages.
		process.setAno("");
		Assert.assertFalse(process.runEstatistica());
		Assert.assertFalse(process.getMessageList().isEmpty());

		// The same process instance is reused, so the second run must start with an empty message
		// list.
		process.setAno("2026");
		Assert.assertTrue(process.runEstatistica());
		Assert.assertTrue(process.getMessageList().isEmpty());
	}
}
