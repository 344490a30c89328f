/*
 * Checks the three database setup paths. It exports the schema to schema-export.sql and looks for
 * key create-table statements, verifies rows that PopularTabelas inserted, and runs the
 * default-package ListDependencyEntitiesTest, expecting it to pass.
 */
package br.com.ixrenix.biblioteca;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;

public class TabelasTest extends BaseBibliotecaTeste {

	@Test
	public void testGerarTabelas() throws Exception {
		// Any old export is removed first, so the read below sees only what createSchema writes; a
		// missing file is ignored.
		new File("schema-export.sql").delete();
		new GerarTabelas().createSchema();
		// The exported file is decoded as UTF-8.
		String schema = new String(Files.readAllBytes(new File("schema-export.sql").toPath()), "UTF-8");
		// Each table must appear with the exact text "create table <name> (", so a change in
		// spacing or case in the export fails the test.
		for (String tabela : new String[] { "biblioteca_obra", "biblioteca_exemplar", "basic_contrato", "financeiro_lancamento", "framework_application_user" })
			Assert.assertTrue(tabela, schema.contains("create table " + tabela + " ("));
	}

	@Test
	public void testPopularTabelas() throws Exception {
		Assert.assertNotNull(obra("Memórias Póstumas de Brás Cubas"));
		Assert.assertNotNull(obra("Revista Veja"));

		// The contract of user "1" must belong to the person named Fulana Teste.
		Assert.assertEquals("Fulana Teste", contrato().getProperty("pessoa").getValue().getAsEntity().getProperty("nome").getValue().getAsString());

		CentroBibliotecario centro = (CentroBibliotecario) centro().getObject();
		Assert.assertEquals("Biblioteca Teste", centro.getNome());
		List<ApplicationUser> users = centro.getApplicationUsers();
		// The first application user linked to the centre must have the login admin.
		Assert.assertEquals("admin", users.get(0).getLogin());
	}

	@Test
	public void testListarDependencias() throws Exception {
		// ListDependencyEntitiesTest está no pacote padrão: só pelo nome se chega a ela
		Assert.assertTrue(JUnitCore.runClasses(Class.forName("ListDependencyEntitiesTest")).wasSuccessful());
	}
}
