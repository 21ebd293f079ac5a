/*
 * A pair of check boxes for one boolean parameter of an optimization, marking whether the value
 * true, the value false, or both are to be tried. The choice is kept in the list that
 * OptimizeSettings stores under the descriptor's id. The constructor restores the boxes from that
 * list, or from the descriptor default when there is none. It then wires the handlers, which write
 * every change back, and saves once. Disabling the whole selector is passed on to both boxes
 * through refreshState.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

public class BooleanSelector extends HBox implements Refreshable {
  private CheckBox trueBox;
  private CheckBox falseBox;
  private BooleanDescriptor descriptor;
  private OptimizeSettings settings;

  public BooleanSelector(BooleanDescriptor desc, OptimizeSettings settings) {
    setSpacing(getDefaultSpacing());
    setAlignment(Pos.CENTER_LEFT);
    
    this.settings = settings;
    this.descriptor = desc;

    trueBox = createCheckBox("LBL_TRUE");
    falseBox = createCheckBox("LBL_FALSE");

    // Each stored value selects its own box, so a list holding true and false selects both; with
    // no stored list the descriptor default picks a single box.
    List boolValues = settings.getBoolValues(desc.getId());
    if (boolValues != null) {
      for (Iterator it = boolValues.iterator(); it.hasNext();) {
        Boolean b = (Boolean)it.next();
        if (b.booleanValue()) { trueBox.setSelected(true); }
        else { falseBox.setSelected(true); }
      }
    }
    else if (desc.getDefaultValue() == Boolean.FALSE) { falseBox.setSelected(true); }
    else { trueBox.setSelected(true); }

    // At least one of the two boxes stays selected
    trueBox.setOnAction(event -> {
      // The action runs after the click has already toggled the box, so this re-selects true only
      // when the user has just cleared it while false was also clear.
      if (!falseBox.isSelected()) trueBox.setSelected(true);
      saveSelection();
    });
    
    falseBox.setOnAction(event -> {
      if (!trueBox.isSelected()) falseBox.setSelected(true);
      saveSelection();
    });

    getChildren().setAll(trueBox, falseBox);
    // Saving here makes sure the settings hold a list for this id even when none was stored
    // before.
    saveSelection();
    
    // Keeps the two boxes' disabled state in step with the selector's own.
    disableProperty().addListener((javafx.beans.value.ChangeListener)(observable, oldValue, newValue)-> {
      refreshState();
    }); 
    
  }

  @Override
  public void refreshState() {
    trueBox.setDisable(isDisable());
    falseBox.setDisable(isDisable());
  }
  
  /**
   * The stored list object is reused: it is cleared and refilled, true first and then false, so
   * both selected gives [true, false]. A new list is created and registered only when the settings
   * have none for this id.
   */
  private void saveSelection() {
    List boolValues = settings.getBoolValues(descriptor.getId());
    if (boolValues == null) {
      boolValues = new ArrayList();
      settings.setBoolValues(descriptor.getId(), boolValues);
    }
    boolValues.clear();
    if (trueBox.isSelected()) { boolValues.add(Boolean.valueOf(true)); }
    if (falseBox.isSelected()) { boolValues.add(Boolean.valueOf(false)); }
  }
}
