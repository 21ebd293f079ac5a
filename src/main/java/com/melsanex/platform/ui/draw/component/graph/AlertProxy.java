/*
 * Draws an alert on a chart as a horizontal line plus a rounded label box with an optional cancel
 * button, and lets the user drag the alert's target value, edit it, or cancel it. The constructor
 * ties the alert to the graph and subscribes to its property changes and to config changes; both
 * paths call onPointsChanged and then repaint. onPointsChanged turns the alert's computed target
 * value into a pixel row on the alert's axis and stores the box bounds and cancelBounds, which
 * paintContents and the mouse handlers then read. A press inside cancelBounds removes the alert
 * and sets cancelPressed, so the release that follows skips the edit dialog. destroy drops both
 * subscriptions and, for non-global alerts, destroys the alert and removes it from the directory.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertCondition;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import app.alerts.AlertEditDialog;
import app.drawing.Alert2;
import settings.StyleSettings;
import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.scene.control.ContextMenu;

public class AlertProxy extends LineBasedComponent implements ConfigListener, PropertyChangeListener
{
  public AlertProxy(Graph g, Alert alert)
  {
    // Wraps the plain alert in an Alert2, which becomes the data model that getAlert unwraps.
    this(new Alert2(alert), g);
  }

  public AlertProxy(Alert2 a, Graph g)
  {
    super(a, g, Enums$Feature.ALERTS);

    setPadding(1, 1, 1, 1);

    Alert alert = a.getAlert();
    // Claims the graph only if the alert has none yet; destroy clears it only while it still
    // points at this graph.
    if (alert.getGraph() == null) alert.setGraph(g);
    alert.addPropertyChangeListener(this);
    alert.updateLastValue();

    AppSettings.addConfigListener(this);
  }

  @Override
  public boolean isTransient() { return false; }

  @Override
  public boolean isInteractive2() { return false; }

  @Override
  public boolean isTextEditable() { return false; }

  @Override
  protected boolean isEditable() { return false; }

  @Override
  public boolean isDeletable() { return false; }

  @Override
  public boolean isResizable() { return false; }

  @Override
  public boolean isClickable() { return false; }

  /**
   * Sizability follows canResize, so the hover cursor and dragging depend on whether the alert is
   * tied to a figure.
   */
  @Override
  public boolean isSizable() { return canResize(); }

  @Override
  public boolean isEnabled3()
  {
    Alert alert = getAlert();
    // Only global alerts, or a proxy with no alert, report enabled here.
    if (alert != null && !alert.isGlobal()) return false;
    return true;
  }

  @Override
  public void onRefresh()
  {
    Alert alert = getAlert();
    // Non-global alerts refresh their last value on each refresh; global ones are left alone.
    if (alert != null && !alert.isGlobal()) alert.updateLastValue();
  }

  @Override
  public void onCleanup()
  {
    super.onCleanup();

    Alert alert = getAlert();
    // Replay alerts are reset when the component is cleaned up, so a later replay starts from a
    // fresh state.
    if (alert != null && alert.isReplay())
    {
      // Reset the replay alert
      alert.reset();
      alert.updateLastValue();
      alert.updateName();
    }
  }

  @Override
  public void onRefresh2()
  {
    super.onRefresh2();
    Alert alert = getAlert();
    // Uses the same reset, last-value and name sequence as resetAndRefresh and setTargetValue, so
    // the label text matches the new state.
    if (alert != null && !alert.isGlobal())
    {
      alert.reset();
      alert.updateLastValue();
      alert.updateName();
    }
  }

  public void resetAndRefresh()
  {
    // Expects the proxy to still hold an alert; unlike the other refresh paths it does not check
    // for null.
    Alert alert = getAlert();
    alert.reset();
    alert.updateLastValue();
    alert.updateName();
  }

  private void editAlert()
  {
    // showAndWait blocks until the dialog closes, so re-enabling and re-initialising afterwards
    // picks up whatever the dialog changed.
    new AlertEditDialog(getAlert(), false, false).showAndWait();
    setEnabled(true);
    onInit();
  }

  @Override
  public void populateContextMenu(ContextMenu contextMenu, Point xy)
  {
    addDefaultItems(contextMenu);
    addActionItem(contextMenu, Action.EDIT_ALERT, e -> editAlert());
    addItem(contextMenu, "CANCEL_ALERT", Enums$Icon.CANCEL_ALERT, e -> AlertDirectory.remove(getAlert()));
    // Cancels every alert on the composite graph, not only this alert.
    addItem(contextMenu, "CANCEL_ALERTS", Enums$Icon.CLEAR_ALERTS, e -> GlobalActions.cancelAlerts(getGraph().getCompositeGraph()));
  }

  @Override
  public synchronized void destroy()
  {
    AppSettings.removeConfigListener(this);

    Alert alert = getAlert();
    if (alert != null)
    {
      alert.removePropertyChangeListener(this);
      if (alert.getGraph() == getGraph()) alert.setGraph(null);
      // Global alerts outlive this proxy; only non-global ones are destroyed and removed from the
      // directory.
      if (!alert.isGlobal())
      {
        alert.destroy();
        AlertDirectory.remove(alert);
      }
    }

    // The parent teardown runs last, after the alert has been unhooked.
    super.destroy();
  }

  @Override
  public boolean canResize()
  {
    Alert alert = getAlert();
    if (alert == null) return false;
    // Resizable only when the alert is not attached to a figure and its first condition does not
    // take its target from an input; this assumes at least one condition exists.
    return alert.getComponent() == null && !alert.getConditions().get(0).isUseTargetInput();
  }

  @Override
  public boolean supportsGraph(Graph g)
  {
    if (getAlert() == null) return false;
    // Instruments are compared by reference, so the graph must hold the same instrument object as
    // the alert.
    if (g.getInstrument() != getAlert().getInstrument()) return false;
    if (g.isReplay() != getAlert().isReplay()) return false;
    return true;
  }

  @Override
  public CursorProvider getHoverComponent(Point p)
  {
    if (!isSizable()) return super.getHoverComponent(p);

    // Inside the cancel button the cursor stays default; anywhere else in the box it shows the
    // move cursor.
    if (isCancelVisible() && cancelBounds != null && cancelBounds.contains(p.x, p.y)) return Enums$Cursor.DEFAULT;

    if (getBounds().contains(p.x, p.y)) return Enums$Cursor.SELECT_MOVE;

    return super.getHoverComponent(p);
  }

  @Override
  public void onMouseReleased(Point p, int button)
  {
    // A mouse release opens the edit dialog, except when the press hit the cancel button and
    // removed the alert.
    if (cancelPressed || getAlert() == null)
    {
      // Clears the flag so that the next ordinary release opens the editor again.
      cancelPressed = false;
      return;
    }
    editAlert();
  }

  public Alert getAlert()
  {
    // The data model must be an Alert2 or this cast fails.
    Alert2 data = (Alert2)getDataModel();
    return data == null ? null : data.getAlert();
  }

  @Override
  public void onMousePressed(Point p, int button)
  {
    // Cleared on every press, so a stale flag cannot suppress a later edit.
    cancelPressed = false;
    if (!isCancelVisible()) return;

    if (cancelBounds != null && cancelBounds.contains(p.x, p.y))
    {
      cancelPressed = true;
      // Leaves cancelPressed set so that onMouseReleased returns without opening the editor.
      AlertDirectory.remove(getAlert());
    }
  }

  @Override
  public void onDetached()
  {
    Alert alert = getAlert();
    if (alert != null) alert.removePropertyChangeListener(this);
    super.onDetached();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Only these property names trigger a relayout; any other change from the alert is ignored.
    if (CommonUtil.equalsAny(evt.getPropertyName(), new String[] {"conditions", "name", "order", "showLabel", "closePosition", "showLabel", "showBtn", "showLine"}))
    {
      onPointsChanged();
      getGraph().repaint();
    }
  }

  public double getPriceStep()
  {
    VerticalAxis lastScale = getValueScale();
    // Falls back to a step of 0.01 when the alert has no axis on this graph.
    return lastScale == null ? 0.01 : lastScale.getMinorInterval();
  }

  @Override
  public void startMove(Point2D startPoint)
  {
    Graph g = getGraph();
    // A move only retargets when the alert is resizable and the drag starts inside the plot; the
    // pixel row is converted to a value and rounded to the axis before it is applied.
    if (g != null && canResize() && g.getPlotBounds().contains(startPoint))
    {
      VerticalAxis scale = getValueScale();
      if (scale == null) return;
      setTargetValue(scale.roundValue(scale.pixelToValue(startPoint.getY())));
    }
  }

  public double getTargetValue()
  {
    return CommonUtil.toDouble(getAlert().computeTargetValue());
  }

  public void setTargetValue(double value)
  {
    Alert alert = getAlert();
    if (alert == null) return;
    AlertCondition condition = alert.getConditions().get(0);
    // Exact equality returns early, so dragging within the same rounded value does not reset the
    // alert or update the directory again.
    if (condition.getTargetValue() == value) return;
    condition.setTargetValue(value);
    alert.reset();
    alert.updateLastValue();
    alert.updateName();
    // The directory is updated only after reset, last value and name, so it receives the final
    // state.
    AlertDirectory.update(alert);
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // A disabled proxy is invisible to hit testing, whatever its bounds are.
    if (disabled) return false;
    return getBounds().contains(x, y);
  }

  private boolean isCancelVisible()
  {
    if (disabled) return false;
    // Selection forces the cancel button, label and line to show, whatever the alert's own show
    // flags say.
    if (isSelected()) return true;
    return getAlert().isShowBtn();
  }

  private boolean isLabelVisible()
  {
    if (disabled) return false;
    if (isSelected()) return true;
    return getAlert().isShowLabel();
  }

  private boolean isLineVisible()
  {
    if (disabled) return false;
    if (isSelected()) return true;
    return getAlert().isShowLine();
  }

  @Override
  public String toString() { return "AlertProxy: " + getAlert().getName(); }

  @Override
  public void setEditing(boolean editing)
  {
    super.setEditing(editing);
    if (editing) getGraph().setActiveComponent(this);
    onPointsChanged();
    notifyChanged();
  }

  @Override
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    // Selection changes which parts are visible, so the bounds must be recomputed before the
    // change is signalled.
    onPointsChanged();
    notifyChanged();
  }

  @Override
  protected void paintOverlay(Graphics2D g)
  {
  }

  @Override
  protected void paintContents(Graphics2D g)
  {
    Graph graph = getGraph();
    Alert alert = getAlert();
    if (graph == null || alert == null || isDestroyed()) return;

    Rectangle2D r = getBounds();
    // The line is drawn through the vertical centre of the box, which onPointsChanged places on
    // the target value.
    int yPos = (int)r.getCenterY();

    if (isLineVisible())
    {
      g.setColor(getTheme().ALERT_LINE);
      g.setStroke(LineStyles.SOLID_LINE);
      FeatureFigure comp = alert.getComponent();
      // With a figure, only the gap between the box and the figure's point is drawn, on whichever
      // side the point lies; nothing is drawn if the point falls within the box.
      if (comp != null)
      {
        Point2D pt = comp.getPoint(alert.getTargetOption());
        if (pt != null)
        {
          int targetX = (int)pt.getX();
          if (!r.contains(targetX, yPos))
          {
            if (targetX < r.getX())
              g.drawLine(targetX, yPos, (int)r.getX(), yPos);
            else
              g.drawLine((int)r.getMaxX(), yPos, targetX, yPos);
          }
        }
      }
      else
      {
        Rectangle plotBounds = graph.getPlotBounds();
        // Without a figure the line runs from the plot area's left edge to the right edge of the
        // plot bounds.
        g.drawLine((int)graph.getPlotArea().getX(), yPos, (int)plotBounds.getMaxX(), yPos);
      }
    }

    Rectangle2D c = cancelBounds;
    TextStyle labelStyle = StyleSettings.getAlertLabelTextStyle();

    if (isLabelVisible())
    {
      // A null alert colour gives a white box; the text colour is picked to contrast with that
      // background.
      Color bg = alert.getColor() == null ? ColorConstants.WHITE : alert.getColor();
      g.setColor(bg);
      g.setStroke(LineStyles.SOLID_LINE);
      drawRoundedRect(g, r, 4.0);

      labelStyle = labelStyle.withColor(UIUtil.getContrastColor(Colors.black, bg));
      StyledText text = BarAggregator.createText(getLabelText(), labelStyle);
      // The label is centred in the box width minus the cancel area; for example, with a 100 px
      // box and a 20 px button, it is centred in the first 80 px.
      double labelSize = c != null && isCancelVisible() ? r.getWidth() - c.getWidth() : r.getWidth();
      text.draw(g, r.getX() + (labelSize - text.getWidth()) / 2 + 1, r.getY() + (r.getHeight() - text.getHeight()) / 2 + 1);
    }

    if (isCancelVisible() && c != null)
    {
      Color cbg = getTheme().CANCEL_BG;
      StyledText text = BarAggregator.createText("C", labelStyle.withColor(UIUtil.getContrastColor(Colors.black, cbg)));
      g.setColor(cbg);
      drawRoundedRectAt(g, c.getX(), c.getY(), c.getWidth(), c.getHeight(), 4.0);
      // The C is centred horizontally in the button and vertically in the whole box.
      text.draw(g, c.getX() + (c.getWidth() - text.getWidth()) / 2, r.getY() + (r.getHeight() - text.getHeight()) / 2 + 1);
    }

    g.setColor(Colors.black);
    // The outline is drawn last so it sits over the fill and the button.
    outlineRoundedRect(g, r, 4.0);
  }

  private String getLabelText()
  {
    Alert alert = getAlert();
    Graph g = getGraph();
    if (alert == null || g == null || disabled) return "";
    String text = alert.getName();
    // Appends the order action only for a non-close-position alert whose order has not yet been
    // submitted; close-position alerts with an account get the localized close label instead.
    if (!alert.isClosePosition() && alert.getOrder() != null) { if (!alert.isOrderSubmitted()) text += " " + alert.getOrder().getAction(); }
    if (alert.isClosePosition() && !CommonUtil.isEmpty(alert.getCloseAcctId())) text += " " + localize("LBL_ALERT_CLOSE");
    return text;
  }

  @Override
  protected void onPointsChanged()
  {
    Graph graph = getGraph();
    Alert alert = getAlert();
    // Layout waits until the graph is ready; until then bounds keep their old values.
    if (graph == null || alert == null || !graph.isReady() || isDestroyed()) return;

    Double targetPrice = alert.computeTargetValue();
    if (targetPrice == null)
    {
      // An alert with no computable target is hidden rather than laid out.
      setDisplayed(false);
      return;
    }

    VerticalAxis scale = getValueScale();
    if (scale == null) return;

    setDisplayed(true);
    double y = scale.valueToPixel(targetPrice);

    if (!isLabelVisible() && !isCancelVisible())
    {
      // With neither label nor button, the bounds shrink to a zero-size rectangle at the target
      // row, so the offsets are zero.
      Rectangle2D r = UIUtil.createRect(0, y, 0, 0);
      setBounds(r);
      setOffsetValue(-1f * r.getWidth() / 2, -1f * (r.getHeight() / 2));
      return;
    }

    // Width is the label text plus 10 and the C plus 12, and height is the text height plus 4; for
    // example, a 60 px label and an 8 px C give a 90 px box.
    double width = 0, cWidth = 0, height = 0;
    if (isLabelVisible())
    {
      StyledText text = BarAggregator.createText(getLabelText(), StyleSettings.getAlertLabelTextStyle());
      width += text.getWidth() + 10;
      height = text.getHeight() + 4;
    }
    if (isCancelVisible())
    {
      StyledText text = BarAggregator.createText("C", StyleSettings.getAlertLabelTextStyle());
      cWidth = text.getWidth() + 12;
      width += cWidth;
      height = text.getHeight() + 4;
    }

    double margin = AppSettings.getInstance().getChartSettings().getLabelMargin();
    int leftX = (int)graph.getPlotArea().getX();
    int rightX = leftX + graph.getPlotBounds().width;
    // Left alignment is the default, inset by the margin. Right alignment ends the margin short of
    // the right edge. Middle alignment centres the box in the plot width without using the margin;
    // for example, with leftX 50, plot width 400 and box width 90, the box starts at 205.
    double startX = leftX + margin;

    if (alert.getAlign() == Enums$Align.RIGHT)
    {
      startX = rightX - (int)width - margin;
    }
    else if (alert.getAlign() == Enums$Align.MIDDLE)
    {
      int avail = graph.getPlotWidth();
      startX = leftX + (avail - (int)width) / 2;
    }

    Rectangle2D r = UIUtil.createRect(startX, y - height / 2, width, height);
    // The cancel button takes the rightmost cWidth pixels of the box; it is null whenever the
    // button is hidden.
    cancelBounds = isCancelVisible() ? UIUtil.createRect(r.getMaxX() - cWidth, r.getY(), cWidth, height) : null;
    setBounds(r);
    // The offset is minus half the box size in each direction.
    setOffsetValue(-1f * r.getWidth() / 2, -1f * (r.getHeight() / 2));
  }

  private VerticalAxis getValueScale()
  {
    Graph g = getGraph();
    Alert alert = getAlert();
    // The axis is chosen by the alert's input, so an alert on an indicator uses that indicator's
    // scale.
    return g == null || alert == null ? null : g.getAxis(alert.getInput());
  }

  /**
   * Written by onPointsChanged and read by painting, the hover cursor and the press handler; it is
   * null while the button is hidden.
   */
  private Rectangle2D cancelBounds;

  /**
   * Set by a press that cancelled the alert, and consumed by the next release.
   */
  private boolean cancelPressed;

  @Override
  public void updated(Enums$ConfigOption key)
  {
    // Only the alerts config option causes a relayout and repaint.
    if (key != Enums$ConfigOption.ALERTS) return;
    onPointsChanged();
    getGraph().repaint();
  }
}
