/*
 * Each test boots a fresh Weld container and takes HelloService from it, so calls pass through the
 * validation interceptor. After each test all greetings are deleted before shutdown, so rows
 * stored by one test do not show up in the next.
 */
package net.melvotec.sample.webapp.business;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.melvotec.sample.webapp.business.spi.HelloService;
import net.melvotec.sample.webapp.model.entities.HelloEntity;

public class HelloServiceTest {

	private WeldContainer container;
	private HelloService helloService;

	@Before
	public void boot() {
		container = new Weld().initialize();
		helloService = container.select(HelloService.class).get();
	}

	@After
	public void shutdown() {
		helloService.deleteHellos();
		container.shutdown();
	}

	@Test
	public void storesListsAndDeletesGreetingsInOrder() {
		helloService.persistHello(new HelloEntity("world"));
		helloService.persistHello(new HelloEntity("hello"));
		// The expected order is insertion order, which getHellos gives by sorting on entity id.
		// "world" was stored first and comes first, even though "hello" sorts first
		// alphabetically.
		assertEquals(asList("world", "hello"), helloService.getHellos().getHelloCollection());
		helloService.deleteHellos();
		assertEquals(emptyList(), helloService.getHellos().getHelloCollection());
	}

	@Test
	public void refusesInvalidGreetingsAndStoresNothing() {
		// Each case breaks a single constraint, so one message is expected, and the final check
		// shows that no refused call stored anything.
		assertRefused(null, "must not be null");
		assertRefused(new HelloEntity("a"), "message size must be between 2 and 12");
		assertRefused(new HelloEntity("hi!"), "must not contain special characters");
		assertEquals(emptyList(), helloService.getHellos().getHelloCollection());
	}

	private void assertRefused(HelloEntity helloEntity, String message) {
		try {
			helloService.persistHello(helloEntity);
			// Reached only if persistHello returned normally, which fails the test.
			fail("stored " + helloEntity);
		} catch (ConstraintViolationException e) {
			// Joins all violation messages with ", ", so an entity breaking two constraints would
			// have to match both, in the order the set yields them.
			assertEquals(message, e.getConstraintViolations().stream().map(ConstraintViolation::getMessage)
					.reduce((a, b) -> a + ", " + b).get());
		}
	}
}
