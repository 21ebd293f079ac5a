/*
 * Base class for chart input handlers: MouseDispatcher calls the empty on* hooks, and subclasses
 * override the ones they need. It holds the node the handler works on, the drag tolerance the
 * dispatcher reads before it reports a drag, and an observable cursor property. setCursor and
 * refreshCursor defer their work with UIUtil.runLater. After destroy the node is null, so pending
 * cursor updates skip the focus check and refreshCursor does nothing.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.CustomTool;

import ui.CustomCursor;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.GestureEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.stage.Stage;

/**
 *  Common base class for all input handlers.
 *
 */
public class InputHandlerBase implements Destroyable
{
  protected Node node;
  protected boolean active = false;
  /**
   * Pixels the pointer may move along either axis after a press before MouseDispatcher treats it
   * as a drag; 0 makes the first drag event after a press start a drag.
   */
  protected int dragTolerance = 5;
  private CustomTool customTool;

  private ObjectProperty cursorProperty = new SimpleObjectProperty(Enums$Cursor.DEFAULT);
  /**
   * Keyed by platform cursor, this holds the CustomCursor wrappers made in setCursor; only destroy
   * empties it.
   */
  private Map cursorCache = new HashMap();

  protected InputHandlerBase(Node node) { this.node = node; }

  @Override
  public void destroy()
  {
    node = null;
    cursorCache.clear();
  }

  /**
   * Truncates the event's node-local coordinates to ints, e.g. (12.7, 3.2) becomes (12, 3).
   */
  protected Point toPoint(MouseEvent e) { return new Point((int)e.getX(), (int)e.getY()); }

  public void onScrollStarted(ScrollEvent e) {}
  public void onScrollFinished(ScrollEvent e) {}
  public void onScroll(ScrollEvent e) {}
  public void onPopupTrigger(MouseEvent e) {}
  public void onAttach() {}
  public void onMouseEntered(MouseEvent e) { }
  public void onMouseExited(MouseEvent e) {}
  public void onMousePressed(MouseEvent e) {}
  public void onMouseUp(MouseEvent e) {}
  public void onMouseClickRaw(MouseEvent e) {}
  public void onMouseClick(MouseEvent e) {}
  public void onDetach() {}
  public void onDoubleClick(MouseEvent e) {}
  public void onMouseDrag(MouseEvent e) {}
  public void onMouseDragEnd(MouseEvent e) {}
  public void onMouseMove(MouseEvent e) {}
  public void reset() {}
  /** Brings the tool up to date after the chart's layout changed: its cursor is picked again. */
  public void update() { refreshCursor(); }

  public int getDragTolerance() { return dragTolerance; }
  public void setDragTolerance(int dragTolerance) { this.dragTolerance = dragTolerance; }

  public Node getNode() { return node; }

  /**
   * The cursor property is set on the UI thread. If this node's window is not focused and the
   * mouse is over a different active stage, DEFAULT is set instead of the requested cursor.
   */
  public final void setCursor(CursorProvider cursor)
  {
    // With a custom tool set, each platform cursor is wrapped in a CustomCursor the first time it
    // is used, and the wrapper is cached. Later calls with that cursor reuse the cached wrapper.
    if (customTool != null && cursor instanceof com.melsanex.platform.common.Enums$Cursor) {
      CustomCursor c = (CustomCursor)cursorCache.get(cursor);
      if (c == null) {
        c = new CustomCursor(customTool, (com.melsanex.platform.common.Enums$Cursor)cursor);
        cursorCache.put(cursor, c);
      }
      cursor = c;
    }
    // A final copy is needed for the lambda, because cursor may be reassigned above.
    final CursorProvider finalCursor = cursor;
    UIUtil.runLater((Runnable)() -> {
      if (node != null && node.getScene() != null && !node.getScene().getWindow().isFocused()) {
        Stage w = UIUtil.getActiveStage();
        // The active stage's bounds are tested against the screen mouse location.
        if (w != null && w != node.getScene().getWindow() && new Rectangle2D(w.getX(), w.getY(), w.getWidth(), w.getHeight()).contains(UIUtil.getMouseLocation())) {
          cursorProperty.set(Enums$Cursor.DEFAULT);
          return;
        }
      }
      cursorProperty.set(finalCursor);
    });
  }
  public CursorProvider getCursor() { return (CursorProvider)cursorProperty.get(); }
  public ObjectProperty getCursorProperty() { return cursorProperty; }

  /**
   * Subclasses return the cursor for a mouse position; this base version always answers DEFAULT.
   */
  public CursorProvider getCursorAt(MouseEvent e) { return Enums$Cursor.DEFAULT; }

  /**
   * Ignores the event and sets DEFAULT; subclasses can use the event to pick a cursor.
   */
  public void resetCursor(MouseEvent mp)
  {
    setCursor(Enums$Cursor.DEFAULT);
  }

  public void refreshCursor()
  {
    UIUtil.runLater((Runnable)() -> {
      if (node == null) return;
      // A Parent node is used directly; otherwise the node's parent supplies the scene.
      Parent p = (node instanceof Parent) ? (Parent)node : node.getParent();
      // A synthetic mouse event at the current mouse location lets a resetCursor override choose a
      // cursor as if the mouse had just moved; the parent is passed only while it is in a scene.
      MouseEvent mp = UIUtil.createMouseEvent(p.getScene() == null ? null : p, UIUtil.getMouseLocation(), null);
      resetCursor(mp);
    });
  }

  public boolean isActive() { return active; }

  public boolean isConsuming() { return false; }

  public void setCustomTool(CustomTool customTool) { this.customTool = customTool; }
  public CustomTool getCustomTool() { return customTool; }

  /**
   * Converts JavaFX modifier flags to AWT extended masks, e.g. Shift+Ctrl gives SHIFT_DOWN_MASK |
   * CTRL_DOWN_MASK.
   */
  protected int getGestureModifiers(GestureEvent e)
  {
    int modifiers = 0;
    if (e.isShiftDown()) modifiers |= InputEvent.SHIFT_DOWN_MASK;
    if (e.isAltDown()) modifiers |= InputEvent.ALT_DOWN_MASK;
    if (e.isControlDown()) modifiers |= InputEvent.CTRL_DOWN_MASK;
    if (e.isMetaDown()) modifiers |= InputEvent.META_DOWN_MASK;
    return modifiers;
  }

  /**
   * Performs the same conversion for mouse events; mouse button masks are not included.
   */
  protected int getMouseModifiers(MouseEvent e)
  {
    int modifiers = 0;
    if (e.isShiftDown()) modifiers |= InputEvent.SHIFT_DOWN_MASK;
    if (e.isAltDown()) modifiers |= InputEvent.ALT_DOWN_MASK;
    if (e.isControlDown()) modifiers |= InputEvent.CTRL_DOWN_MASK;
    if (e.isMetaDown()) modifiers |= InputEvent.META_DOWN_MASK;
    return modifiers;
  }

}
