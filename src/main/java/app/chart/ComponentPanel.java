package app.chart;

import app.ui.ChartWindow;
import app.ui.Refreshable;

import com.melsanex.platform.common.Enums$Tool;

import javafx.beans.property.BooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * The component panel beside the charts of a window: a button for each drawing component the
 * edition allows; a click chooses its tool on the window's chart. The close button clears the
 * property that shows the panel (the window's size tracking).
 */
public class ComponentPanel extends BorderPane implements Refreshable {

  public ComponentPanel(BooleanProperty visible) {
    setTop(new ClosablePanel("TITLE_COMPONENTS", visible));
    VBox box = new VBox(smallSpacing());
    box.setPadding(insets(5));
    for (Object o : Enums$Tool.getToolBarTools()) {
      Enums$Tool tool = (Enums$Tool) o;
      if (tool.getComponent() == null) continue;
      Button b = new Button(tool.getName(), tool.getGraphic());
      b.setAlignment(Pos.CENTER_LEFT);
      b.setMaxWidth(Double.MAX_VALUE);
      b.setFocusTraversable(false);
      b.setTooltip(new Tooltip(tool.getLongName()));
      b.setOnAction(e -> selectTool(tool));
      box.getChildren().add(b);
    }
    ScrollPane scroll = new ScrollPane(box);
    scroll.setFitToWidth(true);
    setCenter(scroll);
    setMinWidth(scale(60));
    setPrefWidth(scale(180));
  }

  /** Makes the tool the one of the chart of the window the panel is in. */
  private void selectTool(Enums$Tool tool) {
    if (getScene() == null || !(getScene().getWindow() instanceof ChartWindow)) return;
    ChartWindow w = (ChartWindow) getScene().getWindow();
    if (w.getContainer() != null) w.getContainer().setTool(tool);
  }
}
