package app.gauge;

import app.datacontext.StudyFactory;
import app.drawing.StudyModel;
import app.ui.StudySettingsEntry;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$GaugeStatistic;
import com.melsanex.platform.common.Enums$GaugeType;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A gauge: one live value of an instrument, either a statistic of its ticks over an interval
 * or an exported value of a study on its bars.</p>
 * The gauges are registered by id (the ticker property id a gauge tile subscribes to) and kept in
 * gauges.json in the workspace (load, save). Removals are told to DirectoryListeners.
 */
public class ColumnLookup extends Settings {
  /** The name of the file the gauges are saved in */
  public static final String FILE_NAME = "gauges.json";

  public ColumnLookup(String id) {
    set("id", id);
  }

  public String getId() { return (String)get("id"); }

  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }

  public Enums$GaugeType getType() { return (Enums$GaugeType)get("type"); }
  public void setType(Enums$GaugeType type) { set("type", type); }

  public Enums$GaugeStatistic getStat() { return (Enums$GaugeStatistic)get("stat"); }
  public void setStat(Enums$GaugeStatistic stat) { set("stat", stat); }

  public MWInstrument getInstrument() { return (MWInstrument)get("instr"); }
  public void setInstrument(MWInstrument instr) { set("instr", instr); }

  /** The interval (in minutes) the statistic is worked out over */
  public int getInterval() { return get("interval", 1); }
  public void setInterval(int interval) { set("interval", interval); }

  /** For study gauges, the bars the study works on */
  public BarSize getStudyBarSize() {
    BarSize bs = (BarSize)get("studyBarSize");
    return bs == null ? getDefaultBarSize() : bs;
  }
  public void setStudyBarSize(BarSize bs) { set("studyBarSize", bs); }

  /** The bar size a study gauge uses until one is chosen: one minute bars */
  public BarSize getDefaultBarSize() { return BarSize.getBarSize(1); }

  /** Whether the study works on regular trading hours bars only */
  public boolean isRth() { return is("rth", false); }
  public void setRth(boolean rth) { set("rth", rth); }

  /** For study gauges, the study and its settings */
  public StudySettingsEntry getStudyEntry() { return studyEntry; }
  public void setStudyEntry(StudySettingsEntry entry) { studyEntry = entry; }

  /** For study gauges, which of the study's values is shown */
  public ValueDescriptor getValueDescriptor() { return valueDescriptor; }
  public void setValueDescriptor(ValueDescriptor vd) {
    valueDescriptor = vd;
    valueKey = vd == null ? null : vd.getKeyAsString();
  }

  /**
   * Drops what the gauge reads from its instrument (the instrument, the study and its value), for
   * example when the instrument is deleted; the gauge shows nothing until it is set up again.
   */
  public void clearColumns() {
    setInstrument(null);
    studyEntry = null;
    setValueDescriptor(null);
    dirty = true;
  }

  @Override
  public String toString() {
    String name = getName();
    return name == null ? getId() : name;
  }

  @Override
  protected Definition getDefinition() {
    return definition;
  }

  /** Registers the gauge under its id (replacing one with the same id) and marks the gauges changed */
  public static void register(ColumnLookup lookup) {
    if (lookup == null) return;
    ColumnLookup old = findById(lookup.getId());
    if (old != null && old != lookup) lookups.remove(old);
    if (old != lookup) lookups.add(lookup);
    dirty = true;
  }

  /** Removes the gauge from the registry and tells the listeners it was deleted */
  public void unregister() {
    if (!lookups.remove(this)) return;
    dirty = true;
    for (DirectoryListener l : listeners) l.deleted(this);
  }

  public static ColumnLookup lookup(String id) { return findById(id); }

  public static ColumnLookup find(String id) { return findById(id); }

  public static ColumnLookup findById(String id) {
    if (id == null) return null;
    for (ColumnLookup c : lookups) if (id.equals(c.getId())) return c;
    return null;
  }

  public static List<ColumnLookup> getAll() { return new ArrayList<>(lookups); }

  public static void addListener(DirectoryListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(DirectoryListener l) { listeners.remove(l); }

  // ------------------------------------------------------------------ saving

  private JSONObject toJSON2() {
    JSONObject j = new JSONObject();
    j.put("id", getId());
    j.put("name", getName());
    if (getType() != null) j.put("type", getType().name());
    if (getStat() != null) j.put("stat", getStat().name());
    if (getInstrument() != null) j.put("instr", getInstrument().getKey());
    j.put("interval", getInterval());
    BarSize bs = (BarSize)get("studyBarSize");
    if (bs != null) j.put("studyBarSize", bs.getKey());
    j.put("rth", isRth());
    if (studyEntry != null && studyEntry.getSettingsHolder() != null) j.put("study", studyEntry.getSettingsHolder().toJSONObject());
    if (valueKey != null) j.put("value", valueKey);
    return j;
  }

  private static ColumnLookup fromJSON2(JSONObject j) {
    ColumnLookup c = new ColumnLookup(j.str("id", CommonUtil.newId()));
    c.setName(j.str("name", null));
    try { if (j.has("type")) c.setType(Enums$GaugeType.valueOf(j.str("type"))); } catch (IllegalArgumentException ex) {}
    try { if (j.has("stat")) c.setStat(Enums$GaugeStatistic.valueOf(j.str("stat"))); } catch (IllegalArgumentException ex) {}
    String key = j.str("instr", null);
    if (key != null) c.setInstrument(MWInstrument.resolveFromKey(key));
    c.setInterval(j.getInt("interval", 1));
    BarSize bs = CustomColumn.parseBarSize(j.str("studyBarSize", null));
    if (bs != null) c.setStudyBarSize(bs);
    c.setRth(j.is("rth", false));
    c.valueKey = j.str("value", null);
    JSONObject sj = j.obj("study");
    if (sj != null) {
      try {
        StudyModel model = new StudyModel(sj);
        Study s = StudyFactory.createStudy3(model.getStudyInfo());
        if (s != null) {
          c.studyEntry = new StudySettingsEntry(s, model);
          c.valueDescriptor = CustomColumn.findValue(s, c.valueKey);
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("ColumnLookup::fromJSON() study of gauge " + c.getName() + " could not be restored: " + ex);
      }
    }
    return c;
  }

  /** Reads the gauges saved in the workspace, replacing the ones registered */
  public static void load() {
    File f = Workspace.findFile("gauges");
    List<ColumnLookup> l = new ArrayList<>();
    if (f != null && f.isFile()) {
      String text = CommonUtil.readFile(f);
      try {
        if (!CommonUtil.isBlank(text)) {
          JSONArray a = new JSONArray(text);
          for (int i = 0; i < a.length(); i++) l.add(fromJSON2(a.getJSONObject(i)));
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.logger.warning("ColumnLookup::load() error reading content: " + ex.getMessage() + " " + text);
      }
    }
    lookups.clear();
    lookups.addAll(l);
    dirty = false;
    for (DirectoryListener li : listeners) li.updated();
  }

  /** Reads the gauges again after the workspace files were restored */
  public static void initialize() {
    load();
  }

  /** Drops the gauges held and reads the ones of the (restored) workspace */
  public static void reset() {
    lookups.clear();
    load();
  }

  /** Saves the gauges to the workspace when they have changed */
  public static void save() {
    if (!dirty) return;
    write(Workspace.findDir("gauges"));
    dirty = false;
  }

  /** Writes every gauge to gauges.json in the directory */
  public static void exportTo(File dir) {
    write(dir);
  }

  private static void write(File dir) {
    JSONArray a = new JSONArray();
    for (ColumnLookup c : lookups) a.put(c.toJSON2());
    CommonUtil.writeFile(new File(dir, FILE_NAME), a.toString());
  }

  private static final Definition definition = new Definition() {
    @Override
    protected void doMapping() {
      map("id", (String)null);
      map("name", (String)null);
      map("type", Enums$GaugeType.STATISTIC);
      map("stat", Enums$GaugeStatistic.PRICE);
      map("instr", null);
      map("interval", 1);
      map("studyBarSize", null);
      map("rth", false);
    }
  };

  private static final List<ColumnLookup> lookups = new CopyOnWriteArrayList<>();
  private static final List<DirectoryListener> listeners = new CopyOnWriteArrayList<>();
  private static volatile boolean dirty;

  private StudySettingsEntry studyEntry;
  private ValueDescriptor valueDescriptor;
  private String valueKey;
}
