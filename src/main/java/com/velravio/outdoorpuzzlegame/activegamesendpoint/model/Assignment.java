package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for Assignment.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Assignment extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean changed;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Criteria criteria;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean enabled;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private CloudStorageFile picture;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer points;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String status;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String text;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String webKey;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getChanged() {
    // Null means the key was absent, which differs from false. Use Boolean.TRUE.equals rather than
    // unboxing.
    return changed;
  }

  /**
   * @param changed changed or {@code null} for none
   */
  public Assignment setChanged(Boolean changed) {
    this.changed = changed;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Criteria getCriteria() {
    // Returns the nested Criteria itself, not a copy, so changes to it alter this assignment.
    return criteria;
  }

  /**
   * @param criteria criteria or {@code null} for none
   */
  public Assignment setCriteria(Criteria criteria) {
    this.criteria = criteria;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getEnabled() {
    // This enabled flag is separate from the enabled flag inside criteria; setting one leaves the
    // other unchanged.
    return enabled;
  }

  /**
   * @param enabled enabled or {@code null} for none
   */
  public Assignment setEnabled(Boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public Assignment setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Assignment setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public CloudStorageFile getPicture() {
    // As with criteria, the nested CloudStorageFile is shared, not copied.
    return picture;
  }

  /**
   * @param picture picture or {@code null} for none
   */
  public Assignment setPicture(CloudStorageFile picture) {
    this.picture = picture;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPoints() {
    // Null when absent, which is distinct from zero. Unboxing without a check throws
    // NullPointerException.
    return points;
  }

  /**
   * @param points points or {@code null} for none
   */
  public Assignment setPoints(Integer points) {
    this.points = points;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatus() {
    // Any string is accepted; nothing here restricts status or type to a fixed set of values.
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public Assignment setStatus(String status) {
    this.status = status;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getText() {
    return text;
  }

  /**
   * @param text text or {@code null} for none
   */
  public Assignment setText(String text) {
    this.text = text;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getType() {
    return type;
  }

  /**
   * @param type type or {@code null} for none
   */
  public Assignment setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getWebKey() {
    return webKey;
  }

  /**
   * @param webKey webKey or {@code null} for none
   */
  public Assignment setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public Assignment set(String fieldName, Object value) {
    return (Assignment) super.set(fieldName, value);
  }

  @Override
  public Assignment clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (Assignment) super.clone();
  }

}
