/*
 * Keeps a named chart template: a list of graph models parsed from stored JSON or XML, plus
 * optional chart settings JSON, which can be applied to or removed from analysis models. Loaded
 * templates live in a static BarCache with a name index (nameMap), and nameMap's monitor guards
 * the changes made to both. applyTemplate and applyLockedTemplate copy each template study into
 * the chart's price graph or into new study graphs, remap study inputs to the copies, then rebuild
 * matching alerts and refresh the charts. The static read, setAll, register, saveAll and getAll
 * methods load, cap, persist and list the templates, with a two-template cap when
 * FeatureFlags.hasOnlyBasicTemplates() is true.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Graph;
import static com.melsanex.common.CommonUtil.equal;
import static com.melsanex.common.CommonUtil.ifNull;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.newList;
import static com.melsanex.common.CommonUtil.readFile;
import static com.melsanex.common.CommonUtil.stringValue;
import static com.melsanex.common.CommonUtil.subList;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.ErrorCodes;
import app.licensing.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import app.datacontext.StudyFactory;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.chart.ChartPanel;
import app.chart3.DataInput;
import app.ui.ChartContainer;
import app.ui.DecoratedWindow;
import chart.style.DrawingSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class ChartTemplate extends ObservableBean {
	/**
	 * An id of -1 means none has been given; find(int) matches a template by either origId or id.
	 */
	private int id = -1, origId = -1;
	private String name, data, settings;
	private boolean isDefault = false;
	private boolean temporary = false;
	/**
	 * Filled only by loadTemplate, which runs from setData and fromJSON; a template built from an
	 * id or a name has null graphs until then.
	 */
	private List graphs;
	private Map modelMap;

	/**
	 * Shared by all templates and keyed by graph model id, it holds each JSON graph's "top" flag
	 * for use when the study graph is added; graphs read from XML get no entry and default to
	 * false.
	 */
	private static Map<Object, Boolean> topMap = new HashMap<>();

	private static BarCache allTemplates = new BarCache();
	/**
	 * Maps a template name to its template; register, remove, setAll and clear update it together
	 * with allTemplates while holding this map's lock.
	 */
	private static Map nameMap = new HashMap<>();

	public static final String DD1 = "DD Tpl 1";
	public static final String DD2 = "DD Tpl 2";
	public static final String DD3 = "DD Tpl 3";
	public static final String DD4 = "DD Tpl 4";

	/**
	 * fromJSON reads name, studies and settings and then parses the graphs, so the template is
	 * usable at once.
	 */
	public ChartTemplate(JSONObject json) { fromJSON(json); }

	public ChartTemplate(int _id) { id = _id; }

	public ChartTemplate(String _name) {
		id = -1;
		name = _name;
	}

	@Override
	public Object getProperty(String key) {
		switch (key) {
			case "name": return getName();
			case "description": return getDescription();
			case "id": return getId();
			case "data": return getData();
			case "settings": return getSettings();
			case "default": return isDefault();
			case "temporary": return isTemporary();
			default: return super.getProperty(key);
		}
	}

	public int getId() { return id; }
	public void setId(int i) { id = i; }

	public int getOrigId() { return origId; }
	public void setOrigId(int i) { origId = i; }

	public String getName() { return name; }

	/**
	 * Moves the name index entry from the old name to the new one; equal names return early, so no
	 * event fires.
	 */
	public void setName(String m) {
		if (equal(name, m)) return;
		String old = name;
		if (!isEmpty(name)) nameMap.remove(name);
		name = m;
		// With basic-only templates and two names already indexed, the name is still changed but
		// the template is not indexed and no "name" change event fires.
		if (FeatureFlags.hasOnlyBasicTemplates() && nameMap.size() >= 2) {
			CommonUtil.log.warning("ChartTemplate::setName() unable to register template, max templates reached");
			return;
		}
		nameMap.put(name, this);
		firePropertyChange("name", old, name);
	}

	/**
	 * Builds a comma-joined list of study labels: every study element of a price graph, plus the
	 * study entry of each other graph.
	 */
	public String getDescription() {
		String desc = "";
		if (isEmpty(graphs)) return desc;
		for (GraphModel graph : (List<GraphModel>) graphs) {
			if (graph.isPrice()) {
				for (DrawingSettings elem : (List<DrawingSettings>) graph.getElements()) {
					if (!(elem instanceof StudyModel)) continue;
					StudyModel sm = (StudyModel) elem;
					// The comma is added before createStudy2 is checked, so a study that cannot be
					// created can leave a trailing or doubled comma.
					if (!isEmpty(desc)) desc += ",";
					Study study = StudyFactory.createStudy2(sm);
					if (study == null) continue;
					desc += study.getLabel();
				}
			} else {
				StudyModel study = graph.getStudyEntry();
				if (study == null) continue;
				if (!isEmpty(desc)) desc += ",";
				Study std = StudyFactory.createStudy2(study);
				if (std == null) continue;
				desc += std.getLabel();
			}
		}
		return desc;
	}

	public String getData() { return data; }

	public void setData(String m) {
		data = m;
		loadTemplate();
	}

	/**
	 * True when any price graph holds a study element or any graph is not a price graph.
	 */
	public boolean hasStudies() {
		if (isEmpty(graphs)) return false;
		if (!isEmpty(getPriceStudies())) return true;
		for (GraphModel graph : (List<GraphModel>) graphs) {
			if (!graph.isPrice()) return true;
		}
		return false;
	}

	public String getSettings() { return settings; }
	public void setSettings(String m) { settings = m; }

	public boolean isDefault() { return isDefault; }
	public void setDefault(boolean b) { isDefault = b; }

	public boolean isTemporary() { return temporary; }
	public void setTemporary(boolean b) { temporary = b; }

	/**
	 * Clears and rebuilds graphs and modelMap from data; an empty data string leaves both empty.
	 */
	private void loadTemplate() {
		graphs = new ArrayList<>();
		modelMap = new HashMap<>();
		String xml = getData();
		if (isEmpty(xml)) return;
		if (Callback2.isJson(xml)) {
			try {
				JSONArray array = new JSONArray(xml);
				List<JSONObject> list = array.asObjList();
				for (JSONObject json : list) {
					GraphModel gm = new GraphModel(json);
					StudyModel sm = gm.getStudyEntry();
					// Skips study graphs whose study is unsupported or is a strategy, so these
					// never reach graphs, modelMap or topMap.
					if (sm != null && (!sm.isStudySupported() || sm.getStudyInfo().isStrategy())) continue;
					graphs.add(gm);
					modelMap.put(gm.getId(), gm);
					topMap.put(gm.getId(), json.is("top", false));
				}
			} catch (Exception e) {
				CommonUtil.log.warning("ChartTemplate::loadTemplate() error reading template:" + xml);
				e.printStackTrace();
			}
		} else {
			try {
				// XML data is read as "graph" elements; no top flag is recorded for them.
				for (Element elem : DomXmlUtil.selectElements("graph", DomXmlUtil.parseElement(xml))) {
					GraphModel gm = new GraphModel(elem);
					graphs.add(gm);
					modelMap.put(gm.getId(), gm);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes this template's studies from the chart's own analysis and from every analysis of a
	 * chart linked to it.
	 */
	public void removeTemplate(CompositeGraph cgp) {
		for (AnalysisModel am : (List<AnalysisModel>) getLinked(cgp)) {
			doRemoveTemplate(am);
		}
	}

	/**
	 * Applies with replace and a forced refresh, so all existing price studies and indicators are
	 * cleared first.
	 */
	public void applyLockedTemplate(AnalysisModel am) {
		doApplyTemplate(am, true, true, true);
	}

	/**
	 * Always starts with the chart's own analysis; linked analyses are added only when the chart
	 * has a valid link and linking is on, and each is added once.
	 */
	private List getLinked(CompositeGraph cgp) {
		List l = newList(cgp.getAnalysis());
		Enums$ChartLink link = cgp.getListener().getChartLink();
		if (link == null || !AppSettings.isLinkingEnabled() || !Enums$ChartLink.isValidLink(link)) return l;
		for (ChartPanel cp : (List<ChartPanel>) getLinkedCharts(cgp)) {
			for (CompositeGraph cg : cp.getGraphs()) {
				if (l.contains(cg.getAnalysis())) continue;
				l.add(cg.getAnalysis());
			}
		}
		return l;
	}

	/**
	 * Starts with the chart's own panel, then adds every chart panel in the same dock pane for the
	 * ALL link, or every panel sharing the link otherwise.
	 */
	private List getLinkedCharts(CompositeGraph cgp) {
		List l = newList(cgp.getListener());
		Enums$ChartLink link = cgp.getListener().getChartLink();
		if (link == null || !AppSettings.isLinkingEnabled() || !Enums$ChartLink.isValidLink(link)) return l;
		if (link == Enums$ChartLink.ALL) {
			DecoratedWindow win = cgp.getWindow();
			// The ALL link needs a dockable window; otherwise only the chart's own panel is
			// returned.
			if (win == null || !(win instanceof DockableWindow)) return l;
			DockableWindow dwin = (DockableWindow) win;
			for (ChartContainer cc : ChartContainer.getCharts(dwin.getDockPane().getAllDockables())) {
				if (!(cc instanceof ChartPanel)) continue;
				if (l.contains(cc)) continue;
				l.add((ChartPanel) cc);
			}
		} else {
			for (ChartContainer cc : ChartContainer.getChartsByLink(link)) {
				if (!(cc instanceof ChartPanel)) continue;
				if (l.contains(cc)) continue;
				l.add((ChartPanel) cc);
			}
		}
		return l;
	}

	/**
	 * Does nothing with no graphs, no chart, no listener or a destroyed chart.
	 */
	public void applyTemplate(CompositeGraph cgp, boolean linked, boolean updateChart) {
		if (isEmpty(graphs) || cgp == null || cgp.getListener() == null || cgp.isDestroyed()) return;
		// A template without studies only sets settings; with linked true it still runs
		// doApplyTemplate on every linked analysis to clear their existing studies.
		if (!hasStudies()) {
			cgp.setReadOnly(false);
			if (linked) {
				for (AnalysisModel am : (List<AnalysisModel>) getLinked(cgp)) {
					doApplyTemplate(am, linked, false, updateChart);
				}
			}
			applySettings(cgp, updateChart);
			// Data refresh and the UI-thread layout run only for a loaded chart.
			if (!cgp.isLoaded()) return;
			cgp.refreshData();
			UIUtil.runOnUiThread(() -> {
				cgp.layoutGraphs2();
				cgp.scheduleUpdate();
			});
		} else {
			// With studies, doApplyTemplate on each linked analysis also applies the settings and
			// refreshes each selected figure.
			for (AnalysisModel am : (List<AnalysisModel>) getLinked(cgp)) {
				doApplyTemplate(am, linked, false, updateChart);
			}
		}
	}

	/**
	 * Settings that fail to parse are printed and skipped, so the chart keeps its current
	 * settings.
	 */
	private void applySettings(CompositeGraph cgp, boolean updateChart) {
		if (isEmpty(settings)) return;
		JSONObject json = null;
		try {
			json = new JSONObject(settings);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (json == null) return;
		// After the settings are read, the chart and each of its graphs are marked changed for
		// CHART and the listener is refreshed.
		cgp.getSettings().fromJSON(json, updateChart);
		cgp.updated(Enums$ConfigOption.CHART);
		for (Graph graph : cgp.getGraphs()) {
			graph.updated(Enums$ConfigOption.CHART);
		}
		cgp.getListener().refresh();
	}

	/**
	 * Matches by both namespace and study id across every graph's study elements.
	 */
	public boolean hasStudy(String namespace, String id) {
		if (isEmpty(graphs)) return false;
		for (GraphModel graph : (List<GraphModel>) graphs) {
			for (DrawingSettings elem : (List<DrawingSettings>) graph.getElements()) {
				if (!(elem instanceof StudyModel)) continue;
				StudyModel sm = (StudyModel) elem;
				if (equal(sm.getNamespace(), namespace) && equal(sm.getStudyId(), id)) return true;
			}
		}
		return false;
	}

	/**
	 * Locks the analysis model so the remove, copy and alert rebuild steps run as one unit against
	 * other callers that lock it.
	 */
	private void doApplyTemplate(AnalysisModel am, boolean replace, boolean forceRefresh, boolean updateChart) {
		if (am == null) return;
		synchronized(am) {
			// Selected figures are read-only while the models change and are set back to editable
			// in the finally block.
			for (CompositeGraph cg : (List<CompositeGraph>) am.getSelectedFigures()) {
				cg.setReadOnly(true);
			}
			// Remember alerts bound to template studies so they can be recreated after the studies are replaced
			Map alertMap = new HashMap<>();
			List<Alert> alerts = AlertDirectory.getByInstrument(am.getInstrument5());
			for (Alert alert : alerts) {
				// Only non-global, live, unexpired alerts bound to a graph and without a component
				// id are kept.
				if (alert.isGlobal() || alert.getGraph() == null || alert.isExpired() || alert.isDestroyed()) continue;
				if (alert.getComponentId() != null) continue;
				Graph g = alert.getGraph();
				// An alert is kept only when its input or target input comes from a study whose
				// model name matches a study in this template.
				if (!hasMatchingStudy(g, alert.getInput()) && !hasMatchingStudy(g, alert.getTargetInput())) continue;
				AlertSnapshot map = new AlertSnapshot(alert.toJSON(), g);
				alertMap.put(alert, map);
				for (AlertCondition cond : alert.getConditions()) {
					DataInput input = g.getInputByName(cond.getInput());
					// Stores input labels by input name, since the input keys change once the
					// studies are replaced.
					if (input != null) map.inputValues.put(cond.getInput(), input.getOptionalLabel());
					input = g.getInputByName(cond.getTargetInput());
					if (input != null) map.inputValues.put(cond.getTargetInput(), input.getOptionalLabel());
				}
			}
			GraphModel priceGraph = am.getPriceGraph();
			try {
				priceGraph.beginUpdate();
				// Replace mode removes every price study and all indicators; otherwise only
				// studies from this template or sharing a study name with a template study are
				// removed.
				if (replace) {
					for (StudyModel sm : (List<StudyModel>) priceGraph.getStudies()) {
						priceGraph.removeStudy(sm);
					}
					am.removeIndicators();
				} else {
					List priceStudies = getPriceStudies();
					for (StudyModel sm : (List<StudyModel>) priceGraph.getStudies()) {
						if (sm.getChartTemplate() == this) {
							priceGraph.removeStudy(sm);
							continue;
						}
						for (StudyModel curSm : (List<StudyModel>) priceStudies) {
							if (curSm == null || !equal(sm.getStudyName(), curSm.getStudyName())) continue;
							priceGraph.removeStudy(sm);
						}
					}

					// Collects the study entries of the template's non-price graphs for the
					// study-name match against the analysis graphs.
					List l = new ArrayList<>();
					for (GraphModel gm : (List<GraphModel>) graphs) {
						if (gm.isPrice() || gm.getStudyEntry() == null) continue;
						l.add(gm.getStudyEntry());
					}

					for (GraphModel gm : am.getGraphs()) {
						StudyModel sm = gm.getStudyEntry();
						if (sm == null) continue;
						if (sm.getChartTemplate() == this) {
							am.removeGraph(gm);
							continue;
						}
						for (StudyModel curSm : (List<StudyModel>) l) {
							if (curSm == null || !equal(sm.getStudyName(), curSm.getStudyName())) continue;
							am.removeGraph(gm);
						}
					}
				}
				// idMap is new for each template graph, so input renaming stays within the studies
				// copied from that graph.
				for (GraphModel graph : (List<GraphModel>) graphs) {
					Map idMap = new HashMap<>();
					if (graph.isPrice()) {
						List toAppend = new ArrayList<>();
						for (StudyModel sm : (List<StudyModel>) graph.getStudies()) {
							if (sm.isStudySupported() == false) continue;
							String oldId = stringValue(sm.getComponentId());
							// Each clone's new component id is read after addStudy; e.g. a study
							// with id "a" copied as "b" gives idMap a→b, then
							// renameStudyInputs("a","b") points the other copies at the clone.
							StudyModel dupStudy = sm.clone();
							// Temporary templates do not stamp their name on the copies.
							if (!temporary) dupStudy.setTemplateName(name);
							priceGraph.addStudy(dupStudy);
							String newId = stringValue(dupStudy.getComponentId());
							idMap.put(oldId, newId);
							toAppend.add(dupStudy);
						}
						// Renaming runs only after all studies of the graph are copied, so a study
						// whose input is a later study still gets the new id.
						for (StudyModel sm : (List<StudyModel>) toAppend) {
							for (String id : (Set<String>) idMap.keySet()) {
								sm.renameStudyInputs(id, (String) idMap.get(id));
							}
							priceGraph.appendStudy(sm);
						}
					} else {
						StudyModel sm = graph.getStudyEntry();
						if (sm == null || sm.isStudySupported() == false) continue;
						GraphModel newGraph = new GraphModel(Enums$Graph.STUDY);
						StudyModel dupStudy = sm.clone();
						// Only the study entry gets resetStudyKey; studies that use the study key
						// are skipped below.
						dupStudy.resetStudyKey();
						if (!temporary) dupStudy.setTemplateName(name);
						newGraph.appendStudy(dupStudy);
						List toAppend = new ArrayList<>();
						for (StudyModel study : (List<StudyModel>) graph.getStudies()) {
							if (study.isUsingStudyKey() || study.isStudySupported() == false) continue;
							String oldId = stringValue(study.getComponentId());
							StudyModel dupStudy2 = study.clone();
							if (!temporary) dupStudy2.setTemplateName(name);
							newGraph.addStudy(dupStudy2);
							String newId = stringValue(dupStudy2.getComponentId());
							idMap.put(oldId, newId);
							toAppend.add(dupStudy2);
						}
						for (StudyModel study : (List<StudyModel>) toAppend) {
							for (String id : (Set<String>) idMap.keySet()) {
								study.renameStudyInputs(id, (String) idMap.get(id));
							}
							newGraph.appendStudy(study);
						}
						// The new study graph is placed on top only when the JSON had "top" true;
						// a missing entry means false.
						am.addGraph(newGraph, ifNull(topMap.get(graph.getId()), Boolean.valueOf(false)).booleanValue());
					}
				}
			} finally {
				// endUpdate runs even if copying throws, and the alert rebuild and refresh follow
				// it.
				priceGraph.endUpdate();
				for (Alert alert : (Set<Alert>)alertMap.keySet()) {
					// Only alerts destroyed while the studies were replaced are rebuilt; alerts
					// that survived are left alone.
					if (!alert.isDestroyed()) continue;
					AlertSnapshot map = (AlertSnapshot) alertMap.get(alert);
					Graph g = map.graph;
					Alert newAlert = new Alert(g, g.getAlertContext());
					newAlert.applyJson(map.json);
					for (AlertCondition cond : newAlert.getConditions()) {
						// Each saved input label is looked up on the graph to get the new input
						// key; a label that is not found leaves the condition's input as it is in
						// the JSON.
						DataInput input = g.findInputByLabel((String)map.inputValues.get(cond.getInput()));
						if (input != null) cond.setInput(input.getKey());
						input = g.findInputByLabel((String)map.inputValues.get(cond.getTargetInput()));
						if (input != null) cond.setTargetInput(input.getKey());
					}
					AlertDirectory.register(newAlert);
					g.addComponent(new AlertProxy(g, newAlert));
					newAlert.listen();
				}
				for (CompositeGraph cg : (List<CompositeGraph>) am.getSelectedFigures()) {
					// Each figure is handled in its own try, so one failure does not stop the
					// others from being made editable and refreshed.
					try {
						cg.setReadOnly(false);
						applySettings(cg, updateChart);
						if (!cg.isLoaded()) continue;
						cg.refreshData();
						UIUtil.runOnUiThread(() -> {
							cg.layoutGraphs2();
							cg.scheduleUpdate();
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Removes only what this template added: price studies and study graphs whose chart template
	 * is this instance.
	 */
	private void doRemoveTemplate(AnalysisModel am) {
		for (GraphModel gm : am.getGraphs()) {
			if (gm.isPrice()) {
				try {
					gm.beginUpdate();
					for (StudyModel sm : (List<StudyModel>) gm.getStudies()) {
						if (sm.getChartTemplate() == this) gm.removeStudy(sm);
					}
				} finally {
					gm.endUpdate();
				}
			} else {
				StudyModel sm = gm.getStudyEntry();
				if (sm != null && sm.getChartTemplate() == this) am.removeGraph(gm);
			}
		}
	}

	/**
	 * Temporary templates are never in the registry, so deleting one changes nothing.
	 */
	public void delete() {
		if (temporary) return;
		synchronized (nameMap) {
			nameMap.remove(name);
			allTemplates.remove(this);
		}
	}

	@Override
	public ChartTemplate clone() {
		return (ChartTemplate) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (!(o instanceof ChartTemplate)) return false;
		ChartTemplate cp = (ChartTemplate) o;
		return name.equals(cp.name);
	}

	@Override
	public List getNVPs() {
		return newList(
				stringNvp("name", name),
				booleanNvp("default", isDefault, false),
				textNvp("studies", data),
				textNvp("settings", settings)
		);
	}

	@Override
	public void fromJSON(JSONObject json) {
		name = json.str("name");
		data = json.str("studies");
		settings = json.str("settings");
		isDefault = json.is("default", false);

		loadTemplate();
	}

	@Override
	public String toString() {
		return "ChartTemplate id: " + id + " name: " + name;
	}

	/**
	 * Returns true when the named input on the graph comes from a study wrapper whose model name
	 * matches any study in this template.
	 */
	private boolean hasMatchingStudy(Graph g, String input) {
		if (g == null) return false;
		DataInput dInput = g.getInputByName(input);
		if (dInput == null || dInput.getStudyWrapper(g) == null) return false;
		String value = dInput.getStudyWrapper(g).getModelName();
		for (GraphModel gm : (List<GraphModel>) graphs) {
			for (DrawingSettings elem : (List<DrawingSettings>) gm.getElements()) {
				if (!(elem instanceof StudyModel)) continue;
				StudyModel sm = (StudyModel) elem;
				if (equal(value, sm.getStudyName())) return true;
			}
		}
		return false;
	}

	/**
	 * Collects the study elements of every price graph, in graph order.
	 */
	private List getPriceStudies() {
		List results = new ArrayList();
		for (GraphModel gm : (List<GraphModel>) graphs) {
			if (!gm.isPrice()) continue;
			for (DrawingSettings elem : (List<DrawingSettings>) gm.getElements()) {
				if (elem instanceof StudyModel) results.add((StudyModel)elem);
			}
		}
		return results;
	}

	//
	//  STATIC
	//

	public static ChartTemplate find(String name) {
		// Looks up by name through the index, so an unindexed template is not found.
		synchronized (nameMap) {
			return (ChartTemplate) nameMap.get(name);
		}
	}

	/**
	 * Scans getAll, which returns an empty list when templates are off and only the first two when
	 * basic-only; the first template matching either origId or id wins.
	 */
	public static ChartTemplate find(int id) {
		List<ChartTemplate> templates = getAll();
		for (ChartTemplate ct : templates) {
			if (ct.getOrigId() == id) return ct;
			if (ct.getId() == id) return ct;
		}
		return null;
	}

	/**
	 * JSON files hold a template array; XML files hold template_wrapper elements with a name
	 * attribute and the graph data as text, and wrappers with empty text are skipped.
	 */
	private static void read(File file) {
		String contents = readFile(file);
		if (isEmpty(contents)) return;
		try {
			List<ChartTemplate> templates = new ArrayList<>();
			if (Callback2.isJson(contents)) {
				JSONArray array = new JSONArray(contents);
				List<JSONObject> list = array.asObjList();
				for (JSONObject json : list) {
					templates.add(new ChartTemplate(json));
				}
			} else {
				Element doc = DomXmlUtil.parseElement(contents);
				List<Element> children = DomXmlUtil.getChildElementsByName("template_wrapper", doc);
				for (Element elem : children) {
					ChartTemplate ctmp = new ChartTemplate(elem.getAttribute("name"));
					contents = DomXmlUtil.getNodeText(elem);
					if (isEmpty(contents)) continue;
					ctmp.setData(contents);
					templates.add(ctmp);
				}
			}
			// The parsed list replaces the registry only when the whole file parses; an exception
			// leaves the registry empty after clear.
			setAll(templates);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the registry, then reads the templates file if one exists, otherwise loads from the
	 * database when the workspace has one.
	 */
	public static void read() {
		clear();
		File file = Workspace.findFile("templates");
		if (file != null) {
			read(file);
		} else {
			if (!Workspace.hasDB()) return;
			try {
				setAll((List) CommandFactory.createCmd("GET_ALL_TEMPLATES").execute());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setAll(List l) {
		if (l == null) l = new ArrayList<>();
		// With basic-only templates a list of, say, five is cut to its first two.
		if (FeatureFlags.hasOnlyBasicTemplates() && l.size() >= 2) {
			CommonUtil.log.warning("ChartTemplate::load() truncating templates to max of 2");
			l = subList(l, 0, 2);
		}
		synchronized (nameMap) {
			// Replaces the list and rebuilds the name index from it under one lock; with duplicate
			// names the later template wins.
			allTemplates.replaceAll(l);
			nameMap.clear();
			for (ChartTemplate ct : (List<ChartTemplate>) allTemplates.getAll()) {
				nameMap.put(ct.getName(), ct);
			}
		}
	}

	public static void saveAll() {
		File dir = Workspace.findDir("templates");
		// Writes templates.json in the workspace templates folder; temporary templates are not
		// written.
		File file = new File(dir, "templates.json");
		String xml = write();
		CommonUtil.writeFile(file, xml);
	}

	public static void saveAll(File dir) {
		File file = new File(dir, "templates.json");
		String xml = write();
		CommonUtil.saveFile(file, xml);
	}

	private static String write() {
		List temps = newList();
		for (ChartTemplate ct : (List<ChartTemplate>) allTemplates.getAll()) {
			if (ct.isTemporary()) continue;
			temps.add(ct);
		}
		return new JsonWriter().toJsonString(temps);
	}

	public static void export(ChartTemplate template, File file) {
		CommonUtil.saveFile(file, template.toJSON());
	}

	/**
	 * Replacing a name keeps the position: with [A,B,C], registering a new B puts it at index 1.
	 */
	public static void register(ChartTemplate template) throws MWException {
		synchronized (nameMap) {
			if (nameMap.containsKey(template.getName())) {
				ChartTemplate old = (ChartTemplate) nameMap.remove(template.getName());
				int i = allTemplates.indexOf(old);
				allTemplates.remove(old);
				if (i >= 0) {
					allTemplates.add(i, template);
				} else {
					allTemplates.add(template);
				}
				nameMap.put(template.getName(), template);
			} else {
				// The cap applies only to new names, so replacing an existing template is allowed
				// even at the limit.
				if (FeatureFlags.hasOnlyBasicTemplates() && allTemplates.size() >= 2) {
					throw new MWException(ErrorCodes.E_MAX_TEMPLATES_REACHED);
				}
				allTemplates.add(template);
				nameMap.put(template.getName(), template);
			}
		}
	}

	public static void remove(String name) {
		synchronized (nameMap) {
			ChartTemplate old = (ChartTemplate) nameMap.remove(name);
			allTemplates.remove(old);
		}
	}

	/**
	 * Indexes the full cached list, not the capped list from getAll, and returns null when the
	 * index is out of range.
	 */
	public static ChartTemplate get(int index) {
		if (index < 0 || index >= allTemplates.size()) return null;
		return (ChartTemplate) allTemplates.get(index);
	}

	public static void clear() {
		synchronized (nameMap) {
			nameMap.clear();
			allTemplates.clear();
		}
	}

	public static List<ChartTemplate> getAll() {
		List list = allTemplates.getAll();
		if (isEmpty(list) || !FeatureFlags.hasTemplates()) return new ArrayList<>();
		// Basic-only mode returns at most the first two templates.
		if (FeatureFlags.hasOnlyBasicTemplates()) {
			List list2 = new ArrayList<>();
			list2.add(list.get(0));
			if (list.size() > 1) {
				list2.add(list.get(1));
			}
			return list2;
		}
		return list;
	}

	/**
	 * Reads one template; XML must have a template_wrapper root with non-empty text, and any parse
	 * error returns null.
	 */
	public static ChartTemplate readTemplate(File file) {
		String contents = readFile(file);
		if (isEmpty(contents)) return null;
		try {
			if (Callback2.isJson(contents)) {
				return new ChartTemplate(new JSONObject(contents));
			} else {
				Element elem = DomXmlUtil.parseElement(contents);
				if (!equal(elem.getNodeName(), "template_wrapper")) return null;
				ChartTemplate ctmp = new ChartTemplate(elem.getAttribute("name"));
				contents = DomXmlUtil.getNodeText(elem);
				if (isEmpty(contents)) return null;
				ctmp.setData(contents);
				return ctmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
