// Stand-in for the ERP's basic module (common registers): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.commons;

/*
 * Enumeração referente à frequência de publicação (nenhuma constante é usada pela biblioteca)
 */

public enum Frequencia {
}
