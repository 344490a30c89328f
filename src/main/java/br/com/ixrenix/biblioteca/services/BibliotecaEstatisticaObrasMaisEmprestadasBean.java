/*
 * Holds one row of the most-borrowed-works statistic, a work's title and its loan count, built by
 * the HQL "select new" in BibliotecaEstatisticaService.
 */
package br.com.ixrenix.biblioteca.services;

public class BibliotecaEstatisticaObrasMaisEmprestadasBean
{
    private String obra;
    private long   total;

    public BibliotecaEstatisticaObrasMaisEmprestadasBean(final String obra, final long total)
    {
        this.obra = obra;
        this.total = total;
    }

    public String getObra()
    {
        return obra;
    }

    public long getTotal()
    {
        return total;
    }

}
