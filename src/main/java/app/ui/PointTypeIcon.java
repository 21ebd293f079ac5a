/*
 * Draws one point-type symbol repeated across its width, for use as an icon in the point-type
 * button and its menu. It takes its size from the button's scale and its colour from the UI theme.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.Enums.PointType;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

class PointTypeIcon extends FootprintStudy {
  private PointType pointType;
  
  PointTypeIcon(PointTypeButton b, PointType type, int width) {
    this.pointType = type;
    // Width comes from the caller (50 or 90) and height is fixed at 16, both scaled by the button.
    setPrefSize(b.scale(width), b.scale(16));
  }
  
  @Override
  protected void paint(GraphicsContext gc) {
    gc.setLineWidth(1);
    gc.setStroke(UIUtil.darkTheme ? Color.WHITE : Color.BLACK);
    gc.setFill(UIUtil.darkTheme ? Color.WHITE : Color.BLACK);
    gc.clearRect(0, 0, getWidth(), getHeight());
    // The symbol cell is one pixel less than the height: at height 16 the cell is 15, and a width
    // of 50 holds symbols at x = 0, 15, 30 and 45.
    double size = getHeight()-1;
    // Repeat the symbol across the whole width
    for(double x = 0;x < getWidth();x+=size,gc.translate(size,0)) {
      switch(pointType) {
      case SQUARE:
        gc.strokeRect(2, 4, size-8, size-8);
        break;
      case CIRCLE:
        gc.strokeOval(2, 4, size-8, size-8);
        break;
      case X:
        gc.strokeLine(3, 3, size-6, size-6);
        gc.strokeLine(3, size-6, size-6, 3);
        break;
      case TRIANGLE_UP:
        gc.strokePolygon(new double[] {size/2-1,2,size-4}, new double[] {2,size-4,size-4}, 3);
        break;
      case TRIANGLE_DOWN:
        gc.strokePolygon(new double[] {2,size/2-1,size-4}, new double[] {2,size-4,2}, 3);
        break;
      case DOT:
        // Two quarter-size squares side by side, starting at 3/8 of the cell height; with a 15
        // cell each square is 3.75 wide, at y 5.625.
        gc.fillRect(2, (size/4+size/8), size/4, size/4);
        gc.fillRect(size/2+2, (size/4+size/8), size/4, size/4);
        break;
      case DASH:
        gc.strokeLine(3, size/2, size-6, size/2);
        break;
      }
    }
  }
}
