// Stand-in for com.caltarex.jstandard.beans.requestoption.RequestOption of the vendor's market data
// API (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): an
// option of a history request, sent under its name.
package com.caltarex.jstandard.beans.requestoption;

public abstract class RequestOption {
  private final String name;
  private final boolean value;

  protected RequestOption(String name, boolean value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public boolean getValue() {
    return value;
  }
}
