/*
 * A 24-pixel gradient strip sits above a scrolling list of the map's colors. The strip canvas
 * calls refreshGradient whenever it is resized, which rebuilds the gradient from the list's
 * current colors.
 */
package app.ui;

import com.melsanex.platform.databean.ColorMap;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.LinearGradient;
import javafx.stage.Stage;

/** Dialog that edits a list of colors which form a ColorMap. */
public class ColorMapDialog extends BaseDialog
{
  public ColorMapDialog(Stage stage, ColorMap map)
  {
    super(stage, false);
    setTitle(getString("TITLE_COLOR_MAP"));
    setMessage("MSG_COLOR_MAP", 400);
    colorList = new ColorListPane(map.getColors());
    // gradientCanvas is set by a field initializer, so it already exists here; its width at this
    // point sets the gradient's extent.
    gradient = map.getGradient(0, (int)gradientCanvas.getWidth());
    ScrollPane spane = createScrollPane((Node)colorList);
    spane.setPrefHeight(300);
    VBox.setVgrow(spane, Priority.ALWAYS);
    setContent(createVBox(2, gradientCanvas, spane));
    setButtons(new ButtonBase[] { createOkButton(), createCancelButton() });
  }

  /**
   * Builds a new map from the list's current colors on each call.
   */
  public ColorMap getColorMap() { return new ColorMap(colorList.getColors()); }

  private void paintGradient()
  {
    if (gradient == null) return;
    GraphicsContext gc = gradientCanvas.getGraphicsContext2D();
    gc.setFill(gradient);
    // Fills only the top 24 pixels, the canvas's preferred height.
    gc.fillRect(0, 0, gradientCanvas.getWidth(), 24);
  }

  final void refreshGradient()
  {
    gradient = getColorMap().getGradient(0, (int)gradientCanvas.getWidth());
    paintGradient();
  }

  private Canvas gradientCanvas = new GradientCanvas(this);

  private ColorListPane colorList;
  private LinearGradient gradient;
}
