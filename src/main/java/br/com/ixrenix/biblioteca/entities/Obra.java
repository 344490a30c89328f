/*
 * Abstract JPA entity for a library work, mapped with its subclasses ObraSingular and
 * ObraPeriodica into the single table biblioteca_obra, where a one-character discriminator column
 * tells the rows apart. Mapping annotations sit on the getters, so the persistence provider reads
 * and writes state through these accessors. Authors and sub-areas are linked through join tables.
 * Copies and indices point back to the work through an obra column and are deleted with it.
 * Language, series, category and publisher are single references, and the public string constants
 * name the bean properties as text.
 */
package br.com.ixrenix.biblioteca.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "biblioteca_obra")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 1)
public abstract class Obra {

    /**
     * Each constant's value matches a getter's property name, for example TITULO is titulo from
     * getTitulo; OBRA_ASSUNTO holds obraSubAreas, and TOTAL_EXEMPLARES names the computed,
     * unmapped count.
     */
    public static final String ISBN_ISSN = "isbnIssn";
    public static final String TITULO = "titulo";
    public static final String SUB_TITULO = "subTitulo";
    public static final String LOCAL_PUBLICACAO = "localPublicacao";
    public static final String ANO_PUBLICACAO = "anoPublicacao";
    public static final String OBRA_AUTORES = "obraAutores";
    public static final String OBRA_IDIOMA = "obraIdioma";
    public static final String OBRA_INDICES = "obraIndices";
    public static final String EXEMPLARES = "exemplares";
    public static final String OBRA_SERIE_COLECAO = "obraSerieColecao";
    public static final String OBRA_CATEGORIA = "obraCategoria";
    public static final String OBRA_ASSUNTO = "obraSubAreas";
    public static final String EDITORA = "editora";
    public static final String TOTAL_EXEMPLARES = "totalExemplares";

    /**
     * -1 marks an instance not yet saved; the IDENTITY column value replaces it on insert.
     */
    private long id = -1;
    private String isbnIssn;
    private String titulo;
    private String subTitulo;
    private String localPublicacao;
    private String anoPublicacao;

    /**
     * Collections start as empty lists, so the getters and getTotalExemplares work on a new,
     * unsaved obra.
     */
    private List<ObraAutor> obraAutores = new ArrayList<ObraAutor>(0);
    private List<ObraIndice> obraIndices = new ArrayList<ObraIndice>(0);
    private List<Exemplar> exemplares = new ArrayList<Exemplar>(0);
    private List<ObraSubArea> obraSubAreas = new ArrayList<ObraSubArea>(0);

    private ObraIdioma obraIdioma;
    private ObraSerieColecao obraSerieColecao;
    private ObraCategoria obraCategoria;
    private Editora editora;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(length = 20)
    public String getIsbnIssn() {
        return this.isbnIssn;
    }

    public void setIsbnIssn(String isbnIssn) {
        this.isbnIssn = isbnIssn;
    }

    @Column(length = 255)
    public String getTitulo() {
        return this.titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    @Column(length = 255)
    public String getSubTitulo() {
        return this.subTitulo;
    }

    public void setSubTitulo(String subTitulo) {
        this.subTitulo = subTitulo;
    }

    @Column(length = 255)
    public String getLocalPublicacao() {
        return this.localPublicacao;
    }

    public void setLocalPublicacao(String localPublicacao) {
        this.localPublicacao = localPublicacao;
    }

    /**
     * The year is kept as text of up to 10 characters, not as a number.
     */
    @Column(length = 10)
    public String getAnoPublicacao() {
        return this.anoPublicacao;
    }

    public void setAnoPublicacao(String anoPublicacao) {
        this.anoPublicacao = anoPublicacao;
    }

    /**
     * Loaded eagerly with the obra through the biblioteca_obras_autores join table; there is no
     * cascade, so ObraAutor rows outlive the obra.
     */
    @ManyToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinTable(name = "biblioteca_obras_autores", joinColumns = @JoinColumn(name = "obra"), inverseJoinColumns = @JoinColumn(name = "obraAutor"))
    @ForeignKey(name = "obra")
    public List<ObraAutor> getObraAutores() {
        return this.obraAutores;
    }

    public void setObraAutores(List<ObraAutor> obraAutores) {
        this.obraAutores = obraAutores;
    }

    /**
     * Exemplar rows carry the obra foreign key; deleting the obra also deletes its copies through
     * the Hibernate REMOVE cascade, and the list loads eagerly.
     */
    @OneToMany
    @Cascade(CascadeType.REMOVE)
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name = "obra")
    @JoinColumn(name = "obra")
    public List<Exemplar> getExemplares() {
        return this.exemplares;
    }

    public void setExemplares(List<Exemplar> exemplares) {
        this.exemplares = exemplares;
    }

    /**
     * Optional reference through the obraIdioma column; with no cascade, the language row is not
     * saved or deleted along with the obra.
     */
    @ManyToOne
    @JoinColumn(name = "obraIdioma")
    @ForeignKey(name = "obraIdioma")
    public ObraIdioma getObraIdioma() {
        return this.obraIdioma;
    }

    public void setObraIdioma(ObraIdioma obraIdioma) {
        this.obraIdioma = obraIdioma;
    }

    /**
     * Same mapping as exemplares: ObraIndice rows hold the obra column, load eagerly and are
     * removed with the obra.
     */
    @OneToMany
    @Cascade(CascadeType.REMOVE)
    @LazyCollection(LazyCollectionOption.FALSE)
    @ForeignKey(name = "obra")
    @JoinColumn(name = "obra")
    public List<ObraIndice> getObraIndices() {
        return this.obraIndices;
    }

    public void setObraIndices(List<ObraIndice> obraIndices) {
        this.obraIndices = obraIndices;
    }

    @ManyToOne
    @JoinColumn(name = "obraSerieColecao")
    @ForeignKey(name = "obraSerieColecao")
    public ObraSerieColecao getObraSerieColecao() {
        return this.obraSerieColecao;
    }

    public void setObraSerieColecao(ObraSerieColecao obraSerieColecao) {
        this.obraSerieColecao = obraSerieColecao;
    }

    @ManyToOne
    @JoinColumn(name = "obraCategoria")
    @ForeignKey(name = "obraCategoria")
    public ObraCategoria getObraCategoria() {
        return this.obraCategoria;
    }

    public void setObraCategoria(ObraCategoria obraCategoria) {
        this.obraCategoria = obraCategoria;
    }

    /**
     * Same join-table pattern as the authors, through biblioteca_obras_subAreas; this is the
     * obraSubAreas property that OBRA_ASSUNTO names.
     */
    @ManyToMany
    @LazyCollection(LazyCollectionOption.FALSE)
    @JoinTable(name = "biblioteca_obras_subAreas", joinColumns = @JoinColumn(name = "obra"), inverseJoinColumns = @JoinColumn(name = "obraSubArea"))
    @ForeignKey(name = "obra")
    public List<ObraSubArea> getObraSubAreas() {
        return this.obraSubAreas;
    }

    public void setObraSubAreas(List<ObraSubArea> obraSubAreas) {
        this.obraSubAreas = obraSubAreas;
    }

    @ManyToOne
    @JoinColumn(name = "editora")
    @ForeignKey(name = "editora")
    public Editora getEditora() {
        return this.editora;
    }

    public void setEditora(Editora editora) {
        this.editora = editora;
    }

    /**
     * Not persisted; counts the loaded exemplares list, so a new obra reports 0 and a loaded one
     * with three copies reports 3.
     */
    @Transient
    public int getTotalExemplares() {
        return this.exemplares.size();
    }

    /**
     * Compares the exact runtime class, so a further subclass of ObraSingular would give false
     * here.
     */
    @Transient
    public boolean isObraSingular() {
        if (this.getClass() == ObraSingular.class) {
            return true;
        }
        return false;
    }

    @Transient
    public boolean isObraPeriodica() {
        if (this.getClass() == ObraPeriodica.class) {
            return true;
        }
        return false;
    }

    /**
     * Plain string concatenation turns a null titulo into the text null; both subclasses override
     * this to return an empty string instead.
     */
    @Override
    public String toString() {
        String result = "";
        result += this.titulo;
        return result;
    }
}
