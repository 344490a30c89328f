// Stand-in for the ERP's finance module: saves one Lancamento with its items, its value the sum of theirs.
package br.com.ixrenix.financeiro.gerenciador.services;

import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.List;

public class InserirLancamentoService extends ServiceBasic {

	public static final String SERVICE_NAME = "InserirLancamentoService";

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public void execute(ServiceData serviceData) throws ServiceException {
		try {
			List<LancamentoItem> itens = (List<LancamentoItem>) serviceData.getArgumentList().getProperty("lancamentoItemList");
			BigDecimal valor = BigDecimal.ZERO;
			for (LancamentoItem item : itens)
				valor = valor.add(item.getValor());

			IEntity lancamento = UtilsCrud.create(getServiceManager(), Lancamento.class, serviceData);
			for (String nome : new String[] { "descricao", "contrato", "data", "dataVencimento", "contaPrevista", "transacao" })
				lancamento.setPropertyValue(nome, serviceData.getArgumentList().getProperty(nome));
			lancamento.setPropertyValue("lancamentoItens", itens);
			lancamento.setPropertyValue("valor", valor);
			UtilsCrud.update(getServiceManager(), lancamento, serviceData);

			serviceData.getOutputData().add(lancamento.getObject());
		} catch (BusinessException e) {
			throw new ServiceException(e.getErrorList());
		}
	}
}
