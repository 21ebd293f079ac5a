package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$WSLocation;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.service.ServiceManager;
import app.licensing.CloudSync;
import db.DBUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A workspace: the folder (and, for older workspaces, the Derby database) holding one set of
 * configuration, analyses and data</p>
 * All workspaces live under getWorkspacesDir(), each in a folder named after it, with its
 * configuration files in its "config" folder and its settings in workspace.json. The list of
 * workspaces (including remote ones not yet downloaded) is kept in workspaces.json in the working
 * directory. The working and install directories come from the system properties
 * "melsanex.workdir" and "melsanex.installdir".
 */
public class Workspace
{
  /** System property naming the working directory (settings, workspaces, logs, downloads) */
  public static final String WORK_DIR_PROPERTY = "melsanex.workdir";
  /** System property naming the install directory (defaults, styles, media) */
  public static final String INSTALL_DIR_PROPERTY = "melsanex.installdir";

  public Workspace(String name) {
    this.name = name;
    this.dbName = name;
  }

  public Workspace(String name, Enums$ServiceType service) {
    this(name);
    this.service = service;
  }

  // ---------------------------------------------------------------------------------------------
  // Directories

  /** The folder holding the user's settings, workspaces, logs and downloads */
  public static File getWorkingDir() {
    String dir = System.getProperty(WORK_DIR_PROPERTY);
    File f = CommonUtil.isBlank(dir) ? new File(System.getProperty("user.home"), "MelsaNex") : new File(dir);
    if (!f.exists()) f.mkdirs();
    return f;
  }

  /** The folder the program was installed in (defaults, styles, media) */
  public static File getInstallDir() {
    String dir = System.getProperty(INSTALL_DIR_PROPERTY);
    return CommonUtil.isBlank(dir) ? new File(System.getProperty("user.dir")) : new File(dir);
  }

  public static File getWorkspacesDir() { return mkdirs(new File(getWorkingDir(), "workspaces")); }
  public static File getLogDir() { return mkdirs(new File(getWorkingDir(), "output")); }
  public static File getDownloadDir() { return mkdirs(new File(getWorkingDir(), "downloads")); }
  public static File getMediaDir() { return new File(getInstallDir(), "media"); }

  /** The folder of the current workspace, or the workspaces folder when none is open */
  public static File getWorkspaceDir() {
    Workspace ws = current();
    return ws == null ? getWorkspacesDir() : ws.getDir();
  }

  private static File mkdirs(File dir) {
    if (!dir.exists()) dir.mkdirs();
    return dir;
  }

  /**
   * The folder of the current workspace that holds the named configuration (for example "alerts"
   * or "alerts.json"). A configuration group included in the workspace's repository is kept in the
   * repository's config folder; everything else in the workspace's own config folder.
   */
  public static File findDir(String name) {
    Workspace ws = current();
    if (ws == null) return mkdirs(new File(getWorkingDir(), "config"));
    return ws.findConfigDir(name);
  }

  /** The file of the current workspace holding the named configuration, for example config/alerts.json */
  public static File findFile(String name) {
    Workspace ws = current();
    if (ws == null) return new File(findDir(name), fileName(name));
    return findFile(ws, name);
  }

  /** The file of the given workspace holding the named configuration */
  public static File findFile(Workspace ws, String name) {
    return new File(ws.findConfigDir(name), fileName(name));
  }

  private static String baseName(String name) {
    return name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
  }

  private static String fileName(String name) {
    return baseName(name) + ".json";
  }

  private File findConfigDir(String name) {
    boolean repo;
    switch (baseName(name)) {
      case "windows": case "desktops": case "layout": case "console_layout":
        repo = includeWindows; break;
      case "watchlists": case "flags":
        repo = includeWatchLists; break;
      case "scans":
        repo = includeScans; break;
      case "alerts": case "alert_history":
        repo = includeAlerts; break;
      case "templates": case "cmp_templates": case "dom_templates": case "pack_templates": case "page_export_templates":
      case "trade_panel_templates": case "note_styles": case "exit_strategies": case "order_actions": case "custom_orders":
        repo = includeTemplates; break;
      default:
        repo = includePreferences;
    }
    return mkdirs(getConfigDir(repo));
  }

  /** The workspace folder, which is also the Derby database of a database workspace */
  public File getDir() { return new File(getWorkspacesDir(), name); }

  /** The configuration folder of the workspace ("cfg" in old workspaces until it is renamed) */
  public File getConfigDir() {
    File dir = new File(getDir(), "config");
    File old = new File(getDir(), "cfg");
    if (!dir.exists() && old.exists()) return old;
    return dir;
  }

  /** The repository's config folder when useRepository is true and a repository is set, otherwise getConfigDir() */
  public File getConfigDir(boolean useRepository) {
    if (useRepository && repoDir != null) return new File(repoDir, "config");
    return getConfigDir();
  }

  /** The folder analyses are stored in: the repository's when analyses are kept in a repository */
  public File getAnalysisDir() {
    if (!useDatabase && repoDir != null) return new File(repoDir, "analysis");
    return new File(getDir(), "analysis");
  }

  // ---------------------------------------------------------------------------------------------
  // Current workspace and its key/value store

  /** The workspace the services run for, or the one last read or saved while none is set */
  private static Workspace current() {
    Workspace ws = ServiceManager.getWorkspace();
    return ws != null ? ws : active;
  }

  /** True if the current workspace has a Derby database */
  public static boolean hasDB() {
    Workspace ws = current();
    return ws != null && ws.isDBExists();
  }

  /**
   * Reads a value stored under the name in the current workspace: from the CONFIG table of its
   * database when it has one, otherwise from name.txt in its config folder. Null if not stored.
   */
  public static String get(String name) {
    Workspace ws = current();
    if (ws == null) return null;
    if (ws.isDBExists()) {
      Connection con = null;
      try {
        con = WorkspaceDatabase.getDataSource(ws.getDBName()).getConnection();
        ResultSet rs = DBUtil.queryResultSet(con, "SELECT DATA FROM CONFIG WHERE NAME = ?", name);
        String value = rs.next() ? rs.getString(1) : null;
        rs.close();
        return value;
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Workspace::get() unable to read " + name + ": " + e.getMessage());
        return null;
      }
      finally {
        close(con);
      }
    }
    return CommonUtil.readFile(new File(ws.getConfigDir(), name + ".txt"));
  }

  /** Stores a value under the name in the current workspace (see get) */
  public static void set(String name, String value) {
    Workspace ws = current();
    if (ws == null) {
      CommonUtil.logger.warning("Workspace::set() no workspace to store " + name);
      return;
    }
    if (ws.isDBExists()) {
      Connection con = null;
      try {
        con = WorkspaceDatabase.getDataSource(ws.getDBName()).getConnection();
        con.setAutoCommit(true);
        if (DBUtil.update(con, "UPDATE CONFIG SET DATA = ?, LAST_UPDATE = CURRENT TIMESTAMP WHERE NAME = ?", value, name) == 0)
          DBUtil.update(con, "INSERT INTO CONFIG (NAME, DATA, LAST_UPDATE) VALUES (?, ?, CURRENT TIMESTAMP)", name, value);
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Workspace::set() unable to store " + name + ": " + e.getMessage());
      }
      finally {
        close(con);
      }
      return;
    }
    CommonUtil.writeFile(new File(ws.getConfigDir(), name + ".txt"), value);
  }

  private static void close(Connection con) {
    try { if (con != null) con.close(); } catch (Exception e) { }
  }

  // ---------------------------------------------------------------------------------------------
  // The list of workspaces

  /** Reads the list of workspaces: the index in the working directory and the workspace folders */
  public static synchronized void load() {
    List<Workspace> list = new ArrayList<>();
    File index = new File(getWorkingDir(), INDEX_FILE);
    String text = CommonUtil.readFile(index);
    if (!CommonUtil.isBlank(text)) {
      try {
        for (JSONObject o : new JSONObject(text).getObjList("workspaces")) {
          Workspace ws = new Workspace(o.str("name"));
          ws.fromJSON(o);
          list.add(ws);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Workspace::load() unable to read " + index + ": " + e.getMessage());
      }
    }
    File[] dirs = getWorkspacesDir().listFiles(File::isDirectory);
    if (dirs != null) {
      for (File dir : dirs) {
        if (find(list, dir.getName()) != null) continue;
        // a folder is a workspace when it has its settings or is a (version 4) database
        if (!new File(dir, SETTINGS_FILE).exists() && !new File(dir, "service.properties").exists()) continue;
        list.add(new Workspace(dir.getName()));
      }
    }
    for (Workspace ws : list) {
      if (new File(ws.getDir(), SETTINGS_FILE).exists() || ws.isDBExists()) ws.readSettings();
    }
    workspaces = list;
    fireUpdated();
  }

  /**
   * Adds the workspaces listed in the cloud bucket that are not known here, as remote workspaces
   * that are downloaded when opened.
   */
  public static void loadFromCloud() {
    if (!CloudSync.isCloudEnabled()) return;
    try {
      String text = CloudSync.fetchBucketFile(INDEX_FILE);
      if (CommonUtil.isBlank(text)) return;
      boolean added = false;
      synchronized (Workspace.class) {
        for (JSONObject o : new JSONObject(text).getObjList("workspaces")) {
          String wsName = o.str("name");
          if (CommonUtil.isBlank(wsName) || find(workspaces, wsName) != null) continue;
          Workspace ws = new Workspace(wsName);
          ws.fromJSON(o);
          ws.location = Enums$WSLocation.REMOTE;
          ws.wsBucket = CloudSync.getBucket();
          workspaces.add(ws);
          added = true;
        }
      }
      if (added) {
        saveAll();
        fireUpdated();
      }
    }
    catch (Exception e) {
      CommonUtil.logger.warning("Workspace::loadFromCloud() " + e.getMessage());
    }
  }

  /** Writes the list of workspaces, the settings of each (a version 4 workspace keeps none until opened) and, with the cloud on, the list of remote workspaces */
  public static void saveAll() {
    JSONArray all = new JSONArray();
    JSONArray remote = new JSONArray();
    synchronized (Workspace.class) {
      for (Workspace ws : workspaces) {
        all.put(ws.toJSON());
        if (ws.isRemote()) remote.put(ws.toJSON());
        if (ws.getDir().exists() && !ws.isVersion4()) ws.writeSettings();
      }
    }
    CommonUtil.writeFile(new File(getWorkingDir(), INDEX_FILE), new JSONObject().put("workspaces", all).toString(2));
    if (CloudSync.isCloudEnabled() && remote.length() > 0) {
      try {
        CloudSync.uploadContent(INDEX_FILE, new JSONObject().put("workspaces", remote).toString(2));
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Workspace::saveAll() unable to upload the workspace list: " + e.getMessage());
      }
    }
  }

  /** All known workspaces, sorted by name */
  public static synchronized List<Workspace> getAll() {
    List<Workspace> list = new ArrayList<>(workspaces);
    Collections.sort(list, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName()));
    return list;
  }

  /** The workspaces that can be opened on this system, sorted by name */
  public static List<Workspace> getSupportedWorkspaces() {
    List<Workspace> list = new ArrayList<>();
    for (Workspace ws : getAll()) {
      if (ws.getService() != null && ws.getService().isWindowsOnly() && !CommonUtil.isWindows()) continue;
      list.add(ws);
    }
    return list;
  }

  /** Adds a new workspace to the list and writes the list */
  public static void add(Workspace ws) {
    synchronized (Workspace.class) {
      Workspace old = find(workspaces, ws.getName());
      if (old != null) workspaces.remove(old);
      workspaces.add(ws);
    }
    ws.getConfigDir().mkdirs();
    saveAll();
    fireUpdated();
  }

  /** Removes the workspace from the list, deleting its folder (and database) */
  public static void remove(Workspace ws) {
    synchronized (Workspace.class) {
      workspaces.remove(ws);
    }
    if (ws.isDBExists()) WorkspaceDatabase.deleteDatabase(ws.getDBName());
    else CommonUtil.deleteDirectory(ws.getDir());
    saveAll();
    fireUpdated();
  }

  private static Workspace find(List<Workspace> list, String wsName) {
    for (Workspace ws : list) if (CommonUtil.isEqual(ws.getName(), wsName)) return ws;
    return null;
  }

  public static void addListener(DirectoryListener l) { if (!listeners.contains(l)) listeners.add(l); }
  public static void removeListener(DirectoryListener l) { listeners.remove(l); }

  private static void fireUpdated() {
    for (DirectoryListener l : listeners) l.updated();
  }

  // ---------------------------------------------------------------------------------------------
  // Settings of one workspace

  /** Reads the settings of this workspace from its folder; the workspace becomes the active one */
  public void read() {
    readSettings();
    active = this;
  }

  /** Writes the settings of this workspace to its folder and the list of workspaces */
  public void save() {
    writeSettings();
    active = this;
    synchronized (Workspace.class) {
      if (find(workspaces, name) == null) workspaces.add(this);
    }
    saveAll();
  }

  private void readSettings() {
    File f = new File(getDir(), SETTINGS_FILE);
    String text = CommonUtil.readFile(f);
    if (CommonUtil.isBlank(text)) {
      // a database workspace without settings was made by version 4
      version = isDBExists() ? 4 : VERSION;
      return;
    }
    try {
      fromJSON(new JSONObject(text));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("Workspace::read() unable to read " + f + ": " + e.getMessage());
    }
  }

  private void writeSettings() {
    version = VERSION;
    CommonUtil.writeFile(new File(getDir(), SETTINGS_FILE), toJSON().toString(2));
  }

  private void fromJSON(JSONObject json) {
    if (json.has("dbName")) dbName = json.str("dbName");
    if (json.has("service")) service = Enums$ServiceType.read(json.str("service"));
    if (json.has("location")) location = Enums$WSLocation.valueOf(json.str("location"));
    wsBucket = json.str("bucket");
    version = json.getInt("version", VERSION);
    useDatabase = json.is("useDatabase", true);
    repoDir = json.getFile("repoDir");
    includePreferences = json.is("includePreferences", false);
    includeWindows = json.is("includeWindows", false);
    includeWatchLists = json.is("includeWatchLists", false);
    includeScans = json.is("includeScans", false);
    includeTemplates = json.is("includeTemplates", false);
    includeAlerts = json.is("includeAlerts", false);
    overrideRepository = json.is("overrideRepository", false);
    analysisSources = new ArrayList<>();
    if (json.has("analysisSources")) {
      for (JSONObject o : json.getObjList("analysisSources")) analysisSources.add(new AnalysisSource(o));
    }
  }

  private JSONObject toJSON() {
    JSONObject json = new JSONObject();
    json.put("name", name);
    json.put("dbName", dbName);
    if (service != null) json.put("service", service.name());
    json.put("location", location.name());
    if (wsBucket != null) json.put("bucket", wsBucket);
    json.put("version", version);
    json.put("useDatabase", useDatabase);
    if (repoDir != null) json.put("repoDir", repoDir.getAbsolutePath());
    json.put("includePreferences", includePreferences);
    json.put("includeWindows", includeWindows);
    json.put("includeWatchLists", includeWatchLists);
    json.put("includeScans", includeScans);
    json.put("includeTemplates", includeTemplates);
    json.put("includeAlerts", includeAlerts);
    json.put("overrideRepository", overrideRepository);
    JSONArray sources = new JSONArray();
    for (AnalysisSource s : analysisSources) sources.put(s.toJSON());
    json.put("analysisSources", sources);
    return json;
  }

  public String getName() { return name; }

  /** The name of the workspace's database folder; differs from the name until a renamed workspace's folder is renamed too */
  public String getDBName() { return dbName; }

  /** Renames the workspace and its folder (its database) and writes the list; false when the folder cannot be renamed */
  public boolean rename(String newName) {
    File dir = new File(getWorkspacesDir(), dbName);
    if (dir.exists() && !dir.renameTo(new File(getWorkspacesDir(), newName))) return false;
    name = dbName = newName;
    saveAll();
    fireUpdated();
    return true;
  }

  /** Called once the database folder has been renamed to the workspace's name */
  public void resetDBName() {
    dbName = name;
    writeSettings();
  }

  /** True if the workspace has a Derby database (its database folder holds service.properties) */
  public boolean isDBExists() {
    return new File(new File(getWorkspacesDir(), dbName), "service.properties").exists();
  }

  /** True for workspaces made by version 4 or earlier, which opening converts */
  public boolean isVersion4() { return version <= 4; }

  public Enums$ServiceType getService() { return service; }
  public void setService(Enums$ServiceType service) { this.service = service; }

  public boolean isLocal() { return location != Enums$WSLocation.REMOTE; }
  public boolean isRemote() { return location == Enums$WSLocation.REMOTE; }
  public Enums$WSLocation getLocation() { return location; }
  public void setLocation(Enums$WSLocation location) { this.location = location == null ? Enums$WSLocation.LOCAL : location; }

  /** The cloud bucket a remote workspace is synchronized with */
  public String getWsBucket() { return wsBucket; }
  public void setWsBucket(String bucket) { this.wsBucket = bucket; }

  /** Analyses can be saved to the extra folders of local workspaces only */
  public boolean supportsExternalSave() { return isLocal(); }

  /** True if analyses are kept in the workspace (database) rather than in the repository folder */
  public boolean isUseDatabase() { return useDatabase; }
  public void setUseDatabase(boolean useDatabase) { this.useDatabase = useDatabase; writeSettings(); }

  /** The shared repository folder of the workspace, or null */
  public File getRepoDir() { return repoDir; }
  public void setRepoDir(File repoDir) { this.repoDir = repoDir; writeSettings(); }

  public boolean isIncludePreferences() { return includePreferences; }
  public void setIncludePreferences(boolean b) { includePreferences = b; writeSettings(); }
  public boolean isIncludeWindows() { return includeWindows; }
  public void setIncludeWindows(boolean b) { includeWindows = b; writeSettings(); }
  public boolean isIncludeWatchLists() { return includeWatchLists; }
  public void setIncludeWatchLists(boolean b) { includeWatchLists = b; writeSettings(); }
  public boolean isIncludeScans() { return includeScans; }
  public void setIncludeScans(boolean b) { includeScans = b; writeSettings(); }
  public boolean isIncludeTemplates() { return includeTemplates; }
  public void setIncludeTemplates(boolean b) { includeTemplates = b; writeSettings(); }
  public boolean isIncludeAlerts() { return includeAlerts; }
  public void setIncludeAlerts(boolean b) { includeAlerts = b; writeSettings(); }
  public boolean isOverrideRepository() { return overrideRepository; }
  public void setOverrideRepository(boolean b) { overrideRepository = b; writeSettings(); }

  /** The extra folders analyses are read from */
  public List<AnalysisSource> getAnalysisSources() { return new ArrayList<>(analysisSources); }
  public void setAnalysisSources(List<AnalysisSource> sources) {
    analysisSources = sources == null ? new ArrayList<>() : new ArrayList<>(sources);
    writeSettings();
  }

  /** Shown in the workspace chooser */
  @Override
  public String toString() { return name; }

  /** The version of the workspace settings written by this program */
  private static final int VERSION = 5;
  private static final String INDEX_FILE = "workspaces.json";
  private static final String SETTINGS_FILE = "workspace.json";

  private static List<Workspace> workspaces = new ArrayList<>();
  private static final List<DirectoryListener> listeners = new CopyOnWriteArrayList<>();
  private static Workspace active;

  private String name;
  private String dbName;
  private Enums$ServiceType service;
  private Enums$WSLocation location = Enums$WSLocation.LOCAL;
  private String wsBucket;
  private int version = VERSION;
  private boolean useDatabase = true;
  private File repoDir;
  private boolean includePreferences, includeWindows, includeWatchLists, includeScans, includeTemplates, includeAlerts;
  private boolean overrideRepository;
  private List<AnalysisSource> analysisSources = new ArrayList<>();
}
