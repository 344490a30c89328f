// Stand-in for the ERP framework: one condition of a QueryService query, its text value converted to the property's type.
package br.com.ixrenix.framework.crud.services;

import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.EntityException;
import br.com.ixrenix.framework.crud.entity.EntityManager;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;

public class QueryCondiction {

	public static final int INIT_AND = 0;
	public static final int INIT_OR = 1;

	/** Operadores: 0 igual, 2 maior ou igual, 3 maior, 5 menor, 6 contém, 8 nulo */
	private static final String[] OPERADORES = { " = ", null, " >= ", " > ", null, " < ", " like ", null, " is null" };

	private int initOperator = INIT_AND;
	private boolean openPar;
	private boolean closePar;

	/** Caminho até a coleção atravessada (ex.: obraAutores), ou null */
	private String colecao;
	/** Resto do caminho, a partir do elemento da coleção ou da entidade */
	private String caminho;
	private int operatorId;
	/** Valor convertido; null quando o texto não serve ao tipo (a condição não é satisfeita) */
	private Object valor;

	public QueryCondiction(EntityManager entityManager, Class entityType, String propertyPath, int operatorId,
			String value1, String value2) throws EntityException {
		this.operatorId = operatorId;
		this.caminho = propertyPath;
		Class tipo = entityType;
		String percorrido = "";
		try {
			for (String nome : propertyPath.split("\\.")) {
				PropertyDescriptor descritor = null;
				for (PropertyDescriptor d : Introspector.getBeanInfo(tipo).getPropertyDescriptors())
					if (d.getName().equals(nome))
						descritor = d;
				tipo = descritor.getPropertyType();
				percorrido += (percorrido.length() == 0 ? "" : ".") + nome;
				if (Collection.class.isAssignableFrom(tipo)) {
					Type elemento = ((ParameterizedType) descritor.getReadMethod().getGenericReturnType()).getActualTypeArguments()[0];
					tipo = (Class) elemento;
					colecao = percorrido;
					caminho = propertyPath.substring(percorrido.length() + 1);
				}
			}
			valor = converter(tipo, value1);
		} catch (IntrospectionException | NullPointerException e) {
			throw new EntityException(MessageList.createSingleInternalError(
					new IllegalArgumentException(entityType.getSimpleName() + "." + propertyPath, e)));
		}
	}

	private Object converter(Class tipo, String texto) {
		try {
			if (operatorId == 8)
				return "";
			if (tipo == long.class || tipo == Long.class)
				return Long.valueOf(texto.trim());
			if (tipo == boolean.class || tipo == Boolean.class)
				return Boolean.valueOf(texto.trim());
			if (Calendar.class.isAssignableFrom(tipo))
				return CalendarUtils.parseCalendar(texto);
			if (tipo.isEnum()) {
				operatorId = 0;
				return Enum.valueOf(tipo, texto.trim());
			}
			return operatorId == 6 ? "%" + texto.toLowerCase() + "%" : texto;
		} catch (IllegalArgumentException | ParseException e) {
			return null;
		}
	}

	/** O trecho HQL da condição; o alias da coleção, quando houver, vem do QueryService */
	String getHql(String aliasColecao, String parametro) {
		if (valor == null)
			return "1 = 0";
		String expressao = (colecao == null ? "entity" : aliasColecao) + "." + caminho;
		if (operatorId == 6)
			expressao = "lower(" + expressao + ")";
		return expressao + OPERADORES[operatorId] + (operatorId == 8 ? "" : ":" + parametro);
	}

	String getColecao() {
		return colecao;
	}

	Object getValor() {
		return valor;
	}

	int getOperatorId() {
		return operatorId;
	}

	int getInitOperator() {
		return initOperator;
	}

	public void setInitOperator(int initOperator) {
		this.initOperator = initOperator;
	}

	boolean isOpenPar() {
		return openPar;
	}

	public void setOpenPar(boolean openPar) {
		this.openPar = openPar;
	}

	boolean isClosePar() {
		return closePar;
	}

	public void setClosePar(boolean closePar) {
		this.closePar = closePar;
	}
}
