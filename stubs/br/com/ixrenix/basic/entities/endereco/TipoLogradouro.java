// Stand-in for the ERP's basic module (addresses): only what the biblioteca module uses.
package br.com.ixrenix.basic.entities.endereco;

/*
 * Enumeração referente ao tipo de logradouro
 */

public enum TipoLogradouro {

    RUA
}
