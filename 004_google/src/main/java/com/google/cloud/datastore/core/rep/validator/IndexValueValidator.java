package com.google.cloud.datastore.core.rep.validator;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.ProblemCode;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.EntitySize;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.common.base.Utf8;
import com.google.common.primitives.Booleans;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.ReferenceValue;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.ReferenceValuePathElement;
import com.google.storage.onestore.v3.OnestoreEntity.PropertyValue.UserValue;

import java.util.List;

/** Handles validating Index Values. */
public class IndexValueValidator extends BaseDatastoreValidator {

  private final UserIdObfuscator obfuscator;

  /**
   * Initializes class with {@link Config.DatastoreConfig} and {@link UserIdObfuscator}.
   *
   * @param config contains configuration parameters for validation
   * @param obfuscator handles operations related to obfuscating user id
   */
  public IndexValueValidator(Config.DatastoreConfig config, UserIdObfuscator obfuscator) {
    super(config);
    this.obfuscator = obfuscator;
  }

  /**
   * Provides validation for an index value based on V3 API requirements with the ability to bypass
   * validation rules via {@link ValidationConstraint}.
   *
   * <p>STRING index values are limited by `maxIndexedValueBytes` config value
   *
   * <p>REFERENCE values are delegated to {@link #validateReferenceValue(ValidationConstraint,
   * ReferenceValue)}.
   *
   * <p>GEO_POINT values are validated via {@code validateGeoPoint(double, double)} when enabled in
   * the customizable config.
   *
   * @param constraint specifies bypass state for validation
   * @param indexValue the value to be validated
   * @param propertyName the property name of the index value
   * @throws ValidationException when {@code indexValue} contains fields that do not pass validation
   */
  public void validateDatastoreIndexValue(
      ValidationConstraint constraint, PropertyValue indexValue, String propertyName)
      throws ValidationException {
    // The union check runs first, so at most one branch below can match; int64, boolean and double
    // values get no further checks.
    validateV3PropertyValueUnion(indexValue, propertyName);
    if (indexValue.hasReferenceValue()) {
      validateReferenceValue(constraint, indexValue.getReferenceValue());
    } else if (indexValue.hasPointValue()) {
      // Geo points are checked only when the customizable config enables it.
      if (constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateGeoPoint()) {
        validateGeoPoint(indexValue.getPointValue().getX(), indexValue.getPointValue().getY());
      }
    } else if (indexValue.hasUserValue()) {
      validateUserValue(indexValue.getUserValue());
    } else if (indexValue.hasStringValue()) {
      // Limit is on encoded bytes, not characters: "é" counts as 2 toward maxIndexedValueBytes.
      validateLength(
          indexValue.getStringValueAsBytes().length,
          config.getMaxIndexedValueBytes(),
          "value of property \"" + propertyName + "\"");
    }
  }

  /** Validates the key held by a v3 reference value. */
  private void validateKey(ValidationConstraint constraint, ReferenceValue key)
      throws ValidationException {
    validateAppId(constraint, key.getApp());
    if (key.hasNameSpace()) {
      validateNonDefaultNamespace(constraint, key.getNameSpace());
    }
    if (!config.getAllowDatabases()) {
      // With databases disabled, the database id must be empty even if the field is present.
      ValidationException.validateAssertion(
          key.getDatabaseId().isEmpty(),
          ProblemCode.NO_DB_SUPPORT,
          "Database support is not enabled.");
    }
    if (key.hasDatabaseId()) {
      validateDatabase(constraint, key.getDatabaseId());
    }

    List<ReferenceValuePathElement> path = key.pathElements();
    int numKeyPathElements = path.size();
    // Path must hold 1 to 100 elements; the non-empty check also keeps the final-element lookup
    // below in range.
    ValidationException.validateAssertion(numKeyPathElements != 0, "Key path is empty.");

    ValidationException.validateAssertion(
        numKeyPathElements <= 100,
        "Key path is too long. Cannot exceed %d elements.",
        100);

    int numIncompleteElements = 0;
    for (int pathIndex = 0; pathIndex < numKeyPathElements; pathIndex++) {
      ReferenceValuePathElement element = path.get(pathIndex);
      validateKeyPathKindWithBytes(constraint, element.getTypeAsBytes(), element.getType());

      // An element may carry an id or a name, never both; an id of 0, or neither one, marks it
      // incomplete.
      boolean elementHasName = element.hasName();
      if (element.hasId()) {
        ValidationException.validateAssertion(
            !elementHasName,
            "Key path element has both id (%d) and name (\"%s\").",
            element.getId(),
            element.getName());

        // Intermediate element ids must not be zero, as they represent complete ancestor keys.
        if (pathIndex < numKeyPathElements - 1) {
          ValidationException.validateAssertion(
              element.getId() != 0, "Key path element id is invalid. Must not be zero.");
        }

        // The id == zero case is valid for the final id.
        if (element.getId() == 0) {
          numIncompleteElements++;
        }

      } else if (elementHasName) {
        validateKeyPathNameWithBytes(constraint, element.getNameAsBytes(), element.getName());
      } else {
        // Neither a name nor id is set. This key path element represents the case of
        // an auto-generated int64 id.
        numIncompleteElements++;
      }
    }

    ReferenceValuePathElement finalElement = path.get(numKeyPathElements - 1);
    // A final id of 0 counts as incomplete, the same as no id and no name.
    boolean finalElementComplete =
        (finalElement.hasId() && finalElement.getId() != 0) || finalElement.hasName();

    // Key path elements in entity keys must be incomplete.
    if (!constraint.allowCompleteKey()) {
      ValidationException.validateAssertion(
          !finalElementComplete,
          String.valueOf("Key path element must not be complete: ")
              + V3Paths.toPathString(key));
    }

    if (!constraint.allowIncompleteKey(config.getAllowIncompleteKeyPathsInQueryFilters())) {
      ValidationException.validateAssertion(
          finalElementComplete,
          ProblemCode.INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS,
          String.valueOf("Key path element must not be incomplete: ")
              + V3Paths.toPathString(key));
    }

    // Intermediate elements with id 0 are rejected above, so this catches an intermediate element
    // with neither id nor name. Example: [A id 5, B unset] gives 1 incomplete with an incomplete
    // final, so it passes; [A unset, B name "x"] gives 1 with a complete final, so it fails.
    ValidationException.validateAssertion(
        numIncompleteElements == (finalElementComplete ? 0 : 1),
        String.valueOf("Key path element must not be incomplete: ")
            + V3Paths.toPathString(key));

    if (constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateEntityRefIntraPartition()) {
      String constraintPartitionId = constraint.partitionId();
      String keyPartitionId = ProjectIds.parseAppId(key.getApp()).partitionId();
      // It's allowed to just not provide the partitionId.
      ValidationException.validateAssertion(constraintPartitionId == null ||
              constraintPartitionId.equals(keyPartitionId),
          ProblemCode.CROSS_PARTITION_ENTITY_REF,
          "Entity key's app id's partition id '%s' does not match containing entity's '%s'.",
          keyPartitionId, constraintPartitionId);
    }

    int keySizeLimit = constraint.getCustomizableConfig(config).getMaxEntityKeySizeBytes();
    // A limit of zero or less turns the key size check off.
    if (keySizeLimit > 0) {
      validateLength(
          EntitySize.keyValueSize(key),
          keySizeLimit,
          ProblemCode.KEY_SIZE_OVER_LIMIT,
          "entity key");
    }
  }

  /** Validates a v3 reference value as a key in the key-value context. */
  private void validateReferenceValue(
      ValidationConstraint constraint, ReferenceValue reference) throws ValidationException {
    // Key checks run with the constraint switched to the IN_KEY_VALUE context.
    validateKey(constraint.withContext(ValidationConstraint.Context.IN_KEY_VALUE), reference);
  }

  /** Validates a v3 UserValue. */
  private void validateUserValue(UserValue v3UserValue) throws ValidationException {
    ValidationException.validateAssertion(!v3UserValue.hasNickname(),
        "nickname is not supported yet");
 
    // Here, we are just checking if the value can successfully unobfuscate to
    // test out the format of the value.
    try {
      if (v3UserValue.hasObfuscatedGaiaid()) {
        obfuscator.unobfuscate(v3UserValue.getObfuscatedGaiaid());
      }
    } catch (InvalidConversionException e) {
      // Conversion failures are rethrown as validation errors, with the cause kept.
      throw new ValidationException("Invalid user id in user value.", e);
    }
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.email", v3UserValue.getEmailAsBytes());
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.authDomain", v3UserValue.getAuthDomainAsBytes());
    // Email and auth domain are always checked; the federated fields only when present.
    if (v3UserValue.hasFederatedIdentity()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedIdentity",
          v3UserValue.getFederatedIdentityAsBytes());
    }
    if (v3UserValue.hasFederatedProvider()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedProvider",
          v3UserValue.getFederatedProviderAsBytes());
    }
  }

  private void validateUserFieldBytesAreValidUtf8(String fieldName, byte[] fieldBytes)
      throws ValidationException {
    // When the config flag is off, no user field is checked for UTF-8.
    if (!config.getEnableAppEngV3ValidateUserFieldValuesUtf8()) {
      return;
    }
    ValidationException.validateAssertion(
        Utf8.isWellFormed(fieldBytes),
        ProblemCode.USER_FIELD_VALUE_NOT_UTF8,
        "Non-UTF-8 bytes in user field %s.",
        fieldName);
  }

  /**
   * Verifies that the entity property value proto does not have more than one field set
   * (i.e. conforms to the V3 "union" type)
   *
   * @throws ValidationException if the V3PropertyValue proto has more than one field set.
   */
  private void validateV3PropertyValueUnion(PropertyValue value, String propertyName)
      throws ValidationException {
    int numValues = Booleans.countTrue(
        value.hasInt64Value(),
        value.hasStringValue(),
        value.hasBooleanValue(),
        value.hasDoubleValue(),
        value.hasPointValue(),
        value.hasUserValue(),
        value.hasReferenceValue());
    ValidationException.validateAssertion(
        numValues <= 1, "The value \"%s\" has multiple types set.", propertyName);
  }
}
