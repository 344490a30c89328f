/*
 * Checks whether a library contract may reserve an obra. It refuses when the contract's
 * reservation count has reached its category's limiteObraReserva, or when the obra's category is
 * not among those allowed to the contract's category. execute adds no output, so success is
 * signalled only by returning without a ServiceException.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ContratoBibliotecaCategoria;
import br.com.ixrenix.biblioteca.entities.ObraCategoria;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.PropertyValueException;

import java.util.List;

public class VerificarObraReservaService extends ServiceBasic {

	public static final String SERVICE_NAME = "VerificarObraReservaService";
	public static final String IN_CONTRATO_BIBLIOTECA = "inContratoBiblioteca";
	public static final String IN_OBRA = "inObra";
	/**
	 * inQuantidadeObraReserva must be an Integer. It is unboxed in the comparison below, so a
	 * missing value throws a NullPointerException that neither catch handles and that leaves
	 * execute as it is.
	 */
	public static final String IN_QUANTIDADE_OBRA_RESERVA = "inQuantidadeObraReserva";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		try {
			IEntity inContratoBiblioteca = (IEntity) serviceData
					.getArgumentList().getProperty(IN_CONTRATO_BIBLIOTECA);
			IEntity inObra = (IEntity) serviceData.getArgumentList()
					.getProperty(IN_OBRA);
			Integer quantidadeObraReserva = (Integer) serviceData
					.getArgumentList().getProperty(IN_QUANTIDADE_OBRA_RESERVA);

			IEntity obraCategoria = inObra.getProperty("obraCategoria")
					.getValue().getAsEntity();
			IEntity contratoBibliotecaCategoria = inContratoBiblioteca
					.getProperty("contratoBibliotecaCategoria").getValue()
					.getAsEntity();
			int limite = contratoBibliotecaCategoria.getProperty("limiteObraReserva")
					.getValue().getAsInteger();
            /* Verifica se o limite de obras reservadas não foi atingido*/
			if (quantidadeObraReserva >= limite) {
				// The count is what the contract has already reserved, hence >=: with a limit of
				// 2, a count of 1 passes and a count of 2 fails.
				throw new ServiceException(
						MessageList
								.create(VerificarObraReservaService.class,
										"LIMITE_OBRA_RESERVA_ULTRAPASSADO",
										new Object[] { limite,
												contratoBibliotecaCategoria }));
			}
			/* Obtem a categoria de usuário */
			log.debug(">>Recupera a categoria do usuario da biblioteca");
			ContratoBibliotecaCategoria oContratoBibliotecaCategoria = (ContratoBibliotecaCategoria) inContratoBiblioteca
					.getProperty("contratoBibliotecaCategoria").getValue()
					.getAsEntity().getObject();
			/* Verifica se a categoria do usuario tem permissao para pegar obras dessa categoria.*/
			if (!obraCategoriaEmprestavel(obraCategoria,
					oContratoBibliotecaCategoria)) {
				throw new ServiceException(MessageList.create(
						VerificarObraReservaService.class,
						"OBRA_CATEGORIA_NAO_EMPRESTAVEL", new Object[] {
								contratoBibliotecaCategoria, obraCategoria }));
			}
		} catch (PropertyValueException e) {
			// Property and entity errors are printed and rethrown as a ServiceException carrying
			// their own error lists.
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		} catch (EntityException e) {
			e.printStackTrace();
			throw new ServiceException(e.getErrorList());
		}
	}
	
	/*Verifica se a categoria do usuario tem permissao para pegar obras dessa categoria.*/
	public boolean obraCategoriaEmprestavel(IEntity obraCategoria,
			ContratoBibliotecaCategoria oContratoBibliotecaCategoria) throws PropertyValueException, EntityException {
		
		// There is no loan type here, so the category list is always consulted. The loop keeps
		// going after a match, and an empty list yields false.
		boolean result = false;
		List<ObraCategoria> obraCategorias = oContratoBibliotecaCategoria
				.getObraCategorias();
		for (Object categoria : obraCategorias) {
			if (categoria.equals(obraCategoria.getObject())) {
				result = true;
			}
		}
		return result;
	}
}
