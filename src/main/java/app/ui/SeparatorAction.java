package app.ui;

import app.tools.ActionControl;
import app.tools.ActionItem;
import app.tools.SimpleActionItem;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;

/**
 * The separator that can be put between the actions of a tool bar or menu.
 */
public class SeparatorAction extends ActionControl {

  public SeparatorAction() {
    super(new SimpleActionItem("SEPARATOR"));
  }

  @Override
  public Node createControl(Node node) {
    return new Separator(Orientation.VERTICAL);
  }

  @Override
  public MenuItem createMenuItem() {
    return new SeparatorMenuItem();
  }
}
