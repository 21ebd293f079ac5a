/*
 * Builds the General settings form for a custom watch-list column, checks it, and writes the
 * result into a CustomColumn. The constructor creates every control once, fills them from an
 * existing column when one is given, and then wires listeners. rebuildRows lays out only the rows
 * that fit the selected type, so it runs again when the type, value or study changes. The chosen
 * study is kept in the observable study property: the chooser and edit dialogs replace it, and
 * populateValues turns it into the value list. For a study value, applyTo reads the study without
 * a null check, so it relies on isValid having passed.
 */
package com.melsanex.platform.ui.watchlist;

import app.drawing.StudyModel;

import app.ui.StudySettingsEntry;
import app.ui.Refreshable;
import app.ui.dialogs.BarSizeSelector;
import app.ui.dialogs.StudySettingsDialog;
import app.datacontext.StudyFactory;
import export.StudyChooserDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$CustomColumnType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class ColumnSettingsPane
extends GridPane
implements Refreshable {
  private TextField nameField;
  private ComboBox typeBox;
  private TextField studyField;
  private ComboBox<ValueDescriptor> valueBox;
  private BarSizeSelector barSizeInput;
  private CheckBox rthDataCheck;
  private CheckBox liveUpdatesCheck;
  private Button chooseStudyButton;
  private Button editStudyButton;
  private ComboBox<TableColumnInfo> tickerValueBox;
  /**
   * Observable so the owning dialog can follow study changes; null until a study is chosen or
   * loaded from an existing column.
   */
  private ObjectProperty<StudySettingsEntry> study = new SimpleObjectProperty<>();

  /**
   * Null when creating a new column; this decides whether the choose button is offered and whether
   * the column's own name is dropped from the taken names.
   */
  private CustomColumn customColumn;

  public ColumnSettingsPane(CustomColumn customColumn, Refreshable refreshable) {
    setHgap(scale(8));
    setVgap(scale(5));
    setAlignment(Pos.TOP_LEFT);
    this.customColumn = customColumn;
    // The host Refreshable supplies the text fields and, below, the uniqueness validator, so both
    // follow the dialog or wizard that owns this pane.
    nameField = refreshable.createTextField((customColumn == null) ? "" : customColumn.getName(), 200, true);
    nameField.setPromptText(getString("LBL_ENTER_COLUMN_NAME"));
    List list = CustomColumn.getNames();
    // Removing an existing column's own name lets the validator accept it when the column is saved
    // under the same name.
    if(customColumn != null) list.remove(customColumn.getName());
    refreshable.addUniqueValidator(nameField, list, "E_CUSTOM_COLUMN_EXISTS");

    // The first item is a prompt string, not a type; isValid rejects it through its instanceof
    // check, and rebuildRows then shows only the name row.
    List types = CommonUtil.newList(getString("LBL_SELECT_TYPE"));
    for(Enums$CustomColumnType type : Enums$CustomColumnType.values()) types.add(type);
    typeBox = createComboBox((Collection)types, Enums$CustomColumnType.STUDY_VALUE);
    tickerValueBox = createItemComboBox(AppSettings.getTickerColumns());
    studyField = refreshable.createTextField("", 300, true);
    studyField.setPromptText(getString("LBL_SELECT_STUDY"));
    studyField.setEditable(false);

    valueBox = createEmptyComboBox();
    setLabelProvider(valueBox, descriptor -> ((ValueDescriptor) descriptor).getLabel());

    // Choosing is two modal steps: pick a study, then confirm its settings at the current bar
    // size. Cancelling either step leaves the old study in place, and only the first selected
    // study is used.
    chooseStudyButton = createButton("BTN_CHOOSE_STUDY", el -> {
      StudyChooserDialog dlg = new StudyChooserDialog(true);
      dlg.showAndWait();
      if(dlg.isCancelled() || CommonUtil.isNullOrEmpty(dlg.getSelectedStudies())) return;
      Study study = StudyFactory.createStudy((StudyInfo)dlg.getSelectedStudies().get(0));
      StudyModel sh = StudyFactory.createSettings(study, (Graph)null);
      StudySettingsDialog ssd = new StudySettingsDialog(study, sh, barSizeInput.getBarSize(), false, false, true);
      ssd.showAndWait();
      if(ssd.isCancelled()) return;
      this.study.set(new StudySettingsEntry(study, sh));
      studyField.setText(getStudy()+"");
      // The study's text fills the name only when the user has not typed one.
      if(CommonUtil.isEmpty(nameField.getText()))
        nameField.setText(getStudy()+"");
      populateValues(valueBox, study);
      notifyChanged();
      // Rows are rebuilt so the live-updates row can appear or disappear for the new study's
      // header.
      rebuildRows();
    });

    editStudyButton = createIconButton(Enums$Icon.PENCIL, "TIP_EDIT_STUDY", el -> {
      if(getStudy() == null) return;
      // Edit a copy; the current study is replaced only when the dialog is confirmed
      StudySettingsEntry sse = getStudy().copy();
      StudySettingsDialog dlg = new StudySettingsDialog(sse.getStudy(), sse.getSettingsHolder(), barSizeInput.getBarSize(), true, false, true);
      dlg.showAndWait();
      if(dlg.isCancelled()) return;
      study.set(sse);
      studyField.setText(getStudy() + "");
      // populateValues keeps the selected value when its key still exists in the edited study, so
      // the selection survives a settings change.
      populateValues(valueBox, sse.getStudy());
    });

    // The button handlers above read barSizeInput only when clicked, so creating it after them
    // still works.
    barSizeInput = new BarSizeSelector();
    rthDataCheck = createCheckBox("LBL_RTH_DATA", false);
    liveUpdatesCheck = createCheckBox("LBL_LIVE_UPDATES", true);

    // The value listeners are attached further down, so these presets neither rebuild rows nor
    // open the study chooser.
    if(customColumn != null) {
      typeBox.setValue(customColumn.getType());
      study.set(customColumn.getStudy());
      if(customColumn.getStudy() != null) {
        studyField.setText(customColumn.getStudy() + "");
        populateValues(valueBox, customColumn.getStudy().getStudy());
        // Set after populateValues, which would otherwise have picked the first value.
        valueBox.setValue(customColumn.getStudyValue());
        liveUpdatesCheck.setSelected(customColumn.getStudy().getSettingsHolder().isLiveUpdates());
      }
      if(customColumn.getStudyBarSize() != null) barSizeInput.setBarSize(customColumn.getStudyBarSize());
      rthDataCheck.setSelected(customColumn.isRthData());
    }

    // The read-only field acts as a shortcut: it opens the chooser when no study is set, and the
    // editor otherwise.
    studyField.setOnMouseClicked(el -> {
      if(getStudy() == null) chooseStudyButton.fire();
      else editStudyButton.fire();
    });

    // Switching to STUDY_VALUE opens the study chooser at once.
    typeBox.valueProperty().addListener((value, o, o1) -> {
      rebuildRows();
      if(typeBox.getValue() == Enums$CustomColumnType.STUDY_VALUE)
        chooseStudyButton.fire();
      refreshComboBox(typeBox);
    });
    valueBox.valueProperty().addListener((value, o, o1) -> {
      rebuildRows();
      refreshComboBox(valueBox);
    });

    rebuildRows();
    updateEditButtonState();
    UIUtil.requestFocus(nameField);
  }

  public StudySettingsEntry getStudy() { return study.get(); }
  public ObjectProperty studyProperty() { return study; }

  /**
   * Clears the grid and re-adds rows with a counter starting at 0, so the rows stay contiguous for
   * every type. The choose button is offered only for a new column, so an existing column's study
   * can be edited but not swapped. The live-updates box appears only when the header supports bar
   * updates without requiring them; in the other cases applyTo decides the setting by itself.
   */
  private void rebuildRows() {
    getChildren().clear();
    int row = 0;
    addRow(row++, createLabel("LBL_NAME"), nameField);
    if(typeBox.getValue() == Enums$CustomColumnType.TICKER_VALUE) {
      addRow(row++, createLabel("LBL_VALUE"), tickerValueBox);
    }
    else if(typeBox.getValue() == Enums$CustomColumnType.STUDY_VALUE) {
      if(customColumn == null) addRow(row++, createLabel("LBL_STUDY"), createHBox(studyField, chooseStudyButton, editStudyButton));
      else addRow(row++, createLabel("LBL_STUDY"), createHBox(studyField, editStudyButton));
      addRow(row++, createLabel("LBL_VALUE"), valueBox);
      addRow(row++, createLabel("LBL_BAR_SIZE"), barSizeInput);
      addRow(row++, createRawLabel(""), rthDataCheck);
      if(getStudy() != null) {
        StudyHeader header = getStudy().getStudy().getHeader();
        if(!header.requiresBarUpdates() && header.supportsBarUpdates())
          addRow(row++, createRawLabel(""), liveUpdatesCheck);
      }
    }
  }

  /**
   * Copies the trimmed name, the type and that type's fields into the column. For a study, live
   * updates are on when the box is ticked or the header requires them, and forced off when bar
   * updates are unsupported. Example: requires true and supports false gives false; box ticked and
   * supports true gives true.
   */
  public void applyTo(CustomColumn customColumn) {
    customColumn.setName(CommonUtil.trim(nameField.getText()));
    customColumn.setType((Enums$CustomColumnType)typeBox.getValue());
    switch(customColumn.getType()) {
      case TICKER_VALUE:
        customColumn.setTickerProperty(tickerValueBox.getValue().getProperty());
        break;
      case STUDY_VALUE:
        StudyHeader header = getStudy().getStudy().getHeader();
        boolean r = liveUpdatesCheck.isSelected() || header.requiresBarUpdates();
        if(!header.supportsBarUpdates()) r = false;
        getStudy().getSettingsHolder().setLiveUpdates(r);
        customColumn.setStudy(getStudy());
        customColumn.setStudyValue(valueBox.getValue());
        customColumn.setStudyBarSize(barSizeInput.getBarSize());
        customColumn.setRthData(rthDataCheck.isSelected());
        break;
    }
  }

  @Override
  public void updateEditButtonState() {
    if(editStudyButton != null) editStudyButton.setDisable(getStudy() == null);
  }

  /**
   * Rejects a blank name, a name found in CustomColumn.getNames(), the prompt item, and a study
   * value that lacks a study or a bar size.
   */
  public boolean isValid() {
    String name = CommonUtil.trim(nameField.getText());
    if(CommonUtil.isEmpty(name)) return false;
    if(CommonUtil.contains(name, CustomColumn.getNames())) return false;
    if(!(typeBox.getValue() instanceof Enums$CustomColumnType)) return false;
    if(typeBox.getValue() == Enums$CustomColumnType.STUDY_VALUE) {
      if(getStudy() == null || barSizeInput.getBarSize() == null) return false;
    }
    return true;
  }

  public ComboBox getValueBox() { return valueBox; }

  /** Fills the box with the study's exported values, keeping the current selection when its key is still present. */
  private void populateValues(ComboBox<ValueDescriptor> vb, Study study) {
    // Without a study the list is emptied and nothing is selected from it.
    if(study == null) {
      vb.getItems().clear();
      return;
    }
    List<ValueDescriptor> values = new ArrayList<>();
    ValueDescriptor current = (vb.getValue() == null) ? null : vb.getValue();
    ValueDescriptor found = null;
    for(ValueDescriptor vd : study.getRuntimeDescriptor().getExportedValues()) {
      // Values of UNKNOWN type are never offered.
      if(vd.getType() == ValueType.UNKNOWN) continue;
      values.add(vd);
      if(current != null && CommonUtil.isEqual(current.getKey(), vd.getKey()))
        found = vd;
    }
    vb.getItems().setAll(values);
    // With no usable values the selection is left untouched.
    if(CommonUtil.isNullOrEmpty(values)) return;
    // Example: if the old selection's key is missing from the new list, the first value is
    // selected instead.
    vb.setValue(found == null ? values.get(0) : found);
  }
}
