package com.melsanex.common;

/**
 * <p>Error message ids of the common classes (HTTP, database, XML and files).</p>
 * Each id is also its key in the common error bundle.
 */
public interface ErrorCodes
{
  /** The bundle name must match the resource files holding the error texts. */
  public final static String BUNDLE = "com.melsanex.common.nls.errors";

  public final static MessageId E_HTTP_GET = new MessageId("E_HTTP_GET", BUNDLE);
  public final static MessageId E_HTTP_GET_CODE = new MessageId("E_HTTP_GET_CODE", BUNDLE);
  public final static MessageId E_HTTP_POST = new MessageId("E_HTTP_POST", BUNDLE);
  public final static MessageId E_HTTP_POST_CODE = new MessageId("E_HTTP_POST_CODE", BUNDLE);
  public final static MessageId E_HTTP_PUT = new MessageId("E_HTTP_PUT", BUNDLE);
  public final static MessageId E_HTTP_DELETE = new MessageId("E_HTTP_DELETE", BUNDLE);
  public final static MessageId E_SEND_REQUEST = new MessageId("E_SEND_REQUEST", BUNDLE);
  public final static MessageId E_NULL_DB_CONNECTION = new MessageId("E_NULL_DB_CONNECTION", BUNDLE);
  public final static MessageId E_CMN_DB_GET_CONN = new MessageId("E_CMN_DB_GET_CONN", BUNDLE);
  public final static MessageId E_CMN_DB_GETDS = new MessageId("E_CMN_DB_GETDS", BUNDLE);
  public final static MessageId E_CMN_WRITE_FILE = new MessageId("E_CMN_WRITE_FILE", BUNDLE);
  public final static MessageId E_CMN_XML_PARSE = new MessageId("E_CMN_XML_PARSE", BUNDLE);
  public final static MessageId E_CMN_XML_WRITE = new MessageId("E_CMN_XML_WRITE", BUNDLE);
  public final static MessageId E_XML_XPATH_EVAL = new MessageId("E_XML_XPATH_EVAL", BUNDLE);
}
