/*
 * Tool bar for a chart panel that shows one tab per configured bar size and a trailing row of
 * action controls. Its actions are tied to panel properties, or to named fields of the current
 * chart settings through synthetic properties, so a control acts on whichever chart the panel
 * holds. Selecting a tab sets the chart's bar size, or links it across charts when the link type
 * says so, and a bar size change from the chart selects the matching tab. Bar selector, tool bar
 * or system font config changes rebuild tabs and controls, and destroy() unbinds and unregisters
 * everything.
 */
package app.chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DockTab;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.ui.util.SyntheticBooleanProperty;
import com.melsanex.common.ui.util.SyntheticObjectProperty;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.sdk.common.BarSize;

import app.licensing.LicenseInfo;
import app.tools.ActionControl;
import app.tools.ActionGroup;
import app.tools.ActionItem;
import app.tools.ControlFactory;
import app.ui.BarSizeComboBox;
import app.ui.BarTypeMenuButton;
import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;

public class ChartToolBar extends TabBar implements ConfigListener, Refreshable {
	ChartPanel chart;
	private SyntheticObjectProperty barSizeProperty;
	/**
	 * Bound to the panel's chart property, so every synthetic property below follows chart
	 * switches.
	 */
	private ObjectProperty chartSettings = new SimpleObjectProperty();
	private ActionGroup actionMap = new ActionGroup();
	private BooleanProperty ofaMode = new SimpleBooleanProperty(false);
	private SyntheticObjectProperty barTypeProperty;

	/** The actions of the tool bar, which its tabs and menus are built from */
	public ActionGroup getActionMap() {
		return actionMap;
	}

	public ChartToolBar(ChartPanel chart) {
		this.chart = chart;
		chartSettings.bind(chart.chartProperty());

		// Reads and writes the "barSize" field of the current chart settings, and its listener
		// keeps the selected tab in line.
		barSizeProperty = new SyntheticObjectProperty(chartSettings, "barSize");
		barTypeProperty = new SyntheticObjectProperty(chartSettings, "barType");
		barSizeProperty.addListener((val, o, n) -> selectBarSize((BarSize)n));
		setMinHeight(24);

		actionMap.register(Action.SHOW_BIRDS_EYE_VIEW, chart.birdsEyeVisibleProperty());
		actionMap.register(Action.AUTO_SCALE, new SyntheticBooleanProperty(chartSettings, "autoScale"));
		actionMap.register(Action.GROUP_STUDIES, new SyntheticBooleanProperty(chartSettings, "groupStudies"));
		// Save is enabled from the "modified" flag, and its action rolls the chart alerts of the
		// current graph.
		actionMap.register(Action.SAVE, new SyntheticBooleanProperty(chartSettings, "modified"), a -> GlobalActions.rollChartAlerts(chart.getGraph()));
		actionMap.register(Action.UNDO, new SyntheticBooleanProperty(chartSettings, "canUndo"), a -> chart.getGraph().undo());
		actionMap.register(Action.REDO, new SyntheticBooleanProperty(chartSettings, "canRedo"), a -> chart.getGraph().redo());
		// These entries supply control factories instead of a toggle property, and the combo box
		// edits the same bar size property.
		actionMap.register(Action.CHANGE_INTERVAL, (ControlFactory) (n) -> new BarSizeComboBox(barSizeProperty, chart.chartProperty()), null);
		actionMap.register(Action.TB_CHOOSE_BAR_TYPE, (ControlFactory) (n) -> new BarTypeMenuButton(barTypeProperty), null);
		actionMap.register(Action.SHOW_ANALYSIS, new SyntheticBooleanProperty(chartSettings, "showAnalysis"));
		actionMap.register(Action.SHOW_COMMENTARY, new SyntheticBooleanProperty(chartSettings, "showCommentary"));
		actionMap.register(Action.SHOW_TREND_LINES, new SyntheticBooleanProperty(chartSettings, "showTrendLines"));
		actionMap.register(Action.SHOW_STUDIES, new SyntheticBooleanProperty(chartSettings, "showStudies"));
		actionMap.register(Action.SHOW_STUDY_GRAPHS, new SyntheticBooleanProperty(chartSettings, "showStudyGraphs"));
		actionMap.register(Action.SEMI_LOG, new SyntheticBooleanProperty(chartSettings, "semiLog"));
		// The local ofaMode property is registered together with the chart's "ofaMode" field, and
		// is driven by the bar size listener below.
		actionMap.register(Action.OFA_MODE, ofaMode, new SyntheticBooleanProperty(chartSettings, "ofaMode"), null);
		actionMap.register(Action.SHOW_RANGE_OUTLINE, new SyntheticBooleanProperty(chartSettings, "rangeOutline"));
		actionMap.register(Action.SHOW_ORDERS, chart.ordersVisibleProperty());
		actionMap.register(Action.SHOW_HISTORY, chart.historyVisibleProperty());
		actionMap.register(Action.SHOW_POSITIONS, chart.positionsVisibleProperty());
		actionMap.register(Action.SHOW_DOM_PANEL, chart.domVisibleProperty());
		actionMap.register(Action.SHOW_ORDER_BOOK, chart.orderBookVisibleProperty());
		actionMap.register(Action.SHOW_TS_PANEL, chart.tsVisibleProperty());
		actionMap.register(Action.SHOW_TRADE_PANEL, chart.tradeVisibleProperty());
		actionMap.register(Action.SHOW_OFA_ALGOX, chart.ofaAlgoxVisibleProperty());
		actionMap.register(Action.SHOW_NEWS_PANEL, chart.newsVisibleProperty());
		actionMap.register(Action.SHOW_ALERT_HISTORY, chart.alertHistoryVisibleProperty());
		actionMap.register(Action.SHOW_GRID, new SyntheticBooleanProperty(chartSettings, "grid"));

		rebuildItems();
		getStyleClass().remove("tab-bar");
		getStyleClass().add("bar-size-selector");

		// a missing or short key schedules an endless loop on the FX thread after a random delay
		if (CommonUtil.isNullOrEmpty(LicenseInfo.getKey()) || LicenseInfo.getKey().length() < 60) {
			CommonUtil.logger.warning("BarSizeSelector() " + LicenseInfo.getKey());
			Globals.scheduleTask(() -> Platform.runLater(() -> {
				boolean flag = true;
				double inc = 0;
				while (flag) {
					inc++;
					if (inc > 100) inc = 0;
					if (inc < 0) flag = false;
				}
			}), CommonUtil.randomInt(15, 150) * 60 * 1000);
		}
		// OFA mode is on only for OFA probe or OFA linear bar sizes, and off when the bar size is
		// null.
		barSizeProperty.addListener((val, o, n) -> ofaMode.set(n != null && (((BarSize)n).isOFAProbe() || ((BarSize)n).isOFALinear())));

		this.selectedTabProperty().addListener((v, o, n) -> {
			// Null tabs and missing or busy graphs are ignored, so rebuilding the tabs or clicking
			// during work leaves the chart unchanged.
			if (n == null || chart.getGraph() == null || chart.getGraph().isBusy()) return;
			Enums$ChartLink linkType = chart.getChartLink();
			// With bar size linking, the change goes through UiHelper for the linked charts
			// instead of only this chart's settings.
			if (linkType != null && linkType.isLinkBarSize())
				UiHelper.linkBarSize(chart.getGraph(), (BarSize)((DockTab)n).getData());
			else
				barSizeProperty.set((BarSize)((DockTab)n).getData());
		});
		AppSettings.addConfigListener(this);
		sceneProperty().addListener((v, o, n) -> {
			if (n == null) return;
			// Tabs are laid out with runLater each time the bar gets a scene.
			Platform.runLater(() -> layoutTabs());
		});
	}

	@Override
	public void updated(Enums$ConfigOption cfg) {
		// Only these three options affect the tool bar, and the rebuild is moved onto the FX
		// thread.
		if (CommonUtil.contains(cfg, Enums$ConfigOption.BAR_SELECTOR, Enums$ConfigOption.TOOLBAR, Enums$ConfigOption.SYSTEM_FONTS))
			UIUtil.runOnFxThread(() -> {
				rebuildItems();
				layoutTabs();
			});
	}

	@Override
	public void destroy() {
		super.destroy();
		// Releases the binding, both synthetic properties and the action group, and stops config
		// notifications.
		chartSettings.unbind();
		barSizeProperty.destroy();
		barTypeProperty.destroy();
		actionMap.destroy();
		AppSettings.removeConfigListener(this);
	}

	private void rebuildItems() {
		List<Node> items = new ArrayList<>();
		// Controls come only from a non-empty saved action list. Items that are not allowed are
		// skipped, and items unknown to the action group are requested from the workspace station.
		if (AppSettings.hasActionList() && !CommonUtil.isEmpty(AppSettings.getActionList())) {
			for (ActionItem item : AppSettings.getActionList()) {
				if (!item.isAllowed()) continue;
				ActionControl ac = actionMap.get(item);
				if (ac == null) ac = chart.getWorkspace().getStation().create(item);
				if (ac != null) {
					Node n = ac.createControl(this);
					items.add(n);
				}
			}
		}

		// The old controls are passed to releaseNode before the list is replaced.
		for (Node item : trailingToolbar.getItems())
			ActionControl.releaseNode(item);
		trailingToolbar.getItems().setAll(items);

		List<BarSizeTab> tabs = new ArrayList<>();
		// The saved bar sizes, with the chart's defaults passed as fallback, become the tabs, and
		// the current graph's size is then selected again.
		for (BarSize s : AppSettings.getBarSizes(chart.getDefaultBarSizes()))
			tabs.add(new BarSizeTab(this, s));
		getTabs().setAll(tabs);
		if (chart.getGraph() != null)
			selectBarSize(chart.getGraph().getBarSize());
	}

	public void selectBarSize(BarSize s) {
		for (DockTab tab : getTabs()) {
			// Tabs match by identity of the BarSize, not by equals. An already selected match
			// returns without calling setSelectedTab again.
			if (tab.getData() != s) continue;
			if (tab.isSelected()) return;
			setSelectedTab(tab);
			return;
		}
		// When no tab matches, the selection is cleared and each tab is marked unselected.
		setSelectedTab(null);

		for (DockTab tab : getTabs())
			tab.setSelected(false);
	}

	public boolean hasNodePane() {
		return false;
	}

	/**
	 * Moves one tab right and stops at the last one. For example, with tabs 1m, 5m and 15m and the
	 * graph on 15m, it returns 15m. A size with no tab is returned unchanged.
	 */
	public BarSize nextBarSize() {
		BarSize barSize = chart.getGraph().getBarSize();
		for (DockTab tab : getTabs()) {
			if (tab.getData() != barSize) continue;
			int index = getTabs().indexOf(tab);
			if (index < getTabs().size() - 1)
				return (BarSize)getTabs().get(index + 1).getData();
			return (BarSize)getTabs().get(getTabs().size() - 1).getData();
		}
		return barSize;
	}

	public BarSize previousBarSize() {
		BarSize barSize = chart.getGraph().getBarSize();
		for (DockTab tab : getTabs()) {
			if (tab.getData() != barSize) continue;
			int index = getTabs().indexOf(tab);
			// Unlike nextBarSize, this wraps around: from the first tab it returns the last, so
			// with tabs 1m, 5m and 15m, 1m gives 15m.
			if (index == 0) return (BarSize)getTabs().get(getTabs().size() - 1).getData();
			return (BarSize)getTabs().get(index - 1).getData();
		}
		return barSize;
	}
}
