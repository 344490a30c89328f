// Stand-in for the ERP's basic module (addresses): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.endereco;

/*
 * Enumeração referente à unidade federativa
 */

public enum Uf {

    PR
}
