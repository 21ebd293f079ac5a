/*
 * Edits when a drawing is visible, using a VisibilityPane for general rules plus four radio
 * buttons in one group. The first button means the pane's rules apply, and the other three tie
 * visibility to the chart's current bar size. Starting states are read from the rules object at
 * build time, and modification is judged against those snapshots. On save, the pane writes first,
 * then the three flags, then a bar-size rule if one of those options is chosen.
 */
package chart;

import app.ui.dialogs.VisibilityPane;
import app.drawing.VisibilityRules;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;

/**
 * Tab to edit the visibility settings
 * 
 */
public class VisibilityTab extends FormPage {
  private VisibilityRules study;
  private Graph graph;
  
  public VisibilityTab(TabDialog d, VisibilityRules study, Graph g) {
    super(d, "TAB_VISIBILITY", "MSG_COMPONENT_VISIBILITY");
    this.study = study;
    this.graph = g;
  }
  
  @Override
  protected void buildContent() {
    VisibilityPane vp = new VisibilityPane(study, graph);
    ToggleGroup g = new ToggleGroup();
    // These are snapshots taken once at build time, and the modifiable check compares against them
    // rather than the live rules.
    boolean currentBSOnly = study.isVisibleCurrentBSOnly();
    boolean gteBS = study.isVisibleGTECurrentBS();
    boolean lteBS = study.isVisibleLTECurrentBS();
    // This button starts selected only when none of the three bar-size flags is set.
    RadioButton showSetting = addRadioButton("LBL_USE_VISIBILITY_SETTING", !currentBSOnly && !gteBS && !lteBS, g);
    RadioButton useCurrentBS = addRadioButton("LBL_VISIBLE_ON_CURRENT_BAR_SIZE_ONLY", currentBSOnly, g);
    RadioButton useGT = addRadioButton("LBL_VISIBLE_GTE_CURRENT_BAR_SIZE_ONLY", gteBS, g);
    RadioButton useLTE = addRadioButton("LBL_VISIBLE_LTE_CURRENT_BAR_SIZE_ONLY", lteBS, g);
    
    Label l = createLabel("LBL_VISIBILITY");
    GridPane.setMargin(l, setCenterMargin(4, 0, 0, 0));
    addRowNodes(l, vp);
    addLabeledRow("", showSetting);
    addLabeledRow("", useCurrentBS);
    addLabeledRow("", useGT);
    addLabeledRow("", useLTE);
    
    setUpdatedListener(() -> {
      // The pane can be edited only while the first option is selected.
      vp.setDisable(!showSetting.isSelected());
    });
    setModifiable(() -> {  
      return vp.isModified(study) ||
      useCurrentBS.isSelected() != currentBSOnly ||
      useGT.isSelected() != gteBS ||
      useLTE.isSelected() != lteBS;
    });
    setAfterSaveListener(() -> {
      vp.saveTo(study);
      study.setVisibleCurrentBSOnly(useCurrentBS.isSelected());
      study.setVisibleGTECurrentBS(useGT.isSelected());
      study.setVisibleLTECurrentBS(useLTE.isSelected());      
      // When the pane option is chosen, none of these branches match, so only the pane's rules and
      // the three cleared flags are saved.
      if (useCurrentBS.isSelected())
        study.setVisibility(Enums$Visibility.EQUALS, graph.getCurrentBarSize());
      else if (useGT.isSelected())
        study.setVisibility(Enums$Visibility.GTE, graph.getCurrentBarSize());
      else if (useLTE.isSelected())
        study.setVisibility(Enums$Visibility.LTE, graph.getCurrentBarSize());      
    });    
  }
}
