package br.com.ixrenix.biblioteca;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.processes.CadastrarExemplaresProcess;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.util.List;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import org.junit.Assert;
import org.junit.BeforeClass;

/**
 * Base dos testes: cada classe corre numa JVM própria (ver pom.xml), sobre um esquema novo
 * preenchido pelo PopularTabelas.
 */
public abstract class BaseBibliotecaTeste extends ProcessBasicTest {

	protected ServiceManager serviceManager = processManager.getServiceManager();

	@BeforeClass
	public static void popular() throws Exception {
		PopularTabelas.main(null);
	}

	protected IEntity obra(String titulo) throws Exception {
		return UtilsCrud.list(serviceManager, Obra.class, "entity.titulo = '" + titulo + "'", null).getFirst();
	}

	protected IEntity centro() throws Exception {
		return UtilsCrud.list(serviceManager, CentroBibliotecario.class, null).getFirst();
	}

	/** Registra exemplares da obra pelo processo de cadastro, como a tela faz, e os retorna */
	protected List<IEntity> cadastrarExemplares(IEntity obra, int quantidade) throws Exception {
		CadastrarExemplaresProcess process = (CadastrarExemplaresProcess) processManager.createProcessByName(CadastrarExemplaresProcess.PROCESS_NAME, getAdminSession());
		process.setObraId(obra.getId());
		process.setQuantidadeExemplares(quantidade);
		process.setCentroBibliotecarioId(centro().getId());
		Assert.assertTrue(process.getMessageList().toString(), process.runCadastrarExemplares());
		return UtilsCrud.list(serviceManager, Exemplar.class, "entity.obra.id = " + obra.getId() + " order by entity.id desc", null).subList(0, quantidade);
	}

	/** Verifica que a lista traz a mensagem, com o texto do bundle da classe */
	protected void assertMensagem(MessageList messageList, Class origem, String key, Object... args) {
		String texto = new BusinessMessage(1, origem, key, args).getMessage();
		for (BusinessMessage message : messageList)
			if (message.getMessage().equals(texto))
				return;
		Assert.fail("Esperada \"" + texto + "\" em " + messageList);
	}
}
