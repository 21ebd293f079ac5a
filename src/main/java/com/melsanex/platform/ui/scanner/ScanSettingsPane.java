package com.melsanex.platform.ui.scanner;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$EvalMethod;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import com.melsanex.platform.common.Enums$Operator;
import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.common.Enums$SyneRelScanPattern;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.StudyCondition;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;

import app.datacontext.StudyFactory;
import app.drawing.StudyModel;
import app.licensing.AppSettings;
import app.ui.BasePane;
import app.ui.InstrumentSelector;
import app.ui.Refreshable;
import app.ui.StudySettingsEntry;
import app.ui.dialogs.StudySettingsDialog;
import export.StudyChooserDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.util.Pair;

/**
 * The settings of a scan: its name and kind, the instruments and watch lists it scans, the bar
 * sizes and bars it loads, and the options of its kind (wave pattern and decomposition, harmonic
 * pattern, or the studies, their conditions and how the conditions are evaluated). A condition
 * compares a study's value with a number, a bar input or a value of a study of the scan; removing
 * a study removes its conditions. Edits reach the scan with applyTo.
 */
class ScanSettingsPane extends BasePane {
  private final TextField nameField;
  private final ComboBox typeBox, ewPatternBox, harmonicPatternBox, evalMethodBox;
  private final ListView scanList, barSizeList, studyList, conditionList;
  private final ComboBox conditionStudyBox, conditionValueBox, operatorBox, targetBox;
  private final TextField targetValueField;
  private final Spinner minBars, maxBars, decomposeLevels, lookback;
  private final CheckBox extendedBox, useAllBox, decomposeAllBox;
  private final SimpleObjectProperty instrument = new SimpleObjectProperty();
  /** The target of a condition that compares with the number typed beside it */
  private final String numberTarget = localize("LBL_VALUE");

  ScanSettingsPane(Refreshable parent, ScanInfo scan) {
    super(parent);
    nameField = createTextField(CommonUtil.nullToEmpty(scan.getName()), 250, true);
    typeBox = createComboBox(Enums$ScanType.getValidTypes(), scan.getType());
    scanList = createListView(300, 120, true);
    scanList.getItems().setAll(scan.getScanList());
    barSizeList = createListView(150, 120, true);
    barSizeList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    barSizeList.getItems().setAll(AppSettings.getBarSizes());
    for (Object bs : scan.getBarSizes()) barSizeList.getSelectionModel().select(bs);
    minBars = createIntSpinner(scan.getMinBars(), 10, 99999, 10);
    maxBars = createIntSpinner(scan.getMaxBars(), 10, 99999, 10);
    extendedBox = createCheckBox("LBL_EXTENDED_HOURS", scan.isExtendedData());
    useAllBox = createCheckBox("LBL_USE_ALL_DATA", scan.isUseAllData());
    ewPatternBox = createComboBox(Enums$SyneRelScanPattern.values(), scan.getEWPattern());
    decomposeAllBox = createCheckBox("LBL_DECOMPOSE_ALL", scan.isDecomposeAll());
    decomposeLevels = createIntSpinner(scan.getDecomposeLevels(), 1, 30, 1);
    harmonicPatternBox = createComboBox(Enums$HarmonicScanPattern.values(), scan.getGartleyPattern());
    evalMethodBox = createComboBox(Enums$EvalMethod.values(), scan.getEvalMethod());
    lookback = createIntSpinner(scan.getLookback(), 0, 999, 1);
    studyList = createListView(300, 80, false);
    studyList.getItems().setAll(scan.getStudies());
    conditionList = createListView(300, 80, false);
    conditionList.getItems().setAll(scan.getConditions());
    conditionStudyBox = new ComboBox(studyList.getItems());
    conditionValueBox = new ComboBox();
    setFormatter(conditionValueBox, v -> ((ValueDescriptor) v).getLabel());
    operatorBox = createComboBox(Enums$Operator.values(), Enums$Operator.GT);
    targetBox = new ComboBox();
    setFormatter(targetBox, t -> t instanceof BarInput ? ((BarInput) t).getLabel()
        : t instanceof Pair ? ((Pair) t).getKey() + "." + ((ValueDescriptor) ((Pair) t).getValue()).getLabel() : t.toString());
    targetValueField = createTextField("", 80, true);
    conditionStudyBox.valueProperty().addListener((o, ov, nv) -> {
      conditionValueBox.getItems().setAll(nv == null ? List.of() : values((StudySettingsEntry) nv));
      if (!conditionValueBox.getItems().isEmpty()) conditionValueBox.setValue(conditionValueBox.getItems().get(0));
    });
    targetBox.valueProperty().addListener((o, ov, nv) -> targetValueField.setDisable(nv != numberTarget));
    studyList.getItems().addListener((javafx.beans.InvalidationListener) o -> updateTargets());
    conditionList.getItems().addListener((javafx.beans.InvalidationListener) o -> notifyParent());
    updateTargets();

    nameField.textProperty().addListener((o, ov, nv) -> notifyParent());
    typeBox.valueProperty().addListener((o, ov, nv) -> { buildLayout(); notifyParent(); });
    scanList.getItems().addListener((javafx.beans.InvalidationListener) o -> notifyParent());
    barSizeList.getSelectionModel().getSelectedItems().addListener((javafx.beans.InvalidationListener) o -> notifyParent());
    useAllBox.selectedProperty().addListener((o, ov, nv) -> maxBars.setDisable(nv));
    decomposeAllBox.selectedProperty().addListener((o, ov, nv) -> decomposeLevels.setDisable(nv));
    maxBars.setDisable(useAllBox.isSelected());
    decomposeLevels.setDisable(decomposeAllBox.isSelected());
    buildLayout();
  }

  private void notifyParent() {
    if (getParentRefreshable() != null) getParentRefreshable().refreshState();
  }

  private void buildLayout() {
    InstrumentSelector selector = new InstrumentSelector(instrument);
    ComboBox watchListBox = createComboBox(WatchLists.getAllByName(), null);
    var addInstr = createButton("BTN_ADD", e -> addToScanList(instrument.get()));
    var addList = createButton("BTN_ADD", e -> addToScanList(watchListBox.getValue()));
    var remove = createButton("BTN_REMOVE", e -> scanList.getItems().removeAll(new ArrayList<>(scanList.getSelectionModel().getSelectedItems())));
    GridPane grid = createGrid();
    int row = 0;
    grid.addRow(row++, createLabel("LBL_NAME"), nameField);
    grid.addRow(row++, createLabel("LBL_TYPE"), typeBox);
    grid.addRow(row++, createLabel("LBL_INSTRUMENT"), createHBox(selector, addInstr));
    grid.addRow(row++, createLabel("LBL_WATCH_LIST"), createHBox(watchListBox, addList));
    grid.addRow(row++, createLabel("LBL_SCAN_LIST"), createHBox(scanList, remove));
    grid.addRow(row++, createLabel("LBL_BAR_SIZES"), barSizeList);
    grid.addRow(row++, createLabel("LBL_MIN_BARS"), minBars);
    grid.addRow(row++, createLabel("LBL_MAX_BARS"), createHBox(maxBars, useAllBox));
    grid.add(extendedBox, 1, row++);
    Enums$ScanType type = getType();
    if (type == Enums$ScanType.ELLIOTT_WAVE) {
      grid.addRow(row++, createLabel("LBL_PATTERN"), ewPatternBox);
      grid.addRow(row++, createLabel("LBL_DECOMPOSE_LEVELS"), createHBox(decomposeLevels, decomposeAllBox));
    }
    else if (type == Enums$ScanType.HARMONIC) grid.addRow(row++, createLabel("LBL_PATTERN"), harmonicPatternBox);
    else if (type == Enums$ScanType.STUDY) {
      grid.addRow(row++, createLabel("LBL_EVAL_METHOD"), evalMethodBox);
      grid.addRow(row++, createLabel("LBL_LOOKBACK_BARS"), lookback);
      grid.addRow(row++, createLabel("LBL_STUDIES"), createHBox(studyList, createButton("BTN_ADD", e -> addStudy()),
          createButton("BTN_REMOVE", e -> removeStudy((StudySettingsEntry) studyList.getSelectionModel().getSelectedItem()))));
      grid.addRow(row++, createLabel("LBL_CONDITIONS"), createHBox(conditionList,
          createButton("BTN_REMOVE", e -> conditionList.getItems().remove(conditionList.getSelectionModel().getSelectedItem()))));
      grid.add(createHBox(conditionStudyBox, conditionValueBox, operatorBox, targetBox, targetValueField, createButton("BTN_ADD", e -> addCondition())), 1, row++);
    }
    setCenter(grid);
  }

  /** The study's values a condition can compare */
  private static List<ValueDescriptor> values(StudySettingsEntry study) {
    List<ValueDescriptor> list = new ArrayList<>();
    for (ValueDescriptor vd : study.getStudy().getRuntimeDescriptor().getExportedValues()) if (vd.getType() != ValueType.UNKNOWN) list.add(vd);
    return list;
  }

  /** What a condition compares with: a number (typed in the field), a bar input or a value of one of the scan's studies */
  private void updateTargets() {
    List targets = new ArrayList(List.of(numberTarget));
    targets.addAll(List.of(BarInput.values()));
    for (Object s : studyList.getItems()) for (ValueDescriptor vd : values((StudySettingsEntry) s)) targets.add(new Pair<>(s, vd));
    targetBox.getItems().setAll(targets);
    targetBox.setValue(numberTarget);
    notifyParent();
  }

  /** The study chosen in the study chooser, set up in its settings dialog, is added to the scan's studies */
  private void addStudy() {
    StudyChooserDialog chooser = new StudyChooserDialog(false);
    chooser.showAndWait();
    if (chooser.isCancelled() || CommonUtil.isEmpty(chooser.getSelectedStudies())) return;
    Study study = StudyFactory.createStudy((StudyInfo) chooser.getSelectedStudies().get(0));
    StudyModel model = StudyFactory.createSettings(study);
    StudySettingsDialog dialog = new StudySettingsDialog(study, model, null, false, false, false);
    dialog.showAndWait();
    if (dialog.isCancelled()) return;
    StudySettingsEntry entry = new StudySettingsEntry(study, model);
    studyList.getItems().add(entry);
    conditionStudyBox.setValue(entry);
  }

  private void removeStudy(StudySettingsEntry study) {
    if (study == null) return;
    conditionList.getItems().removeIf(c -> ((StudyCondition) c).usesStudy(study));
    studyList.getItems().remove(study);
  }

  /** Adds the condition the row below the conditions describes; a number target must be a number */
  private void addCondition() {
    StudySettingsEntry study = (StudySettingsEntry) conditionStudyBox.getValue();
    Object target = targetBox.getValue();
    double number = CommonUtil.parseDouble(targetValueField.getText(), Double.NaN);
    if (study == null || conditionValueBox.getValue() == null || (target == numberTarget && Double.isNaN(number))) return;
    StudyCondition c = new StudyCondition();
    c.setStudy(study);
    c.setVariable((ValueDescriptor) conditionValueBox.getValue());
    c.setOperator((Enums$Operator) operatorBox.getValue());
    c.setRelativeComparison(target != numberTarget);
    if (target instanceof BarInput) c.setBarInput2((BarInput) target);
    else if (target instanceof Pair) {
      c.setStudy2((StudySettingsEntry) ((Pair) target).getKey());
      c.setVariable2((ValueDescriptor) ((Pair) target).getValue());
    }
    else c.setValue(number);
    conditionList.getItems().add(c);
  }

  private void addToScanList(Object o) {
    if (o != null && !scanList.getItems().contains(o)) scanList.getItems().add(o);
  }

  Enums$ScanType getType() { return (Enums$ScanType) typeBox.getValue(); }

  String getName() { return CommonUtil.trim(nameField.getText()); }

  /** A scan needs a name that no other scan has, a kind, something to scan and a bar size; a study scan a condition. */
  boolean isValid(ScanInfo scan) {
    if (CommonUtil.isEmpty(getName()) || getType() == null || hasErrors()) return false;
    if (getType() == Enums$ScanType.STUDY && conditionList.getItems().isEmpty()) return false;
    ScanInfo other = ScanInfo.find(getName());
    if (other != null && other != scan) return false;
    return !scanList.getItems().isEmpty() && !barSizeList.getSelectionModel().getSelectedItems().isEmpty();
  }

  void applyTo(ScanInfo scan) {
    scan.setName(getName());
    scan.setType(getType());
    scan.setScanList(new ArrayList(scanList.getItems()));
    scan.setBarSizes(new ArrayList(barSizeList.getSelectionModel().getSelectedItems()));
    scan.setMinBars(CommonUtil.toInt(minBars.getValue()));
    scan.setMaxBars(CommonUtil.toInt(maxBars.getValue()));
    scan.setExtendedData(extendedBox.isSelected());
    scan.setUseAllData(useAllBox.isSelected());
    scan.setEWPattern((Enums$SyneRelScanPattern) ewPatternBox.getValue());
    scan.setDecomposeAll(decomposeAllBox.isSelected());
    scan.setDecomposeLevels(CommonUtil.toInt(decomposeLevels.getValue()));
    scan.setGartleyPattern((Enums$HarmonicScanPattern) harmonicPatternBox.getValue());
    scan.setEvalMethod((Enums$EvalMethod) evalMethodBox.getValue());
    scan.setLookback(CommonUtil.toInt(lookback.getValue()));
    scan.setStudies(new ArrayList(studyList.getItems()));
    scan.setConditions(new ArrayList(conditionList.getItems()));
  }
}
