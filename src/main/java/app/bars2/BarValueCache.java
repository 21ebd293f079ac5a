/*
 * Holds the Heikin-Ashi open, close, high and low for the bid, ask and mid sides of one bar.
 * BidAskBar creates it on first request and fills one slot at a time. A slot still at -99999 is
 * recomputed, so a real value of -99999 would be recomputed too.
 */
package app.bars2;

/** Cached Heikin-Ashi values per price source; -99999 marks a value not yet computed. */
class BarValueCache {
   float haBidOpen;
   float haAskOpen;
   float haMidOpen;
   float haBidClose;
   float haAskClose;
   float haMidClose;
   float haBidHigh;
   float haAskHigh;
   float haMidHigh;
   float haBidLow;
   float haAskLow;
   float haMidLow;

   {
      this.haBidOpen = -99999.0F;
      this.haAskOpen = -99999.0F;
      this.haMidOpen = -99999.0F;
      this.haBidClose = -99999.0F;
      this.haAskClose = -99999.0F;
      this.haMidClose = -99999.0F;
      this.haBidHigh = -99999.0F;
      this.haAskHigh = -99999.0F;
      this.haMidHigh = -99999.0F;
      this.haBidLow = -99999.0F;
      this.haAskLow = -99999.0F;
      this.haMidLow = -99999.0F;
   }

}
