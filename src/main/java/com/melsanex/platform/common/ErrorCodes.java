package com.melsanex.platform.common;

import com.melsanex.common.MessageId;

/**
 * <p>Error and warning message ids of the MelsaNex Platform.</p>
 * Each id is also its key in the platform error bundle; ids starting with W_ are warnings.
 */
public interface ErrorCodes
{
  /** The bundle name must match the resource files holding the error texts. */
  public final static String BUNDLE = "com.melsanex.platform.common.nls.errors";

  public final static MessageId E_CALL_ACTION = new MessageId("E_CALL_ACTION", BUNDLE);
  public final static MessageId E_CALTAREX_INVALID_USERNAME_PASSWORD = new MessageId("E_CALTAREX_INVALID_USERNAME_PASSWORD", BUNDLE);
  public final static MessageId E_CANCEL_ORDER = new MessageId("E_CANCEL_ORDER", BUNDLE);
  public final static MessageId E_CONNECTION_FAILED = new MessageId("E_CONNECTION_FAILED", BUNDLE);
  public final static MessageId E_CONNECTION_INVALID_CREDENTIALS = new MessageId("E_CONNECTION_INVALID_CREDENTIALS", BUNDLE);
  public final static MessageId E_CONNECTION_IN_USE = new MessageId("E_CONNECTION_IN_USE", BUNDLE);
  public final static MessageId E_CONNECTION_LOST = new MessageId("E_CONNECTION_LOST", BUNDLE);
  public final static MessageId E_CONNECTION_TIMEOUT = new MessageId("E_CONNECTION_TIMEOUT", BUNDLE);
  public final static MessageId E_CONNECT_DATA_SERVER = new MessageId("E_CONNECT_DATA_SERVER", BUNDLE);
  public final static MessageId E_CQG_API_ACCESS_FEE = new MessageId("E_CQG_API_ACCESS_FEE", BUNDLE);
  public final static MessageId E_DATA_TIMEOUT = new MessageId("E_DATA_TIMEOUT", BUNDLE);
  public final static MessageId E_DW_LOGIN_ERROR1 = new MessageId("E_DW_LOGIN_ERROR1", BUNDLE);
  public final static MessageId E_DW_LOGIN_ERROR2 = new MessageId("E_DW_LOGIN_ERROR2", BUNDLE);
  public final static MessageId E_DW_LOGIN_INVALID_CREDENTIALS = new MessageId("E_DW_LOGIN_INVALID_CREDENTIALS", BUNDLE);
  public final static MessageId E_GET_AUTH_TOKEN = new MessageId("E_GET_AUTH_TOKEN", BUNDLE);
  public final static MessageId E_GET_AUTH_TOKEN_EXC = new MessageId("E_GET_AUTH_TOKEN_EXC", BUNDLE);
  public final static MessageId E_HTTP_CONNECT_MW = new MessageId("E_HTTP_CONNECT_MW", BUNDLE);
  public final static MessageId E_INVALID_LICENSE = new MessageId("E_INVALID_LICENSE", BUNDLE);
  public final static MessageId E_GET_DATA_NO_CONNECTION = new MessageId("E_GET_DATA_NO_CONNECTION", BUNDLE);
  public final static MessageId E_GET_OPTIONS = new MessageId("E_GET_OPTIONS", BUNDLE);
  public final static MessageId E_GET_HISTORICAL_DATA = new MessageId("E_GET_HISTORICAL_DATA", BUNDLE);
  public final static MessageId E_GET_TICK_DATA = new MessageId("E_GET_TICK_DATA", BUNDLE);
  public final static MessageId E_HTTP_GET = new MessageId("E_HTTP_GET", BUNDLE);
  public final static MessageId E_IB_NO_MARKET_DATA_PERMISSION = new MessageId("E_IB_NO_MARKET_DATA_PERMISSION", BUNDLE);
  public final static MessageId E_IB_PACING_VIOLATION = new MessageId("E_IB_PACING_VIOLATION", BUNDLE);
  public final static MessageId E_IMPORT_BAR_SIZE_NOT_SUPPORTED = new MessageId("E_IMPORT_BAR_SIZE_NOT_SUPPORTED", BUNDLE);
  public final static MessageId E_INVALID_SYMBOL = new MessageId("E_INVALID_SYMBOL", BUNDLE);
  public final static MessageId E_KRAKEN_OCO_INVALID = new MessageId("E_KRAKEN_OCO_INVALID", BUNDLE);
  public final static MessageId E_LEADING_DIAG_TRUNC = new MessageId("E_LEADING_DIAG_TRUNC", BUNDLE);
  public final static MessageId E_LOAD_ACCOUNTS = new MessageId("E_LOAD_ACCOUNTS", BUNDLE);
  public final static MessageId E_LOAD_DATA = new MessageId("E_LOAD_DATA", BUNDLE);
  public final static MessageId E_LOAD_ORDERS = new MessageId("E_LOAD_ORDERS", BUNDLE);
  public final static MessageId E_MAXIMUM_TICKERS_REACHED = new MessageId("E_MAXIMUM_TICKERS_REACHED", BUNDLE);
  public final static MessageId E_MAX_TEMPLATES_REACHED = new MessageId("E_MAX_TEMPLATES_REACHED", BUNDLE);
  public final static MessageId E_MIT_OCO_ORDERS_NOT_SUPPORTED = new MessageId("E_MIT_OCO_ORDERS_NOT_SUPPORTED", BUNDLE);
  public final static MessageId E_MODIFY_ORDER = new MessageId("E_MODIFY_ORDER", BUNDLE);
  public final static MessageId E_MODIFY_ORDER_SYMBOL_NOT_FOUND = new MessageId("E_MODIFY_ORDER_SYMBOL_NOT_FOUND", BUNDLE);
  public final static MessageId E_MWC_EXTRACT_PATH = new MessageId("E_MWC_EXTRACT_PATH", BUNDLE);
  public final static MessageId E_MWC_GET = new MessageId("E_MWC_GET", BUNDLE);
  public final static MessageId E_MWC_LIST = new MessageId("E_MWC_LIST", BUNDLE);
  public final static MessageId E_MWC_PUT = new MessageId("E_MWC_PUT", BUNDLE);
  public final static MessageId E_MWC_READ_FILE = new MessageId("E_MWC_READ_FILE", BUNDLE);
  public final static MessageId E_MWC_REMOVE = new MessageId("E_MWC_REMOVE", BUNDLE);
  public final static MessageId E_MWC_REMOVE_WS = new MessageId("E_MWC_REMOVE_WS", BUNDLE);
  public final static MessageId E_NO_DATA = new MessageId("E_NO_DATA", BUNDLE);
  public final static MessageId E_NO_HISTORY_FOR_EXPIRED_INSTR = new MessageId("E_NO_HISTORY_FOR_EXPIRED_INSTR", BUNDLE);
  public final static MessageId E_OEC_CONNECTOR_NOT_FOUND = new MessageId("E_OEC_CONNECTOR_NOT_FOUND", BUNDLE);
  public final static MessageId E_OEC_START = new MessageId("E_OEC_START", BUNDLE);
  public final static MessageId E_ORDER_TIMEOUT = new MessageId("E_ORDER_TIMEOUT", BUNDLE);
  public final static MessageId E_PLACE_OCO_ORDER = new MessageId("E_PLACE_OCO_ORDER", BUNDLE);
  public final static MessageId E_PLACE_ORDER = new MessageId("E_PLACE_ORDER", BUNDLE);
  public final static MessageId E_PLACE_ORDER_SYMBOL_NOT_FOUND = new MessageId("E_PLACE_ORDER_SYMBOL_NOT_FOUND", BUNDLE);
  public final static MessageId E_PRICE_HISTORY_NOT_SUPPORTED = new MessageId("E_PRICE_HISTORY_NOT_SUPPORTED", BUNDLE);
  public final static MessageId E_SYMBOL_NOT_AUTHORIZED = new MessageId("E_SYMBOL_NOT_AUTHORIZED", BUNDLE);
  public final static MessageId E_TDA_BAD_STREAM = new MessageId("E_TDA_BAD_STREAM", BUNDLE);
  public final static MessageId E_TDA_GET_BP = new MessageId("E_TDA_GET_BP", BUNDLE);
  public final static MessageId E_TDA_GET_HISTORICAL_NEWS = new MessageId("E_TDA_GET_HISTORICAL_NEWS", BUNDLE);
  public final static MessageId E_TDA_GET_MESSAGE_KEY = new MessageId("E_TDA_GET_MESSAGE_KEY", BUNDLE);
  public final static MessageId E_TDA_GET_STREAMER = new MessageId("E_TDA_GET_STREAMER", BUNDLE);
  public final static MessageId E_TDA_INVALID_SESSION = new MessageId("E_TDA_INVALID_SESSION", BUNDLE);
  public final static MessageId E_TDA_NOT_CONNECTED = new MessageId("E_TDA_NOT_CONNECTED", BUNDLE);
  public final static MessageId E_TDA_SEARCH_OPTION = new MessageId("E_TDA_SEARCH_OPTION", BUNDLE);
  public final static MessageId E_TDA_SEARCH_SYMBOL = new MessageId("E_TDA_SEARCH_SYMBOL", BUNDLE);
  public final static MessageId E_TDA_TOO_LATE_TO_CANCEL = new MessageId("E_TDA_TOO_LATE_TO_CANCEL", BUNDLE);
  public final static MessageId E_TOKEN_NOT_APPROVED = new MessageId("E_TOKEN_NOT_APPROVED", BUNDLE);
  public final static MessageId E_WAVE1_NOT_MOTIVE = new MessageId("E_WAVE1_NOT_MOTIVE", BUNDLE);
  public final static MessageId E_WAVE2_BEYOND_ORIGIN = new MessageId("E_WAVE2_BEYOND_ORIGIN", BUNDLE);
  public final static MessageId E_WAVE3_NOT_IMPULSE = new MessageId("E_WAVE3_NOT_IMPULSE", BUNDLE);
  public final static MessageId E_WAVE3_SHORTEST_WAVE = new MessageId("E_WAVE3_SHORTEST_WAVE", BUNDLE);
  public final static MessageId E_WAVE3_SHORT_OF_WAVE1 = new MessageId("E_WAVE3_SHORT_OF_WAVE1", BUNDLE);
  public final static MessageId E_WAVE4_ENTERS_ORTHODOX_WAVE1 = new MessageId("E_WAVE4_ENTERS_ORTHODOX_WAVE1", BUNDLE);
  public final static MessageId E_WAVE4_ENTERS_WAVE1 = new MessageId("E_WAVE4_ENTERS_WAVE1", BUNDLE);
  public final static MessageId E_WAVE5_NOT_MOTIVE = new MessageId("E_WAVE5_NOT_MOTIVE", BUNDLE);
  public final static MessageId E_WAVE_CANNOT_BE_MOTIVE = new MessageId("E_WAVE_CANNOT_BE_MOTIVE", BUNDLE);
  public final static MessageId E_WORKSPACE_QUIT = new MessageId("E_WORKSPACE_QUIT", BUNDLE);
  public final static MessageId E_WORKSPACE_WORK_OFFLINE = new MessageId("E_WORKSPACE_WORK_OFFLINE", BUNDLE);
  public final static MessageId W_COMBO_CONTAINS_MULTIPLE_TRIANGLES = new MessageId("W_COMBO_CONTAINS_MULTIPLE_TRIANGLES", BUNDLE);
  public final static MessageId W_ENDING_DIAG_TRUNC = new MessageId("W_ENDING_DIAG_TRUNC", BUNDLE);
  public final static MessageId W_WAVE2_BEYOND_ORIGIN = new MessageId("W_WAVE2_BEYOND_ORIGIN", BUNDLE);
  public final static MessageId W_WAVE2_TRIANGLE = new MessageId("W_WAVE2_TRIANGLE", BUNDLE);
  public final static MessageId W_WAVE4_ENTERS_ORTHODOX_WAVE1 = new MessageId("W_WAVE4_ENTERS_ORTHODOX_WAVE1", BUNDLE);
  public final static MessageId W_WAVE4_ENTERS_WAVE1 = new MessageId("W_WAVE4_ENTERS_WAVE1", BUNDLE);
}
