/*
 * Creates one EntityManagerFactory when the bean is constructed and closes it when the bean is
 * destroyed. Each service method passes a lambda to inTransaction, which opens a fresh
 * EntityManager, begins a transaction, runs the lambda, commits and closes. Listing selects only
 * the message column, sorted by entity id.
 */
package net.melvotec.sample.webapp.business;

import java.util.ArrayList;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;
import javax.validation.executable.ValidateOnExecution;

import net.melvotec.sample.webapp.business.spi.HelloService;
import net.melvotec.sample.webapp.business.spi.model.Hellos;
import net.melvotec.sample.webapp.model.entities.GenericEntity_;
import net.melvotec.sample.webapp.model.entities.HelloEntity;
import net.melvotec.sample.webapp.model.entities.HelloEntity_;

/**
 * HelloService over the "hello" persistence unit; each method runs in a transaction of its own.
 * ValidateOnExecution makes Hibernate Validator's CDI interceptor check the constraints that
 * HelloService declares.
 */
@ApplicationScoped
@ValidateOnExecution
public class HelloServiceImpl implements HelloService {

	/**
	 * Shared by all calls. It is set in open and closed in close, so the service methods work only
	 * between those two lifecycle callbacks.
	 */
	private EntityManagerFactory entityManagerFactory;

	@PostConstruct
	void open() {
		entityManagerFactory = Persistence.createEntityManagerFactory("hello");
	}

	@PreDestroy
	void close() {
		entityManagerFactory.close();
	}

	@Override
	public void persistHello(HelloEntity helloEntity) {
		inTransaction(entityManager -> {
			entityManager.persist(helloEntity);
			// Persist has no result, so the lambda returns null to fit Function.
			return null;
		});
	}

	@Override
	public Hellos getHellos() {
		return inTransaction(entityManager -> {
			CriteriaBuilder builder = entityManager.getCriteriaBuilder();
			CriteriaQuery<String> query = builder.createQuery(String.class);
			Root<HelloEntity> hello = query.from(HelloEntity.class);
			query.select(hello.get(HelloEntity_.helloMessage)).orderBy(builder.asc(hello.get(GenericEntity_.entityId)));
			// The result list is copied into an ArrayList before inTransaction closes the
			// EntityManager.
			return Hellos.builder().helloCollection(new ArrayList<>(entityManager.createQuery(query).getResultList()))
					.build();
		});
	}

	@Override
	public void deleteHellos() {
		// Bulk JPQL delete, which affects every HelloEntity row; the row count it returns is
		// discarded.
		inTransaction(entityManager -> entityManager.createQuery("DELETE FROM HelloEntity").executeUpdate());
	}

	private <T> T inTransaction(Function<EntityManager, T> work) {
		EntityManager entityManager = entityManagerFactory.createEntityManager();
		try {
			entityManager.getTransaction().begin();
			T result = work.apply(entityManager);
			entityManager.getTransaction().commit();
			return result;
		} finally {
			// The transaction is still active here when work threw before commit, so a failure is
			// rolled back instead of left open, and the exception still propagates.
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
			entityManager.close();
		}
	}
}
