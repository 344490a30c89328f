/*
 * Lightweight projection of a copy offered for lending, built by the JPQL constructor expression
 * in QUERY_SELECT from the copy's id, its work's category name and title, and its ordem; toString
 * lists category, title and order separated by " * ".
 */
package br.com.ixrenix.biblioteca.entities;

import br.com.ixrenix.framework.core.service.ServiceResultBean;

public class ExemplarEmprestimoBean extends ServiceResultBean {

	/**
	 * Argument order here must match the constructor: id, category name, title, then ordem as an
	 * int.
	 */
	public static final String QUERY_SELECT = "new br.com.ixrenix.biblioteca.entities.ExemplarEmprestimoBean(entity.id,entity.obra.obraCategoria.nome,entity.obra.titulo,entity.ordem)";

	private long id;
	private String obraCategoria;
	private String obraTitulo;
	private int exemplarOrdem;

	public ExemplarEmprestimoBean(long id, String obraCategoria, String obraTitulo, int exemplarOrdem) {
		super();

		this.id = id;
		this.obraCategoria = obraCategoria;
		this.obraTitulo = obraTitulo;
		this.exemplarOrdem = exemplarOrdem;
	}

	public int getExemplarOrdem() {
		return exemplarOrdem;
	}

	public void setExemplarOrdem(int exemplarOrdem) {
		this.exemplarOrdem = exemplarOrdem;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getObraCategoria() {
		return obraCategoria;
	}

	public void setObraCategoria(String obraCategoria) {
		this.obraCategoria = obraCategoria;
	}

	public String getObraTitulo() {
		return obraTitulo;
	}

	public void setObraTitulo(String obraTitulo) {
		this.obraTitulo = obraTitulo;
	}

	@Override
	public String toString() {
		String result = "";
		result += "Categoria: " + obraCategoria + " * ";
		result += "Título: " + obraTitulo + " * ";
		// The " * " separator is also appended after the last field, so the output always ends
		// with it.
		result += "Ordem: " + exemplarOrdem + " * ";
		return result;
	}
}
