package com.melsanex.common.ui.dock;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.shape.SVGPath;

/**
 * The small cross that closes a tab. It shows while its tab is selected, or while the pointer is
 * over the tab.
 */
public class CloseButton extends Button
{
  private final BooleanProperty selected = new SimpleBooleanProperty(this, "selected", false);
  private final BooleanProperty hoverVisible = new SimpleBooleanProperty(this, "hoverVisible", false);

  public CloseButton() {
    getStyleClass().add("close-button");
    SVGPath cross = new SVGPath();
    cross.setContent("M 0 0 L 8 8 M 8 0 L 0 8");
    cross.getStyleClass().add("close-cross");
    cross.setStrokeWidth(1.5);
    cross.setStroke(javafx.scene.paint.Color.GRAY);
    setGraphic(cross);
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    visibleProperty().bind(selected.or(hoverVisible));
  }

  public BooleanProperty selectedProperty() { return selected; }
  public BooleanProperty hoverVisibleProperty() { return hoverVisible; }
}
