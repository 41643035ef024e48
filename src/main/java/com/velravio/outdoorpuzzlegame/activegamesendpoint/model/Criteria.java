package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Criteria.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Criteria extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> assignmentWebKeys;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean enabled;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> locationWebKeys;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer numberOfAssignmentsCompleted;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer numberOfLocationsFound;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer numberOfQuestionsCorrectAnswered;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> questionWebKeys;

  /**
   * @return value or {@code null} for none
   */
  public List<String> getAssignmentWebKeys() {
    // The three web-key lists are returned as stored, so changing them changes what is serialized.
    return assignmentWebKeys;
  }

  /**
   * @param assignmentWebKeys assignmentWebKeys or {@code null} for none
   */
  public Criteria setAssignmentWebKeys(List<String> assignmentWebKeys) {
    this.assignmentWebKeys = assignmentWebKeys;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getEnabled() {
    // Null means absent, not false. Unboxing null throws NullPointerException.
    return enabled;
  }

  /**
   * @param enabled enabled or {@code null} for none
   */
  public Criteria setEnabled(Boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getLocationWebKeys() {
    return locationWebKeys;
  }

  /**
   * @param locationWebKeys locationWebKeys or {@code null} for none
   */
  public Criteria setLocationWebKeys(List<String> locationWebKeys) {
    this.locationWebKeys = locationWebKeys;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getNumberOfAssignmentsCompleted() {
    // The counts are Integer, so null can mean absent, and null and zero are different values
    // here. Nothing bounds the counts to be non-negative.
    return numberOfAssignmentsCompleted;
  }

  /**
   * @param numberOfAssignmentsCompleted numberOfAssignmentsCompleted or {@code null} for none
   */
  public Criteria setNumberOfAssignmentsCompleted(Integer numberOfAssignmentsCompleted) {
    // A count and its matching web-key list are stored separately; setting one does not update the
    // other.
    this.numberOfAssignmentsCompleted = numberOfAssignmentsCompleted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getNumberOfLocationsFound() {
    return numberOfLocationsFound;
  }

  /**
   * @param numberOfLocationsFound numberOfLocationsFound or {@code null} for none
   */
  public Criteria setNumberOfLocationsFound(Integer numberOfLocationsFound) {
    this.numberOfLocationsFound = numberOfLocationsFound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getNumberOfQuestionsCorrectAnswered() {
    // The long name is the JSON key because @Key takes the field name, so renaming the field
    // breaks the wire format.
    return numberOfQuestionsCorrectAnswered;
  }

  /**
   * @param numberOfQuestionsCorrectAnswered numberOfQuestionsCorrectAnswered or {@code null} for
   *                                         none
   */
  public Criteria setNumberOfQuestionsCorrectAnswered(Integer numberOfQuestionsCorrectAnswered) {
    this.numberOfQuestionsCorrectAnswered = numberOfQuestionsCorrectAnswered;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getQuestionWebKeys() {
    return questionWebKeys;
  }

  /**
   * @param questionWebKeys questionWebKeys or {@code null} for none
   */
  public Criteria setQuestionWebKeys(List<String> questionWebKeys) {
    this.questionWebKeys = questionWebKeys;
    return this;
  }

  @Override
  public Criteria set(String fieldName, Object value) {
    // A name that matches a @Key field sets it. Other names become extra keys that are still
    // serialized.
    return (Criteria) super.set(fieldName, value);
  }

  @Override
  public Criteria clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (Criteria) super.clone();
  }

}
