// Stand-in for com.t4login.api.LoginResponse of the vendor's trading API (not served by Maven
// Central): the server's answer to a login.
package com.t4login.api;

import com.t4login.definitions.LoginResult;
import org.json.JSONObject;

public class LoginResponse {
  private final LoginResult loginResult;

  public LoginResponse(JSONObject o) {
    loginResult = LoginResult.parse(o.str("result"));
  }

  public LoginResult getLoginResult() {
    return loginResult;
  }
}
