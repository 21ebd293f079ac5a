// Stand-in for com.t4login.api.T4HostServiceHandler of the vendor's trading API (not served by
// Maven Central): the callbacks of a T4HostService. A subclass overrides those it needs; the others
// do nothing.
package com.t4login.api;

import com.t4login.api.T4HostService.ServiceState;

public abstract class T4HostServiceHandler {
  /** Whether the service runs with a user interface of its own. */
  public boolean isActiveUI() {
    return true;
  }

  public void onServiceStateChanged(ServiceState state) {}

  public void onLoginResponse(LoginResponse response) {}

  /** The server asks for a two-factor token; answer with T4HostService.submit2FAToken. */
  public void on2FATokenRequest() {}

  public void onMarketByOrderSnapshot(MBOSnapshot snapshot) {}
}
