package brokerage;

/**
 * Pairs a request id with its symbol; active starts false.
 */
class CqgRequestError {

  CqgRequestError(int id, String symbol) {
    this.id = id;
    this.symbol = symbol;
  }

  int id;
  boolean active = false;
  String symbol;
}
