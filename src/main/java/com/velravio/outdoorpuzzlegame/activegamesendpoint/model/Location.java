package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Location.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Location extends com.google.api.client.json.GenericJson {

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
  public Boolean getChanged() {
    // Null when the JSON had no "changed" member; unboxing it into a boolean would throw
    // NullPointerException.
    return changed;
  }

  /**
   * @param changed changed or {@code null} for none
   */
  public Location setChanged(Boolean changed) {
    this.changed = changed;
    // Setters return this so calls chain, e.g. new Location().setName(n).setPoints(5).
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
  public Location setCriteria(Criteria criteria) {
    // The Criteria is stored by reference, so later changes to it show up in this Location's JSON.
    this.criteria = criteria;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getEnabled() {
    return enabled;
  }

  /**
   * @param enabled enabled or {@code null} for none
   */
  public Location setEnabled(Boolean enabled) {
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
  public Location setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPoints() {
    // Null when absent, so check it before unboxing into an int.
    return points;
  }

  /**
   * @param points points or {@code null} for none
   */
  public Location setPoints(Integer points) {
    this.points = points;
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
  public Location setStatus(String status) {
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
  public Location setText(String text) {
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
  public Location setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public Location set(String fieldName, Object value) {
    return (Location) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class, and this class is final.
   */
  @Override
  public Location clone() {
    return (Location) super.clone();
  }

}
