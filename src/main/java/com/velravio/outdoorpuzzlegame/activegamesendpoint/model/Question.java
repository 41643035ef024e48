package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Question.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Question extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String answer;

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
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer points;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String retryAsTimestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer retryInSeconds;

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
  private String webKey;

  /**
   * @return value or {@code null} for none
   */
  public String getAnswer() {
    // Null when the JSON had no answer member; check it before comparing strings.
    return answer;
  }

  /**
   * @param answer answer or {@code null} for none
   */
  public Question setAnswer(String answer) {
    this.answer = answer;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getChanged() {
    return changed;
  }

  /**
   * @param changed changed or {@code null} for none
   */
  public Question setChanged(Boolean changed) {
    this.changed = changed;
    // Setters return this so calls can chain on one Question.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Criteria getCriteria() {
    return criteria;
  }

  /**
   * @param criteria criteria or {@code null} for none
   */
  public Question setCriteria(Criteria criteria) {
    // The Criteria is stored by reference, so later changes to it appear in this Question's JSON.
    this.criteria = criteria;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getEnabled() {
    // Boolean.TRUE.equals(getEnabled()) reads a missing value as false.
    return enabled;
  }

  /**
   * @param enabled enabled or {@code null} for none
   */
  public Question setEnabled(Boolean enabled) {
    this.enabled = enabled;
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
  public Question setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPoints() {
    // Null when absent; unboxing it into an int throws NullPointerException.
    return points;
  }

  /**
   * @param points points or {@code null} for none
   */
  public Question setPoints(Integer points) {
    this.points = points;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRetryAsTimestamp() {
    // This is a plain String with no parsing here. Nothing in this class keeps it in step with
    // retryInSeconds.
    return retryAsTimestamp;
  }

  /**
   * @param retryAsTimestamp retryAsTimestamp or {@code null} for none
   */
  public Question setRetryAsTimestamp(String retryAsTimestamp) {
    this.retryAsTimestamp = retryAsTimestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getRetryInSeconds() {
    // Null when absent, so check it before unboxing or adding it to a time.
    return retryInSeconds;
  }

  /**
   * @param retryInSeconds retryInSeconds or {@code null} for none
   */
  public Question setRetryInSeconds(Integer retryInSeconds) {
    this.retryInSeconds = retryInSeconds;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public Question setStatus(String status) {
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
  public Question setText(String text) {
    this.text = text;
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
  public Question setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public Question set(String fieldName, Object value) {
    return (Question) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps this final class at runtime.
   */
  @Override
  public Question clone() {
    return (Question) super.clone();
  }

}
