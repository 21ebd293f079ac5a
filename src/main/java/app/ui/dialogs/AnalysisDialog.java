/*
 * Shows the settings for running an automatic analysis on a chart panel's composite graph:
 * analysis name, bar size, start date or bar counts, decomposition levels and confirmation of wave
 * deletion. Most controls are created from the application settings with a key. The Run button
 * copies the use-date choice and start date into static fields, so later dialogs in the same
 * session start from them. An updated listener keeps dependent controls and buttons enabled or
 * disabled as the choices change. After the dialog closes, callers read the results through the
 * getters.
 */
package app.ui.dialogs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.EWSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.common.ui.fx.DateTimeEditor;

import app.chart.ChartPanel;
import app.ui.BaseDialog;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class AnalysisDialog extends BaseDialog
{
  private ComboBox analysisCombo;
  private BarSizeSelector barSizeCombo;
  private DateTimeEditor startDatePicker;
  private Spinner minBarsSpinner, maxBarsSpinner, decomposeLevelsSpinner;
  private CheckBox useDateCheck, allDataCheck, decomposeAllCheck, confirmDeleteCheck;
  private Button saveDefaultsButton;

  /**
   * This stays null until Run is first pressed. After that it overrides the settings value of the
   * use-date check box in each new dialog.
   */
  private static Boolean savedUseDate = null;
  // Two days before the current time
  private static long savedStartDate = CommonUtil.truncateToDay(ServiceManager.getCurrentTime() - 172800000L);

  public AnalysisDialog(ChartPanel panel)
  {
    super(panel);

    CompositeGraph graph = panel.getCompositeGraph();
    setTitle(translate("TITLE_AUTO_ANALYZE"));
    setMessage("MSG_AUTO_ANALYZE", 500);
    setIcon(Enums$Icon.AUTO_ANALYZE);

    EWSettings settings = AppSettings.getSettings();
    saveDefaultsButton = createButton("BTN_SAVE_DEFAULTS", e -> {
      saveDefaults(captureState());
      fireUpdated();
    });

    // The use-date choice is always remembered, but the date is stored only while it is in use.
    // Unchecking the box therefore keeps the earlier date for next time.
    setButtons(createRunButton(e -> {
      savedUseDate = useDateCheck.isSelected();
      if (useDateCheck.isSelected())
        savedStartDate = startDatePicker.getTimeMillis();
      finish(false);
    }), saveDefaultsButton, createCancelButton());

    // The choices are the analysis names for the panel's instrument, and the graph's current
    // analysis is preselected.
    analysisCombo = createComboBox(AnalysisDirectory.getNames(panel.getInstrument()), graph.getAnalysis().getName());
    if (!graph.isDefaultAnalysis())
      lockEditor(analysisCombo.getEditor());
    barSizeCombo = new BarSizeSelector(panel.getCompositeGraph().getBarSize(), panel.getInstrument());
    startDatePicker = new DateTimeEditor(savedStartDate);
    useDateCheck = createCheckBox(settings, "analyzeUseDate", "LBL_USE_DATE");
    // A choice remembered from this session takes priority over the stored setting.
    if (savedUseDate != null)
      useDateCheck.setSelected(savedUseDate);
    // Both bar-count spinners accept 50 to 99999 in steps of 1.
    minBarsSpinner = createSpinner(settings, "analyzeMinBars", 50, 99999, 1);
    maxBarsSpinner = createSpinner(settings, "analyzeMaxBars", 50, 99999, 1);
    allDataCheck = createCheckBox(settings, "analyzeAllData", "LBL_USE_ALL_AVAILABLE_DATA");
    decomposeLevelsSpinner = createSpinner(settings, "analyzeDecomposeLevels", 0, 99, 1);
    decomposeAllCheck = createCheckBox(settings, "analyzeDecomposeAll", "LBL_DECOMPOSE_ALL_LEVELS");
    confirmDeleteCheck = createCheckBox(settings, "analyzeConfirmDeleteWaves", "LBL_CONFIRM_DELETE_WAVES");

    GridPane pane = createGridPane();
    setContent(pane);

    // The row counter keeps rows contiguous when the name row is left out for the default
    // analysis.
    int row = 0;
    if (!graph.isDefaultAnalysis())
      pane.addRow(row++, createLabel("LBL_ANALYSIS_NAME"), analysisCombo);
    pane.addRow(row++, createLabel("LBL_BAR_SIZE"), barSizeCombo);
    pane.addRow(row++, createLabel("LBL_START_DATE"), createHBox(startDatePicker, useDateCheck));
    pane.addRow(row++, createLabel("LBL_MIN_BARS"), minBarsSpinner);
    pane.addRow(row++, createLabel("LBL_MAX_BARS"), createHBox(maxBarsSpinner, allDataCheck));
    pane.addRow(row++, createLabel("LBL_DECOMPOSE_LEVELS"), createHBox(decomposeLevelsSpinner, decomposeAllCheck));
    pane.addRow(row++, createPaddingLabel(""), confirmDeleteCheck);

    if (!graph.isDefaultAnalysis())
      addEditor(analysisCombo.getEditor());

    // Using a date disables the all-data box and both bar spinners. Otherwise the minimum spinner
    // is enabled only with all data and the maximum only without it. For example, with the date
    // off and all data on, the minimum is enabled and the maximum is disabled.
    setUpdatedListener(() -> {
      allDataCheck.setDisable(useDateCheck.isSelected());
      minBarsSpinner.setDisable(!allDataCheck.isSelected() || useDateCheck.isSelected());
      maxBarsSpinner.setDisable(allDataCheck.isSelected() || useDateCheck.isSelected());
      startDatePicker.setDisable(!useDateCheck.isSelected());
      decomposeLevelsSpinner.setDisable(decomposeAllCheck.isSelected());
      // A named analysis needs a non-blank name before Run is enabled.
      okButton.setDisable((!graph.isDefaultAnalysis() && CommonUtil.isBlank(analysisCombo.getValue())) || isInvalid());
      saveDefaultsButton.setDisable(!isValid(captureState()));
    });
  }

  public int getMinBars()
  {
    // The spinner value is converted through CommonUtil.toInt rather than cast.
    return CommonUtil.toInt(minBarsSpinner.getValue());
  }

  public int getMaxBars()
  {
    return CommonUtil.toInt(maxBarsSpinner.getValue());
  }

  public int getDecomposeLevels()
  {
    return CommonUtil.toInt(decomposeLevelsSpinner.getValue());
  }

  public boolean isDecomposeAll()
  {
    return decomposeAllCheck.isSelected();
  }

  public boolean isUseAllData()
  {
    return allDataCheck.isSelected();
  }

  public boolean isUseDate()
  {
    return useDateCheck.isSelected();
  }

  public long getStartDate()
  {
    return startDatePicker.getTimeMillis();
  }

  public boolean isConfirmDeleteWaves()
  {
    return confirmDeleteCheck.isSelected();
  }

  public String getAnalysisName()
  {
    return CommonUtil.asString(analysisCombo.getValue());
  }

  public BarSize getBarSize()
  {
    return barSizeCombo.getBarSize();
  }
}
