// Stand-in for the ERP framework: what the EntityManager knows of an entity class.
package br.com.ixrenix.framework.crud.entity.metadata;

import java.util.List;

public interface IEntityMetadata {

	Class getType();

	List<IPropertyMetadata> getProperties();
}
