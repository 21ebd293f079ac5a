/*
 * Menu content that shows the given flags as icon buttons in a four-column grid, followed by a
 * clear button. Each button writes its flag, or null for clear, into the owning button's
 * flagProperty.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Flag;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

class FlagFilterPopup extends VBox {
  final FlagFilterButton filterButton;

  FlagFilterPopup(FlagFilterButton parent, List<Flag> flags) {
    super();
    this.filterButton = parent;
    Button clearFilter = new Button(parent.getString("LBL_CLEAR_FILTER"));
    clearFilter.getStyleClass().add("flat-button");
    clearFilter.setMaxWidth(Double.MAX_VALUE);
    clearFilter.setOnAction(el -> { parent.flagProperty.set(null); });

    // With no flags, only the clear button is shown, without the heading.
    if(CommonUtil.isNullOrEmpty(flags)) {
      getChildren().setAll(clearFilter);
      return;
    }
    int col = 0, row = 0;
    GridPane grid = new GridPane();
    for(Flag flag : flags) {
      Button btn = new Button("", flag.getGraphic());
      btn.getStyleClass().add("flat-button");
      btn.setOnAction(el -> { parent.flagProperty.set(flag); });
      grid.add(btn, col++, row);
      // Wraps after four columns; for example, six flags fill row 0 at columns 0 to 3 and row 1 at
      // columns 0 and 1.
      if(col >= 4) {
        col = 0;
        row++;
      }
    }
    getChildren().setAll(new Label(parent.getString("LBL_FILTER_BY_FLAG")), grid, clearFilter);
  }
}
