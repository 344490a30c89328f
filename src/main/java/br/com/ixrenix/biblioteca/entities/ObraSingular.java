/*
 * Single-volume subtype of Obra, stored in the shared table with discriminator S. It adds
 * cataloguing text fields such as cutter, cdd, cdu, edition and keywords. Each field is a nullable
 * string column with its own length limit.
 */
package br.com.ixrenix.biblioteca.entities;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("S")
public class ObraSingular extends Obra {

    /**
     * Property names for the fields below, each matching its getter.
     */
    public static final String CUTTER = "cutter";
    public static final String CDD = "cdd";
    public static final String CDU = "cdu";
    public static final String SUPLEMENTO = "suplemento";
    public static final String PALAVRAS_CHAVE = "palavrasChave";
    public static final String COLACAO = "colacao";
    public static final String EDICAO = "edicao";

    private String cutter;
    private String cdd;
    private String cdu;
    private String suplemento;
    private String palavrasChave;
    private String colacao;
    private String edicao;

    /**
     * Lengths range from 10 to 255 characters; these columns live in the shared obra table, where
     * rows with discriminator P leave them null.
     */
    @Column(length = 10)
    public String getCutter() {
        return this.cutter;
    }

    public void setCutter(String cutter) {
        this.cutter = cutter;
    }

    @Column(length = 20)
    public String getCdd() {
        return this.cdd;
    }

    public void setCdd(String cdd) {
        this.cdd = cdd;
    }

    @Column(length = 20)
    public String getCdu() {
        return this.cdu;
    }

    public void setCdu(String cdu) {
        this.cdu = cdu;
    }

    @Column(length = 70)
    public String getSuplemento() {
        return this.suplemento;
    }

    public void setSuplemento(String suplemento) {
        this.suplemento = suplemento;
    }

    /**
     * Keywords are kept together in one 255-character text column rather than as separate rows.
     */
    @Column(length = 255)
    public String getPalavrasChave() {
        return this.palavrasChave;
    }

    public void setPalavrasChave(String palavrasChave) {
        this.palavrasChave = palavrasChave;
    }

    @Column(length = 50)
    public String getColacao() {
        return this.colacao;
    }

    public void setColacao(String colacao) {
        this.colacao = colacao;
    }

    @Column(length = 10)
    public String getEdicao() {
        return this.edicao;
    }

    public void setEdicao(String edicao) {
        this.edicao = edicao;
    }

    /**
     * Same rule as ObraPeriodica: an unset titulo yields an empty string.
     */
    @Override
    public String toString() {
        String result = "";
        if (this.getTitulo() != null) {
            result += this.getTitulo();
        }
        return result;
    }
}
