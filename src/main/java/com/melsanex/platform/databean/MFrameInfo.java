package com.melsanex.platform.databean;

import app.command.LoadMFramesCmd;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$FrameType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A window (frame) of the workspace as saved: its type, name, whether it was open, its
 * configuration and layout, and its instrument.</p>
 * The frames are kept in mframes.json in the workspace; workspaces that keep their data in the
 * database read them from its MFRAME table (see LoadMFramesCmd).
 */
public class MFrameInfo
{
  /** The name of the file the frames are kept in */
  public static final String FILE_NAME = "mframes.json";

  private static final List<MFrameInfo> frames = new ArrayList<>();

  public MFrameInfo(Enums$FrameType type) { this(null, type); }

  public MFrameInfo(Integer id, Enums$FrameType type) {
    this.id = id;
    this.type = type;
    this.modified = System.currentTimeMillis();
  }

  public Integer getId() { return id; }
  public Enums$FrameType getType() { return type; }
  public String getName() { return name; }
  public void setName(String n) { name = n; }
  public boolean isOpen() { return open; }
  public void setOpen(boolean b) { open = b; }
  /** The frame's settings document */
  public String getConfig() { return config; }
  public void setConfig(String c) { config = c; modified = System.currentTimeMillis(); }
  /** The frame's layout document */
  public String getLayout() { return layout; }
  public void setLayout(String l) { layout = l; modified = System.currentTimeMillis(); }
  public long getModified() { return modified; }
  public void setModified(long t) { modified = t; }
  public Integer getInstrumentId() { return instrumentId; }
  public void setInstrumentId(Integer id) { instrumentId = id; }
  /** The frame's instrument (looked up by id when only that is known) */
  public MWInstrument getInstrument() {
    if (instrument == null && instrumentId != null) instrument = MWInstrument.get(instrumentId);
    return instrument;
  }
  public void setInstrument(MWInstrument i) { instrument = i; instrumentId = i == null ? null : i.getId(); }

  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    if (id != null) j.put("id", id);
    if (type != null) j.put("type", type.name());
    if (name != null) j.put("name", name);
    j.put("open", open);
    if (config != null) j.put("config", config);
    if (layout != null) j.put("layout", layout);
    j.put("modified", modified);
    MWInstrument i = getInstrument();
    if (i != null) j.put("instr", i.getKey());
    return j;
  }

  public static MFrameInfo fromJSON(JSONObject j) {
    Enums$FrameType t = Enums$FrameType.valueOf(j.str("type"));
    MFrameInfo f = new MFrameInfo(j.has("id") ? j.getInt("id") : null, t);
    f.name = j.str("name", null);
    f.open = j.is("open", false);
    f.config = j.str("config", null);
    f.layout = j.str("layout", null);
    f.modified = j.getLong("modified", f.modified);
    String key = j.str("instr", null);
    if (key != null) f.setInstrument(MWInstrument.byKey(key));
    return f;
  }

  @Override
  public String toString() { return name; }

  // ------------------------------------------------------------------ the workspace's frames

  /** The frames held */
  public static List<MFrameInfo> getMFrames() {
    synchronized (frames) { return new ArrayList<>(frames); }
  }

  public static void register(MFrameInfo f) {
    if (f == null) return;
    synchronized (frames) { if (!frames.contains(f)) frames.add(f); }
  }

  public static void remove(MFrameInfo f) {
    synchronized (frames) { frames.remove(f); }
  }

  public static void removeAll() {
    synchronized (frames) { frames.clear(); }
  }

  /** Reads the workspace's frames (from mframes.json, or from the database when the workspace uses one) */
  public static void load() {
    List<MFrameInfo> l = new ArrayList<>();
    File f = Workspace.findFile(FILE_NAME);
    if (f != null && f.isFile()) {
      try {
        String text = CommonUtil.readFile(f);
        JSONArray a = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("frames");
        for (int i = 0; a != null && i < a.length(); i++) {
          try { l.add(fromJSON(a.getJSONObject(i))); }
          catch (RuntimeException ex) { CommonUtil.log.warning("MFrameInfo::load() skipping frame: " + ex); }
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("MFrameInfo::load() error reading " + f + ": " + ex);
      }
    }
    else {
      Workspace ws = com.melsanex.platform.service.ServiceManager.getWorkspace();
      if (ws != null && ws.isUseDatabase()) {
        try {
          Object r = new LoadMFramesCmd().execute();
          if (r instanceof List) for (Object o : (List)r) if (o instanceof MFrameInfo) l.add((MFrameInfo)o);
        }
        catch (Exception ex) {
          CommonUtil.log.warning("MFrameInfo::load() error reading the database: " + ex);
        }
      }
    }
    synchronized (frames) {
      frames.clear();
      frames.addAll(l);
    }
  }

  /** Writes the frames held to the workspace */
  public static void save() {
    JSONArray a = new JSONArray();
    for (MFrameInfo f : getMFrames()) a.put(f.toJSON());
    File dir = Workspace.findDir(FILE_NAME);
    if (dir != null) CommonUtil.writeFile(new File(dir, FILE_NAME), new JSONObject().put("frames", a).toString());
  }

  private final Integer id;
  private final Enums$FrameType type;
  private String name, config, layout;
  private boolean open;
  private long modified;
  private Integer instrumentId;
  private MWInstrument instrument;
}
