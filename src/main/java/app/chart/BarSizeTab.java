/*
 * A chart tool bar tab that stands for one bar size, which it holds in its data field. Clicks are
 * dropped while the chart graph is busy. Its context menu offers preferences, removal of this size
 * from the saved list, and the next and previous bar size actions.
 */
package app.chart;

import app.prefs.PreferencesDialog;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DockTab;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseEvent;

class BarSizeTab extends DockTab {
	final ChartToolBar toolBar;

	public BarSizeTab(ChartToolBar toolBar, BarSize size) {
		super(size.toString());
		this.toolBar = toolBar;
		getStyleClass().add("bar-size-tab");
		data = size;
	}

	@Override
	protected void handleMouseClick(MouseEvent e) {
		CompositeGraph graph = toolBar.chart.getGraph();
		// Dropping the click while the graph is busy keeps the tab selection, and so the bar size,
		// from changing in the middle of work.
		if (graph != null && graph.isBusy()) return;

		super.handleMouseClick(e);
	}

	@Override
	protected void handleContextMenu(ContextMenuEvent e) {
		ContextMenu menu = new ContextMenu();
		toolBar.addMenuItem(menu, "LBL_CONFIGURE", a -> {
			PreferencesDialog dialog = new PreferencesDialog();
			dialog.selectBarSizeSelector();
			dialog.show();
		});

		toolBar.addMenuItem(menu, "REMOVE_BAR_SIZE", a -> {
			// The saved list is edited and written back through AppSettings; this tab is not
			// removed from the bar here.
			List<BarSize> list = AppSettings.getBarSizes(null);
			list.remove(data);
			AppSettings.setBarSizes(list);
		});
		toolBar.getActionMap().addToMenu(menu, Action.NEXT_BAR_SIZE);
		toolBar.getActionMap().addToMenu(menu, Action.PREV_BAR_SIZE);
		UIUtil.showContextMenu(menu, e);
	}
}
