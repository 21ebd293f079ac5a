/*
 * Holds a trading strategy with its study model, instruments or watch lists, data settings,
 * account and fill options, and three lists of back test, optimize and walk forward reports, and
 * stores each named analysis as one JSON file in a workspace directory. The constructor parses
 * stored config as JSON, or otherwise as an older XML layout. Setters raise the modified flag and
 * fire property changes. save() writes JSON and clears the flag. Static methods cache analyses
 * read by load(name) in loadedAnalyses and track unsaved, unnamed ones in untitledAnalyses, which
 * save() leaves.
 */
package com.melsanex.platform.databean;

import static com.melsanex.common.CommonUtil.areEqual;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.listOf;
import static com.melsanex.common.CommonUtil.parseDate;
import static com.melsanex.common.CommonUtil.toBoolean;
import static com.melsanex.common.util.DomXmlUtil.findChildElement;
import static com.melsanex.common.util.DomXmlUtil.getChildElementsByName;
import static com.melsanex.common.util.TextUtil.hasText;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.ListCellRegistry;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.common.Enums$ReplayData;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.strategy_analysis.OptimizeSettings;
import app.datacontext.StudyFactory;
import app.drawing.StudyModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/** Holds a trading strategy and all of the data associated with testing the performance of it */
public class StrategyAnalysis extends ObservableBean implements SettingsJsonUtil
{
  /**
   * Leaves every field at its declared default; strategy and model stay null.
   */
  public StrategyAnalysis() {}

  /**
   * load(String) calls this with the file's timestamp and text.
   */
  public StrategyAnalysis(String name, long lastModified, String config)
  {
    this.name = name;
    this.lastModified = lastModified;
    this.config = config;
    // A non-empty config that does not start with '<' is read as JSON. Any other config falls
    // through to readXML, which logs and keeps the field defaults when parsing fails.
    if (hasText(this.config) && !config.trim().startsWith("<")) loadFromJson(config);
    else readXML();
  }

  /**
   * An empty attr yields "". The name is returned as is, and lastModified is formatted with the
   * application date format. Any other attribute is passed to the superclass.
   */
  public String format(String attr)
  {
    if (isEmpty(attr)) return "";
    if (attr.equals("name")) return getName();
    else if (attr.equals("lastModified")) return BarAggregator.formatDate(getLastModified(), AppSettings.getDateFormat());
    else return super.format(attr);
  }

  /**
   * An unnamed analysis counts as modified even when the flag is false, because it has never been
   * saved under a file name.
   */
  public boolean isModified() { return modified || isEmpty(name); }

  /**
   * Fires only on the false to true change, so repeated calls send one "modified" event. setName
   * and setModel set the flag directly and fire only their own property event.
   */
  public void setModified()
  {
    if (modified) return;
    modified = true;
    firePropertyChange("modified", false, true);
  }

  public String getName() { return name; }

  public void setName(String name)
  {
    // An unchanged name leaves the flag alone and fires nothing.
    if (CommonUtil.areEqual(name, this.name)) return;
    String old = this.name;
    this.name = name;
    modified = true;
    firePropertyChange("name", old, name);
  }

  /**
   * Falls back from the name to the strategy label, and to "" when there is no strategy.
   */
  public String getUntitledName()
  {
    if (!isEmpty(name)) return name;
    if (strategy == null) return "";
    return strategy.getLabel();
  }

  public long getLastModified() { return lastModified; }

  /**
   * Does not mark the analysis modified; save() replaces this value with the current service time.
   */
  public void setLastModified(long lastModified)
  {
    this.lastModified = lastModified;
  }

  public StudyModel getModel() { return model; }

  public void setModel(StudyModel model)
  {
    // Equal models are ignored, so no event fires and the flag does not change.
    if (CommonUtil.areEqual(this.model, model)) return;
    StudyModel old = this.model;
    this.model = model;
    modified = true;
    firePropertyChange("model", old, model);
  }

  public OptimizeSettings getOptimizeSettings() { return optimizeSettings; }
  public void setOptimizeSettings(OptimizeSettings os)
  {
    // An equal settings object is ignored; otherwise the change goes through setModified so one
    // event fires.
    if (CommonUtil.areEqual(optimizeSettings, os)) return;
    optimizeSettings = os;
    setModified();
  }

  public Study getStrategy() { return strategy; }
  public void setStrategy(Study s)
  {
    // Same guard as the other setters: an equal study leaves the flag and listeners untouched.
    if (CommonUtil.areEqual(s, strategy)) return;
    strategy = s;
    setModified();
  }

  /** Returns a list containing Instruments or WatchList instances */
  public List getInstruments() { return instruments; }
  /**
   * Keeps the caller's list itself and marks the analysis modified even when the contents match.
   */
  public void setInstruments(List instruments)
  {
    this.instruments = instruments;
    setModified();
  }

  public DataSettings getDataSettings() { return dataSettings; }

  public List getBackTestReports() { return backTestReports; }
  public void setBackTestReports(List backTestReports)
  {
    this.backTestReports = backTestReports;
    setModified();
  }

  public List getOptimizeReports() { return optimizeReports; }
  public void setOptimizeReports(List optimizeReports)
  {
    this.optimizeReports = optimizeReports;
    setModified();
  }

  public List getWalkForwardReports() { return walkForwardReports; }
  public void setWalkForwardReports(List walkForwardReports)
  {
    this.walkForwardReports = walkForwardReports;
    setModified();
  }

  /**
   * These primitive setters neither mark the analysis modified nor fire events.
   */
  public void setInitialAccountValue(float val) { initialAccountValue = val; }
  public float getInitialAccountValue() { return initialAccountValue; }

  public void setSlippage(int val) { slippage = val; }
  public int getSlippage() { return slippage; }

  public void setFillOnBidAsk(boolean fillOnBidAsk) { this.fillOnBidAsk = fillOnBidAsk; }
  public boolean isFillOnBidAsk() { return fillOnBidAsk; }

  public void setIncludeCommission(boolean includeCommission) { this.includeCommission = includeCommission; }
  public boolean isIncludeCommission() { return includeCommission; }

  /**
   * Enum values are compared by identity. setModified runs before the "type" event, so listeners
   * may see "modified" first.
   */
  public void setType(Enums$BackTestType type) {
    if (type == this.type) return;
    Enums$BackTestType old = this.type;
    this.type = type;
    setModified();
    firePropertyChange("type", old, type);
  }
  public Enums$BackTestType getType() { return type; }

  /**
   * Copies another analysis into this one. Name, type and model go through setters so listeners
   * hear of them. Strategy and optimize settings are shared references, data settings are cloned,
   * and report and instrument lists are new lists holding the same elements. If setName changed
   * the name, the flag is already true, so the final setModified fires no event.
   */
  public void update(StrategyAnalysis bts)
  {
    setName(bts.name);
    strategy = bts.strategy;
    setType(bts.type);
    setModel(bts.model);
    optimizeSettings = bts.optimizeSettings;
    instruments = new ArrayList(bts.instruments);
    dataSettings = bts.dataSettings.clone();
    backTestReports = new ArrayList(bts.backTestReports);
    optimizeReports = new ArrayList(bts.optimizeReports);
    walkForwardReports = new ArrayList(bts.walkForwardReports);
    initialAccountValue = bts.initialAccountValue;
    slippage = bts.slippage;
    fillOnBidAsk = bts.fillOnBidAsk;
    includeCommission = bts.includeCommission;
    setModified();
  }

  /**
   * Deep copy: strategy, model and data settings are cloned, optimize settings deep-copied and
   * every report cloned into new lists, while instruments are shared. Any exception, including a
   * null strategy, model or optimize settings, is printed and null is returned.
   */
  public StrategyAnalysis clone()
  {
    try
    {
      StrategyAnalysis bts = (StrategyAnalysis)super.clone();
      bts.strategy = strategy.clone();
      bts.dataSettings = dataSettings.clone();
      bts.model = model.clone();
      bts.optimizeSettings = optimizeSettings.deepCopy();
      bts.instruments = new ArrayList(instruments);
      bts.backTestReports = new ArrayList();
      bts.dataSettings = dataSettings.clone();
      // Cloning each report keeps the copy's reports separate from this analysis's.
      for(BTExecutionReport rpt : (List<BTExecutionReport>)backTestReports) bts.backTestReports.add(rpt.clone());
      bts.optimizeReports = new ArrayList();
      for(BTExecutionReport rpt : (List<BTExecutionReport>)optimizeReports) bts.optimizeReports.add(rpt.clone());
      bts.walkForwardReports = new ArrayList();
      for(BTExecutionReport rpt : (List<BTExecutionReport>)walkForwardReports) bts.walkForwardReports.add(rpt.clone());
      return bts;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Needs a name, because the name becomes the file name <dir>/<name>.json. The timestamp is set
   * and config rebuilt before writing, and the directory is created first if needed. The
   * "modified" true to false event fires even when the flag was already false, and the analysis
   * then leaves the untitled registry.
   */
  public void save()
  {
    if (CommonUtil.isEmpty(name)) { CommonUtil.logger.severe("StrategyAnalysis::update() name is null!"); return; }
    lastModified = ServiceManager.currentTime();
    config = toJSON();
    getDir().mkdirs();
    CommonUtil.writeFile(getFile(name), config);
    modified = false;
    firePropertyChange("modified", true, false);
    discardUntitled(this);
  }

  /**
   * Keys here are the ones fromJSON reads back; "strategy" holds the model, not the Study. Name
   * and timestamp are not included, since they come from the file name and file time.
   */
  public List getNVPs() {
    List nvps = listOf( nvp("type", type), nvp("acctValue", initialAccountValue), nvp("fillOnBidAsk", fillOnBidAsk),
        nvp("includeCommission", includeCommission), nvp("slippage", slippage) );
    nvps.add(nvp("instruments", instruments));
    nvps.add(nvp("data", dataSettings));
    nvps.add(nvp("strategy", model));
    nvps.add(nvp("optSettings", optimizeSettings));
    nvps.add(nvp("backtestReports", backTestReports));
    nvps.add(nvp("optimizeReports", optimizeReports));
    nvps.add(nvp("walkforwardReports", walkForwardReports));
    return nvps;
  }

  /**
   * Rebuilds state from JSON written by getNVPs. Each instrument string is tried first as a watch
   * list name and then parsed as an instrument, and unresolved ones are logged and skipped. The
   * Study is recreated from the model's study info.
   */
  public void fromJSON(JSONObject json)
  {
    // An unknown type name makes valueOf throw, and nothing here catches it.
    type = Enums$BackTestType.valueOf(json.str("type"));
    initialAccountValue = json.getFloat("acctValue");
    fillOnBidAsk = json.is("fillOnBidAsk");
    includeCommission = json.is("includeCommission");
    slippage = json.getInt("slippage");
    instruments = new ArrayList();
    for(String str : json.getStringList("instruments"))
    {
      Object inst = WatchLists.byName(str);
      if (inst == null) inst = parseMWInstrument(str);
      if (inst != null) instruments.add(inst);
      else CommonUtil.logger.warning("ScanInfo::fromJSON() unable to resolve instrument/watch list: " + str);
    }
    // Data settings are filled in place, so the same DataSettings object is kept.
    dataSettings.fromJSON(json.obj("data"));
    model = new StudyModel(json.obj("strategy"));
    strategy = StudyFactory.createStudy(model.getStudyInfo());
    optimizeSettings = new OptimizeSettings();
    optimizeSettings.fromJSON(json.obj("optSettings"));
    // Report lists are cleared in place, so lists already returned by the getters see the reloaded
    // contents.
    backTestReports.clear();
    for(JSONObject rpt : json.getObjList("backtestReports"))
    {
      // Reports whose symbol and exchange no longer resolve to an instrument are dropped without a
      // log entry. Reports that fail to build are logged and skipped.
      if (MWInstrument.get(rpt.str("symbol"), rpt.str("exchange")) == null) continue;
      try { backTestReports.add(new BTExecutionReport(this, rpt)); }
      catch(Exception e) { CommonUtil.logger.severe("StrategyAnalysis::fromJSON() error loading back test report: "+rpt); e.printStackTrace(); }
    }
    optimizeReports.clear();
    for(JSONObject rpt : json.getObjList("optimizeReports"))
    {
      if (MWInstrument.get(rpt.str("symbol"), rpt.str("exchange")) == null) continue;
      try { optimizeReports.add(new BTExecutionReport(this, rpt)); }
      catch(Exception e) { CommonUtil.logger.severe("StrategyAnalysis::fromJSON() error loading execution report: "+rpt); e.printStackTrace(); }
    }
    walkForwardReports.clear();
    for(JSONObject rpt : json.getObjList("walkforwardReports"))
    {
      if (MWInstrument.get(rpt.str("symbol"), rpt.str("exchange")) == null) continue;
      try { walkForwardReports.add(new BTExecutionReport(this, rpt)); }
      catch(Exception e) { CommonUtil.logger.severe("StrategyAnalysis::fromJSON() error loading walk forward report: "+rpt); e.printStackTrace(); }
    }
  }

  /** Reads the older XML format, used when the stored config is not JSON */
  private void readXML()
  {
    // Any exception stops parsing at that point: fields already set keep their new values, the
    // rest keep defaults, and the config text is logged.
    try
    {
      Element root = DomXmlUtil.parseElement(config);
      // Reset before reading, so a missing acctValue attribute gives 100000.
      initialAccountValue = 100000;

      // Each root attribute is applied only when present and non-empty; otherwise the field keeps
      // its current value.
      if (!isEmpty(root.getAttribute("type")))
        type = Enums$BackTestType.valueOf(root.getAttribute("type"));
      if (!isEmpty(root.getAttribute("acctValue")))
        initialAccountValue = CommonUtil.parseFloat(root.getAttribute("acctValue"));
      if (!isEmpty(root.getAttribute("fillOnBidAsk")))
        fillOnBidAsk = toBoolean(root.getAttribute("fillOnBidAsk"));
      if (!isEmpty(root.getAttribute("includeCommission")))
        includeCommission = toBoolean(root.getAttribute("includeCommission"));
      if (!isEmpty(root.getAttribute("slippage")))
        slippage = CommonUtil.parseInt(root.getAttribute("slippage"));

      instruments = new ArrayList();
      // Only "instrument" children, looked up by symbol and exchange, and "watchlist" children,
      // looked up by name, are used. Other element names are ignored, and unresolved entries are
      // logged.
      Element e = findChildElement("instruments", root);
      List<Element> children = DomXmlUtil.getChildElements(e);
      for(Element ce : children)
      {
        if (areEqual(ce.getNodeName(), "instrument"))
        {
          String symbol = ce.getAttribute("symbol");
          String exchange = ce.getAttribute("exchange");
          MWInstrument instrument = MWInstrument.get(symbol, exchange);
          if (instrument != null) instruments.add(instrument);
          else CommonUtil.logger.warning("BackTestSettings::readXML() unable to resolve instrument: "+symbol+":"+exchange);
        }
        else if (areEqual(ce.getNodeName(), "watchlist"))
        {
          String wlname = ce.getAttribute("name");
          WatchList wl = WatchLists.byName(wlname);
          if (wl != null) instruments.add(wl);
          else CommonUtil.logger.warning("BackTestSettings::readXML() unable to resolve watch list: "+wlname);
        }
      }

      // Data attributes are read without emptiness checks, so a missing data element or an unknown
      // enum name ends the whole read in the catch.
      e = findChildElement("data", root);
      dataSettings.setBarData(BarData.valueOf(e.getAttribute("barData")));
      dataSettings.setSourceData(Enums$ReplayData.valueOf(e.getAttribute("sourceData")));
      dataSettings.setGenerateTicks(toBoolean(e.getAttribute("generateTicks")));
      dataSettings.setRTHData(toBoolean(e.getAttribute("rthData")));
      dataSettings.setStartDate(parseDate(e.getAttribute("startDate")));
      dataSettings.setEndDate(parseDate(e.getAttribute("endDate")));
      dataSettings.setOptimizePeriod(CommonUtil.parseInt(e.getAttribute("optimizePeriod")));
      dataSettings.setWalkForwardPeriod(CommonUtil.parseInt(e.getAttribute("walkForwardPeriod")));
      dataSettings.setAnchorOptimizePeriod(toBoolean(e.getAttribute("anchorOptimizePeriod")));
      dataSettings.setBarSize(BarAggregator.parseBarSize(findChildElement("barSize", e)));

      // The study element sits inside the strategy element; the Study is then built from the
      // model's study info, as in fromJSON.
      model = StudyModel.fromXml(findChildElement("study", findChildElement("strategy", root)));
      strategy = StudyFactory.createStudy(model.getStudyInfo());

      // opt_settings is optional; when absent, the existing OptimizeSettings object stays.
      Element optc = findChildElement("opt_settings", root);
      if (optc != null) {
        optimizeSettings = new OptimizeSettings();
        optimizeSettings.fromXml(optc);
      }

      // Unlike fromJSON, XML reports are kept whether or not their instrument resolves.
      backTestReports.clear();
      Element rc = findChildElement("backtest_reports", root);
      if (rc != null)
      {
        List<Element> reports = getChildElementsByName("report", rc);
        for(Element rpt : reports)
        {
          BTExecutionReport er = new BTExecutionReport(this);
          er.readXML(rpt);
          backTestReports.add(er);
        }
      }
      optimizeReports.clear();
      rc = findChildElement("optimize_reports", root);
      if (rc != null)
      {
        List<Element> reports = getChildElementsByName("report", rc);
        for(Element rpt : reports)
        {
          BTExecutionReport er = new BTExecutionReport(this);
          er.readXML(rpt);
          optimizeReports.add(er);
        }
      }
      walkForwardReports.clear();
      rc = findChildElement("walkforward_reports", root);
      if (rc != null)
      {
        List<Element> reports = getChildElementsByName("report", rc);
        for(Element rpt : reports)
        {
          BTExecutionReport er = new BTExecutionReport(this);
          er.readXML(rpt);
          walkForwardReports.add(er);
        }
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      CommonUtil.logger.severe("StrategyAnalysis::readXML() "+e.getMessage());
      CommonUtil.logger.severe(config);
    }
  }

  /**
   * Unnamed analyses show the localized UNTITLED text, " - ", and the strategy label, which may be
   * empty.
   */
  public String toString()
  {
    if (!isEmpty(name)) return name;
    else return Messages.getString("UNTITLED") + " - " + getUntitledName();
  }

  /**
   * name also serves as the file base name; config holds the text last read or written.
   */
  private String name, config;
  private long lastModified;
  private OptimizeSettings optimizeSettings = new OptimizeSettings();
  private List instruments = new ArrayList(); /** contains Instrument and WatchList instances */
  private DataSettings dataSettings = new DataSettings();
  private List backTestReports = new ArrayList();
  private List optimizeReports = new ArrayList();
  private List walkForwardReports = new ArrayList();
  private float initialAccountValue = 100000f;
  private int slippage = 0;
  /**
   * The default fill mode is requested from ServiceManager with no instrument, once per new
   * object.
   */
  private boolean fillOnBidAsk = ServiceManager.defaultFillOnBidAsk((MWInstrument)null);
  private boolean includeCommission = false;
  /**
   * Set by setters and cleared only by save().
   */
  private boolean modified = false;
  private Enums$BackTestType type = Enums$BackTestType.BACKTEST;
  /**
   * The Study is rebuilt from model whenever config is parsed; both are null in a
   * default-constructed analysis.
   */
  private Study strategy;
  private StudyModel model;


  /**
   * The file must exist before the cache is checked, so a cached analysis whose file is gone is
   * not returned. The cache is searched by name; on a miss a new analysis is read from disk and
   * cached.
   */
  public static StrategyAnalysis load(String name)
  {
    File file = getFile(name);
    if (file == null || !file.exists()) return null;
    for(StrategyAnalysis bt : (List<StrategyAnalysis>)loadedAnalyses.values())
      if (CommonUtil.areEqual(bt.getName(), name)) return bt;

    StrategyAnalysis bt = new StrategyAnalysis(name, file.lastModified(), CommonUtil.readFile(file));
    loadedAnalyses.add(bt);
    return bt;
  }

  /**
   * Runs only when the workspace has a database and the analysis directory does not yet exist.
   * Each analysis the LOAD_STRATEGY_ANALYSES command returns is saved, which creates the
   * directory, so later calls return at once. Unnamed results are logged and not written.
   */
  public static void load()
  {
    if (!Workspace.hasDB()) return;
    try
    {
      File dir = getDir();
      if (dir != null && dir.exists()) return;
      for(StrategyAnalysis bt : (List<StrategyAnalysis>)CommandFactory.createCmd("LOAD_STRATEGY_ANALYSES").execute()) bt.save();
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * The directory is a "strategy_analysis" folder under the location Workspace.findDir gives for
   * that key.
   */
  private static File getDir()
  {
    return new File(Workspace.findDir("strategy_analysis"), "strategy_analysis");
  }

  /**
   * Deletes the file and drops every cached analysis with that name; the untitled registry is not
   * touched.
   */
  public static void remove(String name)
  {
    File file = new File(getDir(), name+".json");
    file.delete();
    for(StrategyAnalysis bt : (List<StrategyAnalysis>)loadedAnalyses.values())
    {
      if (CommonUtil.areEqual(bt.getName(), name)) loadedAnalyses.remove(bt);
    }
  }

  /**
   * After the file is renamed, each cached analysis with the old name is renamed through setName,
   * which marks it modified and fires "name".
   */
  public static void rename(String current, String newName)
  {
    if (CommonUtil.areEqual(current, newName)) return;
    File file = getFile(current);
    File newFile = getFile(newName);
    file.renameTo(newFile);
    for(StrategyAnalysis bt : (List<StrategyAnalysis>)loadedAnalyses.values())
    {
      if (CommonUtil.areEqual(bt.getName(), current)) bt.setName(newName);
    }
  }

  public static List getUntitled() { return untitledAnalyses.getAll(); }
  /**
   * Only unnamed analyses are registered, and each one only once.
   */
  public static void registerUntitled(StrategyAnalysis bts)
  {
    if (bts == null || !CommonUtil.isEmpty(bts.getName())) return;
    if (untitledAnalyses.contains(bts)) return;
    untitledAnalyses.add(bts);
  }

  public static void discardUntitled(StrategyAnalysis bts)
  {
    if (bts == null) return;
    untitledAnalyses.remove(bts);
  }

  private static File getFile(String name)
  {
    return new File(getDir(), name+".json");
  }

  /**
   * Returns sorted base names of the non-directory files whose names end in ".json", in any letter
   * case, cut where CommonUtil.indexOf finds ".JSON". A missing directory gives an empty list.
   */
  public static List getNames()
  {
    List names = new ArrayList();
    File dir = getDir();
    if (dir == null || !dir.exists()) return names;
    File files[] = getDir().listFiles();
    for(File file : files)
    {
      if (file.isDirectory()) continue;
      if (!file.getName().toUpperCase().endsWith(".JSON")) continue;
      names.add(file.getName().substring(0, CommonUtil.indexOf(file.getName(), ".JSON")));
    }
    Collections.sort(names);
    return names;
  }

  /**
   * Only cached analyses are checked, so untitled ones that were never loaded by name are not
   * included.
   */
  public static List getModified()
  {
    List modified = new ArrayList();
    for(StrategyAnalysis bt : (List<StrategyAnalysis>)loadedAnalyses.values())
      if (bt.isModified()) modified.add(bt);
    return modified;
  }

  /**
   * Holds each analysis read by load(String); lookups scan its values by name.
   */
  private static BarCache loadedAnalyses = new BarCache();
  private static ListCellRegistry untitledAnalyses = new ListCellRegistry(); // un-named analyses that have not been saved
}
