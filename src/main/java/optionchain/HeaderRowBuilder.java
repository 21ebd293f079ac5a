/*
 * Fills one grid row of header labels for the order rows of the owning OrderTable, moving one
 * column to the right after each label. The price column appears only when there are no rows yet,
 * or when the first row's order type is LMT or STP. Otherwise every later label moves one column
 * to the left.
 */
package optionchain;

import com.melsanex.platform.common.Enums$OrderType;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;

import java.util.Collection;

import javafx.scene.layout.GridPane;

/**
 * Build the header row that goes above the order rows.
 */
class HeaderRowBuilder 
{
  final OrderTable owner;
  
  HeaderRowBuilder(OrderTable me) { owner = me; }
  
  void populateHeader(GridPane box, int row)
  {
    // Each col++ places a label and then advances, so the order of these calls fixes the order of
    // the columns.
    int col = 0;
    box.add(owner.createHeaderLabel("LBL_SPREAD"), col++, row);
    box.add(owner.createHeaderLabel("LBL_SIDE"), col++, row);
    box.add(owner.createHeaderLabel("LBL_QTY_SHORT"), col++, row);
    box.add(owner.createHeaderLabel("LBL_EXP"), col++, row);
    box.add(owner.createHeaderLabel("LBL_STRIKE"), col++, row);
    box.add(owner.createHeaderLabel("LBL_TYPE"), col++, row);
    if (!CommonUtil.isEmpty((Collection)owner.rows))
    {
      // Only the first row's order type is checked. With six fixed labels in columns 0 to 5, price
      // goes in column 6 and order type in column 7. If price is left out, order type lands in
      // column 6.
      if (CommonUtil.isOneOf(owner.rows.get(0).orderType.getValue(), new Object[] { Enums$OrderType.LMT, Enums$OrderType.STP}))
        box.add(owner.createHeaderLabel("LBL_PRICE"), col++, row);
    }
    else    
      box.add(owner.createHeaderLabel("LBL_PRICE"), col++, row);
    box.add(owner.createHeaderLabel("LBL_ORDER_TYPE"), col++, row);
    box.add(owner.createHeaderLabel("LBL_TIF_SHORT"), col++, row);
  }
}
