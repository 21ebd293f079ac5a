/*
 * Form page of the gauge dialog that edits a gauge's name, instrument and type, plus either a
 * statistic with an interval or a study value with its study, value, bar size and RTH flag.
 * Changing the type rebuilds the grid through refreshLayout, and picking STUDY_VALUE with no study
 * opens the study chooser. A chosen or edited study is held in studyInfo until saveChanges stores
 * it and the selected value descriptor on the gauge, and hasChanges compares them against the
 * gauge. typeCombo and statCombo are built in the constructor and every other control in
 * buildContent, which is why refreshLayout checks nameField before doing anything.
 */
package app.gauge;

import com.melsanex.platform.common.Enums$GaugeStatistic;
import com.melsanex.platform.common.Enums$GaugeType;
import app.datacontext.StudyFactory;
import app.settings.dialog.FormPage;
import app.ui.InstrumentPicker;
import app.ui.StudySettingsEntry;
import app.ui.dialogs.BarSizeSelector;
import app.ui.dialogs.StudySettingsDialog;
import export.StudyChooserDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;

class GaugeGeneralPage extends FormPage {
  final GaugeDialog owner;

  private TextField nameField;
  private InstrumentPicker instrumentSelector;
  private ComboBox typeCombo, statCombo;
  private Spinner intervalSpinner;
  private TextField studyField;
  private ComboBox valueCombo;
  private BarSizeSelector barSizeSelector;
  private CheckBox rthCheck, liveUpdatesCheck;
  private Button chooseStudyButton, editStudyButton;
  private StudySettingsEntry studyInfo;

  public GaugeGeneralPage(GaugeDialog owner) {
    super(owner, "LBL_GENERAL", "");
    this.owner = owner;
    // Both combos exist before buildContent runs, so typeProperty and statProperty return live
    // properties as soon as the page is constructed.
    typeCombo = createCombo(owner.gauge, "type", Enums$GaugeType.values());
    statCombo = createCombo(owner.gauge, "stat", Enums$GaugeStatistic.values());
  }

  @Override
  protected void buildContent() {
    nameField = createTextField(owner.gauge, "name", 200, true);
    nameField.setPromptText(localize("LBL_ENTER_GAUGE_NAME"));
    instrumentSelector = createInstrumentPicker(owner.gauge, "instr");
    // Hands the dialog the instrument the picker starts with.
    owner.setInstrument(instrumentSelector.getInstrument());
    
    // Range 1 to 9999 in steps of 1; the row label calls it seconds.
    intervalSpinner = createSpinner(owner.gauge, "interval", 1, 9999, 1);

    // Created without the gauge and a key, and made read-only below; its text is always set from
    // studyInfo.toString().
    studyField = createTextField("", 300, true);
    studyField.setPromptText(localize("LBL_SELECT_STUDY"));
    studyField.setEditable(false);
    valueCombo = createValueCombo();
    // Items are ValueDescriptor objects, shown by their label.
    setFormatter(valueCombo, (o) -> ((ValueDescriptor)o).getLabel());

    chooseStudyButton = createButton("BTN_CHOOSE_STUDY", (e) -> {
      var chooser = new StudyChooserDialog(true);
      chooser.showAndWait();
      // A cancelled chooser or an empty selection leaves the page as it was; otherwise only the
      // first selected study is used.
      if (chooser.isCancelled() || CommonUtil.isEmpty(chooser.getSelectedItems())) return;

      Study study = StudyFactory.createStudy((StudyInfo)chooser.getSelectedItems().get(0));
      var settings = StudyFactory.createSettings(study, (Graph)null);
      // Bar size and instrument are cleared on the fresh settings, and the settings dialog gets
      // the page's selected bar size instead.
      settings.setBarSize(null);
      settings.setInstrument((MWInstrument)null);
      var diag = new StudySettingsDialog(study, settings, barSizeSelector.getBarSize(), false, false, true);
      diag.showAndWait();
      // Cancelling the settings dialog discards the new study and keeps the previous studyInfo.
      if (diag.isCancelled()) return;
      studyInfo = new StudySettingsEntry(study, settings);
      studyField.setText(studyInfo.toString());
      // The name follows the study only while it is blank, so a typed name is kept.
      if (CommonUtil.isBlank(nameField.getText())) nameField.setText(studyInfo.toString());
      // Rebuilds the value list for the new study, keeping the current value if its key still
      // exists.
      populateValueCombo(valueCombo, study);
      refreshStudyState();
      refreshLayout();
    });

    editStudyButton = createIconButton(Enums$Icon.PENCIL, "TIP_EDIT_STUDY", (e) -> {
      if (studyInfo == null) return;
      // Checked before the dialog because editing can change studyInfo.toString(); a name still
      // equal to the old study text follows the new text, while a custom name is left alone.
      boolean nameMatches = CommonUtil.isEqual(nameField.getText(), studyInfo.toString());
      var diag = new StudySettingsDialog(studyInfo.getStudy(), studyInfo.getSettingsHolder(), barSizeSelector.getBarSize(), true, false, true);
      diag.showAndWait();
      if (diag.isCancelled()) return;
      studyField.setText(studyInfo.toString());
      if (nameMatches) nameField.setText(studyInfo.toString());
      populateValueCombo(valueCombo, studyInfo.getStudy());
    });

    // The study button handlers read barSizeSelector only when clicked, so creating it after them
    // is fine; it starts from the gauge's default bar size.
    barSizeSelector = createBarSizeSelector(owner.gauge, "studyBarSize", owner.gauge.getDefaultBarSize());

    rthCheck = createCheckBox(owner.gauge, "rth", "LBL_RTH_DATA");
    // Not tied to a gauge key: it starts checked and is overwritten from the saved settings below,
    // and saveChanges writes it into the settings holder.
    liveUpdatesCheck = createCheckBox("LBL_LIVE_UPDATES", true);

    // Remember the old studyInfo so we can detect if it changes
    studyInfo = owner.gauge.getStudyEntry();
    // studyInfo starts as the gauge's own saved entry, so hasChanges sees no study change until
    // another study is chosen.
    if (owner.gauge.getStudyEntry() != null) {
      studyField.setText(owner.gauge.getStudyEntry().toString());
      populateValueCombo(valueCombo, owner.gauge.getStudyEntry().getStudy());
      // populateValueCombo has already selected the first numeric value, because the combo had no
      // value yet; the saved descriptor then replaces it.
      valueCombo.setValue(owner.gauge.getValueDescriptor());
      liveUpdatesCheck.setSelected(owner.gauge.getStudyEntry().getSettingsHolder().isBarUpdates());
    }

    studyField.setOnMouseClicked(e -> {
      if (studyInfo == null) chooseStudyButton.fire();
      else editStudyButton.fire();
    });
    
    typeCombo.valueProperty().addListener((s, o, v) -> {
      refreshLayout();
      UIUtil.resizeWindow(this);
      // Runs after refreshLayout, so when the chooser opens, the grid already shows the study
      // rows.
      if (typeCombo.getValue() == Enums$GaugeType.STUDY_VALUE && studyInfo == null) {
        chooseStudyButton.fire();
      }
      notifyChanged(typeCombo);
    });

    valueCombo.valueProperty().addListener((s, o, v) -> {
      refreshLayout();
      notifyChanged(valueCombo);
    });

    // The edit button needs a study, and the interval spinner is disabled for the PRICE statistic.
    setUpdatedListener(() -> {
      editStudyButton.setDisable(studyInfo == null);
      intervalSpinner.setDisable(statCombo.getValue() == Enums$GaugeStatistic.PRICE);
    });

    refreshLayout();
    UIUtil.requestFocus(nameField);
  }

  private void refreshLayout() {
    if (nameField == null) return; // content not built yet
    // The grid is rebuilt from scratch on every call; resetting rowCount makes the first added row
    // land at the top.
    grid.getChildren().clear();
    rowCount = 0;
    // The name row is shown only for study-value gauges, matching isValid, which requires a name
    // only for them.
    if (typeCombo.getValue() == Enums$GaugeType.STUDY_VALUE) {
      addLabeledRow("LBL_NAME", nameField);
    }
    addLabeledRow("LBL_INSTRUMENT", instrumentSelector);
    addLabeledRow("LBL_TYPE", typeCombo);

    switch((Enums$GaugeType)typeCombo.getValue()) {
    case STATISTIC -> {
      addLabeledRow("LBL_STATISTIC", statCombo);
      addLabeledRow("LBL_INTERVAL_SEC", intervalSpinner);
    }
    case STUDY_VALUE -> {
      // The choose button is shown while the gauge has no saved study, so a study chosen here can
      // be replaced by another until the gauge is saved; a saved study is only edited.
      if (owner.gauge.getStudyEntry() == null) addLabeledRow("LBL_STUDY", createHBox(studyField, chooseStudyButton, editStudyButton));
      else addLabeledRow("LBL_STUDY", createHBox(studyField, editStudyButton));
      addLabeledRow("LBL_VALUE", valueCombo);
      addLabeledRow("LBL_BAR_SIZE", barSizeSelector);
      addLabeledRow("", rthCheck);
      // The live-updates box appears only when the study supports bar updates but does not require
      // them; in the other cases saveChanges decides the flag from the header alone.
      if (studyInfo != null) {
        var header = studyInfo.getStudy().getHeader();
        if (!header.requiresBarUpdates() && header.supportsBarUpdates()) addLabeledRow("", liveUpdatesCheck);
      }
    }
    default -> {}
    }
  }

  @Override
  protected void saveChanges() {
    super.saveChanges();
    // The type is read from the gauge after super.saveChanges has run.
    switch(owner.gauge.getType()) {
    case STUDY_VALUE -> {
      var header = studyInfo.getStudy().getHeader();
      // Worked cases: a study that requires updates gets true even if the box is unchecked; one
      // that does not support them gets false even if the box is checked; otherwise the box
      // decides.
      boolean barUpdates = liveUpdatesCheck.isSelected() || header.requiresBarUpdates();
      if (!header.supportsBarUpdates()) barUpdates = false;
      studyInfo.getSettingsHolder().setBarUpdates(barUpdates);
      owner.gauge.setStudyEntry(studyInfo);
      owner.gauge.setValueDescriptor((ValueDescriptor)valueCombo.getValue());
    }
    default -> {}
    }
  }

  @Override
  protected boolean hasChanges() {
    if (super.hasChanges()) return true;
    switch(owner.gauge.getType()) {
    case STUDY_VALUE -> {
      // A study-value gauge with no saved entry or value descriptor always counts as changed.
      if (owner.gauge.getStudyEntry() == null || owner.gauge.getValueDescriptor() == null) return true;
      if (!CommonUtil.isEqual(owner.gauge.getStudyEntry(), studyInfo)) return true;
      // Values are compared by key only, so a different descriptor object with the same key counts
      // as unchanged.
      if (!CommonUtil.isEqual(owner.gauge.getValueDescriptor().getKey(), ((ValueDescriptor)valueCombo.getValue()).getKey())) return true;
    }
    default -> {}
    }
    return false;
  }

  boolean isValid() {
    // Every gauge needs an instrument; a study-value gauge also needs a name that is not blank
    // after trimming, a study and a bar size.
    if (instrumentSelector.getSelectedInstrument() == null) return false;
    if (typeCombo.getValue() == Enums$GaugeType.STUDY_VALUE) {
      if (CommonUtil.isBlank(CommonUtil.trim(nameField.getText()))) return false;
      if (studyInfo == null || barSizeSelector.getBarSize() == null ) return false;
    }
    return true;
  }

  public ObjectProperty typeProperty() {
    return typeCombo.valueProperty();
  }

  /** The list of the study's numeric values the gauge can show; filled when a study is chosen */
  private ComboBox createValueCombo() {
    ComboBox box = new ComboBox();
    box.setPrefWidth(300);
    return box;
  }

  /** A study was chosen: the controls that depend on it (e.g. the edit button) are updated */
  private void refreshStudyState() {
    notifyChanged(studyField);
  }

  /**
   * Keeps only DOUBLE and INTEGER exported values and reselects the one whose key matches the
   * previous selection; for example, with the old key k2 and exports k1 (DOUBLE), k2 (INTEGER) and
   * k3 of another type, the items become k1 and k2, and k2 stays selected.
   */
  private void populateValueCombo(ComboBox box, Study study) {
    if (study == null) {
      box.getItems().clear();
      return;
    }
    var vals = new ArrayList<ValueDescriptor>();
    // The previous selection is captured before the items are replaced.
    var tmp = box.getValue() == null ? null : (ValueDescriptor)box.getValue();
    ValueDescriptor selected = null;

    for(var desc : study.getRuntimeDescriptor().getExportedValues()) {
      if (!CommonUtil.isAnyOf(desc.getType(), ValueType.DOUBLE, ValueType.INTEGER)) continue;

      vals.add(desc);
      if (tmp != null && CommonUtil.isEqual(tmp.getKey(), desc.getKey())) selected = desc;
    }

    box.getItems().setAll(vals);
    // With no previous match the first value is selected; a study with no numeric value leaves
    // the combo empty.
    box.setValue(selected == null ? (vals.isEmpty() ? null : vals.get(0)) : selected);
  }

  public ObjectProperty statProperty() {
    return statCombo.valueProperty();
  }
}
