/*
 * Collapsible panel with a header row holding a bold title, a spacer and a toolbar, and a body
 * that shows the content node only while open. The open property is the switch: the toolbar's
 * show/hide button and a double click on the header both flip it, and two listeners follow it to
 * swap the button icon and to set or clear the center.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.FxBooleanProperty;
import com.melsanex.platform.common.BarAggregator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class TitlePanel extends BorderPane implements Refreshable {
  private HBox header;
  private Label titleLabel;

  protected Node content;
  protected ToolBar toolBar;

  /**
   * Starts false, so a new panel shows only its header until it is opened.
   */
  private BooleanProperty open = new FxBooleanProperty(false, "open", this);
  
  public TitlePanel(String title) {
    getStyleClass().add("title-panel");
    titleLabel = createLabel(title);
    titleLabel.getStyleClass().add("label-bold");
    titleLabel.setPadding(insets(0, 0, 1, 6));
    
    Button closeButton = createButton(Enums$Icon.HIDE, BarAggregator.translate("TIP_SHOW_HIDE"), e -> {
      open.setValue(!open.get());
    });
    open.addListener((v, o, n) -> {
      closeButton.setGraphic(isOpen() ? Enums$Icon.SHOW.get() : Enums$Icon.HIDE.get());
    });
    open.addListener((v, o, n) -> {
      // Within this class the center is set only here, when open changes, so content assigned
      // while the panel is already open is not shown by this class until the next toggle.
      this.setCenter(isOpen() ? content : null);
    });
    toolBar = new ToolBar();
    // Called from the constructor, so an override runs before the subclass's own fields are
    // initialized. The returned list must accept add, because the show/hide button is appended to
    // it.
    List l = getToolItems();
    l.add(closeButton);
    toolBar.getItems().setAll(l);
    toolBar.setPadding(insets(0, 0, 1, 6));

    header = new HBox(titleLabel, UIUtil.createSpacer(), toolBar);
    header.getStyleClass().add("title-area");
    header.setAlignment(Pos.CENTER);
    
    setTop(header);
    header.addEventHandler(MouseEvent.MOUSE_CLICKED, (e) -> {
      if (UIUtil.isDoubleClick(e)) {
        open.setValue(!open.get());
      }
    });
  }
  
  @Override
  public void destroy() {}

  public String getTitle() {
    return titleLabel.getText();
  }
  
  public void setTitle(String title) {
    titleLabel.setText(title);
  }

  protected List getToolItems() {
    return new ArrayList();
  }

  public final void setOpen(boolean open) { this.open.set(open); }
  public final boolean isOpen() { return open.get(); }
  public final BooleanProperty openProperty() { return open; }
}
