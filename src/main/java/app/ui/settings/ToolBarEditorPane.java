/*
 * Lets the user pick and order which quick settings of a study appear in the toolbar editor. The
 * list holds the saved names first, then the remaining quick setting ids; the selection marks the
 * entries shown, and the move buttons reorder the list. isModified compares the selection with the
 * saved names, and fireChange or applyTo write the selected ids into a StudyModel's settings.
 */
package app.ui.settings;

import app.drawing.StudyModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;

import app.datacontext.StudyWrapper;
import app.ui.OptionPanel;
import app.ui.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;

public class ToolBarEditorPane extends OptionPanel { 
  private Button moveUpButton, moveDownButton;
  private CheckBox showToolbarCheck;
  private ListView namesList;
  private StudyDialog owner;
  private StudyWrapper studyContext;
  
  public ToolBarEditorPane(StudyDialog owner) {
    super("TAB_TB_EDITOR");
    this.owner = owner;
    studyContext = owner.getStudy();
    List tbNames = studyContext.getSettings3().getTbEditorNames();
    // The checkbox starts checked only when some names are already saved.
    showToolbarCheck = createCheckBox("LBL_SHOW_TOOLBAR_EDITOR", !CommonUtil.isEmpty(tbNames));
    SettingsDescriptor sd = studyContext.getSettingsDescriptor2();
    List names = new ArrayList();
    names.addAll(tbNames);
    // Quick settings that are not yet in the saved list are appended after it
    Map lMap = new HashMap();
    for(SettingDescriptor desc : sd.getQuickSettings()) {
      // lMap maps each quick setting id to its label; a saved name that is no longer a quick
      // setting finds no entry, so lMap.get returns null for it.
      lMap.put(desc.getId(), desc.getLabel());
      if (!names.contains(desc.getId()))
        names.add(desc.getId());
    }
    
    moveUpButton = createButton(Enums$Icon.ARROW_UP, "TIP_MOVE_SELECTED_UP", event -> UIUtil.moveSelectedUp(namesList));
    
    moveDownButton = createButton(Enums$Icon.ARROW_DOWN, "TIP_MOVE_SELECTED_DOWN", event -> UIUtil.moveSelectedDown(namesList));

    namesList = createListView(250, true);
    // The items are ids, and the formatter displays each id through its label in lMap.
    setCellFormatter(namesList, (ValueFormatter)(v) -> (String)lMap.get(v));
    namesList.getItems().setAll(names);

    // Selected entries are the ones shown in the toolbar editor
    UIUtil.selectItems(namesList, tbNames);
    
    showToolbarCheck.selectedProperty().addListener((v,ov,nv) -> {
      // Checking the box selects every entry and unchecking clears the selection, so a previous
      // partial choice is lost when the box is toggled.
      if (nv) namesList.getSelectionModel().selectAll();
      else namesList.getSelectionModel().clearSelection();
    });
       
    setCenter(createVerticalBox(showToolbarCheck, new ToolBar(moveUpButton, moveDownButton), namesList));
    refresh();
  }
  
  private List getSelectedNames() {
    // The copy gives callers a list detached from the live selection model.
    return new ArrayList(namesList.getSelectionModel().getSelectedItems());
  }
    
  @Override
  public void refresh() {
    ObservableList items = namesList.getSelectionModel().getSelectedItems();
    // The list and both move buttons are off while the editor is off; the move buttons are also
    // off while nothing is selected.
    namesList.setDisable(!showToolbarCheck.isSelected());
    moveUpButton.setDisable((items.size()==0) || !showToolbarCheck.isSelected());
    moveDownButton.setDisable((items.size()==0) || !showToolbarCheck.isSelected());
  }
  
  @Override
  public boolean isModified() {
    // With no study or no settings there is nothing to compare against, so the pane reports no
    // change.
    if (studyContext == null || studyContext.getSettings3() == null)
      return false;
    List newVal = getSelectedNames();
    List oldVal = studyContext.getSettings3().getTbEditorNames();
    return !CommonUtil.equalLists(newVal, oldVal);    
  }
  
  @Override
  public void save() {
    // save only calls reload; the selected names reach a study through fireChange or applyTo.
    reload();
  }
  
  @Override
  public void fireChange() {
    applyTo(owner.getStudy().getStudyModel());
  }
  
  public void applyTo(StudyModel study) {
    // An unchecked editor has an empty selection, so it stores an empty list of names.
    study.getSettings().setTbEditorNames(getSelectedNames());
  }
}
