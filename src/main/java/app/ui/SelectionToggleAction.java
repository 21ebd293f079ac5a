package app.ui;

import app.licensing.AppSettings;
import app.tools.ActionControl;
import app.tools.ActionItem;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * The toggle of one draw tool: selected while the chart's current tool is this tool; selecting it
 * makes it the current tool, deselecting it goes back to the default tool.
 */
public class SelectionToggleAction extends ActionControl {

  public SelectionToggleAction(ActionItem tool, ObjectProperty target) {
    super(tool, selectionProperty(tool, target));
  }

  private static BooleanProperty selectionProperty(ActionItem tool, ObjectProperty target) {
    BooleanProperty selected = new SimpleBooleanProperty(target.get() == tool);
    target.addListener((o, ov, nv) -> selected.set(nv == tool));
    selected.addListener((o, ov, nv) -> {
      if (nv && target.get() != tool) target.set(tool);
      else if (!nv && target.get() == tool) target.set(AppSettings.getDefaultTool());
    });
    return selected;
  }
}
