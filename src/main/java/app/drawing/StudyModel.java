/*
 * Holds the saved state of one study on a chart and converts it to and from JSON and XML. That
 * state covers the study's identity (namespace and study id), its display options, tick
 * aggregation filters, signals, per-plot insets, visibility rules and its Settings. Saving goes
 * through getNVPs, which appends this model's pairs to the inherited ones and embeds the text
 * built by settingsToJson. Loading goes through fromJSON or readXml, which read the identity first
 * and the settings last, because the settings readers need the StudyInfo looked up from namespace
 * and study id. StudyInfo is looked up lazily and cached, and many getters let it override stored
 * flags. readFromJson and readFromXml set the reading flag around a parse; the XML settings reader
 * uses it to skip settings whose descriptor disallows user defaults.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$OverlayPosition;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.SignalSettings;
import com.melsanex.platform.databean.StrategyPanelSettings;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.BarSizeInfo;
import com.melsanex.platform.sdk.common.BaseInfo;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ColorPolicy;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.PointType;
import com.melsanex.platform.sdk.common.Enums.PositionType;
import com.melsanex.platform.sdk.common.Enums.PriceBarType;
import com.melsanex.platform.sdk.common.Enums.ShadeType;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.ExitPoint;
import com.melsanex.platform.sdk.common.FileInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.InputInfo;
import com.melsanex.platform.sdk.common.InstrInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.MAMethodInfo;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.PriceBarInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.ShadeInfo;
import com.melsanex.platform.sdk.common.StringInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import app.chart3.DataInput;
import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.datacontext.TickAggregateFilter;
import chart.style.DrawingSettings;
import settings.FontStyle;
import settings.NumberInfo;
import settings.ValueInfo;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A persistable object model for a study (indicator and strategy) */
public class StudyModel extends DrawingSettings implements VisibilityRules
{
  /**
   * Key value that marks a model using the shared study key. setKeyValue and fromJSON compare the
   * inherited key against it to keep usesStudyKey current, and resetStudyKey assigns it.
   */
  public static final String studyKey = "_STUDY_";

  // Study identity
  private String namespace, studyId;
  /**
   * The JSON and XML readers fill this object in place rather than replacing it, so a reload adds
   * to or overwrites its entries. clone gives the copy its own clone of it.
   */
  private Settings settings = new Settings();
  /**
   * Replaced as a whole by fromJSON when a panel key is present, by readXml when a strategy_panel
   * element is present, and by resetDefaults. getNVPs writes it only for studies whose info says
   * they are strategies.
   */
  private StrategyPanelSettings strategyPanel = new StrategyPanelSettings();
  /**
   * Signals by key. getNVPs saves only the enabled ones, so a disabled signal is gone after a save
   * and reload. The readers add to this map through setSignal rather than replacing it.
   */
  private Map signals = new HashMap(1); // Map<String, SignalSettings>
  /**
   * Per-plot PaneInsets by plot name, created on the first setPlot call. Null means no plot has
   * been set, and getPlot then returns null. getNVPs writes only the enabled entries.
   */
  private Map plots;
  /**
   * fromJSON clears and refills this list. readXml replaces it only when it reads an operation
   * other than ALL, and resetDefaults gives a fresh empty list.
   */
  private List visibilityExpressions = new ArrayList();

  // Custom settings
  private BarSize barSize;
  /**
   * getInstrument hides this field unless multi-instrument support is on, while isSameStudy,
   * isSameSeries, equals and getNVPs use the raw field.
   */
  private MWInstrument instrument;
  /**
   * The field initializers take the application defaults for bar updates and account position. The
   * constructor repeats them through the setters so the Settings object receives the same values.
   */
  private boolean
      legend=true,
      barUpdates=AppSettings.isBarUpdatesByDefault(),
      useRealValues=false,
      useAccountPosition=AppSettings.isUseAccountPositionByDefault();
  /**
   * Stays null until a value is read or set. fromJSON always assigns a concrete value, readXml
   * assigns one only when the attribute is present, and resetDefaults puts it back to null so the
   * application default applies again.
   */
  private Boolean legendValues = null; // legend values override, this is a setting similar to height that can be inherited from AppSettings
  private boolean
      overlay=false,
      inverted=false,
      aggregate=false;
  /**
   * Aggregation period handed to TickAggregateFilter as a long while aggregation is on. 100 is
   * also the fallback in fromJSON, the default in getNVPs and the value restored by resetDefaults.
   */
  private int aggPeriod=100;
  /**
   * isAggOrderId reports false whenever the study's info disallows tick aggregation, whatever this
   * field holds.
   */
  private boolean aggOrderId=false;
  /**
   * Reads through isMinSizeEnabled are forced false when the study's info disallows tick
   * filtering.
   */
  private boolean minSizeEnabled=false;
  /**
   * Lower size bound handed to the tick filter only while minSizeEnabled is on; the filter
   * receives 0 otherwise.
   */
  private float minSize=100f;
  /**
   * Reads through isMaxSizeEnabled are forced false when the study's info disallows tick
   * filtering.
   */
  private boolean maxSizeEnabled=false;
  /**
   * Upper size bound handed to the tick filter only while maxSizeEnabled is on; the filter
   * receives 0 otherwise.
   */
  private float maxSize=500f;

  /**
   * getChartTemplate resolves this name and returns null once the named template no longer holds
   * this study.
   */
  private String templateName;
  /**
   * Holds either an Integer or a String. Both readers turn an all-digit text into an Integer, so
   * "42" becomes 42 while "main" stays a String.
   */
  private Object componentId;
  /**
   * Null means follow the application default height. setHeight stores null when it is given that
   * default, and getHeight falls back to it.
   */
  private Integer height;
  /**
   * Both readers keep the current position when the stored name is not a constant of the enum.
   */
  private Enums$OverlayPosition overlayPosition = Enums$OverlayPosition.FULL;
  /**
   * Recomputed by setKeyValue and fromJSON, so it tracks the inherited key only when the key
   * changes through those two paths.
   */
  private boolean usesStudyKey=false;

  /**
   * Repeats the field defaults through the setters, because only the setters also pass bar updates
   * and account position on to settings.
   */
  public StudyModel()
  {
    setBarUpdates(AppSettings.isBarUpdatesByDefault());
    setUseAccountPosition(AppSettings.isUseAccountPositionByDefault());
  }

  /**
   * Applies the constructor defaults first through this(), then overwrites them from the JSON
   * object.
   */
  public StudyModel(JSONObject jobj)
  {
    this();
    fromJSON(jobj);
  }

  /**
   * The key is set first so that getKey already returns the new value when usesStudyKey is
   * recomputed.
   */
  @Override
  public void setKeyValue(Object keyValue)
  {
    super.setKeyValue(keyValue);
    usesStudyKey = CommonUtil.equal(getKey(), studyKey);
  }

  /**
   * Returns the constant "study", the same tag that fromXml requires on an element.
   */
  @Override
  public String getTypeName() {
    return "study";
  }

  /**
   * Rebuilds a live study from this model through StudyFactory. The area is cast to Graph without
   * a check, so any other DrawableArea throws a ClassCastException.
   */
  @Override
  public StudyWrapper createWrapper(DrawableArea area)
  {
    return StudyFactory.restoreStudy(this, (Graph)area);
  }

  /**
   * False when no info can be found for the current namespace and study id, as well as when the
   * info says the study is unsupported.
   */
  public boolean isStudySupported()
  {
    StudyInfo info = getStudyInfo();
    return info != null && info.isSupported();
  }

  /**
   * Cache for getStudyInfo. Only a found value is kept: after a null result the lookup runs again
   * on the next call. setNamespace, setStudyId, fromJSON and readXml clear it.
   */
  private StudyInfo studyInfo;
  /**
   * Looks the info up by namespace and study id. When both ids are set but no info is found, a
   * warning is logged; since null is not cached, the warning repeats on every call.
   */
  public StudyInfo getStudyInfo()
  {
    if( studyInfo != null ) return studyInfo;
    studyInfo = StudyFactory.getStudyInfoByNamespace(namespace, studyId);
    if( studyInfo == null && namespace != null && studyId != null ) {
      CommonUtil.log.warning("StudyModel::getInfo() study info not found: " + namespace + " " + studyId);
    }
    return studyInfo;
  }

  /**
   * True only while readFromJson or readFromXml is running. readXml passes it to readSettingsXml,
   * where isSkippedSetting uses it.
   */
  private boolean reading;
  /**
   * Cached result of getStudyName. clearCachedStudyName clears it, and so does replacing the
   * namespace, the study id or the settings.
   */
  private String cachedStudyName;
  /** The info of the model's strategy (its study info) */
  public StudyInfo getStrategy() { return getStudyInfo(); }

  /**
   * Creates a fresh study instance from the info and asks StudyFactory for a unique id based on
   * that instance and this model. When no study can be created it returns null and caches nothing,
   * so the next call tries again.
   */
  public String getStudyName()
  {
    if( cachedStudyName != null ) return cachedStudyName;
    Study study = StudyFactory.createStudy3(getStudyInfo());
    if( study == null ) return null;
    cachedStudyName = StudyFactory.getUniqueIdFor(study, this);
    return cachedStudyName;
  }

  /**
   * Lets callers drop the name after changing settings in place; only setNamespace, setStudyId and
   * setSettings clear it on their own.
   */
  public void clearCachedStudyName() {
    cachedStudyName = null;
  }

  public String getNamespace() {
    return namespace;
  }

  /**
   * The info and the name both derive from the namespace, so both caches are cleared and rebuilt
   * on next use.
   */
  public void setNamespace(String namespace) {
    this.namespace = namespace;
    cachedStudyName = null;
    studyInfo = null;
  }

  public String getStudyId() {
    return studyId;
  }

  /**
   * Clears both caches for the same reason as setNamespace.
   */
  public void setStudyId(String studyId) {
    this.studyId = studyId;
    cachedStudyName = null;
    studyInfo = null;
  }

  public Settings getSettings() {
    return settings;
  }

  /**
   * Clears only the cached name; studyInfo is kept because its lookup uses only namespace and
   * study id.
   */
  public void setSettings(Settings settings) {
    this.settings = settings;
    cachedStudyName = null;
  }

  /** A copy of the study's settings, to be put back with setSettings after a load */
  public Settings snapshot() {
    return settings == null ? null : settings.clone();
  }

  /** Puts back the settings taken by snapshot */
  public void setSettings(Object snapshot) {
    // Anything that is not a Settings, null included, is ignored, so restoring a null snapshot
    // this way leaves the current settings in place.
    if (snapshot instanceof Settings) setSettings((Settings)snapshot);
  }

  /** Reads the model from JSON text, as readFromXml does from XML */
  public void readFromJson(String json) {
    // The flag is cleared in finally, so it is reset even when the JSON text fails to parse or
    // fromJSON throws.
    reading = true;
    try {
      fromJSON(new JSONObject(json));
    }
    finally {
      reading = false;
    }
  }

  /** A hidden study takes no ticks */
  public boolean isActive() {
    // Uses the inherited hidden flag; no other state of this model affects the result.
    return !isHidden();
  }

  /** Whether the study's bars use the instrument's real (unadjusted) prices */
  public boolean usesRealPrices() {
    // Same value as isUseRealValues, under the name used by callers that feed bars.
    return isUseRealValues();
  }

  /** Live updates: the study is updated on every tick of the bar, not only when the bar closes */
  public boolean isLiveUpdates() {
    // Returns isBarUpdates, so the study's info can force the answer either way.
    return isBarUpdates();
  }

  public void setLiveUpdates(boolean b) {
    // Goes through setBarUpdates, which applies the info's support rules and passes the result on
    // to settings.
    setBarUpdates(b);
  }

  /** The filter that aggregates the ticker's ticks for the study, or null when none is set */
  public AggregateFilter createFilter(Ticker ticker) {
    // Delegates to getAggregateFilter, which returns null when order-id aggregation, time
    // aggregation, minimum size and maximum size are all off.
    return getAggregateFilter(ticker);
  }

  public AggregateFilter createTickFilter(Ticker ticker) {
    // Same result as createFilter; each call builds a new filter object.
    return createFilter(ticker);
  }

  /** The pairs joined into a JSON object */
  private String jsonObject(String... pairs) {
    // Thin wrapper over the inherited objectJson, used by settingsToJson to build each list entry
    // from name/value pairs.
    return objectJson(pairs);
  }

  /**
   * Joins the section pairs collected by settingsToJson into its final JSON text through the
   * inherited toJson.
   */
  private String toJsonObject(List pairs) {
    return toJson(pairs);
  }

  /** A session (time frame) as JSON, with the keys SettingsJsonUtil.fromJson2 reads */
  private String timeFrameToJson(TimeFrame tf) {
    // Width and show flags are written together with defaults of 1f and true; times, enabled,
    // dashes and colours are written without a default.
    return jsonObject(nvp("start", tf.getStartTime()), nvp("end", tf.getEndTime()), nvp("enabled", tf.isEnabled()),
        nvp("startWidth", tf.getStartWidth(), 1f), nvp("startDash", tf.getStartDash()), nvp("startColor", tf.getStartColor()),
        nvp("showStart", tf.isShowStart(), true), nvp("endWidth", tf.getEndWidth(), 1f), nvp("endDash", tf.getEndDash()),
        nvp("endColor", tf.getEndColor()), nvp("showEnd", tf.isShowEnd(), true), nvp("fill", tf.isShowFill(), true),
        nvp("fillColor", tf.getFillColor()));
  }

  public SignalSettings getSignal(String key) {
    // Returns null both for an unknown key and when the map is null.
    return signals == null ? null : (SignalSettings)signals.get(key);
  }

  /**
   * A null key is accepted by the HashMap; readXml uses it for the legacy single alert element.
   */
  public void setSignal(String key, SignalSettings signal) {
    if( signals == null ) signals = new HashMap(1);
    signals.put(key, signal);
  }

  public void removeSignal(String key) {
    // Does nothing when the map is null or the key is absent.
    if( signals != null ) signals.remove(key);
  }

  public Map getSignals() {
    return signals;
  }

  /**
   * True as soon as one stored signal is enabled; a null or empty map gives false.
   */
  public boolean hasEnabledSignals() {
    if( signals == null ) return false;
    for( SignalSettings ss : (Collection<SignalSettings>)signals.values() ) {
      if( ss.isEnabled() ) return true;
    }
    return false;
  }

  public StrategyPanelSettings getStrategyPanel() {
    return strategyPanel;
  }

  public void setStrategyPanel(StrategyPanelSettings strategyPanel) {
    this.strategyPanel = strategyPanel;
  }

  @Override
  public List getVisibilityExpressions() {
    return visibilityExpressions;
  }

  /**
   * Stores the caller's list itself, so the caller's later changes show up here; clone copies the
   * list into a new one.
   */
  @Override
  public void setVisibilityExpressions(List exprs) {
    this.visibilityExpressions = exprs;
  }


  /**
   * For example, with a default of 200 and nothing stored, this returns 200; if the default later
   * becomes 250, it returns 250.
   */
  public int getHeight() {
    return height == null ? AppSettings.getDefaultHeight() : height;
  }

  /**
   * Storing null for the default keeps the model following the default. With a default of 200,
   * setHeight(200) stores null and setHeight(180) stores 180.
   */
  public void setHeight(int height) {
    this.height = height == AppSettings.getDefaultHeight() ? null : height;
  }

  /** An overlay whose values rise from the bottom of the graph (volume laid along the price bars). */
  public boolean isBottomAligned() {
    // Kept under the key "bottomAligned" through the inherited is and set rather than in a field
    // of this class, so resetDefaults leaves it alone.
    return is("bottomAligned");
  }

  public void setBottomAligned(boolean bottomAligned) {
    set("bottomAligned", bottomAligned);
  }

  public Enums$OverlayPosition getOverlayPosition() {
    return overlayPosition;
  }

  /**
   * The readers may also replace this value, keeping it when the stored name is unknown.
   */
  public void setOverlayPosition(Enums$OverlayPosition overlayPosition) {
    this.overlayPosition = overlayPosition;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  /**
   * Returns null when no name is set, when no template of that name is found, or when the template
   * no longer holds this namespace and study id; callers cannot tell these cases apart.
   */
  public ChartTemplate getChartTemplate() {
    if( CommonUtil.isEmpty(templateName) ) return null;
    ChartTemplate ct = ChartTemplate.find(templateName);
    if( ct == null ) return null;
    // Verify that the template still contains the study
    if( ct.hasStudy(namespace, studyId) ) return ct;
    return null;
  }
  public void setComponentId(Object componentId) {
    // Either an Integer or a String, as described for the field; this setter stores whatever it is
    // given.
    this.componentId = componentId;
  }

  public Object getComponentId() {
    return componentId;
  }

  /** Returns true if this is the same study as other (identity, series, settings, signals and strategy panel). */
  public boolean isSameStudy(StudyModel other)
  {
    // Display flags, aggregation options, plots, template name and visibility rules are not
    // compared. other must not be null, since its fields are read directly.
    if( other == this ) return true;
    if( !CommonUtil.equal(studyId, other.studyId)) return false;
    if( !CommonUtil.equal(namespace, other.namespace)) return false;
    if( !CommonUtil.equal(barSize, other.barSize)) return false;
    if( !CommonUtil.equal(instrument, other.instrument)) return false;
    if( !CommonUtil.equal(settings, other.settings)) return false;
    if( !CommonUtil.equal(signals, other.signals)) return false;
    if( !CommonUtil.equal(strategyPanel, other.strategyPanel)) return false;

    return true;
  }

  /**
   * Starts from the inherited pairs and appends this model's. Three-argument pairs pass the same
   * fallback that fromJSON uses for that key, for example legend true and aggPeriod 100. Entries
   * taken through getters write effective values: aggregate, aggOrderId and the size flags come
   * out false for a study that disallows them, and legendValues writes the application default
   * when no override is set.
   */
  @Override
  public List getNVPs()
  {
    List nvps = super.getNVPs();
    CommonUtil.addAll(nvps,
        stringNvp("ns", namespace),
        stringNvp("sid", studyId),
        nvp("legend", legend, true),
        nvp("inv", inverted, false),
        nvp("useRealValues", useRealValues, false),
        nvp("height", height),
        nvp("overlayPosition", overlayPosition),
        nvp("overlay", overlay, false),
        nvp("barUpdates", barUpdates, false),
        nvp("useAccountPosition", useAccountPosition, false),
        nvp("legendValues", isLegendValues(), false),
        stringNvp("tplName", templateName),
        nvp("cmpId", componentId),

        nvp("aggregate", isAggregate(), false),
        nvp("aggPeriod", getAggPeriod(), 100),
        nvp("aggOrderId", isAggOrderId(), false),

        nvp("minSizeEnabled", isMinSizeEnabled(), false),
        nvp("minSize", getMinSize(), 100f),

        nvp("maxSizeEnabled", isMaxSizeEnabled(), false),
        nvp("maxSize", getMaxSize(), 500f),

        nvp("vexp", visibilityExpressions)
      );

    // Bar size and instrument are written from the raw fields, so the instrument is saved even
    // when getInstrument would hide it.
    nvps.add(nvp("barSize", barSize));
    nvps.add(nvp("instrument", instrument));

    // Enabled signals only
    if( !CommonUtil.isEmpty(signals) ) {
      // Null entries are skipped as well as disabled ones; when every entry is disabled an empty
      // list is still written.
      List slist = new ArrayList();
      for( SignalSettings ss : (Collection<SignalSettings>)signals.values() ) {
        if( ss == null || !ss.isEnabled()) continue;
        slist.add(ss.toJSON());
      }
      nvps.add(nvp("signals", slist));
    }

    // Enabled plots only
    if( !CommonUtil.isEmpty(plots) ) {
      // Null and disabled plots are skipped; as with signals, an empty list is written when
      // nothing is enabled.
      List plist = new ArrayList();
      for( String key : (Set<String>)plots.keySet() ) {
        PaneInsets pi = (PaneInsets)plots.get(key);
        if( pi == null || !pi.isEnabled()) continue;
        plist.add(pi.toJSON());
      }
      nvps.add(nvp("plots", plist));
    }

    // When the info cannot be found the panel is not written, and settingsToJson then also leaves
    // out every strategy key.
    StudyInfo info = getStudyInfo();
    if( info != null && info.isStrategy() && strategyPanel != null )
      nvps.add(nvp("panel", strategyPanel));
    // The settings are written as one text value built by settingsToJson with the same info;
    // fromJSON reads them back from the settings key through readSettingsJson.
    nvps.add(textNvp("settings", settingsToJson(settings, info)));
    return nvps;
  }

  /**
   * Identity is read before anything that calls getStudyInfo, and settings are read last, because
   * readSettingsJson builds its descriptor from the info found for the new namespace and study id.
   */
  @Override
  public void fromJSON(JSONObject jobj)
  {
    super.fromJSON(jobj);
    // Recomputed from the key that super.fromJSON has just read, since that read does not go
    // through setKeyValue here.
    usesStudyKey = CommonUtil.equal(getKey(), studyKey);

    namespace = jobj.str("ns");
    studyId = jobj.str("sid");
    // Drops the cached info so that the next lookup uses the ids just read.
    studyInfo = null;
    legend = jobj.is("legend",true);
    inverted = jobj.is("inv", false);
    useRealValues = jobj.is("useRealValues", false);
    // Assigned only when present, so a missing key keeps the model's current height instead of
    // resetting it to the default.
    if( jobj.has("height") )
      height = jobj.getInt("height");

    try {
      // A missing or unknown name makes valueOf throw, and the catch keeps the current position.
      overlayPosition = Enums$OverlayPosition.valueOf(jobj.str("overlayPosition"));
    }
    catch (Exception ex) { /** ignore missing */}

    overlay = jobj.is("overlay", false);
    // Assigned to the field directly, without the clamping of setBarUpdates; isBarUpdates still
    // applies the info's support and requirement rules when the value is read.
    barUpdates = jobj.is("barUpdates", false);

    aggregate = jobj.is("aggregate", false);
    aggPeriod = jobj.getInt("aggPeriod", 100);
    aggOrderId = jobj.is("aggOrderId", false);
    minSizeEnabled = jobj.is("minSizeEnabled", false);
    minSize = jobj.getFloat("minSize", 100f);

    maxSizeEnabled = jobj.is("maxSizeEnabled", false);
    maxSize = jobj.getFloat("maxSize", 500f);
    // Goes through the setter so the value also reaches settings.
    setUseAccountPosition(jobj.is("useAccountPosition", false));
    // Always assigned here, so after fromJSON the application default no longer applies until
    // resetDefaults.
    legendValues = jobj.is("legendValues", false);

    if( jobj.has("tplName") )
      templateName = jobj.str("tplName");
    if( jobj.has("cmpId")) {
      String cmpId = jobj.str("cmpId");
      // For example "42" becomes the Integer 42, while "main" is kept as a String.
      if( CommonUtil.isInteger(cmpId) ) componentId = CommonUtil.parseInt(cmpId);
      else componentId = cmpId;
    }

    // Reset expressions then read from JSON
    visibilityExpressions.clear();
    // The older single visibility object takes precedence over the vexp list when both are
    // present. An operation of ALL, or one that cannot be parsed, adds no expression.
    if( jobj.has("visibility") ) {
      JSONObject vexp = jobj.obj("visibility");
      Enums$Visibility vis = Enums$Visibility.ALL;
      try { vis = Enums$Visibility.valueOf(vexp.str("operation")); } catch (Exception e) { /** ignore */}
      if( vis != Enums$Visibility.ALL ) {
        BarSize bs1 = readBarSize(vexp, "barSize");
        BarSize bs2 = readBarSize(vexp, "barSize2");
        visibilityExpressions.add(new VisibilityExpression(vis, bs1, bs2));
      }
    }
    // Read expressions
    else if( jobj.has("vexp")) {
      // Each entry becomes one expression, kept in stored order.
      List<JSONObject> exprs = jobj.getObjList("vexp");
      for( JSONObject expr : exprs ) {
        visibilityExpressions.add(new VisibilityExpression(expr));
      }
    }

    // Read without a presence check, so whatever readBarSize returns for a missing key replaces
    // the current bar size.
    barSize = readBarSize(jobj, "barSize");
    instrument = readMWInstrument(jobj, "instrument");

    // Signals
    List<JSONObject> siglist = jobj.getObjList("signals");
    // Added through setSignal on top of the current map, which fromJSON does not clear; a signal
    // whose key is already present replaces the old one.
    for( JSONObject sjobj : siglist ) {
      SignalSettings ss = new SignalSettings(sjobj);
      setSignal(ss.getKey(), ss);
    }

    // Plots (adjust insets per plot)
    List<JSONObject> plist = jobj.getObjList("plots");
    // Added through setPlot on top of the current map, which fromJSON does not clear; a plot with
    // an existing name replaces the old one.
    for( JSONObject pjobj : plist ) {
      PaneInsets pi = new PaneInsets(pjobj);
      setPlot(pi.getName(), pi);
    }

    // Panel
    if( jobj.has("panel") )
      strategyPanel = new StrategyPanelSettings(jobj.obj("panel"));
    // Reads into the existing settings object; getStudyInfo already sees the namespace and study
    // id read above.
    readSettingsJson(jobj.obj("settings"), settings, getStudyInfo());
  }

  /**
   * Rewrites DataInput keys that end with ":" plus the old name. For example, with oldName "X" and
   * newName "Y", a key "S:X" becomes "S:Y", while "S:X2" stays as it is. The loop runs over a copy
   * of the input names because setInput replaces entries during the loop.
   */
  public void renameStudyInputs(String oldName, String newName)
  {
    // Rename study inputs
    for( String key : new ArrayList<String>(settings.getInputs()) ) {
      if( settings.getInput(key) instanceof DataInput ) {
        DataInput irdi = (DataInput)settings.getInput(key);
        String sinput = irdi.getKey();
        if( sinput.endsWith(":"+oldName) ) {
          sinput = CommonUtil.replace(sinput, ":"+oldName, ":"+newName);
          settings.setInput(key, new DataInput(sinput));
        }
      }
    }
  }

  /**
   * Fills settings from the JSON built by settingsToJson, one section at a time. A fresh study
   * instance supplies the descriptor used to turn stored strings back into typed values; without
   * one, stored values stay strings. A null object is treated as an empty one, so the strategy
   * flags take their defaults and the sections read nothing.
   */
  private static void readSettingsJson(JSONObject jobj, Settings settings, StudyInfo info) {
    // The descriptor of a study instance is used to match inputs and values
    SettingsDescriptor sd = null;
    Study study = StudyFactory.createStudy3(info);
    if( study != null ) sd = study.getSettingsDescriptor();
    // Set before any value is read, and also when it is null, so it replaces any earlier
    // descriptor on settings.
    settings.setDescriptor(sd);
    if( jobj == null ) jobj = new JSONObject();

    NullMarker nm = new NullMarker();

    // Strategy settings
    if( info != null && info.isStrategy() ) {
      // The strategy flags default to true, except triggerOTH, which defaults to false. Timezone,
      // tif, tradeLots and positionType change only when present, and a bad tif or position name
      // is ignored, keeping the current value.
      settings.setAutoEntry(jobj.is("autoEntry", true));
      settings.setEnterOnActivate(jobj.is("enterOnActivate", true));
      settings.setCloseOnDeactivate(jobj.is("closeOnDeactivate", true));
      settings.setEnterOnSessionStart(jobj.is("enterOnSessionStart", true));
      settings.setCloseOnSessionEnd(jobj.is("closeOnSessionEnd", true));
      settings.setTriggerOTH(jobj.is("triggerOTH", false));
      if( jobj.has("timezone")) settings.setTimeZone(TimeZone.getTimeZone(jobj.str("timezone")));
      if( jobj.has("tif")) try { settings.setTimeInForce(TIF.valueOf(jobj.str("tif"))); } catch (Exception ignored) {}
      if( jobj.has("tradeLots") ) settings.setTradeLots(jobj.getInt("tradeLots"));
      if( jobj.has("positionType")) try { settings.setPositionType(PositionType.valueOf(jobj.str("positionType"))); } catch (Exception ignored) {}
    }

    // A study whose info requires bar updates always gets them; otherwise the stored flag is used,
    // false when it is absent.
    if( info != null && info.isRequiresBarUpdates() ) {
      settings.setBarUpdates(true);
    }
    else {
      settings.setBarUpdates(jobj.is("barUpdates", false));
    }

    // Inputs
    List<JSONObject> jlist = jobj.getObjList("inputs");
    // Each entry has one of the three shapes written by settingsToJson: a dataInput object, a
    // barInput name or a plain value. A barInput name that is not a BarInput constant is dropped,
    // so any earlier input under that name stays.
    for( JSONObject ijobj : jlist ) {
      String iname = ijobj.str("name");
      if( ijobj.has("dataInput") )
          settings.setInput(iname, new DataInput(ijobj.obj("dataInput")));
      else if( ijobj.has("barInput") ){
        try {
          settings.setInput(iname, BarInput.valueOf(ijobj.str("barInput")));
        }
        catch (Exception e) { /** Ignore bad input */ }
      }
      else {
        // The plain value is matched against the input choices of the descriptor by their
        // Callback2.apply string. For example, the stored "abc" becomes the choice object whose
        // string is "abc" when the descriptor lists one; otherwise the string "abc" itself is
        // stored.
        String sival = ijobj.str("value");
        // Match the stored string against the input choices of the descriptor
        boolean found = false;
        if( sd != null ) {
          SettingDescriptor isd = sd.getSetting(iname);
          if( isd != null && isd instanceof InputDescriptor) {
            InputDescriptor idesc = (InputDescriptor)isd;
            for( Object inputVal : idesc.getInputs() ) {
              String sinputVal = Callback2.apply(inputVal);
              if( CommonUtil.equal(sinputVal, sival) ) {
                settings.setInput(iname, inputVal);
                found = true;
                break;
              }
            }
          }
        }
        // Otherwise keep the string value
        if( !found ) settings.setInput(iname, sival);
      }
    }

    // Methods
    jlist = jobj.getObjList("methods");
    // An unknown method name throws inside the try, and only that entry is skipped.
    for( JSONObject mjobj : jlist ) {
      try {
        settings.setMAMethod(mjobj.str("name"), MAMethod.valueOf(mjobj.str("value")));
      }
      catch (Exception ignored) {}
    }

    // Barsizes
    jlist = jobj.getObjList("barSizes");
    // Bar sizes and instruments below are read through the same NullMarker instance nm and stored
    // under their names as returned.
    for( JSONObject bjobj : jlist ) {
      settings.setBarSize(bjobj.str("name"), nm.readBarSize(bjobj, "bs"));
    }

    // Instruments
    jlist = jobj.getObjList("instruments");
    for( JSONObject ijobj : jlist ) {
      settings.setInstrument(ijobj.str("name"), nm.readInstrument(ijobj, "instr"));
    }

    // Values
    jlist = jobj.getObjList("values");
    // The type tag written by settingsToJson picks the setter. For a string entry that the
    // descriptor knows, the descriptor's fromJson turns the text back into the setting's own type;
    // otherwise the text is stored as a string. An unknown tag stores nothing, and a parse failure
    // prints a stack trace and moves on to the next entry.
    for( JSONObject vjobj : jlist ) {
      String vname = vjobj.str("name");
      String vtype = vjobj.str("type");
      String sval = vjobj.str("value");

      try {
        if( CommonUtil.equal(vtype, "string") ) {
          SettingDescriptor ssd = sd == null ? null : sd.getSetting(vname);
          Object objval = ssd != null ? ssd.fromJson(sval) : sval;
          if( ssd != null )
            settings.set(vname, objval);
          else
            settings.setString(vname, sval);
        }
        else if( CommonUtil.equal(vtype, "int") )
          settings.setInteger(vname, CommonUtil.parseInt(sval));
        else if( CommonUtil.equal(vtype, "long") )
          settings.setLong(vname, CommonUtil.parseLong(sval));
        else if( CommonUtil.equal(vtype, "double") )
          settings.setDouble(vname, CommonUtil.parseDouble(sval));
        else if( CommonUtil.equal(vtype, "boolean") )
          settings.setBoolean(vname, CommonUtil.toBoolean(sval));
        else if( CommonUtil.equal(vtype, "tif") )
          settings.setTIF(vname, TIF.valueOf(sval));
        else if( CommonUtil.equal(vtype, "orderType") )
          settings.setOrderType(vname, OrderType.valueOf(sval));
      }
      catch (Exception ex) { ex.printStackTrace(); }
    }

    // colors
    jlist = jobj.getObjList("colors");
    for( JSONObject cjobj : jlist ) {
      // enabled defaults to true when absent, matching the default settingsToJson writes.
      settings.setColor(cjobj.str("name"), new ColorInfo(cjobj.getColor("color"), cjobj.is("enabled", true)));
    }

    // paths
    jlist = jobj.getObjList("paths");
    for( JSONObject pjobj : jlist ) {
      // Missing enum names fall back to SOLID, NONE, SMALL and DOT, the same values settingsToJson
      // passes as defaults.
      ColorPolicy cp = pjobj.has("colorPolicy") ? ColorPolicy.valueOf(pjobj.str("colorPolicy"))
                                   : ColorPolicy.SOLID;
       Double gc = pjobj.has("gradientCenter") ? pjobj.getDouble("gradientCenter") : null;
       ShadeType st = pjobj.has("shade") ? ShadeType.valueOf(pjobj.str("shade")) 
                                               : ShadeType.NONE;
       Size ps = pjobj.has("pointSize") ? Size.valueOf(pjobj.str("pointSize"))                                                    : Size.SMALL;
      PointType pt = pjobj.has("pointType") ? PointType.valueOf(pjobj.str("pointType"))
                                                  : PointType.DOT;

      // When showAllPoints is on, 0 is passed as the point limit whatever maxPoints holds, as the
      // XML reader also does.
      boolean showAll = pjobj.is("showAllPoints",true);
      PathInfo pi = new PathInfo(
           pjobj.getColor("c1"), pjobj.getColor("c2"), pjobj.getColor("c3"), pjobj.getColor("c4"),
           cp, gc, st,
           pjobj.getFloat("width", 1f), pjobj.getDash("dash"), 
           pjobj.is("showPath",true), pjobj.is("showPoints", false),
           pt, ps,
           (showAll ? 0 : pjobj.getInt("maxPoints",0)), showAll, pjobj.is("enabled", true),
           pjobj.is("continuous",true), pjobj.is("bars",false), pjobj.getInt("barCenter",0), pjobj.getInteger("fixedWidth"), 
           pjobj.is("showTag", false), pjobj.is("showTagValue"), pjobj.str("tag"), pjobj.getFont("font"),
           pjobj.getColor("tagFg"), pjobj.getColor("tagBg"));
      settings.setPath(pjobj.str("name"), pi);
    }

    // Price bars
    jlist = jobj.getObjList("price_bars");
    for( JSONObject pjobj : jlist ) {
      // Keys are the short names written by settingsToJson: cp colour policy, gc gradient centre,
      // fw fixed width, lc and lc2 line colours, lw line width and ld line dash; lw falls back to
      // 1 when absent.
      ColorPolicy cp = pjobj.has("cp") ? ColorPolicy.valueOf(pjobj.str("cp"))
                                   : ColorPolicy.SOLID;
       Double gc = pjobj.has("gc") ? pjobj.getDouble("gc") : null;
      PriceBarInfo pi = new PriceBarInfo(
            pjobj.has("type") ? PriceBarType.valueOf(pjobj.str("type")) : null,
            pjobj.has("input") ? BarInput.valueOf(pjobj.str("input")) : null,
            pjobj.has("fw") ? pjobj.getInteger("fw") : null,
            pjobj.getColor("lc"), 
            pjobj.getColor("lc2"), cp, gc, 
            pjobj.getFloat("lw", 1f), pjobj.getDash("ld"),
            pjobj.is("enabled", true), pjobj.is("showTag", false), pjobj.is("showTagValue"),
            pjobj.str("tag"), pjobj.getFont("font"), pjobj.getColor("tagFg"), pjobj.getColor("tagBg"));
      settings.setPriceBar(pjobj.str("name"), pi);
    }

    // Markers
    jlist = jobj.getObjList("markers");
    for( JSONObject mjobj : jlist ) {
      // Defaults are ARROW, SMALL and enabled, which differ from the XML reader's TRIANGLE,
      // VERY_SMALL and disabled.
      settings.setMarker(mjobj.str("name"), new MarkerInfo(mjobj.has("type") ? MarkerType.valueOf(mjobj.str("type")) : MarkerType.ARROW,
                                        mjobj.has("size") ? Size.valueOf(mjobj.str("size")) : Size.SMALL,
                                        mjobj.getColor("fill"), mjobj.getColor("outline"), mjobj.is("enabled", true)));
    }

    // Indicators
    jlist = jobj.getObjList("indicators");
    for( JSONObject ijobj : jlist ) {
      // The whole entry, together with its name, is handed to IndicatorHome, which pairs with
      // IndicatorHome.toJSON in settingsToJson.
      settings.setIndicator(ijobj.str("name"), IndicatorHome.fromJSON(ijobj.str("name"), ijobj));
    }

    // Bars
    jlist = jobj.getObjList("bars");
    for( JSONObject ijobj : jlist ) {
      // A missing fixedWidth is read through getInteger, so an absent width can stay unset rather
      // than becoming 0.
      settings.setBars(ijobj.str("name"), new BarInfo(ijobj.getColor("color"),
          ijobj.getInteger("fixedWidth"), ijobj.is("enabled", true)));
    }

    // Shades
    jlist = jobj.getObjList("shades");
    for( JSONObject ijobj : jlist ) {
      // Two stored forms exist: a linePairs array, or one pair of line keys with a value and a
      // shade type that defaults to NONE.
      if( ijobj.has("linePairs") ) {
        settings.setShade(ijobj.str("name"), new ShadeInfo(ijobj.getStringArray2("linePairs"), ijobj.getColor("color"), ijobj.is("enabled", true)));
      }
      else {
        settings.setShade(ijobj.str("name"), new ShadeInfo(ijobj.str("key1"), ijobj.str("key2"), ijobj.getDouble("value", 0),
            ijobj.has("type") ? ShadeType.valueOf(ijobj.str("type")) : ShadeType.NONE,
            ijobj.getColor("color"), ijobj.is("enabled", true)));
      }
    }

    // Guides
    jlist = jobj.getObjList("guides");
    for( JSONObject gjobj : jlist ) {
      // Guides are rebuilt through nm from the same entry that SettingsJsonUtil.guideInfoToJson
      // writes.
      settings.setGuide(gjobj.str("name"), nm.readGuideInfoObject(gjobj));
    }

    // Fonts
    jlist = jobj.getObjList("fonts");
    for( JSONObject fjobj : jlist ) {
      // The background colour is read from bg; enabled defaults to true.
      settings.setFont(fjobj.str("name"), new FontInfo(fjobj.getFont("font"),
          fjobj.getColor("color"), fjobj.getColor("bg"), fjobj.is("enabled", true)));
    }

    // Files
    jlist = jobj.getObjList("files");
    for( JSONObject fjobj : jlist ) {
      settings.setFile(fjobj.str("name"), fjobj.getFile("file"));
    }

    // Time frames
    jlist = jobj.getObjList("timeframes");
    for( JSONObject fjobj : jlist ) {
      // Only start, end and enabled are read here, as settingsToJson writes only those for time
      // frames.
      settings.setTimeFrame(fjobj.str("name"), new TimeFrame(
          fjobj.getInt("start"), fjobj.getInt("end"), fjobj.is("enabled", true)));
    }

    // Exit points
    jlist = jobj.getObjList("exits");
    for( JSONObject ejobj : jlist ) {
      // pips and lots are read as ints; enabled defaults to true.
      settings.setExitPoint(ejobj.str("name"), new ExitPoint(ejobj.getInt("pips"), ejobj.getInt("lots"), ejobj.is("enabled", true)));
    }

    // Update sessions (use descriptor if no sessions found)
    if( info != null && info.isSupportsSessions() && jobj.has("sessions") ) {
      // Stored sessions are used only when the study supports sessions and the key exists; in
      // every other case with a known info the descriptor's sessions are applied through
      // StudyFactory.applySessions. Sessions are added without clearing earlier ones.
      jlist = jobj.getObjList("sessions");
      for( JSONObject sjobj : jlist ) {
        settings.addSession(SettingsJsonUtil.fromJson2(sjobj));
      }
    }
    else if( info != null ) StudyFactory.applySessions(settings, info);

    // VWAP that does not use the series bar size and has no bar size set gets a bar size of 1440
    if( info != null && CommonUtil.equal(info.getID(), "VWAP") ) {
      // useSeriesBS is read with a default of true, so a VWAP that never stored it keeps using the
      // series bar size and gets no bar size here.
      if( !settings.getBoolean("useSeriesBS", true) && settings.getBarSize("barSize") == null )
        settings.setBarSize("barSize", BarSize.getBarSize(1440));

    }
    // Editor names are replaced only when the key is present.
    if( jobj.has("tb") )
      settings.setTbEditorNames(jobj.getStringList("tb"));

    // Called once, after every section has been read, rather than once for each entry.
    settings.notifyUpdated();
  }

  /**
   * Builds the JSON text that readSettingsJson reads back, with one named list for each section.
   * Null entries are skipped in every section. Strategy keys are written only for strategy
   * studies, each only when the info says it is supported; autoEntry also needs the info to report
   * manual entry.
   */
  public String settingsToJson(Settings settings, StudyInfo info) {
    // Strategy
    List sets = CommonUtil.newList();
    if( info != null && info.isStrategy() ) {
      if( info.isSupportsAutoEntry() && info.isManualEntry() ) sets.add(nvp("autoEntry", settings.isAutoEntry(), true));
      if( info.isSupportsEnterOnActivate() ) sets.add(nvp("enterOnActivate", settings.isEnterOnActivate(), true));
      if( info.isSupportsCloseOnDeactivate() ) sets.add(nvp("closeOnDeactivate", settings.isCloseOnDeactivate(), true));
      if( info.isSupportsEnterOnSessionStart() ) sets.add(nvp("enterOnSessionStart", settings.isEnterOnSessionStart(), true));
      if( info.isSupportsCloseOnSessionEnd() ) sets.add(nvp("closeOnSessionEnd", settings.isCloseOnSessionEnd(), true));
      sets.add(nvp("timezone", settings.getTimeZone()));
      sets.add(nvp("triggerOTH", settings.isTriggerOTH(), false));
      if( info.isSupportsTIF() ) sets.add(nvp("tif", settings.getTimeInForce()));
      if( info.isSupportsTradeLots() ) sets.add(nvp("tradeLots", settings.getTradeLots()));
      if( info.isSupportsPositionType() && settings.getPositionType() != null )
        sets.add(nvp("positionType", settings.getPositionType()));
    }

    // Always written, with false as the default, whatever the study type.
    sets.add(nvp("barUpdates", settings.isBarUpdates(), false));

    // Inputs
    List items = CommonUtil.newList();
    // The three shapes match the reader's branches: a BarInput under barInput, a DataInput under
    // dataInput, and anything else under value, which the reader matches back against the
    // descriptor's choices.
    for( String key : settings.getInputs() ) {
      Object input = settings.getInput(key);
      if( input == null ) continue;
      if( input instanceof BarInput )
        items.add(jsonObject(stringNvp("name", key), nvp("barInput", input)));
      else if (input instanceof DataInput ) {
        items.add(jsonObject(stringNvp("name", key), nvp("dataInput", input)));
      }
      else items.add(jsonObject(stringNvp("name", key), nvp("value", input)));
    }
    sets.add(nvp("inputs", items));

    items.clear();
    for( String key : settings.getMAMethods() ) {
      MAMethod mam = settings.getMAMethod(key);
      if( mam == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("value", mam)));
    }
    sets.add(nvp("methods", items));

    items.clear();
    for( String key : settings.getBarSizes() ) {
      BarSize bs = settings.getBarSize(key);
      if( bs == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("bs", bs)));
    }
    sets.add(nvp("barSizes", items));

    items.clear();
    for( String key : settings.getInstruments() ) {
      Instrument instr = settings.getInstrument(key);
      if( instr == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("instr", instr)));
    }
    sets.add(nvp("instruments", items));

    items.clear();
    SettingsDescriptor sd = settings.getDescriptor();
    // Types in the long instanceof list are not written in this section. A BaseInfo whose
    // descriptor default is also a BaseInfo is written as JSON relative to that default. Otherwise
    // a disabled info is dropped, and an enabled one is reduced to its plain value or to its own
    // JSON. The tag is then chosen from the resulting object, with "string" for anything
    // unmatched: an Integer 5 is tagged "int", a Double "double".
    for( String key : settings.getValues() ) {
      Object settingObj = settings.getSetting(key);
      if( settingObj == null ) continue;
      String vtype = "string";
      if(   settingObj instanceof InputInfo
         || settingObj instanceof PathInfo
         || settingObj instanceof MarkerInfo
         || settingObj instanceof IndicatorInfo
         || settingObj instanceof BarInfo
         || settingObj instanceof ShadeInfo
         || settingObj instanceof GuideInfo
         || settingObj instanceof FontInfo
         || settingObj instanceof Font
         || settingObj instanceof File
         || settingObj instanceof FileInfo
         || settingObj instanceof Color
         || settingObj instanceof ColorInfo
         || settingObj instanceof TimeFrame
         || settingObj instanceof ExitPoint
         || settingObj instanceof TextStyle
         || settingObj instanceof FontStyle
         || settingObj instanceof PriceBarInfo
         || settingObj instanceof MAMethodInfo
         || settingObj instanceof MAMethod
         || settingObj instanceof BarSizeInfo
         || settingObj instanceof BarSize
         || settingObj instanceof InstrInfo
         || settingObj instanceof Instrument
          ) {

        // These types are not written as plain values
        continue;
      }
      else if( settingObj instanceof BaseInfo ) {
        // With a BaseInfo default the info is written relative to it, otherwise disabled infos are skipped
        BaseInfo info2 = (BaseInfo)settingObj;
        Object defVal = (sd == null) ? null : sd.getDefaultValue(key);
        if( defVal == null || !(defVal instanceof BaseInfo)  ) { // default is not a baseinfo, therefore we have no default and we have enablement available
          if( !info2.isEnabled() ) continue;
          if( info2 instanceof ValueInfo )
            settingObj = ((ValueInfo)info2).getValue();
          else if( (Object)info2 instanceof StringInfo )
            settingObj = ((StringInfo)(Object)info2).getValue();
          else if( info2 instanceof NumberInfo )
            settingObj = ((NumberInfo)info2).getValue();
          else
            settingObj = CommonUtil.jsonToString(info2.toJson(null)); // no default value is passed here
        }
        else {
          // Passing the default lets toJson write the info relative to it; on reading, the string
          // branch turns the text back through the descriptor's fromJson.
          settingObj = CommonUtil.jsonToString(info2.toJson((BaseInfo)defVal));
        }
      }

      // Checked after the unwrapping above, so a ValueInfo whose value is an Integer is tagged
      // int.
      if( settingObj instanceof Integer ) vtype = "int";
      else if( settingObj instanceof Long ) vtype = "long";
      else if( settingObj instanceof Boolean ) vtype = "boolean";
      else if( settingObj instanceof Double ) vtype = "double";
      else if( settingObj instanceof TIF ) vtype = "tif";
      else if( settingObj instanceof OrderType ) vtype = "orderType";
      items.add(jsonObject(stringNvp("name", key), stringNvp("type", vtype), nvp("value", settingObj) ));
    }
    sets.add(nvp("values", items));

    items.clear();
    for( String key : settings.getColors() ) {
      ColorInfo color = settings.getColorInfo(key);
      if( color == null || color.getColor() == null ) continue;
      // An entry with no colour is skipped, not only a null entry; enabled is written with true as
      // its default.
      items.add(jsonObject(stringNvp("name", key), nvp("enabled", color.isEnabled(), true), nvp("color", color.getColor())));
    }
    sets.add(nvp("colors", items));

    items.clear();
    for( String key : settings.getPaths() ) {
      PathInfo pi = settings.getPath(key);
      if( pi == null ) continue;
      // Defaults passed here match the reader's fallbacks: 0 points, show all points, no points,
      // SMALL, DOT, path shown, width 1, enabled, continuous, no bars, centre 0, SOLID and NONE.
      items.add(jsonObject(stringNvp("name", key),
          nvp("maxPoints", pi.getMaxPoints(), 0),
          nvp("showAllPoints", pi.isShowAllPoints(), true),
          nvp("showPoints", pi.isShowPoints(), false),
          nvp("pointSize", pi.getPointSize(), Size.SMALL),
          nvp("pointType", pi.getPointType(), PointType.DOT),
          nvp("showPath", pi.isShowPath(), true),
          nvp("width", pi.getStrokeWidth(), 1f),
          nvp("enabled", pi.isEnabled(), true),
          nvp("continuous", pi.isContinuous(), true),
          nvp("bars", pi.isShowAsBars(), false),
          nvp("barCenter", pi.getBarCenter(), 0),
          nvp("colorPolicy", pi.getColorPolicy(), ColorPolicy.SOLID),
          nvp("shade", pi.getShadeType(), ShadeType.NONE),
          nvp("gradientCenter", pi.getGradientCenter()),
          nvp("fixedWidth", pi.getFixedWidth()),
          nvp("dash", pi.getDash()),
          nvp("c1", pi.getColor()), nvp("c2", pi.getColor2()),
          nvp("c3", pi.getColor3()), nvp("c4",pi.getColor4()),
          nvp("showTag", pi.isShowTag(), false), nvp("showTagValue", pi.isShowTagValue()),
          textNvp("tag", pi.getTag()), nvp("font", pi.getTagFont()),
          nvp("tagFg", pi.getTagTextColor()), nvp("tagBg", pi.getTagBgColor())));
    }
    sets.add(nvp("paths", items));

    items.clear();
    for( String key : settings.getPriceBars() ) {
      PriceBarInfo ri = settings.getPriceBar(key);
      if( ri == null ) continue;
      // Uses the short keys that the JSON reader expects; lw is written without a default, while
      // the reader falls back to 1 when it is absent.
      items.add(jsonObject(stringNvp("name", key), nvp("type", ri.getType()), nvp("input", ri.getBarInput()), nvp("fw", ri.getFixedWidth()),
                    nvp("lc", ri.getLineColor()), nvp("lc2", ri.getLineColor2()),
                    nvp("cp", ri.getColorPolicy(), ColorPolicy.SOLID),
                    nvp("gc", ri.getGradientCenter()),
                    nvp("lw", ri.getLineWidth()),
                    nvp("ld", ri.getLineDash()),
                    nvp("enabled", ri.isEnabled(), true),
                    nvp("showTag", ri.isShowTag(), false), nvp("showTagValue", ri.isShowTagValue()),
                    textNvp("tag", ri.getTag()), nvp("font", ri.getTagFont()),
                    nvp("tagFg", ri.getTagTextColor()), nvp("tagBg", ri.getTagBgColor())));
    }
    sets.add(nvp("price_bars", items));

    items.clear();
    for( String key : settings.getMarkers() ) {
      MarkerInfo mi = settings.getMarker(key);
      if( mi == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("type", mi.getType(), MarkerType.ARROW),
                    nvp("size", mi.getSize(), Size.SMALL), nvp("enabled", mi.isEnabled(), true),
                    nvp("fill", mi.getFillColor()), nvp("outline", mi.getOutlineColor())));
    }
    sets.add(nvp("markers", items));

    items.clear();
    for( String key : settings.getIndicators() ) {
      IndicatorInfo ii = settings.getIndicator(key);
      if( ii == null ) continue;
      // Each indicator is written whole by IndicatorHome, whose output the reader hands back to
      // IndicatorHome.fromJSON.
      items.add(IndicatorHome.toJSON(ii));
    }
    sets.add(nvp("indicators", items));

    items.clear();
    for( String key : settings.getBars() ) {
      BarInfo binfo = settings.getBars(key);
      if( binfo == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("enabled", binfo.isEnabled(), true), nvp("fixedWidth", binfo.getFixedWidth()),
                    nvp("color", binfo.getColor())));
    }
    sets.add(nvp("bars", items));

    items.clear();
    for( String key : settings.getShades() ) {
      ShadeInfo shinfo = settings.getShade(key);
      if( shinfo == null ) continue;
      // Both shade forms go into the same entry: the single pair of keys with value and type, and
      // the linePairs array.
      items.add(jsonObject(stringNvp("name", key), nvp("type", shinfo.getShadeType(), ShadeType.NONE),
                nvp("enabled", shinfo.isEnabled(), true), nvp("value", shinfo.getValue()), stringNvp("key1", shinfo.getLineKey1()),
                stringNvp("key2", shinfo.getLineKey2()), nvp("linePairs", shinfo.getLinePairs()), nvp("color", shinfo.getColor())));
    }
    sets.add(nvp("shades", items));

    items.clear();
    for( String key : settings.getGuides() ) {
      GuideInfo ginfo = settings.getGuide(key);
      if( ginfo == null ) continue;
      // The guide JSON, name included, is built by SettingsJsonUtil and read back through
      // nm.readGuideInfoObject.
      items.add(SettingsJsonUtil.guideInfoToJson(key, ginfo));
    }
    sets.add(nvp("guides", items));

    items.clear();
    for( String key : settings.getFonts() ) {
      FontInfo finfo = settings.getFont(key);
      if( finfo == null ) continue;
      // enabled is written with true as its default; the background colour goes under bg.
      items.add(jsonObject(stringNvp("name", key), nvp("enabled", finfo.isEnabled(), true),
                    nvp("font", finfo.getFont()),
                    nvp("color", finfo.getColor()), nvp("bg", finfo.getBgColor())));
    }
    sets.add(nvp("fonts", items));

    items.clear();
    for( String key : settings.getFiles() ) {
      File file = settings.getFile(key);
      if( file == null ) continue;
      items.add(jsonObject(stringNvp("name", key), nvp("file", file)));
    }
    sets.add(nvp("files", items));

    items = CommonUtil.newList();
    for( String key : settings.getTimeFrames() ) {
      TimeFrame tf = settings.getTimeFrame(key);
      if( tf == null ) continue;
      // Only enabled, start and end are written, matching what the reader reads back for time
      // frames.
      items.add(jsonObject(stringNvp("name", key), nvp("enabled", tf.isEnabled(), true), nvp("start", tf.getStartTime()), nvp("end", tf.getEndTime())));
    }
    sets.add(nvp("timeframes", items));

    items.clear();
    for( String key : settings.getExitPoints() ) {
      ExitPoint ep = settings.getExitPoint(key);
      if( ep == null ) continue;
      // pips and lots are written without defaults; enabled defaults to true.
      items.add(jsonObject(stringNvp("name", key), nvp("enabled", ep.isEnabled(), true), nvp("pips", ep.getPips()), nvp("lots", ep.getLots())));
    }
    sets.add(nvp("exits", items));

    // Only enabled sessions are written, so disabled ones are gone after a reload. When the study
    // does not support sessions or has none, the key is left out and the reader applies the
    // descriptor's sessions instead.
    if( info != null && info.isSupportsSessions() && !CommonUtil.isEmpty(settings.getSessions()) ) {
      items.clear();
      for( TimeFrame tf : settings.getSessions() ) {
        if( tf == null || !tf.isEnabled() ) continue;
        items.add(timeFrameToJson(tf));
      }
      sets.add(nvp("sessions", items));
    }
    // Written only when there are editor names, so the reader then leaves the current names
    // unchanged.
    if( !CommonUtil.isEmpty(settings.getTbEditorNames()) ) {
      sets.add(nvp("tb", settings.getTbEditorNames()));
    }
    // Joins every section into one JSON object text.
    return toJsonObject(sets);
  }

  /**
   * Skips a setting only when reading is true, a descriptor exists, the descriptor knows the name,
   * and that setting disallows user defaults. For example, with reading false nothing is skipped,
   * and a name the descriptor does not know is always read.
   */
  private static boolean isSkippedSetting(SettingsDescriptor sd, String name, boolean reading) {
    if( !reading ) return false; // skip only when reading is true
    if( sd == null ) return false;
    SettingDescriptor ssd = sd.getSetting(name);
    if( ssd == null ) return false;
    // Return false here if the setting allows user defaults
    return !ssd.isAllowUserDefaults();
  }
  
  /**
   * Reads the older XML layout into settings. It uses the descriptor already on settings, reads
   * strategy attributes without checking that the study is a strategy, and changes bar updates
   * only to force them on. Each named entry goes through isSkippedSetting first. DOM getAttribute
   * returns an empty string for a missing attribute, which is why presence is tested with isEmpty
   * throughout.
   */
  public static void readSettingsXml(Element pnode, Settings settings, StudyInfo info, boolean reading) {
    SettingsDescriptor sd = settings.getDescriptor();

    String str = pnode.getAttribute("autoEntry");
    if( !CommonUtil.isEmpty(str) ) settings.setAutoEntry(CommonUtil.toBoolean(str));

    str = pnode.getAttribute("enterOnActivate");
    if( !CommonUtil.isEmpty(str) ) settings.setEnterOnActivate(CommonUtil.toBoolean(str));

    str = pnode.getAttribute("closeOnDeactivate");
    if( !CommonUtil.isEmpty(str) ) settings.setCloseOnDeactivate(CommonUtil.toBoolean(str));

    str = pnode.getAttribute("enterOnSessionStart");
    if( !CommonUtil.isEmpty(str) ) settings.setEnterOnSessionStart(CommonUtil.toBoolean(str));

    str = pnode.getAttribute("closeOnSessionEnd");
    if( !CommonUtil.isEmpty(str) ) settings.setCloseOnSessionEnd(CommonUtil.toBoolean(str));

    str = pnode.getAttribute("timezone");
    if( !CommonUtil.isEmpty(str) ) settings.setTimeZone(TimeZone.getTimeZone(str));

    str = pnode.getAttribute("tif");
    if( !CommonUtil.isEmpty(str) ) settings.setTimeInForce(TIF.valueOf(str));

    str = pnode.getAttribute("tradeLots");
    if( !CommonUtil.isEmpty(str) ) settings.setTradeLots(CommonUtil.parseInt(str));

    str = pnode.getAttribute("positionType");
    if( !CommonUtil.isEmpty(str) ) settings.setPositionType(PositionType.valueOf(str));

    // Bar updates are only forced on here; otherwise the flag that settings already holds is kept.
    if( info != null && info.isRequiresBarUpdates() ) settings.setBarUpdates(true);
    
    // Inputs
    Element pnode2 = DomXmlUtil.findChildElement("inputs", pnode);
    if( pnode2 != null ) {
      // A symbol attribute gives a DataInput of the value's BarInput on that instrument, and
      // nothing is stored when the instrument is not found. A value on its own gives a BarInput,
      // and neither gives a DataInput from dataKey. A value that is not a BarInput name makes
      // valueOf throw, and the catch stores the parsed value instead.
      for( Element node : DomXmlUtil.getChildElementsByName("input", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        try {
          String value = node.getAttribute("value");
          String sym = node.getAttribute("symbol");
          String exch = node.getAttribute("exchange");
          if( !CommonUtil.isEmpty(sym) ) {
            MWInstrument instr = MWInstrument.get(sym, exch);
            if( instr != null )
              settings.setInput(key, new DataInput(BarInput.valueOf(value), instr));
          }
          else if( !CommonUtil.isEmpty(value) ) {
            settings.setInput(key, BarInput.valueOf(value));
          }
          else {
            settings.setInput(key, new DataInput(node.getAttribute("dataKey")));
          }
        }
        catch (Exception ex) {
          // Not a bar or data input, keep the parsed attribute value
          settings.setInput(key, CommonUtil.parseValue(node.getAttribute("value")));
        }
      }
    }

    // Methods
    pnode2 = DomXmlUtil.findChildElement("methods", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("method", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // The method name is read without a guard, unlike the JSON reader, which catches bad
        // names.
        settings.setMAMethod(key, MAMethod.valueOf(node.getAttribute("value")));
       }
    }
    
    // Barsizes
    pnode2 = DomXmlUtil.findChildElement("barSizes", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("barSize", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // The bar size is read from the element's own attributes by BarAggregator.
        settings.setBarSize(key, BarAggregator.readBarSize(node));
      }
    }
    
    // Instruments
    pnode2 = DomXmlUtil.findChildElement("instruments", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("instrument", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        String symbol = node.getAttribute("symbol");
        String exchange = node.getAttribute("exchange");
        // A missing instrument is logged, but the entry is still stored with whatever
        // LiveTicker.get returns for it.
        MWInstrument instr = MWInstrument.get(symbol, exchange);
        if( instr == null ) CommonUtil.log.warning("StudyModel::readSettings() instrument not found: " + symbol + " " + exchange);
        settings.setInstrument(key, LiveTicker.get(instr));
      }
    }
    
    // Values
    pnode2 = DomXmlUtil.findChildElement("values", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("value", pnode2) ) {
        String vtype = node.getAttribute("type");
        String key = node.getAttribute("name");
        // parseValue is applied before the skip test and the type switch. Tags other than string,
        // int, double, boolean, tif and orderType store nothing, and a conversion failure prints a
        // stack trace and goes on to the next element.
        String value = DomXmlUtil.getNodeText(node);
        value = CommonUtil.parseValue(value);
        if( isSkippedSetting(sd, key, reading)) continue;
        try {
          if( CommonUtil.equal(vtype, "string") )
            settings.setString(key, value);
          else if( CommonUtil.equal(vtype, "int") )
            settings.setInteger(key, CommonUtil.parseInt(value));
          else if( CommonUtil.equal(vtype, "double") )
            settings.setDouble(key, CommonUtil.parseDouble(value));
          else if( CommonUtil.equal(vtype, "boolean") )
            settings.setBoolean(key, CommonUtil.toBoolean(value));
          else if( CommonUtil.equal(vtype, "tif") )
            settings.setTIF(key, TIF.valueOf(value));
          else if( CommonUtil.equal(vtype, "orderType") )
            settings.setOrderType(key, OrderType.valueOf(value));
        }
        catch (Exception ex) { ex.printStackTrace(); }
      }
    }
    
    // colors
    pnode2 = DomXmlUtil.findChildElement("colors", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("color", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // The colour is built from separate red, green, blue and alpha attributes; enabled stays
        // true when its attribute is absent.
        Color color = UIUtil.rgba(CommonUtil.parseInt(node.getAttribute("red")),
            CommonUtil.parseInt(node.getAttribute("green")),
            CommonUtil.parseInt(node.getAttribute("blue")),
            CommonUtil.parseInt(node.getAttribute("alpha")));
        boolean enabled = true;
        String senabled = node.getAttribute("enabled");
        if( !CommonUtil.isEmpty(senabled) ) enabled = CommonUtil.toBoolean(senabled);
        settings.setColor(key,  new ColorInfo(color, enabled));
      }
    }
    
    // paths
    pnode2 = DomXmlUtil.findChildElement("paths", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("path", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;

        // width is parsed without a presence check, unlike most attributes that follow.
        float width = CommonUtil.parseFloat(node.getAttribute("width"));
        // visible is preferred, with enabled as the fallback attribute name.
        String sbool = node.getAttribute("visible");
        if( CommonUtil.isEmpty(sbool) )
          sbool = node.getAttribute("enabled");
        boolean visible = CommonUtil.toBoolean(sbool);
        boolean showPoints = false;
        // Falls back to the dots attribute and stays false when both are absent.
        sbool = node.getAttribute("showPoints");
        if( CommonUtil.isEmpty(sbool) ) sbool = node.getAttribute("dots");
        if( !CommonUtil.isEmpty(sbool) ) showPoints = CommonUtil.toBoolean(sbool);
        boolean continuous = true;
        sbool = node.getAttribute("continuous");
        if( !CommonUtil.isEmpty(sbool) ) continuous = CommonUtil.toBoolean(sbool);

        ColorPolicy colorPolicy = ColorPolicy.SOLID;
        // Any non-empty gradient attribute selects GRADIENT, whatever its text.
        sbool = node.getAttribute("gradient");
        if( !CommonUtil.isEmpty(sbool) ) colorPolicy = ColorPolicy.GRADIENT;

        Double gradientCenter = null;
        String sgradCenter = node.getAttribute("gradientCenter");
        if( !CommonUtil.isEmpty(sgradCenter) ) {
          gradientCenter = CommonUtil.parseDouble(sgradCenter);
        }
        
        // So a node with showPoints true and no showPath attribute draws points only.
        boolean showPath = !showPoints; // path is default
        sbool = node.getAttribute("showPath");
        if( !CommonUtil.isEmpty(sbool) ) showPath = CommonUtil.toBoolean(sbool);
        
        boolean showBars = false;
        int barCenter = 0;
        
        sbool = node.getAttribute("showBars");
        if( !CommonUtil.isEmpty(sbool) ) showBars = CommonUtil.toBoolean(sbool);

        sbool = node.getAttribute("barCenter");
        if( !CommonUtil.isEmpty(sbool) ) barCenter = CommonUtil.parseInt(sbool);
        
        Integer fixedWidth = null;
        sbool = node.getAttribute("fixedWidth");
        if( !CommonUtil.isEmpty(sbool) ) fixedWidth = CommonUtil.parseInteger(sbool);
        
        Size pointSize = Size.SMALL;
        sbool = node.getAttribute("pointSize");
        // dotSize is the fallback attribute name for the point size.
        if( CommonUtil.isEmpty(sbool) ) sbool = node.getAttribute("dotSize");
        if( !CommonUtil.isEmpty(sbool) ) pointSize = Size.valueOf(sbool);
        PointType pointType = PointType.DOT;
        try {
          sbool = node.getAttribute("pointType");
          if( !CommonUtil.isEmpty(sbool) ) pointType = PointType.valueOf(sbool);
        }
        catch (Exception ex) { } // ignore unknown point types
        
        int maxPoints = 0;
        sbool = node.getAttribute("maxPoints");
        if( !CommonUtil.isEmpty(sbool) ) maxPoints = CommonUtil.parseInt(sbool);
        boolean showAllPoints = true;
        sbool = node.getAttribute("showAllPoints");
        if( !CommonUtil.isEmpty(sbool) ) showAllPoints = CommonUtil.toBoolean(sbool);
 
        float[] dash = CommonUtil.parseFloatArray(node.getAttribute("dash"));
        Color color = null, color2 = null, color3 = null, color4 = null;
        Element cnode = DomXmlUtil.findChildElement("color", node);
        if( cnode != null ) color = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        cnode = DomXmlUtil.findChildElement("color2", node);
        if( cnode != null ) {
          color2 = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
              CommonUtil.parseInt(cnode.getAttribute("green")),
              CommonUtil.parseInt(cnode.getAttribute("blue")),
              CommonUtil.parseInt(cnode.getAttribute("alpha")));
          // A second colour turns the default SOLID policy into HIGHER_LOWER, but leaves GRADIENT
          // as it is.
          if( colorPolicy == ColorPolicy.SOLID )
            colorPolicy = ColorPolicy.HIGHER_LOWER;
        }

        cnode = DomXmlUtil.findChildElement("color3", node);
        if( cnode != null ) color3 = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        cnode = DomXmlUtil.findChildElement("color4", node);
        if( cnode != null ) color4 = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        // An explicit colorPolicy attribute overrides both choices above; an unknown name keeps
        // the policy chosen so far.
        String sColorPolicy = node.getAttribute("colorPolicy");
        if( !CommonUtil.isEmpty(sColorPolicy) ) try {
          colorPolicy = ColorPolicy.valueOf(sColorPolicy);
        }
        catch( Exception ex ) {} // allow for removed color policy

        ShadeType shade = ShadeType.NONE;
        String sshade = node.getAttribute("shadeType");
        if( !CommonUtil.isEmpty(sshade) ) try {
          shade = ShadeType.valueOf(sshade);
        }
        catch( Exception ex ) {} // allow for removed shade type

        if( showAllPoints ) maxPoints = 0; // we don't persist buffer size when all are enabled
        PathInfo info2 = null;
        // The constructor follows the two flags. Without points it builds a line-only PathInfo
        // with width and dash. With points but no path it builds a points-only one with point type
        // and size. With both it builds one carrying all of them.
        if( !showPoints )
          info2 = new PathInfo(color, color2, color3, color4, colorPolicy, gradientCenter, shade, width, dash, maxPoints, showAllPoints, visible, continuous, showBars, barCenter, fixedWidth);
        else if( !showPath )
          info2 = new PathInfo(color, color2, color3, color4, 
              colorPolicy, gradientCenter, shade, pointType, pointSize, maxPoints, showAllPoints, visible, continuous, showBars, barCenter, fixedWidth);
        else
          info2 = new PathInfo(color, color2, color3, color4, 
              colorPolicy, gradientCenter, shade, width, dash, pointType, pointSize, maxPoints, showAllPoints, visible, continuous, showBars, barCenter, fixedWidth);
        settings.setPath(key, info2);
      }
    }
    
    // Price bars
    pnode2 = DomXmlUtil.findChildElement("price_bars", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("price_bar", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // type stays null when absent, enabled defaults to false, and input defaults to CLOSE.
        PriceBarType type = null;
        String stype = node.getAttribute("type");
        if( !CommonUtil.isEmpty(stype) ) {
          type = PriceBarType.valueOf(stype);
        }
        boolean enabled = false;
        String senabled = node.getAttribute("enabled");
        if( !CommonUtil.isEmpty(senabled) ) enabled = CommonUtil.toBoolean(senabled);
        BarInput input = BarInput.CLOSE;
        String si = node.getAttribute("input");
        if( !CommonUtil.isEmpty(si) ) input = BarInput.valueOf(si);
        PriceBarInfo pi = new PriceBarInfo(type, input, enabled);
        settings.setPriceBar(key, pi);
      }
    }
    
    // Markers
    pnode2 = DomXmlUtil.findChildElement("markers", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("marker", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // Defaults are TRIANGLE, VERY_SMALL and disabled when the attributes are absent.
        MarkerType type = MarkerType.TRIANGLE;
        String stype = node.getAttribute("type");
        if( !CommonUtil.isEmpty(stype) )
          type = MarkerType.valueOf(stype);
        Size size = Size.VERY_SMALL;
        String ssize = node.getAttribute("size");
        if( !CommonUtil.isEmpty(ssize) )
          size = Size.valueOf(ssize);
        boolean enabled = false;
        String senabled = node.getAttribute("enabled");
        if( !CommonUtil.isEmpty(senabled) )
          enabled = CommonUtil.toBoolean(senabled);

        Color fillColor = null, outlineColor = null;
        Element cnode = DomXmlUtil.findChildElement("fillColor", node);
        if( cnode != null ) fillColor = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        cnode = DomXmlUtil.findChildElement("outlineColor", node);
        if( cnode != null ) outlineColor = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        MarkerInfo info2 = new MarkerInfo(type, size, fillColor, outlineColor, enabled);
        settings.setMarker(key, info2);
      }
    }
    
    // indicators
    pnode2 = DomXmlUtil.findChildElement("indicators", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("indicator", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        
        boolean enabled = true;
        // visible is preferred, with enabled as the fallback attribute name.
        String senabled = node.getAttribute("visible");
        if( CommonUtil.isEmpty(senabled) )
          senabled = node.getAttribute("enabled");
        enabled = CommonUtil.toBoolean(senabled);
        
        boolean showLine = CommonUtil.toBoolean(node.getAttribute("showLine"));
        boolean showLabel = true;
        String ssl = node.getAttribute("showLabel");
        if( !CommonUtil.isEmpty(ssl) )
          showLabel = CommonUtil.toBoolean(ssl);
        
        // A lineWidth attribute is parsed as an integer before it is held as a float; the width
        // stays 1 when the attribute is absent.
        float lineWidth = 1;
        String slw = node.getAttribute("lineWidth");
        if( !CommonUtil.isEmpty(slw) )
          lineWidth = CommonUtil.parseInt(slw);
        float[] lineDash = CommonUtil.parseFloatArray(node.getAttribute("lineDash"));

        Color bgColor = null, textColor = null, lineColor = null;
        Element cnode = DomXmlUtil.findChildElement("bgColor", node);
        if( cnode != null ) bgColor = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        cnode = DomXmlUtil.findChildElement("textColor", node);
        if( cnode != null ) textColor = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        cnode = DomXmlUtil.findChildElement("lineColor", node);
        if( cnode != null ) lineColor = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        Font font = UIUtil.readFont(DomXmlUtil.findChildElement("font", node));

        // The XML layout carries only colours, font, label, line and enabled; the remaining
        // constructor arguments are given null or false.
        IndicatorInfo ind = new IndicatorInfo(key, bgColor, textColor,
            null, false, font, false, showLabel, lineColor, lineWidth, lineDash, showLine, 
            false, null, null, null, enabled);
        settings.setIndicator(key, ind);
      }
    }
    
    // Guides
    pnode2 = DomXmlUtil.findChildElement("guides", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("guide", pnode2) ) {
        // The skip test uses the element's name attribute, while the guide is stored under the
        // name that BarAggregator.readGuide returns.
        if( isSkippedSetting(sd, node.getAttribute("name"), reading)) continue;
        ParameterDef pdef = BarAggregator.readGuide(node);
        settings.setGuide(pdef.getName(), (GuideInfo)pdef.getValue());
      }
    }
    
    // bars
    pnode2 = DomXmlUtil.findChildElement("bars", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("bar", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // visible is preferred, with enabled as the fallback attribute name.
        boolean enabled = false;
        String senabled = node.getAttribute("visible");
        if( CommonUtil.isEmpty(senabled) )
          senabled = node.getAttribute("enabled");
        enabled = CommonUtil.toBoolean(senabled);

        Color color = null;
        Element cnode = DomXmlUtil.findChildElement("color", node);
        if( cnode != null ) color = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        Integer fixedWidth = null;
        String ix = node.getAttribute("fixedWidth");
        if( !CommonUtil.isEmpty(ix) )
          fixedWidth = CommonUtil.parseInteger(ix);

        settings.setBars(key, new BarInfo(color, fixedWidth, enabled));
      }
    }

    // Shades
    pnode2 = DomXmlUtil.findChildElement("shades", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("shade", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        boolean enabled = CommonUtil.toBoolean(node.getAttribute("enabled"));

        String lineKey1 = node.getAttribute("lineKey1");
        String lineKey2 = node.getAttribute("lineKey2");

        // valueOf throws for an absent (empty) or unknown type, and the catch keeps BOTH.
        ShadeType type = ShadeType.BOTH;
        try {
          type = ShadeType.valueOf(node.getAttribute("type"));
        }
        catch (Exception ex) {/** leave as default */}

        double value = 0;
        String dx = node.getAttribute("value");
        if( !CommonUtil.isEmpty(dx) )
          value = CommonUtil.parseDouble(dx);

        Color color = null;
        Element cnode = DomXmlUtil.findChildElement("color", node);
        if( cnode != null ) color = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        settings.setShade(key, new ShadeInfo(lineKey1, lineKey2, value, type, color, enabled));
      }
    }

    // fonts
    pnode2 = DomXmlUtil.findChildElement("fonts", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("font", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // The font is read from the font element itself; its colour comes from a color child, and
        // enabled stays true when absent.
        Font font = UIUtil.readFont(node);
        Color color = null;
        Element cnode = DomXmlUtil.findChildElement("color", node);
        if( cnode != null ) color = UIUtil.rgba(CommonUtil.parseInt(cnode.getAttribute("red")),
            CommonUtil.parseInt(cnode.getAttribute("green")),
            CommonUtil.parseInt(cnode.getAttribute("blue")),
            CommonUtil.parseInt(cnode.getAttribute("alpha")));

        boolean enabled = true;
        String senabled = node.getAttribute("enabled");
        if( !CommonUtil.isEmpty(senabled) )
          enabled = CommonUtil.toBoolean(senabled);

        FontInfo info2 = new FontInfo(font, color, enabled);
        settings.setFont(key, info2);
      }
    }
    
    // time frames
    pnode2 = DomXmlUtil.findChildElement("timeframes", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("timeframe", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        // Start and end come from start_time and end_time, the attribute names this layout uses
        // for times.
        TimeFrame tf = new TimeFrame(CommonUtil.parseInt(node.getAttribute("start_time")),
            CommonUtil.parseInt(node.getAttribute("end_time")),
            CommonUtil.toBoolean(node.getAttribute("enabled")));
        settings.setTimeFrame(key, tf);
      }
    }
    
    // exit points
    pnode2 = DomXmlUtil.findChildElement("exit_points", pnode);
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("exit_point", pnode2) ) {
        String key = node.getAttribute("name");
        if( isSkippedSetting(sd, key, reading)) continue;
        ExitPoint ep = new ExitPoint(CommonUtil.parseInt(node.getAttribute("pips")),
            CommonUtil.parseInt(node.getAttribute("lots")),
            CommonUtil.toBoolean(node.getAttribute("enabled")));
        settings.setExitPoint(key, ep);
      }
    }

    // Update sessions (use descriptor if no sessions found)
    pnode2 = DomXmlUtil.findChildElement("sessions", pnode);
    // Each session element is added without clearing the existing sessions. When there is no
    // sessions element, the study's default sessions are applied instead, provided the info is
    // known.
    if( pnode2 != null ) {
      for( Element node : DomXmlUtil.getChildElementsByName("session", pnode2) ) {
        TimeFrame tf = new TimeFrame();
        tf.setStartTime(CommonUtil.parseInt(node.getAttribute("start_time")));
        tf.setEndTime(CommonUtil.parseInt(node.getAttribute("end_time")));
        tf.setEnabled(CommonUtil.toBoolean(node.getAttribute("enabled")));
        tf.setStartWidth(CommonUtil.parseFloat(node.getAttribute("start_width")));
        tf.setStartDash(CommonUtil.parseFloatArray(node.getAttribute("start_dash")));
        tf.setShowStart(CommonUtil.toBoolean(node.getAttribute("show_start")));
        tf.setStartColor(CommonUtil.toColor(DomXmlUtil.findChildElement("startColor", node)));
        tf.setEndWidth(CommonUtil.parseFloat(node.getAttribute("end_width")));
        tf.setEndDash(CommonUtil.parseFloatArray(node.getAttribute("end_dash")));
        tf.setShowEnd(CommonUtil.toBoolean(node.getAttribute("show_end")));
        tf.setEndColor(CommonUtil.toColor(DomXmlUtil.findChildElement("endColor", node)));
        tf.setShowFill(CommonUtil.toBoolean(node.getAttribute("show_fill")));
        tf.setFillColor(CommonUtil.toColor(DomXmlUtil.findChildElement("fillColor", node)));
        settings.addSession(tf);
      }
    }
    else if( info != null ) {
      StudyFactory.applySessions(settings, info);
    }
  }

  /**
   * The reading flag is set only for the duration of this parse and is cleared in finally, so an
   * exception in readXml cannot leave it set for later reads.
   */
  public void readFromXml(String xml) {
    reading = true;
    try {
      // Only the root element is read, through readXml, which resets the defaults first.
      Document doc = DomXmlUtil.parseXml(xml);
      readXml(doc.getDocumentElement());
    }
    finally {
      reading = false;
    }
  }

  /**
   * Returns null for a missing element or one without a name, and the caller then skips it.
   * enabled and the insets change only when their attributes are present.
   */
  private PaneInsets readPlot(Element elem) {
    if( elem == null ) return null;
    PaneInsets pi = new PaneInsets();
    String key = elem.getAttribute("name");
    if( CommonUtil.isEmpty(key) ) return null;

    if( !CommonUtil.isEmpty(key)) pi.setName(key);

    String str = elem.getAttribute("enabled");
    if( !CommonUtil.isEmpty(str) ) pi.setEnabled(CommonUtil.toBoolean(str));
    str = elem.getAttribute("topInset");
    if( !CommonUtil.isEmpty(str) ) pi.setTopInset(CommonUtil.parseInt(str));
    str = elem.getAttribute("bottomInset");
    if( !CommonUtil.isEmpty(str) ) pi.setBottomInset(CommonUtil.parseInt(str));

    return pi;
  }

  /**
   * Builds a signal from the element's attributes. Boolean flags change only when present, and the
   * email address is always set, empty when absent. A sound file is kept only if it exists on disk
   * at read time.
   */
  private SignalSettings readSignal(Element elem) {
    if( elem == null ) return null;
    SignalSettings ss = new SignalSettings();
    String skey = elem.getAttribute("key");
    if( !CommonUtil.isEmpty(skey)) ss.setKey(skey);

    String str = elem.getAttribute("enabled");
    if( !CommonUtil.isEmpty(str) ) ss.setEnabled(CommonUtil.toBoolean(str));
    str = elem.getAttribute("allBarSizes");
    if( !CommonUtil.isEmpty(str) ) ss.setAllBarSizes(CommonUtil.toBoolean(str));

    // The bar size is read from the signal element's own attributes.
    BarSize bs = BarAggregator.readBarSize(elem);
    ss.setBarSize(bs);

    str = elem.getAttribute("showAlert");
    if( !CommonUtil.isEmpty(str) ) ss.setShowAlert(CommonUtil.toBoolean(str));
    str = elem.getAttribute("playSound");
    if( !CommonUtil.isEmpty(str) ) ss.setPlaySound(CommonUtil.toBoolean(str));
    str = elem.getAttribute("usePresetSound");
    if( !CommonUtil.isEmpty(str) ) ss.setUsePresetSound(CommonUtil.toBoolean(str));
    str = elem.getAttribute("sendEmail");
    if( !CommonUtil.isEmpty(str) ) ss.setSendEmail(CommonUtil.toBoolean(str));
    ss.setEmailAddress(elem.getAttribute("emailAddress"));
    str = elem.getAttribute("attachImage");
    if( !CommonUtil.isEmpty(str) ) ss.setAttachImage(CommonUtil.toBoolean(str));
    str = elem.getAttribute("soundFile");
    if( !CommonUtil.isEmpty(str) ) {
      File file = new File(str);
      if( file.exists() )
        ss.setSoundFile(file);
    }

    return ss;
  }

  @Override
  protected void readXml(Element pnode) {
    // Defaults are reset before reading because readXml only overwrites fields whose attribute is
    // present; without the reset, values from an earlier read would survive into the reloaded
    // model.
    resetDefaults();
    super.readXml(pnode);
    // resetDefaults leaves namespace and study id alone, and they are overwritten only when
    // present.
    String str = pnode.getAttribute("namespace");
    if( !CommonUtil.isEmpty(str) ) namespace = str;
    str = pnode.getAttribute("studyId");
    if( !CommonUtil.isEmpty(str) ) studyId = str;
    // Drops the cached info so the setters below and readSettingsXml look it up for the ids just
    // read.
    studyInfo = null;

    str = pnode.getAttribute("showLegend");
    if( !CommonUtil.isEmpty(str) ) legend = CommonUtil.toBoolean(str);
    str = pnode.getAttribute("height");
    if( !CommonUtil.isEmpty(str) ) height = CommonUtil.parseInt(str);
    
    str = pnode.getAttribute("overlayPosition");
    // An unknown name prints a stack trace and keeps FULL from the reset.
    if( !CommonUtil.isEmpty(str) ) try {
      overlayPosition = Enums$OverlayPosition.valueOf(str);
    } catch (Exception e) { e.printStackTrace();}

    str = pnode.getAttribute("barUpdates");
    // Both go through setters so settings is updated too; setBarUpdates also applies the study's
    // support rules.
    if( !CommonUtil.isEmpty(str) ) setBarUpdates(CommonUtil.toBoolean(str));
    str = pnode.getAttribute("useAccountPosition");
    if( !CommonUtil.isEmpty(str) ) setUseAccountPosition(CommonUtil.toBoolean(str));
    str = pnode.getAttribute("legendValues");
    if( !CommonUtil.isEmpty(str) ) legendValues = CommonUtil.toBoolean(str);
    
    str = pnode.getAttribute("overlay");
    if( !CommonUtil.isEmpty(str) ) overlay = CommonUtil.toBoolean(str);
    str = pnode.getAttribute("inverted");
    if( !CommonUtil.isEmpty(str) ) inverted = CommonUtil.toBoolean(str);
    str = pnode.getAttribute("useRealValues");
    if( !CommonUtil.isEmpty(str) ) useRealValues = CommonUtil.toBoolean(str);

    str = pnode.getAttribute("tplName");
    if( !CommonUtil.isEmpty(str) ) templateName = str;

    str = pnode.getAttribute("componentId");
    if( !CommonUtil.isEmpty(str) ) {
      // For example "7" becomes the Integer 7, while "main" stays a String.
      if( CommonUtil.isInteger(str) ) componentId = Integer.valueOf(str);
      else componentId = str;
    }

    // Custom barsize
    Element pnode2 = DomXmlUtil.findChildElement("barSize", pnode);
    // Without a barSize child the bar size stays null from the reset.
    if( pnode2 != null ) {
      barSize = BarAggregator.readBarSize(pnode2);
    }
    
    // Instrument
    pnode2 = DomXmlUtil.findChildElement("instrument", pnode);
    if( pnode2 != null ) {
      // A failure while reading is printed and leaves the instrument null from the reset.
      try {
        instrument = MWInstrument.read(pnode2);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    
    // The signals list takes precedence; a legacy single alert element is read only when that list
    // is absent, and it is stored under a null key.
    Element siglist = DomXmlUtil.findChildElement("signals", pnode);
    if( siglist != null ) {
      for( Element elem : DomXmlUtil.getChildElementsByName("signal", siglist)) {
        SignalSettings ss = readSignal(elem);
        if( ss != null )
          setSignal(ss.getKey(), ss);
      }
    }
    else {
      // Try to read old format if it exists
      Element elem = DomXmlUtil.findChildElement("alert", pnode);
      if( elem != null ) {
        setSignal(null, readSignal(elem));
      }
    }

    // custom insets per plot
    Element list = DomXmlUtil.findChildElement("plots", pnode);
    if( list != null ) {
      for( Element elem : DomXmlUtil.getChildElementsByName("plot", list)) {
        PaneInsets pi = readPlot(elem);
        if( pi != null )
          setPlot(pi.getName(), pi);
      }
    }

    // Support for defaults
    str = pnode.getAttribute("topInset");
    // The top-level topInset and bottomInset attributes go into a plot named __DEFAULT__, created
    // on first need and shared by both attributes. A plots entry of that name read above is
    // updated rather than replaced.
    if( !CommonUtil.isEmpty(str) ) {
      PaneInsets pi = getPlot("__DEFAULT__");
      if( pi == null ) {
        pi = new PaneInsets();
        pi.setName("__DEFAULT__");
        setPlot("__DEFAULT__", pi);
      }
      pi.setTopInset(CommonUtil.parseInt(str));
    }
    
    str = pnode.getAttribute("bottomInset");
    if( !CommonUtil.isEmpty(str) ) {
      PaneInsets pi = getPlot("__DEFAULT__");
      if( pi == null ) {
        pi = new PaneInsets();
        pi.setName("__DEFAULT__");
        setPlot("__DEFAULT__", pi);
      }
      pi.setBottomInset(CommonUtil.parseInt(str));
    }
    
    // Read strategy panel
    pnode2 = DomXmlUtil.findChildElement("strategy_panel", pnode);
    if( pnode2 != null ) {
      // A new panel is created before reading, so nothing from the reset panel carries over.
      strategyPanel = new StrategyPanelSettings();
      strategyPanel.read(pnode2);
    }

    // Read visibility, only one expression is read here
    pnode2 = DomXmlUtil.findChildElement("visibility", pnode);
    // Only one expression is built, with no second bar size. An empty, ALL or unknown operation
    // leaves the list empty from the reset.
    if( pnode2 != null ) {
      str = pnode2.getAttribute("operation");
      if( !CommonUtil.isEmpty(str) ) {
        Enums$Visibility vis = Enums$Visibility.ALL;
        try { vis = Enums$Visibility.valueOf(str); } catch (Exception e) { /** ignore */}
        if( vis != Enums$Visibility.ALL ) {
          visibilityExpressions.clear();
          BarSize bs1 = BarAggregator.readBarSize(pnode2);
          visibilityExpressions.add(new VisibilityExpression(vis, bs1, null));
        }
      }
    }
    
    Element settingsNode = DomXmlUtil.findChildElement("settings", pnode);
    // Without a settings element the error is logged and reading stops, leaving the existing
    // settings entries in place, since resetDefaults does not clear them.
    if( settingsNode == null ) {
      CommonUtil.log.severe("StudyModel::readXml() settings not found!  id: " + studyId + " namespace: " + namespace);
      return;
    }
    // reading is passed on so the skip rule applies only during readFromXml.
    readSettingsXml(settingsNode, settings, getStudyInfo(), reading);
  }

  /**
   * Returns null for any tag other than study, for a model without a namespace or study id (the
   * element is first printed to standard output), and when reading throws (the stack trace is
   * printed). readXml is called directly, so the reading flag stays false and no setting is
   * skipped.
   */
  public static StudyModel fromXml(Element pnode)
  {
    String ntype = pnode.getTagName();
    if( CommonUtil.isEmpty(ntype) ) return null;
    if( CommonUtil.equal(ntype, "study")) {
      try {
        StudyModel model = new StudyModel();
        model.readXml(pnode);
        if( CommonUtil.isEmpty(model.getNamespace()) || CommonUtil.isEmpty(model.getStudyId()) ) {
          System.out.println(DomXmlUtil.toXmlString(pnode));
          return null;
        }
        return model;
      }
      catch( Exception ex ) {
        ex.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Applies to the first path drawn as a line, in the order settings.getPaths returns; with no
   * such path nothing happens. The PathInfo the setter returns is stored back under the same key.
   */
  @Override
  public void setColor(Color color) {
    String key = findVisiblePath();
    if( key == null ) return;
    PathInfo pi = settings.getPath(key);
    settings.setPath(key, pi.setColor(color));
  }

  @Override
  public void setWidth(float width) {
    // Uses the same path rule as setColor, so only the first path drawn as a line changes.
    String key = findVisiblePath();
    if( key == null ) return;
    PathInfo pi = settings.getPath(key);
    settings.setPath(key, pi.setWidth(width));
  }

  @Override
  public void setDash(float[] dash) {
    // Uses the same path rule as setColor, so only the first path drawn as a line changes.
    String key = findVisiblePath();
    if( key == null ) return;
    PathInfo pi = settings.getPath(key);
    settings.setPath(key, pi.setDash(dash));
  }
  
  @Override
  public boolean hasSingleVisiblePath() {
    if( CommonUtil.isEmpty(settings.getPaths()) ) return false;
    int cnt = 0;
    Iterator it = settings.getPaths().iterator();
    while( it.hasNext() ) {
      String key = (String)it.next();
      PathInfo pi = settings.getPath(key);
      if( pi == null || !pi.isShowPath()) continue;
      cnt++;
    }
    return cnt == 1;
  }
  
  /**
   * Returns the first key whose path is drawn as a line, or null; setColor, setWidth and setDash
   * rely on it.
   */
  private String findVisiblePath() {
    if( CommonUtil.isEmpty(settings.getPaths()) ) return null;
    Iterator it = settings.getPaths().iterator();
    while( it.hasNext() ) {
      String key = (String)it.next();
      PathInfo pi = settings.getPath(key);
      if( pi == null || !pi.isShowPath()) continue;
      return key;
    }
    return null;
  }
  
  public boolean hasBars() {
    // True when settings holds any bar entries, whether enabled or not.
    return !CommonUtil.isEmpty(settings.getBars());
  }
  
  @Override
  public boolean isSeparatePane()
  {
    // Returns false for every study model.
    return false;
  }

  public boolean isLegend() {
    return legend;
  }
  public void setLegend(boolean legend) {
    this.legend = legend;
  }

  public boolean isOverlay()
  {
    // An info that marks the study as an overlay forces true; the stored flag matters only when
    // the info is not an overlay or cannot be found.
    StudyInfo info = getStudyInfo();
    if( info != null && info.isOverlay() )
      return true;
    return overlay;
  }
  public void setOverlay(boolean overlay) {
    this.overlay = overlay;
  }

  /**
   * Returns null when all four options are off. For example, with aggregation on at period 100,
   * minimum size off and maximum size on at 500, the filter gets (false, 100, 0, 500), since a
   * disabled option is passed as 0.
   */
  public AggregateFilter getAggregateFilter(Ticker ticker) {
    if( !isAggOrderId() && !isAggregate() && !isMinSizeEnabled() && !isMaxSizeEnabled() ) return null;
    return new TickAggregateFilter(isAggOrderId(), isAggregate() ? getAggPeriod() : 0L, isMinSizeEnabled() ? minSize : 0f, isMaxSizeEnabled() ? maxSize : 0f, null, ticker);
  }

  public boolean isAggregate()
  {
    // An info that disallows tick aggregation forces false without changing the stored flag; with
    // no info found, the stored flag is returned.
    StudyInfo info = getStudyInfo();
    if( info != null && !info.isAllowTickAggregate() )
      return false;
    return aggregate;
  }

  public void setAggregate(boolean aggregate) {
    this.aggregate = aggregate;
  }

  public int getAggPeriod() {
    return aggPeriod;
  }
  public void setAggPeriod(int aggPeriod) {
    this.aggPeriod = aggPeriod;
  }

  public boolean isAggOrderId()
  {
    // Gated by the same tick aggregation rule as isAggregate.
    StudyInfo info = getStudyInfo();
    if( info != null && !info.isAllowTickAggregate() )
      return false;
    return aggOrderId;
  }
  public void setAggOrderId(boolean aggOrderId) {
    this.aggOrderId = aggOrderId;
  }

  public boolean isMinSizeEnabled()
  {
    // An info that disallows tick filtering forces false; the stored flag stays as it was.
    StudyInfo info = getStudyInfo();
    if( info != null && !info.isAllowTickFilter() )
      return false;
    return minSizeEnabled;
  }
  public void setMinSizeEnabled(boolean minSizeEnabled) {
    this.minSizeEnabled = minSizeEnabled;
  }

  public float getMinSize() {
    return minSize;
  }
  public void setMinSize(float minSize) {
    this.minSize = minSize;
  }

  public boolean isMaxSizeEnabled()
  {
    // Gated by the same tick filtering rule as isMinSizeEnabled.
    StudyInfo info = getStudyInfo();
    if( info != null && !info.isAllowTickFilter() )
      return false;
    return maxSizeEnabled;
  }
  public void setMaxSizeEnabled(boolean maxSizeEnabled) {
    this.maxSizeEnabled = maxSizeEnabled;
  }

  public float getMaxSize() {
    return maxSize;
  }
  public void setMaxSize(float maxSize) {
    this.maxSize = maxSize;
  }

  public boolean isUsingStudyKey()
  {
    return usesStudyKey;
  }

  public void resetStudyKey()
  {
    // Goes through setKeyValue so usesStudyKey becomes true.
    setKeyValue(studyKey);
  }

  public void setPlot(String name, PaneInsets pi) {
    // The map is created on first use, so a model without plots keeps null.
    if( plots == null ) plots = new HashMap(1);
    plots.put(name,pi);
  }

  public PaneInsets getPlot(String name) {
    return plots == null ? null : (PaneInsets)plots.get(name);
  }

  public boolean isBarUpdates()
  {
    // An info that does not support bar updates forces false, and one that requires them forces
    // true; the stored flag matters only otherwise or when no info is found.
    StudyInfo info = getStudyInfo();
    if( info != null ) {
      if( !info.isSupportsBarUpdates() )
        return false;
      if( info.isRequiresBarUpdates() )
        return true;
    }
    return barUpdates;
  }

  /**
   * For example, when the info requires bar updates, setBarUpdates(false) stores true. When no
   * info is found, the argument is stored as given, and the effective value is passed on to
   * settings.
   */
  public void setBarUpdates(boolean barUpdates)
  {
    StudyInfo info = getStudyInfo();
    if( info != null ) {
      if( !info.isSupportsBarUpdates() ) barUpdates = false;
      if( info.isRequiresBarUpdates() ) barUpdates = true;
    }

    this.barUpdates = barUpdates;
    settings.setBarUpdates(isBarUpdates());
  }

  public boolean isUseAccountPosition() {
    return useAccountPosition;
  }
  public void setUseAccountPosition(boolean useAccountPosition) {
    // Passes the flag on to settings so that both stay in step.
    this.useAccountPosition = useAccountPosition;
    settings.setUseAccountPosition(isUseAccountPosition());
  }

  public boolean isLegendValues() {
    // Null falls back to the application default under studyLegendValues, so models without an
    // override follow later changes of that default.
    return legendValues == null ? AppSettings.getDefaults().is("studyLegendValues") : legendValues;
  }
  public void setLegendValues(boolean legendValues) {
    this.legendValues = legendValues;
  }

  public boolean isInverted()
  {
    return inverted;
  }

  public void setInverted(boolean inverted)
  {
    this.inverted = inverted;
  }

  public boolean isUseRealValues()
  {
    return useRealValues;
  }

  public void setUseRealValues(boolean useRealValues)
  {
    this.useRealValues = useRealValues;
  }

  public BarSize getBarSize() {
    return barSize;
  }
  public void setBarSize(BarSize barSize) {
    this.barSize = barSize;
  }

  public MWInstrument getInstrument()
  {
    // Returns null unless multi-instrument support is on, even when a field value is stored.
    return FeatureFlags.hasMultiInstrument() ? instrument : null;
  }
  public void setInstrument(MWInstrument instrument) {
    this.instrument = instrument;
  }

  /** Returns true if this model has the same series as the other.  This does not compare indicator settings. */
  public boolean isSameSeries(StudyModel model)
  {
    // Compares the raw bar size and instrument fields, then the study names; getStudyName may
    // create study instances for both models.
    if( !CommonUtil.equal(model.barSize, barSize) ) return false;
    if( !CommonUtil.equal(model.instrument, instrument) ) return false;
    return CommonUtil.equal(model.getStudyName(), getStudyName());
  }
  
  /**
   * super.clone gives a shallow copy. Settings, panel, the visibility list, each signal and each
   * plot then get their own copies, while the visibility expressions inside the list are shared.
   * The cached info and study name carry over.
   */
  @Override
  public StudyModel clone() {
    StudyModel model = (StudyModel)super.clone();
    model.settings = settings.clone();
    model.strategyPanel = strategyPanel.clone();
    model.visibilityExpressions = new ArrayList(visibilityExpressions);

    model.signals = new HashMap(Math.max(signals.size(), 1));
    for( Object key : signals.keySet() ) {
      SignalSettings val = (SignalSettings)signals.get(key);
      if( val != null ) model.setSignal((String)key, val.clone());
    }

    if( plots != null ) {
      model.plots = new HashMap(Math.max(plots.size(), 1));
      for( Object key : plots.keySet() ) {
        PaneInsets val = (PaneInsets)plots.get(key);
        if( val != null ) model.setPlot((String)key, val.copy());
      }
    }

    return model;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Starts from the inherited comparison, then requires a StudyModel and compares this class's
    // fields one by one, with the visibility expressions compared through CommonUtil.equalLists.
    if( !super.equals(obj) ) return false;
    if( !(obj instanceof StudyModel) ) return false;
    StudyModel other = (StudyModel)obj;
    return CommonUtil.equal(barSize, other.barSize) 
        && CommonUtil.equal(barUpdates, other.barUpdates)
        && CommonUtil.equal(componentId, other.componentId)
        && CommonUtil.equal(height, other.height)
        && CommonUtil.equal(instrument, other.instrument)
        && CommonUtil.equal(inverted, other.inverted)
        && CommonUtil.equal(legendValues, other.legendValues)
        && CommonUtil.equal(cachedStudyName, other.cachedStudyName)
        && CommonUtil.equal(namespace, other.namespace)
        && CommonUtil.equal(overlay, other.overlay)
        && CommonUtil.equal(overlayPosition, other.overlayPosition)
        && CommonUtil.equal(aggregate, other.aggregate)
        && CommonUtil.equal(aggPeriod, other.aggPeriod)
        && CommonUtil.equal(minSizeEnabled, other.minSizeEnabled)
        && CommonUtil.equal(minSize, other.minSize)
        && CommonUtil.equal(maxSizeEnabled, other.maxSizeEnabled)
        && CommonUtil.equal(maxSize, other.maxSize)
        && CommonUtil.equal(strategyPanel, other.strategyPanel)
        && CommonUtil.equal(plots, other.plots)
        && CommonUtil.equal(usesStudyKey, other.usesStudyKey)
        && CommonUtil.equal(settings, other.settings)
        && CommonUtil.equal(legend, other.legend)
        && CommonUtil.equal(signals, other.signals)
        && CommonUtil.equal(studyId, other.studyId)
        && CommonUtil.equal(studyInfo, other.studyInfo)
        && CommonUtil.equal(templateName, other.templateName)
        && CommonUtil.equal(useAccountPosition, other.useAccountPosition)
        && CommonUtil.equal(useRealValues, other.useRealValues)
        && CommonUtil.equalLists(visibilityExpressions, other.visibilityExpressions)
        ;
  }

  /**
   * Puts every field that readXml reads back to its initial value; bar updates and account
   * position go through setters so settings stays in step.
   */
  public void resetDefaults() {
    legend = true;
    strategyPanel = new StrategyPanelSettings();
    overlay = false;
    templateName = null;
    componentId = null;
    signals = new HashMap(1);
    visibilityExpressions = new ArrayList();
    // Namespace and study id are not reset, so setBarUpdates clamps the default with the info
    // found for the ids still set.
    setBarUpdates(AppSettings.isBarUpdatesByDefault());
    setUseAccountPosition(AppSettings.isUseAccountPositionByDefault());
    legendValues = null;
    height = null;
    overlayPosition = Enums$OverlayPosition.FULL;
    plots = null;
    inverted = false;
    useRealValues = false;
    barSize = null;
    instrument = null;

    aggregate = false;
    aggPeriod = 100;

    minSizeEnabled = false;
    minSize = 100f;

    maxSizeEnabled = false;
    maxSize = 500f;
  }
}
