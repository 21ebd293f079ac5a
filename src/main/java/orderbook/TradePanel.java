/*
 * A JavaFX trading panel: the centre holds a LorviTiaTable drawn into a GraphicsPane, the top
 * holds a toolbar and/or quick-sell row, and the bottom holds position labels with action buttons
 * or a custom widget layout. It runs in one of two modes. Linked to a ChartPanel, it shares that
 * panel's account property and binds to its instrument and ticker. Standalone, it has its own
 * account selector, instrument selector and chart-link selector. Changes to the account,
 * instrument, exit strategy, positions, order directory or settings reach listeners that end in
 * refreshControls on the UI thread, where buttons and managed widgets are enabled or disabled.
 * State is kept in OrderBookSettings and saved through toJSON/fromJSON. destroy must be called to
 * detach the global listeners added in the constructor.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.Callback2;
import app.licensing.AppSettings;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.Enums$TPWidget;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OBSettingsOld;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.table.GraphicsPane;

import app.accounts.AccountSelector;
import app.accounts.ComponentSettings;
import app.accounts.DisableAction;
import app.accounts.PlLabelWidget;
import app.accounts.PosLabelWidget;
import app.accounts.QuantitySelectorWidget;
import app.accounts.SpreadLabelWidget;
import app.chart.ChartPanel;
import app.chart.EntryExitPanel;
import app.events2.PositionListener;
import app.ui.ChartContainer;
import app.ui.ChartLinkSelector;
import app.ui.InstrumentSelector;
import app.ui.OrderQuantitySpinner;
import widget.TradePanelLayout;
import app.widgets.WidgetSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class TradePanel extends BorderPane implements ConfigListener, SettingsJsonUtil, ComponentSettings, ChartContainer, OrderBookPanel, OrderBookComponent {
  /**
   * Settings are read from AppSettings when the panel is built. settingsListener is registered on
   * this object and removed again in destroy.
   */
  private OrderBookSettings settings = AppSettings.getInstance().getOrderBookSettings();
  /**
   * runLater moves the control refresh onto the UI thread, whichever thread the order directory
   * notifies from.
   */
  private Runnable refreshDirectoryListener = () -> UIUtil.runLater(() -> refreshControls());
  /**
   * Position values are recomputed before the controls are refreshed. Registered with Positions in
   * the constructor and removed in destroy.
   */
  private Runnable positionListener = () -> UIUtil.runLater(() -> {
    updatePositionValues();
    refreshControls();
  });
  /**
   * Deferred position and control refresh. It is used after ticker, TIF-chooser,
   * account/instrument rebinding and theme changes, and once at the end of construction.
   */
  private void scheduleRefresh() { Globals.runUpdateAfter(positionListener, 100); }

  private LorviTiaTable ordersTable;
  private GraphicsPane chartPane;
  private AccountSelector accountCombo;
  private Button flattenButton, flattenAllButton, buyMarketButton, sellMarketButton,
      buyBidButton, sellAskButton, cancelAllButton, reverseButton, preferencesButton,
      breakEvenButton;
  private SpreadLabelWidget spreadPane;
  private PlLabelWidget plPane;
  private PosLabelWidget positionPane;
  private OrderQuantitySpinner orderPanel;
  private QuantitySelectorWidget quickSellPanel;
  private ChartLinkSelector priceMoveBox;
  private ToolBar toolBar = new ToolBar();
  private InstrumentSelector exitDropdown;
  private EntryExitPanel exitStrategyPane;
  private Spinner quantitySpinner;
  /**
   * Set while code pushes a settings value into quantitySpinner, so the spinner's change listener
   * does not schedule a write back into settings.
   */
  private boolean updatingControls = false;
  /**
   * Nodes registered by widgets through addManagedNode, without duplicates. refreshControls
   * enables or disables them. A custom bottom-layout rebuild and destroy dispose of them.
   */
  private List managedNodes = new ArrayList();

  /**
   * The toolbar and quick-sell flags are stored as the "tb" and "qs" settings that updateTop
   * reads. The TIF-chooser flag decides whether the orders table receives the ticker.
   */
  private BooleanProperty showToolBarProperty = new SimpleBooleanProperty(true),
      showQuickSellProperty = new SimpleBooleanProperty(true), tifChooserVisibleProperty = new SimpleBooleanProperty(false);
  /**
   * Once true, getAccount returns null, and fireContextChanged, refreshControls and
   * updatePositionValues do nothing.
   */
  private boolean destroyed = false;
  private ChartPanel chartPanel = null;
  private ObjectProperty chartCursorProperty = new SimpleObjectProperty();
  /**
   * instrumentProperty is the instrument shown. instrumentBindable is the one orders are routed
   * to: standalone, refreshInstrument sets it to the cross symbol while cross trading; linked, it
   * is bound to the chart panel's.
   */
  private ObjectProperty instrumentProperty = new SimpleObjectProperty(), instrumentBindable = new SimpleObjectProperty();
  private MWInstrument instrument;
  private ObjectProperty accountProperty = new SimpleObjectProperty();
  private ObjectProperty tickerProperty = new SimpleObjectProperty();
  private Ticker ticker;

  private ObjectProperty exitStrategyProperty2 = new SimpleObjectProperty(),
      tifProperty = new SimpleObjectProperty();
  private BooleanProperty crossTrade = new SimpleBooleanProperty(false);
  /**
   * Quantity is shared with the quantity spinner and quick-sell widgets. spreadProperty receives
   * the position size in updatePositionValues.
   */
  private FloatProperty quantityProperty = new SimpleFloatProperty(), spreadProperty = new SimpleFloatProperty(),
      averageProperty = new SimpleFloatProperty();
  private DoubleProperty plValue = new SimpleDoubleProperty();
  private FloatProperty refreshPriceMovement =  new SimpleFloatProperty();

  private ObjectProperty orderValueProperty = new SimpleObjectProperty();
  private BooleanProperty quickSellProperty = new SimpleBooleanProperty(true);
  /**
   * Same property object as crossTrade, so listeners added through either name see the same
   * changes.
   */
  private BooleanProperty crossTradeProperty = crossTrade;
  private ObjectProperty chartLinkProperty = new SimpleObjectProperty();
  /**
   * P/L callback registered for one instrument and account id at a time. rebindPlListener moves it
   * when the account or instrument changes.
   */
  private PositionListener plListener = (i, id, pl) -> {
    plValue.set(pl);
    refreshPriceMovement.set(Positions.getPriceMovement(resolveTicker(), getLeadAccount()));
  };
  private ChangeListener accountListener = (v, prev, val) -> {
    rebindPlListener();
    fireContextChanged();
  };
  /**
   * A change of the routed instrument resets the quantity to that instrument's default quantity,
   * or 1 when there is none.
   */
  private ChangeListener instrumentListener = (v, prev, val) -> {
    rebindPlListener();
    quantityProperty.set(defaultQuantity());
    fireContextChanged();
  };
  private UpdateListener exitStrategyUpdateListener = () -> fireContextChanged();
  private Enums$Align exitAlign;
  /**
   * Rebuilds the top and bottom, asks the chart panel to re-layout only when the exit alignment
   * changed, then copies the spinner value from settings with updatingControls set.
   */
  private Runnable settingsListener = () -> UIUtil.runOnFxThread(() -> {
    rebuildLayout();

    // exitAlign starts as null, so the first call re-lays out the chart panel whenever the
    // settings already hold an alignment. fromJSON sets it so later calls compare against the
    // loaded value.
    if (chartPanel != null && exitAlign != settings.getExitAlign())
      chartPanel.refreshTradePanelLayout();
    exitAlign = settings.getExitAlign();

    updatingControls = true;
    quantitySpinner.getValueFactory().setValue(settings.getSpinnerValue());
    updatingControls = false;
  });
  /**
   * Writes the spinner value into settings. The early return for an unchanged value ends the round
   * trip: notifyUpdated runs settingsListener, which puts the same value back into the spinner.
   */
  private Runnable spinnerListener = () -> {
    int q = CommonUtil.toInt(quantitySpinner.getValue());
    if (q == settings.getSpinnerValue()) return;
    updatingControls = true;
    settings.setSpinnerValue(q);
    settings.notifyUpdated();
    updatingControls = false;
  };

  /**
   * Standalone panel with its own account, instrument and chart-link selectors.
   */
  public TradePanel(MWInstrument instrument) { this((ChartPanel)null, instrument);  }
  
  public TradePanel(ChartPanel chartPanel, MWInstrument instrument) {
    // A chart-linked panel also gets a preferred width of 400 before scaling.
    setMinWidth(scale(300));
    if (chartPanel != null)
      setPrefWidth(scale(400));

    this.chartPanel = chartPanel;

    this.chartPane = new GraphicsPane();
    // The table and the pane refer to each other: the table draws into the pane, and the pane uses
    // the table as its model.
    this.ordersTable = new LorviTiaTable(settings, chartPane);
    this.chartPane.setModel(ordersTable);

    this.accountCombo = new AccountSelector();
    this.accountCombo.getInstrumentProperty().bind(instrumentProperty);

    // Linked panels use the chart panel's own account property object. Standalone panels start
    // with the selector's first account, if there is one.
    if (chartPanel != null)
      this.accountProperty = chartPanel.getAccountProperty();
    else {
      ObservableList<Account> items = accountCombo.getItems();
      if (items.size() > 0)
        this.accountProperty.set(items.get(0));
    }
    // bindBidirectional copies accountProperty's value into the selector's property. setAccount
    // then makes the selector show that account.
    this.accountCombo.getAccountProperty().bindBidirectional(accountProperty);
    if (accountProperty.get() != null)
      accountCombo.setAccount((Account)accountProperty.get());
    // Added after the binding, so the value copied in during construction does not rebind the P/L
    // listener.
    this.accountCombo.getAccountProperty().addListener(accountListener);
    this.orderPanel = new OrderQuantitySpinner(instrumentProperty, quantityProperty, crossTrade);
    this.quickSellPanel = new QuantitySelectorWidget(instrumentProperty, quantityProperty, crossTrade);
    this.exitStrategyPane = new EntryExitPanel(this);

    // Only standalone panels register with ChartContainer; destroy unregisters them.
    if (chartPanel == null) {
      priceMoveBox = new ChartLinkSelector(chartLinkProperty, true);
      ChartContainer.register(this);
    }

    String style = "-fx-padding: 0.333333em;";

    // Cancel-all and flatten-all call CacheEntry on the event thread. Flatten, reverse and
    // break-even go through confirmAndRun, which starts a separate thread.
    cancelAllButton = createDangerButton("BTN_CANCEL_ALL", event -> CacheEntry.cancelAll(getInstrumentNow(), getAccount(), this));
    cancelAllButton.setMinWidth(scale(80));
    cancelAllButton.setStyle(style);

    flattenButton = createButton("BTN_FLATTEN", event -> confirmAndRun(() -> ServiceManager.flatten(getAccount(), getInstrumentNow(), true, this)));
    flattenButton.setMinWidth(scale(65));
    flattenButton.setStyle(style);

    flattenAllButton = createDangerButton("BTN_FLATTEN_ALL", event -> CacheEntry.flattenAll(getInstrumentNow(), getAccount(), this));
    flattenAllButton.setMinWidth(scale(75));
    flattenAllButton.setStyle(style);

    reverseButton = createButton("BTN_REVERSE", event -> confirmAndRun(() -> ServiceManager.reverse(getAccount(), getInstrumentNow(), this)));
    reverseButton.setMinWidth(scale(70));
    reverseButton.setStyle(style);

    // Market orders use the resolved ticker (the cross symbol's when cross trading), the order
    // panel's quantity, the current TIF and the exit strategy.
    buyMarketButton = createBuyButton("BTN_BUY_MKT", event -> ServiceManager.buyMarket(resolveTicker(), getAccount(), orderPanel.getQuantity(), getTif(), getExitStrategy(), this));
    buyMarketButton.setMinWidth(scale(75));
    buyMarketButton.setStyle(style);

    sellMarketButton = createSellButton("BTN_SELL_MKT", event -> ServiceManager.sellMarket(resolveTicker(), getAccount(), orderPanel.getQuantity(), getTif(), getExitStrategy(), this));
    sellMarketButton.setMinWidth(scale(70));
    sellMarketButton.setStyle(style);

    buyBidButton = createBuyButton("BTN_BUY_BID", event -> ServiceManager.buyAtBid(resolveTicker(), getAccount(), orderPanel.getQuantity(), getTif(), 0, getExitStrategy(), this));
    buyBidButton.setMinWidth(scale(75));
    buyBidButton.setStyle(style);

    sellAskButton = createSellButton("BTN_SELL_ASK", event -> ServiceManager.sellAtAsk(resolveTicker(), getAccount(), orderPanel.getQuantity(), getTif(), 0, getExitStrategy(), this));
    sellAskButton.setMinWidth(scale(70));
    sellAskButton.setStyle(style);

    breakEvenButton = createButton("BTN_BREAK_EVEN", event -> confirmAndRun(() -> ServiceManager.breakEven(getAccount(), getInstrumentNow(), 0, this)));
    breakEvenButton.setMinWidth(scale(65));
    breakEvenButton.setStyle(style);

    // Used in the bottom layout only when the toolbar is hidden. The toolbar gets its own
    // preferences button because a JavaFX node can have only one parent.
    preferencesButton = createIconButton(Enums$Icon.PREFERENCES, "ORDER_BOOK_PREFERENCES", (EventHandler)event -> openPreferences());

    // Range 1 to 99999, step 1, starting from the saved spinner value.
    quantitySpinner = createSpinner(settings.getSpinnerValue(), 1, 99999, 1);
    // Changes made by the user are written back after a delay of 50. Changes made while
    // updatingControls is set are ignored.
    quantitySpinner.valueProperty().addListener((ChangeListener)(v, prev, val) -> {
      if (updatingControls)
        return;
      Globals.runUpdateAfter(spinnerListener, 50);
    });

    // Toolbar order: spacer, instrument selector and spacer (standalone only), order panel,
    // separator, chart-link selector (standalone only), spinner, preferences. Linked panels add a
    // close button that hides the trade panel in the chart.
    ArrayList list = new ArrayList();
    list.add(createSpacer(2));
    if (chartPanel == null) {
      exitDropdown = new InstrumentSelector(instrumentProperty);
      exitDropdown.setMinWidth(scale(80)); exitDropdown.setPrefWidth(scale(100));
      list.add(exitDropdown);
      list.add(createSpacer(2));
    }
    list.add(orderPanel); list.add(createSeparator()); if (chartPanel == null) list.add(priceMoveBox); list.add(quantitySpinner); list.add(createIconButton(Enums$Icon.PREFERENCES, "ORDER_BOOK_PREFERENCES", (EventHandler)event -> openPreferences()));
    if (chartPanel != null)
      list.add(createIconButton(Enums$Icon.CLOSE, "CLOSE_PANEL", (EventHandler)event -> chartPanel.showTradePanel(false)));
    toolBar.getItems().setAll(list);

    Positions.addListener(positionListener);

    // Both top and bottom are rebuilt because the bottom places preferencesButton only when the
    // toolbar is hidden.
    showToolBarProperty.addListener((ChangeListener)(v, prev, val) -> {
      settings.set("tb", val);
      updateTop();
      updateBottom();
    });

    // Standalone panels look up the live ticker for the new instrument later on the UI thread.
    // Linked panels receive their ticker through the binding made below.
    instrumentProperty.addListener((ChangeListener)(v, prev, val) -> {
      MWInstrument instr = (MWInstrument)val;
      this.instrument = instr;
      if (chartPanel == null) {
        UIUtil.runLater(() -> tickerProperty.set(LiveTicker.get(instr)));
        UiHelper.linkInstrument(this, instr);
      }
    });

    // A new ticker also recomputes the routed instrument. The table is given the ticker only while
    // the TIF chooser is visible.
    tickerProperty.addListener((ChangeListener)(v, prev, val) -> {
      this.ticker = (Ticker)val;
      refreshInstrument();
      if (!isTifChooserVisible()) return;
      ordersTable.setTicker((Ticker)val);
      scheduleRefresh();
    });

    // Showing the chooser hands the current ticker to the table, and hiding it clears it. This
    // does nothing while no instrument is set.
    tifChooserVisibleProperty.addListener((ChangeListener)(v, prev, val) -> {
      if (getInstrument() == null) return;
      ordersTable.setTicker((boolean)val ? ticker : null);
      scheduleRefresh();
    });

    // The bindings are made after the listeners above, so the chart panel's current values pass
    // through them. setInstrument does the same for a standalone panel.
    if (chartPanel != null) {
      this.instrumentProperty.bind(chartPanel.getInstrumentProperty());
      this.tickerProperty.bind(chartPanel.getTickerProperty());
      this.instrumentBindable.bind(chartPanel.getInstrumentBindable());
    }
    else setInstrument(instrument);

    showQuickSellProperty.addListener((ChangeListener)(v, prev, val) -> {
      settings.set("qs", val);
      UIUtil.runOnFxThread(() -> updateTop());
    });

    // Initial P/L registration. Later moves are done by rebindPlListener.
    if (getAccount() != null)
      Positions.addPLListener(getInstrumentNow(), getAccountId(), plListener);

    // The exit strategy is saved by id, or null, and pushed to the chart panel when linked.
    exitStrategyProperty2.addListener((ChangeListener)(v, prev, val) -> {
      settings.set("exitStrategy", val == null ? null : ((ExitStrategy)val).getId());
      if (chartPanel != null)
        chartPanel.getExitStrategyProperty().set((ExitStrategy)val);
      fireContextChanged();
    });

    chartCursorProperty.addListener((ChangeListener)(v, prev, val) -> {
      if (val == null)
        chartPane.setCursor(null);
      else
        chartPane.setCursor(((CursorProvider)val).defaultCursor());
    });

    // A saved "tif" overrides the instrument's default. GTC is used with no instrument and no
    // saved value.
    Enums$TIF tif = instrument == null ? Enums$TIF.GTC : instrument.getDefaultTIF();
    if (settings.has("tif"))
      tif = settings.getTif();
    tifProperty.set(tif);
    // Quantity and TIF changes are written to settings as soon as they happen.
    quantityProperty.addListener((v, prev, val) -> settings.set("quantity", val));
    tifProperty.addListener((ChangeListener)(v, prev, val) -> settings.set("tif", val));

    instrumentBindable.addListener(instrumentListener);

    settings.addListener(settingsListener);
    AppSettings.addConfigListener((ConfigListener)this);

    ExitStrategy.addListener(exitStrategyUpdateListener);
    OrderDirectory.addListener(refreshDirectoryListener);
    setCenter(chartPane);
    this.ordersTable.setDataSource(this);

    // The default bottom layout depends on the width, so it is rebuilt on every width change. The
    // custom layout is built once here.
    if (!FeatureFlags.hasCustomTradePanel())
      widthProperty().addListener((ChangeListener)(v, prev, val) -> {
        updateBottom();
      });
    else
      updateBottom();

    updateTop();

    // Toggling cross trading recomputes instrumentBindable through refreshInstrument.
    crossTradeProperty.addListener((ChangeListener)(v, prev, val) -> {
      refreshInstrument();
    });

    scheduleRefresh();
  }

  public boolean isChartLinked() {
    return chartPanel != null;
  }

  /** The panel itself; the order book's menus are shown on it. */
  public Node getContentNode() {
    return this;
  }
  /**
   * Linked panels return at once because instrumentBindable is bound there, and setting a bound
   * JavaFX property throws. Example: with cross trading on and a cross symbol available,
   * instrumentBindable becomes that symbol. If getCrossSymbol returns null, the shown instrument
   * is used instead.
   */
  private void refreshInstrument() {
    if (chartPanel != null) return;
    MWInstrument i = getInstrument();
    if (isCrossTrade() && SymbolUtil.hasCrossSymbol(i)) {
      MWInstrument x = SymbolUtil.getCrossSymbol(i);
      if (x != null) {
        instrumentBindable.set(x);
        return;
      }
    }
    instrumentBindable.set(i);
  }
  
  @Override
  public Ticker getTicker() { return ticker; }

  /** The instrument orders go to now: the cross-traded symbol's when cross trading, else the one shown */
  MWInstrument getInstrumentNow() {
    // Takes the resolved ticker's instrument when there is one, so that cross trading routes to
    // the cross symbol. Otherwise it falls back to the shown instrument.
    Ticker t = resolveTicker();
    return t != null && t.getInstrument() != null ? t.getInstrument() : getInstrument();
  }

  /** The ticker orders are priced from (see resolveTicker) */
  public Ticker getContextTicker() { return resolveTicker(); }

  /** The ticker shown, as a property the order tables follow */
  public ObjectProperty getDataSource() { return tickerProperty; }

  public ObjectProperty getLinkProperty() { return chartLinkProperty; }

  public boolean isDestroyed() { return destroyed; }

  private boolean active;

  /** An active panel follows its account, instrument and exit strategy and keeps its controls current */
  public void setActive(boolean active) {
    // Only activation triggers a refresh; deactivating just records the flag.
    this.active = active;
    if (active) fireContextChanged();
  }

  public boolean isActive() { return active; }

  /** The account, instrument or exit strategy changed: the controls are brought up to date */
  void fireContextChanged() {
    // Runs refreshControls on the UI thread and does nothing after destroy.
    if (destroyed) return;
    UIUtil.runOnUiThread(this::refreshControls);
  }

  /** Runs a trading request off the UI thread; the request asks for confirmation where needed */
  void confirmAndRun(Runnable request) {
    // The request runs on a new thread named "TradePanel", so it does not block the FX thread.
    CommonUtil.startThread("TradePanel", request);
  }

  /** Opens the preferences (the options menu's entry) */
  public void alignListener() { openPreferences(); }

  /** The settings of the panel */
  public OrderBookSettings getPanelSettings() { return settings; }

  /** Applies settings saved as JSON (a trade panel template) */
  public void loadSettings(String json) {
    // Blank input is ignored. A parse failure is logged, and the layout is left as it was.
    if (CommonUtil.isBlank(json)) return;
    try {
      settings.fromJSON(new JSONObject(json));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("TradePanel::loadSettings() " + e.getMessage());
      return;
    }
    rebuildLayout();
  }

  /**
   * Falls back to the selector's first account when none is selected. Returns null when the list
   * is empty or the panel is destroyed.
   */
  @Override
  public Account getAccount() {
    if (destroyed) return null;
    Account res = accountCombo.getAccount();
    if (res != null) return res;
    ObservableList<Account> items = accountCombo.getItems();
    if (items.size() > 0) return items.get(0);
    return null;
  }

  /**
   * Positions, orders and P/L are looked up under the selected account's lead account.
   */
  private Account getLeadAccount() {
    Account account = getAccount();
    return account == null ? null : account.getLeadAccount();
  }

  /**
   * A node already in the list is not added twice.
   */
  @Override public void addManagedNode(Node node) { if (!managedNodes.contains(node)) managedNodes.add(node); }
  @Override public ChartPanel getChartPanel() { return chartPanel; }
  @Override public float getQuantity() { return quantityProperty.get(); }
  @Override public Enums$TIF getTif() { return (Enums$TIF)tifProperty.get(); }
  @Override public ExitStrategy getExitStrategy()  { return (ExitStrategy)exitStrategyProperty2.get(); }
  @Override public ObjectProperty getExitStrategyProperty()  { return exitStrategyProperty2; }
  @Override public FloatProperty getQuantityProperty() { return quantityProperty; }
  @Override public BooleanProperty getCrossTradeProperty() { return crossTrade; }
  @Override public ObjectProperty getTifProperty() { return tifProperty; }
  @Override public ObjectProperty getOrderProperty() { return orderValueProperty; }
  @Override public FloatProperty getSpreadProperty() { return spreadProperty; }
  @Override public BooleanProperty getQuickSellProperty() { return quickSellProperty; }
  @Override public FloatProperty getAverageProperty() { return averageProperty; }
  @Override public DoubleProperty getPlProperty() { return plValue; }
  @Override public FloatProperty getPriceMovementProperty() { return refreshPriceMovement; }
  @Override public ObjectProperty getTickerProperty() { return tickerProperty; }
  public ObjectProperty getInstrumentProperty() { return instrumentProperty; }
  @Override public ObjectProperty getInstrumentBindable() { return instrumentBindable; }
  /**
   * Linked panels delegate to the chart panel. Standalone panels return null without a ticker.
   * When instrumentBindable has a different key, as when cross trading to another symbol, they
   * return the live ticker of that instrument; otherwise they return the ticker shown.
   */
  @Override public Ticker resolveTicker() {
    if (chartPanel != null)
      return chartPanel.resolveTicker();
    Ticker ticker =  getTicker();
    if (ticker == null) return ticker;
    MWInstrument i = (MWInstrument)instrumentBindable.get();
    if (i != null && !CommonUtil.isEqual(ticker.getKey(), i.getKey()))
      return LiveTicker.get(i);
    return ticker;
  }
  @Override public Enums$ExitAttach getExitAttach() { return settings.getExitAttach(); }
  @Override public boolean isBracketEnabled() { return settings.isBracketEnabled(); }

  public Enums$Align getExitAlign() { return settings.getExitAlign(); }
  @Override
  public ObjectProperty getAccountProperty() { return accountProperty; }

  /**
   * 1 when no instrument is known.
   */
  private float defaultQuantity() {
    MWInstrument i = getInstrumentNow();
    return i == null ? 1 : i.getDefaultQuantity();
  }

  public boolean isCrossTrade() { return crossTradeProperty.get(); }
  public void setCrossTrade(boolean b) { crossTradeProperty.set(b); }

  public void openPreferences() { new OrderBookPreferences(settings, this).show(); }

  @Override public Enums$ChartLink getChartLink() { return (Enums$ChartLink)chartLinkProperty.get(); }
  @Override public void setChartLink(Enums$ChartLink link) { chartLinkProperty.set(link); }
  public ObjectProperty getChartLinkProperty() { return chartLinkProperty; }

  /**
   * Only InstrumentImpl tickers can report replay; any other ticker counts as live.
   */
  private boolean isReplay() {
    if (ticker != null && ticker instanceof InstrumentImpl)
      return ((InstrumentImpl)ticker).isReplay();
    return false;
  }
  /**
   * A second call returns at once. Global listeners are detached first, so no callback reaches a
   * half-disposed panel. Bindings are removed and the owned widgets destroyed, and the references
   * are dropped.
   */
  @Override
  public void destroy() {
    if (destroyed) return;
    destroyed = true;

    ChartContainer.unregister(this);

    // Managed nodes are disposed here, while the list itself is not cleared.
    for(Node node : (List<Node>)managedNodes) UIUtil.dispose(node);
    AppSettings.removeConfigListener((ConfigListener)this);
    settings.removeListener(settingsListener);
    ExitStrategy.removeListener(exitStrategyUpdateListener);
    OrderDirectory.removeListener(refreshDirectoryListener);
    Positions.removeListener(positionListener);

    disposeNode(this);

    // Unbinding lets the chart panel's instrument and ticker properties stop referencing this
    // panel.
    instrumentProperty.unbind();
    instrumentBindable.removeListener(instrumentListener);
    instrumentBindable.unbind();

    if (exitDropdown != null) {
      exitDropdown.getInstrumentProperty().unbindBidirectional(instrumentProperty);
      exitDropdown.destroy();
    }

    // The bidirectional binding and the account listener are removed before the selector is
    // destroyed.
    accountCombo.getAccountProperty().unbindBidirectional(accountProperty);
    accountCombo.getAccountProperty().removeListener(accountListener);
    accountCombo.destroy();
    Positions.removePLListener(plListener);

    quickSellPanel.destroy();
    orderPanel.destroy();

    chartCursorProperty.unbind();
    showQuickSellProperty.unbind();
    tickerProperty.unbind();
    showToolBarProperty.unbind();

    // The panes are nulled after destroy, so later code paths see null rather than disposed
    // widgets.
    exitDropdown = null;
    chartPanel = null;
    accountCombo = null;
    quickSellPanel = null;
    orderPanel = null;

    if (plPane != null)
      plPane.destroy();
    plPane = null;
    if (positionPane != null)
      positionPane.destroy();
    positionPane = null;
    if (spreadPane != null)
      spreadPane.destroy();
    spreadPane = null;
  }
  /**
   * Read from the "orderExpiry" entry of the settings.
   */
  @Override
  public Enums$OrderExpiry getOrderExpiry() {
    return (Enums$OrderExpiry)settings.getEnum("orderExpiry");
  }

  /**
   * Linked panels save only the settings. Standalone panels also save a non-replay account id, the
   * chart link, and "crossTrade" only when it is on.
   */
  @Override
  public String toJSON() {
    Map<Object, Object> map = settings.toJsonMap();
    if (chartPanel == null) {
      Account account = getAccount();
      if (account != null && !account.isReplay())
        map.put("accountID", account.getAccountID());
      if (chartLinkProperty.get() != null)
        map.put("link", ((Enums$ChartLink)chartLinkProperty.get()).name());
      if (isCrossTrade())
        map.put("crossTrade", true);
    }
    return Callback2.toJson(map);
  }

  /**
   * JSON without "version" is read through OBSettingsOld and copied into the settings; otherwise
   * the settings read the map directly. The account is restored only when the ticker is not a
   * replay one and the id is known to ServiceManager.
   */
  @Override
  public void fromJSON(JSONObject object) {
    if (object == null) return;
    if (!object.has("version")) {
      OBSettingsOld old = new OBSettingsOld();
      old.fromJSON(object); old.copyTo(settings); settings.notifyUpdated();
    }
    else
      settings.fromJson(object.toMap());

    if (!isReplay()) {
      String accountId = object.str("accountID");
      if (!CommonUtil.isBlank(accountId) && ServiceManager.getAccount(accountId) != null)
        accountCombo.setAccount(ServiceManager.getAccount(accountId));
    }

    // An unknown link name makes valueOf throw. The stack trace is printed, and the link is left
    // unchanged.
    if (object.has("link"))
      try { chartLinkProperty.set(Enums$ChartLink.valueOf(object.str("link"))); } catch(Exception e) { e.printStackTrace(); }

    MWInstrument instrument = getInstrument();
    // The TIF is chosen as in the constructor: saved value, else instrument default, else GTC.
    Enums$TIF tif = instrument == null ? Enums$TIF.GTC : instrument.getDefaultTIF();
    if (settings.has("tif"))
      tif = settings.getTif();
    tifProperty.set(tif);
    // A missing quantity reads as 1, and 0 is replaced by the instrument default. A value below
    // the instrument's minimum is raised to it: a saved 0.5 with a minimum of 1 becomes 1.
    float quantity = (float)settings.getDouble("quantity", 1);
    if (quantity == 0) quantity = defaultQuantity();
    if (instrument != null && quantity < instrument.getMinQuantity())
      quantity = instrument.getMinQuantity();
    quantityProperty.set(quantity);
    // Cross trading changes only when the key is present. toJSON writes it only when on, so an
    // absent key keeps the current value.
    if (object.has("crossTrade"))
      crossTradeProperty.set(object.is("crossTrade"));

    if (settings.has("exitStrategy"))
      exitStrategyProperty2.set(ExitStrategy.getById((String)settings.get("exitStrategy")));

    // The spinner update is guarded, so loading does not trigger a settings write back.
    updatingControls = true;
    quantitySpinner.getValueFactory().setValue(settings.getSpinnerValue());
    updatingControls = false;
    rebuildLayout();
    exitAlign = settings.getExitAlign();
  }
  /**
   * Both parts are rebuilt on the FX thread, whichever thread calls this.
   */
  void rebuildLayout() {
    UIUtil.runOnFxThread(() -> {
      updateTop();
      updateBottom();
    });
  }

  public Map toJsonSettings() {
    return settings.toJsonMap();
  }
  /**
   * The instrument shown, as last set through instrumentProperty.
   */
  @Override
  public MWInstrument getInstrument() { return instrument; }

  /** The chart panel the trade panel is linked to; null for a standalone panel. */
  @Override
  public Node getOwnerPanel() { return chartPanel; }
  /**
   * The instrumentProperty listener picks this up and, when standalone, fetches the ticker.
   */
  @Override
  public void setInstrument(MWInstrument instrument) { instrumentProperty.set(instrument); }

  /**
   * Falls back to the instrument's default account when none is selected, and returns the lead
   * account's id. It is null when neither exists.
   */
  private String getAccountId() {
    Account account = getAccount();
    if (account == null)
      account = ServiceManager.getDefaultAccount(getInstrument());
    if (account != null)
      account = account.getLeadAccount();
    return account == null ? null : account.getAccountID();
  }

  public BooleanProperty exitStrategyProperty() { return showToolBarProperty; }
  public BooleanProperty quantityStatusProperty() { return showQuickSellProperty; }
  public boolean isTifChooserVisible() { return tifChooserVisibleProperty.get(); }
  public void setTifChooserVisible(boolean b) { tifChooserVisibleProperty.set(b); }
  public BooleanProperty tifChooserProperty() { return tifChooserVisibleProperty; }

  /**
   * Maps the names in the "buttons" setting to the buttons built in the constructor. An unknown
   * name returns null.
   */
  Button getButton(String str) {
    switch (str) {
      case "cancelAll": return cancelAllButton;
      case "flatten": return flattenButton;
      case "flattenAll": return flattenAllButton;
      case "reverse": return reverseButton;
      case "buyMkt": return buyMarketButton;
      case "sellMkt": return sellMarketButton;
      case "buyBid": return buyBidButton;
      case "sellAsk": return sellAskButton;
      case "breakEven": return breakEvenButton;
    }
    return null;
  }

  /**
   * Toolbar only, quick-sell row only, both stacked in a VBox, or no top at all.
   */
  private void updateTop() {
    boolean tb = settings.is("tb"), qs = settings.is("qs");
    if (tb && !qs) setTop(toolBar);
    else if (qs && !tb) setTop(quickSellPanel);
    else if (tb && qs) setTop(new VBox(toolBar, quickSellPanel));
    else setTop(null);
  }

  /**
   * Default layout: minW starts at 400 and drops by 50 without the spread and by 100 without P/L.
   * Example: both hidden gives 250, so a panel 300 wide keeps the account selector in the label
   * row.
   */
  private void updateBottom() {
    if (!FeatureFlags.hasCustomTradePanel()) {
      double w = getWidth();
      int minW = 400;
      if (positionPane == null) positionPane = new PosLabelWidget(this);
      if (plPane == null) plPane = new PlLabelWidget(this);
      if (spreadPane == null) spreadPane = new SpreadLabelWidget(this);
      // The "showSpread" flag controls spreadPane, the SpreadLabelWidget.
      if (!settings.is("showSpread")) minW-=50;
      if (!settings.is("showPl")) minW-=100;

      HBox labels;
      if (w < minW)
        labels = createHBox(new Node[]{positionPane, plPane, spreadPane});
      else
        labels = createHBox(new Node[]{accountCombo, positionPane, plPane, spreadPane});

      if (!settings.is("showSpread"))
        labels.getChildren().remove(spreadPane);
      if (!settings.is("showPl"))
        labels.getChildren().remove(plPane);
      labels.setAlignment(Pos.CENTER);
      labels.setPadding(insets(3, 0, 3, 0));

      List list = new ArrayList();

      // On narrow panels the account selector moves from the label row into the button row
      if (w < minW)
        list.add(accountCombo);

      // Buttons appear in the order the "buttons" setting lists them.
      if (settings.is("showButtons")) {
        for(String name : (List<String>)settings.get("buttons"))
          list.add(getButton(name));
      }

      // Without the toolbar, preferencesButton goes into the label row when there are no buttons,
      // and otherwise at the end of the button row.
      if (!settings.is("tb")) {
        if (list.isEmpty())
          labels.getChildren().add(preferencesButton);
        else
          list.add(preferencesButton);
      }

      List children = CommonUtil.toList(labels);

      // The button row is added only when it has something in it.
      if (!CommonUtil.isEmpty(list)) {
        FlowPane flow = new FlowPane(5, 5, (Node[])list.toArray(new Node[0]));
        flow.setPadding(insets(2, 5, 2, 5));
        flow.setAlignment(Pos.CENTER);

        children.add(flow);
      }
      if (settings.is("showExitStrategies"))
        children.add(exitStrategyPane);
      setBottom(new VBox((Node[])children.toArray(new Node[0])));
    }
    else {
      // Without an exit-strategy widget, the exit strategy is cleared and cross trading turned
      // off. Without a TIF chooser, the saved TIF is cleared. This also happens when the custom
      // panel is disabled, since neither flag is then set.
      boolean foundExit = false, foundTif = false;
      TradePanelLayout widget = (TradePanelLayout)settings.get("bottomPanel");

      VBox box = new VBox();

      // Custom layout: previously managed widgets are disposed before the widgets are recreated,
      // because createWidget registers new nodes through addManagedNode.
      if (settings.is("bottomPanelEnabled")) {
        for(Node node : (List<Node>)managedNodes) UIUtil.dispose(node);
        managedNodes.clear();

        for(WidgetSettings ws : widget.getWidgets()) {
          if (ws.containsType(Enums$TPWidget.EXIT_STRATEGY))
            foundExit = true;
          if (ws.containsType(Enums$TPWidget.TIF_CHOOSER))
            foundTif = true;

          Node node = ws.createWidget(this);
          if (node != null)
            box.getChildren().add(node);
        }

        BorderPane.setMargin(box, insets(0, 0, 2, 0));
      }

      if (!foundExit) {
        settings.set("exitStrategy", null);
        exitStrategyProperty2.set(null);
        crossTrade.set(false);
      }
      if (!foundTif)
        settings.set("tif", null);

      setBottom(box);
      refreshControls();
    }
  }

  /**
   * Needs both an instrument and a non-blank account id; otherwise the previous values stay.
   */
  private void updatePositionValues() {
    if (destroyed) return;
    MWInstrument instrument = getInstrumentNow();
    String accountID = getAccountId();
    if (instrument != null && !CommonUtil.isBlank(accountID)) {
      averageProperty.set(Positions.getAvgPrice(instrument, getLeadAccount()));
      spreadProperty.set(Positions.getPosition(instrument, getLeadAccount()));
      plValue.set(Positions.getPL(instrument, accountID));
      refreshPriceMovement.set(Positions.getPriceMovement(resolveTicker(), getLeadAccount()));
    }
  }

  /**
   * Without trading enabled, the main buttons are disabled. Cancel-all also needs cached orders.
   * Flatten needs an open position, flatten-all a position or orders, and reverse a non-zero
   * position.
   */
  @Override
  public void refreshControls() {
    if (destroyed) return;
    boolean hasTrade = FeatureFlags.hasTrade();
    buyMarketButton.setDisable(!hasTrade);
    breakEvenButton.setDisable(!hasTrade);
    sellMarketButton.setDisable(!hasTrade);
    boolean noCanDelete = CommonUtil.isEmpty(CacheEntry.getOrders(getInstrumentNow(), getLeadAccount()));
    cancelAllButton.setDisable(!hasTrade || noCanDelete);
    float spread = Positions.getPosition(getInstrumentNow(), getAccount());
    boolean pos = Positions.hasOpenPositions(getInstrumentNow(), getAccount());
    flattenButton.setDisable(!hasTrade || !pos);
    flattenAllButton.setDisable(!hasTrade || (!pos && noCanDelete));
    reverseButton.setDisable(!hasTrade || spread == 0);

    // A disabled panel disables every managed node. Otherwise each node's DisableAction decides,
    // given the current order, position size and whether cancellable orders exist.
    boolean disable = isDisable();
    MWOrder order = (MWOrder)orderValueProperty.get();
    boolean orders = false;
    MWInstrument instrument = getInstrumentNow();
    if (instrument != null) {
      List<MWOrder> list = OrderDirectory.getCancellableOrders(instrument);
      Account account = getLeadAccount();
      // For a replay lead account, only that account's orders count. A copy is iterated because
      // entries are removed from the list.
      if (account != null && account.isReplay())
        for(MWOrder o : new ArrayList<>(list))
          if (o.getAccount() != account)
            list.remove(o);
      orders = !CommonUtil.isEmpty(list);
    }

    for(Node node : (List<Node>)managedNodes) {
      if (disable)
         node.setDisable(true);
      else {
        ObservableMap properties = node.getProperties();
        DisableAction action = (DisableAction)properties.get("DISABLE_ACTION");
        if (action != null)
          action.onDisable(node, this, order, spread, orders);
        else {
          try {
            // Nodes without a DisableAction are only re-enabled. Entry buttons are enabled only
            // while their context's quick-sell flag is on.
            if (node.isDisable()) {
              Enums$TPWidget type = (Enums$TPWidget)properties.get("WIDGET_TYPE");
              // Enable buttons
              if (type != null && type.isEntryButton()) {
                ComponentSettings context = (ComponentSettings)properties.get("TRADE_CONTEXT");
                node.setDisable(!context.getQuickSellProperty().get());
              }
              else
                node.setDisable(false);
            }
          }
          catch(Exception ex) {
            // Exceptions whose message starts with "Spinner.disable" are not printed; any other
            // prints the node class and stack trace.
            if (!ex.getMessage().startsWith("Spinner.disable")) {
              System.err.println(node.getClass().getName());
              ex.printStackTrace();
            }
          }
        }
      }
    }
  }

  /**
   * The listener is removed first, so it is registered under at most the current lead account and
   * instrument. It is not re-added when either is missing.
   */
  private void rebindPlListener() {
    Positions.removePLListener(plListener);
    Account account = getLeadAccount();
    MWInstrument instrument = getInstrumentNow();
    if (account != null && instrument != null)
      Positions.addPLListener(instrument, account.getAccountID(), plListener);
    scheduleRefresh();
  }

  /**
   * Only theme changes matter here; they schedule a refresh.
   */
  @Override
  public void updated(Enums$ConfigOption option) {
    if (option == Enums$ConfigOption.THEMES)
      scheduleRefresh();
  }

  /**
   * The selector exists only in standalone panels and is null after destroy, hence the check
   * inside runLater.
   */
  public void focusExitDropdown() {
    UIUtil.runLater(() -> { if (exitDropdown != null) exitDropdown.requestFocus(); });
  }
}
