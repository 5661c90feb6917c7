/*
 * Declares a contract for storing, listing and deleting hello records; persisted entities are
 * annotated to be non-null and pass bean validation.
 */
package net.melvotec.sample.webapp.business.spi;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import net.melvotec.sample.webapp.business.spi.model.Hellos;
import net.melvotec.sample.webapp.model.entities.HelloEntity;

public interface HelloService {

	public void persistHello(@NotNull @Valid HelloEntity helloEntity);

	public Hellos getHellos();

	public void deleteHellos();
}
