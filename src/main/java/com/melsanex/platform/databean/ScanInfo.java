/*
 * Holds the settings of one saved market scan (what to scan, which bar sizes, how much data, and
 * the criteria for its type) and keeps a static registry of every scan, with listeners told of
 * changes. A scan is filled by fromJSON, or by setConfig, which accepts JSON or an XML form parsed
 * by loadFromXML; getNVPs supplies the name/value pairs written back. update stores the serialized
 * form in config, registers the scan by name, replacing any scan with that name, and notifies
 * listeners. The static read methods fill the registry from a file, an XML element or a database
 * command, and saveAll writes scans.json. Lookups, getAll and saveAll skip scans whose type is
 * switched off by feature flags.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.Command;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.common.util.ListCellRegistry;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$SyneRelScanPattern;
import com.melsanex.platform.common.Enums$EvalMethod;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.study.Study;

import app.ui.StudySettingsEntry;
import app.datacontext.StudyFactory;
import app.drawing.StudyModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScanInfo extends ObservableBean implements SettingsJsonUtil, InstrumentListener
{
  /**
   * Each of these chains to the int constructor with -1, so the scan counts as new until an id is
   * assigned.
   */
  public ScanInfo(String name) { this(-1); this.name = name; }
  /**
   * Field initializers have already run when fromJSON starts, so its clear() calls act on empty
   * lists and any missing optional keys keep their defaults.
   */
  public ScanInfo(JSONObject obj) { this(-1); fromJSON(obj); }
  public ScanInfo() { this(-1); }

  public ScanInfo(int id) { this.id = id; }

  @Override
  public String format(String property) {
    // A null or empty property yields an empty string; names not handled here go to the
    // superclass.
    if (CommonUtil.isEmpty(property)) return "";
    if (property.equals("name")) return getName();
    if (property.equals("type")) return getType().toString();
    if (property.equals("modified")) return BarAggregator.formatTime(getModified(), AppSettings.getTimeFormat());
    return super.format(property);
  }
  
  /**
   * The global scanner flag gates every type, and ELLIOTT_WAVE, HARMONIC and STUDY each also need
   * their own flag. For example, a HARMONIC scan with the harmonic flag off returns false, and so
   * find and getAll skip it.
   */
  public boolean isSupported() {
    if (!FeatureFlags.isScannerEnabled()) return false;
    if (getType() == Enums$ScanType.ELLIOTT_WAVE && !FeatureFlags.isSyneRelScanEnabled()) return false;
    if (getType() == Enums$ScanType.HARMONIC && !FeatureFlags.isHarmonicScanEnabled()) return false;
    if (getType() == Enums$ScanType.STUDY && !FeatureFlags.isStudyScanEnabled()) return false;
    return true;
  }
  
  public int getId() { return id; }
  public void setId(int id) { this.id = id; }
  
  public int getLookback() { return lookbackBars; }
  public void setLookback(int lookbackBars) { this.lookbackBars = lookbackBars; }

  /**
   * Only the constructors that pass -1 leave a scan new; setId with any other value ends that.
   */
  public boolean isNew() { return id == -1; }
  
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  
  public Enums$ScanType getType() { return type; }
  public void setType(Enums$ScanType type) { this.type = type; }

  public String getConfig() { return config; }
  /**
   * The raw string is kept as given and then parsed into the fields. For XML input the type must
   * be set first, because loadFromXML chooses its branch by getType; readScans calls setType
   * before this for that reason.
   */
  public void setConfig(String config) {
    this.config = config;
    // The configuration is either JSON or the older XML format
    if (JsonUtil.isJSON(config)) loadJSON(config);
    else loadFromXML(config);
  }

  public long getModified() { return modified; }
  public void setModified(long modified) { this.modified = modified; }

  public List getScanList() { return scanList; }
  public void setScanList(List scanList) { this.scanList = scanList; }
  
  public int getMinBars() { return minBars; }
  public void setMinBars(int minBars) { this.minBars = minBars; }
  
  public int getMaxBars() { return maxBars; }
  public void setMaxBars(int maxBars) { this.maxBars = maxBars; }
  
  public boolean isExtendedData() { return extendedData; }
  public void setExtendedData(boolean extData) { this.extendedData = extData; }
  
  public boolean isUseAllData() { return useAllData; }
  public void setUseAllData(boolean useAllData) { this.useAllData = useAllData; }

  public boolean isDecomposeAll() { return decomposeAll; }
  public void setDecomposeAll(boolean decomposeAll) { this.decomposeAll = decomposeAll; }

  public int getDecomposeLevels() { return decomposeLevels; }
  public void setDecomposeLevels(int decomposeLevels) { this.decomposeLevels = decomposeLevels; }

  public List getBarSizes() { return barSizes; }
  /**
   * The incoming list is copied here, whereas setScanList, setStudies and setConditions keep the
   * caller's list itself.
   */
  public void setBarSizes(List barSizes) { this.barSizes = new ArrayList(barSizes); }
  
  public Enums$SyneRelScanPattern getEWPattern() { return ewPattern; }
  public void setEWPattern(Enums$SyneRelScanPattern ewPattern) { this.ewPattern = ewPattern; }
  
  public Enums$HarmonicScanPattern getGartleyPattern() { return gartleyPattern; }
  public void setGartleyPattern(Enums$HarmonicScanPattern gartleyPattern) { this.gartleyPattern = gartleyPattern; }

  public Enums$EvalMethod getEvalMethod() { return evalMethod; }
  public void setEvalMethod(Enums$EvalMethod evalMethod) { this.evalMethod = evalMethod; }
  
  public List getStudies() { return studies; }
  public void setStudies(List studies) { this.studies = studies; }
  
  public List getConditions() { return conditions; }
  public void setConditions(List conditions) { this.conditions = conditions; }
  
  @Override
  @SuppressWarnings("unchecked")
  public List getNVPs() {
    // The common part is written for every type. The data defaults of 250, 250, false and false
    // are the same ones fromJSON falls back to when a key is missing.
    List l = CommonUtil.listOf(
      stringNVP("name", name),
      enumNVP("type", type));
    l.add(listNVP("scanList", scanList));
    l.add(listNVP("barSizes", barSizes));

    l.add(objNVP("data", joinNVPs(
      defaultIntNVP("min", minBars, 250),
      defaultIntNVP("max", maxBars, 250),
      defaultBoolNVP("ext", extendedData, false),
      defaultBoolNVP("useAll", useAllData, false))));
    

    // Only the criteria for the current type are written, so settings kept for other types do not
    // reach the output.
    if (type == Enums$ScanType.ELLIOTT_WAVE) {
      l.add(enumNVP("pattern", ewPattern));
      l.add(objNVP("decompose", joinNVPs(
        defaultBoolNVP("all", decomposeAll, false),
        intNVP("levels", decomposeLevels))));
    }
    else if (type == Enums$ScanType.HARMONIC) {
      l.add(enumNVP("pattern", gartleyPattern));
    }
    else if (type == Enums$ScanType.STUDY) {
      CommonUtil.addAll(l, enumNVP("eval", evalMethod), intNVP("lookback", lookbackBars));

      List studyList = CommonUtil.listOf();
      // Each study is written as its settings holder's JSON; fromJSON rebuilds it through
      // StudyModel and StudyFactory.createStudy3.
      for(StudySettingsEntry entry : (List<StudySettingsEntry>) studies) {
        studyList.add(entry.getSettingsHolder().toJSON());
      }
      l.add(listNVP("studies", studyList));
      l.add(listNVP("conditions", conditions));
    }
    return l;
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void fromJSON(JSONObject obj) {
    name = obj.str("name");
    // GARTLEY is the older name of the harmonic scan type
    if (CommonUtil.isEqual(obj.str("type"), "GARTLEY")) type = Enums$ScanType.HARMONIC;
    else {
      // An unknown or missing type makes valueOf throw; the exception is swallowed and type keeps
      // its current value, which is ELLIOTT_WAVE on a fresh object.
      try { type = Enums$ScanType.valueOf(obj.str("type")); }
      catch(Exception e) {}
    }
    // Each name is tried first as a watch list and then as an instrument through
    // MWInstrument.resolveExpiredContract. Names that resolve to neither are logged and dropped,
    // so the list can come back shorter than in the JSON.
    this.scanList = new ArrayList();
    List<String> lst = obj.getStringList("scanList");
    for(String str : lst) {
      Object item = WatchLists.byName(str);
      if (item == null) item = MWInstrument.resolveExpiredContract(lookupInstrument(str));
      if (item != null) scanList.add(item);
      else CommonUtil.log.warning("ScanInfo::fromJSON() unable to resolve instrument/watch list: " + str);
    }
    
    // The bar size list is cleared and refilled in place. Unlike readBarSizes, duplicates are not
    // filtered out here.
    barSizes.clear();
    lst = obj.getStringList("barSizes");
    for(String str : lst) barSizes.add(SettingsJsonUtil.parseBarSize(str));

    JSONObject dataObj = obj.obj("data");
    // Without a data object, min, max, ext and useAll keep their current values.
    if (dataObj != null) {
      minBars = dataObj.getInt("min", 250);
      maxBars = dataObj.getInt("max", 250);
      extendedData = dataObj.is("ext", false);
      useAllData = dataObj.is("useAll", false);
    }

    if (type == Enums$ScanType.ELLIOTT_WAVE) {
      ewPattern = Enums$SyneRelScanPattern.valueOf(obj.str("pattern"));
      JSONObject decompObj = obj.obj("decompose");
      // levels is read without a default, whereas all defaults to false.
      decomposeLevels = decompObj.getInt("levels");
      decomposeAll = decompObj.is("all", false);
    }
    else if (getType() == Enums$ScanType.HARMONIC) {
      gartleyPattern = Enums$HarmonicScanPattern.valueOf(obj.str("pattern"));
    }
    else if (getType() == Enums$ScanType.STUDY) {
      evalMethod = Enums$EvalMethod.valueOf(obj.str("eval"));
      lookbackBars = obj.getInt("lookback");
      // The study list is rebuilt before the conditions, because StudyCondition.fromJSON is handed
      // the studies list. A study whose info createStudy3 cannot turn into a Study is logged and
      // skipped.
      studies.clear();
      List<JSONObject> sList = obj.getObjList("studies");
      for(JSONObject _obj : sList) {
        StudyModel model = new StudyModel(_obj);
        Study study = StudyFactory.createStudy3(model.getStudyInfo());
        if (study == null) CommonUtil.log.warning("ScanInfo::fromJSON() unable to create study: " + model.getStudyInfo());
        else studies.add(new StudySettingsEntry(study, model));
      }
      
      conditions.clear();
      List<JSONObject> cList = obj.getObjList("conditions");
      for(JSONObject _obj : cList) {
        // A null result drops the condition without logging.
        StudyCondition cond = StudyCondition.fromJSON(_obj, studies);
        if (cond != null) conditions.add(cond);
      }
    }
  }
  
  @SuppressWarnings("unchecked")
  private void loadFromXML(String xml) {
    // An empty string leaves every field as it was. A parse or lookup exception is printed and
    // stops loading, leaving whatever was set before it.
    if (CommonUtil.isEmpty(xml)) return;
    try {
      Document doc = DomXmlUtil.parseXml(xml);
      Element e = doc.getDocumentElement();
      scanList = new ArrayList();
      Element listElem = DomXmlUtil.findChildElement("scan_list", e);
      List<Element> list = DomXmlUtil.getChildElements(listElem);
      for(Element elem : list) {
        // Children of scan_list are either instrument elements, found by symbol and exchange, or
        // watchlist elements, found by name; children with other names are ignored.
        if (CommonUtil.isEqual(elem.getNodeName(), "instrument")) {
          String sym = elem.getAttribute("symbol");
          String exc = elem.getAttribute("exchange");
          MWInstrument inst = MWInstrument.get(sym, exc);
          if (inst == null) CommonUtil.log.warning("ScannerWizard::setScanInfo() unable to resolve instrument: " + sym + ":" + exc);
          else scanList.add(inst);
        }
        else if (CommonUtil.isEqual(elem.getNodeName(), "watchlist")) {
          String name = elem.getAttribute("name");
          WatchList list1 = WatchLists.byName(name);
          if (list1 == null) CommonUtil.log.warning("ScannerWizard::setScanInfo() unable to resolve watch list: " + name);
          else scanList.add(list1);
        }
      }
      
      if (getType() == Enums$ScanType.ELLIOTT_WAVE) {
        // In this layout, pattern, data, decompose and the bar sizes all sit under the criteria
        // element.
        Element decompElem = DomXmlUtil.findChildElement("criteria", e);
        ewPattern = Enums$SyneRelScanPattern.valueOf(decompElem.getAttribute("pattern"));
        
        Element data = DomXmlUtil.findChildElement("data", decompElem);
        minBars = CommonUtil.parseInt(data.getAttribute("minBars"));
        maxBars = CommonUtil.parseInt(data.getAttribute("maxBars"));
        useAllData = CommonUtil.toBoolean(data.getAttribute("useAllData"));
        
        Element decompose = DomXmlUtil.findChildElement("decompose", decompElem);
        decomposeLevels = CommonUtil.parseInt(decompose.getAttribute("levels"));
        decomposeAll = CommonUtil.toBoolean(decompose.getAttribute("all"));
        String ext = data.getAttribute("extendedData");
        // extendedData changes only when the attribute is present and non-empty; otherwise it
        // keeps its earlier value.
        if (!CommonUtil.isEmpty(ext)) extendedData = CommonUtil.toBoolean(ext);
        
        readBarSizes(decompElem);
      }
      else if (getType() == Enums$ScanType.HARMONIC) {
        Element decompElem = DomXmlUtil.findChildElement("criteria", e);
        gartleyPattern = Enums$HarmonicScanPattern.valueOf(decompElem.getAttribute("pattern"));

        readBarSizes(decompElem);

        Element data = DomXmlUtil.findChildElement("data", decompElem);
        minBars = CommonUtil.parseInt(data.getAttribute("minBars"));
        maxBars = CommonUtil.parseInt(data.getAttribute("maxBars"));
        useAllData = CommonUtil.toBoolean(data.getAttribute("useAllData"));
        String ext = data.getAttribute("extendedData");
        if (!CommonUtil.isEmpty(ext)) extendedData = CommonUtil.toBoolean(ext);
      }
      else if (getType() == Enums$ScanType.STUDY) {
        Element criteria = DomXmlUtil.findChildElement("criteria", e);
        String method = criteria.getAttribute("eval");
        // eval and lookback are optional and keep their current values when absent. For STUDY, the
        // data element supplies only extendedData and minBars.
        if (!CommonUtil.isEmpty(method)) evalMethod = Enums$EvalMethod.valueOf(method);
        method = criteria.getAttribute("lookback");
        if (!CommonUtil.isEmpty(method)) lookbackBars = CommonUtil.parseInt(method);

        Element data = DomXmlUtil.findChildElement("data", criteria);
        if (data != null) {
          extendedData = CommonUtil.toBoolean(data.getAttribute("extendedData"));
          minBars = CommonUtil.parseInt(data.getAttribute("minBars"));
        }
        
        readBarSizes(criteria);

        // studies and conditions are replaced with new lists here, not cleared in place, and
        // studies comes first so conditions can refer to it.
        studies = new ArrayList();
        Element stuElem = DomXmlUtil.findChildElement("studies", criteria);
        for(Element _elem : DomXmlUtil.getChildElementsByName("study", stuElem)) {
          StudyModel model = StudyModel.fromXml(_elem);
          if (model == null) continue;
          Study study = StudyFactory.createStudy3(model.getStudyInfo());
          if (study == null) CommonUtil.log.warning("ScanInfo::loadFromXML() unable to create study: " + model.getStudyInfo());
          else studies.add(new StudySettingsEntry(study, model));
        }
        
        conditions = new ArrayList();
        Element condElem = DomXmlUtil.findChildElement("conditions", criteria);
        for(Element _elem : DomXmlUtil.getChildElementsByName("condition", condElem)) {
          StudyCondition cond = StudyCondition.read(_elem, studies);
          if (cond != null) conditions.add(cond);
        }
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  @SuppressWarnings("unchecked")
  private void readBarSizes(Element root) {
    barSizes.clear();
    // A single bar size element or a list of them
    Element barSizeElem = DomXmlUtil.findChildElement("barSize", root);
    if (barSizeElem != null) barSizes.add(BarAggregator.readBarSize(barSizeElem));
    else {
      Element barSizesElem = DomXmlUtil.findChildElement("barSizes", root);
      List<Element> list = DomXmlUtil.getChildElementsByName("barSize", barSizesElem);
      for(Element _e : list) {
        BarSize bs = BarAggregator.readBarSize(_e);
        if (!barSizes.contains(bs)) barSizes.add(bs);
      }
    }
  }
  
  public void update() {
    // A scan without a name is logged and left out: config is not refreshed and nothing is
    // registered.
    if (CommonUtil.isEmpty(name)) {
      CommonUtil.log.severe("ScanInfo::update() name is null!");
      return;
    }
    
    // config is refreshed before registering, so the registered object carries its current
    // serialized form. Listeners are notified even when _register reports the scan was already
    // present.
    config = toJSON();
    _register(this);
    notifyUpdated();
  }
  
  public void delete() {
    try {
      // Removes this object from the registry and notifies listeners; any exception is printed,
      // not thrown.
      allScans.remove(this);
      notifyUpdated();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public ScanInfo clone() {
    try {
      // super.clone copies fields shallowly. The lines below give the copy its own lists, using
      // copy() for study entries and clone() for conditions. Bar sizes and scan targets get new
      // lists that hold the same elements.
      ScanInfo scan = (ScanInfo) super.clone();
      scan.studies = new ArrayList();
      if (!CommonUtil.isEmptyCollection(studies)) {
        for(StudySettingsEntry entry : (List<StudySettingsEntry>) studies) scan.studies.add(entry.copy());
      }
      scan.conditions = new ArrayList();
      if (!CommonUtil.isEmptyCollection(conditions)) {
        for(StudyCondition cond : (List<StudyCondition>) conditions) scan.conditions.add(cond.clone());
      }
      scan.barSizes = new ArrayList(barSizes);
      scan.scanList = new ArrayList(scanList);
      return scan;
    }
    catch(Exception e) { return null; }
  }

  @Override
  public String toString() { return name; }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object obj) {
    // id, config and modified are not compared, so a stored scan and an edited copy with the same
    // settings are equal.
    if (obj == null) return false;
    if (obj == this) return true;
    try {
      // A non-ScanInfo argument makes the cast throw, and the catch returns false.
      ScanInfo bi = (ScanInfo)obj;
      if (bi.type != type) return false;
      if (!CommonUtil.isEqual(name, bi.name)) return false;
      if (!CommonUtil.equalLists(scanList, bi.scanList)) return false;
      if (minBars != bi.minBars) return false;
      if (maxBars != bi.maxBars) return false;
      if (extendedData != bi.extendedData) return false;
      if (useAllData != bi.useAllData) return false;
      if (decomposeAll != bi.decomposeAll) return false;
      if (decomposeLevels != bi.decomposeLevels) return false;
      if (!CommonUtil.equalLists(barSizes, bi.barSizes)) return false;
      if (ewPattern != bi.ewPattern) return false;
      if (gartleyPattern != bi.gartleyPattern) return false;
      if (evalMethod != bi.evalMethod) return false;
      if (lookbackBars != bi.lookbackBars) return false;
      if (!CommonUtil.equalLists(studies, bi.studies)) return false;
      if (CommonUtil.equalLists(conditions, bi.conditions)) return true;
      return false;
    }
    catch(Exception e) { return false; }
  }

  /**
   * -1 marks a scan that has no id yet; see isNew.
   */
  private int id;
  private Enums$ScanType type = Enums$ScanType.ELLIOTT_WAVE;
  private String name;
  /**
   * The last string passed to setConfig or produced by update, in JSON or XML form.
   */
  private String config;
  /**
   * A time value that format("modified") renders with the application's time format.
   */
  private long modified;
  /**
   * Mixes instrument and watch list objects, as loaded by fromJSON and loadFromXML.
   */
  private List scanList = new ArrayList();
  private int minBars = 250;
  private int maxBars = 250;
  private boolean extendedData = false;
  private boolean useAllData = false;
  private boolean decomposeAll = false;
  private int decomposeLevels = 2;
  private int lookbackBars = 0;
  private List barSizes = new ArrayList();

  private Enums$SyneRelScanPattern ewPattern = Enums$SyneRelScanPattern.WAVE2;
  private Enums$HarmonicScanPattern gartleyPattern = Enums$HarmonicScanPattern.XABCD;
  private Enums$EvalMethod evalMethod = Enums$EvalMethod.ALL;
  private List studies = new ArrayList();
  private List conditions = new ArrayList();
  
  /**
   * Listeners are static and shared by all scans; any add, update, delete or reload notifies all
   * of them.
   */
  public static void addListener(UpdateListener listener) { listeners.add(listener); }
  public static void removeListener(UpdateListener listener) { listeners.remove(listener); }
  @SuppressWarnings("unchecked")
  private static void notifyUpdated() { for(UpdateListener l : (List<UpdateListener>) listeners.getListeners()) l.updated(); }

  @SuppressWarnings("unchecked")
  public static void read(File file) {
    allScans.clear();
    String json = CommonUtil.readFile(file);
    if (CommonUtil.isEmpty(json)) return;
    
    try {
      if (JsonUtil.isJSON(json)) {
        JSONArray array = new JSONArray(json);
        List scans = new ArrayList();
        for(JSONObject _obj : array.asObjList()) {
          ScanInfo scan = new ScanInfo(_obj);
          scans.add(scan);
        }
        allScans.addAll(scans);
        notifyUpdated();
      }
      else {
        Element root = DomXmlUtil.parseXmlElement(json);
        readScans(root);
      }
    }
    catch(Exception e) {
      // The whole file content is appended to the warning.
      CommonUtil.log.warning("ScanInfo::load() error reading scans: " + e.getMessage() + " " + json);
      e.printStackTrace();
    }
  }

  @SuppressWarnings("unchecked")
  public static void readScans(Element root) {
    // Accepts either a root that contains a scans element or a root that is itself named scans.
    Element scansElem = DomXmlUtil.findChildElement("scans", root);
    if (scansElem == null && CommonUtil.isEqual(root.getTagName(), "scans")) scansElem = root;
    if (scansElem == null) {
      CommonUtil.log.warning("MWUtil::readScans() scans tag not found");
      return;
    }
    List<Element> modelList = DomXmlUtil.getChildElementsByName("scan_wrapper", scansElem);
    if (CommonUtil.isEmptyCollection(modelList)) return;

    for(Element modelElem : modelList) {
      try {
        Element scanElem = DomXmlUtil.findChildElement("scan", modelElem);
        if (scanElem == null) continue;

        String name = modelElem.getAttribute("name");
        // A supported scan with the wrapper's name is reused and overwritten; otherwise a new one
        // is made. An unrecognized type leaves type null, and then loadFromXML reads only the scan
        // list.
        ScanInfo scanInfo = ScanInfo.find(name);
        if (scanInfo == null) scanInfo = new ScanInfo(name);
        Enums$ScanType type = null;
        if (CommonUtil.isEqual(scanElem.getAttribute("type"), "GARTLEY")) type = Enums$ScanType.HARMONIC;
        else {
          try { type = Enums$ScanType.valueOf(scanElem.getAttribute("type")); }
          catch(Exception ex) {}
        }
        scanInfo.setType(type);
        scanInfo.setConfig(DomXmlUtil.toXmlString(scanElem));
        scanInfo.update();
      }
      catch(Throwable e) { e.printStackTrace(); }
    }
  }

  @SuppressWarnings("unchecked")
  public static void read() {
    allScans.clear();
    // A scans file in the workspace is preferred. The LOAD_SCANS command is used only when there
    // is no file and the workspace has a database. Listeners are notified at the end even if
    // nothing loaded.
    File file = Workspace.findFile("scans");
    if (file != null) read(file);
    else if (Workspace.hasDB()) {
      try {
        Command cmd = CommandFactory.createCmd("LOAD_SCANS");
        allScans.addAll((List<ScanInfo>)cmd.execute());
      }
      catch(Exception e) { e.printStackTrace(); }
    }
    notifyUpdated();
  }
  
  public static void saveAll() {
    // Writes the result of getAll, so scans that are unsupported or have no name are left out of
    // the file.
    JsonWriter wr = new JsonWriter();
    File file = new File(Workspace.findDir("scans"), "scans.json");
    CommonUtil.writeFile(file, wr.write(getAll()));
  }

  public static void saveAll(File file) {
    // The argument is taken as a directory; the file inside it is always named scans.json.
    file = new File(file, "scans.json");
    CommonUtil.saveFile(file, new JsonWriter().write(getAll()));
  }

  public static void remove(ScanInfo scan) {
    // delete removes the scan again and notifies as well, so listeners hear of the removal twice.
    allScans.remove(scan);
    scan.delete();
    notifyUpdated();
  }

  @SuppressWarnings("unchecked")
  public static ScanInfo find(String name) {
    for(ScanInfo scan : (List<ScanInfo>) allScans.getItems()) {
      if (CommonUtil.isEqual(scan.getName(), name) && scan.isSupported()) return scan;
    }
    return null;
  }
  
  @SuppressWarnings("unchecked")
  public static ScanInfo find(int id) {
    for(ScanInfo scan : (List<ScanInfo>) allScans.getItems()) {
      if (id == scan.getId() && scan.isSupported()) return scan;
    }
    return null;
  }

  public static void register(ScanInfo scan) {
    // Listeners are notified only when the registry actually changed.
    if (_register(scan)) notifyUpdated();
  }
  
  // Replaces any registered scan with the same name; returns false if the scan is already registered
  @SuppressWarnings("unchecked")
  private static boolean _register(ScanInfo scan) {
    ScanInfo old = null;
    for(ScanInfo sc : (List<ScanInfo>) allScans.getItems()) {
      // The identity check stops a scan from being registered twice. A name match only marks a
      // scan for replacement; for example, with [A named x, B named y], registering C named x
      // removes A and appends C after B.
      if (sc == scan) return false;
      if (CommonUtil.isEqual(sc.getName(), scan.getName())) old = sc;
    }
    
    if (old != null) allScans.remove(old);
    allScans.add(scan);
    return true;
  }
  
  @SuppressWarnings("unchecked")
  public static List getAll() {
    List scans = new ArrayList();
    for(ScanInfo scan : (List<ScanInfo>) allScans.getItems()) {
      if (scan.isSupported() && !CommonUtil.isEmpty(scan.getName())) scans.add(scan);
    }
    return scans;
  }
  
  @SuppressWarnings("unchecked")
  public static List getNames() {
    List scans = new ArrayList();
    for(ScanInfo scan : (List<ScanInfo>) allScans.getItems()) {
      if (scan != null) scans.add(scan.getName());
    }
    return scans;
  }
  
  /**
   * Clears without notifying listeners.
   */
  public static void clear() { allScans.clear(); }

  /**
   * Shared by every ScanInfo; all registration, lookup and persistence goes through this one
   * registry.
   */
  private static BarCache allScans = new BarCache();
  private static ListCellRegistry listeners = new ListCellRegistry();
}
