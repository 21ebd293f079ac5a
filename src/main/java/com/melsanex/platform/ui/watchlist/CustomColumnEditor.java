/*
 * Builds a grid form for a custom column's width, alignment, cell type and meter settings, and
 * writes the edited values back into a CustomColumn through saveTo. The controls are created once
 * in the constructor and are optionally seeded from an existing column. refreshRows re-lays out
 * which rows are visible whenever the cell type or the study value changes. The cell-type row
 * appears only for DOUBLE or INTEGER study values, and the meter minimum, maximum and color
 * controls appear only for METER and METER_ARROW.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$TableCellType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.ColorMenuButton2;
import app.ui.Refreshable;
import app.ui.StudySettingsEntry;

import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class CustomColumnEditor extends GridPane implements Refreshable
{
  public CustomColumnEditor(CustomColumn column, Refreshable refresher)
  {
    setHgap(scale(8));
    setVgap(scale(5));
    setAlignment(Pos.TOP_LEFT);

    // These defaults stay in effect when column is null: right alignment, width 100 within 20 to
    // 999 in steps of 1, and a meter range of 0 to 100.
    alignCombo = createComboBox(CommonUtil.listOf(Enums$Align.LEFT, Enums$Align.MIDDLE, Enums$Align.RIGHT), Enums$Align.RIGHT);
    widthSpinner = intSpinner(100, 20, 999, 1);
    cellTypeCombo = createArrayComboBox(Enums$TableCellType.values());

    maxField = doubleField(100.0, true);
    minField = doubleField(0.0, true);
    meterColorChooser = colorButton(CustomColumn.METER_COLOR_DEFAULT);

    if (column != null) 
    {
      study = column.getStudy();
      alignCombo.setValue(column.getAlign());
      widthSpinner.getValueFactory().setValue(column.getWidth());
      cellTypeCombo.setValue(column.getCellType());
      maxField.setText(CommonUtil.format(column.getMeterMax()));
      minField.setText(CommonUtil.format(column.getMeterMin()));
      meterColorChooser.setAwtColor(column.getMeterColor());
      // studyValue is assigned directly rather than through setStudyValue, so the refreshRows call
      // at the end of the constructor does the first layout.
      studyValue = column.getStudyValue();
    }
    cellTypeCombo.valueProperty().addListener((obs, oldV, newV) -> 
    {
      refreshRows();
      // refreshRows removes and re-adds every child, including this combo, so focus is requested
      // again once the rebuild is done.
      focusLater(cellTypeCombo);
    });
    refreshRows();
  }
  
  public StudySettingsEntry getStudy() { return study; }

  private void refreshRows()
  {
    // Rows are rebuilt from scratch starting at index 0. The same control instances are reused, so
    // values the user has entered survive a relayout.
    getChildren().clear();
    int row = 0;
    addRow(row++, label("LBL_WIDTH"), widthSpinner);
    addRow(row++, label("LBL_ALIGN"), alignCombo);
    // With no study value, only width and alignment are shown, but saveTo still writes the hidden
    // cell type and meter fields.
    if (studyValue != null)
    {
      if (CommonUtil.isIn(studyValue.getType(), ValueType.DOUBLE, ValueType.INTEGER))
      {
        if (CommonUtil.isIn(cellTypeCombo.getValue(), Enums$TableCellType.METER, Enums$TableCellType.METER_ARROW))
        {
          addRow(row++, label("LBL_CELL_TYPE"), hbox(cellTypeCombo, label("LBL_MINIMUM"), minField, label("LBL_MAXIMUM"), maxField));
          addRow(row++, label("LBL_METER_COLOR"), meterColorChooser);
        }
        else
          addRow(row++, label("LBL_CELL_TYPE"), cellTypeCombo);
      }
    }
  }
  
  
  public void setStudyValue(ValueDescriptor studyValue)
  {
    // This is a reference comparison: passing the same descriptor skips the relayout, while an
    // equal but distinct instance still triggers one.
    if (studyValue == this.studyValue) return;
    this.studyValue = studyValue;
    refreshRows();
  }
  
  public ComboBox getCellTypeCombo()
  {
    return cellTypeCombo;
  }
  
  public void saveTo(CustomColumn col)
  {
    // All six settings are written on every call, whether or not their rows are currently visible.
    col.setWidth((Integer)widthSpinner.getValue());
    col.setAlign((Enums$Align)alignCombo.getValue());
    col.setCellType((Enums$TableCellType)cellTypeCombo.getValue());
    col.setMeterMin(CommonUtil.parseDouble(minField.getText()));
    col.setMeterMax(CommonUtil.parseDouble(maxField.getText()));
    col.setMeterColor(meterColorChooser.getAwtColor());
  }
  
  private StudySettingsEntry study;
  private ValueDescriptor studyValue;
  private ComboBox alignCombo;
  private Spinner widthSpinner;
  private ComboBox cellTypeCombo;
  private TextField minField, maxField;
  private ColorMenuButton2 meterColorChooser;
}
