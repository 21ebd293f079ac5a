/*
 * Static chart actions run from menus and toolbars. They print or save a chart as an image, export
 * and import analysis files, toggle the volume study, clear an instrument's data, and cut, copy
 * and paste figures through one clipboard shared by every chart. They also regroup, align, space,
 * show or hide figures, and create alerts. Most edits open an update on each affected graph model,
 * take a FigureStateEdit snapshot, apply the change, end the snapshot and record it. The update is
 * closed in a finally block so it is always balanced and the change undoes as one step. Long work
 * such as clearing data or removing strategies runs through Globals.executeTask, and screen
 * updates are posted back with UIUtil.runLater.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.platform.common.Enums$Graph;
import static com.melsanex.common.CommonUtil.cleanName;
import static com.melsanex.common.CommonUtil.getDefaultDirectory;
import static com.melsanex.common.CommonUtil.isBlank;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.isOfType;
import static com.melsanex.common.CommonUtil.logger;
import static com.melsanex.common.CommonUtil.readFile;
import static com.melsanex.common.CommonUtil.removeSuffix;
import static com.melsanex.common.util.GeometryUtil.getAngleBetween;
import static com.melsanex.common.util.GeometryUtil.getSlope;
import static com.melsanex.common.util.GeometryUtil.rotatePoint;

import app.alerts.AlertEditDialog;
import app.chart.ChartPanel;
import app.ui.dialogs.ImportAnalysisDialog;
import app.drawing.FibRatioSettings;
import app.drawing.RatioLevel;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.drawing.VisibilityRules;
import app.chart3.DataInput;
import app.chart3.StudyGraph;
import chart.MainGraph;
import app.ui.settings.StudyDialog;
import app.datacontext.GraphStudyContext;
import app.datacontext.LegendComponent;
import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.datacontext.StudyWrapper2;
import chart.style.DrawingSettings;
import chart.style.FigureEditor;
import app.ui.DecoratedWindow;
import app.undo.FigureStateEdit;
import app.wave.SyneRelComponent;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.TrendLine;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$OverlayPosition;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import com.melsanex.platform.ui.draw.component.RatioComponent;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Window;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;

import org.json.JSONObject;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.ui.draw.component.FigureAction;
import org.w3c.dom.Element;

/**
 * Has no instance state; every action is a static method that takes the chart, graph or figure it
 * acts on.
 */
public class ChartActions {
	/**
	 * Looks up a message key and fills in its parameters through BarAggregator.format; the dialogs
	 * in this class get their titles and texts this way.
	 */
	static String translate(String key, Object... params) { return BarAggregator.format(key, params); }

	/**
	 * Returns the list itself, not a copy, so callers see and change the shared clipboard.
	 */
	public static List getCopiedFigures() { return copiedFigures; }

	public static void setCopiedFigures(List copiedFigures) { ChartActions.copiedFigures = copiedFigures; }

	/**
	 * Clipboard for figure copies, shared by all charts in the process. It is replaced only by a
	 * cut or copy that yields at least one copy, so a copy with nothing resizable keeps the
	 * earlier contents.
	 */
	private static List copiedFigures = new ArrayList();

	@SuppressWarnings("deprecation")
	public static void printChart(CompositeGraph chart) {
		if (chart == null) return;

		HashPrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(OrientationRequested.LANDSCAPE);
		aset.add(PrintQuality.HIGH);
		aset.add(new MediaPrintableArea(.2f, .2f, 8.10f, 10.6f, MediaPrintableArea.INCH));
		aset.add(new JobName(chart.getTitle(), Locale.ENGLISH));

		// The chart is sent as a Printable (ImagePrintable) rather than raw image bytes, so the
		// print service renders it through the Java 2D printing path.
		DocFlavor df = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		PrintService pservices[] = PrintServiceLookup.lookupPrintServices(null, null);
		if (pservices == null || pservices.length == 0) {
			chart.getDecoratedWindow().showWarning("TITLE_NO_PRINT_SERVICES", "MSG_NO_PRINT_SERVICES");
			return;
		}
		PrintService defService = PrintServiceLookup.lookupDefaultPrintService();
		Window parent = chart.getScene().getWindow();
		
		// Center the print dialog over the chart window
		double x = parent.getX() + (parent.getWidth()/2) - 200;
		// The dialog's corner is placed 200 px up and left of the window centre, but never left of
		// or above the window's own corner. For x=100 and width=300 the centre gives 50, which is
		// below 100, so x becomes 110.
		double y = parent.getY() + (parent.getHeight()/2) - 200;
		if (x < parent.getX())
			x = parent.getX() + 10;
		if (y < parent.getY())
			y = parent.getY() + 10;
		PrintService selection = ServiceUI.printDialog(null, (int)x, (int)y, pservices, defService, null, aset);

		if (selection == null) return;
		try {
			BufferedImage image = chart.getAsImage();
			Doc doc = new SimpleDoc(new ImagePrintable(image), df, null);
			DocPrintJob dpj = selection.createPrintJob();
			// The chart is captured as an image only after a printer was chosen; any failure while
			// printing is shown as a warning carrying the exception message.
			dpj.print(doc, aset);
		}
		catch (Exception ex) {
			chart.getDecoratedWindow().showWarning("TITLE_PRINT_ERROR", ex.getMessage());
		}
	}

	@SuppressWarnings("deprecation")
	public static void saveChartImage(CompositeGraph chart) {
		ChartSettings settings = AppSettings.getChartSettings();
		// Key under which the last image name is stored: the instrument key and the analysis name
		// joined by a colon.
		String instId = chart.getInstrument().getKey()+":"+chart.getAnalysis().getName();
		String title = "";
		if (settings.is("useLastImageName") && !isBlank(instId))
			title = AppSettings.getLastImageName(instId);
		if (isBlank(title)) {
			// The default name is the analysis title with slashes removed, then a date and time
			// stamp, then the bar size in parentheses. Removing the slashes keeps the name from
			// being read as a path.
			title = com.melsanex.common.CommonUtil.replace(chart.getAnalysis().getTitle(), "/", "") + " - " + new SimpleDateFormat("MMM-dd HHmm a").format(System.currentTimeMillis()) + " ("+chart.getBarSize()+")";
		}
		// Get the last directory of the instrument if possible
		File dir = AppSettings.getInstrumentDirectory(chart.getInstrument());
		if (dir == null) dir = getDefaultDirectory();

		FileChooser fc = new FileChooser();
		if (dir != null && dir.isDirectory() && dir.exists())
			fc.setInitialDirectory(dir);
		fc.setInitialFileName(title);
		fc.setTitle(translate("TITLE_SAVE_AS_IMAGE"));
		// The last used format is offered first
		if (com.melsanex.common.CommonUtil.areEqual((String)AppSettings.getChartSettings().get("imageFormat"), "gif")) {
			fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_GIF_FILES"), "*.gif", "*.GIF"));
			fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_PNG_FILES"), "*.png", "*.PNG"));
		}
		else {
			fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_PNG_FILES"), "*.png", "*.PNG"));
			fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_GIF_FILES"), "*.gif", "*.GIF"));
		}

		File f = fc.showSaveDialog(UIUtil.getMainWindow());
		if (f == null) return;
		ExtensionFilter sef = fc.getSelectedExtensionFilter();
		String format = "png";
		// The format follows the filter the user picked, matched by its translated description;
		// any other or missing filter means PNG. A name without the matching extension gets one,
		// so "chart" becomes "chart.png".
		if (sef != null && com.melsanex.common.CommonUtil.areEqual(sef.getDescription(), translate("MSG_GIF_FILES"))) {
			format = "gif";
			if (!f.getName().toUpperCase().endsWith(".GIF"))
				f = new File(f.getPath()+".gif");
		}
		else {
			format = "png";
			if (!f.getName().toUpperCase().endsWith(".PNG"))
				f = new File(f.getPath()+".png");
		}

		// The chooser may have added an extension after its own overwrite check, so the
		// existing-file question is asked again here for the final name.
		if (f.exists()) {
			if (!chart.getDecoratedWindow().confirm("TITLE_FILE_EXISTS", "MSG_FILE_EXISTS")) return;
		}

		try {
			BufferedImage image = chart.getAsImage();
			if (image == null) {
				logger.severe("SaveAsImageAction::execute() image buffer is null!");
				return;
			}
			ImageIO.write(image, format, f);
			AppSettings.getChartSettings().set("imageFormat", format);
			AppSettings.setSaveDirectory(f.getParentFile());
			AppSettings.setLastDirectory(f.getParentFile());
			AppSettings.setInstrumentDirectory(chart.getInstrument(), f.getParentFile());
			String fname = f.getName();
			// The name is stored without its last extension, so "EURUSD 1h.png" is kept as "EURUSD
			// 1h". A name whose only dot is at the start is not stored.
			if (!isBlank(fname) && fname.indexOf('.') > 0) {
				fname = fname.substring(0, fname.lastIndexOf('.'));
				AppSettings.setLastImageName(instId, fname);
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds or removes volume, which can appear in two forms: a StudyWrapper2 overlay on the main
	 * graph, or a separate graph whose model id equals the volume study's unique id. Removal
	 * clears both forms; adding creates only the form chosen by the overlay-volume setting.
	 */
	public static void toggleVolumeStudy(CompositeGraph chart) {
		if (chart == null) return;
		StudyInfo study = StudyFactory.getStudyInfoByNamespace("com.melsanex", "ID_VOLUME");
		if (study == null) return;
		String volumeId = study.getUniqueID();
		MainGraph graph = chart.getMainGraph();
		if (hasVolumeStudy(chart)) {
			// Remove the volume study overlaid on the main graph
			for (LegendComponent c : graph.getLegendComponents()) {
				if (c instanceof StudyWrapper2) {
					StudyWrapper2 sw = (StudyWrapper2)c;
					if (sw.getStudyInfo() != study)
						continue;
					try {
						graph.getGraphModel().beginUpdate();
						FigureStateEdit edit = new FigureStateEdit(sw.getStudyModel(), graph.getGraphModel());
						List<StudyWrapper> linkedWrappers = graph.getLinkedWrappers(sw);
						for (StudyWrapper w : linkedWrappers)
							graph.getGraphModel().removeComponent(w.getStudyModel());
						graph.getGraphModel().removeComponent(sw.getStudyModel());
						graph.getGraphModel().recordEdit(edit);
					}
					finally {
						graph.getGraphModel().endUpdate();
					}
					break;
				}
			}
			// Remove the separate volume graph
			for (Graph g : chart.getGraphs()) {
				// Every separate graph carrying the volume id is removed from the analysis, not
				// just the first.
				if (com.melsanex.common.CommonUtil.areEqual(g.getGraphModel().getId(), volumeId))
					chart.getAnalysis().removeGraph(g.getGraphModel());
			}
		}
		else {
			if (AppSettings.getChartSettings().isOverlayVolume()) {
				StudyWrapper sw = StudyFactory.createStudyWrapperAndAttach(study, graph, true);
				// The overlay is pinned to the bottom of the main graph and recorded as an
				// undoable addition.
				sw.getStudyModel().setOverlayPosition(Enums$OverlayPosition.BOTTOM);
				sw.getStudyModel().setBottomAligned(true);
				try {
					graph.getGraphModel().beginUpdate();
					FigureStateEdit edit = new FigureStateEdit(sw.getStudyModel(), graph.getGraphModel());
					graph.getGraphModel().addComponent(sw.getStudyModel());
					graph.getGraphModel().recordEdit(edit);
				}
				finally {
					graph.getGraphModel().endUpdate();
				}
			}
			else {
				// A new study graph gets the volume id as its model id, which is how
				// hasVolumeStudy and the removal branch find it later.
				GraphModel model = new GraphModel(Enums$Graph.STUDY);
				model.setId(volumeId);
				StudyModel sm = StudyFactory.createSettings(StudyFactory.createStudy3(study));
				sm.resetStudyKey();
				model.addComponent(sm);
				chart.getAnalysis().addGraph(model);
			}
		}
	}

	/**
	 * True when the chart shows volume in either form, the overlay found by the identity of its
	 * StudyInfo or a graph found by model id. A null chart or an unknown volume study gives false.
	 */
	public static boolean hasVolumeStudy(CompositeGraph chart) {
		if (chart == null) return false;
		StudyInfo volumeStudy = StudyFactory.getStudyInfoByNamespace("com.melsanex", "ID_VOLUME");
		if (volumeStudy == null) return false;
		String volumeId = volumeStudy.getUniqueID();
		if (chart.getMainGraph() != null && !isEmpty(chart.getMainGraph().getLegendComponents())) {
			for (LegendComponent c : chart.getMainGraph().getLegendComponents()) {
				if (c instanceof StudyWrapper2) {
					if (((StudyWrapper2)c).getStudyInfo() == volumeStudy)
						return true;
				}
			}
		}
		for (Graph g : chart.getGraphs()) {
			if (g.getGraphModel() != null && com.melsanex.common.CommonUtil.areEqual(g.getGraphModel().getId(), volumeId))
				return true;
		}
		return false;
	}

	/**
	 * Asks for confirmation, then clears the stored and live history of the chart's instrument on
	 * a background task.
	 */
	public static void clearData(CompositeGraph chart) {
		MWInstrument _inst = chart.getInstrument();
		if (!chart.getDecoratedWindow().confirm("TITLE_CLEAR_DATA", translate("MSG_CLEAR_DATA", _inst.getSymbol()))) return;
		final MainGraph graph = chart.getMainGraph();
		Globals.executeTask(() -> {
			try {
				// The main graph is flagged as updating while data is cleared, and the flag is
				// reset in finally even if clearing throws.
				graph.setUpdating(true);
				logger.info("ClearDataAction::execute() clearing local data for instrument: "+_inst.getSymbol());
				ServiceManager.clearInstrumentData(_inst);
				LiveTicker ticker = LiveTicker.get(_inst);
				ticker.clearHistory();
				ticker.recalculateVolumeProfile();
			}
			finally {
				graph.setUpdating(false);
			}
			// Reload every chart that shows this instrument
			List<ChartPanel> clist = UiHelper.findInstrumentCharts(_inst);
			for (ChartPanel panel : clist) {
				for (CompositeGraph c : panel.getPanes()) {
					c.loadFullHistory(null);
				}
			}
		});
	}


	/**
	 * Detaches the chart from its analysis and offers to save it if it was modified. It then opens
	 * the export dialog for the analysis that was current before the detach.
	 */
	public static void newAnalysis(CompositeGraph chart) {
		if (chart == null) return;
		DecoratedWindow parent = chart.getDecoratedWindow();
		Analysis analysis = chart.getAnalysis().getCurrentAnalysis();

		chart.getAnalysis().removeChart(chart);
		// Check modified on current chart
		if (chart.isModified() && parent.confirm(translate("TITLE_UNSAVED_CHANGES", chart.getTitle()), translate("MSG_NEW_ANALYSIS_SAVE_SRC", analysis.getName()))) {
			chart.saveAnalysis();
		}

		exportAnalysis(analysis);
	}

	/**
	 * Writes the analysis data to a .mwml file picked by the user, suggested as "<instrument
	 * prefix> - <name>.mwml". A null analysis or a cancelled dialog does nothing.
	 */
	public static void exportAnalysis(Analysis analysis) {
		if (analysis == null) return;
		// Get the last directory of the instrument if possible
		File dir = AppSettings.getAnalysisDirectory(analysis.getInstrument());
		if (dir == null) dir = getDefaultDirectory();

		String title = BarAggregator.getInstrumentPrefix(analysis.getInstrument()) +" - "+analysis.getName()+".mwml";

		FileChooser fc = new FileChooser();
		if (dir != null && dir.isDirectory() && dir.exists())
			fc.setInitialDirectory(dir);
		fc.setTitle(translate("TITLE_EXPORT"));
		fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_ANALYSIS_FILES"), "*.mwml", "*.MWML"));
		fc.setInitialFileName(title);

		File f = fc.showSaveDialog((DecoratedWindow) UIUtil.getMainWindow());
		if (f == null) return;

		if (!f.getName().toUpperCase().endsWith(".MWML"))
			f = new File(f.getPath()+".mwml");

		try {
			FileWriter out = new FileWriter(f);
			// The whole analysis is written as one string; after success the parent directory is
			// remembered as the last, export and per-instrument directory. Errors are only
			// printed.
			out.write(analysis.getData());
			out.flush();
			out.close();
			f = f.getParentFile();
			AppSettings.setLastDirectory(f);
			AppSettings.setExportDirectory(f);
			AppSettings.setAnalysisDirectory(analysis.getInstrument(), f);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lets the user pick several analysis files and imports each one in turn. An exception in one
	 * file is printed and does not stop the rest.
	 */
	public static void importAnalysis() {
		File dir = AppSettings.getImportDirectory();
		if (dir == null) dir = getDefaultDirectory();

		FileChooser fc = new FileChooser();
		if (dir != null && dir.isDirectory() && dir.exists())
			fc.setInitialDirectory(dir);
		fc.setTitle(translate("TITLE_IMPORT"));
		fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_ANALYSIS_FILES"), "*.mwml", "*.MWML"));

		List<File> files = fc.showOpenMultipleDialog(UIUtil.getMainWindow());
		if (isEmpty(files)) return;
		for (File f : files) {
			try {
				importAnalysisFile(f);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks and opens one analysis file. Files without the .mwml extension, or missing files, are
	 * skipped silently; a file with no instrument entry shows an error dialog.
	 */
	private static void importAnalysisFile(File f) {
		if (!f.getName().toUpperCase().endsWith(".MWML")) return;
		if (!f.exists()) return;
		String data = readFile(f);

		boolean isValid = false;
		MWInstrument instrument = null;
		// Analysis files are either JSON or XML
		if (Callback2.isJson(data)) {
			try {
				JSONObject json = new JSONObject(data);
				isValid = json.has("instr");
				instrument = SettingsJsonUtil.parseInstrumentString(json.str("instr"), false, false);
			}
			catch (Exception ex) {
				isValid = false;
			}
		}
		else {
			Element e = DomXmlUtil.selectElement("//analysis/instrument", DomXmlUtil.parseElement(data));
			isValid = e != null;
			if (e != null)
				instrument = MWInstrument.read(e);
		}
		if (!isValid) {
			DecoratedWindow parent = (DecoratedWindow) UIUtil.getMainWindow();
			parent.showErrorMessage("TITLE_INVALID_ANALYSIS", "MSG_INVALID_ANALYSIS");
			return;
		}

		// The title is the file name without its extension, then the text after the first dash
		// when that dash is not among the last two characters. For example "EUR - Trend" becomes "
		// Trend" before cleanName.
		String title = removeSuffix(removeSuffix(f.getName(), ".mwml"), ".MWML");
		// Trim off the instrument prefix for cash
		if (instrument != null && instrument.isCash() && title.indexOf("A0-FX") > 0)
			title = title.substring(title.indexOf("A0-FX")+4);
		// Trim off the instrument prefix
		if (title.indexOf('-') >= 0 && title.indexOf('-') < title.length()-2) {
			title = cleanName(title.substring(title.indexOf('-')+1));
		}

		Analysis analysis = new Analysis(title, instrument);
		File dir = f.getParentFile();
		analysis.setData(data);
		AppSettings.setExportDirectory(dir);
		AppSettings.setLastDirectory(dir);
		AppSettings.setAnalysisDirectory(instrument, dir);
		// Nothing is added to the chart here; the analysis carries the raw file data into
		// ImportAnalysisDialog, which does the rest.
		new ImportAnalysisDialog(analysis).show();
	}

	/**
	 * Copies the resizable drawables to the clipboard, then deletes the selected figures of each
	 * graph through removeStrategyFigures.
	 */
	public static void cutSelectedFigures(CompositeGraph chart) {
		if (chart == null) return;
		if (isEmpty(chart.getDrawables())) return;

		List copiedList = new ArrayList();
		for (Figure f : chart.getDrawables()) {
			if (f.isResizable()) {
				copiedList.add(f.copyFigure());
			}
		}
		if (!isEmpty(copiedList))
			setCopiedFigures(copiedList);

		removeStrategyFigures(chart);
	}

	/**
	 * Puts copies of the chart's resizable drawables on the clipboard. The copies are taken now,
	 * so later edits to the originals don't change what is pasted.
	 */
	public static void copySelectedFigures(CompositeGraph chart) {
		if (chart == null) return;
		if (isEmpty(chart.getDrawables())) return;

		List copiedList = new ArrayList();
		for (Figure f : chart.getDrawables()) {
			if (f.isResizable()) {
				copiedList.add(f.copyFigure());
			}
		}
		if (!isEmpty(copiedList))
			setCopiedFigures(copiedList);
	}

	/**
	 * Pastes the clipboard figures into this chart, each offset 10 px right and down from where
	 * the clipboard copy sits. Every graph's model stays inside one update for the whole paste.
	 */
	public static void pasteFigures(CompositeGraph chart) {
		if (chart == null || isEmpty(getCopiedFigures())) return;
		List<Graph> graphList = chart.getGraphs();
		DrawableArea mainGraph = null;
		DrawableArea topGraph = null;
		try {
			for (Graph graph : graphList) {
				graph.getGraphModel().beginUpdate();
				// The last non-main graph in the list is kept as the fallback target for figures
				// whose source graph is not in this chart.
				if (graph instanceof MainGraph) mainGraph = (MainGraph)graph;
				else topGraph = graph;
			}
		
			for (Figure f : (List<Figure>)getCopiedFigures()) {
				if (f.isDestroyed()) continue;
				try {
					Point2D position = f.getLocation();
					// The clipboard figure itself is moved, so repeated pastes step down the
					// screen. With a clipboard figure at (100,50), the first paste lands at
					// (110,60) and the next at (120,70).
					f.translateAndRefresh(position.getX()+10, position.getY()+10); // so it is not directly on top of the previous
					Figure copy = f.copyFigure();
					DrawableArea area = copy.getArea();
					// The source graph is not in this chart; use the matching graph here
					if (!graphList.contains(area)) {
						area = (area instanceof MainGraph && mainGraph != null) ? mainGraph : topGraph;
						copy.setGraph(area);
					}
					copy.translateAndRefresh(position.getX()+10, position.getY()+10);
					// The copy's data is added to the area's model before the figure is added to
					// the area.
					area.getModel().addData(copy.getData());
					area.addFigure(copy);
					if (area instanceof Graph) ((Graph)area).refreshGraph();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		finally {
			for (Graph graph : graphList) {
				graph.getGraphModel().endUpdate();
				graph.repaint();
			}
		}
	}

	/**
	 * Sets the chosen visibility, for the graph's current bar size, on each selected figure whose
	 * data supports visibility rules; other figures are left as they are.
	 */
	public static void setFigureVisibility(Graph graph, Enums$Visibility visibility) {
		applyToFigures(graph.getSelectedFigures(), f -> {
			if (!(f.getData() instanceof VisibilityRules)) return;
			((VisibilityRules)f.getData()).setVisibility(visibility, graph.getCurrentBarSize());
			// Each wave of a SyneRelComponent records its own edit in its own graph's model, on
			// top of the edit that applyToFigures records.
			if (f instanceof SyneRelComponent) {
				SyneRelComponent ew = (SyneRelComponent)f;
				for (SyneRelComponent w : ew.getWaves()) {
					w.getGraph().getGraphModel().recordEdit(new FigureStateEdit(w.getWaveSettings(), w.getGraph().getGraphModel()));
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static void regroupFigures(CompositeGraph chart) {
		if (chart == null) return;
		for (Graph graph : chart.getGraphs()) {
			List<Figure> figures = graph.getPrimaryFigures();
			if (isEmpty(figures)) continue;
			graph.selectFigures(figures, figures.get(0));
		}
	}

	@SuppressWarnings("unchecked")
	public static void regroupFiguresByType(CompositeGraph chart, Class type) {
		if (chart == null) return;
		for (Graph graph : chart.getGraphs()) {
			List<Figure> figures = new ArrayList<>();
			for (Figure f : (List<Figure>)graph.getPrimaryFigures()) {
				if (isOfType(f, type))
					figures.add(f);
			}
			if (isEmpty(figures)) continue;
			graph.selectFigures(figures, figures.get(0));
		}
	}

	/**
	 * Like regroupFigures, but keeps only FeatureFigure instances for which isResizable2 is true.
	 */
	public static void regroupMovableFigures(CompositeGraph chart) {
		if (chart == null) return;
		for (Graph graph : chart.getGraphs()) {
			List<Figure> figures = new ArrayList<>();
			for (Figure f : (List<Figure>)graph.getPrimaryFigures()) {
				if (f instanceof FeatureFigure && ((FeatureFigure)f).isResizable2())
					figures.add(f);
			}
			if (isEmpty(figures)) continue;
			graph.selectFigures(figures, figures.get(0));
		}
	}

	/**
	 * After confirmation, clears the primary figures of every graph in the chart.
	 */
	public static void deleteAllFigures(CompositeGraph chart) {
		if (chart == null) return;
		if (!chart.getDecoratedWindow().confirm("TITLE_CONFIRM_DELETE_ALL", "MSG_CONFIRM_DELETE_ALL"))
			return;
		for (Graph graph : chart.getGraphs()) {
			graph.clearPrimaryFigures();
		}
	}

	/**
	 * On a background task, deletes the selected figures of every graph. It then removes any
	 * strategies among them, and the graphs of selected study contexts, from the chart.
	 */
	public static void removeStrategyFigures(CompositeGraph chart) {
		Globals.executeTask(() -> {
			ArrayList<StudyWrapper> strategies = new ArrayList<>();
			ArrayList<GraphStudyContext> contexts = new ArrayList<>();
			for (Graph g : chart.getGraphs()) {
				if (isEmpty(g.getSelectedFigures())) continue;
				for (Figure f : new ArrayList<Figure>((List<Figure>)g.getSelectedFigures())) { // copy, since the selection is deleted below
					// A strategy is found either directly as a selected StudyWrapper or as the
					// host of a selected study context.
					if (f instanceof StudyWrapper && ((StudyWrapper)f).getStudyInfo().isStrategy())
						strategies.add((StudyWrapper)f);
					if (f instanceof GraphStudyContext) {
						GraphStudyContext context = (GraphStudyContext)f;
						contexts.add(context);
						if (context.getStudyHost().getStudyInfo().isStrategy())
							strategies.add(context.getStudyHost());
					}
				}
				g.deleteSelectedFigures();
			}
			for (StudyWrapper sw : strategies) {
				chart.removeStrategy(sw);
			}
			if (!isEmpty(contexts)) {
				for (GraphStudyContext context : contexts) {
					StudyWrapper w = context.getStudyHost();
					if (w != null && w.getGraph() != null) {
						// The host's graph is removed after all selections were deleted, and the
						// layout is redone on the UI thread only when at least one context was
						// found.
						GlobalActions.removeGraph((StudyGraph)w.getGraph());
					}
				}
				UIUtil.runLater(() -> {
					chart.layoutGraphs2();
					chart.scheduleUpdate();
				});
			}
			// The timeline is refreshed on the UI thread in every case.
			UIUtil.runLater(() -> chart.getTimeline().update());
		});
	}

	/**
	 * Opens the settings dialog for the host wrapper of a study, after recording it as the last
	 * and a recent study. Unsupported studies and studies with no host are ignored.
	 */
	public static void openStrategyDialog(StudyWrapper2 f) {
		if (!f.getStudyInfo().isSupported()) return;
		StudyWrapper sw = f.getStudyHost();
		if (sw == null) return;
		AppSettings.setLastStudy(f.getStudyInfo());
		AppSettings.addRecentStudy(f.getStudyInfo());
		new StudyDialog(sw, false).show();
	}

	/**
	 * Makes the figure's levels the default ratios plus the chosen one, so earlier non-default
	 * levels are dropped. A level that compares equal to a default is kept once by the sorted set.
	 */
	public static void setRatioValue(RatioComponent rc, double ratio) {
		FigureEditor editable = rc.getArea().getModel();
		FibRatioSettings settings = rc.getRatioSettings();
		try {
			editable.beginUpdate();
			FigureStateEdit edit = new FigureStateEdit(settings, editable);
			rc.refreshSilently();
			// The chosen ratio is added to the settings' levels inside one update, so undo takes
			// it back.
			SortedSet<RatioLevel> ratios = new TreeSet<>(settings.getDefaultRatios());
			// For defaults {0.382, 0.5, 0.618} and a ratio of 0.786, the settings end with those
			// four levels.
			ratios.add(new RatioLevel(ratio));
			settings.setRatios(ratios);
			rc.setEnabled(true);
			rc.notifyChanged();
			edit.end();
			editable.recordEdit(edit);
		}
		finally {
			editable.endUpdate();
		}
	}

	/**
	 * Applies a named ratio preset to a ratio figure and enables it. Null, non-ratio figures and
	 * unknown preset names are ignored; no undo edit is recorded here.
	 */
	public static void applyRatioPreset(Figure f, String name) {
		if (f == null || !(f instanceof RatioComponent)) return;
		RatioPreset p = RatioPreset.get(name);
		if (p == null) return;
		RatioComponent rc = (RatioComponent) f;
		FibRatioSettings settings = rc.getRatioSettings();
		f.refreshSilently();
		p.apply(settings);
		rc.setEnabled(true);
		f.notifyChanged();
	}

	@SuppressWarnings("deprecation")
	public static void createAlert(Figure f) {
		Graph graph = (Graph)f.getArea();
		if (isEmpty(graph.getInputs())) return;
		Ticker tid = graph.getCompositeGraph().getTicker();
		Alert a = new Alert(graph, tid);
		// The figure's y pixel is converted to a value on the graph's scale; this becomes the
		// alert's condition level.
		double y = graph.pixelToValue(f.getLocation().getY());
		a.setComponent((FeatureFigure)f);
		String input;
		if (graph.isPriceGraphVisible()) {
			// Above the mid price the alert watches the bid, below it the ask
			double midPrice = (tid.getAskPrice()+tid.getBidPrice())/2f;
			if (ServiceManager.isLastPriceMode(null))
				input = Enums$AlertInput.LAST_PRICE.name();
			else input = y >= midPrice? Enums$AlertInput.BID_PRICE.name() : Enums$AlertInput.ASK_PRICE.name();
		}
		else {
			// On a graph that shows no price, the key of the graph's first input is watched
			// instead.
			DataInput di = (DataInput) graph.getInputs().get(0);
			input = di.getKey();
		}
		a.addCondition(input, y);

		try {
			AlertEditDialog dlg = new AlertEditDialog(a, true, false);
			dlg.showAndWait();
			if (dlg.isCancelled()) {
				a.destroy();
			}
			else {
				AlertDirectory.register(a);
				graph.addFigureToGraph(new AlertProxy(graph, a));
				graph.getCompositeGraph().scheduleUpdate();
				a.listen();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rotates each selected trend line around its start point until its slope matches the active
	 * line's. The active figure must be a TrendLine. Each rotated line records its own edit within
	 * one model update.
	 */
	public static void alignFigureAngles(Graph area) {
		if (isEmpty(area.getSelectedFigures())) return;
		Figure f = area.getActiveFigure();
		if (!(f instanceof TrendLine)) return;
		GraphModel model = area.getGraphModel();
		try {
			model.beginUpdate();
			TrendLine baseLine = (TrendLine)f;
			double slope = getSlope(baseLine);
			for (Figure f2 : (List<Figure>)area.getSelectedFigures()) {
				if (!(f2 instanceof TrendLine)) continue;
				FigureStateEdit edit = new FigureStateEdit(f2.getData(), model);
				TrendLine line = (TrendLine)f2;
				if (line == baseLine) continue;
				Point2D p1 = line.getStart();
				Point2D p2 = line.getEnd();
				double s2 = getSlope(line);
				// Slopes are compared exactly, so only lines with an identical slope are skipped.
				if (s2 == slope) continue; // Doesn't need to be rotated
				// The angle is negated so rotating the end point turns the line toward the base
				// line, not away from it.
				double diff = -getAngleBetween(baseLine, line);
				p2 = rotatePoint(p2, p1, diff);
				line.rotateTo(p2);
				edit.end();
				model.recordEdit(edit);
			}
		}
		finally {
			model.endUpdate();
		}
	}

	/**
	 * Makes the selected trend lines parallel to the active line, then spaces their y-intercepts
	 * evenly between the lowest and the highest. Returning early inside the try still closes the
	 * update in finally.
	 */
	public static void distributeParallelLines(Graph area) {
		if (isEmpty(area.getSelectedFigures())) return;
		GraphModel model = area.getGraphModel();
		try {
			model.beginUpdate();
			Figure f = area.getActiveFigure();
			if (!(f instanceof TrendLine)) return;
			TrendLine baseLine = (TrendLine)f;
			double slope = getSlope(baseLine);
			ArrayList<TrendLine> figList = new ArrayList<>();
			// Bring all lines parallel with main line based on angle
			for (Figure f2 : (List<Figure>)area.getSelectedFigures()) {
				if (!(f2 instanceof TrendLine)) continue;
				FigureStateEdit edit = new FigureStateEdit(f2.getData(), model);
				TrendLine line = (TrendLine)f2;
				figList.add(line);
				if (line == baseLine) continue;
				else if (getSlope(line) == slope) continue; // Doesn't need to be rotated
				double diff = -getAngleBetween(baseLine, line);
				Point2D p2 = rotatePoint(line.getEnd(), line.getStart(), diff);
				line.rotateTo(p2);
				edit.end();
				model.recordEdit(edit);
			}
			// The active line is in the list too, so at least three lines are needed before any
			// line sits between the outer two.
			if (figList.size() <= 2) return;
			// Sort by lowest Y intercept
			Collections.sort(figList, (o1, o2) -> {
				if (o1 == o2) return 0;
				Point2D p1 = o1.getStart();
				Point2D p2 = o2.getStart();
				double yint1 = p1.getY() - slope * p1.getX();
				double yint2 = p2.getY() - slope * p2.getX();
				if (yint1 > yint2) return 1;
				else if (yint1 == yint2) return 0;
				else return -1;
			});
			// Lowest and highest y-intercepts
			TrendLine minLine = figList.get(0);
			TrendLine maxLine = figList.get(figList.size()-1);
			double minC = minLine.getStart().getY() - getSlope(minLine)*minLine.getStart().getX();
			double maxC = maxLine.getStart().getY() - getSlope(maxLine)*maxLine.getStart().getX();
			double diff = maxC-minC;
			// For four lines with intercepts 0 and 30 at the ends, the spacing is 10, so the two
			// inner lines move to intercepts 10 and 20.
			double spacing = diff / (figList.size()-1);
			// Space the inner lines evenly; the first and last lines stay in place
			for (int i = 1; i < figList.size()-1; i++) {
				TrendLine line = figList.get(i);
				FigureStateEdit edit = new FigureStateEdit(((Figure)line).getData(), model);
				double newC = minC+(spacing*i);
				double slope2 = getSlope(line);
				double sx = line.getStart().getX();
				// Both endpoints keep their x and get y = slope*x + newC, so each line moves
				// vertically without changing its length along x.
				double sy = slope2*sx+newC;
				Point2D p1 = new Point2D.Double(sx, sy);
				sx = line.getEnd().getX();
				sy = slope2*sx+newC;
				Point2D p2 = new Point2D.Double(sx, sy);
				line.setEndpoints(p1, p2);
				edit.end();
				model.recordEdit(edit);
			}
		}
		finally {
			model.endUpdate();
		}
	}

	/**
	 * Removes a drawing from the graph model as one undoable edit.
	 */
	public static void removeFigure(Graph area, DrawingSettings f) {
		GraphModel model = area.getGraphModel();
		try {
			model.beginUpdate();
			FigureStateEdit edit = new FigureStateEdit(f, model);
			model.removeComponent(f);
			edit.end();
			model.recordEdit(edit);
		}
		finally {
			model.endUpdate();
		}
	}
	/**
	 * Adds a drawing to the graph model as one undoable edit, the counterpart of removeFigure.
	 */
	public static void addFigure(Graph area, DrawingSettings f) {
		GraphModel model = area.getGraphModel();
		try {
			model.beginUpdate();
			FigureStateEdit edit = new FigureStateEdit(f, model);
			model.addComponent(f);
			edit.end();
			model.recordEdit(edit);
		}
		finally {
			model.endUpdate();
		}
	}

	/**
	 * Runs the given change on one figure between a state snapshot and its end, then records it,
	 * so undo reverts everything the runnable changed. The figure is enabled and notified before
	 * the snapshot ends.
	 */
	public static void runUndoableAction(Figure f, Runnable r) {
		FigureEditor editable = f.getArea().getModel();
		try {
			editable.beginUpdate();
			FigureStateEdit edit = new FigureStateEdit(f);
			f.refreshSilently();
			r.run();
			f.setEnabled(true);
			f.notifyChanged();
			edit.end();
			editable.recordEdit(edit);
		}
		finally {
			editable.endUpdate();
		}
	}

	// Returns true if chart has locked figures
	public static boolean hasLockedFigures(CompositeGraph chart) {
		if (chart == null) return false;
		for (Figure f : chart.getDrawables()) {
			// Null and destroyed figures, and figures without data, are skipped.
			if (f == null || f.isDestroyed()) continue;
			DrawingSettings d = f.getData();
			if (d != null && d.isLocked()) return true;
		}
		return false;
	}

	/**
	 * Applies the action to each figure, each with its own recorded edit, for figures that may lie
	 * on different areas. A null or empty list does nothing.
	 */
	public static void applyToFigures(List figures, FigureAction action) {
		if (isEmpty(figures)) return;
		List areas = new ArrayList();
		for (Figure f : (List<Figure>)figures) {
			// Each distinct area is listed once, so it is opened once, closed once and repainted
			// once.
			if (!areas.contains(f.getArea()))
				areas.add(f.getArea());
		}
		try {
			for (DrawableArea g : (List<DrawableArea>)areas) {
				// All areas enter their update before any figure changes, which keeps the edits
				// from all areas in one batch.
				g.getModel().beginUpdate();
			}
			for (Figure f : (List<Figure>)figures) {
				FigureStateEdit edit = new FigureStateEdit(f);
				f.refreshSilently();
				action.apply(f);
				f.notifyChanged();
				edit.end();
				// Each edit goes to the model of the figure's own area, not to a shared one.
				f.getArea().getModel().recordEdit(edit);
			}
		}
		finally {
			for (DrawableArea g : (List<DrawableArea>)areas) {
				g.getModel().endUpdate();
				g.repaint();
			}
		}
	}
}
