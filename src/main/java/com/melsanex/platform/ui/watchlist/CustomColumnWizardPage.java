/*
 * Wraps a CustomColumnEditor as the display step of the custom column wizard, placed before the
 * format-rules step. saveTo and setStudyValue forward straight to the editor. Moving to the next
 * step copies the chosen cell type into the format-rules page.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$TableCellType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import wizard.WizardHost;
import wizard.WizardPage;

import javafx.scene.layout.Pane;

/** Wizard Page for setting the display attributes of a column */
public class CustomColumnWizardPage extends WizardPage 
{
  public CustomColumnWizardPage(WizardHost host) 
  { 
    super(CustomColumnWizard.Panel.DISPLAY, null, CustomColumnWizard.Panel.FORMAT_RULES);    
    // No column is given, so the editor starts with its defaults.
    editor = new CustomColumnEditor(null, host); 
  }  

  @Override
  protected Pane createContent() 
  {
    return  createPage(message("MSG_NEW_CUSTOM_COLUMN_DISPLAY", 500), editor);
  }
  
  public void saveTo(CustomColumn col)
  {
    editor.saveTo(col);
  }
  
  public void setStudyValue(ValueDescriptor studyValue)
  {
    editor.setStudyValue(studyValue);    
  }

  @Override
  public boolean onNext() 
  {
    // The format-rules page is looked up and cast to HistRequest. The cell type is pushed on every
    // Next so its rules panel matches the latest choice, and returning true always lets the wizard
    // advance.
    HistRequest page = (HistRequest)getWizard().getPage(CustomColumnWizard.Panel.FORMAT_RULES);
    page.getRulesPanel().setCellType((Enums$TableCellType)editor.getCellTypeCombo().getValue());
    return true;
  }
  
  private CustomColumnEditor editor;
}
