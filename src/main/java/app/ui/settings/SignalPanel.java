package app.ui.settings;

import app.drawing.StudyModel;
import app.events.ChangeListener2;
import app.licensing.AppSettings;
import app.ui.ColorMenuButton2;
import app.ui.OptionPanel;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.SignalSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.desc.SignalDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * The signals tab of a study's settings: the signals the study can raise, and for the selected one
 * whether it raises an alert and how (popup, sound, email, color), for all bar sizes or only one.
 * The panel edits copies of the study model's signal settings; applyTo / applyChanges write them
 * back.
 */
public class SignalPanel extends OptionPanel
{
  private final Study study;
  private StudyModel model;
  private final BarSize barSize;
  /** The study is on a chart: a newly enabled signal then alerts only on the chart's bar size */
  private final boolean onChart;
  private final Map<String, SignalSettings> edits = new LinkedHashMap<>();
  private final List<Runnable> changeListeners = new ArrayList<>();
  private final ListView<SignalDescriptor> signalList = new ListView<>();
  private final GridPane editor = createGridPane();
  private boolean loading;

  private final CheckBox enabledBox, allBarSizesBox, showAlertBox, playSoundBox, presetSoundBox, sendEmailBox, attachImageBox, defaultEmailBox;
  private final TextField soundField, emailField;
  private final ColorMenuButton2 colorButton;

  public SignalPanel(Study study, StudyModel model, DrawContext ctx, boolean onChart)
  {
    this(study, model, ctx == null || ctx.getDataContext() == null ? null : ctx.getDataContext().getChartBarSize(), onChart);
  }

  public SignalPanel(Study study, StudyModel model, BarSize barSize, boolean onChart)
  {
    super("TAB_SIGNALS");
    this.study = study;
    this.barSize = barSize;
    this.onChart = onChart;

    enabledBox = createCheckBox("LBL_ENABLED", false);
    allBarSizesBox = createCheckBox("LBL_ALL_BAR_SIZES", true);
    showAlertBox = createCheckBox("LBL_SHOW_ALERT", false);
    playSoundBox = createCheckBox("LBL_PLAY_SOUND", false);
    presetSoundBox = createCheckBox("LBL_USE_PRESET_SOUND", false);
    soundField = new TextField();
    sendEmailBox = createCheckBox("LBL_SEND_EMAIL", false);
    attachImageBox = createCheckBox("LBL_ATTACH_IMAGE", false);
    defaultEmailBox = createCheckBox("LBL_USE_DEFAULT_EMAIL", false);
    emailField = new TextField();
    colorButton = createColorPicker((java.awt.Color)null);

    int row = 0;
    editor.add(enabledBox, 0, row++, 2, 1);
    editor.add(allBarSizesBox, 0, row++, 2, 1);
    editor.addRow(row++, new Node[]{showAlertBox, colorButton});
    editor.addRow(row++, new Node[]{playSoundBox, presetSoundBox});
    editor.addRow(row++, new Node[]{createLabel("LBL_SOUND_FILE"), soundField});
    editor.addRow(row++, new Node[]{sendEmailBox, attachImageBox});
    editor.addRow(row++, new Node[]{defaultEmailBox, emailField});

    signalList.setCellFactory(lv -> new javafx.scene.control.ListCell<SignalDescriptor>() {
      @Override
      protected void updateItem(SignalDescriptor item, boolean empty) {
        super.updateItem(item, empty);
        setText(empty || item == null ? null : item.getLabel(SignalPanel.this.study.getSettings()));
      }
    });
    signalList.getSelectionModel().selectedItemProperty().addListener((o, ov, nv) -> showSignal(nv));
    HBox.setHgrow(editor, Priority.ALWAYS);
    setCenter(new HBox(defaultSpacing(), signalList, editor));

    for (CheckBox cb : new CheckBox[]{enabledBox, allBarSizesBox, showAlertBox, playSoundBox, presetSoundBox, sendEmailBox, attachImageBox, defaultEmailBox})
      cb.selectedProperty().addListener((o, ov, nv) -> storeSignal());
    soundField.textProperty().addListener((o, ov, nv) -> storeSignal());
    emailField.textProperty().addListener((o, ov, nv) -> storeSignal());
    colorButton.colorProperty().addListener((o, ov, nv) -> storeSignal());

    setStudyModel(model);
  }

  /** Loads the signal settings of the model (copies) and lists the study's signals */
  public void setStudyModel(StudyModel model)
  {
    this.model = model;
    edits.clear();
    List<SignalDescriptor> signals = new ArrayList<>();
    RuntimeDescriptor rd = study == null ? null : study.getRuntimeDescriptor();
    if (rd != null && rd.getSignals() != null) signals.addAll(rd.getSignals());
    for (SignalDescriptor sd : signals) {
      String key = keyOf(sd);
      SignalSettings ss = model == null ? null : model.getSignal(key);
      edits.put(key, ss == null ? newSignal(key) : ss.clone());
    }
    signalList.getItems().setAll(signals);
    if (!signals.isEmpty()) signalList.getSelectionModel().select(0);
    else showSignal(null);
  }

  public void addChangeListener(ChangeListener2 listener) { addListener2(listener); }

  /** Whether an edited signal differs from the model's */
  @Override
  public boolean isModified()
  {
    if (model == null) return false;
    for (Map.Entry<String, SignalSettings> e : edits.entrySet()) {
      SignalSettings cur = model.getSignal(e.getKey());
      if (cur == null ? e.getValue().isEnabled() : !cur.equals(e.getValue())) return true;
    }
    return false;
  }

  /** Writes the edited signals to the model */
  public void applyTo(StudyModel target)
  {
    if (target == null) return;
    for (Map.Entry<String, SignalSettings> e : edits.entrySet())
      target.setSignal(e.getKey(), e.getValue().clone());
  }

  /** Writes the edited signals to the study model the panel was made for */
  public void applyChanges()
  {
    applyTo(model);
  }

  private static String keyOf(SignalDescriptor sd)
  {
    Object k = sd.getKey();
    if (k == null) return null;
    return k.getClass().isEnum() ? ((Enum)k).name() : k.toString();
  }

  private SignalSettings newSignal(String key)
  {
    SignalSettings ss = new SignalSettings();
    ss.setKey(key);
    ss.setAllBarSizes(!onChart || barSize == null);
    ss.setBarSize(barSize);
    ss.setShowAlert(true);
    ss.setUseDefaultEmail(true);
    ss.setEmailAddress(AppSettings.getDefaultEmail());
    return ss;
  }

  private SignalSettings selected()
  {
    SignalDescriptor sd = signalList.getSelectionModel().getSelectedItem();
    return sd == null ? null : edits.get(keyOf(sd));
  }

  private void showSignal(SignalDescriptor sd)
  {
    SignalSettings ss = sd == null ? null : edits.get(keyOf(sd));
    loading = true;
    try {
      editor.setDisable(ss == null);
      if (ss == null) return;
      enabledBox.setSelected(ss.isEnabled());
      allBarSizesBox.setSelected(ss.isAllBarSizes());
      allBarSizesBox.setText(barSize == null || ss.isAllBarSizes() ? localize("LBL_ALL_BAR_SIZES") : localize("LBL_ALL_BAR_SIZES") + " (" + ss.getBarSize() + ")");
      showAlertBox.setSelected(ss.isShowAlert());
      playSoundBox.setSelected(ss.isPlaySound());
      presetSoundBox.setSelected(ss.isUsePresetSound());
      soundField.setText(ss.getSoundFile() == null ? "" : ss.getSoundFile().getPath());
      sendEmailBox.setSelected(ss.isSendEmail());
      attachImageBox.setSelected(ss.isAttachImage());
      defaultEmailBox.setSelected(ss.isUseDefaultEmail());
      emailField.setText(CommonUtil.nullToEmpty(ss.getEmailAddress()));
      colorButton.setColor(ss.getColor() == null ? null : com.melsanex.common.ui.UIUtil.toFxColor(ss.getColor()));
    } finally {
      loading = false;
      updateSignalControls();
    }
  }

  /** Copies the controls into the selected signal's settings */
  private void storeSignal()
  {
    updateSignalControls();
    if (loading) return;
    SignalSettings ss = selected();
    if (ss == null) return;
    ss.setEnabled(enabledBox.isSelected());
    ss.setAllBarSizes(allBarSizesBox.isSelected());
    if (!ss.isAllBarSizes() && ss.getBarSize() == null) ss.setBarSize(barSize);
    ss.setShowAlert(showAlertBox.isSelected());
    ss.setPlaySound(playSoundBox.isSelected());
    ss.setUsePresetSound(presetSoundBox.isSelected());
    String path = CommonUtil.trim(soundField.getText());
    ss.setSoundFile(CommonUtil.isBlank(path) ? null : new File(path));
    ss.setSendEmail(sendEmailBox.isSelected());
    ss.setAttachImage(attachImageBox.isSelected());
    ss.setUseDefaultEmail(defaultEmailBox.isSelected());
    ss.setEmailAddress(CommonUtil.trim(emailField.getText()));
    ss.setColor(colorButton.getAwtColor());
    fireChange();
  }

  private void updateSignalControls()
  {
    boolean on = enabledBox.isSelected();
    for (Node n : new Node[]{allBarSizesBox, showAlertBox, playSoundBox, sendEmailBox, colorButton})
      n.setDisable(!on);
    allBarSizesBox.setDisable(!on || barSize == null);
    presetSoundBox.setDisable(!on || !playSoundBox.isSelected());
    soundField.setDisable(!on || !playSoundBox.isSelected() || presetSoundBox.isSelected());
    attachImageBox.setDisable(!on || !sendEmailBox.isSelected());
    defaultEmailBox.setDisable(!on || !sendEmailBox.isSelected());
    emailField.setDisable(!on || !sendEmailBox.isSelected() || defaultEmailBox.isSelected());
  }
}
