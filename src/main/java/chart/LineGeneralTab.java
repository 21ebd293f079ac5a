/*
 * Edits a line drawing tool's settings. Most check boxes and the line type combo bind directly to
 * the tool's line drawing, while the price value and the relative end point flag are read from the
 * tool once and written back by hand after saving. buildContent creates every control, then
 * updateVisibility clears and refills the grid whenever the line type changes, so only the
 * controls that fit the selected type are shown.
 */
package chart;

import app.chart2.BaseLineTool;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.common.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

/**
 * Defines the general settings page for line tool based components.
 */
class LineGeneralTab extends FormPage {
  /**
   * Kept as fields rather than locals because updateVisibility re-adds the same control instances
   * each time it rebuilds the grid.
   */
  private ComboBox lineType;
  private CheckBox relativeEndPoint;
  private CheckBox circleDiameter, circleRadius;
  private CheckBox extended, extendLeft;
  private CheckBox showMidPoint;
  private CheckBox info;
  private CheckBox showAngle;
  private Spinner value;
  final BasicSettings owner;

  public LineGeneralTab(BasicSettings o, TabDialog d) {
    super(d, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    owner = o;
  }

  @Override
  protected void buildContent() {
    var c = (BaseLineTool)owner.getComponent();
    var ld = c.getLineDrawing();    
    value = addPriceSpinner(c.getGraph(), c.getStart().getPrice());
    lineType = addComboBox(ld, "lineType", Enums$LineType.values());

    // Not bound to the drawing: it starts from the tool's current flag and is copied back in the
    // after-save listener.
    relativeEndPoint = addCheckBox("LBL_RELATIVE_END_POINT", c.isRelativeEndPoint());
    
    circleDiameter = addCheckBox(ld, "circleDiameter", "LBL_CIRCLE_DIAMETER");
    circleRadius = addCheckBox(ld, "circleRadius", "LBL_CIRCLE_RADIUS");
    
    // The two circle options exclude each other: selecting one clears the other, while clearing
    // one leaves the other unchanged.
    circleRadius.selectedProperty().addListener((v, old, val) -> {
      if (val.booleanValue()) circleDiameter.setSelected(false);
    });
    circleDiameter.selectedProperty().addListener((v, old, val) -> {
      if (val.booleanValue()) circleRadius.setSelected(false);
    });
    
    info = addCheckBox(ld, "info", "LBL_SHOW_INFO");
    showAngle = addCheckBox(ld, "showAngle", "LBL_SHOW_ANGLE");

    extended = addCheckBox(ld, "extended", "LBL_EXTEND");
    extendLeft = addCheckBox(ld, "extendLeft", "LBL_EXTEND_LINE_LEFT");
    showMidPoint = addCheckBox(ld, "showMidPoint", "LBL_SHOW_MID_POINT");

    // Runs once so the grid matches the initial line type before any change.
    updateVisibility();
    lineType.valueProperty().addListener((var ob, var old, var val) -> updateVisibility());
    // The page counts as changed only for the end point flag, and for a horizontal line whose
    // typed value differs from the price of its start.
    setModifiable(() -> {
      if (c.isRelativeEndPoint() != relativeEndPoint.isSelected()) return true;
      if (ld.getPreset() == Enums$LineType.HORIZONTAL)
        return CommonUtil.toDouble(value.getValue()) != c.getStart().getPrice();
      return false;
    });
    setAfterSaveListener(() -> {
      c.setRelativeEndPoint(relativeEndPoint.isSelected());
      if (ld.getPreset() == Enums$LineType.HORIZONTAL) {
        double val = CommonUtil.toDouble(value.getValue());
        // Both ends get the same price so the line stays horizontal.
        c.getStart().setValue(val);
        c.getEnd().setValue(val);
      }
    });
  }

  /**
   * Rebuilds the grid from scratch. Example: for HORIZONTAL the value spinner row appears, but the
   * angle and relative end point boxes are left out, since they need TREND or no type. For TREND
   * with the GENERAL_COMPONENTS feature, the list holds info, angle, relative end point, the two
   * extend boxes, the mid point box and both circle boxes.
   */
  private void updateVisibility() {
    clearGrid();
    addLabeledRow("LBL_LINE_TYPE", lineType);
    
    List<CheckBox> items = new ArrayList<CheckBox>();
    Enums$LineType val = (Enums$LineType)lineType.getValue();
    if (val == Enums$LineType.HORIZONTAL) addLabeledRow("LBL_VALUE", value);


    items.add(info);
    if (CommonUtil.matchesAny(val, Enums$LineType.TREND, null) && FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS)) CommonUtil.addAll(items, showAngle, relativeEndPoint);
    CommonUtil.addAll(items, extended, extendLeft, showMidPoint);
    if (FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS))
      CommonUtil.addAll(items, circleDiameter, circleRadius);
    addFieldGroupRight(items);
  }

}
