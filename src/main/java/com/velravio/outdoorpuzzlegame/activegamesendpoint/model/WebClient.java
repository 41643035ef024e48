package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

/**
 * Model definition for WebClient.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class WebClient extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String clientId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userAgent;

  /**
   * @return value or {@code null} for none
   */
  public String getClientId() {
    // Null when the JSON had no clientId member.
    return clientId;
  }

  /**
   * @param clientId clientId or {@code null} for none
   */
  public WebClient setClientId(String clientId) {
    this.clientId = clientId;
    // Setters return this so calls chain on one WebClient.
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
  public WebClient setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserAgent() {
    return userAgent;
  }

  /**
   * @param userAgent userAgent or {@code null} for none
   */
  public WebClient setUserAgent(String userAgent) {
    this.userAgent = userAgent;
    return this;
  }

  /**
   * Narrows the return type; unknown names are kept as extra JSON keys.
   */
  @Override
  public WebClient set(String fieldName, Object value) {
    return (WebClient) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps this final class at runtime.
   */
  @Override
  public WebClient clone() {
    return (WebClient) super.clone();
  }

}
