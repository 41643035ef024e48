package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CollectionResponseActiveGame.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class CollectionResponseActiveGame extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<ActiveGame> items;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  static {
    // references the list element class directly
    Data.nullOf(ActiveGame.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<ActiveGame> getItems() {
    // May be null rather than empty when the JSON has no items key, so check before iterating. The
    // list is returned as stored, not copied.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponseActiveGame setItems(List<ActiveGame> items) {
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNextPageToken() {
    // Treated as an opaque string; nothing here parses or checks it.
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponseActiveGame setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  @Override
  public CollectionResponseActiveGame set(String fieldName, Object value) {
    // Covariant override so that chained calls keep this type.
    return (CollectionResponseActiveGame) super.set(fieldName, value);
  }

  @Override
  public CollectionResponseActiveGame clone() {
    return (CollectionResponseActiveGame) super.clone();
  }

}
