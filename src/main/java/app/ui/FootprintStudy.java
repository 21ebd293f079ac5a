package app.ui;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Region;

/**
 * A region drawn on a canvas that fills it: each time the region is laid out the canvas takes the
 * region's size and the subclass paints it. Subclasses size themselves (setPrefSize) and paint
 * with the region's width and height.
 */
public abstract class FootprintStudy extends Region {
  private final Canvas canvas = new Canvas();

  protected FootprintStudy() {
    getChildren().add(canvas);
  }

  @Override
  protected void layoutChildren() {
    canvas.setWidth(getWidth());
    canvas.setHeight(getHeight());
    repaint();
  }

  /** Paints the canvas again. */
  public void repaint() {
    paint(canvas.getGraphicsContext2D());
  }

  /** Paints the region's content on the canvas's graphics context. */
  protected abstract void paint(GraphicsContext gc);
}
