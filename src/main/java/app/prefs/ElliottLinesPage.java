package app.prefs;

import app.drawing.RatioLevel;
import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import chart.LineStyleRow;
import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$WaveRatio;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

/**
 * The lines the ratio levels of the Elliott wave ratios are drawn with: for a level of a wave
 * ratio, whether it follows the default ratio line or has a line of its own (shown, color, width,
 * dash). The levels are edited as copies and written back when the preferences are saved.
 */
public class ElliottLinesPage extends FormPage {
  private ComboBox ratioCombo, levelCombo;
  private CheckBox customCheck;
  private LineStyleRow linePicker;
  /** The edited values of the levels shown so far: own line or not, and the line */
  private final Map<RatioLevel, Object[]> edited = new LinkedHashMap<>();
  private RatioLevel shown;

  public ElliottLinesPage(TabDialog parent) {
    super(parent, "TITLE_EW_LINES", "MSG_EW_LINES");
  }

  @Override
  protected void buildContent() {
    ratioCombo = createComboBox(Enums$WaveRatio.values(), text("LBL_CHOOSE_WAVE_RATIO"));
    levelCombo = createComboBox(new Object[0], null);
    setFormatter(levelCombo, v -> v instanceof RatioLevel ? CommonUtil.round(((RatioLevel) v).getRatio() * 100, 2) + "%" : "");
    customCheck = createCheckBox("LBL_CUSTOM_LINE", false);
    linePicker = createLineStyleRow(new LineStyle(1f), true);

    ratioCombo.valueProperty().addListener((o, ov, nv) -> {
      keepShown();
      levelCombo.getItems().setAll(nv instanceof Enums$WaveRatio ? AppSettings.getEWSettings().getWaveRatios(nv) : new java.util.ArrayList<>());
      showLevel(null);
    });
    levelCombo.valueProperty().addListener((o, ov, nv) -> {
      keepShown();
      showLevel(nv instanceof RatioLevel ? (RatioLevel) nv : null);
    });
    customCheck.selectedProperty().addListener((o, ov, nv) -> fireUpdated());

    addLabeledRow("LBL_WAVE_RATIO", ratioCombo);
    addLabeledRow("LBL_LEVEL", levelCombo);
    addLabeledRow("", customCheck);
    addLabeledRow("LBL_LINE", linePicker);

    setUpdatedListener(() -> {
      customCheck.setDisable(shown == null);
      linePicker.setDisable(shown == null || !customCheck.isSelected());
    });
    setModifiable(() -> {
      keepShown();
      for (Map.Entry<RatioLevel, Object[]> e : edited.entrySet()) {
        RatioLevel r = e.getKey();
        if (r.isUseDefaults() != (Boolean) e.getValue()[0] || !CommonUtil.equal(r.getLine(), e.getValue()[1])) return true;
      }
      return false;
    });
    setAfterSaveListener(() -> {
      keepShown();
      for (Map.Entry<RatioLevel, Object[]> e : edited.entrySet()) {
        RatioLevel r = e.getKey();
        LineStyle line = (LineStyle) e.getValue()[1];
        r.setUseDefaults((Boolean) e.getValue()[0]);
        r.getLine().setEnabled(line.isEnabled());
        r.getLine().setColor(line.getColor());
        r.getLine().setWidth(line.getWidth());
        r.getLine().setDash(line.getDash());
      }
      AppSettings.saveConfig(Enums$ConfigOption.ELLIOTT_WAVE);
    });
  }

  /** Shows the edited values of the level (its stored ones the first time) */
  private void showLevel(RatioLevel level) {
    shown = level;
    if (level != null) {
      Object[] v = edited.computeIfAbsent(level, r -> new Object[] { r.isUseDefaults(), r.getLine().copy() });
      customCheck.setSelected(!(Boolean) v[0]);
      linePicker.setItem(((LineStyle) v[1]).copy());
    }
    fireUpdated();
  }

  /** Keeps the controls' values as the edited values of the level shown */
  private void keepShown() {
    if (shown == null) return;
    edited.put(shown, new Object[] { !customCheck.isSelected(), linePicker.getItem().copy() });
  }

  @Override
  public void close() {
    keepShown();
    super.close();
  }
}
