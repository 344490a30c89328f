/*
 * Checks whether one copy (exemplar) may be lent to a library contract under a given loan type,
 * throwing a ServiceException with a keyed message at the first rule that fails. execute reads its
 * arguments, then checks in fixed order: the copy's state is DISPONIVEL, the quantity limit for
 * the loan type, internal-only use (external loans only), category permission via
 * exemplarCategoriaEmprestavel, that the contract's centro bibliotecario is the one given, and a
 * same-day re-borrow rule when that centre does not allow renewal. Last it calls
 * verificarObraReserva, which consults ListarObraReservaService and ListarExemplaresService, and
 * adds the resulting date, possibly null, as the service output.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.ExemplarEstado;
import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.biblioteca.entities.ObraCategoria;
import br.com.ixrenix.biblioteca.entities.ObraReserva;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.Calendar;
import java.util.List;

public class VerificarEmprestimoService extends ServiceBasic {

	public static final String SERVICE_NAME = "VerificarEmprestimoService";
	/**
	 * Argument keys read by execute. The two quantity keys and the loan-type key must hold Integer
	 * values, because execute casts and unboxes them; a missing one throws a NullPointerException,
	 * which the generic catch turns into an internal error.
	 */
	public static final String IN_CONTRATO_BIBLIOTECA = "inContratoBiblioteca";
	public static final String IN_EXEMPLAR = "inExemplar";
	public static final String IN_QUANTIDADE_EXEMPLARES_EXTERNO = "inQuantidadeExemplaresExterno";
	public static final String IN_QUANTIDADE_EXEMPLARES_INTERNO = "inQuantidadeExemplaresInterno";
	public static final String IN_TIPO_EMPRESTIMO = "inTipoEmprestimo";
	public static final String IN_CENTRO_BIBLIOTECARIO = "inCentroBibliotecario";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		try {
			log.debug("Preparando os argumentos");
			IEntity inContratoBiblioteca = (IEntity) serviceData
					.getArgumentList().getProperty(IN_CONTRATO_BIBLIOTECA);
			IEntity inExemplar = (IEntity) serviceData.getArgumentList()
					.getProperty(IN_EXEMPLAR);
			IEntity inCentroBibliotecario = (IEntity) serviceData
					.getArgumentList().getProperty(IN_CENTRO_BIBLIOTECARIO);
			int inQuantidadeExemplaresExterno = (Integer) serviceData
					.getArgumentList().getProperty(
							IN_QUANTIDADE_EXEMPLARES_EXTERNO);
			int inQuantidadeExemplaresInterno = (Integer) serviceData
					.getArgumentList().getProperty(
							IN_QUANTIDADE_EXEMPLARES_INTERNO);
			int inTipoEmprestimo = (Integer) serviceData.getArgumentList()
					.getProperty(IN_TIPO_EMPRESTIMO);

			// contratoBibliotecaCategoria supplies the limits read below. obraCategoria is the
			// category of the copy's obra, which is matched against the categories allowed to the
			// contract's category.
			IEntity contratoBibliotecaCategoria = inContratoBiblioteca
					.getProperty("contratoBibliotecaCategoria").getValue()
					.getAsEntity();
			IEntity obraCategoria = inExemplar.getProperty("obra").getValue()
					.getAsEntity().getProperty("obraCategoria").getValue()
					.getAsEntity();
			// Both limits stay 0 unless the branch for their loan type reads them. A loan type
			// equal to neither constant skips both branches, and with them every limit and
			// category check.
			int limiteExemplaresInterno = 0;
			int limiteExemplaresExterno = 0;

			/*
			 * Exemplar apenas pode ser emprestado se estiver disponível
			 */
			String exemplarEstado = ExemplarEstado.DISPONIVEL.getNome();
			// Compares the state name as a string with DISPONIVEL's name, so a copy in any other
			// state is refused before any limit is read.
			if (!inExemplar.getProperty("exemplarEstado").getValue()
					.getAsString().equals(exemplarEstado)) {
				throw new ServiceException(MessageList.create(
						VerificarEmprestimoService.class,
						"EXEMPLAR_INDISPONIVEL", new Object[] { inExemplar }));
			}

			/*Obtem o limite de exemplares permitido a categoria
			 * do usuario da biblioteca*/ 
			log.debug(">>Recupera a categoria do usuario da biblioteca");
			// The same category is fetched again as its domain object because
			// exemplarCategoriaEmprestavel needs getObraCategorias from
			// ContratoBibliotecaCategoria, not the generic entity.
			ContratoBibliotecaCategoria oContratoBibliotecaCategoria = (ContratoBibliotecaCategoria) inContratoBiblioteca
					.getProperty("contratoBibliotecaCategoria").getValue()
					.getAsEntity().getObject();
			/*
			 * Tipo Emprestimo: Externo
			 */
			if (inTipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO) {
				/*
				 * Verifica se a quantidade de exemplares emprestados foi
				 * ultrapassada
				 */
				limiteExemplaresExterno = contratoBibliotecaCategoria
						.getProperty("limiteExemplarExterno").getValue()
						.getAsInteger();
				// The quantity is what the contract already holds, so >= blocks the next loan:
				// with limiteExemplarExterno 3, a count of 2 passes and a count of 3 fails. A
				// limit of 0 blocks every external loan.
				if (inQuantidadeExemplaresExterno >= limiteExemplaresExterno) {
					throw new ServiceException(
							MessageList
									.create(VerificarEmprestimoService.class,
											"LIMITE_EXEMPLARES_ULTRAPASSADO_EXTERNO",
											new Object[] {
													limiteExemplaresExterno,
													contratoBibliotecaCategoria }));
				}

				/*
				 * Verifica se o Exemplar inserido é de uso exclusivo interno
				 */
				if (inExemplar.getProperty("usoExclusivoInterno").getValue()
						.getAsBoolean()) {
					throw new ServiceException(
							MessageList
									.create(VerificarEmprestimoService.class,
											"USO_EXCLUSIVO_INTERNO",
											new Object[] { inExemplar }));
				}
				/*
				 * Verifica se a categoria do usuario tem permissao para pegar
				 * obras dessa categoria.
				 */
				if (!exemplarCategoriaEmprestavel(inTipoEmprestimo,
						obraCategoria, oContratoBibliotecaCategoria)) {
					throw new ServiceException(MessageList.create(
							VerificarEmprestimoService.class,
							"OBRA_CATEGORIA_NAO_EMPRESTAVEL", new Object[] {
									contratoBibliotecaCategoria, obraCategoria }));
				}
			}
			/*
			 * Tipo Emprestimo: Interno
			 */
			if (inTipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO) {

				/*
				 * Verifica se a quantidade de exemplares emprestados foi
				 * ultrapassada
				 */
				limiteExemplaresInterno = contratoBibliotecaCategoria
						.getProperty("limiteExemplarInterno").getValue()
						.getAsInteger();
				// Same rule for internal loans: with limiteExemplarInterno 1, a count of 0 passes
				// and a count of 1 fails.
				if (inQuantidadeExemplaresInterno >= limiteExemplaresInterno) {
					throw new ServiceException(
							MessageList
									.create(VerificarEmprestimoService.class,
											"LIMITE_EXEMPLARES_ULTRAPASSADO_INTERNO",
											new Object[] {
													limiteExemplaresInterno,
													contratoBibliotecaCategoria }));
				}
				/*
				 * Verifica se a categoria do usuario tem permissao para pegar
				 * obras dessa categoria.
				 */
				if (!exemplarCategoriaEmprestavel(inTipoEmprestimo,
						obraCategoria, oContratoBibliotecaCategoria)) {
					// For an internal loan exemplarCategoriaEmprestavel returns true whenever it
					// completes, so this check does not refuse internal loans.
					throw new ServiceException(MessageList.create(
							VerificarEmprestimoService.class,
							"OBRA_CATEGORIA_NAO_EMPRESTAVEL", new Object[] {
									contratoBibliotecaCategoria, obraCategoria }));
				}
			}

			/*
			 * Verifica se o centro bibliotecário do contrato do biblioteca é o
			 * mesmo centro bibliotecário informado
			 */

			IEntity contratoCentroBibliotecario = inContratoBiblioteca
					.getProperty("centroBibliotecario").getValue()
					.getAsEntity();
			// Compares the contract's centre id with the given centre's id. A loan at any other
			// centre is refused before the renewal and reservation checks run.
			if (contratoCentroBibliotecario.getId() != inCentroBibliotecario
					.getId()) {
				throw new ServiceException(MessageList.create(
						VerificarEmprestimoService.class,
						"CENTRO_BIBLIOTECARIO_INVALIDO", new Object[] {
								inCentroBibliotecario,
								contratoCentroBibliotecario }));
			}

			/*
			 * Se o centro bibliotecário NÃO PERMITIR renovação verificar se
			 * pessoa está pegando uma obra/exemplar já devolvido por ela.
			 */

			if (!inCentroBibliotecario.getProperty("permiteRenovacao")
					.getValue().getAsBoolean()) {
				// Lists the movements of this copy under this contract, with both ids written into
				// the query text.
				IEntityList list = UtilsCrud
						.list(getServiceManager(),
								ExemplarMovimento.class,
								"entity.contratoBiblioteca = "
										+ inContratoBiblioteca.getId()
										+ " and entity.exemplar = "
										+ inExemplar.getId(), null);
				// Only external loans are checked, and only the first listed movement's
				// dataDevolucao is used.
				if (!list.isEmpty() && inTipoEmprestimo == EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO) {
					IEntity exemplarMovimento = list.getFirst();
					Calendar dataUltimoMovimento = exemplarMovimento
							.getProperty("dataDevolucao").getValue()
							.getAsCalendar();
					// Both calendars go through CalendarUtils.formatDate, so only the formatted
					// date is compared, not the time. A copy returned earlier today and borrowed
					// again today counts as a renewal and is refused; a copy returned yesterday
					// passes.
					if (CalendarUtils.formatDate(dataUltimoMovimento).equals(
							CalendarUtils.formatDate(CalendarUtils.getCalendar()))) {
						throw new ServiceException(
								MessageList.create(
										VerificarEmprestimoService.class,
										"CARATER_RENOVACAO", new Object[] {
												inExemplar,
												inContratoBiblioteca }));
					}
				}
			}
			
			/*
			 * Verifica se existe reserva para a obra do exemplar.
			 * Caso exista retorna a data de disponibilidade para essa obra.
			 */
			Calendar dataDisponivel = verificarObraReserva(inExemplar, inCentroBibliotecario, inContratoBiblioteca);
			// A non-null date means a counting reservation of another contract exists while
			// available copies do not outnumber reservations. The loan is not refused here; only a
			// BusinessMessage with the obra and the formatted date is added.
			if(dataDisponivel != null){
				serviceData.getMessageList().add( new BusinessMessage(1,
						VerificarEmprestimoService.class,
						"RESERVA_EXISTENTE", new Object[] { inExemplar.getProperty("obra").getValue().getAsEntity(), 
						CalendarUtils.formatDate(dataDisponivel) }));
			}
			
			log.debug("::Fim da execução do serviço");
			// Added even when null, so callers read the first output as either the reservation
			// date or null.
			serviceData.getOutputData().add(dataDisponivel);

		} catch (BusinessException e) {
			log.fatal(e.getErrorList());
			throw new ServiceException(e.getErrorList());
		} catch (Exception e) {
			log.fatal(e.getMessage());
			throw new ServiceException(
					MessageList.createSingleInternalError(e));
		}
	}

	/*
	 * Verifica se a categoria do usuario tem permissao para pegar obras dessa
	 * categoria.
	 */
	public boolean exemplarCategoriaEmprestavel(int tipoEmprestimo,
			IEntity obraCategoria,
			ContratoBibliotecaCategoria oContratoBibliotecaCategoria)
			throws PropertyValueException, EntityException {

		// Starts false, so a loan type matching neither case returns false.
		boolean result = false;

		switch (tipoEmprestimo) {
      
		/* Caso o emprestimo for do tipo interno
		 * retorna true, ou seja, todas as obras
		 * de qualquer categoria podem sair para as
		 * pessoas lerem internamente. */
		
		case EmprestarExemplaresService.TIPO_EMPRESTIMO_INTERNO:
			// This case has no break and falls through into the external case. The loop there can
			// only set result to true, so an internal loan returns true whatever the categories
			// are.
			result = true;
		/* Caso o emprestimo for do tipo EXTERNO
		 * deve  verificar para quais categorias de obra
		 * a categoria de usuario tem permissao. */
		case EmprestarExemplaresService.TIPO_EMPRESTIMO_EXTERNO:
			List<ObraCategoria> obraCategorias = oContratoBibliotecaCategoria
					.getObraCategorias();
			// Each allowed category is compared by equals with the domain object behind
			// obraCategoria. The loop does not stop on a match, and an empty list leaves result
			// false for external loans.
			for (Object categoria : obraCategorias) {
				if (categoria.equals(obraCategoria.getObject())){
					result = true;
				}
			}
			break;

		default:
			break;
		}
		return result;
	}
	
	/*
	 * Verifica se existe reserva para a obra do exemplar.
	 * Caso exista, então retorna a data de disponibilidade para essa obra.
	 */
	public Calendar verificarObraReserva(IEntity exemplar, IEntity centroBibliotecario, IEntity contratoBiblioteca) throws ServiceException {

		// Stays null unless a counting reservation of another contract is found.
		Calendar dataDisponivel = null;
		List<ObraReserva> listObraReserva = null;
		IEntityList listExemplar = null;
		try {
			IEntity obra = exemplar.getProperty("obra").getValue()
					.getAsEntity();
			ServiceData sdListarObraReserva = new ServiceData(
					"ListarObraReservaService", null);
			sdListarObraReserva.getArgumentList().setProperty("obra", obra);
			// Runs ListarObraReservaService for the obra and takes its first output as the
			// reservation list; an empty list skips everything below and returns null.
			getServiceManager().execute(sdListarObraReserva);
			listObraReserva = (List<ObraReserva>) sdListarObraReserva
					.getFirstOutput();
			if (!listObraReserva.isEmpty()) {
				ExemplarEstado exemplarEstado = ExemplarEstado.DISPONIVEL;
				ServiceData sdListarExemplares = new ServiceData(
						"ListarExemplaresService", null);
				sdListarExemplares.getArgumentList().setProperty(
						"inObraId", obra.getId());
				sdListarExemplares.getArgumentList().setProperty(
						"inExemplarEstado",
						exemplarEstado.getNome());
				getServiceManager().execute(sdListarExemplares);
				listExemplar = (IEntityList) sdListarExemplares
						.getFirstOutput();
				// Reservations only matter when available copies do not outnumber them. For
				// example, 2 available copies and 1 reservation return null, while 1 available
				// copy and 1 reservation go on to the scan.
				if (listExemplar.size() <= listObraReserva.size()) {
					for (int i = 0; i < listObraReserva.size(); i++) {
						// A reservation counts only if dataDisponivel is set and
						// dataMaximaDisponivel is still after now.
						if(listObraReserva.get(i).getDataDisponivel() != null){
							if(listObraReserva.get(i).getDataMaximaDisponivel().
									after(CalendarUtils.getCalendar())){
								// A counting reservation of this same contract clears the date and
								// stops the scan, so the caller may lend. Otherwise each counting
								// reservation overwrites the date and the last one scanned wins:
								// [other, this] and [this, other] both give null, and [otherA,
								// otherB] gives otherB's date.
								if(contratoBiblioteca.getId() == 
										listObraReserva.get(i).getContratoBiblioteca().getId()){
									dataDisponivel = null;
									break;
								}
								else{
									dataDisponivel = listObraReserva.get(i).getDataMaximaDisponivel();
								}
							}
						}
					}
				}
			}
		} catch (PropertyValueException e) {
			// Checked exceptions are printed and rethrown as a ServiceException with their own
			// error list; a ServiceException from the nested services is printed and rethrown
			// unchanged.
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (ServiceException e) {
			e.printStackTrace();
			throw e;
		}
		return dataDisponivel;
	}
}
