/*
 * A panel that sits bottom right over the graphs, 10 scaled units from the edges, and lists hidden
 * figures in a table whose columns come from the figure table config. refresh gathers the figures
 * from every graph, drops duplicates, sorts them newest first and refills the table. A
 * double-click unhides a figure on its graph's own path, but the row stays until refresh runs
 * again. The close button switches off the graph panel's hidden-components property.
 */
package app.strategy.panel;

import com.melsanex.platform.databean.Columns$Figure;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import app.ui.ResizeHandler;

import java.util.ArrayList;
import java.util.Collections;

import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;

/**
 * Lists the hidden figures of every graph in the enclosing CompositeGraph. Double-clicking a row
 * clears the hidden flag on that figure.
 */
public class HiddenComponentsPanel extends FloatingPanel {
  private TableView table;
  
  public HiddenComponentsPanel() {
    super("LBL_HIDDEN_COMPONENTS");
    
    // Clearing top and left leaves bottom and right as the only anchors, which is the pair
    // FloatingPanel's drag logic expects on that side.
    AnchorPane.setTopAnchor(this, null);
    AnchorPane.setLeftAnchor(this, null);
    AnchorPane.setRightAnchor(this, scale(10));
    AnchorPane.setBottomAnchor(this, scale(10));
    
    TableConfig config = new TableConfig(Columns$Figure.HIDDEN_PANEL);
    
    table = createTable(false);
    table.setPlaceholder(createPlaceholder(""));
    table.setTableMenuButtonVisible(false);
    
    // The table's columns are set up from the HIDDEN_PANEL column set.
    config.configure(table);

    setCenter(table);

    toolBar.getItems().add(createIconButton(Enums$Icon.CLOSE, o->{getGraphPanel().getHiddenComponentsProperty().set(false);}));

    setPrefSize(scale(600), scale(150));
    
    table.setOnMouseClicked(o -> {
      if(!UIUtil.isDoubleClick(o)) return;
      // Clicks on empty space give no item and are ignored.
      AnalysisComponent comp = (AnalysisComponent)UIUtil.getClickedItem(o);
      if(comp == null) return;

      // Unhide the figure
      comp.runOnGraph(() -> comp.getData().setHidden(false));
    });

    new ResizeHandler(this);
  }
  
  /**
   * Outside a CompositeGraph the method returns early and the table keeps its old rows.
   */
  public void refresh() {
    CompositeGraph cgp = getGraphPanel();
    if(cgp == null) return;
    
    java.util.List list = new ArrayList();

    for(Graph graph : cgp.getGraphs()) {
      for(Object obj : graph.getFigures()) {
        Figure fig = ((Figure)obj);
        // Figures without data are skipped, and this also keeps the sort below from reading a
        // null.
        if(fig.getData() != null && fig.getData().isHidden()) {
          // A figure reachable from more than one graph is listed once.
          if(!list.contains(fig)) list.add(fig);
        }
      }
    }
    
    // Newest first
    Collections.sort(list, (a, b) -> Long.compare(((Figure)b).getData().getTimestamp(), ((Figure)a).getData().getTimestamp()));
    table.getItems().setAll(list);
  }

}
