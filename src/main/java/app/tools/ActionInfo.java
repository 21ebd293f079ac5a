package app.tools;

import com.melsanex.common.ui.util.FXIcon;

import javafx.scene.Node;

/**
 * What the user sees of an action: its id, names, icon and category, and whether it is allowed.
 */
public interface ActionInfo {
  String getId();

  String getName();

  String getLongName();

  Node getGraphic();

  FXIcon getIcon();

  boolean isAllowed();

  Object getCategory();

  /** The value the action works with, e.g. the ratio it applies; none by default. */
  default Object getParam() { return null; }
}
