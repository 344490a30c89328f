// Stand-in for the ERP framework: what the EntityManager knows of a property; for a collection, the type is its element's.
package br.com.ixrenix.framework.crud.entity.metadata;

public interface IPropertyMetadata {

	String getName();

	Class getType();

	boolean isEntity();

	boolean isCollection();
}
