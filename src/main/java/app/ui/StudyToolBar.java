/*
 * Shows the quick-setting inputs of every study in the current panel. It lays out as many as fit
 * in a row and lists the rest in an overflow button's menu. Panel, analysis and graph events all
 * call scheduleRefresh, which posts rebuildInputs through UIUpdater; a width change only reruns
 * layoutInputs. Each study with toolbar editors gets a settings clone that its inputs edit, and a
 * QuickSettingsListener copies that clone back into the study model. The updating flag and the
 * pending list are shared with those listeners under pending's lock, so one quick-setting edit is
 * applied at a time.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.OverflowIcon;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.desc.InputDesc;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.QuantityDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.ui.draw.Callback2;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import app.datacontext.StudyWrapper;
import app.drawing.AnalysisListener2;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import chart.style.DrawingSettings;
import chart.style.FigureEditor;
import chart.style.StyleListener;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/** Displays the toolbar quick settings of the studies in the current panel */
public class StudyToolBar extends HBox implements AnalysisListener2, StyleListener, Callback2, Refreshable {
	static final int SPACING = 8;
	/**
	 * QuickSettingsListeners for the current inputs; rebuildInputs destroys them so each stops
	 * listening to its settings copy before new ones replace it.
	 */
	private List listeners = new ArrayList();
	
	private ObjectProperty panelProperty;
	/**
	 * On a panel switch the old panel's listeners are removed and the new panel's are added before
	 * the refresh, so the previous panel no longer triggers rebuilds.
	 */
	private ChangeListener panelListener = (ObservableValue observable, Object oldValue, Object newValue)->{
		unregisterPanel((CompositeGraph)oldValue);
		registerPanel((CompositeGraph)newValue);
		scheduleRefresh();
	};	
	/**
	 * Namespaces of the studies shown, replaced on each rebuild and cleared when there is no
	 * panel.
	 */
	private List studyKeys = new ArrayList();
	/**
	 * True while a QuickSettingsListener applies an edit and its graph refresh runs;
	 * onItemsReplaced also reads it to ignore the replacements that edit causes.
	 */
	boolean updating = false;
	/** Quick-setting listeners whose change came while updating; each is applied after the refresh. */
	final List pending = new ArrayList();

	private Button overflowButton;
	private OverflowIcon overflowIcon;
	private ToolBar overflowToolBar;
	
	/**
	 * Rebuilds for whatever panel the property holds when the task runs, not the one current when
	 * it was posted.
	 */
	private UIUpdater.Task refreshTask = ()->{
		rebuildInputs((CompositeGraph)panelProperty.get());
	};
	
	/**
	 * Every input built for the current panel, in order, whether it sits in the toolbar or only in
	 * the overflow menu.
	 */
	private List inputNodes = new ArrayList();
	
	public StudyToolBar(ObjectProperty panelProperty) {
		super(SPACING);
		setHgrow(this, Priority.ALWAYS);
		VBox.setVgrow(this, Priority.ALWAYS);
		GridPane.setHgrow(this, Priority.ALWAYS);
		setMinHeight(Region.USE_PREF_SIZE);
		overflowIcon = new OverflowIcon();
		overflowButton = new Button("", overflowIcon);
		overflowButton.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		// Only inputs missing from the toolbar's children are listed; a node has one parent at a
		// time, so only hidden inputs can go into menu items.
		overflowButton.setOnAction(e->{
			// Show the inputs that did not fit in the toolbar
			ContextMenu cm = new ContextMenu();
			for (Node node : (List<Node>)inputNodes) {
				if (getChildren().contains(node)) continue;
				CustomMenuItem item = new CustomMenuItem(node);
				item.setMnemonicParsing(false);
				cm.getItems().add(item);
			}
			// The menu opens in screen coordinates just below the button's lower left corner.
			Point2D point = overflowButton.localToScreen(0, overflowButton.getHeight());
			cm.show(overflowButton, point.getX(), point.getY());
		});
		overflowButton.setFocusTraversable(false);
		overflowToolBar = new ToolBar(overflowButton);

		setAlignment(Pos.CENTER_LEFT);
		this.panelProperty = panelProperty;
		panelProperty.addListener(panelListener);
		// First registration and build; later panel changes go through panelListener.
		registerPanel((CompositeGraph)panelProperty.get()); 
		rebuildInputs((CompositeGraph)panelProperty.get());
		
		// A resize reruns only the layout, later on the UI thread, without rebuilding the inputs.
		widthProperty().addListener((InvalidationListener)observable->UIUtil.runLater((Runnable)()->{
			layoutInputs();			
		}));
	}
	
	@Override
	public void destroy() {
		panelProperty.removeListener(panelListener);
		// Detaches from the panel that is current at destroy time, after the property listener is
		// removed.
		unregisterPanel((CompositeGraph)panelProperty.get());
	}
	
	/**
	 * A null panel or analysis is skipped; the mouse listener is removed even when the analysis is
	 * null.
	 */
	private void unregisterPanel(CompositeGraph oldPanel) {
		if (oldPanel == null) return;
		oldPanel.removeMouseListener(this);
		AnalysisModel oldAnalysis = oldPanel.getAnalysis();
		if (oldAnalysis == null) return;
		oldAnalysis.removeListener2(this);
		for (GraphModel graph : oldAnalysis.getGraphs())
			graph.removeListener(this);
	}

	private void registerPanel(CompositeGraph newPanel) {
		if (newPanel == null) return;
		AnalysisModel newAnalysis = newPanel.getAnalysis();
		if (newAnalysis == null) return;
		newAnalysis.addListener2(this);
		for (GraphModel graph : newAnalysis.getGraphs())
			graph.addListener(this);
	}

	private void rebuildInputs(CompositeGraph panel) {
		// Add the mouse listeners only when the view is empty
		if (panel != null) {
			// With no graphs in the panel, the toolbar registers for the panel's mouse callbacks;
			// unregisterPanel removes that listener.
			List graphs = panel.getGraphs();
			if (CommonUtil.isEmpty(graphs))
				panel.addMouseListener(this);
		}
		// Destroy all the old ones
		for (Node node : (List<Node>)inputNodes)
			if (node instanceof Destroyable)
				((Destroyable)node).destroy();
		for (QuickSettingsListener qsl : (List<QuickSettingsListener>)listeners) 
			qsl.destroy();
		listeners.clear();

		// With no panel, the old inputs and listeners are already destroyed, so the toolbar is
		// simply emptied.
		if (panel == null) {
			studyKeys.clear();
			getChildren().clear();
			return;
		}

		List newInputNodes = new ArrayList();
		List newKeys = new ArrayList();
		for (Graph graph : panel.getGraphs()) {
			for (DrawingSettings studylet : (List<DrawingSettings>)graph.getGraphModel().getDrawingSettings()) {
				if (!(studylet instanceof StudyModel))
					continue;
				StudyModel study = (StudyModel)studylet;
				Settings settings = study.getSettings();
				// Studies with no settings or no toolbar editor names get no inputs.
				if (settings == null) continue;
				List tbNames = settings.getTbEditorNames();
				if (CommonUtil.isEmpty(tbNames)) continue;
				newKeys.add(study.getNamespace());
				SettingsDescriptor sd = settings.getDescriptor();
				// Inputs edit this clone, not the model's settings; the listener created below
				// watches the clone and applies its changes to the study as an undoable edit.
				Settings settingsCopy = settings.clone();
				StudyWrapper studyWrapper = (StudyWrapper)graph.getStudyWrapper(study.getNamespace());
				if (studyWrapper == null) continue;
				listeners.add(new QuickSettingsListener(this, graph.getGraphModel(), study, settingsCopy));
				// Of the descriptor's quick settings, only those named among the toolbar editors
				// get an input.
				for (SettingDescriptor desc : (List<SettingDescriptor>)(List)sd.getQuickSettings()) {
					if (!tbNames.contains(desc.getId()))
						continue;
					// Input descriptors are adjusted by BarAggregator against this graph and study
					// before their input is created.
					if (desc instanceof InputDescriptor)
						BarAggregator.adjustInput((InputDescriptor)desc, settingsCopy, graph, studyWrapper.getStudy());
					else if ((Object)desc instanceof InputDesc)
						BarAggregator.adjustInput((InputDesc)(Object)desc, settingsCopy, graph, studyWrapper.getStudy());
					else if (desc instanceof QuantityDescriptor) {
						MWInstrument inst = studyWrapper.getInstrument();
						QuantityDescriptor qd = (QuantityDescriptor)desc;
						// Step and minimum come from the instrument's quantity increment rounded
						// to 8 decimals and floored at 0.000001; an increment of 0.01 gives a
						// range of 0.01 to 999999.99, widened only if the default value is larger.
						double inc = CommonUtil.roundDecimals(inst.getQuantityInc(), 8);
						if (inc < .000001) inc = .000001;
						qd.setStep(inc);
						qd.setMinValue(inc);
						qd.setMaxValue(CommonUtil.maxOfArray(inc*99999999, CommonUtil.max(CommonUtil.toDouble(qd.getDefaultValue(), 0d), 0)));
					}
					Node input = desc.createTBInput(settingsCopy);
					if (input == null) continue;
					// The tooltip names both the setting and the study, so an input can still be
					// told apart once it moves into the overflow menu.
					if (!CommonUtil.isBlank(desc.getLabel()))
						Tooltip.install(input, new Tooltip(desc.getLabel() + ": " + studyWrapper.getStudyName()));
					newInputNodes.add(input);
				}
			}
		}
		// Swapped in only after the whole loop, then laid out at the current width.
		this.inputNodes = newInputNodes;
		this.studyKeys = newKeys;
		layoutInputs();
	}

	private void layoutInputs() {
		double visibleWidth = getWidth();
		
		// Before the first layout pass the width is 0, so every input is added and the width
		// listener lays them out again once the width changes.
		if (visibleWidth <= 0) {
			getChildren().setAll(inputNodes);
			return;
		}
		
		// Total width of all inputs with SPACING between neighbours: three inputs 100 wide need
		// 100 + 8 + 100 + 8 + 100 = 316.
		double count = 0;
		boolean isFirst = true;
		for (Node node : (List<Node>)inputNodes) {
			if (isFirst)
				isFirst = false;
			else
				count += SPACING;
			count += node.prefWidth(-1);
		}
		
		List hidden = new ArrayList();
		List visible = new ArrayList();
		
		// When everything fits, no overflow button is shown; otherwise the overflow toolbar's
		// width is counted first.
		if (count <= visibleWidth)
			visible.addAll(inputNodes);
		else {
			double width = overflowToolBar.prefWidth(-1);
			// The running width keeps growing even for hidden nodes, so once one input does not
			// fit every later input is hidden too, and the visible ones stay a leading run.
			for (Node node : (List<Node>)inputNodes) {
				if (isFirst)
					isFirst = false;
				else
					width += SPACING;
				width += node.prefWidth(-1);
				if (width <= visibleWidth)
					visible.add(node);
				else
					hidden.add(node);
			}
		}

		List toolbarNodes = new ArrayList();
		toolbarNodes.addAll(visible);
		// The icon shows how many inputs are hidden; the overflow toolbar is added only when there
		// are some.
		overflowIcon.setOverflowCount(hidden.size());
		if (hidden.size() > 0)
			toolbarNodes.add(overflowToolBar);
		
		getChildren().setAll(toolbarNodes);
		// The preferred width becomes the overflow button's width when inputs are hidden and 0
		// otherwise.
		setPrefWidth(hidden.size() > 0 ? overflowToolBar.prefWidth(-1) : 0);
	}
	
	// AnalysisListener2
	
	@Override
	public void execute() {
		// Registration is repeated here, so a panel whose analysis was null when registerPanel
		// first ran gets its listeners now.
		registerPanel((CompositeGraph)panelProperty.get());
		scheduleRefresh();
	}

	@Override
	public void onAnalysisAdded(GraphModel graph) {
		// Graph listeners follow graphs as they are added to and removed from the analysis, so
		// each graph's item events reach this toolbar.
		graph.addListener(this);
		scheduleRefresh();
	}

	@Override
	public void onAnalysisRemoved(GraphModel graph) {
		graph.removeListener(this);
		scheduleRefresh();
	}

	// StyleListener

	@Override
	public void onItemsRemoved(FigureEditor source, List items) {
		boolean refresh = false;

		// Stops at the first removed study with toolbar editor names; removing anything else
		// leaves the toolbar alone.
		for (Object item : items) {
			// A refresh is needed only when a removed item is a study with toolbar inputs.
			DrawingSettings settings = source.settingsFor(item);
			if (settings instanceof StudyModel) {
				Settings studySettings = ((StudyModel)settings).getSettings();
				if (studySettings != null && !CommonUtil.isEmpty(studySettings.getTbEditorNames())) {
					refresh = true;
					break;
				}
			}
		}

		if (refresh)
			scheduleRefresh();
	}

	@Override
	public void onItemsReplaced(FigureEditor source, List items, boolean reconciled) {
		// Replacements while updating come from a quick-setting edit in progress; a rebuild then
		// would destroy the inputs being used.
		if (updating) return;
		boolean refresh = false;
		// Unlike add and remove, any replaced study triggers a rebuild without checking its editor
		// names.
		for (Object item : items) {
			if (source.settingsFor(item) instanceof StudyModel) {
				refresh = true;
				break;
			}
		}
		if (refresh)
			scheduleRefresh();
	}

	@Override
	public void onItemsAdded(FigureEditor source, List items) {
		boolean refresh = false;
		for (Object item : items) {
			DrawingSettings settings = source.settingsFor(item);
			if (settings instanceof StudyModel) {
				StudyModel studyStudy = (StudyModel)settings;
				// Adding a study with no toolbar inputs leaves the toolbar unchanged.
				List tbNames = studyStudy.getSettings().getTbEditorNames();
				if (!CommonUtil.isEmpty(tbNames)) {
					refresh = true;
					break;
				}
			}
		}
		if (refresh)
			scheduleRefresh();
	}

	/**
	 * Every trigger posts the same refreshTask to UIUpdater instead of rebuilding inline.
	 */
	private void scheduleRefresh() {
		UIUpdater.post(refreshTask);
	}
}
