package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Phone.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class Phone extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceInformation;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceRegistrationID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Team team;

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceInformation() {
    return deviceInformation;
  }

  /**
   * @param deviceInformation deviceInformation or {@code null} for none
   */
  public Phone setDeviceInformation(String deviceInformation) {
    this.deviceInformation = deviceInformation;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceRegistrationID() {
    return deviceRegistrationID;
  }

  /**
   * @param deviceRegistrationID deviceRegistrationID or {@code null} for none
   */
  public Phone setDeviceRegistrationID(String deviceRegistrationID) {
    this.deviceRegistrationID = deviceRegistrationID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Team getTeam() {
    // Null when absent. The Team is held by reference, so changes made through it affect this
    // Phone's serialized form.
    return team;
  }

  /**
   * @param team team or {@code null} for none
   */
  public Phone setTeam(Team team) {
    this.team = team;
    return this;
  }

  /**
   * Narrows the return type so chained set calls keep Phone; unknown names become extra JSON keys.
   */
  @Override
  public Phone set(String fieldName, Object value) {
    return (Phone) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps this final class at runtime.
   */
  @Override
  public Phone clone() {
    return (Phone) super.clone();
  }

}
