/*
 * Runs the statistics service for July 2007 through the service manager and prints each
 * most-borrowed work's title and loan count. The test fails only when a ServiceException or
 * BusinessException is thrown; the daily series are produced but not read.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class BibliotecaEstatisticaServiceTestCase
    extends ServiceBasicTest
{

    @Test
    public void testExecute()
    {
        // The month is an int, autoboxed to the Integer the service casts it to, and the year a
        // String, since the service both parses it and binds it as text.
        int mes = 7;
        String ano = "2007";
        ServiceData sdEstatistica;

        try
        {
            sdEstatistica = new ServiceData( BibliotecaEstatisticaService.SERVICE_NAME, null );
            sdEstatistica.getArgumentList().setProperty( BibliotecaEstatisticaService.IN_ANO, ano );
            sdEstatistica.getArgumentList().setProperty( BibliotecaEstatisticaService.IN_MES, mes );

            //Executa o servico
            serviceManager.execute( sdEstatistica );

            List<BibliotecaEstatisticaObrasMaisEmprestadasBean> obras;
            // Reads the ranked list by its output position rather than as the first output,
            // because the daily statistics occupy index 0.
            obras = (List<BibliotecaEstatisticaObrasMaisEmprestadasBean>) sdEstatistica.getOutputData(
                    BibliotecaEstatisticaService.OUT_OBRAS_MAIS_EMPRESTADAS );
            
            for( int i = 0; i < obras.size(); i++ )
            {
                System.out.println( ">>>> " + obras.get( i ).getObra() + " " + obras.get( i ).getTotal() );
            }
        }
        catch( ServiceException e )
        {
            e.printStackTrace();
            Assert.fail();
        }
        catch( BusinessException e )
        {
            e.printStackTrace();
            Assert.fail();
        }
    }
}
