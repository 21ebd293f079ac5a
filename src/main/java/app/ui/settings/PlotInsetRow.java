/*
 * Builds one horizontal settings row for a single plot, where the user edits its top and bottom
 * insets and its enabled flag. Starting values come from the PaneInsets saved in the StudyModel
 * under the plot key, or from the plot's own defaults when nothing is saved. hasChanges and saveTo
 * compare the controls against that same saved-or-default source. saveTo drops the saved entry
 * when all three values equal the plot defaults, so the model keeps only overrides.
 */
package app.ui.settings;

import app.drawing.PaneInsets;
import app.drawing.StudyModel;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.study.Plot;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.HBox;

public class PlotInsetRow extends HBox implements Refreshable
{
  public PlotInsetRow(Plot plot, StudyModel sm, String plotKey)
  {
    setSpacing(scaled(5));
    setAlignment(Pos.CENTER_LEFT);
    this.plot = plot;
    this.plotKey = plotKey;

    // A saved entry replaces all three plot defaults at once; without one, each control starts
    // from the plot's own value.
    PaneInsets pi = sm.getPlot(plotKey);
    int top = plot.getTopInsetPixels();
    if (pi != null) top = pi.getTopInset();
    topInsetSpinner = spinner(top, -999, 999, 1);

    int bottom = plot.getBottomInsetPixels();
    if (pi != null) bottom = pi.getBottomInset();
    bottomInsetSpinner = spinner(bottom, -999, 999, 1);

    enabledBox = checkBox("LBL_ENABLED", pi == null ? plot.isEnabled() : pi.isEnabled());

    // A row may show only one group of controls: the inset spinners need a plot that allows inset
    // changes, and the __DEFAULT__ key gets no enabled box. hasChanges and saveTo still read all
    // three controls either way.
    if (plot.isAllowInsetModification())
      getChildren().addAll(label("LBL_TOP_INSET"), topInsetSpinner, spacer(5),
        label("LBL_BOTTOM_INSET"), bottomInsetSpinner, spacer(5));
    if (!CommonUtil.isEqual(plotKey, "__DEFAULT__"))
      getChildren().add(enabledBox);

    refreshControls();
  }

  public boolean hasChanges(StudyModel sm)
  {
    int top = CommonUtil.toInt(topInsetSpinner.getValue());
    int bottom = CommonUtil.toInt(bottomInsetSpinner.getValue());
    PaneInsets pi = sm.getPlot(plotKey);
    if (pi != null)
    {
      if (top != pi.getTopInset()) return true;
      if (bottom != pi.getBottomInset()) return true;
      if (enabledBox.isSelected() != pi.isEnabled()) return true;
    }
    else
    {
      if (top != plot.getTopInsetPixels()) return true;
      if (bottom != plot.getBottomInsetPixels()) return true;
      if (enabledBox.isSelected() != plot.isEnabled()) return true;
    }
    return false;
  }

  public void saveTo(StudyModel sm)
  {
    PaneInsets pi = sm.getPlot(plotKey);
    int top = CommonUtil.toInt(topInsetSpinner.getValue());
    int bottom = CommonUtil.toInt(bottomInsetSpinner.getValue());
    // When nothing is saved yet, a new entry is named after the key so it can be stored if it
    // differs from the defaults.
    if (pi == null)
    {
      pi = new PaneInsets();
      pi.setName(plotKey);      
    }
    pi.setTopInset(top);
    pi.setBottomInset(bottom);
    pi.setEnabled(enabledBox.isSelected());
    // Only save changed insets
    if (top == plot.getTopInsetPixels() && bottom == plot.getBottomInsetPixels() && enabledBox.isSelected() == plot.isEnabled())
      sm.setPlot(plotKey, null);
    else
      sm.setPlot(plotKey, pi);
  }

  /**
   * Greys out both inset spinners while the plot is unchecked; saveTo still stores their values.
   */
  @Override
  public void refreshControls()
  {
    topInsetSpinner.setDisable(!enabledBox.isSelected());
    bottomInsetSpinner.setDisable(!enabledBox.isSelected());
  }

  private Spinner topInsetSpinner, bottomInsetSpinner;
  private Plot plot;
  private String plotKey;
  private CheckBox enabledBox;
};
