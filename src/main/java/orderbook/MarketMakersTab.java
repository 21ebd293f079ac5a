/*
 * Builds the market makers tab: two check boxes bound to settings and a color list editor, stacked
 * in a grid. The refresh handler disables the dependent controls, and the change handler reloads
 * the components and saves the edited colors back to settings.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import app.ui.ColorListPane;
import app.ui.OptionPanel;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;

class MarketMakersTab extends OptionPanel {

  public MarketMakersTab(OrderBookPreferences owner, OrderBookSettings settings) {
    super("TAB_MARKET_MAKERS");

    CheckBox exp = addCheckBox(settings, "expandMMs", "LBL_EXPAND_MARKET_MAKERS");
    CheckBox color = addCheckBox(settings, "showMMColors", "LBL_SHOW_MM_COLORS");

    ColorListPane custColor = new ColorListPane(UIUtil.toFxColors(settings.getMMColors()));
    // Any edit to the color list calls updateState, so the tab reacts to color changes as well as
    // to the check boxes.
    custColor.colorsProperty().addListener((ChangeListener)(o,ov,nv) -> updateState());

    GridPane grid = new GridPane();
    grid.addRow(0, exp);
    grid.addRow(1, color);
    grid.addRow(2, custColor);
    setCenter(grid);

    setRefreshHandler(() -> {
      // Colors can be edited only when both expanding and coloring market makers are checked; the
      // color check box itself requires expanding.
      custColor.setDisable(!exp.isSelected() || !color.isSelected());
      color.setDisable(!exp.isSelected());
    });
    addValidator(() -> !CommonUtil.contains(settings.getMMColors(), custColor.getColors()));
    setChangeHandler(() -> {
      reload(collectComponents());
      settings.setMMColors(UIUtil.toAwtColors(custColor.getColors()));
    });
  }
}
