/*
 * Generates the DDL script for every annotated entity class across the basic, library, billing,
 * payment, financial, audit, document, label, report and security packages, as a JUnit test. One
 * configuration collects all the classes, and a schema exporter built from it resolves the
 * mappings. The exporter then prints the create statements and writes them to a file without
 * touching a database. The class list is the only input, so each new entity must be added here to
 * appear in the script.
 */
package br.com.ixrenix.biblioteca;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.basic.entities.ContratoContato;
import br.com.ixrenix.basic.entities.ContratoContatoMotivo;
import br.com.ixrenix.basic.entities.Observacoes;
import br.com.ixrenix.basic.entities.commons.Feriado;
import br.com.ixrenix.basic.entities.commons.FeriadoRecesso;
import br.com.ixrenix.basic.entities.endereco.Bairro;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.EnderecoCategoria;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.Telefone;
import br.com.ixrenix.basic.entities.endereco.TipoTelefone;
import br.com.ixrenix.basic.entities.pessoa.CNAE;
import br.com.ixrenix.basic.entities.pessoa.Cargo;
import br.com.ixrenix.basic.entities.pessoa.Contador;
import br.com.ixrenix.basic.entities.pessoa.Contato;
import br.com.ixrenix.basic.entities.pessoa.EscritorioContabil;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.basic.entities.pessoa.Funcionario;
import br.com.ixrenix.basic.entities.pessoa.GrauParentesco;
import br.com.ixrenix.basic.entities.pessoa.GrupoRepresentante;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.NecessidadeEspecial;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.entities.pessoa.PessoaEndereco;
import br.com.ixrenix.basic.entities.pessoa.Profissao;
import br.com.ixrenix.basic.entities.pessoa.Representante;
import br.com.ixrenix.basic.entities.pessoa.ResponsavelCpf;
import br.com.ixrenix.basic.entities.pessoa.Socio;
import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.Editora;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodico;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodicoDetalhe;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodicoIndice;
import br.com.ixrenix.biblioteca.entities.ExemplarTipoAquisicao;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraArea;
import br.com.ixrenix.biblioteca.entities.ObraAutor;
import br.com.ixrenix.biblioteca.entities.ObraCategoria;
import br.com.ixrenix.biblioteca.entities.ObraIdioma;
import br.com.ixrenix.biblioteca.entities.ObraIndice;
import br.com.ixrenix.biblioteca.entities.ObraPeriodica;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.biblioteca.entities.ObraSerieColecao;
import br.com.ixrenix.biblioteca.entities.ObraSingular;
import br.com.ixrenix.biblioteca.entities.ObraSubArea;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.Cedente;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.Ocorrencia;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.OcorrenciaControle;
import br.com.ixrenix.financeiro.documento.pagamento.ConvenioPagamento;
import br.com.ixrenix.financeiro.documento.pagamento.DocumentoPagamento;
import br.com.ixrenix.financeiro.documento.pagamento.DocumentoPagamentoCategoria;
import br.com.ixrenix.financeiro.documento.pagamento.cheque.ChequeModelo;
import br.com.ixrenix.financeiro.documento.pagamento.cheque.ConvenioCheque;
import br.com.ixrenix.financeiro.documento.pagamento.cheque.DocumentoCheque;
import br.com.ixrenix.financeiro.documento.pagamento.dinheiro.DocumentoDinheiro;
import br.com.ixrenix.financeiro.gerenciador.entities.Banco;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.ClassificacaoContabil;
import br.com.ixrenix.financeiro.gerenciador.entities.ClassificacaoContabilCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Conta;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.ContratoFinanceiro;
import br.com.ixrenix.financeiro.gerenciador.entities.ContratoFinanceiroCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.ContratoFinanceiroDescontoAcrescimo;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoMovimento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoMovimentoCategoria;
import br.com.ixrenix.financeiro.gerenciador.entities.Operacao;
import br.com.ixrenix.financeiro.gerenciador.entities.agendamento.Agendamento;
import br.com.ixrenix.financeiro.gerenciador.entities.agendamento.AgendamentoItem;
import br.com.ixrenix.framework.auditorship.entities.AuditCrudRegister;
import br.com.ixrenix.framework.auditorship.entities.AuditProcessRegister;
import br.com.ixrenix.framework.auditorship.entities.AuditRegister;
import br.com.ixrenix.framework.crud.documents.entities.ModelDocumentEntity;
import br.com.ixrenix.framework.crud.labels.entities.AddressLabel;
import br.com.ixrenix.framework.crud.labels.entities.ModelLabel;
import br.com.ixrenix.framework.crud.labels.entities.ModelLabelEntity;
import br.com.ixrenix.framework.crud.report.entities.OrderCondictionBean;
import br.com.ixrenix.framework.crud.report.entities.PageCondictionBean;
import br.com.ixrenix.framework.crud.report.entities.ParentCondictionBean;
import br.com.ixrenix.framework.crud.report.entities.QueryCondictionBean;
import br.com.ixrenix.framework.crud.report.entities.ResultCondictionBean;
import br.com.ixrenix.framework.crud.report.entities.UserReportBean;
import br.com.ixrenix.framework.security.entities.ApplicationEntity;
import br.com.ixrenix.framework.security.entities.ApplicationEntityProperty;
import br.com.ixrenix.framework.security.entities.ApplicationEntityPropertyGroup;
import br.com.ixrenix.framework.security.entities.ApplicationModule;
import br.com.ixrenix.framework.security.entities.ApplicationProcess;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.RightCrud;
import br.com.ixrenix.framework.security.entities.RightProcess;
import br.com.ixrenix.framework.security.entities.SecurityGroup;

import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.tool.hbm2ddl.SchemaExport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plain JUnit 4 class with no base test class, so no service manager is started. The only state is
 * the local configuration built inside the test method.
 */
public class GerarTabelas {
	
	/**
	 * Empty fixture hooks: the class keeps no fields, so nothing has to be prepared before the
	 * test or released after it.
	 */
	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Passes whenever schema generation finishes without throwing. It makes no assertions, so its
	 * real output is the printed script and the written file.
	 */
	@Test
	public void createSchema() {
		// A fresh configuration is built on each run, and configure() is never called, so no XML
		// mapping file is read. The mapped classes are only the ones added below. Other settings,
		// such as the dialect, come from what Hibernate loads on its own from its environment
		// properties.
		AnnotationConfiguration cfg = new AnnotationConfiguration();

		/* Basic */
		cfg.addAnnotatedClass( Contrato.class );
		// Each call only records the class. Its annotations are read later, when the exporter
		// builds the mappings, so a faulty annotation fails there and not on these lines. Any
		// entity reached through an association from a listed class must be listed too, or mapping
		// stops with an unknown-entity error.
		cfg.addAnnotatedClass( ContratoCategoria.class );
		cfg.addAnnotatedClass( ContratoContato.class );
		cfg.addAnnotatedClass( ContratoContatoMotivo.class );
		cfg.addAnnotatedClass( Observacoes.class );
		cfg.addAnnotatedClass( Feriado.class );
		cfg.addAnnotatedClass( FeriadoRecesso.class );

		// Removing a line drops that table from the script. It also breaks every listed class that
		// maps an association to the removed one.
		cfg.addAnnotatedClass( Bairro.class );
		cfg.addAnnotatedClass( Endereco.class );
		cfg.addAnnotatedClass( EnderecoCategoria.class );
		cfg.addAnnotatedClass( Logradouro.class );
		cfg.addAnnotatedClass( Municipio.class );
		cfg.addAnnotatedClass( Telefone.class );
		cfg.addAnnotatedClass( TipoTelefone.class );

		// Every entity class in an inheritance tree must be added on its own line. A subclass left
		// out is simply not mapped; adding its parent does not pull it in. Hibernate sorts the
		// added classes by hierarchy before binding them, so the order of lines within and across
		// groups does not affect the result.
		cfg.addAnnotatedClass( CNAE.class );
		cfg.addAnnotatedClass( Cargo.class );
		cfg.addAnnotatedClass( Contador.class );
		cfg.addAnnotatedClass( Contato.class );
		cfg.addAnnotatedClass( EscritorioContabil.class );
		cfg.addAnnotatedClass( Fisica.class );
		cfg.addAnnotatedClass( Funcionario.class );
		cfg.addAnnotatedClass( GrauParentesco.class );
		cfg.addAnnotatedClass( GrupoRepresentante.class );
		cfg.addAnnotatedClass( Juridica.class );
		cfg.addAnnotatedClass( NecessidadeEspecial.class );
		cfg.addAnnotatedClass( Pessoa.class );
		cfg.addAnnotatedClass( PessoaEndereco.class );
		cfg.addAnnotatedClass( Profissao.class );
		cfg.addAnnotatedClass( Representante.class );
		cfg.addAnnotatedClass( ResponsavelCpf.class );
		cfg.addAnnotatedClass( Socio.class );

		/* Biblioteca */		
		cfg.addAnnotatedClass( CentroBibliotecario.class );
		// All modules share this one configuration, so the generated script holds the tables of
		// every module in a single file. Entity names must therefore stay unique across all
		// groups, not just within one.
		cfg.addAnnotatedClass( ContratoBiblioteca.class );
		cfg.addAnnotatedClass( ContratoBibliotecaCategoria.class );
		cfg.addAnnotatedClass( Editora.class );
		cfg.addAnnotatedClass( Exemplar.class );
		cfg.addAnnotatedClass( ExemplarMovimento.class );
		cfg.addAnnotatedClass( ExemplarPeriodico.class );
		cfg.addAnnotatedClass( ExemplarPeriodicoDetalhe.class );
		cfg.addAnnotatedClass( ExemplarPeriodicoIndice.class );
		cfg.addAnnotatedClass( ExemplarTipoAquisicao.class );
		cfg.addAnnotatedClass( Obra.class );
		cfg.addAnnotatedClass( ObraArea.class );
		cfg.addAnnotatedClass( ObraAutor.class );
		cfg.addAnnotatedClass( ObraCategoria.class );
		cfg.addAnnotatedClass( ObraIdioma.class );
		cfg.addAnnotatedClass( ObraIndice.class );
		cfg.addAnnotatedClass( ObraPeriodica.class );
		cfg.addAnnotatedClass( ObraReserva.class );
		cfg.addAnnotatedClass( ObraSerieColecao.class );
		cfg.addAnnotatedClass( ObraSingular.class );
		cfg.addAnnotatedClass( ObraSubArea.class );

		/* Cobranca */
		cfg.addAnnotatedClass( ConvenioCobranca.class );
		cfg.addAnnotatedClass( DocumentoCobranca.class );
		cfg.addAnnotatedClass( DocumentoCobrancaCategoria.class );
		cfg.addAnnotatedClass( Cedente.class );
		cfg.addAnnotatedClass( DocumentoTitulo.class );
		cfg.addAnnotatedClass( Ocorrencia.class );
		cfg.addAnnotatedClass( OcorrenciaControle.class );

		/* Pagamento */
		cfg.addAnnotatedClass( ConvenioPagamento.class );
		cfg.addAnnotatedClass( DocumentoPagamento.class );
		cfg.addAnnotatedClass( DocumentoPagamentoCategoria.class );
		cfg.addAnnotatedClass( ChequeModelo.class );
		cfg.addAnnotatedClass( ConvenioCheque.class );
		cfg.addAnnotatedClass( DocumentoCheque.class );
		cfg.addAnnotatedClass( DocumentoDinheiro.class );

		/* Financeiro */
		cfg.addAnnotatedClass( Banco.class );
		// Nothing is set per class here. Columns, keys and constraints in the script all come from
		// each class's own annotations, combined with the dialect.
		cfg.addAnnotatedClass( CentroCusto.class );
		cfg.addAnnotatedClass( ClassificacaoContabil.class );
		cfg.addAnnotatedClass( ClassificacaoContabilCategoria.class );
		cfg.addAnnotatedClass( Conta.class );
		cfg.addAnnotatedClass( ContaBancaria.class );
		cfg.addAnnotatedClass( ContaCategoria.class );
		cfg.addAnnotatedClass( ContratoFinanceiro.class );
		cfg.addAnnotatedClass( ContratoFinanceiroCategoria.class );
		cfg.addAnnotatedClass( ContratoFinanceiroDescontoAcrescimo.class );
		cfg.addAnnotatedClass( ItemCusto.class );
		cfg.addAnnotatedClass( Lancamento.class );
		cfg.addAnnotatedClass( LancamentoItem.class );
		cfg.addAnnotatedClass( LancamentoMovimento.class );
		cfg.addAnnotatedClass( LancamentoMovimentoCategoria.class );
		cfg.addAnnotatedClass( Operacao.class );
		cfg.addAnnotatedClass( Agendamento.class );
		cfg.addAnnotatedClass( AgendamentoItem.class );

		/* Auditship */
		cfg.addAnnotatedClass( AuditCrudRegister.class );
		cfg.addAnnotatedClass( AuditProcessRegister.class );
		cfg.addAnnotatedClass( AuditRegister.class );

		/* Documents */
		cfg.addAnnotatedClass( ModelDocumentEntity.class );

		/* Labels */
		cfg.addAnnotatedClass( AddressLabel.class );
		cfg.addAnnotatedClass( ModelLabel.class );
		cfg.addAnnotatedClass( ModelLabelEntity.class );

		/* Report */
		cfg.addAnnotatedClass( OrderCondictionBean.class );
		cfg.addAnnotatedClass( PageCondictionBean.class );
		cfg.addAnnotatedClass( ParentCondictionBean.class );
		cfg.addAnnotatedClass( QueryCondictionBean.class );
		cfg.addAnnotatedClass( ResultCondictionBean.class );
		cfg.addAnnotatedClass( UserReportBean.class );

		/* Security */
		cfg.addAnnotatedClass( ApplicationEntity.class );
		// The security classes are exported like the rest. The script only defines their tables
		// and does not insert any rows.
		cfg.addAnnotatedClass( ApplicationEntityProperty.class );
		cfg.addAnnotatedClass( ApplicationEntityPropertyGroup.class );
		cfg.addAnnotatedClass( ApplicationModule.class );
		cfg.addAnnotatedClass( ApplicationProcess.class );
		cfg.addAnnotatedClass( ApplicationUser.class );
		cfg.addAnnotatedClass( RightCrud.class );
		cfg.addAnnotatedClass( RightProcess.class );
		cfg.addAnnotatedClass( SecurityGroup.class );

		/* Export schema */
		SchemaExport export = new SchemaExport( cfg );
		// The path is relative, so it is resolved against the working directory of the JVM running
		// the test. The file therefore lands wherever the runner starts, and any earlier file at
		// that path is replaced.
		export.setOutputFile( "./schema-export.sql");
		// The first argument, true, echoes each statement to standard output. The second, false,
		// keeps the script from being executed, so no database connection is opened. The only
		// effects are the console listing and the file.
		export.create( true, false );
	}
}
