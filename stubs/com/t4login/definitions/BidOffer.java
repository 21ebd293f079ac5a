// Stand-in for com.t4login.definitions.BidOffer of the vendor's trading API (not served by Maven
// Central): the side of a book order.
package com.t4login.definitions;

public enum BidOffer {
  Bid, Offer;

  /** "Offer"/"Ask"/"Sell" (any case) is Offer; anything else is Bid. */
  public static BidOffer parse(String s) {
    return s != null && (s.equalsIgnoreCase("Offer") || s.equalsIgnoreCase("Ask") || s.equalsIgnoreCase("Sell")) ? Offer : Bid;
  }
}
