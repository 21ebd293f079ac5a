/*
 * Wraps one study or strategy for a chart graph. It owns the study's data, draw and order
 * contexts, feeds bars and ticks to the study, and lays the study's figures out on the price graph
 * and on extra study graphs. setData2 and setRange push the chart's bars into a BarDataSeries,
 * switching to the study model's own instrument when it differs, and choose between a full reload,
 * an update and a move. onBarOpen, updateBar, onBarClose and onTick2 then drive the study live:
 * first through the data context, then, for strategies, through the order context with sessions
 * and queued signals. isDataReady caches readiness in dataValid, which the reload paths reset, and
 * destroy tears down the contexts the wrapper created.
 */
package app.datacontext;

import com.melsanex.platform.common.Enums$Graph;
import app.drawing.GraphModel;
import app.drawing.PaneInsets;
import app.drawing.StudyModel;

import app.ui.ChartWindow;

import app.strategy.panel.StrategyPanel;

import app.ui.settings.StudyDialog;

import com.melsanex.common.CU;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums.EntryState;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.StrategyState;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.InputDependency;
import com.melsanex.platform.sdk.common.desc.InputDesc;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.QuantityDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.ResizePoint;
import com.melsanex.platform.sdk.order_mgmt.Order;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphItem;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import app.bars2.BaseBar;
import app.bars2.TickData;

import app.chart3.DataInput;
import app.chart3.PriceGraph;
import app.chart3.StudyGraph;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/** This class is responsible to managing a study and it's various contexts
 */
public class StudyWrapper extends StudyWrapper2 implements IntegerParameter, ValueListener, PropertyChangeListener {
	/**
	 * Runs when the study fires "redraw". It does nothing once the wrapper is destroyed or has no
	 * graph; otherwise it marks this wrapper dirty and then revalidates and repaints the graph.
	 */
	private UIUpdater.Task redrawTask = () -> {
		var graph = getGraph();
		if (destroyed || graph == null) return;
		markDirty(true);
		graph.revalidate();
		graph.repaint();
	};

	/**
	 * Runs when the study fires "figures". It rebuilds the visible figure lists with a repaint,
	 * then updates the layout and refreshes the display.
	 */
	private UIUpdater.Task reloadTask = () -> {
		updateFigures(true);
		updateLayout();
		refreshDisplay();
	};

	/**
	 * The wrapped study. studyClassLoaded replaces it and copy2 clones it, and this wrapper is
	 * added as its property change listener each time it is set.
	 */
	private Study study;
	/**
	 * Theme defaults built in initDataProvider, from the settings component when one is found and
	 * from this wrapper otherwise; destroy releases them.
	 */
	private ThemeDefaults listener;
	/**
	 * Ticker source for the study's data. It wraps the chart's ticker, or a ticker for the study
	 * model's own instrument when separateInstrument is true.
	 */
	private TickerWrapper dataProvider;
	/**
	 * Set only when dataProvider's ticker was fetched for an instrument other than the chart's.
	 * destroy and updateInstrument2 then destroy that ticker as well; the chart's ticker is left
	 * alone.
	 */
	private boolean separateInstrument = false;
	/**
	 * Cached result of isDataReady, set to true once every needed series has data. Paths that
	 * change the data, settings, instrument or model set it back to false, so the next check runs
	 * in full.
	 */
	private boolean dataValid = false;
	/**
	 * Current bar series. setData2 replaces it when the bar size, bar data, bar type or instrument
	 * changes, and updateInstrument2 replaces it when the symbol changes.
	 */
	private BarDataSeries dataSeries;
	private DrawContextAdapter drawContext;
	private DataContextImpl dataContext;
	private OrderContextImpl orderContext;
	/**
	 * Signals queued by queueSignal while the strategy is active and drained by notifySignals.
	 * Access is synchronized on the list itself, and a signal equal to one already queued is
	 * dropped.
	 */
	private List pendingSignals = new ArrayList(1); // don't allow duplicates
	/**
	 * True while notifySignals is handing a batch to the study. A second call made during that
	 * time logs a warning and leaves the queued signals for a later call.
	 */
	private boolean signalsBusy = false;
	/**
	 * When the study model supplies a filter, ticks pass through it and reach processTick as its
	 * operation. When it is null, onTick2 sends ticks straight to processTick.
	 */
	private AggregateFilter tickFilter = null;
	/**
	 * Context that draws the study's "__PRICE__" plot on the composite's main price graph. It
	 * exists only while layoutFigures decides that the price plot shows.
	 */
	private GraphStudyContext pricePlotWrapper;
	/**
	 * Contexts for the study's extra plots, keyed by plot key other than "__DEFAULT__" and
	 * "__PRICE__". Each context sits on its own StudyGraph in the composite; layoutFigures creates
	 * the map lazily.
	 */
	private Map plotWrappers;
	/**
	 * Set by updateInputsValid once every DataInput setting resolves against the graph.
	 * onDataLoaded and layoutSessions reset it so the inputs are resolved again.
	 */
	private boolean inputsValid = false;
	/**
	 * Decided in activateStrategy: true only for a session-capable strategy on intraday bars that
	 * has at least one enabled session.
	 */
	private boolean sessionsEnabled = false;
	/**
	 * True during activation, deactivation and session start. isActive2 and isInactive both report
	 * false while it is set, and the bar callbacks skip their strategy part, so the study is not
	 * driven from inside those transitions.
	 */
	private boolean startingStrategy = false;
	/**
	 * Re-entry guard for updateSession while the study's session callbacks run.
	 */
	private boolean sessionUpdating = false;
	private StrategyPanel orderManager;
	/**
	 * The session that made the strategy ACTIVE. updateSession compares its end time with the
	 * current time to decide when the strategy goes DORMANT.
	 */
	private TimeFrame activeSession = null;
	/**
	 * Set by updateSettings2 and resetStrategy. The next setData2 that reuses the series then
	 * clears the study's state and recomputes from scratch, even when the range only moved.
	 */
	private boolean fullReload = false;
	/**
	 * Settings component found on the graph by id and cached after the first successful lookup.
	 */
	private FeatureFigure settingsComponent;
	/**
	 * Re-entry guard for updateBar while the study handles a bar update.
	 */
	private boolean barUpdating = false;
	// Caches of the drawn plot points, paths and price bars, dropped when the data is refreshed
	private Map pointsByKey;
	private List pathShapes, barShapes;

	/**
	 * Order matters here. The data provider and theme listener come first. The data context is
	 * built next and its series becomes dataSeries, and the study receives that context before
	 * updateSettings wraps its settings. An order context is created only for strategies. An
	 * exception from onLoad is printed and does not stop construction.
	 */
	public StudyWrapper(Study study, StudyModel sm, Graph graph) {
		super(sm, graph);
		initDataProvider(sm, graph);
		this.study = study;
		dataContext = new DataContextImpl(this);
		dataSeries = dataContext.getSeries();
		this.study.setDataContext(dataContext);
		updateSettings();
		this.study.addPropertyChangeListener(this);
		drawContext = new DrawContextAdapter(this);
		if (getStudyInfo().isStrategy()) orderContext = new OrderContextImpl(this);
		StudyFactory.addWrapper(this);
		try {
			this.study.onLoad(dataContext.getDefaults());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// A separate value scale is added only for a non-overlay study that is not keyed through
		// the study model. It is also skipped when the graph is a StudyGraph whose hosted study
		// has the same unique id. If that StudyGraph hosts no study, the stack is dumped and the
		// scale is still added.
		boolean doScale = false;
		if (!study.getHeader().overlay()) {
			if (sm.isUsingStudyKey()) doScale = false;
			else {
				doScale = true;

				if (graph instanceof StudyGraph) {
					StudyGraph sg = (StudyGraph)graph;
					if (sg.getStudy() != null) {
						StudyInfo studyInfo = sg.getStudy().getStudyInfo();
						if (CU.equal(getStudyInfo().getUniqueID(), studyInfo.getUniqueID())) doScale = false;
					}
					else CU.dumpStack();
				}
			}
		}
		if (doScale) {
			Plot plot = getPlot();
			ValueScale axis = new ValueScale();
			axis.setFormatMK(plot.isFormatMK());
			axis.setTopPadding(getLastValue());
			axis.setChartSettings(getGraph().getChartSettings());
			axis.setLeftWidth(getGraph().getLeftWidth());
			axis.setInverted(getGraph().isInverted());
			PaneInsets insets = getStudyModel().getPlot(getPlotKey());
			// Insets saved in the study model for this plot key take precedence over the plot's
			// own pixel insets.
			axis.setTopPadding((double) (insets == null ? plot.getTopInsetPixels() : insets.getTopInset()));
			axis.setBottomPadding(insets == null ? plot.getBottomInsetPixels() : insets.getBottomInset());
			addScale(axis);
		}
	}

	@Override public StudyWrapper getStudyHost() { return this; }

	/**
	 * Unsupported studies ignore releases. A release the study accepts through onDoubleClick opens
	 * the full settings dialog.
	 */
	@Override public void onMouseReleased(Point p, int obtn) {
		if (!getStudyInfo().isSupported()) return;
		if (study.onDoubleClick(p, obtn)) {
			StudyDialog d = new StudyDialog(getStudyHost(), false);
			d.show();
		}
	}

	/**
	 * Base press handling runs only when the study's onClick returns true.
	 */
	@Override public void onMousePressed(Point p, int obtn) {
		if (!getStudyInfo().isSupported()) return;
		if (study.onClick(p, obtn)) super.onMousePressed(p, obtn);
	}

	/**
	 * Unsupported studies defer to the base class. Supported ones report false unless the study's
	 * hook accepts the event.
	 */
	@Override public boolean canHandleClick(Point p, int obtn, int clicks) {
		if (!getStudyInfo().isSupported()) return super.canHandleClick(p, obtn, clicks);
		if (study.onWheelMoved(p, obtn, clicks)) return super.canHandleClick(p, obtn, clicks);
		return false;
	}

	/**
	 * After the base handling, a click on the settings button opens the quick settings popup at
	 * that point and clears the hover state.
	 */
	@Override public void onMouseClicked(Point p, int obtn) {
		super.onMouseClicked(p, obtn);
		if (!isOverButton(p)) return;
		showQuickSettings(p);
		hovered = null;
		refreshDisplay();
	}

	/** The namespace of the study shown, null when none. */
	public String getNamespace() {
		StudyInfo si = getStudyInfo();
		return si == null ? null : si.getNamespace();
	}

	/**
	 * The component is looked up by the id stored in the study model. A null id or a failed lookup
	 * leaves the cache empty, so the lookup is repeated on the next call.
	 */
	public FeatureFigure getComponent() {
		if (settingsComponent != null) return settingsComponent;
		var id = getStudyModel().getComponentId();
		if (id != null) settingsComponent = (FeatureFigure)getGraph().findComponent(id);
		return settingsComponent;
	}

	/**
	 * Only strategies have an order context; for other studies the signal is dropped.
	 */
	public void sendSignal(String signal) {
		if (orderContext != null) orderContext.sendSignal(signal);
	}

	public String getSignal2() {
		if (orderContext == null) return null;
		return orderContext.getSignal();
	}

	@Override public DataContext getDataContext() {
		return dataContext;
	}

	public OrderContext getOrderContext() {
		return orderContext;
	}

	/** Returns true if the quick settings popup should show */
	@Override public boolean canShowQuickSettings() {
		// Requires both the application's quick-edit setting and at least one quick setting in the
		// study's descriptor.
		if (study == null || !AppSettings.getSettings().isShowQuickEdit()) return false;
		return !CU.isEmpty(study.getSettingsDescriptor().getQuickSettings());
	}

	/**
	 * Builds the quick settings popup in stages. It creates a control per quick setting, keyed by
	 * setting id, lays them out in grid rows and wires input dependencies. It then shows the popup
	 * at the point and attaches one close action to mouse presses on every graph of the composite,
	 * to a ContainsListener and to Escape, Enter and Space. The controls edit a clone of the
	 * current settings, linked through a SettingsChangeListener to the graph's interaction and the
	 * study model.
	 */
	public void showQuickSettings(Point2D pos) {
		Graph graph = getGraph();
		if (graph == null || !canShowQuickSettings()) return;
		Settings settings = getSettings3().clone();
		Map map = new HashMap<>();
		var changeListener = new SettingsChangeListener(this, graph.getInteraction(), getStudyModel(), settings);
		var sd = study.getSettingsDescriptor();
		for (SettingDescriptor setting : sd.getQuickSettings()) {
			// Input settings get their choices through BarAggregator.applyInput.
			if (setting instanceof InputDescriptor) BarAggregator.applyInput((InputDescriptor)setting, settings, graph, study);
			else if ((Object)setting instanceof InputDesc) BarAggregator.applyInput((InputDesc)(Object)setting, settings, graph, study);
			else if (setting instanceof QuantityDescriptor) {
				Ticker t = graph.getTicker();
				QuantityDescriptor qd = (QuantityDescriptor)setting;
				// Quantity settings step by the ticker's quantity increment rounded to 8 decimals,
				// with a floor of 0.000001. The minimum equals the step, and the maximum is the
				// larger of step times 99999999 and the default value (taken as at least 0).
				// Example: increment 0.01 gives step 0.01, minimum 0.01 and maximum 999999.99.
				double step = CU.roundTo((double)t.getQuantityInc(), 8);
				if (step < .000001) step = .000001;
				qd.setStep(step);
				qd.setMinValue(step);
				qd.setMaxValue(CU.maxOf(new double[] {step * 99999999, CU.max(qd.getDefaultValue(), 0.0)}));
			}
			Node c = setting.createControl(settings, false);
			// A setting whose control comes back null is left out of the map, and so out of the
			// grid.
			if (c == null) continue;
			if (!CU.isBlank(setting.getLabel())) Tooltip.install(c, new Tooltip(setting.getLabel() + ": " + study.getLabel()));
			map.put(setting.getId(), c);
		}

		GridPane sp = createGridPane();
		int index = 0;
		List list = new ArrayList();
		// Each quick setting starts a grid row. Any row-align group that contains its id pulls the
		// group's other controls into the same row. list records placed controls, so a control
		// already pulled into an earlier row is not placed again. Example: a row-align group
		// {"a","b"} with quick settings a then b yields one row holding a and b, and b gets no row
		// of its own.
		for (SettingDescriptor setting : sd.getQuickSettings()) {
			Node c = (Node)map.get(setting.getId());
			if (c == null || list.contains(c)) continue;
			list.add(c);
			List row = CU.toList(new Node[] {c});
			for (String[] keys : sd.getRowAligns()) {
				if (!CU.contains(setting.getId(), keys)) continue;
				for (String key : keys) {
					Node aligned = (Node)map.get(key);
					if (aligned == null || list.contains(aligned)) continue;
					row.add(aligned);
					list.add(aligned);
				}
			}

			// A lone control goes straight into the grid; several are wrapped in an HBox. The
			// label column holds the setting's label or an empty label, so the controls stay in
			// the second column.
			Node group = (row.size() == 1) ? c : createGroup(row);
			if (setting.isShowLabel()) sp.addRow(index++, new Node[] {createLabel(setting.getLabel()), group});
			else sp.addRow(index++, new Node[] {createTextLabel(""), group});
		}
		List<PropertyChangeListener> listeners = new ArrayList<>();
		// Each dependency reacts only to changes of its own source keys on the cloned settings and
		// updates the controls in map. It runs once now as well, so the initial control state
		// matches the settings. The listeners are collected so the close action can remove them.
		for (InputDependency dep : sd.getDependencies()) {
			dep.setSettingsDescriptor(sd);
			PropertyChangeListener l = e -> {
				// Check if this sender needs this dependency update
				for (String key : dep.getSources()) {
					if (!CU.equal(e.getPropertyName(), key)) continue;
					dep.onSourceUpdated(settings, map);
					return;
				}
			};
			listeners.add(l);
			settings.addPropertyChangeListener(l);
			dep.onSourceUpdated(settings, map);
		}

		// The active window is cast to ChartWindow. The popup is placed at pos converted to screen
		// coordinates, shifted 2 pixels up and left.
		ChartWindow cw = (ChartWindow)UIUtil.getActiveWindow();
		javafx.geometry.Point2D fp = graph.getNode().localToScreen(UIUtil.toFxPoint(pos));
		VBox vb = createPopupBox(sp);
		vb.setStyle("-fx-background-color: -fx-outer-border, -fx-inner-border, -fx-body-color;\n-fx-background-insets: 0, 1, 2;\n-fx-background-radius: 3px, 2px, 1px;\n-fx-padding: 0.333333em 0.666667em 0.333333em 0.666667em;");
		MouseHandler mouseHandler = new MouseHandler(this);
		var id = getStudyModel().getId();
		ContainsListener actionListener = new ContainsListener(this, id);
		graph.getInteraction().addListener(actionListener);

		// The close action shared by every trigger, run on the UI thread. It hides the pane. If
		// the graph no longer has an interaction it stops there; otherwise it removes every
		// listener and handler added here, destroys destroyable controls and the change listener,
		// then closes the graph.
		Runnable action = () -> {
			UIUtil.invokeAndWait(() -> {
				cw.hideNodePane();
				if (graph.getInteraction() == null) return;
				graph.getInteraction().removeListener(actionListener);
				for (Object node : map.values()) {
					if (node instanceof Destroyable) ((Destroyable)node).destroy();
				}
				changeListener.destroy();
				for (Graph g : graph.getComposite().getGraphs()) {
					g.getNode().removeEventHandler(MouseEvent.MOUSE_PRESSED, mouseHandler);
				}
				for (PropertyChangeListener l : listeners)
					settings.removePropertyChangeListener(l);
				listeners.clear();
				graph.closeGraph();
			});
		};
		// Assigned after construction because the action refers to these handlers and the handlers
		// must call the action.
		mouseHandler.action = action;
		actionListener.action = action;
		vb.addEventHandler(KeyEvent.KEY_RELEASED, e -> {
			if (CU.isOneOf(e.getCode(), new Object[] {KeyCode.ESCAPE, KeyCode.ENTER, KeyCode.SPACE})) action.run();
		});
		for (Graph g : graph.getComposite().getGraphs()) {
			g.getNode().addEventHandler(MouseEvent.MOUSE_PRESSED, mouseHandler);
		}
		cw.showNodeAt(vb, fp.getX() - 2, fp.getY() - 2);
		UIUtil.showPopup(vb);

		// "All settings" closes the popup before opening the full dialog.
		Node edit = createButton("BTN_ALL_SETTINGS", e -> {
			action.run();
			UIUtil.invokeAndWait(() -> {
				StudyDialog d = new StudyDialog(this, false);
				d.show();
			});
		});
		HBox hbox = createButtonRow(new Node[] {edit});
		// Delete removes an editable study from the graph, resets the study index and refreshes
		// the layout. For a study that can't be edited, it removes the graph's interaction from
		// the analysis instead. The pane is hidden in both cases.
		hbox.getChildren().add(createButton("BTN_DELETE", Enums$Icon.DELETE, e -> {
			Graph g = getGraph();
			if (canEdit()) {
				g.detachStudy(this);
				g.removeStudy(this);
				g.setStudyIndex(0);
				g.refreshLayout();
				g.repaint();
			}
			else g.getComposite().getAnalysis().removeInteraction(g.getInteraction());
			cw.hideNodePane();
		}));
		sp.addRow(index++, new Node[] {createTextLabel(""), hbox});
	}

	// The quick settings popup: a grid of the quick settings' controls with their labels, and a
	// row of buttons (all settings, delete)

	private GridPane createGridPane() {
		GridPane gp = new GridPane();
		// Gaps of 5 pixels, scaled by UIUtil for the display.
		gp.setHgap(UIUtil.scale(5));
		gp.setVgap(UIUtil.scale(5));
		return gp;
	}

	/** The controls of one row of the grid, side by side */
	private Node createGroup(List nodes) {
		HBox box = new HBox(UIUtil.scale(5));
		box.setAlignment(javafx.geometry.Pos.CENTER_LEFT);
		for (Object n : nodes) box.getChildren().add((Node)n);
		return box;
	}

	/** The label of a setting, as the descriptor gives it */
	private Node createLabel(String text) {
		javafx.scene.control.Label l = new javafx.scene.control.Label(text);
		// A minimum width of USE_PREF_SIZE keeps JavaFX from shrinking the label below its text
		// width when the grid narrows.
		l.setMinWidth(javafx.scene.control.Label.USE_PREF_SIZE);
		return l;
	}

	private Node createTextLabel(String text) {
		return new javafx.scene.control.Label(text);
	}

	private VBox createPopupBox(GridPane content) {
		VBox box = new VBox(content);
		// Focus traversable so the box can take focus and receive the key-released events that
		// close it.
		box.setFocusTraversable(true);
		return box;
	}

	private Node createButton(String key, javafx.event.EventHandler<javafx.event.ActionEvent> handler) {
		// The button text is looked up by key through localize.
		javafx.scene.control.Button b = new javafx.scene.control.Button(localize(key));
		b.setOnAction(handler);
		return b;
	}

	private Node createButton(String key, Enums$Icon icon, javafx.event.EventHandler<javafx.event.ActionEvent> handler) {
		javafx.scene.control.Button b = (javafx.scene.control.Button)createButton(key, handler);
		// Adds a 16-pixel icon to the localized button.
		b.setGraphic(icon.get(16));
		return b;
	}

	private HBox createButtonRow(Node[] buttons) {
		HBox box = new HBox(UIUtil.scale(5), buttons);
		box.setAlignment(javafx.geometry.Pos.CENTER_RIGHT);
		return box;
	}

	/**
	 * Null until the study has a runtime descriptor.
	 */
	@Override public Plot getPlot() { return (study == null || study.getRuntimeDescriptor() == null) ? null : study.getRuntimeDescriptor().getDefaultPlot(); }
	/**
	 * Overlay studies draw under the price plot key; others draw under the default key.
	 */
	@Override public String getPlotKey() { return getStudyInfo().isOverlay() ? "__PRICE__" : "__DEFAULT__"; }
	@Override public DrawContext getDrawContext() { return drawContext; }
	@Override public Study getStudy() { return study; }
	@Override public BarDataSeries getBaseSeries() { return dataSeries; }

	/** This is called when the class of the specified studyInfo is loaded.  If this study's ID and Namespace match, we will reload it. */
	@Override public void studyClassLoaded(StudyInfo si) {
		// Needs a live wrapper with a series. The new study replaces the old one and takes over as
		// the source of property events. Its settings are re-applied and its state cleared, then
		// onLoaded recomputes it and the series fires its changes. Errors are logged.
		if (destroyed || studyInfo == null || dataSeries == null) return;
		if (si == null || !CU.equal(si.getID(), studyInfo.getID()) || !CU.equal(si.getNamespace(), studyInfo.getNamespace())) return;
		Study s = StudyFactory.createStudyWithGraph(si, getGraph());
		if (s == null) { CU.LOG.warning("StudyWrapper::studyClassLoaded() unable to create study! " + si.getID()); return; }
		studyInfo = si;
		if (study != null) study.removePropertyChangeListener(this);
		study = s;
		study.addPropertyChangeListener(this);
		try {
			updateSettings();
			updateSettings2();
			onLoaded();
			dataSeries.fireChanges();
			updateSettingsState();
		}
		catch (Throwable t) { logError(t); }
	}

	/**
	 * Only keys that the runtime descriptor exports reach the graph; other keys are ignored.
	 */
	@Override public void valueUpdated(Object key, Object oldValue, Object newValue) {
		var sd = getRuntimeDescriptor();
		if (sd == null) return;
		ValueDescriptor vd = sd.getExportedValue(key);
		if (vd == null) return;
		var graph = getGraph();
		if (graph == null) return;
		graph.updateValue(this, vd, oldValue, newValue);
	}

	/**
	 * The study is detached and destroyed first, then the extra plot graphs are removed and the
	 * wrapper is unregistered. After that the theme listener, series, draw, order and data
	 * contexts and the data provider are destroyed and their fields cleared.
	 */
	@Override public synchronized void destroy() {
		Study st = study;
		if (st != null) {
			st.removePropertyChangeListener(this);
			st.destroy();
			st = null;
		}
		onDetached2();
		StudyFactory.removeWrapper(this);
		points = null;
		if (listener != null) {
			listener.destroy();
			listener = null;
		}
		if (dataSeries != null) {
			dataSeries.destroy();
			dataSeries = null;
		}
		if (drawContext != null) {
			drawContext.destroy();
			drawContext = null;
		}
		if (orderContext != null) {
			orderContext.destroy();
			orderContext = null;
		}
		if (dataContext != null) {
			dataContext.destroy();
			dataContext = null;
		}
		if (dataProvider != null) {
			dataProvider.destroy();
			// A ticker created for a separate instrument belongs to this wrapper; the chart's
			// shared ticker is kept.
			if (separateInstrument) dataProvider.getTicker().destroy();
		}
		dataProvider = null;
		super.destroy();
	}

	/**
	 * Gives this wrapper its own data provider and theme listener. When the model names an
	 * instrument other than the chart's, the study gets its own ticker. separateInstrument records
	 * that this wrapper owns it, so destroy and updateInstrument2 also destroy that ticker.
	 */
	private void initDataProvider(StudyModel sm, Graph graph) {
		// Starts with the chart's ticker and switches to an instrument ticker only when the model
		// names a different instrument.
		dataProvider = new TickerWrapper(graph.getTicker(), graph.getDataManager());
		separateInstrument = false;
		if (sm.getInstrument() != null && !CU.equal(sm.getInstrument(), graph.getInstrument())) {
			Ticker ticker = graph.getDataManager().getInstrumentTicker(sm.getInstrument());
			dataProvider = new TickerWrapper(ticker, graph.getDataManager());
			separateInstrument = true;
		}
		// Theme defaults come from the settings component when getComponent finds one.
		listener = (getComponent() == null) ? new ThemeDefaults(this) : new ThemeDefaults(getComponent());
		listener.setContext(this);
	}

	/**
	 * The copy gets its own study clone, data provider, tick filter, contexts and StudyFactory
	 * registration. The clone's listener is moved from this wrapper to the copy, and dataSeries is
	 * left null here. A scale is added to the copy only when this wrapper has one, using this
	 * wrapper's plot and model insets.
	 */
	public StudyWrapper copy2() {
		var c = (StudyWrapper)super.copy();
		c.study = study.clone();
		c.study.removePropertyChangeListener(this);
		c.study.addPropertyChangeListener(c);
		c.pendingSignals = new ArrayList<>();
		c.initDataProvider(getStudyModel(), getGraph());
		c.updateTickFilter2();
		c.dataSeries = null;
		c.dataContext = new DataContextImpl(c);
		c.drawContext = new DrawContextAdapter(c);
		if (getStudyInfo().isStrategy()) c.orderContext = new OrderContextImpl(c);
		StudyFactory.addWrapper(c);
		c.study.onLoad(c.dataContext.getDefaults());
		if (getScale() != null) {
			Plot plot = getPlot();
			ValueScale axis = new ValueScale();
			axis.setFormatMK(plot.isFormatMK());
			axis.setTopPadding(getLastValue());
			axis.setChartSettings(getGraph().getChartSettings());
			axis.setLeftWidth(getGraph().getLeftWidth());
			axis.setInverted(getGraph().isInverted());
			PaneInsets insets = getStudyModel().getPlot(getPlotKey());
			axis.setTopPadding((double) (insets == null ? plot.getTopInsetPixels() : insets.getTopInset()));
			axis.setBottomPadding(insets == null ? plot.getBottomInsetPixels() : insets.getBottomInset());
			c.addScale(axis);
		}
		return c;
	}

	/**
	 * Unregisters from StudyFactory and removes the price-plot context. When the study has set
	 * price bar colors, it also clears the fill and border colors of the hover item for every bar
	 * between the start and end indices.
	 */
	@Override public void onPrepared() {
		StudyFactory.removeWrapper(this);
		Graph graph = getGraph();
		BarDataSeries dataSeries = this.dataSeries;
		if (graph == null || dataSeries == null) return;
		if (pricePlotWrapper != null) {
			graph.getPriceGraph().removeStudyContext(pricePlotWrapper);
			pricePlotWrapper = null;
		}
		if (dataSeries.isPriceBarColorSet()) {
			for (int i = getStartIndex2(); i <= getEndIndex2(); i++) {
				HoverPopupItem hpi = graph.getHoverItem(dataSeries.getStartTime(i));
				if (hpi != null) {
					hpi.setFillColor((Color) null);
					hpi.setBorderColor((Color) null);
				}
			}
		}
	}

	/**
	 * For each exported value present at index, the map key is an optional symbol prefix, the
	 * value's label and an optional bar-size suffix. Doubles are formatted with formatValue and
	 * other values use toString; null values are skipped. Example: symbol "XYZ", label "SMA" and
	 * bar size "5 min" give the key "XYZ SMA [5 min]". Equal keys overwrite each other.
	 */
	@Override public void collectValues(Map map, int index) {
		Graph graph = getGraph();
		Study study = this.study;
		var bars2 = this.bars;
		if (study == null || study.getRuntimeDescriptor() == null || graph == null || graph.isDestroyed() || bars2 == null) return;
		List vds = study.getRuntimeDescriptor().getExportedValues();
		if (CU.isEmpty(vds)) return;
		ChartSettingsModel settings = graph.getChartSettings();
		Rectangle b = graph.getBounds();
		if (settings == null || b == null) return;
		StudyModel sm = getStudyModel();
		for (ValueDescriptor vd : (List<ValueDescriptor>) vds) {
			String v = "";
			Object obj = getValueAt(index, vd.getKey());
			if (obj == null) continue;
			switch (vd.getType()) {
				case DOUBLE:
					v = formatValue(CU.toDouble(obj));
					break;
				default:
					v = obj.toString();
					break;
			}
			String key = "";
			if (sm.getInstrument() != null) key += sm.getInstrument().getSymbolDisplay() + " ";
			key += vd.getLabel(study.getSettings());
			if (sm.getBarSize() != null) key += " [" + sm.getBarSize() + "]";
			map.put(key, v);
		}
	}

	/**
	 * Clears the study's state and the series, applies the chart's bar data and finishes the
	 * series. It sets fullReload so the next setData2 recomputes everything, and marks the data as
	 * unchecked.
	 */
	@Override public void updateSettings2() {
		try {
			BarDataSeries dataSeries = this.dataSeries;
			Graph graph = getGraph();
			Study study = this.study;
			if (dataSeries == null || graph == null || study == null) return;
			study.clearState();
			dataSeries.reset();
			dataSeries.setBarData(graph.getChartSettings().getBarData());
			dataContext.finishSeries();
			fullReload = true;
			dataValid = false;
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	@Override public void refreshValues() { reloadSeriesState(); }

	/**
	 * Like updateSettings2, but it also clears fired signals, finishes the order context's series
	 * and refreshes the order panel. It re-wraps the settings and does not set fullReload.
	 */
	@Override public void reloadSeriesState() {
		try {
			BarDataSeries dataSeries = this.dataSeries;
			Study study = this.study;
			if (dataSeries == null || study == null) return;

			study.clearState();
			dataSeries.reset();
			if (dataContext != null) {
				dataContext.finishSeries();
				dataContext.clearFiredSignals();
			}
			if (orderContext != null) {
				orderContext.finishSeries();
				if (orderManager != null) orderManager.refreshValues();
			}
			updateSettings();
			dataValid = false;
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	/**
	 * The number of bars the study needs: 20 with no study. With a bar size, from the model or
	 * from the last setData2, it is the smaller of the general minimum and the minimum for that
	 * size. Example: minimums of 50 in general and 10 at that size give 10.
	 */
	@Override public int getPadding2() {
		if (study == null) return 20;
		BarSize bs = getStudyModel().getBarSize();
		if (bs == null) bs = barSize;
		final int minBars = study.getMinBars(dataContext);
		return bs == null ? minBars : CU.min(minBars, study.getMinBars(dataContext, bs));
	}

	/**
	 * A null size or the model's own bar size uses the general minimum. The size last passed to
	 * setData2 uses the smaller of the two minimums, and any other size uses the minimum for that
	 * size.
	 */
	@Override public int getBarWidth(BarSize bs) {
		if (study == null) return 0;
		if (bs == null) return study.getMinBars(dataContext);
		if (bs.equals(getStudyModel().getBarSize())) return study.getMinBars(dataContext);
		if (bs.equals(barSize)) return CU.min(study.getMinBars(dataContext), study.getMinBars(dataContext, bs));
		return study.getMinBars(dataContext, bs);
	}

	/**
	 * The earliest start time the study asks for, or null without a study.
	 */
	@Override public Long getSourceId() {
		return (study == null) ? null : study.getMinStartTime(dataContext);
	}

	/**
	 * Recomputes the study from a cleared state only once the data is ready. It then updates the
	 * range and figure lists and fires the series' changes; errors are logged.
	 */
	@Override public void onLoaded() {
		try {
			if (!isDataReady() || study == null) return;
			dataContext.finishSeries();
			dataContext.refreshSeriesSettings();
			study.clearState();
			study.onDataSeriesUpdated(dataContext);
			updateRange();
			updateFigures(false);
			dataSeries.fireChanges();
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	public RuntimeDescriptor getRuntimeDescriptor() { return (study == null) ? null : study.getRuntimeDescriptor(); }

	public SettingsDescriptor getSettingsDescriptor2() { return (study == null) ? null : study.getSettingsDescriptor(); }

	/**
	 * The target instrument is the model's, or the graph's when the model names none. The provider
	 * is rebuilt when its instrument is a different object, using the chart's ticker when the
	 * target equals the graph's instrument. The bar series itself is replaced only when the symbol
	 * differs.
	 */
	private void updateInstrument2() {
		StudyModel sm = getStudyModel();
		Graph graph = getGraph();
		if (dataSeries == null || sm == null || graph == null) return;
		MWInstrument inst = sm.getInstrument();
		if (inst == null) inst = graph.getInstrument();
		if (dataProvider == null || dataProvider.getInstrument() != inst) {
			if (dataProvider != null) {
				dataProvider.destroy();
				if (separateInstrument) dataProvider.getTicker().destroy();
			}
			if (!CU.equal(inst, getGraph().getInstrument())) {
				dataProvider = new TickerWrapper(graph.getDataManager().getInstrumentTicker(inst), graph.getDataManager());
				separateInstrument = true;
			}
			else {
				dataProvider = new TickerWrapper(graph.getTicker(), graph.getDataManager());
				separateInstrument = false;
			}
			dataContext.resetDataSeries();
		}
		dataValid = false;
		if (CU.equal(dataSeries.getInstrument().getSymbol(), inst.getSymbol())) return;
		DataManager dm = getGraph().getDataManager();
		if (dataSeries != null) dataSeries.destroy();
		dataSeries = new BarDataSeries(dm.getInstrumentBars(inst), dm.getBarSize(), dm.getBarData(), dm.getBarType(), dataProvider);
		dataSeries.setListener(this);
	}

	/**
	 * Invalidates inputs and data, clears fired signals and re-syncs the instrument and settings.
	 * It then refreshes the scale's format, width, inversion and insets from the current plot and
	 * model; without a scale it stops after the re-sync.
	 */
	public void layoutSessions() {
		inputsValid = false;
		dataValid = false;
		if (study == null) return;
		dataContext.clearFiredSignals();
		updateInstrument2();
		updateSettings();
		VerticalAxis axis = getScale();
		if (axis == null) return;
		final Plot plot = getPlot();

		axis.setFormatMK(plot.isFormatMK());
		axis.setTopPadding(getLastValue());
		axis.setLeftWidth(getGraph().getLeftWidth());
		axis.setInverted(getGraph().isInverted());
		PaneInsets insets = getStudyModel().getPlot(getPlotKey());
		axis.setTopPadding((double) (insets == null ? plot.getTopInsetPixels() : insets.getTopInset()));
		axis.setBottomPadding(insets == null ? plot.getBottomInsetPixels() : insets.getBottomInset());
	}

	@Override public void onCreated() {
		// Figures are laid out only after the base creation has run.
		super.onCreated();
		layoutFigures();
	}

	public Map getPlotWrappers() { return plotWrappers; }

	/**
	 * Returns an ordered map: the default plot first, then the price plot when it is required or
	 * has any content, then the remaining plot keys in the descriptor's order. Overlay studies get
	 * only the default plot. Unlike layoutFigures, enabled flags are not consulted here.
	 */
	public Map getPlots() {
		Map plots = new LinkedHashMap<>();
		var rd = study.getRuntimeDescriptor();
		plots.put("__DEFAULT__", rd.getDefaultPlot());
		if (getStudyInfo().isOverlay()) return plots;
		Plot pp = rd.getPricePlot();
		boolean showPricePlot = rd.isPricePlotRequired();
		if (!showPricePlot) { // determine price plot visibility based on data
			if (!CU.isEmpty(study.getFigures("__PRICE__"))) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getBars())) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getIndicators())) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getPaths())) showPricePlot = true;
			else if (!CU.isEmpty(pp.getGuides())) showPricePlot = true;
			else if (!CU.isEmpty(pp.getHorizontalLines())) showPricePlot = true;
		}
		if (showPricePlot) plots.put("__PRICE__", pp);
		Set<String> pks = (Set<String>) (Set) rd.getPlotKeys();
		for (String pk : pks) {
			if (CU.equal(pk, "__PRICE__") || CU.equal(pk, "__DEFAULT__")) continue;
			plots.put(pk, rd.getPlot(pk));
		}
		return plots;
	}

	/** Lays the study's figures out on its graphs again (e.g. after its settings were applied) */
	public void layoutPriceBars() {
		layoutFigures();
	}

	/** Lays out and updates the graphs of the plot wrappers */
	public void layoutFigures() {
		final Study study = this.study;
		final Graph graph = getGraph();
		if (study == null || graph == null || graph.isDestroyed()) return;
		CompositeGraph cg = graph.getComposite();
		if (cg == null) return;
		PriceGraph priceGraph = cg.getMainGraph();
		ChartSettingsModel settings = graph.getChartSettings();
		if (priceGraph == null || settings == null) return;
		RuntimeDescriptor rd = study.getRuntimeDescriptor();
		// A required price plot always shows. Otherwise a disabled flag hides it, with the model's
		// insets overriding the plot's own flag, and any figures, bars, indicators, paths, guides
		// or lines make it show.
		boolean showPricePlot = rd.isPricePlotRequired();
		if (!showPricePlot) { // determine price plot visibility based on data and overrides
			Plot pp = rd.getPricePlot();
			PaneInsets showInsets = getStudyModel().getPlot("__PRICE__");
			if (showInsets == null ? !pp.isEnabled() : !showInsets.isEnabled()) showPricePlot = false;
			else if (!CU.isEmpty(study.getFigures("__PRICE__"))) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getBars())) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getIndicators())) showPricePlot = true;
			else if (!CU.isNullOrEmpty(pp.getPaths())) showPricePlot = true;
			else if (!CU.isEmpty(pp.getGuides())) showPricePlot = true;
			else if (!CU.isEmpty(pp.getHorizontalLines())) showPricePlot = true;
		}
		// The context is created and attached the first time, and later refreshed and repainted. A
		// hidden price plot detaches it.
		if (showPricePlot) {
			if (pricePlotWrapper == null) {
				pricePlotWrapper = new GraphStudyContext(this, "__PRICE__", priceGraph);
				pricePlotWrapper.layoutPriceBars();
				priceGraph.addStudyContext(pricePlotWrapper);
			}
			else {
				pricePlotWrapper.layoutPriceBars();
				pricePlotWrapper.layoutRanges();
				pricePlotWrapper.markDirty(true);
				priceGraph.repaint();
			}
		}
		else if (pricePlotWrapper != null) {
			priceGraph.removeStudyContext(pricePlotWrapper);
			pricePlotWrapper = null;
		}
		// Plot keys with no plot are dropped. Disabled ones are also collected so their existing
		// graphs can be removed.
		List<String> keys = new ArrayList<>(rd.getPlotKeys());
		List<String> toRemove = new ArrayList<>();
		keys.remove("__DEFAULT__");
		keys.remove("__PRICE__");
		for (String key : new ArrayList<>(keys)) {
			Plot plot = rd.getPlot(key);
			if (plot == null) {
				keys.remove(key);
				continue;
			}
			PaneInsets showInsets = getStudyModel().getPlot(key);
			if (showInsets == null ? !plot.isEnabled() : !showInsets.isEnabled()) {
				keys.remove(key);
				toRemove.add(key);
			}
		}
		// updated records any graph added or removed, so the composite is re-laid out once, later
		// on the UI thread.
		boolean updated = false;
		if (plotWrappers != null) {
			for (String key : toRemove) {
				if (!plotWrappers.containsKey(key)) continue;
				GraphStudyContext wrapper = (GraphStudyContext)plotWrappers.get(key);
				if (wrapper != null) cg.removeGraph(wrapper.getGraph());
				plotWrappers.remove(key);
				updated = true;
			}
		}

		// An existing context is re-bound to its graph and refreshed. A new one gets a STUDY graph
		// whose model id is the study's unique id plus "_" plus the key; example: id "X" and key
		// "vol" give "X_vol".
		for (String key : keys) {
			GraphStudyContext wrapper = (plotWrappers == null) ? null : (GraphStudyContext)plotWrappers.get(key);
			if (wrapper != null) {
				StudyGraph sg = (StudyGraph)wrapper.getGraph();
				sg.setStudy(wrapper);
				wrapper.layoutPriceBars();
				wrapper.layoutRanges();
				wrapper.markDirty(true);
				sg.repaint();
			}
			else {
				GraphModel gm = new GraphModel(Enums$Graph.STUDY, getStudyInfo().isStrategy());
				gm.setId(StudyFactory.getUniqueIdFor(this.study, getStudyModel()) + "_" + key);
				StudyGraph g = new StudyGraph(gm);
				g.setSettings(cg.getSettings());
				wrapper = new GraphStudyContext(this, key, g);
				g.setStudy(wrapper);
				if (plotWrappers == null) plotWrappers = new HashMap();
				plotWrappers.put(key, wrapper);
				cg.addGraph(g);
				updated = true;
			}
		}

		if (updated) {
			UIUtil.invokeLater(() -> {
				cg.layoutGraphs2();
				cg.requestUpdate();
			});
		}
	}

	/**
	 * Order matters: the instrument is synced before the series is reset and reloaded. Settings
	 * are then re-applied and the study recomputes from a cleared state before the figures, plot
	 * graphs and range are refreshed.
	 */
	@Override public void onDataLoaded() {
		super.onDataLoaded();
		inputsValid = false;
		updateInstrument2();
		if (dataSeries != null) {
			dataSeries.reset();
			dataContext.reloadSeries();
		}
		if (study != null && dataSeries != null) {
			try {
				updateSettings();
				study.clearState();
				study.onSettingsUpdated(dataContext);
				updateFigures(false);
			}
			catch (Throwable t) {
				logError(t);
			}
		}
		layoutFigures();
		updateRange();
		markDirty(true);
	}

	/**
	 * Detaches the price-plot context, then removes every extra plot graph from the composite,
	 * posts a layout pass and clears the map.
	 */
	@Override public void onDetached2() {
		Graph graph = getGraph();
		if (graph == null || graph.isDestroyed()) return;
		// Price Plot
		if (pricePlotWrapper != null) {
			PriceGraph pg = graph.getPriceGraph();
			if (pg != null) {
				pg.removeStudyContext(pricePlotWrapper);
				pricePlotWrapper = null;
			}
		}
		// Other plots
		if (CU.isNullOrEmpty(plotWrappers)) return;
		if (graph.isDestroyed()) return;
		CompositeGraph cg = graph.getComposite();
		if (cg == null) return;
		for (Object key : plotWrappers.keySet()) {
			GraphStudyContext wrapper = (GraphStudyContext)plotWrappers.get(key);
			if (wrapper != null) cg.removeGraph(wrapper.getGraph());
		}
		if (!graph.isDestroyed()) {
			UIUtil.invokeLater(() -> {
				cg.layoutGraphs2();
				cg.requestUpdate();
			});
		}
		plotWrappers.clear();
	}

	/**
	 * Only DataInput settings are checked; other inputs count as resolved. Any DataInput that
	 * fails to resolve leaves inputsValid false, so the check runs again on the next call.
	 */
	private void updateInputsValid() {
		if (inputsValid || getStudy() == null) return;
		boolean valid = true;
		Settings settings = getStudy().getSettings();
		for (String key : settings.getInputs()) {
			var obj = getStudy().getSettings().getInput(key);
			if (obj instanceof DataInput) if (!((DataInput) obj).resolve(getGraph())) valid = false; // make sure all inputs are resolved
		}
		inputsValid = valid;
	}

	/**
	 * True only when exactly one type is null, when the two differ in isHA, or when either is
	 * PERCENT_CHANGE. Two non-null types with the same isHA, neither being PERCENT_CHANGE, give
	 * false, so setData2 keeps the series and only sets its type.
	 */
	private boolean barTypeChanged(Enums$BarType bt1, Enums$BarType bt2) {
		if (bt1 == bt2) // optimization, includes both null
			return false;
		if (bt1 == null || bt2 == null) // one is null and the other isn't, return true
			return true;
		if (bt1.isHA() != bt2.isHA()) return true; // Handling for HA bars
		// If the bar type is percent then we will always need to do a full reload
		if (bt1 == Enums$BarType.PERCENT_CHANGE || bt2 == Enums$BarType.PERCENT_CHANGE) return true;
		return false;
	}

	@Override public void setData2(List bars, BarSize barSize, int startIndex, int endIndex) {
		if (destroyed) return;
		DataManager dm = getGraph().getDataManager();
		MWInstrument inst = getStudyModel().getInstrument();
		// Compared with the indices from before this call, ahead of any mapping or assignment.
		boolean rangeUpdated = startIndex != getStartIndex2() || endIndex != getEndIndex2();
		// When the study model names another instrument, that instrument's bars are used and the
		// chart indices are mapped onto them by time.
		if (!isGraphInstrument()) {
			bars = dm.getInstrumentBars(inst);
			startIndex = findStartIndex(bars, startIndex);
			endIndex = findEndIndex(bars, endIndex);
		}
		// With no bars the data is marked unchecked and nothing else changes.
		if (CU.isEmpty(bars) || destroyed) {
			dataValid = false;
			return;
		}
		updateInputsValid();
		boolean reload = false;
		boolean rangeStartChanged = false;
		boolean rangeEndChanged = false;

		if (dataContext.getChart() == null) dataContext.setChart(dm);
		// A bar size change makes the data context reload its series.
		if (!CU.equal(barSize, this.barSize)) dataContext.reloadSeries();
		// Models using real values always get candlestick bars; others follow the chart's bar
		// type.
		Enums$BarType barType = Enums$BarType.CANDLESTICK;
		if (!getStudyModel().isUseRealValues()) barType = getGraph().getChartSettings().getBarType();

		BarDataSeries ds = dataSeries;
		// A new series is built when there is none, or when the bar size, bar data object, bar
		// type class or instrument differs. Fired signals are then cleared and reload is set. The
		// old series is destroyed only after the new one is in place.
		if (ds == null || !CU.equal(barSize, this.barSize) || ds.barData != getGraph().getChartSettings().getBarData() || barTypeChanged(ds.getBarType(), barType) || (inst != null && !ds.matchesInstrument(inst))) {
			BarDataSeries old = ds;
			dataSeries = new BarDataSeries(bars, barSize, getGraph().getChartSettings().getBarData(), barType, (Ticker)dataContext.getInstrument());
			ds = dataSeries;
			dataSeries.setListener(this);
			dataContext.clearFiredSignals();
			reload = true;
			if (old != null) old.destroy();
		}
		else {
			// The range start changed if the first bar's time differs. The end changed if the last
			// bar is newer. Example: a series covering 10:00 to 10:55 and new bars covering 10:00
			// to 11:00 set only rangeEndChanged.
			if (((BaseBar)bars.get(0)).getStartTime() != ds.getStartTime(0)) rangeStartChanged = true;
			if (((BaseBar)bars.get(bars.size() - 1)).getStartTime() > ds.getStartTime(ds.size() - 1)) rangeEndChanged = true;
			ds.setBars(bars, barSize);
		}
		ds.setBarType(barType);
		ds.setBarData(getGraph().getChartSettings().getBarData());
		dataContext.setDataSeries(ds);
		dataContext.updateVisibleRange();
		dataContext.refreshSeriesSettings();
		ds.setStartIndex(startIndex);
		ds.setEndIndex(endIndex);

		// Load any instrument series
		if (hasData()) {
			DataManager dataManager = dm;
			for (Instrument i : study.getInstruments()) {
				if (i == null) continue;
				MWInstrument instrument = ((Ticker)i).getInstrument();
				if (instrument == getInstrument6()) continue;
				if (instrument == null) {
					CU.LOG.warning("StudyWrapper::setData() instrument not found: " + i);
					continue;
				}
				if (!dataManager.hasInstrument(instrument)) {
					CU.LOG.warning("StudyWrapper::setData() instrument not setup for DataManager: " + instrument);
					continue;
				}
				List instrumentBars = new ArrayList();
				boolean one = false;
				for (BaseBar b : (List<BaseBar>)bars) {
					BaseBar bar = dataManager.getBarAtTime(instrument, b.getStartTime());
					if (bar != null) one = true;
					instrumentBars.add(bar);
				}
				if (!one) continue;
				List current = ds.getInstrumentBars(i);
				if (CU.isEmpty(current)) rangeStartChanged = true;
				else {
					BaseBar bar = (BaseBar)current.get(0);
					if (bar != null) {
						long t = bar.getStartTime();
						if (!CU.isEmpty(instrumentBars) && instrumentBars.get(0) != null && t != ((BaseBar)instrumentBars.get(0)).getStartTime()) rangeStartChanged = true;
					}
				}
				ds.setInstrumentBars(instrumentBars, i);
			}
		}

		this.bars = bars;
		this.barSize = barSize;
		// Clamps the start below the list size and the end at zero or above.
		if (this.bars != null) {
			// Some basic verification
			if (startIndex >= this.bars.size()) startIndex = this.bars.size() - 1;
			if (endIndex < 0) endIndex = 0;
		}
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		dataValid = false;
		// The study is not called until every series it needs has data.
		if (!isDataReady()) return;
		try {
			// A new series calls onNewDataSeries. Otherwise a moved start or fullReload clears and
			// recomputes everything, a newer end recomputes without clearing, and a changed range
			// only moves the study. Figure updates are bracketed so the study can batch them.
			if (reload) {
				ds.reset();
				dataContext.finishSeries();
				study.clearState();
				study.onNewDataSeries(dataContext);
				fullReload = false;
			}
			else {
				study.beginFigureUpdate();
				try {
					if (rangeStartChanged || fullReload) {
						ds.reset();
						dataContext.finishSeries();
						study.clearState();
						study.onDataSeriesUpdated(dataContext);
						fullReload = false;
					}
					else if (rangeEndChanged) study.onDataSeriesUpdated(dataContext);
					else if (rangeUpdated) {
						dataContext.updateVisibleRange();
						study.onDataSeriesMoved(dataContext);
					}
				}
				finally {
					study.endFigureUpdate();
				}
			}
			// Queued signals are delivered and figures rebuilt. The range is updated even when the
			// study threw.
			notifySignals();
			updateFigures(false);
		}
		catch (Throwable e) {
			logError(e);
		}
		updateRange();
	}

	/**
	 * Maps the chart's start bar onto the other instrument's bars by start time. A negative start,
	 * or a time that isn't found, gives 0.
	 */
	private int findStartIndex(List bars, int startIndex) {
		Graph g = getGraph();
		if (g == null || CU.isEmpty(bars)) return 0;
		List gbars = g.getBarList();
		if (CU.isEmpty(gbars)) return 0;
		if (startIndex < 0) startIndex = 0;
		int index = BarAggregator.findBarIndex(bars, ((BaseBar)gbars.get(startIndex)).getStartTime());
		if (index < 0) index = 0;
		return index;
	}

	/**
	 * Maps the chart's end bar by end time after clamping to the chart's bars. A time that isn't
	 * found gives the last index. Example: 100 chart bars and endIndex 150 use chart bar 99.
	 */
	private int findEndIndex(List bars, int endIndex) {
		Graph g = getGraph();
		if (g == null || CU.isEmpty(bars)) return 0;
		List gbars = g.getBarList();
		if (CU.isEmpty(gbars)) return 0;
		if (endIndex >= gbars.size()) endIndex = gbars.size() - 1;
		if (endIndex < 0) return 0;
		int index = BarAggregator.findBarIndex(bars, ((BaseBar)gbars.get(endIndex)).getEndTime());
		if (index < 0 || index >= bars.size()) index = bars.size() - 1;
		if (index < 0) index = 0;
		return index;
	}

	/**
	 * Clamps both indices into the bar list and flags the last bar as incomplete when its end time
	 * lies after the current time. The study is then moved to the new visible range; its errors
	 * are logged before the range and figures refresh.
	 */
	@Override public void setRange(int startIndex, int endIndex) {
		if (CU.isEmpty(bars)) return;
		if (!isDataReady()) return;
		Graph g = getGraph();
		List bars = this.bars;
		if (g == null || bars == null) return;
		if (!isGraphInstrument()) {
			startIndex = findStartIndex(bars, startIndex);
			endIndex = findEndIndex(bars, endIndex);
		}
		long currentTime = ServiceManager.currentTime();
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		// verify indexes
		if (this.startIndex >= bars.size()) this.startIndex = bars.size() - 1;
		if (this.endIndex >= bars.size()) this.endIndex = bars.size() - 1;
		if (this.endIndex < 0) this.endIndex = 0;

		lastBarIncomplete = ((BaseBar)bars.get(this.endIndex)).getEndTime() > currentTime;
		dataContext.updateVisibleRange();
		dataSeries.setStartIndex(this.startIndex);
		dataSeries.setEndIndex(this.endIndex);

		try {
			study.onDataSeriesMoved(dataContext);
		}
		catch (Throwable e) {
			logError(e);
		}
		updateRange();
		updateFigures(false);
	}

	/**
	 * Only active strategies queue signals; signals for other studies are dropped silently.
	 */
	public void queueSignal(Object signal) {
		if (drawContext == null || destroyed) return;
		if (getStudyInfo().isStrategy()) {
			if (isActive2()) {
				synchronized (pendingSignals) {
					if (pendingSignals.contains(signal)) return;
					pendingSignals.add(signal);
				}
			}
		}
	}

	/**
	 * The study first sees the close through the data context, inside a figure-update bracket with
	 * its series activated. For strategies, the session is updated next. An inactive strategy has
	 * its pending signals cleared; an active one closes the bar in the order context, receives
	 * queued signals and sees the close through the order context. Orders are refreshed while a
	 * position is open.
	 */
	@Override public void onBarClose(BaseBar bar) {
		if (drawContext == null || destroyed) return;
		if (!isDataReady()) return;
		dataContext.activateSeries();
		// A bar of a different size from the chart's refreshes the visible range first.
		if (!CU.equal(bar.getBarSize(), getGraph().getBarSize())) dataContext.updateVisibleRange();

		try {
			study.beginFigureUpdate();
			study.onBarClose(dataContext);
		}
		catch (Throwable e) {
			logError(e);
		}
		finally {
			study.endFigureUpdate();
			dataContext.deactivateSeries();
		}

		StudyInfo studyInfo = getStudyInfo();
		if (studyInfo == null || !studyInfo.isStrategy() || startingStrategy) return;
		updateSession();
		if (!isActive2()) {
			clearPendingSignals();
			return;
		}

		try {
			orderContext.closeBar();
			notifySignals();
			study.onBarClose(orderContext);
		}
		catch (Throwable e) {
			logError(e);
		}

		if (getPosition() != 0) flushOrders();
	}

	/**
	 * An ACTIVE strategy with a session goes DORMANT once the current time reaches the day offset
	 * for the time zone plus the session end, and then receives onSessionEnded. A DORMANT strategy
	 * becomes ACTIVE when getSessionFor finds a session. startingStrategy stays set during
	 * onSessionStarted, so callbacks it triggers see the strategy as not active.
	 */
	private void updateSession() {
		if (!sessionsEnabled) return;
		if (sessionUpdating) return;
		sessionUpdating = true;
		try {
			TimeFrame active = activeSession;
			if (study.getState() == StrategyState.ACTIVE && active != null) {
				TimeZone tz = getSettings3().getTimeZone();
				if (tz == null) tz = AppSettings.getDefaultTimeZone();
				long nowTime = dataContext.getCurrentTime();
				if (nowTime >= (CU.getOffset(nowTime, tz) + active.getEndTime())) {
					study.setState(StrategyState.DORMANT);
					study.onSessionEnded(orderContext, activeSession);
					activeSession = null;
				}
			}
			else if (study.getState() == StrategyState.DORMANT) {
				TimeFrame session = getSessionFor(dataContext.getCurrentTime());
				if (session != null) {
					startingStrategy = true;
					try {
						study.setState(StrategyState.ACTIVE);
						activeSession = session;
						study.onSessionStarted(orderContext, session);
					}
					finally {
						startingStrategy = false;
					}
				}
			}
		}
		finally {
			sessionUpdating = false;
		}
	}

	/**
	 * Ticks reach the study only when the data is ready and the model is active, through the
	 * filter when one exists.
	 */
	public void onTick2(TickData tick) {
		if (dataContext==null || destroyed) return;
		if (!isDataReady()) return;
		if (!getStudyModel().isActive()) return;
		if (tickFilter!=null) tickFilter.onTick(tick);
		else processTick((Tick) tick);
	}

	/**
	 * The series is activated around the call so the study reads this wrapper's series. Errors are
	 * logged.
	 */
	private void processTick(Tick tick) {
		DataContextImpl dc = dataContext;
		if (dc == null) return;
		dc.activateSeries(); // ensure the series is set
		try {
			study.onTick(dataContext, tick);
		}
		catch (Throwable e) {
			logError(e);
		}
		finally {
			dc.deactivateSeries(); // restore the series
		}
	}

	/**
	 * For an inactive model only the order context and orders are refreshed. Otherwise it follows
	 * onBarClose, with updateBar and onBarUpdate in place of the close calls. The finally block
	 * refreshes the range and marks this wrapper and its plot contexts dirty when processing is
	 * set, including after the early returns inside the try.
	 */
	public void updateBar(BaseBar bar, boolean processing) {
		DataContextImpl dc = dataContext;
		OrderContextImpl oc = orderContext;
		if (drawContext == null || destroyed || dc == null) return;
		if (!isDataReady()) return;

		if (!getStudyModel().isActive()) {
			if (oc != null) oc.updateBar();
			if (getPosition() != 0) flushOrders();
			return;
		}
		if (barUpdating) return;
		barUpdating = true;
		try {
			dc.activateSeries(); // ensure the series is set
			try {
				study.beginFigureUpdate();
				study.onBarUpdate(dc);
			}
			catch (Throwable e) {
				logError(e);
			}
			finally {
				study.endFigureUpdate();
				dc.deactivateSeries(); // restore the series
			}
			StudyInfo studyInfo = getStudyInfo();
			if (studyInfo == null || !studyInfo.isStrategy() || startingStrategy) return;
			updateSession();
			if (!isActive2()) {
				clearPendingSignals();
				return;
			}
			try {
				oc.updateBar();
				notifySignals();
				study.onBarUpdate(oc);
			}
			catch (Throwable t) {
				logError(t);
			}
			if (getPosition() != 0) flushOrders();
		}
		finally {
			if (processing) {
				updateRange();
				markDirty(true);
				if (!CU.isNullOrEmpty(plotWrappers)) {
					for (Object wrapper : new ArrayList<>(plotWrappers.values())) {
						((GraphStudyContext)wrapper).markDirty(true);
					}
				}
			}
			barUpdating = false;
		}
	}

	/**
	 * Same flow as onBarClose, with openBar and onBarOpen in place of the close calls.
	 */
	@Override public void onBarOpen(BaseBar bar) {
		if (!isDataReady()) return;
		if (!getStudyModel().isActive()) {
			if (orderContext != null) orderContext.updateBar();
			if (getPosition() != 0) flushOrders();
			return;
		}
		if (!CU.equal(bar.getBarSize(), getGraph().getBarSize())) dataContext.updateVisibleRange();
		dataContext.activateSeries(); // ensure the series is set
		try {
			study.beginFigureUpdate();
			study.onBarOpen(dataContext);
		}
		catch (Throwable e) {
			logError(e);
		}
		finally {
			study.endFigureUpdate();
			dataContext.deactivateSeries(); // restore the series
		}
		StudyInfo studyInfo = getStudyInfo();
		if (studyInfo == null || !studyInfo.isStrategy() || startingStrategy) return;
		updateSession();
		if (!isActive2()) {
			clearPendingSignals();
			return;
		}
		try {
			orderContext.openBar();
			notifySignals();
			study.onBarOpen(orderContext);
		}
		catch (Throwable t) {
			logError(t);
		}
		if (getPosition() != 0) flushOrders();
	}

	/**
	 * Runs a bar update with processing set, so the display refreshes after the load.
	 */
	@Override public void onDataLoaded2() { updateBar(null, true); }

	/**
	 * Copies and clears the queue under the lock, then hands each signal to the study's onSignal.
	 * The work runs inline when isGraphInstrument2 is true and through Globals.executeTask
	 * otherwise. signalsBusy is cleared in a finally block; with an empty queue it is cleared
	 * right away.
	 */
	private void notifySignals() {
		if (signalsBusy) {
			CU.LOG.warning("StudyWrapper::notifySignalsInProgress! ");
			return;
		}
		signalsBusy = true;

		List list;
		synchronized (pendingSignals) {
			if (pendingSignals.isEmpty()) {
				signalsBusy = false;
				return;
			}
			list = new ArrayList(pendingSignals);
			pendingSignals.clear();
		}

		Runnable run = () -> {
			try {
				for (Object o : list)
					study.onSignal(orderContext, o);
			}
			finally {
				signalsBusy = false;
			}
		};
		if (isGraphInstrument2()) run.run();
		else Globals.executeTask(run);
	}

	private void clearPendingSignals() {
		synchronized (pendingSignals) {
			pendingSignals.clear();
		}
	}

	private void flushOrders() {
		// Refreshes the order panel when one is attached.
		if (orderManager == null) return;
		orderManager.refreshValues();
	}

	/**
	 * Clears the series, the fired signals and the cached shapes, recomputes the study through
	 * onSettingsUpdated, then rebuilds the figure lists and the tick filter.
	 */
	public void refreshData2() {
		try {
			if (dataSeries != null) dataSeries.reset();
			if (dataContext != null) {
				dataContext.finishSeries();
				dataContext.clearFiredSignals();
			}
			if (pointsByKey != null) pointsByKey.clear();
			if (pathShapes != null) pathShapes.clear();
			if (barShapes != null) barShapes.clear();
			if (study != null) {
				study.clearState();
				study.onSettingsUpdated(dataContext);
			}
			updateFigures(false);
			updateTickFilter2();
			dataValid = false;
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	/**
	 * A new model may change the instrument or bar sizes, so readiness is checked again.
	 */
	public void setStudyModel(StudyModel sm) {
		super.setStudyModel(sm);
		dataValid = false;
	}

	@Override public String getUniqueId() {
		return StudyFactory.getUniqueIdFor(study, getStudyModel());
	}

	/**
	 * Does nothing for non-strategies or an active strategy. Sessions are enabled only for
	 * session-capable strategies on intraday bars. The order context is activated before the
	 * study. With sessions, the study starts ACTIVE only inside a session and gets
	 * onSessionStarted after onActivate; without sessions it starts ACTIVE.
	 */
	public void activateStrategy() {
		StudyInfo info = getStudyInfo();
		if (info == null || !info.isStrategy()) return;
		if (isActive2()) return;
		startingStrategy = true;
		sessionsEnabled = false;
		if (info.isSupportsSessions() && dataContext.getDataSeries().getBarSize().isIntraday()) {
			// sessions are used only if at least one of them is enabled
			for (Object session : getSettings3().getSessions()) {
				if (((TimeFrame)session).isEnabled()) {
					sessionsEnabled = true;
					break;
				}
			}
		}
		try {
			orderContext.activate();
			study.setEntryState(EntryState.NONE);
			TimeFrame session = null;
			if (sessionsEnabled) {
				session = getSessionFor(dataContext.getCurrentTime());
				study.setState(session == null ? StrategyState.DORMANT : StrategyState.ACTIVE);
			}
			else study.setState(StrategyState.ACTIVE);
			study.onActivate(orderContext);
			if (session != null) {
				activeSession = session;
				study.onSessionStarted(orderContext, session);
			}
		}
		catch (Throwable e) {
			logError(e);
		}
		finally {
			startingStrategy = false;
		}
	}

	/**
	 * Returns the first enabled session whose window, the day offset plus its start up to the day
	 * offset plus its end, contains the time, provided the instrument is inside trading hours.
	 * Only regular hours count unless the chart shows extended hours. The end is exclusive: with
	 * start 09:30 and end 16:00, 10:00 matches and 16:00 does not.
	 */
	private TimeFrame getSessionFor(long time) {
		if (!studyInfo.isSupportsSessions() || !sessionsEnabled) return null;
		Settings settings = getSettings3();
		TimeZone tz = settings.getTimeZone();
		if (tz == null) tz = AppSettings.getDefaultTimeZone();
		long dayStart = CU.getOffset(time, tz);
		MWInstrument instrument = getInstrument6();
		boolean regularHours = !getGraph().getChartSettings().isShowExtendedHours();
		for (TimeFrame session : settings.getSessions()) {
			if (session.isEnabled() && time >= dayStart + session.getStartTime()
					&& time < dayStart + session.getEndTime() && instrument.isInsideTradingHours(time, regularHours)) return session;
		}
		return null;
	}

	/**
	 * The study's onDeactivate runs before the order context is deactivated. The study then ends
	 * INACTIVE with no entry state, and the order panel is refreshed.
	 */
	public void deactivateStrategy() {
		StudyInfo info = getStudyInfo();
		if (info == null || !info.isStrategy()) return;
		try {
			startingStrategy = true;
			activeSession = null;
			study.onDeactivate(orderContext);
			orderContext.deactivate();
			study.setEntryState(EntryState.NONE);
			study.setState(StrategyState.INACTIVE);
			orderManager.refreshValues();
		}
		catch (Throwable e) {
			logError(e);
		}
		finally {
			startingStrategy = false;
		}
	}

	public boolean isInactive() {
		// Reports false while a transition is in progress.
		if (startingStrategy) return false;
		return study == null ? false : study.getState() == StrategyState.INACTIVE;
	}

	/** The graph the study plots in. */
	public Graph getPlotGraph() { return getGraph(); }

	public boolean isActive2() {
		// Reports false while a transition is in progress, which the bar callbacks rely on.
		if (startingStrategy) return false;
		return study == null ? false : study.getState() == StrategyState.ACTIVE;
	}

	/**
	 * Cancels working orders and marks the strategy INACTIVE; an open position is left as it is.
	 */
	public void stopStrategy() {
		if (study == null || orderContext == null) return;
		try {
			orderContext.cancelOrders();
			study.setState(StrategyState.INACTIVE);
			study.setEntryState(EntryState.NONE);
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	/**
	 * Also sets fullReload, so the next setData2 recomputes from scratch.
	 */
	public void resetStrategy() {
		try {
			orderContext.finishSeries();
			study.onReset(orderContext);
			fullReload = true;
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	/**
	 * Acts only on a non-zero position: it cancels orders, closes at market and marks the strategy
	 * INACTIVE.
	 */
	public void closePosition() {
		if (orderContext == null) return;
		try {
			if (orderContext.getPositionAsFloat() != 0) {
				orderContext.cancelOrders();
				orderContext.closeAtMarket();
				study.setState(StrategyState.INACTIVE);
				study.setEntryState(EntryState.NONE);
			}
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	public void enterNow() {
		try {
			study.onEnterNow(orderContext);
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	public double getTotalRealizedPnL() {
		if (orderContext == null) return 0;
		return orderContext.getTotalRealizedPnL();
	}

	/**
	 * With a target price, returns the profit at that price for the whole position. Otherwise it
	 * sums the opposite-side limit orders, negating buy limits for a short position, and converts
	 * the total to the base currency. Example: long at an average of 100 with a sell limit for 1
	 * at 105 adds calcPnl(100, 105, 1). The sum is kept as a float.
	 */
	public double getTargetPnL() {
		if (orderContext == null) return 0;
		float position = orderContext.getPositionAsFloat();
		if (position == 0) return 0;
		if (study.getTargetPrice() != null) {
			double pnl = orderContext.calcPnl(orderContext.getAvgEntryPrice(), study.getTargetPrice().floatValue(), position);
			return orderContext.convertToBaseCurrency(pnl);
		}
		List activeOrders = orderContext.getActiveOrders();
		if (CU.isEmpty(activeOrders)) return 0;
		if (position < 0) {
			float total = 0;
			for (Order order : (List<Order>)activeOrders) {
				if (!order.isBuy() || order.getType() != OrderType.LIMIT) continue;
				total = (float)(total + orderContext.calcPnl(orderContext.getAvgEntryPrice(), order.getLimitPrice().floatValue(), order.getQuantityAsFloat()) * -1.0);
			}
			return orderContext.convertToBaseCurrency(total);
		}
		float total = 0;
		for (Order order : (List<Order>)activeOrders) {
			if (!order.isSell() || order.getType() != OrderType.LIMIT) continue;
			total = (float)(total + orderContext.calcPnl(orderContext.getAvgEntryPrice(), order.getLimitPrice().floatValue(), order.getQuantityAsFloat()));
		}
		return orderContext.convertToBaseCurrency(total);
	}

	/**
	 * Same as getTargetPnL, but uses the stop price or the opposite-side STOP and TRAIL orders,
	 * and sums in double.
	 */
	public double getStopPnL() {
		if (orderContext == null) return 0;
		float position = orderContext.getPositionAsFloat();
		if (position == 0) return 0;
		if (study.getStopPrice() != null) {
			double pnl = orderContext.calcPnl(orderContext.getAvgEntryPrice(), study.getStopPrice().floatValue(), position);
			return orderContext.convertToBaseCurrency(pnl);
		}
		List activeOrders = orderContext.getActiveOrders();
		if (CU.isEmpty(activeOrders)) return 0;
		if (position < 0) {
			double total = 0;
			for (Order order : (List<Order>)activeOrders) {
				if (!order.isBuy() || !CU.isOneOf(order.getType(), new Object[] {OrderType.STOP, OrderType.TRAIL})) continue;
				total += orderContext.calcPnl(orderContext.getAvgEntryPrice(), order.getStopPrice().floatValue(), order.getQuantityAsFloat()) * -1.0;
			}
			return orderContext.convertToBaseCurrency(total);
		}
		double total = 0;
		for (Order order : (List<Order>)activeOrders) {
			if (!order.isSell() || !CU.isOneOf(order.getType(), new Object[] {OrderType.STOP, OrderType.TRAIL})) continue;
			total += orderContext.calcPnl(orderContext.getAvgEntryPrice(), order.getStopPrice().floatValue(), order.getQuantityAsFloat());
		}
		return orderContext.convertToBaseCurrency(total);
	}

	/**
	 * The data context's instrument comes first, then each instrument named in the settings that
	 * isn't already in the list.
	 */
	public List getTickers() {
		List list = new ArrayList<>();
		list.add((Ticker)dataContext.getInstrument());
		for (String key : (Set<String>)(Set)study.getSettings().getInstruments()) {
			Ticker instrument = (Ticker)study.getSettings().getInstrument(key);
			if (instrument != null && !list.contains(instrument)) list.add(instrument);
		}
		return list;
	}

	/** The instruments the strategy trades: the chart's first, then those its settings name */
	public List<Ticker> getInstrumentList() {
		return (List<Ticker>)getTickers();
	}

	public List<Ticker> getInstruments2() {
		return getInstrumentList();
	}

	/** The instrument of the data the study runs on */
	public Ticker getDefaultTicker() {
		return dataContext == null ? null : (Ticker)dataContext.getInstrument();
	}

	/** The settings the strategy runs with (e.g. whether deactivating closes its positions) */
	public Settings getStrategySettings() {
		return getSettings3();
	}

	/** Cancels the strategy's working orders */
	public void cancelAllOrders() {
		if (orderContext != null) orderContext.cancelOrders();
	}

	/** The strategy's realized profit and loss in its account's currency */
	public double getTotalPnL() {
		return getTotalRealizedPnL();
	}

	/**
	 * Returns the first non-zero position across getTickers, in that order.
	 */
	public float getPosition() {
		if (orderContext == null) return 0;
		for (Ticker ticker : (List<Ticker>)getTickers()) {
			float position = orderContext.getPositionAsFloat(ticker);
			if (position != 0) return position;
		}
		return 0;
	}

	/**
	 * The average entry price of the first ticker with a non-zero price, formatted with that
	 * ticker.
	 */
	public String getAvgEntryPriceText() {
		if (orderContext == null) return "";
		for (Ticker ticker : (List<Ticker>)getTickers()) {
			float avgEntryPrice = orderContext.getAvgEntryPrice(ticker);
			if (avgEntryPrice != 0) return ticker.formatPrice(avgEntryPrice);
		}
		return "";
	}

	public double getRealizedPnL() {
		if (orderContext == null) return 0;
		return orderContext.getRealizedPnL();
	}

	public double getUnrealizedPnL() {
		if (orderContext == null) return 0;
		return orderContext.getUnrealizedPnL();
	}

	public void setOrderManager(StrategyPanel orderManager) { this.orderManager = orderManager; }

	public StrategyPanel getOrderManager() { return orderManager; }

	/**
	 * The study label, plus the model's symbol when its instrument differs from the graph's, plus
	 * "[size]" when its bar size differs from the chart's. Example: "SMA XYZ [5 min]". An error
	 * gives "".
	 */
	@Override public String getDisplayName() {
		StudyModel sm = getStudyModel();
		if (sm == null) return "";
		try {
			updateInputsValid();
			if (study == null) return "";
			String label = study.getLabel();
			MWInstrument instrument = sm.getInstrument();
			if (instrument != null && instrument != getGraph().getInstrument()) label += " " + instrument.getSymbolDisplay();
			BarSize bs = sm.getBarSize();
			if (bs != null && dataContext != null && bs != dataContext.getChartBarSize()) label += " [" + bs + "]";
			return label;
		}
		catch (Throwable e) {
			logError(e);
			return "";
		}
	}

	@Override public String toString() { return getDisplayName(); }

	/**
	 * While suspended, events are ignored. "figures" posts reloadTask, "redraw" posts redrawTask,
	 * and "rangeUpdated" updates the range and refreshes the scales at once.
	 */
	@Override public void propertyChange(PropertyChangeEvent e) {
		if (e == null || study == null || suspended) return;
		if (CU.equal(e.getPropertyName(), "figures")) UIUpdater.postAndReplace(reloadTask);
		else if (CU.equal(e.getPropertyName(), "rangeUpdated")) {
			updateRange();
			getGraph().refreshScales();
		}
		else if (CU.equal(e.getPropertyName(), "redraw")) UIUpdater.postAndReplace(redrawTask);
	}

	@Override public boolean isStudyWrapper() { return true; }

	@Override ThemeDefaults getThemeDefaults() { return listener; }

	TickerWrapper getDataProvider() { return dataProvider; }

	/**
	 * Splits the study's figures that are visible in the draw context into resize points and other
	 * figures. Null and invisible figures are dropped. Every plot context then lays its bars out
	 * again and, when repaint is set, is marked dirty along with this wrapper.
	 */
	private void updateFigures(boolean repaint) {
		try {
			Study study = this.study;
			if (study == null) return;
			List visible = new ArrayList<>();
			List points = new ArrayList<>();
			for (Figure figure : study.getFigures()) {
				if (figure == null || !figure.isVisible(drawContext)) continue;
				if (figure instanceof ResizePoint) {
					points.add((ResizePoint)figure);
					continue;
				}
				visible.add(figure);
			}
			resizePoints = points;
			figures = visible;
			if (pricePlotWrapper != null) {
				pricePlotWrapper.layoutPriceBars();
				if (repaint) pricePlotWrapper.markDirty(true);
			}
			if (plotWrappers != null) {
				for (Object obj : new ArrayList<>(plotWrappers.values())) {
					GraphStudyContext wrapper = (GraphStudyContext)obj;
					if (wrapper == null) continue;
					wrapper.layoutPriceBars();
					if (repaint) wrapper.markDirty(true);
				}
			}
			if (repaint) markDirty(true);
		}
		catch (Throwable e) {
			logError(e);
		}
	}

	/**
	 * Only a positive result is cached. The study's instrument list gains the model's live ticker
	 * when it is missing. Each instrument must be non-null and either be the chart's ticker or
	 * have data in the series. Each bar size from getBarSizes must have a series with data.
	 */
	private boolean isDataReady() {
		if (dataValid) return true;
		if (getSettings3() == null) return false;
		DataContextImpl dc = this.dataContext;
		if (dc == null) return false;
		BarDataSeries ds = this.dataSeries;
		if (ds == null) return false;
		if (!ds.hasData()) return false;
		List instruments = study.getInstruments();
		MWInstrument instrument = getStudyModel().getInstrument();
		if (instrument != null) {
			LiveTicker ticker = LiveTicker.get(instrument);
			if (!instruments.contains(ticker)) instruments.add(ticker);
		}
		LiveTicker ticker = LiveTicker.get(getInstrument6());
		if (!CU.isEmpty(instruments)) {
			for (Instrument i : (List<Instrument>)instruments) {
				if (i == null) return false;
				if (i.equals(ticker) || ds.hasData(i)) continue;
				return false;
			}
		}
		List sizes = getBarSizes();
		if (!CU.isEmpty(sizes)) {
			for (BarSize bs : (List<BarSize>)sizes) {
				DataSeries series = dc.getDataSeries(bs);
				if (series != null && series.hasData()) continue;
				return false;
			}
		}
		dataValid = true;
		return true;
	}

	/**
	 * Settings that are already a DelegatingSettings are unwrapped to their source, and the old wrapper
	 * is destroyed. This keeps the study from receiving a DelegatingSettings nested inside another one
	 * each time this runs.
	 */
	private void updateSettings() {
		DataManager dm = getGraph().getDataManager();
		Settings settings = getStudyModel().getSettings();
		if (CU.isEmpty(settings.getInstruments())) study.setSettings(settings);
		if (settings instanceof DelegatingSettings) {
			DelegatingSettings ss = (DelegatingSettings)settings;
			settings = ss.getSettings();
			ss.destroy();
		}
		// The study ends up with a fresh DelegatingSettings over the model's settings and the
		// chart's DataManager, and the tick filter is rebuilt to match.
		study.setSettings(new DelegatingSettings(settings, dm, this));
		updateTickFilter2();
	}

	/**
	 * True when there is no graph or the model names no instrument.
	 */
	private boolean isGraphInstrument() {
		Graph graph = getGraph();
		if (graph == null) return true;
		MWInstrument inst = getStudyModel().getInstrument();
		if (inst == null) return true;
		return graph.getInstrument().equals(inst);
	}

	/**
	 * The wrapper's filter forwards ticks to processTick. The data provider is given a separately
	 * created filter.
	 */
	private void updateTickFilter2() {
		StudyModel sm = getStudyModel();
		if (sm == null) return;
		tickFilter = sm.createTickFilter(dataProvider);
		if (dataProvider != null) dataProvider.setFilter(sm.createTickFilter(dataProvider));
		if (tickFilter != null) tickFilter.setOperation(tick -> processTick(tick));
	}

	/**
	 * Each copy entry point goes through copy2.
	 */
	@Override public com.melsanex.platform.ui.draw.Figure copy() { return copy2(); }

	@Override public GraphItem copyItem() { return copy2(); }

	@Override public Object clone() { return copy2(); }
}
