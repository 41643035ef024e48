package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for CloudStorageFile.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class CloudStorageFile extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String creationTimestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String mimeType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getCreationTimestamp() {
    // A plain string that is never parsed here; format checks are up to the caller.
    return creationTimestamp;
  }

  /**
   * @param creationTimestamp creationTimestamp or {@code null} for none
   */
  public CloudStorageFile setCreationTimestamp(String creationTimestamp) {
    this.creationTimestamp = creationTimestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMimeType() {
    // Not checked against url or name, so a caller may set any value.
    return mimeType;
  }

  /**
   * @param mimeType mimeType or {@code null} for none
   */
  public CloudStorageFile setMimeType(String mimeType) {
    this.mimeType = mimeType;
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
  public CloudStorageFile setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // Kept as a plain string; nothing here validates it.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public CloudStorageFile setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public CloudStorageFile set(String fieldName, Object value) {
    // A name that matches a @Key field sets it. Other names become extra keys that are still
    // serialized.
    return (CloudStorageFile) super.set(fieldName, value);
  }

  @Override
  public CloudStorageFile clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (CloudStorageFile) super.clone();
  }
}
