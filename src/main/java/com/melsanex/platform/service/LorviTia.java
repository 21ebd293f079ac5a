/*
 * Keeps a two-sided depth-of-market book for one ticker. Asks are held in ascending integer price
 * and bids in descending integer price, so index 0 of each list is the best price. Each side's
 * list and its price-keyed map change together under that side's map as lock; orders are indexed
 * by id under their own map, and snapshots are guarded by the snapshot list. Feeds either set
 * level sizes directly (updateBidLevel, updateAskLevel, replaceLevels) or apply per-order changes
 * (updateOrder, refreshOrderQueue) that also report size changes to a queue. update() stamps the
 * change time and records a throttled snapshot, and setQuote() trims levels that lie beyond the
 * ticker's quote.
 */
package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.sdk.common.DOM;
import com.melsanex.platform.sdk.common.DOMOrder;
import com.melsanex.platform.sdk.common.DOMRow;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.Instrument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LorviTia implements DOM
{
  /**
   * Level lists in best-first order (bids descending, asks ascending by integer price). Each is
   * read and changed under the matching map below as lock, because the list reference itself is
   * replaced by replaceLevels and the clear methods.
   */
  protected List bids = new ArrayList();
  protected List asks = new ArrayList();
  /**
   * Integer price to DepthRow for each side. Every add, insert and remove updates a side's map and
   * its list together, so a lookup by price and the list agree.
   */
  protected Map askLevels = new HashMap();
  protected Map bidLevels = new HashMap();
  /**
   * Order id to DepthOrder across both sides. A non-empty index is what makes trimBeyondPrices
   * treat the book as order-based.
   */
  private Map ordersById = new HashMap();
  /**
   * Snapshot history, oldest first, appended and pruned by recordSnapshot.
   */
  private List snapshots = new ArrayList();
  private LiveTicker ticker;
  /**
   * Last time dumpLevels printed, in epoch milliseconds.
   */
  private long lastLogTime = 0;
  /** When the book last changed, and when the ticker's quote was last applied to it. */
  private volatile long updateTime = 0, quoteTime = 0;

  
  /**
   * The ticker supplies the price-to-integer conversion, the instrument, and the quote used to
   * seed and trim levels.
   */
  public LorviTia(LiveTicker ticker)
  {
    this.ticker = ticker;
  }

  public LiveTicker getTicker()
  {
    return ticker;
  }
  
  /**
   * The ticker itself serves as the instrument.
   */
  @Override
  public Instrument getInstrument()
  {
    return ticker;
  }
  
  /**
   * Uses exact float equality. An empty side reads as price 0 and size 0, so it only matches a
   * ticker quoting 0 on that side.
   */
  public boolean matchesTicker()
  {
    return (ticker.getBidPrice() == getBestBidPrice() && ticker.getBidSizeAsFloat() == getBestBidSize() && 
        ticker.getAskPrice() == getBestAskPrice() && ticker.getAskSizeAsFloat() == getBestAskSize());
  }
  
  @Override
  public List getBidRows()
  {
    // Reads the field once, then copies it under the side's lock; the result is a fixed copy that
    // later book changes do not touch.
    var bids = this.bids;
    if (bids == null) return Collections.emptyList();
    synchronized (bidLevels)
    {
      return Collections.unmodifiableList(new ArrayList(bids));
    }
  }

  @Override
  public List getAskRows()
  {
    var asks = this.asks;
    if (asks == null) return Collections.emptyList();
    synchronized (askLevels)
    {
      return Collections.unmodifiableList(new ArrayList(asks));
    }
  }

  /**
   * Like getBidRows, but returns a modifiable copy that the caller owns.
   */
  public List copyBidRows()
  {
    var bids = this.bids;
    if (bids == null) return Collections.emptyList();
    synchronized (bidLevels)
    {
      return new ArrayList(bids);
    }
  }

  public List copyAskRows()
  {
    var asks = this.asks;
    if (asks == null) return Collections.emptyList();
    synchronized (askLevels)
    {
      return new ArrayList(asks);
    }
  }

  /**
   * Looks the level up by the ticker's integer form of the price, the same key that every add and
   * update uses.
   */
  public DepthRow getAskLevel(float price)
  {
    return getAskLevel(ticker.priceToInt(price));
  }
  
  public DepthRow getAskLevel(int intPrice)
  {
    synchronized (askLevels)
    {
      return (DepthRow)askLevels.get(intPrice);
    }
  }
  
  public DepthRow getBidLevel(float price)
  {
    return getBidLevel(ticker.priceToInt(price));
  }
  
  public DepthRow getBidLevel(int intPrice)
  {
    synchronized (bidLevels)
    {
      return (DepthRow)bidLevels.get(intPrice);
    }
  }
  
  public DepthRow getLevel(int intPrice, boolean ask)
  {
    return (ask) ? getAskLevel(intPrice) : getBidLevel(intPrice);
  }
  
  /**
   * Appends at the end without ordering, so callers must add bids best-first, because
   * getBestBidPrice reads index 0. The row's existing orders are also put into the order index.
   */
  public void addBidLevel(DepthRow row)
  {
    synchronized (bidLevels)
    {
      if (bids == null)
        bids = new ArrayList();
      bids.add(row);
      bidLevels.put(row.getPriceInt(), row);
      for (DOMOrder o : (List<DOMOrder>)row.getOrders())
      {
        putOrder((DepthOrder) o);
      }
    }
  }

  /**
   * Inserts at a given index; insertLevel and updateBidLevel choose the index that keeps bids
   * descending.
   */
  private void insertBidLevel(int i, DepthRow row)
  {
    synchronized (bidLevels)
    {
      if (bids == null)
        bids = new ArrayList();
      bids.add(i, row);
      bidLevels.put(row.getPriceInt(), row);
      for (DOMOrder o : (List<DOMOrder>)row.getOrders())
      {
        putOrder((DepthOrder) o);
      }
    }
  }

  public void addAskLevel(DepthRow row)
  {
    synchronized (askLevels)
    {
      if (asks == null)
        asks = new ArrayList();
      asks.add(row);
      askLevels.put(row.getPriceInt(), row);
      for (DOMOrder o : (List<DOMOrder>)row.getOrders())
      {
        putOrder((DepthOrder) o);
      }
    }
  }

  private void insertAskLevel(int i, DepthRow row)
  {
    synchronized (askLevels)
    {
      if (asks == null)
        asks = new ArrayList();
      asks.add(i, row);
      askLevels.put(row.getPriceInt(), row);
      for (DOMOrder o : (List<DOMOrder>)row.getOrders())
      {
        putOrder((DepthOrder) o);
      }
    }
  }

  /**
   * Builds a bid row keyed by the ticker's integer price and appends it, under the ordering rule
   * of addBidLevel.
   */
  public void addBid(float price, float size)
  {
    addBidLevel(new DepthRow(price, ticker.priceToInt(price), size, false, this));
  }

  public void addAsk(float price, float size)
  {
    addAskLevel(new DepthRow(price, ticker.priceToInt(price), size, true, this));
  }

  /** Replaces each side with the given levels unless the given list is empty */
  public void replaceLevels(List bids, List asks)
  {
    // A null or empty side is left as it was. The new list is kept as given, not copied, so later
    // changes to it by the caller show up in the book. Unlike the add methods, its rows' orders
    // are not put into the order index.
    if (!CommonUtil.isEmpty(bids))
    {
      synchronized (bidLevels)
      {
        this.bids = bids;
        bidLevels.clear();
        for (DepthRow row : (List<DepthRow>)bids)
        {
          bidLevels.put(row.getPriceInt(), row);
        }
      }
    }
    if (!CommonUtil.isEmpty(asks))
    {
      synchronized (askLevels)
      {
        this.asks = asks;
        askLevels.clear();
        for (DepthRow row : (List<DepthRow>)asks)
        {
          askLevels.put(row.getPriceInt(), row);
        }
      }
    }
  }

  public float getBestBidPrice()
  {
    synchronized (bidLevels)
    {
      // Index 0 is the highest bid because bids are kept descending; an empty side gives 0.
      return CommonUtil.isEmpty(bids) ? 0 : ((DepthRow) bids.get(0)).getPrice();
    }
  }

  public float getBestBidSize()
  {
    synchronized (bidLevels)
    {
      return CommonUtil.isEmpty(bids) ? 0 : ((DepthRow) bids.get(0)).getSize();
    }
  }

  public float getBestAskPrice()
  {
    synchronized (askLevels)
    {
      // Index 0 is the lowest ask; an empty side gives 0.
      return CommonUtil.isEmpty(asks) ? 0 : ((DepthRow) asks.get(0)).getPrice();
    }
  }

  public float getBestAskSize()
  {
    synchronized (askLevels)
    {
      return CommonUtil.isEmpty(asks) ? 0 : ((DepthRow) asks.get(0)).getSize();
    }
  }
  
  /**
   * Called by setQuote with the bid as minPrice and the ask as maxPrice. In a price-level book it
   * therefore drops asks priced below the bid and bids priced above the ask.
   */
  public void trimBeyondPrices(float minPrice, float maxPrice)
  {
    var asks = this.asks;
    var bids = this.bids;
    boolean isOrderBasedBook;
    synchronized (ordersById) 
    {
      // Any indexed order marks the book as order-based.
      isOrderBasedBook = !ordersById.isEmpty(); 
    }
    if (isOrderBasedBook)
    { // OrderBased book's function is to find size 0 levels and remove those that have no orders
      if (asks != null && asks.size() > 0) 
      {
        synchronized (askLevels)
        {
          // Runs only when the best ask has size 0. It strips leading levels that have size 0 and
          // no orders, stopping at the first level that has either. E.g. asks 10.00 (size 0, no
          // orders), 10.25 (size 0, one order), 10.50 (size 0, no orders): only 10.00 goes.
          if (((DepthRow)asks.get(0)).getSize() == 0)
          {
            // Iterates over a copy so rows can be removed from the live list inside the loop.
            for (var row : new ArrayList<DepthRow>(asks))
            {
              if (row.getSize() == 0 && CommonUtil.isEmpty(row.getOrders()))
              {
                asks.remove(row);
                askLevels.remove(row.getPriceInt());
                continue;
              }
              else
              {
                break;
              }
            }
          }
        }
      }
      if (bids != null && bids.size() > 0) 
      {
        synchronized (bidLevels)
        {
          if (((DepthRow)bids.get(0)).getSize() == 0)
          {
            for (var row : new ArrayList<DepthRow>(bids))
            {
              if (row.getSize() == 0 && CommonUtil.isEmpty(row.getOrders()))
              {
                bids.remove(row);
                bidLevels.remove(row.getPriceInt());
                continue;
              }
              else
              {
                break;
              }
            }
          }
        }
      }
      return; // Order based books do nothing else
    }
    var mwInstr = ticker.getInstrument();
    // Both bounds are rounded by the instrument before comparing; a bound that is invalid after
    // rounding skips its side entirely.
    minPrice = mwInstr.round(minPrice);
    maxPrice = mwInstr.round(maxPrice);
    if (mwInstr.isValueValid(minPrice) && asks != null) 
    {
      synchronized (askLevels)
      {
        if (asks.size() > 0) 
        {
          // Asks are ascending, so removal runs from the front until the first ask at or above
          // minPrice. E.g. minPrice 100.25 with asks 100.00, 100.25, 100.50 removes only 100.00.
          if (((DepthRow)asks.get(0)).getPrice() < minPrice)
          {
            for (var row : new ArrayList<DepthRow>(asks))
            {
              if (row.getPrice() < minPrice)
              {
                asks.remove(row);
                askLevels.remove(row.getPriceInt());
                continue;
              }
              else
              {
                break;
              }
            }
          }
        }
        else if (asks.size() == 0)
        {
          // An empty ask side is seeded with one level from the ticker's own ask quote when that
          // quote has size. addAskLevel takes the same lock again, which Java monitors allow.
          if (ticker.getAskSizeAsFloat() > 0)
          {
            addAskLevel(new DepthRow(ticker.getAskPrice(), ticker.priceToInt(ticker.getAskPrice()), ticker.getAskSizeAsFloat(), true, this));
          }
        }
      }
    }
    if (mwInstr.isValueValid(maxPrice) && bids != null)
    {
      synchronized (bidLevels)
      {
        if (bids.size() > 0) 
        {
          // Bids are descending, so removal runs from the front until the first bid at or below
          // maxPrice.
          if (((DepthRow)bids.get(0)).getPrice() > maxPrice)
          {
            for (var row : new ArrayList<DepthRow>(bids))
            {
              if (row.getPrice() > maxPrice)
              {
                bids.remove(row);
                bidLevels.remove(row.getPriceInt());
                continue;
              }
              else
              {
                break;
              }
            }
          }
        }
        else if (bids.size() == 0)
        {
          // Seeds an empty bid side from the ticker's bid quote, the same way as for asks.
          if (ticker.getBidSizeAsFloat() > 0)
          {
            addBidLevel(new DepthRow(ticker.getBidPrice(), ticker.priceToInt(ticker.getBidPrice()), ticker.getBidSizeAsFloat(), false, this));
          }
        }
      }
    }
  }

  /** Removes the level from its side and clears its orders */
  public void removeLevel(DepthRow level)
  {
    if (level == null) return;
    if (level.isAsk())
    {
      if (asks != null)
        synchronized (askLevels)
        {
          asks.remove(level);
          askLevels.remove(level.getPriceInt());
          level.clearOrders();
        }
    }
    else
    {
      if (bids != null)
        synchronized (bidLevels)
        {
          bids.remove(level);
          bidLevels.remove(level.getPriceInt());
          level.clearOrders();
        }
    }
  }
  
  /** Assumes the level does not already exist, it queries existing levels to determine where to place the new level */
  public void insertLevel(DepthRow level)
  {
    // Asks are scanned for the first level with a higher integer price, and bids for the first
    // with a lower one; the new level goes just before it, or at the end if there is none. E.g.
    // bids 405, 403, 401 and a new 402: the scan stops at 401 (index 2) and inserts there. A price
    // already present is not merged; the new row lands after the existing one and replaces it in
    // the map.
    if (level.isAsk())
    {
      synchronized (askLevels)
      {
        if (CommonUtil.isEmpty(asks))
        {
          addAskLevel(level);
          return;
        }
        int bestPrice = ((DepthRow)asks.get(0)).getPriceInt();
        if (level.getPriceInt() < bestPrice)
        {
          insertAskLevel(0, level);
          return;
        }
        for (int i=0; i < asks.size(); i++)
        {
          DepthRow r = (DepthRow)asks.get(i);
          if (level.getPriceInt() < r.getPriceInt())
          {
            insertAskLevel(i, level);
            return;
          }
        }
        addAskLevel(level);
      }
    }
    else
    {
      synchronized (bidLevels)
      {
        if (CommonUtil.isEmpty(bids))
        {
          addBidLevel(level);
          return;
        }
        int bestPrice = ((DepthRow)bids.get(0)).getPriceInt();
        if (level.getPriceInt() > bestPrice)
        {
          insertBidLevel(0, level);
          return;
        }
        for (int i=0; i < bids.size(); i++)
        {
          DepthRow r = (DepthRow)bids.get(i);
          if (level.getPriceInt() > r.getPriceInt())
          {
            insertBidLevel(i, level);
            return;
          }
        }
        addBidLevel(level);
      }
    }
  }
  
  /** Sets the size of the ask level at the given price, adding or removing the level as needed */
  public DomUpdateResult updateAskLevel(float price, float size)
  {
    // The whole read-modify-write runs under the ask lock, so the map lookup and the list position
    // stay consistent.
    synchronized (askLevels)
    {
      int intPrice = ticker.priceToInt(price);
      var row = (DepthRow)askLevels.get(intPrice);
      if (row != null)
      {
        // Only a size of exactly 0 removes an existing ask level; any other value, negative
        // included, is stored as the new size.
        if (size == 0)
        { 
          if (asks != null)
            asks.remove(row);
          askLevels.remove(intPrice);
          return new DomUpdateResult(0, null);
        }
        else
        {
          // previousSize carries the base size before the change so callers can compute the delta.
          // E.g. a change from 12 to 20 returns previousSize 12 with the same row.
          float sz = row.getBaseSize();
          row.setSize(size);
          return new DomUpdateResult(sz, row);
        }
      }
      else
      {
        // A missing level with size 0 or less is ignored and reported as previousSize 0 with no
        // level.
        if (size <= 0) return new DomUpdateResult(0, null);
        if (CommonUtil.isEmpty(asks))
        {
          addAskLevel(new DepthRow(price, intPrice, size, true, this));
          return new DomUpdateResult(0, (DepthRow)asks.get(0));
        }
        // New prices are placed in ascending order. E.g. asks at integer prices 401, 402, 404 and
        // a new 403 insert at index 2, while a new 405 falls through the loop and is appended.
        if (intPrice < ((DepthRow)asks.get(0)).getPriceInt())
        {
          insertAskLevel(0, new DepthRow(price, intPrice, size, true, this));
          return new DomUpdateResult(0, (DepthRow)asks.get(0));
        }
        for (int i=0; i < asks.size(); i++)
        {
          DepthRow r = (DepthRow)asks.get(i);
          if (intPrice < r.getPriceInt())
          {
            var nr = new DepthRow(price, intPrice, size, true, this);
            insertAskLevel(i, nr);
            return new DomUpdateResult(0, nr);
          }
        }
        var nr = new DepthRow(price, intPrice, size, true, this);
        addAskLevel(nr);
        return new DomUpdateResult(0, nr);
      }
    }
  }

  public void clearAsks()
  {
    synchronized (askLevels)
    {
      // Replaces the list rather than clearing it, so a list previously handed in through
      // replaceLevels keeps its rows.
      asks = new ArrayList();
      askLevels.clear();
    }
  }

  public void clearBids()
  {
    synchronized (bidLevels)
    {
      bids = new ArrayList();
      bidLevels.clear();
    }
  }

  public void clearAll()
  {
    clearBids();
    clearAsks();
    synchronized (ordersById)
    {
      ordersById.clear();
    }
  }
  
  /**
   * Levels with no orders are removed; levels that still hold orders stay but have their size set
   * to 0. The order index is then emptied, so getOrder finds none of those remaining orders until
   * they are put again.
   */
  public void purgeEmptyLevels()
  {
    synchronized (bidLevels)
    {
      if (bids != null)
      {
        for (DepthRow row : new ArrayList<DepthRow>(bids))
        {
          if (CommonUtil.isEmpty(row.getOrders()))
          {
            bids.remove(row);
            bidLevels.remove(row.getPriceInt());
          }
          else
            row.setSize(0);
        }
      }
    }
    synchronized (askLevels)
    {
      if (asks != null)
      {
        for (DepthRow row : new ArrayList<DepthRow>(asks))
        {
          if (CommonUtil.isEmpty(row.getOrders()))
          {
            asks.remove(row);
            askLevels.remove(row.getPriceInt());
          }
          else
            row.setSize(0);
        }
      }
    }
    synchronized (ordersById)
    {
      ordersById.clear();
    }
  }
  
  
  /**
   * The field is checked before the lock. Then each row's fixed size is set from its base size,
   * and its order count is written back through its setter.
   */
  public void recalcBids()
  {
    if (bids == null)
      return;
    synchronized (bidLevels)
    {
      for (DepthRow r : (List<DepthRow>)bids)
      {
        r.setFixedSize(r.getBaseSize());
        r.setOrderCount(r.getOrderCount());
      }
    }
  }

  public void recalcAsks()
  {
    if (asks == null)
      return;
    synchronized (askLevels)
    {
      for (DepthRow r : (List<DepthRow>)asks)
      {
        r.setFixedSize(r.getBaseSize());
        r.setOrderCount(r.getOrderCount());
      }
    }
  }

  /** Sets the size of the bid level at the given price, adding or removing the level as needed */
  public DomUpdateResult updateBidLevel(float price, float size)
  {
    synchronized (bidLevels)
    {
      int intPrice = ticker.priceToInt(price);
      var row = (DepthRow)bidLevels.get(intPrice);
      if (row != null)
      {
        // Unlike the ask side, any size at or below 0 removes an existing bid level.
        if (size <= 0)
        { 
          if (bids != null)
            bids.remove(row);
          bidLevels.remove(intPrice);
          return new DomUpdateResult(0, null);
        }
        else
        {
          float sz = row.getBaseSize();
          row.setSize(size);
          return new DomUpdateResult(sz, row);
        }
      }
      else
      {
        if (size <= 0) return new DomUpdateResult(0, null);
        if (CommonUtil.isEmpty(bids))
        {
          addBidLevel(new DepthRow(price, intPrice, size, false, this));
          return new DomUpdateResult(0, (DepthRow)bids.get(0));
        }
        // New prices are placed in descending order, mirroring updateAskLevel. E.g. bids 405, 403,
        // 401 and a new 404 insert at index 1.
        if (intPrice > ((DepthRow)bids.get(0)).getPriceInt())
        {
          var nr = new DepthRow(price, intPrice, size, false, this);
          insertBidLevel(0, nr);
          return new DomUpdateResult(0, nr);
        }
        for (int i=0; i < bids.size(); i++)
        {
          DepthRow r = (DepthRow)bids.get(i);
          if (intPrice > r.getPriceInt())
          {
            var nr = new DepthRow(price, intPrice, size, false, this);
            insertBidLevel(i, nr);
            return new DomUpdateResult(0, nr);
          }
        }
        var nr = new DepthRow(price, intPrice, size, false, this);
        addBidLevel(nr);
        return new DomUpdateResult(0, nr);
      }
    }
  }

  public void dumpLevels()
  {
    // Prints at most once every 5000 ms to standard error, one line per level, asks first.
    if (System.currentTimeMillis() - lastLogTime < 5000) return;
    lastLogTime = System.currentTimeMillis();
    System.err.print("Ask:");
    for (var r : new ArrayList<DepthRow>(asks))
      System.err.println(" " + r.getPrice() + ":" + r.getSize());
    System.err.println();
    System.err.print("Bid:");
    for (var r : new ArrayList<DepthRow>(bids))
      System.err.println(" " + r.getPrice() + ":" + r.getSize());
    System.err.println();
  }
  
  /**
   * The copy is taken under the lock, so callers may iterate over it while snapshots are added.
   */
  public List getSnapshots()
  {
    synchronized (snapshots)
    {
      return new ArrayList(snapshots);
    }
  }
  
  public DOMSnapshot getLatestSnapshot()
  {
    synchronized (snapshots)
    {
      return snapshots.isEmpty() ? null : (DOMSnapshot)snapshots.get(snapshots.size()-1);
    }
  }

  public DepthOrder getOrder(long orderId)
  {
    synchronized (ordersById)
    {
      return (DepthOrder)ordersById.get(orderId);
    }
  }
  
  /**
   * A null order is ignored; a repeated id replaces the earlier entry.
   */
  public void putOrder(DepthOrder order)
  {
    if (order == null) return;
    synchronized (ordersById) { ordersById.put(order.getOrderId(), order); }
  }
  
  void removeOrder(DepthOrder order)
  {
    if (order == null) return;
    synchronized (ordersById) { ordersById.remove(order.getOrderId()); }
  }
  
  /** Removes the order from its level and reports the size change to the EPIQ queue */
  public void refreshOrderQueue(long orderId, List epiqQueue)
  {
    // If the order is unknown or not attached to a level, nothing is reported.
    var order = getOrder(orderId);
    if (order == null) return;
    var row = order.getDepthRow();
    if (row == null) return;
    // The order's row may no longer be the one held in the side's map at that price, for instance
    // after replaceLevels. When the map holds a row there, that row is used.
    var effrow = row.isAsk() ? getAskLevel(row.getPriceInt()) : getBidLevel(row.getPriceInt());
    if (effrow != row && effrow != null) row = effrow; 
    // The size is read before and after the removal, so updateEPIQ gets both the new and the prior
    // size at that price. The level stays in the book even if it ends up empty.
    float prior = row.getBaseSize(); 
    if (row.removeOrder(orderId) == null) { };
    OrderDirectory.updateEPIQ(epiqQueue, row.getPrice(), row.getBaseSize(), prior);
  }
  
  /**
   * Applies one per-order change. It finds or creates the level at the price, takes the order off
   * any other level it sat on, then updates it on the target level. Each level whose size changes
   * is reported to epiqQueue with its new and prior size.
   */
  public void updateOrder(boolean ask, float price, long sequence, long orderId, float size, List epiqQueue)
  {
    var mwInstr = ticker.getInstrument();
    // Prices the instrument rejects are dropped before any level is created.
    if (!mwInstr.isValueValid(price)) return;
    int intPrice = mwInstr.priceToInt(price);
    DepthRow row;
    if (ask)
    {
      row = getAskLevel(intPrice);
    }
    else
    {
      row = getBidLevel(intPrice);
    }
    if (row == null)
    {
      // A missing level is created with size 0 and inserted in price order; its size then comes
      // only from the orders on it.
      row = new DepthRow(price, intPrice, 0, ask, this);
      insertLevel(row);
    }
    var order = getOrder(orderId);
    // For an order seen before on another level, it is taken off the old level first and that
    // level's size change is reported, so the two levels do not both count it.
    if (order != null && order.depthRow != row)
    { // Order moved to a different level
      var oldRow = order.depthRow;
      float prior = oldRow.getSize();
      oldRow.removeOrder(orderId);
      OrderDirectory.updateEPIQ(epiqQueue, oldRow.getPrice(), oldRow.getSize(), prior);
    }
    if (order == null)
    {
      order = new DepthOrder(orderId, sequence, size);
    }
    // The order is linked to its row and put back into the index on every call, so a new order
    // becomes findable by id.
    order.depthRow = row;
    putOrder(order);
    // prior is read before row.updateOrder so the report carries the row's size change, e.g. 30
    // before and 35 after.
    float prior = row.getSize();
    row.updateOrder(order, sequence, size);
    OrderDirectory.updateEPIQ(epiqQueue, row.getPrice(), row.getSize(), prior);
    return;
  }
  
  /**
   * Sets how much quantity is queued ahead of the user's working limit order at its price. Orders
   * at the level are walked in list order, summing quantities until the one with the same exchange
   * order id; e.g. quantities 5 and 3 ahead of the match give 8. If there is no match, or the
   * order is not a limit order or has no exchange id, the position is left unchanged.
   */
  public void setOrderQueuePosition(MWOrder order)
  {
    if (order == null || !order.isLimit() || CommonUtil.isBlank(order.getExchOrderId())) return;
    // Buy orders are looked up on the bid side, and sell orders on the ask side.
    var level = (order.isBuy()) ? getBidLevel(order.getLimitPrice()) : getAskLevel(order.getLimitPrice());
    if (level == null) return;
    var domOrders = level.getOrders();
    if (CommonUtil.isEmpty(domOrders)) return;
    boolean found = false;
    float qtyAhead = 0;
    for (int i=0; i < domOrders.size(); i++)
    {
      if (CommonUtil.isEqual(((DOMOrder)domOrders.get(i)).getExchangeOrderId(), order.getExchOrderId()))
      {
        found = true;
        break;
      }
      qtyAhead += ((DOMOrder)domOrders.get(i)).getQuantity();
    }
    if (found)
      order.setPositionInQueue(qtyAhead);
  }
  
  public void onUpdate()
  {
  }
  
  /**
   * Stores a snapshot of both sides at most once per configured snapshot interval.
   */
  public void recordSnapshot()
  {
    long now = ServiceManager.currentTime();
    var snapshot = getLatestSnapshot();
    if (snapshot != null)
    {
      if (now - snapshot.getTime() < AppSettings.getSnapshotInterval())
        return;
      // A gap of more than 15 minutes (900000 ms) since the latest snapshot drops the whole
      // history before recording.
      if (now - snapshot.getTime() > 15*60*1000)
      {
        synchronized (snapshots)
        {
          snapshots.clear();
        }
      }
    }
    var askRows = getAskRows();
    var bidRows = getBidRows();

    // At most 10000 levels per side are kept.
    int maxRows = askRows.size();
    if (maxRows > 10000) maxRows = 10000;
    var askPrices = new float[maxRows];
    var askSizes = new float[maxRows];
    int count = 0;
    float askBasePrice = ticker.getAskPrice();
    for (int i=0; i < askRows.size(); i++)
    {
      var row = (DOMRow)askRows.get(i);
      // Skips asks priced below the ticker's ask and levels with no size, so the snapshot starts
      // at the quoted ask.
      if (row == null || row.getPrice() < askBasePrice || row.getSize() <= 0) continue;
      askPrices[count] = row.getPrice();
      askSizes[count] = row.getSize();
      if (++count >= maxRows) break;
    }
    // The arrays are trimmed to the rows actually kept, so their length equals the level count.
    if (count < maxRows)
    {
      var np = new float[count];
      var ns = new float[count];
      System.arraycopy(askPrices, 0, np, 0, count);
      askPrices = np;
      System.arraycopy(askSizes, 0, ns, 0, count);
      askSizes = ns;
    }
    
    maxRows = bidRows.size();
    if (maxRows > 10000) maxRows = 10000;
    var bidPrices = new float[maxRows];
    var bidSizes = new float[maxRows];
    count = 0;
    float bidBasePrice = ticker.getBidPrice();
    for (int i=0; i < bidRows.size(); i++)
    {
      var row = (DOMRow)bidRows.get(i);
      // Skips bids priced above the ticker's bid and levels with no size.
      if (row == null || row.getPrice() > bidBasePrice || row.getSize() <= 0) continue;
      bidPrices[count] = row.getPrice();
      bidSizes[count] = row.getSize();
      if (++count >= maxRows) break;
    }
    if (count < maxRows)
    {
      var np = new float[count];
      var ns = new float[count];
      System.arraycopy(bidPrices, 0, np, 0, count);
      bidPrices = np;
      System.arraycopy(bidSizes, 0, ns, 0, count);
      bidSizes = ns;
    }
    synchronized (snapshots)
    {
      snapshots.add(new DomSnapshotImpl(now, bidPrices, bidSizes, askPrices, askSizes));
      int snapshotLimit = AppSettings.getSnapshotLimit();
      // When the history reaches the configured limit, it is cut to the newest snapshotLimit/2 + 1
      // entries. E.g. with a limit of 100 and 100 snapshots, copy is 50, the loop starts at index
      // 49 and keeps 51.
      if (snapshots.size() < snapshotLimit) return;
      // Keep the most recent half of the snapshots
      var newSnaps = new ArrayList(((snapshotLimit > 10000) ? 10000 : snapshotLimit)+100);
      int copy = snapshotLimit/2;
      for (int i=snapshots.size()-copy-1; i < snapshots.size(); i++)
      {
        newSnaps.add((DOMSnapshot)snapshots.get(i));
      }
      snapshots = newSnaps;
    }            
  }

  // ---- book state and the forms the feeds use ----

  public long getUpdateTime() { return updateTime; }
  /**
   * Both times are volatile, so threads see the latest values without locking.
   */
  public long getQuoteTime() { return quoteTime; }

  /**
   * Applies the ticker's quote to the book: levels beyond the best bid and ask are trimmed, and
   * the book counts as quoted as of its last change.
   */
  public void setQuote(float askPrice, float bidPrice)
  {
    // Only a positive, uncrossed quote trims. The bid becomes the lower bound for asks and the ask
    // the upper bound for bids; e.g. ask 100.50 and bid 100.25 remove asks below 100.25 and bids
    // above 100.50.
    if (askPrice > 0 && bidPrice > 0 && askPrice >= bidPrice) trimBeyondPrices(bidPrice, askPrice);
    // quoteTime is set equal to updateTime, so the two match until the next update(). That tells
    // callers the book has not changed since the quote was applied.
    quoteTime = updateTime;
  }

  /** Marks the book changed and records a snapshot of its levels. */
  public void update()
  {
    // Wall-clock time of the change. recordSnapshot throttles itself, so not every update adds a
    // snapshot.
    updateTime = System.currentTimeMillis();
    recordSnapshot();
    // onUpdate does nothing here; it is the hook called after each change.
    onUpdate();
  }

  /** The recorded snapshots of the book, oldest first. */
  public List getHistory() { return getSnapshots(); }

  /** The latest snapshot of the book. */
  public DOMSnapshot getSnapshot() { return getLatestSnapshot(); }

  public DepthOrder findOrder(long orderId) { return getOrder(orderId); }
  public void registerOrder(DepthOrder order) { putOrder(order); }

  /**
   * Returns the unmodifiable copies from getBidRows and getAskRows, typed as DepthRow lists.
   */
  public List<DepthRow> getBids() { return (List<DepthRow>) getBidRows(); }
  public List<DepthRow> getAsks() { return (List<DepthRow>) getAskRows(); }

  public DepthRow findBidRow(int priceInt) { return getBidLevel(priceInt); }
  public DepthRow findAskRow(int priceInt) { return getAskLevel(priceInt); }
  public DepthRow findRow(int priceInt, boolean ask) { return getLevel(priceInt, ask); }

  /** Adds a level to its side of the book, in price order. */
  public void addRow(DepthRow row) { insertLevel(row); }

  public void clearBidItems() { clearBids(); }

  /** Replaces both sides of the book with the given levels. */
  public void updateRows(List bidRows, List askRows) { replaceLevels(bidRows, askRows); }
  /**
   * As with updateRows, a null or empty list leaves that side as it was.
   */
  public void update(List<DepthRow> bidRows, List<DepthRow> askRows) { replaceLevels(bidRows, askRows); }

  /** Sets the size of a level of a side (a size of 0 removes the level). */
  public DomUpdateResult updateBid(float price, float size) { return updateBidLevel(price, size); }
  public DomUpdateResult updateAsk(float price, float size) { return updateAskLevel(price, size); }
}
