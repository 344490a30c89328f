/*
 * Produces monthly library statistics for a view. The chosen year and month go to
 * BibliotecaEstatisticaService, and runEstatistica keeps the daily figures and the ranking of
 * most-borrowed works it returns. It also keeps a copy of that ranking cut to its first ten
 * entries. getListCentroBibliotecario and getMeses feed the form's selection lists; the first is
 * limited to the centres linked to the logged-in user. Service and business errors are collected
 * in the message list and reported through a false return.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.CentroBibliotecario;
import br.com.ixrenix.biblioteca.services.BibliotecaEstatisticaObrasMaisEmprestadasBean;
import br.com.ixrenix.biblioteca.services.BibliotecaEstatisticaService;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.faces.model.SelectItem;

public class BibliotecaEstatisticaProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "BibliotecaEstatisticaProcess";
	public static final String MES = "mes";
	public static final String ANO = "ano";

	private Long centroBibliotecarioId;
	/**
	 * Defaults to the current year as text, which is the form the service argument receives.
	 */
	private String ano = String.valueOf(CalendarUtils.getCalendar().get(Calendar.YEAR));
	/**
	 * Zero-based month as in Calendar, so 0 is January; runEstatistica adds one before sending it.
	 */
	private int mes;
	private List<List<Integer>> listMap = new ArrayList<List<Integer>>();
	private List<BibliotecaEstatisticaService.BibliotecaEstatisticaDiaria> listEstatisticaDiaria = new ArrayList<BibliotecaEstatisticaService.BibliotecaEstatisticaDiaria>();
	private List<BibliotecaEstatisticaObrasMaisEmprestadasBean> listObrasMaisEmprestadas = new ArrayList<BibliotecaEstatisticaObrasMaisEmprestadasBean>();
	/**
	 * The capacity is only a sizing hint; the ten-entry cap comes from the loop in runEstatistica.
	 */
	private List<BibliotecaEstatisticaObrasMaisEmprestadasBean> listObrasMaisEmprestadasTop10 = new ArrayList<BibliotecaEstatisticaObrasMaisEmprestadasBean>(
			10);

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	public boolean runEstatistica() {
		super.beforeRun();
		// Both derived lists are emptied at the start of each run, so on failure they are empty
		// rather than left over from the previous run. listEstatisticaDiaria and
		// listObrasMaisEmprestadas are replaced only after the service has executed.
		listMap.clear();
		listObrasMaisEmprestadasTop10.clear();
		boolean result = false;
		try {
			ServiceData sdEstatistica = new ServiceData("BibliotecaEstatisticaService", null);
			sdEstatistica.getArgumentList().setProperty(ANO, ano);
			// Example: mes 11 (December) is sent as 12.
			sdEstatistica.getArgumentList().setProperty(MES, mes + 1);// JAN = 0
																		// no
																		// GregorianCalendar
			getProcessManager().getServiceManager().execute(sdEstatistica);
			listEstatisticaDiaria = (List<BibliotecaEstatisticaService.BibliotecaEstatisticaDiaria>) sdEstatistica.getOutputData(BibliotecaEstatisticaService.OUT_ESTATISTICA_DIARIA);
			listObrasMaisEmprestadas = (List<BibliotecaEstatisticaObrasMaisEmprestadasBean>) sdEstatistica.getOutputData(BibliotecaEstatisticaService.OUT_OBRAS_MAIS_EMPRESTADAS);
			// Copies at most the first ten ranked works, in order. With 25 entries the copy holds
			// entries 0 to 9; with 4 entries it holds all 4.
			for (int i = 0; i < listObrasMaisEmprestadas.size(); i++) {
				if (i < 10) {
					listObrasMaisEmprestadasTop10.add(i, listObrasMaisEmprestadas.get(i));
				} else {
					break;
				}
			}
			result = true;
		} catch (ServiceException e) {
			this.getMessageList().addAll(e.getErrorList());
			e.printStackTrace();
		} catch (BusinessException e) {
			this.getMessageList().add(e.getErrorList());
			e.printStackTrace();
		}

		return result;
	}

	public List<SelectItem> getListCentroBibliotecario() throws BusinessException {

		// HQL condition that restricts the select items to centres whose applicationUsers include
		// the session user, matched by that user's numeric id appended into the query text.
		StringBuffer hqlWhere = new StringBuffer();

		hqlWhere.append("entity.id in (SELECT centroBibliotecario.id FROM ")
				.append(CentroBibliotecario.class.getSimpleName())
				.append(" centroBibliotecario JOIN centroBibliotecario.applicationUsers user WHERE user.id = ")
				.append(this.getUserSession().getUser().getId()).append(")");

		return getProcessManager().getServiceManager().getEntityManager()
				.getEntitySelectItems(CentroBibliotecario.class, hqlWhere.toString());
	}

	public Long getCentroBibliotecarioId() {
		return centroBibliotecarioId;
	}

	public void setCentroBibliotecarioId(Long centroBibliotecarioId) {
		this.centroBibliotecarioId = centroBibliotecarioId;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	/**
	 * @return the listMap
	 */
	public List<List<Integer>> getListMap() {
		return listMap;
	}

	/**
	 * @param listMap
	 *            the listMap to set
	 */
	public void setListMap(List<List<Integer>> listMap) {
		this.listMap = listMap;
	}

	/**
	 * @return the listMapSize
	 */
	public int getListMapSize() {
		return listMap.size();
	}

	public List<BibliotecaEstatisticaService.BibliotecaEstatisticaDiaria> getListEstatisticaDiaria() {
		return listEstatisticaDiaria;
	}

	public void setListEstatisticaDiaria(
			List<BibliotecaEstatisticaService.BibliotecaEstatisticaDiaria> listEstatisticaDiaria) {
		this.listEstatisticaDiaria = listEstatisticaDiaria;
	}

	public int getListEstatisticaDiariaSize() {
		return listEstatisticaDiaria.size();
	}

	public List<BibliotecaEstatisticaObrasMaisEmprestadasBean> getListObrasMaisEmprestadas() {
		return listObrasMaisEmprestadas;
	}

	public void setListObrasMaisEmprestadas(List<BibliotecaEstatisticaObrasMaisEmprestadasBean> listObrasMaisEmprestadas) {
		this.listObrasMaisEmprestadas = listObrasMaisEmprestadas;
	}

	public int getListObrasMaisEmprestadasSize() {
		return listObrasMaisEmprestadas.size();
	}

	public List<BibliotecaEstatisticaObrasMaisEmprestadasBean> getListObrasMaisEmprestadasTop10() {
		return listObrasMaisEmprestadasTop10;
	}

	public void setListObrasMaisEmprestadasTop10(
			List<BibliotecaEstatisticaObrasMaisEmprestadasBean> listObrasMaisEmprestadasTop10) {
		this.listObrasMaisEmprestadasTop10 = listObrasMaisEmprestadasTop10;
	}

	/**
	 * Static so the month options can be read without an instance; they are supplied by
	 * CalendarUtils.
	 */
	public static List<SelectItem> getMeses() {
		return CalendarUtils.getMonths();
	}

}
