package com.velravio.outdoorpuzzlegame.activegamesendpoint.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for MergedGameData.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the activegames.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class MergedGameData extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String activeGameWebKey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer assignmentsCompleted;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer assignmentsDeclined;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer assignmentsInReview;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer assignmentsProcessing;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String endTimer;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Game game;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean gameActive;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String joinTeamDynamicLink;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer locationsFound;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String pinCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer questionsCorrect;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer questionsWrong;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String teamName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer teamRanking;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer teamScore;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Team> teamsInGame;

  /**
   * @return value or {@code null} for none
   */
  public String getActiveGameWebKey() {
    // Every getter here returns null when the JSON lacked that member, so null means absent rather
    // than empty or zero.
    return activeGameWebKey;
  }

  /**
   * @param activeGameWebKey activeGameWebKey or {@code null} for none
   */
  public MergedGameData setActiveGameWebKey(String activeGameWebKey) {
    this.activeGameWebKey = activeGameWebKey;
    // Setters return this so calls chain, e.g. data.setTeamName(n).setTeamScore(10).
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getAssignmentsCompleted() {
    // Null is not zero: unboxing an absent count into an int throws NullPointerException, so
    // default it before arithmetic.
    return assignmentsCompleted;
  }

  /**
   * @param assignmentsCompleted assignmentsCompleted or {@code null} for none
   */
  public MergedGameData setAssignmentsCompleted(Integer assignmentsCompleted) {
    this.assignmentsCompleted = assignmentsCompleted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getAssignmentsDeclined() {
    return assignmentsDeclined;
  }

  /**
   * @param assignmentsDeclined assignmentsDeclined or {@code null} for none
   */
  public MergedGameData setAssignmentsDeclined(Integer assignmentsDeclined) {
    this.assignmentsDeclined = assignmentsDeclined;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getAssignmentsInReview() {
    return assignmentsInReview;
  }

  /**
   * @param assignmentsInReview assignmentsInReview or {@code null} for none
   */
  public MergedGameData setAssignmentsInReview(Integer assignmentsInReview) {
    this.assignmentsInReview = assignmentsInReview;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getAssignmentsProcessing() {
    return assignmentsProcessing;
  }

  /**
   * @param assignmentsProcessing assignmentsProcessing or {@code null} for none
   */
  public MergedGameData setAssignmentsProcessing(Integer assignmentsProcessing) {
    this.assignmentsProcessing = assignmentsProcessing;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEndTimer() {
    // Kept as a String with no parsing here, unlike the DateTime fields in Team; callers must
    // parse it themselves.
    return endTimer;
  }

  /**
   * @param endTimer endTimer or {@code null} for none
   */
  public MergedGameData setEndTimer(String endTimer) {
    this.endTimer = endTimer;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Game getGame() {
    // Nested Game object, null when the JSON carried none; check it before calling its getters.
    return game;
  }

  /**
   * @param game game or {@code null} for none
   */
  public MergedGameData setGame(Game game) {
    this.game = game;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getGameActive() {
    // Boolean.TRUE.equals(getGameActive()) reads a missing value as false without risking an
    // unboxing exception.
    return gameActive;
  }

  /**
   * @param gameActive gameActive or {@code null} for none
   */
  public MergedGameData setGameActive(Boolean gameActive) {
    this.gameActive = gameActive;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getJoinTeamDynamicLink() {
    return joinTeamDynamicLink;
  }

  /**
   * @param joinTeamDynamicLink joinTeamDynamicLink or {@code null} for none
   */
  public MergedGameData setJoinTeamDynamicLink(String joinTeamDynamicLink) {
    this.joinTeamDynamicLink = joinTeamDynamicLink;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getLocationsFound() {
    return locationsFound;
  }

  /**
   * @param locationsFound locationsFound or {@code null} for none
   */
  public MergedGameData setLocationsFound(Integer locationsFound) {
    this.locationsFound = locationsFound;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPinCode() {
    return pinCode;
  }

  /**
   * @param pinCode pinCode or {@code null} for none
   */
  public MergedGameData setPinCode(String pinCode) {
    this.pinCode = pinCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getQuestionsCorrect() {
    return questionsCorrect;
  }

  /**
   * @param questionsCorrect questionsCorrect or {@code null} for none
   */
  public MergedGameData setQuestionsCorrect(Integer questionsCorrect) {
    this.questionsCorrect = questionsCorrect;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getQuestionsWrong() {
    // Same rule as the other counts: null when absent.
    return questionsWrong;
  }

  /**
   * @param questionsWrong questionsWrong or {@code null} for none
   */
  public MergedGameData setQuestionsWrong(Integer questionsWrong) {
    this.questionsWrong = questionsWrong;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTeamName() {
    return teamName;
  }

  /**
   * @param teamName teamName or {@code null} for none
   */
  public MergedGameData setTeamName(String teamName) {
    this.teamName = teamName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTeamRanking() {
    // Null when absent; keeping the boxed type lets a missing ranking differ from a real value of
    // 0.
    return teamRanking;
  }

  /**
   * @param teamRanking teamRanking or {@code null} for none
   */
  public MergedGameData setTeamRanking(Integer teamRanking) {
    this.teamRanking = teamRanking;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTeamScore() {
    return teamScore;
  }

  /**
   * @param teamScore teamScore or {@code null} for none
   */
  public MergedGameData setTeamScore(Integer teamScore) {
    this.teamScore = teamScore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Team> getTeamsInGame() {
    // Returns the stored list itself, so edits by the caller change this object. Null when absent,
    // which differs from an empty list.
    return teamsInGame;
  }

  /**
   * @param teamsInGame teamsInGame or {@code null} for none
   */
  public MergedGameData setTeamsInGame(List<Team> teamsInGame) {
    // Stores the caller's list without copying, so later changes to it show up in the serialized
    // JSON.
    this.teamsInGame = teamsInGame;
    return this;
  }

  @Override
  public MergedGameData set(String fieldName, Object value) {
    return (MergedGameData) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class of this final type.
   */
  @Override
  public MergedGameData clone() {
    return (MergedGameData) super.clone();
  }

}
