package app.ui;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

/**
 * <p>The right side of the custom color dialog</p>
 * Shows the color the dialog started from beside the one being chosen, and edits the chosen color
 * as a web (hex) value, as red, green and blue channels and as an opacity percentage. Each edit
 * sets the dialog's output color, and the picker's changes show here. Use closes the dialog with
 * the color; Cancel closes it without.
 */
class ColorInputPanel extends VBox implements Refreshable
{
  private final ColorChooserDialog dialog;
  private final Region currentSwatch = new Region();
  private final Region newSwatch = new Region();
  private final TextField hexField;
  private final Spinner<Integer> red = channelSpinner(), green = channelSpinner(), blue = channelSpinner();
  private final Spinner<Integer> opacity = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 100, 100, 1));
  private boolean updating;

  ColorInputPanel(ColorChooserDialog dialog)
  {
    this.dialog = dialog;
    setSpacing(defaultSpacing());
    setPadding(uniformInsets(8));
    getStyleClass().add("color-input-panel");

    for (Region r : new Region[] { currentSwatch, newSwatch }) {
      r.setPrefSize(scale(60), scale(30));
      r.setMinSize(scale(60), scale(30));
    }
    HBox swatches = new HBox(0, currentSwatch, newSwatch);

    hexField = new TextField();
    hexField.setPrefColumnCount(9);
    dialog.hexField = hexField;
    hexField.setOnAction(e -> applyHex());
    hexField.focusedProperty().addListener((obs, o, n) -> { if (!n) applyHex(); });
    opacity.setEditable(true);

    GridPane grid = new GridPane();
    grid.setHgap(defaultSpacing());
    grid.setVgap(defaultSpacing());
    int row = 0;
    grid.addRow(row++, createLabel("LBL_WEB"), hexField);
    grid.addRow(row++, createLabel("LBL_RED"), red);
    grid.addRow(row++, createLabel("LBL_GREEN"), green);
    grid.addRow(row++, createLabel("LBL_BLUE"), blue);
    grid.addRow(row++, createLabel("LBL_OPACITY"), opacity);

    for (Spinner<Integer> s : java.util.List.of(red, green, blue, opacity)) {
      s.valueProperty().addListener((obs, o, n) -> applyChannels());
    }

    Button use = createButton("BTN_USE", e -> dialog.closeDialog(false));
    use.setDefaultButton(true);
    Button cancel = createButton("BTN_CANCEL", e -> dialog.closeDialog(true));
    cancel.setCancelButton(true);
    HBox buttons = new HBox(defaultSpacing(), use, cancel);
    buttons.setAlignment(Pos.BOTTOM_RIGHT);
    Region filler = new Region();
    VBox.setVgrow(filler, Priority.ALWAYS);

    getChildren().addAll(new Label(), swatches, grid, filler, buttons);

    dialog.outputColorProperty().addListener((obs, o, n) -> showColor());
    dialog.colorValue.addListener((obs, o, n) -> showCurrent());
    showCurrent();
    showColor();
  }

  private static Spinner<Integer> channelSpinner()
  {
    Spinner<Integer> s = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(0, 255, 0, 1));
    s.setEditable(true);
    s.setPrefWidth(90);
    return s;
  }

  private static String style(Color c)
  {
    return "-fx-background-color: " + web(c) + "; -fx-border-color: gray;";
  }

  private static String web(Color c)
  {
    if (c == null) c = Color.TRANSPARENT;
    return String.format("#%02x%02x%02x%02x", ColorChooserDialog.toChannel(c.getRed()), ColorChooserDialog.toChannel(c.getGreen()),
        ColorChooserDialog.toChannel(c.getBlue()), ColorChooserDialog.toChannel(c.getOpacity()));
  }

  private void showCurrent() { currentSwatch.setStyle(style(dialog.getColor())); }

  /** Shows the output color in the swatch, the hex field and the spinners */
  private void showColor()
  {
    Color c = dialog.getOutputColor();
    if (c == null) return;
    updating = true;
    try {
      newSwatch.setStyle(style(c));
      hexField.setText(web(c));
      red.getValueFactory().setValue(ColorChooserDialog.toChannel(c.getRed()));
      green.getValueFactory().setValue(ColorChooserDialog.toChannel(c.getGreen()));
      blue.getValueFactory().setValue(ColorChooserDialog.toChannel(c.getBlue()));
      opacity.getValueFactory().setValue((int)Math.round(c.getOpacity() * 100));
    }
    finally {
      updating = false;
    }
  }

  private void applyHex()
  {
    if (updating) return;
    try {
      dialog.setOutputColor(Color.web(hexField.getText().trim()));
    }
    catch (IllegalArgumentException e) {
      showColor();
    }
  }

  private void applyChannels()
  {
    if (updating) return;
    dialog.setOutputColor(Color.rgb(red.getValue(), green.getValue(), blue.getValue(), ColorChooserDialog.clamp01(opacity.getValue() / 100.0)));
  }
}
