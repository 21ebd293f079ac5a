/*
 * Menu button that shows and sets a flag filter kept in a shared property. Its icon mirrors the
 * property: a filter icon when it is null, otherwise the flag's graphic. Opening it builds a popup
 * of the flags used in the watch list, and the popup writes back into the same property, whose
 * listener updates the icon.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.Flag;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.WatchList;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.MenuButton;
import javafx.scene.control.Tooltip;

/** Button for filtering a watch list by flags */
public class FlagFilterButton
extends MenuButton
implements Refreshable {
  ObjectProperty flagProperty;

  private WatchList watchList;

  /**
   * show reads watchList, so this is the constructor that makes the menu usable.
   */
  public FlagFilterButton(ObjectProperty flagProperty, WatchList watchList) {
    this(flagProperty);
    this.watchList = watchList;
  }

  private FlagFilterButton(ObjectProperty prop) {
    flagProperty = prop;
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    setStyle("-fx-background-color: transparent;");
    // The background shows only while the pointer is over the button.
    setOnMouseEntered(el -> { setStyle(""); });
    setOnMouseExited(el -> { setStyle("-fx-background-color: transparent;"); });

    flagProperty.addListener((el,o,n) -> updateGraphic());
    updateGraphic();
    setTooltip(new Tooltip(getString("LBL_FILTER_BY_FLAG")));
    setFocusTraversable(false);
  }

  private void updateGraphic() {
    if(flagProperty.get() == null)
      setGraphic(Enums$Icon.FILTER.get());
    else
      setGraphic(((Flag)flagProperty.get()).getGraphic());
  }

  @Override
  public void show() {
    // Flags are deduplicated in first-seen order; for example, tickers flagged red, blue, red give
    // [red, blue]. Tickers without a flag are skipped.
    List<Flag> flags = new ArrayList<>();
    for(Ticker ticker : watchList.getTickers()) {
      Flag f = ticker.getInstrument().getFlag();
      if(f != null && !flags.contains(f)) flags.add(f);
    }

    // Rebuilt on every show so the list matches the current tickers; the true argument makes a
    // click inside the item close the menu.
    CustomMenuItem item = new CustomMenuItem(new FlagFilterPopup(this, flags), true);
    item.setMnemonicParsing(false);
    item.getStyleClass().add("color-choice");
    getItems().setAll(item);

    super.show();
  }
}
