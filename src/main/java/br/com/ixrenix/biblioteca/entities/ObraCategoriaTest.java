/*
 * JUnit 3 test checking that two ObraCategoria objects with the same id and nome compare equal.
 */
package br.com.ixrenix.biblioteca.entities;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class ObraCategoriaTest extends TestCase {

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Test method for 'br.com.ixrenix.biblioteca.entities.ObraCategoria.equals(Object)'
     */
    public void testEqualsObject() {

        ObraCategoria cat1 = new ObraCategoria();
        cat1.setId(1);
        cat1.setNome("cat");

        ObraCategoria cat2 = new ObraCategoria();
        cat2.setId(1);
        cat2.setNome("cat");

        Set set = new HashSet();
        set.add(cat1);
        set.add(cat2);
        // cat2 itself was added, so this passes even under identity equality; the next assertion
        // is the one that needs value equality.
        assertTrue(set.contains(cat2));
        assertTrue(cat1.equals(cat2));

    }
}
