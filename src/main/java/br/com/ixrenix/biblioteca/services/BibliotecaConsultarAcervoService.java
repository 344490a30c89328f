/*
 * Searches the collection of works (Obra) using up to four text filters: title, author, subject
 * and publisher. Each filter that is not an empty string becomes one or two QueryCondiction
 * objects, and the list is passed to QueryService through the service manager, which runs the
 * query on Obra. The resulting list of Obra becomes this service's single output. At least one
 * filter must be non-empty, otherwise the call fails before any condition is built.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.List;

public class BibliotecaConsultarAcervoService
    extends ServiceBasic
{
    /**
     * Name under which the service is run; the four keys below name its string arguments, where an
     * empty string means that filter is not used.
     */
    public static final String SERVICE_NAME      = "BibliotecaConsultarAcervoService";
    public static final String IN_TITULO_OPT     = "inTitulo";
    public static final String IN_AUTOR_OPT      = "inAutor";
    public static final String IN_ASSUNTO_OPT    = "inAssunto";
    public static final String IN_EDITORA_OPT    = "inEditora";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    public void execute( ServiceData serviceData ) throws ServiceException
    {
        String inTitulo = (String) serviceData.getArgumentList().getProperty( IN_TITULO_OPT );
        String inAutor = (String) serviceData.getArgumentList().getProperty( IN_AUTOR_OPT );
        String inAssunto = (String) serviceData.getArgumentList().getProperty( IN_ASSUNTO_OPT );
        String inEditora = (String) serviceData.getArgumentList().getProperty( IN_EDITORA_OPT );

        // Only the empty string counts as an unused filter; when all four are empty the search is
        // refused with the NENHUM_FILTRO message instead of listing every work.
        if( "".equals( inTitulo ) && "".equals( inAutor ) && "".equals( inAssunto ) && "".equals( inEditora ) )
            throw new ServiceException( MessageList.create( BibliotecaConsultarAcervoService.class, "NENHUM_FILTRO" ) );

        try
        {
            List<QueryCondiction> condictions = new ArrayList();
            QueryCondiction condiction = null;

            // Every filter uses the same match mode 6 and empty extra value and joins with AND, so
            // a work must satisfy each filter that was given.
            if( !"".equals( inTitulo ) )
            {
                condiction = new QueryCondiction( this.getServiceManager().getEntityManager(), Obra.class,
                        "titulo", 6, inTitulo, "" );
                condiction.setInitOperator( QueryCondiction.INIT_AND );
                condictions.add( condiction );
            }
            if( !"".equals( inAutor ) )
            {
                // Author text is tried against both name and surname: the first condition opens a
                // parenthesised group and joins with AND, the second joins with OR and closes it,
                // so a work matches when either field matches while still being ANDed with the
                // other filters.
                condiction = new QueryCondiction( this.getServiceManager().getEntityManager(), Obra.class,
                        "obraAutores.nome", 6, inAutor, "" );
                condiction.setOpenPar( true );
                condiction.setInitOperator( QueryCondiction.INIT_AND );
                condictions.add( condiction );

                condiction = new QueryCondiction( this.getServiceManager().getEntityManager(), Obra.class,
                        "obraAutores.sobrenome", 6, inAutor, "" );
                condiction.setInitOperator( QueryCondiction.INIT_OR );
                condiction.setClosePar( true );
                condictions.add( condiction );
            }
            if( !"".equals( inAssunto ) )
            {
                // Subject and publisher filters reach related entities through the property paths
                // obraSubAreas.nome and editora.nome.
                condiction = new QueryCondiction( this.getServiceManager().getEntityManager(), Obra.class,
                        "obraSubAreas.nome", 6, inAssunto, "" );
                condiction.setInitOperator( QueryCondiction.INIT_AND );
                condictions.add( condiction );
            }
            if( !"".equals( inEditora ) )
            {
                condiction = new QueryCondiction( this.getServiceManager().getEntityManager(), Obra.class,
                        "editora.nome", 6, inEditora, "" );
                condiction.setInitOperator( QueryCondiction.INIT_AND );
                condictions.add( condiction );
            }

            log.debug( "Executando a consulta" );

            // A nested ServiceData carries the entity type and condition list to QueryService;
            // running it through the manager fills its output, read back below under
            // OUT_OBJECT_LIST.
            ServiceData sd = new ServiceData( QueryService.SERVICE_NAME, null );
            sd.getArgumentList().setProperty( QueryService.IN_ENTITY_TYPE, Obra.class );
            sd.getArgumentList().setProperty( QueryService.IN_QUERY_CONDICTIONS, condictions );

            getServiceManager().execute( sd );

            List<Obra> result = (List<Obra>) sd.getOutputData( QueryService.OUT_OBJECT_LIST );

            // Added as the first output, which is where callers such as the test read it with
            // getFirstOutput.
            serviceData.getOutputData().add( result );
        }
        catch( BusinessException e )
        {
            // Business errors from the query are rethrown as a ServiceException that keeps their
            // error list.
            e.printStackTrace();
            throw new ServiceException( e.getErrorList() );
        }
    }

}
