/*
 * Builds the general page for a brace zone label, with combos for zone type, brace type and a
 * left-or-right orientation, plus spinners for the top and bottom prices. The spinners are not
 * bound to properties. They are seeded from the TOP_LEFT and BOTTOM_RIGHT coordinates, compared
 * against them in hasChanges, and written back in saveChanges after the bound properties are
 * saved.
 */
package chart;

import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import app.drawing.ZoneLabelFigure;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Orientation;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Coordinate;

import javafx.scene.control.Spinner;

class ZoneGeneralTab extends FormPage {
  /**
   * Kept as fields because hasChanges and saveChanges read them after the page is built.
   */
  private Spinner topSpinner;
  private Spinner bottomSpinner;
  final ZonePanel panel;

  public ZoneGeneralTab(ZonePanel panel, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.panel = panel;
  }
  
  @Override
  protected void buildContent() {
    ZoneLabelFigure zone = (ZoneLabelFigure)panel.getSettings();
    topSpinner = addPriceSpinner(panel.getGraph(), zone.getCoordinate(Enums$Coordinate.TOP_LEFT).getValue());
    bottomSpinner = addPriceSpinner(panel.getGraph(), zone.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).getValue());

    addLabeledRow("LBL_ZONE_TYPE", addComboBox(panel.getSettings(), "zoneType", Enums$ZoneLabelType.values()));
    addLabeledRow("LBL_BRACE_TYPE", addComboBox(panel.getSettings(), "braceType", Enums$BraceType.values()));
    addLabeledRow("LBL_ORIENTATION", addComboBox(panel.getSettings(), "orientation", new Orientation[] {Orientation.LEFT, Orientation.RIGHT}));
    addLabeledRow("LBL_TOP_VALUE", topSpinner);
    addLabeledRow("LBL_BOTTOM_VALUE", bottomSpinner);
  }

  @Override
  protected boolean hasChanges() {
    ZoneLabelFigure zone = (ZoneLabelFigure)panel.getSettings();
    // This is an exact double comparison, so any difference at all from the stored coordinate
    // counts as a change.
    if (zone.getCoordinate(Enums$Coordinate.TOP_LEFT).getValue() != CommonUtil.toDouble(topSpinner.getValue())) return true;
    if (zone.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).getValue() != CommonUtil.toDouble(bottomSpinner.getValue())) return true;
    return super.hasChanges();
  }
  
  @Override
  protected void saveChanges() {
    super.saveChanges();
    ZoneLabelFigure zone = (ZoneLabelFigure)panel.getSettings();
    double top = CommonUtil.toDouble(topSpinner.getValue());
    double bottom = CommonUtil.toDouble(bottomSpinner.getValue());
    // The larger value always goes to TOP_LEFT; for example, top 95 and bottom 110 are saved as
    // top 110 and bottom 95.
    if (top < bottom) {
      double t = top;
      top = bottom;
      bottom = t;
    }
    // Each price is passed through the component's graph toCoordinate before being stored.
    zone.getCoordinate(Enums$Coordinate.TOP_LEFT).setValue(panel.getComponent().getGraph().toCoordinate(top));
    zone.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).setValue(panel.getComponent().getGraph().toCoordinate(bottom));
  }
}
