package app.ui;

import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Lets the user resize an undecorated window by dragging its edges and corners: near an edge the
 * cursor shows the resize direction, and a drag that starts there moves that edge. The window is
 * never made smaller than its minimum size.
 */
public class WindowResizer {
  /** Width, in pixels, of the band along each edge where a drag resizes the window. */
  private static final double BORDER = 5;

  private final Stage stage;
  private Cursor cursor = Cursor.DEFAULT;
  private double startX, startY, startWidth, startHeight, startStageX, startStageY;

  public WindowResizer(Stage stage) {
    this.stage = stage;
    Scene scene = stage.getScene();
    scene.addEventFilter(MouseEvent.MOUSE_MOVED, this::onMoved);
    scene.addEventFilter(MouseEvent.MOUSE_PRESSED, this::onPressed);
    scene.addEventFilter(MouseEvent.MOUSE_DRAGGED, this::onDragged);
    scene.addEventFilter(MouseEvent.MOUSE_EXITED_TARGET, e -> {
      if (!e.isPrimaryButtonDown()) scene.setCursor(Cursor.DEFAULT);
    });
  }

  private void onMoved(MouseEvent e) {
    if (!stage.isResizable() || stage.isMaximized()) {
      cursor = Cursor.DEFAULT;
      return;
    }
    Scene scene = stage.getScene();
    double x = e.getSceneX(), y = e.getSceneY(), w = scene.getWidth(), h = scene.getHeight();
    boolean left = x < BORDER, right = x > w - BORDER, top = y < BORDER, bottom = y > h - BORDER;
    if (top && left) cursor = Cursor.NW_RESIZE;
    else if (top && right) cursor = Cursor.NE_RESIZE;
    else if (bottom && left) cursor = Cursor.SW_RESIZE;
    else if (bottom && right) cursor = Cursor.SE_RESIZE;
    else if (left) cursor = Cursor.W_RESIZE;
    else if (right) cursor = Cursor.E_RESIZE;
    else if (top) cursor = Cursor.N_RESIZE;
    else if (bottom) cursor = Cursor.S_RESIZE;
    else cursor = Cursor.DEFAULT;
    scene.setCursor(cursor);
  }

  private void onPressed(MouseEvent e) {
    startX = e.getScreenX();
    startY = e.getScreenY();
    startWidth = stage.getWidth();
    startHeight = stage.getHeight();
    startStageX = stage.getX();
    startStageY = stage.getY();
    // A press on an edge starts a resize; the press is not passed on to the content.
    if (cursor != Cursor.DEFAULT) e.consume();
  }

  private void onDragged(MouseEvent e) {
    if (cursor == Cursor.DEFAULT) return;
    e.consume();
    double dx = e.getScreenX() - startX, dy = e.getScreenY() - startY;
    double minW = Math.max(stage.getMinWidth(), 2 * BORDER), minH = Math.max(stage.getMinHeight(), 2 * BORDER);

    if (cursor == Cursor.E_RESIZE || cursor == Cursor.NE_RESIZE || cursor == Cursor.SE_RESIZE) {
      stage.setWidth(Math.max(minW, startWidth + dx));
    }
    if (cursor == Cursor.S_RESIZE || cursor == Cursor.SW_RESIZE || cursor == Cursor.SE_RESIZE) {
      stage.setHeight(Math.max(minH, startHeight + dy));
    }
    // Moving the left or top edge moves the window as well, keeping the opposite edge in place.
    if (cursor == Cursor.W_RESIZE || cursor == Cursor.NW_RESIZE || cursor == Cursor.SW_RESIZE) {
      double w = Math.max(minW, startWidth - dx);
      stage.setX(startStageX + startWidth - w);
      stage.setWidth(w);
    }
    if (cursor == Cursor.N_RESIZE || cursor == Cursor.NW_RESIZE || cursor == Cursor.NE_RESIZE) {
      double h = Math.max(minH, startHeight - dy);
      stage.setY(startStageY + startHeight - h);
      stage.setHeight(h);
    }
  }
}
