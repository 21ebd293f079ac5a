package app.ui;

import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.Figure;

import java.util.Arrays;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.shape.Line;

/**
 * Chooses a line dash pattern (solid, dashed, dotted, dash-dot), each shown as a sample line.
 * A null dash is a solid line. Made for a chart, it applies the chosen dash to the chart's
 * selected figures.
 */
public class LineDashEditor extends ComboBox<float[]> {

  private static final float[][] DASHES = { null, { 6f, 4f }, { 2f, 2f }, { 8f, 3f, 2f, 3f }, { 12f, 6f } };
  private static final float[] SOLID = new float[0];

  private DrawPropertyBinding binding;

  public LineDashEditor(float[] dash) {
    for (float[] d : DASHES) getItems().add(d == null ? SOLID : d);
    setCellFactory(lv -> new DashCell());
    setButtonCell(new DashCell());
    setDash(dash);
  }

  /** An editor that sets the dash of the selected figures of the chart in the property. */
  public LineDashEditor(ObjectProperty graphProperty) {
    this((float[]) null);
    binding = new DrawPropertyBinding(graphProperty, () -> setDisable(selected() == null || selected().isEmpty()));
    valueProperty().addListener((o, ov, nv) -> {
      if (selected() == null) return;
      ChartActions.applyToFigures(selected(), f -> f.getData().set("lineStyle", getDash()));
    });
  }

  private List selected() { return binding == null ? null : binding.getDrawItems(); }

  /** The chosen dash; null for a solid line. */
  public float[] getDash() {
    float[] d = getValue();
    return d == null || d.length == 0 ? null : d;
  }

  public float[] getLineDash() { return getDash(); }

  public void setDash(float[] dash) {
    if (dash == null || dash.length == 0) {
      setValue(SOLID);
      return;
    }
    for (float[] d : getItems()) {
      if (Arrays.equals(d, dash)) {
        setValue(d);
        return;
      }
    }
    // a dash not offered is added, so it can be kept
    getItems().add(dash);
    setValue(dash);
  }

  private static class DashCell extends ListCell<float[]> {
    @Override
    protected void updateItem(float[] item, boolean empty) {
      super.updateItem(item, empty);
      if (item == null || empty) {
        setGraphic(null);
        return;
      }
      Line l = new Line(0, 0, 50, 0);
      l.setStrokeWidth(2);
      for (float f : item) l.getStrokeDashArray().add((double) f);
      setGraphic(l);
    }
  }
}
