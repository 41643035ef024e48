package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for FileUpload.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class FileUpload extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fileAsBase64;

  /**
   * @return value or {@code null} for none
   */
  public String getFileAsBase64() {
    // The whole file travels inside the JSON body as one string. If that string is Base64, it is
    // about 4/3 of the raw size, so a 3 MB file becomes 4 MB of text.
    return fileAsBase64;
  }

  /**
   * @param fileAsBase64 fileAsBase64 or {@code null} for none
   */
  public FileUpload setFileAsBase64(String fileAsBase64) {
    this.fileAsBase64 = fileAsBase64;
    return this;
  }

  @Override
  public FileUpload set(String fieldName, Object value) {
    return (FileUpload) super.set(fieldName, value);
  }

  @Override
  public FileUpload clone() {
    return (FileUpload) super.clone();
  }
}
