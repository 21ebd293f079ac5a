// Stand-in for com.t4login.api.UserLogin of the vendor's trading API (not served by Maven Central):
// the credentials a host service logs in with, and optionally a new password to change to.
package com.t4login.api;

import org.json.JSONObject;

public class UserLogin {
  private final String username, firm, user, password, newPassword;

  public UserLogin(String username, String firm, String user) {
    this(username, firm, user, null, null);
  }

  /** The login of base with its password, changing it to newPassword. */
  public UserLogin(UserLogin base, String password, String newPassword) {
    this(base.username, base.firm, base.user, password, newPassword);
  }

  private UserLogin(String username, String firm, String user, String password, String newPassword) {
    this.username = username;
    this.firm = firm;
    this.user = user;
    this.password = password;
    this.newPassword = newPassword;
  }

  /** The login request sent to the server. */
  JSONObject toRequest() {
    JSONObject o = new JSONObject().put("type", "LoginRequest").put("username", username).put("firm", firm).put("user", user);
    if (password != null) o.put("password", password);
    if (newPassword != null) o.put("newPassword", newPassword);
    return o;
  }
}
