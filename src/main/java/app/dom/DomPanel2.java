/*
 * A depth-of-market panel on a JavaFX BorderPane: the DomTable grid sits in the centre, a toolbar
 * and quantity row go on top, and position, P&L, account and order buttons (or a configurable
 * trade panel) go at the bottom. It runs either on its own, with its own instrument and account
 * selectors, or docked in a ChartPanel whose instrument, ticker, contract and account it shares.
 * Whether chartPanel is null decides many branches. Listeners on the ticker, account, contract,
 * active flag and settings drive updateInstrument, refreshPlListener, updateTradeState and
 * updateLayout, and Positions and OrderDirectory changes arrive through orderUpdater and
 * positionsUpdater. When docked with price scaling on, syncChartRange matches the chart's vertical
 * range to the table rows, and updateDomIndicators draws order lines tagged "DOM:" on the chart.
 * destroy detaches the listeners the constructor registers.
 */
package app.dom;

import app.accounts.AccountSelector;
import app.accounts.ComponentSettings;
import app.accounts.DisableAction;
import app.accounts.PlLabelWidget;
import app.accounts.PosLabelWidget;
import app.accounts.QuantitySelectorWidget;
import app.accounts.SpreadLabelWidget;
import app.chart.ChartPanel;
import app.chart.EntryExitPanel;
import app.chart.OcoChooser;
import app.chart3.PriceGraph;
import app.drawing.Guide;
import app.events2.PositionListener;
import app.ui.ChartContainer;
import app.ui.ChartLinkSelector;
import app.ui.DomOptionsButton;
import app.ui.InstrumentSelector;
import app.ui.OrderQuantitySpinner;
import app.ui.Refreshable;
import app.widgets.TradePanel;
import app.widgets.WidgetSettings;
import settings.FontStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.Callback2;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.Enums$TPWidget;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.DOMHighlight;
import com.melsanex.platform.databean.DOMSettingsOld;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.GraphListener;
import com.melsanex.platform.ui.draw.component.graph.PriceLineComponent;
import com.melsanex.platform.ui.table.GraphicsPane;
import com.melsanex.platform.ui.table.TableListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class DomPanel2 extends BorderPane implements SettingsJsonUtil, ComponentSettings, ChartContainer, Refreshable {
  /**
   * Registered with OrderDirectory in the constructor; order changes only re-evaluate which
   * buttons are enabled, posted to the UI thread through UIUtil.runLater.
   */
  private Runnable orderUpdater = () -> UIUtil.runLater(() -> updateControls());
  /**
   * Registered with Positions and also run by scheduleRefresh after 100 ms, so it serves as the
   * panel's general refresh: position figures first, then button states that depend on them.
   */
  private Runnable positionsUpdater = () -> UIUtil.runLater(() -> {
    updatePositions();
    updateControls();
  });

  /**
   * The grid model; it paints into domTable, and the constructor makes this panel its data source,
   * so the model reads account, ticker and quantity back from here.
   */
  DomTable domModel;
  private GraphicsPane domTable;

  private AccountSelector accountBox;
  private Button flattenButton, flattenAllButton, buyMktButton, sellMktButton, buyBidButton, sellAskButton, cancelAllButton, reverseButton, preferencesButton, breakEvenButton;
  private SpreadLabelWidget spreadLabelWidget;
  private PlLabelWidget plLabelWidget;
  private PosLabelWidget posLabelWidget;
  private Label positionLabel = createLabel(getString("LBL_POS"));
  private Label pnlLabel = createLabel(getString("LBL_PNL"));
  private OrderQuantitySpinner orderQuantity;
  private QuantitySelectorWidget quantitySelector;
  private ToolBar toolBar = new ToolBar();
  private InstrumentSelector instrumentSelector;
  private EntryExitPanel entryExitPanel;
  private OcoChooser ocoChooser;
  private ChartLinkSelector chartLinkSelector;

  /**
   * Read and written by nearly every method; the listener added to it in the constructor is
   * removed again in destroy.
   */
  private ComponentFactory settings = AppSettings.getInstance().getDomSettings();
  /**
   * Nodes that widgets hand over through addManagedNode; updateControls enables or disables them,
   * updateBottom disposes and clears them before rebuilding the custom trade panel, and destroy
   * disposes them.
   */
  private List<Node> managedNodes = new ArrayList<>();
  /**
   * When true and docked, the chart's price range follows the rows visible in the table; persisted
   * under "scalePrice".
   */
  private BooleanProperty scalePriceProperty = new SimpleBooleanProperty(false);
  /**
   * Starts true but is overwritten from settings.isLocked() in the constructor and on every
   * settings change.
   */
  private BooleanProperty lockedProperty = new SimpleBooleanProperty(true);
  /**
   * Persisted as "tb"; updateBottom reads that key to decide whether the preferences button must
   * appear at the bottom instead.
   */
  private BooleanProperty toolbarProperty = new SimpleBooleanProperty(true);
  private BooleanProperty quickSettingsProperty = new SimpleBooleanProperty(true);
  /** Compact display (the window's compact mode): the quick settings row is left out of the top */
  private BooleanProperty compactProperty = new SimpleBooleanProperty(false);
  /**
   * While false the table is given no ticker and the chart's DOM lines are removed; see the
   * listener in the constructor.
   */
  private BooleanProperty activeProperty = new SimpleBooleanProperty(false);
  /**
   * When true, updateInstrument points contractProperty at the cross instrument, so orders go
   * there while the table still shows the selected instrument.
   */
  private BooleanProperty crossTradeProperty = new SimpleBooleanProperty(false);

  /**
   * Set once by destroy; getAccount, updateTradeState, updatePositions and updateControls check it
   * so late callbacks do nothing.
   */
  private boolean destroyed = false;
  private ChartPanel chartPanel=null;

  /**
   * Mirrored onto domTable's cursor: null clears it, any other value is cast to CursorProvider for
   * its default cursor.
   */
  private ObjectProperty<Enums$Cursor> cursorProperty = new SimpleObjectProperty<>();
  private ObjectProperty instrumentProperty = new SimpleObjectProperty();  // selected instrument
  private ObjectProperty contractProperty = new SimpleObjectProperty();    // may be the cross-trade instrument
  private ObjectProperty accountProperty = new SimpleObjectProperty();
  private ObjectProperty tickerProperty = new SimpleObjectProperty();
  /**
   * Copy of tickerProperty kept by its listener; getInstrument derives from it, so the instrument
   * lags instrumentProperty until that listener has run.
   */
  private Ticker ticker;
  private ObjectProperty exitStrategyProperty=new SimpleObjectProperty();
  private ObjectProperty tifProperty=new SimpleObjectProperty();
  private BooleanProperty exitStrategyEnabledProperty=new SimpleBooleanProperty(false);
  /**
   * These properties are exposed through ComponentSettings for the trade widgets; updatePositions
   * and plListener fill the position, average price, P&L and price movement values.
   */
  private FloatProperty quantityProperty=new SimpleFloatProperty();
  private FloatProperty positionProperty=new SimpleFloatProperty();
  private FloatProperty avgPriceProperty=new SimpleFloatProperty();
  private DoubleProperty plProperty=new SimpleDoubleProperty();
  private FloatProperty priceMovementProperty=new SimpleFloatProperty();
  private ObjectProperty workingOrderProperty = new SimpleObjectProperty();
  private BooleanProperty tradeEnabledProperty = new SimpleBooleanProperty(true);
  private ObjectProperty chartLinkProperty=new SimpleObjectProperty();

  /**
   * Fires on table changes; with scaling on and a chart attached, it re-syncs the chart range to
   * the table's visible prices. A standalone panel has no graph and stops at the null check.
   */
  private TableListener tableListener = t -> {
    if (!scalePriceProperty.get()) return;
    CompositeGraph g =this.chartPanel ==null?null: this.chartPanel.getSelectedGraph();
    if (g == null) return;

    repaintChart(g);
  };

  /**
   * Lets settingsListener relayout the chart only when the alignment setting actually changed, not
   * on every settings notification.
   */
  private Enums$Align lastAlign;
  /**
   * Runs on the FX thread for any settings change, including those this panel writes, and
   * re-applies lock state, layout and TIF.
   */
  private Runnable settingsListener = () -> UIUtil.runOnFxThread(() -> {
    lockedProperty.set(settings.isLocked());
    updateLayout();
    if (chartPanel != null && lastAlign != settings.getAlign()) chartPanel.relayout();
    lastAlign = settings.getAlign();
    tifProperty.set(settings.getTif());
  });

  /**
   * True only while updateDomHighlights removes chart lines; the finally block resets it even when
   * that removal throws.
   */
  boolean updatingHighlights = false;

  /**
   * Receives P&L for the registered instrument and account; price movement is recomputed from the
   * display ticker rather than taken from the callback.
   */
  private PositionListener plListener = (ins, aid, pl) -> {
    plProperty.set(pl);
    priceMovementProperty.set(Positions.getPriceMovement(getDisplayTicker(), getAccount()));
  };

  /**
   * A new account needs the P&L listener re-registered under its id and the buttons re-evaluated
   * for its orders and positions.
   */
  private ChangeListener accountChangeListener = (o, old, n) -> {
    refreshPlListener();
    updateTradeState();
  };

  /**
   * Registered on contractProperty, so cross-trade switches fire it too. The quantity reset is
   * skipped when old is null, which keeps a quantity restored by fromJSON on the first assignment.
   */
  private ChangeListener instrumentChangeListener = (o, old, n) -> {
    refreshPlListener();
    if (old != null) quantityProperty.set(getDefaultQuantity()); // reset the quantity to the default when the instrument changes
    updateTradeState();
  };

  /**
   * ExitStrategy changes anywhere re-evaluate the trade buttons; removed in destroy.
   */
  private UpdateListener exitStrategyListener = () -> updateTradeState();

  /**
   * Added to each chart price graph by updateDomIndicators and removed from them in destroy.
   */
  private GraphListener chartDrawListener = new DomMouseListener(this);

  private ChangeListener chartSelectionListener = (o, ol1, ol2) -> onChartChanged(o, (CompositeGraph) ol1, (CompositeGraph) ol2);

  public DomPanel2(MWInstrument ins) {
    this((ChartPanel)null, ins);
  }

  /**
   * riskPanel is the chart the DOM is docked in, or null for a panel of its own. The order
   * matters: the model exists before any listener, listeners are attached before the instrument is
   * bound or set so they see the first value, and scheduleRefresh runs last.
   */
  public DomPanel2(ChartPanel riskPanel, MWInstrument ins) {
    setMinWidth(scale(300));
    if (riskPanel != null) {
      setPrefWidth(478);
    }

    this.chartPanel=riskPanel;
    this.domTable=new GraphicsPane();
    this.domModel=new DomTable(settings, domTable);
    domTable.setModel(domModel);
    // Escape only leaves OCO mode when it is on, and the event is consumed so it goes no further.
    setOnKeyPressed(ke -> {
      if (ke.getCode() == KeyCode.ESCAPE && ocoChooser.enabledProperty().get()) {
        ocoChooser.enabledProperty().set(false);
        ke.consume();
      }
    });

    accountBox = new AccountSelector();
    accountBox.instrumentProperty().bind(instrumentProperty);
    // Docked, the chart's own property object replaces the field, so account changes are shared
    // with the chart; this must happen before the bidirectional bind below. Standalone, the first
    // listed account is the default.
    if (riskPanel != null)
      accountProperty = riskPanel.accountProperty();
    else {
      ObservableList a = accountBox.getItems();
      if (a.size() > 0) accountProperty.set((Account)a.get(0));
    }

    // After binding, the box is selected explicitly so it shows the current account even before
    // any change fires.
    accountBox.selectedAccountProperty().bindBidirectional(accountProperty);
    if (accountProperty.get() != null) accountBox.select((Account)accountProperty.get());
    accountBox.selectedAccountProperty().addListener(accountChangeListener);

    orderQuantity = new OrderQuantitySpinner(instrumentProperty, quantityProperty, exitStrategyEnabledProperty);
    quantitySelector = new QuantitySelectorWidget(instrumentProperty, quantityProperty, exitStrategyEnabledProperty);

    entryExitPanel = new EntryExitPanel(this);

    // Only a standalone panel takes part in chart linking; ChartContainer.register is undone by
    // unregister in destroy.
    if (riskPanel == null) {
      chartLinkSelector = new ChartLinkSelector(chartLinkProperty, true);
      ChartContainer.register(this);
    }

    String style = "-fx-padding: 0.333333em;";
    // Cancel-all and flatten-all call CacheEntry on the calling thread, while flatten, reverse and
    // break-even go through runInBackground.
    cancelAllButton =createAccentButton("BTN_CANCEL_ALL", e -> CacheEntry.cancelAll(getTradeInstrument(), getAccount(), this));
    cancelAllButton.setMinWidth(scale(80));
    cancelAllButton.setStyle(style);

    flattenButton = createButton("BTN_FLATTEN", e -> runInBackground(() -> ServiceManager.flatten(getAccount(), getTradeInstrument(), true, DomPanel2.this)));

    flattenButton.setMinWidth(scale(65));
    flattenButton.setStyle(style);
    flattenAllButton = createAccentButton("BTN_FLATTEN_ALL", e -> CacheEntry.flattenAll(getTradeInstrument(), getAccount(), this));

    flattenAllButton.setMinWidth(scale(75));
    flattenAllButton.setStyle(style);

    reverseButton =createButton("BTN_REVERSE", e -> runInBackground(() -> ServiceManager.reverse(getAccount(), getTradeInstrument(), this)));
    reverseButton.setMinWidth(scale(70));
    reverseButton.setStyle(style);

    // Entry orders use the display ticker, so while cross trading they go to the traded contract;
    // the size comes from the spinner, not from quantityProperty directly.
    buyMktButton =createBuyButton("BTN_BUY_MKT", e -> ServiceManager.buyMarket(getDisplayTicker(), getAccount(), orderQuantity.getQuantity(), getTif(), getExitStrategy(), this));
    buyMktButton.setMinWidth(scale(75));
    buyMktButton.setStyle(style);
    sellMktButton =createSellButton("BTN_SELL_MKT", e -> ServiceManager.sellMarket(getDisplayTicker(), getAccount(), orderQuantity.getQuantity(), getTif(), getExitStrategy(), this));
    sellMktButton.setMinWidth(scale(70));
    sellMktButton.setStyle(style);
    buyBidButton =createBuyButton("BTN_BUY_BID", e -> ServiceManager.buyAtBid(getDisplayTicker(), getAccount(), orderQuantity.getQuantity(), getTif(), 0, getExitStrategy(), this));
    buyBidButton.setMinWidth(scale(75));
    buyBidButton.setStyle(style);
    sellAskButton =createSellButton("BTN_SELL_ASK", e -> ServiceManager.sellAtAsk(getDisplayTicker(), getAccount(), orderQuantity.getQuantity(), getTif(), 0, getExitStrategy(), this));
    sellAskButton.setMinWidth(scale(70));
    sellAskButton.setStyle(style);
    breakEvenButton =createButton("BTN_BREAK_EVEN", e -> runInBackground(() -> ServiceManager.breakEven(getAccount(), getTradeInstrument(), 0, this)));
    breakEvenButton.setMinWidth(scale(65));
    breakEvenButton.setStyle(style);

    this.ocoChooser = new OcoChooser(accountProperty);
    // Kept for the bottom area, where updateBottom places it when the toolbar is hidden; the
    // toolbar gets its own separate preferences button.
    preferencesButton = createIconButton(Enums$Icon.PREFERENCES, "DOM_PREFERENCES", e -> openPreferences());

    // Toolbar order: spacer, instrument selector (standalone only), quantity, scale-price toggle
    // (docked only), separator, link selector (standalone only), OCO, notes, reset, center, lock,
    // options, preferences, then close (docked only).
    List<Node> items = new ArrayList<>();
    items.add(createSpacer(2));
    if (riskPanel == null) {
      instrumentSelector = new InstrumentSelector(instrumentProperty);
      instrumentSelector.setMinWidth(scale(80));
      instrumentSelector.setPrefWidth(scale(100));
      items.add(instrumentSelector);
      items.add(createSpacer(2));
    }
    items.add(orderQuantity);
    if (riskPanel != null)
      items.add(createToggleButton(Enums$Icon.LINK_DOCK, "SCALE_PRICE_DOM", scalePriceProperty));
    items.add(createSeparator());
    if (riskPanel == null)
      items.add(chartLinkSelector);
    items.add(ocoChooser);
    // After confirmation, refresh clears the table's orders and removes the DOM lines from the
    // chart.
    items.add(createIconButton(Enums$Icon.ERASER_TOOL, "CLEAR_NOTES", e -> {getFrame().confirm("TITLE_CLEAR_NOTES", "MSG_CLEAR_NOTES",
            (EventHandler<ActionEvent>) evt -> refresh());
    }));
    items.add(createIconButton(Enums$Icon.REFRESH_DATA, "RESET_AT_BID_ASK_COLUMNS", e -> {domModel.clearBidVolumes();}));
    // With the center-all setting, every DOM panel returned by UiHelper for a null instrument is
    // reset; otherwise only this one.
    items.add(createIconButton(Enums$Icon.CENTER, "CENTER_DOM", e -> {
      if (settings.isCenterAllDoms()) {
        List<DomPanel2> list = UiHelper.getDomPanels((MWInstrument) null);
        for(DomPanel2 dp: list)
          dp.resetView();
      }
      else resetView();
    }));
    items.add(createIconToggle(Enums$Icon.LOCK, Enums$Icon.UNLOCK, "LOCK_DOM", lockedProperty));
    items.add(new DomOptionsButton(this));
    items.add(createIconButton(Enums$Icon.PREFERENCES, "DOM_PREFERENCES", e -> openPreferences()));
    if (riskPanel != null) {
      items.add(createIconButton(Enums$Icon.CLOSE, "CLOSE_PANEL", e -> riskPanel.setDomVisible(false)));
    }
    toolBar.getItems().setAll(items);

    // notifyUpdated also reaches this panel's settingsListener; top and bottom are rebuilt because
    // the preferences button moves between them.
    toolbarProperty.addListener((o, old, n) -> {
      settings.set("tb", n);
      settings.notifyUpdated();
      updateTop();
      updateBottom();
    });

    // Standalone, each selected instrument is turned into a live ticker here; docked,
    // tickerProperty is bound to the chart's instead.
    if (riskPanel == null) {
      instrumentProperty.addListener((ObservableValue o, Object old, Object n) -> {
        tickerProperty.set(LiveTicker.get(((MWInstrument)n)));
        UiHelper.instrumentChanged(this, ((MWInstrument)n));
      });
    }

    // updateInstrument runs even while inactive so the contract stays current, but the table only
    // takes the ticker while active. endBatch sits in finally so a failing setTicker still closes
    // the batch.
    tickerProperty.addListener((ObservableValue o, Object old, Object n) -> {
      ticker = (Ticker) n;
      updateInstrument();
      if (!this.isActive()) return;
      try {
        ServiceManager.beginBatch();
        domModel.setTicker(ticker);
      }
      finally {
        ServiceManager.endBatch();
      }
      scheduleRefresh();
    });

    // Deactivating resets the chart's manual range, detaches the ticker from the table and removes
    // DOM lines without a refresh; activating reattaches the ticker and schedules one. Nothing
    // happens without an instrument.
    activeProperty.addListener((o2, old, n) -> {
      if (getInstrument() == null) return;
      if (!n) refreshChart();
      if (ticker != null) {
        try {
          ServiceManager.beginBatch();
          if (n) {
            domModel.setTicker(ticker);
          } else {
            domModel.setTicker((Ticker) null);
          }
        } finally {
          ServiceManager.endBatch();
        }
      }
      if (!n) {
        this.updateDomHighlights();
        return;
      }
      scheduleRefresh();
    });

    // Once bound, these properties reject set calls, as JavaFX bound properties do, so
    // setInstrument is only usable on a standalone panel.
    if (riskPanel != null) {
      instrumentProperty.bind(riskPanel.instrumentProperty());
      tickerProperty.bind(riskPanel.tickerProperty());
      contractProperty.bind(riskPanel.contractProperty());
    }
    else
      setInstrument(ins);

    // Persisted as "qs" without notifyUpdated, unlike the toolbar flag, so only this panel's top
    // is rebuilt.
    quickSettingsProperty.addListener((o, old, n) -> {
      settings.set("qs", n);
      UIUtil.runOnFxThread(() -> updateTop());
    });
    compactProperty.addListener((o, old, n) -> UIUtil.runOnFxThread(() -> updateTop()));

    // Initial P&L registration; refreshPlListener replaces it whenever the account or contract
    // changes.
    if (getAccount() != null)
      Positions.addPLListener(getTradeInstrument(), getAccountId(), plListener);

    // Stored by id, so fromJSON can look it up again with ExitStrategy.getById; a docked panel
    // also pushes it to the chart.
    exitStrategyProperty.addListener((o,old,n) -> {
      ExitStrategy es = (ExitStrategy)n;
      settings.set("exitStrategy", es == null ? null : es.getId());
      if (riskPanel != null) riskPanel.exitStrategyProperty().set(es);
      updateTradeState();
    });

    lockedProperty.set(settings.isLocked());

    cursorProperty.addListener((o, old, n) -> {
      if (n == null) domTable.setCursor(null);
      else domTable.setCursor(((CursorProvider)n).defaultCursor());
    });

    // Seeded before the listener is attached, so the initial value is not written back to
    // settings.
    tifProperty.set(settings.getTif());
    tifProperty.addListener((o, old, n) -> {
      settings.setTif((Enums$TIF)n);
    });
    quantityProperty.addListener((o, old, n) -> {
      settings.set("quantity", n);
    });

    // Switching on pulls the chart range to the table; switching off clears the manual range.
    // Neither applies to a standalone panel.
    scalePriceProperty.addListener((o, old, n) -> {
      settings.set("scalePrice", n);
      if (riskPanel == null) return;
      if (n) UIUtil.runOnFxThread(() -> repaintChart(riskPanel.getSelectedGraph()));
      else refreshChart();
    });
    if (riskPanel != null) {
      riskPanel.selectedGraphProperty().addListener(chartSelectionListener);
    }

    // Listens on the traded contract, not the shown instrument, because P&L and default quantity
    // depend on what is traded.
    contractProperty.addListener(instrumentChangeListener);

    ExitStrategy.addListener(exitStrategyListener);

    setCenter(domTable);

    // The default bottom depends on the panel width, so it is rebuilt on every width change; the
    // custom trade panel is built once here and again through updateLayout.
    if (!FeatureFlags.hasCustomTradePanel())
      widthProperty().addListener((o,old,w) -> updateBottom());
    else
      updateBottom();
    updateTop();

    settings.addListener(settingsListener);

    // Docked, the chart range is synced again whenever the panel is placed in a scene, as the sync
    // measures node positions.
    if (riskPanel != null) {
      sceneProperty().addListener((o,ol1,scene) -> {
        if (scene != null)
          UIUtil.runOnFxThread(() -> repaintChart(riskPanel.getSelectedGraph()));
      });
    }

    lockedProperty.addListener((o, old, n) -> settings.setLocked(n));
    // Links the table model back to this panel; the model reads ticker, account and settings
    // through it.
    domModel.setDataSource(this);

    domModel.addChangeListener(tableListener);
    lastAlign = settings.getAlign();

    crossTradeProperty.addListener((o,o1,o2) -> updateInstrument());

    // Static registrations; destroy removes both.
    Positions.addListener(positionsUpdater);
    OrderDirectory.addListener(orderUpdater);

    scheduleRefresh();
  }

  public void openPreferences() {
    new DomPreferencesDialog(settings, this).show();
  }

  /**
   * Only asks the table to refresh; the panel's own state is untouched.
   */
  public void resetView() {
    if (domModel == null) return;
    domModel.scheduleRefresh();
  }

  OcoChooser getOcoChooser() {
    return ocoChooser;
  }

  boolean isChartAttached() {
    return chartPanel != null;
  }

  /**
   * Docked, the contract comes from the chart binding and is left alone. Standalone example: with
   * cross trading on and a tradable instrument whose cross instrument is X, the contract becomes
   * X; in every other case it is the shown instrument.
   */
  private void updateInstrument() {
    if (chartPanel != null) return;
    MWInstrument ins = getInstrument();
    // when cross trading, trade the linked instrument if there is one
    if (isCrossTrade() && SymbolUtil.isCrossTradable(ins)) {
      MWInstrument nins = SymbolUtil.getCrossInstrument(ins);
      if (nins != null) {
        contractProperty.set(nins);
        return;
      }
    }
    contractProperty.set(ins);
  }

  @Override
  public Ticker getTicker() { return ticker; }

  /**
   * Returns null after destroy; otherwise the selected account, else the first listed one, else
   * null when the box is empty.
   */
  @Override
  public Account getAccount() {
    if (destroyed) return null;

    Account a = accountBox.getSelectedAccount();
    if (a != null) return a;
    ObservableList<Account> alist = accountBox.getItems();
    if (alist.size() > 0) return alist.get(0);
    return null;
  }

  private Account getLeadAccount() {
    Account a = getAccount();
    return a == null ? null : a.getLeadAccount();
  }

  /**
   * A graph that is still loading is synced later by a DataSeriesImpl task after 500 ms; a loaded
   * one is repainted at once.
   */
  private void onChartChanged(Object o, CompositeGraph oldCg, CompositeGraph cg) {
    if (cg == null) return;

    if (cg.isLoaded()) UIUtil.runOnFxThread(() -> repaintChart(cg));
    else UIUtil.runAfter(new DataSeriesImpl(this, cg), 500);
  }

  @Override
  public Enums$ChartLink getChartLink() {
    return (Enums$ChartLink)chartLinkProperty.get();
  }

  @Override
  public void setChartLink(Enums$ChartLink lt) {
    chartLinkProperty.set(lt);
  }

  public ObjectProperty chartLinkProperty() { return chartLinkProperty; }

  @Override
  public void addManagedNode(Node n) {
    if (!managedNodes.contains(n)) managedNodes.add(n);
  }

  @Override
  public ChartPanel getChartPanel() {
    return chartPanel;
  }

  @Override
  public float getQuantity() { return quantityProperty.get(); }

  @Override
  public Enums$TIF getTif() {
    return (Enums$TIF)tifProperty.get();
  }

  @Override
  public ExitStrategy getExitStrategy() {
    return (ExitStrategy)exitStrategyProperty.get();
  }

  @Override
  public ObjectProperty exitStrategyProperty() {
    return exitStrategyProperty;
  }

  @Override
  public FloatProperty quantityProperty() {
    return quantityProperty;
  }

  @Override
  public BooleanProperty exitStrategyEnabledProperty() {
    return exitStrategyEnabledProperty;
  }

  @Override
  public ObjectProperty tifProperty() {
    return tifProperty;
  }

  @Override
  public ObjectProperty workingOrderProperty() {
    return workingOrderProperty;
  }

  @Override
  public FloatProperty positionProperty() {
    return positionProperty;
  }

  @Override
  public BooleanProperty tradeEnabledProperty() {
    return tradeEnabledProperty;
  }

  @Override
  public FloatProperty avgPriceProperty() {
    return avgPriceProperty;
  }

  @Override
  public DoubleProperty plProperty() {
    return plProperty;
  }

  @Override
  public FloatProperty priceMovementProperty() {
    return priceMovementProperty;
  }
  @Override
  public ObjectProperty tickerProperty() {
    return tickerProperty;
  }

  public ObjectProperty instrumentProperty() {
    return instrumentProperty;
  }

  @Override
  public ObjectProperty contractProperty() { return contractProperty; }

  /**
   * Docked, the chart decides. Standalone, when the contract's active contract has a different key
   * from the shown ticker (for example while cross trading), a live ticker for that contract is
   * returned, so orders and price movement follow the traded contract.
   */
  @Override
  public Ticker getDisplayTicker() {
    if (chartPanel != null)
      return chartPanel.getDisplayTicker();

    Ticker ticker = getTicker();
    if (ticker == null) return ticker;
    MWInstrument prodIns = (MWInstrument) contractProperty.get();
    if (prodIns != null) prodIns = prodIns.getActiveContract();
    if (prodIns != null && !CommonUtil.isEqual(ticker.getKey(), prodIns.getKey())) {
      return LiveTicker.get(prodIns);
    }
    return ticker;
  }

  @Override
  public Enums$ExitAttach getExitAttach() {
    return settings.getExitAttach();
  }

  @Override
  public boolean isExitAttachEnabled() {
    return settings.isExitAttachEnabled();
  }

  public Enums$Align getAlign() {
    return settings.getAlign();
  }

  @Override
  public ObjectProperty accountProperty() { return accountProperty; }

  /**
   * 0 when there is no trade instrument.
   */
  private float getDefaultQuantity() {
    MWInstrument ins = getTradeInstrument();
    return ins == null ? 0F : ins.getDefaultQuantity();
  }

  /**
   * Removes every price line whose id starts with "DOM:" from every chart graph; lines from other
   * sources are kept. Does nothing standalone.
   */
  private void updateDomHighlights() {
    if (chartPanel == null) return;
    updatingHighlights=true;
    try {
      List<CompositeGraph> cgs = chartPanel.getGraphs();
      for(CompositeGraph cg: cgs) {
        PriceGraph pg =cg.getMainGraph();
        if (pg == null) continue;
        for(PriceLineComponent plc: pg.getPriceLines()) {
          if (plc.getId().startsWith("DOM:")) pg.removePriceLine(plc.getId());
        }
      }
    }
    finally {
      updatingHighlights =false;
    }
  }

  /**
   * Only for a docked, active panel. Existing DOM lines are cleared first, then one line per price
   * level is added.
   */
  public void updateDomIndicators() {
    if (chartPanel == null || !isActive()) return;

    updateDomHighlights();

    List<CompositeGraph> cgs = chartPanel.getGraphs();
    for(CompositeGraph cg: cgs) {
      PriceGraph pg =cg.getMainGraph();
      if (pg == null) continue;
      // Keys are integer price steps, converted back with priceFromInt. Only the first label
      // settings at a price is drawn, and it is skipped when its background is disabled or
      // colourless or its line is disabled.
      Map<Integer, List<LabelSettings>> lsmap = domModel.getOrdersByPrice();
      MWInstrument ins = getInstrument();

      for(Integer price: lsmap.keySet()) {
        LabelSettings ls = CommonUtil.getFirst(lsmap.get(price));
        if (ls == null) continue;

        if (!ls.getBackground().isEnabled()) continue;
        if (ls.getBackground().getColor() == null) continue;
        if (!ls.getLine().isEnabled()) continue;

        Color c = ls.getBackground().getValue();
        // The "DOM:" id prefix is what updateDomHighlights uses to find these lines again.
        PriceLineComponent plc = new PriceLineComponent("DOM:" + ls.getId(), c, ls.getLine().getWidth(), ls.getLine().getDash());
        float p = ins.priceFromInt(price);
        plc.setValue(p);
        Guide g = plc.getGuide();
        g.setPrice(p);
        g.setLabel(ls.getLabel());
        g.setShowLabel(ls.isShowLabel());
        g.setLabelPosition(settings.getLabelPosition());
        FontStyle fs = settings.getLabelFont();
        if (fs.isEnabled()) g.setLblFont(new FontInfo(fs.getFont(), null, null, true));
        g.setShowPrice(settings.isShowPrice());
        g.setTextColor(c);
        g.setDescription(ls.getDescription());
        pg.addPriceLine(plc);
      }

      pg.addGraphListener(chartDrawListener);
      pg.repaint();
    }
  }

  /**
   * Only tickers that are InstrumentImpl can report replay; any other ticker, or none, counts as
   * live.
   */
  private boolean isReplay2() {
    if (ticker != null) {
      if (ticker instanceof InstrumentImpl) {
        return ((InstrumentImpl)ticker).isReplay();
      }
    }
    return false;
  }

  /**
   * Clears the notes placed in the table, then the matching chart lines.
   */
  public void refresh() {
    domModel.clearOrders();
    updateDomHighlights();
  }

  /**
   * A second call returns at once. The flag is set first so callbacks already queued see it and
   * stop. Static listeners, bindings and child widgets are released, then the widget fields are
   * nulled.
   */
  @Override
  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    ChartContainer.unregister(this);
    OrderDirectory.removeListener(orderUpdater);
    settings.removeListener(settingsListener);
    Positions.removeListener(positionsUpdater);
    for(Node n: managedNodes)
      UIUtil.disposeNode(n);

    ExitStrategy.removeListener(exitStrategyListener);

    if (domModel != null) domModel.destroy();

    releaseNode(this);
    ocoChooser.destroy();

    contractProperty.removeListener(instrumentChangeListener);
    instrumentProperty.unbind();
    contractProperty.unbind();

    if (instrumentSelector != null) {
      instrumentSelector.instrumentProperty().unbindBidirectional(instrumentProperty);
      instrumentSelector.destroy();
    }

    accountBox.selectedAccountProperty().unbindBidirectional(accountProperty);
    accountBox.selectedAccountProperty().removeListener(accountChangeListener);

    accountBox.destroy();

    Positions.removePLListener(plListener);

    quantitySelector.destroy();
    orderQuantity.destroy();
    cursorProperty.unbind();
    quickSettingsProperty.unbind();
    tickerProperty.unbind();
    toolbarProperty.unbind();
    lockedProperty.unbind();
    scalePriceProperty.unbind();
    chartLinkProperty.unbind();

    if (chartPanel != null) {
      chartPanel.selectedGraphProperty().removeListener(chartSelectionListener);

      List<CompositeGraph> cgl = chartPanel.getGraphs();
      for (CompositeGraph cg : cgl) {
        PriceGraph pg = cg.getMainGraph();
        if (pg != null) pg.removeGraphListener(chartDrawListener);
      }
    }

    ocoChooser.destroy();
    instrumentSelector = null;
    chartPanel = null;
    accountBox = null;
    quantitySelector = null;
    orderQuantity = null;
    if (plLabelWidget != null) plLabelWidget.destroy();
    plLabelWidget = null;
    if (posLabelWidget != null) posLabelWidget.destroy();
    posLabelWidget = null;
    if (spreadLabelWidget != null) spreadLabelWidget.destroy();
    spreadLabelWidget = null;
  }

  @Override
  public Enums$OrderExpiry getOrderExpiry() {
    return (Enums$OrderExpiry)settings.getEnum("orderExpiry");
  }

  /**
   * Starts from the settings map. Standalone adds the account id (never for a replay account), the
   * link name and a crossTrade flag; docked adds scalePrice only when it is true.
   */
  @Override
  public String toJSON() {
    Map p = settings.toJson();

    if (chartPanel == null) {
      Account a = getAccount();
      if (a != null && !a.isReplay()) p.put("accountID", a.getAccountID());
      if (chartLinkProperty.get() != null) p.put("link", ((Enums$ChartLink)chartLinkProperty.get()).name());
      if (isCrossTrade()) p.put("crossTrade", true);
    }
    else {
      if (scalePriceProperty.get()) p.put("scalePrice", true);
    }
    return Callback2.toJson(p);
  }

  @Override
  public void fromJSON(JSONObject p) {
    if (p == null) return;
    // A map without "version" is in the older layout and is converted through DOMSettingsOld;
    // otherwise the settings load it directly.
    if (!p.has("version")) {
      DOMSettingsOld oldSettings = new DOMSettingsOld();
      oldSettings.fromJSON(p);
      oldSettings.copyTo(settings);
      settings.notifyUpdated();
    }
    else {
      settings.fromJson(p.toMap());
    }

    // The saved account is only selected when the ticker is not in replay and the id is known to
    // ServiceManager.
    if (!isReplay2()) {
      String aid = p.str("accountID");
      if (!CommonUtil.isBlank(aid) && ServiceManager.getAccount(aid) != null) {
        accountBox.select(ServiceManager.getAccount(aid));
      }
    }

    if (p.has("link"))
      try {
        chartLinkProperty.set(Enums$ChartLink.valueOf(p.str("link")));
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

    // TIF comes from the stored setting, else the instrument's default, else GTC when there is no
    // instrument.
    MWInstrument ins = getInstrument();
    Enums$TIF tif = ins == null ? Enums$TIF.GTC : ins.getDefaultTIF();
    if (settings.has("tif")) tif = settings.getTif();
    tifProperty.set(tif);

    // Quantity defaults to 1 when not stored; 0 becomes the instrument's default, and a value
    // below the minimum is raised to it. Example: stored 0.5 with minimum 1 gives 1.
    float quantity = (float) settings.getDouble("quantity", 1);
    if (quantity == 0) quantity = getDefaultQuantity();
    if (ins != null && quantity < ins.getMinQuantity()) quantity = ins.getMinQuantity();
    quantityProperty.set(quantity);

    if (settings.has("exitStrategy")) {
      exitStrategyProperty.set(ExitStrategy.getById((String)settings.get("exitStrategy")));
    }
    if (p.has("scalePrice"))
      scalePriceProperty.set(p.is("scalePrice"));
    if (p.has("crossTrade"))
      crossTradeProperty.set(p.is("crossTrade"));
    updateLayout();
    updateDomIndicators();

    lastAlign = settings.getAlign();
  }

  /**
   * Rebuilds top and bottom on the FX thread, so it may be called from any thread.
   */
  void updateLayout() {
    UIUtil.runOnFxThread(() -> {
      updateTop();
      updateBottom();
    });
  }

  /**
   * Notes from the chart's selected graph; an empty map when standalone or when no graph is
   * selected.
   */
  Map getDomData() {
    CompositeGraph cg = chartPanel == null ? null : chartPanel.getSelectedGraph();
    if (cg == null) return Collections.emptyMap();
    return cg.getNotes();
  }

  /**
   * The width is applied before fromJSON so the chart or window relayouts with it; any parse or
   * apply error is printed and the rest is skipped.
   */
  public void applySettings(String json) {
    try {
      JSONObject json2 = new JSONObject(json);
      if (json2.has("width")) {
        setWidth(json2.getDouble("width"));
        if (chartPanel != null)
          chartPanel.relayout();
        else if (getFrame() instanceof DomPanel)
          getFrame().setWidth(json2.getDouble("width"));
      }
      fromJSON(json2);
      if (chartPanel != null)
        chartPanel.relayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public BooleanProperty getLockedProperty() {
    return lockedProperty;
  }

  public boolean isCrossTrade() {
    return crossTradeProperty.get();
  }

  public void setCrossTrade(boolean tf) {
    crossTradeProperty.set(tf);
  }

  /**
   * Derived from the ticker, not from instrumentProperty.
   */
  @Override
  public MWInstrument getInstrument() {
    return ticker == null ? null : ticker.getInstrument();
  }

  @Override
  public void setInstrument(MWInstrument ins) {
    instrumentProperty.set(ins);
  }

  public Map getSettingsMap() { return settings.toJson(); }

  /**
   * Falls back to the instrument's default account; the id returned is always that of the lead
   * account, or null when there is none.
   */
  public String getAccountId() {
    Account a = getAccount();
    if (a == null) a = ServiceManager.getDefaultAccount(getInstrument());

    if (a == null) return null;
    a = a.getLeadAccount();
    if (a == null) return null;

    return a.getAccountID();
  }

  public BooleanProperty getToolbarProperty() { return toolbarProperty; }

  public BooleanProperty getQuickSettingsProperty() { return quickSettingsProperty; }
  public BooleanProperty compactProperty() { return compactProperty; }

  public boolean isActive() { return activeProperty.get(); }

  public void setActive(boolean tf) {
    activeProperty.set(tf);
  }

  public BooleanProperty getActiveProperty() { return activeProperty; }

  public void onShow() {
  }

  /**
   * Runs positionsUpdater after 100 ms through Globals.runUpdateAfter.
   */
  private void scheduleRefresh() {
    Globals.runUpdateAfter(positionsUpdater, 100);
  }

  public void resetDom() {
    domModel.resetState();
  }

  /** The instrument orders go to: the traded contract's active contract, else the one shown */
  public MWInstrument getTradeInstrument() {
    MWInstrument c = (MWInstrument) contractProperty.get();
    if (c != null) {
      MWInstrument active = c.getActiveContract();
      return active != null ? active : c;
    }
    return getInstrument();
  }

  public MWInstrument getOrderInstrument() { return getTradeInstrument(); }

  /** The ticker of the instrument orders go to */
  public Ticker getTradeTicker() { return getDisplayTicker(); }

  /** The contract traded instead of the one shown while cross trading; null otherwise */
  public MWInstrument getCrossTradeContract() {
    return isCrossTrade() ? (MWInstrument) contractProperty.get() : null;
  }

  /** The panel whose expansion changes the room of the DOM's table: the DOM panel itself (see expandedProperty) */
  public DomPanel2 getRiskPanel() { return this; }

  /** True while panes are shown beside the DOM's chart (the chart's expandedProperty); a DOM of its own has none, so it stays false */
  public BooleanProperty expandedProperty() { return chartPanel != null ? chartPanel.expandedProperty() : new SimpleBooleanProperty(false); }

  /** The connection the DOM's instrument is served by */
  public com.melsanex.platform.service.srvc.ConnectionService getDataService() {
    return ServiceManager.getService(getTradeInstrument());
  }

  /** Runs the task off the UI thread (trading requests) */
  void runInBackground(Runnable task) {
    // Each call hands the task to CommonUtil.startThread under the name "DomPanel2", so order
    // requests do not block the UI thread.
    com.melsanex.common.CommonUtil.startThread("DomPanel2", task);
  }

  /** Clears the volumes traded at the bid and at the ask */
  public void resetAtBidAskColumns() { domModel.clearBidVolumes(); }

  /** The chart the DOM is placed in; null for a DOM of its own */
  public ChartPanel getOwnerPanel() { return chartPanel; }

  /** Removes the notes placed on the DOM's rows for its instrument */
  public void eraseNotes() { domModel.clearOrders(); }

  /** Writes the columns shown, in order and with their widths, into the DOM's settings */
  public void updateSettings() { domModel.syncColumnSpecs(); }

  /** Brings the trade buttons up to date with the account, instrument and exit strategy */
  void updateTradeState() {
    // After destroy the button fields are unusable, so the update is skipped.
    if (destroyed) return;
    com.melsanex.common.ui.UIUtil.runOnUiThread(this::updateControls);
  }

  /** The window the DOM is shown in; null while it is not shown */
  public app.ui.DecoratedWindow getFrame() {
    javafx.stage.Window w = getScene() == null ? null : getScene().getWindow();
    return w instanceof app.ui.DecoratedWindow ? (app.ui.DecoratedWindow) w : null;
  }

  /**
   * Same call as resetDom.
   */
  public void clearDom() {
    domModel.resetState();
  }

  public void centerDom() {
    domModel.clearBidVolumes();
  }

  /**
   * Reads the highlight at a price from the chart's selected graph; null when standalone or when
   * no graph is selected.
   */
  DOMHighlight getDomHighlight(float price) {
    CompositeGraph cg = chartPanel == null ? null : chartPanel.getSelectedGraph();
    if (cg == null) return null;
    return cg.getHighlight(price);
  }

  /**
   * Copies the per-instrument settings stored under the current ticker's key to the key of ins;
   * the source entry stays. Nothing is done without a ticker or when that map is empty.
   */
  public void moveSettings(MWInstrument ins) {
    Ticker ticker = this.ticker;
    if (ticker == null) return;
    Map<String, Object> map = (Map<String, Object>)settings.getInstrumentSettings().get(ticker.getKey());
    if (CommonUtil.isEmptyMap(map)) return;
    settings.getInstrumentSettings().put(ins.getKey(), CommonUtil.copyMap(map));
  }

  /**
   * The scene cursor is set synchronously through runAndWait and skipped when there is no scene;
   * the table cursor follows later through cursorProperty.
   */
  @Override
  public void setWaitCursor(boolean tf) {
    UIUtil.runAndWait(() -> {
      if (getScene() == null) return;
      getScene().setCursor(tf ? Cursor.WAIT : null);
    });
    UIUtil.runLater(() -> cursorProperty.set(tf ? Enums$Cursor.WAIT : null));
  }

  String getButtonText(String id) {
    Button b = getButton(id);
    return b == null ? id : b.getText();
  }

  /**
   * The ids match the entries of the "buttons" setting that updateBottom lays out; an unknown id
   * gives null.
   */
  Button getButton(String id) {
    switch (id) {
      case "cancelAll": return cancelAllButton;
      case "flatten": return flattenButton;
      case "flattenAll": return flattenAllButton;
      case "reverse": return reverseButton;
      case "buyMkt": return buyMktButton;
      case "sellMkt": return sellMktButton;
      case "buyBid": return buyBidButton;
      case "sellAsk": return sellAskButton;
      case "breakEven": return breakEvenButton;
    }
    return null;
  }

  /**
   * Four cases from the toolbar and quick-settings flags, where compact mode turns quick settings
   * off. Example: toolbar on, "qs" on, compact on gives the toolbar alone; neither flag leaves the
   * top empty.
   */
  private void updateTop() {
    boolean b1 = settings.isShowToolbar();
    boolean b2 = settings.is("qs") && !compactProperty.get();
    if (b1 && !b2) setTop(toolBar);
    else if (b2 && !b1) setTop(quantitySelector);
    else if (b1 && b2) {
      VBox vb = new VBox(toolBar, quantitySelector);
      setTop(vb);
    }
    else setTop(null);
  }

  /**
   * Default layout: the width needed starts at 400 and drops by 50 without spread, 100 without P&L
   * and 100 without the account choice.
   */
  private void updateBottom() {
    if (!FeatureFlags.hasCustomTradePanel()) {
      double w = getWidth();
      HBox hb = null;
      int pw = 400;

      if (posLabelWidget == null) posLabelWidget = new PosLabelWidget(this);
      if (plLabelWidget == null) plLabelWidget = new PlLabelWidget(this);
      if (spreadLabelWidget == null) spreadLabelWidget = new SpreadLabelWidget(this);

      HBox left = createHBox(positionLabel, posLabelWidget);
      HBox right = createHBox(pnlLabel, plLabelWidget);

      // Example: spread shown, P&L hidden, account shown gives 300; at width 280 the account box
      // leaves the label row and moves into the wrapping button area.
      boolean sc = settings.is("showAccountChoice");
      if (!settings.is("showSpread")) pw -= 50;
      if (!settings.is("showPl")) pw -= 100;
      if (!sc) pw -= 100;

      if (w < pw) hb = createHBox(left, right, spreadLabelWidget);
      else hb = createHBox(accountBox, left, right, spreadLabelWidget);

      if (!sc) hb.getChildren().remove(accountBox);
      if (!settings.is("showSpread")) hb.getChildren().remove(spreadLabelWidget);
      if (!settings.is("showPl")) hb.getChildren().remove(right);

      hb.setAlignment(Pos.CENTER);
      hb.setPadding(insets(3, 0, 3, 0));

      List<Node> fpl = new ArrayList<>();
      // Buttons follow the order of the "buttons" setting, and only when "showButtons" is on.
      if (w < pw && sc) { // Account selector needs to wrap
        fpl.add(accountBox);
      }
      if (settings.is("showButtons")) {
        List<String> btns = (List<String>)settings.get("buttons");
        for (String id : btns) {
          Button b = getButton(id);
          fpl.add(b);
        }
      }

      // With the toolbar hidden, preferences stays reachable: in the label row when there are no
      // buttons, else at the end of the button area.
      if (!settings.is("tb")) {
        if (fpl.isEmpty()) hb.getChildren().add(preferencesButton);
        else fpl.add(preferencesButton);
      }

      List<Node> nl = CommonUtil.newList(hb);
      if (!CommonUtil.isEmpty(fpl)) {
        FlowPane fp = new FlowPane(5, 5, fpl.toArray(new Node[0]));
        fp.setPadding(insets(2, 5, 2, 5));
        fp.setAlignment(Pos.CENTER);
        nl.add(fp);
      }
      if (settings.is("showExitStrategies")) {
        nl.add(entryExitPanel);
      }
      VBox root = new VBox(nl.toArray(new Node[0]));
      setBottom(root);
    }
    else {
      // Custom trade panel: previously created widget nodes are disposed and each widget is
      // recreated in order.
      TradePanel tp = settings.getTradePanel();

      VBox root = new VBox();

      boolean exitFound = false;
      if (settings.isTradePanelEnabled()) {
        for (Node n : managedNodes)
          UIUtil.disposeNode(n);
        managedNodes.clear();
        for (WidgetSettings ws : tp.getWidgets()) {
          if (ws.containsType(Enums$TPWidget.EXIT_STRATEGY)) exitFound = true;
          Node n = ws.createWidget(this);
          if (n != null) root.getChildren().add(n);
        }
        BorderPane.setMargin(root, insets(0, 0, 2, 0));
      }

      // Without an exit-strategy widget nothing could show or change the strategy, so it is
      // cleared in settings and in the properties.
      if (!exitFound) {
        settings.set("exitStrategy", null);
        exitStrategyProperty.set(null);
        exitStrategyEnabledProperty.set(false);
      }

      setBottom(root);
      updateControls();
    }
  }

  /**
   * Needs both a trade instrument and an account; figures use the lead account, the average price
   * is rounded by the instrument, and the table's positions are refreshed last.
   */
  private void updatePositions() {
    if (destroyed) return;
    MWInstrument ins = getTradeInstrument();
    Account a = getAccount();
    if (ins != null && a != null) {
      a = a.getLeadAccount();
      avgPriceProperty.set(ins.round(Positions.getAvgPrice(ins,a)));
      positionProperty.set(Positions.getPosition(ins, a) );
      plProperty.set(Positions.getPL(ins, a));
      priceMovementProperty.set(Positions.getPriceMovement(getDisplayTicker(), a));
      domModel.refreshPositions();
    }
  }

  /**
   * The trading feature flag gates every button. Cancel-all needs orders for the lead account,
   * flatten needs open positions, flatten-all needs either, and reverse needs a non-zero position.
   */
  @Override
  public void updateControls() {
    if (destroyed) return;
    boolean q= FeatureFlags.isTradingEnabled();
    buyMktButton.setDisable(!q);
    breakEvenButton.setDisable(!q);
    sellMktButton.setDisable(!q);
    buyBidButton.setDisable(!q);
    sellAskButton.setDisable(!q);
    boolean cancelDisable =CommonUtil.isEmpty((Collection) CacheEntry.getOrders(getTradeInstrument(), getLeadAccount()) );
    cancelAllButton.setDisable(!q|| cancelDisable);
    float pos = Positions.getPosition(getTradeInstrument(), getAccount());
    boolean flattenDisable = !Positions.hasOpenPositions(getTradeInstrument(), getAccount());
    flattenButton.setDisable(!q|| flattenDisable);
    flattenAllButton.setDisable(!q || (flattenDisable && cancelDisable));
    reverseButton.setDisable(!q||pos==0);
    boolean disable = isDisable();
    MWOrder wo = (MWOrder)workingOrderProperty.get();
    boolean canCancel = false;
    MWInstrument ins = getTradeInstrument();
    if (ins != null) {
      List<MWOrder> ol = OrderDirectory.getCancellableOrders(ins);
      Account a = getLeadAccount();
      // For a replay account only its own orders count as cancellable, matched by identity on a
      // copy so the list can be trimmed while looping.
      if (a != null && a.isReplay()) {
        List<MWOrder> orders = new ArrayList(ol);
        for (MWOrder o : orders)
          if (o.getAccount() != a)
            ol.remove(o);
      }
      canCancel = !CommonUtil.isEmpty((Collection)ol);
    }

    // When this panel is disabled every managed node is disabled. Otherwise a node's
    // DISABLE_ACTION decides; without one a disabled node is re-enabled, except entry buttons,
    // which follow their trade context's tradeEnabledProperty.
    for(Node n: managedNodes) {
      if (disable) {
        n.setDisable(true);
        continue;
      }
      ObservableMap props =n.getProperties();
      DisableAction da = (DisableAction) props.get("DISABLE_ACTION");
      if (da != null) {
        da.onDisable(n, this, wo, pos, canCancel);
      }
      else {
        try {
          if (n.isDisable()) {
            Enums$TPWidget type = (Enums$TPWidget) props.get("WIDGET_TYPE");
            if (type != null && type.isEntryButton()) {
              ComponentSettings cs = (ComponentSettings) props.get("TRADE_CONTEXT");
              boolean savedState = cs.tradeEnabledProperty().get();
              n.setDisable(!savedState);
            }
            else {
              n.setDisable(false);
            }
          }
        }
        catch (Exception ex) {
          // Exceptions whose message starts with "Spinner.disable" are ignored; any other is
          // printed with the node's class.
          if (ex.getMessage() == null || !ex.getMessage().startsWith("Spinner.disable")) {
            System.err.println(n.getClass().getName());
            ex.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Removing first keeps the listener registered at most once; it is re-added only with an account
   * id and a trade instrument.
   */
  private void refreshPlListener() {
    Positions.removePLListener(plListener);
    String aid = getAccountId();
    MWInstrument ins = getTradeInstrument();
    if (!CommonUtil.isBlank(aid) && ins != null) {
      Positions.addPLListener(ins, aid, plListener);
    }
    scheduleRefresh();
  }

  /**
   * Clears the manual range on every graph and requests an update, which returns the charts to
   * automatic scaling.
   */
  private void refreshChart() {
    if (chartPanel == null) return;
    List<CompositeGraph> cgs = chartPanel.getGraphs();

    for(CompositeGraph cg: cgs) {
      if (cg.getMainGraph()==null) continue;
      cg.getMainGraph().resetManualRange();
      cg.requestUpdate();
    }
  }

  /**
   * The chart is refreshed only when the range sync took effect.
   */
  void repaintChart(CompositeGraph cg) {
    if (cg == null) return;
    if (!syncChartRange(cg)) return;
    cg.refreshChart();
  }

  /**
   * Opposite direction to syncChartRange: scrolls the table to the chart price at the table's
   * offset from the graph. Example: graph top at 40, table top at 60 gives the price at graph y
   * 20.
   */
  public void adjustScale(CompositeGraph cg) {
    if (!scalePriceProperty.get()) return;
    if (cg == null) return;
    PriceGraph pg = cg.getMainGraph();
    if (pg == null || pg.getPlotArea()==null) return;

    double dy = UIUtil.translatePoint(0, 0, pg.getNode(), chartPanel == null ? cg : chartPanel.getCenter()).getY();

    double tableY = UIUtil.translatePoint(0, 0, domTable, this).getY();
    domModel.scrollToPrice(pg.priceAtY(tableY - dy));
  }

  // Sets the chart's price range to the prices visible in the DOM table
  public boolean syncChartRange(CompositeGraph cg) {
    if (!scalePriceProperty.get()) return false;
    if (cg == null) return false;
    PriceGraph pg = cg.getMainGraph();
    if (pg == null || pg.getPlotArea()==null) return false;

    if (domModel.getVisibleRange() == null) return false;

    // dy is the graph's top and domY its bottom; the table prices at those heights become high and
    // low. Example: graph top 30, height 400, table top 50 gives high at table y -20 and low at
    // 380. Each early return yields false.
    double dy = UIUtil.translatePoint(0, 0, pg.getNode(), chartPanel == null?cg:chartPanel.getCenter()).getY();
    double h = pg.getBounds().getHeight();
    double domY = dy + h;
    double tableY = UIUtil.translatePoint(0, 0, domTable, this).getY();
    double high = domModel.getPriceAtY(dy - tableY);
    double low = domModel.getPriceAtY(domY - tableY);

    return pg.setManualRange(low, high);
  }

  /** The instrument's key, by which the DOM's window stores it */
  public String getInstrumentCode() {
    MWInstrument i = getInstrument();
    return i == null ? null : i.getKey();
  }

  /** The name the DOM's window is titled with: the instrument's description */
  public String getDisplayName() {
    MWInstrument i = getInstrument();
    return i == null ? null : i.getDescription();
  }

  /** The DOM's window was activated: the order quantity takes the focus */
  public void onActivate() {
    focusQuantityField();
  }

  /**
   * Focuses the instrument selector, so a docked panel has nothing to focus; the null check is
   * repeated inside because destroy may clear the field before the posted task runs.
   */
  public void focusQuantityField() {
    if (instrumentSelector == null) return;
    UIUtil.runLater(() -> {
      if (instrumentSelector != null)
        instrumentSelector.requestFocus();
    });
  }

}
