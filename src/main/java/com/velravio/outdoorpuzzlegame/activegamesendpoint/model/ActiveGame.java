package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ActiveGame.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ActiveGame extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String activeGameDetails;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean allowRegistrationOfNewTeams;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String dynamicLink;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String endTimerTimestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String endTimestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String liveGameLink;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> otherUsers;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String owner;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean showGame;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String startTimestamp;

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
  public Boolean getActive() {
    // Boolean fields are tri-state: null means the key was absent from the JSON, which is not the
    // same as false. Unboxing null throws NullPointerException, so test with Boolean.TRUE.equals.
    return active;
  }

  /**
   * @param active active or {@code null} for none
   */
  public ActiveGame setActive(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getActiveGameDetails() {
    return activeGameDetails;
  }

  /**
   * @param activeGameDetails activeGameDetails or {@code null} for none
   */
  public ActiveGame setActiveGameDetails(String activeGameDetails) {
    this.activeGameDetails = activeGameDetails;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getAllowRegistrationOfNewTeams() {
    return allowRegistrationOfNewTeams;
  }

  /**
   * @param allowRegistrationOfNewTeams allowRegistrationOfNewTeams or {@code null} for none
   */
  public ActiveGame setAllowRegistrationOfNewTeams(Boolean allowRegistrationOfNewTeams) {
    this.allowRegistrationOfNewTeams = allowRegistrationOfNewTeams;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDynamicLink() {
    return dynamicLink;
  }

  /**
   * @param dynamicLink dynamicLink or {@code null} for none
   */
  public ActiveGame setDynamicLink(String dynamicLink) {
    this.dynamicLink = dynamicLink;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEndTimerTimestamp() {
    // The three timestamp fields are plain strings. Nothing here parses or orders them, so format
    // and range checks belong to the caller.
    return endTimerTimestamp;
  }

  /**
   * @param endTimerTimestamp endTimerTimestamp or {@code null} for none
   */
  public ActiveGame setEndTimerTimestamp(String endTimerTimestamp) {
    this.endTimerTimestamp = endTimerTimestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEndTimestamp() {
    return endTimestamp;
  }

  /**
   * @param endTimestamp endTimestamp or {@code null} for none
   */
  public ActiveGame setEndTimestamp(String endTimestamp) {
    this.endTimestamp = endTimestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLiveGameLink() {
    return liveGameLink;
  }

  /**
   * @param liveGameLink liveGameLink or {@code null} for none
   */
  public ActiveGame setLiveGameLink(String liveGameLink) {
    this.liveGameLink = liveGameLink;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    // With a bare @Key the JSON key is the field name, so renaming a field here changes the wire
    // format.
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public ActiveGame setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getOtherUsers() {
    // Returns the stored list itself, so changes to it alter what is later serialized.
    return otherUsers;
  }

  /**
   * @param otherUsers otherUsers or {@code null} for none
   */
  public ActiveGame setOtherUsers(List<String> otherUsers) {
    // Stores the caller's list as given, so later changes made by the caller show up in this
    // object.
    this.otherUsers = otherUsers;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOwner() {
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public ActiveGame setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getShowGame() {
    return showGame;
  }

  /**
   * @param showGame showGame or {@code null} for none
   */
  public ActiveGame setShowGame(Boolean showGame) {
    this.showGame = showGame;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStartTimestamp() {
    return startTimestamp;
  }

  /**
   * @param startTimestamp startTimestamp or {@code null} for none
   */
  public ActiveGame setStartTimestamp(String startTimestamp) {
    this.startTimestamp = startTimestamp;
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
  public ActiveGame setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getWebKey() {
    // webKey is treated as an opaque string; nothing here checks its form or uniqueness.
    return webKey;
  }

  /**
   * @param webKey webKey or {@code null} for none
   */
  public ActiveGame setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public ActiveGame set(String fieldName, Object value) {
    return (ActiveGame) super.set(fieldName, value);
  }

  @Override
  public ActiveGame clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (ActiveGame) super.clone();
  }

}
