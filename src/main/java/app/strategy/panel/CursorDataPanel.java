/*
 * A floating panel that shows name/value pairs in a two-column table. It sits at the top right of
 * the composite graph, pushed in past the widest axis. setData turns a map into rows on the FX
 * thread. It then sizes the panel to fit those rows, capped at the space left below the panel in
 * its grandparent pane. The close button switches off the graph panel's cursor-data property.
 */
package app.strategy.panel;

import app.ui.CursorDataEntry;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.cell.ObservableString;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.Map;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

public class CursorDataPanel extends FloatingPanel {
  private TableView table;
  private Map lastData;
  
  public CursorDataPanel(CompositeGraph graphPanel) {
    super("LBL_CURSOR_DATA");
    
    // The right offset is the widest axis width plus 2, with a floor of 50. For example, axes 38
    // and 64 wide give 66, while axes that are all 30 wide give 32, which is raised to 50.
    double width = 0;
    for(Graph graph : graphPanel.getGraphs()) {
      int m = graph.getAxisWidth();
      if(m > width) width = m;
    }
    width += 2;
    if(width < 50) width = 50;
    
    // The left anchor is cleared so that only the top and right anchors place the panel, keeping
    // it clear of the axis strip.
    AnchorPane.setTopAnchor(this, 2d);
    AnchorPane.setLeftAnchor(this, null);
    AnchorPane.setRightAnchor(this, width);
    
    table = createTable(false);
    table.setPlaceholder(createPlaceholder(""));
    table.setTableMenuButtonVisible(false);
    
    TableColumn name = new TableColumn(translate("LBL_NAME"));
    name.setStyle("-fx-padding: 0 0 0 0.333333em;");
    // A null row item yields a null cell value; otherwise the entry's name is wrapped in an
    // ObservableString.
    name.setCellValueFactory(o -> {CellDataFeatures f = (CellDataFeatures)o;
                                   return f.getValue() == null? null : new ObservableString(((CursorDataEntry)f.getValue()).getName());});
    // Both columns are bound to half the table width, so they split it evenly and follow resizes.
    name.prefWidthProperty().bind(table.widthProperty().multiply(0.5));

    TableColumn v = new TableColumn(translate("LBL_VALUE"));
    v.setCellValueFactory(o -> {CellDataFeatures f = (CellDataFeatures)o;
                               return f.getValue() == null? null : new ObservableString(((CursorDataEntry)f.getValue()).getValue());});
    v.prefWidthProperty().bind(table.widthProperty().multiply(0.5));

    table.getColumns().setAll(name, v);
    setCenter(table);
    
    UIUtil.configureTable(table);

    // getGraphPanel looks up the enclosing CompositeGraph, so the close button only works once the
    // panel is attached under one.
    toolBar.getItems().add(createIconButton(Enums$Icon.CLOSE, o->getGraphPanel().getCursorDataProperty().set(false)));
    
    this.setWidth(scale(200));
    this.setMaxWidth(scale(200));
    this.setHeight(scale(150));
    this.setMaxHeight(scale(150));
  }

  public void setData(Map map) {
    // This is an identity check: the same map instance is skipped, but an equal map in a new
    // instance is rebuilt. lastData is only set inside the queued runnable, so repeated calls made
    // before it runs all go through.
    if(map == lastData) return;
    
    UIUtil.runOnFxThread(() -> {
      java.util.List list = new ArrayList(map.size());
      for(Object key : map.keySet()) {
        list.add(new CursorDataEntry((String)key, (String)map.get(key)));
      }
      // An empty map still gives one blank row, so the height below counts one row rather than
      // zero.
      if(list.isEmpty()) {
        list.add(new CursorDataEntry("", ""));
      }
      table.getItems().setAll(list);
      lastData = map;
      
      int rowHeight = UIUtil.getRowHeight(table);
      int rows = list.size();
      // For example, 3 rows at a row height of 24 give 22 + 72 = 94.
      double height = 22 + rows * rowHeight;
      
      // Before the panel is attached there is no parent to cap against, so the full content height
      // is used.
      if(this.getParent() == null) {
        setMaxHeight(height);
        setPrefHeight(height);
        setHeight(height);
      }
      else {
        
        // The available height runs from the panel's top to the bottom of its grandparent, with a
        // floor of 50. For example, a parent height of 300 with y at 120 gives 180.
        Pane parent = (Pane)this.getParent().getParent();
        double y = this.getBoundsInParent().getMinY();
        
        double maxHeight = parent.getHeight() - y;
        if(maxHeight < 50) maxHeight = 50;

        if(rows == 0) {
          rows = 1;
        }
        // When the content is taller than the space, the height is capped and the table is taken
        // out of fit-to-content; otherwise it fits its rows.
        if(height > maxHeight) {
          height = maxHeight;
          UIUtil.setFitToContent(table, false);
        }
        else {
          UIUtil.setFitToContent(table, true);
        }
        
        setMaxHeight(height);
        setPrefHeight(height);
        setHeight(height);
        
        // For a bottom-anchored panel, the bottom anchor becomes the leftover space, parent height
        // - y - height, so its top stays at y while it grows or shrinks.
        if(AnchorPane.getBottomAnchor(this) != null) AnchorPane.setBottomAnchor(this, maxHeight - height);
        
      }
    });
  }
  
}
