/*
 * Declares JPA static metamodel attributes for GenericEntity's entityId and version, for use in
 * typed criteria queries.
 */
package net.melvotec.sample.webapp.model.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GenericEntity.class)
public class GenericEntity_ { public static volatile SingularAttribute<GenericEntity, Long> entityId;
	public static volatile SingularAttribute<GenericEntity, Long> version;
}
