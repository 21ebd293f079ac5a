/*
 * Gives a chart toolbar a graphic-only menu button whose items are rebuilt each time it opens,
 * from the CompositeGraph held in the bound target property. The menu lists the saved analyses for
 * the graph's instrument as radio items, with the current one selected. Fixed actions to create,
 * import and manage analyses follow. Chart actions look up their chart when clicked, through the
 * target or, failing that, the active window.
 */
package app.ui;

import app.chart.ChartPanel;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import app.ui.dialogs.ManageAnalysesDialog;
import export.ImportPackDialog;

import java.util.ArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleGroup;

public class AnalysisMenuButton extends MenuButton implements Destroyable {
	/**
	 * Holds the graph being served; it is cast to CompositeGraph on use and follows the
	 * constructor's property until destroy unbinds it.
	 */
	private ObjectProperty target = new SimpleObjectProperty<>(null);

	public AnalysisMenuButton(ObjectProperty target) {
		super("", Action.OPEN_ANALYSIS.getGraphic());
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		targetProperty().bind(target);
		setFocusTraversable(false);
	}

	@Override
	public void destroy() {
		target.unbind();
	}

	@Override
	public void show() {
		var graph = (CompositeGraph)target.get();
		// With no graph the menu is emptied and the popup never opens, because super.show is
		// skipped.
		if (graph == null) {
			getItems().clear();
			return;
		}
		var list = new ArrayList<MenuItem>();
		try {
			ToggleGroup group = new ToggleGroup();
			for(String name : AnalysisDirectory.getNames(graph.getInstrument10())) {
				RadioMenuItem item = new RadioMenuItem(name);
				item.setMnemonicParsing(false);
				item.setToggleGroup(group);
				item.setOnAction(e-> {
					// The chart is read from the target at click time, not from the graph captured
					// when the menu opened.
					ChartPanel chart = ((CompositeGraph)target.get()).getListener();
					if (chart == null) return;
					chart.loadAnalysis(name);
				});
				item.setSelected(CommonUtil.isEqual((Object) graph.getAnalysisName(), (Object) name));
				list.add(item);
			}
		} catch(Exception ex) {
			// A failure while listing names is only printed; the fixed actions below are still
			// added and the menu still opens.
			ex.printStackTrace();
		}
		
		list.add(new SeparatorMenuItem());
		list.add(UIUtil.createMenuItem(Action.NEW_ANALYSIS, e -> {
			if (findActiveChart() == null) return;
			findActiveChart().newAnalysis();
		}));
		list.add(UIUtil.createMenuItem(Action.NEW_UNTITLED, e -> {
			if (findActiveChart() == null) return;
			findActiveChart().newUntitled();
		}));
		
		list.add(UIUtil.createMenuItem(Action.IMPORT_ANALYSIS, e -> {
			ChartActions.importAnalysis();
		}));
		
		if (FeatureFlags.hasAnalysisPack()) {
			list.add(UIUtil.createMenuItem(Action.IMPORT_PACK, e -> new ImportPackDialog().show()));
		}
		
		list.add(UIUtil.createMenuItem(Action.MANAGE_ANALYSES, e-> {
			ChartPanel chart = findActiveChart();
			if (chart == null) return;
			new ManageAnalysesDialog(chart).show();
		}));

		getItems().setAll(list);
		super.show();
	}

	/**
	 * Prefers the target graph's chart when it is attached to a scene, otherwise the active
	 * ChartWindow's chart when that has a scene, else null.
	 */
	private ChartPanel findActiveChart() {
		var graph = (CompositeGraph)target.get();
		if (graph != null) {
			if (graph.getListener() != null && graph.getListener().getScene() != null) return graph.getListener();
		}
		var win = (ChartWindow)UIUtil.getActiveWindow();
		if (win != null) {
			if (win.getChart() != null && win.getChart().getScene() != null) return win.getChart();
		}
		return null;
	}

	public ObjectProperty targetProperty() {
		return target;
	}
}
