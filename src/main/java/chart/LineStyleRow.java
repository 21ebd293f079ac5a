package chart;

import app.ui.LineStyleSelector;

import chart.style.LineStyle;

import com.melsanex.common.ui.UIUtil;

import java.util.Arrays;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

/**
 * A row of controls that edit a line style: whether the line is shown, its color, its width and
 * its dash pattern. getItem gives the style as edited.
 */
public class LineStyleRow extends HBox
{
  /** The dash patterns offered: solid, then dotted, dashed and long dashed. */
  private static final float[][] DASHES = { null, { 1f, 2f }, { 3f, 3f }, { 8f, 4f } };
  private static final String[] DASH_NAMES = { "Solid", "Dot", "Dash", "Long Dash" };

  private final CheckBox enabledBox = new CheckBox();
  private final ColorPicker colorPicker = new ColorPicker();
  private final LineStyleSelector widthSelector = new LineStyleSelector(1);
  private final ComboBox<String> dashBox = new ComboBox<>();
  private LineStyle item;
  private boolean locked;

  public LineStyleRow(LineStyle style, boolean showEnabled)
  {
    super(4);
    setAlignment(Pos.CENTER_LEFT);
    dashBox.getItems().setAll(DASH_NAMES);
    if (showEnabled) {
      getChildren().add(enabledBox);
      enabledBox.selectedProperty().addListener((o, ov, nv) -> updateState());
    }
    getChildren().addAll(colorPicker, widthSelector, dashBox);
    setItem(style == null ? new LineStyle() : style);
  }

  /** Shows the style in the controls. */
  public void setItem(LineStyle style)
  {
    item = style;
    enabledBox.setSelected(style.isEnabled());
    if (style.getColor() != null) colorPicker.setValue(UIUtil.toFxColor(style.getColor()));
    widthSelector.setLineWidth(style.getWidth());
    dashBox.getSelectionModel().select(dashIndex(style.getDash()));
    updateState();
  }

  private static int dashIndex(float[] dash)
  {
    for (int i = 0; i < DASHES.length; i++) if (Arrays.equals(DASHES[i], dash)) return i;
    return 0;
  }

  /** The style as edited in the row; the name of the style shown is kept. */
  public LineStyle getItem()
  {
    int d = Math.max(0, dashBox.getSelectionModel().getSelectedIndex());
    return new LineStyle(item == null ? null : item.getName(), UIUtil.toAwtColor(colorPicker.getValue()), widthSelector.getLineWidth(),
        DASHES[d], !getChildren().contains(enabledBox) || enabledBox.isSelected());
  }

  public CheckBox getEnabledBox()
  {
    return enabledBox;
  }

  /** True if the line is shown; a row without the check box always shows it. */
  public boolean isEnabled()
  {
    return !getChildren().contains(enabledBox) || enabledBox.isSelected();
  }

  /**
   * A locked row keeps its color (e.g. while the line takes the font color): the color cannot be
   * changed, the width and dash still can.
   */
  public void setLocked(boolean locked)
  {
    this.locked = locked;
    updateState();
  }

  /** The color, width and dash can only be changed while the line is shown. */
  private void updateState()
  {
    boolean off = getChildren().contains(enabledBox) && !enabledBox.isSelected();
    colorPicker.setDisable(off || locked);
    widthSelector.setDisable(off);
    dashBox.setDisable(off);
  }
}
