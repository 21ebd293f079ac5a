package zalvadex;

/**
 * One exchange the Zalvadex service routes to, as its exchanges request lists it: name, code and
 * id, the trading fee, whether trading and balances are enabled for it, and its web address.
 */
class Exchange2 {
  final String name;
  final String exchangeCode;
  final String id;
  double fee;
  boolean tradeEnabled;
  boolean balanceEnabled;
  String url;

  Exchange2(String name, String exchangeCode, String id) {
    this.name = name;
    this.exchangeCode = exchangeCode;
    this.id = id;
  }

  @Override
  public String toString() {
    return name + " (" + exchangeCode + ")";
  }
}
