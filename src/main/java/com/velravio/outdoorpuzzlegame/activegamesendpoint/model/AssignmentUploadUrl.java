package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AssignmentUploadUrl.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class AssignmentUploadUrl extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String filename;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getFilename() {
    // filename and url are set independently, so either may be null while the other is present.
    return filename;
  }

  /**
   * @param filename filename or {@code null} for none
   */
  public AssignmentUploadUrl setFilename(String filename) {
    this.filename = filename;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // Kept as a plain string; nothing here checks its form before use.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public AssignmentUploadUrl setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public AssignmentUploadUrl set(String fieldName, Object value) {
    // Covariant override so that chained calls keep this type.
    return (AssignmentUploadUrl) super.set(fieldName, value);
  }

  @Override
  public AssignmentUploadUrl clone() {
    return (AssignmentUploadUrl) super.clone();
  }

}
