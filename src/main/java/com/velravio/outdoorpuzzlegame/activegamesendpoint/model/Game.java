package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;
import java.util.Map;

/**
 * Model definition for Game.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is transmitted over HTTP. </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Game extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean allowRegistrationOfNewTeams;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Assignment> assignments;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String customSettings;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Map<String, String> customSettingsParsed;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean gameActive;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gameDetails;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String information;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Location> locations;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> otherUsers;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String owner;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Question> questions;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean showGame;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean showRanking;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String webKey;

  static {
    // references the list element classes directly
    Data.nullOf(Assignment.class);
    // Each list field whose elements are a model class needs one such reference. A new list field
    // of another model class needs a line here as well.
    Data.nullOf(Location.class);
    // The call is made only for its reference to the class; its result is discarded.
    Data.nullOf(Question.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getAllowRegistrationOfNewTeams() {
    // Null means absent, not false. Unboxing null throws NullPointerException.
    return allowRegistrationOfNewTeams;
  }

  /**
   * @param allowRegistrationOfNewTeams allowRegistrationOfNewTeams or {@code null} for none
   */
  public Game setAllowRegistrationOfNewTeams(Boolean allowRegistrationOfNewTeams) {
    this.allowRegistrationOfNewTeams = allowRegistrationOfNewTeams;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Assignment> getAssignments() {
    // Returns the stored list, so changes to the list or its elements alter this game.
    return assignments;
  }

  /**
   * @param assignments assignments or {@code null} for none
   */
  public Game setAssignments(List<Assignment> assignments) {
    this.assignments = assignments;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCustomSettings() {
    // customSettings and customSettingsParsed are independent fields. Setting the string never
    // refills the map, and setting the map never updates the string.
    return customSettings;
  }

  /**
   * @param customSettings customSettings or {@code null} for none
   */
  public Game setCustomSettings(String customSettings) {
    this.customSettings = customSettings;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Map<String, String> getCustomSettingsParsed() {
    // The map is returned as stored, not copied, and may be null when absent.
    return customSettingsParsed;
  }

  /**
   * @param customSettingsParsed customSettingsParsed or {@code null} for none
   */
  public Game setCustomSettingsParsed(Map<String, String> customSettingsParsed) {
    this.customSettingsParsed = customSettingsParsed;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getGameActive() {
    return gameActive;
  }

  /**
   * @param gameActive gameActive or {@code null} for none
   */
  public Game setGameActive(Boolean gameActive) {
    this.gameActive = gameActive;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGameDetails() {
    return gameDetails;
  }

  /**
   * @param gameDetails gameDetails or {@code null} for none
   */
  public Game setGameDetails(String gameDetails) {
    this.gameDetails = gameDetails;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInformation() {
    return information;
  }

  /**
   * @param information information or {@code null} for none
   */
  public Game setInformation(String information) {
    this.information = information;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Location> getLocations() {
    // Locations and questions behave like assignments: they are returned as stored and may be
    // null.
    return locations;
  }

  /**
   * @param locations locations or {@code null} for none
   */
  public Game setLocations(List<Location> locations) {
    this.locations = locations;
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
  public Game setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getOtherUsers() {
    // Holds strings only, so it needs no entry in the static block above.
    return otherUsers;
  }

  /**
   * @param otherUsers otherUsers or {@code null} for none
   */
  public Game setOtherUsers(List<String> otherUsers) {
    this.otherUsers = otherUsers;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOwner() {
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public Game setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Question> getQuestions() {
    return questions;
  }

  /**
   * @param questions questions or {@code null} for none
   */
  public Game setQuestions(List<Question> questions) {
    this.questions = questions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getShowGame() {
    return showGame;
  }

  /**
   * @param showGame showGame or {@code null} for none
   */
  public Game setShowGame(Boolean showGame) {
    this.showGame = showGame;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getShowRanking() {
    // showRanking and showGame are separate flags; null for either means the key was absent.
    return showRanking;
  }

  /**
   * @param showRanking showRanking or {@code null} for none
   */
  public Game setShowRanking(Boolean showRanking) {
    this.showRanking = showRanking;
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
  public Game setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getWebKey() {
    // With a bare @Key the JSON key is the field name, so renaming a field changes the wire
    // format.
    return webKey;
  }

  /**
   * @param webKey webKey or {@code null} for none
   */
  public Game setWebKey(String webKey) {
    this.webKey = webKey;
    return this;
  }

  @Override
  public Game set(String fieldName, Object value) {
    // A name that matches a @Key field sets that field. Other names become extra keys that are
    // still serialized.
    return (Game) super.set(fieldName, value);
  }

  @Override
  public Game clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (Game) super.clone();
  }

}
