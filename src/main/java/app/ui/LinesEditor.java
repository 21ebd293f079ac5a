package app.ui;

import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;

/**
 * Editor of the number of extra lines a drawing shows (the "lines" setting of a component model).
 */
public class LinesEditor extends Spinner<Integer> {
  public static final int MAX_LINES = 99;

  public LinesEditor(int lines) {
    setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(0, MAX_LINES, Math.max(0, Math.min(MAX_LINES, lines)), 1));
    setEditable(true);
  }

  public int getLines() { return getValue() == null ? 0 : getValue(); }

  public void setLines(int lines) { getValueFactory().setValue(lines); }
}
