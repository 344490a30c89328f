/*
 * Persistent table-of-contents entry of a periodical issue, stored in
 * biblioteca_exemplar_periodico_indice with a description, a page range as text, a page count and
 * its authors. Authors are linked many-to-many through a join table and loaded eagerly; toString
 * renders the description and page range.
 */
package br.com.ixrenix.biblioteca.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "biblioteca_exemplar_periodico_indice")
public class ExemplarPeriodicoIndice {

	public static final String DESCRICAO = "descricao";
	public static final String PAGINAS = "paginas";
	public static final String QUANTIDADE_PAGINAS = "quantidadePaginas";
	public static final String OBRA_AUTORES = "obraAutores";

	/**
	 * -1 marks an entry not yet saved; the database fills in the real key on insert.
	 */
	private long id = -1;
	private String descricao;
	private String paginas;
	private int quantidadePaginas;
	/**
	 * Empty list by default so authors can be added to a new entry directly.
	 */
	private List<ObraAutor> obraAutores = new ArrayList<ObraAutor>(0);

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Column(length = 255)
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Column(length = 15)
	public String getPaginas() {
		return paginas;
	}

	public void setPaginas(String paginas) {
		this.paginas = paginas;
	}

	@Column
	public int getQuantidadePaginas() {
		return quantidadePaginas;
	}

	public void setQuantidadePaginas(int quantidadePaginas) {
		this.quantidadePaginas = quantidadePaginas;
	}

	/**
	 * Join table biblioteca_exemplar_periodico_indice_autores holds one row per entry and author
	 * pair, with indice pointing to this entry and obraAutor pointing to the author.
	 */
	@ManyToMany
	@LazyCollection(LazyCollectionOption.FALSE)
	@JoinTable(name = "biblioteca_exemplar_periodico_indice_autores", joinColumns = @JoinColumn(name = "indice"), inverseJoinColumns = @JoinColumn(name = "obraAutor"))
	@ForeignKey(name = "indice")
	public List<ObraAutor> getObraAutores() {
		return obraAutores;
	}

	public void setObraAutores(List<ObraAutor> obraAutores) {
		this.obraAutores = obraAutores;
	}

	@Override
	public String toString() {
		String result = "";
		// Description "Editorial" with pages "3-5" gives "Editorial pag. 3-5"; either part may be
		// null and is then left out.
		if (descricao != null) {
			result += descricao;
		}
		if (paginas != null) {
			result += " pag. " + paginas;
		}
		return result;
	}

}
