// Stand-in for firebase_auth's pigeon GeneratedAndroidFirebaseAuth (outside code): only the members this project calls.
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import java.util.Map;

public class GeneratedAndroidFirebaseAuth {
  public interface Result<T> {
    void success(T result);

    void error(Throwable error);
  }

  public interface VoidResult {
    void success();

    void error(Throwable error);
  }

  public interface GenerateInterfaces {
    void generatePigeonObjects(Object objects);

    static void a(GenerateInterfaces api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.generatePigeonObjects(args.get(0));
        return null;
      });
    }
  }

  /**
   * Here generateQrCodeUrl and openInOtpApp return directly, so the handler replies at once; in
   * firebase_auth's generated API they take a result callback, and the reply waits for it.
   */
  public interface MultiFactorTotpSecretHostApi {
    String generateQrCodeUrl(String secretKey, String accountName, String issuer);

    void openInOtpApp(String secretKey, String qrCodeUrl);

    static void a(MultiFactorTotpSecretHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.generateQrCodeUrl((String) args.get(0), (String) args.get(1), (String) args.get(2)));
    }

    static void b(MultiFactorTotpSecretHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.openInOtpApp((String) args.get(0), (String) args.get(1));
        return null;
      });
    }
  }

  /**
   * Likewise, generateSecret and getAssertionForSignIn return their value here instead of
   * completing a Result.
   */
  public interface MultiFactorTotpHostApi {
    String generateSecret(String sessionId);

    String getAssertionForSignIn(String enrollmentId, String oneTimePassword);

    static void b(MultiFactorTotpHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.generateSecret((String) args.get(0)));
    }

    static void c(MultiFactorTotpHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getAssertionForSignIn((String) args.get(0), (String) args.get(1)));
    }
  }

  /**
   * These user methods also return directly, whereas the generated API completes each one through
   * a Result or VoidResult.
   */
  public interface MultiFactorUserHostApi {
    String getSession(String appName);

    void unenroll(String appName, String factorUid);

    List<String> getEnrolledFactors(String appName);

    void enrollTotp(String appName, String assertionId, String displayName);

    static void a(MultiFactorUserHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getSession((String) args.get(0)));
    }

    static void b(MultiFactorUserHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.unenroll((String) args.get(0), (String) args.get(1));
        return null;
      });
    }

    static void c(MultiFactorUserHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.getEnrolledFactors((String) args.get(0)));
    }

    static void d(MultiFactorUserHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> {
        api.enrollTotp((String) args.get(0), (String) args.get(1), (String) args.get(2));
        return null;
      });
    }
  }

  /**
   * resolveSignIn also returns its map directly here, where the generated API hands it back
   * through a Result.
   */
  public interface MultiFactoResolverHostApi {
    Map<String, Object> resolveSignIn(String resolverId, String totpAssertionId);

    static void e(MultiFactoResolverHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
      List<?> args = (List<?>) message;
      BasicMessageChannel.answer(reply, () -> api.resolveSignIn((String) args.get(0), (String) args.get(1)));
    }
  }
}
