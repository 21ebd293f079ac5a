package com.melsanex.common;

import java.util.Locale;

/**
 * Exception that can carry a message id, substitution parameters, an error code and a source.
 */
public class MWException extends Exception
{
  private String errorID;
  private MessageId msgID;
  private Object[] msgParameters;

  /**
   * Constructs a MWException with an error message of null.
   */
  public MWException() {
    super();
  }

  /**
   * Constructs a MWException from a specified exception.
   *
   * @param e the specified exception
   */
  public MWException(Exception e) {
    super(e);
    // Copies the id, message id, code and parameters from a wrapped MWException so lookups like
    // isMessage and getCode still work on the wrapper. Any other exception leaves the id and
    // message id null and the code at -1.
    if (e instanceof MWException) {
      MWException we = (MWException) e;
      errorID = we.getErrorID();
      msgID = we.getMsgID();
      code = we.getCode();
      // The parameter array is shared with the wrapped exception, not copied.
      msgParameters = we.msgParameters;
    }
  }

  /**
   * Constructs a MWException from a specified exception and messageId.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.
   * @param e the specified exception.
   * @param messageId the messageId for the resource bundle.
   */
  public MWException(Exception e, MessageId messageId) {
    // The message text is formatted once here with the current locale and stored as the detail
    // message. getMessage formats it again with whatever locale is current when it is called.
    super(messageId.format(Globals.currentLocale(), new Object[0]), e);
    this.errorID = messageId.getId();
    this.msgID = messageId;
  }

  /**
   * Constructs a MWException from a specified exception, messageId, and substitution parameters.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.  The substitution parameters are used to fill the placeholders in the error message.
   * @param e the specified exception.
   * @param messageId the messageId for the resource bundle.
   * @param params the substitution parameters.
   */
  public MWException(Exception e, MessageId messageId, Object... params) {
    // A null or empty params array still formats the message; getMessage later treats an empty
    // array the same as having no parameters.
    super(messageId.format(Globals.currentLocale(), params), e);
    this.errorID = messageId.getId();
    this.msgID = messageId;
    this.msgParameters = params;
  }

  /**
   * Constructs a MWException from a specified exception, code, messageId, and substitution parameters.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.  The substitution parameters are used to fill the placeholders in the error message.
   * If the code is non-null it will be used as the error code.
   *
   * @param e the specified exception.
   * @param code the error code to use
   * @param messageId the messageId for the resource bundle.
   * @param params the substitution parameters.
   */
  public MWException(Exception e, Integer code, MessageId messageId, Object... params) {
    // A null code keeps the default of -1; any non-null code replaces it.
    super(messageId.format(Globals.getLocale(), params), e);
    this.errorID = messageId.getId();
    this.msgID = messageId;
    this.msgParameters = params;
    if (code != null)
      this.code = code;
  }

  /**
   * Constructs a MWException from a specified exception and message.
   * @param e the specified exception
   * @param message the message
   */
  public MWException(Exception e, String message) {
    super(message, e);
    // Unlike the single-argument wrapping constructor, this one copies only the id and message id.
    // The code stays -1 and the parameters stay null.
    if (e instanceof MWException) {
      MWException we = (MWException) e;
      errorID = we.getErrorID();
      msgID = we.getMsgID();
    }
  }

  /**
   * Constructs a MWException from a specified messageId.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.
   * @param messageId the messageId for the resource bundle.
   */
  public MWException(MessageId messageId) {
    super(messageId.format(Globals.currentLocale(), new Object[0]));
    this.errorID = messageId.getId();
    this.msgID = messageId;
  }

  /**
   * Constructs a MWException from a specified code and messageId.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.
   *
   * @param code the code to set
   * @param messageId the messageId for the resource bundle.
   */
  public MWException(int code, MessageId messageId) {
    // Chains to the message-id constructor so the message is formatted before the code is set.
    // Without that call the id fields would stay null.
    this(messageId);
    this.code = code;
  }

  /**
   * Constructs a MWException from a specified messageId and substitution parameters.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.  The substitution parameters are used to fill the placeholders in the error message.
   * @param messageId the messageId for the resource bundle.
   * @param params the substitution parameters.
   */
  public MWException(MessageId messageId, Object... params) {
    super(messageId.format(Globals.currentLocale(), params));
    this.errorID = messageId.getId();
    this.msgID = messageId;
    this.msgParameters = params;
  }
  
  /**
   * Constructs a MWException from a specified code, messageId and substitution parameters.
   * The messageId is used to look up the error message in the resource
   * bundle for the current locale.  The substitution parameters are used to fill the placeholders in the error message.
   *
   * @param code the code to set
   * @param messageId the messageId for the resource bundle.
   * @param params the substitution parameters.
   */
  public MWException(int code, MessageId messageId, Object... params) {
    // The parameters are formatted and stored by the chained constructor, then the code overrides
    // the default of -1.
    this(messageId, params);
    this.code = code;
  }

  /**
   * Constructs a MWException with a specified error message.
   * @param message the error message
   */
  public MWException(String message) {
    super(message);
  }

  /**
   * Constructs a MWException with a specified error message and messageId.
   * @param message the error message
   * @param messageId the messageId
   */
  public MWException(String message, MessageId messageId) {
    // The explicit message is kept only as a fallback. Because msgID is set, getMessage returns
    // the formatted message id text and never this string.
    super(message);
    this.errorID = messageId.getId();
    this.msgID = messageId;
  }

  /**
   * Constructs a MWException with a specified error message and chained exception to use to initialize the cause.
   * @param message the error message
   * @param e the chained exception
   */
  public MWException(String message, Exception e) {
    // Like the exception-and-message constructor, this copies only the id and message id from a
    // wrapped MWException.
    super(message, e);
    if (e instanceof MWException) {
      MWException we = (MWException) e;
      errorID = we.getErrorID();
      msgID = we.getMsgID();
    }
  }

  /**
   * Returns the errorID for this error.
   * The errorID is taken from the messageId.
   *
   * @return errorId for this error
   */
  public String getErrorID() {
    return errorID;
  }

  /**
   * Returns the message ID for this error.
   * @return the message ID
   */
  public MessageId getMsgID() {
    return msgID;
  }

  /**
   * Returns the error code associated with this exception.  Defaults to -1.
   *
   * @return the code
   */
  public int getCode() {
    return code;
  }

  /**
   * Optional object that provides a source for the error.
   *
   * @return the source
   */
  public Object getSource() {
    return source;
  }

  /**
   * Sets a source for the error.  Can be an object that provides additional details about the error.
   *
   * @param source the source to set
   */
  public void setSource(Object source) {
    this.source = source;
  }

  /**
   * Returns the substitions for the message if used when the object was constructed.
   * @return the substitution parameters
   */
  public Object[] getMsgParameters() {
    return msgParameters;
  }

  /**
   * Gets the formatted message.  If messageId was set, the message is retrieved from the resource bundle, otherwise it returns the string passed on construction.
   * @return the formatted message
   */
  @Override
  public String getMessage() {
    return getMessage(Globals.getLocale());
  }

  /**
   * Returns the formatted message for the locale.  If the messageId for this exception has been set, the message will
   * be looked up in the resource bundle associated with that messageId.  Otherwise, the message passed on construction is returned.
   *
   * @param locale the locale to use when looking up the message in the resource bundle.
   * @return the formatted error message.
   */
  public String getMessage(Locale locale) {
    // The message id takes precedence over the stored detail message. This means a message passed
    // explicitly alongside a message id is never returned.
    if (!Util.isNull(msgID)) {
      // Parameters are passed only when present, so a message with placeholders but no arguments
      // comes back unformatted.
      if (!Util.isEmpty(msgParameters))
        return msgID.format(locale, msgParameters);
      return msgID.format(locale, new Object[0]);
    }
    return super.getMessage();
  }

  /**
   * Returns <code>true</code> if this exception has the same messageId as the passed in messageId, <code>false</code> otherwise.
   * @param messageId the messageId to check
   * @return <code>true</code> if it is the same messageId, <code>false</code> otherwise.
   */
  public boolean isMessage(MessageId messageId) {
    // A null argument always returns false, even when this exception has no message id either.
    if (messageId == null)
      return false;
    return Util.sameId(messageId, msgID);
  }

  /**
   * Returns <code>true</code> if this error has the same messageId as the passed in messageId, <code>false</code> otherwise.
   * @param messageId the messageId to check
   * @return <code>true</code> if it is the same messageId, <code>false</code> otherwise.
   */
  public boolean isError(MessageId messageId) {
    // Behaves exactly like isMessage; both compare the given id with this exception's message id.
    if (messageId == null)
      return false;
    return Util.sameId(messageId, msgID);
  }

  /**
   * When available, this method returns a shorter and more user-friendly message.  Defaults to an empty string.
   * @return the short message
   */
  public String getShortMessage() {
    return shortMessage;
  }

  /**
   * Sets a user-friendly, shorter message that may be needed to communicate the error to the user.
   * @param shortMessage the short message
   */
  public void setShortMessage(String shortMessage) {
    this.shortMessage = shortMessage;
  }

  //------------------------------------------------------------------------
  private int code = -1;
  private Object source;
  /**
   * Starts as an empty string, so getShortMessage returns "" rather than null until it is set.
   */
  private String shortMessage = "";
}
