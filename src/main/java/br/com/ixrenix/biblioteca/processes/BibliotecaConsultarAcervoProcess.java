/*
 * Runs a catalogue search. The four filter values (title, author, subject, publisher) are set
 * through the setters, and runConsultar passes them to BibliotecaConsultarAcervoService. The works
 * it returns are stored in listObra, which the getters expose to the view. Service errors and
 * empty results become entries in the process message list rather than exceptions, and the boolean
 * return tells the caller whether any work was found.
 */
package br.com.ixrenix.biblioteca.processes;

import br.com.ixrenix.biblioteca.entities.Obra;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class BibliotecaConsultarAcervoProcess extends ProcessBasic {

	public static final String PROCESS_NAME = "BibliotecaConsultarAcervoProcess";

	/**
	 * Option keys for the four search criteria; runConsultar itself sends the values under its own
	 * in-prefixed argument names.
	 */
	public static final String TITULO_OPT = "titulo";
	public static final String AUTOR_OPT = "autor";
	public static final String ASSUNTO_OPT = "assunto";
	public static final String EDITORA_OPT = "editora";

	private String titulo;
	private String autor;
	private String assunto;
	private String editora;

	private List<Obra> listObra = new ArrayList<Obra>();

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	public boolean runConsultar() {
		super.beforeRun();

		// Cleared first so that a search that fails before the service returns leaves an empty
		// result instead of the previous one.
		listObra.clear();

		boolean result = false;
		try {
			ServiceData sdConsulta = new ServiceData("BibliotecaConsultarAcervoService", null);
			sdConsulta.getArgumentList().setProperty("inTitulo", titulo);
			sdConsulta.getArgumentList().setProperty("inAutor", autor);
			sdConsulta.getArgumentList().setProperty("inAssunto", assunto);
			sdConsulta.getArgumentList().setProperty("inEditora", editora);
			getProcessManager().getServiceManager().execute(sdConsulta);

			// Replaces the cleared list with the service's first output rather than filling it.
			listObra = (List<Obra>) sdConsulta.getFirstOutput();

			if (listObra.size() > 0) {
				result = true;
			}else{
				// An empty result is turned into a FALHA_CONSULTA error that the catch below adds
				// to the message list, so the method returns false with a message instead of
				// throwing.
				throw new ProcessException(MessageList.create(BibliotecaConsultarAcervoProcess.class,"FALHA_CONSULTA"));
			}

		} catch (ServiceException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		} catch (ProcessException e) {
			getMessageList().add(e.getErrorList());
			e.printStackTrace();
		}

		return result;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getAutor() {
		return autor;
	}

	public void setAutor(String autor) {
		this.autor = autor;
	}

	public String getEditora() {
		return editora;
	}

	public void setEditora(String editora) {
		this.editora = editora;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public List<Obra> getListObra() {
		return listObra;
	}

	public void setListObra(List<Obra> listObra) {
		this.listObra = listObra;
	}

	public int getListObraSize() {
		return listObra.size();
	}

}
