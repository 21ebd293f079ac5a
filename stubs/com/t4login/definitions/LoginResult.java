// Stand-in for com.t4login.definitions.LoginResult of the vendor's trading API (not served by
// Maven Central): the outcome of a login, as the server names it in its login response.
package com.t4login.definitions;

public enum LoginResult {
  Success, InvalidUserOrPassword, PasswordExpired, AccountLocked, TwoFactorFailed, ServerError, Unknown;

  /** The result the server named, Unknown for a name this client does not know. */
  public static LoginResult parse(String name) {
    for (LoginResult r : values()) {
      if (r.name().equalsIgnoreCase(name)) return r;
    }
    return Unknown;
  }
}
