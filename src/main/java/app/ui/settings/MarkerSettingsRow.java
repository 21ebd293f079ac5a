/*
 * Builds a settings row for one marker, holding its type, size, colours and enabled flag in fields
 * seeded from the stored MarkerInfo or else from the descriptor. The inline fill colour picker,
 * edit button and enabled box are shown according to what the descriptor supports. Their changes
 * save at once through the base class listeners. save copies the fill colour and enabled flag back
 * from the controls before writing a new MarkerInfo. The edit button opens a
 * MarkerPropertiesDialog, which sets the fields and then calls reset and save so the controls and
 * the settings agree.
 */
package app.ui.settings;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;

import java.awt.Color;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

import app.ui.ColorMenuButton2;

/**
 * Settings row for a marker descriptor
 */
public class MarkerSettingsRow extends BaseSettingsRow
{
  public MarkerSettingsRow(MarkerDescriptor descriptor, SettingsBase settings, boolean disabled)
  {
    this.settings = settings;
    this.descriptor = descriptor;
    // A null MarkerInfo means nothing is stored for this id, so every field comes from the
    // descriptor.
    MarkerInfo info = settings.getMarker(descriptor.getId());
    if (info != null)
    {
      fillColor = info.getFillColor();
      outlineColor = info.getOutlineColor();
      markerType = info.getType();
      size = info.getSize();
      enabled = info.isEnabled();
    }
    else
    {
      fillColor = descriptor.getFillColor();
      outlineColor = descriptor.getOutlineColor();
      markerType = descriptor.getType();
      size = descriptor.getSize();
      enabled = descriptor.isEnabled();
    }

    colorPicker = createColorButton(fillColor);
    enabledBox = createCheckBox("LBL_ENABLED", enabled);
    editButton = createActionButton(Enums$Icon.PENCIL, e -> {
      MarkerPropertiesDialog dlg = new MarkerPropertiesDialog(this, descriptor);
      dlg.show();
    }
    );
    // Unsupported controls are created but not added to the row. save and refreshState still read
    // the picker and the box, so hidden ones keep their initial values.
    if (this.descriptor.isSupportsColor())
      this.addNodes(colorPicker);
    if (this.descriptor.isSupportsAdvanced())
      this.addNodes(editButton);
    if (this.descriptor.isSupportsDisable())
      this.addNodes(enabledBox);

    disabledProperty().addListener(o -> refreshState());
    if (disabled)
      setDisable(true);
    // The explicit call is needed because setDisable fires the listener only when disabled is
    // true.
    refreshState();
  }

  public void reset()
  {
    // Each control's change saves the row from both controls, so the fill colour is kept aside
    // while the enabled box is set first.
    Color fill = fillColor;
    // For example, suppose the fields hold red and true while the controls show blue and false.
    // Selecting the box saves with blue and overwrites fillColor, and then putting the kept red
    // into the picker saves again with red.
    enabledBox.setSelected(enabled);
    colorPicker.setAwtColor(fill);
    refreshState();
  }

  public MarkerType getMarkerType()
  {
    return markerType;
  }

  /**
   * The type, size and outline colour have no inline control; their setters only store fields that
   * the next save writes.
   */
  public void setMarkerType(MarkerType markerType)
  {
    this.markerType = markerType;
  }

  public Size getSize()
  {
    return size;
  }

  public void setSize(Size size)
  {
    this.size = size;
  }

  public Color getFillColor()
  {
    return fillColor;
  }

  /**
   * setFillColor and setEnabled change only the fields, and save replaces both from the controls,
   * so reset must run before save to keep them.
   */
  public void setFillColor(Color fillColor)
  {
    this.fillColor = fillColor;
  }

  public Color getOutlineColor()
  {
    return outlineColor;
  }

  public void setOutlineColor(Color outlineColor)
  {
    this.outlineColor = outlineColor;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  @Override
  public void save()
  {
    // The fields follow the controls first, so the getters match the MarkerInfo just written.
    fillColor = colorPicker.getAwtColor();
    enabled = enabledBox.isSelected();
    settings.set(descriptor.getId(), new MarkerInfo(markerType, size, fillColor, outlineColor, enabled));
  }

  @Override
  public void refreshState()
  {
    // The colour picker and edit button need both the row and the marker enabled; the box depends
    // only on the row.
    boolean enable = enabledBox.isSelected();
    colorPicker.setDisable(isDisable() || !enable);
    editButton.setDisable(isDisable() || !enable);
    enabledBox.setDisable(isDisable());
  }

  private ColorMenuButton2 colorPicker;
  private CheckBox enabledBox;
  private Button editButton;
  private MarkerDescriptor descriptor;
  private SettingsBase settings;

  private MarkerType markerType;
  private Size size;
  private Color fillColor, outlineColor;
  private boolean enabled;
}
