package br.com.ixrenix.biblioteca.entities;

/*
 * Enumeração referente ao estado do exemplar
 */

public enum ExemplarEstado {

    DISPONIVEL,
    EMPRESTADO_INTERNO,
    EMPRESTADO_EXTERNO;

    /* O nome é o próprio name(), gravado na coluna exemplarEstado (EnumType.STRING) */
    public String getNome() {
        return name();
    }
}
