/*
 * Provides the compact search field of a watch-list dock. Typing writes the text into the dock's
 * search property. A small button beside the field shows a disabled search icon while the field is
 * empty, and otherwise a delete icon that clears it.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import app.ui.Refreshable;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

class WatchListSearchBox extends HBox implements Refreshable {
  final WatchListDock watchList;
  
  public WatchListSearchBox(WatchListDock watchList) {
    this.watchList = watchList;
    String bg = "rgba(180, 180, 180, 0.4);";
    if (UIUtil.darkTheme) bg = "rgba(90, 90, 90, 0.4);";
    setStyle("-fx-background-radius: 2; -fx-background-color: " + bg);
    setAlignment(Pos.CENTER);
    TextField tf = new TextField();
    tf.setMaxWidth(70);
    tf.setStyle(" -fx-padding-top: 3; -fx-padding-bottom: 3; -fx-background-color: transparent;");
    tf.setPromptText(translate("LBL_SEARCH"));
    tf.setEditable(true);
    // The field reads search only here; afterwards text flows from the field to search.
    tf.setText(watchList.search.get());
    Button btn = new Button("");
    btn.setDisable(true);
    btn.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    btn.setFocusTraversable(false);
    // Clearing fires the text listener, which empties search and disables the button again.
    btn.setOnAction(e -> tf.clear());
    tf.textProperty().addListener((observable, oldValue, newValue) -> {
      updateButton(btn, newValue);
      watchList.search.set(newValue);
    });
    // The listener fires only on change, so the initial button state is set here.
    updateButton(btn, watchList.search.get());
    getChildren().setAll(tf, btn);
  }
  
  private void updateButton(Button btn, String value) {
    if (CommonUtil.isEmpty(value)) {
      btn.setDisable(true);
      btn.setGraphic(Enums$Icon.SEARCH.toGraphic(UIUtil.withAlpha(UIUtil.getForeground(), 120)));
    } else {
      btn.setDisable(false);
      btn.setGraphic(Enums$Icon.DELETE.toGraphic(UIUtil.withAlpha(UIUtil.getForeground(), 120)));
    }
  }
}
