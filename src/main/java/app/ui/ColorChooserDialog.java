/*
 * Custom color dialog where a picker pane and an input panel sit side by side and edit one color.
 * colorValue holds the color the dialog starts from, and outputColor holds the edited result. The
 * picker pane listens to outputColor and keeps its hue, saturation, brightness and RGB values in
 * step with it. The static helpers clamp values and build the vertical hue bar.
 */
package app.ui;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.stage.Stage;

public class ColorChooserDialog extends BaseDialog
{
  public ColorChooserDialog(Stage stage)
  {
    super(stage, false);
    setTitle(getString("TITLE_CUSTOM_COLOR"));
    pickerPane = new ColorPickerPane(this);
    inputPanel = new ColorInputPanel(this);
    HBox.setHgrow(inputPanel, Priority.ALWAYS);
    HBox hbox = new HBox();
    hbox.getStyleClass().add("custom-color-dialog");
    hbox.getChildren().addAll(pickerPane, inputPanel);
    setContent(hbox);
    addEventHandler(KeyEvent.ANY, keyHandler);
    // Runs last, once both panes exist, to load the starting color into the picker and derive the
    // first output color from it.
    pickerPane.loadCurrentColor();
  }

  public void setColor(Color color) { colorValue.set(color); }

  public Color getColor() { return (Color)colorValue.get(); }

  public ObjectProperty outputColorProperty() { return outputColor; }

  public void setOutputColor(Color color) { outputColor.set(color); }

  public Color getOutputColor() { return (Color)outputColor.get(); }

  /** The color the dialog starts from */
  public void setInitialColor(Color color) { setColor(color); }

  /** Sets the chosen color */
  public void setSelectedColor(Color color) { setOutputColor(color); }

  /** The chosen color: the output color once one is set, else the color being edited */
  public Color getSelectedColor() { return getOutputColor() != null ? getOutputColor() : getColor(); }

  /**
   * Clamps to 0..1, so -0.2 gives 0.0 and 1.3 gives 1.0.
   */
  static double clamp01(double value)
  {
    if (value < 0.0) return 0.0;
    if (value > 1.0) return 1.0;
    return value;
  }

  /**
   * Maps 0..1 to a 0..255 channel with rounding: 0.5 gives 127.5 + 0.5 = 128.
   */
  static int toChannel(double value) { return (int)(255.0 * value + 0.5); }

  /**
   * Builds 255 stops. The end point is the top, so stop j sits at offset 1 - j/255 with hue
   * j/255*360 truncated. That puts hue 0 at the top and about 358 near the bottom, which matches
   * the hue bar's indicator and its click mapping.
   */
  static LinearGradient hueGradient()
  {
    Stop[] stops = new Stop[255];
    for (int j = 0; j < 255; j++)
    {
      double offset = 1.0 - 0.00392156862745098*j;
      Color color = Color.hsb((int)(j/255.0*360), 1.0, 1.0);
      stops[j] = new Stop(offset, color);
    }
    return new LinearGradient(0.0, 1.0, 0.0, 0.0, true, CycleMethod.NO_CYCLE, stops);
  }

  /**
   * Escape closes the dialog; other keys are ignored.
   */
  private EventHandler keyHandler = e -> {
    switch(((KeyEvent)e).getCode())
    {
      case ESCAPE: close(); break;
    }
  };

  ColorPickerPane pickerPane;
  private ColorInputPanel inputPanel;

  ObjectProperty colorValue = new SimpleObjectProperty(Color.WHITE);
  ObjectProperty outputColor = new SimpleObjectProperty(Color.TRANSPARENT);
  TextField hexField = null;
}
