/*
 * Horizontal bar at least 24 units tall, styled with a Mac-specific class on Mac, with its
 * children centred vertically at the left.
 */
package app.ui;

import javafx.geometry.Pos;
import javafx.scene.layout.HBox;
import com.melsanex.common.CommonUtil;

/** Displays the application status bar */
public class StatusBar extends HBox implements OrderControl {

  public StatusBar() {
    super();
    setMinHeight(24.0);
    getStyleClass().add(CommonUtil.isMac() ? "status-bar-mac" : "status-bar");
    setAlignment(Pos.CENTER_LEFT);
  }
}
