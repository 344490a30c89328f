// Stand-in for the ERP framework: maps the entities that the DAOs name and opens their Hibernate sessions.
package br.com.ixrenix.framework.crud.entity;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.crud.entity.dao.DaoBasic;
import br.com.ixrenix.framework.crud.entity.metadata.IEntityMetadata;
import br.com.ixrenix.framework.crud.entity.metadata.IPropertyMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.faces.model.SelectItem;

import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.CollectionType;
import org.hibernate.type.Type;

public class EntityManager {

	/** Sessão do serviço em execução nesta thread: tudo o que ele chama a partilha */
	private static final ThreadLocal<Session> sessaoAtual = new ThreadLocal<Session>();

	private SessionFactory sessionFactory;

	/** Registra as entidades dos DAOs e as das outras partes do ERP que elas referenciam */
	public EntityManager(List<DaoBasic> daos, List<Class> entityClasses) {
		AnnotationConfiguration cfg = new AnnotationConfiguration();
		for (DaoBasic dao : daos)
			cfg.addAnnotatedClass(dao.getEntityClass());
		for (Class entityClass : entityClasses)
			cfg.addAnnotatedClass(entityClass);
		sessionFactory = cfg.buildSessionFactory();
	}

	public Session openSession() {
		return sessionFactory.openSession();
	}

	public Session getCurrentSession() {
		return sessaoAtual.get();
	}

	public void setCurrentSession(Session session) {
		if (session == null)
			sessaoAtual.remove();
		else
			sessaoAtual.set(session);
	}

	/** Executa na sessão do serviço em curso, ou numa sessão e transação próprias */
	public Object executar(Function<Session, Object> operacao) throws EntityException {
		Session session = sessaoAtual.get();
		boolean propria = session == null;
		if (propria) {
			session = openSession();
			session.beginTransaction();
		}
		try {
			Object result = operacao.apply(session);
			if (propria)
				session.getTransaction().commit();
			return result;
		} catch (HibernateException | IllegalArgumentException e) {
			e.printStackTrace();
			throw new EntityException(MessageList.createSingleInternalError(e));
		} finally {
			if (propria) {
				if (session.getTransaction().isActive())
					session.getTransaction().rollback();
				session.close();
			}
		}
	}

	public IEntityList getEntityList(List<?> objects, Class type) throws EntityException {
		return new EntityList(objects);
	}

	public IEntity getEntity(Object object) {
		return new Entity(object);
	}

	public List<SelectItem> getEntitySelectItems(Class type, String hqlWhere) throws BusinessException {
		final String hql = "from " + type.getSimpleName() + " entity"
				+ (hqlWhere == null || hqlWhere.length() == 0 ? "" : " where " + hqlWhere);
		List<SelectItem> result = new ArrayList<SelectItem>();
		for (Object object : (List<?>) executar(session -> session.createQuery(hql).list()))
			result.add(new SelectItem(new Entity(object).getId(), object.toString()));
		return result;
	}

	public Map<String, IEntityMetadata> getEntitiesMetadata() throws EntityException {
		Map<String, IEntityMetadata> result = new HashMap<String, IEntityMetadata>();
		for (Object object : sessionFactory.getAllClassMetadata().values()) {
			ClassMetadata classMetadata = (ClassMetadata) object;
			final Class type = classMetadata.getMappedClass(EntityMode.POJO);
			final List<IPropertyMetadata> properties = new ArrayList<IPropertyMetadata>();
			for (int i = 0; i < classMetadata.getPropertyNames().length; i++) {
				final String name = classMetadata.getPropertyNames()[i];
				Type propertyType = classMetadata.getPropertyTypes()[i];
				final boolean collection = propertyType.isCollectionType();
				if (collection)
					propertyType = ((CollectionType) propertyType).getElementType((SessionFactoryImplementor) sessionFactory);
				final boolean entity = propertyType.isEntityType();
				final Class propertyClass = propertyType.getReturnedClass();
				properties.add(new IPropertyMetadata() {
					public String getName() { return name; }
					public Class getType() { return propertyClass; }
					public boolean isEntity() { return entity; }
					public boolean isCollection() { return collection; }
				});
			}
			result.put(type.getSimpleName(), new IEntityMetadata() {
				public Class getType() { return type; }
				public List<IPropertyMetadata> getProperties() { return properties; }
			});
		}
		return result;
	}
}
