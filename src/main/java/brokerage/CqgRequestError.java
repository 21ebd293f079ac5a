package brokerage;

/**
 * The error a request got back: the server's code and message, and whether the request was
 * refused for going over the rate limit; active starts false.
 */
class CqgRequestError {

  CqgRequestError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  int code;
  boolean active = false;
  String message;
  boolean rateExceeded = false;
}
