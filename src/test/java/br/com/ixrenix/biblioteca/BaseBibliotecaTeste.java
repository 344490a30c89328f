/*
 * Shared base for the library process tests. Before any test of a class runs, it fills the
 * database once through PopularTabelas. Lookup helpers then read the fixture rows: a work by
 * title, the first library centre, and the contract of user code "1". Two helpers drive the
 * register and loan processes in the same order the screen uses, asserting each step and failing
 * with the process messages. assertMensagem checks a message by its rendered bundle text.
 */
package br.com.ixrenix.biblioteca;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraCategoria;
import br.com.ixrenix.biblioteca.processes.CadastrarExemplaresProcess;
import br.com.ixrenix.biblioteca.processes.EmprestarExemplaresProcess;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import org.junit.Assert;
import org.junit.BeforeClass;

/**
 * Base dos testes: cada classe corre numa JVM própria (ver pom.xml), sobre um esquema novo
 * preenchido pelo PopularTabelas.
 */
public abstract class BaseBibliotecaTeste extends ProcessBasicTest {

	/**
	 * Taken from the inherited processManager when the test instance is built, so every helper
	 * shares one service manager.
	 */
	protected ServiceManager serviceManager = processManager.getServiceManager();

	/**
	 * Static and run once per class before its first test, so all of the class's tests share the
	 * same populated rows.
	 */
	@BeforeClass
	public static void popular() throws Exception {
		// Null is passed as the argument array.
		PopularTabelas.main(null);
	}

	protected IEntity obra(String titulo) throws Exception {
		// The title is matched exactly inside the query text, and the first match is returned.
		return UtilsCrud.list(serviceManager, Obra.class, "entity.titulo = '" + titulo + "'", null).getFirst();
	}

	protected IEntity centro() throws Exception {
		// No filter is applied; the helper takes whichever centre the list returns first.
		return UtilsCrud.list(serviceManager, CentroBibliotecario.class, null).getFirst();
	}

	protected IEntity contrato() throws Exception {
		return UtilsCrud.list(serviceManager, ContratoBiblioteca.class, "entity.codigoUsuario = '1'", null).getFirst();
	}

	/** Permite à categoria do usuário "1" levar para fora e reservar obras da categoria da obra */
	protected void permitirCategoria(IEntity obra) throws Exception {
		// The category is reached through the contract of user "1". The work's category is added
		// to its list before update, so the saved row includes the new link.
		IEntity categoria = contrato().getProperty("contratoBibliotecaCategoria").getValue().getAsEntity();
		((ContratoBibliotecaCategoria) categoria.getObject()).getObraCategorias().add(
				(ObraCategoria) obra.getProperty("obraCategoria").getValue().getAsEntity().getObject());
		UtilsCrud.update(serviceManager, categoria, null);
	}

	/** Registra exemplares da obra pelo processo de cadastro, como a tela faz, e os retorna */
	protected List<IEntity> cadastrarExemplares(IEntity obra, int quantidade) throws Exception {
		// Built under the admin session through the process name, the same way the screen would
		// create it.
		CadastrarExemplaresProcess process = (CadastrarExemplaresProcess) processManager.createProcessByName(CadastrarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setObraId(obra.getId());
		process.setQuantidadeExemplares(quantidade);
		process.setCentroBibliotecarioId(centro().getId());
		// The assertion message is the process message list, so a failed registration shows its
		// reasons.
		Assert.assertTrue(process.getMessageList().toString(), process.runCadastrarExemplares());
		// Ordered by id descending and cut to quantidade, so only the newly created exemplars come
		// back. For example, a work that already has 1 exemplar and gets 2 more returns the two
		// highest ids. If fewer than quantidade rows exist, subList throws.
		return UtilsCrud.list(serviceManager, Exemplar.class, "entity.obra.id = " + obra.getId() + " order by entity.id desc", null).subList(0, quantidade);
	}

	/** Empresta os exemplares ao usuário "1" pelo processo de empréstimo, como a tela faz */
	protected EmprestarExemplaresProcess emprestar(int tipoEmprestimo, List<IEntity> exemplares) throws Exception {
		// The steps follow the screen order: validate the user, add each exemplar by code, then
		// lend.
		EmprestarExemplaresProcess process = (EmprestarExemplaresProcess) processManager.createProcessByName(EmprestarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setCentroBibliotecarioId(centro().getId());
		process.setTipoEmprestimo(tipoEmprestimo);
		process.setCodigoUsuario(1L);
		// User code 1 must pass validation before any exemplar is added.
		Assert.assertTrue(process.getMessageList().toString(), process.runValidarUsuario());
		for (IEntity exemplar : exemplares) {
			// Each exemplar is added by its exemplarCodigo, read as text.
			process.setExemplarCodigo(exemplar.getProperty("exemplarCodigo").getValue().getAsString());
			Assert.assertTrue(process.getMessageList().toString(), process.adicionarExemplar());
		}
		Assert.assertTrue(process.getMessageList().toString(), process.runEmprestarExemplares());
		// The process is returned so tests can read the loan movements and messages it produced.
		return process;
	}

	/** Verifica que a lista traz a mensagem, com o texto do bundle da classe */
	protected void assertMensagem(MessageList messageList, Class origem, String key, Object... args) {
		// A message is rebuilt from the same origin class, key and args to get the expected text.
		// Messages are compared by rendered text, so the args must match as well as the key.
		String texto = new BusinessMessage(1, origem, key, args).getMessage();
		for (BusinessMessage message : messageList)
			if (message.getMessage().equals(texto))
				return;
		// Fails with the expected text and the whole list when no message matches.
		Assert.fail("Esperada \"" + texto + "\" em " + messageList);
	}
}
