package com.velravio.outdoorpuzzlegame.activegamesendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Abstract class to initialize a request that can be sent to the Google JSON REST API of
 * Activegamesendpoint.
 */
public abstract class ActivegamesendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ActivegamesendpointRequest(
      Activegamesendpoint client,
      String method,
      String uriTemplate,
      Object content,
      Class<T> responseClass) {
    // The client must be an Activegamesendpoint. getAbstractGoogleClient casts back to that type
    // and relies on this constructor being the only way to build a request.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes for server-side applications. */
  @Key
  private String quotaUser;

  /** IP address of the end user for whom the API call is being made. */
  @Key
  private String userIp;

  /** Data format for the response. */
  public String getAlt() {
    // Each @Key field is sent as a URL query parameter under its key name when it is non-null.
    // Setting a field to null drops it from the request.
    return alt;
  }

  /** Data format for the response. */
  public ActivegamesendpointRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public ActivegamesendpointRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public ActivegamesendpointRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    // In Java the field is named oauthToken, but on the wire it is oauth_token, the name given in
    // @Key.
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public ActivegamesendpointRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public ActivegamesendpointRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. */
  public ActivegamesendpointRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the end user for whom the API call is being made. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the end user for whom the API call is being made. */
  public ActivegamesendpointRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final Activegamesendpoint getAbstractGoogleClient() {
    // The cast cannot fail because the constructor accepts only an Activegamesendpoint.
    return (Activegamesendpoint) super.getAbstractGoogleClient();
  }

  @Override
  public ActivegamesendpointRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Overridden only to narrow the return type, so chained calls keep this request type. The cast
    // holds because the base setter returns this.
    return (ActivegamesendpointRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ActivegamesendpointRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (ActivegamesendpointRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ActivegamesendpointRequest<T> set(String parameterName, Object value) {
    // Parameters set by name go into the same map as the @Key fields, so a name such as "key"
    // overwrites the typed field.
    return (ActivegamesendpointRequest<T>) super.set(parameterName, value);
  }
}
