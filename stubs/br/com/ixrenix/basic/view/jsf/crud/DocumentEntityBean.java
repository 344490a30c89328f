// Stand-in for the ERP's documents: fills a ModelDocumentEntity's source once per entity and shows the text.
package br.com.ixrenix.basic.view.jsf.crud;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.documents.entities.ModelDocumentEntity;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentEntityBean {

	public static final String FACES_VIEW_DOCUMENTO = "documentEntity";

	/** Campo do modelo: #{Entidade[?].propriedade.propriedade} */
	private static final Pattern CAMPO = Pattern.compile("#\\{\\w+\\[\\?\\]\\.([\\w.]+)\\}");

	private List<String> documentos = new ArrayList<String>();

	public String actionPreparePrint(List<IEntity> entities, long modelDocumentEntityId) throws BusinessException {
		IEntity modelo = UtilsCrud.retrieve(ProcessManager.getInstance().getServiceManager(), ModelDocumentEntity.class, modelDocumentEntityId, null);
		String source = modelo.getProperty("source").getValue().getAsString();
		documentos = new ArrayList<String>();
		for (IEntity entity : entities) {
			Matcher campo = CAMPO.matcher(source);
			StringBuffer documento = new StringBuffer();
			while (campo.find())
				campo.appendReplacement(documento, Matcher.quoteReplacement(valor(entity, campo.group(1))));
			campo.appendTail(documento);
			documentos.add(documento.toString());
		}
		return null;
	}

	private String valor(IEntity entity, String caminho) throws BusinessException {
		String[] nomes = caminho.split("\\.");
		for (int i = 0; i < nomes.length - 1 && entity != null; i++)
			entity = entity.getProperty(nomes[i]).getValue().getAsEntity();
		Object valor = entity == null ? null : entity.getPropertyValue(nomes[nomes.length - 1]);
		if (valor instanceof Calendar)
			return CalendarUtils.formatDate((Calendar) valor);
		if (valor instanceof BigDecimal)
			return DecimalUtils.formatBigDecimal((BigDecimal) valor);
		return valor == null ? "" : valor.toString();
	}

	public String actionPrint() {
		return FACES_VIEW_DOCUMENTO;
	}

	public List<String> getDocumentos() {
		return documentos;
	}
}
