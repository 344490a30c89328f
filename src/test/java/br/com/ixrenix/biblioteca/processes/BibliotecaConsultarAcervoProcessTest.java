/*
 * Tests the catalogue search process. The consultar helper sets titulo and autor and leaves
 * assunto and editora empty, so only the first two filter. The tests cover a match by either
 * filter, a combination that matches no work, and a search with no filter at all.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.BaseBibliotecaTeste;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.services.BibliotecaConsultarAcervoService;

import org.junit.Assert;
import org.junit.Test;

public class BibliotecaConsultarAcervoProcessTest extends BaseBibliotecaTeste {

	private BibliotecaConsultarAcervoProcess consultar(String titulo, String autor) throws Exception {
		// Created with a null session, unlike the other process tests that pass the admin session.
		BibliotecaConsultarAcervoProcess process = (BibliotecaConsultarAcervoProcess) processManager.createProcessByName("BibliotecaConsultarAcervoProcess", null);
		process.setTitulo(titulo);
		process.setAutor(autor);
		process.setAssunto("");
		process.setEditora("");
		// The boolean returned by runConsultar is ignored; the tests judge the outcome by the list
		// and the messages.
		process.runConsultar();
		return process;
	}

	@Test
	public void testConsultarPorTituloEAutor() throws Exception {
		// A title fragment alone and an author fragment alone must each find exactly this one
		// work.
		for (BibliotecaConsultarAcervoProcess process : new BibliotecaConsultarAcervoProcess[] { consultar("Memórias", ""), consultar("", "Assis") }) {
			Assert.assertEquals(1, process.getListObraSize());
			Assert.assertEquals("Memórias Póstumas de Brás Cubas", ((Obra) process.getListObra().get(0)).getTitulo());
		}
	}

	@Test
	public void testConsultarTituloDeUmaObraEAutorDeOutra() throws Exception {
		// The filters combine, so the title of one work with the author of another matches
		// nothing.
		BibliotecaConsultarAcervoProcess process = consultar("Veja", "Assis");
		Assert.assertEquals(0, process.getListObraSize());
		// In that case the failure message comes from the process class.
		assertMensagem(process.getMessageList(), BibliotecaConsultarAcervoProcess.class, "FALHA_CONSULTA");
	}

	@Test
	public void testConsultarSemFiltro() throws Exception {
		// With every filter empty, the service refuses to search, reports NENHUM_FILTRO and
		// returns no works.
		BibliotecaConsultarAcervoProcess process = consultar("", "");
		Assert.assertEquals(0, process.getListObraSize());
		assertMensagem(process.getMessageList(), BibliotecaConsultarAcervoService.class, "NENHUM_FILTRO");
	}
}
