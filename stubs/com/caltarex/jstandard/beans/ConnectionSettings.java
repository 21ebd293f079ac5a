// Stand-in for com.caltarex.jstandard.beans.ConnectionSettings of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): the
// server and login a manager connects with.
package com.caltarex.jstandard.beans;

public class ConnectionSettings {
  private final String host;
  private final String userName;
  private final String password;

  public ConnectionSettings(String host, String userName, String password) {
    this.host = host;
    this.userName = userName;
    this.password = password;
  }

  public String getHost() {
    return host;
  }

  public String getUserName() {
    return userName;
  }

  public String getPassword() {
    return password;
  }
}
