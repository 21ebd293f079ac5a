package app.ui;

import app.licensing.AppSettings;
import app.tools.ActionControl;
import app.tools.ActionGroup;
import app.tools.ActionItem;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ToolBar;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * One of the chart workspace's tool bars (top, second top, left, right or bottom): the buttons of
 * the actions the user placed on it in the tool bar preferences, each built by the control the
 * action registry holds for it. Actions the registry does not handle, or that are not allowed,
 * are left out.
 */
public class ChartToolBar extends ToolBar implements Refreshable {

  private final ActionGroup actions;
  private final Enums$ToolBar position;

  public ChartToolBar(ActionGroup actions, Enums$ToolBar position) {
    this.actions = actions;
    this.position = position;
    setOrientation(position.isHorizontal() ? Orientation.HORIZONTAL : Orientation.VERTICAL);
    build();
  }

  public Enums$ToolBar getPosition() { return position; }

  /** The actions placed on this tool bar, in their order. */
  private List getToolBarActions() {
    switch (position) {
      case TOP2: return AppSettings.getTop2Toolbar();
      case LEFT: return AppSettings.getLeftToolbar();
      case RIGHT: return AppSettings.getRightToolbar();
      case BOTTOM: return AppSettings.getBottomToolbar();
      default: return AppSettings.getTopToolbar();
    }
  }

  private void build() {
    List<Node> nodes = new ArrayList<>();
    for (Object o : getToolBarActions()) {
      if (!(o instanceof ActionItem)) continue;
      ActionItem action = (ActionItem) o;
      if (!action.isAllowed()) continue;
      if (action == Action.TB_SEPARATOR) {
        // The separator runs across the bar.
        nodes.add(new Separator(position.isHorizontal() ? Orientation.VERTICAL : Orientation.HORIZONTAL));
      }
      else if (action == Action.TB_SPACER) {
        // The spacer pushes the actions after it to the far end of the bar.
        Region r = new Region();
        if (position.isHorizontal()) HBox.setHgrow(r, Priority.ALWAYS);
        else VBox.setVgrow(r, Priority.ALWAYS);
        nodes.add(r);
      }
      else {
        ActionControl control = actions == null ? null : actions.getControl(action);
        if (control != null) nodes.add(control.createControl(this));
      }
    }
    getItems().setAll(nodes);
  }

  /** Rebuilds the bar from the current tool bar preferences. */
  @Override
  public void refresh() {
    release();
    build();
  }

  private void release() {
    for (Node n : getItems()) ActionControl.releaseNode(n);
    getItems().clear();
  }

  @Override
  public void destroy() {
    release();
  }
}
