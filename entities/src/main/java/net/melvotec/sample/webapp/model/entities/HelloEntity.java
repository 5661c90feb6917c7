/*
 * Defines a persistent greeting entity with one string, helloMessage, which must be 2 to 12
 * letters or digits. It sits on top of the inherited id and version and adds a builder and Java
 * serialization hooks. helloMessage takes absolute index 2: each index-based method subtracts
 * pcInheritedFieldCount and passes negative results back to GenericEntity. This lets a
 * StateManager reach all three fields through one instance. As in the base class, accessors use
 * the field directly when the object is unmanaged and go through the StateManager otherwise.
 */
package net.melvotec.sample.webapp.model.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.persistence.Entity;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity
@XmlRootElement
@ApiModel(value = "Hello Entity", description = "Hello resource representation")
public class HelloEntity extends GenericEntity implements Serializable, PersistenceCapable {
	private static final long serialVersionUID = 6233801298404301547L;

	// Persist field
	@XmlElement
	@NotNull(message = "message must not be null")
	@Size(min = 2, max = 12, message = "message size must be between 2 and 12")
	@Pattern(regexp = "[a-zA-Z0-9]+", message = "must not contain special characters")
	@ApiModelProperty(value = "The thing to greet", required = true)
	private String helloMessage;
	/**
	 * Evaluates to 2, so helloMessage is absolute index 2, and indices 0 and 1 are handed to
	 * GenericEntity.
	 */
	private static int pcInheritedFieldCount = GenericEntity.pcGetManagedFieldCount();
	private static String[] pcFieldNames = { "helloMessage" };
	private static Class[] pcFieldTypes;
	private static byte[] pcFieldFlags = { 26 };
	// metadata
	private static Class pcPCSuperclass = GenericEntity.class;

	static {
		pcFieldTypes = new Class[] { String.class };
		PCRegistry.register(HelloEntity.class,
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "HelloEntity", new HelloEntity());
	}

	protected transient boolean pcVersionInit;

	public static HelloEntityBuilder builder() {
		return new HelloEntityBuilder();
	}

	public String getHelloMessage() {
		return pcGethelloMessage(this);
	}

	public void setHelloMessage(String helloMessage) {
		pcSethelloMessage(this, helloMessage);
	}

	@Override
	public String toString() {
		// Shows only the message; id and version are left out.
		return "HelloEntity(helloMessage=" + getHelloMessage() + ")";
	}

	public HelloEntity() {
	}

	/**
	 * Assigns the field directly rather than through pcSethelloMessage; a newly constructed
	 * instance has no StateManager yet.
	 */
	@ConstructorProperties("helloMessage")
	public HelloEntity(String helloMessage) {
		this.helloMessage = helloMessage;
	}

	/**
	 * Needs the superclass check (same entityId and version) to pass as well as an equal
	 * helloMessage, and canEqual limits matches to HelloEntity instances.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof HelloEntity))
			return false;
		HelloEntity other = (HelloEntity) o;
		if (!other.canEqual(this))
			return false;
		if (!super.equals(o))
			return false;
		Object thisHelloMessage = getHelloMessage();
		Object otherHelloMessage = other.getHelloMessage();
		if (thisHelloMessage == null ? otherHelloMessage != null : !thisHelloMessage.equals(otherHelloMessage))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(Object other) {
		return other instanceof HelloEntity;
	}

	/**
	 * Folds the superclass hash into the same 59-based scheme, then adds the message hash, or 43
	 * for null.
	 */
	@Override
	public int hashCode() {
		final int prime = 59;
		int result = 1;
		result = result * prime + super.hashCode();
		Object helloMessageValue = getHelloMessage();
		result = result * prime + (helloMessageValue == null ? 43 : helloMessageValue.hashCode());
		return result;
	}

	public int pcGetEnhancementContractVersion() {
		return 1674154;
	}

	protected void pcClearFields() {
		super.pcClearFields();
		this.helloMessage = null;
	}

	public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId,
			boolean clearFields) {
		HelloEntity helloEntity = new HelloEntity();
		if (clearFields)
			helloEntity.pcClearFields();
		helloEntity.pcStateManager = stateManager;
		helloEntity.pcCopyKeyFieldsFromObjectId(objectId);
		return helloEntity;
	}

	public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
		HelloEntity helloEntity = new HelloEntity();
		if (clearFields)
			helloEntity.pcClearFields();
		helloEntity.pcStateManager = stateManager;
		return helloEntity;
	}

	/**
	 * Three in total: the two inherited fields plus helloMessage.
	 */
	protected static int pcGetManagedFieldCount() {
		return 1 + GenericEntity.pcGetManagedFieldCount();
	}

	/**
	 * Index 2 becomes 0 and loads helloMessage; index 1 becomes -1 and is passed to GenericEntity
	 * as 1; index 3 throws IllegalArgumentException.
	 */
	public void pcReplaceField(int index) {
		index -= pcInheritedFieldCount;
		if (index < 0) {
			super.pcReplaceField(index + pcInheritedFieldCount);
			return;
		}
		switch (index) {
		case 0:
			this.helloMessage = this.pcStateManager.replaceStringField(this, index + pcInheritedFieldCount);
			return;
		}
		throw new IllegalArgumentException();
	}

	public void pcReplaceFields(int[] indices) {
		for (int i = 0; i < indices.length; i++)
			pcReplaceField(indices[i]);
	}

	public void pcProvideField(int index) {
		index -= pcInheritedFieldCount;
		if (index < 0) {
			super.pcProvideField(index + pcInheritedFieldCount);
			return;
		}
		switch (index) {
		case 0:
			this.pcStateManager.providedStringField(this, index + pcInheritedFieldCount, this.helloMessage);
			return;
		}
		throw new IllegalArgumentException();
	}

	public void pcProvideFields(int[] indices) {
		for (int i = 0; i < indices.length; i++)
			pcProvideField(indices[i]);
	}

	protected void pcCopyField(HelloEntity source, int index) {
		index -= pcInheritedFieldCount;
		if (index < 0) {
			super.pcCopyField(source, index + pcInheritedFieldCount);
			return;
		}
		switch (index) {
		case 0:
			this.helloMessage = source.helloMessage;
			return;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Has the same shared-StateManager rule as the base class, and the cast fails unless source is
	 * a HelloEntity.
	 */
	public void pcCopyFields(Object source, int[] indices) {
		HelloEntity helloEntity = (HelloEntity) source;
		if (helloEntity.pcStateManager != this.pcStateManager)
			throw new IllegalArgumentException();
		if (this.pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < indices.length; i++)
			pcCopyField(helloEntity, indices[i]);
	}

	public Class pcGetIDOwningClass() {
		return HelloEntity.class;
	}

	private static final String pcGethelloMessage(HelloEntity entity) {
		if (entity.pcStateManager == null)
			return entity.helloMessage;
		entity.pcStateManager.accessingField(0 + pcInheritedFieldCount);
		return entity.helloMessage;
	}

	private static final void pcSethelloMessage(HelloEntity entity, String helloMessage) {
		if (entity.pcStateManager == null) {
			entity.helloMessage = helloMessage;
			return;
		}
		entity.pcStateManager.settingStringField(entity, 0 + pcInheritedFieldCount,
				entity.helloMessage, helloMessage, 0);
	}

	/**
	 * Checks pcSerializing before writing, and clears the detached state after the write only when
	 * that check was true.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		boolean serializing = pcSerializing();
		stream.defaultWriteObject();
		if (serializing)
			pcSetDetachedState(null);
	}

	/**
	 * Sets the DESERIALIZED marker before the fields are read; pcIsDetached treats this marker
	 * differently from real detached state.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		pcSetDetachedState(PersistenceCapable.DESERIALIZED);
		stream.defaultReadObject();
	}

	/**
	 * Collects helloMessage and passes it to the one-argument constructor; each build call creates
	 * a new entity.
	 */
	public static class HelloEntityBuilder {
		private String helloMessage;

		HelloEntityBuilder() {
		}

		public HelloEntityBuilder helloMessage(String helloMessage) {
			this.helloMessage = helloMessage;
			return this;
		}

		public HelloEntity build() {
			return new HelloEntity(helloMessage);
		}

		public String toString() {
			return "HelloEntity.HelloEntityBuilder(helloMessage=" + this.helloMessage + ")";
		}
	}
}
