// Stand-in for the ERP framework: money values, written as in Brazil ("1.234,56").
package br.com.ixrenix.framework.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils {

	public static BigDecimal getBigDecimal(double valor) {
		return BigDecimal.valueOf(valor).setScale(2);
	}

	public static String formatBigDecimal(BigDecimal valor) {
		return valor == null ? "" : new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
	}
}
