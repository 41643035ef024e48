package com.velravio.outdoorpuzzlegame.activegamesendpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * Activegamesendpoint request initializer for setting properties like key and userIp.
 *
 * <p>The simplest usage is to use it to set the key parameter:
 *
 * <pre>
     public static final GoogleClientRequestInitializer KEY_INITIALIZER =
         new ActivegamesendpointRequestInitializer(KEY);
 * </pre>
 *
 * <p>There is also a constructor to set both the key and userIp parameters:
 *
 * <pre>
     public static final GoogleClientRequestInitializer INITIALIZER =
         new ActivegamesendpointRequestInitializer(KEY, USER_IP);
 * </pre>
 *
 * <p>If you want to implement custom logic, extend it like this:
 *
 * <pre>
     public static class MyRequestInitializer extends ActivegamesendpointRequestInitializer {

       {@literal @}Override
       public void initializeActivegamesendpointRequest(ActivegamesendpointRequest<?> request) {
         // custom logic
       }
     }
 * </pre>
 *
 * <p>Finally, to set the key and userIp parameters and insert custom logic, extend it like this:
 *
 * <pre>
     public static class MyRequestInitializer extends ActivegamesendpointRequestInitializer {

       public MyRequestInitializer() {
         super(KEY, USER_IP);
       }

       {@literal @}Override
       public void initializeActivegamesendpointRequest(ActivegamesendpointRequest<?> request) {
         // custom logic
       }
     }
 * </pre>
 */
public class ActivegamesendpointRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

  /**
   * With no key or userIp, the base step adds nothing and only the hook below has any effect.
   */
  public ActivegamesendpointRequestInitializer() {
    super();
  }

  /**
   * @param key API key
   */
  public ActivegamesendpointRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key
   * @param userIp user IP
   */
  public ActivegamesendpointRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  /**
   * Final so subclasses customize through initializeActivegamesendpointRequest and cannot skip the
   * common step.
   */
  @Override
  public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request)
      throws IOException {
    // Key and userIp are applied first, so the hook sees them and may override them.
    super.initializeJsonRequest(request);
    // Throws ClassCastException if this initializer is attached to a client of another service,
    // because only Activegamesendpoint requests extend this type.
    initializeActivegamesendpointRequest((ActivegamesendpointRequest<?>) request);
  }

  /**
   * Initializes Activegamesendpoint request.
   *
   * <p>Default implementation is a no-op.
   *
   * @throws IOException I/O exception
   */
  protected void initializeActivegamesendpointRequest(ActivegamesendpointRequest<?> request)
      throws IOException {
  }

}
