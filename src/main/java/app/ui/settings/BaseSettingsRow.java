package app.ui.settings;

import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;

import app.ui.ColorMenuButton2;
import app.ui.Refreshable;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

/**
 * Common base class for study settings rows
 */
public class BaseSettingsRow extends HBox implements Refreshable
{

  /**
   * Constructs a basic settings row
   */
  public BaseSettingsRow()
  {
    setSpacing(scale(5));
    setAlignment(Pos.CENTER_LEFT);

    // Keeps child controls' enabled state in step with the row whenever the row itself is disabled
    // or re-enabled.
    disabledProperty().addListener(o -> refreshState());
  }

  /**
   * Sets the chart theme used for this editor
   * @param theme The chart theme
   */
  public void setChartTheme(ChartTheme theme)
  {
    this.chartTheme = theme;
  }

  /**
   * Sets the bar theme used for this editor
   * @param theme The bar theme
   */
  public void setBarTheme(BarTheme theme)
  {
    this.barTheme = theme;
  }

  /**
   * @return The chart theme
   */
  public ChartTheme getChartTheme()
  {
    return chartTheme;
  }

  /**
   * @return The bar theme
   */
  public BarTheme getBarTheme()
  {
    return barTheme;
  }

  /**
   * Add a set of nodes to this row.
   * @param nodes The nodes to add
   */
  protected void addNodes(Node ... nodes)
  {
    this.getChildren().addAll(nodes);
  }

  /**
   * Writes the row's values to its settings. A plain row writes through the setting rows it holds.
   */
  public void save()
  {
    for (Node child : getChildren()) {
      if (child instanceof BaseSettingsRow) ((BaseSettingsRow) child).save();
    }
  }

  /**
   * Tells that a control of the row changed its value: the row writes it to its settings at once,
   * so the settings' listeners (the settings panel, a live preview) see the change.
   */
  protected void fireChanged()
  {
    save();
  }

  /** A check box of the row; a change is written at once (fireChanged) and the controls' states follow */
  @Override
  public CheckBox createCheckBox(String key, boolean selected)
  {
    CheckBox cb = Refreshable.super.createCheckBox(key, selected);
    cb.selectedProperty().addListener(o -> { fireChanged(); updateState(); });
    return cb;
  }

  /** A color button of the row; a change is written at once (fireChanged) */
  @Override
  public ColorMenuButton2 createColorButton(java.awt.Color color)
  {
    ColorMenuButton2 b = Refreshable.super.createColorButton(color);
    b.colorProperty().addListener(o -> fireChanged());
    return b;
  }

  /**
   * Updates the enabled state of the row's controls from the row's own state; by default the
   * state of the row's refreshable children is refreshed.
   */
  public void updateState()
  {
    refreshState();
  }

  /**
   * Both themes start from the current global theme, so a row works before any setter is called.
   */
  private ChartTheme chartTheme = ChartTheme.getTheme();
  private BarTheme barTheme = BarTheme.getTheme();
}
