/*
 * Records the return of a loaned copy and then gives the next waiting reservation of its work a
 * pickup deadline. execute loads the copy and its loan movement from the ids in an
 * ExemplarDevolucaoBean, stamps the movement's return date, and saves it. It then saves the copy
 * as available and calls verificarObraReserva, which uses two other services: one lists the work's
 * reservations, the other moves a date to a working day. The first reservation in that list still
 * lacking an availability date is marked available now with a deadline of today plus its contract
 * category's reservation days. The loan movement is returned as output with a success message.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.basic.entities.commons.services.VerificarDiaUtilService;
import br.com.ixrenix.biblioteca.entities.Exemplar;
import br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

/**
 * Serviço de devolução de exemplares.
 */
public class DevolverExemplaresService extends ServiceBasic {
    /**
     * Name under which the service manager runs this service.
     */
    public static final String SERVICE_NAME = "DevolverExemplaresService";
    
    public static final String IN_CENTRO_BIBLIOTECARIO= "inCentroBibliotecario";
    /**
     * The key differs from the constant's name; callers must use the constant, not a literal
     * matching its name.
     */
    public static final String IN_EXEMPLAR_DEVOLUCAO_BEAN = "exemplarDevolucaoBean";
    
    public String getServiceName() {
        return SERVICE_NAME;
    }
    
    public void execute(ServiceData serviceData) throws ServiceException{
        try {
            log.debug("::Iniciando execução do serviço " + SERVICE_NAME);
            IEntity inCentroBibliotecario = (IEntity) serviceData.getArgumentList().getProperty(IN_CENTRO_BIBLIOTECARIO);
            ExemplarDevolucaoBean exemplarDevolucaoBean = (ExemplarDevolucaoBean) serviceData.getArgumentList().getProperty(IN_EXEMPLAR_DEVOLUCAO_BEAN);
            
            // The bean's exemplarId picks the copy and its own id picks the loan movement; the two
            // lookups are independent, so the bean must pair them correctly.
            IEntity inExemplar = UtilsCrud.retrieve(getServiceManager(), Exemplar.class, exemplarDevolucaoBean.getExemplarId(), serviceData);
            IEntity exemplarMovimento = UtilsCrud.retrieve(getServiceManager(), ExemplarMovimento.class, exemplarDevolucaoBean.getId(), serviceData);
                
            // Definindo a data de devolução
            exemplarMovimento.setPropertyValue("dataDevolucao", CalendarUtils.getCalendar());
            
            // Salvando data devolução.            
            UtilsCrud.update(getServiceManager(), exemplarMovimento, serviceData);
            
            /* Coloca o estado do exemplar como disponível */
            inExemplar.setPropertyValue("exemplarEstado", ExemplarEstado.DISPONIVEL);
            log.debug("Salvando novo estado do exemplar como disponivel");
            // Salvando o estado do exemplar como disponível.
            UtilsCrud.update(getServiceManager(), inExemplar, serviceData);
            
            // Runs after both saves, so a failure in the reservation step raises a
            // ServiceException with the return already saved.
            verificarObraReserva(exemplarDevolucaoBean);
            
            
            log.debug("::Fim da execução do serviço");
            // The output is the updated movement, which carries the new return date.
            serviceData.getOutputData().add(exemplarMovimento);
            serviceData.getMessageList().add(1, DevolverExemplaresService.class, "DEVOLUCAO_SUCESSO", inExemplar);
        } catch (PropertyValueException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorList());
        } catch (EntityException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorList());
        } catch (BusinessException e) {
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        }

    }
    
    /**
     * Através do exemplarDevolucaoBean, que vem com a obra, executar o 
     * <code>ListarObraReservaService</code> e, através dele, verificar como está a fila de reservas.
     * Aplicar as regras e definir dataMaximaDisponivel para o primeiro objeto ObraReserva da lista
     * onde dataDisponivel for nulo.
     * 
     * @param bean - ExemplarDevolucao que contem os dados necessários.
     */
    public void verificarObraReserva(ExemplarDevolucaoBean bean) throws ServiceException{
        // The lookups, the nested service calls and the final save here pass null or their own
        // ServiceData, not the caller's one.
        List<ObraReserva> listObraReserva = null;
        try {       
            IEntity obra = UtilsCrud.retrieve(getServiceManager(), Obra.class, bean.getObraId(), null);
            ServiceData sdListarObraReserva = new ServiceData("ListarObraReservaService", null);
            sdListarObraReserva.getArgumentList().setProperty("obra", obra);     
            getServiceManager().execute(sdListarObraReserva);
            listObraReserva = (List<ObraReserva>) sdListarObraReserva.getFirstOutput();
            ObraReserva obraReserva = null;
            // When the listing service gives no output the step is skipped; an empty list finds no
            // reservation and changes nothing.
            if(sdListarObraReserva.getFirstOutput() != null){
                // The first match in the listing's order wins, so that service's ordering decides
                // which reader is served next.
                for (int i = 0; i < listObraReserva.size(); i++) {
                    if (listObraReserva.get(i).getDataDisponivel() == null){
                        obraReserva = listObraReserva.get(i);
                        break;
                    }                        
                }
                
                if (obraReserva != null){
                    // Reloaded as an entity so its properties can be changed and saved.
                    IEntity entityObraReserva = UtilsCrud.retrieve(getServiceManager(), ObraReserva.class, obraReserva.getId(), null) ;
                 // Definir dataMaximaDisponivel para a primeira reserva da lista que tiver dataDisponivel null:
                    int diasReserva = entityObraReserva.getProperty("contratoBiblioteca")
                        .getValue().getAsEntity().getProperty("contratoBibliotecaCategoria")
                        .getValue().getAsEntity().getProperty("diasReserva").getValue().getAsInteger() ;                    
                    
                    // Example: 3 reservation days from a Thursday give a Sunday, which the day
                    // check below then replaces.
                    Calendar dataMaxima = CalendarUtils.getCalendar(); // hoje
                    dataMaxima.add(Calendar.DATE, diasReserva);
                
                    // verifica se é feriado ou domingo
                    ServiceData sd = new ServiceData("VerificarDiaUtilService",null);
                    sd.getArgumentList().setProperty("data", dataMaxima);
                    // Saturdays are passed as accepted by this flag, so only the days that service
                    // rejects move the deadline.
                    sd.getArgumentList().setProperty("ignorarSabado", true);
                    getServiceManager().execute(sd);              
                    // Replaces the date with the next working day the service returns, taken from
                    // its output under that key.
                    dataMaxima = (Calendar) sd.getOutputData(VerificarDiaUtilService.OUT_DIA_UTIL_PROXIMO); // dataMaxima ajustada para o proximo dia util
                                    
                    // The availability date is the moment of return, while the deadline uses the
                    // adjusted date.
                    entityObraReserva.setPropertyValue("dataDisponivel", CalendarUtils.getCalendar());
                    entityObraReserva.setPropertyValue("dataMaximaDisponivel", dataMaxima);
                    // Atualizar a entidade ObraReserva.
                    UtilsCrud.update(getServiceManager(), entityObraReserva, null);
                }              
            }        
        } catch (BusinessException e) {
            e.printStackTrace();
            throw new ServiceException(e.getErrorList());
        }
    }

}
