package app.prefs;

import app.drawing.RatioLevel;
import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.platform.databean.EWSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;

/**
 * The ratio levels each wave relationship of the Elliott patterns (a wave ratio, e.g. wave 3 vs
 * wave 1) is measured with: levels can be added (in percent) and removed. The lists are edited as
 * copies and stored in the Elliott wave settings when the preferences are saved.
 */
public class ElliottPatternsPage extends FormPage {
  private ComboBox ratioCombo;
  private ListView<RatioLevel> levelList;
  private Spinner levelSpinner;
  private Button addButton, removeButton;
  /** The edited level lists of the wave ratios shown so far */
  private final Map<Enums$WaveRatio, List<RatioLevel>> edited = new LinkedHashMap<>();

  public ElliottPatternsPage(TabDialog parent) {
    super(parent, "TITLE_EW_PATTERNS", "MSG_EW_PATTERNS");
  }

  @Override
  protected void buildContent() {
    EWSettings settings = AppSettings.getEWSettings();
    ratioCombo = createComboBox(Enums$WaveRatio.values(), text("LBL_CHOOSE_WAVE_RATIO"));
    levelList = new ListView<>();
    levelList.setPrefSize(scale(200), scale(220));
    levelList.setCellFactory(l -> new ListCell<RatioLevel>() {
      @Override protected void updateItem(RatioLevel r, boolean empty) {
        super.updateItem(r, empty);
        setText(empty || r == null ? null : CommonUtil.round(r.getRatio() * 100, 2) + "%");
      }
    });
    levelSpinner = createDoubleSpinner(61.8, 0.1, 1000, 0.1);
    levelSpinner.setEditable(true);
    addButton = createButton("BTN_ADD", e -> addLevel());
    removeButton = createButton("BTN_REMOVE", e -> {
      List<RatioLevel> list = current();
      if (list != null) list.remove(levelList.getSelectionModel().getSelectedItem());
      showLevels();
    });

    ratioCombo.valueProperty().addListener((o, ov, nv) -> showLevels());
    levelList.getSelectionModel().selectedItemProperty().addListener((o, ov, nv) -> fireUpdated());
    addLabeledRow("LBL_WAVE_RATIO", ratioCombo);
    addLabeledRow("LBL_LEVELS", levelList);
    addLabeledRow("", createHBox(levelSpinner, addButton, removeButton));

    setUpdatedListener(() -> {
      boolean none = current() == null;
      levelList.setDisable(none);
      levelSpinner.setDisable(none);
      addButton.setDisable(none);
      removeButton.setDisable(none || levelList.getSelectionModel().getSelectedItem() == null);
    });
    setModifiable(() -> {
      for (Map.Entry<Enums$WaveRatio, List<RatioLevel>> e : edited.entrySet())
        if (!e.getValue().equals(settings.getWaveRatios(e.getKey()))) return true;
      return false;
    });
    setAfterSaveListener(() -> {
      for (Map.Entry<Enums$WaveRatio, List<RatioLevel>> e : edited.entrySet()) settings.setWaveRatios(e.getKey(), e.getValue());
      AppSettings.saveConfig(Enums$ConfigOption.ELLIOTT_WAVE);
    });
  }

  /** The edited levels of the chosen wave ratio; null while none is chosen */
  private List<RatioLevel> current() {
    Object v = ratioCombo.getValue();
    if (!(v instanceof Enums$WaveRatio)) return null;
    return edited.computeIfAbsent((Enums$WaveRatio) v, r -> new ArrayList<>(AppSettings.getEWSettings().getWaveRatios(r)));
  }

  private void showLevels() {
    List<RatioLevel> list = current();
    levelList.getItems().setAll(list == null ? new ArrayList<>() : list);
    fireUpdated();
  }

  /** Adds the spinner's percentage as a level, unless the ratio has it already */
  private void addLevel() {
    List<RatioLevel> list = current();
    if (list == null) return;
    double ratio = CommonUtil.toDouble(levelSpinner.getValue()) / 100;
    for (RatioLevel r : list) if (r.matchesRatio(ratio)) return;
    list.add(new RatioLevel(ratio));
    list.sort(null);
    showLevels();
  }
}
