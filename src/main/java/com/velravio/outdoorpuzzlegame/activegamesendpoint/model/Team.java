package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Team.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Team extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String joinTeamDynamicLink;

  /**
   * The value may be {@code null}.
   */
  @Key
  private com.google.api.client.util.DateTime lastTeamActionTime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer phoneCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String pinCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer score;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @Key
  private Long scoreUpdatedTime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer secondsSinceLastTeamAction;

  /**
   * The value may be {@code null}.
   */
  @Key
  private com.google.api.client.util.DateTime teamCreatedTime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer webClientsCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String webKey;

  /**
   * @return value or {@code null} for none
   */
  public String getJoinTeamDynamicLink() {
    return joinTeamDynamicLink;
  }

  /**
   * @param joinTeamDynamicLink joinTeamDynamicLink or {@code null} for none
   */
  public Team setJoinTeamDynamicLink(String joinTeamDynamicLink) {
    this.joinTeamDynamicLink = joinTeamDynamicLink;
    // Setters return this so calls chain, e.g. team.setName(n).setScore(0).
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getLastTeamActionTime() {
    // DateTime is written as an RFC 3339 string in JSON, unlike the Long and Integer time fields
    // of this class.
    return lastTeamActionTime;
  }

  /**
   * @param lastTeamActionTime lastTeamActionTime or {@code null} for none
   */
  public Team setLastTeamActionTime(com.google.api.client.util.DateTime lastTeamActionTime) {
    this.lastTeamActionTime = lastTeamActionTime;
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
  public Team setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPhoneCount() {
    // Null when absent; unboxing it into an int throws NullPointerException.
    return phoneCount;
  }

  /**
   * @param phoneCount phoneCount or {@code null} for none
   */
  public Team setPhoneCount(Integer phoneCount) {
    this.phoneCount = phoneCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPinCode() {
    return pinCode;
  }

  /**
   * @param pinCode pinCode or {@code null} for none
   */
  public Team setPinCode(String pinCode) {
    this.pinCode = pinCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getScore() {
    // score is an Integer while scoreUpdatedTime is a Long; the JSON shape follows the declared
    // types.
    return score;
  }

  /**
   * @param score score or {@code null} for none
   */
  public Team setScore(Integer score) {
    this.score = score;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getScoreUpdatedTime() {
    // @JsonString makes this Long travel as a JSON string, e.g. "12345" rather than 12345. That
    // way values above 2^53 = 9007199254740992 keep their precision in JavaScript clients.
    return scoreUpdatedTime;
  }

  /**
   * @param scoreUpdatedTime scoreUpdatedTime or {@code null} for none
   */
  public Team setScoreUpdatedTime(Long scoreUpdatedTime) {
    // Pass a Long here; the quoting happens only during serialization.
    this.scoreUpdatedTime = scoreUpdatedTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getSecondsSinceLastTeamAction() {
    // Same rule applies: null means absent, not zero seconds.
    return secondsSinceLastTeamAction;
  }

  /**
   * @param secondsSinceLastTeamAction secondsSinceLastTeamAction or {@code null} for none
   */
  public Team setSecondsSinceLastTeamAction(Integer secondsSinceLastTeamAction) {
    this.secondsSinceLastTeamAction = secondsSinceLastTeamAction;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getTeamCreatedTime() {
    // Null when absent; check it before calling getValue() on it.
    return teamCreatedTime;
  }

  /**
   * @param teamCreatedTime teamCreatedTime or {@code null} for none
   */
  public Team setTeamCreatedTime(com.google.api.client.util.DateTime teamCreatedTime) {
    this.teamCreatedTime = teamCreatedTime;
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
  public Team setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWebClientsCount() {
    return webClientsCount;
  }

  /**
   * @param webClientsCount webClientsCount or {@code null} for none
   */
  public Team setWebClientsCount(Integer webClientsCount) {
    this.webClientsCount = webClientsCount;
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
  public Team setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public Team set(String fieldName, Object value) {
    return (Team) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps this final class at runtime.
   */
  @Override
  public Team clone() {
    return (Team) super.clone();
  }

}
