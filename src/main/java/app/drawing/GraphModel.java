package app.drawing;

import com.melsanex.platform.common.Enums$Graph;
import app.chart3.StudyGraph;

import chart.MainGraph;
import chart.style.DrawingSettings;
import chart.style.FigureEditor;
import app.undo.FigureStateEdit;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import javax.swing.undo.UndoableEdit;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The saved content of one graph (pane) of an analysis: its type, its name, the studies shown in
 * it and the drawings made on it. The price graph is named "price"; study graphs get a unique
 * name.
 */
public class GraphModel extends FigureEditor
{
  private Enums$Graph graphType;
  private String id;
  private boolean strategy = false;
  private boolean hidden = false;
  private boolean modified = false;
  private BooleanProperty dirty = new SimpleBooleanProperty(false);
  private AnalysisModel listener;
  private DrawingSettings selected;
  private String tooltip;

  public GraphModel(Enums$Graph graphType)
  {
    this(graphType, false);
  }

  public GraphModel(Enums$Graph graphType, boolean strategy)
  {
    this.graphType = graphType == null ? Enums$Graph.STUDY : graphType;
    this.strategy = strategy;
    this.name = this.graphType == Enums$Graph.PRICE ? "price" : "graph" + System.nanoTime();
    this.id = name;
  }

  public GraphModel(JSONObject json)
  {
    this(Enums$Graph.STUDY);
    fromJSON(json);
  }

  public GraphModel(Element e)
  {
    this(Enums$Graph.STUDY);
    readXml(e);
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  /** Renames the graph, keeping the analysis' index of graphs by name in step. */
  @Override
  public void setName(String newName)
  {
    String old = name;
    super.setName(newName);
    if (listener != null && !CommonUtil.equal(old, newName)) listener.renameGraph(this, old, newName);
  }

  public Enums$Graph getGraphType()
  {
    return graphType;
  }

  public boolean isPrice()
  {
    return graphType == Enums$Graph.PRICE;
  }

  public boolean isStrategy()
  {
    return strategy;
  }

  public void setStrategy(boolean strategy)
  {
    this.strategy = strategy;
  }

  public boolean isHidden()
  {
    return hidden;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public boolean isModified()
  {
    return modified;
  }

  public void setModified(boolean modified)
  {
    this.modified = modified;
    if (modified) dirty.set(true);
  }

  public void setDirty(boolean dirty)
  {
    this.dirty.set(dirty);
  }

  public boolean isDirty()
  {
    return dirty.get();
  }

  public BooleanProperty dirtyProperty()
  {
    return dirty;
  }

  public void setListener(AnalysisModel listener)
  {
    this.listener = listener;
  }

  public AnalysisModel getListener()
  {
    return listener;
  }

  /** The analysis this graph belongs to */
  public AnalysisModel getAnalysis()
  {
    return listener;
  }

  /**
   * Creates the graph that shows this model: the main price graph or a study graph.
   */
  public Graph createGraph(ChartSettingsModel settings)
  {
    Graph g = isPrice() ? new MainGraph(this) : new StudyGraph(this);
    g.setContext(settings);
    return g;
  }

  // Studies

  public List getStudies()
  {
    List list = new ArrayList();
    for (Object o : getFigures()) if (o instanceof StudyModel) list.add(o);
    return list;
  }

  /** The study of a study graph: the first study it holds. */
  public StudyModel getStudyModel()
  {
    for (Object o : getFigures()) if (o instanceof StudyModel) return (StudyModel)o;
    return null;
  }

  public StudyModel getStudyEntry()
  {
    return getStudyModel();
  }

  public void addStudy(StudyModel study)
  {
    if (study == null || hasFigure(study)) return;
    addFigure(study);
    setModified(true);
  }

  public void appendStudy(StudyModel study)
  {
    if (study == null || hasFigure(study)) return;
    appendFigure(study);
    setModified(true);
  }

  public void addStudyModel(StudyModel study)
  {
    addStudy(study);
  }

  /** Makes the study the only study of this graph. */
  public void setStudy(StudyModel study)
  {
    for (Object o : getStudies()) removeFigure((DrawingSettings)o);
    addStudy(study);
  }

  public void setStudyModel(StudyModel study)
  {
    setStudy(study);
  }

  /** Takes the study off the graph; a figure's settings that are no study of this graph are left alone. */
  public void removeStudy(DrawingSettings study)
  {
    if (!(study instanceof StudyModel) || !hasFigure(study)) return;
    removeFigure(study);
    setModified(true);
  }

  /** The study model with the id: one of this graph's, else one of another graph of the analysis. */
  public StudyModel getModel(Object id)
  {
    DrawingSettings ds = getFigure(id);
    if (ds instanceof StudyModel) return (StudyModel)ds;
    if (listener == null) return null;
    for (GraphModel gm : listener.getGraphs()) {
      if (gm == this) continue;
      ds = gm.getFigure(id);
      if (ds instanceof StudyModel) return (StudyModel)ds;
    }
    return null;
  }

  /** Adds the study (a strategy's too) or drawing to the graph. */
  public void addItem(DrawingSettings item)
  {
    if (item instanceof StudyModel) addStudy((StudyModel)item);
    else addComponent(item);
  }

  /** The tooltip of the graph: that of the strategy or study it shows. */
  public void updateTooltip(String tooltip)
  {
    this.tooltip = tooltip;
  }

  public String getTooltip()
  {
    return tooltip;
  }

  // Drawings

  public List<DrawingSettings> getComponents()
  {
    return (List<DrawingSettings>)getFigures();
  }

  public List getDrawingSettings()
  {
    return getFigures();
  }

  public List getFigureModels()
  {
    return getFigures();
  }

  public void addComponent(DrawingSettings drawing)
  {
    addFigure(drawing);
    setModified(true);
  }

  public void removeComponent(DrawingSettings drawing)
  {
    removeFigure(drawing);
    setModified(true);
  }

  public void removeComponents(List drawings)
  {
    removeFigures(drawings);
    setModified(true);
  }

  public void removeFigureModel(DrawingSettings drawing)
  {
    removeComponent(drawing);
  }

  public void removeData(DrawingSettings drawing)
  {
    removeComponent(drawing);
  }

  public void beginBatch()
  {
    beginUpdate();
  }

  public void endBatch()
  {
    endUpdate();
  }

  /**
   * Starts an edit of the graph's figures: the changes up to refreshGraph/finishEdit are one undo
   * step, and the graphs that show this model are told of them when it ends.
   */
  public void prepareEdit()
  {
    beginUpdate();
  }

  public void prepareForEdit()
  {
    prepareEdit();
  }

  /** Posts the edit of a figure of this graph to the undo support */
  public void postEdit(FigureStateEdit edit)
  {
    postEdit2(edit);
    setModified(true);
  }

  /** Ends the edit started by prepareEdit; the graphs showing the model refresh with the changes */
  public void refreshGraph()
  {
    endUpdate();
  }

  public void finishEdit()
  {
    refreshGraph();
  }

  public void repaint()
  {
    refreshGraph();
  }

  /** The figures of the graph: its studies and drawings */
  public List getElements()
  {
    return getFigures();
  }

  /** Adds a wave (as built by a wave tool) to the graph */
  public void attach(WaveModel wave)
  {
    addWaveModel(wave);
    setModified(true);
  }

  /** Makes the figure (added to this graph) the selected one */
  public void setSelected(DrawingSettings fig)
  {
    if (fig != null && !hasFigure(fig)) addFigure(fig);
    selected = fig;
  }

  /** Records an undoable edit made on this graph with the analysis' undo support. */
  public void recordEdit(UndoableEdit edit)
  {
    if (edit == null || listener == null || listener.getUndoSupport() == null) return;
    listener.getUndoSupport().postEdit(edit);
    setModified(true);
  }

  // Reading and writing

  public JSONObject toJSON()
  {
    JSONObject json = new JSONObject();
    json.put("type", graphType.name());
    json.put("name", name);
    if (!CommonUtil.equal(id, name)) json.put("id", id);
    if (strategy) json.put("strategy", true);
    if (hidden) json.put("hidden", true);
    List figures = new ArrayList();
    for (Object o : getFigures()) figures.add(((DrawingSettings)o).toJSONObject());
    json.put("figures", figures);
    return json;
  }

  /**
   * The JSON of this graph as text. With includeFigures false only the studies are written, as
   * for a template.
   */
  public String toJSONString(boolean includeFigures)
  {
    JSONObject json = toJSON();
    if (!includeFigures) {
      List studies = new ArrayList();
      for (Object o : getStudies()) studies.add(((DrawingSettings)o).toJSONObject());
      json.put("figures", studies);
    }
    return json.toString();
  }

  public void fromJSON(JSONObject json)
  {
    String type = json.str("type");
    if (!CommonUtil.isBlank(type)) {
      try { graphType = Enums$Graph.valueOf(type); }
      catch (Exception e) { CommonUtil.log.warning("GraphModel::fromJSON() unknown graph type: " + type); }
    }
    if (json.has("name")) name = json.str("name");
    id = json.has("id") ? json.str("id") : name;
    strategy = json.is("strategy", false);
    hidden = json.is("hidden", false);
    if (!json.has("figures")) return;
    List figs = new ArrayList();
    for (Object o : json.getList("figures")) {
      if (!(o instanceof JSONObject)) continue;
      DrawingSettings ds = ModelFactory.readJSON((JSONObject)o);
      if (ds != null) figs.add(ds);
    }
    addFigures(figs);
  }

  public void readXml(Element e)
  {
    String type = e.getAttribute("type");
    if (!CommonUtil.isBlank(type)) {
      try { graphType = Enums$Graph.valueOf(type.toUpperCase()); }
      catch (Exception ex) { CommonUtil.log.warning("GraphModel::readXml() unknown graph type: " + type); }
    }
    String n = e.getAttribute("name");
    if (!CommonUtil.isBlank(n)) name = n;
    String i = e.getAttribute("id");
    id = CommonUtil.isBlank(i) ? name : i;
    hidden = "true".equals(e.getAttribute("hidden"));
    strategy = "true".equals(e.getAttribute("strategy"));
    List figs = new ArrayList();
    NodeList children = e.getChildNodes();
    for (int k = 0; k < children.getLength(); k++) {
      Node c = children.item(k);
      if (!(c instanceof Element)) continue;
      DrawingSettings ds = ModelFactory.readXML((Element)c);
      if (ds != null) figs.add(ds);
    }
    addFigures(figs);
  }

  @Override
  public String toString()
  {
    return "GraphModel " + name + " (" + graphType + ")";
  }
}
