package app.dom;

import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.LorviTia;

/**
 * <p>One price row of a DOM table</p>
 * The row holds its price (and the price as an integer number of ticks, by which the table and its
 * studies key their maps), whether it must be repainted, and which side the last trade at the
 * price hit. Its bid and ask sizes and order counts are read from the table's depth book at the
 * row's price; a level of the book not present reads as empty.
 */
public class DomRow
{
  final DomTable table;

  /** The price of the row */
  public final float price;

  /** The price in ticks; intPrice is the same value */
  public final int priceInt;
  public final int intPrice;

  /** The position of the row in the table, from the top */
  public final int index;

  /** True when the row must be repainted */
  public volatile boolean dirty = true;

  /** True when trades at this price hit the ask, false the bid; null when unknown */
  public Boolean askSide;

  /** The side the last trade hit when it was at this price; null otherwise */
  public Boolean lastTickAsk;

  /** Set when the depth update changed the bid or ask of the row */
  public boolean bidUpdated, askUpdated;

  public DomRow(DomTable table, float price, int index)
  {
    this.table = table;
    this.price = price;
    this.index = index;
    int p = 0;
    if (table != null && table.ticker != null && table.ticker.getInstrument() != null) p = table.ticker.getInstrument().priceToInt(price);
    this.priceInt = p;
    this.intPrice = p;
  }

  private DepthRow level(boolean ask)
  {
    LorviTia book = table == null ? null : table.getDepthSource();
    return book == null ? null : book.getLevel(priceInt, ask);
  }

  /** The size bid at the price; 0 without a bid there */
  public float getBidVolume()
  {
    DepthRow r = level(false);
    return r == null ? 0 : r.getSize();
  }

  /** The size offered at the price; 0 without an offer there */
  public float getAskVolume()
  {
    DepthRow r = level(true);
    return r == null ? 0 : r.getSize();
  }

  public int getBidCount()
  {
    DepthRow r = level(false);
    return r == null ? 0 : r.getOrderCount();
  }

  public int getAskCount()
  {
    DepthRow r = level(true);
    return r == null ? 0 : r.getOrderCount();
  }

  /** The size offered at the price (the ask column's value); 0 without an offer there */
  public float getVolume()
  {
    return getAskVolume();
  }

  /** The order count offered at the price (the ask count column's value) */
  public int getCount()
  {
    return getAskCount();
  }

  /** The market makers quoting at the price (the level's order tags); empty when none are */
  public String getMarketMakerName()
  {
    DepthRow r = level(true);
    if (r == null) r = level(false);
    String s = r == null ? null : r.getTagsString();
    return s == null ? "" : s;
  }

  @Override
  public String toString() { return String.valueOf(price); }
}
