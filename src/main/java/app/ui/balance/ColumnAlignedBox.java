/*
 * Keeps a horizontal row of regions whose widths follow the table's visible columns, so each
 * region sits above its column. Changes to the table width, a column width, the column list or the
 * scroll position, and drags on a scroll bar, lead to updateColumns. Some handlers call it
 * directly and others post updateTask to UIUpdater. Subclasses register regions with putRegion
 * under the column's header text.
 */
package app.ui.balance;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.databean.cell.UIUpdater.Task;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

/**
 * Used to place components in an HBox that is aligned over the columns in a TableView.
 */
public abstract class ColumnAlignedBox extends HBox implements Task, Refreshable {
	protected Map<String, Region> columnRegions = new HashMap<>();
	protected TableView table;
	/**
	 * A single shared task object, so every handler posts the same instance.
	 */
	private Task updateTask = () -> updateColumns();
	
	public ColumnAlignedBox(TableView table) {
		setAlignment(Pos.CENTER_LEFT);
		this.table = table;
		
		table.widthProperty().addListener((ObservableValue<? extends Number> value, Number oldWidth, Number newWidth) -> {
			updateColumns();
		});
		// Width listeners go only on the columns present now, iterating a copy of the list.
		List<TableColumn> cols = new ArrayList<>(table.getColumns());
		for(TableColumn col : cols) 
			col.widthProperty().addListener((ObservableValue<? extends Number> value, Number oldWidth, Number newWidth) -> {
				updateColumns();		
			});

		listenToColumns(table.getColumns(), () -> {
			UIUpdater.postAndReplaceHighPriority(updateTask);		
		});
		
		table.addEventFilter(MouseEvent.MOUSE_DRAGGED, (e) -> {
			// Only drags inside a scroll bar matter; other drags leave the row as it is.
			if (UIUtil.findParent(e.getTarget(), ScrollBar.class) == null) return;
			UIUpdater.postAndReplaceHighPriority(updateTask);		
		});
		
		table.addEventFilter(ScrollEvent.ANY, (event) -> {
			UIUpdater.postAndReplaceHighPriority(updateTask);		
		});

		table.widthProperty().addListener((ObservableValue<? extends Number> value, Number oldW, Number newW) -> {
			UIUtil.runLater((Runnable)() -> {
				// Proceeds only when the old width was null or not positive, as when the table
				// first gets a width.
				if (oldW != null && oldW.intValue() > 0) return;
				// once the table first gets a width, hook its scroll bar after a delay
				UIUtil.runDelayed((Runnable)() -> {
					ScrollBar sb = UIUtil.findScrollBar(table);
					if (sb != null)
						sb.valueProperty().addListener((ObservableValue<? extends Number> value2, Number oldW2, Number newW2) -> {updateColumns();});
				}, 2000L);
			});
		});
		
		setMinHeight(14);
	}

	/**
	 * Example: columns A (width 100, hidden), B (80) and C (60) give children [B's region, C's
	 * region] with preferred widths 80 and 60. A column with no registered region gets an empty
	 * Label that keeps its slot wide. Children are replaced only when the list differs.
	 */
	protected void updateColumns() {
		List<Region> regions = new ArrayList<>();
		for(Object col : table.getColumns()) {
			TableColumn tc = (TableColumn)col;
			if (!tc.isVisible()) continue;
			Region region = columnRegions.get(tc.getText());
			if (region == null) {
				region = new Label("");
				columnRegions.put(tc.getText(), region);
			}
			region.setPrefWidth(tc.getWidth());
			regions.add(region);
		}
		if (!CommonUtil.listEquals(regions, getChildren())) {
			getChildren().setAll(regions);
		}
	}

	protected void putRegion(String col, Region region) { columnRegions.put(col, region); }
}
