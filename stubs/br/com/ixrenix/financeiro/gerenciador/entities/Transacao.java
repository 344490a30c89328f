// Stand-in for the ERP's financeiro module (financial manager): only what the biblioteca module uses.
package br.com.ixrenix.financeiro.gerenciador.entities;

/*
 * Enumeração referente ao tipo de transação do lançamento
 */

public enum Transacao {

    CREDITO
}
