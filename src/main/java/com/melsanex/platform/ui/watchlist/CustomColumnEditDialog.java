/*
 * Edits an existing custom column in a modal dialog with three tabs: General, Display and Format
 * rules. Listeners keep the later tabs in step with the earlier ones by forwarding the study value
 * to Display, and the cell type and the study to Format rules. OK writes all three panels into the
 * same column object, persists it and closes the dialog.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.Enums$TableCellType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.BaseDialog;
import app.ui.StudySettingsEntry;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class CustomColumnEditDialog extends BaseDialog {
  private ColumnSettingsPane settingsPanel;
  private CustomColumnEditor displayPanel;
  private FormatRulesPanel formatRulesPanel;

  private CustomColumn editedColumn;

  public CustomColumnEditDialog(CustomColumn customColumn) {
    super(null, true);
    setTitle(formatString("TITLE_EDIT_CUSTOM_COLUMN", new Object[]{customColumn.getName()}));
    setIcon(Enums$Icon.PENCIL);
    setMessage("MSG_MANAGE_CUSTOM_COLUMNS", 600);
    editedColumn = customColumn;

    // Set actions; OK saves only settings that pass the General tab's check (a name, a type and,
    // for a study value, a study), as applyTo assumes
    setButtons(new ButtonBase[]{ createOkButton(el -> {if (!settingsPanel.isValid()) return; saveChanges(); this.closeDialog(false);}), createCancelButton()});

    // Passing this as the Refreshable lets the pane build its fields and name validator through
    // the dialog.
    settingsPanel = new ColumnSettingsPane(customColumn, this);
    displayPanel = new CustomColumnEditor(customColumn, this);
    formatRulesPanel = new FormatRulesPanel(customColumn);
    formatRulesPanel.setPrefHeight(scale(350));
    // These listeners are added after every panel exists, so only changes made after construction
    // are forwarded.
    settingsPanel.getValueBox().valueProperty().addListener((o, old, value) -> displayPanel.setStudyValue((ValueDescriptor)value));
    displayPanel.getCellTypeCombo().valueProperty().addListener((o, old, value) -> { formatRulesPanel.setCellType((Enums$TableCellType)value);});
    settingsPanel.studyProperty().addListener((o, old, value) -> formatRulesPanel.setStudy((StudySettingsEntry)value));
    TabPane tabs = new TabPane(new Tab(formatString("LBL_GENERAL", new Object[0]), settingsPanel),
        new Tab(formatString("LBL_DISPLAY", new Object[0]), displayPanel), new Tab(formatString("LBL_FORMAT_RULES", new Object[0]), formatRulesPanel));
    tabs.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
    setContent(tabs);
  }

  /**
   * The panels write in order into the same column, and updateOrCreate runs last so it stores
   * every panel's changes.
   */
  private void saveChanges() {
    settingsPanel.applyTo(editedColumn);
    displayPanel.saveTo(editedColumn);
    formatRulesPanel.saveRules(editedColumn);
    editedColumn.updateOrCreate();
  }
}
