package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.ColorPolicy;
import com.melsanex.platform.sdk.common.Enums.PointType;
import com.melsanex.platform.sdk.common.Enums.ShadeType;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;

/** The style of a path (line) of a study, stored as a PathInfo. */
public class PathDescriptor extends SettingDescriptor
{
  private boolean supportsMaxPoints;
  private boolean supportsColorPolicy = true;
  private boolean supportsShowAsBars;
  private boolean supportsShadeType = true;
  private boolean supportsShowPoints = true;
  private boolean supportsTag = true;

  /**
   * @param enabled whether the path is shown by default
   * @param continuous whether the path joins bars that have no value
   * @param supportsDisable true if the path can be switched off
   */
  public PathDescriptor(String id, String label, Color color, float width, float[] dash, boolean enabled, boolean continuous, boolean supportsDisable)
  {
    this(id, label, color, width, dash, enabled, continuous, false, supportsDisable);
  }

  /** @param showAsBars whether the values are drawn as bars rather than a line */
  public PathDescriptor(String id, String label, Color color, float width, float[] dash, boolean enabled, boolean continuous, boolean showAsBars, boolean supportsDisable)
  {
    super(id, label, new PathInfo(color, width, dash, enabled, continuous, showAsBars, 0, null));
    this.supportsShowAsBars = showAsBars;
    setSupportsDisable(supportsDisable);
  }

  /** A path drawn as points of the given type and size */
  public PathDescriptor(String id, String label, Color color, PointType pointType, Size pointSize, boolean enabled, boolean continuous, boolean supportsDisable)
  {
    super(id, label, new PathInfo(color, null, null, null, ColorPolicy.SOLID, null, ShadeType.NONE, pointType, pointSize, 0, true,
        enabled, continuous, false, 0, null));
    setSupportsDisable(supportsDisable);
  }

  public boolean isSupportsMaxPoints() { return supportsMaxPoints; }
  public void setSupportsMaxPoints(boolean supportsMaxPoints) { this.supportsMaxPoints = supportsMaxPoints; }
  public boolean isSupportsColorPolicy() { return supportsColorPolicy; }
  public void setSupportsColorPolicy(boolean supportsColorPolicy) { this.supportsColorPolicy = supportsColorPolicy; }
  public boolean isSupportsShowAsBars() { return supportsShowAsBars; }
  public boolean isSupportsShadeType() { return supportsShadeType; }
  public void setSupportsShadeType(boolean supportsShadeType) { this.supportsShadeType = supportsShadeType; }
  public boolean isSupportsShowPoints() { return supportsShowPoints; }
  public void setSupportsShowPoints(boolean supportsShowPoints) { this.supportsShowPoints = supportsShowPoints; }
  /** @return true if the path can show a tag (a label at its latest value) */
  public boolean isSupportsTag() { return supportsTag; }
  public void setSupportsTag(boolean supportsTag) { this.supportsTag = supportsTag; }
  public void setSupportsShowAsBars(boolean supportsShowAsBars) { this.supportsShowAsBars = supportsShowAsBars; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    PathInfo pi = settings.getPath(getId());
    if (pi == null) pi = ((PathInfo)getDefaultValue()).clone();
    final PathInfo start = pi;
    CheckBox enabled = new CheckBox();
    enabled.setSelected(start.isEnabled());
    ColorPicker color = new ColorPicker(Controls.toFx(start.getColor()));
    Spinner<Double> width = new Spinner<>(new SpinnerValueFactory.DoubleSpinnerValueFactory(0.5, 10, start.getStrokeWidth(), 0.5));
    Runnable update = () -> {
      PathInfo p = settings.getPath(getId());
      if (p == null) p = start;
      p = p.setColor(Controls.toAwt(color.getValue())).setWidth(width.getValue().floatValue());
      p.setEnabled(enabled.isSelected());
      settings.set(getId(), p);
    };
    enabled.selectedProperty().addListener((o, a, b) -> update.run());
    color.valueProperty().addListener((o, a, b) -> update.run());
    width.valueProperty().addListener((o, a, b) -> update.run());
    HBox box = new HBox(4);
    if (isSupportsDisable()) box.getChildren().add(enabled);
    box.getChildren().addAll(color, width);
    box.setDisable(readOnly);
    return box;
  }
}
