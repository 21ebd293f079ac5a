// Stand-in for com.caltarex.jstandard.beans.requestoption.DbcFormtRequestOption of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): the request option of whether the server edits (filters) the data before sending it.
package com.caltarex.jstandard.beans.requestoption;

public class DbcFormtRequestOption extends RequestOption {
  public DbcFormtRequestOption(boolean value) {
    super("formt", value);
  }
}
