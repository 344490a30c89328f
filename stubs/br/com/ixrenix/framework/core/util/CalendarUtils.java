// Stand-in for the ERP framework: dates as the module uses them (days, dd/MM/yyyy text, months).
package br.com.ixrenix.framework.core.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.faces.model.SelectItem;

public class CalendarUtils {

	private static final String FORMATO = "dd/MM/yyyy";

	/** Hoje, à 00:00 */
	public static Calendar getCalendar() {
		Calendar hoje = Calendar.getInstance();
		return getCalendar(hoje.get(Calendar.YEAR), hoje.get(Calendar.MONTH), hoje.get(Calendar.DATE));
	}

	public static Calendar getCalendar(int ano, int mes, int dia) {
		return new GregorianCalendar(ano, mes, dia);
	}

	/** A data do texto dd/MM/yyyy, ou null se o texto não for uma data */
	public static Calendar getCalendar(String data) {
		try {
			return parseCalendar(data);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Calendar parseCalendar(String data) throws ParseException {
		SimpleDateFormat formato = new SimpleDateFormat(FORMATO);
		formato.setLenient(false);
		Calendar result = Calendar.getInstance();
		result.setTime(formato.parse(data));
		return result;
	}

	public static String formatDate(Calendar data) {
		return data == null ? "" : new SimpleDateFormat(FORMATO).format(data.getTime());
	}

	/** Dias inteiros de inicio até fim */
	public static long diffDay(Calendar fim, Calendar inicio) {
		return ChronoUnit.DAYS.between(inicio.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
				fim.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}

	/** Os doze meses; o valor de janeiro é 0 */
	public static List<SelectItem> getMonths() {
		List<SelectItem> result = new ArrayList<SelectItem>(12);
		String[] meses = new DateFormatSymbols(new Locale("pt", "BR")).getMonths();
		for (int i = 0; i < 12; i++)
			result.add(new SelectItem(i, meses[i]));
		return result;
	}
}
