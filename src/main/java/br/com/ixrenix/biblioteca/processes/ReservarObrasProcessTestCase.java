/*
 * Integration tests that create the reservation process by name with the admin session, set its
 * inputs and call one step each. The steps covered are work lookup, reservation listing,
 * available-copy lookup and a full reservation. They depend on data already in the database, such
 * as works found by the texts "pequeno principe", "2", "4" and "Teste", and user code 1 and centre
 * 1.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.crud.entity.IEntity;

import junit.framework.Assert;

import org.junit.Test;

public class ReservarObrasProcessTestCase extends ProcessBasicTest {
    @Test
    public void testGetObra() {
        // Expected to match a stored title through getObra's title condition.
        String conteudo = "pequeno principe";
        try {
            ReservarObrasProcess process = (ReservarObrasProcess) processManager.createProcessByName(ReservarObrasProcess.PROCESS_NAME, getAdminSession());
            process.setConteudo(conteudo);

            IEntity obra = process.getObra();
            Assert.assertTrue(obra != null);
            System.out.println("Obra >>" + obra);

        } catch (ProcessException e) {
            e.printStackTrace();
            Assert.fail();
        }
    }

    /**
     * Passes only if the work found for "Teste" has at least one reservation after expired ones
     * are purged. It reads the package-visible listObraReserva field directly.
     */
    public void testListarReserva() {
        String conteudo = "Teste";

        try {
            ReservarObrasProcess process = (ReservarObrasProcess) processManager.createProcessByName(ReservarObrasProcess.PROCESS_NAME, getAdminSession());

            process.setConteudo(conteudo);
            Assert.assertTrue(process.runListarObraReserva());
            for (ObraReserva obra : process.listObraReserva) {
                System.out.println(">>>" + obra);
            }

        } catch (ProcessException e) {
            e.printStackTrace();
            Assert.fail();
        }
    }

    @Test
    public void testVerificarExemplaresDisponiveis() {
        // Resolved by getObra as either work id 2 or a title match; the test needs at least one
        // available copy.
        String conteudo = "2";
        long centroBibliotecarioId = 1;
        try {
            ReservarObrasProcess process = (ReservarObrasProcess) processManager.createProcessByName(ReservarObrasProcess.PROCESS_NAME, getAdminSession());
            process.setConteudo(conteudo);
            process.setCentroBibliotecarioId(centroBibliotecarioId);

            process.verificarExemplaresDisponiveis();
            Assert.assertTrue(process.getListExemplar().size() > 0);
            System.out.println("Tamanho >> " + process.getListExemplar().size());

            // Runs the expiry purge after the check, so deleting reservations cannot affect the
            // asserted copy list.
            process.limparListaObraReserva();
        } catch (ProcessException e) {
            e.printStackTrace();
            Assert.fail();
        }
    }

    @Test
    public void testReservar() {

        String conteudo = "4";
        long centroBibliotecarioId = 1;
        long codigoUsuario = 1;

        try {
            ReservarObrasProcess process = (ReservarObrasProcess) processManager.createProcessByName(ReservarObrasProcess.PROCESS_NAME, getAdminSession());
            process.setCodigoUsuario(codigoUsuario);
            // conteudo and the centre are set only when validation succeeds. Without them the
            // reservation step has no work to resolve, and the test fails at runReservarObra.
            if (process.runValidarUsuario()) {
                process.setConteudo(conteudo);
                process.setCentroBibliotecarioId(centroBibliotecarioId);
            }

            if (process.runReservarObra()) {

                Assert.assertTrue(true);
            } else {
                Assert.fail();
            }

        } catch (ProcessException e) {
            e.printStackTrace();
            Assert.fail();
        }
    }
}
