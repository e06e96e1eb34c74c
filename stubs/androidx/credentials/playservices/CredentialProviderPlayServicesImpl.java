// Stand-in for androidx.credentials.playservices.CredentialProviderPlayServicesImpl: its R8 lambda bridge.
package androidx.credentials.playservices;

public class CredentialProviderPlayServicesImpl {
  public static void $r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(CredentialProviderPlayServicesImpl$e callback, Object result) {
    callback.invoke(result);
  }
}
