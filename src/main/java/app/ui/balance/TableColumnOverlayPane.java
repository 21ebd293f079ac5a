/*
 * Anchors registered regions inside this pane so that each sits near the right edge of its table
 * column, measured from the table's right side. Changes to table and column width, column
 * visibility and the column list, plus scroll-bar drags, scroll events and a delayed scroll-bar
 * value listener, all lead to updateColumnRegions. Some call it directly and others post
 * updateTask to UIUpdater. The listener fields are shared so that refreshColumnListeners and
 * destroy can remove exactly what was added.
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

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Region;

/**
 * Used to place components in an AnchorPane that is aligned over the columns in a TableView.
 */
public abstract class TableColumnOverlayPane extends AnchorPane implements Task, Refreshable {
	protected Map<String, Region> columnRegions = new HashMap<>();
	protected TableView table;
	private Task updateTask = () -> updateColumnRegions();

	public TableColumnOverlayPane(TableView table) {
		this.table = table;

		table.widthProperty().addListener((ObservableValue<? extends Number> value, Number oldValue, Number newValue) -> {updateColumnRegions();});

		List<TableColumn> cols = new ArrayList<>(table.getColumns());
		for(TableColumn col : cols) {
			// Field initializers run before the constructor body, so these listeners are already
			// set even though they are declared below.
			col.widthProperty().addListener(columnWidthListener);
			col.visibleProperty().addListener(visibilityListener);
		}

		listenToColumns(table.getColumns(), () -> {
			updateColumnRegions();
			// Re-hooks listeners so that columns added later are also tracked.
			refreshColumnListeners();
		});

		table.addEventFilter(MouseEvent.MOUSE_DRAGGED, (e) -> {
			if (UIUtil.findParent(e.getTarget(), ScrollBar.class) == null) return;
			updateColumnRegions();
		});

		table.addEventFilter(ScrollEvent.ANY, e -> {
			UIUpdater.postAndReplaceHighPriority(updateTask);
		});

		table.widthProperty().addListener((ObservableValue<? extends Number> value, Number oldW, Number newW) -> {
			UIUtil.runLater((Runnable)() -> {
				if (oldW != null && oldW.intValue() > 0) return;
				// once the table first gets a width, hook its scroll bar after a delay
				UIUtil.runDelayed((Runnable)() -> {
					ScrollBar sb = UIUtil.findScrollBar(table);
					if (sb != null)
						sb.valueProperty().addListener((ObservableValue<? extends Number> value2, Number oldW2, Number newW2) -> {UIUpdater.postAndReplace(updateTask);});
				}, 2000L);
			});
		});

		refreshColumnListeners();
		setMinHeight(14);

		// Follows the pane's parent so that changes in the parent's width re-place the regions;
		// the parent must be a Region for the cast to work.
		parentProperty().addListener((obs, old, parent) -> {
			if (old != null) ((Region)old).widthProperty().removeListener(parentWidthListener);
			if (parent != null) ((Region)parent).widthProperty().addListener(parentWidthListener);
		});
	}

	@Override
	public void destroy() {
		Refreshable.super.destroy();

		for(Object co : table.getColumns()) {
			TableColumn col = (TableColumn)co;
			col.widthProperty().removeListener(columnWidthListener);
			col.visibleProperty().removeListener(visibilityListener);
		}
	}

	/**
	 * Removing before adding keeps at most one copy of each listener per column; JavaFX ignores
	 * removal of a listener that was never added.
	 */
	private void refreshColumnListeners() {
		for(Object co : table.getColumns()) {
			TableColumn col = (TableColumn)co;
			col.widthProperty().removeListener(columnWidthListener);
			col.widthProperty().addListener(columnWidthListener);

			col.visibleProperty().removeListener(visibilityListener);
			col.visibleProperty().addListener(visibilityListener);
		}
	}

	/**
	 * Updates the location of each column region
	 */
	public void updateColumnRegions() {
		Node header = table.lookup(".column-header > .label");
		// No header label exists until the table has been laid out, so there is nothing to measure
		// yet.
		if (header == null) return;

		List<Region> regions = new ArrayList<>();
		double w = getWidth();

		double lw = 0;
		for(Object co : table.getColumns()) {
			TableColumn col = (TableColumn)co;
			if (!col.isVisible()) continue;
		
			double cw = col.getWidth();
			// Columns without a registered region are skipped but still advance lw; for example,
			// widths 100 and 80 give 100, then 180.
			lw += cw; // x position of right side of column
			Region el = columnRegions.get(col.getText());
			if (el == null) continue;

			el.setMaxWidth(cw - 3);
			// off is the distance from the table's right edge to a point 5 pixels left of the
			// column's right side, found through the first header label's coordinates. It becomes
			// the region's right anchor.
			Point2D ll = table.sceneToLocal(header.localToScene(lw-5, 0));
			double off = table.getWidth() - ll.getX();
			// Skips a region that would not fit in this pane: with pane width 400 and column width
			// 100, off 350 exceeds 301 and is skipped, while off 200 is placed.
			if (w > 0 && off > w - cw + 1) continue;
			regions.add(el);

			double cur = CommonUtil.valueOr(getRightAnchor(el), 0d);
			// The anchor is set only when it differs from the current one; a missing anchor counts
			// as 0.
			if (cur != off) setRightAnchor(el, off);
			if (getHeight() > 0 && getHeight() < 30) setMinHeight(getHeight());
		}

		if (!CommonUtil.listEquals(regions, getChildren()))
			getChildren().setAll(regions);
	}

	private ChangeListener visibilityListener = (ChangeListener)(value, oldW, newW) -> updateColumnRegions();

	private ChangeListener columnWidthListener = (ChangeListener)(value, oldW, newW) -> updateColumnRegions();

	/**
	 * Deferred with runLater rather than run inside the parent's width change.
	 */
	private ChangeListener parentWidthListener = (ChangeListener)(value, oldW, newW) -> UIUtil.runLater(() -> updateColumnRegions());

	protected void putRegion(String col, Region region) { columnRegions.put(col, region); }
}
