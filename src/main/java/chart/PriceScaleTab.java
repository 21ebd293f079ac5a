/*
 * General tab for support/resistance drawings, binding range and price labels, fixed height, lines
 * and extension options, plus two price spinners with no bound property. The update listener swaps
 * which height inputs are editable, the modifiable check reports edits in the price spinners, and
 * the after-save listener writes the prices back to the line.
 */
package chart;

import com.melsanex.common.CommonUtil;

import app.drawing.SupportResist;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

class PriceScaleTab extends FormPage
{
  final BasicPage owner;

  public PriceScaleTab(BasicPage owner, TabDialog parent) {
    super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
    this.owner = owner;
  }

  @Override
  protected void buildContent() {
    // The cast assumes the owner's settings object is a SupportResist.
    SupportResist line = (SupportResist)owner.getSettings();
    ComboBox cbRangeAlign = comboBox(line, "rangeAlign");
    CheckBox chkShowRange = checkBox(line, "showRange", "LBL_ENABLED");
    ComboBox cbPricesAlign = comboBox(line, "pricesAlign");
    CheckBox chkShowPrices = checkBox(line, "showPrices", "LBL_ENABLED");
    CheckBox chkFixedHeight = checkBox(line, "fixedHeight", "LBL_ENABLED");
    Spinner sHeightTicks = spinner(line, "heightTicks", 1, 99999, 1);

    // The price spinners start from the line's current top and bottom prices and are read back
    // only by the listeners below.
    Spinner sTopValue = priceSpinner(owner.getGraph(), line.getTopPrice());
    Spinner sBottomValue = priceSpinner(owner.getGraph(), line.getBottomPrice());

    addLabeledRow("LBL_FIXED_HEIGHT", row(sHeightTicks, chkFixedHeight));
    addLabeledRow("LBL_TOP_VALUE",    sTopValue);
    addLabeledRow("LBL_BOTTOM_VALUE", sBottomValue);

    addLabeledRow("LBL_SHOW_RANGE", row(cbRangeAlign, chkShowRange));
    addLabeledRow("LBL_SHOW_PRICES", row(cbPricesAlign, chkShowPrices));

    addLabeledRow("", checkBox(line, "showLines", "LBL_SHOW_LINES"));
    addLabeledRow("", checkBox(line, "info", "LBL_SHOW_INFO"));

    addLabeledRow("", checkBox(line, "extended", "LBL_EXTEND"));
    addLabeledRow("", checkBox(line, "extendLeft", "LBL_EXTEND_LINE_LEFT"));

    setUpdatedListener(() -> {
      cbRangeAlign.setDisable(!chkShowRange.isSelected());
      cbPricesAlign.setDisable(!chkShowPrices.isSelected());
      sHeightTicks.setDisable(!chkFixedHeight.isSelected());
      // With fixed height checked, the tick spinner is editable and both price spinners are
      // locked; unchecked, it is the reverse.
      sTopValue.setDisable(chkFixedHeight.isSelected());
      sBottomValue.setDisable(chkFixedHeight.isSelected());
    });
    setModifiable(() -> {
      // Exact double comparison means any change to either spinner marks the page modified,
      // because these spinners have no bound property to track edits.
      if (line.getTopPrice()!=CommonUtil.toDouble(sTopValue.getValue())) return true;
      if (line.getBottomPrice()!=CommonUtil.toDouble(sBottomValue.getValue())) return true;
      return false;
    });
    setAfterSaveListener(() -> {
      if (!line.isFixedHeight()) {
        double top = CommonUtil.toDouble(sTopValue.getValue());
        double bot = CommonUtil.toDouble(sBottomValue.getValue());
        // The swap keeps top above bottom, so top 100 and bottom 105 are saved as top 105 and
        // bottom 100.
        if (top < bot) {
          double tmp = top;
          top = bot;
          bot = tmp;
        }
        line.setTopPrice(top);
        line.setBottomPrice(bot);
      } else {
        // With a fixed height the bottom is derived from the top and the tick count
        double top = CommonUtil.toDouble(sTopValue.getValue());
        // Example: top 50.00, heightTicks 8 and tick size 0.25 give a bottom of 48.00.
        double ts = owner.getGraph().getInstrument().getTickSize();
        line.setTopPrice(top);
        line.setBottomPrice(top-line.getHeightTicks()*ts);
      }
    });    
  }
};
