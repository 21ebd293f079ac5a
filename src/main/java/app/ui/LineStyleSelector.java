package app.ui;

import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.Figure;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.layout.HBox;
import javafx.scene.shape.Line;

/**
 * Chooses a line width from 1 to 10 pixels, each shown as a line of that width. Made for a
 * chart, it applies the chosen width to the chart's selected figures.
 */
public class LineStyleSelector extends ComboBox<Float> {

  private static final Float[] WIDTHS = { 1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 10f };

  private DrawPropertyBinding binding;

  public LineStyleSelector(double width) {
    getItems().setAll(WIDTHS);
    setCellFactory(lv -> new WidthCell());
    setButtonCell(new WidthCell());
    setLineWidth((float) width);
  }

  /** A selector that sets the line width of the selected figures of the chart in the property. */
  public LineStyleSelector(ObjectProperty graphProperty) {
    this(1);
    binding = new DrawPropertyBinding(graphProperty, () -> setDisable(selected() == null || selected().isEmpty()));
    valueProperty().addListener((o, ov, nv) -> {
      if (nv == null || selected() == null) return;
      ChartActions.applyToFigures(selected(), f -> f.getData().set("lineWidth", nv));
    });
  }

  private List selected() { return binding == null ? null : binding.getDrawItems(); }

  public float getLineWidth() { return getValue() == null ? 1f : getValue(); }

  public float getSelectedWidth() { return getLineWidth(); }

  public void setLineWidth(float width) {
    // widths between the offered ones are rounded to the nearest one
    setValue((float) Math.max(1, Math.min(10, Math.round(width))));
  }

  private static class WidthCell extends ListCell<Float> {
    @Override
    protected void updateItem(Float item, boolean empty) {
      super.updateItem(item, empty);
      if (item == null || empty) {
        setGraphic(null);
        setText(null);
        return;
      }
      Line l = new Line(0, 0, 40, 0);
      l.setStrokeWidth(item);
      HBox box = new HBox(6, l);
      box.setAlignment(javafx.geometry.Pos.CENTER_LEFT);
      setGraphic(box);
      setText(Math.round(item) + " px");
    }
  }
}
