// Stand-in for com.caltarex.jstandard.beans.requestoption.DbcForwardRequestOption of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): the request option of whether records come oldest first.
package com.caltarex.jstandard.beans.requestoption;

public class DbcForwardRequestOption extends RequestOption {
  public DbcForwardRequestOption(boolean value) {
    super("forward", value);
  }
}
