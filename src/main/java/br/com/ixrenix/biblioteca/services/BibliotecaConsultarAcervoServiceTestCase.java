/*
 * Runs the collection search through the service manager with only the subject filter set and
 * prints each work found. The test fails only when the service throws ServiceException; it makes
 * no assertion about the works returned.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class BibliotecaConsultarAcervoServiceTestCase
    extends ServiceBasicTest
{

    @Test
    public void testExecute()
    {

        String titulo = "";
        String autor = "";
        // With title, author and publisher empty, the subject text "Liter" is the only filter, so
        // the NENHUM_FILTRO check passes and the service builds a single condition on subject.
        String assunto = "Liter";
        String editora = "";

        ServiceData sdConsultaOnLine;

        try
        {
            sdConsultaOnLine = new ServiceData( BibliotecaConsultarAcervoService.SERVICE_NAME, null );
            sdConsultaOnLine.getArgumentList().setProperty( BibliotecaConsultarAcervoService.IN_TITULO_OPT, titulo );
            sdConsultaOnLine.getArgumentList().setProperty( BibliotecaConsultarAcervoService.IN_AUTOR_OPT, autor );
            sdConsultaOnLine.getArgumentList().setProperty( BibliotecaConsultarAcervoService.IN_ASSUNTO_OPT, assunto );
            sdConsultaOnLine.getArgumentList().setProperty( BibliotecaConsultarAcervoService.IN_EDITORA_OPT, editora );

            // Executa o servico
            serviceManager.execute( sdConsultaOnLine );

            // The search service places its list of Obra as the first output, so it is read back
            // here and cast to a list of works.
            List<Obra> listObra = (List<Obra>) sdConsultaOnLine.getFirstOutput();
            for( Obra obra : listObra )
            {
                System.out.println( ">>>>" + obra );
            }
        }
        catch( ServiceException e )
        {
            e.printStackTrace();
            Assert.fail();
        }

    }
}
