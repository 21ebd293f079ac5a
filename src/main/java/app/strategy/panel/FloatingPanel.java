/*
 * A base BorderPane for panels that float over a chart inside an AnchorPane. Its header holds the
 * title label and a toolBar that subclasses fill with buttons; subclasses put their content in the
 * center. Dragging the title, placeNear and setPosition each pick one vertical and one horizontal
 * AnchorPane edge and clear the opposite one. The edge is chosen by which half of the container
 * the panel's center is in, or by the sign of the value for setPosition. getPosition reads the
 * anchors back as signed offsets. setWidth and setHeight also pin the preferred and maximum size,
 * and setHighlighted schedules or cancels a HighlightTask and strips the header's yellow-bg style.
 */
package app.strategy.panel;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;

import app.ui.Refreshable;

import java.util.concurrent.ScheduledFuture;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;

import com.melsanex.platform.ui.draw.CompositeGraph;

public class FloatingPanel extends BorderPane implements Refreshable {
  /**
   * This is the grab point within the panel, in panel-local coordinates, recorded when a drag
   * starts; it is null between drags.
   */
  private Point2D dragStart;
  protected ToolBar toolBar;
  protected HBox header;
  private Label titleLabel;
  
  /**
   * highlighted guards setHighlighted against repeats, and highlightTask holds the scheduled task
   * so that it can be cancelled.
   */
  boolean highlighted = false;
  ScheduledFuture highlightTask;
  
  public FloatingPanel(String titleId) {
    getStyleClass().add("floating-panel");

    titleLabel = createTitleLabel(translate(titleId));

    HBox.setHgrow(titleLabel, Priority.ALWAYS);
    titleLabel.setMaxWidth(Double.MAX_VALUE);
    HBox.setMargin(titleLabel, insets(0, 0, 0, 5));
    HBox.setHgrow(titleLabel, Priority.ALWAYS);
    
    toolBar = new ToolBar();
    header = new HBox(titleLabel, toolBar);
    header.setAlignment(Pos.CENTER_LEFT);

    setTop(header);
    
    // Let the transparent areas of the panel receive mouse events too
    this.setPickOnBounds(true);
    
    // Dragging the title moves the panel
    titleLabel.addEventFilter(MouseEvent.ANY, o -> {
      // DRAG_DETECTED records where in the panel the pointer grabbed it, so the panel moves
      // without jumping to the pointer.
      if(MouseEvent.DRAG_DETECTED.equals(o.getEventType())) {
        dragStart = screenToLocal(o.getScreenX(), o.getScreenY());
      }
      else if(MouseEvent.MOUSE_DRAGGED.equals(o.getEventType())) {
        // If a drag event arrives without a prior DRAG_DETECTED, the grab point is taken from this
        // event instead.
        if(dragStart == null) dragStart = screenToLocal(o.getScreenX(), o.getScreenY());
        // The pointer is converted into the nearest AnchorPane ancestor's coordinates, because
        // anchors are measured in that pane.
        AnchorPane ap = UIUtil.findParent(this, AnchorPane.class);
        Point2D point = ap.screenToLocal(o.getScreenX(), o.getScreenY());
        double W = ap.getWidth(), H = ap.getHeight();
        // The panel's center before this move decides which edges it is anchored to, so crossing
        // the midline switches edges.
        double x = this.getBoundsInParent().getMinX() + this.getWidth() / 2;
        double y = this.getBoundsInParent().getMinY() + this.getHeight() / 2;
        // Decide which edge to anchor
        if(y < H / 2) {
          AnchorPane.setBottomAnchor(this, null);
          // The new top is the pointer y minus the grab offset, clamped at 0 so the panel cannot
          // leave the top.
          double top = point.getY() - dragStart.getY();
          if(top < 0) top = 0;
          AnchorPane.setTopAnchor(this, top);
        }
        else {
          AnchorPane.setTopAnchor(this, null);
          // The bottom anchor is the container height minus the new top minus the panel height.
          // For example, H 400, pointer y 300, grab y 10 and height 100 give 400 - 290 - 100 = 10,
          // clamped at 0.
          double bottom = H - (point.getY() - dragStart.getY()) - this.getHeight();
          if(bottom < 0) bottom = 0;
          AnchorPane.setBottomAnchor(this, bottom);
        }
        if(x < W / 2) {
          AnchorPane.setRightAnchor(this, null);
          double left = point.getX() - dragStart.getX();
          if(left < 0) left = 0;
          AnchorPane.setLeftAnchor(this, left);
        }
        else {
          AnchorPane.setLeftAnchor(this, null);
          double right = W - (point.getX() - dragStart.getX()) - this.getWidth();
          if(right < 0) right = 0;
          AnchorPane.setRightAnchor(this, right);
        }
      }
      else if(MouseEvent.MOUSE_RELEASED.equals(o.getEventType())) {
        // Clearing the grab point on release makes the next drag record a fresh one.
        dragStart = null;
      }
    });
  }

  @Override
  public void destroy() {
  }
  
  /**
   * Pinning the preferred and maximum heights to the same value stops the parent layout from
   * resizing the panel away from it.
   */
  @Override
  public void setHeight(double val) {
    super.setHeight(val);
    setPrefHeight(val);
    setMaxHeight(val);
  }
  
  /**
   * The width is pinned the same way as the height.
   */
  @Override
  public void setWidth(double val) {
    super.setWidth(val);
    setPrefWidth(val);
    setMaxWidth(val);
  }
  
  /** The panel's position over the chart (its top left corner) */
  public Point2D getLocation() {
    return new Point2D(getLayoutX(), getLayoutY());
  }

  /** Moves the panel to the position over the chart; null leaves it where it is */
  public void setLocation(Point2D p) {
    if (p != null) relocate(p.getX(), p.getY());
  }

  /** Shows the panel's content anew (e.g. after what it lists changed) */
  public void repaint() {
    refresh();
  }

  protected void setHighlighted(boolean b) {
    // Repeated calls with the same value do nothing, so a second true does not schedule another
    // task.
    if(b == highlighted) return;
    
    highlighted = b;
    
    if(b) {
      highlightTask = Globals.scheduleTask(new HighlightTask(this), 800);
    }
    else {
      // The task is cancelled with interruption, and the style change is queued on the FX thread,
      // so this may be called from another thread.
      if(highlightTask != null) highlightTask.cancel(true);
      highlightTask = null;
      UIUtil.runOnFxThread(() -> header.getStyleClass().remove("yellow-bg"));
      highlightTask = null;
    }
  }
  
  /**
   * Callers such as refresh check the result for null when the panel is not under a
   * CompositeGraph.
   */
  protected CompositeGraph getGraphPanel() {
    return UIUtil.findParent(this, CompositeGraph.class);
  }
  
  /**
   * Left and top are returned as positive values, while right and bottom are negated; for example,
   * right 15 and bottom 20 give (-15, -20). A zero right anchor becomes -0.0, which setPosition
   * reads as the right edge. The result is null if either axis has no anchor.
   */
  public Point2D getPosition() {
    Double x = AnchorPane.getLeftAnchor(this);
    if(x == null) {
      x = AnchorPane.getRightAnchor(this);
      if(x != null) x = x * -1;
    }
    Double y = AnchorPane.getTopAnchor(this);
    if(y == null) {
      y = AnchorPane.getBottomAnchor(this);
      if(y != null) y = y * -1;
    }
    if(x == null || y == null) return null;
    else return new Point2D(x, y);
  }
  
  public void setPosition(double x, double y) {
    setPosition(new Point2D(x, y));
  }
  
  public void setPosition(Point2D p) {
    // Inverse of getPosition: the sign picks the edge and the magnitude is the distance from it. A
    // value of -0 anchors bottom or right, and +0 anchors top or left.
    double y = Math.abs(p.getY()), x = Math.abs(p.getX());
    // copySign is used instead of a less-than-zero test because -0.0 < 0 is false, and only
    // copySign tells -0.0 apart.
    if(Math.copySign(1.0, p.getY()) < 0) {
      // Anchor bottom
      AnchorPane.setTopAnchor(this, null);
      AnchorPane.setBottomAnchor(this, y);
    }
    else {
      // Anchor top
      AnchorPane.setBottomAnchor(this, null);
      AnchorPane.setTopAnchor(this, y);
    }
    if(Math.copySign(1.0, p.getX()) < 0) {
      // Anchor right
      AnchorPane.setLeftAnchor(this, null);
      AnchorPane.setRightAnchor(this, x);
    }
    else {
      // Anchor left
      AnchorPane.setRightAnchor(this, null);
      AnchorPane.setLeftAnchor(this, x);      
    }
  }

  /**
   * Here x and y are the wanted top-left corner in the grandparent pane. For example, with W 800,
   * width 200 and x 500, the center is at 600, which is past 400, so the right anchor is 800 - 500
   * - 200 = 100. An overhang is clamped to 0.
   */
  public void placeNear(double x, double y) {
    Pane ap = (Pane)this.getParent().getParent();
    double W = ap.getWidth(), H = ap.getHeight();
    double centerX = x + this.getWidth() / 2;
    double centerY = y + this.getHeight() / 2;
    
    // Decide which edge to anchor
    if(centerY < H / 2) {
      AnchorPane.setBottomAnchor(this, null);
      AnchorPane.setTopAnchor(this, Math.abs(y));
    }
    else {
      AnchorPane.setTopAnchor(this, null);
      double bot = H - y - this.getHeight();
      if(bot < 0) bot = 0;
      AnchorPane.setBottomAnchor(this, bot);
    }
    if(centerX < W / 2) {
      AnchorPane.setRightAnchor(this, null);
      AnchorPane.setLeftAnchor(this, Math.abs(x));
    }
    else {
      AnchorPane.setLeftAnchor(this, null);
      double right = W - x - this.getWidth();
      if(right < 0) right = 0;
      AnchorPane.setRightAnchor(this, right);
    }
  }


  /** Where the panel asks its questions: showPane returns once the pane has been answered */
  public interface DialogHost {
    void showPane(javafx.scene.layout.Pane pane);
  }

  /** Shows panes over the application window holding the panel and waits for the answer */
  protected DialogHost getDialogHost() {
    // When ownerWindow returns null, the pane is never shown and the call returns straight away.
    return pane -> {
      app.ui.DecoratedWindow w = ownerWindow();
      if (w != null) w.showPaneAndWait(pane);
    };
  }
}
