/*
 * Turns raw JavaFX mouse and scroll events into calls on the attached InputHandlerBase. It keeps
 * the press event and a dragging flag between events. A drag is therefore reported only once the
 * pointer leaves the handler's drag tolerance, and a release can end a drag, open a popup or count
 * as a click. As an EventHandler, handle forwards to dispatch; exceptions thrown by the handler
 * are printed and swallowed.
 */
package app.chart.tools;

import com.melsanex.common.CommonUtil;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.InputEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

public class MouseDispatcher implements EventHandler
{
  private boolean dragging = false;
  private boolean popupTriggered = false;
  private InputHandlerBase handler;
  private MouseEvent pressEvent = null;
  /**
   * Set by ignoreNextExit; it swallows one exit event of either exit type.
   */
  private boolean ignoreNextExit = false;

  public MouseDispatcher() {}

  public MouseDispatcher(InputHandlerBase handler)
  {
    setHandler(handler);
  }

  public void dispatch(InputEvent mouseEvent)
  {
    try {
      InputHandlerBase handler = this.handler;
      // With no handler, the drag state is dropped so that a handler attached later does not
      // inherit a drag in progress.
      if (handler == null) {
        dragging = false;
        pressEvent = null;
        return;
      }

      if (MouseEvent.MOUSE_CLICKED.equals(mouseEvent.getEventType())) {
        MouseEvent e = (MouseEvent)mouseEvent;
        if (handler.getNode() != null) handler.getNode().requestFocus();
        // Single clicks are handled on release as onMouseClick, and a double click that is a popup
        // trigger is skipped. Only plain double clicks reach onDoubleClick; click counts of 3 or
        // more do nothing.
        if (e.getClickCount() == 1 || (e.getClickCount() == 2 && e.isPopupTrigger())) return;
        if (e.getClickCount() == 2) handler.onDoubleClick(e);
      }
      else if (MouseEvent.DRAG_DETECTED.equals(mouseEvent.getEventType())) { /* ignored */ }
      else if (MouseEvent.MOUSE_DRAGGED.equals(mouseEvent.getEventType())) {
        MouseEvent e = (MouseEvent)mouseEvent;
        if (!dragging) {
          // A drag event with no recorded press becomes the reference point for the tolerance
          // test.
          if (pressEvent == null) { pressEvent = e; return; }
          int xdelta = (int)Math.abs(e.getX() - pressEvent.getX());
          int ydelta = (int)Math.abs(e.getY() - pressEvent.getY());
          int tolerance = handler.getDragTolerance();
          // Example: tolerance 5 and press at (10,10). A drag to (14,13) is ignored, while one to
          // (16,10) starts the drag because xdelta 6 > 5. The press is reported as onMouseClickRaw
          // before the first onMouseDrag.
          if (xdelta > tolerance || ydelta > tolerance || tolerance == 0) {
            dragging = true;
            handler.onMouseClickRaw(pressEvent);
          }
        }
        if (dragging) {
          handler.onMouseDrag(e);
        }
      }
      else if (MouseEvent.MOUSE_ENTERED.equals(mouseEvent.getEventType())) {
        handler.onMouseEntered((MouseEvent)mouseEvent);
      }
      else if (MouseEvent.MOUSE_ENTERED_TARGET.equals(mouseEvent.getEventType())) {
        handler.onMouseEntered((MouseEvent)mouseEvent);
      }
      else if (MouseEvent.MOUSE_EXITED.equals(mouseEvent.getEventType())) {
        if (ignoreNextExit) {
          ignoreNextExit = false;
          return;
        }
        handler.onMouseExited((MouseEvent)mouseEvent);
      }
      else if (MouseEvent.MOUSE_EXITED_TARGET.equals(mouseEvent.getEventType())) {
        if (ignoreNextExit) {
          ignoreNextExit = false;
          return;
        }
        handler.onMouseExited((MouseEvent)mouseEvent);
      }
      else if (MouseEvent.MOUSE_MOVED.equals(mouseEvent.getEventType())) {
        handler.onMouseMove((MouseEvent)mouseEvent);
      }
      else if (MouseEvent.MOUSE_PRESSED.equals(mouseEvent.getEventType())) {
        MouseEvent e = (MouseEvent)mouseEvent;
        pressEvent = e;
        popupTriggered = false;
        if (handler.getNode() != null) handler.getNode().requestFocus();
        // A popup-trigger press goes to onPopupTrigger instead of onMousePressed, and the flag
        // stops the release from also counting as a click.
        if (e.isPopupTrigger()) {
          popupTriggered = true;
          handler.onPopupTrigger(e);
        }
        else handler.onMousePressed(e);
      }
      else if (MouseEvent.MOUSE_RELEASED.equals(mouseEvent.getEventType())) {
        MouseEvent e = (MouseEvent)mouseEvent;
        // onMouseUp runs for every release, before drag-end or click handling.
        handler.onMouseUp(e);
        boolean popup = false;
        pressEvent = null;
        // A drag release calls onMouseDragEnd and never onMouseClick.
        if (dragging) {
            handler.onMouseDragEnd(e);
            if (e.isPopupTrigger()) popup = true;
        }
        else if (e.isPopupTrigger()) popup = true;
        else if (e.getClickCount() == 1 && !popupTriggered)
          handler.onMouseClick(e);
        else if (e.getClickCount() == 0 && !popupTriggered)
          handler.onMouseClick(e);
        // On Mac only a popup-trigger press calls onPopupTrigger; elsewhere a popup-trigger
        // release calls it too.
        if (popup && !CommonUtil.isMac())
          handler.onPopupTrigger(e);
        e.consume();
        // Clears the drag and popup flags so the next press starts fresh.
        dragging = popupTriggered = false;
      }
      else if (ScrollEvent.SCROLL.equals(mouseEvent.getEventType())) {
        handler.onScroll((ScrollEvent)mouseEvent);
      }
      else if (ScrollEvent.SCROLL_STARTED.equals(mouseEvent.getEventType())) {
        handler.onScrollStarted((ScrollEvent)mouseEvent);
      }
      else if (ScrollEvent.SCROLL_FINISHED.equals(mouseEvent.getEventType())) {
        handler.onScrollFinished((ScrollEvent)mouseEvent);
      }

    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void setHandler(InputHandlerBase handler)
  {
    try {
      if (this.handler == handler) return;
      // The old handler gets onDetach before the new one gets onAttach; setting the same handler
      // again does neither.
      if (this.handler != null && this.handler != handler) this.handler.onDetach();
      this.handler = handler;
      if (handler != null) handler.onAttach();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public InputHandlerBase getHandler() { return handler; }

  public void ignoreNextExit() { ignoreNextExit = true; }

  @Override
  public void handle(Event event)
  {
    // Only input events may be routed here, because the event is cast before dispatch runs.
    dispatch((InputEvent)event);
  }
}
