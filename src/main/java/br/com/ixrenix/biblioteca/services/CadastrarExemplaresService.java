/*
 * Registers a requested number of new copies of one work in a single call, reading every input
 * from the ServiceData argument list. It first looks up the highest existing order number for that
 * work and the starting copy code, then creates, fills and saves each copy in a loop. Order
 * numbers continue from the work's current maximum, and codes continue from the caller's value or
 * from the global maximum. The saved copies go to the output as one list, followed by a success
 * message naming the quantity and the work. Any failure is rethrown as a ServiceException.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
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

/**
 * Cadastra n Exemplares para uma obra na Biblioteca
 */
public class CadastrarExemplaresService extends ServiceBasic {
    /**
     * Name under which the service manager runs this service; callers put it in the ServiceData
     * they build.
     */
    public static final String SERVICE_NAME = "CadastrarExemplaresService";
    
    /**
     * Argument keys read by execute; the _OPT suffix marks inputs that are copied onto each copy
     * unchecked, so they may be null.
     */
    public static final String IN_OBRA = "inObra";
    public static final String IN_QUANTIDADE_EXEMPLARES = "inQuantidadeExemplares";
    public static final String IN_TIPO_AQUISICAO_OPT = "inTipoAquisicao";
    public static final String IN_DATA_AQUISICAO = "inDataAquisicao";
    public static final String IN_PRECO_OPT = "inPreco";
    public static final String IN_FORNECEDOR_OPT = "inFornecedor";
    public static final String IN_OBSERVACOES_OPT = "inObservacoes";
    public static final String IN_CENTRO_BIBLIOTECARIO = "inCentroBibliotecario";
    
    /**
     * Only the last two keys here are read as arguments; the flag is unboxed directly, so it must
     * hold a Boolean, and the code may be left null.
     */
    public static final String EXEMPLAR_ORDEM = "exemplarOrdem";
    public static final String EXEMPLAR_ESTADO = "exemplarEstado";
    public static final String USO_EXCLUSIVO_INTERNO = "usoExclusivoInterno";
    public static final String IN_EXEMPLAR_CODIGO = "inExemplarCodigo";
    
    public String getServiceName() {
        return SERVICE_NAME;
    }

    public void execute(ServiceData serviceData) throws ServiceException {
        log.debug("::Iniciando execução do servico " + SERVICE_NAME);
        log.debug("Preparando os argumentos");       
        try {
            // Each argument is cast to its expected type; a value of another type, or a null
            // quantity or flag unboxed to a primitive, lands in the generic catch and becomes an
            // internal error.
            IEntity inObra = (IEntity) serviceData.getArgumentList().getProperty(
                    IN_OBRA);
            int inQuantidadeExemplares = (Integer) serviceData.getArgumentList()
                    .getProperty(IN_QUANTIDADE_EXEMPLARES);
            IEntity inTipoAquisicao = (IEntity) serviceData.getArgumentList()
                    .getProperty(IN_TIPO_AQUISICAO_OPT);
            Calendar inDataAquisicao = (Calendar) serviceData.getArgumentList()
                    .getProperty(IN_DATA_AQUISICAO);
            BigDecimal inPreco = (BigDecimal) serviceData.getArgumentList()
                    .getProperty(IN_PRECO_OPT);
            IEntity inFornecedor = (IEntity) serviceData.getArgumentList()
                    .getProperty(IN_FORNECEDOR_OPT);
            String inObservacoes = (String) serviceData.getArgumentList().getProperty( IN_OBSERVACOES_OPT);
            IEntity inCentroBibliotecario = (IEntity) serviceData.getArgumentList().getProperty( IN_CENTRO_BIBLIOTECARIO);
            boolean usoExclusivoInterno = (Boolean) serviceData.getArgumentList().getProperty(USO_EXCLUSIVO_INTERNO);
            Long inExemplarCodigo = (Long) serviceData.getArgumentList().getProperty(IN_EXEMPLAR_CODIGO);
            log.debug("Recupera a ordem do ultimo exemplar existente para a obra selecionada");
            // The highest order number among copies already linked to this work, so new copies
            // continue that sequence rather than restart at 1.
            Query queryOrdem = serviceData.getCurrentSession().createQuery("select MAX (entity.ordem) from "
                    + Exemplar.class.getSimpleName()
                    + " entity where entity.obra.id  = "
                    + inObra.getId());
            List listOrdem = queryOrdem.list();
            int ultimaOrdemExemplar;
            // MAX over no rows yields a single null row, so a work with no copies starts from 0
            // and its first new copy gets order 1.
            if (listOrdem.get(0) == null) {
                ultimaOrdemExemplar = 0;
            } else {
                ultimaOrdemExemplar = (Integer) listOrdem.get(0);
            }
            
            // A supplied code is used as-is for the first copy; otherwise the next free code is
            // the largest code among all copies, of any work, plus one, or 1 when there are none.
            // Example: largest code 41 gives codes 42 and 43 for two copies.
            Long ultimoCodigoExemplar = inExemplarCodigo;
            if (inExemplarCodigo == null){
                Query queryCodigo = serviceData.getCurrentSession().createQuery("select MAX(entity.exemplarCodigo) from "+ Exemplar.class.getSimpleName()+ " entity");
                List listCodigo = queryCodigo.list();
                if (listCodigo.get(0) != null){
                    ultimoCodigoExemplar = (Long) listCodigo.get(0);
                    ultimoCodigoExemplar = ultimoCodigoExemplar + 1;
                }
                else
                    ultimoCodigoExemplar = new Long(1);
            }
            

            List<IEntity> exemplares = new ArrayList<IEntity>(
                    inQuantidadeExemplares);
            IEntity exemplar;
            log.debug("Coloca o estado do exemplar como disponível");
            // Checked before the loop, so a missing library centre saves no copy.
            if (inCentroBibliotecario == null)
                throw new ServiceException(MessageList.create(CadastrarExemplaresService.class, "NENHUM_CENTRO_BIBLIOTECARIO"));
            ExemplarEstado exemplarEstado = ExemplarEstado.DISPONIVEL;
            // A quantity of zero or less skips the loop, so the output list is empty and nothing
            // is saved.
            for (int i = 0; i < inQuantidadeExemplares; i++) {                
                // Each copy is created, filled and saved within the same iteration, so copies
                // saved before a failure stay saved.
                exemplar = UtilsCrud.create(getServiceManager(),Exemplar.class,serviceData);
                exemplar.getProperty("obra").getValue().setAsEntity(inObra);
                exemplar.getProperty("exemplarTipoAquisicao").getValue().setAsEntity(inTipoAquisicao);
                exemplar.getProperty("dataAquisicao").getValue().setAsCalendar(inDataAquisicao);
                exemplar.getProperty("preco").getValue().setAsBigDecimal(inPreco);
                exemplar.getProperty("fornecedor").getValue().setAsEntity(inFornecedor);
                exemplar.getProperty("observacoes").getValue().setAsString(inObservacoes);
                exemplar.getProperty("centroBibliotecario").getValue().setAsEntity(inCentroBibliotecario);
                // Pre-increment: with a previous maximum of 3, two copies get orders 4 and 5.
                exemplar.getProperty("ordem").getValue().setAsInteger(++ultimaOrdemExemplar);
                exemplar.getProperty("exemplarEstado").getValue().setAsObject(exemplarEstado);
                exemplar.getProperty("usoExclusivoInterno").getValue().setAsBoolean(usoExclusivoInterno);
                // Post-increment: this copy takes the current code and the next copy gets the
                // following one.
                exemplar.getProperty("exemplarCodigo").getValue().setAsLong(ultimoCodigoExemplar++);
                exemplares.add(exemplar);
                UtilsCrud.update(getServiceManager(), exemplar, serviceData);
            }

            log.debug("::Fim da execução do serviço");
            // The list keeps creation order, so its first element holds the lowest new order
            // number and code.
            serviceData.getOutputData().add(exemplares);
            log.debug("Adicionando a mensagem de sucesso");
            // The work is retrieved again by id for the message, using its toString as the name
            // shown next to the quantity.
            serviceData.getMessageList().add(1,
                    CadastrarExemplaresService.class,
                    "CADASTRAR_EXEMPLARES_SUCESSO", inQuantidadeExemplares,
                    UtilsCrud.retrieve(getServiceManager(), Obra.class,
                            inObra.getId(), serviceData).toString());

        } catch (BusinessException e) {
            // Business errors keep their own message list when rewrapped.
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } catch (Exception e) {
            // Any other exception, including casts and unboxing failures, becomes a single
            // internal-error message.
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError( e));
        }
    }

}
