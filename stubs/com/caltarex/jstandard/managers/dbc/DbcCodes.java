// Stand-in for com.caltarex.jstandard.managers.dbc.DbcCodes of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): the
// status codes the server reports, by group.
package com.caltarex.jstandard.managers.dbc;

public final class DbcCodes {
  private DbcCodes() {}

  public enum DBCAPI_ERROR { NONE, WRONG_USERNAMEPASSWORD, CONNECTION_FAILED, CONNECTION_LOST, NOT_ENTITLED, UNKNOWN }

  public enum HIST_RESPONSE_ERROR { NO_DATA, INVALID_SYMBOL, INVALID_REQUEST, SERVER_ERROR }

  public enum TICSRV_RESPONSE_ERROR { NO_DATA, INVALID_SYMBOL, INVALID_REQUEST, SERVER_ERROR }

  public enum eSTATUS_NO_DATA { NODATA }

  /**
   * The status the server named: "group" is one of the enum names above and "name" a constant of
   * it; null when either is missing or unknown.
   */
  public static Enum<?> parse(String group, String name) {
    if (group == null || name == null) return null;
    Class<? extends Enum> type;
    switch (group) {
      case "DBCAPI_ERROR": type = DBCAPI_ERROR.class; break;
      case "HIST_RESPONSE_ERROR": type = HIST_RESPONSE_ERROR.class; break;
      case "TICSRV_RESPONSE_ERROR": type = TICSRV_RESPONSE_ERROR.class; break;
      case "eSTATUS_NO_DATA": type = eSTATUS_NO_DATA.class; break;
      default: return null;
    }
    for (Enum<?> e : type.getEnumConstants()) {
      if (e.name().equals(name)) return e;
    }
    return null;
  }
}
