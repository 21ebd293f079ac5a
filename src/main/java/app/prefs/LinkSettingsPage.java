/*
 * Builds a preferences page for how chart links are typed: one default link type with a
 * use-default switch, plus one combo box per chart link. The two default controls pass each pick
 * to AppSettings through their setter lambdas. The per-link boxes are kept in linkTypeBoxes and
 * written into the AppSettings link-type map by saveChanges. Both hasChanges and the update
 * listener key off the use-default checkbox, so the per-link boxes count, and stay enabled, only
 * while it is unchecked.
 */
package app.prefs;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$LinkType;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ValueSetter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

public class LinkSettingsPage extends FormPage {
  private ComboBox defaultTypeBox;
  private CheckBox useDefaultBox;
  /**
   * Keyed by chart link. The LinkedHashMap keeps insertion order, which follows values(), so rows
   * are laid out and saved in enum order.
   */
  private Map linkTypeBoxes = new LinkedHashMap<>();
  
  public LinkSettingsPage(TabDialog tabs) {
    super(tabs, "TITLE_LINK_SETTINGS", "MSG_LINK_SETTINGS");
  }
  
  @Override
  protected void buildContent() {
    this.defaultTypeBox = addComboBox((Enum[])Enums$LinkType.values(), AppSettings.getDefaultLinkType(), (ValueSetter) v -> AppSettings.setDefaultLinkType((Enums$LinkType)v));
    this.useDefaultBox = addCheckBox("LBL_USE_DEFAULT", AppSettings.isUseDefaultLink(), v -> AppSettings.setUseDefaultLink(((Boolean)v).booleanValue()));
    for (Enums$ChartLink cl : Enums$ChartLink.values()) {
      // A link with no stored entry shows the default type. hasChanges applies the same fallback,
      // so such a link is not reported as changed.
      Enums$LinkType type = (Enums$LinkType)AppSettings.getLinkTypes().get(cl);
      if (type == null)
        type = AppSettings.getDefaultLinkType(); 
      ComboBox box = addComboBox((Enum[])Enums$LinkType.values(), type);
      // the ALL link offers no NONE choice
      if (cl == Enums$ChartLink.ALL)
        box.getItems().remove(Enums$LinkType.NONE); 
      this.linkTypeBoxes.put(cl, box);
    } 
    addLabeledRow("LBL_DEFAULT_LINK_TYPE", createHBox(new Node[] { (Node)this.defaultTypeBox, (Node)this.useDefaultBox }));
    for (Enums$ChartLink cl : (Set<Enums$ChartLink>)this.linkTypeBoxes.keySet()) {
      Label label = createLabel(cl.toString());
      label.setGraphic(cl.getIconFX());
      addRowNodes(label, (Node)this.linkTypeBoxes.get(cl));
    } 
    setUpdatedListener(() -> {
          boolean use = this.useDefaultBox.isSelected();
          // The default type box is usable only while the default is in use, and the per-link
          // boxes only while it is not. In either case the page's own disabled state overrides
          // both.
          this.defaultTypeBox.setDisable((!use || isDisable()));
          for (ComboBox box : (Collection<ComboBox>)this.linkTypeBoxes.values())
            box.setDisable((use || isDisable())); 
        });
  }
  
  @Override
  protected void saveChanges() {
    super.saveChanges();
    for (Enums$ChartLink cl : (Set<Enums$ChartLink>)this.linkTypeBoxes.keySet()) {
      ComboBox box = (ComboBox)this.linkTypeBoxes.get(cl);
      // Writes every per-link value even while use-default is selected, replacing or adding map
      // entries.
      AppSettings.getLinkTypes().put(cl, (Enums$LinkType)box.getValue());
    } 
  }
  
  @Override
  protected boolean hasChanges() {
    if (super.hasChanges())
      return true; 
    // With the default in use the per-link boxes are disabled and ignored, so only
    // super.hasChanges decides.
    if (this.useDefaultBox.isSelected())
      return false; 
    for (Enums$ChartLink cl : (Set<Enums$ChartLink>)this.linkTypeBoxes.keySet()) {
      ComboBox box = (ComboBox)this.linkTypeBoxes.get(cl);
      Enums$LinkType type = (Enums$LinkType)AppSettings.getLinkTypes().get(cl);
      if (type == null)
        type = AppSettings.getDefaultLinkType(); 
      if (type != box.getValue())
        return true; 
    } 
    return false;
  }
}
