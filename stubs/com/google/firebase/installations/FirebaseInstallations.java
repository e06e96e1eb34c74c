// Stand-in for com.google.firebase.installations.FirebaseInstallations: counts calls of the obfuscated static d.
package com.google.firebase.installations;

public class FirebaseInstallations {
  public int calls;

  public static void d(FirebaseInstallations installations) {
    installations.calls++;
  }
}
