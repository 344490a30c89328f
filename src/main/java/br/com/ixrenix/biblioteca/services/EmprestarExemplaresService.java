package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.basic.entities.commons.services.VerificarDiaUtilService;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Records a loan of one exemplar under one library contract. It saves a movement entry, marks the
 * exemplar as borrowed internally or externally, and then removes that contract's reservation for
 * the exemplar's work.
 */
public class EmprestarExemplaresService extends ServiceBasic {
	
	public static final String SERVICE_NAME = "EmprestarExemplaresService";
	
	public static final String IN_CENTRO_BIBLIOTECARIO = "inCentroBibliotecario";
	
	public static final String IN_CONTRATO_BIBLIOTECA = "inContratoBiblioteca";
	
	public static final String IN_EXEMPLAR = "inExemplar";
	
	public static final String IN_TIPO_EMPRESTIMO = "inTipoEmprestimo";
	
	public static final int TIPO_EMPRESTIMO_INTERNO = 0;
	
	public static final int TIPO_EMPRESTIMO_EXTERNO = 1;
	

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}
	
	@Override
	public void execute(ServiceData serviceData) throws ServiceException {

		// All four inputs are read from the argument list by the IN_* keys. The exemplar, contract
		// and centre are used as entities without null checks.
		log.debug("::Iniciando execução do serviço "+SERVICE_NAME);
		try {
			log.debug("Preparando os argumentos");
			IEntity inExemplar = (IEntity)serviceData.getArgumentList().getProperty(IN_EXEMPLAR);
			IEntity inContratoBiblioteca = (IEntity)serviceData.getArgumentList().getProperty(IN_CONTRATO_BIBLIOTECA);
			// The unboxing cast throws NullPointerException if no loan type was given. The value
			// is expected to be TIPO_EMPRESTIMO_INTERNO or TIPO_EMPRESTIMO_EXTERNO.
			int inTipoEmprestimo = (Integer)serviceData.getArgumentList().getProperty(IN_TIPO_EMPRESTIMO);
			
			log.debug(">>Recuperando dados dos exemplares");
			//recupera o centro bibliotecário
			IEntity inCentroBibliotecario = (IEntity)serviceData.getArgumentList().getProperty(IN_CENTRO_BIBLIOTECARIO);
			
			//calcula a nova data de devolução
			Calendar dataDevolucao = calcularDataDevolucao(inTipoEmprestimo, inExemplar, inContratoBiblioteca, inCentroBibliotecario);
			
			// The return date is worked out before the switch, so both branches store the same
			// dataDevolucaoPrevista. For an internal loan it is today.
			ExemplarEstado exemplarEstado;
			
			IEntity exemplarMovimento;
			
			//Movimento do exemplar
			switch (inTipoEmprestimo) {
				//empréstimo interno
				case TIPO_EMPRESTIMO_INTERNO:
					
					//Define o estado de exemplar como emprestado internamente
                    exemplarEstado = ExemplarEstado.EMPRESTADO_INTERNO;

                    if(exemplarEstado ==  null) {
                        throw new ServiceException(MessageList.create(EmprestarExemplaresService.class, "CONFIGURACAO_NAO_ENCONTRADA"));
                    }
					
					//Cria a entidade
					exemplarMovimento = UtilsCrud.create(getServiceManager(), ExemplarMovimento.class, serviceData);
					exemplarMovimento.setPropertyValue("contratoBiblioteca", inContratoBiblioteca);
					exemplarMovimento.setPropertyValue("exemplar", inExemplar);
					// The loan date is the current moment. The expected return date comes from
					// calcularDataDevolucao.
					exemplarMovimento.setPropertyValue("dataEmprestimo", CalendarUtils.getCalendar());
					exemplarMovimento.setPropertyValue("dataDevolucaoPrevista", dataDevolucao);
					exemplarMovimento.setPropertyValue("centroBibliotecario", inCentroBibliotecario);
					
					log.debug("Salvando movimento do exemplar (interno)");
					
					//salva a entidade
					UtilsCrud.update(getServiceManager(), exemplarMovimento, serviceData);

					//atualiza a entidade exemplar com seu estado
					inExemplar.setPropertyValue("exemplarEstado", exemplarEstado);
					
					//salva o exemplar
					log.debug("Salvando exemplar");
					// The movement is saved before the exemplar's new state. If that save throws,
					// the exemplar keeps its old state.
					UtilsCrud.update(getServiceManager(), inExemplar, serviceData);
					
					//e a população da saida
					serviceData.getOutputData().add(exemplarMovimento);
					
					break;
					
				//empréstimo externo
				case TIPO_EMPRESTIMO_EXTERNO:
					
					//Define o estado de exemplar como emprestado 
                    exemplarEstado = ExemplarEstado.EMPRESTADO_EXTERNO;

                    if(exemplarEstado ==  null) {
                        throw new ServiceException(MessageList.create(EmprestarExemplaresService.class, "CONFIGURACAO_NAO_ENCONTRADA"));
                    }
					
					//Cria a entidade
					exemplarMovimento = UtilsCrud.create(getServiceManager(), ExemplarMovimento.class, serviceData);
					exemplarMovimento.setPropertyValue("contratoBiblioteca", inContratoBiblioteca);
					exemplarMovimento.setPropertyValue("exemplar", inExemplar);
					exemplarMovimento.setPropertyValue("dataEmprestimo", CalendarUtils.getCalendar());
					exemplarMovimento.setPropertyValue("dataDevolucaoPrevista", dataDevolucao);
					exemplarMovimento.setPropertyValue("centroBibliotecario", inCentroBibliotecario);
					
					log.debug("Salvando movimento do exemplar (externo)");
					
					//salva a entidade
					UtilsCrud.update(getServiceManager(), exemplarMovimento, serviceData);

					//atualiza a entidade exemplar com seu estado
					inExemplar.setPropertyValue("exemplarEstado", exemplarEstado);
					
					//salva o exemplar
					log.debug("Salvando exemplar");
					UtilsCrud.update(getServiceManager(), inExemplar, serviceData);
					
					//e a população da saida
					serviceData.getOutputData().add(exemplarMovimento);
					
					break;
					
			}
			
			log.debug("::Fim da execução do serviço");

			// This runs after the switch for every loan type. The reservation held by this
			// contract for the exemplar's work is used up by the loan.
			eliminarReserva(inExemplar,inContratoBiblioteca);
			
			//adiciona uma mensagem de sucesso
			serviceData.getMessageList().add(1, EmprestarExemplaresService.class, 
					"EMPRESTIMO_SUCESSO", new Object[] {inExemplar, CalendarUtils.formatDate(dataDevolucao)});
			
			
				
		}catch (BusinessException e) {
			//em caso de excessao retorna os erros do servico chamado
			throw new ServiceException(e.getErrorList());
		}
	}
	
	/**
	 * Returns today for an internal loan. For an external loan it adds the smaller of the two
	 * diasEmprestimo values and moves the result to a working day of the centre. For any other
	 * type it returns today unchanged.
	 */
	public  Calendar calcularDataDevolucao(int tipoEmprestimo, IEntity exemplar, 
			IEntity contratoBiblioteca, IEntity centroBibliotecario) throws ServiceException {
		
		//recupera a data atual
		Calendar dataDevolucao = CalendarUtils.getCalendar();
		
		// Contract category and work category are both read before the switch. A missing value on
		// either one fails even an internal loan.
		try {
			//recuperar o contrato e a categoria do contrato
			IEntity contratoBibliotecaCategoria = 
				contratoBiblioteca.getProperty("contratoBibliotecaCategoria").getValue().getAsEntity();
			
			//recuperar a categoria da obra
			IEntity obraCategoria = 
				exemplar.getProperty("obra").getValue().getAsEntity().getProperty("obraCategoria").getValue().getAsEntity();
			
			// Example: contract 7 days and work 14 days gives today + 7. Contract 10 and work 5
			// gives today + 5. On a tie the contract's value is used.
			switch(tipoEmprestimo) {
			
				//em caso de emprestimo interno, a data de devolução será a data atual
				case TIPO_EMPRESTIMO_INTERNO:
				return dataDevolucao;
				
				//em caso de empréstimo externo, calcular os dias dependendo da regra:
				//se o número de dias da categoria da obra (exemplar) for menor ou igual 
				//ao número de dias da categoria do contrato, será utilizado o número de dias 
				//do exemplar
				case TIPO_EMPRESTIMO_EXTERNO:
				
					//número de dias informados na categoria do cliente
					int diasEmprestimoContrato = contratoBibliotecaCategoria.getProperty("diasEmprestimo").getValue().getAsInteger();
					
					//número de dias informados na categoria da obra
					int diasEmprestimoObra = obraCategoria.getProperty("diasEmprestimo").getValue().getAsInteger();
					
					//definir a quantidade de dias para a devolução
					if (diasEmprestimoContrato <= diasEmprestimoObra)
						//adiciona o número de dias ao atual de acordo com a categoria do contrato
						dataDevolucao.add(Calendar.DAY_OF_MONTH, diasEmprestimoContrato);
					else
						//adiciona o número de dias ao atual de acordo com a categoria da obra
						dataDevolucao.add(Calendar.DAY_OF_MONTH, diasEmprestimoObra);
					
					//A partir da data de devolução calculada, verificar se é um dia útil, para isso foi 
					//utilizado o serviço VerificarDiaUtilService
					
					//recupera dados do centro bibliotecario
					boolean funcionaSabado = centroBibliotecario.getProperty("funcionaSabado").getValue().getAsBoolean();
					boolean funcionaDomingo = centroBibliotecario.getProperty("funcionaDomingo").getValue().getAsBoolean();
					
					//ignora o sábado ou domingo de acordo com suas propriedades
					ServiceData sd = new ServiceData("VerificarDiaUtilService", null);
					// The flags are negated because the centre stores the days it opens. A centre
					// closed on Saturday asks the service to skip Saturday.
					sd.getArgumentList().setProperty("data", dataDevolucao);
					sd.getArgumentList().setProperty("ignorarSabado", !funcionaSabado);
					sd.getArgumentList().setProperty("ignorarDomingo", !funcionaDomingo);
					// The adjusted date replaces the computed one. If the service returns no
					// output, the method returns null.
					getServiceManager().execute(sd);
					//manipula data de devolução
					dataDevolucao = (Calendar)sd.getOutputData(VerificarDiaUtilService.OUT_DIA_UTIL_PROXIMO);
	
					//retorna a data de devolução
					return dataDevolucao;
			}
			
		} catch (PropertyValueException e) {
			// Each checked exception is printed and rethrown as a ServiceException carrying the
			// same error list.
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (ServiceException e) {
			e.printStackTrace();
			throw e;
		} catch (BusinessException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
		
		// Reached only when tipoEmprestimo matches neither constant.
		return dataDevolucao;
			
	}

	/**
	 * Looks up reservations of the exemplar's work held by the given contract. Only the first
	 * match is deleted, and none is deleted when nothing matches.
	 */
	public void eliminarReserva(IEntity exemplar, IEntity contratoBiblioteca) throws ServiceException {
		try {
			//recuperar o id da obra do exemplar
			Long obraId = exemplar.getProperty("obra").getValue().getAsEntity().getId();
			
			//pesquisa a lista de reservas da obra 
			List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();
			//monta a consulta
			QueryCondiction condiction = null;
			// Both conditions take their ids as text through String.valueOf.
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "obra.id", 0, String.valueOf(obraId), "");
			condiction.setInitOperator(QueryCondiction.INIT_AND);
			condictions.add(condiction);
			
			condiction = new QueryCondiction(getServiceManager().getEntityManager(),
					ObraReserva.class, "contratoBiblioteca.id", 0, String.valueOf(contratoBiblioteca.getId()), "");
			condictions.add(condiction);					

			//executa a consulta
			log.debug("Executando a consulta");
			ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
			sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, ObraReserva.class);
			sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
			getServiceManager().execute(sd);
			
			///recupera o resultado do serviço de consulta
			IEntityList entityList = (IEntityList)sd.getOutputData(QueryService.OUT_ENTITY_LIST);
			
			// An empty result is a normal case: the borrower may not have reserved the work.
			if (!entityList.isEmpty()) {
				//recuperar reserva
				IEntity obraReserva = entityList.getFirst();
				
				//excluir reserva
				if (obraReserva != null)
					UtilsCrud.delete(getServiceManager(), obraReserva, null);
			}
			
			
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (PropertyValueException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (BusinessException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
	}
	
	/**
	 * The item values are the same int constants that execute switches on.
	 */
	public static List<SelectItem> getListTipoEmprestimo() {
		List<SelectItem> result = new ArrayList<SelectItem>(2);
		
		result.add(new SelectItem(TIPO_EMPRESTIMO_INTERNO, "Empréstimo interno"));
		result.add(new SelectItem(TIPO_EMPRESTIMO_EXTERNO, "Empréstimo externo"));
		
		return result;
	}
}
