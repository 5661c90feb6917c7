/*
 * Wraps a list of hello strings as a serializable JAXB root element mapped by field; Lombok
 * generates accessors, builder and constructors.
 */
package net.melvotec.sample.webapp.business.spi.model;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor (onConstructor = @__(@ConstructorProperties("helloCollection")))
public class Hellos implements Serializable {

	private static final long serialVersionUID = -5352246104371387691L;
	
	private List<String> helloCollection;
}
