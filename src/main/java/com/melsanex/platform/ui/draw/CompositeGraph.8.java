package com.melsanex.platform.ui.draw;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.DOMHighlight;
import com.melsanex.platform.databean.DOMNote;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums$BarData;
import com.melsanex.platform.sdk.common.Enums$BarSizeType;
import com.melsanex.platform.ui.draw.component.graph.OrderProxyFigure;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import app.chart.ChartPanel;
import app.chart.tools.InputHandlerBase;
import app.chart.tools.TextNoteEditor;
import app.chart.tools.ToolFactory;
import app.chart3.PriceGraph;
import app.datacontext.InstrumentOverlay;
import app.strategy.panel.CursorDataPanel;
import app.strategy.panel.HiddenComponentsPanel;
import app.tools.ActionItem;
import app.undo.FigureStateEdit;
import chart.style.FigureEditor;
import licensing.LicenseStore;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.geometry.Point2D;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable {
	public static boolean enabled = false;

	boolean ready = false;
	DockStation dockStation;					// Dock station holding the sub-chart graphs
 	BarCache graphs = new BarCache();		// List of all graphs
	private TimeAxis timeAxis;					// Time Axis UI
	ChartSettingsModel barSettings;				// Chart settings model
	private boolean active = false;
	private boolean loading2 = false;
	DataManager dataSource;				// The data source
	private ChartPanel chartModel;		// Chart panel
	private boolean dirty2 = false;
	CursorDataPanel tooltip;			// Cursor data popup
	private Point2D cursorLocation;				// Last position of the cursor data popup

	HiddenComponentsPanel hiddenBox;	// Hidden Components popup
	long lastPopupTime = 0;						// Time the cursor data popup was last shown
	private boolean loading3 = false;
	private InputHandlerBase crosshair;					// Active input handler

	private Map barSizeMap = new HashMap(); // Notes by price
	private Map highlightsByPrice = new HashMap();
	private BarCache loadListeners = new BarCache();
	private BarCache editListeners = new BarCache();
	private BooleanProperty crossHairProperty = new SimpleBooleanProperty(AppSettings.isCrossHairEnabled());

	/**
	 * Only contract or roll-setting changes reload the full history and refresh orders, and only
	 * while the pane is active.
	 */
	private PropertyChangeListener instrumentListener = (event) -> {
		if (!active) return;
		if (CommonUtil.contains(event.getPropertyName(), new String[]{"activeContract", "rollSettings"})) {
			loadFullHistory(null);
			if (getMainGraph() != null) getMainGraph().refreshOrders();
		}
	};

	private static Map barSizeCache = new HashMap();

	/**
	 * Translates every selected figure that can be resized by delta. Each figure gets its own undo
	 * edit, and a batch on each distinct editor groups the edits.
	 */
	public void moveSelectedFigures(java.awt.geom.Point2D delta) {
		List<Figure> figures = getDrawables();
		// Collect the distinct editors of the movable figures. Most times should be one
		List<FigureEditor> editors = new ArrayList<>();
		for (Figure fig : figures) {
			if (!fig.canResize()) continue;
			if (editors.contains(fig.getGraph().getEditor())) continue;
			editors.add(fig.getGraph().getEditor());
		}
		if (CommonUtil.isEmpty(editors)) return;
		// All batches are opened before any figure moves, so each editor records its edits as one
		// undoable step.
		for (FigureEditor editor : editors) {
			editor.beginBatch();
		}
		for (Figure figure : figures) {
			if (!figure.canResize()) continue;
			// The edit is created before the translate so it captures the figure's state from
			// before the move.
			FigureStateEdit edit = new FigureStateEdit(figure.getData(), figure.getGraph().getEditor());
			java.awt.geom.Point2D pt = figure.getPosition();
			figure.translateAndRefresh(pt.getX()+delta.getX(), pt.getY()+delta.getY());
			figure.getGraph().getEditor().addEdit(edit);
		}
		for (FigureEditor editor : editors) {
			editor.endBatch();
		}
	}

	@Override
	public void updated(Enums$ConfigOption opt) {
		if (!isLoaded() || dataSource == null) return;
		if (CommonUtil.contains(opt, new Object[]{Enums$ConfigOption.INDICATORS, Enums$ConfigOption.THEMES, Enums$ConfigOption.WATERMARK,
				Enums$ConfigOption.HARMONIC, Enums$ConfigOption.ELLIOTT_WAVE})) {
		    requestUpdate();
		}
	}

	public void addKeyListener(KeyHandler listener) {
		editListeners.add(listener);
	}

	public void removeKeyListener(KeyHandler listener) {
		editListeners.remove(listener);
	}

	public void addMouseListener(Callback2 listener) {
		loadListeners.add(listener);
	}

	public void removeMouseListener(Callback2 listener) {
		loadListeners.remove(listener);
	}

	public Map getNotes() {
		return barSizeMap;
	}

	/**
	 * The price is rounded to the instrument's tick first, so notes entered at nearly equal prices
	 * share one key. The same note is never stored twice at a price.
	 */
	public void addNote(float price, DOMNote note) {
		price = getInstrument10().round(price);
		List<DOMNote> notes = (List<DOMNote>) barSizeMap.get(price);
		if (notes != null) {
			if (!notes.contains(note)) notes.add(note);
		} else barSizeMap.put(price, CommonUtil.toList(new DOMNote[]{note}));
	}

	public void resetDrawingTool() {
		if (chartModel != null) chartModel.resetTool();
	}

	/**
	 * The lookup uses the raw price with no rounding, so callers must pass an already rounded
	 * price. The most recently added note wins.
	 */
	public DOMNote getNote(float price) {
		List<DOMNote> notes = (List<DOMNote>) barSizeMap.get(price);
		if (CommonUtil.isEmpty(notes)) return null;
		return notes.get(notes.size()-1);
	}

	public Map getHighlights() {
		return highlightsByPrice;
	}

	public void addHighlight(float price, DOMHighlight hl) {
		List<DOMHighlight> highlights = (List<DOMHighlight>) highlightsByPrice.get(price);
		if (highlights != null) {
			if (!highlights.contains(hl)) highlights.add(hl);
		} else highlightsByPrice.put(price, CommonUtil.toList(new DOMHighlight[]{hl}));
	}

	/**
	 * Returns the last highlight added at this exact price, or null when there is none.
	 */
	public DOMHighlight getHighlight(float price) {
		List<DOMHighlight> highlights = (List<DOMHighlight>) highlightsByPrice.get(price);
		if (CommonUtil.isEmpty(highlights)) return null;
		return highlights.get(highlights.size()-1);
	}

	public void clearDrawingTool() {
		if (chartModel != null) chartModel.clearTool();
	}

	final boolean isDarkTheme() {
		ChartSettingsModel cfg = getSettings();
		if (cfg == null || cfg.getChartTheme() == null) return ChartTheme.dark();
		return cfg.getChartTheme().isDark();
	}

	/**
	 * Flattens every registered pane under the registry lock. Instruments with a null or empty
	 * list are skipped.
	 */
	public static List getAllPanes() {
		List list = new ArrayList();
		synchronized (barSizeCache) {
			for (Iterator k = barSizeCache.keySet().iterator(); k.hasNext(); ) {
				MWInstrument instrument = (MWInstrument) k.next();
				List panes = (List) barSizeCache.get(instrument);
				if (CommonUtil.isEmpty(panes)) continue;
				list.addAll(panes);
			}
		}
		return list;
	}

	/**
	 * Keeps only panes that are in a scene, visible, not destroyed, have a main graph, and sit in
	 * an open, non-iconified window.
	 */
	public static List getVisiblePanes() {
		List list = new ArrayList();
		synchronized (barSizeCache) {
			for (Iterator k = barSizeCache.keySet().iterator(); k.hasNext(); ) {
				MWInstrument instrument = (MWInstrument) k.next();
				List panes = (List) barSizeCache.get(instrument);
				if (CommonUtil.isEmpty(panes)) continue;
				for (Iterator it = panes.iterator(); it.hasNext(); ) {
					CompositeGraph pane = (CompositeGraph) it.next();
					if (pane == null || pane.isDestroyed()) continue;
					if (pane.getScene() == null) continue;
					if (!pane.isVisible()) continue;
					DecoratedWindow window = pane.getWindow();
					if (window == null || window.isIconified() || window.isClosed()) continue;
					if (pane.getMainGraph() != null) list.add(pane);
				}
			}
		}
		return list;
	}

	/**
	 * Returns the shared registry list itself, or a fresh empty list when the instrument has no
	 * panes. Registry lists are replaced, not edited, so callers must not modify the result.
	 */
	public static List getPanes(MWInstrument instrument) {
		synchronized (barSizeCache) {
			List list = (List) barSizeCache.get(instrument);
			if (list == null) {
				return new ArrayList();
			} else return list;
		}
	}

	/**
	 * Registration is copy-on-write: a new list replaces the old one, so a list already returned
	 * by getPanes is never changed under its caller. A pane already listed for its instrument is
	 * not added twice.
	 */
	private static void registerPane(CompositeGraph pane) {
		MWInstrument instrument = pane.getInstrument10();
		synchronized (barSizeCache) {
			List list = (List) barSizeCache.get(instrument);
			if (list != null && list.contains(pane)) return;
			if (list == null) {
				list = new ArrayList();
			} else list = new ArrayList(list);
			list.add(pane);
			barSizeCache.put(instrument, list);
		}
	}

	/**
	 * Also copy-on-write. It returns quietly for a null pane, a pane with no instrument, or a pane
	 * that is not listed.
	 */
	private static void unregisterPane(CompositeGraph pane) {
		if (pane == null || pane.getInstrument10() == null) return;
		MWInstrument instrument = pane.getInstrument10();
		synchronized (barSizeCache) {
			List list = (List) barSizeCache.get(instrument);
			if (CommonUtil.isEmpty(list) || !list.contains(pane)) return;
			list = new ArrayList(list);
			list.remove(pane);
			barSizeCache.put(instrument, list);
		}
	}

	/**
	 * Schedules an exit 60 to 120 minutes later, a random delay, when the stored key cannot be
	 * parsed or its timestamp falls outside the allowed window. Any exception counts as invalid.
	 */
	void checkLicense() {
        long now = System.currentTimeMillis();
        boolean invalid = false;
		// maxAge is now plus one hour, so the maxAge < now branch below can only be taken if the
		// clock arithmetic overflows.
		long maxAge = now+1000*60*60;
		try {
			Object[] result = parseLicenseKey(LicenseStore.getLicenseKey());
			if (CommonUtil.isEmptyArray(result)) invalid = true;
			else {
				long ts = CommonUtil.toLong(result[0]);
				String name = CommonUtil.asString(result[1]);
				// A timestamp more than two days ahead of now is rejected. Names in the listed set
				// tolerate a timestamp up to 12 days old; all others tolerate 5 days.
				if (ts > now + 2*24*3600*1000L) invalid = true;
				else if (CommonUtil.contains(name, new String[] {"OWN", "_KK", "LEASE", (char) 0x5f + "LE" + (char)0x41 + (char) 0x21 + (char) 0x40 + (char) 0x23})) {
                    if (ts < now - 12*24*3600*1000L) invalid = true;
                } else {
                    if (maxAge < now) invalid = true;
                    else if (ts < now - 5*24*3600*1000) invalid = true;
                }
			}
		} catch (Exception ex) {
			invalid = true;
		}
		if (invalid) {
			CommonUtil.log.warning("CompositeGraph() " + LicenseStore.getLicenseKey());
			Globals.scheduleTask(() -> {
				System.exit(0);
			}, randomInt(60, 120)*60*1000);
		}
	}

	/**
	 * Returns a value in [min, max). For example, (60, 120) gives 60..119, and max itself is never
	 * returned.
	 */
	int randomInt(int min, int max) {
		return (int) Math.floor(Math.random()*(max-min))+min;
	}

	// Decodes the key into its time (ms) and trailing part, or returns null when it is malformed
	Object[] parseLicenseKey(String lic) {
		// Keys shorter than 60 characters are rejected before the fixed offsets below are applied.
		if (CommonUtil.isBlank(lic) || lic.length() < 60) return null;
		String shifted = shiftChars(lic, new int[] {-1,2,1,-2,4,2,0,-3}, true);
		// Drops the first 50 and the last 3 characters of the shifted key. The rest must contain a
		// '+' that separates the time part.
		lic = shifted.substring(50, shifted.length()-3);
		int pos = lic.indexOf('+');
		if (CommonUtil.isBlank(lic) || pos < 0) return null;
		String ts = lic.substring(0, pos);
		ts = shiftChars(ts, new int[] {-2,+3,0,-1,+3,+4,-1,-2}, true);
		// The time part is hex seconds. It is multiplied by 1000 to get milliseconds, and a
		// non-hex value throws NumberFormatException.
		long time = Long.valueOf(ts, 16)*1000;
		lic = lic.substring(pos+1);
		lic = lic.substring(2);
		lic = lic.substring(0, 2) + lic.substring(4);
		// Builds a 62-character alphabet in the order a-z, A-Z, 0-9.
		String chars = "";
		for (char c = 'a'; true; c++) {
			chars += c;
			if (c == 'z') break;
		}
		for (char c = 'A'; true; c++) {
			chars += c;
			if (c == 'Z') break;
		}
		for (char c = '0'; true; c++) {
			chars += c;
			if (c == '9') break;
		}
		long last = time/1000;
		// Check character: the first shifted character must equal the alphabet entry at (seconds %
		// 62). For example, 125 seconds gives index 1, which is 'b'.
		int pos1 = (int)(last % chars.length());
		if (shifted.charAt(0) != chars.charAt(pos1)) return null;
		return new Object[] {time, lic};
	}

	// Shifts each character by the matching offset (cycling through the offsets), negated when minus is set
	static String shiftChars(String lic, int[] offsets, boolean minus) {
		if (CommonUtil.isBlank(lic)) return lic;
		StringBuffer sb = new StringBuffer();
		int n = 0;
		for (int i = 0; i < lic.length(); i++) {
			// Offsets repeat cyclically, so the 9th character reuses offsets[0]. The char cast
			// wraps silently outside the 16-bit range.
			int of = offsets[n];
			if (minus) of*=-1;
			char c = (char) (lic.charAt(i)+of);
			sb.append(c);
			if (++n >= offsets.length) n = 0;
		}
		return sb.toString();
	}

	private void handleKeyPressed(KeyEvent evt) {
		if (!isLoaded()) return;
		KeyCode kc = evt.getCode();
		boolean cmd = false;
		if (kc.isModifierKey()) return;
		if (evt.isControlDown() || evt.isMetaDown()) cmd = true;
		List<Figure> figures = getDrawables();
		// Single-figure key actions only apply when exactly one figure is selected; otherwise fig
		// is null.
		Figure fig = figures.size() == 1 ? figures.get(0):null;
		switch (kc) {
			case ENTER:
				if (fig instanceof OrderProxyFigure) {
					OrderProxyFigure orderFig = (OrderProxyFigure) figures.get(0);
					MWOrder order = orderFig.getOrder();
					if (order.isAdjusted() || order.isNew()) {
						orderFig.cancelOrder();
						evt.consume();
					}
				}
				break;
			case ESCAPE: {
				getTimeline().reset();
					getMainGraph().discardOrderChanges();
					evt.consume();
				break;
			}
			default: {
				// Typing a letter or digit without Ctrl or Meta on one editable figure opens a
				// text editor. The editor starts with the typed character and sits at the label's
				// top-left, or at the figure position when there is no label.
				if (kc.isLetterKey() || kc.isDigitKey()) {
					if (!cmd && fig != null) {
						if (fig.getData().isEditable()) {
							// The undo edit is taken before the figure is deselected and edited,
							// so undo restores its earlier state.
							FigureStateEdit edit = new FigureStateEdit(fig.getData(), fig.getGraph().getEditor());
							fig.setSelected(false);
							java.awt.geom.Point2D loc = fig.getPosition();
							Rectangle2D rect = fig.getLabelBounds();
							if (rect != null) {
								loc = new java.awt.geom.Point2D.Double(rect.getX(), rect.getY());
							}
							new TextNoteEditor((Graph) fig.getGraph(), fig, edit).showAt(loc, evt.getText());
							evt.consume();
						}
					}
				}
			}
		}
	}

	private void onLinkChanged(ObservableValue o, Enums$ChartLink p, Enums$ChartLink n) {
		scheduleRepaint();
	}

	private static void onAddStudy(ActionEvent evt) {
		GlobalActions.addStudy();
	}

	private void onShowTitlesChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		layoutGraphs2();
		requestUpdate();
	}

	private void onShowLegendChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		layoutGraphs2();
		requestUpdate();
	}

	private void onShowGridChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onShowLabelsChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onShowTimeChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	/**
	 * The bar type is pushed to the data source even while loading, so the data source stays in
	 * step. The heavier rebuild is skipped until the pane is loaded.
	 */
	private void onBarTypeChanged(ObservableValue o, Enums$BarType p, Enums$BarType n) {
		if (dataSource != null) dataSource.setBarType(n);
		if (loading3 || !isLoaded() || isDestroyed()) return;
		Globals.executeTask(() -> {
			if (dataSource != null && n == Enums$BarType.PERCENT_CHANGE) {
				dataSource.recalcPercentChange();
			}
				for (Graph g : (List<Graph>) graphs.getAll()) {
					for (InstrumentOverlay ov : (List<InstrumentOverlay>) g.getOverlays()) {
						// Each overlay is disposed and then reloaded so it recomputes its values
						// for the new bar type.
						ov.onDispose();
						ov.onLoaded();
					}
				}
				PriceGraph main = getMainGraph();
				if (main == null) return;
				main.refreshState();
				if (!main.isBusy() && n == Enums$BarType.PERCENT_CHANGE) {
					List<InstrumentOverlay> overlays = main.getOverlays();
					for (InstrumentOverlay ov : overlays) {
						ov.calculateRange();
					}
					// Auto-scale is on only for the duration of the reload, so the percent-change
					// range is refitted once. It is then turned back off.
					main.setAutoScale(true);
					reloadAll();
					main.setAutoScale(false);
				}
				requestUpdate();
				main.refreshLayout();
				// A second update is queued 100 ms later when switching to or from percent change,
				// so a repaint also happens after the asynchronous layout settles.
				if (p == Enums$BarType.PERCENT_CHANGE || n == Enums$BarType.PERCENT_CHANGE) {
					UIUtil.runLater(() -> requestUpdate(), 100);
				}
			});
	}

	private void onDataBarChanged(ObservableValue o, Enums$BarData p, Enums$BarData n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		if (dataSource != null) dataSource.setBarData(n);
		if (getMainGraph() == null) return;
		recalcGraphs();
		getMainGraph().updateBidAskLabels();
		BarSize barSize = barSettings.getBarSize();
		if (barSize == null) return;
		// These bar sizes build their bars from the price data, so changing the bar data requires
		// rebuilding the bars for the bar size.
		if (barSize.isRange() || barSize.isRenko() || barSize.getType() == Enums$BarSizeType.NT_RENKO ||
				barSize.isHybridRenko() || barSize.isOFAProbe()) reloadForBarSize(barSize);
		reloadAll();
	}

	private void onCustomToolChanged(ObservableValue o, ActionItem p, ActionItem n) {
		if (n == null) return;
		// The new handler is installed on every graph before the old one is reset and destroyed,
		// so no graph is left pointing to a destroyed handler.
		InputHandlerBase oldCh = crosshair;
		crosshair = ToolFactory.create2(n, this);
		for (Graph g : (List<Graph>) graphs.getAll()) {
			g.setInputHandler(crosshair);
		}
		if (oldCh != null) {
			oldCh.reset();
			oldCh.destroy();
		}
	}

	private static void closeChartPanel(ChartPanel panel, ObservableValue o, Boolean p, Boolean n) {
		panel.close();
	}

	private void onHiddenComponentsToggled(ObservableValue o, Boolean p, Boolean n) {
		AnchorPane overlaypane = getOverlayPane();
		if (n) {
			if (hiddenBox == null) hiddenBox = new HiddenComponentsPanel();
			overlaypane.getChildren().add(hiddenBox);
			hiddenBox.refresh();
		} else {
			overlaypane.getChildren().remove(hiddenBox);
			hiddenBox.destroy();
			hiddenBox = null;
			// The overlay pane is removed from this stack once it has no children left.
			if (CommonUtil.isEmpty(overlaypane.getChildren())) getChildren().remove(overlaypane);
		}
	}

	private void onCursorDataToggled(ObservableValue o, Boolean p, Boolean n) {
		AnchorPane overlaypane = getOverlayPane();
		if (n) {
			if (tooltip == null) tooltip = new CursorDataPanel(this);
			lastPopupTime = System.currentTimeMillis();
			Map vals = getValuesAtCursor();
			tooltip.setData(vals);
			overlaypane.getChildren().add(tooltip);
			if (cursorLocation != null) tooltip.setPosition(cursorLocation);
		} else {
			// The popup position is saved before the popup is destroyed, so the next time it is
			// shown it reopens at the same place.
			cursorLocation = tooltip.getPosition();
			overlaypane.getChildren().remove(tooltip);
			tooltip.destroy();
			tooltip = null;
			if (CommonUtil.isEmpty(overlaypane.getChildren())) getChildren().remove(overlaypane);
		}
	}

	private void onDockStateChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		if (n) {
			createDockStation();
			updateDockHeight();
			List<DockTab2> tabs = new ArrayList<>();
			for (Graph g : (List<Graph>) collectDrawableGraphs()) {
				if (g.isHidden()) continue;
				DockTab2 tab = dockStation.findTab(g.getDockKey());
				if (tab != null) tabs.add(tab);
			}
			dockStation.showTabs(tabs);
		} else {
			// Undocking rebuilds the graph list as the main graph followed by each docked tab's
			// chart, in tab order.
			List<Graph> graphs = CommonUtil.toList(new Graph[]{getMainGraph()});
			if (dockStation != null) {
				List<DockTab2> tabs = dockStation.getTabs();
				for (DockTab2 tab : tabs) {
					graphs.add((Graph) ((ChartPane)tab.getContent()).getChart());
				}
			}
			this.graphs.setAll(graphs);
			// The current dock height is kept as the preferred height only when it is above the
			// minimum.
			if (dockStation != null && dockStation.getHeight() > AppSettings.getMinDockHeight()) {
				dockStation.setPrefHeight(dockStation.getHeight());
			}
		}
		layoutGraphs2();
		reloadAll();
	}

	private void onReloadRequested(ObservableValue o, Boolean p, Boolean n) {
		reloadAll();
	}

	private void onBarSizeChanged(ObservableValue o, BarSize p, BarSize n) {
		barSizeUpdated2(n);
	}

	private void onZoomFlagChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		zoom(n?90:30);
		requestUpdate();
	}

	private void onReloadFlagChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		reloadAll();
	}

	private void onExtendedDataChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		if (dataSource != null) {
			// The new flag must match usesRegularHours before the data source is flipped. If it
			// does not match, the data is already in the requested mode and nothing is reloaded.
			if (n != dataSource.usesRegularHours()) return;
			dataSource.setExtendedData(!n);
		}
		if (getMainGraph() == null) return;
			reloadAll();
		executeAction(() -> recalcGraphs());
	}

	private void onGraphsRefreshed(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		for (Graph g : (List<Graph>) graphs.getAll()) g.refreshFigures();
		reloadAll();
	}

	private void onBidAskChanged(ObservableValue o, Boolean p, Boolean b2) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		PriceGraph pg = getMainGraph();
		// Both the price scale refresh and the reload require the main graph, so nothing happens
		// before it exists.
		if (pg == null) return;
		pg.getPriceScale().refresh();
		reloadAll();
	}

	private void onRollSettingsChanged(ObservableValue o, RollSettings p, RollSettings n) {
		if (dataSource == null) return;
		dataSource.setRollSettings(n);
		if (active) loadFullHistory(null);
	}

	private void onAutoScaleChanged(ObservableValue o, Boolean p, Boolean n) {
		PriceGraph mainGraph = getMainGraph();
		if (loading3 || !isLoaded() || isDestroyed()) return;
		mainGraph.setAutoScale(n.booleanValue());
		if (n) {
			mainGraph.getPriceScale().setBarSpacing(AppSettings.getDefaultBarSpacing());
			mainGraph.getPriceScale().setSmoothScaling(AppSettings.isSmoothScaling());
			requestUpdate();
		}
	}

	private void onCrossHairChanged(ObservableValue o, Boolean p, Boolean n) {
		crossHairProperty.set(n);
		applyTheme();
		// When the crosshair is global, every registered pane reapplies its theme, not just this
		// one.
		if (AppSettings.getInstance().isGlobalCrossHair()) {
			for (CompositeGraph pane : (List<CompositeGraph>) getAllPanes()) {
				pane.applyTheme();
			}
		}
	}

	/**
	 * The instrument listener is moved from the previous instrument to the new one, so only the
	 * current instrument triggers history reloads.
	 */
	private void onInstrumentChanged(ObservableValue o, MWInstrument prev, MWInstrument inst) {
		if (prev != null) prev.removePropertyChangeListener(instrumentListener);
		if (inst != null) inst.addPropertyChangeListener(instrumentListener);
		timeAxis.setInstrument(inst);
	}
}
