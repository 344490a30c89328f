/*
 * Tests the shelf reading process, which takes an exemplar's code as the barcode. A successful
 * reading stores today as dataUltimaLeitura, exposes the exemplar's text and reports
 * EXEMPLAR_LIDO. A null code and an unknown code each produce their own message.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import org.junit.Assert;
import org.junit.Test;

public class LeituraEstanteProcessTest extends BaseBibliotecaTeste {

	private LeituraEstanteProcess lerEstante(Long codigo) throws Exception {
		LeituraEstanteProcess process = (LeituraEstanteProcess) processManager.createProcessByName(LeituraEstanteProcess.PROCESS_NAME, getAdminSession());
		// The barcode is a Long and may be null.
		process.setCodigoBarras(codigo);
		// The result is ignored; tests check the saved exemplar and the messages.
		process.runLerEstante();
		return process;
	}

	@Test
	public void testLerEstante() throws Exception {
		IEntity exemplar = cadastrarExemplares(obra("Memórias Póstumas de Brás Cubas"), 1).get(0);
		// The barcode read on the shelf is the exemplar's exemplarCodigo.
		Long codigo = (Long) exemplar.getPropertyValue("exemplarCodigo");

		LeituraEstanteProcess process = lerEstante(codigo);
		// The exemplar is reloaded so the reading date checked is the saved one.
		exemplar = UtilsCrud.retrieve(serviceManager, Exemplar.class, exemplar.getId(), null);
		Assert.assertEquals(CalendarUtils.getCalendar().getTime(), exemplar.getProperty("dataUltimaLeitura").getValue().getAsCalendar().getTime());
		// getExemplar gives the exemplar's toString text.
		Assert.assertEquals(exemplar.toString(), process.getExemplar());
		// The message carries the code read and the exemplar.
		assertMensagem(process.getMessageList(), LeituraEstanteProcess.class, "EXEMPLAR_LIDO", codigo, exemplar);
	}

	@Test
	public void testLerEstanteSemCodigoOuCodigoInexistente() throws Exception {
		// A null code stops with CODIGO_EXEMPLAR_VAZIO.
		assertMensagem(lerEstante(null).getMessageList(), LeituraEstanteProcess.class, "CODIGO_EXEMPLAR_VAZIO");
		// A code with no exemplar gives NENHUM_EXEMPLAR.
		assertMensagem(lerEstante(999L).getMessageList(), LeituraEstanteProcess.class, "NENHUM_EXEMPLAR");
	}
}
