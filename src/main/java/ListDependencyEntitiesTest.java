/*
 * Builds a reverse dependency report from the service manager's entity metadata, showing for each
 * entity which entities hold a property of its type. The first pass gives every entity an empty
 * list keyed by simple class name. The second pass adds each referrer to the list of the type it
 * points to, with an asterisk when the property is a collection. The last loop prints every key
 * with its referrers, in the map's unspecified order.
 */
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import br.com.ixrenix.framework.crud.entity.metadata.IPropertyMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class ListDependencyEntitiesTest  extends ServiceBasicTest {

	@Test
	public void testRun() {
		try {
			Map<String,List<String>> entitiesDependency = new HashMap<String, List<String>>();

			/* Initialize */
			Map<String,IEntityMetadata> entities = serviceManager.getEntityManager().getEntitiesMetadata();
			for( IEntityMetadata entity: entities.values() ) {
				entitiesDependency.put( entity.getType().getSimpleName(), new ArrayList<String>() );
			}

			/* Search */
			for( IEntityMetadata entity: entities.values() ) {
				System.out.println( ">>> " +  entity.getType().getSimpleName() );
				System.out.println( "Super " + entity.getType().getSuperclass().getSimpleName() );
				for( IPropertyMetadata	property : entity.getProperties() ) {
					if( property.isEntity() ) {
						// This lookup depends on the first pass: if a property's type has a simple
						// name that is not a metadata key, get returns null and the add throws.
						entitiesDependency.get( property.getType().getSimpleName() ).add( entity.getType().getSimpleName() + ( property.isCollection() ? "*" : "" ) );
						System.out.println( "\t " +  property.getName() );
					}
				}
			}

			/* Show report */
			System.out.println( "Entidade:" );
			System.out.println( "\t Relacionamentos:" );
			for( Map.Entry<String, List<String>> entry : entitiesDependency.entrySet() ) {
				System.out.println( entry.getKey() );
				for( String value: entry.getValue() ) {
					System.out.println( "\t" + value );
				}
			}
		} catch ( BusinessException e ) {
			UtilsTest.showMessageList( e.getErrorList() );
			Assert.assertTrue(false);
		}
	}

}
