/*
 * Draws one order as a label on a price chart, with optional transmit and action buttons, a price
 * line, and bracket lines to related orders. A local trigger price is kept in step with the order
 * through OrderDirectory events, property changes and getOrder, which adopts the directory's
 * current instance. Drags go through applyPriceDelta, which clamps the price against the market or
 * the parent order before pushing it into the order. On release the order is sent by cancelOrder
 * or modifyMatchingOrders on background tasks, and a busy flag hides the buttons while a task
 * runs. Layout is worked out in onDeselected whenever drawOverlay finds the layout flag set, and
 * drawOverlay then paints from the resulting bounds.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.OrderActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;

import app.accounts.OrderTicketDialog;
import app.chart3.PriceGraph;
import app.events2.OrderListener;
import settings.DrawSettings;
import app.ui.Refreshable;
import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

/**
 * Chart figure for one order. It listens to OrderDirectory for id, modify and end events, and to
 * the order itself for property changes; destroy removes both listeners.
 */
public class OrderProxyFigure extends Figure implements Refreshable, PropertyChangeListener, OrderListener
{
  private PriceGraph chartPanel;
  /**
   * Cached order instance; getOrder can replace it with the directory's current instance for the
   * same id and moves the property listener with it.
   */
  private MWOrder order;
  /**
   * Key used for directory lookups, matching in listener callbacks and sorting figures;
   * orderIdChanged updates it when the directory renames the order.
   */
  private String orderId;
  /**
   * Working trigger price changed during drags; applyPriceDelta clamps it before
   * pushTriggerToOrder copies it into the order.
   */
  private float triggerPrice;
  /**
   * Last price handed to the label manager; onDeselected adds the axis label again only when the
   * price differs from this.
   */
  private float lastDrawnPrice = 0;
  /**
   * Set while a send, modify or cancel task for this order runs; it blocks adjustment and hides
   * buttons here, and child figures check it on their parent's figure.
   */
  private boolean busy = false;
  /**
   * Guards onDeselected against running twice at once on the same figure, since layout of one
   * figure can trigger layout of others.
   */
  private boolean painting = false;
  /**
   * Set when a press lands on a button so that the following release does not also open the ticket
   * dialog.
   */
  private boolean buttonPressed = false;
  private String figureKey;
  private String lastLabelText;
  /**
   * Built in onDeselected and rebuilt only when the label text or style changes; drawOverlay uses
   * labelBox after that call has set it.
   */
  private StyledText labelBox, cancelButton, transmitButton, removeButton;

  /**
   * Static counter giving each figure its own label-manager key; it is not synchronized.
   */
  private static int orderCounter = 0;

  public OrderProxyFigure(PriceGraph chartPanel, MWOrder order)
  {
    super(chartPanel);
    figureKey = "ORDER:"+orderCounter++;
    this.chartPanel = chartPanel;
    this.order = order;
    orderId = order.getOrderId();
    // A null id could never be matched against the directory, so it is reported through CommonUtil
    // before any listener is registered.
    if (orderId == null)
      CommonUtil.failNullOrderId();
    OrderDirectory.addListener(this);
    order.addPropertyChangeListener(this);
    // Starts from the raw trigger price; later updates from events use the adjusted trigger price
    // instead.
    triggerPrice = order.getTriggerPrice();
  }

  @Override
  public void destroy()
  {
    MWOrder order = getOrder();
    PriceGraph _chartPanel = chartPanel;
    // Cleanup runs only when both the order and the chart are present.
    if (order == null || _chartPanel == null) return;
    super.destroy();
    OrderDirectory.removeListener(this);
    order.removePropertyChangeListener(this);
    // Removes the price-axis label that onDeselected registered under figureKey.
    _chartPanel.getLabelManager().removeLabel(figureKey);
  }

  /**
   * Prefers the directory's current object for orderId. When it differs from the cached one, the
   * listener moves over and triggerPrice is reloaded, so callers work on the latest instance.
   * Falls back to the cached order when the directory has none.
   */
  public MWOrder getOrder()
  {
    MWOrder newOrder = OrderDirectory.findOrder(orderId);
    if (newOrder != null)
    {
      if (newOrder != order)
      {
        order.removePropertyChangeListener(this);
        newOrder.addPropertyChangeListener(this);
        order = newOrder;
        triggerPrice = order.getTriggerPrice();
      }
      return newOrder;
    }
    return order;
  }

  @Override
  public boolean isResizable()
  {
    return false;
  }

  public String getOrderId()
  {
    return orderId;
  }

  /** Follows the order when its id is replaced */
  @Override
  public void orderIdChanged(String oldId, String newId)
  {
    if (CommonUtil.isEqual(oldId, orderId))
      orderId = newId;
  }

  /** A change of this figure's order moves its line to the new trigger price. */
  @Override
  public void orderModified(MWOrder o)
  {
    // Events for other orders are ignored; only this figure's id counts.
    if (o == null || !CommonUtil.isEqual(o.getOrderId(), orderId)) return;
    triggerPrice = o.getAdjustedTriggerPrice();
    // The repaint picks up the new trigger price for the label and line.
    chartPanel.repaint();
  }

  @Override
  public void orderFilled(MWOrder o)
  {
    orderEnded(o);
  }

  @Override
  public void orderCancelled(MWOrder o)
  {
    orderEnded(o);
  }

  @Override
  public void orderRejected(MWOrder o)
  {
    orderEnded(o);
  }

  /** This figure's order stopped working: the chart refreshes its order figures, dropping this one. */
  private void orderEnded(MWOrder o)
  {
    final PriceGraph _chartPanel = chartPanel;
    // Only this figure's order matters; the chart's order list is refreshed on the UI thread
    // through runLater.
    if (o == null || _chartPanel == null || !CommonUtil.isEqual(o.getOrderId(), orderId)) return;
    UIUtil.runLater(() -> _chartPanel.refreshOrders());
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Going through getOrder first lets a replaced order instance be adopted before its price is
    // read.
    MWOrder delegate = getOrder();
    if (delegate == null) return;
    triggerPrice = delegate.getAdjustedTriggerPrice();
    // Marks the layout for recomputation, because text, price and buttons may all have changed.
    setEnabled(true);
    chartPanel.repaint();
  }

  private boolean isAdjustable()
  {
    MWOrder delegate = getOrder();
    // An order is not adjustable while a task for this figure is running or once the order is
    // gone.
    return delegate != null && !busy ? delegate.isAdjustable() : false;
  }

  @Override
  public void populateContextMenu(final ContextMenu menu, Point p)
  {
    // Filled orders offer only removal of filled orders. Cancelled orders and orders with a cancel
    // or update pending get no order items. Working orders get exit-strategy, ticket, transmit,
    // cancel and quantity items. The base figure's items are appended in every case.
    final MWOrder delegate = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (delegate == null || _chartPanel == null) return;

    if (delegate.isFilled())
    {
      addMenuItem(menu, "REMOVE_FILLED_ORDERS", (EventHandler<ActionEvent>)e -> {
        OrderDirectory.removeFilledOrders(delegate.getAcctInstrument(),delegate.getAccountId());
        _chartPanel.refreshOrders();
      });
    }
    else if (delegate.isCancelled() || delegate.isCancelInProgress() || delegate.isUpdateInProgress())
    { // Do nothing
    }
    else
    {
      // The exit-strategy item appears for exit steps themselves and for orders that have an exit
      // trigger registered in the directory.
      if (delegate.isExitStep() || OrderDirectory.getExitTrigger(delegate.getOrderId()) != null)
        addMenuItem(menu, "REMOVE_EXIT_STRATEGY", (EventHandler<ActionEvent>)e -> OrderActions.removeExitStrategy(delegate));

      if (!delegate.isExitStep())
      {
        addMenuItem(menu, "EDIT_ORDER_TICKET", (EventHandler<ActionEvent>)e -> {
          OrderTicketDialog dialog = new OrderTicketDialog(delegate, _chartPanel.getTradingContext());
          dialog.show();
        });
        // Transmit is offered only for orders that were never sent or that hold unsent changes.
        if (delegate.isAdjusted() || delegate.isNew())
          addMenuItem(menu, "TRANSMIT_ORDER", (EventHandler<ActionEvent>)e -> OrderActions.transmitOrder(delegate));
      }
      addMenuItem(menu, delegate.isNew() ? "DISCARD_ORDER" : "CANCEL_ORDER", (EventHandler<ActionEvent>)e -> OrderActions.cancelOrder(delegate));
      addMenuItem(menu, "CANCEL_ALL", (EventHandler<ActionEvent>)e -> OrderActions.cancelAll(delegate.getAcctInstrument(), delegate.getAccount(), _chartPanel.getGraph()));

      if (!delegate.isExitStep())
      {
        menu.getItems().add(new javafx.scene.control.SeparatorMenuItem());
        MWInstrument acctInstr = delegate.getAcctInstrument();
        // Each preset quantity becomes an item, except the one equal to the current quantity; for
        // example presets 1, 2 and 5 with quantity 2 give items for 1 and 5.
        for (final Float preset : acctInstr.getPresetQuantities())
        {
          if (preset == delegate.getQuantity()) continue;
          addMenuItem(menu, BarAggregator.formatQuantity(preset, acctInstr), (EventHandler<ActionEvent>)e -> OrderActions.setQuantity(delegate, preset));
        }
      }
    }
    super.populateContextMenu(menu, p);
  }

  @Override
  public void onMouseReleased(Point p, int clickCount)
  {
    // A release that follows a button press is consumed here, because the press has already acted.
    if (buttonPressed)
    {
      buttonPressed = false;
      return;
    }
    // Releases over a visible button strip do nothing, so clicking a button never opens the ticket
    // dialog as well.
    if (isInLeftArea(p, getTransmitButton())) return;
    if (isInRightArea(p, getActionButton())) return;
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    moving = false;
    // A plain click on a working, non-exit order opens its ticket dialog.
    if (_order != null && _chartPanel != null && !_order.isCancelled() && !_order.isFilled() && !_order.isExitStep())
    {
      OrderTicketDialog dialog = new OrderTicketDialog(_order, _chartPanel.getTradingContext());
      dialog.show();
    }
  }

  @Override
  public void onMousePressed(Point p, int clickCount)
  {
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    // moving is cleared first, so of the next checks only busy can stop the press.
    moving = false;
    if (_chartPanel == null || _order == null) return;
    if (busy || moving) return;
    StyledText transmitButton = getTransmitButton();
    StyledText actionButton = getActionButton();
    StyledText targetBtn = null;
    // The left strip is tested before the right one, so a point inside both counts as the transmit
    // button.
    if (isInLeftArea(p, transmitButton))
      targetBtn = transmitButton;
    else if (isInRightArea(p, actionButton))
      targetBtn = actionButton;
    if (targetBtn == null) return;
    buttonPressed = true;
    // The X button removes the filled order from the directory and this figure from the chart on a
    // background task, with the chart marked busy until the task ends.
    if (targetBtn == removeButton) {
      _chartPanel.setBusy(true);
      Globals.executeTask(() -> {
        try
        {
          _chartPanel.updateFigure(this);
          OrderDirectory.removeOrder(_order);
          _chartPanel.removeFigure(this);
          _chartPanel.repaint();
        }
        finally
        {
          _chartPanel.setBusy(false);
        }
      });
    }
    else if (targetBtn == transmitButton)
      cancelOrder();
    else if (targetBtn == cancelButton) {
      _chartPanel.setBusy(true);
      busy = true;
      Globals.executeTask(() -> {
        try
        {
          ServiceManager.cancelOrder(_order);
          _chartPanel.updateFigure(this);
        }
        catch (Exception e)
        {
          // MWException is treated as an expected failure; other exceptions also print their stack
          // trace.
          if (!(e instanceof MWException)) e.printStackTrace();
          CommonUtil.logger.warning("OrderProxy::clicked() error cancelling order: "+e.getMessage());
          UiHelper.showMessage(_chartPanel.getWindow(), "TITLE_E_CANCEL_ORDER", e.getMessage());
          setEnabled(true);
          _chartPanel.repaint();
        }
        finally
        {
          busy = false;
          _chartPanel.setBusy(false);
        }
      });
    }
  }

  /**
   * Gray for missing or filled orders; buys use green or blue depending on the app setting, and
   * sells use the sell color.
   */
  private Color getButtonColor()
  {
    MWOrder order = getOrder();
    if (order == null || order.isFilled())
      return UIUtil.getGray(120);
    if (order.isBuy())
    {
      if (AppSettings.isGreenBuy())
        return Colors.getBuyBtnGreen();
      return Colors.getBuyBtnBlue();
    }
    return Colors.getSellBtn();
  }

  /**
   * In quick-trade mode the button is returned whatever is pending: X for filled orders, C
   * otherwise. Otherwise it is hidden while anything is pending on this order, its parent or the
   * parent's figure; filled orders then show X and working orders C, each only while selected.
   */
  private StyledText getActionButton()
  {
    MWOrder order = getOrder();
    if (order == null) return null;

    if (AppSettings.getDrawSettings().isQuickTrade())
    {
      return order.isFilled() ? removeButton : cancelButton;
    }
    if (busy || order.isUpdateInProgress() || moving || order.isCancelInProgress() || order.isCancelReplaceInProgress()) return null;
    if (order.isFilled())
      return isSelected() ? removeButton : null;

    MWOrder parent = order.getParentOrder();
    if (parent != null)
    {
      if (parent.isUpdateInProgress()) return null;
      OrderProxyFigure parentFig = getParentFigure(getOrderFigures());
      if (parentFig != null && parentFig.busy) return null;
    }
    return AppSettings.getDrawSettings().isQuickTrade() || isSelected() ? cancelButton : null;
  }

  /**
   * New orders always get the T button. Other orders get it only when they hold unsent changes and
   * nothing is pending on them, their parent or the parent's figure. Filled or missing orders get
   * none.
   */
  private StyledText getTransmitButton()
  {
    MWOrder order = getOrder();
    if (order == null || order.isFilled()) return null;
    if (order.isNew())
      return transmitButton;
    if (!order.isAdjusted() || busy || moving || order.isCancelInProgress() || order.isUpdateInProgress() || order.isCancelReplaceInProgress())
      return null;
    MWOrder parent = order.getParentOrder();
    if (parent != null)
    {
      if (parent.isUpdateInProgress()) return null;
      OrderProxyFigure parentFig = getParentFigure(getOrderFigures());
      if (parentFig != null && parentFig.busy) return null;
    }
    return transmitButton;
  }

  /** The rectangle of the order label (the figure's bounds). */
  private Rectangle2D getRectangle()
  {
    return getBounds();
  }

  private boolean isInRightArea(Point2D p, StyledText actionButton)
  {
    if (actionButton == null) return false;
    Rectangle2D rect = getRectangle();
    // Each button area is the button text width plus 12 px padding: 6 px on each side, matching
    // the draw offset in drawOverlay.
    double actionW = actionButton.getWidth()+12;
    // Example: a button text 8 px wide gives a 20 px strip flush with the label's right edge,
    // spanning its full height.
    return new Rectangle2D.Double(rect.getMaxX()-actionW, rect.getY(), actionW, rect.getHeight()).contains(p);
  }

  private boolean isInLeftArea(Point2D p, StyledText transmitButton)
  {
    if (transmitButton == null) return false;
    Rectangle2D rect = getRectangle();
    // Same 12 px padding as the right strip, but measured from the label's left edge.
    double transW = transmitButton.getWidth()+12;
    return new Rectangle2D.Double(rect.getX(), rect.getY(), transW, rect.getHeight()).contains(p);
  }

  @Override
  public boolean canResize()
  {
    return true;
  }

  @Override
  public void beginEdit()
  {
    // The drag starts from the order's stored trigger price, and any unsent order edits are
    // discarded; nothing happens while an update is in flight.
    super.beginEdit();
    final MWOrder _order = getOrder();
    if (_order == null || _order.isUpdateInProgress()) return;
    triggerPrice = _order.getTriggerPrice();
    moving = true;
    _order.discardChanges();
  }

  @Override
  public void startMove(Point2D p)
  {
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (_order == null || _chartPanel == null) return;
    if (!isAdjustable()) return;
    // The pointer's y is turned into a price and rounded to the instrument's minimum tick, so
    // drags move in whole ticks.
    float newPrice = (float)CommonUtil.roundToTick(_chartPanel.yToPrice((float)p.getY()), _order.getAcctInstrument().getMinTick());
    // A move inside the same tick changes nothing and skips the repaint.
    if (triggerPrice == newPrice) return;
    moving = true;
    // The change is applied as a delta so that applyPriceDelta can clamp it before it is pushed
    // into the order.
    applyPriceDelta(newPrice - triggerPrice);
    pushTriggerToOrder();
    setEnabled(true); // bounds are recomputed on the next paint
    _chartPanel.repaint();
  }

  @Override
  public void onMouseRelease(MouseEvent ev)
  {
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    try
    {
      if (_order == null || _chartPanel == null) return;
      pushTriggerToOrder();
      if (!isAdjustable() || !_order.isAdjusted()) return;
      float newPrice = (float)CommonUtil.roundToTick(_chartPanel.yToPrice((float)ev.getY()), _order.getAcctInstrument().getMinTick());
      if (!_order.isTrail())
        OrderActions.setTriggerPrice(newPrice, _order);
      if (!_order.isNew()) {
        if (UIUtil.isShortcutDown(ev))
          modifyMatchingOrders();
        else
          cancelOrder();
      }
    }
    finally
    {
      // moving is cleared on every path, including the early returns.
      moving = false;
    }
  }

  @Override
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    // Selection changes which buttons show and so changes the label width, hence the new layout.
    refreshFigure();
  }

  @Override
  public void setEditing(boolean val)
  {
    super.setEditing(val);
    refreshFigure();
  }

  private void refreshFigure()
  {
    final PriceGraph _chartPanel = chartPanel;
    // Destroyed figures are not re-added to the chart.
    if (_chartPanel == null || isDestroyed()) return;
    moving = false;
    setEnabled(true); // bounds are recomputed on the next paint
    _chartPanel.addFigure(this);
    _chartPanel.repaint();
  }

  @Override
  public void onDeselected()
  {
    final MWOrder order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (order == null || _chartPanel == null || isDestroyed() || painting) return;
    painting = true;
    try
    {
      String labelText = buildLabelText(order);
      // Filled orders sit at their average fill price; working orders at their adjusted trigger
      // price.
      float price = order.isFilled() ? order.getAvgFillPrice() : order.getAdjustedTriggerPrice();

      DrawSettings ds = AppSettings.getDrawSettings();
      TextStyle style = ds.getTextSettings().isEnabled() ? ds.getTextSettings().getStyle() : AppFonts.defaultTextStyle();

      // The label is rebuilt when the text changes or a different style object is in use; the
      // style is compared by identity.
      if (!CommonUtil.isEqual(labelText, lastLabelText) || labelBox == null || labelBox.getStyle() != style)
      {
        labelBox = new StyledText(labelText, style);
        cancelButton = new StyledText("C", style.withColor(Colors.black));
        transmitButton = new StyledText("T", style.withColor(Colors.black));
        removeButton = new StyledText("X", style.withColor(Colors.black));
        lastLabelText = labelText;
      }

      boolean left = ds.getLabelAlign() == Enums$Align.LEFT ? true : false;
      // Filled orders follow their own alignment setting.
      if (order.isFilled()) left = ds.getFilledLabelAlign() == Enums$Align.LEFT ? true : false;
      // Adds 10 px width and 4 px height padding; text 60 by 14 px gives a 70 by 18 px label.
      double w = labelBox.getWidth()+10;
      int h = labelBox.getHeight()+4;

      double y0 = _chartPanel.toY(price);

      Rectangle r = _chartPanel.getPlotBounds();
      double offset = ds.getOffsetSettings().getValue();
      StyledText transmitButton = getTransmitButton();
      StyledText actionButton = getActionButton();
      double tw = actionButton == null ? 0 : actionButton.getWidth()+12;
      double ow = transmitButton == null ? 0 : transmitButton.getWidth()+12;
      double x;
      // Right-aligned labels outside quick-trade mode keep at least 35 px from the plot's right
      // edge.
      if (!left && !ds.isQuickTrade() && offset < 35)
        offset = 35;

      // In quick-trade mode the button strips widen the label before x is chosen; otherwise their
      // width is added only after placement.
      if (ds.isQuickTrade()) w += tw+ow;
      if (left)
        x = r.getX()+offset;
      else
        x = r.getMaxX()-w-offset;

      // Figures are sorted by order id, and only those before this one are checked, so earlier ids
      // keep their place and later labels move aside.
      List<OrderProxyFigure> otherFigures = getOrderFigures();
      if (otherFigures.size() > 1)
      {
        double tx = left ? r.getX()+offset+w : r.getMaxX()-offset;
        int xoffset = 35;
        otherFigures = CommonUtil.copyOf(otherFigures);
        for (OrderProxyFigure f : otherFigures)
        {
          if (f == this) break;
          MWOrder other = f.getOrder();
          // Orders that are neither active nor filled take no space.
          if (other == null || (!other.isActive() && !other.isFilled())) continue;
          // Filled and working labels on different sides cannot collide, so they are skipped.
          if (other.isFilled() != order.isFilled() && ds.getLabelAlign() != ds.getFilledLabelAlign()) continue;
          Rectangle2D a = f.getRectangle();
          // A figure with no layout yet gets one now; its own loop only looks at figures before
          // it.
          if (a.getWidth() <= 0)
          {
            f.onDeselected();
            a = f.getRectangle();
          }
          double y2 = chartPanel.toY(other.isFilled() ? other.getAvgFillPrice() : other.getAdjustedTriggerPrice());
          // Labels whose centers are less than 15 px apart vertically count as overlapping.
          if (Math.abs(y0 - y2) < 15)
          {
            // Left side: if the other label reaches past the right edge, this one moves 35 px
            // beyond it; for example other right edge 200 and edge 180 give an edge of 235 and x
            // of 235 minus the width. Otherwise both shift 35 px.
            if (left)
            {
              if (a.getWidth() <= 0)
                x += xoffset;
              else if (a.getMaxX() > 0 && tx < f.getRectangle().getMaxX()+xoffset)
              {
                tx = f.getRectangle().getMaxX()+xoffset;
                x = tx-w;
              }
              else {
                x += xoffset;
                tx += xoffset;
              }
            }
            else
            {
              // Right side: the label goes 35 px left of the other label's x, or shifts 35 px left
              // when the other has no width.
              if (a.getWidth() <= 0)
                x -= xoffset;
              else if (a.getX() > 0 && x > f.getRectangle().getX()-xoffset)
                x = f.getRectangle().getX()-xoffset;
              else
                x -= xoffset;
            }
          }
        }
      }
      if (actionButton != null && !ds.isQuickTrade())
        w += tw+ow;

      // Centers the label on the price line; with y0 300 and h 18 the top is 291, since h/2 uses
      // integer division.
      setBounds(x, y0 - h/2, w, h);
      // When prices are left out of the label text, the price is shown on the axis instead, and
      // the label is re-added only when the price has changed.
      if (!ds.isShowPrice())
      {
        if (price != lastDrawnPrice)
        {
          _chartPanel.getLabelManager().addLabel(figureKey, price, Colors.white, null, false, getButtonColor(), null);
          _chartPanel.getLabelManager().getLabel(figureKey).setVisible(true);
          lastDrawnPrice = price;
        }
      }
    }
    finally
    {
      painting = false;
    }
  }

  @Override
  protected void drawOverlay(Graphics2D g2d)
  {
    final PriceGraph _chartPanel = chartPanel;
    final MWOrder order = getOrder();
    if (_chartPanel == null || order == null) return;
    // A pending layout is computed here on paint, then the flag is cleared.
    if (isEnabled3())
    {
      onDeselected();
      setEnabled(false);
    }
    Rectangle r = _chartPanel.getPlotBounds();
    ChartTheme theme = _chartPanel.getContext().getTheme();
    boolean dark = theme.isDark();

    StyledText actionBtn = getActionButton();
    StyledText transmitBtn = getTransmitButton();

    // Width is recomputed from the buttons visible now, which can differ from those at layout
    // time; x, y and height are kept.
    double w = labelBox.getWidth()+10;
    if (actionBtn != null)
      w += actionBtn.getWidth()+12;
    if (transmitBtn != null)
      w += transmitBtn.getWidth()+12;
    Rectangle2D rect = getRectangle();
    setBounds(rect.getX(), rect.getY(), w, rect.getHeight());

    rect = getRectangle();
    double y = rect.getCenterY();
    Color orderColor;

    OrderProxyFigure parent;
    boolean filled = false;
    DrawSettings ds = AppSettings.getDrawSettings();
    if (order.isFilled())
    {
      filled = true;
      orderColor = UIUtil.getGray(dark ? 200 : 80);
    }
    else if (order.isBuy())
    {
      if (AppSettings.isGreenBuy())
        orderColor = dark ? Colors.getBuyLineGreenLight() : Colors.getBuyGreen();
      else
        orderColor = dark ? Colors.getBuyLineBlueLight() : Colors.getBuyLineBlue();
    }
    else
    {
      orderColor = dark ? Colors.getSellLineLight() : Colors.getSellLine();
    }
    if (ds.getLineSettings().isEnabled())
    {
      g2d.setColor(orderColor);
      g2d.setStroke(ds.getLineSettings().getStroke());
      double xMax = rect.getMaxX();
      // With the line-from-left setting the line spans the whole plot width instead of starting at
      // the label's right edge.
      if (ds.isLineFromLeft()) xMax = r.getX();
      drawLine(g2d, xMax, y, r.getMaxX(), y);
    }

    Color buttonColor = filled ? UIUtil.getGray(120) : getButtonColor();
    // Four shapes: T strip, body and action strip; body and action strip; T strip and body; or
    // body alone. Each strip is its text width plus 12 px, with text inset 6 px.
    if (actionBtn != null && transmitBtn != null)
    {
      double tw = transmitBtn.getWidth()+12;
      double ow = actionBtn.getWidth()+12;

      g2d.setColor(theme.CANCEL_BG);
      fillRoundRect(g2d, rect.getX(), rect.getY(), tw, rect.getHeight(), 4);
      transmitBtn.draw(g2d, rect.getX()+6, rect.getY()+2.5);

      g2d.setColor(buttonColor);
      // The colored body fills what is left between the two strips.
      g2d.fill(new Rectangle2D.Double(rect.getX()+tw, rect.getY(), rect.getWidth()-ow-tw, rect.getHeight()));
      labelBox.draw(g2d, rect.getX()+tw+4, rect.getY()+2.5);

      g2d.setColor(theme.CANCEL_BG);
      fillBox(g2d, rect.getMaxX()-ow, rect.getY(), ow, rect.getHeight(), 4);
      actionBtn.draw(g2d, rect.getMaxX()-ow+6, rect.getY()+2.5);
    }
    else if (actionBtn != null)
    {
      double ow = actionBtn.getWidth()+12;
      g2d.setColor(buttonColor);
      fillRoundRect(g2d, rect.getX(), rect.getY(), rect.getWidth()-ow, rect.getHeight(), 4);

      labelBox.draw(g2d, rect.getX()+4, rect.getY()+2.5);

      g2d.setColor(theme.CANCEL_BG);
      fillBox(g2d, rect.getMaxX()-ow, rect.getY(), ow, rect.getHeight(), 4);
      actionBtn.draw(g2d, rect.getMaxX()-ow+6, rect.getY()+2.5);
    }
    else if (transmitBtn != null)
    {
      double tw = transmitBtn.getWidth()+12;
      g2d.setColor(theme.CANCEL_BG);
      fillRoundRect(g2d, rect.getX(), rect.getY(), tw, rect.getHeight(), 4);
      transmitBtn.draw(g2d, rect.getX()+6, rect.getY()+2.5);

      g2d.setColor(buttonColor);
      fillBox(g2d, rect.getX()+tw, rect.getY(), rect.getWidth()-tw, rect.getHeight(), 4);
      labelBox.draw(g2d, rect.getX()+tw+4, rect.getY()+2.5);
    }
    else
    {
      g2d.setColor(buttonColor);
      fillBox(g2d, rect, 4);
      labelBox.draw(g2d, rect.getX()+4, rect.getY()+2.5);
    }
    if (isSelected())
    {
      // A brighter outline marks the selected label.
      g2d.setColor(buttonColor.brighter());
      g2d.setStroke(LineStyles.SOLID_LINE);
      drawRoundRect(g2d, rect, 4);
    }

    List<OrderProxyFigure> otherFigures = getOrderFigures();
    List<OrderProxyFigure> relatedFigures = getRelatedFigures(otherFigures);

    // The bracket column lies 15 px left of the leftmost related label.
    double xLeft = rect.getX();
    for (OrderProxyFigure f : relatedFigures)
    {
      if (f.getRectangle().getX() < xLeft)
        xLeft = f.getRectangle().getX();
    }
    double bracketLeft = xLeft-15;
    parent = getParentFigure(otherFigures);
    g2d.setStroke(LineStyles.SOLID_LINE);
    // Orders without a group color draw no bracket.
    if (order.getGroupColor() == null) return;
    g2d.setColor(order.getGroupColor());
    // With an active parent on the chart, an arrow marks the parent's label and lines run from it
    // to the bracket column, down to this row and into this label.
    if (parent != null && parent.getOrder().isActive())
    {
      Rectangle2D parentRect = parent.getRectangle();
      if (parentRect.getX() < bracketLeft)
        bracketLeft = parentRect.getX();
      double py = parentRect.getCenterY();
      Shape arrow = com.melsanex.common.util.GeometryUtil.createArrow(Enums$Size.TINY, 0, parentRect.getX(), py);
      g2d.fill(arrow);
      drawLine(g2d, parentRect.getX()-3, py-0.5, bracketLeft, py-0.5);
      // draw line from parent to my child
      drawLine(g2d, bracketLeft, py, bracketLeft, y);
      drawLine(g2d, rect.getX()-0.5, y, bracketLeft, y);
    }
    else
    {
      // Without such a parent, each related label is joined to this one through the bracket
      // column.
      for (OrderProxyFigure f : relatedFigures)
      {
        Rectangle2D r2 = f.getRectangle();
        y = r2.getCenterY();
        drawLine(g2d, r2.getX()-0.5, y, bracketLeft, y);
        drawLine(g2d, bracketLeft, y, bracketLeft, rect.getCenterY());
        drawLine(g2d, rect.getX()-0.5, rect.getCenterY(), bracketLeft, rect.getCenterY());
      }
    }
  }

  /**
   * Collects every order figure on the chart sorted by id; the layout spreading depends on this
   * order, and the list is built again on each call.
   */
  private List<OrderProxyFigure> getOrderFigures()
  {
    ArrayList<OrderProxyFigure> futs = new ArrayList<>();
    for (Figure f : chartPanel.getFigures())
    {
      if (f instanceof OrderProxyFigure)
        futs.add((OrderProxyFigure)f);
    }
    Collections.sort(futs, (Comparator<OrderProxyFigure>)(o1, o2) -> {
      // Identical references compare equal and null ids sort first; the rest use String order.
      if (o1.orderId == o2.orderId) return 0;
      if (o1.orderId == null) return -1;
      if (o2.orderId == null) return 1;
      return o1.orderId.compareTo(o2.orderId);
    });
    return futs;
  }

  /**
   * Maps the order's related orders to figures on the chart, skipping orders that have no figure;
   * returns an empty list rather than null.
   */
  private List<OrderProxyFigure> getRelatedFigures(List<OrderProxyFigure> futs)
  {
    List<OrderProxyFigure> retval = null;
    MWOrder order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (order == null || _chartPanel == null) return Collections.emptyList();

    List<MWOrder> relatedOrders = order.findRelated();
    for (MWOrder o2 : relatedOrders)
    {
      OrderProxyFigure f = findFigureById(o2.getOrderId(), futs);
      if (f == null) continue;
      if (retval == null) retval = new ArrayList<>();
      retval.add(f);
    }
    return retval == null ? Collections.emptyList() : retval;
  }

  /**
   * Returns the parent's figure only when the parent order is active and has a figure in the given
   * list.
   */
  private OrderProxyFigure getParentFigure(List<OrderProxyFigure> futs)
  {
    MWOrder order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (order == null || _chartPanel == null || futs == null) return null;

    MWOrder pOrder = order.getParentOrder();
    if (pOrder != null && pOrder.isActive())
    {
      OrderProxyFigure f = findFigureById(pOrder.getOrderId(), futs);
      if (f != null)
        return f;
    }
    return null;
  }

  private OrderProxyFigure findFigureById(String orderId, List<OrderProxyFigure> futs)
  {
    if (futs == null) return null;
    for (OrderProxyFigure f : futs)
    {
      if (CommonUtil.isEqual(f.getOrderId(), orderId))
        return f;
    }
    return null;
  }

  /**
   * Takes the same clamp, push and relayout path as a drag, for callers moving the price by a
   * delta.
   */
  public void adjustTriggerPrice(float delta)
  {
    applyPriceDelta(delta);
    pushTriggerToOrder();
    setEnabled(true);
    chartPanel.repaint();
  }

  /**
   * Market and filled orders never move. Trailing orders keep a buffer from their base trail
   * price. Limit and stop orders keep 5 ticks from an unfilled parent's trigger, or stay on the
   * passive side of the live bid and ask when there is no parent, unless replaying or quotes are
   * missing.
   */
  private void applyPriceDelta(float delta)
  {
    MWOrder _order = getOrder();
    if (_order.isMarket() || _order.isFilled()) return;
    Account account = _order.getAccount();
    float tickOffset = ServiceManager.getTickOffset(account, _order.getAcctInstrument());
    MWInstrument instr = _order.getAcctInstrument();
    float minTickF = instr.getMinTickFloat();
    // A zero trigger means none is loaded yet, so the order's stored trigger is used.
    if (triggerPrice == 0)
      triggerPrice = _order.getTriggerPrice();

    float newPrice = instr.round(triggerPrice + delta);
    // A delta smaller than the instrument's rounding leaves the price unchanged.
    if (newPrice == triggerPrice) return;
    if (_order.isTrail())
    {
      float baseP = _order.getBaseTrailPrice();
      int offset = 5;
      if (ServiceManager.isLargeTick(account))
        offset = 50;
      else if (ServiceManager.isMediumTick(account))
        offset = 10;
      // Buffer is the tick multiple times the minimum tick; with tick 0.25 and the default 5 it is
      // 1.25, so a buy trail with base 100 moved to 100.5 is set to 101.25.
      float minBuffer = offset*minTickF;
      if (_order.isBuy() && newPrice < baseP+minBuffer)
        newPrice = baseP+minBuffer;
      else if (_order.isSell() && newPrice > baseP-minBuffer)
        newPrice = baseP-minBuffer;
      triggerPrice = newPrice;
      return;
    }

    MWOrder pOrder = _order.getParentOrder();
    // A parent price of 0 means no parent limit applies: either there is no parent or it has
    // filled.
    float parentPrice = pOrder == null || pOrder.isFilled() ? 0 : pOrder.getTriggerPrice();

    if (_order.getType() == Enums$OrderType.LMT)
    {
      if (parentPrice != 0)
      {
        int offset = 5;
        float minBuffer = offset*minTickF;
        // Buy limit children stay at least the buffer below the parent; parent 100 with tick 0.25
        // caps them at 98.75, and sells mirror this above.
        if (_order.isBuy() && newPrice > parentPrice-minBuffer)
          newPrice = parentPrice-minBuffer;
        else if (_order.isSell() && newPrice < parentPrice+minBuffer)
          newPrice = parentPrice+minBuffer;
      }
      else
      {
        float ask = _order.getTicker().getAskPrice();
        float bid = _order.getTicker().getBidPrice();
        if (ask > 0 && bid > 0 && !_order.isReplay())
        {
          // Buys are capped at ask minus the tick offset and sells floored at bid plus it; ask
          // 100.5 with offset 0.25 caps a buy at 100.25. Accounts with swapped bid and ask use
          // those prices with no offset.
          float maxBuy = ask - tickOffset;
          float minSell = bid + tickOffset;
          if (ServiceManager.isBidAskSwapped(account))
          {
            maxBuy = bid;
            minSell = ask;
          }
          if (_order.isBuy() && newPrice > maxBuy)
            newPrice = maxBuy;
          else if (_order.isSell() && newPrice < minSell)
            newPrice = minSell;
        }
      }
    }
    else if (_order.getType().isStop())
    {
      if (parentPrice != 0)
      {
        int offset = 5;
        float minBuffer = offset*minTickF;
        // Stop children mirror the limit rule: sells stay below the parent and buys above it.
        if (_order.isSell() && newPrice > parentPrice-minBuffer)
          newPrice = parentPrice-minBuffer;
        else if (_order.isBuy() && newPrice < parentPrice+minBuffer)
          newPrice = parentPrice+minBuffer;
      }
      else
      {
        float ask = _order.getTicker().getAskPrice();
        float bid = _order.getTicker().getBidPrice();
        if (ask > 0 && bid > 0 && !_order.isReplay())
        {
          // Buy stops stay at or above ask plus the offset and sell stops at or below bid minus
          // it.
          if (_order.isBuy() && newPrice < ask + tickOffset)
            newPrice = ask + tickOffset;
          else if (_order.isSell() && newPrice > bid - tickOffset)
            newPrice = bid - tickOffset;
        }
      }
    }
    triggerPrice = newPrice;
  }

  private void pushTriggerToOrder()
  {
    MWOrder _order = getOrder();
    if (_order != null)
      _order.adjustTriggerPrice(triggerPrice);
  }

  private void modifyMatchingOrders()
  {
    // Finds orders with the same account, type, action and unadjusted price. If this is the only
    // one, it falls back to cancelOrder. Otherwise one clamped price is set on every match and
    // each is modified on a background task; on failure all matches discard their changes.
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (_order == null || _chartPanel == null) return;
    List<MWOrder> orders = new ArrayList<>();
    float price = _order.getUnadjustedOrderPrice();
    for (MWOrder o : OrderDirectory.findOrders(_order.getAcctInstrument()))
    {
      if (CommonUtil.isEqual(o.getAccountId(), _order.getAccountId())
          && o.getType() == _order.getType()
          && o.getAction() == _order.getAction()
          && o.getUnadjustedOrderPrice() == price)
      {
        orders.add(o);
      }
    }
    if (orders.size() <= 1)
    {
      cancelOrder();
      return;
    }
    float tickOffset = ServiceManager.getTickOffset(_order.getAccount(), _order.getAcctInstrument());
    Ticker t = _chartPanel.getTicker();

    // Types that are neither limit nor stop keep a price of 0.
    price = 0;
    if (_order.isLimit())
    {
       // Limit sells stay at or above bid plus the offset and limit buys at or below ask minus it.
       price = _order.getAdjustedLimitPrice();
      if (_order.isSell() && price < t.getBidPrice()+tickOffset)
        price = t.getBidPrice()+tickOffset;
      else if (_order.isBuy() && price > t.getAskPrice()-tickOffset)
        price = t.getAskPrice()-tickOffset;
    }
    else if (_order.isStop())
    {
       // Stops use the auxiliary price, clamped against bid plus offset for buys and ask minus
       // offset for sells.
       price =  _order.getAdjustedAuxPrice();
      if (_order.isBuy() && price < t.getBidPrice()+tickOffset)
        price = t.getBidPrice()+tickOffset;
      else if (_order.isSell() && price > t.getAskPrice()-tickOffset)
        price = t.getAskPrice()-tickOffset;
    }

    // busy is set before the task starts so the buttons hide at once.
    busy = true;
    _chartPanel.setBusy(true);

    final float finalPrice = price;
    Globals.executeTask(() -> {

      CompositeGraph graph = _chartPanel.getGraph();
      try
      {
        for (MWOrder o : orders)
        {
          o.setOrderPrice(finalPrice);
          ServiceManager.modifyOrder(o, graph);
        }
        _chartPanel.updateFigure(this);
      }
      catch (Exception e)
      {
          OrderActions.handleError(e, graph);
          for (MWOrder o : orders)
            o.discardChanges();
        busy = false;
        setEnabled(true);
        _chartPanel.repaint();
      }
      finally
      {
        busy = false;
        _chartPanel.setBusy(false);
      }
    });
  }

  public void cancelOrder()
  {
    // Sends this order: a new order with children goes as a bracket with its stop or trail child
    // and its limit child; any other order is sent as a modify. On error the order's unsent
    // changes are discarded.
    final MWOrder _order = getOrder();
    final PriceGraph _chartPanel = chartPanel;
    if (_order == null || _chartPanel == null) return;
    busy = true;
    setEnabled(true); // bounds are recomputed on the next paint

    List<OrderProxyFigure> futs = getOrderFigures();
    // Related figures are marked for relayout too, since their buttons depend on this figure's
    // busy flag.
    for (OrderProxyFigure child : getRelatedFigures(futs))
    {
      child.setEnabled(true);
    }

    _chartPanel.setBusy(true);
    Globals.executeTask(() -> {

      CompositeGraph graph = _chartPanel.getGraph();
      try
      {
        if (_order.isNew() && _order.hasChildren())
        {
          ServiceManager.submitBracket(_order, _order.getStopTrailOrder(), _order.getLimitOrder(), graph);
        }
        else
          ServiceManager.modifyOrder(_order, graph);
        _chartPanel.updateFigure(this);
      }
      catch (Exception e)
      {
        OrderActions.handleError(e, graph);
        _order.discardChanges();
        busy = false;
        setEnabled(true);
        _chartPanel.repaint();
      }
      finally
      {
        busy = false;
        _chartPanel.setBusy(false);
        // A final repaint shows the buttons again once busy is cleared.
        _chartPanel.repaint();
      }
    });
  }

  private String buildLabelText(final MWOrder order)
  {
    String prefixText = "";
    // Quantity shown: filled amount for filled orders, remaining amount when above zero, otherwise
    // the adjusted quantity.
    String qty = order.isFilled() ? order.format("filled") : (order.getRemaining() > 0 ? order.format("remaining") : order.format("adjustedQuantity"));
    String label = order.getType().name();
    if (order.isSimulatedOrder())
      label += "-SIM";
    else if (order.isReplay())
      label += "-RP";
    if (order.isMarket() && !order.isFilled())
      return label+" "+qty+"@"+order.formatPrice(order.getAdjustedTriggerPrice());

    if (order.isFilled())
    {
      if (order.isBuy())
        prefixText += "BOT ";
      else
        prefixText += "SLD ";
      String text;
      text = prefixText + label + " " + order.format("filled");
      if (AppSettings.getDrawSettings().isShowPrice())
        return text+"@"+order.format("avgFillPrice");
      return text;
    }
    String adjusted = "";
    // Secondary price: the aux price for trailing orders where the account supports it, none for
    // triggers and stops, and the limit price for trigger-limits whose limit differs from the
    // trail stop.
    if (order.isTrail() && ServiceManager.supportsTrailDisplay(order.getAccount()))
      adjusted = order.format("adjustedAuxPrice");
    else if (order.isTrigger() || order.isStop())
      adjusted = "";
    else if (order.isTriggerLimit() && order.getLimitPrice() != order.getTrailStopPrice())
      adjusted = order.format("adjustedLimitPrice");
    // With prices shown, the trigger price comes first and a different secondary price follows in
    // parentheses.
    if (AppSettings.getDrawSettings().isShowPrice())
    {
      String trigp = order.format("adjustedTriggerPrice");
      if (CommonUtil.isNullOrEmpty(adjusted)) adjusted = trigp;
      else if (!CommonUtil.isEqual(trigp, adjusted)) adjusted = trigp+" ("+adjusted+")";
    }

    // Exit steps are marked with a leading "*".
    if (order.isExitStep())
      prefixText = "*"+prefixText;
    if (!CommonUtil.isNullOrEmpty(adjusted)) adjusted = "@"+adjusted;
    return prefixText+label+" "+qty+adjusted;
  }
}
