// Stand-in for androidx.credentials.playservices.CredentialProviderPlayServicesImpl$e: the success-result lambda.
package androidx.credentials.playservices;

public interface CredentialProviderPlayServicesImpl$e {
  void invoke(Object result);
}
