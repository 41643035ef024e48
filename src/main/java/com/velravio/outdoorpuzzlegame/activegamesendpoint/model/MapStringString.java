package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

/**
 * Model definition for MapStringString.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class MapStringString extends com.google.api.client.json.GenericJson {

  @Override
  public MapStringString set(String fieldName, Object value) {
    return (MapStringString) super.set(fieldName, value);
  }

  @Override
  public MapStringString clone() {
    return (MapStringString) super.clone();
  }

}
