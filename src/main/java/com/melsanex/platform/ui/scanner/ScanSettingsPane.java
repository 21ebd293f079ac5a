package com.melsanex.platform.ui.scanner;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$EvalMethod;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.common.Enums$SyneRelScanPattern;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.WatchLists;

import app.licensing.AppSettings;
import app.ui.BasePane;
import app.ui.InstrumentSelector;
import app.ui.Refreshable;

import java.util.ArrayList;

import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * The settings of a scan: its name and kind, the instruments and watch lists it scans, the bar
 * sizes and bars it loads, and the options of its kind (wave pattern and decomposition, harmonic
 * pattern, or how the study conditions are evaluated). Edits reach the scan with applyTo.
 */
class ScanSettingsPane extends BasePane {
  private final TextField nameField;
  private final ComboBox typeBox, ewPatternBox, harmonicPatternBox, evalMethodBox;
  private final ListView scanList, barSizeList;
  private final Spinner minBars, maxBars, decomposeLevels, lookback;
  private final CheckBox extendedBox, useAllBox, decomposeAllBox;
  private final SimpleObjectProperty instrument = new SimpleObjectProperty();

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
    }
    setCenter(grid);
  }

  private void addToScanList(Object o) {
    if (o != null && !scanList.getItems().contains(o)) scanList.getItems().add(o);
  }

  Enums$ScanType getType() { return (Enums$ScanType) typeBox.getValue(); }

  String getName() { return CommonUtil.trim(nameField.getText()); }

  /** A scan needs a name that no other scan has, a kind, something to scan and a bar size. */
  boolean isValid(ScanInfo scan) {
    if (CommonUtil.isEmpty(getName()) || getType() == null || hasErrors()) return false;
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
  }
}
