// Stand-in for google_sign_in's pigeon GoogleSignInApi (outside code, a Kotlin interface with a companion): only the members this project calls.
package io.flutter.plugins.googlesignin;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

/**
 * These methods return their value directly, so each handler replies at once; in the plugin's
 * generated API the credential calls take a callback, and the reply waits for it.
 */
public interface GoogleSignInApi {
  String getServerClientId();

  void clearCredentialState();

  String getCredential(String nonce);

  String authorize(List<String> scopes);

  void revokeAccess(String token);

  // Kotlin's companion: static here, so Kotlin and Java both call X.Companion.m(...).
  final class Companion {
    public static void c(GoogleSignInApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, api::getServerClientId);
    }

    public static void g(GoogleSignInApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      BasicMessageChannel.answer(reply, () -> {
        api.clearCredentialState();
        return null;
      });
    }

    public static void j(GoogleSignInApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getCredential((String) args.get(0)));
    }

    @SuppressWarnings("unchecked")
    public static void k(GoogleSignInApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.authorize((List<String>) args.get(0)));
    }

    public static void l(GoogleSignInApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.revokeAccess((String) args.get(0));
        return null;
      });
    }
  }
}
