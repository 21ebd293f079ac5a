package app.tools;

import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import javafx.scene.Node;

/**
 * An action made by a panel for its own tool bar: its id (also the key of its localized name),
 * its icon and the features it needs.
 */
public class SimpleActionItem implements ActionItem {
  private final String id;
  private final FXIcon icon;
  private final Enums$Feature[] features;
  private Object param;
  private Object category;
  private String name;
  private String longName;

  public SimpleActionItem(String id) {
    this(id, null);
  }

  /** An action of the id with a description (its long name, e.g. shown as the tool tip) */
  public SimpleActionItem(String id, String description) {
    this(id, (FXIcon) null);
    this.longName = description;
  }

  public SimpleActionItem(String id, FXIcon icon, Enums$Feature... features) {
    this.id = id;
    this.icon = icon;
    this.features = features;
  }

  public String getId() { return id; }

  /** The localized name, looked up once. */
  public String getName() {
    if (name == null || name.isEmpty()) name = Enums.localize(id);
    return name;
  }

  public String getLongName() { return longName == null || longName.isEmpty() ? getName() : longName; }

  public String getShortName() { return getName(); }

  /** A new node of the icon each call; null without an icon. */
  public Node getGraphic() { return icon == null ? null : icon.get(); }

  public FXIcon getIcon() { return icon; }

  /** Allowed when every feature the action needs is enabled. */
  public boolean isAllowed() {
    return features == null || features.length == 0 || FeatureFlags.hasAllFeatures(features);
  }

  public Object getParam() { return param; }

  public void setParam(Object param) { this.param = param; }

  public Object getCategory() { return category; }

  public void setCategory(Object category) { this.category = category; }

  @Override
  public String toString() { return getName(); }
}
