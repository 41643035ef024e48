package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CollectionResponseTeam.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class CollectionResponseTeam extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Team> items;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public List<Team> getItems() {
    // May be null rather than empty when the JSON has no items key, so check before iterating.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponseTeam setItems(List<Team> items) {
    // Stores the given list itself, so later changes made by the caller show up in this response.
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNextPageToken() {
    // An opaque string; nothing here parses or checks it.
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponseTeam setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  @Override
  public CollectionResponseTeam set(String fieldName, Object value) {
    return (CollectionResponseTeam) super.set(fieldName, value);
  }

  @Override
  public CollectionResponseTeam clone() {
    return (CollectionResponseTeam) super.clone();
  }

}
