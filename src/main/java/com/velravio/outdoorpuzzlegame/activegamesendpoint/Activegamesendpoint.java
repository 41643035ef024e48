package com.velravio.outdoorpuzzlegame.activegamesendpoint;

/**
 * Service definition for Activegamesendpoint (v1).
 *
 * <p>
 * This service uses {@link ActivegamesendpointRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class Activegamesendpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Runs once, when the class is loaded. Loading fails unless the google-api-client major
    // version is exactly 1 and the minor version is at least 15. The failed check surfaces as an
    // ExceptionInInitializerError, so no client or request can be created against a runtime
    // outside that range.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the activegamesendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   **/
  public static final String DEFAULT_ROOT_URL = "https://api.puzzle-service.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "activegamesendpoint/v1/";

  /**
   * The default encoded batch path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_BATCH_PATH = "batch";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Activegamesendpoint(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This is shorthand for building with default settings. Use the Builder to change the root
    // URL, the application name, the batch path or the request initializer.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Activegamesendpoint(Builder builder) {
    // Package-private, so instances come only from Builder.build and the public constructor above.
    super(builder);
  }

  /**
   * Every factory method routes its new request through here. The override only delegates, so
   * logic added here would apply to every request this client makes.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "addPhoneToTeam".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link AddPhoneToTeam#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @param deviceRegistrationID
   * @param deviceInformation
   * @param pinCode
   * @return the request
   */
  public AddPhoneToTeam addPhoneToTeam(String teamKey, String deviceRegistrationID, String deviceInformation, String pinCode) throws java.io.IOException {
    // A null argument makes the constructor throw NullPointerException, so initialize is never
    // reached and no request is returned.
    AddPhoneToTeam result = new AddPhoneToTeam(teamKey, deviceRegistrationID, deviceInformation, pinCode);
    // Initialization must happen right after construction and before the caller sets options or
    // executes. This lets the client-wide request initializer apply its values first, and the
    // caller's later setters then override them. Every factory method below follows the same
    // construct-then-initialize order.
    initialize(result);
    return result;
  }

  /**
   * A POST request whose response is parsed into a Phone. It is an inner class, so it needs the
   * enclosing client, which its constructor passes to super as Activegamesendpoint.this.
   */
  public class AddPhoneToTeam extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Phone> {

    /**
     * All four values are path segments, in this order. For example, teamKey "t1",
     * deviceRegistrationID "d1", deviceInformation "x" and pinCode "1234" give
     * "addPhoneToTeam/t1/d1/x/1234", appended to the base URL.
     */
    private static final String REST_PATH = "addPhoneToTeam/{teamKey}/{deviceRegistrationID}/{deviceInformation}/{pinCode}";

    /**
     * Create a request for the method "addPhoneToTeam".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link AddPhoneToTeam#execute()} method to invoke the remote
     * operation. <p> {@link AddPhoneToTeam#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     * @param deviceRegistrationID
     * @param deviceInformation
     * @param pinCode
     */
    protected AddPhoneToTeam(String teamKey, String deviceRegistrationID, String deviceInformation, String pinCode) {
      // A null content argument means the POST carries no body. Every value travels in the path.
      super(Activegamesendpoint.this, "POST", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Phone.class);
      // checkNotNull throws NullPointerException with this message at construction time. The
      // setters below accept null, so this guarantee holds only until a setter is called.
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
      this.deviceRegistrationID = com.google.api.client.util.Preconditions.checkNotNull(deviceRegistrationID, "Required parameter deviceRegistrationID must be specified.");
      this.deviceInformation = com.google.api.client.util.Preconditions.checkNotNull(deviceInformation, "Required parameter deviceInformation must be specified.");
      this.pinCode = com.google.api.client.util.Preconditions.checkNotNull(pinCode, "Required parameter pinCode must be specified.");
    }

    /**
     * Covariant overrides let chained calls keep the AddPhoneToTeam type. Each one casts what the
     * parent returns, which is this same request.
     */
    @Override
    public AddPhoneToTeam setAlt(String alt) {
      return (AddPhoneToTeam) super.setAlt(alt);
    }

    @Override
    public AddPhoneToTeam setFields(String fields) {
      return (AddPhoneToTeam) super.setFields(fields);
    }

    @Override
    public AddPhoneToTeam setKey(String key) {
      return (AddPhoneToTeam) super.setKey(key);
    }

    @Override
    public AddPhoneToTeam setOauthToken(String oauthToken) {
      return (AddPhoneToTeam) super.setOauthToken(oauthToken);
    }

    @Override
    public AddPhoneToTeam setPrettyPrint(Boolean prettyPrint) {
      return (AddPhoneToTeam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public AddPhoneToTeam setQuotaUser(String quotaUser) {
      return (AddPhoneToTeam) super.setQuotaUser(quotaUser);
    }

    @Override
    public AddPhoneToTeam setUserIp(String userIp) {
      return (AddPhoneToTeam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public AddPhoneToTeam setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String deviceRegistrationID;

    public String getDeviceRegistrationID() {
      return deviceRegistrationID;
    }

    public AddPhoneToTeam setDeviceRegistrationID(String deviceRegistrationID) {
      this.deviceRegistrationID = deviceRegistrationID;
      return this;
    }

    @com.google.api.client.util.Key
    private String deviceInformation;

    public String getDeviceInformation() {
      return deviceInformation;
    }

    public AddPhoneToTeam setDeviceInformation(String deviceInformation) {
      this.deviceInformation = deviceInformation;
      return this;
    }

    @com.google.api.client.util.Key
    private String pinCode;

    public String getPinCode() {
      return pinCode;
    }

    public AddPhoneToTeam setPinCode(String pinCode) {
      this.pinCode = pinCode;
      return this;
    }

    @Override
    public AddPhoneToTeam set(String parameterName, Object value) {
      return (AddPhoneToTeam) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "addWebClientToTeam".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link AddWebClientToTeam#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @param clientId
   * @param userAgent
   * @param pinCode
   * @return the request
   */
  public AddWebClientToTeam addWebClientToTeam(String teamKey, String clientId, String userAgent, String pinCode) throws java.io.IOException {
    AddWebClientToTeam result = new AddWebClientToTeam(teamKey, clientId, userAgent, pinCode);
    initialize(result);
    return result;
  }

  /**
   * A POST with no body whose response is parsed into a WebClient. All four values are path
   * segments.
   */
  public class AddWebClientToTeam extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.WebClient> {

    private static final String REST_PATH = "addWebClientToTeam/{teamKey}/{clientId}/{UserAgent}/{pinCode}";

    /**
     * Create a request for the method "addWebClientToTeam".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link AddWebClientToTeam#execute()} method to invoke the remote
     * operation. <p> {@link AddWebClientToTeam#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     * @param clientId
     * @param userAgent
     * @param pinCode
     */
    protected AddWebClientToTeam(String teamKey, String clientId, String userAgent, String pinCode) {
      // A null content argument means no body. The four checks below run only after super has
      // returned, as Java requires.
      super(Activegamesendpoint.this, "POST", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.WebClient.class);
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
      this.clientId = com.google.api.client.util.Preconditions.checkNotNull(clientId, "Required parameter clientId must be specified.");
      this.userAgent = com.google.api.client.util.Preconditions.checkNotNull(userAgent, "Required parameter userAgent must be specified.");
      this.pinCode = com.google.api.client.util.Preconditions.checkNotNull(pinCode, "Required parameter pinCode must be specified.");
    }

    @Override
    public AddWebClientToTeam setAlt(String alt) {
      return (AddWebClientToTeam) super.setAlt(alt);
    }

    @Override
    public AddWebClientToTeam setFields(String fields) {
      return (AddWebClientToTeam) super.setFields(fields);
    }

    @Override
    public AddWebClientToTeam setKey(String key) {
      return (AddWebClientToTeam) super.setKey(key);
    }

    @Override
    public AddWebClientToTeam setOauthToken(String oauthToken) {
      return (AddWebClientToTeam) super.setOauthToken(oauthToken);
    }

    @Override
    public AddWebClientToTeam setPrettyPrint(Boolean prettyPrint) {
      return (AddWebClientToTeam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public AddWebClientToTeam setQuotaUser(String quotaUser) {
      return (AddWebClientToTeam) super.setQuotaUser(quotaUser);
    }

    @Override
    public AddWebClientToTeam setUserIp(String userIp) {
      return (AddWebClientToTeam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public AddWebClientToTeam setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String clientId;

    public String getClientId() {
      return clientId;
    }

    public AddWebClientToTeam setClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    /**
     * The key "UserAgent" must match the {UserAgent} placeholder in REST_PATH exactly, including
     * the capital U. The Java field is named userAgent, so without this explicit key the
     * placeholder would not be filled. Renaming the key or the placeholder on its own breaks the
     * third path segment.
     */
    @com.google.api.client.util.Key("UserAgent")
    private String userAgent;

    public String getUserAgent() {
      return userAgent;
    }

    public AddWebClientToTeam setUserAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    @com.google.api.client.util.Key
    private String pinCode;

    public String getPinCode() {
      return pinCode;
    }

    public AddWebClientToTeam setPinCode(String pinCode) {
      this.pinCode = pinCode;
      return this;
    }

    @Override
    public AddWebClientToTeam set(String parameterName, Object value) {
      return (AddWebClientToTeam) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "createTeam".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link CreateTeam#execute()} method to invoke the remote operation.
   *
   * @param activeGameKey
   * @param teamName
   * @param pinCode
   * @return the request
   */
  public CreateTeam createTeam(String activeGameKey, String teamName, String pinCode) throws java.io.IOException {
    CreateTeam result = new CreateTeam(activeGameKey, teamName, pinCode);
    initialize(result);
    return result;
  }

  /**
   * A POST with no body whose response is parsed into a Team. activeGameKey, teamName and pinCode
   * are all required path segments, so the team name becomes part of the URL path.
   */
  public class CreateTeam extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Team> {

    private static final String REST_PATH = "createTeam/{activeGameKey}/{teamName}/{pinCode}";

    /**
     * Create a request for the method "createTeam".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link CreateTeam#execute()} method to invoke the remote
     * operation. <p> {@link CreateTeam#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param activeGameKey
     * @param teamName
     * @param pinCode
     */
    protected CreateTeam(String activeGameKey, String teamName, String pinCode) {
      super(Activegamesendpoint.this, "POST", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Team.class);
      this.activeGameKey = com.google.api.client.util.Preconditions.checkNotNull(activeGameKey, "Required parameter activeGameKey must be specified.");
      this.teamName = com.google.api.client.util.Preconditions.checkNotNull(teamName, "Required parameter teamName must be specified.");
      this.pinCode = com.google.api.client.util.Preconditions.checkNotNull(pinCode, "Required parameter pinCode must be specified.");
    }

    @Override
    public CreateTeam setAlt(String alt) {
      return (CreateTeam) super.setAlt(alt);
    }

    @Override
    public CreateTeam setFields(String fields) {
      return (CreateTeam) super.setFields(fields);
    }

    @Override
    public CreateTeam setKey(String key) {
      return (CreateTeam) super.setKey(key);
    }

    @Override
    public CreateTeam setOauthToken(String oauthToken) {
      return (CreateTeam) super.setOauthToken(oauthToken);
    }

    @Override
    public CreateTeam setPrettyPrint(Boolean prettyPrint) {
      return (CreateTeam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public CreateTeam setQuotaUser(String quotaUser) {
      return (CreateTeam) super.setQuotaUser(quotaUser);
    }

    @Override
    public CreateTeam setUserIp(String userIp) {
      return (CreateTeam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String activeGameKey;

    public String getActiveGameKey() {
      return activeGameKey;
    }

    public CreateTeam setActiveGameKey(String activeGameKey) {
      this.activeGameKey = activeGameKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String teamName;

    public String getTeamName() {
      return teamName;
    }

    public CreateTeam setTeamName(String teamName) {
      this.teamName = teamName;
      return this;
    }

    @com.google.api.client.util.Key
    private String pinCode;

    public String getPinCode() {
      return pinCode;
    }

    public CreateTeam setPinCode(String pinCode) {
      this.pinCode = pinCode;
      return this;
    }

    @Override
    public CreateTeam set(String parameterName, Object value) {
      return (CreateTeam) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "finishUploadAssignmentProposal".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link FinishUploadAssignmentProposal#execute()} method to invoke the remote operation.
   *
   * @param assignmentKey
   * @param filename
   * @param teamKey
   * @return the request
   */
  public FinishUploadAssignmentProposal finishUploadAssignmentProposal(String assignmentKey, String filename, String teamKey) throws java.io.IOException {
    FinishUploadAssignmentProposal result = new FinishUploadAssignmentProposal(assignmentKey, filename, teamKey);
    initialize(result);
    return result;
  }

  /**
   * A POST with no body and no placeholders, so assignmentKey, filename and teamKey are all sent
   * as query parameters. It declares Void as its result type, so no result model is parsed.
   */
  public class FinishUploadAssignmentProposal extends ActivegamesendpointRequest<Void> {

    /**
     * There are no placeholders, so the required values set below travel in the query string.
     */
    private static final String REST_PATH = "assignmentUpload";

    /**
     * Create a request for the method "finishUploadAssignmentProposal".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link FinishUploadAssignmentProposal#execute()} method to invoke the remote
     * operation. <p> {@link FinishUploadAssignmentProposal#initialize(com.google.api.client.googleapis.
     * services.AbstractGoogleClientRequest)} must be called to initialize this instance immediately
     * after invoking the constructor. </p>
     *
     * @param assignmentKey
     * @param filename
     * @param teamKey
     */
    protected FinishUploadAssignmentProposal(String assignmentKey, String filename, String teamKey) {
      super(Activegamesendpoint.this, "POST", REST_PATH, null, Void.class);
      this.assignmentKey = com.google.api.client.util.Preconditions.checkNotNull(assignmentKey, "Required parameter assignmentKey must be specified.");
      this.filename = com.google.api.client.util.Preconditions.checkNotNull(filename, "Required parameter filename must be specified.");
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
    }

    @Override
    public FinishUploadAssignmentProposal setAlt(String alt) {
      return (FinishUploadAssignmentProposal) super.setAlt(alt);
    }

    @Override
    public FinishUploadAssignmentProposal setFields(String fields) {
      return (FinishUploadAssignmentProposal) super.setFields(fields);
    }

    @Override
    public FinishUploadAssignmentProposal setKey(String key) {
      return (FinishUploadAssignmentProposal) super.setKey(key);
    }

    @Override
    public FinishUploadAssignmentProposal setOauthToken(String oauthToken) {
      return (FinishUploadAssignmentProposal) super.setOauthToken(oauthToken);
    }

    @Override
    public FinishUploadAssignmentProposal setPrettyPrint(Boolean prettyPrint) {
      return (FinishUploadAssignmentProposal) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public FinishUploadAssignmentProposal setQuotaUser(String quotaUser) {
      return (FinishUploadAssignmentProposal) super.setQuotaUser(quotaUser);
    }

    @Override
    public FinishUploadAssignmentProposal setUserIp(String userIp) {
      return (FinishUploadAssignmentProposal) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String assignmentKey;

    public String getAssignmentKey() {
      return assignmentKey;
    }

    public FinishUploadAssignmentProposal setAssignmentKey(String assignmentKey) {
      this.assignmentKey = assignmentKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String filename;

    public String getFilename() {
      return filename;
    }

    public FinishUploadAssignmentProposal setFilename(String filename) {
      this.filename = filename;
      return this;
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public FinishUploadAssignmentProposal setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @Override
    public FinishUploadAssignmentProposal set(String parameterName, Object value) {
      return (FinishUploadAssignmentProposal) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getActiveGame".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetActiveGame#execute()} method to invoke the remote operation.
   *
   * @param activeGameKey
   * @return the request
   */
  public GetActiveGame getActiveGame(String activeGameKey) throws java.io.IOException {
    GetActiveGame result = new GetActiveGame(activeGameKey);
    initialize(result);
    return result;
  }

  /**
   * A GET request whose response is parsed into an ActiveGame. activeGameKey is the only parameter
   * and is a path segment.
   */
  public class GetActiveGame extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.ActiveGame> {

    private static final String REST_PATH = "activegame/{activeGameKey}";

    /**
     * Create a request for the method "getActiveGame".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetActiveGame#execute()} method to invoke the remote
     * operation. <p> {@link GetActiveGame#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param activeGameKey
     */
    protected GetActiveGame(String activeGameKey) {
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.ActiveGame.class);
      this.activeGameKey = com.google.api.client.util.Preconditions.checkNotNull(activeGameKey, "Required parameter activeGameKey must be specified.");
    }

    /**
     * HEAD is offered only on the GET requests. These overrides widen the parent's protected
     * methods to public and add no behaviour.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetActiveGame setAlt(String alt) {
      return (GetActiveGame) super.setAlt(alt);
    }

    @Override
    public GetActiveGame setFields(String fields) {
      return (GetActiveGame) super.setFields(fields);
    }

    @Override
    public GetActiveGame setKey(String key) {
      return (GetActiveGame) super.setKey(key);
    }

    @Override
    public GetActiveGame setOauthToken(String oauthToken) {
      return (GetActiveGame) super.setOauthToken(oauthToken);
    }

    @Override
    public GetActiveGame setPrettyPrint(Boolean prettyPrint) {
      return (GetActiveGame) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetActiveGame setQuotaUser(String quotaUser) {
      return (GetActiveGame) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetActiveGame setUserIp(String userIp) {
      return (GetActiveGame) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String activeGameKey;

    public String getActiveGameKey() {
      return activeGameKey;
    }

    public GetActiveGame setActiveGameKey(String activeGameKey) {
      this.activeGameKey = activeGameKey;
      return this;
    }

    @Override
    public GetActiveGame set(String parameterName, Object value) {
      return (GetActiveGame) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getActiveGames".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetActiveGames#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public GetActiveGames getActiveGames() throws java.io.IOException {
    GetActiveGames result = new GetActiveGames();
    initialize(result);
    return result;
  }

  /**
   * A GET request with no parameters of its own, whose response is parsed into a
   * CollectionResponseActiveGame. The path is fixed.
   */
  public class GetActiveGames extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CollectionResponseActiveGame> {

    private static final String REST_PATH = "collectionresponse_activegame";

    /**
     * Create a request for the method "getActiveGames".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetActiveGames#execute()} method to invoke the remote
     * operation. <p> {@link GetActiveGames#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     */
    protected GetActiveGames() {
      // No checks are needed here because this request takes no required parameters.
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CollectionResponseActiveGame.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetActiveGames setAlt(String alt) {
      return (GetActiveGames) super.setAlt(alt);
    }

    @Override
    public GetActiveGames setFields(String fields) {
      return (GetActiveGames) super.setFields(fields);
    }

    @Override
    public GetActiveGames setKey(String key) {
      return (GetActiveGames) super.setKey(key);
    }

    @Override
    public GetActiveGames setOauthToken(String oauthToken) {
      return (GetActiveGames) super.setOauthToken(oauthToken);
    }

    @Override
    public GetActiveGames setPrettyPrint(Boolean prettyPrint) {
      return (GetActiveGames) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetActiveGames setQuotaUser(String quotaUser) {
      return (GetActiveGames) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetActiveGames setUserIp(String userIp) {
      return (GetActiveGames) super.setUserIp(userIp);
    }

    @Override
    public GetActiveGames set(String parameterName, Object value) {
      return (GetActiveGames) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getAssignmentUploadUrl".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetAssignmentUploadUrl#execute()} method to invoke the remote operation.
   *
   * @param assignmentKey
   * @param contentType
   * @param teamKey
   * @return the request
   */
  public GetAssignmentUploadUrl getAssignmentUploadUrl(String assignmentKey, String contentType, String teamKey) throws java.io.IOException {
    GetAssignmentUploadUrl result = new GetAssignmentUploadUrl(assignmentKey, contentType, teamKey);
    initialize(result);
    return result;
  }

  /**
   * A GET request whose response is parsed into an AssignmentUploadUrl. Its three required values
   * are checked for null but, unlike most requests here, go into the query string.
   */
  public class GetAssignmentUploadUrl extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.AssignmentUploadUrl> {

    /**
     * There are no placeholders here, so assignmentKey, contentType, teamKey and resumableUpload
     * all travel as query parameters instead of path segments.
     */
    private static final String REST_PATH = "assignmentUploadUrl";

    /**
     * Create a request for the method "getAssignmentUploadUrl".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetAssignmentUploadUrl#execute()} method to invoke the remote
     * operation. <p> {@link GetAssignmentUploadUrl#initialize(com.google.api.client.googleapis.services
     * .AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param assignmentKey
     * @param contentType
     * @param teamKey
     */
    protected GetAssignmentUploadUrl(String assignmentKey, String contentType, String teamKey) {
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.AssignmentUploadUrl.class);
      this.assignmentKey = com.google.api.client.util.Preconditions.checkNotNull(assignmentKey, "Required parameter assignmentKey must be specified.");
      this.contentType = com.google.api.client.util.Preconditions.checkNotNull(contentType, "Required parameter contentType must be specified.");
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetAssignmentUploadUrl setAlt(String alt) {
      return (GetAssignmentUploadUrl) super.setAlt(alt);
    }

    @Override
    public GetAssignmentUploadUrl setFields(String fields) {
      return (GetAssignmentUploadUrl) super.setFields(fields);
    }

    @Override
    public GetAssignmentUploadUrl setKey(String key) {
      return (GetAssignmentUploadUrl) super.setKey(key);
    }

    @Override
    public GetAssignmentUploadUrl setOauthToken(String oauthToken) {
      return (GetAssignmentUploadUrl) super.setOauthToken(oauthToken);
    }

    @Override
    public GetAssignmentUploadUrl setPrettyPrint(Boolean prettyPrint) {
      return (GetAssignmentUploadUrl) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetAssignmentUploadUrl setQuotaUser(String quotaUser) {
      return (GetAssignmentUploadUrl) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetAssignmentUploadUrl setUserIp(String userIp) {
      return (GetAssignmentUploadUrl) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String assignmentKey;

    public String getAssignmentKey() {
      return assignmentKey;
    }

    public GetAssignmentUploadUrl setAssignmentKey(String assignmentKey) {
      this.assignmentKey = assignmentKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String contentType;

    public String getContentType() {
      return contentType;
    }

    public GetAssignmentUploadUrl setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public GetAssignmentUploadUrl setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    /**
     * This is the only optional parameter of this request and is not set by the constructor. While
     * it stays null it is not sent.
     */
    @com.google.api.client.util.Key
    private Boolean resumableUpload;

    public Boolean getResumableUpload() {
      return resumableUpload;
    }

    public GetAssignmentUploadUrl setResumableUpload(Boolean resumableUpload) {
      this.resumableUpload = resumableUpload;
      return this;
    }

    @Override
    public GetAssignmentUploadUrl set(String parameterName, Object value) {
      return (GetAssignmentUploadUrl) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getLatestVersion".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetLatestVersion#execute()} method to invoke the remote operation.
   *
   * @param versionCode
   * @param versionName
   * @return the request
   */
  public GetLatestVersion getLatestVersion(Integer versionCode, String versionName) throws java.io.IOException {
    GetLatestVersion result = new GetLatestVersion(versionCode, versionName);
    initialize(result);
    return result;
  }

  /**
   * A GET request whose response is parsed into an AndroidClientInfo. Both the version code and
   * the version name are required path segments.
   */
  public class GetLatestVersion extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.AndroidClientInfo> {

    /**
     * For example, versionCode 42 and versionName "1.2" give "androidclientinfo/42/1.2". The
     * Integer is written as its decimal text.
     */
    private static final String REST_PATH = "androidclientinfo/{versionCode}/{versionName}";

    /**
     * Create a request for the method "getLatestVersion".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetLatestVersion#execute()} method to invoke the remote
     * operation. <p> {@link GetLatestVersion#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param versionCode
     * @param versionName
     */
    protected GetLatestVersion(Integer versionCode, String versionName) {
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.AndroidClientInfo.class);
      // versionCode is an Integer, so an int argument is boxed automatically and only an explicit
      // null is rejected.
      this.versionCode = com.google.api.client.util.Preconditions.checkNotNull(versionCode, "Required parameter versionCode must be specified.");
      this.versionName = com.google.api.client.util.Preconditions.checkNotNull(versionName, "Required parameter versionName must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetLatestVersion setAlt(String alt) {
      return (GetLatestVersion) super.setAlt(alt);
    }

    @Override
    public GetLatestVersion setFields(String fields) {
      return (GetLatestVersion) super.setFields(fields);
    }

    @Override
    public GetLatestVersion setKey(String key) {
      return (GetLatestVersion) super.setKey(key);
    }

    @Override
    public GetLatestVersion setOauthToken(String oauthToken) {
      return (GetLatestVersion) super.setOauthToken(oauthToken);
    }

    @Override
    public GetLatestVersion setPrettyPrint(Boolean prettyPrint) {
      return (GetLatestVersion) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetLatestVersion setQuotaUser(String quotaUser) {
      return (GetLatestVersion) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetLatestVersion setUserIp(String userIp) {
      return (GetLatestVersion) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private Integer versionCode;

    public Integer getVersionCode() {
      return versionCode;
    }

    public GetLatestVersion setVersionCode(Integer versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    @com.google.api.client.util.Key
    private String versionName;

    public String getVersionName() {
      return versionName;
    }

    public GetLatestVersion setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    @Override
    public GetLatestVersion set(String parameterName, Object value) {
      return (GetLatestVersion) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getMergedGameData".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetMergedGameData#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @return the request
   */
  public GetMergedGameData getMergedGameData(String teamKey) throws java.io.IOException {
    GetMergedGameData result = new GetMergedGameData(teamKey);
    initialize(result);
    return result;
  }

  /**
   * A GET request whose response is parsed into a MergedGameData. teamKey is the only path
   * segment. includeTeams and clientId are optional and are sent in the query string only when
   * set.
   */
  public class GetMergedGameData extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData> {

    /**
     * teamKey fills the only placeholder. The optional parameters are not in the template, so they
     * go into the query string.
     */
    private static final String REST_PATH = "mergedgamedata/{teamKey}";

    /**
     * Create a request for the method "getMergedGameData".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetMergedGameData#execute()} method to invoke the remote
     * operation. <p> {@link GetMergedGameData#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     */
    protected GetMergedGameData(String teamKey) {
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.MergedGameData.class);
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetMergedGameData setAlt(String alt) {
      return (GetMergedGameData) super.setAlt(alt);
    }

    @Override
    public GetMergedGameData setFields(String fields) {
      return (GetMergedGameData) super.setFields(fields);
    }

    @Override
    public GetMergedGameData setKey(String key) {
      return (GetMergedGameData) super.setKey(key);
    }

    @Override
    public GetMergedGameData setOauthToken(String oauthToken) {
      return (GetMergedGameData) super.setOauthToken(oauthToken);
    }

    @Override
    public GetMergedGameData setPrettyPrint(Boolean prettyPrint) {
      return (GetMergedGameData) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetMergedGameData setQuotaUser(String quotaUser) {
      return (GetMergedGameData) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetMergedGameData setUserIp(String userIp) {
      return (GetMergedGameData) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public GetMergedGameData setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    /**
     * This is optional and not set by the constructor. While it stays null it is not sent with the
     * request.
     */
    @com.google.api.client.util.Key
    private Boolean includeTeams;

    public Boolean getIncludeTeams() {
      return includeTeams;
    }

    public GetMergedGameData setIncludeTeams(Boolean includeTeams) {
      this.includeTeams = includeTeams;
      return this;
    }

    /**
     * This is optional and goes in the query string. Here clientId is not a path segment as it is
     * in the web-client requests, and it is never checked for null.
     */
    @com.google.api.client.util.Key
    private String clientId;

    public String getClientId() {
      return clientId;
    }

    public GetMergedGameData setClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    @Override
    public GetMergedGameData set(String parameterName, Object value) {
      return (GetMergedGameData) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getTeamsInGame".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link GetTeamsInGame#execute()} method to invoke the remote operation.
   *
   * @param activeGameKey
   * @return the request
   */
  public GetTeamsInGame getTeamsInGame(String activeGameKey) throws java.io.IOException {
    GetTeamsInGame result = new GetTeamsInGame(activeGameKey);
    initialize(result);
    return result;
  }

  /**
   * A GET request whose response is parsed into a CollectionResponseTeam. activeGameKey is the
   * only parameter and is a path segment.
   */
  public class GetTeamsInGame extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CollectionResponseTeam> {

    private static final String REST_PATH = "collectionresponse_team/{activeGameKey}";

    /**
     * Create a request for the method "getTeamsInGame".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link GetTeamsInGame#execute()} method to invoke the remote
     * operation. <p> {@link GetTeamsInGame#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param activeGameKey
     */
    protected GetTeamsInGame(String activeGameKey) {
      super(Activegamesendpoint.this, "GET", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.CollectionResponseTeam.class);
      this.activeGameKey = com.google.api.client.util.Preconditions.checkNotNull(activeGameKey, "Required parameter activeGameKey must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetTeamsInGame setAlt(String alt) {
      return (GetTeamsInGame) super.setAlt(alt);
    }

    @Override
    public GetTeamsInGame setFields(String fields) {
      return (GetTeamsInGame) super.setFields(fields);
    }

    @Override
    public GetTeamsInGame setKey(String key) {
      return (GetTeamsInGame) super.setKey(key);
    }

    @Override
    public GetTeamsInGame setOauthToken(String oauthToken) {
      return (GetTeamsInGame) super.setOauthToken(oauthToken);
    }

    @Override
    public GetTeamsInGame setPrettyPrint(Boolean prettyPrint) {
      return (GetTeamsInGame) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetTeamsInGame setQuotaUser(String quotaUser) {
      return (GetTeamsInGame) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetTeamsInGame setUserIp(String userIp) {
      return (GetTeamsInGame) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String activeGameKey;

    public String getActiveGameKey() {
      return activeGameKey;
    }

    public GetTeamsInGame setActiveGameKey(String activeGameKey) {
      this.activeGameKey = activeGameKey;
      return this;
    }

    @Override
    public GetTeamsInGame set(String parameterName, Object value) {
      return (GetTeamsInGame) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "locationFound".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link LocationFound#execute()} method to invoke the remote operation.
   *
   * @param teamWebKey
   * @param locationWebKey
   * @return the request
   */
  public LocationFound locationFound(String teamWebKey, String locationWebKey) throws java.io.IOException {
    LocationFound result = new LocationFound(teamWebKey, locationWebKey);
    initialize(result);
    return result;
  }

  /**
   * A POST with no body that declares Void as its result type. teamWebKey and locationWebKey are
   * both path segments, for example "locationFound/tw1/lw1".
   */
  public class LocationFound extends ActivegamesendpointRequest<Void> {

    private static final String REST_PATH = "locationFound/{teamWebKey}/{locationWebKey}";

    /**
     * Create a request for the method "locationFound".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link LocationFound#execute()} method to invoke the remote
     * operation. <p> {@link LocationFound#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamWebKey
     * @param locationWebKey
     */
    protected LocationFound(String teamWebKey, String locationWebKey) {
      super(Activegamesendpoint.this, "POST", REST_PATH, null, Void.class);
      this.teamWebKey = com.google.api.client.util.Preconditions.checkNotNull(teamWebKey, "Required parameter teamWebKey must be specified.");
      this.locationWebKey = com.google.api.client.util.Preconditions.checkNotNull(locationWebKey, "Required parameter locationWebKey must be specified.");
    }

    @Override
    public LocationFound setAlt(String alt) {
      return (LocationFound) super.setAlt(alt);
    }

    @Override
    public LocationFound setFields(String fields) {
      return (LocationFound) super.setFields(fields);
    }

    @Override
    public LocationFound setKey(String key) {
      return (LocationFound) super.setKey(key);
    }

    @Override
    public LocationFound setOauthToken(String oauthToken) {
      return (LocationFound) super.setOauthToken(oauthToken);
    }

    @Override
    public LocationFound setPrettyPrint(Boolean prettyPrint) {
      return (LocationFound) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public LocationFound setQuotaUser(String quotaUser) {
      return (LocationFound) super.setQuotaUser(quotaUser);
    }

    @Override
    public LocationFound setUserIp(String userIp) {
      return (LocationFound) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamWebKey;

    public String getTeamWebKey() {
      return teamWebKey;
    }

    public LocationFound setTeamWebKey(String teamWebKey) {
      this.teamWebKey = teamWebKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String locationWebKey;

    public String getLocationWebKey() {
      return locationWebKey;
    }

    public LocationFound setLocationWebKey(String locationWebKey) {
      this.locationWebKey = locationWebKey;
      return this;
    }

    @Override
    public LocationFound set(String parameterName, Object value) {
      return (LocationFound) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "removePhoneFromTeam".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link RemovePhoneFromTeam#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @param deviceRegistrationID
   * @return the request
   */
  public RemovePhoneFromTeam removePhoneFromTeam(String teamKey, String deviceRegistrationID) throws java.io.IOException {
    RemovePhoneFromTeam result = new RemovePhoneFromTeam(teamKey, deviceRegistrationID);
    initialize(result);
    return result;
  }

  /**
   * A DELETE with no body that declares Void as its result type. teamKey and deviceRegistrationID
   * are both path segments.
   */
  public class RemovePhoneFromTeam extends ActivegamesendpointRequest<Void> {

    /**
     * The path has the same shape as the one in RemoveWebClientFromTeam, and both are DELETEs;
     * only the first segment tells the server which removal is meant.
     */
    private static final String REST_PATH = "phonefromteam/{teamKey}/{deviceRegistrationID}";

    /**
     * Create a request for the method "removePhoneFromTeam".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link RemovePhoneFromTeam#execute()} method to invoke the remote
     * operation. <p> {@link RemovePhoneFromTeam#initialize(com.google.api.client.googleapis.services.
     * AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     * @param deviceRegistrationID
     */
    protected RemovePhoneFromTeam(String teamKey, String deviceRegistrationID) {
      super(Activegamesendpoint.this, "DELETE", REST_PATH, null, Void.class);
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
      this.deviceRegistrationID = com.google.api.client.util.Preconditions.checkNotNull(deviceRegistrationID, "Required parameter deviceRegistrationID must be specified.");
    }

    @Override
    public RemovePhoneFromTeam setAlt(String alt) {
      return (RemovePhoneFromTeam) super.setAlt(alt);
    }

    @Override
    public RemovePhoneFromTeam setFields(String fields) {
      return (RemovePhoneFromTeam) super.setFields(fields);
    }

    @Override
    public RemovePhoneFromTeam setKey(String key) {
      return (RemovePhoneFromTeam) super.setKey(key);
    }

    @Override
    public RemovePhoneFromTeam setOauthToken(String oauthToken) {
      return (RemovePhoneFromTeam) super.setOauthToken(oauthToken);
    }

    @Override
    public RemovePhoneFromTeam setPrettyPrint(Boolean prettyPrint) {
      return (RemovePhoneFromTeam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemovePhoneFromTeam setQuotaUser(String quotaUser) {
      return (RemovePhoneFromTeam) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemovePhoneFromTeam setUserIp(String userIp) {
      return (RemovePhoneFromTeam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public RemovePhoneFromTeam setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String deviceRegistrationID;

    public String getDeviceRegistrationID() {
      return deviceRegistrationID;
    }

    public RemovePhoneFromTeam setDeviceRegistrationID(String deviceRegistrationID) {
      this.deviceRegistrationID = deviceRegistrationID;
      return this;
    }

    @Override
    public RemovePhoneFromTeam set(String parameterName, Object value) {
      return (RemovePhoneFromTeam) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "removeWebClientFromTeam".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link RemoveWebClientFromTeam#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @param clientId
   * @return the request
   */
  public RemoveWebClientFromTeam removeWebClientFromTeam(String teamKey, String clientId) throws java.io.IOException {
    RemoveWebClientFromTeam result = new RemoveWebClientFromTeam(teamKey, clientId);
    initialize(result);
    return result;
  }

  /**
   * A DELETE with no body that declares Void as its result type. teamKey and clientId are both
   * path segments.
   */
  public class RemoveWebClientFromTeam extends ActivegamesendpointRequest<Void> {

    private static final String REST_PATH = "webclientfromteam/{teamKey}/{clientId}";

    /**
     * Create a request for the method "removeWebClientFromTeam".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link RemoveWebClientFromTeam#execute()} method to invoke the remote
     * operation. <p> {@link RemoveWebClientFromTeam#initialize(com.google.api.client.googleapis.services
     * .AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     * @param clientId
     */
    protected RemoveWebClientFromTeam(String teamKey, String clientId) {
      super(Activegamesendpoint.this, "DELETE", REST_PATH, null, Void.class);
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
      this.clientId = com.google.api.client.util.Preconditions.checkNotNull(clientId, "Required parameter clientId must be specified.");
    }

    @Override
    public RemoveWebClientFromTeam setAlt(String alt) {
      return (RemoveWebClientFromTeam) super.setAlt(alt);
    }

    @Override
    public RemoveWebClientFromTeam setFields(String fields) {
      return (RemoveWebClientFromTeam) super.setFields(fields);
    }

    @Override
    public RemoveWebClientFromTeam setKey(String key) {
      return (RemoveWebClientFromTeam) super.setKey(key);
    }

    @Override
    public RemoveWebClientFromTeam setOauthToken(String oauthToken) {
      return (RemoveWebClientFromTeam) super.setOauthToken(oauthToken);
    }

    @Override
    public RemoveWebClientFromTeam setPrettyPrint(Boolean prettyPrint) {
      return (RemoveWebClientFromTeam) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public RemoveWebClientFromTeam setQuotaUser(String quotaUser) {
      return (RemoveWebClientFromTeam) super.setQuotaUser(quotaUser);
    }

    @Override
    public RemoveWebClientFromTeam setUserIp(String userIp) {
      return (RemoveWebClientFromTeam) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public RemoveWebClientFromTeam setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String clientId;

    public String getClientId() {
      return clientId;
    }

    public RemoveWebClientFromTeam setClientId(String clientId) {
      this.clientId = clientId;
      return this;
    }

    @Override
    public RemoveWebClientFromTeam set(String parameterName, Object value) {
      return (RemoveWebClientFromTeam) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "sendQuestionAnswer".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link SendQuestionAnswer#execute()} method to invoke the remote operation.
   *
   * @param teamKey
   * @param questionKey
   * @param answer
   * @return the request
   */
  public SendQuestionAnswer sendQuestionAnswer(String teamKey, String questionKey, String answer) throws java.io.IOException {
    SendQuestionAnswer result = new SendQuestionAnswer(teamKey, questionKey, answer);
    initialize(result);
    return result;
  }

  /**
   * A POST with no body whose response is parsed into a Question. The answer text is a path
   * segment, so it becomes part of the URL path instead of a body.
   */
  public class SendQuestionAnswer extends ActivegamesendpointRequest<com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question> {

    /**
     * For example, teamKey "t1", questionKey "q1" and answer "42" give
     * "sendQuestionAnswer/t1/q1/42".
     */
    private static final String REST_PATH = "sendQuestionAnswer/{teamKey}/{questionKey}/{answer}";

    /**
     * Create a request for the method "sendQuestionAnswer".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link SendQuestionAnswer#execute()} method to invoke the remote
     * operation. <p> {@link SendQuestionAnswer#initialize(com.google.api.client.googleapis.services
     * .AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
     * invoking the constructor. </p>
     *
     * @param teamKey
     * @param questionKey
     * @param answer
     */
    protected SendQuestionAnswer(String teamKey, String questionKey, String answer) {
      super(Activegamesendpoint.this, "POST", REST_PATH, null, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question.class);
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
      this.questionKey = com.google.api.client.util.Preconditions.checkNotNull(questionKey, "Required parameter questionKey must be specified.");
      this.answer = com.google.api.client.util.Preconditions.checkNotNull(answer, "Required parameter answer must be specified.");
    }

    @Override
    public SendQuestionAnswer setAlt(String alt) {
      return (SendQuestionAnswer) super.setAlt(alt);
    }

    @Override
    public SendQuestionAnswer setFields(String fields) {
      return (SendQuestionAnswer) super.setFields(fields);
    }

    @Override
    public SendQuestionAnswer setKey(String key) {
      return (SendQuestionAnswer) super.setKey(key);
    }

    @Override
    public SendQuestionAnswer setOauthToken(String oauthToken) {
      return (SendQuestionAnswer) super.setOauthToken(oauthToken);
    }

    @Override
    public SendQuestionAnswer setPrettyPrint(Boolean prettyPrint) {
      return (SendQuestionAnswer) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public SendQuestionAnswer setQuotaUser(String quotaUser) {
      return (SendQuestionAnswer) super.setQuotaUser(quotaUser);
    }

    @Override
    public SendQuestionAnswer setUserIp(String userIp) {
      return (SendQuestionAnswer) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public SendQuestionAnswer setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String questionKey;

    public String getQuestionKey() {
      return questionKey;
    }

    public SendQuestionAnswer setQuestionKey(String questionKey) {
      this.questionKey = questionKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String answer;

    public String getAnswer() {
      return answer;
    }

    public SendQuestionAnswer setAnswer(String answer) {
      this.answer = answer;
      return this;
    }

    @Override
    public SendQuestionAnswer set(String parameterName, Object value) {
      return (SendQuestionAnswer) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "uploadAssignmentPhotoProposal".
   *
   * This request holds the parameters needed by the the activegamesendpoint server.  After setting
   * any optional parameters, call the {@link UploadAssignmentPhotoProposal#execute()} method to invoke the remote operation.
   *
   * @param assignmentKey
   * @param teamKey
   * @param content the {@link com.velravio.outdoorpuzzlegame.activegamesendpoint.model.FileUpload}
   * @return the request
   */
  public UploadAssignmentPhotoProposal uploadAssignmentPhotoProposal(String assignmentKey, String teamKey, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.FileUpload content) throws java.io.IOException {
    UploadAssignmentPhotoProposal result = new UploadAssignmentPhotoProposal(assignmentKey, teamKey, content);
    initialize(result);
    return result;
  }

  /**
   * The only request here with a body. The FileUpload passed in becomes the JSON request content,
   * while assignmentKey and teamKey go in the query string because the path has no placeholders.
   */
  public class UploadAssignmentPhotoProposal extends ActivegamesendpointRequest<Void> {

    /**
     * There are no placeholders, so assignmentKey and teamKey travel in the query string while the
     * FileUpload travels in the body.
     */
    private static final String REST_PATH = "assignmentPhotoProposal";

    /**
     * Create a request for the method "uploadAssignmentPhotoProposal".
     *
     * This request holds the parameters needed by the the activegamesendpoint server.  After setting
     * any optional parameters, call the {@link UploadAssignmentPhotoProposal#execute()} method to invoke the remote
     * operation. <p> {@link UploadAssignmentPhotoProposal#initialize(com.google.api.client.googleapis.
     * services.AbstractGoogleClientRequest)} must be called to initialize this instance immediately
     * after invoking the constructor. </p>
     *
     * @param assignmentKey
     * @param teamKey
     * @param content the {@link com.velravio.outdoorpuzzlegame.activegamesendpoint.model.FileUpload}
     */
    protected UploadAssignmentPhotoProposal(String assignmentKey, String teamKey, com.velravio.outdoorpuzzlegame.activegamesendpoint.model.FileUpload content) {
      // The content is handed to the parent as the request body. Unlike the two key parameters, it
      // is not checked for null here.
      super(Activegamesendpoint.this, "POST", REST_PATH, content, Void.class);
      this.assignmentKey = com.google.api.client.util.Preconditions.checkNotNull(assignmentKey, "Required parameter assignmentKey must be specified.");
      this.teamKey = com.google.api.client.util.Preconditions.checkNotNull(teamKey, "Required parameter teamKey must be specified.");
    }

    @Override
    public UploadAssignmentPhotoProposal setAlt(String alt) {
      return (UploadAssignmentPhotoProposal) super.setAlt(alt);
    }

    @Override
    public UploadAssignmentPhotoProposal setFields(String fields) {
      return (UploadAssignmentPhotoProposal) super.setFields(fields);
    }

    @Override
    public UploadAssignmentPhotoProposal setKey(String key) {
      return (UploadAssignmentPhotoProposal) super.setKey(key);
    }

    @Override
    public UploadAssignmentPhotoProposal setOauthToken(String oauthToken) {
      return (UploadAssignmentPhotoProposal) super.setOauthToken(oauthToken);
    }

    @Override
    public UploadAssignmentPhotoProposal setPrettyPrint(Boolean prettyPrint) {
      return (UploadAssignmentPhotoProposal) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public UploadAssignmentPhotoProposal setQuotaUser(String quotaUser) {
      return (UploadAssignmentPhotoProposal) super.setQuotaUser(quotaUser);
    }

    @Override
    public UploadAssignmentPhotoProposal setUserIp(String userIp) {
      return (UploadAssignmentPhotoProposal) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String assignmentKey;

    public String getAssignmentKey() {
      return assignmentKey;
    }

    public UploadAssignmentPhotoProposal setAssignmentKey(String assignmentKey) {
      this.assignmentKey = assignmentKey;
      return this;
    }

    @com.google.api.client.util.Key
    private String teamKey;

    public String getTeamKey() {
      return teamKey;
    }

    public UploadAssignmentPhotoProposal setTeamKey(String teamKey) {
      this.teamKey = teamKey;
      return this;
    }

    @Override
    public UploadAssignmentPhotoProposal set(String parameterName, Object value) {
      return (UploadAssignmentPhotoProposal) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link Activegamesendpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false is the legacy data-wrapper flag, so response JSON is parsed as it arrives
      // and is not unwrapped from an enclosing data object. The root URL and service path start
      // from the defaults and can be replaced with setRootUrl and setServicePath before build.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The parent constructor takes no batch path, so the default is applied here, after super. A
      // later setBatchPath call on this builder replaces it.
      setBatchPath(DEFAULT_BATCH_PATH);
    }

    /** Builds a new instance of {@link Activegamesendpoint}. */
    @Override
    public Activegamesendpoint build() {
      // The new client reads its settings from this builder while it is being constructed.
      // Changing the builder afterwards does not affect a client that has already been built.
      return new Activegamesendpoint(this);
    }

    /**
     * The client's base URL is the root URL followed by the service path. Both defaults end with a
     * slash, so the default parts join without an extra separator.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setBatchPath(String batchPath) {
      return (Builder) super.setBatchPath(batchPath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    /**
     * This controls only the library's own pattern checks. The null checks in the constructors
     * here always run regardless.
     */
    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * The request constructors in this class call checkNotNull unconditionally, so this flag does
     * not lift those checks.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * This covers the library's pattern and required-parameter checks together. It does not reach
     * the checkNotNull calls in the constructors of this class.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link ActivegamesendpointRequestInitializer}.
     */
    public Builder setActivegamesendpointRequestInitializer(
        ActivegamesendpointRequestInitializer activegamesendpointRequestInitializer) {
      // This stores into the same slot as setGoogleClientRequestInitializer, so whichever of the
      // two is called last wins. This overload only narrows the accepted type.
      return (Builder) super.setGoogleClientRequestInitializer(activegamesendpointRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
