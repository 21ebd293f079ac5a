/*
 * Tab header made of a label and an optional close button; it finds its tab bar by walking up its
 * ancestors. A click selects the tab in that bar. The selected property drives the close button's
 * selected state, and hovering drives its hover visibility. The close and context-menu handlers
 * are empty hooks that subclasses can override.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.CloseButton;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.util.Destroyable;

import javafx.beans.property.BooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

public class DockTab extends HBox implements Destroyable {
  protected Object data;
  protected Label label;
  protected CloseButton closeButton;
  private BooleanProperty selected = new FxBooleanProperty(false, "selected", this);

  /**
   * The label and close button are created but not added as children; setCloseButtonVisible puts
   * them in.
   */
  public DockTab(String title) {
    getStyleClass().add("tab");
    setAlignment(Pos.CENTER);
    label = new Label();
    label.setText(title);

    setOnContextMenuRequested(e -> handleContextMenu(e));
    setOnMouseClicked(e -> handleMouseClick(e));
    label.setFocusTraversable(false);

    closeButton = new CloseButton();
    closeButton.setFocusTraversable(false);
    closeButton.setOnAction(e -> onCloseAction());
    closeButton.selectedProperty().bind(selected);
    closeButton.hoverVisibleProperty().bind(hoverProperty());
  }

  protected void handleMouseClick(MouseEvent e) {
    // Clicks on the close button, or made with a modifier key down, leave the selection unchanged.
    if(e.getTarget() == closeButton) return;
    if(UIUtil.isModifierDown(e)) return;
    getTabPane().setSelectedTab(this);
  }

  public double computeTabWidth() {
    // Estimated width: a base of 19, plus 12 when the close button is shown, plus the label's text
    // width rounded down, plus 20 for a graphic. A 50.7-wide title with the button gives
    // 19+12+50=81.
    double w = 18 + 1;
    if(getChildren().contains(closeButton)) w += 12;
    w += Math.floor(UIUtil.textWidth(label.getText(), label.getFont()));
    if(label.getGraphic() != null) w += 20;
    return w;
  }

  protected void onCloseAction() {}

  public void setCloseButtonVisible(boolean visible) {
    if(visible) getChildren().setAll(label, closeButton);
    else getChildren().setAll(label);
  }

  public FXIcon getIcon() { return null; }
  public String getText() { return label.getText(); }
  public void setText(String text) { label.setText(text); }

  public final void setSelected(boolean selected) { this.selected.set(selected); }
  public final boolean isSelected() { return selected.get(); }
  public final BooleanProperty selectedProperty() { return selected; }

  protected void handleContextMenu(ContextMenuEvent e) {}
  public TabBar getTabPane() { return UIUtil.findAncestor(this, TabBar.class); }
  public Object getData() { return data; }

  @Override
  public void destroy() {
    // Only the data reference is dropped.
    data = null;
  }
}
