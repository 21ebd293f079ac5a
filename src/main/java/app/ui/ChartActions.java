/*
 * Builds and owns the chart window's action table. The constructor registers toggles, commands and
 * toolbar controls with the host window's action group and wires each one to JavaFX properties
 * that follow the current chart panel (analysisProp) and its composite graph (graphProp). Most
 * handlers look up their target through getActiveGraph only when they fire, so an action works on
 * whichever chart is current at that moment. Figure actions read the graph's drawables list, while
 * enabled and selected states come from wrapper properties bound to graphProp or barDataProp.
 * Custom tools, tool groups and custom orders are added during construction and again when the
 * settings listener reports a change. A few view flags are saved to and restored from JSON.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.SyntheticBooleanProperty;
import com.melsanex.common.ui.util.SyntheticObjectProperty;
import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLabel;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.ToolGroup;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.component.GraphInfoLabel;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.ActionEnabledProperty;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.FigureCommands;
import com.melsanex.platform.ui.draw.FigureCondition;
import com.melsanex.platform.ui.draw.FigureEventListener;
import com.melsanex.platform.ui.draw.FigureSelectionToggle;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphCondition;
import com.melsanex.platform.ui.draw.GraphToggleProperty;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import com.melsanex.platform.ui.draw.component.graph.OrderProxyFigure;

import app.accounts.ComponentSettings;
import app.chart.ChartPanel;
import app.chart2.BaseLineTool;
import app.chart2.PriceLabel;
import app.drawing.ChartLabelSettings;
import app.drawing.GraphModel;
import app.drawing.TimeRatio;
import app.drawing.WaveRatioSettings;
import app.graph.AxisGraph;
import app.tools.ActionCondition;
import app.tools.ActionControl;
import app.tools.ActionGroup;
import app.tools.ActionItem;
import app.ui.dialogs.ChartSettingsDialog;
import app.ui.dialogs.ManageAnalysesDialog;
import app.ui.dialogs.ObjectViewerDialog;
import app.ui.dialogs.RenameAnalysisDialog;
import app.ui.dialogs.SaveAnalysisDialog;
import app.ui.dialogs.SetPriceDialog;
import app.undo.FigureStateEdit;
import app.wave.SyneRelComponent;
import app.wave.WaveUtils;
import export.BulkImportDataDialog;
import export.DataExportDialog;
import export.TickDataImportDialog;
import markers.MarkerComponent;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;

import org.json.JSONObject;

/**
 * Plays four roles: Destroyable (destroy), ConfigListener (updated re-adds settings-driven items),
 * SettingsJsonUtil (getNVPs/fromJSON persist view flags) and FigureEventListener (events are
 * forwarded to an optional delegate).
 */
public class ChartActions implements Destroyable, ConfigListener, SettingsJsonUtil, FigureEventListener
{
  /**
   * Distance passed to moveSelectedFigures by the arrow-key move actions; the "_PIXEL" variants
   * pass 1 instead.
   */
  static final int MOVE_STEP = 4;

  /**
   * Assigned only when the TB_QUICK_SEARCH control factory builds its node, so it stays null until
   * that toolbar control exists; focusChart checks for this.
   */
  private InstrumentSelector quickSearch;
  /**
   * The chart panel the actions target; barDataProp is bound to it, and it is also the fallback
   * source of a graph in getActiveGraph.
   */
  private ObjectProperty<ChartPanel> analysisProp = new SimpleObjectProperty<>();
  private ObjectProperty<ChartPanel> linkedChartProp = new SimpleObjectProperty<>();
  /**
   * The active composite graph; settingsProp is bound to it, so every wrapper built on
   * settingsProp switches to the new graph's settings when this changes.
   */
  private ObjectProperty<CompositeGraph> graphProp = new SimpleObjectProperty<>();
  /**
   * Read-only mirror of graphProp once the constructor binds it; the
   * SyntheticBooleanProperty/SyntheticObjectProperty wrappers read named settings ("autoScale",
   * "barSize", "canUndo", ...) through it.
   */
  private ObjectProperty<CompositeGraph> settingsProp = new SimpleObjectProperty<>();
  /**
   * Mirror of analysisProp that the panel toggles (orders, DOM, news, ...) and the bar data menu
   * wrap, so those settings follow the chart panel instead of the graph.
   */
  private ObjectProperty<ChartPanel> barDataProp = new SimpleObjectProperty<>();
  /**
   * Untyped context value; getSelectedItem returns it only when it is a ComponentSettings.
   */
  private ObjectProperty contextProp = new SimpleObjectProperty();
  /**
   * Starting values come from the stored preferences through getPlatformFlag, which is static so
   * it can run in field initializers before the constructor body.
   */
  private BooleanProperty crossHairProp = new SimpleBooleanProperty(getPlatformFlag("crossHair"));
  /**
   * The AUTO_SCALE toggle registered in the constructor wraps the graph's "autoScale" setting, not
   * this property; setAutoScale/isAutoScale only read and write this field.
   */
  private BooleanProperty autoScaleProp = new SimpleBooleanProperty(getPlatformFlag("autoScale"));
  private BooleanProperty lockScrollProp = new SimpleBooleanProperty(getPlatformFlag("lockScroll"));
  private BooleanProperty lockStudiesProp = new SimpleBooleanProperty(getPlatformFlag("lockStudies"));
  /**
   * Persisted under the JSON key "bsSelector" (see getNVPs), while its starting value comes from
   * the preference "barSizeSelector".
   */
  private BooleanProperty barSizeSelectorProp = new SimpleBooleanProperty(getPlatformFlag("barSizeSelector"));
  /**
   * Current drawing tool, shared by every tool chooser control, every SelectionToggleAction and
   * setTool/getTool; REVERT_TO_DEFAULT_TOOL resets it to AppSettings' default.
   */
  private ObjectProperty<ActionItem> toolProp = new SimpleObjectProperty(AppSettings.getDefaultTool());
  /**
   * The constructor replaces this with a wrapper over settingsProp's "barSize", so the instance
   * created here only exists until then; getBarSizeProperty returns the wrapper.
   */
  private ObjectProperty<BarSize> barSizeProp = new SimpleObjectProperty<>();
  private ObjectProperty barTypeProp = new SimpleObjectProperty();
  /**
   * Set by the barSizeProp listener at the end of the constructor: true while the bar size is an
   * OFA probe or OFA linear size.
   */
  private BooleanProperty ofaModeProp = new SimpleBooleanProperty(false);

  /**
   * The host window's action group; every registration in this class goes into it, and destroy
   * tears it down.
   */
  private ActionGroup actionRegistry;
  /**
   * Receiver of forwarded figure and object events; null means events are dropped.
   */
  private FigureEventListener delegate;
  private ChartWindow hostWindow;
  // Moves keyboard focus back to the active graph after a toggle changes
  private ChangeListener focusListener = (value, oldValue, newValue) -> {
    // A window not yet placed in a scene has no focus owner to inspect, so the listener does
    // nothing then.
    if (hostWindow.getScene() == null) return;
    // The work is queued on the UI thread with the 250 delay argument; the scene and active graph
    // are read again inside because both may have changed by the time it runs.
    UIUtil.runOnUIThread(() -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null) return;
      Node focusOwner = hostWindow.getScene().getFocusOwner();
      // Focus is left alone when the graph or one of its descendants already has it, and when a
      // TextArea has it, so typing into a text field is not interrupted.
      if (focusOwner != graph && !UIUtil.isAncestor(graph, focusOwner) && !(focusOwner instanceof TextArea)) {
        graph.requestFocus();
      }
    }, 250);
  };

  /**
   * Requires hostWindow to already hold its action group. The bindings come first so that the
   * wrappers created right after read through settingsProp and barDataProp, and the listener
   * registration and AppSettings.addListener come last, once every action exists.
   */
  public ChartActions(ChartWindow hostWindow) {
    this.hostWindow = hostWindow;
    actionRegistry = hostWindow.getActionGroup();
    // After this bind, settingsProp cannot be set directly; JavaFX throws if a bound property is
    // set.
    settingsProp.bind(graphProp);
    barDataProp.bind(analysisProp);
    // Reassigned before the barSizeProp listener is attached further down, so that listener
    // observes the wrapper and fires when the active graph's bar size changes.
    barSizeProp = new SyntheticObjectProperty(settingsProp, "barSize");
    barTypeProp = new SyntheticObjectProperty(settingsProp, "barType");
    barDataProp.addListener((ChangeListener) (v, ov, nv) -> {
    });

    // Cross hair, lock scroll and lock studies are window-level properties that stay the same
    // across graph switches; auto scale, lock components and group studies wrap the current
    // graph's settings.
    actionRegistry.addToggle(Action.SHOW_CROSS_HAIR, crossHairProp);
    actionRegistry.addToggle(Action.AUTO_SCALE, new SyntheticBooleanProperty(settingsProp, "autoScale"));
    actionRegistry.addToggle(Action.LOCK_SCROLL, lockScrollProp);
    actionRegistry.addToggle(Action.LOCK_STUDIES, lockStudiesProp);
    actionRegistry.addToggle(Action.LOCK_COMPONENTS, new SyntheticBooleanProperty(settingsProp, "lockComponents"));
    actionRegistry.addToggle(Action.GROUP_STUDIES, new SyntheticBooleanProperty(settingsProp, "groupStudies"));

    // Control factories are lambdas that run when the UI asks for the node, not during
    // registration; this one also keeps the created selector in quickSearch for focusChart.
    actionRegistry.addControl(Action.TB_QUICK_SEARCH, (node) -> quickSearch = new InstrumentSelector(contextProp), null);
    actionRegistry.addControl(Action.STUDY_EDITOR, (node) -> new StudyToolBar(graphProp), null);
    actionRegistry.addControl(Action.OPEN_ANALYSIS, (node) -> new AnalysisMenuButton(graphProp), null);
    actionRegistry.addControl(Action.APPLY_TEMPLATE, (node) -> new TemplateMenuButton(graphProp), null);
    // Both settings entries open the same dialog for the graph current at click time; BAR_SETTINGS
    // preselects its bar tab before showing it.
    actionRegistry.addAction(Action.BAR_SETTINGS, event -> {
      ChartSettingsDialog dialog = new ChartSettingsDialog(getActiveGraph());
      dialog.selectBarTab();
      dialog.show();
    });
    actionRegistry.addAction(Action.CHART_SETTINGS, event -> {
      new ChartSettingsDialog(getActiveGraph()).show();
    });

    // Shows the dialog modally. On confirmation, the chosen date is converted to epoch millis in
    // the graph's own time zone and bars are loaded from there.
    actionRegistry.addAction(Action.GOTO_DATE, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null) return;
      GotoDateDialog dialog = new GotoDateDialog();
      dialog.showAndWait();
      if (dialog.isCancelled()) return;
      graph.loadBarsAt(dialog.getStartMillis(graph.getGraphSettings().getTimeZone()), null);
    });


    // SHIFT_PRESENT returns to the present by resetting the graph's scale.
    actionRegistry.addAction(Action.SHIFT_PRESENT, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null) return;
      graph.resetScale();
    });

    actionRegistry.addControl(Action.TIME_SPAN, (node) -> new TimeSpanMenuButton(graphProp), null);

    // These three analysis commands read the chart panel straight from analysisProp, without the
    // graph fallback that getActiveGraph applies.
    actionRegistry.addAction(Action.NEW_ANALYSIS, event -> {
      getAnalysisProperty().get().newAnalysis();
    });
    actionRegistry.addAction(Action.NEW_UNTITLED, event -> {
      getAnalysisProperty().get().newUntitled();
    });
    actionRegistry.addAction(Action.MANAGE_ANALYSES, event -> {
      new ManageAnalysesDialog(analysisProp.get()).show();
    });

    // The interval combo and the bar type menu share the wrappers over the graph's "barSize" and
    // "barType" settings, so a change from a combo, a menu or code reaches every control bound to
    // them.
    actionRegistry.addControl(Action.CHANGE_INTERVAL, (node) -> new BarSizeComboBox(barSizeProp, graphProp), null);
    // Wraps the chart panel's "barData" value through barDataProp, so the menu follows chart panel
    // switches.
    actionRegistry.addControl(Action.TB_BAR_DATA, (node) -> new BarDataMenuButton(new SyntheticObjectProperty(barDataProp, "barData")), null);
    actionRegistry.addControl(Action.TB_CHOOSE_BAR_TYPE, (node) -> new BarTypeMenuButton(barTypeProp), null);

    // Every tool chooser below edits the same toolProp, so choosing a tool in one of them updates
    // the selection shown by the others.
    actionRegistry.addControl(Action.TB_CHOOSE_TOOL, (node) -> new ObjectPropertyEditor(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_COMMENTARY_TOOL, (node) -> new CommentaryToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_EW_TOOL, (node) -> new ImpulseToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_EW_MARKER_TOOL, (node) -> new WaveMarkerToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_FIB_TOOL, (node) -> new FibToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_HARMONIC_TOOL, (node) -> new HarmonicToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_MARKER_TOOL, (node) -> new MarkerToolMenu(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_REGRESSION_TOOL, (node) -> new RegressionToolChooser(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_OFA_TOOL, (node) -> new OfaToolMenu(toolProp), null);
    actionRegistry.addControl(Action.TB_CHOOSE_OFA_ACTIVE_TOOL, (node) -> new OfaActiveToolMenu(toolProp), null);
    actionRegistry.addControl(Action.TB_LINK_CHART, (node) -> new ChartLinkSelector(hostWindow.chartLinkProperty(), linkedChartProp != null), null);
    
    // SAVE is enabled from the graph's "modified" setting; its handler passes the active graph to
    // GlobalActions.rollChartAlerts.
    actionRegistry.addAction(Action.SAVE, new SyntheticBooleanProperty(settingsProp, "modified"),
        (event) -> GlobalActions.rollChartAlerts(getActiveGraph()));
    // Save As needs a live graph with an analysis. When there is none, it logs a warning and opens
    // no dialog.
    actionRegistry.addAction(Action.SAVE_AS, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null || graph.isDestroyed() || graph.getAnalysis() == null) {
        CommonUtil.log.warning("ChartContexgt::saveAs active graph is null or destroyed:");
        return;
      }

      new SaveAnalysisDialog(graph).show();
    });

    actionRegistry.addAction(Action.REVERT_TO_DEFAULT_TOOL, event -> toolProp.set(AppSettings.getDefaultTool()));
    actionRegistry.addAction(Action.RENAME_ANALYSIS, event -> {
      new RenameAnalysisDialog(getActiveGraph()).show();
    });

    // Enabled states come from the graph's "canUndo"/"canRedo" settings; the handlers call the
    // active graph directly without a null check.
    actionRegistry.addAction(Action.UNDO, new SyntheticBooleanProperty(settingsProp, "canUndo"),
        (event) -> getActiveGraph().undo());
    actionRegistry.addAction(Action.REDO, new SyntheticBooleanProperty(settingsProp, "canRedo"),
        (event) -> getActiveGraph().redo());
    actionRegistry.addGroup("UNDO_REDO", Action.UNDO, Action.REDO);

    // bindExecAction enables these while the graph's drawables list is non-empty, and the handlers
    // pass the whole graph to FigureCommands.
    bindExecAction(Action.CUT, g -> !CommonUtil.isEmpty(g.getDrawables()),
        g -> FigureCommands.cutSelectedFigures(g));
    bindExecAction(Action.COPY, g -> !CommonUtil.isEmpty(g.getDrawables()),
        g -> FigureCommands.copySelectedFigures(g));
    // The paste condition ignores the graph and only checks whether FigureCommands holds copied
    // figures.
    actionRegistry.addAction(Action.PASTE, new ActionEnabledProperty(graphProp, g -> !CommonUtil.isEmpty(FigureCommands.getCopiedFigures())),
        (event) -> FigureCommands.pasteFigures(getActiveGraph()));
    actionRegistry.addGroup("COPY_PASTE", Action.CUT, Action.COPY, Action.PASTE);
    // These selection commands act on graphProp.get() directly rather than going through
    // getActiveGraph.
    actionRegistry.addAction(Action.DELETE_ALL, event -> FigureCommands.deleteAllFigures(graphProp.get()));
    actionRegistry.addAction(Action.SELECT_ALL, event -> FigureCommands.regroupFigures(graphProp.get()));
    actionRegistry.addAction(Action.SELECT_ALL_COMMENTARY, event -> FigureCommands.regroupMovableFigures(graphProp.get()));
    // Regroup by class: BaseLineTool for lines, SyneRelComponent for waves, MarkerComponent for
    // markers.
    actionRegistry.addAction(Action.SELECT_ALL_LINES, event -> FigureCommands.regroupFiguresByType(graphProp.get(), BaseLineTool.class));
    actionRegistry.addAction(Action.SELECT_ALL_WAVES, event -> FigureCommands.regroupFiguresByType(graphProp.get(), SyneRelComponent.class));
    actionRegistry.addAction(Action.SELECT_ALL_MARKERS, event -> FigureCommands.regroupFiguresByType(graphProp.get(), MarkerComponent.class));

    // Display toggles that read and write named settings of the current graph; switching graphs
    // switches the state the toggles show.
    actionRegistry.addToggle(Action.SHOW_ANALYSIS, new SyntheticBooleanProperty(settingsProp, "showAnalysis"));
    actionRegistry.addToggle(Action.SHOW_COMMENTARY, new SyntheticBooleanProperty(settingsProp, "showCommentary"));
    actionRegistry.addToggle(Action.SHOW_TREND_LINES, new SyntheticBooleanProperty(settingsProp, "showTrendLines"));
    actionRegistry.addToggle(Action.SHOW_STUDIES, new SyntheticBooleanProperty(settingsProp, "showStudies"));
    actionRegistry.addToggle(Action.SHOW_STUDY_GRAPHS, new SyntheticBooleanProperty(settingsProp, "showStudyGraphs"));
    actionRegistry.addToggle(Action.SEMI_LOG, new SyntheticBooleanProperty(settingsProp, "semiLog"));
    // OFA_MODE is registered with ofaModeProp (driven by the bar size), the graph's "ofaMode"
    // setting and no handler.
    actionRegistry.addAction(Action.OFA_MODE, ofaModeProp, new SyntheticBooleanProperty(settingsProp, "ofaMode"), null);
    actionRegistry.addToggle(Action.SHOW_RANGE_OUTLINE, new SyntheticBooleanProperty(settingsProp, "rangeOutline"));

    actionRegistry.addAction(Action.AUTO_ANALYZE, event -> WaveUtils.autoAnalyze(getActiveGraph()));

    // Panel toggles wrap the chart panel (barDataProp) rather than the graph, so they are per
    // chart panel.
    actionRegistry.addToggle(Action.SHOW_ORDERS, new SyntheticBooleanProperty(barDataProp, "showOrders"));
    actionRegistry.addToggle(Action.SHOW_HISTORY, new SyntheticBooleanProperty(barDataProp, "showHistory"));
    actionRegistry.addToggle(Action.SHOW_POSITIONS, new SyntheticBooleanProperty(barDataProp, "showPositions"));
    actionRegistry.addToggle(Action.SHOW_DOM_PANEL, new SyntheticBooleanProperty(barDataProp, "showDOMPanel"));
    actionRegistry.addToggle(Action.SHOW_ORDER_BOOK, new SyntheticBooleanProperty(barDataProp, "showOrderBook"));
    actionRegistry.addToggle(Action.SHOW_TS_PANEL, new SyntheticBooleanProperty(barDataProp, "showTSPanel"));
    actionRegistry.addToggle(Action.SHOW_TRADE_PANEL, new SyntheticBooleanProperty(barDataProp, "showTradePanel"));
    actionRegistry.addToggle(Action.SHOW_OFA_ALGOX, new SyntheticBooleanProperty(barDataProp, "showOFAAlgoX"));
    // The component panel toggle is bound to the window's sizeTrackingProperty instead of a chart
    // setting.
    actionRegistry.addToggle(Action.SHOW_COMPONENT_PANEL, hostWindow.sizeTrackingProperty());
    actionRegistry.addToggle(Action.SHOW_NEWS_PANEL, new SyntheticBooleanProperty(barDataProp, "showNewsPanel"));
    actionRegistry.addToggle(Action.SHOW_BAR_SIZE_SELECTOR, barSizeSelectorProp);
    actionRegistry.addToggle(Action.SHOW_BIRDS_EYE_VIEW, new SyntheticBooleanProperty(barDataProp, "birdsEyeView"));

    // The style controls below get graphProp itself, so they can follow graph switches on their
    // own.
    actionRegistry.addAction(Action.SHOW_OBJECT_VIEWER, event -> new ObjectViewerDialog(graphProp.get()).show());
    actionRegistry.addControl(Action.SET_FILL_COLOR, (node) -> new FillColorPanel(graphProp), null);
    actionRegistry.addControl(Action.SET_TEXT_COLOR, (node) -> new FigureColorPicker(graphProp), null);
    actionRegistry.addControl(Action.SET_LINE_COLOR, (node) -> new LineColorPicker(graphProp), null);
    actionRegistry.addControl(Action.SET_LINE_DASH, (node) -> new LineDashEditor(graphProp), null);
    actionRegistry.addControl(Action.SET_LINE_WIDTH, (node) -> new LineStyleSelector(graphProp), null);
    actionRegistry.addControl(Action.CHANGE_FONT, (node) -> new FontFamilyComboBox(graphProp), null);
    // Font size changes run on each figure in the drawables list through its data object.
    bindExecAction(Action.INCREASE_FONT, graph -> FigureCommands.hasLockedFigures(graph),
        graph -> FigureCommands.applyToFigures(graph.getDrawables(), f -> f.getData().increaseFontSize()));
    bindExecAction(Action.DECREASE_FONT, graph -> FigureCommands.hasLockedFigures(graph),
        graph -> FigureCommands.applyToFigures(graph.getDrawables(), f -> f.getData().decreaseFontSize()));
    // bindToggleAction flips the named boolean on each drawable; see that method for how the
    // selected state is derived.
    bindToggleAction(Action.BOLD, "bold");
    bindToggleAction(Action.ITALIC, "italic");
    bindToggleAction(Action.UNDERLINE, "underline");
    bindToggleAction(Action.TXT_LEFT_JUSTIFY, "textAlignLeft");
    bindToggleAction(Action.TXT_HCENTER, "textAlignHCenter");
    bindToggleAction(Action.TXT_RIGHT_JUSTIFY, "textAlignRight");
    actionRegistry.addGroup("TEXT_ALIGN", Action.TXT_LEFT_JUSTIFY,
        Action.TXT_HCENTER, Action.TXT_RIGHT_JUSTIFY);

    // Each figure is reordered within its own area, so figures in different panes of the same
    // composite graph are handled separately.
    bindExecAction(Action.MOVE_FRONT, g -> !CommonUtil.isEmpty(g.getDrawables()),
        g -> FigureCommands.applyToFigures(g.getDrawables(), f -> f.getArea().bringToFront(f)));
    bindExecAction(Action.MOVE_BACK, g -> !CommonUtil.isEmpty(g.getDrawables()),
        g -> FigureCommands.applyToFigures(g.getDrawables(), f -> f.getArea().sendToBack(f)));
    // Import and export dialogs get the chart panel, not the graph.
    actionRegistry.addAction(Action.IMPORT_DATA, event -> new BulkImportDataDialog(analysisProp.get()).show());
    actionRegistry.addAction(Action.IMPORT_TICK_DATA, event -> new TickDataImportDialog(analysisProp.get()).show());
    actionRegistry.addAction(Action.EXPORT_DATA, event -> new DataExportDialog(analysisProp.get()).show());
    actionRegistry.addAction(Action.EXPORT_ANALYSIS, event -> FigureCommands.newAnalysis(getActiveGraph()));

    actionRegistry.addToggle(Action.SHOW_CURSOR_DATA, new SyntheticBooleanProperty(settingsProp, "cursorData"));
    actionRegistry.addToggle(Action.SHOW_HIDDEN_COMPONENTS, new SyntheticBooleanProperty(settingsProp, "hiddenComponents"));
    // SHOW_VOLUME has no first property; its selected state is whether the graph has a volume
    // study, and the handler toggles that study.
    actionRegistry.addAction(Action.SHOW_VOLUME, (BooleanProperty) null,
        new GraphToggleProperty(graphProp, g -> FigureCommands.hasVolumeStudy(g)),
        event -> FigureCommands.toggleVolumeStudy(getActiveGraph()));

    // Hide-below steps raise or lower the wave degree of the active graph through WaveUtils.
    actionRegistry.addAction(Action.INCREASE_HIDE_BELOW, event -> WaveUtils.increaseWaveDegree(getActiveGraph()));
    actionRegistry.addAction(Action.DECREASE_HIDE_BELOW, event -> WaveUtils.decreaseWaveDegree(getActiveGraph()));
    actionRegistry.addAction(Action.RESET_SPACE, event -> getActiveGraph().autoScale());
    // Clearing data is queued with runLater, so the active graph is resolved when the queued task
    // runs, not at click time.
    actionRegistry.addAction(Action.CLEAR_DATA, event -> UIUtil.runLater(() -> FigureCommands.clearData(getActiveGraph())));
    actionRegistry.addToggle(Action.EXTENDED_DATA, new SyntheticBooleanProperty(settingsProp, "extendedData"));
    actionRegistry.addAction(Action.SNAP_WAVE_POINTS, event -> WaveUtils.snapPointsToBars(getActiveGraph()));
    // Image export needs a graph attached to a scene; otherwise the window shows a warning looked
    // up by the two message keys.
    actionRegistry.addAction(Action.SAVE_AS_IMAGE, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null || graph.getScene() == null) {
        hostWindow.showWarning("TITLE_SELECT_ACTIVE_GRAPH", "MSG_SELECT_ACTIVE_GRAPH");
        return;
      }
      FigureCommands.saveChartImage(getActiveGraph());
    });
    // The new alert is placed on the main graph with the argument 0.
    actionRegistry.addAction(Action.CREATE_ALERT, event -> GlobalActions.addAlertAt(getActiveGraph().getMainGraph(), 0));
    actionRegistry.addAction(Action.CANCEL_ALERTS, event -> GlobalActions.cancelAlerts(getActiveGraph()));
    // ZOOM_OUT restores the previously saved zoom and does nothing when there is no graph.
    actionRegistry.addAction(Action.ZOOM_OUT, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph != null) {
        graph.restorePreviousZoom();
      }
    });
    actionRegistry.addAction(Action.PRINT, event -> FigureCommands.printChart(getActiveGraph()));
    actionRegistry.addToggle(Action.SHOW_ALERT_HISTORY, new SyntheticBooleanProperty(barDataProp, "showAlertHistory"));
    actionRegistry.addToggle(Action.SHOW_GRID, new SyntheticBooleanProperty(settingsProp, "showGrid"));

    bindExecAction(Action.DELETE, g -> !CommonUtil.isEmpty(g.getDrawables()),
        g -> FigureCommands.removeStrategyFigures(g));

    // bindFilteredAction tests each figure with this condition. Nothing is allowed without the
    // alerts feature, line-based components are allowed only when interactive, and any other
    // figure is allowed; the handler then builds an alert from the first drawable.
    bindFilteredAction(Action.CREATE_COMPONENT_ALERT, (g, f) -> {
          if (!FeatureFlags.hasAlerts()) return false;
          if (f instanceof LineBasedComponent) return ((LineBasedComponent) f).isInteractive();
          return true;
        },
        (f) -> FigureCommands.createAlert(f));

    // Enabled only with the wave analysis feature and when at least one drawable can raise its
    // degree; the handler passes the whole list to WaveUtils.
    bindExecAction(Action.INCREASE_DEGREE,
        g -> {
          if (!FeatureFlags.hasWaveAnalysis() || g == null || CommonUtil.isEmpty(g.getDrawables())) return false;
          for (Figure f : g.getDrawables()) {
            if (WaveUtils.canRaiseDegree(f)) return true;
          }
          return false;
        },
        g -> WaveUtils.raiseFigureDegrees(g.getDrawables()));
    // Mirror of INCREASE_DEGREE, using canLowerDegree and lowerFigureDegrees.
    bindExecAction(Action.DECREASE_DEGREE,
        g -> {
          if (!FeatureFlags.hasWaveAnalysis() || g == null || CommonUtil.isEmpty(g.getDrawables())) return false;
          for (Figure f : g.getDrawables()) {
            if (WaveUtils.canLowerDegree(f)) return true;
          }
          return false;
        },
        g -> WaveUtils.lowerFigureDegrees(g.getDrawables()));
    // The two decompose actions share one condition (auto-label feature and at least one
    // SyneRelComponent among the drawables) and differ in what they delete: waves for one level,
    // wave groups for two.
    bindExecAction(Action.DECOMPOSE_1_LEVEL,
        g -> {
          if (!FeatureFlags.hasAutoLabel() || g == null || CommonUtil.isEmpty(g.getDrawables())) return false;
          for (Figure f : g.getDrawables()) {
            if (f instanceof SyneRelComponent) return true;
          }
          return false;
        },
        g -> WaveUtils.deleteWaves(g.getDrawables()));

    bindExecAction(Action.DECOMPOSE_2_LEVELS,
        g -> {
          if (!FeatureFlags.hasAutoLabel() || g == null || CommonUtil.isEmpty(g.getDrawables())) return false;
          for (Figure f : g.getDrawables()) {
            if (f instanceof SyneRelComponent) return true;
          }
          return false;
        },
        g -> WaveUtils.deleteWaveGroups(g.getDrawables()));

    // Through bindAction, this runs on the first drawable only. Figures other than price labels
    // and lines are ignored, and the dialog opens with the label's anchor price or the line's
    // start price.
    bindAction(Action.SET_PRICE, (f) -> {
      if (!(f instanceof PriceLabel) && !(f instanceof BaseLineTool)) return;
      Graph graph = (Graph)f.getArea();
      double currentPrice = 0;
      if (f instanceof PriceLabel) currentPrice = ((PriceLabel)f).getAnchorPoint().getPrice(graph);
      else currentPrice = ((BaseLineTool)f).getStart().getPrice(graph);
      // The dialog is modal; cancelling returns before any edit begins, so nothing is recorded.
      SetPriceDialog d = new SetPriceDialog(graph, currentPrice);
      d.showAndWait();
      if (d.isCancelled()) return;
      // By this point f is a PriceLabel or a BaseLineTool, and both are handled as
      // AnalysisComponent for the edit bracket.
      AnalysisComponent comp = (AnalysisComponent)f;
      // beginEdit, the coordinate change, setModified and endEdit run in this order so the price
      // change is made inside the edit.
      comp.beginEdit();
      comp.runOnGraph(() -> {
        if (comp instanceof PriceLabel) {
          ((PriceLabel)comp).getAnchorPoint().getCoordinate().setValue(graph.adjustPrice(d.getPrice()));
        }
        else {
          // Start and end both receive the same adjusted price, so after confirming, a line lies
          // at a single price level; for example a line from 100 to 110 with 105 entered ends with
          // both ends at graph.adjustPrice(105).
          BaseLineTool line = (BaseLineTool)comp;
          line.getStart().getCoordinate().setValue(graph.adjustPrice(d.getPrice()));
          line.getEnd().getCoordinate().setValue(graph.adjustPrice(d.getPrice()));
        }
      });
      comp.setModified(true);
      comp.endEdit();
    });

    // Template slots 1 to 9 map to zero-based template indexes 0 to 8.
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE1, 0);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE2, 1);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE3, 2);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE4, 3);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE5, 4);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE6, 5);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE7, 6);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE8, 7);
    bindTemplateAction(Action.APPLY_CMP_TEMPLATE9, 8);

    // Figure toggles: each action flips the named boolean on the drawables, and its enabled and
    // selected state comes from the same name.
    bindToggleAction(Action.SHOW_INFO, "info");
    bindToggleAction(Action.SHOW_OUTLINE, "outline");
    bindToggleAction(Action.SHOW_ANGLE, "showAngle");

    bindToggleAction(Action.CIRCLE_RADIUS, "circleRadius");
    bindToggleAction(Action.CIRCLE_DIAMETER, "circleDiameter");
    actionRegistry.addGroup("CIRCLE", Action.CIRCLE_DIAMETER, Action.CIRCLE_RADIUS);

    bindToggleAction(Action.EXTEND, "extended");
    bindToggleAction(Action.EXTEND_LEFT, "extendLeft");
    bindToggleAction(Action.HORIZONTAL, "horizontal");

    bindToggleAction(Action.EXTEND_LEFT_RIGHT, "extendLeftRight");
    bindToggleAction(Action.SHOW_MIDPOINT, "showMidPoint");

    bindToggleAction(Action.LOCK_FIGURE, "locked");
    bindToggleAction(Action.HIDE_FIGURE, "hidden");

    bindToggleAction(Action.RATIO_RETRACEMENT, "retracement");
    bindToggleAction(Action.RATIO_EXTENSION, "extension");
    actionRegistry.addGroup("RETRACE_EXT", Action.RATIO_RETRACEMENT, Action.RATIO_EXTENSION);

    bindToggleAction(Action.RATIO_CIRCLE, "circles");
    bindToggleAction(Action.GANN_FAN, "gannFan");
    bindToggleAction(Action.RATIO_FAN, "fan");
    actionRegistry.addGroup("FAN", Action.GANN_FAN, Action.RATIO_FAN);
    bindToggleAction(Action.RATIO_ARC, "arcs");
    bindToggleAction(Action.SHOW_LABELS, "showLabels");
    bindToggleAction(Action.SHOW_GUIDES, "showGuides");
    bindToggleAction(Action.SHOW_SOURCE_LINE, "showSource");
    bindToggleAction(Action.SHOW_SRC_LINES, "showSrcLines");
    bindToggleAction(Action.SHOW_RATIO_FILL, "fillRatios");
    // "showPrice" is also used by SHOW_PRICE, as "showLines" is by SHOW_EW_LINES and
    // SHOW_HARMONIC_LINES; actions sharing a name flip the same figure flag.
    bindToggleAction(Action.SHOW_RATIO_PRICE, "showPrice");
    bindToggleAction(Action.RATIO_EXTEND_LEFT, "extendRatioLeft");
    bindToggleAction(Action.RATIO_EXTEND_RIGHT, "extendRatioRight");
    bindToggleAction(Action.SHOW_FILL, "fill");
    bindToggleAction(Action.SHOW_MIDLINE, "showMidLines");
    bindToggleAction(Action.SHOW_TIME, "showTime");
    bindToggleAction(Action.SHOW_PRICE, "showPrice");
    bindToggleAction(Action.SHOW_BARS, "showBars");
    bindToggleAction(Action.SHOW_LINE, "showLine");
    bindToggleAction(Action.SHOW_END, "showEnd");
    bindToggleAction(Action.SHOW_RATIOS, "showRatios");
    bindToggleAction(Action.SHOW_EXT_RATIOS, "showExtRatios");
    bindToggleAction(Action.RATIO_START_ORIGIN, "startOrigin");
    bindToggleAction(Action.CONSTRAIN_WIDTH, "constrainWidth");
    bindToggleAction(Action.SHOW_ARROWHEAD, "showArrow");
    bindToggleAction(Action.SET_ROUNDED, "rounded");
    bindToggleAction(Action.SHOW_RATIO_GRID, "showGrid");
    bindToggleAction(Action.INVERT_GRID, "invertGrid");
    bindToggleAction(Action.SHOW_TOP_ARC, "showTopArc");
    bindToggleAction(Action.SHOW_BOTTOM_ARC, "showBottomArc");
    bindToggleAction(Action.SHOW_TOP_FAN, "showTopFan");
    bindToggleAction(Action.SHOW_BOTTOM_FAN, "showBottomFan");
    bindToggleAction(Action.SHOW_CROSS_GRID, "showCrossGrid");
    bindToggleAction(Action.DISPLAY_SHADOW, "shadow");
    bindToggleAction(Action.ANCHORED, "anchored");
    bindToggleAction(Action.SHOW_CHANNEL, "showChannel");
    bindToggleAction(Action.IGNORE_ISSUES, "ignoreIssues");
    bindToggleAction(Action.SHOW_EW_LINES, "showLines");
    bindToggleAction(Action.SHOW_2ND_WAVE_RANGE, "show2ndWaveRange");
    bindToggleAction(Action.SHOW_4TH_WAVE_RANGE, "show4thWaveRange");
    bindToggleAction(Action.SHOW_HARMONIC_LINES, "showLines");
    bindToggleAction(Action.SHOW_HARMONIC_RANGES, "showRanges");

    // RATIO_NONE clears the wave labels of the active graph and belongs to the EW_PRICE_RATIOS
    // group below.
    actionRegistry.addAction(Action.RATIO_NONE, event -> WaveUtils.clearWaveLabels(getActiveGraph()));
    // Each of these actions carries its Enums$WaveRatio as its parameter; bindWaveRatioAction
    // reads it from there.
    bindWaveRatioAction(Action.RATIO_B_VS_A_ZIG_ZAG);
    bindWaveRatioAction(Action.RATIO_C_VS_A_ZIG_ZAG);
    bindWaveRatioAction(Action.RATIO_C_VS_B_ZIG_ZAG);

    bindWaveRatioAction(Action.RATIO_B_VS_A_FLAT);
    bindWaveRatioAction(Action.RATIO_C_VS_A_FLAT);
    bindWaveRatioAction(Action.RATIO_C_VS_B_FLAT);

    bindWaveRatioAction(Action.RATIO_B_VS_A_TRIANGLE);
    bindWaveRatioAction(Action.RATIO_C_VS_A_TRIANGLE);
    bindWaveRatioAction(Action.RATIO_D_VS_B);
    bindWaveRatioAction(Action.RATIO_E_VS_C);
    bindWaveRatioAction(Action.RATIO_E_VS_D);
    bindWaveRatioAction(Action.RATIO_F_VS_D);
    bindWaveRatioAction(Action.RATIO_G_VS_E);
    bindWaveRatioAction(Action.RATIO_H_VS_F);
    bindWaveRatioAction(Action.RATIO_I_VS_G);

    bindWaveRatioAction(Action.RATIO_X_VS_W);
    bindWaveRatioAction(Action.RATIO_X2_VS_W);
    bindWaveRatioAction(Action.RATIO_Y_VS_W);
    bindWaveRatioAction(Action.RATIO_Y_VS_X);
    bindWaveRatioAction(Action.RATIO_Z_VS_W);

    bindWaveRatioAction(Action.RATIO_2_VS_1);
    bindWaveRatioAction(Action.RATIO_3_VS_1);
    bindWaveRatioAction(Action.RATIO_3_VS_2);
    bindWaveRatioAction(Action.RATIO_4_VS_3);
    bindWaveRatioAction(Action.RATIO_4_VS_2);
    bindWaveRatioAction(Action.RATIO_5_VS_3_1);
    bindWaveRatioAction(Action.RATIO_5_3_VS_1);
    bindWaveRatioAction(Action.RATIO_5_VS_1);
    bindWaveRatioAction(Action.RATIO_5_VS_3);
    bindWaveRatioAction(Action.RATIO_5_VS_4);
    bindWaveRatioAction(Action.RATIO_5_VS_1_4);

    actionRegistry.addGroup("EW_PRICE_RATIOS", Action.RATIO_NONE,
                                        Action.RATIO_B_VS_A_ZIG_ZAG, Action.RATIO_C_VS_A_ZIG_ZAG, Action.RATIO_C_VS_B_ZIG_ZAG,
                                        Action.RATIO_B_VS_A_FLAT, Action.RATIO_C_VS_A_FLAT, Action.RATIO_C_VS_B_FLAT,
                                        Action.RATIO_B_VS_A_TRIANGLE, Action.RATIO_C_VS_A_TRIANGLE, Action.RATIO_D_VS_B, Action.RATIO_E_VS_C, Action.RATIO_E_VS_D,
                                        Action.RATIO_F_VS_D, Action.RATIO_G_VS_E, Action.RATIO_H_VS_F, Action.RATIO_I_VS_G,
                                        Action.RATIO_X_VS_W, Action.RATIO_X2_VS_W, Action.RATIO_Y_VS_W, Action.RATIO_Y_VS_X, Action.RATIO_Z_VS_W,
                                        Action.RATIO_2_VS_1, Action.RATIO_3_VS_1, Action.RATIO_3_VS_2, Action.RATIO_4_VS_3, Action.RATIO_4_VS_2,
                                        Action.RATIO_5_VS_3_1, Action.RATIO_5_3_VS_1, Action.RATIO_5_VS_1, Action.RATIO_5_VS_3, Action.RATIO_5_VS_4, Action.RATIO_5_VS_1_4);

    // Each cycle action carries an Enums$Coordinate; repeated presses step through that
    // coordinate's ratio cycle (see bindCoordinateAction).
    bindCoordinateAction(Action.RATIO_CYCLE_C);
    bindCoordinateAction(Action.RATIO_CYCLE_3);
    bindCoordinateAction(Action.RATIO_CYCLE_4);
    bindCoordinateAction(Action.RATIO_CYCLE_5);
    bindCoordinateAction(Action.RATIO_CYCLE_Y);
    bindCoordinateAction(Action.RATIO_CYCLE_X);

    // Each time ratio action carries its Enums$TimeRatio as its parameter.
    bindTimeRatioAction(Action.TIME_TWO_VS_1);
    bindTimeRatioAction(Action.TIME_THREE_VS_1);
    bindTimeRatioAction(Action.TIME_THREE_VS_1_2);
    bindTimeRatioAction(Action.TIME_FOUR_VS_2);
    bindTimeRatioAction(Action.TIME_FOUR_VS_3);
    bindTimeRatioAction(Action.TIME_FIVE_VS_1);
    bindTimeRatioAction(Action.TIME_FIVE_VS_3);
    bindTimeRatioAction(Action.TIME_FIVE_VS_ALL);
    bindTimeRatioAction(Action.TIME_B_VS_A_ZIG_ZAG);
    bindTimeRatioAction(Action.TIME_C_VS_A_ZIG_ZAG);
    bindTimeRatioAction(Action.TIME_C_VS_B_ZIG_ZAG);
    bindTimeRatioAction(Action.TIME_C_VS_A_FLAT);
    bindTimeRatioAction(Action.TIME_C_VS_B_FLAT);
    bindTimeRatioAction(Action.TIME_B_VS_A_FLAT);
    bindTimeRatioAction(Action.TIME_C_VS_A_TRIANGLE);
    bindTimeRatioAction(Action.TIME_D_VS_B);
    bindTimeRatioAction(Action.TIME_E_VS_C);
    bindTimeRatioAction(Action.TIME_C_VS_A_B);

    bindTimeRatioAction(Action.TIME_X_VS_W);
    bindTimeRatioAction(Action.TIME_Y_VS_W);
    bindTimeRatioAction(Action.TIME_Y_VS_X);
    bindTimeRatioAction(Action.TIME_X2_VS_W);
    bindTimeRatioAction(Action.TIME_Z_VS_W);

    // Time cycle actions step through the time ratios of a coordinate (see bindTimeCycleAction).
    bindTimeCycleAction(Action.TIME_CYCLE_C);
    bindTimeCycleAction(Action.TIME_CYCLE_3);
    bindTimeCycleAction(Action.TIME_CYCLE_4);
    bindTimeCycleAction(Action.TIME_CYCLE_5);

    actionRegistry.addGroup("EW_TIME_RATIOS", Action.TIME_TWO_VS_1, Action.TIME_THREE_VS_1,
        Action.TIME_THREE_VS_1_2,
        Action.TIME_FOUR_VS_2,
        Action.TIME_FOUR_VS_3,
        Action.TIME_FIVE_VS_1,
        Action.TIME_FIVE_VS_3,
        Action.TIME_FIVE_VS_ALL,

        Action.TIME_B_VS_A_ZIG_ZAG,
        Action.TIME_C_VS_A_ZIG_ZAG,
        Action.TIME_C_VS_B_ZIG_ZAG,

        Action.TIME_C_VS_A_FLAT,
        Action.TIME_C_VS_B_FLAT,
        Action.TIME_B_VS_A_FLAT,

        Action.TIME_C_VS_A_TRIANGLE,
        Action.TIME_D_VS_B,
        Action.TIME_E_VS_C,
        Action.TIME_C_VS_A_B,

        Action.TIME_X_VS_W,
        Action.TIME_Y_VS_W,
        Action.TIME_Y_VS_X,
        Action.TIME_X2_VS_W,
        Action.TIME_Z_VS_W
    );

    // One selection toggle per built-in tool, each bound to toolProp, so selecting one updates
    // toolProp and the others follow.
    for (Enums$Tool tool : Enums$Tool.values()) {
      actionRegistry.addItem(new SelectionToggleAction(tool, toolProp));
    }
    // These loaders run again from updated() when the matching setting changes.
    addCustomTools();
    addToolGroups();
    addCustomOrders();
    // Allowed only while the drawables list is empty. The condition calls prevBarSize itself and
    // returns its result, so evaluating it performs the step.
    actionRegistry.addCondition(Action.PREV_BAR_SIZE, new ActionCondition() {
      @Override public boolean isAllowed(ActionEvent e) {
        ChartPanel ctx = getAnalysisProperty().get();
        if (ctx == null || !CommonUtil.isEmpty(ctx.getCompositeGraph().getDrawables())) return false;
        return ctx.prevBarSize();
      }
    });
    // Same as PREV_BAR_SIZE, using nextBarSize.
    actionRegistry.addCondition(Action.NEXT_BAR_SIZE, new ActionCondition() {
      @Override public boolean isAllowed(ActionEvent e) {
        ChartPanel ctx = getAnalysisProperty().get();
        if (ctx == null || !CommonUtil.isEmpty(ctx.getCompositeGraph().getDrawables())) return false;
        return ctx.nextBarSize();
      }
    });
    // Moves the graph's settings on to the next bar type; does nothing without a graph.
    actionRegistry.addAction(Action.NEXT_BAR_TYPE, event -> {
      CompositeGraph g = getActiveGraph();
      if (g == null) return;
      g.getGraphSettings().nextBarType();
    });

    // Previous and next analysis are delegated to the chart panel and skipped when there is none.
    actionRegistry.addAction(Action.PREV_ANALYSIS, event -> {
      ChartPanel ctx = getAnalysisProperty().get();
      if (ctx == null) return;
      ctx.prevAnalysis();
    });
    actionRegistry.addAction(Action.NEXT_ANALYSIS, event -> {
      ChartPanel ctx = getAnalysisProperty().get();
      if (ctx == null) return;
      ctx.nextAnalysis();
    });
    // Narrows bars by one interval unit, but only while the result stays above zero; interval 5
    // zooms to 4, while interval 1 gives 0 and nothing changes.
    actionRegistry.addAction(Action.REDUCE_WIDTH, event -> {
      CompositeGraph graph = graphProp.get();
      if (graph == null) return;
      int iv = graph.getBarInterval()-1;
      if (iv > 0) graph.zoom(iv);
    });
    // Widens by one unit with no upper limit applied here; interval 5 zooms to 6.
    actionRegistry.addAction(Action.EXPAND_WIDTH, event -> {
      CompositeGraph graph = graphProp.get();
      if (graph == null) return;
      graph.zoom(graph.getBarInterval()+1);
    });
    // Toggles the PNL chart label on a copy of the label list. The first PNL entry is removed if
    // present, otherwise one is appended; for example [X, PNL] becomes [X] and [X] becomes [X,
    // PNL]. The list is then written back and order figures are rebuilt.
    actionRegistry.addAction(Action.SHOW_PNL, event -> {
      CompositeGraph graph = graphProp.get();
      if (graph == null) return;
      boolean found = false;
      List<ChartLabelSettings> list = new ArrayList<>(graph.getGraphSettings().getChartLabels());
      // Iterates over a second copy because the loop removes from list; break stops after the
      // first match.
      for (ChartLabelSettings cl : new ArrayList<>(list)) {
        if (cl.getType() == Enums$ChartLabel.PNL) {
          found = true;
          list.remove(cl);
          break;
        }
      }
      if (!found) list.add(new ChartLabelSettings(Enums$ChartLabel.PNL));
      graph.getGraphSettings().setChartLabels(list);
      graph.getMainGraph().rebuildOrderFigures();
    });
    // Scrolling is enabled only while the drawables list is empty, so the same keys can move
    // figures otherwise. One step equals the bar interval: interval 8 scrolls by -8 or +8.
    bindExecAction(Action.MOVE_GRAPH_LEFT, g -> CommonUtil.isEmpty(g.getDrawables()), g -> g.scrollBy(-1*g.getBarInterval(), 0));
    bindExecAction(Action.MOVE_GRAPH_RIGHT, g -> CommonUtil.isEmpty(g.getDrawables()), g -> g.scrollBy(g.getBarInterval(), 0));

    // Scrolls a whole visible frame: visible bar count times bar interval, for example 120 bars at
    // interval 6 moves 720 to the left.
    actionRegistry.addAction(Action.MOVE_GRAPH_LEFT_FRAME, event -> {
      CompositeGraph graph = graphProp.get();
      if (graph == null || !CommonUtil.isEmpty(graph.getDrawables())) return;
      graph.scrollBy(-1*graph.getBarSeries().getVisibleBarCount()*graph.getBarInterval(), 0);
    });
    actionRegistry.addAction(Action.MOVE_GRAPH_RIGHT_FRAME, event -> {
      CompositeGraph graph = graphProp.get();
      if (graph == null || !CommonUtil.isEmpty(graph.getDrawables())) return;
      graph.scrollBy(graph.getBarSeries().getVisibleBarCount()*graph.getBarInterval(), 0);
      // After a right frame scroll on a graph where isLoaded2 holds, executeAction(null) is
      // called. An update is requested only when fitRangeToBars reports a change.
      if (graph.isLoaded2()) {
        graph.executeAction(null);
        if (graph.getMainGraph().fitRangeToBars()) {
          graph.requestUpdate();
        }
      }
    });
    // Vertical range keys act only with an empty drawables list and a main graph that can pan
    // vertically, moving one step up or down before refreshing.
    bindExecAction(Action.INCREASE_VERTICAL_RANGE, g -> CommonUtil.isEmpty(g.getDrawables()), g -> {
      AxisGraph graph = g.getMainGraph();
      if (graph == null || !graph.canPanVertically()) return;
      graph.panVertically(1);
      graph.refresh();
    });
    bindExecAction(Action.DECREASE_VERTICAL_RANGE, g -> CommonUtil.isEmpty(g.getDrawables()), g -> {
      AxisGraph graph = g.getMainGraph();
      if (graph == null || !graph.canPanVertically()) return;
      graph.panVertically(-1);
      graph.refresh();
    });
    // Horizontal figure moves shift by MOVE_STEP (4) in x.
    bindExecAction(Action.MOVE_SELECTED_LEFT, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> g.moveSelectedFigures(new Point(-MOVE_STEP, 0)));
    bindExecAction(Action.MOVE_SELECTED_RIGHT, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> g.moveSelectedFigures(new Point(MOVE_STEP, 0)));

    // A single selected order proxy moves its trigger price up one tick, and a single alert proxy
    // raises its target by its price step. Any other selection moves MOVE_STEP up on screen, which
    // is a negative y.
    bindExecAction(Action.MOVE_SELECTED_UP, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> {
      List<Figure> figs = g.getDrawables();
      if (figs.size() == 1) {
        Figure fig = figs.get(0);
        if (fig instanceof OrderProxyFigure) {
          ((OrderProxyFigure)fig).adjustTriggerPrice((float)g.getTicker().getTickSize());
          return;
        }
        else if (fig instanceof AlertProxy) {
          AlertProxy alert = (AlertProxy)figs.get(0);
          double priceStep = alert.getPriceStep();
          alert.setTargetValue(alert.getTargetValue() + priceStep);
          return;
        }
      }
      g.moveSelectedFigures(new Point(0, -MOVE_STEP));
    });
    // Mirror of the up move: a single order proxy goes down one tick, a single alert drops one
    // price step, and anything else moves MOVE_STEP down as positive y.
    bindExecAction(Action.MOVE_SELECTED_DOWN, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> {
      List<Figure> figs = g.getDrawables();
      if (figs.size() == 1) {
        Figure fig = figs.get(0);
        if (fig instanceof OrderProxyFigure) {
          float delta = (float)g.getTicker().getTickSize();
          ((OrderProxyFigure)fig).adjustTriggerPrice(-delta);
          return;
        }
        else if (fig instanceof AlertProxy) {
          AlertProxy alert = (AlertProxy)figs.get(0);
          double priceStep = alert.getPriceStep();
          alert.setTargetValue(alert.getTargetValue() - priceStep);
          return;
        }
      }
      g.moveSelectedFigures(new Point(0, MOVE_STEP));
    });

    // Pixel moves shift figures by exactly 1 in x or y.
    bindExecAction(Action.MOVE_SELECTED_LEFT_PIXEL, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> g.moveSelectedFigures(new Point(-1, 0)));
    bindExecAction(Action.MOVE_SELECTED_RIGHT_PIXEL, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> g.moveSelectedFigures(new Point(1, 0)));

    // For a single order proxy, this larger step uses the instrument's point size, or 10 ticks
    // when the point size is zero or less; with tick size 0.25 and no point size the trigger rises
    // by 2.5. A single alert moves by 10 price steps.
    bindExecAction(Action.MOVE_SELECTED_UP_PIXEL, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> {
      List<Figure> figs = g.getDrawables();
      if (figs.size() == 1) {
        Figure fig = figs.get(0);
        if (fig instanceof OrderProxyFigure) {
          float delta = (float)g.getInstrument().getPointSize();
          if (delta <= 0) delta = 10*(float)g.getTicker().getTickSize();
          ((OrderProxyFigure)fig).adjustTriggerPrice(delta);
          return;
        }
        else if (fig instanceof AlertProxy) {
          AlertProxy alert = (AlertProxy)figs.get(0);
          double priceStep = alert.getPriceStep();
          alert.setTargetValue(alert.getTargetValue() + priceStep*10);
          return;
        }
      }
      g.moveSelectedFigures(new Point(0, -1));
    });
    // Mirror of the larger up step with the sign reversed: minus the point size (or 10 ticks) for
    // an order proxy, minus 10 price steps for an alert, and +1 in y for other figures.
    bindExecAction(Action.MOVE_SELECTED_DOWN_PIXEL, g -> !CommonUtil.isEmpty(g.getDrawables()), g -> {
      List<Figure> figs = g.getDrawables();
      if (figs.size() == 1) {
        Figure fig = figs.get(0);
        if (fig instanceof OrderProxyFigure) {
          float delta = (float)g.getInstrument().getPointSize();
          if (delta <= 0) delta = 10*(float)g.getTicker().getTickSize();
          ((OrderProxyFigure)fig).adjustTriggerPrice(-delta);
          return;
        }
        else if (fig instanceof AlertProxy) {
          AlertProxy alert = (AlertProxy)figs.get(0);
          double priceStep = alert.getPriceStep();
          alert.setTargetValue(alert.getTargetValue() - priceStep*10);
          return;
        }
      }
      g.moveSelectedFigures(new Point(0, 1));
    });

    // OFA mode follows the bar size: a null size or one that is neither OFA probe nor OFA linear
    // clears it.
    barSizeProp.addListener((ChangeListener<BarSize>)(observable, oldValue, newValue) -> {
      ofaModeProp.set(newValue != null && (newValue.isOFAProbe() || newValue.isOFALinear()));
    });

    // Only controls that expose a selectedProperty2 get the focus listener, so toggling one of
    // them sends focus back to the graph.
    for (ActionControl control : actionRegistry.getControls()) {
      if (control.selectedProperty2() != null) {
        control.selectedProperty2().addListener(focusListener);
      }
    }
    // Registered last so configuration updates reach an object whose action table is complete;
    // destroy removes it.
    AppSettings.addListener(this);
  }

  @Override
  public void destroy() {
    // The listener is removed before the action group is destroyed, so updated() cannot add items
    // to a torn-down group.
    AppSettings.removeListener(this);
    actionRegistry.destroy();
  }

  /**
   * Each stored custom order becomes an OrderMenuItem that receives this object in two argument
   * positions.
   */
  private void addCustomOrders() {
    List<CustomOrder> customOrders = CustomOrder.getAll();
    for (CustomOrder order : customOrders) {
      actionRegistry.addItem(new OrderMenuItem(this, order, this));
    }
  }

  /**
   * Each custom tool gets a selection toggle bound to toolProp, like the built-in tools.
   */
  private void addCustomTools() {
    List<CustomTool> customTools = AppSettings.getCustomTools();
    for (CustomTool tool : customTools) {
      actionRegistry.addItem(new SelectionToggleAction(tool, toolProp));
    }
  }

  /**
   * One control per tool group; the factory captures its group and shares toolProp.
   */
  private void addToolGroups() {
    List<ToolGroup> tgs = AppSettings.getToolGroups();
    for (ToolGroup tg : tgs) {
      actionRegistry.addControl(tg, (node) -> new ToolGroupItems(tg, toolProp), null);
    }
  }

  @Override
  public void updated(Enums$ConfigOption option) {
    if (option == Enums$ConfigOption.CUSTOM_TOOLS) addCustomTools();
    if (option == Enums$ConfigOption.TOOL_GROUPS) addToolGroups();
    if (option == Enums$ConfigOption.CUSTOM_ORDERS) addCustomOrders();
  }

  public ChartWindow getHostWindow() { return hostWindow; }

  /**
   * Returns the chart panel as ComponentSettings, or null when no chart panel is set.
   */
  public ComponentSettings getActiveAnalysis() {
    ChartPanel chart = getAnalysisProperty().get();
    if (chart == null) return null;
    return chart;
  }

  /**
   * No enabled condition is attached. The handler runs only with a graph whose drawables list is
   * non-empty, and then only on its first drawable.
   */
  private void bindAction(ActionItem item, FigureAction fa) {
    actionRegistry.addAction(item, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
      fa.exec(graph.getDrawables().get(0));
    });
  }

  /**
   * Applies the template at templateIndex to each drawable. A drawable that is not a
   * LineBasedComponent ends the loop, so figures after it stay unchanged. A figure whose template
   * type has too few templates is skipped; with 3 templates, slot 5 (index 4) changes nothing.
   */
  private void bindTemplateAction(ActionItem item, int templateIndex) {
    actionRegistry.addAction(item, event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
      for (Figure f : graph.getDrawables()) {
        if (!(f instanceof LineBasedComponent)) return;
        List<ComponentTemplate> tmplts = ComponentTemplate.getAll(f.getData().getTemplateType());
        if (templateIndex < 0 || templateIndex >= tmplts.size()) continue;
        ComponentTemplate tmplt = tmplts.get(templateIndex);
        LineBasedComponent cmp = (LineBasedComponent)f;
        GraphModel model = cmp.getOwner().getModel();
        // beginUpdate is paired with endUpdate in finally, so the model's update bracket closes
        // even if building or recording the edit throws.
        try {
          model.beginUpdate();
          // The edit is created before the template loads so it can capture the prior state;
          // edit.end then marks the new state and the edit is added to the model's history.
          FigureStateEdit edit = new FigureStateEdit(cmp.getState(), model);
          try {
            cmp.getState().load(new JSONObject(tmplt.getSettings()), cmp.getOwner());
            cmp.applySettings();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
          cmp.setModified(true);
          edit.end();
          model.addEdit(edit);
        }
        finally {
          model.endUpdate();
        }
      }
    });
  }

  /**
   * The ratio comes from the action's parameter. A figure counts as enabled with the wave analysis
   * feature when it is a SyneRelComponent whose kind the ratio supports, and as selected when its
   * settings for that ratio exist and are enabled; the handler toggles the ratio on each
   * SyneRelComponent among the drawables.
   */
  private void bindWaveRatioAction(Action action) {
    Enums$WaveRatio ratio = (Enums$WaveRatio) action.getParam();
    actionRegistry.addAction(action, new ActionEnabledProperty(graphProp, (g, f) -> {
          if (!FeatureFlags.hasWaveAnalysis()) return false;
          if (!(f instanceof SyneRelComponent)) return false;
          return ratio.supports((SyneRelComponent)f);
        }),
        new FigureSelectionToggle(graphProp, (f) -> {
          if (!(f instanceof SyneRelComponent)) return false;
          WaveRatioSettings wr = ((SyneRelComponent)f).getRatios().getWaveRatio(ratio);
          return wr == null ? false : wr.isEnabled();
        }),
        event -> {
          CompositeGraph graph = getActiveGraph();
          if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
          for (Figure f : graph.getDrawables()) {
            if (!(f instanceof SyneRelComponent)) continue;
            WaveUtils.toggleWaveRatio((SyneRelComponent)f, ratio);
          }
        });
  }

  /**
   * Steps through a coordinate's ratio cycle per SyneRelComponent, using the figure's stored cycle
   * index. The enabled test requires the wave analysis feature and a cycle for that coordinate.
   */
  private void bindCoordinateAction(Action action) {
    Enums$Coordinate coordinate = (Enums$Coordinate) action.getParam();
    actionRegistry.addAction(action, new ActionEnabledProperty(graphProp, (g, f) -> {
          if (!FeatureFlags.hasWaveAnalysis()) return false;
          if (!(f instanceof SyneRelComponent)) return false;
          return Enums$WaveRatio.getCycle((SyneRelComponent)f, coordinate) != null;
        }),
        event -> {
          CompositeGraph graph = getActiveGraph();
          if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
          for (Figure f : graph.getDrawables()) {
            if (!(f instanceof SyneRelComponent)) continue;
            SyneRelComponent cs = (SyneRelComponent)f;
            Enums$WaveRatio wr[] = Enums$WaveRatio.getCycle(cs, coordinate);
            if (wr == null) continue;
            // Starting from the stored index, a press first checks whether any ratio of the cycle
            // is visible; the index is then advanced before deciding what to toggle.
            int index = cs.getCycleIndex(coordinate);
            boolean hasVisible = false;
            for (int i = 0; i < wr.length; i++) {
              Enums$WaveRatio r = wr[i];
              WaveRatioSettings rs = cs.getRatios().getWaveRatio(r);
              if (rs != null && rs.isVisible()) hasVisible = true;
            }

            index++;
            // Past the end of the cycle with nothing visible, the whole cycle is hidden and the
            // index reset to -1. For a 3-ratio cycle at stored index 2, index 3 reaches this
            // branch, and the next press starts again at 0.
            if (index >= wr.length && !hasVisible) {
              WaveUtils.hideWaveRatios(cs, wr);
              cs.setCycleIndex(coordinate, -1);
              continue;
            }

            // Advance past ratios in the cycle that cannot be shown
            if (index >= wr.length) index = 0;
            // Runs at most wr.length steps. It stops at the first ratio without settings or not
            // visible; when all are visible, it wraps back to where it began and toggles that
            // ratio.
            for (int i = 0; i < wr.length; i++) {
              Enums$WaveRatio r = wr[index];
              WaveRatioSettings rs = cs.getRatios().getWaveRatio(r);
              if (rs == null || !rs.isVisible()) break;
              index++;
              if (index >= wr.length) index = 0;
            }

            // The toggled position is stored so the next press continues from it; from -1 with
            // wr[0] not visible, wr[0] is toggled and 0 is stored.
            WaveUtils.toggleWaveRatio(cs, wr[index]);
            cs.setCycleIndex(coordinate, index);
          }
        });
  }

  /**
   * Enabled for any SyneRelComponent under the wave analysis feature. Selected when the figure's
   * settings for this time ratio exist and are enabled. The handler toggles it on each
   * SyneRelComponent among the drawables.
   */
  private void bindTimeRatioAction(Action action) {
    Enums$TimeRatio timeRatio = (Enums$TimeRatio) action.getParam();
    actionRegistry.addAction(action,
        new ActionEnabledProperty(graphProp, (g, f) -> {
          if (!FeatureFlags.hasWaveAnalysis()) return false;
          return f instanceof SyneRelComponent;
        }),
        new FigureSelectionToggle(graphProp, (f) -> {
          if (!(f instanceof SyneRelComponent)) return false;
          TimeRatio tr = ((SyneRelComponent)f).getRatios().getTimeRatio(timeRatio);
          return tr == null ? false : tr.isEnabled();
        }),
        event -> {
          CompositeGraph graph = getActiveGraph();
          if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
          for (Figure f : graph.getDrawables()) {
            if (f instanceof SyneRelComponent) {
              WaveUtils.toggleTimeRatio((SyneRelComponent)f, timeRatio);
            }
          }
        });
  }

  /**
   * Unlike the price cycle, nothing is stored: the position is the first enabled ratio of the
   * coordinate's time cycle. For a cycle [A, B, C], none enabled toggles A, A enabled toggles B,
   * and C as the first enabled entry goes past the end and hides the whole cycle.
   */
  private void bindTimeCycleAction(Action action) {
    Enums$Coordinate coordinate = (Enums$Coordinate) action.getParam();
    actionRegistry.addAction(action, new ActionEnabledProperty(graphProp, (g, f) -> {
          if (!FeatureFlags.hasWaveAnalysis()) return false;
          if (!(f instanceof SyneRelComponent)) return false;
          return Enums$TimeRatio.getCycle((SyneRelComponent)f, coordinate) != null;
        }),
        event -> {
          CompositeGraph graph = getActiveGraph();
          if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
          for (Figure f : graph.getDrawables()) {
            if (!(f instanceof SyneRelComponent)) continue;
            SyneRelComponent cs = (SyneRelComponent)f;
            Enums$TimeRatio wr[] = Enums$TimeRatio.getCycle(cs, coordinate);
            if (wr == null) continue;
            int index = -1;
            for (int i = 0; i < wr.length; i++) {
              Enums$TimeRatio r = wr[i];
              TimeRatio wrs = ((SyneRelComponent)f).getRatios().getTimeRatio(r);
              if ((wrs == null ? false : wrs.isEnabled())) {
                index = i;
                break;
              }
            }

            index++;
            if (index >= wr.length) WaveUtils.hideTimeRatios(cs, wr);
            else WaveUtils.toggleTimeRatio(cs, wr[index]);
          }
        });
  }

  /**
   * Enabled state comes from a per-figure FigureCondition; the handler runs only on the first
   * drawable of a non-empty list.
   */
  private void bindFilteredAction(ActionItem action, FigureCondition condition, FigureAction fa) {
    actionRegistry.addAction(action, new ActionEnabledProperty(graphProp, condition), event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null || CommonUtil.isEmpty(graph.getDrawables())) return;
      fa.exec(graph.getDrawables().get(0));
    });
  }

  /**
   * The condition receives the graph from graphProp, while the handler uses getActiveGraph, which
   * may fall back to the chart panel's graph.
   */
  private void bindExecAction(ActionItem action, GraphCondition condition, ChartAction ca) {
    actionRegistry.addAction(action, new ActionEnabledProperty(graphProp, condition), event -> {
      CompositeGraph graph = getActiveGraph();
      if (graph == null) return;
      ca.exec(graph);
    });
  }

  /**
   * For each drawable, the named boolean is inverted and the toggle is set to the new value, so
   * the shown state ends as the last figure's value. Two figures with bold true and false become
   * false and true, and the toggle shows true.
   */
  private void bindToggleAction(ActionItem action, String property) {
    FigureSelectionToggle fst = new FigureSelectionToggle(graphProp, property);
    actionRegistry.addAction(action,
        new ActionEnabledProperty(graphProp, property),  fst, event -> {
          CompositeGraph graph = getActiveGraph();
          if (graph == null) return;
          FigureCommands.applyToFigures(graph.getDrawables(), f -> {
            f.getData().setBoolean(property, !f.getData().getBoolean(property));
            fst.set(f.getData().getBoolean(property));
          });
        });
  }

  /** The pair of a flag, written only when it is set */
  private String nvpFlag(String name, boolean value) { return nvp(name, value, false); }

  /**
   * Four pairs are saved: cross hair, lock studies, lock scroll, and the bar size selector under
   * "bsSelector".
   */
  @Override
  public List getNVPs() {
    return CommonUtil.toList(new String[] {
        nvp("crossHair", isCrossHair(), false),
        nvp("lockStudies", isLockStudies(), false),
        nvp("lockScroll", isLockScroll(), false),
        nvpFlag("bsSelector", barSizeSelectorProp.get())
    });
  }

  /**
   * Reads the same keys getNVPs writes; a missing key gives false for the first three flags. Auto
   * scale is neither saved nor restored here.
   */
  @Override
  public void fromJSON(JSONObject json) {
    setCrossHair(json.is("crossHair", false));
    setLockStudies(json.is("lockStudies", false));
    setLockScroll(json.is("lockScroll", false));
    barSizeSelectorProp.set(json.is("bsSelector"));
  }

  /**
   * Only exposes the linked-chart property; nothing in this class sets it.
   */
  public ObjectProperty<ChartPanel> getLinkedChartProperty() {
    return linkedChartProp;
  }

  public ObjectProperty<ChartPanel> getAnalysisProperty() {
    return analysisProp;
  }

  public ObjectProperty<CompositeGraph> getGraphProperty() {
    return graphProp;
  }

  public ObjectProperty getContextProperty() { return contextProp; }

  /** The chart the actions apply to */
  public ObjectProperty<ChartPanel> chartProperty() { return analysisProp; }

  /**
   * Same object as getGraphProperty, selectedChart and activeGraphProperty; binding to any of them
   * follows graphProp.
   */
  public ObjectProperty<CompositeGraph> graphProperty() { return graphProp; }

  /**
   * Same object as getAnalysisProperty and chartProperty.
   */
  public ObjectProperty<ChartPanel> activeChartProperty() { return analysisProp; }

  /** The graph of the chart the actions apply to */
  public ObjectProperty<CompositeGraph> selectedChart() { return graphProp; }

  /** The graph of the chart the actions apply to */
  public ObjectProperty<CompositeGraph> activeGraphProperty() { return graphProp; }

  /** The panel (DOM, trade panel, ...) the actions apply to; null when the context is no such panel */
  public app.accounts.ComponentSettings getSelectedItem() {
    // A null context fails the instanceof test, so it also yields null.
    Object o = contextProp.get();
    return o instanceof app.accounts.ComponentSettings ? (app.accounts.ComponentSettings) o : null;
  }

  /**
   * Returns the wrapper over the active graph's "barSize" setting created in the constructor.
   */
  public ObjectProperty<BarSize> getBarSizeProperty() { return barSizeProp; }

  /**
   * Setting the tool updates every chooser and selection toggle bound to toolProp.
   */
  public void setTool(ActionItem tool) {
    toolProp.set(tool);
  }

  public ActionItem getTool() {
    return toolProp.get();
  }

  public ObjectProperty<ActionItem> getToolProperty() { return toolProp; }


  public void setCrossHair(boolean flag) {
    crossHairProp.set(flag);
  }

  public boolean isCrossHair() {
    return crossHairProp.get();
  }

  public BooleanProperty crossHairProperty() {
    return crossHairProp;
  }

  public void setAutoScale(boolean flag) {
    autoScaleProp.set(flag);
  }

  public boolean isAutoScale() {
    return autoScaleProp.get();
  }

  public BooleanProperty autoScaleProperty() {
    return autoScaleProp;
  }

  public void setLockScroll(boolean flag) {
    lockScrollProp.set(flag);
  }

  public boolean isLockScroll() {
    return lockScrollProp.get();
  }

  public BooleanProperty lockScrollProperty() {
    return lockScrollProp;
  }

  public void setLockStudies(boolean flag) {
    lockStudiesProp.set(flag);
  }

  public boolean isLockStudies() {
    return lockStudiesProp.get();
  }

  public BooleanProperty lockStudiesProperty() {
    return lockStudiesProp;
  }

  public BooleanProperty barSizeSelectorProperty() { return barSizeSelectorProp; }

  public ActionGroup getActionRegistry() { return actionRegistry; }
  /**
   * Actions are added in argument order. Ones with no registered control, or whose control gives
   * no menu item, are skipped.
   */
  public void addToMenu(Menu menu, ActionItem... actions) {
    for (ActionItem action : actions) {
      ActionControl control = actionRegistry.getControl(action);
      if (control == null) continue;
      MenuItem item = control.createMenuItemFor(null);
      if (item == null) continue;
      menu.getItems().add(item);
    }
  }

  /**
   * Like addToMenu, but actions whose isAllowed is false are also left out; the list is untyped
   * and receives menu items.
   */
  public void addToToolbar(ObservableList items, ActionItem... actions) {
    for (ActionItem action : actions) {
      if (!action.isAllowed()) continue;
      ActionControl control = actionRegistry.getControl(action);
      if (control == null) continue;
      MenuItem item = control.createMenuItemFor(null);
      if (item == null) continue;
      items.add(item);
    }
  }

  /**
   * Passing null stops forwarding; figure and object events are then dropped.
   */
  public void setDelegate(FigureEventListener delegate) { this.delegate = delegate; }

  /**
   * Shows the cursor data (time, value, bar values) of the active graph's panes in the label; it
   * follows the active graph from then on.
   */
  public void setInfoLabel(GraphInfoLabel label) {
    // The old label is detached from the current graph's panes and the graph listener is removed
    // before the field changes, so the old label receives no further area events.
    if (infoLabel != null) graphProp.removeListener(infoLabelListener);
    listenArea(graphProp.get(), infoLabel, false);
    infoLabel = label;
    if (label == null) return;
    // A null label stops after detaching; otherwise the new label is attached to the current graph
    // and follows later graph changes through infoLabelListener.
    listenArea(graphProp.get(), label, true);
    graphProp.addListener(infoLabelListener);
  }

  /**
   * Read by infoLabelListener when the graph changes; it holds the label most recently passed to
   * setInfoLabel.
   */
  private GraphInfoLabel infoLabel;
  /**
   * On a graph switch, the label moves from every pane of the old graph to every pane of the new
   * one.
   */
  private final ChangeListener<CompositeGraph> infoLabelListener = (v, oldGraph, newGraph) -> {
    listenArea(oldGraph, infoLabel, false);
    listenArea(newGraph, infoLabel, true);
  };

  /**
   * Adds or removes the label as an area listener on each Graph of the composite; a null graph or
   * null label does nothing.
   */
  private static void listenArea(CompositeGraph cg, GraphInfoLabel label, boolean add) {
    if (cg == null || label == null) return;
    for (Graph g : cg.getGraphs()) {
      if (add) g.addAreaListener(label);
      else g.removeAreaListener(label);
    }
  }
  /**
   * Both event callbacks pass straight through to the delegate when one is set.
   */
  @Override
  public void figureEvent(DrawableArea da, AbstractDrawable fig, Point2D xy) {
    if (delegate != null) delegate.figureEvent(da, fig, xy);
  }

  @Override
  public void objectEvent(DrawableArea da, Object anchor) {
    if (delegate != null) delegate.objectEvent(da, anchor);
  }

  /**
   * Focuses the quick-search control on the UI thread, and does nothing until that control has
   * been created.
   */
  public void focusChart() {
    UIUtil.runOnUIThread(() -> {
      if (quickSearch != null) quickSearch.requestFocus();
    });
  }

  // Falls back to the graph of the current (or host window's) chart when no usable graph is active
  private CompositeGraph getActiveGraph() {
    CompositeGraph graph = graphProp.get();
    // The fallback applies when the graph is missing, destroyed or has no analysis. If neither
    // analysisProp nor the host window has a chart, the original graph is returned unchanged,
    // possibly null or destroyed, so callers such as Save As check it themselves.
    if (graph == null || graph.isDestroyed() || graph.getAnalysis() == null) {
      ChartPanel chart = analysisProp.get();
      if (chart == null) chart = hostWindow.getChart();
      if (chart != null) graph = chart.getCompositeGraph();
    }
    return graph;
  }

  /**
   * Static so the field initializers can call it before construction; it reads the named boolean
   * from the stored preferences.
   */
  private static boolean getPlatformFlag(String name) { return AppSettings.getPreferences().is(name); }
}
