/*
 * Builds monthly loan statistics from ExemplarMovimento records for a given month and year. For
 * each day it runs four HQL counts, loans and distinct borrowing contracts, each split into
 * internal and external, and wraps the four per-day lists in BibliotecaEstatisticaDiaria objects.
 * It also groups the month's movements by work to list titles with loan counts, most borrowed
 * first. Both results go into the service output at the fixed positions given by the OUT_
 * constants. Every query runs on the current Hibernate session taken from ServiceData.
 */
package br.com.ixrenix.biblioteca.services;

import br.com.ixrenix.biblioteca.entities.ExemplarMovimento;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Retorna uma estatistica diario a partir de um mes e ano
 * informado
 */
public class BibliotecaEstatisticaService
    extends ServiceBasic
{

    public static final String                   SERVICE_NAME                = "BibliotecaEstatisticaService";
    /**
     * Output positions: the list of four daily series goes at index 0, the ranked works list at
     * index 1.
     */
    public static final int                      OUT_ESTATISTICA_DIARIA      = 0;
    public static final int                      OUT_OBRAS_MAIS_EMPRESTADAS  = 1;
    /**
     * IN_MES must hold an Integer from 1 to 12 and IN_ANO the year as a numeric String; a missing
     * month fails on unboxing and a non-numeric year on parseInt.
     */
    public static final String                   IN_MES                      = "mes";
    public static final String                   IN_ANO                      = "ano";

    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    /** Bean que retorna a estatistica diaria */
    public class BibliotecaEstatisticaDiaria
    {
        /**
         * Label of the series, such as "Empréstimos internos".
         */
        private String     descricao;
        /**
         * One count per day, indexed by the day number used in the loop of execute.
         */
        private List<Long> dias;

        public BibliotecaEstatisticaDiaria(final String descricao, List<Long> dias)
        {
            this.descricao = descricao;
            this.dias = dias;
        }

        public List<Long> getDias()
        {
            return dias;
        }

        public String getDescricao()
        {
            return descricao;
        }
    }
    
    /** {@inheritDoc} */
    public void execute( ServiceData serviceData ) throws ServiceException
    {
        // The month is 1-based, while the year arrives as a String that is parsed for the calendar
        // and also passed as text to every query.
        int inMes = (Integer) serviceData.getArgumentList().getProperty( IN_MES );
        String inAno = (String) serviceData.getArgumentList().getProperty( IN_ANO );

        //Obtem os 4 possiveis tipos
        List<Long> listEmprestimoInterno = new ArrayList<Long>( 31 );
        // Each list starts with room for 31, the longest month; add(i, ...) appends, since i
        // always equals the list's current size.
        List<Long> listEmprestimoExterno = new ArrayList<Long>( 31 );
        List<Long> listUsuarioInterno = new ArrayList<Long>( 31 );
        List<Long> listUsuarioExterno = new ArrayList<Long>( 31 );

        //Obtem o ultimo dia do mes e o ano
        Calendar data = CalendarUtils.getCalendar( Integer.parseInt( inAno ), inMes - 1, 5 );

        //Percorre todos os dias do mes
        for( int i = 0; i <= data.getActualMaximum( Calendar.DAY_OF_MONTH ); i++ )
        {
            //Adiciona os 4 possiveis resultados em seus vetores
            listEmprestimoInterno.add( i, getEmprestimosInternos( inAno, inMes, String.valueOf( i ), serviceData ) );
            // The loop runs from 0 up to and including the month's length: for July 2007 (inMes 7,
            // Calendar month 6, 31 days) each list gets 32 entries, index 0 queried with day "0"
            // and indexes 1 to 31 with the real days, so index i lines up across all four lists.
            listEmprestimoExterno.add( i, getEmprestimosExternos( inAno, inMes, String.valueOf( i ), serviceData ) );
            listUsuarioInterno.add( i, getUsuariosInternos( inAno, inMes, String.valueOf( i ), serviceData ) );
            listUsuarioExterno.add( i, getUsuariosExternos( inAno, inMes, String.valueOf( i ), serviceData ) );
        }

        //Cria e adiciona objetos com os quatro vetores
        List<BibliotecaEstatisticaDiaria> estatisticaDiaria = new ArrayList<BibliotecaEstatisticaDiaria>( 4 );
        // The series order is fixed as internal loans, external loans, internal users, external
        // users, and readers of output 0 see them in this order.
        estatisticaDiaria.add( new BibliotecaEstatisticaDiaria( "Empréstimos internos", listEmprestimoInterno ) );
        estatisticaDiaria.add( new BibliotecaEstatisticaDiaria( "Empréstimos externos", listEmprestimoExterno ) );
        estatisticaDiaria.add( new BibliotecaEstatisticaDiaria( "Usuários internos", listUsuarioInterno ) );
        estatisticaDiaria.add( new BibliotecaEstatisticaDiaria( "Usuários externos", listUsuarioExterno ) );

        //Obtem o vetor de obras mais emprestadas do mes e com a quantidade respectiva de cada uma delas
        List<BibliotecaEstatisticaObrasMaisEmprestadasBean> obras = getObrasMaisEmprestadas( inAno, inMes, serviceData );

        //Insere os dois objetos nos parametros de saida
        serviceData.getOutputData().add( OUT_ESTATISTICA_DIARIA, estatisticaDiaria );
        // Added at indexes 0 and 1 in that order, matching OUT_ESTATISTICA_DIARIA and
        // OUT_OBRAS_MAIS_EMPRESTADAS.
        serviceData.getOutputData().add( OUT_OBRAS_MAIS_EMPRESTADAS, obras );
    }

    /** Retorna a quantidade de emprestimos feitos internamente */
    public Long getEmprestimosInternos( String ano, int mes, String dia, ServiceData serviceData )
    {
        // A loan counts as internal when its loan date equals its planned return date. Year and
        // day are bound as string parameters, while the month is written into the HQL as a quoted
        // literal; count(*) yields one Long row, read from index 0.
        long result = 0;
        try
        {
            Query query = serviceData.getCurrentSession().createQuery(
                    "select count(*)  from " + ExemplarMovimento.class.getSimpleName() + " entity"
                            + " where entity.dataEmprestimo = entity.dataDevolucaoPrevista"
                            + " and year(entity.dataEmprestimo) = :ano and month(entity.dataEmprestimo) = '" + mes + "'"
                            + " and day(entity.dataEmprestimo) = :dia" );
            query.setString( "ano", ano );
            query.setString( "dia", dia );

            List list = query.list();
            result = (Long) list.get( 0 );
        }
        catch( HibernateException e )
        {
            // HibernateException is unchecked, so after printing it is rethrown unchanged and
            // aborts the whole statistic.
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /** Retorna a quantidade de emprestimos feitos externamente */
    public Long getEmprestimosExternos( String ano, int mes, String dia, ServiceData serviceData )
    {
        // Same count as getEmprestimosInternos with the date condition reversed: the loan date
        // differs from the planned return date.
        long result = 0;
        try
        {
            Query query = serviceData
                    .getCurrentSession()
                    .createQuery(
                            "select count(*)  from " + ExemplarMovimento.class.getSimpleName() + " entity"
                                    + " where entity.dataEmprestimo != entity.dataDevolucaoPrevista"
                                    + " and year(entity.dataEmprestimo) = :ano and month(entity.dataEmprestimo) = '" + mes + "'"
                                    + " and day(entity.dataEmprestimo) = :dia" );
            query.setString( "ano", ano );
            query.setString( "dia", dia );
            List list = query.list();
            result = (Long) list.get( 0 );
        }
        catch( HibernateException e )
        {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    /** Retorna a quantidade de usuários que fizeram emprestimos internamente */
    public Long getUsuariosInternos( String ano, int mes, String dia, ServiceData serviceData )
    {
        // Counts distinct contratoBiblioteca values instead of rows, so a contract that borrowed
        // several copies on the same internal-loan day counts once.
        long result = 0;
        try
        {
            Query query = serviceData.getCurrentSession().createQuery(
                    "select count(distinct entity.contratoBiblioteca) from "
                            + ExemplarMovimento.class.getSimpleName() + " entity"
                            + " where entity.dataEmprestimo = entity.dataDevolucaoPrevista"
                            + " and year(entity.dataEmprestimo) = :ano and month(entity.dataEmprestimo) = '" + mes + "'"
                            + " and day(entity.dataEmprestimo) = :dia" );
            query.setString( "ano", ano );
            query.setString( "dia", dia );
            List list = query.list();
            result = (Long) list.get( 0 );
        }
        catch( HibernateException e )
        {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    /** Retorna a quantidade de usuários que fizeram emprestimos externamente */
    public Long getUsuariosExternos( String ano, int mes, String dia, ServiceData serviceData )
    {
        // External counterpart of getUsuariosInternos, selecting movements whose loan date differs
        // from the planned return date.
        long result = 0;

        try
        {
            Query query = serviceData.getCurrentSession().createQuery(
                    "select count(distinct entity.contratoBiblioteca) from "
                            + ExemplarMovimento.class.getSimpleName() + " entity"
                            + " where entity.dataEmprestimo != entity.dataDevolucaoPrevista"
                            + " and year(entity.dataEmprestimo) = :ano and month(entity.dataEmprestimo) = '" + mes + "'"
                            + " and day(entity.dataEmprestimo) = :dia" );
            query.setString( "ano", ano );
            query.setString( "dia", dia );
            List list = query.list();
            result = (Long) list.get( 0 );
        }
        catch( HibernateException e )
        {
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /** Retorna uma lista das obras mais emprestadas com suas quantidades */
    public List<BibliotecaEstatisticaObrasMaisEmprestadasBean> getObrasMaisEmprestadas( String ano, int mes,
            ServiceData serviceData )
    {
        // Covers the whole month, with no day filter and no internal or external split. Rows are
        // grouped by work and title, each group becomes a
        // BibliotecaEstatisticaObrasMaisEmprestadasBean through "select new", ordered by loan
        // count descending; a month with no movements yields an empty list.
        List<BibliotecaEstatisticaObrasMaisEmprestadasBean> result = new ArrayList<BibliotecaEstatisticaObrasMaisEmprestadasBean>();
        try
        {
            Query query = serviceData
                    .getCurrentSession()
                    .createQuery(
                            "select new br.com.ixrenix.biblioteca.services.BibliotecaEstatisticaObrasMaisEmprestadasBean(entity."
                                    + "exemplar.obra.titulo, count(*)) from "
                                    + ExemplarMovimento.class.getSimpleName() + " entity where year(entity.dataEmprestimo) = :ano and "
                                    + "month(entity.dataEmprestimo) = '" + mes + "'"
                                    + " group by entity.exemplar.obra, entity.exemplar.obra.titulo"
                                    + " order by count (entity.exemplar.obra) desc" );
            query.setString( "ano", ano );
            // The list returned by Hibernate replaces the empty list created above.
            result = query.list();
        }

        catch( HibernateException e )
        {
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /** Retorna só a quantidade das obras mais emprestadas */
    public List getQuantidadeObrasMaisEmprestadas( String ano, int mes, ServiceData serviceData )
    {
        // Returns only the per-work counts, one element per work borrowed in the month, in the
        // same descending order as getObrasMaisEmprestadas.
        List<String> result = new ArrayList<String>();
        try
        {
            Query query = serviceData.getCurrentSession().createQuery(
                    "select count (entity.exemplar.obra) from "
                            + ExemplarMovimento.class.getSimpleName() + " entity where year(entity.dataEmprestimo) = :ano"
                            + " and month(entity.dataEmprestimo) = '" + mes + "'group by entity.exemplar.obra"
                            + " order by count (entity.exemplar.obra) desc" );
            query.setString( "ano", ano );

            result = query.list();
        }
        catch( HibernateException e )
        {
            e.printStackTrace();
            throw e;
        }
        return result;
    }

}
