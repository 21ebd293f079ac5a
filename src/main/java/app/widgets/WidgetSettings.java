/*
 * Turns a stored, nested widget description into JavaFX nodes for a trading panel, with each
 * instance holding its values (type, id, child list, columns, colspan, offset, input, label, font,
 * flags) as keys in the inherited settings store. createWidget is the entry point: it calls
 * buildWidget, then tags the node with its colspan, type and context and registers it with the
 * ComponentSettings. buildWidget maps each widget type to a node: FLOW_PANE and GRID_PANE
 * containers build their children through createChildren and lay them out, and order buttons send
 * their work to ServiceManager or CacheEntry when clicked. GRID_PANE layout depends on each child
 * having gone through createWidget first, because it reads the colspan that createWidget stored on
 * the child. equals compares the stored values recursively through the child lists.
 */
package app.widgets;

import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TPWidget;

import app.chart.EntryExitPanel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.BuySellWidget;

import app.accounts.AccountSelector;
import app.accounts.ComponentSettings;
import app.accounts.DisableAction;
import accounts.DomColumn;
import app.accounts.PlLabelWidget;
import app.accounts.PlPriceLabelWidget;
import app.accounts.PosLabelWidget;
import app.accounts.QuantitySelectorWidget;
import app.accounts.SpreadLabelWidget;
import app.accounts.TifChooserWidget;

import app.ui.OrderQuantitySpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

import org.json.JSONObject;

/** Represents the settings for a specific widget */
public class WidgetSettings extends Settings {
  /**
   * One definition object is shared by every instance and returned from getDefinition, so all
   * widget settings use the same definition.
   */
  private static Settings.Definition definition = new WidgetSettingsDefinition();

  /**
   * Stores the type and generates a new id, so two settings built this way with the same type
   * still differ in id.
   */
  public WidgetSettings(Enums$TPWidget type) {
    set("type", type);
    initId();
  }

  /**
   * Builds a container of the given type whose children are new settings objects, one per listed
   * type and each with its own id; the order of the list is kept.
   */
  public WidgetSettings(Enums$TPWidget cons, List<Enums$TPWidget> widgets) {
    set("type", cons);
    List<WidgetSettings> widgetSettings = new ArrayList<>();
    for(Enums$TPWidget widget : widgets) widgetSettings.add(new WidgetSettings(widget));
    set("widgets", widgetSettings);
    initId();
  }

  /**
   * Unlike the list constructor, this one stores the given child settings objects themselves
   * rather than building new ones from types.
   */
  public WidgetSettings(Enums$TPWidget cons, WidgetSettings... widgets) {
    set("type", cons);
    List<WidgetSettings> widgetSettings = new ArrayList<>();
    for(WidgetSettings widget : widgets) widgetSettings.add(widget);
    set("widgets", widgetSettings);
    initId();
  }

  public WidgetSettings() {initId();}
  /**
   * Takes its values from fromJSON and, unlike the other constructors, does not call initId, so
   * the only id it has is whatever the JSON supplies.
   */
  public WidgetSettings(JSONObject json) {
    fromJSON(json);
  }

  private void initId() {
    set("id", CommonUtil.generateId());
  }

  public Enums$TPWidget getType() {
    return (Enums$TPWidget)get("type");
  }

  /**
   * Returns the raw child list, which is null for settings that never had "widgets" set; callers
   * here check it with CommonUtil.isEmpty before looping.
   */
  public List getWidgets() { return (List)get("widgets"); }

  public int getColumns() {
    return (Integer)get("columns");
  }

  public void setColumns(int columns) {
    set("columns", columns);
  }

  public int getPixels() {
    return (Integer)get("pixels");
  }

  public int getOffset() {
    return getOffset(getType());
  }

  /**
   * Passes the type's own offset to get as the default value, or 0 when the type is null; the
   * getOffset() overload passes this widget's own type.
   */
  public int getOffset(Enums$TPWidget type) {
    return (Integer)get("offset", type == null ? 0 : type.getOffset());
  }

  public int getColspan() {
    return getColspan(getType());
  }

  /**
   * Same pattern as getOffset: the type's colspan is the default value passed to get, and 0 is
   * used when the type is null.
   */
  public int getColspan(Enums$TPWidget type) {
    return (Integer)get("colspan", type == null ? 0 : type.getColspan());
  }

  public Enums$OrderInput getInput() {
    return getInput(getType());
  }

  /**
   * The type's input is the default value passed to get, or null when there is no type. Only the
   * SELL_LIMIT, SELL_STOP, SELL_MIT, BUY_LIMIT, BUY_STOP and BUY_MIT buttons use this value; the
   * bid/ask buttons pass a fixed input.
   */
  public Enums$OrderInput getInput(Enums$TPWidget widget) {
    return (Enums$OrderInput)get("input", widget == null ? null : widget.getInput());
  }

  /**
   * When true, the market, bid/ask, flatten, reverse and break-even handlers cancel orders before
   * sending their own request.
   */
  public boolean isCancelExisting() {
    return is("cancelExisting");
  }

  /**
   * Depth-first search that checks this node first and then each child in list order, returning at
   * the first match. Passing null matches any settings whose type is unset.
   */
  public boolean containsType(Enums$TPWidget type) {
    if (getType() == type) return true;
    if (CommonUtil.isEmpty((Collection)getWidgets())) return false;
    for(WidgetSettings child : (List<WidgetSettings>)getWidgets()) {
      if (child.containsType(type)) return true;
    }
    return false;
  }

  /**
   * An explicit non-empty "label" always wins. Otherwise a container is described by its type
   * followed by its children's labels, built recursively. For example, a FLOW_PANE with two
   * unlabeled children of types A and B gives FLOW_PANE(A,B), using each enum's toString. Any
   * other type gives just its toString.
   */
  public String getLabel() {
    String label = (String)get("label");
    if (!CommonUtil.isNullOrEmpty(label)) return label;
    Enums$TPWidget type = getType();
    if (type == null) return "undefined";
    switch(type) {
      case GRID_PANE:
      case FLOW_PANE:
        String s = type.toString() + "(";
        boolean first = true;
        for(WidgetSettings ws : (List<WidgetSettings>)getWidgets()) {
          if (first) first = false;
          else s += ",";
          s += ws.getLabel();
        }
        return s + ")";
    }
    return type.toString();
  }

  /**
   * Returns null when the type is missing, or for PL_LABEL while P&L display is disabled in the
   * context; in both cases buildWidget is not called.
   */
  public Node createWidget(ComponentSettings ctx) {
    Enums$TPWidget type = getType();
    if (type == null) {
      CommonUtil.logger.severe("WidgetSettings::createWidget() type is empty!");
      return null;
    }
    // Skip PL values feature if disabled
    if (!ctx.isPLEnabled() && type == Enums$TPWidget.PL_LABEL) return null;
    // If anything throws while building or tagging, the stack trace is printed and null is
    // returned, so callers only ever see a node or null.
    try {
      Node node = buildWidget(ctx, type);
      int colspan = getColspan(type);
      // These property keys are how the rest of the layout finds out about a node. GRID_PANE reads
      // "__COLSPAN__" when placing children, and the type and context travel with the node itself.
      node.getProperties().put("__COLSPAN__", colspan);
      node.getProperties().put("WIDGET_TYPE", type);
      node.getProperties().put("TRADE_CONTEXT", ctx);
      ctx.registerNode(node);
      return node;
    } catch (Exception ex) { ex.printStackTrace(); }
    return null;
  }

  /**
   * Has three exit styles. Containers, composite controls and spacers return straight from their
   * case. Label-type controls assign widget, and action buttons assign callback, and both then
   * fall through to the shared post-processing below the switch. Types not handled anywhere reach
   * the end with widget null, which is logged.
   */
  private Node buildWidget(ComponentSettings ctx, Enums$TPWidget type) {
    if (CommonUtil.isNull(type)) {
      CommonUtil.logger.severe("WidgetSettings::createWidget() type is empty!");
      return null;
    }
    Node widget = null;
    Node callback = null;
    int minWidth = -1;
    switch(type) {
      // Children are built first, and an empty result returns null so no empty pane is created.
      // The pane uses 5-pixel horizontal and vertical gaps and scaled padding from the context.
      case FLOW_PANE:
        List<Node> childNodes = createChildren(ctx);
        if (CommonUtil.isEmpty((Collection)childNodes)) return null;
        FlowPane fp = new FlowPane(5, 5);
        fp.setPadding(ctx.insets(2, 5, 3, 5));
        fp.setAlignment(Pos.TOP_CENTER);
        fp.getChildren().addAll(childNodes);
        return fp;
      case GRID_PANE:
        childNodes = createChildren(ctx);
        if (CommonUtil.isEmpty((Collection)childNodes)) return null;
        GridPane grid = ctx.createGridPane(5, 3);
        grid.setAlignment(Pos.TOP_CENTER);
        // column and row track the next free cell while children are placed left to right, one row
        // at a time.
        int column = 0, row = 0;
        // Two columns when none are set (the default).
        int cols = (Integer)get("columns", 2);
        for(Node ch : childNodes) {
          // Reads the colspan that createWidget stored on each child node. A child built another
          // way has no entry and is treated as a single-column widget.
          int colspan = CommonUtil.toInt(ch.getProperties().get("__COLSPAN__"));
          // A single-column label is right-aligned in the first column, left-aligned in the last,
          // and centered in between, so labels in neighbouring columns sit against their shared
          // border. A label spanning more than one column is centered.
          if (ch instanceof Labeled) {
            if (colspan > 1) GridPane.setHalignment(ch, HPos.CENTER);
            else {
              if (column == 0) GridPane.setHalignment(ch, HPos.RIGHT);
              else if (column == cols-1) GridPane.setHalignment(ch, HPos.LEFT);
              else GridPane.setHalignment(ch, HPos.CENTER);
            }
          } else if (ch instanceof HBox) {
            // HBox children use the same column rule, applied both to their own content alignment
            // and to their cell alignment. Their colspan does not change it.
            if (column == 0) {
              ((HBox) ch).setAlignment(Pos.CENTER_RIGHT);
              GridPane.setHalignment(ch, HPos.RIGHT);
            } else if (column == cols-1) {
              ((HBox) ch).setAlignment(Pos.CENTER_LEFT);
              GridPane.setHalignment(ch, HPos.LEFT);
            } else {
              ((HBox) ch).setAlignment(Pos.CENTER);
              GridPane.setHalignment(ch, HPos.CENTER);
            }
          }
          // A spanning child that would run past the last column moves to the start of the next
          // row first. With cols 3, a colspan-2 child at column 2 wraps to row+1, column 0,
          // leaving the cell at column 2 empty.
          if (colspan > 1) {
            if (column + colspan > cols) {
              column = 0;
              row++;
            }
            grid.add(ch, column,row,colspan,1);
            column += colspan;
          } else grid.add(ch, column++, row);
          // Starts a new row once column lands on a multiple of cols. With cols 2, two single
          // children fill columns 0 and 1, then column becomes 2 and wraps; a colspan-2 child then
          // fits at column 0 of the new row.
          if (column % cols == 0) {
            column = 0;
            row++;
          }
        }
        return grid;
      case ORDER_TICKET:
        return new DomColumn(ctx);
      case EXIT_STRATEGY:
        return new EntryExitPanel(ctx);
      case BUY_SELL:
        BuySellWidget bsw = new BuySellWidget(ctx, ctx.instrumentProperty(), ctx.accountProperty(), ctx.quantityProperty(), false);
        bsw.setPadding(ctx.insets(0, 5, 0, 5));
        bsw.setButtonSize(null);
        return bsw;
      case TIF_CHOOSER:
        // The chooser and the context's time-in-force property stay in two-way sync. The dispose
        // hook removes that binding so the context no longer refers to a disposed chooser.
        final TifChooserWidget tifChooser = new TifChooserWidget(ctx.getOwner(), ctx.accountProperty(), null);
        tifChooser.valueProperty().bindBidirectional(ctx.tifProperty());
        tifChooser.setOnDispose(() -> tifChooser.valueProperty().unbindBidirectional(ctx.tifProperty()));
        return tifChooser;
      case ACCOUNT_CHOOSER:
        AccountSelector as = new AccountSelector(ctx.getOwner());
        // Two-way account binding, undone on dispose in the same way as the time-in-force chooser.
        // An instrument is passed to the selector only when the context already has one.
        as.accountProperty().bindBidirectional(ctx.accountProperty());
        if (ctx.getInstrument() != null) as.setInstrument(ctx.getInstrument());
        // The stored rule disables the account selector while the context refers to an existing
        // order that is not new, so the account cannot be changed under an order that is already
        // placed.
        setDisableAction(as, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(mwOrder != null && !mwOrder.isNew()));
        as.setOnDispose(() -> as.accountProperty().unbindBidirectional(ctx.accountProperty()));
        return as;
      case QUANTITY_CHOOSER:
        widget = new OrderQuantitySpinner(ctx.getOwner(), ctx.quantityProperty(), ctx.getQuantityStep());
        break;
      case QUANTITY_SELECTOR:
        QuantitySelectorWidget qsw = new QuantitySelectorWidget(ctx.getOwner(), ctx.quantityProperty(), ctx.getQuantityStep());
        qsw.setAlignment(Pos.TOP_CENTER);
        return qsw;
      case PL_LABEL:
        widget = new PlLabelWidget(ctx);
        break;
      case PL_PRICE_LABEL:
        widget = new PlPriceLabelWidget(ctx);
        break;
      case POS_LABEL:
        widget = new PosLabelWidget(ctx);
        break;
      case SPREAD_LABEL:
        widget = new SpreadLabelWidget(ctx);
        break;
      case CANCEL_ALL:
        // The three cancel buttons act on the context's current account and instrument at click
        // time, and are disabled whenever entry orders are not allowed.
        callback = ctx.createButton(getLabel(), e -> CacheEntry.cancelAll(ctx.getAccount(), ctx.getInstrument(), ctx));
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(!allowEntryOrders));
        minWidth = 80;
        break;
      case CANCEL_BUYS:
        callback = ctx.createButton(getLabel(), e -> CacheEntry.cancelBuys(ctx.getAccount(), ctx.getInstrument(), ctx));
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(!allowEntryOrders));
        minWidth = 80;
        break;
      case CANCEL_SELLS:
        callback = ctx.createButton(getLabel(), e -> CacheEntry.cancelSells(ctx.getAccount(), ctx.getInstrument(), ctx));
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(!allowEntryOrders));
        minWidth = 80;
        break;
      case FLATTEN:
        // Both steps run inside one runAction task, and cancelling comes first, so existing orders
        // are cancelled before the flatten request is sent. The same ordering is used by reverse,
        // the market and bid/ask buttons, and break-even.
        callback = ctx.createActionButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.flatten(ctx.getInstrument(), ctx.getAccount(), false, ctx);
          });
        });
        // Without account settings, the button is enabled only when the quantity is non-zero. With
        // account settings, it is enabled only when Positions reports open positions for that
        // account and instrument.
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> {
          if (accountSettings == null) c.setDisable(qty == 0);
          else c.setDisable(!Positions.hasOpenPositions(accountSettings.getAccount(), accountSettings.getInstrument()));
        });
        minWidth = 65;
        break;
      case FLATTEN_ALL:
        callback = ctx.createButton(getLabel(), e -> CacheEntry.flattenAll(ctx.getAccount(), ctx.getInstrument(), ctx));
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> {
          if (accountSettings == null) c.setDisable(qty == 0);
          else c.setDisable(!Positions.hasOpenPositions(accountSettings.getAccount(), accountSettings.getInstrument()));
        });
        minWidth = 75;
        break;
      case REVERSE:
        callback = ctx.createActionButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.reverse(ctx.getInstrument(), ctx.getAccount(), ctx);
          });
        });
        // Reverse and break-even are disabled only when the quantity is 0; they do not check
        // positions.
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(qty == 0));
        minWidth = 70;
        break;
      case BUY_MKT:
        callback = ctx.createBuyButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.buyMarket(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 75;
        break;
      case SELL_MKT:
        callback = ctx.createSellButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.sellMarket(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 70;
        break;
      case BUY_BID:
        callback = ctx.createBuyButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            // A fixed BID input and the settings' offset make this a limit buy priced from the
            // bid; the other three bid/ask buttons differ only in action and input.
            ServiceManager.placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, Enums$OrderInput.BID, getOffset(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 75;
        break;
      case BUY_ASK:
        callback = ctx.createBuyButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, Enums$OrderInput.ASK, getOffset(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 75;
        break;
      case SELL_ASK:
        callback = ctx.createSellButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, Enums$OrderInput.ASK, getOffset(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 70;
        break;
      case SELL_BID:
        callback = ctx.createSellButton(getLabel(), e -> {
          ctx.runAction(() -> {
            if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
            ServiceManager.placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, Enums$OrderInput.BID, getOffset(), ctx.getOrderOptions(), ctx);
          });
        });
        minWidth = 70;
        break;
      case SELL_LIMIT:
        // These six buttons call placeOrder straight from the click handler, without runAction and
        // without the cancel-existing step, and take their input from getInput.
        callback = ctx.createSellButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.SELL, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case SELL_STOP:
        callback = ctx.createSellButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.SELL, Enums$OrderType.STP, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case SELL_MIT:
        callback = ctx.createSellButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.SELL, Enums$OrderType.MIT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BUY_LIMIT:
        callback = ctx.createBuyButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.BUY, Enums$OrderType.LMT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BUY_STOP:
        callback = ctx.createBuyButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.BUY, Enums$OrderType.STP, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BUY_MIT:
        callback = ctx.createBuyButton(getLabel(), e -> ServiceManager.placeOrder(Enums$OrderAction.BUY, Enums$OrderType.MIT, ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), null, getInput(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BREAK_EVEN:
        callback = ctx.createActionButton(getLabel(), e -> ctx.runAction(() -> {
          if (isCancelExisting()) CacheEntry.cancelOrders(ctx.getAccount(), ctx.getInstrument(), ctx);
          ServiceManager.breakEven(ctx.getInstrument(), ctx.getAccount(), getOffset(), ctx);
        }));
        setDisableAction(callback, (c,accountSettings,mwOrder,qty,allowEntryOrders) -> c.setDisable(qty == 0));
        minWidth = 65;
        break;
      case BREAKOUT:
        // The breakout and fade buttons also send straight from the handler, passing the offset
        // along with the context's quantity and time in force.
        callback = ctx.createActionButton(getLabel(), e -> ServiceManager.breakout(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BREAK_DOWN_FADE_UP:
        callback = ctx.createActionButton(getLabel(), e -> ServiceManager.breakDownFadeUp(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case BREAK_UP_FADE_DOWN:
        callback = ctx.createActionButton(getLabel(), e -> ServiceManager.breakUpFadeDown(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case FADE:
        callback = ctx.createActionButton(getLabel(), e -> ServiceManager.fade(ctx.getSource(), ctx.getInstrument(), ctx.getQuantity(), ctx.getTimeInForce(), getOffset(), ctx.getOrderOptions(), ctx));
        minWidth = 70;
        break;
      case HSPACER:
        // HSPACER and VSPACER both cast "pixels" to Integer, so a spacer needs that value stored.
        return ctx.createHSpacer((Integer)get("pixels"));
      case VSPACER:
        return ctx.createVSpacer(((Integer)get("pixels")).intValue());
      case DIVIDER:
        HBox b = ctx.createHBox();
        // Draws only a 1-pixel solid bottom border in the -mw-divider color, inset 5 and 10
        // pixels. The unlimited max width lets the line stretch across its container.
        b.setStyle("-fx-border-insets: 5 10 5 10; -fx-border-color: transparent transparent -mw-divider transparent; -fx-border-width: 0 0 1 0; -fx-border-style: none none solid none;");
        b.setMaxWidth(Double.MAX_VALUE);
        return b;
      default:
        break;
    }
    // Only entry-button types get this handling. The button starts disabled whenever entry is off,
    // and then follows every later change of the context's entry-enabled property.
    if (type.isEntryButton() && callback instanceof Button) {
      // The listener stays on the context's property for as long as the property exists, so it
      // holds the button only weakly; once the button is collected, updates do nothing.
      final WeakReference<Button> ref = new WeakReference<>((Button)callback);
      ((Button)callback).setDisable(ctx.entryEnabledProperty().get() == false);
      ctx.entryEnabledProperty().addListener((ChangeListener<Boolean>)(obs, ov, nv) -> {
        Button v = ref.get();
        if (v != null) {
          v.setDisable(CommonUtil.isTrue(nv) == false);
        }
      });
    }
    // widget is set only for QUANTITY_CHOOSER and the four label widgets. When "showLabel" is on
    // and the type has a label, the control is returned inside a centered HBox after that caption.
    if (widget != null && type.getLabel() != null && is("showLabel")) {
      HBox hb = ctx.createHBox(ctx.createLabel(type.getLabel()), widget);
      hb.setAlignment(Pos.CENTER);
      return hb;
    }
    if (callback instanceof Labeled) {
      minWidth = 80;  // Must be set or width is automated
      FontInfo fi = (FontInfo)get("font");
      String padding = "-fx-padding: 0.333333em;";
      // With an enabled font setting, the button gets the font, text color and background. Its
      // style is then bound so that hovering switches from -fx-color to -fx-base with the same
      // background color. Because style is now bound, any later setStyle call on this button
      // throws.
      if (fi != null && fi.isEnabled()) {
        ((Labeled)callback).setFont(UIUtil.toFxFont(fi.getFont()));
        ((Labeled)callback).setTextFill(UIUtil.toFxColor(fi.getColor()));
        ((Labeled)callback).setStyle(padding + " -fx-color: " + UIUtil.toCssColor(fi.getBgColor()) + "; ");
        ((Labeled)callback).styleProperty().bind(Bindings.
          when(((Labeled)callback).hoverProperty()).then(new SimpleStringProperty(padding + " -fx-base: " + UIUtil.toCssColor(fi.getBgColor()) + "; ")).
          otherwise(new SimpleStringProperty(padding + " -fx-color: " + UIUtil.toCssColor(fi.getBgColor()) + "; ")));
      } else {
        ((Labeled)callback).setStyle(padding);
      }
      // A non-empty "label" overrides the button text. The minimum width is passed through
      // ctx.scale before use.
      String label = (String)get("label");
      if (!CommonUtil.isNullOrEmpty(label)) ((Labeled)callback).setText(label);
      if (minWidth > 0) ((Labeled)callback).setMinWidth(ctx.scale(minWidth));
      return callback;
    }
    // Reached with widget null for the default case and for any type with no building code above.
    // Logging it lets a missing case show up in the logs rather than silently producing nothing.
    if (widget == null) {
      CommonUtil.logger.severe("WidgetSettings::createWidget() unhandled type: " + type);
    }
    return widget;
  }

  @Override
  public boolean equals(Object o) {
    // The generated id is not compared, so two settings with different ids but the same values are
    // equal. No hashCode override appears alongside this method.
    if (o == null || !(o instanceof WidgetSettings)) return false;
    WidgetSettings other = (WidgetSettings)o;
    if (other.getType() != getType()) return false;
    // Compares columns and pixels with the unboxing getters (both have defaults).
    if (other.getColumns() != getColumns()) return false;
    if (other.is("showLabel") != is("showLabel")) return false;
    if (other.isCancelExisting() != isCancelExisting()) return false;
    if (other.getPixels() != getPixels()) return false;
    // colspan, offset, font, input and label are compared as raw stored values rather than through
    // the getters. For example, an unset offset does not equal an offset stored with the type's
    // default value.
    if (!CommonUtil.isEqual((Object)(Integer)other.get("colspan"), (Object)(Integer)get("colspan"))) return false;
    if (!CommonUtil.isEqual((Object)(Integer)other.get("offset"), (Object)(Integer)get("offset"))) return false;
    if (!CommonUtil.isEqual((FontInfo)other.get("font"), (FontInfo)get("font"))) return false;
    if (!CommonUtil.isEqual((Enums$OrderInput)other.get("input"), (Enums$OrderInput)get("input"))) return false;
    if (!CommonUtil.isEqual((Object)(String)other.get("label"), (Object)(String)get("label"))) return false;
    // Child lists are compared last, through listsEqual, which covers nested containers.
    return CommonUtil.listsEqual(getWidgets(), other.getWidgets());
  }

  /**
   * Stores the rule in the node's property map under "DISABLE_ACTION". The rule receives the node,
   * the account settings, the current order, the quantity and whether entry orders are allowed.
   * Nothing in this class reads it back.
   */
  private void setDisableAction(Node node, DisableAction action) {
    node.getProperties().put("DISABLE_ACTION", action);
  }

  /** Creates the nodes of the child widgets, skipping those that could not be created */
  private List createChildren(ComponentSettings ctx) {
    // Always returns a list, never null; an empty list means there are no children or that none of
    // them could be built.
    List<Node> children = new ArrayList<>();
    List<WidgetSettings> cliWidgets = getWidgets();
    if (CommonUtil.isEmpty((Collection)cliWidgets)) return children;
    for(WidgetSettings cliWidget : cliWidgets) {
      Node node = cliWidget.createWidget(ctx);
      // A child that createWidget could not build, or that was skipped, is left out, so the grid
      // and flow layouts only ever receive real nodes.
      if (node == null) continue;
      ctx.registerNode(node);
      children.add(node);
    }
    return children;
  }
  /**
   * Returns the shared static definition, the same object for every instance.
   */
  @Override
  protected Settings.Definition getDefinition() {
    return definition;
  }
}
