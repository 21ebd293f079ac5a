/*
 * Shows a price ladder with one row per price step, built around the ticker's mid or last price
 * with the highest price at index 0. Bid and ask depth, traded volume, working orders, labels and
 * the open position are drawn beside each row. setDataSource hands the ticker to setTicker, which
 * subscribes this table as the ticker's tick and depth listener. tick() adds trade volume per
 * price int and marks rows dirty, while bookUpdate throttles book changes into updateDepth, which
 * fills the per-price depth maps and the maxima used for bar scaling. paint draws every row when
 * the table is dirty and otherwise only rows whose dirty flag is set. Most per-price state is
 * keyed by the instrument's integer price, so rows, depth, volumes and orders must be rebuilt
 * together whenever the row step changes.
 */
package app.dom;

import com.melsanex.platform.common.Enums$OrderStatusFilter;
import com.melsanex.platform.common.Enums$TPRMethod;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.premium_study.Bar;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.GraphicsPane;
import com.melsanex.platform.ui.table.Table;
import com.melsanex.platform.ui.table.TableColumn;
import com.melsanex.platform.ui.table.TableMouseHandler;

import app.events2.TickListener;
import app.ui.StyledText;
import app.bars2.TickData;
import pricing.PriceFeed;
import pricing.PriceQuote;
import settings.FontStyle;
import settings.ValueInfo;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javafx.beans.value.ChangeListener;

/**
 * paint, tick and updateDepth are synchronized on the table, so a trade, a book change and a
 * repaint never run at the same time against the shared row and volume maps.
 */
public class DomTable extends Table implements LorviTiaListener, TickListener {
    private static final double WIDE_MARKER_SIZE = 24.0;
    /**
     * Width in pixels taken from the orders column, on the side where link lines are drawn,
     * whenever paint finds order links or markers to show.
     */
    private static final double MARKER_SIZE = 16.0;
    /**
     * Source of every display option; the constructor registers columnOrderListener with it, so
     * any settings change runs updateColumnOrder.
     */
    ComponentFactory settings;
    Ticker ticker;
    /**
     * Set from the instrument in setTicker; formatVolume uses this flag and quantityInc to choose
     * whole-number or quantity formatting.
     */
    boolean fractionalVolume = false;
    float quantityInc = 1;
    /**
     * Replaced by updateCurrency with the format for the account's base currency, falling back to
     * USD.
     */
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    /**
     * The book last passed to updateDepth. setTicker clears it, so getDepthSource falls back to
     * the new ticker's own book until a book update arrives.
     */
    LorviTia lorviTia;
    /**
     * Integer price to DomRow for the rows currently built. refreshRows rebuilds it, and every
     * lookup by price (ticks, dirty marking) goes through it, so a price outside the ladder finds
     * no row.
     */
    Map rowsByPrice = new HashMap();
    /**
     * Receives the ask and bid volume and count totals at the end of each updateDepth; resetState
     * resets it.
     */
    PositionPnl volumeTracker = new PositionPnl(this);
    BarCache rows = new BarCache();
    /**
     * Traded volume per integer price, filled by tick(). Ticks flagged as ask ticks accumulate
     * here, and all other ticks accumulate in askVolumes.
     */
    Map<Integer, Float> bidVolumes = new HashMap<>();
    Map<Integer, Float> askVolumes = new HashMap<>();
    /**
     * Depth state per integer price for rows at or below the bid (and at or above the ask for
     * askDepth). updateDepth removes entries for rows that are empty, past the depth limit or on
     * the other side of the market.
     */
    Map<Integer, ContinuousState> bidDepth = new HashMap<>();
    Map<Integer, ContinuousState> askDepth = new HashMap<>();
    /**
     * Time in milliseconds of the last tick seen at each integer price, kept separately for ask
     * ticks and other ticks; tick() compares it with the volume reset time.
     */
    Map lastBidTimes = new HashMap();
    Map lastAskTimes = new HashMap();
    /**
     * Price of the previous tick on each side. A volume restart only happens when the new tick's
     * price differs from it.
     */
    float lastAskPrice = 0;
    float lastBidPrice = 0;
    /**
     * Running maxima of bidVolumes and askVolumes. Raising one sets dirty, so the next paint
     * redraws every row with the new scale.
     */
    float bidVolumeMax = 0;
    float askVolumeMax = 0;
    /**
     * Price distance between adjacent rows: the instrument's minimum tick times the tick grouping
     * when grouping is above 1.
     */
    float tickSize = 0;
    /**
     * Number of decimals needed for tickSize, used by formatPrice in grouped mode.
     */
    int priceScale = 0;
    int aggregateSize = 0;
    DomRow hoverRow;
    DomRow bidRow;
    DomRow askRow;
    DomRow pendingRow;
    /**
     * Rounded price of the last trade and the volume traded there since the price last changed; 0
     * before the first tick.
     */
    float lastPriceValue = 0;
    float lastPriceVolume = 0;
    boolean lastTickWasAsk = false;
    /**
     * Largest bid and ask book volume of any row, as found by the last updateDepth.
     */
    float maxBidRowVolume = 0;
    /**
     * Largest book volume among the visible rows, found by updateMaxVolumes.
     */
    float visibleMaxVolume = 0;
    float maxAskRowVolume = 0;
    float lastMaxVolume = 0;
    /**
     * Volume that fills a full bar, recomputed by updateMaxVolumes from the fixed setting, the
     * book maxima or the visible maximum, then capped.
     */
    float displayMax = 0;
    float displayMaxCopy = 0;
    float bidLabelWidth = 0;
    float askLabelWidth = 0;
    /**
     * Value area bounds rounded to row prices; paint compares them with row.price to draw the
     * value area lines.
     */
    float percentileLowPrice = 0;
    float percentileHighPrice = 0;
    /**
     * Grouped-mode maxima of the merged profile levels. clearHighlights zeroes them, and a zero
     * makes the matching getter recompute all five through computeLastVisibleRow.
     */
    float pocVolume = 0;
    float valueAreaLowVolume = 0;
    float valueAreaHighVolume = 0;
    float bidAskMaxVolume = 0;
    float minBidAsk = 0;
    int maxAskRowCount = 0;
    int maxBidRowCount = 0;
    Tick lastTick;
    /**
     * Session high and low tracker fed by tick(); null while the session high/low setting is off.
     */
    SessionHighLowTracker tickHandler;
    /**
     * Last time the tracker's extremes flag was cleared; tick() clears it no more than once every
     * 200 ms.
     */
    long lastTickTime = 0;
    /**
     * Position fields recomputed on every paint from the position summary of the active instrument
     * and account; all are 0 without a position.
     */
    float positionAvgPrice = 0;
    float positionQty = 0;
    int positionPriceInt = 0;
    int positionMarkInt = 0;
    /** The price (in ticks) at which the position's realized and open P/L add up to zero */
    int breakEvenPriceInt = 0;
    /**
     * Price feed for the active instrument. rebuildPositionSubscription destroys and replaces it,
     * and each quote it delivers sets positionMarkInt.
     */
    private PriceFeed positionSubscription;
    StyledText centerStyle = BarAggregator.createText("C", null);
    /** The price of the row under the pointer (NaN for none); the orders column shows its cancel box there */
    float hoverPrice = Float.NaN;
    /** The price of the row last clicked (NaN for none); the orders column outlines it */
    float selectedPrice = Float.NaN;
    /** The text of the orders column's cancel box */
    StyledText cancelLabel = BarAggregator.createText("X", null);
    /** Whether the orders column keeps a 16 pixel strip for side buttons, and whether it is at the left */
    boolean showSideButtons, sideButtonsLeft;
    /**
     * Integer price to the working orders shown on that row, most recently modified first.
     * rebuildOrders builds a new map and swaps it in whole.
     */
    Map workingOrdersByPrice = new HashMap();
    /**
     * Working order to the integer price rebuildOrders placed it at; orderPrice reads it so order
     * links meet the rows that show the orders.
     */
    Map orderPriceInts = new HashMap();
    List workingOrders = new ArrayList();
    /**
     * Group color to the active orders of that color whose parent is not active; paint links the
     * first two orders of each group.
     */
    Map orderGroups = new HashMap();
    /**
     * Integer price to the orders on that row and the orders column's rectangle there; paint
     * clears and refills it.
     */
    Map orderGroupBounds = new HashMap();
    double spareDouble = 0;
    boolean spareFlag = false;
    List spareList = new ArrayList();
    StyledText crossTradeLabel;
    /**
     * Integer price to a merged profile level for a grouped row, filled by getLayerForRow and
     * extended by tick(); cleared whenever the rows are rebuilt.
     */
    Map layerCache = new HashMap<>();
    DomPanel2 dataSource;
    float spareFloat = 0;
    /**
     * Markers keyed by an unshown key; paint draws a link from a marker's price to its offset
     * price and to its extra price when those are non-zero.
     */
    Map orderMarkers = Collections.emptyMap();
    boolean markersPresent = false;
    boolean labelsOnLeft = true;
    /**
     * When true, book updates and ticks only schedule a refresh instead of updating depth and
     * checking auto-centering directly.
     */
    private boolean deferUpdates = false;
    /**
     * Mirrors the instrument's replay property; while true, updateDepth keeps the new book but
     * fills no depth.
     */
    boolean replaying = false;
    /**
     * Start of the last accepted update interval in bookUpdate, in milliseconds.
     */
    private long lastBookUpdate = 0;
    /**
     * Set by updateColumnOrder from the rounding method, with tickGrouping 4: -2 for ROUND, -3 for
     * UP and UP_DOWN, 0 for DOWN.
     */
    int roundingOffset = 0;
    /**
     * Grouping in force for the current rows; updateColumnOrder compares it with the setting to
     * decide whether per-price state must be reset.
     */
    int tickGrouping = 1;
    int bidPriceInt = 0;
    int askPriceInt = 0;
    /**
     * Shared by every DomTable, wrapped as synchronized maps; any table's updateColumnOrder clears
     * all four.
     */
    static Map cacheA = Collections.synchronizedMap(new HashMap());
    static Map cacheB = Collections.synchronizedMap(new HashMap());
    static Map cacheC = Collections.synchronizedMap(new HashMap());
    static Map cacheD = Collections.synchronizedMap(new HashMap());
    /**
     * On a change of replay mode, the session tracker and position feed are rebuilt and the rows
     * are refreshed, since live and replayed data differ.
     */
    private ChangeListener<Boolean> replayListener = (value, oldValue, newValue) -> {
        replaying = newValue;
        updateTickHandler();
        rebuildPositionSubscription();
        scheduleRefresh();
    };
    private Runnable orderDirectoryListener = () -> rebuildOrders();
    private Runnable columnOrderListener = () -> updateColumnOrder();
    /**
     * A new account changes the working orders, the position feed and the currency format.
     */
    private ChangeListener accountListener = (value, oldValue, newValue) -> {
        rebuildOrders();
        rebuildPositionSubscription();
        updateCurrency();
    };
    float rangeStart = -1;
    float rangeEnd = -1;
    /**
     * Set by setTicker when the new ticker lacks any of ask, bid or last price.
     */
    boolean quoteMissing = false;
    private PropertyChangeListener tickerListener = new BarRecord(this);
    /**
     * Rebuilds rows, then depth, then notifies listeners. The finally block clears refreshPending
     * even if a step throws, so scheduleRefresh can queue later refreshes.
     */
    private Runnable refreshTask = () -> {
        try {
            refreshRows();
            updateDepth(getDepthSource());
            notifyListeners();
        } finally {
            refreshPending = false;
        }
    };
    private boolean refreshPending = false;
    /**
     * Index of the last row, going down, whose price is at or above the bid (and for askBoundIndex
     * the ask); -1 when no row is.
     */
    int bidBoundIndex = -1;
    int askBoundIndex = -1;
    /**
     * Cache key for updateMaxVolumes: the flag is set by updateDepth, and maxVolumesRow is the top
     * visible row index it last scanned from.
     */
    boolean maxVolumesDirty = true;
    int maxVolumesRow = -1;
    /**
     * Five formats whose maximum decimals shrink from 8 to 4 as formatVolume handles larger
     * magnitudes; US symbols keep the decimal separator a period whatever the default locale.
     */
    DecimalFormat priceFormat = new DecimalFormat("##############.########", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat smallPriceFormat = new DecimalFormat("##############.#######", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat tinyPriceFormat = new DecimalFormat("##############.######", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat microPriceFormat = new DecimalFormat("##############.#####", DecimalFormatSymbols.getInstance(Locale.US));
    DecimalFormat volumeFormat = new DecimalFormat("##############.####", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Text styles and colors for the MBO columns, set by updateTextStyles whenever
     * updateColumnOrder runs.
     */
    TextStyle baseStyle;
    TextStyle askTextStyle;
    TextStyle bidTextStyle;
    TextStyle centerTextStyle;
    TextStyle rowTextStyle;
    FontMetrics fontMetrics;
    Color askColor;
    Color bidColor;
    Color centerColor;
    double baseOffset = 0;
    /**
     * Vertical offset that centers the MBO text in a row: half of the row height minus the text
     * height.
     */
    double textVerticalOffset;
    /**
     * True only when an MBO font is set and its ascent is smaller than the row height.
     */
    boolean ascentFits;

    /**
     * Columns are set before updateColumnOrder runs, since it works through them. Without a
     * ticker, updateColumnOrder only sets styles and row height and then returns.
     */
    public DomTable(ComponentFactory settings, GraphicsPane container) {
        super(new ArrayList(), 0);
        this.settings = settings;
        setColumns(CommonUtil.asList(new TableColumn[]{new BidMboColumn(this), new BidChangeColumn(this),
                new BidTotalColumn(this), new BidImpliedColumn(this), new BuyColumn(this), new BidColumn(this),
                new AtBidColumn(this), new PriceColumn(this), new AtAskColumn(this), new AskColumn(this),
                new SellColumn(this), new AskImpliedColumn(this), new AskTotalColumn(this), new AskDeltaColumn(this),
                new AskMboColumn(this), new OrdersColumn(this), new VolumeColumn(this), new DeltaVolumeColumn(this),
                new ImprintColumn(this), new PnlColumn(this), new PositionColumn(this)}));
        settings.addListener(columnOrderListener);

        updateColumnOrder();
        OrderDirectory.addListener(orderDirectoryListener);
        initCrossTradeLabel();
        // The view model must be a ForkBottomComponent before setTicker or refreshRows run,
        // because both cast it to clear the hover.
        setViewModel(new ForkBottomComponent(this, container));
        setContainer(container);
    }

    @Override
    public List getRows() {
        // Rows come from the BarCache, which refreshRows fills with a freshly built list.
        return rows.getList();
    }

    @Override
    public void destroy() {
        super.destroy();
        OrderDirectory.removeListener(orderDirectoryListener);
        settings.removeListener(columnOrderListener);
        Ticker ticker = this.ticker;
        if (ticker != null) {
            ticker.removePropertyChangeListener(tickerListener);
            ticker.removeDepthListener(this);
            ticker.removeTickListener(this);
            if (ticker instanceof InstrumentImpl) {
                ((InstrumentImpl) ticker).replayProperty().removeListener(replayListener);
            }
        }
        if (dataSource != null) dataSource.accountProperty().removeListener(accountListener);
    }

    /**
     * Needs a data source: it uses the panel account's lead account currency, or the service-wide
     * base currency when there is no account.
     */
    public String getBaseCurrency2() {
        return dataSource.getAccount() == null ? ServiceManager.getBaseCurrency() : dataSource.getAccount().getLeadAccount().getBaseCurrency();
    }

    public ComponentFactory getSettings() {
        return settings;
    }

    /**
     * Passing null only stores it. Otherwise the currency and ticker are set from the panel before
     * its account, instrument and risk panel changes are followed.
     */
    public void setDataSource(DomPanel2 dataSource) {
        this.dataSource = dataSource;
        if (dataSource == null) return;
        updateCurrency();
        setTicker(dataSource.getTicker());

        dataSource.accountProperty().addListener(accountListener);
        // A new instrument changes the cross trade text, the orders shown and the instrument of
        // the position feed.
        dataSource.instrumentProperty().addListener((ChangeListener<MWInstrument>) (value, oldValue, newValue) -> {
            initCrossTradeLabel();
            rebuildOrders();
            rebuildPositionSubscription();
        });

        // Expanding or collapsing the risk panel changes the space left for the ladder, so the
        // layout is redone before repainting.
        dataSource.getRiskPanel().expandedProperty().addListener((ChangeListener<Boolean>) (value, oldValue, newValue) -> {
            ((ForkBottomComponent) getViewModel()).refreshLayout();
            repaint();
        });

    }

    public DomPanel2 getDataSource() {
        return dataSource;
    }

    /** The table's mouse handler (hover, layout, label editing) */
    TableMouseHandler getBottomComponent() {
        return viewModel;
    }

    /** The position changed: the rows showing it are painted again */
    void refreshPositions() {
        invalidateView();
    }

    /** The lowest and highest price of the visible rows; null while no row is visible */
    double[] getVisibleRange() {
        List rs = rows.getList();
        if (rs.isEmpty()) return null;
        int top = Math.max(0, Math.min(getFirstVisibleRow(), rs.size() - 1));
        int bottom = Math.max(top, Math.min(getLastVisibleRow(), rs.size() - 1));
        return new double[] {((DomRow) rs.get(bottom)).price, ((DomRow) rs.get(top)).price};
    }

    /** The account the DOM's panel trades; null without a panel or account */
    Account getAccount() {
        return dataSource == null ? null : dataSource.getAccount();
    }

    private void initCrossTradeLabel() {
        // The label shows the active trade ticker's symbol, or an empty symbol when there is none,
        // in white 12 pt text.
        Ticker ticker2 = getActiveTicker();
        crossTradeLabel = BarAggregator.createText(BarAggregator.getString("LBL_CROSS_TRADE", new Object[]{ticker2 == null ? "" : ticker2.getSymbol()}), new TextStyle(AppFonts.regularFont12(), X11Colors.WHITE, null));
    }

    public VolumeProfile getVolumeProfile() {
        // Null without a ticker; otherwise the ticker's profile for the table's profile settings.
        return ticker == null ? null : ticker.getVolumeProfile(settings.getProfileSettings());
    }

    /** The level of the DOM's volume profile that holds the row's price; null when there is none */
    ImprintLayer getImprintLayer(DomRow row) {
        // Looks up the single price only, unlike getLayerForRow, which merges the levels of a
        // grouped row.
        VolumeProfile vp = getVolumeProfile();
        return vp == null ? null : vp.getLayer(row.price);
    }

    /** The profile level at the row (getImprintLayer) */
    ImprintLayer getImprint(DomRow row) {
        return getImprintLayer(row);
    }

    /** The volume traded at the row's price (bought: at the ask), from the DOM's volume profile; null when none was */
    Bar getBar(DomRow row) {
        // Uses getLayerForRow, so in grouped mode the bar covers every single-tick level in the
        // row.
        ImprintLayer l = getLayerForRow(row);
        return l == null ? null : new Bar(l.getVolume(), l.getAskVolume(), l.isPoc());
    }

    /** The size of the last trade; 0 before the first */
    float lastTickSize() {
        Tick t = lastTick;
        return t == null ? 0 : t.getVolumeAsFloat();
    }

    /**
     * Without grouping, prices snap to the instrument's tick. With grouping, they snap to a
     * multiple of tickSize by the rounding method. For example, with a 0.25 tick and grouping 4
     * (tickSize 1.0), 101.5 becomes 102 for ROUND and UP and 101 for DOWN. UP_DOWN gives 101 with
     * preferHigh true, 102 with false, and rounds when null. Zero stays zero so missing quotes
     * keep reading as 0, and a null method leaves the price as is.
     */
    float roundPrice(float price, Boolean preferHigh) {
        if (settings.getTickGrouping() <= 1) {
            if (ticker == null) return price;
            return ticker.round(price);
        }
        if (price == 0) return 0;
        Enums$TPRMethod tpr = settings.getTprMethod();
        if (tpr == null) return price;
        return switch (tpr) {
            case ROUND -> Math.round(price / tickSize) * tickSize;
            case UP -> (float) Math.ceil(price / tickSize) * tickSize;
            case DOWN -> (float) Math.floor(price / tickSize) * tickSize;
            case UP_DOWN -> {
                if (preferHigh == null) yield Math.round(price / tickSize) * tickSize;
                if (preferHigh) yield (float) Math.floor(price / tickSize) * tickSize;
                else yield (float) Math.ceil(price / tickSize) * tickSize;
            }
        };
    }

    float orderPrice(MWOrder o) {
        // Uses the integer price rebuildOrders stored, so link lines meet the row where the order
        // is listed. An order not yet rebuilt falls back to rounding its trigger price, with its
        // buy flag as preferHigh.
        Integer i = (Integer) orderPriceInts.get(o);
        if (i != null) return o.getInstrument().priceFromInt(i);
        return roundPrice(o.getTriggerPrice(), o.isBuy());
    }


    private void updateCurrency() {
        // Without a panel or account, the format falls back to USD.
        Account account = dataSource == null ? null : dataSource.getAccount();
        currencyFormat = CommonUtil.getCurrencyFormat(account == null ? "USD" : account.getLeadAccount().getBaseCurrency());
    }

    /**
     * Keeps the previous orders when the panel, account, instrument or order instrument is
     * missing. Otherwise it collects the account's working orders for the panel's instrument key,
     * sorts them, and places each at its rounded trigger price. The new maps are filled completely
     * before they are assigned to the fields, so the fields never hold a half-built map.
     */
    private void rebuildOrders() {
        DomPanel2 dp = dataSource;
        if (dp == null) return;
        Account account = dp.getAccount();
        if (account == null) return;
        MWInstrument instrument = dp.getInstrument();
        if (instrument == null) return;
        List<MWOrder> orders = new ArrayList<>();
        for (MWOrder order : OrderDirectory.byAccount(account, Enums$OrderStatusFilter.WORKING)) {
            if (!CommonUtil.isEqual(order.getTicker().getKey(), instrument.getKey())) continue;
            orders.add(order);
        }
        // most recently modified first
        orders.sort((o1, o2) -> Long.compare(o2.getLastModified(), o1.getLastModified()));
        Map workingOrdersByPrice = new HashMap();
        Map orderPriceInts = new HashMap();
        Map orderGroups = new HashMap();
        MWInstrument i = dp.getOrderInstrument();
        if (i == null) return;
        for (MWOrder order : orders) {
            // Buy orders are rounded with preferHigh true, so under UP_DOWN a buy in a grouped row
            // goes to the lower boundary and a sell to the upper one.
            int priceInt = i.priceToInt(roundPrice(order.getTriggerPrice(), order.isBuy()));
            List ordersOnRow = (List) workingOrdersByPrice.get(priceInt);
            if (ordersOnRow == null) workingOrdersByPrice.put(priceInt, ordersOnRow = new ArrayList<>());
            ordersOnRow.add(order);
            orderPriceInts.put(order, priceInt);
            Color groupColor = order.getGroupColor();
            // Only active orders whose parent is missing or inactive are grouped; an order with an
            // active parent is linked to that parent instead.
            if (groupColor != null && order.isActive()) {
                MWOrder parent = order.getParentOrder();
                if (parent != null && parent.isActive()) continue;
                List ordersInClusters = (List) orderGroups.get(groupColor);
                if (ordersInClusters == null) orderGroups.put(groupColor, ordersInClusters = new ArrayList<>());
                ordersInClusters.add(order);
            }
        }
        // The list keeps the newest-first order, so each color group's first two entries are its
        // two most recently modified orders.
        this.workingOrders = orders;
        this.workingOrdersByPrice = workingOrdersByPrice;
        this.orderGroups = orderGroups;
        this.orderPriceInts = orderPriceInts;
        invalidateView();
    }

    /**
     * The old feed is destroyed first; a new one starts only when both an account and an
     * instrument exist. The mark price is reset to 0 until the new feed delivers a quote.
     */
    private void rebuildPositionSubscription() {
        if (positionSubscription != null) positionSubscription.destroy();
        Account account = dataSource.getAccount();
        MWInstrument instrument = getActiveInstrument();
        if (account == null || instrument == null) return;
        positionMarkInt = 0;
        positionSubscription = new PriceFeed(dataSource.getDataService(), instrument);
        positionSubscription.addListener(() -> updatePositionPrice());
        updatePositionPrice();
    }

    /**
     * The mark is the feed's price rounded to a row, with preferHigh true for a long position; it
     * goes to 0 while the feed has no quote.
     */
    private void updatePositionPrice() {
        MWInstrument instrument = getActiveInstrument();
        if (instrument == null) return;
        PriceFeed ps = positionSubscription;
        if (ps == null) return;
        PriceQuote tick = ps.getQuote();
        if (tick == null) {
            positionMarkInt = 0;
            return;
        }
        positionMarkInt = instrument.priceToInt(roundPrice(instrument.round(tick.getPrice()), positionQty > 0));
    }

    @Override
    public boolean isRowSelectable() {
        return settings.isRowSelectable();
    }

    @Override
    public boolean isFooterVisible() {
        return settings.isFooterVisible();
    }

    @Override
    public boolean isHeaderVisible() {
        return settings.isHeaderVisible();
    }

    @Override
    public boolean isAlternating() {
        return settings.isAlternating();
    }

    @Override
    public FontStyle getPalette() {
        return settings.getPalette();
    }

    @Override
    public List getColumnSpecs() {
        return settings.getColumnSpecs();
    }

    void updateTickHandler() {
        // The new tracker is filled from the session's ticks before it is published, so tick()
        // never feeds a half-built tracker. Requires a ticker.
        tickHandler = null;
        if (!settings.getSessionHighLow().isEnabled()) return;
        SessionHighLowTracker tracker = new SessionHighLowTracker(this);
        ticker.forEachTick(tracker.sessionStart, tracker.sessionEnd, true, tracker);
        tickHandler = tracker;
    }

    @Override
    public void updateColumnOrder() {
        super.updateColumnOrder();
        rowTextStyle = getPalette().getTextStyle();
        if (rowTextStyle.getFont() == null) {
            rowTextStyle = rowTextStyle.withFont(AppFonts.regularFont13());
        }
        // Compared before tickGrouping is overwritten, because a new grouping makes every
        // integer-price key in the per-price state refer to a different row.
        boolean clear = tickGrouping != settings.getTickGrouping();
        tickGrouping = settings.getTickGrouping();
        // Java's integer division truncates, so grouping 5 with ROUND gives -5 / 2 = -2.
        roundingOffset = switch (settings.getTprMethod()) {
            case ROUND -> -tickGrouping / 2;
            case UP, UP_DOWN -> -tickGrouping + 1;
            case DOWN -> 0;
        };

        // The row height is read after the fixed height is set but before setRowHeight, so the
        // comparison below can see whether the height changed. The default is the font height plus
        // 8 pixels unless a row height is configured.
        setFixedRowHeight(rowTextStyle.getFontMetrics().getHeight());
        double rowHeight = getRowHeight();
        double h = rowTextStyle.getFontMetrics().getHeight() + 8;
        if (settings.getRowHeightSetting().isEnabled()) h = settings.getRowHeightSetting().doubleValue();
        setRowHeight(h);
        centerStyle = BarAggregator.createText("C", rowTextStyle.withColor(X11Colors.BLACK));
        cancelLabel = BarAggregator.createText("X", rowTextStyle.withColor(X11Colors.BLACK));
        showSideButtons = settings.is("showSideButtons");
        sideButtonsLeft = settings.is("sideButtonsLeft");
        clearHighlights();
        updateTextStyles();
        // These caches are static, so a change in one table also drops the entries of every other
        // table.
        cacheB.clear();
        cacheA.clear();
        cacheD.clear();
        cacheC.clear();
        if (this.ticker == null) return;
        MWInstrument instrument = ticker.getInstrument();

        double tickSize = tickGrouping > 1 ? instrument.getMinTick() * tickGrouping : instrument.getMinTick();
        int anchorSize = settings.getAggregateSize().isEnabled() ? settings.getAggregateSize().intValue() : 0;

        // Tick volumes and depth kept under the old grouping would land on the wrong rows, so they
        // are dropped.
        if (clear) resetState();
        if (rows.size() != settings.getRowCount() || rowHeight != getRowHeight() || tickSize != this.tickSize || anchorSize != aggregateSize) {
            this.tickSize = (float) tickSize;
            priceScale = CommonUtil.getPrecision(this.tickSize);
            refreshRows();
            layerCache.clear();
            updateDepth(getDepthSource());
        }
        updateTickHandler();
        updatePositionPrice();
        invalidateView();
    }

    LorviTia getDepthSource() {
        // Prefers the book last seen by updateDepth, then the ticker's own book, and is null
        // without either.
        return lorviTia == null ? (ticker == null ? null : ticker.getLorviTia()) : lorviTia;
    }

    @Override
    public void syncColumnSpecs() {
        if (columns.isEmpty()) return;
        settings.getColumnSpecs().clear();
        for (TableColumn col : (List<TableColumn>) columns) {
            ColumnSpec column = col.toColumnSpec();
            if (!column.isAvailable()) continue;
            settings.getColumnSpecs().add(column);
        }
    }


    private void centerView() {
        // Puts the middle row at the viewport's center: 200 rows of 20 pixels in a 400 pixel body
        // scroll to 100 * 20 - 200 = 1800.
        setScrollPosition(rows.size() / 2 * getRowHeight() - bodyBounds.getHeight() / 2.0);
        invalidateView();
    }

    double getPocVolume() {
        // Without grouping, the value comes straight from the profile. With grouping, the cached
        // field is used, and zero triggers a full recompute of all grouped maxima.
        if (settings.getTickGrouping() <= 1) {
            VolumeProfile vp = getVolumeProfile();
            return vp == null ? 0 : vp.getMaxVolume();
        }
        if (pocVolume == 0) computeLastVisibleRow(); // zero means not computed yet
        return pocVolume;

    }

    /**
     * Returns the largest ask volume of a level or grouped row, as its code reads.
     */
    double getValueAreaHigh() {
        if (settings.getTickGrouping() <= 1) {
            VolumeProfile vp = getVolumeProfile();
            return vp == null ? 0 : vp.getMaxAskVolume();
        }
        if (valueAreaHighVolume == 0) computeLastVisibleRow(); // zero means not computed yet
        return valueAreaHighVolume;
    }

    /**
     * Returns the largest bid volume of a level or grouped row.
     */
    double getValueAreaLow() {
        if (settings.getTickGrouping() <= 1) {
            VolumeProfile vp = getVolumeProfile();
            return vp == null ? 0 : vp.getMaxBidVolume();
        }
        if (valueAreaLowVolume == 0) computeLastVisibleRow(); // zero means not computed yet
        return valueAreaLowVolume;

    }

    /**
     * Returns the largest delta of a level or grouped row.
     */
    double getBidAskMax() {
        if (settings.getTickGrouping() <= 1) {
            VolumeProfile vp = getVolumeProfile();
            return vp == null ? 0 : vp.getMaxDelta();
        }
        if (bidAskMaxVolume == 0) computeLastVisibleRow(); // zero means not computed yet
        return bidAskMaxVolume;
    }

    /**
     * Returns the smallest delta of a level or grouped row, not a row index.
     */
    double computeFirstVisibleRow() {
        if (settings.getTickGrouping() <= 1) {
            VolumeProfile vp = getVolumeProfile();
            return vp == null ? 0 : vp.getMinDelta();
        }
        if (minBidAsk == 0) computeLastVisibleRow(); // zero means not computed yet
        return this.minBidAsk;
    }

    /**
     * Runs only in grouped mode. It sums the profile's levels into buckets one row step high and
     * keeps the largest total, bid and ask volume and the smallest and largest delta among
     * buckets. It does nothing without a profile, ticks or levels.
     */
    void computeLastVisibleRow() {
        if (settings.getTickGrouping() <= 1) return;
        VolumeProfile vp = getVolumeProfile();
        if (vp == null || vp.getTickCount() <= 0 || CommonUtil.isEmpty(vp.getLayers())) return;

        double min = ticker.getInstrument().getMinTick();
        int groupingTicks = settings.getTickGrouping();
        int bottomPrice = ticker.getInstrument().priceToInt(vp.getLow());
        // Integer division drops to the group boundary at or below the low: with a 0.25 tick and
        // grouping 4, a low of 101.75 is 407 ticks, 407 / 4 * 4 = 404, giving 101.0, and the first
        // boundary is 102.0.
        double bottomRow = ticker.round(bottomPrice / groupingTicks * groupingTicks * min); // nearest group boundary starting at bottom
        double rowTicks = ticker.round(groupingTicks * min);

        float pocVolume = 0;
        float valueAreaBidAskMax0 = 0;
        float valueAreaBidAskMax1 = 0;
        // Start at the extremes, so the first closed bucket always sets both delta limits.
        float minBASum = Float.MAX_VALUE;
        float bidAskMaxVolume = -Float.MAX_VALUE;
        float barPocVolume = 0;
        float barValueAreaBidAskMax0 = 0;
        float barValueAreaBidAskMax1 = 0;
        float barDelta = 0;

        float nextRow = (float) ticker.round(bottomRow + rowTicks);
        ImprintLayer padLayer = CommonUtil.last(vp.getLayers());
        for (ImprintLayer barLayer : vp.getLayers()) {
            barPocVolume += barLayer.getVolume();
            barValueAreaBidAskMax0 += barLayer.getBidVolume();
            barValueAreaBidAskMax1 += barLayer.getAskVolume();
            barDelta += barLayer.getDelta();
            // layers are summed until the next group boundary (or the last layer) is reached
            if (!(barLayer.getPrice() >= nextRow) && barLayer != padLayer) continue;

            if (barPocVolume > pocVolume) pocVolume = barPocVolume;
            if (barValueAreaBidAskMax0 > valueAreaBidAskMax0) valueAreaBidAskMax0 = barValueAreaBidAskMax0;
            if (barValueAreaBidAskMax1 > valueAreaBidAskMax1) valueAreaBidAskMax1 = barValueAreaBidAskMax1;
            if (barDelta < minBASum) minBASum = barDelta;
            if (barDelta > bidAskMaxVolume) bidAskMaxVolume = barDelta;

            barDelta = 0;
            barValueAreaBidAskMax1 = 0;
            barValueAreaBidAskMax0 = 0;
            barPocVolume = 0;

            nextRow = (float) ticker.round(nextRow + rowTicks);
        }

        this.pocVolume = pocVolume;
        this.valueAreaLowVolume = valueAreaBidAskMax0;
        this.valueAreaHighVolume = valueAreaBidAskMax1;
        this.minBidAsk = minBASum;
        this.bidAskMaxVolume = bidAskMaxVolume;
    }

    /**
     * Drops every per-price tick and depth value and the row references, used when rows no longer
     * map to the old integer prices.
     */
    void resetState() {
        volumeTracker.reset();
        bidVolumes.clear();
        askVolumes.clear();
        bidDepth.clear();
        askDepth.clear();
        lastBidTimes.clear();
        lastAskTimes.clear();
        lastAskPrice = 0;
        lastBidPrice = 0;
        bidVolumeMax = 0;
        askVolumeMax = 0;
        pendingRow = null;
        askRow = null;
        bidRow = null;
        hoverRow = null;
        lastPriceValue = 0;
        lastPriceVolume = 0;
        lastTickWasAsk = false;
        maxBidRowVolume = 0;
        maxAskRowVolume = 0;
        maxAskRowCount = 0;
        maxBidRowCount = 0;
        lastTickTime = 0;
        clearHighlights();
    }

    /**
     * Zeroing the five grouped maxima makes their getters recompute them. Setting dirty makes the
     * next paint redraw every row with the new scale.
     */
    void clearHighlights() {
        bidAskMaxVolume = 0;
        minBidAsk = 0;
        valueAreaHighVolume = 0;
        valueAreaLowVolume = 0;
        pocVolume = 0;
        dirty = true;
    }

    /**
     * Clears traded volume on both sides, not just the bid side, together with both running
     * maxima.
     */
    void clearBidVolumes() {
        bidVolumes.clear();
        bidVolumeMax = 0;
        askVolumes.clear();
        askVolumeMax = 0;
        invalidateView();
    }

    void clearDepth() {
        bidDepth.clear();
        askDepth.clear();
        invalidateView();
    }


    Ticker getTicker() {
        return ticker;
    }

    void setTicker(Ticker ticker) {
        ((ForkBottomComponent) viewModel).clearHover();
        if (ticker == this.ticker) return;
        // All listeners go before the field changes, so no event from the old ticker reaches the
        // new state.
        if (this.ticker != null) {
            this.ticker.removePropertyChangeListener(tickerListener);
            this.ticker.removeDepthListener(this);
            this.ticker.removeTickListener(this);

            if (this.ticker instanceof InstrumentImpl) {
                ((InstrumentImpl) this.ticker).replayProperty().removeListener(replayListener);
            }
        }
        this.ticker = ticker;
        MWInstrument instrument = ticker == null ? null : ticker.getInstrument();
        fractionalVolume = instrument == null ? false : instrument.supportsFractionalVolume();
        quantityInc = instrument == null ? 1 : instrument.getQuantityInc();
        this.lorviTia = null;
        double tickSize = instrument == null ? 1 : instrument.getMinTick();
        // tickSize must be set before updateColumnOrder and refreshRows, which compare against it
        // and build rows from it. Without an instrument the step is 1.
        this.tickSize = (float) (settings.getTickGrouping() > 1 ? tickSize * settings.getTickGrouping() : tickSize);
        priceScale = CommonUtil.getPrecision(this.tickSize);
        updateColumnOrder();
        // For instruments with level 1 prices, the volume profile is calculated off the calling
        // thread.
        if (instrument != null && instrument.isLevel1PriceSupported()) {
            LiveTicker lt = LiveTicker.get(instrument);
            Globals.runAsync(() -> lt.calcVolumeProfile());
        }
        // resetState runs after updateColumnOrder so state built for the old ticker is dropped
        // even when the grouping did not change.
        resetState();
        refreshRows();
        layerCache.clear();
        updateDepth(getDepthSource());
        if (ticker != null) {
            // Listeners are added only after the rows and depth exist, so the first tick or book
            // update finds rows.
            quoteMissing = ticker.getAskPrice() == 0 || ticker.getBidPrice() == 0 || ticker.getLastPrice() == 0;
            ticker.addPropertyChangeListener(tickerListener);
            ticker.addTickListener(this);
            ticker.addDepthListener(this);
            if (ticker instanceof InstrumentImpl) ((InstrumentImpl) ticker).replayProperty().addListener(replayListener);
            lastTick = null;
            if (ticker instanceof LiveTicker) lastTick = ((LiveTicker) ticker).getLastTick();
        }

        initCrossTradeLabel();
        rebuildOrders();
        rebuildPositionSubscription();
        invalidateView();
    }

    String formatPrice(float price) {
        // Without grouping, the instrument's short format is used. With grouping, the price is
        // formatted to the grouped step and scale, and trailing zeros are trimmed.
        if (settings.getTickGrouping() <= 1)
            return ticker.getInstrument().formatShort(price);
        return CommonUtil.trimZeros(ticker.getInstrument().formatPriceWith(price, tickSize, priceScale));
    }

    Ticker getActiveTicker() {
        // The panel's trade ticker, which may differ from the displayed ticker; paint compares
        // them to decide whether to show the cross trade label.
        return dataSource == null ? ticker : dataSource.getTradeTicker();
    }

    MWInstrument getActiveInstrument() {
        DomPanel2 ds = dataSource;
        if (ds == null) return ticker == null ? null : ticker.getInstrument();
        return ds.getInstrument();
    }

    @Override
    public void setSize(double width, double height) {
        // The first time the viewport gets a height, depth is refreshed and the ladder centered
        // later on the UI thread, since centerView needs the body height.
        boolean visible = viewportSize.getHeight() > 0;
        super.setSize(width, height);
        if (!visible) UIUtil.runLater(() -> {
            updateDepth(getDepthSource());
            centerView();
        });
    }

    Map getOrdersByPrice() {
        // Labels live in the settings' row labels, one map per ticker key created on first use.
        // Each map holds an integer price to a list of LabelSettings. Needs a ticker.
        Map ordersByTicker = settings.getRowLabels();
        Map orderCache = (Map) ordersByTicker.get(ticker.getKey());
        if (orderCache == null) ordersByTicker.put(ticker.getKey(), orderCache = new HashMap());
        return orderCache;
    }

    LabelSettings getOrdersAt(int priceInt) {
        // The most recently added label at that price, or null when none.
        return (LabelSettings) CommonUtil.last((List) getOrdersByPrice().get(priceInt));
    }

    LabelSettings pollOrdersAt(int priceInt) {
        // Removes and returns the last label at the price; the price's key goes once its list is
        // empty.
        List ordersAtPrice = (List) getOrdersByPrice().get(priceInt);
        LabelSettings lastOrder = (LabelSettings) CommonUtil.last(ordersAtPrice);
        if (lastOrder == null) return null;

        ordersAtPrice.remove(lastOrder);
        if (ordersAtPrice.isEmpty()) getOrdersByPrice().remove(priceInt);
        return lastOrder;
    }

    void addOrderAt(int priceInt, LabelSettings labelSettings) {
        // An existing equal entry is removed first so the label moves to the end and becomes the
        // one getOrdersAt returns. A null label only removes a null entry, and may leave an empty
        // list under the price.
        List ordersAtPrice = (List) getOrdersByPrice().get(priceInt);
        if (ordersAtPrice == null) getOrdersByPrice().put(priceInt, ordersAtPrice = new ArrayList());
        ordersAtPrice.remove(labelSettings);
        if (labelSettings != null) ordersAtPrice.add(labelSettings);
    }

    void clearOrders() {
        // Needs a data source, whose DOM indicators are refreshed after the labels are cleared.
        getOrdersByPrice().clear();
        invalidateView();
        dataSource.updateDomIndicators();
    }

    ImprintLayer getLayerForRow(DomRow row) {
        // Without grouping, this is a plain profile lookup. With grouping, the row's single-tick
        // levels are merged and cached by integer price. Only non-null merges are cached, so an
        // empty row is probed again next time.
        VolumeProfile vp = getVolumeProfile();
        if (vp == null || vp.getTickCount() <= 0) return null;

        if (settings.getTickGrouping() <= 1) {
            return vp.getLayer(row.price);
        }

        ImprintLayer l = (ImprintLayer) layerCache.get(row.priceInt);
        if (l != null) return l;
        double min = ticker.getInstrument().getMinTick();
        // With a 0.25 tick and grouping 4, a row at 408 ticks spans 102.0 to 103.0 and merges the
        // levels at 102.0, 102.25, 102.5 and 102.75.
        int firstRow = row.priceInt / tickGrouping * tickGrouping;
        double bottomRow = ticker.round(firstRow * min);
        double topRow = ticker.round((firstRow + tickGrouping) * min);

        // merge the single tick layers that make up this grouped row
        for (int i = 0; i < tickGrouping; i++) {
            ImprintLayer bar = vp.getLayer((float) (bottomRow + min * i));
            if (bar == null) continue;
            if (l == null) l = new ImprintLayer(vp, (float) bottomRow, (float) topRow);
            l.add(bar);
        }
        if (l != null) layerCache.put(row.priceInt, l);

        // If the new merged level beats a computed grouped maximum, the cached maxima are cleared
        // so the next getter recomputes them with it.
        if (l != null && pocVolume != 0
                && (l.getVolume() > pocVolume
                || minBidAsk != 0 && l.getDelta() < minBidAsk
                || bidAskMaxVolume != 0 && l.getDelta() > bidAskMaxVolume)) {
            clearHighlights();
        }
        return l;
    }


    public double getMaxScroll2() {
        // How far the first visible row's top sits from the current scroll position, in pixels.
        return getFirstVisibleRow() * getRowHeight() - scrollPosition;
    }

    @Override
    public double getScale() {
        // Always 1, so paint draws on the given surface without creating a scaled copy.
        return 1;
    }

    @Override
    public Color getHeaderBackground() {
        // Uses the table background from app settings unless the DOM sets its own, and falls back
        // to a gray by theme.
        Color headerBackground = AppSettings.getInstance().getTableBackground();
        if (settings.getBackground().isEnabled()) headerBackground = settings.getBackground().getValue();
        if (headerBackground == null) headerBackground = UIUtil.darkTheme ? UIUtil.gray(30) : UIUtil.gray(255);
        return headerBackground;
    }

    @Override
    public Color getSelectedBackground() {
        Color tableAlternateRowBackground = AppSettings.getInstance().getTableAltBackground();
        if (settings.getBackground().isEnabled()) {
            tableAlternateRowBackground = UIUtil.shade(settings.getBackground().getValue(), 0.2);
        }
        if (tableAlternateRowBackground == null) tableAlternateRowBackground = UIUtil.darkTheme ? UIUtil.gray(60) : UIUtil.gray(225);
        return tableAlternateRowBackground;
    }

    @Override
    public synchronized void paint(FXGraphics2D gr2d) {

        Ticker ticker = this.ticker;

        MWInstrument si = getActiveInstrument();

        if (ticker == null || si == null) return;
        boolean repaint = dirty || verticalScrollVisible || verticalScrollVisible;
        // Visible maxima and label widths are refreshed before any cell is drawn in this pass.
        updateMaxVolumes();

        if (settings.isShowValueArea()) {
            VolumeProfile vp = getVolumeProfile();
            if (vp != null && vp.getTickCount() >= 0) {
                int[] bounds = vp.getValueArea(settings.getValueAreaPercent() / 100d);
                // The low bound is rounded with preferHigh true and the high bound with false.
                this.percentileLowPrice = roundPrice(vp.getValueAreaLow(bounds), true);
                this.percentileHighPrice = roundPrice(vp.getValueAreaHigh(bounds), false);
            }
        }

        // The previous position is kept so a change can force a full repaint below.
        float posAvgPrice = positionAvgPrice;
        float posQty = positionQty;
        this.positionQty = 0;
        positionAvgPrice = 0;
        positionPriceInt = 0;
        breakEvenPriceInt = 0;
        Account account = dataSource.getAccount();
        if (account != null) {
            PositionSummary summary = Positions.getSummary(si, account);
            if (summary != null) {
                positionAvgPrice = roundPrice(summary.getAvgPrice(), summary.getQuantity() > 0);
                positionQty = summary.getQuantity();
                positionPriceInt = ticker.getInstrument().priceToInt(positionAvgPrice);
                // Break even is where the open P/L makes up for the realized P/L.
                double perPoint = si.calcPnL(1, summary.getQuantity());
                // perPoint is the P/L of a one-point move for the position's size. A long of 2
                // with 50 per point per contract gives perPoint 100; at average 100 with realized
                // -50, break even is 100 - (-50) / 100 = 100.5, then rounded to a row.
                breakEvenPriceInt = perPoint == 0 ? positionPriceInt : ticker.getInstrument().priceToInt(roundPrice((float) (summary.getAvgPrice() - summary.getRealizedPnL() / perPoint), summary.getQuantity() > 0));
                if (summary.getQuantity() > 0) this.positionQty = Math.abs(this.positionQty);
                else this.positionQty = -1 * Math.abs(this.positionQty);
            }
            // Only checked when an account exists.
            if (posAvgPrice != positionAvgPrice || posQty != positionQty) repaint = true;
        }

        // working orders are shown in the orders column, so it has to be repainted
        if (!repaint && !workingOrdersByPrice.isEmpty()) {
            for (TableColumn c : (List<TableColumn>) columns) {
                if (CommonUtil.isEqual(c.getName(), "orders")) {
                    repaint = true;
                    break;
                }
            }
        }

        // Refilled only for rows painted in this pass, which is one reason working orders force a
        // full repaint above.
        orderGroupBounds.clear();
        double rowHeight = getRowHeight();
        List rows = this.rows.getList();
        int topIndex = getFirstVisibleRow();
        int bottomIndex = getLastVisibleRow();
        // The visible range is clamped to the row list. The loops below include bottomIndex,
        // so the last clamped row is painted too.
        if (bottomIndex >= rows.size()) bottomIndex = rows.size() - 1;
        if (topIndex >= rows.size()) topIndex = rows.size() - 1;
        if (topIndex < 0) topIndex = 0;

        Color bgColor = getHeaderBackground();
        double topY = topIndex * rowHeight - scrollPosition;
        // The header is redrawn only on a full repaint or when the top visible row changed.
        boolean rowDirty = rows.isEmpty() ? false : ((DomRow) rows.get(topIndex)).dirty;

        // left is the horizontal scroll offset. Translating by -left lets columns draw at their
        // unscrolled offsets.
        final double left = columnOffset;
        final double top = bodyBounds.getMinY();
        final double right = left + viewportSize.getWidth();

        double tableRight = right;

        // One row-sized rectangle reused for every background and highlight fill.
        Rectangle2D table = UIUtil.rect(0, 0, right, rowHeight);
        double GR2D_SCALE = getScale();
        boolean autoSurface = GR2D_SCALE != 1;
        if (autoSurface) gr2d = (FXGraphics2D) gr2d.create();

        gr2d.translate(-left, 0);
        gr2d.translate(0, top);
        if (autoSurface) gr2d.scale(GR2D_SCALE, GR2D_SCALE);
        try {
            boolean paintedOrderValue = false;
            double leftX = -1, rightX = -1;
            boolean selectable = isRowSelectable();
            Rectangle2D scrollBar = getScrollThumbBounds();
            // Paint the background

            gr2d.setColor(bgColor);
            // A full repaint clears the whole body; otherwise only dirty rows and rows under the
            // scroll thumb are cleared.
            if (repaint) {
                gr2d.fill(UIUtil.rect(0, 0, right, bodyBounds.getHeight()));
            } else {
                double bottomY = topIndex * rowHeight - scrollPosition;
                for (int i = topIndex; i <= bottomIndex; i++) {
                    DomRow row = (DomRow) rows.get(i);
                    if (row.dirty || intersectsRow(selectable, scrollBar, bottomY + top, rowHeight)) {
                        gr2d.translate(0, bottomY);
                        gr2d.fill(table);
                        gr2d.translate(0, -bottomY);
                    }
                    bottomY += rowHeight;
                }
            }
            // Shade every other row
            if (isAlternating()) {
                gr2d.setColor(getSelectedBackground());
                double bottomY = topIndex * rowHeight - scrollPosition;
                for (int i = topIndex; i <= bottomIndex; i++) {
                    if (i % 2 != 0 && (repaint || ((DomRow) rows.get(i)).dirty || intersectsRow(selectable, scrollBar, bottomY + top, rowHeight))) {
                        gr2d.translate(0, bottomY);
                        gr2d.fill(table);
                        gr2d.translate(0, -bottomY);
                    }
                    bottomY += rowHeight;
                }
            }

            // A link strip is needed when any working order is OCO or has an active parent, or
            // when a marker has a non-zero offset or extra price.
            Map markers = orderMarkers;
            markersPresent = false;
            for (MWOrder o : (List<MWOrder>) workingOrders) {
                if (o.isOCO()) {
                    markersPresent = true;
                    break;
                }
                if (o.getParentOrder() != null && o.isActive()) {
                    markersPresent = true;
                    break;
                }
            }
            if (!markersPresent) {
                for (OrderMarker m : (Collection<OrderMarker>) markers.values()) {
                    if (m.offset == 0 && m.extra == 0) continue;
                    markersPresent = true;
                    break;
                }
            }
            for (int i = topIndex; i <= bottomIndex; i++) {
                DomRow row = (DomRow) rows.get(i);
                // Skipped rows still advance topY so later rows land at their positions.
                if (!repaint && !row.dirty && !intersectsRow(selectable, scrollBar, topY + top, rowHeight)) {
                    topY += rowHeight;
                    continue;
                }

                gr2d.translate(0, topY);
                try {
                    if (settings.getLastPriceHighlight().isEnabled()) {
                        float lastPrice = this.lastPriceValue;
                        // Before the first tick, the ticker's last price rounded to a row is used.
                        if (lastPrice == 0) lastPrice = roundPrice(ticker.getLastPrice(), null);
                        if (row.price == lastPrice) {
                            gr2d.setColor(settings.getLastPriceHighlight().getColor());
                            gr2d.fill(table);
                        }
                    }
                    double offset = 0;
                    for (TableColumn c : (List<TableColumn>) columns) {

                        double w = c.getWidth();
                        // Columns lying wholly to the left of the scrolled view are skipped.
                        if (offset + w < left) {
                            offset += w;
                            continue;
                        }
                        if (CommonUtil.isEqual(c.getName(), "orders")) {
                            // the order column bounds are taken from the first painted row
                            if (!paintedOrderValue) {
                                paintedOrderValue = true;
                                leftX = offset;
                                rightX = offset + w;
                                this.labelsOnLeft = rightX + 10 - left > bodyBounds.getWidth();
                                if (markersPresent) {
                                    if (labelsOnLeft) leftX += MARKER_SIZE;
                                    else rightX -= MARKER_SIZE;
                                }
                            }
                            List orders = (List) workingOrdersByPrice.get(row.priceInt);
                            if (orders != null) {
                                // The rectangle is in the table's coordinates, with the horizontal
                                // scroll removed and the body top added back, not in the
                                // translated drawing space.
                                this.orderGroupBounds.put(row.priceInt, new OrderGroup(orders, UIUtil.rect(leftX - left, topY + bodyBounds.getMinY(), rightX - leftX, rowHeight)));
                            }

                        }
                        gr2d.translate(offset, 0);
                        try {
                            // The surface is moved to the column's left edge, so each column
                            // paints its cell from 0.
                            c.paintValue(gr2d, row, null, i, new CellSize(w, rowHeight));
                        } finally {
                            gr2d.translate(-offset, 0);
                        }
                        offset += w;
                        // Stops once a column ends past the right edge of the visible body.
                        if (offset - left > bodyBounds.getWidth()) break;
                    }
                } finally {
                    gr2d.translate(0, -topY);
                }
                topY += rowHeight;
            }

            // Paint the row separator lines (optional)
            if (settings.getRowLines().isEnabled()) {
                double bottomY = topIndex * rowHeight - scrollPosition;
                for (int i = topIndex; i <= bottomIndex; i++) {
                    DomRow row = (DomRow) rows.get(i);
                    if (!repaint && !row.dirty && !intersectsRow(selectable, scrollBar, bottomY + top, rowHeight)) {
                        bottomY += rowHeight;
                        continue;
                    }
                    gr2d.translate(0, bottomY);
                    try {
                        settings.getRowLines().apply(gr2d);
                        gr2d.drawLine(0, 0, right, 0);
                    } finally {
                        gr2d.translate(0, -bottomY);
                    }
                    bottomY += rowHeight;
                }
            }

            double bottomY = topIndex * rowHeight - scrollPosition;
            for (int i = topIndex; i <= bottomIndex; i++) {
                DomRow row = (DomRow) rows.get(i);
                if (!repaint && !row.dirty && !intersectsRow(selectable, scrollBar, bottomY + top, rowHeight)) {
                    bottomY += rowHeight;
                    continue;
                }
                gr2d.translate(0, bottomY);
                try {
                    // mid is the center row index; the center range lines sit autoCenter rows
                    // above and below it.
                    int mid = rows.size() / 2;
                    int bidAskOffset = settings.getAutoCenter().intValue();

                    if (settings.isShowValueArea() && settings.getValueAreaLine().isEnabled()) {
                        settings.getValueAreaLine().apply(gr2d);
                        // The low line goes on the bottom edge of its row and the high line on the
                        // top edge, so the two lines enclose the value area rows.
                        if (row.price == percentileLowPrice) {
                            gr2d.drawLine(0, rowHeight, tableRight, rowHeight);
                        }
                        if (row.price == percentileHighPrice) {
                            gr2d.drawLine(0, 0, tableRight, 0);
                        }
                    }
                    if (settings.getLowLine().isEnabled() && row.price == roundPrice(ticker.getLow(), true)) {
                        settings.getLowLine().apply(gr2d);
                        gr2d.drawLine(0, rowHeight, tableRight, rowHeight);
                    }
                    // This else-if chain draws at most one of the bid, high, center range and
                    // center lines on a row's top edge.
                    if (settings.getBidLine().isEnabled() && row.price == roundPrice(ticker.getBidPrice(), true)) {
                        settings.getBidLine().apply(gr2d);
                        gr2d.drawLine(0, 0, tableRight, 0);
                    } else if (settings.getHighLine().isEnabled() && row.price == roundPrice(ticker.getHigh(), false)) {
                        settings.getHighLine().apply(gr2d);
                        gr2d.drawLine(0, 0, tableRight, 0);
                    } else if (settings.getCenterRangeLine().isEnabled() && settings.getAutoCenter().isEnabled() && (i == (mid + bidAskOffset) || i == (mid - bidAskOffset))) {
                        settings.getCenterRangeLine().apply(gr2d);
                        gr2d.drawLine(0, 0, tableRight, 0);
                    } else if (settings.getCenterLine().isEnabled() && i == mid) {
                        settings.getCenterLine().apply(gr2d);
                        gr2d.drawLine(0, 0, tableRight, 0);
                    }
                } finally {
                    gr2d.translate(0, -bottomY); // restore drawing surface
                }
                // Cleared in the last per-row pass, so every earlier pass in this paint still saw
                // the flag.
                row.dirty = false;
                bottomY += rowHeight;
            }
            if (settings.getColumnLines().isEnabled()) {
                // A line is drawn at each column's right edge, over the full body height.
                double totalWidth = 0;
                settings.getColumnLines().apply(gr2d);
                for (TableColumn c : (List<TableColumn>) columns) {
                    totalWidth += c.getWidth();
                    gr2d.drawLine(totalWidth, 0, totalWidth, bodyBounds.getHeight());
                }
            }
            // Links between related orders, drawn beside the orders column
            if (paintedOrderValue && markersPresent) {
                // y1 is the bottom of the last visible row. Links with both ends above 0 or both
                // below y1 are skipped, and the rest are clipped to that span.
                final double y1 = bottomIndex * rowHeight + rowHeight - scrollPosition;
                double innerX = rightX + 1;
                double outerX = rightX + MARKER_SIZE - 1;
                double arrowX = rightX;
                // Links run in the marker strip, on the right of the orders column or, when labels
                // are on the left, on its left.
                if (labelsOnLeft) {
                    innerX = leftX - 2;
                    outerX = leftX - MARKER_SIZE + 1;
                    arrowX = leftX + 1;
                }

                ChartTheme theme = ChartTheme.getTheme();

                // Each order with an active parent is joined to the parent, with an arrow at the
                // parent's row pointing into the orders column.
                for (MWOrder o : (List<MWOrder>) workingOrders) {
                    MWOrder p = o.getParentOrder();
                    if (p == null || !p.isActive()) continue;
                    double y1a = getYForPrice(orderPrice(o));
                    double y2a = getYForPrice(orderPrice(p));
                    if (y1a < 0 && y2a < 0 || y1a > y1 && y2a > y1) continue;

                    gr2d.setColor(o.isBuy() ? theme.BLUE_LINE : theme.RED_LINE);
                    gr2d.setStroke(LineStyles.SOLID_LINE_2PT);

                    if (y1a >= 0 && y1a <= y1) gr2d.drawLine(innerX, y1a, outerX, y1a);
                    gr2d.drawLine(outerX, clampValue(y1a, 0, y1), outerX, clampValue(y2a, 0, y1));
                    if (y2a >= 0 && y2a <= y1) gr2d.drawLine(innerX, y2a, outerX, y2a);

                    gr2d.fill(GeometryUtil.createArrow(com.melsanex.platform.common.Enums$Size.SMALL, labelsOnLeft ? 0 : Math.PI, arrowX, y2a + .5));
                }

                // Only each group's first two orders, the two most recently modified, are joined,
                // with no arrow.
                for (Map.Entry entry : (Set<Map.Entry>) orderGroups.entrySet()) {
                    List groupOrders = (List) entry.getValue();
                    if (groupOrders.size() <= 1) continue;
                    gr2d.setColor((Color) entry.getKey());
                    gr2d.setStroke(LineStyles.SOLID_LINE_2PT);
                    double y1a = getYForPrice(orderPrice((MWOrder) groupOrders.get(0)));
                    double y2a = getYForPrice(orderPrice((MWOrder) groupOrders.get(1)));
                    if (y1a < 0 && y2a < 0 || y1a > y1 && y2a > y1) continue;
                    if (y1a >= 0 && y1a <= y1) gr2d.drawLine(innerX, y1a, outerX, y1a);
                    gr2d.drawLine(outerX, clampValue(y1a, 0, y1), outerX, clampValue(y2a, 0, y1));
                    if (y2a >= 0 && y2a <= y1) gr2d.drawLine(innerX, y2a, outerX, y2a);
                }


                // A marker with an offset is joined from its price to the offset price. The offset
                // end is raised one pixel and gets the arrow.
                for (Object o : markers.values()) {
                    OrderMarker m = (OrderMarker) o;
                    if (m.offset == 0) continue;
                    double y1a = getYForPrice(m.price);
                    double y2a = getYForPrice(m.offset) - 1;
                    if (y1a < 0 && y2a < 0 || y1a > y1 && y2a > y1) continue;
                    gr2d.setColor(m.buy ? theme.BLUE_LINE : theme.RED_LINE);
                    gr2d.setStroke(LineStyles.SOLID_LINE_2PT);

                    if (y1a >= 0 && y1a <= y1) gr2d.drawLine(innerX, y1a, outerX, y1a);
                    gr2d.drawLine(outerX, clampValue(y1a, 0, y1), outerX, clampValue(y2a, 0, y1));
                    if (y2a >= 0 && y2a <= y1) gr2d.drawLine(innerX, y2a, outerX, y2a);

                    gr2d.fill(GeometryUtil.createArrow(com.melsanex.platform.common.Enums$Size.SMALL, labelsOnLeft ? 0 : Math.PI, arrowX, y2a + .5));
                }

                // A marker's extra price gets a link without an arrow.
                for (Object o : markers.values()) {
                    OrderMarker m = (OrderMarker) o;
                    if (m.extra == 0) continue;
                    double y1a = getYForPrice(m.price);
                    double y2a = getYForPrice(m.extra);
                    if (y1a < 0 && y2a < 0 || y1a > y1 && y2a > y1) continue;
                    gr2d.setColor(m.buy ? theme.BLUE_LINE : theme.RED_LINE);
                    gr2d.setStroke(LineStyles.SOLID_LINE_2PT);
                    if (y1a >= 0 && y1a <= y1) gr2d.drawLine(innerX, y1a, outerX, y1a);
                    gr2d.drawLine(outerX, clampValue(y1a, 0, y1), outerX, clampValue(y2a, 0, y1));
                    if (y2a >= 0 && y2a <= y1) gr2d.drawLine(innerX, y2a, outerX, y2a);
                }
            }
            // Paint the scroll bar (if needed)
            paintScrollBar(gr2d);
        } finally {
            // The top translate is undone first, because the header and footer paint from the
            // table's top.
            gr2d.translate(0, -top);
            try {
                if (repaint || rowDirty) paintHeader(gr2d);
                paintFooter(gr2d);
            } finally {
                gr2d.translate(left, 0);
            }

            if (autoSurface) gr2d.scale(1 / GR2D_SCALE, 1 / GR2D_SCALE);
        }


        // The label shows when the trade ticker's instrument is neither the displayed instrument
        // nor its active contract, and the panel has no cross trade contract. It needs a panel and
        // an active ticker.
        boolean crossTradeActive = true;
        // check if no cross trade or cross trade is different
        Ticker ticker2 = getActiveTicker();
        if (ticker2.getInstrument() != ticker.getInstrument()) {
            MWInstrument ci = ticker.getInstrument().getActiveContract();
            crossTradeActive = CommonUtil.isEqual(ticker2.getInstrument().getKey(), ci.getKey());
        }

        if (!crossTradeActive && dataSource.getCrossTradeContract() == null) {
            gr2d.translate(0, top);
            try {
                gr2d.setColor(UIUtil.gray(60));
                gr2d.fill(UIUtil.roundRect(2, 2, crossTradeLabel.getWidth() + 4, crossTradeLabel.getHeight() + 4, 2));
                crossTradeLabel.draw(gr2d, 4, 4, null);
            } finally {
                gr2d.translate(0, -top);
            }
        }

        // Cleared only after a complete paint, so a full repaint requested during it is not lost.
        dirty = false;
    }


    /**
     * RENDERER FUNCTIONS / UTILS
     */

    boolean intersectsRow(boolean selectable, Rectangle2D scrollBar, double top, double h) {
        // A row under the scroll thumb must be redrawn, but only when rows are selectable and a
        // thumb exists. The test uses the thumb's column and the row's vertical span.
        if (selectable && scrollBar != null) {
            return scrollBar.intersects(scrollBar.getX(), top, scrollBar.getWidth(), h);

        }
        return false;
    }

    double clampValue(double val, double min, double max) {
        return Math.max(Math.min(val, max), min);
    }


    /**
     * Maps a y offset to a fractional price from the top visible row. With rows 20 pixels high, a
     * tick of 1 and a scroll of 400 without a header, row 20's price P gives P + 0.5 - (y + 1) /
     * 20, so y 9 yields P and y 29 yields P - 1. Returns 0 with no rows.
     */
    double getPriceAtY(double toY) {
        List rs = rows.getList();
        if (rs.isEmpty()) return 0;
        double topY = scrollPosition;
        if (isHeaderVisible()) topY -= this.getHeaderHeight();
        double h = getRowHeight();
        double topP = topY / h;
        int topI = (int) Math.floor(topP);

        if (topI >= rs.size()) topI = rs.size() - 1;
        if (topI < 0) topI = 0;
        return ((DomRow) rs.get(topI)).price - tickSize * (topP - topI) + tickSize / 2 - (toY + 1) * (tickSize / h);
    }

    public double getYForPrice(double price) {
        // Returns the center of the row for the price, relative to the scroll. With a top row at
        // 110, a tick of 1 and 20 pixel rows at scroll 0, price 105 is 5 rows down at 110. Returns
        // -999 with no rows.
        List rs = rows.getList();
        if (rs.isEmpty()) return -999;
        double x = ((DomRow) rs.get(0)).price;
        int y = (int) Math.round((x - price) / tickSize);
        double h = getRowHeight();
        return y * h - scrollPosition + h / 2;
    }

    public void scrollToPrice(double price) {
        // Scrolls so the price row's center, plus the header, sits at the scroll position. Prices
        // above the top row give a negative offset and are ignored, as is an unchanged position.
        List rs = rows.getList();
        if (rs.isEmpty()) return;
        double x = ((DomRow) rs.get(0)).price;
        double y = (x - price) / tickSize;
        double h = getRowHeight();
        y = y * h + h / 2;
        if (isHeaderVisible()) y += getHeaderHeight();
        if (y < 0 || y == scrollPosition) return;
        setScrollPosition(y);
        invalidateView();
    }

    @Override
    public void bookUpdate(LorviTia book) {
        // throttle book updates to the configured interval
        int interval = settings.getUpdateInterval();
        // Times are snapped down to interval buckets, and the interval must be positive. With 250
        // ms, an update at 1010 becomes 1000; one at 1130 is dropped since 1000 > 750; one at 1260
        // becomes 1250 and passes since 1000 is not above 1000.
        long time = System.currentTimeMillis();
        time = (time / interval) * interval;
        if (lastBookUpdate > time - interval) return;
        lastBookUpdate = time;
        if (deferUpdates) scheduleRefresh();
        else updateDepth(book);
    }

    /**
     * TICK FUNCTIONS
     **/

    DomRow getRowForPrice(float price) {
        Ticker ticker = this.ticker;
        // Null without a ticker or when the price is outside the ladder.
        return (DomRow) (ticker == null ? null : rowsByPrice.get(ticker.getInstrument().priceToInt(price)));
    }

    void markRowAtPrice(float price) {
        Ticker ticker = this.ticker;
        if (ticker == null) return;
        DomRow row = (DomRow) rowsByPrice.get(ticker.getInstrument().priceToInt(price));
        if (row != null) row.dirty = true;
    }

    /**
     * Takes an integer price, not a row index.
     */
    void markRowAtIndex(int priceInt) {
        DomRow row = (DomRow) rowsByPrice.get(priceInt);
        if (row != null) row.dirty = true;
    }

    @Override
    public synchronized void tick(TickData tick) {
        List rs = rows.getList();
        if (rs.isEmpty()) updateDepth(getDepthSource());

        MWInstrument instrument = ticker.getInstrument();

        lastTick = tick;
        long time = System.currentTimeMillis();
        SessionHighLowTracker tickHandler = this.tickHandler;
        if (tickHandler != null) {
            tickHandler.onTick(tick);
            if (tickHandler.hasExtremes && time - lastTickTime > 200) {
                lastTickTime = time;
                tickHandler.hasExtremes = false;
            }
        }

        boolean askTick = tick.isAskTick();
        float price = roundPrice(tick.getPrice(), null);
        int priceInt = instrument.priceToInt(price);
        boolean updateLast = false;
        final Map times = askTick ? lastAskTimes : lastBidTimes;
        Long l = (Long) times.get(priceInt);
        // A rollover happens when this side last traded at this price more than the volume reset
        // time ago. The first tick at a price never rolls over.
        boolean priceRollOver = l == null ? false : (time - l) > settings.getVolumeResetTime();
        times.put(priceInt, time);


        DomRow row = (DomRow) rowsByPrice.get(priceInt);
        if (settings.getTickGrouping() > 1) {
            // Only a cached merged level is extended; an uncached one is built from the profile on
            // its next lookup.
            ImprintLayer l2 = (ImprintLayer) layerCache.get(priceInt);
            if (l2 != null) {
                l2.addTick(tick);
                if (pocVolume != 0
                        && (l2.getVolume() > pocVolume
                        || minBidAsk != 0 && l2.getDelta() < minBidAsk
                        || bidAskMaxVolume != 0 && l2.getDelta() > bidAskMaxVolume)) {
                    clearHighlights();
                }
            }
        }
        float vol = tick.getVolumeAsFloat();
        // Ticks without a positive size count as 1 in the per-price tallies, though the last trade
        // volume below uses the raw size.
        if (vol <= 0) vol = 1;
        float val = 0;
        if (askTick) {
            Float f = bidVolumes.get(priceInt);
            if (f == null) f = 0f;
            // On a rollover at a new price, the tally restarts at this tick's size. With a 5 s
            // reset, the last ask tick at 100.0 6 s ago and the previous ask tick at 100.25, 3
            // lots at 100.0 set the tally to 3, not the old value plus 3.
            updateLast = priceRollOver && lastAskPrice != price;
            lastAskPrice = price;
            val = updateLast ? vol : f + vol;
            bidVolumes.put(priceInt, val);
            // If the replaced tally was at or above the maximum, the maximum may have shrunk, so
            // it is rescanned from all tallies.
            if (updateLast && f >= bidVolumeMax) {
                float max = val;
                for (Object o : bidVolumes.values()) {
                    if (((Float) o) > max) max = ((Float) o);
                }
                bidVolumeMax = max;
            }
            if (val > bidVolumeMax) {
                bidVolumeMax = val;
                dirty = true; // need new max
            }
        } else {
            Float f = askVolumes.get(priceInt);
            if (f == null) f = 0f;
            updateLast = priceRollOver && lastBidPrice != price;
            lastBidPrice = price;
            val = updateLast ? vol : f + vol;
            askVolumes.put(priceInt, val);
            if (updateLast && f >= askVolumeMax) {
                float max = val;
                for (Object o : askVolumes.values()) {
                    if (((Float) o) > max) max = ((Float) o);
                }
                askVolumeMax = max;
            }
            if (val > askVolumeMax) {
                askVolumeMax = val;
                dirty = true; // need new max
            }
        }

        DomRow clearRow = null;
        // When the trade price moves, the old row loses its last-trade side and the new row gets
        // this tick's side; both rows are marked dirty below.
        if (lastPriceValue != 0 && lastPriceValue != price) {
            clearRow = (DomRow) rowsByPrice.get(instrument.priceToInt(lastPriceValue));
            if (clearRow != null) clearRow.lastTickAsk = null;
            if (row != null) row.lastTickAsk = askTick;
        }

        // Volume adds up while trades stay at one price and restarts at the first trade at a new
        // price.
        if (price == lastPriceValue)
            lastPriceVolume += tick.getVolumeAsFloat();
        else {
            lastPriceVolume = tick.getVolumeAsFloat();
            lastPriceValue = price;
        }

        lastTickWasAsk = tick.isAskTick();
        if (clearRow != null) clearRow.dirty = true;
        if (row != null) row.dirty = true;


        if (!rs.isEmpty() && !refreshPending) {
            if (deferUpdates) scheduleRefresh();
            else {
                // distance in rows between the center of the ladder and the market
                int mid = Math.round(Math.abs((roundPrice((((DomRow) rs.get(0)).price + ((DomRow) rs.get(rs.size() - 1)).price) / 2f, null) - ticker.getMidOrLast()) / tickSize));
                // With the ladder running from 100 to 80 (center 90), a tick of 1 and the market
                // at 95.5, the center is round(5.5) = 6 rows away, and above an auto-center
                // setting of 5 a refresh recenters the rows. With pause on hover, the check runs
                // on the UI thread and is skipped while the pointer is over the table.
                if (settings.getAutoCenter().isEnabled() && mid > settings.getAutoCenter().doubleValue()) {
                    if (settings.isPauseOnHover()) {
                        UIUtil.invokeLater(() -> {
                            if (!UIUtil.isMouseOver(container)) scheduleRefresh();
                        });
                    } else scheduleRefresh();
                }
            }
        }
        repaint();
    }


    /**
     * DEPTH / ROW FUNCTIONS
     */

    public void scheduleRefresh() {
        // Coalesces requests: at most one refresh is queued, to run 50 ms later, until refreshTask
        // clears the flag.
        if (refreshPending) return;
        refreshPending = true;
        Globals.runUpdateAfter(refreshTask, 50);
    }

    /**
     * Builds rowCount rows from the mid price plus half the rows, stepping down by tickSize. With
     * mid 100.0, a tick of 0.25 and 40 rows, the rows go from 105.0 down to 95.25. It returns
     * without any quote or with an invalid mid. Odd counts use integer division, so 41 rows also
     * start 5.0 above.
     */
    final void refreshRows() {
        ((ForkBottomComponent) viewModel).clearHover();
        Ticker ticker = this.ticker;
        if (ticker == null) return;
        if (ticker.getLastPrice() == 0 && ticker.getAskPrice() == 0 && ticker.getBidPrice() == 0) return;  // if no values exist
        float mid = ticker.getMidOrLast();
        if (!ticker.getInstrument().isValueValid(mid)) return;
        if (deferUpdates) {
            this.rows.clear();
            rowsByPrice.clear();
        }

        float tickSize = this.tickSize;
        float startPrice = roundPrice(mid + settings.getRowCount() / 2 * tickSize, null);

        List rows = new ArrayList();
        rowsByPrice.clear();
        for (int i = 0; i < settings.getRowCount(); i++) {
            DomRow row = new DomRow(this, startPrice, i);
            rows.add(row);
            rowsByPrice.put(row.priceInt, row);
            float v = ticker.round(roundPrice(startPrice - tickSize, null));
            // Floating error can make an UP rounding of the next step land back on the current
            // price, for example 104.00001 rounding up to 105.0, so the plain step is used then.
            if (v >= startPrice) v = ticker.round(startPrice - tickSize); // rounding must not stay on the same row
            startPrice = v;
        }
        this.rows.setList(rows);
        // The ladder is recentered on every rebuild, so the mid price sits in the middle of the
        // view.
        centerView();

        invalidateView();
    }

    /**
     * Rebuilds rows if none exist, then stores the book and, unless replaying, fills both depth
     * sides and their maxima and totals. The bid and ask boundaries are rounded with preferHigh
     * true and false.
     */
    private synchronized void updateDepth(LorviTia lorviTia) {
        Ticker ticker = this.ticker;
        if (ticker == null) return;
        if (this.rows.isEmpty()) refreshRows(); // need to generate rows
        if (lorviTia == null) return;
        this.lorviTia = lorviTia;
        if (replaying) return;

        MWInstrument instrument = ticker.getInstrument();
        int bidInt = instrument.priceToInt(roundPrice(ticker.getBidPrice(), true));
        int askInt = instrument.priceToInt(roundPrice(ticker.getAskPrice(), false));
        float askMax = 0;
        float bidMax = 0;
        float askTotal = 0;
        float bidTotal = 0;
        int askCountMax = 0;
        int bidCountMax = 0;
        int askCountTotal = 0;
        int bidCountTotal = 0;
        final boolean continueContinue = settings.getDepthHistory().isEnabled();
        int continueLimit = settings.getDepthHistory().intValue();
        long time = System.currentTimeMillis();
        int limit = settings.getDepthLimit().isEnabled() ? settings.getDepthLimit().intValue() : Integer.MAX_VALUE;

        ValueInfo v = settings.getAggregateSize();
        aggregateSize = v.isEnabled() ? v.intValue() : 0;

        bidPriceInt = instrument.priceToInt(roundPrice(this.ticker.getBidPrice(), true));
        askPriceInt = instrument.priceToInt(roundPrice(this.ticker.getAskPrice(), false));
        int firstBidImpliedRow = -1;
        int firstAskImpliedRow = -1;
        int rowCount = 0;
        List rs = rows.getList();
        for (int i = 0; i < rs.size(); i++) {
            DomRow row = ((DomRow) rs.get(i));
            int price = row.priceInt;
            row.bidUpdated = false;
            row.askUpdated = false;
            // Prices fall as the index rises, so these hold the last row at or above the bid and
            // at or above the ask.
            if (row.priceInt >= bidInt) firstBidImpliedRow = i;
            if (row.priceInt >= askInt) firstAskImpliedRow = i;
            else askDepth.remove(price);
            // Rows at or below the bid feed the bid depth maps and totals. Volume and count maxima
            // cover every such row, even those beyond the depth limit.
            if (row.priceInt <= bidInt) {
                int bidCount = row.getBidCount();
                float bidVolume = row.getBidVolume();
                if (bidVolume > bidMax) bidMax = bidVolume;
                bidTotal += bidVolume;
                if (bidCount > bidCountMax) bidCountMax = bidCount;
                bidCountTotal += bidCount;
                rowCount++;

                if (bidVolume == 0 || rowCount > limit) {
                    bidDepth.remove(price);
                    continue;
                }
                ContinuousState depth = bidDepth.get(price);
                if (depth == null) {
                    // A new level starts its state from 0 to the current volume; an existing one
                    // is updated with the depth history setting and limit.
                    bidDepth.put(price, new ContinuousState(0, bidVolume));
                } else {
                    depth.update(bidVolume, time, continueContinue, continueLimit);
                }
            } else {
                bidDepth.remove(price);
            }
        }

        rowCount = 0;
        // This walks upward from the ask boundary to the top row, so rows at or above the ask feed
        // the ask side. With firstAskImpliedRow at -1 the loop does not run.
        for (int i = firstAskImpliedRow; i >= 0; i--) {
            DomRow row = ((DomRow) rs.get(i));
            int price = row.priceInt;

            int askCount = row.getAskCount();
            float askVolume = row.getAskVolume();
            if (askVolume > askMax) askMax = askVolume;
            askTotal += askVolume;
            if (askCount > askCountMax) askCountMax = askCount;
            askCountTotal += askCount;
            rowCount++;

            if (askVolume == 0 || rowCount > limit) {
                askDepth.remove(price);
                continue;
            }
            ContinuousState depth = askDepth.get(price);
            if (depth == null) {
                askDepth.put(price, new ContinuousState(0, askVolume));
            } else {
                depth.update(askVolume, time, continueContinue, continueLimit);
            }
        }
        this.bidBoundIndex = firstBidImpliedRow;
        this.askBoundIndex = firstAskImpliedRow;

        // A change in any maximum rescales every bar, so the whole table is repainted.
        if (this.maxBidRowVolume != bidMax || maxAskRowVolume != askMax || maxAskRowCount != askCountMax || maxBidRowCount != bidCountMax) {
            dirty = true;
        }
        this.maxBidRowVolume = bidMax;
        maxAskRowVolume = askMax;
        this.maxAskRowCount = askCountMax;
        this.maxBidRowCount = bidCountMax;
        volumeTracker.update(askTotal, askCountTotal, bidTotal, bidCountTotal);

        // The visible maxima depend on the new book, so the next paint rescans them.
        maxVolumesDirty = true;
        rowsUpdated();
        repaint();
    }

    /**
     * Rescans the visible rows only when the book changed or the top row moved, then sets the
     * label widths and the bar scale. Returns early, after storing the cache key, when the last
     * visible row index is 0 or below.
     */
    void updateMaxVolumes() {
        int topIndex = getFirstVisibleRow();
        if (!maxVolumesDirty && topIndex == this.maxVolumesRow) return;
        maxVolumesDirty = false;
        maxVolumesRow = topIndex;
        float bidMax = 0;
        float askMax = 0;
        int bottomIndex = getLastVisibleRow();
        if (bottomIndex <= 0) return;
        List rows = this.rows.getList();
        for (int i = topIndex; i <= bottomIndex && i < rows.size(); i++) {
            DomRow row = (DomRow) rows.get(i);
            if (row.getAskVolume() > askMax) askMax = row.getAskVolume();
            if (row.getBidVolume() > bidMax) bidMax = row.getBidVolume();
        }

        float max = Math.max(bidMax, askMax);
        if (max != lastMaxVolume) dirty = true;
        visibleMaxVolume = max;
        lastMaxVolume = max;

        FontMetrics metrics = rowTextStyle.getFontMetrics();
        // Label widths are the text width of the largest visible volume plus 8 pixels.
        askLabelWidth = metrics.stringWidth(formatVolume(askMax)) + 8;
        bidLabelWidth = metrics.stringWidth(formatVolume(bidMax)) + 8;

        // By default, the bars scale to the book's maxima. A fixed maximum replaces both sides;
        // otherwise scale-to-visible uses the visible maximum, and the cap limits each side. With
        // book maxima of 120 ask and 80 bid and a cap of 100, displayMax is 100.
        float a = maxAskRowVolume;
        float b = maxBidRowVolume;
        if (settings.getFixedMaxVolume().isEnabled()) a = b = settings.getFixedMaxVolume().floatValue();
        else {
            if (settings.isScaleToVisible() && bottomIndex > 0) {
                a = lastMaxVolume;
                b = visibleMaxVolume;
            }
            if (settings.getMaxVolumeCap().isEnabled()) {
                float cap = settings.getMaxVolumeCap().floatValue();
                if (a > cap) a = cap;
                if (b > cap) b = cap;
            }
        }
        displayMax = displayMaxCopy = Math.max(b, a);
    }

    /**
     * Zero shows as empty. With rounding on, whole-lot instruments show plain integers up to 9999
     * and larger ones through formatLong, while fractional ones use the quantity increment.
     * Otherwise smaller magnitudes get more decimals: 0.0042 uses up to 7, 0.5 up to 5, and 12.5
     * up to 4.
     */
    String formatVolume(double val) {
        if (val == 0) return "";
        if (settings.isRoundVolume()) {
            if (!fractionalVolume) {
                long rounded = Math.round(val);
                if (rounded < 10000 && rounded > -10000) return rounded + "";
                return BarAggregator.formatLong(rounded);
            } else return BarAggregator.formatQuantity((float) val, quantityInc);
        }
        if (val < 0.001 && val > -0.001) return priceFormat.format(val);
        else if (val < 0.01 && val > -0.01) return smallPriceFormat.format(val);
        else if (val < 0.1 && val > -0.1) return tinyPriceFormat.format(val);
        else if (val < 1 && val > -1) return microPriceFormat.format(val);
        return volumeFormat.format(val);
    }

    /**
     * Uses the current row height, so it must run after setRowHeight, as updateColumnOrder does.
     * The MBO font defaults to small 9 pt, colors fall back to the theme's MBO colors, and text
     * colors contrasting with the side colors are used only when the font style sets no color.
     */
    void updateTextStyles() {
        double h = getRowHeight();
        baseStyle = settings.getMboFont().getTextStyle();
        if (baseStyle.getFont() == null) baseStyle = baseStyle.withFont(AppFonts.smallFont9());

        fontMetrics = baseStyle.getFontMetrics();

        if (settings.getAskMboColor().isEnabled()) askColor = settings.getAskMboColor().getColor();
        else askColor = Colors.domAskMBO();

        if (settings.getBidMboColor().isEnabled()) bidColor = settings.getBidMboColor().getColor();
        else bidColor = Colors.domBidMBO();
        ascentFits = settings.getMboFont().isEnabled() && fontMetrics.getAscent() < h;
        textVerticalOffset = (h - baseStyle.getHeight()) / 2;
        baseOffset = settings.getTextOffset().isEnabled() ? settings.getTextOffset().doubleValue() : 0;

        centerTextStyle = askTextStyle = bidTextStyle = baseStyle;

        centerColor = settings.getCenterColor().getColor();
        if (baseStyle.getColor() == null) {
            bidTextStyle = baseStyle.withColor(TableColumn.contrastColor(bidColor, baseStyle.getColor()));
            askTextStyle = baseStyle.withColor(TableColumn.contrastColor(askColor, baseStyle.getColor()));
            centerTextStyle = baseStyle.withColor(TableColumn.contrastColor(centerColor, baseStyle.getColor()));
        }

    }
}
