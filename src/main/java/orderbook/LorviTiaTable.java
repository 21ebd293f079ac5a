/*
 * Renders an order book as a table of paired bid and ask rows, built from the depth book of the
 * current ticker and painted with optional depth bars, market-maker highlights and grid lines.
 * Depth updates arrive through bookUpdate, which throttles them into fixed time windows and hands
 * accepted books to rebuildRows. rebuildRows either splits levels per order tag or merges them
 * onto a multiplied tick, pairs nonzero bids with nonzero asks, accumulates running sums and swaps
 * the new rows into the cache before repainting. setDataSource and setTicker wire the listeners,
 * and a ticker change resets the cached book, tick size and totals. Settings changes re-run
 * updateColumnOrder, which recomputes styles and row height and rebuilds rows when the row count,
 * height or tick changed.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import orderbook.TradePanel;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.OrderTag;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.GraphicsPane;
import com.melsanex.platform.ui.table.Table;
import com.melsanex.platform.ui.table.TableColumn2;

import app.ui.StyledText;

import settings.FontStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Table that also receives depth-book callbacks; the column objects and the mouse handler are
 * built with a reference to this table and its fields.
 */
public class LorviTiaTable extends Table implements LorviTiaListener {
  OrderBookSettings settings;
  Ticker ticker;
  boolean fractionalVolume = false;
  /**
   * Quantity increment of the instrument, 1 when there is none; passed to formatVolume for
   * fractional volumes.
   */
  float quantityInc = 1;
  /**
   * Book last turned into rows; null until the first rebuild and after a ticker change, when
   * getLorviTia falls back to the ticker's own book.
   */
  LorviTia lorviTia;
  /**
   * Running bid and ask totals and value sums, zeroed at the start of every rebuild.
   */
  OrderBookTotals cumulative = new OrderBookTotals(this);
  /**
   * Instrument minimum tick, times tickMultiplier when that is above 1; priceDecimals is derived
   * from it.
   */
  float tickSize = 0; int priceDecimals = 0;
  /**
   * Set together by updateDisplayMax.
   */
  double scaleMax, displayMax;
  /**
   * maxBidSize and maxAskSize hold the largest single-level sizes from the last rebuild; the two
   * depth totals hold the largest visible size found by updateMaxValues during paint.
   */
  double maxBidSize, maxAskSize, maxDepthTotal, maxDepthTotalAlt;
  StyledText crossTradeLabel;
  /**
   * Start of the time window of the last accepted book update; 0 lets the first update through.
   */
  private long lastUpdateTime = 0;
  /**
   * Latest deferred book waiting for replay by the scheduled task.
   */
  private LorviTia pendingBook;
  /**
   * Read by listener lambdas and the scheduled replay, so the flag is volatile.
   */
  private volatile boolean destroyed;
  TradePanel dataSource;
  boolean aggregated;
  /**
   * Maps a market-maker string to a palette color; cleared in updateColumnOrder.
   */
  Map colorCache = new HashMap();
  int colorIndex = 0;
  /**
   * Holds OrderBookRow objects; rebuildRows replaces its contents in one call.
   */
  BarCache rows = new BarCache();
  /**
   * Kept in a field so destroy can remove the same instance the constructor registered.
   */
  private Runnable refreshTask = () -> this.updateColumnOrder();
  /**
   * Kept in a field so destroy removes the same instance setDataSource added.
   */
  private ChangeListener<Account> accountListener = (obs, ov, nv) -> onAccountChanged(obs, ov, nv);
  
  /**
   * All formats use US symbols, so the decimal separator is a period whatever the default locale;
   * this one groups thousands and has no fraction digits.
   */
  DecimalFormat format8Dec = new DecimalFormat("###,###,###,###", DecimalFormatSymbols.getInstance(Locale.US));
  DecimalFormat format7Dec = new DecimalFormat("##############.########", DecimalFormatSymbols.getInstance(Locale.US));
  DecimalFormat format6Dec = new DecimalFormat("##############.#######", DecimalFormatSymbols.getInstance(Locale.US));
  DecimalFormat format5Dec = new DecimalFormat("##############.######", DecimalFormatSymbols.getInstance(Locale.US));
  DecimalFormat format4Dec = new DecimalFormat("##############.#####", DecimalFormatSymbols.getInstance(Locale.US));
  DecimalFormat largeIntFormat = new DecimalFormat("##############.####", DecimalFormatSymbols.getInstance(Locale.US));

  /**
   * Palette text style recolored with the ask and bid text colors; both are set in
   * updateColumnOrder only once a ticker exists.
   */
  TextStyle highlightStyle;
  TextStyle bidTextStyle;

  @Override
  public Color getHeaderBackground() {
    // An enabled background override wins over the app color; a null result falls back to a theme
    // gray.
    Color c = AppSettings.getInstance().getBackgroundColor(); 
    if (settings.backgroundColor().isEnabled())
      c = settings.backgroundColor().getValue();
    if (c == null)
      return UIUtil.darkTheme ? UIUtil.gray(30) : UIUtil.gray(255);
    return c;
  }

  @Override
  public Color getSelectedBackground() {
    // With the background override enabled, selection is that color shaded by 0.2; otherwise the
    // app selection color, or a theme gray when null.
    Color c = AppSettings.getInstance().getSelectionColor(); 
    if (settings.backgroundColor().isEnabled())
      c = UIUtil.shade(settings.backgroundColor().getValue(), 0.2);
    if (c == null)
      return UIUtil.darkTheme ? UIUtil.gray(60) : UIUtil.gray(225);
    return c;
  }

  /**
   * Columns must be set before updateColumnOrder runs; with no ticker yet, updateColumnOrder stops
   * right after the superclass call.
   */
  public LorviTiaTable(OrderBookSettings settings, GraphicsPane pane) {
    super(new ArrayList<>(), 0);
    this.settings = settings;
    
    // Bid columns run left to right up to the bid price, then ask columns from the ask price
    // outward, so the bid and ask prices meet in the middle.
    setColumns(CommonUtil.asList(new TableColumn2[]{new BidMmColumn(this), new BidSumColumn(this), new BidValueColumn(this), new BidSizeColumn(this), new BidPriceColumn(this), new AskPriceColumn(this), new AskSizeColumn(this), new AskValueColumn(this), new AskSumColumn(this), new AskMmColumn(this)}));
    settings.addListener(refreshTask);
    updateColumnOrder();    
    updateCrossTradeLabel();
    setViewModel(new OrderBookMouseHandler(this, pane, this));

    setContainer(pane);
  }
  
  @Override
  public List getRows() {
    return rows.toList();
  }
  
  @Override
  public void destroy() {
    super.destroy();    
    destroyed = true;
    settings.removeListener(refreshTask);
    // The field is read into a local so the null check and the removal see the same ticker.
    Ticker ticker = this.ticker;
    if (ticker != null)
      ticker.removeDepthListener(this);
    if (dataSource != null)
      dataSource.getAccountProperty().removeListener(accountListener);
  }
  
  public String getCurrencyCode() {
    // Uses the account's base currency, or the service default when there is no account;
    // dataSource must be set.
    return dataSource.getAccount() == null ? ServiceManager.defaultCurrency() : dataSource.getAccount().getBaseCurrency();
  }
  
  public OrderBookSettings getSettings() {
    return settings;
  }
  
  /**
   * A null source is only recorded. Otherwise each lambda compares this.dataSource with the source
   * it captured, so listeners left on an earlier source ignore events after a switch.
   */
  public void setDataSource(TradePanel dataSource) {
    this.dataSource = dataSource;
    if (dataSource == null) return;
    
    clearAccountState();
    setTicker(dataSource.getTicker()); 
    dataSource.getAccountProperty().addListener(accountListener);
    dataSource.getDataSource().addListener((ChangeListener<Ticker>) (o,ov,nv) -> {
      if (!destroyed && this.dataSource == dataSource) setTicker(nv);
    });
    dataSource.getInstrumentBindable().addListener((o,ov,nv) -> {
      if (destroyed || this.dataSource != dataSource) return;
      updateCrossTradeLabel();
      refresh();
    });
  }
  
  public TradePanel getDataSource() {
    return dataSource;
  }

  private void updateCrossTradeLabel() {
    Ticker t = getEffectiveTicker();
    // Label text comes from a translation key with the effective ticker's symbol filled in, or an
    // empty symbol when there is none.
    crossTradeLabel = BarAggregator.styledText(BarAggregator.translate("LBL_CROSS_TRADE", new Object[]{t == null ? "" : t.getSymbol()}), 
                                 new TextStyle(AppFonts.regularFont12(), X11Colors.WHITE, null));
  }
  
  /**
   * With multiplier at most 1 the ticker rounds. Otherwise the price snaps to tickSize by the
   * rounding mode; roundDown matters only for UP_DOWN, where null means nearest. With tickSize 0.5
   * and price 10.3, ROUND gives 10.5, DOWN 10.0 and UP 10.5. rebuildRows passes true for bids and
   * false for asks, so UP_DOWN floors bids and ceils asks.
   */
  float roundPrice(float price, Boolean roundDown) {
    if (settings.tickMultiplier() <= 1)
      return ticker.round(price);
    if (price == 0) return 0;
    return switch (settings.roundingMode()) {
      case ROUND -> Math.round(price/tickSize)*tickSize;
      case UP -> (float)Math.ceil(price/tickSize)*tickSize;
      case DOWN -> (float)Math.floor(price/tickSize)*tickSize;
      case UP_DOWN -> {
          if (roundDown == null) yield Math.round(price/tickSize)*tickSize;
          yield roundDown ? (float)Math.floor(price/tickSize)*tickSize : (float)Math.ceil(price/tickSize)*tickSize;
      }
    };
  }
  
  private void clearAccountState() {
  }
  
  @Override
  public boolean isRowSelectable() { return settings.isRowSelectable(); }
  @Override
  public boolean isFooterVisible() { return settings.showFooter(); }
  @Override
  public boolean isSumVisible() { return settings.showSums(); }
  @Override
  public boolean isAlternating() { return settings.alternating(); }
  @Override
  public FontStyle getPalette() { return settings.fontStyle(); }
  @Override
  public List getColumnSpecs() { return settings.columnSpecs(); }
  
  @Override
  public void updateColumnOrder() {
    super.updateColumnOrder();
    if (ticker == null)
      return;
    TextStyle style = getPalette().toTextStyle();
    setFixedRowHeight(palette.getBounds().getHeight());
    double origHeight = getRowHeight();
    double newHeight = palette.getBounds().getHeight() + 8;
    if (settings.rowHeightSetting().isEnabled()) 
      newHeight = settings.rowHeightSetting().getDouble();
    setRowHeight(newHeight);    
    bidTextStyle = style.withColor(settings.bidTextColor().getValue());
    highlightStyle = style.withColor(settings.askTextColor().getValue());

    MWInstrument inst = ticker.getInstrument();
    double newTickSize = settings.tickMultiplier() > 1 ? inst.getMinTick() * settings.tickMultiplier() : inst.getMinTick();
    // Aggregation needs both the setting and an instrument the service reports as tick-aggregable.
    aggregated = settings.isAggregated() && ServiceManager.isTickAggregable(inst);

    // colorIndex is not reset, so reassigned colors continue from the last palette position.
    colorCache.clear();
    if (rows.size() != settings.maxRows() || origHeight != getRowHeight() || newTickSize != tickSize) {
      tickSize = (float)newTickSize;
      priceDecimals = CommonUtil.decimalsOf(tickSize);
      rebuildRows(getLorviTia());
    }
    refresh();
  }

  LorviTia getLorviTia() {
    // Prefers the cached book, then the ticker's current book, else null.
    return lorviTia == null ? ticker == null ? null : ticker.getLorviTia() : lorviTia;
  } 

  @Override
  public void syncColumnSpecs() {
    if (columns.isEmpty()) return;
    settings.columnSpecs().clear();
    for(TableColumn2 column : getColumns()) {
      ColumnSpec spec = column.toColumnSpec();
      if (!spec.isAvailable()) continue;
      settings.columnSpecs().add(spec);
    }
  }
  
  void resetTotals() {
    cumulative.reset();
    markDirty();
  }
  
  void markDirty() {
    dirty = true;
  }
  
  Ticker getTicker() {
    return ticker;
  }
  
  /**
   * Same ticker is a no-op. All work sits between beginUpdate and an endUpdate in finally. The old
   * depth listener is removed before the switch, tick size is set before updateColumnOrder so its
   * comparison sees the new tick, and the new listener is added after.
   */
  void setTicker(Ticker ticker) {
    if(ticker == this.ticker) return;
    try {
      ServiceManager.beginUpdate();
      if(this.ticker != null) this.ticker.removeDepthListener(this);
      this.ticker = ticker;
      MWInstrument inst = ticker == null ? null : ticker.getInstrument();
      fractionalVolume = inst == null ? false : inst.supportsFractionalVolume();
      quantityInc = inst == null ? 1f : inst.getQuantityInc();
      // Clearing the cached book makes getLorviTia fall through to the new ticker's book; a book
      // of the old ticker waiting for replay is dropped.
      lorviTia = null;
      pendingBook = null;
      // With no instrument the tick is 1, still scaled by the multiplier.
      double ts = inst == null ? 1 : inst.getMinTick();
      tickSize = (float)(settings.tickMultiplier() > 1 ? ts * settings.tickMultiplier() : ts);
      priceDecimals = CommonUtil.decimalsOf(tickSize);
  
      updateColumnOrder();
      
      if(ticker != null) ticker.addDepthListener(this);
      resetTotals();
      // The cache was cleared above, so this rebuilds from the new ticker's book.
      rebuildRows(getLorviTia());
      updateCrossTradeLabel();
      refresh();
    } finally {
      ServiceManager.endUpdate();
    }
  }
  
  /**
   * Needs a ticker; with a multiplier above 1 the price is formatted to tickSize and
   * priceDecimals, then trimmed.
   */
  String formatPrice(float price) {
    if (settings.tickMultiplier() <= 1)
      return ticker.getInstrument().formatShort(price);
    return CommonUtil.trimPrice(ticker.getInstrument().formatPriceWith(price, tickSize, priceDecimals));
  }

  Ticker getEffectiveTicker() {
    // The data source's context ticker can differ from the depth ticker; paint shows the
    // cross-trade label when they differ.
    return dataSource == null ? ticker : dataSource.getContextTicker();
  }
  
  @Override
  public void setSize(double width, double height) {
    boolean setYHint = viewportSize.getHeight() <= 0;
    super.setSize(width, height);
    if (setYHint) {
      UIUtil.runLater(() -> rebuildRows(getLorviTia()));
    }
  }
  
  /**
   * Y of the first visible row relative to the body top; with rowHeight 20, first row 3 and scroll
   * 65 it is 60 - 65 = -5.
   */
  public double getStartY() { return (getFirstVisibleRow() * getRowHeight()) - this.scrollPosition; }

  @Override
  public double getScale() { return 1.0; }
  
  /**
   * Null or empty strings get no color. New strings take the next palette color in a cycle; with 3
   * colors the fourth distinct string gets color 0 again.
   */
  Color colorFor(String s) {
    if (s == null || s.equals("")) return null;
    Color c = (Color)colorCache.get(s);
    if (c != null) return c;
    List colors = settings.colorPalette();
    if (colorIndex >= colors.size()) colorIndex = 0;
    c = (Color)colors.get(colorIndex);
    colorCache.put(s, c);
    colorIndex++;
    return c;
  }
  
  @Override
  public synchronized void paint(FXGraphics2D g0) {
    Ticker dataTicker = ticker;
    Ticker ticker = getEffectiveTicker();
    if (dataTicker == null || ticker == null) return;
    // Runs before painting so maxDepthTotal reflects the rows now visible.
    updateMaxValues();
    
    Color headerBg = getHeaderBackground();
    g0.setColor(headerBg);
    g0.fill(UIUtil.rect(0, 0, viewportSize.getWidth(), viewportSize.getHeight()));

    double rowHeight = getRowHeight();
    double miny = bodyBounds.getMinY();
    double offX = columnOffset;
    // Horizontal scroll shifts the origin left by columnOffset, and width grows by the same amount
    // so fills still reach the right edge.
    g0.translate(-offX, 0);
    try {
      double width = viewportSize.getWidth() + offX;
      double maxx = width;
      int first = getFirstVisibleRow();
      int last = getLastVisibleRow();
      
      Color bg = getSelectedBackground();
      if (!isAlternating()) bg = headerBg;
      double y = first * rowHeight - scrollPosition;
      double startX = 0;
      
      // With no rows only header and footer are painted; the outer finally still undoes the shift.
      if (rows.isEmpty()) {
        paintHeader(g0);
        paintFooter(g0);
        return;
      }
      g0.translate(0, miny);
      try {
        // Local value shadows the field; the default 1.0 keeps the bar division finite when every
        // sum is zero.
        double scaleMax = 1.0;
        
        if (!rows.isEmpty()) {
          // Depth bars are scaled to the largest cumulative sum among the visible rows, so
          // trailing rows with no bid and no ask do not reduce the scale.
          double maxSum = 0;
          // With visible bid sums 5, 12, 20 and ask sums 4, 9, the scale is 20 and a row with
          // bidSum 12 fills 60% of the bid bar space.
          for(int i = first; i < last; i++) {
            OrderBookRow vr = (OrderBookRow)rows.get(i);
            if (vr != null)
              maxSum = Math.max(maxSum, Math.max(vr.bidSum, vr.askSum));
          }
          if (maxSum > 0)
            scaleMax = maxSum;
        }
        double totalX = 0;
        double totalWidth = 0;
        double bidXStart = 0;
        // x position just past the bid price column
        for(TableColumn2 column : getColumns()) {
          // When no column is named bidPrice, totalX ends as the full column width.
          totalX += column.getWidth();
          if (CommonUtil.equalsSafe(column.getName(), "bidPrice")) {
            break;
          }
        }
        for(TableColumn2 column : getColumns()) {
          totalWidth += column.getWidth();
        }
        // Bid bars use the visible width left of the split; ask bars the width from the split to
        // the smaller of the column end and the viewport's right edge. With totalX 300, offX 50,
        // viewport 400 and columns 600 wide, bid space is 250 and ask space min(600, 450) - 300 =
        // 150.
        double bidBarSpace = totalX - Math.max(offX, 0);
        double askBarSpace = Math.min(totalWidth, viewportSize.getWidth() + offX) - totalX;
        Color bidc = settings.bidBarColor().getValue();
        Color bidc2x = isAlternating() ? UIUtil.shade(bidc, 0.08) : bidc;
        Color askc = settings.askBarColor().getValue();
        Color askc2x = isAlternating() ? UIUtil.shade(askc, 0.08) : askc;
        // Full row, bid half and ask half, used for row backgrounds and market-maker highlights.
        Rectangle2D c1Rect = UIUtil.rect(0, 0, width, rowHeight);
        Rectangle2D c2Rect = UIUtil.rect(0, 0, totalX, rowHeight);
        Rectangle2D c3Rect = UIUtil.rect(totalX, 0, maxx - totalX, rowHeight);
        for(int i = first; i < last; i++) {
          OrderBookRow fr = (OrderBookRow)rows.get(i);
          if (fr == null) continue;
          g0.translate(0, y);
          try {
            // Even rows take the header color, odd rows the selection color only when alternating.
            g0.setColor(i % 2 == 0 ? headerBg : bg);
            g0.fill(c1Rect);
            if (aggregated && settings.highlightAggregated()) {
              Color c = colorFor(fr.bidMarketMakers);
              if (c != null) {
                g0.setColor(i % 2 == 0 ? c : (!isAlternating() ? c : UIUtil.shade(c, 0.08)));
                g0.fill(c2Rect); 
              }
              c = colorFor(fr.askMarketMakers);
              if (c != null) {
                g0.setColor(i % 2 == 0 ? c : (!isAlternating() ? c : UIUtil.shade(c, 0.08)));
                g0.fill(c3Rect); 
              }
            }
            
            if (settings.showDepthBars()) {
              // Bid bars grow leftward from the split and ask bars rightward, each as cumulative
              // sum over the scale.
              double bidSize = fr.bidSum / scaleMax * bidBarSpace;
              double askSize = fr.askSum / scaleMax * askBarSpace;
              if(bidBarSpace > 0) {
                g0.setColor(i%2 == 0 ? bidc : bidc2x);
                g0.fill(UIUtil.rect(totalX - bidSize, 0, bidSize, rowHeight));
              }
              if(askBarSpace > 0) {
                g0.setColor(i%2 == 0 ? askc : askc2x);
                g0.fill(UIUtil.rect(totalX, 0, askSize, rowHeight));
              }
            }
            double x = 0;
            for(TableColumn2 column : getColumns()) {
              // Columns wholly left of the scroll offset are skipped, and the loop stops once past
              // the body width.
              if (x + column.getWidth() < offX) {
                x += column.getWidth();
                continue;
              }
              g0.translate(x, 0);
              try {
                column.paintValue(g0, fr, null, i, new CellSize(column.getWidth(), rowHeight));
              } finally {
                g0.translate(-x, 0);
              }
              x += column.getWidth();
              
              if (x - offX > bodyBounds.getWidth())
                break;
            }
          } finally {
            g0.translate(0, -y);
          }
          y += rowHeight;
        }    

        if (settings.separatorLine().isEnabled()) {
          double _y = first * rowHeight - scrollPosition;
          double _x = 0;
          for(int i = first; i < last; i++) {
            OrderBookRow or = (OrderBookRow)rows.get(i);
            if(or == null) continue;
            // Outside a dirty repaint, only rows whose visible flag is set get a separator.
            if (!dirty && !or.visible) {
              _y += rowHeight;
              continue;
            }
            g0.translate(0, _y);
            try {
              settings.separatorLine().apply(g0);
              g0.drawLine(0, 0, maxx, 0);
            } finally {
              g0.translate(0, -_y);
            }
            _y += rowHeight;
          }
        }
        if (settings.columnLine().isEnabled()) {
          double _x = 0;
          settings.columnLine().apply(g0);
          for(TableColumn2 column : getColumns()) {
            _x += column.getWidth();
            // One vertical line at the right edge of each column, the full body height.
            g0.drawLine(_x, 0, _x, bodyBounds.getHeight());
          }
        }
        paintScrollBar((Graphics2D)g0);
      } finally {
        g0.translate(0, -miny);
      }

      paintHeader(g0);
      paintFooter(g0);
    } finally {
      g0.translate(offX, 0);
    }
    
    // dataSource is non-null here, because the effective ticker differs from the depth ticker only
    // when a data source supplies it.
    if (ticker != dataTicker && dataSource.getChartPanel() == null) {
      g0.translate(0, miny);
      try {
        g0.setColor(UIUtil.gray(60));
        g0.fill(UIUtil.roundRect(2, 2, crossTradeLabel.getWidth() + 4, crossTradeLabel.getHeight() + 4, 2));
        crossTradeLabel.draw(g0, 4, 4, null);
      } finally {
        g0.translate(0, -miny);
      }
    }
    // Cleared after a full paint, so separators are limited to visible rows until the next
    // markDirty.
    dirty = false;
  }

  @Override
  public synchronized void bookUpdate(LorviTia book) {
    // throttle updates to the configured refresh interval
    int interval = settings.refreshIntervalMs();
    // Floors the clock to a multiple of the interval, so updates land in fixed windows. With
    // interval 250 and now 1,000,130, time is 1,000,000. A book update is deferred while
    // lastUpdateTime is newer than the previous window, and a zero interval throws
    // ArithmeticException here.
    long time = (System.currentTimeMillis()/interval)*interval;
    // The latest skipped update is kept and replayed when the next window opens, unless a newer
    // update is accepted first.
    if (lastUpdateTime > time - interval) {
      // Only the first deferral in a window schedules a task; later ones replace the book. In the
      // example above, the replay runs at 1,000,250.
      boolean schedule = pendingBook == null;
      pendingBook = book;
      if (schedule)
        Globals.scheduleTask(this::replayPendingBook, time + interval); // the next window's start
      return;
    }
    // An accepted update drops any older pending book, so a later replay finds nothing to apply.
    pendingBook = null;
    lastUpdateTime = time;
    rebuildRows(book);
  }

  /**
   * Replays through bookUpdate, so throttling still applies; at 1,000,250 lastUpdateTime 1,000,000
   * is not above the previous window start, so the book is accepted. Nothing happens after
   * destroy.
   */
  private synchronized void replayPendingBook() {
    LorviTia book = pendingBook;
    pendingBook = null;
    if (book != null && !destroyed)
      bookUpdate(book);
  }

  /**
   * No-op without a ticker or book. Row count is the longer side capped at maxRows; 8 bids, 5 asks
   * and maxRows 6 give 6 rows.
   */
  private synchronized void rebuildRows(LorviTia book) {
    Ticker ticker = this.ticker;
    if (ticker == null) return;
    if (book == null) return;
    List<DepthRow> bids = book.getBids();
    List<DepthRow> asks = book.getAsks();

    int total = Math.max(bids.size(), asks.size());
    if (total > settings.maxRows())
      total = settings.maxRows();
    cumulative.bidTotal = cumulative.askTotal = 0;
    cumulative.bidPnlCache = cumulative.askPnlCache = 0;

    MWInstrument inst = ticker.getInstrument();
    
    // Levels without tags are kept; a tagged level becomes one row per tag at the same price, so
    // tags A of 3 and B of 2 at 100.5 give rows of 3 and 2.
    if (aggregated) {
      // one row per order tag
      List<DepthRow> rows1 = new ArrayList<>();
      List<DepthRow> rows2 = new ArrayList<>();
      for(DepthRow r : bids) {
        if (CommonUtil.isEmpty(r.getOrderTags())) {
          rows1.add(r);
          continue;
        }
        for(OrderTag ot : r.getOrderTags()) {
          DepthRow r2 = new DepthRow(r.getPrice(), inst.priceToInt(r.getPrice()), ot.getAmount(), false, null);
          r2.setOrderTags(CommonUtil.asList(new OrderTag[]{ot}));
          rows1.add(r2);
        }
      }
      for(DepthRow r : asks) {
        if (CommonUtil.isEmpty(r.getOrderTags())) {
          rows2.add(r);
          continue;
        }
        for(OrderTag ot : r.getOrderTags()) {
          DepthRow r2 = new DepthRow(r.getPrice(), inst.priceToInt(r.getPrice()), ot.getAmount(), true, null);
          r2.setOrderTags(CommonUtil.asList(new OrderTag[]{ot}));
          rows2.add(r2);
        }
      }
      bids = rows1;
      asks = rows2;
    }
    else if (settings.tickMultiplier() > 1) {
      // merge price levels that round to the same multiplied tick
      List<DepthRow> rows1 = new ArrayList<>();
      List<DepthRow> rows2 = new ArrayList<>();
      DepthRow r2 = null;
      for(DepthRow r : bids) {
        float price = roundPrice(r.getPrice(), true);
        if (r2 == null || r2.getPrice() != price) {
          rows1.add(r2 = new DepthRow(price, inst.priceToInt(price), r.getSize(), false, null));
          r2.setOrderCount(r.getOrderCount());
          if (!CommonUtil.isEmpty(r.getOrderTags())) {
            r2.setOrderTags(new ArrayList(r.getOrderTags()));
          }
        }
        else {
          r2.setSize(r2.getSize() + r.getSize());
          r2.setOrderCount(r2.getOrderCount() + r.getOrderCount());
          if (!CommonUtil.isEmpty(r.getOrderTags())) {
            List<OrderTag> tags = r2.getOrderTags();
            if (CommonUtil.isEmpty(tags))
              tags = new ArrayList<>();
            for(OrderTag ot : r.getOrderTags()) {
              if (!tags.contains(ot))
                tags.add(ot);
            }
            r2.setOrderTags(tags);
          }
        }
      }
      // Reset so the first ask never merges into the last bid.
      r2 = null;
      for(DepthRow r : asks) {
        float price = roundPrice(r.getPrice(), false);
        if (r2 == null || r2.getPrice() != price) {
          rows2.add(r2 = new DepthRow(price, inst.priceToInt(price), r.getSize(), true, null));
          r2.setOrderCount(r.getOrderCount());
          if (!CommonUtil.isEmpty(r.getOrderTags())) {
            r2.setOrderTags(new ArrayList(r.getOrderTags()));
          }
        }
        else {
          r2.setSize(r2.getSize() + r.getSize());
          r2.setOrderCount(r2.getOrderCount() + r.getOrderCount());
          if (!CommonUtil.isEmpty(r.getOrderTags())) {
            List<OrderTag> tags = r2.getOrderTags();
            if (CommonUtil.isEmpty(tags))
              tags = new ArrayList<>();
            for(OrderTag ot : r.getOrderTags()) {
              if (!tags.contains(ot))
                tags.add(ot);
            }
            r2.setOrderTags(tags);
          }
        }
      }
      bids = rows1;
      asks = rows2;
    }

    maxAskSize = maxBidSize = 0;
    
    int bidI = 0, askI = 0;
    List<OrderBookRow> newRows = new ArrayList<>();
    for(int i = 0; i < total; i++) {
      DepthRow bid=null, ask=null;
      // Zero-size levels are skipped, so row i pairs the ith nonzero bid with the ith nonzero ask;
      // an exhausted side leaves null. The row count includes zero-size levels, so trailing rows
      // may hold neither side.
      while(bidI < bids.size()) {
        DepthRow r = bids.get(bidI);
        bidI++;
        if (r.getSize() > 0) {
          bid = r;
          break;
        }
      }
      while(askI < asks.size()) {
        DepthRow r = asks.get(askI);
        askI++;
        if (r.getSize() > 0) {
          ask = r;
          break;
        }
      }
      OrderBookRow row = new OrderBookRow(this,  bid, ask);
      newRows.add(row);
      accumulateBid(row, bid);
      accumulateAsk(row, ask);
    }
    updateDisplayMax();
    // Rows are swapped before the book is recorded, then cached row data is cleared and a repaint
    // requested.
    rows.replaceAll(newRows);
    lorviTia = book;
    clearRowCache();
    repaint();
  }
  
  /**
   * A null bid leaves the row's bidSum untouched. Sizes 4 then 6 give bidSum 4 then 10.
   */
  void accumulateBid(OrderBookRow r, DepthRow bid) {
    if (r == null || bid == null) return;
    cumulative.bidTotal += bid.getSize();
    r.bidSum = (float)cumulative.bidTotal;

    cumulative.bidPnlCache += r.bidValue;

    // The maximum tracked here is the largest single-level size, not the cumulative sum.
    if (r.bidSize > maxBidSize) 
      maxBidSize = r.bidSize;
  }

  void accumulateAsk(OrderBookRow r, DepthRow ask) {
    if (r == null || ask == null) return;
    cumulative.askTotal += ask.getSize();
    r.askSum = (float)cumulative.askTotal;
    
    cumulative.askPnlCache += r.askValue;

    if (r.askSize > maxAskSize) 
      maxAskSize = r.askSize;
  }
  
  /**
   * Scans first to last visible row inclusive, bounded by the row count; when last is at most 0
   * the previous values remain. Both depth totals get the same maximum.
   */
  void updateMaxValues() {
    double maxAsk=0, maxBid=0;
    int last = this.getLastVisibleRow();
    if (last <= 0) return;
    for(int i = getFirstVisibleRow(); i <= last && i < rows.size(); i++) {
       OrderBookRow row = (OrderBookRow)rows.get(i);
       if (row == null) continue;
       if (row.bidSize > maxBid)
         maxBid = row.bidSize;
       if (row.askSize > maxAsk)
         maxAsk = row.askSize;
    }
    maxDepthTotalAlt = maxDepthTotal = Math.max(maxAsk,  maxBid);
  }
  
  /**
   * Priority is the override, then scale-to-depth when rows are visible, then per-level maxima,
   * and the cap applies only without override; cap 50 with maxima 80 and 30 gives 50.
   */
  void updateDisplayMax() {
    double max1 = this.maxBidSize;
    double max2 = this.maxAskSize;

    if (settings.maxTotalOverride().isEnabled())
      max1 = max2 = settings.maxTotalOverride().getDouble();
    else {
      if (settings.isScaleToDepth() && this.getLastVisibleRow() > 0) {
        max1 = maxDepthTotal;
        max2 = maxDepthTotalAlt;
      }
      if (settings.maxScaleCap().isEnabled()) {
        if (max1 > settings.maxScaleCap().getDouble()) max1 = settings.maxScaleCap().getDouble();
        if (max2 > settings.maxScaleCap().getDouble()) max2 = settings.maxScaleCap().getDouble();
      }
    }
    displayMax = scaleMax = Math.max(max1,  max2);
  }

  /**
   * Zero prints empty. Outside volume format, smaller magnitudes get more fraction digits; 0.0042
   * uses format6Dec with up to seven.
   */
  String formatValue(double value) {
    if (value == 0)
      return "";
    if (!settings.isVolumeFormat()) {
      if (value < 0.001 && value > -0.001)
        return format7Dec.format(value);
      if (value < 0.01 && value > -0.01)
        return format6Dec.format(value);
      if (value < 0.1 && value > -0.1)
        return format5Dec.format(value);
      if (value < 1 && value > -1)
        return format4Dec.format(value);
      return largeIntFormat.format(value);
    }

    if (fractionalVolume) {
      return BarAggregator.formatVolume((float)value, quantityInc);
    }
    // Whole volumes under 10,000 in magnitude print as digits, so 1234.4 gives 1234; 9999.6 rounds
    // to 10000 and goes to formatLarge.
    long val = Math.round(value);
    if (val < 10000 && val > -10000)
      return val+"";
    return BarAggregator.formatLarge(val);
  }
  
  /**
   * Account changes call clearAccountState, as setDataSource does before installing its listeners.
   */
  private void onAccountChanged(ObservableValue<? extends Account> obs, Account oldValue, Account newValue) {
    clearAccountState();
  }
}
