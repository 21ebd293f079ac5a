package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$TableCellType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.FormatRule;

import app.ui.ColorMenuButton2;
import app.ui.Refreshable;
import app.ui.StudySettingsEntry;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * Editor for a custom column's format rules: the list of value ranges (the first rule whose range
 * holds the value applies) and, for the selected rule, its colors, alignment and whether the value
 * or a text is shown. The meter color row appears only for meter cell types. The column keeps its
 * rules until saveRules.
 */
public class FormatRulesPanel extends BorderPane implements Refreshable
{
  public FormatRulesPanel(CustomColumn column)
  {
    if (column != null) {
      for (FormatRule r : column.getFormatRules()) rules.add(FormatRule.fromJSON(r.toJSON()));
      cellType = column.getCellType();
      study = column.getStudy();
    }
    ruleList = createListView(false);
    ruleList.getItems().setAll(rules);
    ruleList.getSelectionModel().selectedItemProperty().addListener((o, old, v) -> loadRule((FormatRule)v));

    minField = createTextField("");
    maxField = createTextField("");
    showEmptyBox = createCheckBox("LBL_SHOW_EMPTY");
    showValueBox = createCheckBox("LBL_SHOW_VALUE", true);
    displayTextField = createTextField("");
    // A button with no color leaves that part of the cell as the column draws it.
    fgColorButton = new ColorMenuButton2();
    bgColorButton = new ColorMenuButton2();
    meterColorButton = new ColorMenuButton2();
    alignCombo = createComboBox(CommonUtil.listOf(Enums$Align.LEFT, Enums$Align.MIDDLE, Enums$Align.RIGHT), null);

    minField.textProperty().addListener((o, old, v) -> storeRule());
    maxField.textProperty().addListener((o, old, v) -> storeRule());
    showEmptyBox.selectedProperty().addListener((o, old, v) -> storeRule());
    showValueBox.selectedProperty().addListener((o, old, v) -> { displayTextField.setDisable(v); storeRule(); });
    displayTextField.textProperty().addListener((o, old, v) -> storeRule());
    fgColorButton.colorProperty().addListener((o, old, v) -> storeRule());
    bgColorButton.colorProperty().addListener((o, old, v) -> storeRule());
    meterColorButton.colorProperty().addListener((o, old, v) -> storeRule());
    alignCombo.valueProperty().addListener((o, old, v) -> storeRule());

    editor = new GridPane();
    editor.setHgap(scale(8));
    editor.setVgap(scale(5));
    editor.setAlignment(Pos.TOP_LEFT);

    studyLabel = new Label();
    setTop(studyLabel);
    setLeft(vbox(ruleList, hbox(createButton("BTN_ADD", e -> addRule()), createButton("BTN_REMOVE", e -> removeRule()))));
    setCenter(editor);
    BorderPane.setMargin(editor, uniformInsets(8));
    refreshStudy();
    refreshRows();
    if (!rules.isEmpty()) ruleList.getSelectionModel().select(0);
  }

  /** The meter color of a rule is offered only while the column draws a meter. */
  public void setCellType(Enums$TableCellType type)
  {
    cellType = type;
    refreshRows();
  }

  /** The study whose value the rules' ranges are tested against, named above the rules. */
  public void setStudy(StudySettingsEntry study)
  {
    this.study = study;
    refreshStudy();
  }

  /** Gives the column the edited rules, in list order. */
  public void saveRules(CustomColumn column)
  {
    column.setFormatRules(new ArrayList<>(rules));
  }

  private void refreshStudy()
  {
    studyLabel.setText(study == null ? "" : study.toString());
  }

  private void addRule()
  {
    FormatRule rule = new FormatRule();
    rules.add(rule);
    ruleList.getItems().add(rule);
    ruleList.getSelectionModel().select(rule);
  }

  private void removeRule()
  {
    FormatRule rule = (FormatRule)ruleList.getSelectionModel().getSelectedItem();
    if (rule == null) return;
    rules.remove(rule);
    ruleList.getItems().remove(rule);
  }

  private void refreshRows()
  {
    editor.getChildren().clear();
    int row = 0;
    editor.addRow(row++, label("LBL_MINIMUM"), minField, label("LBL_MAXIMUM"), maxField);
    editor.addRow(row++, showEmptyBox);
    editor.addRow(row++, showValueBox, displayTextField);
    editor.addRow(row++, label("LBL_TEXT_COLOR"), fgColorButton, label("LBL_BACKGROUND"), bgColorButton);
    if (CommonUtil.isIn(cellType, Enums$TableCellType.METER, Enums$TableCellType.METER_ARROW))
      editor.addRow(row++, label("LBL_METER_COLOR"), meterColorButton);
    editor.addRow(row++, label("LBL_ALIGN"), alignCombo);
    editor.setDisable(current == null);
  }

  /** Shows the rule's values in the editor; none selected leaves the editor disabled. */
  private void loadRule(FormatRule rule)
  {
    current = null;
    if (rule != null) {
      minField.setText(rule.getMin() == null ? "" : CommonUtil.format(rule.getMin()));
      maxField.setText(rule.getMax() == null ? "" : CommonUtil.format(rule.getMax()));
      showEmptyBox.setSelected(rule.isShowEmpty());
      showValueBox.setSelected(rule.isShowValue());
      displayTextField.setText(rule.getDisplayText() == null ? "" : rule.getDisplayText());
      displayTextField.setDisable(rule.isShowValue());
      fgColorButton.setColor(rule.getFgColor());
      bgColorButton.setColor(rule.getBgColor());
      meterColorButton.setColor(rule.getMeterColor());
      alignCombo.setValue(rule.getAlign());
    }
    current = rule;
    editor.setDisable(current == null);
  }

  /** Writes the editor into the selected rule; an empty bound leaves that side of the range open. */
  private void storeRule()
  {
    FormatRule rule = current;
    if (rule == null) return;
    rule.setMin(CommonUtil.isNullOrEmpty(minField.getText()) ? null : CommonUtil.parseDouble(minField.getText()));
    rule.setMax(CommonUtil.isNullOrEmpty(maxField.getText()) ? null : CommonUtil.parseDouble(maxField.getText()));
    rule.setShowEmpty(showEmptyBox.isSelected());
    rule.setShowValue(showValueBox.isSelected());
    rule.setDisplayText(displayTextField.getText());
    rule.setFgColor(fgColorButton.getColor());
    rule.setBgColor(bgColorButton.getColor());
    if (CommonUtil.isIn(cellType, Enums$TableCellType.METER, Enums$TableCellType.METER_ARROW))
      rule.setMeterColor(meterColorButton.getColor());
    rule.setAlign((Enums$Align)alignCombo.getValue());
    // The list shows each rule by its range, which may just have changed.
    ruleList.refresh();
  }

  private final List<FormatRule> rules = new ArrayList<>();
  private final ListView ruleList;
  private final GridPane editor;
  private final Label studyLabel;
  private final TextField minField, maxField, displayTextField;
  private final CheckBox showEmptyBox, showValueBox;
  private final ColorMenuButton2 fgColorButton, bgColorButton, meterColorButton;
  private final ComboBox alignCombo;
  private FormatRule current;
  private Enums$TableCellType cellType;
  private StudySettingsEntry study;
}
