package app.ui;

import app.tools.ActionControl;
import app.tools.ActionItem;
import app.tools.SimpleActionItem;

import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * A space that pushes the tool bar actions after it to the far end; in a menu it is a separator.
 */
public class SpacerAction extends ActionControl {

  public SpacerAction() {
    super(new SimpleActionItem("SPACER"));
  }

  @Override
  public Node createControl(Node node) {
    Region r = new Region();
    HBox.setHgrow(r, Priority.ALWAYS);
    return r;
  }

  @Override
  public MenuItem createMenuItem() {
    return new SeparatorMenuItem();
  }
}
