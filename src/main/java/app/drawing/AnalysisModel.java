/*
 * Holds one chart analysis as an ordered set of graph models, indexed by name, and keeps that set
 * in step with the analysis data text. load and fromJSON rebuild the graphs from the text, which
 * is JSON or XML with an optional settings element; updateData and save turn the graphs and chart
 * settings back into JSON through getNVPs and write it out. A shared dirty property turns on
 * whenever any graph turns dirty, and clearing it clears each graph in turn. Every added graph
 * gets the same undo support, whose posted edits reach one undo manager, and analysis listeners
 * hear of graphs added or removed. destroy unhooks and releases all of this once.
 */
package app.drawing;

import chart.style.DrawingSettings;
import app.datacontext.StudyFactory;
import app.ui.Localized;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.ListCellRegistry;
import com.melsanex.platform.common.SettingsJsonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$OverlayPosition;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisSource;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class AnalysisModel implements Destroyable, SettingsJsonUtil, Localized
{
  /**
   * Graphs in display order; graphsByName indexes the same models by name, and the add, remove and
   * clear paths update both.
   */
  private BarCache graphs = new BarCache(); 
  private Map graphsByName = new HashMap(1);
  private Analysis analysis;
  /**
   * Number appended to the untitled name when above 1; written to and read from the JSON as seq.
   */
  private int sequence = 1;
  private UndoManager undoManager = new UndoManager();
  /**
   * Given to every graph added here; the constructor registers undoManager on it so posted edits
   * can be undone.
   */
  private UndoableEditSupport undoSupport = new ComponentFactory(this, this);  
  private BooleanProperty dirty = new SimpleBooleanProperty();
  private ListCellRegistry selection = new ListCellRegistry();
  private ChartSettingsModel context;
  private BarCache listeners = new BarCache();
  /**
   * Attached to each graph on add: a graph turning dirty marks the whole analysis dirty, while a
   * graph turning clean leaves it as it is.
   */
  private ChangeListener<Boolean> graphDirtyListener = (obsVal, oldVal, newVal) ->{
    if (newVal) dirty.set(true);
  };
  private boolean destroyed = false;
  /**
   * 0 after a figure is newly selected; the current time once the selection becomes empty.
   */
  private long lastSelectTime;
  
  public AnalysisModel(Analysis analysis)
  {
    // A null analysis is only reported with a stack dump and is then stored; getName and
    // getDisplayName return an empty string for it.
    if (analysis == null)
    {
      System.err.println("AnalysisModel() analysis is null!");
      CommonUtil.dumpStack();
    }
    this.analysis = analysis;
    undoSupport.addUndoableEditListener(undoManager);
    // once the analysis is no longer dirty, neither are its graphs
    dirty.addListener((obsVal, oldVal, newVal) -> {
      if (newVal) return;
      for (GraphModel gm : getGraphs())
        gm.setDirty(false);
    });
  }
  
  public AnalysisModel(MWInstrument instrument, JSONObject json)
  {
    // Starts from a new Analysis for the instrument, keeps the JSON text as its data and builds
    // the graphs from the same JSON; nothing here marks it dirty.
    this(new Analysis(instrument));
    analysis.setData(json.toString());
    fromJSON(json);
  }

  @Override public void destroy()
  {
    // Repeated calls return at once, so the graphs are destroyed only once.
    if (destroyed) return;
    destroyed = true;
    // Detaches every undo listener, the undo manager included, before the undo objects are
    // dropped; afterwards getUndoManager and getUndoSupport return null.
    for(UndoableEditListener listener : undoSupport.getUndoableEditListeners())
      undoSupport.removeUndoableEditListener(listener);
    for(GraphModel graph : (List<GraphModel>)graphs.getAll())
    {
      // Unhooking first keeps a graph being destroyed from reaching this analysis through the
      // dirty listener.
      graph.dirtyProperty().removeListener(graphDirtyListener);
      graph.destroy();
    }
    graphs.clear();
    graphsByName.clear();
    listeners.clear();
    selection.clear();
    context = null;
    undoManager = null;
    undoSupport = null;
  }
  
  @Override public boolean isDestroyed() { return destroyed; }
  
  /**
   * Compares graph by graph in list order; two graphs match when they hold the same study
   * settings, and components that are not studies are not compared. Two empty analyses match.
   */
  public boolean isSameAs(AnalysisModel other)
  {
    if (graphs.isEmpty() && other.graphs.isEmpty()) return true;
    if (graphs.size() != other.graphs.size()) return false;
    
    for(int i = 0; i < graphs.size(); i++)
    {
      GraphModel gm1 = (GraphModel)graphs.get(i);
      GraphModel gm2 = (GraphModel)other.graphs.get(i);
      if (!sameGraphSettings(gm1, gm2)) return false;
    }
    return true;
  }
  
  /**
   * A differing count ends the check before sorting. Sorting makes the order of studies within a
   * graph irrelevant: studies A, B in one graph match B, A in the other.
   */
  private boolean sameGraphSettings(GraphModel gm1, GraphModel gm2)
  {
    List settings1 = new ArrayList();
    for(DrawingSettings ds : gm1.getComponents())
      if (ds instanceof StudyModel)
        settings1.add(((StudyModel)ds).getSettings());
    
    List settings2 = new ArrayList();
    for(DrawingSettings ds : gm2.getComponents())
      if (ds instanceof StudyModel)
        settings2.add(((StudyModel)ds).getSettings());
    
    if (settings1.size() != settings2.size()) return false;
    CommonUtil.sort(settings1);
    CommonUtil.sort(settings2);
    return CommonUtil.isEqual(settings1, settings2);
  }
  
  public Analysis getAnalysis() { return analysis; }
  void setAnalysis(Analysis analysis) { this.analysis = analysis; }

  public MWInstrument getInstrument5() { return analysis.getInstrument(); }
  public MWInstrument getInstrument() { return getInstrument5(); }
  /** The analysis is known by its name within the instrument's analyses */
  public String getId() { return getName(); }
  public Analysis get() { return analysis; }
  public Analysis getAnalysisModel() { return analysis; }
  public Analysis getCurrentAnalysis() { return analysis; }
  public String getName() { return analysis == null ? "" : analysis.getName(); }
  public String getDisplayName()
  {
    if (analysis == null) return "";
    
    String name = analysis.getName();
    // With no saved name the localized untitled text is used and a sequence above 1 is appended:
    // sequence 3 gives that text followed by (3), while sequence 1 adds nothing.
    if (CommonUtil.isEmpty(name)) 
    {
      name = localize("UNTITLED");
      if (sequence > 1) name += "(" + sequence + ")";
    }
    return name;
  }

  /**
   * Joins the instrument's symbol display and the display name with a dash; toString returns this
   * same text.
   */
  public String getTitle()
  {
    String name = getDisplayName();
    return getInstrument5().getSymbolDisplay() + " - " + name;
  }

  public void setDirty(boolean dirty) { this.dirty.set(dirty); }
  public boolean isDirty() { return dirty.get(); }
  public BooleanProperty dirtyProperty() { return dirty; }
  public boolean isReadOnly() { return analysis.isReadOnly(); }
  public boolean isUntitled() { return analysis.isUntitled(); }
  public int getSequence() { return sequence; }
  public void setSequence(int sequence) { this.sequence = sequence; }
  public void addGraph(GraphModel gm) { addGraph(gm, false); }
  
  /**
   * Null is ignored. A name already taken is ignored too: silently when it is the very same
   * instance, with a warning and stack dump when it is a different one. With after set, the price
   * graph is the anchor for placement; otherwise the graph goes at the end. Only this public path
   * marks the analysis dirty and notifies the analysis listeners.
   */
  public void addGraph(GraphModel gm, boolean after)
  {
    if (gm == null) return;
    if (graphsByName.containsKey(gm.getName()))
    {
      if (graphsByName.get(gm.getName()) == gm) return;
      CommonUtil.log.warning("AnalysisModel::add() model graph already exists in analyis! "+gm.getName());
      CommonUtil.dumpStack();
      return;
    }
    if (after) addGraphInternal(gm, getPriceGraph());
    else addGraphInternal(gm, null);
    setDirty(true);
    for(AnalysisListener2 listener : (List<AnalysisListener2>)listeners.getAll())
      listener.onAnalysisAdded(gm);
  }

  public UndoableEditSupport getUndoSupport() { return undoSupport; }
  
  /**
   * Wires the graph to this analysis (listener, shared undo support, dirty propagation) and
   * records it in the list and the name map, without marking dirty or notifying, so the load paths
   * leave the dirty state alone.
   */
  private void addGraphInternal(GraphModel gm, GraphModel after)
  {
    if (graphsByName.containsKey(gm.getName())) return;
    gm.setListener(this); 
    gm.setUndoSupport(undoSupport);
    gm.dirtyProperty().addListener(graphDirtyListener);
    // When the anchor is in the list the new graph goes in at the anchor's index; a null or
    // missing anchor means append.
    if (after != null && graphs.indexOf(after) >= 0)
      graphs.add(graphs.indexOf(after), gm);
    else graphs.add(gm);
    graphsByName.put(gm.getName(), gm);
  }
  
  /**
   * Called with the graph's old and new names so the name map follows the rename; the graph list
   * needs no change.
   */
  void renameGraph(GraphModel gm, String oldName, String newName)
  {
    graphsByName.remove(oldName);
    graphsByName.put(newName, gm);
    setDirty(true);
  }

  public void removeGraph(GraphModel gm)
  {
    // A null graph, or one not held here, is ignored. Listeners are told before the graph is
    // destroyed, so they still get a live model.
    if (gm != null && graphs.contains(gm))
    {
      graphs.remove(gm);
      graphsByName.remove(gm.getName());
      gm.dirtyProperty().removeListener(graphDirtyListener);
      setDirty(true);
      for(AnalysisListener2 listener : (List<AnalysisListener2>)listeners.getAll())
        listener.onAnalysisRemoved(gm);
      gm.destroy();
    }
  }
  
  /** Takes a pane the user may not edit (a study's own graph) out of the analysis. */
  public void removeInteraction(GraphModel gm) { removeGraph(gm); }

  /**
   * Removes each study and volume graph through removeGraph, so each is unhooked, announced and
   * destroyed; price and other graph types stay.
   */
  public void removeIndicators()
  {
    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      if (gm.getGraphType() == Enums$Graph.STUDY || gm.getGraphType() == Enums$Graph.VOLUME) removeGraph(gm);
  }
  
  public List<GraphModel> getGraphs() { return graphs.getAll(); }
  public List<GraphModel> getModels() { return getGraphs(); }
  
  public GraphModel getPriceGraph() { return getGraph("price"); }
  
  /**
   * Linear search over the list by name rather than through the name map; null when no graph has
   * that name.
   */
  public GraphModel getGraph(Object id)
  {
    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      if (gm.getName().equals(id)) return gm;
    return null;
  }
  
  /** Builds the graphs written in the JSON (as toJSON writes them). */
  public void setJSON(String json)
  {
    fromJSON(new JSONObject(json));
  }

  /** Takes the analysis written in the JSON as its own data and rebuilds the graphs from it. */
  public void loadJson(String json)
  {
    // Null or empty text is ignored and leaves the current graphs and data as they are.
    if (CommonUtil.isEmpty(json)) return;
    analysis.setData(json);
    load();
  }

  /**
   * Rebuilds the graphs from the analysis data text. Whatever that text holds, the analysis ends
   * with a price graph and, along with all its graphs, clean.
   */
  public void load()
  {
    // The graphs held before reloading are kept for the release loop at the end.
    List oldGraphs = graphs.getAll();
    graphs.clear();
    graphsByName.clear();
    String data = analysis.getData();
    if (!CommonUtil.isEmpty(data))
    {
      try
      {
        // JSON goes through setJSON and fromJSON; anything else is read as XML, with an optional
        // settings element for the chart context and one graph element per graph.
        if (Callback2.isJSON(data))
          setJSON(data);
        else
        {
          Element root = DomXmlUtil.parseElement(data);
          Element settingsElem = DomXmlUtil.findChildElement("settings", root);
          if (settingsElem != null)
          {
            context = new ChartSettingsModel(getInstrument5());
            context.readXml(settingsElem, getInstrument5());
          }
          for(Element elem : DomXmlUtil.selectElements("graph", root))
            addGraphInternal(new GraphModel(elem), null);
        }
      }
      catch(Exception e)
      {
        // On a parse failure the data is logged, a price graph is added in place of the unreadable
        // content and the analysis is written through AnalysisDirectory.
        e.printStackTrace();
        CommonUtil.log.info(analysis.getData());
        addGraphInternal(new GraphModel(Enums$Graph.PRICE), null);
        AnalysisDirectory.write(analysis, false);
      }
    }
    
    // With no graph named price, a new price graph is made, with a volume study overlaid at the
    // bottom when the instrument supports volume, volume is shown and not disabled, and overlay
    // volume is chosen. updateData(null) then stores the rebuilt model as JSON, keeping the
    // current context.
    if (getPriceGraph() == null)
    {
      GraphModel gm = new GraphModel(Enums$Graph.PRICE);
      if (ServiceManager.supportsVolume(getInstrument5()) && AppSettings.getChartSettings().is("showVolume") && !AppSettings.isVolumeDisabled() && AppSettings.getChartSettings().isOverlayVolume())
      {
        Study volStudy = StudyFactory.createStudy3(StudyFactory.getStudyInfoByNamespace("com.melsanex", "ID_VOLUME"));
        // If the volume study or its settings cannot be created, the price graph is added without
        // volume.
        if (volStudy != null)
        {
          StudyModel settings = StudyFactory.createSettings(volStudy);
          if (settings != null)
          {
            settings.setOverlayPosition(Enums$OverlayPosition.BOTTOM);
            settings.setOverlay(true);
            gm.addStudy(settings);
          }
        }
      }
      addGraphInternal(gm, null);
      updateData((CompositeGraph)null);
    }
    // Loading is not an edit: graphs and analysis end clean even when the data was repaired above.
    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      gm.setDirty(false);
    setDirty(false);
    
    // release the graphs that were not reloaded
    for(GraphModel gm : (List<GraphModel>)oldGraphs)
    {
      if (graphs.contains(gm)) continue;
      gm.dirtyProperty().removeListener(graphDirtyListener);
      gm.destroy();
    }
  }
  
  /**
   * Context, instrument, sequence and graphs, each graph as its own JSON in display order.
   * fromJSON reads all but the instrument back; the model keeps the instrument of its analysis.
   */
  @Override public List getNVPs()
  {
    List nvps = CommonUtil.toList(
        nvp("context", context),
        nvp("instr", analysis.getInstrument()),
        nvp("seq", sequence, 1));
    
    List graphData = CommonUtil.toList();
    for(GraphModel os : (List<GraphModel>)graphs.getAll())
      graphData.add(os.toJSON());
    nvps.add(nvp("graphs", graphData));
    return nvps;
  }
  
  @Override public void fromJSON(JSONObject json)
  {
    // Context and sequence are replaced only when present in the JSON; the graphs are always
    // cleared and rebuilt in JSON order, without marking dirty.
    if (json.has("context"))
    {
      context = new ChartSettingsModel(getInstrument5());
      context.fromJSON(json.obj("context"));
    }
    if (json.has("seq"))
      sequence = json.getInt("seq", 1);
    graphs.clear();
    graphsByName.clear();
    for(JSONObject graphJson : json.getObjList("graphs"))
      addGraphInternal(new GraphModel(graphJson), null);
  }
  
  /**
   * Form for callers without a chart: saves with the current context and only logs an MWException.
   */
  public void save()
  {
    try { save((CompositeGraph)null); }
    catch (MWException e) { CommonUtil.log.warning("AnalysisModel::save() " + e); }
  }
  
  /** Writes the analysis, with the chart's current settings; the chart and the save dialog report an MWException. */
  public void save(CompositeGraph graphPanel) throws MWException
  {
    // The data is refreshed before writing so the written analysis matches the model; the dirty
    // flags are cleared only after a write that did not throw.
    updateData(graphPanel);
    AnalysisDirectory.write(analysis, false);

    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      gm.setDirty(false);
    setDirty(false);
  }
  
  public void writeTo(AnalysisSource to)
  {
    AnalysisDirectory.writeTo(analysis, to);
  }

  public void updateData(CompositeGraph graphPanel)
  {
    // A destroyed chart counts as no chart, so the context already held is kept; otherwise the
    // chart's settings become the context. The whole model is then serialized into the analysis
    // data.
    if (graphPanel != null && graphPanel.isDestroyed())
      graphPanel = null;
    if (graphPanel != null) context = graphPanel.getSettings();
    analysis.setData(toJSON());
  }
  
  public UndoManager getUndoManager() { return undoManager; }
  
  public void selectFigure(CompositeGraph figure)
  {
    // A figure already selected is left alone and keeps the last select time.
    if (!selection.contains(figure))
    {
      selection.add(figure);
      lastSelectTime = 0;
    }
  }
  
  public void deselectFigure(CompositeGraph figure)
  {
    selection.remove(figure);
    // The time is stamped whenever the selection ends up empty, even if the figure was not
    // selected.
    if (selection.isEmpty())
     lastSelectTime = System.currentTimeMillis();
  }
  
  public long getLastSelectTime() { return lastSelectTime; }
  
  public List getSelectedFigures()
  {
    List figures = selection.getAll();
    // Destroyed figures are pruned from both the returned list and the registry; the loop walks a
    // copy so the removals do not disturb it.
    for(CompositeGraph figure : new ArrayList<CompositeGraph>(figures))
    {
      if (figure.isDestroyed())
      {
        figures.remove(figure);
        selection.remove(figure);
      }
    }
    return figures;
  }
  
  public void addUndoListener(UndoableEditListener listener)
  {
    // Adds a listener only once, matched by identity.
    UndoableEditListener listeners[] = undoSupport.getUndoableEditListeners();
    if (listeners != null) 
      for(UndoableEditListener l : listeners)
        if (l == listener) return;
    
    undoSupport.addUndoableEditListener(listener);
  }
  
  public void removeUndoListener(UndoableEditListener listener)
  {
    // Ignores a null listener, and does nothing after destroy, once the undo support is gone.
    if (undoSupport != null && listener != null)
      undoSupport.removeUndoableEditListener(listener);
  }
  
  public void beginUpdate()
  {
    // Forwards to each graph held now; endUpdate does the same for the matching close.
    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      gm.beginUpdate();
  }
  
  public void endUpdate()
  {
    for(GraphModel gm : (List<GraphModel>)graphs.getAll())
      gm.endUpdate();
  }
  
  public void endCompoundEdit()
  {
    // Closes one level opened on the undo support, dumping a stack first if the level is already
    // below zero; when the level returns to zero the standard support posts the gathered compound
    // edit to its listeners, the undo manager among them.
    if (undoSupport.getUpdateLevel() < 0) CommonUtil.dumpStack();
    undoSupport.endUpdate();
  }
  
  @Override public String toString() { return getTitle(); }
  public ChartSettingsModel getContext() { return context; }
  public void setContext(ChartSettingsModel settings) { this.context = settings; }
  /**
   * Analysis listeners receive onAnalysisAdded from addGraph and onAnalysisRemoved from
   * removeGraph.
   */
  public void addListener4(AnalysisListener2 listener) { listeners.add(listener); }
  public void addListener2(AnalysisListener2 listener) { addListener4(listener); }
  public void removeListener2(AnalysisListener2 listener) { listeners.remove(listener); }
  public void removeAnalysisListener(AnalysisListener2 listener) { removeListener2(listener); }
  public void removeUndoableEditListener(UndoableEditListener listener) { removeUndoListener(listener); }
  /** A chart that no longer shows this analysis leaves the charts attached to it. */
  public void removeChartListener(CompositeGraph chart) { deselectFigure(chart); }
  public void removeChart(CompositeGraph chart) { removeChartListener(chart); }

  /** Takes the analysis written in the JSON as its own and rebuilds the graphs from it */
  public void setData(String json) { loadJson(json); }
  /** Modified is the dirty state: changes not saved yet. */
  public boolean isModified() { return isDirty(); }
  public void setModified(boolean b) { setDirty(b); }
}
