/*
 * Lets a floating panel be resized by dragging its edges or corners. Mouse moves near the border
 * set a resize cursor, and that cursor then decides what a drag changes. A primary press records
 * the press point on screen and the panel's starting position and size. Drags apply the offset
 * from that press, and dragging a left or top edge also moves the panel so that the opposite edge
 * stays put. The handler is an event filter on the panel and consumes drag and release events
 * while resizing.
 */
package app.ui;

import app.strategy.panel.FloatingPanel;
import com.melsanex.common.CommonUtil;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;

public class ResizeHandler implements EventHandler {
  private FloatingPanel target;
  private Cursor savedCursor;
  /**
   * Width of the border band that counts as an edge.
   */
  private double edgeSize = 10;

  /**
   * -1 means no primary-button press has been recorded yet.
   */
  private double pressScreenX = -1;
  private double pressScreenY = -1;

  private double lastScreenX = -1;
  private double lastScreenY = -1;

  private double startLayoutX, startLayoutY;
  private double startWidth, startHeight;
  
  public ResizeHandler(FloatingPanel target) {
    this.target = target;
    // As a filter it sees mouse events before the panel's children do.
    target.addEventFilter(MouseEvent.ANY, this);
  }

  public void handleMouse(MouseEvent event) {
    if (MouseEvent.MOUSE_MOVED.equals(event.getEventType())) {
      double positionX = event.getX();
      double positionY = event.getY();
      
      // For a panel 200 wide, x above 190 falls in the right edge band.
      double widthSizeAdjusted = target.getWidth() - edgeSize;
      double heightSizeAdjusted = target.getHeight() - edgeSize;
      Cursor prev = target.getCursor();
      // Only cursors that aren't resize cursors are saved, so the one to restore is never a resize
      // cursor.
      if(!isResizeCursor(prev)) savedCursor = prev;
      
      // Corners
      if(positionX < edgeSize && positionY < edgeSize) 
        target.setCursor(Cursor.NW_RESIZE);
      else if(positionX < edgeSize && positionY > heightSizeAdjusted) 
        target.setCursor(Cursor.SW_RESIZE);
      else if(positionX > widthSizeAdjusted && positionY < edgeSize) 
        target.setCursor(Cursor.NE_RESIZE);
      else if(positionX > widthSizeAdjusted && positionY > heightSizeAdjusted) 
        target.setCursor(Cursor.SE_RESIZE);
      
      // Right, top, bottom and left edge
      else if (positionX > widthSizeAdjusted) target.setCursor(Cursor.E_RESIZE);
      else if (positionX < edgeSize) target.setCursor(Cursor.W_RESIZE);
      else if (positionY > heightSizeAdjusted) target.setCursor(Cursor.S_RESIZE);
      else if (positionY < edgeSize) target.setCursor(Cursor.N_RESIZE);
      
      // Inside the target
      else {
        // Back inside, the saved cursor returns, or the default if none was saved.
        Cursor cursor = savedCursor == null ? Cursor.DEFAULT : savedCursor;
        if(cursor != prev) target.setCursor(cursor);
      }
    }
    else if (MouseEvent.MOUSE_PRESSED.equals(event.getEventType())) {
      if(event.isPrimaryButtonDown()) {
        pressScreenX = event.getScreenX();
        pressScreenY = event.getScreenY();
        startLayoutX = target.getLayoutX();
        startLayoutY = target.getLayoutY();
        startWidth = target.getWidth();
        startHeight = target.getHeight();
      }
    }
    else if (MouseEvent.MOUSE_RELEASED.equals(event.getEventType())) {
      // Consumed so that the end of a resize does not reach the children as a click.
      if(isResizeCursor(target.getCursor()))
        event.consume();
    }
    else if (MouseEvent.MOUSE_DRAGGED.equals(event.getEventType())) {
      // Drags without a recorded press are ignored.
      if(!event.isPrimaryButtonDown() || (pressScreenX == -1 && pressScreenY == -1)) return;
      // Small moves that the platform still counts as stationary do not resize.
      if(event.isStillSincePress()) return;
      lastScreenX = event.getScreenX();
      lastScreenY = event.getScreenY();
      // Offsets are measured from the press, not from the previous drag, so errors don't add up.
      // Pressing the left edge at screen x 500 and dragging to 530 gives a width of startWidth -
      // 30 and a new x of startLayoutX + 30.
      double deltaX = lastScreenX - pressScreenX;
      double deltaY = lastScreenY - pressScreenY;
      
      Cursor prev = target.getCursor();
      if (Cursor.E_RESIZE.equals(prev)) {
        target.setWidth(startWidth+deltaX);
        event.consume();
      }
      else if (Cursor.NE_RESIZE.equals(prev)) {
        target.setHeight(startHeight-deltaY);
        target.setWidth(startWidth+deltaX);
        target.placeNear(startLayoutX, startLayoutY+deltaY);
        event.consume();
      }
      else if (Cursor.SE_RESIZE.equals(prev)) {
        target.setWidth(startWidth+deltaX);
        target.setHeight(startHeight+deltaY);
        event.consume();
      }
      else if (Cursor.S_RESIZE.equals(prev)) {
        target.setHeight(startHeight+deltaY);
        event.consume();
      }
        
      else if (Cursor.W_RESIZE.equals(prev)) {
        target.setWidth(startWidth-deltaX);
        target.placeNear(startLayoutX+deltaX, startLayoutY);
        event.consume();
      }
      else if (Cursor.SW_RESIZE.equals(prev)) {
        target.setWidth(startWidth-deltaX);
        target.setHeight(startHeight+deltaY);
        target.placeNear(startLayoutX+deltaX, startLayoutY);
        event.consume();
      }
      else if (Cursor.NW_RESIZE.equals(prev)) {
        target.setWidth(startWidth-deltaX);
        target.setHeight(startHeight-deltaY);
        target.placeNear(startLayoutX+deltaX, startLayoutY+deltaY);
        event.consume();
      }
      else if (Cursor.N_RESIZE.equals(prev)) {
        target.setHeight(startHeight-deltaY);
        target.placeNear(startLayoutX, startLayoutY+deltaY);
        event.consume();
      }
    }
  }
    
  private boolean isResizeCursor(Cursor cur) {
    // H_RESIZE and V_RESIZE count as resize cursors here, so they are never saved, although no
    // drag branch reacts to them.
    return CommonUtil.isOneOf(cur, new Object[] {
       Cursor.NW_RESIZE, Cursor.SW_RESIZE, Cursor.NE_RESIZE, Cursor.SE_RESIZE,
       Cursor.E_RESIZE, Cursor.N_RESIZE, Cursor.S_RESIZE, Cursor.W_RESIZE,
       Cursor.H_RESIZE, Cursor.V_RESIZE});
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void handle(Event event) {
    // The cast holds because the filter is registered only for MouseEvent.ANY.
    handleMouse((MouseEvent)event);
  }
}
