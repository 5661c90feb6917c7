/*
 * Provides the shared persistent base for entities: a generated Long identifier and a Long
 * optimistic-lock version, exposed to JAXB by field and to OpenJPA through the PersistenceCapable
 * contract. The public getters and setters go through static pcGet/pcSet helpers. These touch the
 * field directly when no StateManager is attached, and otherwise notify the attached StateManager
 * first. The StateManager loads and flushes values by absolute field index through pcReplaceField
 * and pcProvideField; after pcInheritedFieldCount is subtracted, index 0 is entityId and index 1
 * is version. Subclasses extend the index range by placing their own fields after these two.
 */
package net.melvotec.sample.webapp.model.entities;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

@MappedSuperclass
@XmlAccessorType(XmlAccessType.FIELD)
public class GenericEntity implements PersistenceCapable {
    // Persist field
    @XmlElement
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    protected Long entityId;

    // Version attribute
    @Version
    private Long version;
    /**
     * Zero because pcPCSuperclass is null; with this offset, absolute indices 0 and 1 map to
     * entityId and version.
     */
    private static int pcInheritedFieldCount = 0;
    /**
     * Names, types and flags are parallel arrays, so one position describes one field, and that
     * position is the field index used by the switch statements below.
     */
    private static String[] pcFieldNames = {"entityId", "version"};
    private static Class[] pcFieldTypes = {Long.class, Long.class};
    private static byte[] pcFieldFlags = {26, 21};
    // metadata
    private static Class pcPCSuperclass = null;

    static {
        // Registers this metadata with OpenJPA's PCRegistry once, when the class initializes,
        // together with a new instance of the class.
        PCRegistry
                .register(
                        GenericEntity.class,
                        pcFieldNames,
                        pcFieldTypes,
                        pcFieldFlags,
                        pcPCSuperclass,
                        "GenericEntity",
                        new GenericEntity());
    }

    /**
     * Set to true when a version value is written, either by pcReplaceField or by setVersion on an
     * unmanaged object; pcIsDetached counts it as a sign the object was persisted before.
     */
    protected transient boolean pcVersionInit;
    /**
     * Null while the object is unmanaged; every accessor below checks it and falls back to plain
     * field access when it is null.
     */
    protected transient StateManager pcStateManager;

    public Long getEntityId() {
        return pcGetentityId(this);
    }

    public Long getVersion() {
        return pcGetversion(this);
    }

    public void setEntityId(Long entityId) {
        pcSetentityId(this, entityId);
    }

    public void setVersion(Long version) {
        pcSetversion(this, version);
    }

    /**
     * Equal only when each side accepts the other through canEqual and both entityId and version
     * match, with null equal only to null. Because HelloEntity overrides canEqual, a HelloEntity
     * never equals a plain GenericEntity in either direction.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof GenericEntity))
            return false;
        GenericEntity other = (GenericEntity) o;
        if (!other.canEqual(this))
            return false;
        Object thisEntityId = getEntityId();
        Object otherEntityId = other.getEntityId();
        if (thisEntityId == null ? otherEntityId != null : !thisEntityId.equals(otherEntityId))
            return false;
        Object thisVersion = getVersion();
        Object otherVersion = other.getVersion();
        if (thisVersion == null ? otherVersion != null : !thisVersion.equals(otherVersion))
            return false;
        return true;
    }

    /**
     * Subclasses override this so equality stays symmetric across the class hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GenericEntity;
    }

    /**
     * Combines the same two fields as equals, with multiplier 59 and 43 for null; for example,
     * entityId 1 and version 2 give (1*59 + 1)*59 + 2 = 3542.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        Object entityIdValue = getEntityId();
        result = result * prime + (entityIdValue == null ? 43 : entityIdValue.hashCode());
        Object versionValue = getVersion();
        result = result * prime + (versionValue == null ? 43 : versionValue.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GenericEntity(entityId=" + getEntityId() + ", version=" + getVersion() + ")";
    }

    public int pcGetEnhancementContractVersion() {
        return 1674154;
    }

    /**
     * Sets both fields to null without notifying any StateManager; subclasses call this through
     * super before they clear their own fields.
     */
    protected void pcClearFields() {
        this.entityId = null;
        this.version = null;
    }

    /**
     * Attaches the StateManager by direct assignment, not through pcReplaceStateManager, and then
     * fills entityId from objectId, which must be a LongId or the cast fails.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager,
                                            Object objectId, boolean clearFields) {
        GenericEntity genericEntity = new GenericEntity();
        if (clearFields)
            genericEntity.pcClearFields();
        genericEntity.pcStateManager = stateManager;
        genericEntity.pcCopyKeyFieldsFromObjectId(objectId);
        return genericEntity;
    }

    public PersistenceCapable pcNewInstance(StateManager stateManager,
                                            boolean clearFields) {
        GenericEntity genericEntity = new GenericEntity();
        if (clearFields)
            genericEntity.pcClearFields();
        genericEntity.pcStateManager = stateManager;
        return genericEntity;
    }

    /**
     * Two managed fields; a subclass adds its own count to this number to get the total.
     */
    protected static int pcGetManagedFieldCount() {
        return 2 + 0;
    }

    /**
     * Assigns a value taken from the StateManager to one absolute field index; an index below this
     * class's range, or past its last field, throws IllegalArgumentException.
     */
    public void pcReplaceField(int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException();
        switch (index) {
            case 0:
                this.entityId = (Long) this.pcStateManager
                        .replaceObjectField(this, index + pcInheritedFieldCount);
                return;
            case 1:
                this.version = (Long) this.pcStateManager
                        .replaceObjectField(this, index + pcInheritedFieldCount);
                // Marks the version as initialized even when the loaded value is null, so
                // pcIsDetached can still report true.
                this.pcVersionInit = true;
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Runs in array order; an invalid index throws partway through, and the fields before it stay
     * replaced.
     */
    public void pcReplaceFields(int[] indices) {
        for (int i = 0; i < indices.length; i++)
            pcReplaceField(indices[i]);
    }

    /**
     * Works the opposite way to pcReplaceField: it hands the current field value to the
     * StateManager instead of taking one from it.
     */
    public void pcProvideField(int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException();
        switch (index) {
            case 0:
                this.pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, this.entityId);
                return;
            case 1:
                this.pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, this.version);
                return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] indices) {
        for (int i = 0; i < indices.length; i++)
            pcProvideField(indices[i]);
    }

    /**
     * Copies one field by absolute index from source without notifying the StateManager.
     */
    protected void pcCopyField(GenericEntity source, int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException();
        switch (index) {
            case 0:
                this.entityId = source.entityId;
                return;
            case 1:
                this.version = source.version;
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Both instances must share the same non-null StateManager: a mismatch throws
     * IllegalArgumentException, and two unmanaged instances throw IllegalStateException.
     */
    public void pcCopyFields(Object source, int[] indices) {
        GenericEntity genericEntity = (GenericEntity) source;
        if (genericEntity.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < indices.length; i++)
            pcCopyField(genericEntity, indices[i]);
    }

    /**
     * Like the state queries below it, this returns null or false on an unmanaged instance and
     * otherwise delegates to the StateManager.
     */
    public Object pcGetGenericContext() {
        return (this.pcStateManager == null) ? null : this.pcStateManager
                .getGenericContext();
    }

    public Object pcFetchObjectId() {
        return (this.pcStateManager == null) ? null : this.pcStateManager
                .fetchObjectId();
    }

    public boolean pcIsDeleted() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isDeleted();
    }

    /**
     * Calls RedefinitionHelper.dirtyCheck on the StateManager before asking it whether the object
     * is dirty.
     */
    public boolean pcIsDirty() {
        if (this.pcStateManager == null)
            return false;
        RedefinitionHelper.dirtyCheck(this.pcStateManager);
        return this.pcStateManager.isDirty();
    }

    public boolean pcIsNew() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isNew();
    }

    public boolean pcIsPersistent() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isPersistent();
    }

    public boolean pcIsTransactional() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isTransactional();
    }

    public boolean pcSerializing() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .serializing();
    }

    public void pcDirty(String fieldName) {
        if (this.pcStateManager == null)
            return;
        this.pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    /**
     * An unmanaged instance reports its own version field; a managed one asks the StateManager.
     */
    public Object pcGetVersion() {
        return (this.pcStateManager == null) ? this.version : this.pcStateManager
                .getVersion();
    }

    /**
     * When a StateManager is already attached, the value returned by its replaceStateManager
     * becomes the new one; otherwise the argument is stored as given.
     */
    public void pcReplaceStateManager(StateManager stateManager)
            throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager
                    .replaceStateManager(stateManager);
            return;
        }
        this.pcStateManager = stateManager;
    }

    /**
     * Copying key fields into an object id is unsupported in this class; both overloads throw
     * InternalException.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fieldSupplier,
                                          Object objectId) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object objectId) {
        throw new InternalException();
    }

    /**
     * Reads the long from a LongId and stores it in the consumer at entityId's absolute index; any
     * other id type fails the cast.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fieldConsumer,
                                            Object objectId) {
        LongId longId = (LongId) objectId;
        fieldConsumer.storeObjectField(
                0 + pcInheritedFieldCount,
                new Long(longId.getId()));
    }

    public void pcCopyKeyFieldsFromObjectId(Object objectId) {
        LongId longId = (LongId) objectId;
        this.entityId = new Long(longId.getId());
    }

    public Class pcGetIDOwningClass() {
        return GenericEntity.class;
    }

    public Object pcNewObjectIdInstance(Object key) {
        return new LongId(pcGetIDOwningClass(), (String) key);
    }

    /**
     * Reads entityId straight from the field, with no accessingField call.
     */
    public Object pcNewObjectIdInstance() {
        return new LongId(pcGetIDOwningClass(), this.entityId);
    }

    /**
     * Calls accessingField before the read, so the StateManager sees the access before the value
     * is returned.
     */
    protected static final Long pcGetentityId(GenericEntity entity) {
        if (entity.pcStateManager == null)
            return entity.entityId;
        entity.pcStateManager.accessingField(0 + pcInheritedFieldCount);
        return entity.entityId;
    }

    /**
     * On a managed object the field is not assigned here; the old and new values are passed to
     * settingObjectField instead.
     */
    protected static final void pcSetentityId(GenericEntity entity,
                                              Long entityId) {
        if (entity.pcStateManager == null) {
            entity.entityId = entityId;
            return;
        }
        entity.pcStateManager.settingObjectField(
                entity,
                0 + pcInheritedFieldCount,
                entity.entityId,
                entityId, 0);
    }

    private static final Long pcGetversion(GenericEntity entity) {
        if (entity.pcStateManager == null)
            return entity.version;
        entity.pcStateManager.accessingField(1 + pcInheritedFieldCount);
        return entity.version;
    }

    /**
     * Only the unmanaged path sets pcVersionInit; on a managed object it is set when
     * pcReplaceField loads the version.
     */
    private static final void pcSetversion(GenericEntity entity,
                                           Long version) {
        if (entity.pcStateManager == null) {
            entity.version = version;
            entity.pcVersionInit = true;
            return;
        }
        entity.pcStateManager.settingObjectField(
                entity,
                1 + pcInheritedFieldCount,
                entity.version,
                version, 0);
    }

    /**
     * With a StateManager the answer is TRUE or FALSE from isDetached. Without one it is TRUE when
     * detached state is present and is not the DESERIALIZED marker, or when a version is set or
     * was initialized, and null otherwise.
     */
    public Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            if (this.pcStateManager.isDetached())
                return Boolean.TRUE;
            return Boolean.FALSE;
        }
        if (pcGetDetachedState() != null
                && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        if (this.version != null)
            return Boolean.TRUE;
        if (this.pcVersionInit)
            return Boolean.TRUE;
        return null;
    }

    /**
     * Transient, so default Java serialization leaves it out.
     */
    private transient Object pcDetachedState;

    public Object pcGetDetachedState() {
        return this.pcDetachedState;
    }

    public void pcSetDetachedState(Object detachedState) {
        this.pcDetachedState = detachedState;
    }
}
