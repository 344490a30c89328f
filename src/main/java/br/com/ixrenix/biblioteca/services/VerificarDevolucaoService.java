package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.basic.entities.commons.services.VerificarDiaUtilService;
import br.com.ixrenix.biblioteca.entities.ContratoBiblioteca;
import br.com.ixrenix.biblioteca.entities.ExemplarDevolucaoBean;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Retorna uma lista de exemplares não devolvidos, com a multa por atraso calculada, que contenham o parâmetro
 * de pesquisa. 
 *
 */
public class VerificarDevolucaoService extends ServiceBasic{
	/** Nome do servico */
	public static final String SERVICE_NAME = "VerificarDevolucaoService"; 

	/** Str do argumento de entrada: Verificar por: exemplar, codigo ou nome. */
	public static final String IN_FILTRO = "inFiltro";
	
	/** Str do argumento de entrada: O conteúdo da pesquisa */
	public static final String IN_CONTEUDO = "inConteudo";
	
	/** Str do argumento de entrada: CentroBibliotecario */
	public static final String IN_CENTRO_BIBLIOTECARIO = "inCentroBibliotecario";
	
	//Os valores possíveis para o role que irá determinar como será pesquisa o exemplar a ser devolvido.
	public static final int EXEMPLAR = 0;
	/**
	 * These values are what IN_FILTRO expects and what getListFiltro offers; any other value adds
	 * no filter condition, leaving only the dataDevolucao one.
	 */
	public static final int CODIGO_USUARIO = 1;
	public static final int NOME_USUARIO = 2;
	
	/** 
	 * Constructor
	 */
	public VerificarDevolucaoService() {
		super();
	}

	/**
	 * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
	 */
	@Override
	public String getServiceName() {
		return VerificarDevolucaoService.SERVICE_NAME;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		log.debug(":: Iniciando o serviço "+SERVICE_NAME);
		try {
			// inFiltro is unboxed when passed to getExemplarMovimento, so it must not be null.
			Integer inFiltro = (Integer)serviceData.getArgumentList().getProperty(IN_FILTRO);
			String inConteudo = (String)serviceData.getArgumentList().getProperty(IN_CONTEUDO);
			IEntity inCentroBibliotecario = (IEntity)serviceData.getArgumentList().getProperty(IN_CENTRO_BIBLIOTECARIO);
			
			List<ExemplarDevolucaoBean> listExemplarDevolucaoBean = getExemplarMovimento(inFiltro, inConteudo);
			// An empty search ends the service with EXEMPLARES_INEXISTENTES instead of returning
			// an empty list.
			if (listExemplarDevolucaoBean.size()==0)
				throw new ServiceException(MessageList.create(VerificarDevolucaoService.class, "EXEMPLARES_INEXISTENTES", new Object[]{}));
			
			//Cálculo da multa para os exemplares. Validação se a obra em questão foi alvo de
			//reserva.
			BigDecimal multa = new BigDecimal(0);
			Long diasAtraso = new Long(0);
			for (ExemplarDevolucaoBean bean: listExemplarDevolucaoBean){
				long contratoBibliotecaId = bean.getContratoBibliotecaId();
				// The contract is loaded for each item to read the daily fine of its category.
				IEntity contratoBiblioteca = UtilsCrud.retrieve(getServiceManager(), ContratoBiblioteca.class, contratoBibliotecaId, serviceData);  
				
				// Reset for each item so one that is not late gets zero days and zero fine, not
				// the previous item's values.
				diasAtraso = new Long(0);
				multa = new BigDecimal(0);
				Calendar dataDevolucaoPrevista= bean.getDataDevolucaoPrevista();
				//Somente exemplares que figurem uma data acima da devolução prevista poderão ser 
				//considerados.
				if (dataDevolucaoPrevista.before(CalendarUtils.getCalendar())){
					
					

					//A multa por dia de atraso referente a categoria que está vinculada.
					BigDecimal multaContrato = contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity().getProperty("multaAtraso").getValue().getAsBigDecimal();
					
					// Days between the expected return date and now, as counted by diffDay.
					diasAtraso = CalendarUtils.diffDay(CalendarUtils.getCalendar(), dataDevolucaoPrevista);
					
					// Remove a hora, minuto e segundo para facilitar na hora de verificação dos dias úteis
					Calendar data = CalendarUtils.getCalendar(dataDevolucaoPrevista.get(Calendar.YEAR), dataDevolucaoPrevista.get(Calendar.MONTH), dataDevolucaoPrevista.get(Calendar.DATE));
					boolean funcionaSabado =  inCentroBibliotecario.getProperty("funcionaSabado").getValue().getAsBoolean();
					boolean funcionaDomingo =  inCentroBibliotecario.getProperty("funcionaDomingo").getValue().getAsBoolean();
					//Numero de dias que o Centro bibliotecario não funciona
		    	 	int diasDesconto = 0;
		    	 	// Walks each late day starting the day after the expected return date, so the
		    	 	// due date itself is never checked. Days reported as not working by
		    	 	// VerificarDiaUtilService are discounted, with Saturday and Sunday flagged to
		    	 	// be ignored when the centre does not open on them. Due on a Friday and
		    	 	// checked on Monday gives three days; if Saturday and Sunday are discounted,
		    	 	// diasAtraso becomes 1 and a multaAtraso of 2.00 gives a fine of 2.00.
		    	 	for(int i = 0; i < diasAtraso; i++){
		    	 		data.add(Calendar.DATE, 1);
		    			ServiceData sd = new ServiceData("VerificarDiaUtilService", null);
		    			sd.getArgumentList().setProperty("data", data);
		    			sd.getArgumentList().setProperty("ignorarSabado", !funcionaSabado);
		    			sd.getArgumentList().setProperty("ignorarDomingo", !funcionaDomingo);
		    			getServiceManager().execute(sd);		    		
		    			boolean dataUtil = (Boolean)sd.getOutputData(VerificarDiaUtilService.OUT_DIA_UTIL.intValue());
		    			if(!dataUtil){
		    				diasDesconto++;
		    			}
		    		}
		    	 	//Retira os dias não uteis
		    	 	diasAtraso = diasAtraso - diasDesconto;
		    	 	
					//Calcula a multa
					multa = multaContrato.multiply(new BigDecimal(diasAtraso));					
				}
				// The fine, the days late and the formatted fine are written back into the bean
				// that is returned to the caller.
				bean.setValorMulta(multa);
				bean.setDiasAtraso(diasAtraso);
				bean.setMulta(DecimalUtils.formatBigDecimal(multa));
				
				//Procura por obras reservadas
				if (verificarObraReserva(bean)){
					// A reservation only adds a message; the item stays in the list and the loop
					// continues.
					serviceData.getMessageList().add(new BusinessMessage(1, VerificarDevolucaoService.class, 
							"RESERVA_EXISTENTE", new Object[]{bean.getTitulo()}));
				}
			}
			serviceData.getOutputData().add(listExemplarDevolucaoBean);
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		}
	}

	/**
	 * Pega uma lista de exemplares a partir de um filtro.
	 * @param filtro
	 * @param conteudo
	 * @return Lista com os dados da entidade exemplares
	 */
	public List<ExemplarDevolucaoBean> getExemplarMovimento(int filtro, String conteudo) throws ServiceException{
		
		try {
			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			QueryCondiction condiction = null;
			
			//Query para exemplar
			if (filtro==EXEMPLAR){
			
				condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, "exemplar.exemplarCodigo", 0, conteudo, "");
				condiction.setInitOperator(QueryCondiction.INIT_AND);
				condictions.add(condiction);
							
			}
			
			if (filtro==CODIGO_USUARIO){
				
				condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, "contratoBiblioteca.codigoUsuario", 0, conteudo, "");
				condiction.setInitOperator(QueryCondiction.INIT_AND);
				condictions.add(condiction);
			}
			
			if (filtro==NOME_USUARIO){
				
				condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, "contratoBiblioteca.pessoa.asFisica.nome", 6, conteudo, "");
				condiction.setInitOperator(QueryCondiction.INIT_AND);
				condictions.add(condiction);
			}
						
			// Added for every filter and joined by the AND operator set on the filter condition.
			condiction = new QueryCondiction(getServiceManager().getEntityManager(), ExemplarMovimento.class, "dataDevolucao", 8, "", "");
			condictions.add(condiction);
						
			//Chama o serviço de Query
			log.debug("Executando a consulta");
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ExemplarMovimento.class);
			// With a select given, the result is read from OUT_OBJECT_LIST and cast to a list of
			// ExemplarDevolucaoBean.
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_SELECT, ExemplarDevolucaoBean.QUERY_SELECT);
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			getServiceManager().execute(sd);			
			return (List<ExemplarDevolucaoBean>)sd.getOutputData(QueryService.OUT_OBJECT_LIST);
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
	}
	
	/**
	 * Verifica se a obra do exemplar possui reservas.
	 * @param bean
	 * @return true se existir alguma reserva para a obra
	 */
	public boolean verificarObraReserva(ExemplarDevolucaoBean bean) throws ServiceException{
		boolean result= false;
		
		try {
			// Any reservation returned for the work makes this true; the reservations themselves
			// are not examined.
			IEntity obra = UtilsCrud.retrieve(getServiceManager(), Obra.class, bean.getObraId(), null);
			
			ServiceData sdListarObraReserva = new ServiceData("ListarObraReservaService", null);
			sdListarObraReserva.getArgumentList().setProperty("obra", obra );
			getServiceManager().execute(sdListarObraReserva);
			List<ObraReserva> listObraReserva = (List)sdListarObraReserva.getFirstOutput();
			
			if (!listObraReserva.isEmpty()){
				result = true;
			}
			
		} catch (BusinessException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
		
		return result;
	}
	
	
	
	/**
	 * Retorna uma lista de filtro onde constam as possibilidades de busca
	 * @return Lista com os tipos de filtro.
	 */
	public static List<SelectItem> getListFiltro(){
		// The order here is the order offered to the user; the values must stay equal to the
		// filter constants.
		List<SelectItem> result = new ArrayList<SelectItem>(3);
		result.add(new SelectItem(EXEMPLAR, "Exemplar"));
		result.add(new SelectItem(CODIGO_USUARIO, "Código do usuário"));
		result.add(new SelectItem(NOME_USUARIO, "Nome do usuário"));
		return result;
	}
}
