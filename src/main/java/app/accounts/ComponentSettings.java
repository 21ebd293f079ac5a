package app.accounts;

import app.ui.Refreshable;

import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.Region;

/**
 * What a trading panel (DOM, trade panel, order book) trades with: the instrument, account,
 * quantity, time in force and exit strategy, and the order actions run for them. The panels
 * keep the values they show; the values a panel does not keep are kept in its node's properties.
 */
public interface ComponentSettings extends Refreshable {

  Ticker getTicker();

  Account getAccount();

  MWInstrument getInstrument();

  void setInstrument(MWInstrument instrument);

  Enums$OrderExpiry getOrderExpiry();

  @SuppressWarnings("unchecked")
  private <T> T state(String key, Supplier<T> make) {
    return (T) ((Node) this).getProperties().computeIfAbsent("app.accounts.ComponentSettings." + key, k -> make.get());
  }

  // ---- values ----

  default ObjectProperty getAccountProperty() { return state("account", SimpleObjectProperty::new); }

  default ObjectProperty accountProperty() { return getAccountProperty(); }

  default ObjectProperty getInstrumentProperty() { return state("instrument", SimpleObjectProperty::new); }

  default ObjectProperty instrumentProperty() { return getInstrumentProperty(); }

  /** Whether the panel's quick buy and sell buttons are enabled; they are until turned off. */
  default BooleanProperty getQuickSellProperty() { return state("quickSell", () -> new SimpleBooleanProperty(true)); }

  default ObjectProperty tickerProperty() { return state("ticker", SimpleObjectProperty::new); }

  default ObjectProperty contractProperty() { return state("contract", SimpleObjectProperty::new); }

  /** The ticker the panel shows prices of; the traded one by default. */
  default Ticker getDisplayTicker() { return getTicker(); }

  /** The account orders are sent to. */
  default Account getSource() { return getAccount(); }

  default FloatProperty quantityProperty() { return state("quantity", () -> new SimpleFloatProperty(1)); }

  default float getQuantity() { return quantityProperty().get(); }

  /**
   * What turns the panel's quantity controls off: the exit strategy, while enabled, sets the
   * quantity (the quantity widgets built for the panel take it as their disable flag).
   */
  default BooleanProperty getQuantityStep() { return exitStrategyEnabledProperty(); }

  default ObjectProperty tifProperty() { return state("tif", SimpleObjectProperty::new); }

  default Enums$TIF getTif() { return (Enums$TIF) tifProperty().get(); }

  default Enums$TIF getTimeInForce() { return getTif(); }

  default Property exitStrategyProperty() { return state("exitStrategy", SimpleObjectProperty::new); }

  default ExitStrategy getExitStrategy() {
    Object v = exitStrategyProperty().getValue();
    return v instanceof ExitStrategy ? (ExitStrategy) v : null;
  }

  default BooleanProperty exitStrategyEnabledProperty() { return state("exitStrategyEnabled", SimpleBooleanProperty::new); }

  default ObjectProperty strategyProperty() { return state("strategy", SimpleObjectProperty::new); }

  /** The exit strategy chosen for the panel, or null */
  default ExitStrategy getActiveStrategy() {
    Object v = strategyProperty().get();
    return v instanceof ExitStrategy ? (ExitStrategy) v : null;
  }

  default ObjectProperty exitAttachProperty() { return state("exitAttach", SimpleObjectProperty::new); }

  default Enums$ExitAttach getExitAttach() { return (Enums$ExitAttach) exitAttachProperty().get(); }

  default boolean isExitAttachEnabled() { return getExitAttach() != null; }

  default ObjectProperty workingOrderProperty() { return state("workingOrder", SimpleObjectProperty::new); }

  default FloatProperty positionProperty() { return state("position", SimpleFloatProperty::new); }

  default FloatProperty avgPriceProperty() { return state("avgPrice", SimpleFloatProperty::new); }

  default FloatProperty priceProperty() { return state("price", SimpleFloatProperty::new); }

  default DoubleProperty plProperty() { return state("pl", SimpleDoubleProperty::new); }

  default FloatProperty priceMovementProperty() { return state("priceMovement", SimpleFloatProperty::new); }

  default BooleanProperty tradeEnabledProperty() { return state("tradeEnabled", () -> new SimpleBooleanProperty(true)); }

  default BooleanProperty entryEnabledProperty() { return state("entryEnabled", () -> new SimpleBooleanProperty(true)); }

  default BooleanProperty lockedProperty() { return state("locked", SimpleBooleanProperty::new); }

  /** Whether the panel shows the profit or loss of the position. */
  default boolean isPLEnabled() { return true; }

  /**
   * The options of limit and stop orders: the order expiry and, when enabled, how the exit
   * strategy is attached.
   */
  default Object getOrderOptions() {
    Map<String, Object> options = new LinkedHashMap<>();
    if (getOrderExpiry() != null) options.put("orderExpiry", getOrderExpiry());
    if (isExitAttachEnabled()) options.put("exitAttach", getExitAttach());
    return options;
  }

  /** The options of market orders: the exit attachment only, as they do not wait. */
  default Object getMarketOptions() {
    Map<String, Object> options = new LinkedHashMap<>();
    if (isExitAttachEnabled()) options.put("exitAttach", getExitAttach());
    return options;
  }

  // ---- actions ----

  /** Runs the order action off the FX thread with a wait cursor on the panel. */
  default void execute(Runnable action) {
    setWaitCursor(true);
    Globals.executeTask(() -> {
      try {
        action.run();
      } finally {
        javafx.application.Platform.runLater(() -> setWaitCursor(false));
      }
    });
  }

  default void runAction(Runnable action) { execute(action); }

  default void setWaitCursor(boolean wait) {
    ((Node) this).setCursor(wait ? Cursor.WAIT : Cursor.DEFAULT);
  }

  default void updateControls() { refreshState(); }

  /**
   * The instrument property the widgets built for the panel (quantity, TIF, account) follow: the
   * panel's own instrument property.
   */
  @SuppressWarnings("unchecked")
  default ObjectProperty<MWInstrument> getOwner() { return (ObjectProperty<MWInstrument>) instrumentProperty(); }

  /** Keeps the node to be released with the panel. */
  default void registerNode(Node node) {
    java.util.List<Node> nodes = state("nodes", java.util.ArrayList::new);
    if (!nodes.contains(node)) nodes.add(node);
  }

  /** A button styled as a buy. */
  default Button createBuyButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.getStyleClass().add("buy-button");
    return b;
  }

  /** A button styled as a sell. */
  default Button createSellButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.getStyleClass().add("sell-button");
    return b;
  }

  default Button createActionButton(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  /** A space of a fixed height (pixels, scaled) in a column. */
  default Region createVSpacer(int pixels) {
    Region r = new Region();
    r.setMinHeight(scale(pixels));
    r.setPrefHeight(scale(pixels));
    return r;
  }

  /** A space that grows in a column. */
  default Region createVSpacer() {
    Region r = new Region();
    javafx.scene.layout.VBox.setVgrow(r, javafx.scene.layout.Priority.ALWAYS);
    return r;
  }

  // ---- the properties a trade panel keeps ----

  default ObjectProperty getExitStrategyProperty() { return (ObjectProperty) exitStrategyProperty(); }

  default FloatProperty getQuantityProperty() { return quantityProperty(); }

  default BooleanProperty getCrossTradeProperty() { return state("crossTrade", SimpleBooleanProperty::new); }

  default ObjectProperty getTifProperty() { return tifProperty(); }

  default ObjectProperty getOrderProperty() { return state("order", SimpleObjectProperty::new); }

  default FloatProperty getSpreadProperty() { return state("spread", SimpleFloatProperty::new); }

  default FloatProperty getAverageProperty() { return avgPriceProperty(); }

  default DoubleProperty getPlProperty() { return plProperty(); }

  default FloatProperty getPriceMovementProperty() { return priceMovementProperty(); }

  default ObjectProperty getTickerProperty() { return tickerProperty(); }

  default ObjectProperty getInstrumentBindable() { return getInstrumentProperty(); }

  /** The ticker the orders go to: the current one */
  default Ticker resolveTicker() { return getTicker(); }

  /** True when an exit strategy (bracket) is attached to the entry orders */
  default boolean isBracketEnabled() { return exitStrategyEnabledProperty().get(); }
}
