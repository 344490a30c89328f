/*
 * Registers a batch of periodical copies (ExemplarPeriodico) of one work. It reads the highest
 * copy order for that work and, unless a starting code is supplied, the highest copy code across
 * all copies, then creates the requested number of copies with shared acquisition data, each
 * taking the next order and next code, and persists each through UtilsCrud. The created entities
 * become the service output and a success message with the quantity and the work is added. Errors
 * come out as ServiceException.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarPeriodico;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.hibernate.Query;

public class CadastrarExemplaresPeriodicosService extends ServiceBasic
{
    public static final String SERVICE_NAME = "CadastrarExemplaresPeriodicosService";
    public static final String IN_OBRA = "inObra";
    public static final String IN_QUANTIDADE_EXEMPLARES = "inQuantidadeExemplares";
    public static final String IN_TIPO_AQUISICAO = "inTipoAquisicao";
    public static final String IN_DATA_AQUISICAO = "inDataAquisicao";
    public static final String IN_PRECO_OPT = "inPreco";
    public static final String IN_FORNECEDOR_OPT = "inFornecedor";
    public static final String IN_OBSERVACOES_OPT = "inObservacoes";
    public static final String IN_CENTRO_BIBLIOTECARIO = "inCentroBibliotecario";
    public static final String EXEMPLAR_ORDEM = "exemplarOrdem";
    public static final String EXEMPLAR_ESTADO = "exemplarEstado";
    public static final String USO_EXCLUSIVO_INTERNO = "usoExclusivoInterno";
    public static final String IN_EXEMPLAR_PERIODICO_DETALHE = "inExemplarPeriodicoDetalhe";
    public static final String IN_EXEMPLAR_CODIGO = "inExemplarCodigo";

    
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    public void execute( ServiceData serviceData ) throws ServiceException
    {
        log.debug( "::Iniciando execução do servico " + SERVICE_NAME );
        int ultimaOrdemExemplar;

        log.debug( "Preparando os argumentos" );

        try
        {
            // inObra must not be null: its id drives the order query and the later lookup of the
            // work for the success message.
            IEntity inObra = (IEntity) serviceData.getArgumentList().getProperty( IN_OBRA );
            // The quantity here and the usage flag below are unboxed, so a missing value raises
            // NullPointerException, which ends in the generic handler as an internal error.
            int inQuantidadeExemplares = (Integer) serviceData.getArgumentList().getProperty( IN_QUANTIDADE_EXEMPLARES );
            IEntity inTipoAquisicao = (IEntity) serviceData.getArgumentList().getProperty( IN_TIPO_AQUISICAO );
            Calendar inDataAquisicao = (Calendar) serviceData.getArgumentList().getProperty( IN_DATA_AQUISICAO );
            BigDecimal inPreco = (BigDecimal) serviceData.getArgumentList().getProperty( IN_PRECO_OPT );
            IEntity inFornecedor = (IEntity) serviceData.getArgumentList().getProperty( IN_FORNECEDOR_OPT );
            String inObservacoes = (String) serviceData.getArgumentList().getProperty( IN_OBSERVACOES_OPT );
            IEntity inCentroBibliotecario = (IEntity) serviceData.getArgumentList().getProperty(
                    IN_CENTRO_BIBLIOTECARIO );
            boolean usoExclusivoInterno = (Boolean) serviceData.getArgumentList().getProperty( USO_EXCLUSIVO_INTERNO );
            IEntity inExemplarPeriodicoDetalhe = (IEntity) serviceData.getArgumentList().getProperty(
                    IN_EXEMPLAR_PERIODICO_DETALHE );
            Long inExemplarCodigo = (Long)serviceData.getArgumentList().getProperty( IN_EXEMPLAR_CODIGO );
            
            log.debug( "Recupera a ordem do ultimo exemplar existente para a obra selecionada" );
            // The work's id is concatenated into the HQL; MAX over a work with no copies returns
            // one null element, turned into order 0 just below.
            Query query = serviceData.getCurrentSession().createQuery(
                    "select MAX (entity.ordem) from "
                            + Exemplar.class.getSimpleName() + " entity where entity.obra.id  = " + inObra.getId() );

            List list = query.list();

            if( list.get( 0 ) == null )
            {
                ultimaOrdemExemplar = 0;
            }
            else
            {
                ultimaOrdemExemplar = (Integer) list.get( 0 );
            }

            //Se o código foi informado, caso seja por exemplo uma edição de um Exemplar já existente, este parametro terá valor
            //Caso seja nulo, o sistema usa o próximo código após o maior existente em sua base
            //Em ambos os casos, este será incrementado a cada iteração
            Long ultimoCodigoExemplar = inExemplarCodigo;
            // Without a supplied code the next one comes from the maximum over all copies, not
            // only this work's, so new codes lie above every existing code; with no copies at all
            // the first code is 1. Example: maximum 120 gives 121 for the first new copy.
            if( inExemplarCodigo == null )
            {
                Query queryCodigo = serviceData.getCurrentSession().createQuery(
                        "select MAX(entity.exemplarCodigo) from "
                                + Exemplar.class.getSimpleName() + " entity" );

                List listCodigo = queryCodigo.list();
                if( listCodigo.get( 0 ) != null )
                {
                    ultimoCodigoExemplar = (Long) listCodigo.get( 0 );
                    ultimoCodigoExemplar = ultimoCodigoExemplar + 1;
                }
                else
                {
                    ultimoCodigoExemplar = 1L;
                }
            }

            // Collects the created copies in creation order for the output.
            List<IEntity> exemplares = new ArrayList<IEntity>( inQuantidadeExemplares );

            log.debug( "Coloca o estado do exemplar como disponível" );

            // Checked after both queries but before the loop, so a missing centre aborts before
            // any copy is created; the message comes from CadastrarExemplaresService's keys, and
            // being thrown inside the try it is rethrown by one of the handlers below.
            if( inCentroBibliotecario == null )
                throw new ServiceException( MessageList.create( CadastrarExemplaresService.class,
                        "NENHUM_CENTRO_BIBLIOTECARIO" ) );

            // Every new copy starts in the DISPONIVEL state.
            ExemplarEstado exemplarEstado = ExemplarEstado.DISPONIVEL;

            for( int i = 0; i < inQuantidadeExemplares; i++ )
            {
                // A fresh entity per iteration; all copies share the same work, acquisition type
                // and date, price, supplier, notes, centre, usage flag and periodical detail.
                IEntity periodico = UtilsCrud.create( getServiceManager(), ExemplarPeriodico.class, serviceData );

                periodico.getProperty( "obra" ).getValue().setAsEntity( inObra );

                periodico.getProperty( "exemplarTipoAquisicao" ).getValue().setAsEntity(
                        inTipoAquisicao );

                periodico.getProperty( "dataAquisicao" ).getValue().setAsCalendar(
                        inDataAquisicao );

                periodico.getProperty( "preco" ).getValue().setAsBigDecimal( inPreco );

                periodico.getProperty( "fornecedor" ).getValue().setAsEntity( inFornecedor );

                periodico.getProperty( "observacoes" ).getValue().setAsString( inObservacoes );

                periodico.getProperty( "centroBibliotecario" ).getValue().setAsEntity(
                        inCentroBibliotecario );

                // Pre-increment: with a previous maximum order of 4 and three copies, the orders
                // are 5, 6 and 7; for a work with no copies, 1, 2 and 3.
                periodico.getProperty( "ordem" ).getValue().setAsInteger( ++ultimaOrdemExemplar );

                periodico.getProperty( "exemplarEstado" ).getValue().setAsObject(
                        exemplarEstado );

                periodico.getProperty( "usoExclusivoInterno" ).getValue().setAsBoolean(
                        usoExclusivoInterno );

                periodico.getProperty( "exemplarPeriodicoDetalhe" ).getValue()
                        .setAsEntity( inExemplarPeriodicoDetalhe );
                
                // Post-increment: the current code is stored and then advanced, so a supplied code
                // of 50 gives 50, 51, 52 for three copies.
                periodico.getProperty( "exemplarCodigo" ).getValue().setAsLong( ultimoCodigoExemplar++ );
                
                exemplares.add( periodico );
                
                // Each copy is passed to update as soon as it is filled, so a failure in a later
                // iteration occurs after the earlier copies were already updated.
                UtilsCrud.update( getServiceManager(), periodico, serviceData );
            }

            log.debug( "::Fim da execução do serviço" );
            // Seta os parametros de saida
            serviceData.getOutputData().add( exemplares );
            log.debug( "Adicionando a mensagem de sucesso" );
            // The work is retrieved by id so its toString text can fill the
            // CADASTRAR_EXEMPLARES_SUCESSO message together with the quantity.
            IEntity obra = UtilsCrud.retrieve( this.getServiceManager(), Obra.class, inObra.getId(), serviceData );
            serviceData.getMessageList().add( 1, CadastrarExemplaresService.class,
                    "CADASTRAR_EXEMPLARES_SUCESSO", inQuantidadeExemplares, obra.toString() );
        }
        catch( BusinessException e )
        {
            // Business errors keep their own error list when rethrown.
            log.fatal( e.getErrorList() );
            throw new ServiceException( e.getErrorList() );
        }
        catch( Exception e )
        {
            // Any other exception, such as the NullPointerException from a missing quantity or
            // usage flag, becomes a single internal-error message.
            log.fatal( e.getMessage() );
            throw new ServiceException( MessageList.createSingleInternalError( e ) );
        }
    }

}
