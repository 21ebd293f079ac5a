package app.trading;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.sdk.common.DOMRow;
import com.melsanex.platform.service.DepthEntry;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.MarketDepth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Market depth book fed by level 2 updates.  The individual entries are kept per side and grouped into
 * rows when the rows are requested.<br>
 */
public class DomBook extends MarketDepth {
  public DomBook(LiveTicker ticker) {
    super(ticker);
  }

  // Groups consecutive ask entries with the same price level into rows; the result is cached until the next update
  private List buildAskRows() {
    // Callers must hold askLock, because the cache and askEntries are read and replaced here.
    if (askRows != null) {
      return askRows;
    }
    List list = new ArrayList<>();
    DepthRow row = null;
    for (DepthEntry entry : (List<DepthEntry>) askEntries) {
      // Only neighbouring entries are merged, so entries with the same level that are not next to
      // each other end up in separate rows.
      if (row == null || row.getPriceLevel() != entry.getPriceLevel()) {
        row = new DepthRow(entry.getPrice(), entry.getPriceLevel(), 0.0F, true, this);
        list.add(row);
      }
      row.addEntry(entry);
    }
    askRows = list;
    return askRows;
  }

  // Groups consecutive bid entries with the same price level into rows; the result is cached until the next update
  private List buildBidRows() {
    // Callers must hold bidLock, for the same reason as on the ask side.
    if (bidRows != null) {
      return bidRows;
    }
    List list = new ArrayList<>();
    DepthRow row = null;
    for (DepthEntry entry : (List<DepthEntry>) bidEntries) {
      if (row == null || row.getPriceLevel() != entry.getPriceLevel()) {
        row = new DepthRow(entry.getPrice(), entry.getPriceLevel(), 0.0F, false, this);
        list.add(row);
      }
      row.addEntry(entry);
    }
    bidRows = list;
    return bidRows;
  }

  @Override
  public List getAskRows() {
    ArrayList list;
    synchronized (askLock) {
      // The cached list is copied while the lock is held, so callers can iterate it even if a
      // later update replaces the cache.
      list = new ArrayList<>(buildAskRows());
    }
    return list;
  }

  @Override
  public List getBidRows() {
    ArrayList list;
    synchronized (bidLock) {
      list = new ArrayList<>(buildBidRows());
    }
    return list;
  }

  @Override
  public List getAskRowList() {
    ArrayList list;
    synchronized (askLock) {
      list = new ArrayList<>(buildAskRows());
    }
    return list;
  }

  @Override
  public List getBidRowList() {
    ArrayList list;
    synchronized (bidLock) {
      list = new ArrayList<>(buildBidRows());
    }
    return list;
  }

  @Override
  public DepthRow getAskRowAtPrice(float price) {
    // Prices are compared with exact float equality, so a price that differs only by rounding
    // finds no row.
    return findRowByPrice(getAskRows(), price);
  }

  @Override
  public DepthRow getAskRowAtLevel(int priceLevel) {
    return findRowByLevel(getAskRows(), priceLevel);
  }

  @Override
  public DepthRow getBidRowAtPrice(float price) {
    return findRowByPrice(getBidRows(), price);
  }

  @Override
  public DepthRow getBidRowAtLevel(int priceLevel) {
    return findRowByLevel(getBidRows(), priceLevel);
  }

  private DepthRow findRowByPrice(List rows, float price) {
    if (CommonUtil.isEmpty((Collection) rows)) {
      return null;
    }
    for (DOMRow row : (List<DOMRow>) rows) {
      if (row.getPrice() == price) {
        return (DepthRow) row;
      }
    }
    return null;
  }

  private DepthRow findRowByLevel(List rows, int priceLevel) {
    if (CommonUtil.isEmpty((Collection) rows)) {
      return null;
    }
    for (DOMRow row : (List<DOMRow>) rows) {
      if (((DepthRow) row).getPriceLevel() == priceLevel) {
        return (DepthRow) row;
      }
    }
    return null;
  }

  @Override
  public void reset() {
    super.reset();
    synchronized (askLock) {
      askEntries.clear();
    }
    synchronized (bidLock) {
      bidEntries.clear();
    }
  }

  @Override
  public void clearAsks() {
    synchronized (askLock) {
      // The base class is cleared under the same lock, so a reader never sees the base side
      // cleared while the entries are still present.
      super.clearAsks();
      askEntries.clear();
    }
  }

  @Override
  public void clearBids() {
    synchronized (bidLock) {
      super.clearBids();
      bidEntries.clear();
    }
  }

  /**
   * Applies a depth update.  Side 0 is the ask side, anything else the bid side.
   * Operation 0 inserts, 1 updates (or appends past the end) and 2 deletes the entry at the position.
   */
  public void updateDepth(int position, String marketMaker, int operation, int side, float price, int size, int priceLevel) {
    // Any side value other than 0, including a negative one, is treated as the bid side.
    boolean ask = side == 0;
    List list = ask ? askEntries : bidEntries;
    synchronized (ask ? askLock : bidLock) {
      DepthEntry entry = operation < 2 ? new DepthEntry(marketMaker, size, price, priceLevel) : null;
      switch (operation) {
        case 0:
          // An insert past the end of the list throws IndexOutOfBoundsException.
          list.add(position, entry);
          break;
        case 1:
          // An update at exactly the size appends, but a position further past the end still
          // throws on add.
          if (position >= list.size()) {
            list.add(position, entry);
            break;
          }
          list.set(position, entry);
          break;
        case 2:
          // Deleting a position that is not in the list is ignored.
          if (position < list.size()) {
            list.remove(position);
          }
          break;
        default:
          break;
      }
      // invalidate the cached rows of the updated side
      if (ask) {
        askRows = null;
      } else {
        bidRows = null;
      }
    }
  }

  private List bidEntries = new ArrayList<>();
  private List askEntries = new ArrayList<>();
}
