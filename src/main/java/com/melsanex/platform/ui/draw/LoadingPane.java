/*
 * A semi-transparent overlay with an indeterminate progress bar in its centre, tinted black on a
 * dark theme and grey otherwise.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.ui.UIUtil;

import javafx.scene.control.ProgressBar;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

class LoadingPane extends BorderPane {
  LoadingPane(CompositeGraph parent) {
    boolean dark = parent.isDarkTheme();
    // An alpha of 63/255, about 0.25, lets the chart show through at roughly three-quarters
    // strength.
    Color background = dark ? Color.rgb(0,0,0,63/255.0) : Color.rgb(170,170,170,63/255.0);
    setBackground(new Background(new BackgroundFill(background, CornerRadii.EMPTY, null)));
    ProgressBar pb = new ProgressBar();
    pb.getStyleClass().add("loading-bar");
    // The preferred width is 150 pixels scaled to the screen.
    pb.setPrefWidth(UIUtil.scale(150));
    pb.setProgress(ProgressBar.INDETERMINATE_PROGRESS); 
    setCenter(pb);
  }
}
