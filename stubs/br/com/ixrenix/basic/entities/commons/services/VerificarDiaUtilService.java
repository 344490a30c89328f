// Stand-in for the ERP's basic module: business days, a day being a Saturday or Sunday that the caller says to ignore.
package br.com.ixrenix.basic.entities.commons.services;

import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

import java.util.Calendar;

/**
 * Verifica se a data é dia útil e calcula o próximo dia útil a partir dela, sem alterar a data recebida.
 */
public class VerificarDiaUtilService extends ServiceBasic {

	public static final String SERVICE_NAME = "VerificarDiaUtilService";

	/** Índice da saída: Boolean, se a data é dia útil */
	public static final Integer OUT_DIA_UTIL = 0;

	/** Índice da saída: Calendar, a própria data ou o próximo dia útil */
	public static final Integer OUT_DIA_UTIL_PROXIMO = 1;

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		Calendar data = (Calendar) serviceData.getArgumentList().getProperty("data");
		Boolean sabado = (Boolean) serviceData.getArgumentList().getProperty("ignorarSabado");
		Boolean domingo = (Boolean) serviceData.getArgumentList().getProperty("ignorarDomingo");
		boolean ignorarSabado = Boolean.TRUE.equals(sabado);
		boolean ignorarDomingo = domingo == null || domingo;

		Calendar proximo = (Calendar) data.clone();
		while (!isDiaUtil(proximo, ignorarSabado, ignorarDomingo))
			proximo.add(Calendar.DATE, 1);

		serviceData.getOutputData().add(isDiaUtil(data, ignorarSabado, ignorarDomingo));
		serviceData.getOutputData().add(proximo);
	}

	private boolean isDiaUtil(Calendar data, boolean ignorarSabado, boolean ignorarDomingo) {
		int dia = data.get(Calendar.DAY_OF_WEEK);
		return !(ignorarSabado && dia == Calendar.SATURDAY) && !(ignorarDomingo && dia == Calendar.SUNDAY);
	}
}
