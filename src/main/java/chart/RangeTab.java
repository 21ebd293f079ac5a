/*
 * General form for a range drawing on a price axis: an alignment combo bound to rangeAlign and
 * spinners for the top and bottom values. The spinners start from the stored TOP_LEFT and
 * BOTTOM_RIGHT coordinate values, passed to createPriceSpinner together with the axis. After save,
 * the entered prices are converted back with the axis's toCoordinate.
 */
package chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.chart2.PriceAxisContext;
import app.drawing.RangeTool;

import javafx.scene.control.Spinner;

class RangeTab extends FormPage {
    final RangePage owner;

    public RangeTab(RangePage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      PriceAxisContext ctx = (PriceAxisContext)owner.getComponent();
      RangeTool range = (RangeTool)owner.getSettings();
     
      Spinner topSpinner = createPriceSpinner(ctx.getAxis(), range.getCoordinate(Enums$Coordinate.TOP_LEFT).getValue());
      Spinner bottomSpinner = createPriceSpinner(ctx.getAxis(), range.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).getValue());
      
      addLabeledRow("LBL_ALIGN", createAlignCombo(owner.getSettings(), "rangeAlign"));
      addLabeledRow("LBL_TOP_VALUE", topSpinner);
      addLabeledRow("LBL_BOTTOM_VALUE", bottomSpinner);

      // The page counts as modified when either spinner differs from its stored coordinate value.
      setModifiable( () -> {
        if (range.getCoordinate(Enums$Coordinate.TOP_LEFT).getValue() != CommonUtil.toDouble(topSpinner.getValue())) return true;
        if (range.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).getValue() != CommonUtil.toDouble(bottomSpinner.getValue())) return true;
        return false;
      });
      
      setAfterSaveListener( () -> {
        double top = CommonUtil.toDouble(topSpinner.getValue());
        double bottom = CommonUtil.toDouble(bottomSpinner.getValue());
        // The larger value always becomes the top, so entries typed in reverse still save in
        // order. For example, top 10 and bottom 25 are saved as top 25 and bottom 10.
        if (top < bottom) {
          double temp = top;
          top = bottom;
          bottom = temp;
        }
        range.getCoordinate(Enums$Coordinate.TOP_LEFT).setValue(ctx.getAxis().toCoordinate(top));
        range.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).setValue(ctx.getAxis().toCoordinate(bottom));
      });
    }
  }
