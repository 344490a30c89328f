/*
 * Seeds the database with a minimal library setup by running as a JUnit test on the serviceManager
 * inherited from ServiceBasicTest. popular() creates a singular work, then a periodical work, then
 * a library contract. Each retrieve method builds an entity with UtilsCrud.create, sets properties
 * by name and saves it with UtilsCrud.update. Methods that cache their entity in a field reuse one
 * row for the life of the test instance, while the rest insert a new row on every call.
 * retrieveObraPeriodica reads the obraIdioma field that retrieveObraSingular fills, so the calls
 * must run in that order.
 */
package br.com.ixrenix.biblioteca;

import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.TipoLogradouro;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.ObraAutor;
import br.com.ixrenix.biblioteca.entities.ObraCategoria;
import br.com.ixrenix.biblioteca.entities.ObraIdioma;
import br.com.ixrenix.biblioteca.entities.ObraPeriodica;
import br.com.ixrenix.biblioteca.entities.ObraSingular;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.documents.entities.ModelDocumentEntity;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;

import java.math.BigDecimal;
import java.util.ArrayList;

import junit.framework.Assert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.internal.runners.InitializationError;
import org.junit.internal.runners.TestClassRunner;
import org.junit.runner.notification.RunNotifier;

public class PopularTabelas extends ServiceBasicTest{
	/**
	 * Runs the test class through the legacy JUnit TestClassRunner with a bare RunNotifier, so
	 * population can be started from the command line; no listener is attached, so results are
	 * only visible through printed stack traces.
	 */
	public static void main(String[] args) throws InitializationError {
		new TestClassRunner(PopularTabelas.class).run(new RunNotifier());
	}
	

	@Override
	@Before
	public void setUp() throws Exception {
		super.setUp();
	}

	 @Override
	 @After 
	 public void tearDown() throws Exception { 
		 super.tearDown(); 
	 }
	 
	@Test
	public void popular(){
		
		// Any exception from the three steps is printed and then turned into a test failure by
		// asserting false, so a partial population still fails the run.
		try {
		
			// Must run before retrieveObraPeriodica, because it assigns the obraIdioma field that
			// the periodical reuses; reversing the two calls would save the periodical with a null
			// language.
			retrieveObraSingular();
			retrieveObraPeriodica();
			retrieveContratoBiblioteca();
			
		} catch (Exception e) {
			e.printStackTrace();
			Assert.assertTrue(false);
		}

	}
	
	/**
	 * Lazily created on the first retrieveCentroBibliotecario call and then returned as is, so
	 * every contract made by this instance points to the same library.
	 */
	IEntity centroBibliotecario = null;
	/**
	 * Written by each retrieveObraIdioma call and read directly by retrieveObraPeriodica.
	 */
	IEntity obraIdioma;
	/**
	 * Builds the library once: it pulls the cached cost center, a freshly created account, two new
	 * document models and the current user list, then saves everything in a single update.
	 */
	IEntity retrieveCentroBibliotecario() throws Exception{
		if(centroBibliotecario == null){
			centroBibliotecario = UtilsCrud.create(serviceManager, CentroBibliotecario.class, null);
			centroBibliotecario.setPropertyValue("centroCustoBiblioteca", retrieveCentroCusto());
			centroBibliotecario.setPropertyValue("conta", retrieveConta());
			centroBibliotecario.setPropertyValue("descricaoMulta", "Multa referente ao atraso de obra");
			
			centroBibliotecario.setPropertyValue("protocoloDevolucao", retrieveProtocoloDevolucao());
			centroBibliotecario.setPropertyValue("protocoloEmprestimo", retrieveProtocoloEmprestimo());
			centroBibliotecario.setPropertyValue("nome", "Biblioteca Teste");
			centroBibliotecario.setPropertyValue("funcionaDomingo", false);
			centroBibliotecario.setPropertyValue("funcionaSabado", false);
			// Attaches every ApplicationUser stored at this moment, so the result depends on what
			// the database already holds.
			centroBibliotecario.setPropertyValue("applicationUsers", retrieveAppUsers());
			
			UtilsCrud.update(serviceManager, centroBibliotecario, null);
		}
		return centroBibliotecario;
	}

	/**
	 * Not cached: each call inserts another language row and overwrites the obraIdioma field with
	 * it.
	 */
	IEntity retrieveObraIdioma() throws Exception{
		obraIdioma = UtilsCrud.create(serviceManager, ObraIdioma.class, null);
		obraIdioma.setPropertyValue("nome", "Português");
		UtilsCrud.update(serviceManager, obraIdioma, null);
		return obraIdioma;
	}
	
	
	IEntity retrieveObraSingular() throws Exception{
		IEntity obra = UtilsCrud.create(serviceManager, ObraSingular.class, null);

		obra.setPropertyValue("titulo", "Memórias Póstumas de Brás Cubas");
		// Each call to retrieveObraAutores appends one more author to the shared list, so this
		// work's author set grows if the method is called again.
		obra.setPropertyValue("obraAutores", retrieveObraAutores());
		obra.setPropertyValue("obraCategoria", retrieveObraCategoriaSingular());
		obra.setPropertyValue("obraIdioma", retrieveObraIdioma());
		
		
		UtilsCrud.update(serviceManager, obra, null);
		
		return obra;
	}
	IEntity retrieveObraPeriodica() throws Exception{
		IEntity obra = UtilsCrud.create(serviceManager, ObraPeriodica.class, null);

		obra.setPropertyValue("titulo", "Revista Veja");
		obra.setPropertyValue("obraCategoria", retrieveObraCategoriaPeriodica());
		// Reads the field instead of calling retrieveObraIdioma, so both works share one language
		// row rather than creating a second one.
		obra.setPropertyValue("obraIdioma", obraIdioma);
		
		UtilsCrud.update(serviceManager, obra, null);
		
		return obra;
	}
	
	/**
	 * Combines the cached library and person with a new contract category on each call; the user
	 * code is the fixed string "1".
	 */
	IEntity retrieveContratoBiblioteca() throws Exception{
		final IEntity contratoBiblioteca = UtilsCrud.create(serviceManager, ContratoBiblioteca.class, null);
		contratoBiblioteca.setPropertyValue("centroBibliotecario", retrieveCentroBibliotecario());
		contratoBiblioteca.setPropertyValue("contratoBibliotecaCategoria", retrieveContratoBibliotecaCategoria());
		contratoBiblioteca.setPropertyValue("pessoa", retrievePessoa());
		contratoBiblioteca.setPropertyValue("codigoUsuario", "1");
		 
		UtilsCrud.update(serviceManager, contratoBiblioteca, null);
		return contratoBiblioteca;
	}


	/**
	 * Returns the stored ApplicationUser entities as listed by UtilsCrud.list, with no filtering
	 * applied here.
	 */
	IEntityList retrieveAppUsers() throws Exception{
		// retrieve users
		IEntityList users = UtilsCrud.list(serviceManager, ApplicationUser.class, null);
		
		
		return users;
	}
	
	
	/**
	 * Cached like centroBibliotecario; only the first retrieveCentroCusto call inserts a row.
	 */
	IEntity centroCusto = null;
	IEntity retrieveCentroCusto() throws Exception{
		if(centroCusto == null){
			centroCusto = UtilsCrud.create(serviceManager, CentroCusto.class, null);
			centroCusto.setPropertyValue("nome","Centro Custo Biblioteca");
			UtilsCrud.update(serviceManager, centroCusto, null);
		}
		return centroCusto;
	}
	
	/**
	 * Not cached: each call inserts a new account and, through retrieveCategoriaConta, a new
	 * account category. The account starts with a zero opening balance.
	 */
	IEntity retrieveConta() throws BusinessException{
		IEntity conta = UtilsCrud.create(serviceManager, Conta.class, null);
		conta.setPropertyValue("contaCategoria", retrieveCategoriaConta());
		conta.setPropertyValue("dataAbertura", CalendarUtils.getCalendar(1,0,2007));		
		conta.setPropertyValue("nome", "Caixa");
		conta.setPropertyValue("saldoAbertura", DecimalUtils.getBigDecimal(0.0));
		UtilsCrud.update(serviceManager, conta, null);
		return conta;
	}
	
	IEntity  retrieveCategoriaConta() throws BusinessException{
		IEntity categoriaConta = UtilsCrud.create(serviceManager, ContaCategoria.class, null);
		categoriaConta.setPropertyValue("nome", "Contas caixa");
		UtilsCrud.update(serviceManager, categoriaConta, null);
		return categoriaConta;
	}

	

	/**
	 * Starts as null and is built once as an empty entity list of ObraAutor; later calls keep
	 * appending to the same list.
	 */
	IEntityList listAutores = null;
	IEntityList retrieveObraAutores() throws Exception{
		if(listAutores == null){
			// Builds the list from an empty ArrayList so that authors can be added to it; the list
			// itself is not saved here.
			listAutores = serviceManager.getEntityManager().getEntityList(new ArrayList<Object>(), ObraAutor.class);
		}
		
		// A new author is created and saved on every call. For example, two calls return one list
		// holding two separate "Machado de Assis" rows.
		final IEntity autor = UtilsCrud.create(serviceManager, ObraAutor.class, null);
		autor.setPropertyValue("nome", "Machado de");
		autor.setPropertyValue("sobrenome", "Assis");
		
		UtilsCrud.update(serviceManager, autor, null);
		
		listAutores.add(autor);
		

		return listAutores;
	}
	
	
	/**
	 * Loan category for singular works with three loan days; a new row is created on each call.
	 */
	IEntity retrieveObraCategoriaSingular() throws Exception{
		IEntity obraCategoria = UtilsCrud.create(serviceManager, ObraCategoria.class, null); 
		obraCategoria.setPropertyValue("nome", "Livro");
		obraCategoria.setPropertyValue("diasEmprestimo", 3);
		UtilsCrud.update(serviceManager, obraCategoria, null);
		return obraCategoria;
	}

	/**
	 * Same shape as the singular category but with two loan days; the two categories are separate
	 * rows, not shared.
	 */
	IEntity retrieveObraCategoriaPeriodica() throws Exception{
		IEntity obraCategoria = UtilsCrud.create(serviceManager, ObraCategoria.class, null); 
		obraCategoria.setPropertyValue("nome", "Revista");
		obraCategoria.setPropertyValue("diasEmprestimo", 2);
		UtilsCrud.update(serviceManager, obraCategoria, null);
		return obraCategoria;
	}


	/**
	 * Cached person for contracts; the first call also triggers the cached address chain, so the
	 * person row is saved after its address.
	 */
	IEntity fisica = null;
	IEntity retrievePessoa() throws Exception{
		
		if(fisica == null){
			fisica = UtilsCrud.create(serviceManager, Fisica.class, null); 
			fisica.setPropertyValue("nome", "Fulana Teste");
			fisica.setPropertyValue("dataCadastro", CalendarUtils.getCalendar() );
			// Fixed document value, so repeated runs against the same database insert persons with
			// the same document.
			fisica.setPropertyValue("documento", "88888888888");
			fisica.setPropertyValue("enderecoCorrespondencia", retrieveEndereco());
			fisica.setPropertyValue("sexo", "F");
			
			UtilsCrud.update(serviceManager, fisica, null);
		}
		
		return fisica;
	}
	
	/**
	 * Cached address; its first creation also builds the cached street and municipality, which
	 * must exist before this update links them.
	 */
	IEntity endereco = null;
	IEntity retrieveEndereco() throws Exception{
		if(endereco == null){
			endereco = UtilsCrud.create(serviceManager, Endereco.class, null); 
			endereco.setPropertyValue("numero", 100);
			endereco.setPropertyValue("logradouro", retrieveLogradouro());
			endereco.setPropertyValue("cep", "00000000");
			endereco.setPropertyValue("municipio", retrieveMunicipio());
			
			UtilsCrud.update(serviceManager, endereco, null);
		}
		return endereco;
	}
	
	/**
	 * Cached municipality stored with the PR value of the Uf enum.
	 */
	IEntity municipio = null;
	IEntity retrieveMunicipio() throws Exception{
		if(municipio == null){
			municipio = UtilsCrud.create(serviceManager, Municipio.class, null); 
			municipio.setPropertyValue("nome", "Maringá");
			municipio.setPropertyValue("uf", Uf.PR);
			
			UtilsCrud.update(serviceManager, municipio, null);
		}
		return municipio;
	}
	
	/**
	 * Cached street, typed with TipoLogradouro.RUA.
	 */
	IEntity logradouro = null;
	IEntity retrieveLogradouro() throws Exception{
		if(logradouro == null){
			logradouro = UtilsCrud.create(serviceManager, Logradouro.class, null); 
			logradouro.setPropertyValue("nome", "Brasil");
			logradouro.setPropertyValue("tipoLogradouro", TipoLogradouro.RUA);
			
			UtilsCrud.update(serviceManager, logradouro, null);
		}
		return logradouro;
	}
	
	/**
	 * Builds a new contract category on each call with loan, reservation and suspension periods of
	 * 3, 2 and 3 days, external and internal copy limits of 1 and 3, a reservation limit of 2, and
	 * a late fine of 10 linked to a new cost item.
	 */
	IEntity retrieveContratoBibliotecaCategoria() throws Exception{
		IEntity contratoBibliotecaCategoria = UtilsCrud.create(serviceManager, ContratoBibliotecaCategoria.class, null); 
		contratoBibliotecaCategoria.setPropertyValue("diasEmprestimo", 3);
		contratoBibliotecaCategoria.setPropertyValue("diasReserva", 2);
		contratoBibliotecaCategoria.setPropertyValue("diasSuspensao", 3);
		contratoBibliotecaCategoria.setPropertyValue("itemCustoMultaBiblioteca", retrieveItemCusto());
		contratoBibliotecaCategoria.setPropertyValue("limiteExemplarExterno", 1);
		contratoBibliotecaCategoria.setPropertyValue("limiteExemplarInterno", 3);
		contratoBibliotecaCategoria.setPropertyValue("limiteObraReserva", 2);
		contratoBibliotecaCategoria.setPropertyValue("multaAtraso", new BigDecimal(10));
		contratoBibliotecaCategoria.setPropertyValue("nome", "Aluno");
	
		
		
		UtilsCrud.update(serviceManager, contratoBibliotecaCategoria, null);
		return contratoBibliotecaCategoria;
	}
	
	/**
	 * Not cached: each call inserts another cost item with the same name.
	 */
	IEntity retrieveItemCusto() throws BusinessException{
		IEntity itemCusto = UtilsCrud.create(serviceManager, ItemCusto.class, null);
		itemCusto.setPropertyValue("nome", "Item Custo Biblioteca");
		UtilsCrud.update(serviceManager, itemCusto, null);
		return itemCusto;
	}
	
	/**
	 * Creates a document model whose source is one concatenated string; its
	 * #{ExemplarMovimento[?]...} placeholders follow property paths such as
	 * contratoBiblioteca.pessoa.nome, which match the properties this class sets on contracts and
	 * persons.
	 */
	IEntity retrieveProtocoloDevolucao() throws Exception{
		IEntity protocoloDevolucao = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
		protocoloDevolucao.setPropertyValue("name","Comprovante de devolução");
		protocoloDevolucao.setPropertyValue("source","Comprovante de devolução" +
														"Protocolo No. #{ExemplarMovimento[?].id}" +
														"Usuário: #{ExemplarMovimento[?].contratoBiblioteca.pessoa.nome}" +
														"Exemplar: #{ExemplarMovimento[?].exemplar}" +
														"Data da devolução: #{ExemplarMovimento[?].dataDevolucao}" +
														"Data da devolução prevista: #{ExemplarMovimento[?].dataDevolucaoPrevista}" +
														"Multa: #{ExemplarMovimento[?].lancamentoMulta.valor}" +
														"-----------------------------------------------------------------------------------------");
		UtilsCrud.update(serviceManager, protocoloDevolucao, null);
		return protocoloDevolucao;
	}
	
	/**
	 * Same template style as the return receipt, but without the actual return date and fine
	 * fields, since a loan has neither yet.
	 */
	IEntity retrieveProtocoloEmprestimo() throws Exception{
		IEntity protocoloEmprestimo = UtilsCrud.create(serviceManager, ModelDocumentEntity.class, null);
		protocoloEmprestimo.setPropertyValue("name","Comprovante de empréstimo");
		protocoloEmprestimo.setPropertyValue("source","Comprovante de empréstimo" +
														"Protocolo No. #{ExemplarMovimento[?].id}" +
														"Usuário: #{ExemplarMovimento[?].contratoBiblioteca.pessoa.nome}" +
														"Exemplar: #{ExemplarMovimento[?].exemplar}" +
														"Data da devolução prevista: #{ExemplarMovimento[?].dataDevolucaoPrevista}" +
														"-----------------------------------------------------------------------------------------");
	 
		UtilsCrud.update(serviceManager, protocoloEmprestimo, null);
		return protocoloEmprestimo;
	}
}
