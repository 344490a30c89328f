/*
 * Runs the copy-registration service end to end against existing data and checks its output. It
 * needs a work and an acquisition type with id 1 and at least one library centre to be present. It
 * asks for two copies with a fixed price, a note, the current date and no supplier, then reads the
 * list the service put first in its output. It asserts that the list holds two copies and that the
 * first copy points to the requested work and acquisition type, then prints each copy's
 * properties. A BusinessException thrown by the call fails the test after its messages are
 * printed.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.entities.ExemplarTipoAquisicao;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class CadastrarExemplaresServiceTestCase extends ServiceBasicTest {
    
    
    @Test
    public void testExecute(){
        
        try {
            // The null ServiceData means these lookups run outside any service call.
            IEntity inObra = UtilsCrud.retrieve(serviceManager, Obra.class, 1l,null);
            IEntity inTipoAquisicao = UtilsCrud.retrieve(serviceManager, ExemplarTipoAquisicao.class, 1l,null);
            IEntity inFornecedor = null;
            // getFirst takes the first centre returned; the test needs only that one exists.
            IEntity inCentroBibliotecario = UtilsCrud.list(serviceManager, CentroBibliotecario.class,null).getFirst();
            // Also the expected list size checked below.
            int inQuantidadeExemplares = 2;
            
            ServiceData sdCadastrarExemplares = new ServiceData(CadastrarExemplaresService.SERVICE_NAME, null);
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_OBRA, inObra);
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_QUANTIDADE_EXEMPLARES, inQuantidadeExemplares);
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_TIPO_AQUISICAO_OPT, inTipoAquisicao);        
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_OBSERVACOES_OPT, "Observacoes");
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_FORNECEDOR_OPT,inFornecedor);
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_PRECO_OPT,new BigDecimal(15));
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_CENTRO_BIBLIOTECARIO,inCentroBibliotecario);
            sdCadastrarExemplares.getArgumentList().setProperty(CadastrarExemplaresService.IN_DATA_AQUISICAO, Calendar.getInstance());
            // The test does not set the internal-use flag or the copy code; only the other inputs
            // are supplied.
            serviceManager.execute(sdCadastrarExemplares);            
            // The service adds its list of copies as the first output item.
            List<IEntity> exemplares = (List<IEntity>) sdCadastrarExemplares.getFirstOutput();
            
            System.out.println("Tamanho da lista de exemplares >>>>>>> "+ exemplares.size());            
            Assert.assertEquals(inQuantidadeExemplares,exemplares.size());
            System.out.println("inObra >>>>"+ inObra + "\nObra dos exemplares >>>>" + exemplares.get(0).getPropertyValue("obra"));
            
            // Ids are compared rather than entities, since the work was loaded separately from the
            // copy's reference.
            Assert.assertEquals(inObra.getId(), exemplares.get(0).getProperty("obra").getValue().getAsEntity().getId());            
            System.out.println("inTipoAquisicao >>>>"+ inTipoAquisicao.toString() + "\nAquisicao dos exemplares >>>>" + exemplares.get(0).getPropertyValue("exemplarTipoAquisicao").toString());
            
            Assert.assertEquals(inTipoAquisicao.getId(), exemplares.get(0).getProperty("exemplarTipoAquisicao").getValue().getAsEntity().getId());
            
            // Only prints; nothing in the loop is asserted.
            for (IEntity exemp : exemplares) {
                UtilsTest.showEntityProperties(exemp);                
            }
            
            
        } catch (BusinessException e) {
            e.printStackTrace();
            UtilsTest.showMessageList(e.getErrorList());
            Assert.fail();
        }
    }
    
}
