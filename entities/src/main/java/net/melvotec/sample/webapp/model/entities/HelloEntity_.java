/*
 * Adds the helloMessage metamodel attribute for HelloEntity; the id and version attributes come
 * from GenericEntity_.
 */
package net.melvotec.sample.webapp.model.entities;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(HelloEntity.class)
public class HelloEntity_ extends GenericEntity_{
    public static volatile SingularAttribute<HelloEntity, String> helloMessage;
}
