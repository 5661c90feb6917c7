/*
 * Runs inside a Weld SE container that try-with-resources shuts down at the end. The service is
 * taken from the container, so calls go through the validation interceptor, and refused arguments
 * surface as ConstraintViolationException.
 */
package net.melvotec.sample.webapp.business;

import javax.validation.ConstraintViolationException;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import net.melvotec.sample.webapp.business.spi.HelloService;
import net.melvotec.sample.webapp.model.entities.HelloEntity;

/**
 * Stores each argument as a greeting, prints them, deletes them and prints the empty list.
 */
public class HelloExample {

	public static void main(String[] args) {
		try (WeldContainer container = new Weld().initialize()) {
			HelloService helloService = container.select(HelloService.class).get();
			for (String message : args) {
				try {
					helloService.persistHello(new HelloEntity(message));
				} catch (ConstraintViolationException e) {
					// A refused argument prints each of its violation messages and the loop
					// continues, so later arguments are still stored.
					e.getConstraintViolations().forEach(v -> System.out.println(message + ": " + v.getMessage()));
				}
			}
			System.out.println(helloService.getHellos());
			helloService.deleteHellos();
			System.out.println(helloService.getHellos());
		}
	}
}
