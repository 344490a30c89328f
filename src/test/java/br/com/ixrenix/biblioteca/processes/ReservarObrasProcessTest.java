/*
 * Tests the reservation process end to end against the fixture data from BaseBibliotecaTeste.
 * Every case builds the process through validarUsuario and then reads its message list, so a
 * failed validation shows up as messages rather than as an exception. testReservarAteOLimite
 * raises the category limit to 3 and reserves one work three times. It then checks the saved
 * ObraReserva rows and their dates, and that a fourth validation reports the limit.
 * testObraInvalida expects a title with no match to give a null work and OBRA_INVALIDA.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ReservarObrasProcessTest extends BaseBibliotecaTeste {

	/**
	 * Each call gets a new process from the process manager with the admin session and validates
	 * user code 1 at the fixture's library center. It returns the process whether or not
	 * validation passed, so callers must check getMessageList themselves.
	 */
	private ReservarObrasProcess validarUsuario() throws Exception {
		ReservarObrasProcess process = (ReservarObrasProcess) processManager.createProcessByName(ReservarObrasProcess.PROCESS_NAME, getAdminSession());
		process.setCentroBibliotecarioId(centro().getId());
		process.setCodigoUsuario(1L);
		process.runValidarUsuario();
		return process;
	}

	@Test
	public void testReservarAteOLimite() throws Exception {
		IEntity obra = obra("Memórias Póstumas de Brás Cubas");
		permitirCategoria(obra);
		// Only one copy is registered, yet the loop below still expects three reservations of this
		// work to succeed.
		cadastrarExemplares(obra, 1);

		// o limite de reservas (3) difere dos dias de reserva (2) da categoria "Aluno"
		IEntity categoria = contrato().getProperty("contratoBibliotecaCategoria").getValue().getAsEntity();
		// The limit is saved before the loop so that every validarUsuario call reads 3, and the
		// loop stops exactly at it.
		categoria.setPropertyValue("limiteObraReserva", 3);
		UtilsCrud.update(serviceManager, categoria, null);
		for (int i = 0; i < 3; i++) {
			ReservarObrasProcess process = validarUsuario();
			// Passing the message list as the assertion text makes a failure show which validation
			// messages appeared.
			Assert.assertTrue(process.getMessageList().toString(), process.getMessageList().isEmpty());
			// The partial title "Memórias" must match exactly one work. The size stays 1 on every
			// pass because each pass uses a new process.
			process.setConteudo("Memórias");
			Assert.assertTrue(process.adicionarObra());
			Assert.assertEquals(1, process.getListObraSize());
			Assert.assertTrue(process.runReservarObra());
		}

		List<IEntity> reservas = UtilsCrud.list(serviceManager, ObraReserva.class, null);
		Assert.assertEquals(3, reservas.size());
		// Any row would serve here, since all three reservations point to the same work.
		ObraReserva reserva = (ObraReserva) reservas.get(0).getObject();
		Calendar maxima = CalendarUtils.getCalendar();
		// For example, a reservation made on day 10 with the category's 2 reservation days gives a
		// maximum date of day 12, while the reservation and available dates both stay on day 10.
		maxima.add(Calendar.DATE, 2);
		Assert.assertEquals(obra.getId(), reserva.getObra().getId());
		Assert.assertEquals(CalendarUtils.getCalendar().getTime(), reserva.getDataReserva().getTime());
		Assert.assertEquals(CalendarUtils.getCalendar().getTime(), reserva.getDataDisponivel().getTime());
		Assert.assertEquals(maxima.getTime(), reserva.getDataMaximaDisponivel().getTime());

		// A fresh validation after three reservations must report the limit with the arguments 3
		// and 3, matching the reservations made and the limit set above.
		assertMensagem(validarUsuario().getMessageList(), ReservarObrasProcess.class, "LIMITE_RESERVA_ATINGIDO", 3, 3);
	}

	@Test
	public void testObraInvalida() throws Exception {
		ReservarObrasProcess process = validarUsuario();
		process.setConteudo("Dom Casmurro");
		// No work with this title is registered in this test, so getObra gives null and the
		// message is added to the list.
		Assert.assertNull(process.getObra());
		assertMensagem(process.getMessageList(), ReservarObrasProcess.class, "OBRA_INVALIDA");
	}
}
