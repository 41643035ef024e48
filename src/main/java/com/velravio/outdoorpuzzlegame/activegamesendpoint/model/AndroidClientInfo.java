package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AndroidClientInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class AndroidClientInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String updateUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer versionCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String versionName;

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public AndroidClientInfo setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUpdateUrl() {
    // Kept as a plain string; nothing here checks that it is a well-formed URL.
    return updateUrl;
  }

  /**
   * @param updateUrl updateUrl or {@code null} for none
   */
  public AndroidClientInfo setUpdateUrl(String updateUrl) {
    this.updateUrl = updateUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getVersionCode() {
    // Null when the key is absent from the JSON. Unboxing to int without a check throws
    // NullPointerException.
    return versionCode;
  }

  /**
   * @param versionCode versionCode or {@code null} for none
   */
  public AndroidClientInfo setVersionCode(Integer versionCode) {
    this.versionCode = versionCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVersionName() {
    // versionName and versionCode are separate fields; setting one never updates the other.
    return versionName;
  }

  /**
   * @param versionName versionName or {@code null} for none
   */
  public AndroidClientInfo setVersionName(String versionName) {
    this.versionName = versionName;
    return this;
  }

  @Override
  public AndroidClientInfo set(String fieldName, Object value) {
    // A name that matches a field sets it. Unknown names are kept as extra keys and are still
    // serialized.
    return (AndroidClientInfo) super.set(fieldName, value);
  }

  @Override
  public AndroidClientInfo clone() {
    return (AndroidClientInfo) super.clone();
  }

}
