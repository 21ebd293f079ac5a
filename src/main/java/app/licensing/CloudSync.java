package app.licensing;

import static com.melsanex.common.CommonUtil.LOGGER;
import static com.melsanex.common.CommonUtil.containsAny;
import static com.melsanex.common.CommonUtil.deleteRecursively;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.isNullOrEmpty;
import static com.melsanex.common.CommonUtil.isTrialBuild;
import static com.melsanex.common.CommonUtil.lastModifiedTime;
import static com.melsanex.common.CommonUtil.replace;
import static com.melsanex.common.CommonUtil.roundTime;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_EXTRACT_PATH;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_GET;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_LIST;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_PUT;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_READ_FILE;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_REMOVE;
import static com.melsanex.platform.common.ErrorCodes.E_MWC_REMOVE_WS;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$WSLocation;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Workspace;
import app.drawing.AnalysisCache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Various helper methods for interacting with the MelsaNex cloud workspace.
 */
public class CloudSync {
  public static final String SYNC_LOCK = "MWCLOUD::SYNCHRONIZE_SYNC";
  private static final int MAX_UPLOAD_BYTES = 50000000;
  /** -Dcloud.address=host:port sends the workspace requests there (plain http), e.g. to a stand-in store */
  private static String baseUrl = System.getProperty("cloud.address") == null ? "https://www.melsanex.com/workspace/"
      : "http://" + System.getProperty("cloud.address") + "/workspace/";
  private static String bucket;
  private static boolean syncing = false;
  private static String cookie;
  private static int syncMode = 2;
  // default 50M
  private static long maxWorkspaceSize = 50L * 1024L * 1024L;
  static Exception lastError;
  /**
   * Twenty threads handle sync tasks; idle threads exit after 60 seconds because core thread
   * timeout is enabled below.
   */
  private static ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 20, 60000, TimeUnit.MILLISECONDS, 
      new LinkedBlockingQueue<Runnable>(), (runnable) -> {
        Thread t = new Thread(runnable);
        t.setName("MWCloud");
        return t;
      });
  static {
    executor.allowCoreThreadTimeOut(true);
  }

  /**
   * Returns true if the version of MelsaNex supports cloud workspaces; false otherwise.
   */
  public static boolean isCloudEnabled() {
    return FeatureFlags.hasFeature(Enums$Feature.CLOUD_WS);
  }
  
  /**
   * Returns the bucket used by this user.
   */
  public static String getBucket() {
    return bucket;
  }

  public static void setBucket(String b) {
    bucket = b;
  }
  
  public static void setBaseUrl(String url) {
    baseUrl = url;
  }
  public static String getBaseUrl() {
    return baseUrl;
  }
  
  public static int getSyncMode() {
    return syncMode;
  }
  
  public static void setSyncMode(int mode) {
    syncMode = mode;
  }

  public static long getMaxWorkspaceSize() {
    return maxWorkspaceSize;
  }
  
  public static void setMaxWorkspaceSize(long size) {
    maxWorkspaceSize = size;
  }
  
  /**
   * Returns true if a sync is in progress; false otherwise.
   */
  public static boolean isSyncing() {
    return syncing;
  }
  
  /**
   * Returns true if there is a cookie for current session; false otherwise.
   */
  public static boolean hasCookie() {
    return !isNullOrEmpty(cookie);
  }
  
  /**
   * Login to MelsaNex cloud.
   * @return true if login was successful; false otherwise.
   */
  public static boolean login2() {
    if (!isNullOrEmpty(cookie)) {
      return true;
    } else if (!AppSettings.isTestMode() && isTrialBuild()) {
      String key = "T"+"S";
      Map<String, String> map = System.getenv();
      long ts = CommonUtil.parseLong(map.get(key));
      if (Math.abs(System.currentTimeMillis()-ts) > (1000L*3600L*24L*6L)) {
        CommonUtil.LOGGER.warning((BarAggregator.message("sjakashaslakljaslkhfasiiausf")));
        System.exit(0);
      }
    }
    // A cached cookie counts as logged in; otherwise the license is loaded and validated.
    License license = License.getInstance();
    if (license == null) {
      license = License.loadLicense2();
    }
    if (license == null) {
      CommonUtil.LOGGER.warning("MWCloud::login() unable to log into cloud, license not found");
      return false;
    }
    return SettingsPage.validateLicense(license);
  }
  

  public static void clearSyncMarkers(Workspace ws) {
    File dir = ws.getDir();
    if (!dir.exists()) 
      return;
    deleteSyncMarkers(dir);
  }
  
  /**
   * Removes the .sync marker from this directory and every subdirectory so the next sync starts as
   * if never synced.
   */
  private static void deleteSyncMarkers(File dir) {
    File temp = new File(dir, ".sync");
    if (temp.exists()) {
      temp.delete();
    }
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File file : files) {
      if (file.isDirectory())
        deleteSyncMarkers(file);
    }
  }
  
  /**
   * Synchronize workspace with MelsaNex cloud.  This method blocks until the synchronization is complete.
   */
  public static void synchronize2(Workspace ws) throws MWException {
    // The syncing flag is tested and set without a lock, so callers are expected not to start two
    // syncs at once; a call made while syncing returns immediately without waiting.
    if (syncing || !isCloudEnabled() || ws == null) return;
    syncing = true;
    long t = System.currentTimeMillis();
    List <Callable<Object>> tasks = new ArrayList<>(); 
    try {
      if (!login2()) {
        LOGGER.warning("MWCloud::synchronize() unable to login, ignoring synchronize: " + ws.getName());
        return;
      }
      
      RemoteFile remoteTree = loadRemoteTree(ws);
      File localDir = ws.getDir();
      File syncFile = new File(localDir, ".sync");
      // An empty remote tree together with a local .sync marker means the workspace existed
      // remotely before and was removed there, so the workspace is turned into a local one instead
      // of being uploaded again.
      if (isEmpty(remoteTree.getChildren()) && syncFile.exists()) {
        LOGGER.warning("MWCloud::synchronize() remote workspace deleted changing workspace to local: "+ws.getName());
        ws.read();
        ws.setLocation(Enums$WSLocation.LOCAL);
        ws.setWsBucket(null);
        ws.save();
        deleteSyncMarkers(ws.getDir());
        Workspace.saveAll();
        return;
      }
      if (localDir.exists()) {
        // Directory timestamps are raised to the newest file below them before the sync decisions,
        // so the directory checks against the .sync record see changes made deep in the tree.
        updateDirTimestamp(localDir);
      } else {
        localDir.mkdirs();
      }

      // First get the workspace disk usage size then determine if we should sync this
      long size = 0;
      // Only top level entries are measured, and excluded names such as logs and lock files do not
      // count towards the limit; for example 60 MB of data against the default 50 MB limit skips
      // the whole sync.
      for (File file : localDir.listFiles()) {
        if (!isExcluded(file, true))
          size += CommonUtil.sizeOf(file);
      }
      if (size > getMaxWorkspaceSize()) {
        LOGGER.warning("MWCloud::synchronize() workspace: "+ws.getName()+" is too large! " + size);
        return;
      }

      collectActions(tasks, ws, localDir, remoteTree, true);
      boolean failed = false;
      if (!isEmpty(tasks)) {
        try {
          // Tasks run in parallel with a 10 minute limit; tasks still running when it expires are
          // cancelled, and a failed or cancelled task leaves the previous sync record in place.
          for (Future<Object> future : executor.invokeAll(tasks, 10, TimeUnit.MINUTES)) {
            try {
              future.get();
            } catch (Exception e) {
              failed = true;
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          failed = true;
          e.printStackTrace();
        }
      }
      if (failed || lastError != null) {
        LOGGER.warning("MWCloud::synchronize() not all tasks completed, sync record not updated: " + ws.getName());
        return;
      }
      // The .sync files are written only after the tasks ran, so they record the timestamps that
      // uploads set from the server; a crash before this point leaves the previous record in
      // place.
      writeSyncFile(localDir);
    } finally {
      // The flag is cleared under SYNC_LOCK and waiters are woken on every exit path, including
      // the early returns for login failure, deleted workspace and oversized workspace.
      synchronized (SYNC_LOCK) {
        syncing = false;
        SYNC_LOCK.notifyAll();
      }
      if (!isEmpty(tasks))
        LOGGER.info("MWCloud::synchronize() elapsed: " + (System.currentTimeMillis() - t));
    }
  }
  
  /**
   * All timestamp comparisons go through this rounding so small differences in clock precision
   * between the local file system and the server do not trigger transfers.
   */
  private static long normalizeTime(long value) {
    return roundTime(value);
  }
  
  /**
   * Exclusion applies only at the workspace root; the names are matched as substrings, so any top
   * level entry whose name contains "log" or "tmp" is left out too.
   */
  private static boolean isExcluded(File file, boolean topOnly) {
    if (!topOnly) 
      return false;
    return containsAny(file.getName(), 
        "log", "cfg", "ofa", "seg0", "README_DO_NOT_TOUCH_FILES.txt", "service.properties", 
        "layout.xml", "db.lck", "dbex.lck", "tmp");
  }

  private static void collectActions(List <Callable<Object>> tasks, Workspace ws, File localDir, RemoteFile remoteTree, boolean top) {
    // map of all local files (except excluded files)
    Map<String, File> localFiles = new HashMap<>();
    for (File file : localDir.listFiles()) {
      if (isExcluded(file, top)) continue;
      localFiles.put(file.getName(), file);
    }
    
    // Load the entries recorded in the sync file at the last synchronization.
    Map<String, JSONObject> remoteMap = new HashMap<>();
    File syncFile = new File(localDir, ".sync");
    if (syncFile.exists()) {
      String json = "";
      try {
        json = CommonUtil.readFile(syncFile);
        if (!isNullOrEmpty(json.trim())) {
          JSONArray ary = new JSONArray(json);
          for (JSONObject obj : ary.asObjList()) {
            remoteMap.put(obj.str("fn"), obj);
          }
        }
      } catch (Exception e) {
        System.err.println(json);
        e.printStackTrace();
      }
    }

    // With no .sync file there is no record of a previous sync, so deletions cannot be detected;
    // every file is copied in whichever direction has the newer timestamp and nothing is deleted.
    if (!syncFile.exists()) { // never synced, send entire local dir upstream
      for (File localFile : localDir.listFiles()) {
        if (isExcluded(localFile, top)) continue;
        if (!localFile.isDirectory() && !localFile.getName().startsWith(".")) {
          // don't overwrite a newer remote file
          if (remoteTree != null) {
            RemoteFile remoteFile = remoteTree.findChild(localFile.getName());
            if (remoteFile != null && normalizeTime(remoteFile.getTimestamp()) > normalizeTime(localFile.lastModified())) {
              continue;
            }
          }
          tasks.add(new SyncTask("put", ws, localFile, null));
        }
      }
      // add all remote files
      if (remoteTree != null) {
        for (RemoteFile remoteFile : remoteTree.getChildren()) {
          if (remoteFile.isFolder()) continue;
          File localFile = localFiles.get(remoteFile.getName());
          if (localFile == null || normalizeTime(remoteFile.getTimestamp()) > normalizeTime(localFile.lastModified())) {
            File target = localFile != null ? localFile : localChild(localDir, remoteFile.getName());
            if (target != null)
              tasks.add(new SyncTask("download", remoteFile, target));
          }
        }
      }
    } else if (remoteTree == null) { // no remote entry for this directory, upload local changes
      for (File localFile : localDir.listFiles()) {
        if (isExcluded(localFile, top)) continue;
        if (!localFile.isDirectory() && !localFile.getName().startsWith(".")) {
          JSONObject obj = remoteMap.get(localFile.getName());
          if (obj == null || normalizeTime(obj.getLong("ts")) < normalizeTime(localFile.lastModified())) {
            tasks.add(new SyncTask("put", ws, localFile, null));
          }
        }
      }
    } else { // Need to handle case where remote file deleted AND local file modified or local deleted and remote modified
      try {
      for (File localFile : localDir.listFiles()) {
        if (isExcluded(localFile, top)) continue;
        if (localFile.isDirectory() || localFile.getName().startsWith(".")) continue;
        
        JSONObject obj = remoteMap.get(localFile.getName());
        RemoteFile remoteFile = remoteTree.findChild(localFile.getName());
          
        if (obj == null) { // no existing sync file
          if (remoteFile == null || normalizeTime(remoteFile.getTimestamp()) < normalizeTime(localFile.lastModified())) { // no remote or local file was created after remote timestamp
            tasks.add(new SyncTask("put", ws, localFile, remoteFile));
          } else if (normalizeTime(remoteFile.getTimestamp()) == normalizeTime(localFile.lastModified())) {
            LOGGER.warning("MWCloud::synchronizeDir() file synchronized, but no local record! " + remoteFile.getPath());
          } else {
            tasks.add(new SyncTask("download", remoteFile, localFile));
          }
        }
        else { // exists in sync marker file
          if (normalizeTime(localFile.lastModified()) > normalizeTime(obj.getLong("ts"))) { // local file was updated
            if (remoteFile == null || normalizeTime(remoteFile.getTimestamp()) < normalizeTime(localFile.lastModified())) { // no remote or local file is newer than remote
              tasks.add(new SyncTask("put", ws, localFile, remoteFile));
            } else if (normalizeTime(remoteFile.getTimestamp()) > normalizeTime(localFile.lastModified())) {
              LOGGER.warning("MWCloud::synchronizeDir() local file modified, but remote file is newer! " + remoteFile.getPath());
              // remote file is newer then sync file
            }
          }
        }
      }
      // iterate over all remote files to find any files that need to be downloaded. 
      for (RemoteFile remoteFile : remoteTree.getChildren()) {
        if (remoteFile.isFolder()) continue;
        
        JSONObject obj = remoteMap.get(remoteFile.getName());
        File localFile = localFiles.get(remoteFile.getName());
        
        if (obj == null && localFile == null) { // remote file never synced, need to download
          File target = localChild(localDir, remoteFile.getName());
          if (target != null)
            tasks.add(new SyncTask("download", remoteFile, target));
        }
        else if (localFile != null) {
          if (normalizeTime(remoteFile.getTimestamp()) > normalizeTime(localFile.lastModified())) {
            tasks.add(new SyncTask("download", remoteFile, localFile));
          }
        }
      }
      
      // Locate any deleted files in either direction
      for (String key : remoteMap.keySet()) {
        JSONObject obj = remoteMap.get(key);
        File localFile = localFiles.get(key);
        // If the file exists, then rules are already covered above
        long syncFileTs = normalizeTime(obj.getLong("ts"));
        RemoteFile remoteFile = remoteTree.findChild(key);
        if (localFile != null && remoteFile != null) {
          continue;
        }
        // Both are deleted, nothing to do 
        if (localFile == null && remoteFile == null) {
          continue;
        }
        
        if (remoteFile != null) { // remote file exists
          // The remote copy is deleted only if it has not changed since the last sync; a newer
          // remote timestamp means it was edited elsewhere, so it wins over the local delete and
          // is downloaded again.
          if (normalizeTime(remoteFile.getTimestamp()) <= syncFileTs) { // did not change, we can delete
            tasks.add(new SyncTask("delete", remoteFile));  
          } else { // local was deleted, remote modified
            LOGGER.warning("MWCloud::synchronizeDir() local file deleted, but replacing with remote file: " + remoteFile.getPath());
            File target = localChild(localDir, key);
            if (target != null)
              tasks.add(new SyncTask("download", remoteFile, target));
          }
        } else if (localFile != null) { // local file exists
          // The local copy is deleted only if untouched since the last sync; a newer local
          // timestamp means it was edited after the remote delete, so it is uploaded again
          // instead.
          if (normalizeTime(localFile.lastModified()) <= syncFileTs) { // local file not changed, we can delete
            localFile.delete(); 
          } else { // remote was deleted, local modified
            if (!localFile.isDirectory()) {
              LOGGER.warning("MWCloud::synchronizeDir() remote file deleted, but replacing with local file: " + localFile.getPath());
              tasks.add(new SyncTask("put", ws, localFile, remoteFile));
            }
          }
        }
      }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    for (File localFile : localDir.listFiles()) {
      if (isExcluded(localFile, top)) continue;
      if (localFile.isDirectory() && !localFile.getName().startsWith(".")) {
        RemoteFile remoteFile = remoteTree == null ? null : remoteTree.findChild(localFile.getName());
        JSONObject obj = remoteMap.get(localFile.getName());
        // Directory was deleted, remove locally
        if (obj != null && normalizeTime(obj.getLong("ts")) >= normalizeTime(localFile.lastModified()) && remoteFile == null) {
          LOGGER.warning("MWCloud::synchronizeDir() remote directory deleted, removing local directory: " + localFile.getPath());
          deleteRecursively(localFile);  
        }  else {
          collectActions(tasks, ws, localFile, remoteFile, false);
        }
      }
    }    
    
    if (remoteTree != null) {
      for (String key : remoteMap.keySet()) {
        JSONObject obj = remoteMap.get(key);
        File localFile = localFiles.get(key);
        if (obj.is("dir") && localFile == null) {
          RemoteFile remoteFile = remoteTree.findChild(key);
          if (remoteFile != null && normalizeTime(remoteFile.getTimestamp()) <= normalizeTime(obj.getLong("ts"))) { // directory not changed since last sync
            tasks.add(new SyncTask("delete", remoteFile));  
          }
        }
      }

      for (RemoteFile remoteDir : remoteTree.getChildren()) {
        if (!remoteDir.isFolder()) continue;
        File localFile = localFiles.get(remoteDir.getName());
        if (localFile != null) continue;
        JSONObject obj = remoteMap.get(remoteDir.getName());
        // A remote folder missing locally is skipped when the recorded timestamp is not older than the
        // remote one, since that means the local copy was deleted after the last sync; otherwise
        // the folder is recreated and filled from the remote tree.
        if (obj != null && normalizeTime(obj.getLong("ts")) >= normalizeTime(remoteDir.getTimestamp())) // was changed below since last sync
          continue;
        localFile = localChild(localDir, remoteDir.getName());
        if (localFile == null) continue;
        localFile.mkdirs();
        collectActions(tasks, ws, localFile, remoteDir, false);
      }
    }
  }
  
  // Returns the file for the given name below dir, or null if the name resolves to a location outside of dir.
  private static File localChild(File dir, String name) {
    try {
      Path base = dir.toPath().toAbsolutePath().normalize();
      Path child = base.resolve(name).normalize();
      if (child.startsWith(base) && !child.equals(base))
        return new File(dir, name);
    } catch (InvalidPathException e) {
      // fall through
    }
    LOGGER.warning("MWCloud::synchronizeDir() ignoring remote entry outside of directory: " + dir.getPath() + " " + name);
    return null;
  }

  /**
   * Dot files, including .sync itself, are not recorded; each entry holds the name, a dir flag and
   * the rounded modification time, and subdirectories get their own .sync.
   */
  private static void writeSyncFile(File localDir) {
    JSONArray ary = new JSONArray();
    for (File file : localDir.listFiles()) {
      if (file.getName().startsWith(".")) continue;
      JSONObject obj = new JSONObject();
      obj.put("fn", file.getName());
      if (file.isDirectory())
        obj.put("dir", true);
      obj.put("ts", normalizeTime(lastModifiedTime(file)));
      ary.put(obj);
    }
    CommonUtil.writeFile(new File(localDir, ".sync"), ary.toString());
    for (File file : localDir.listFiles()) {
      if (file.isDirectory())
        writeSyncFile(file);
    }
  }
  
  // Walk the file tree below dir and raise each directory's last mod time to the newest below it. Children are updated before
  // setting the parents last-mod time.
  private static long updateDirTimestamp(File dir) {
    long ts = dir.lastModified();
    if (dir.isDirectory() && dir.exists()) {
      for (File f : dir.listFiles()) {
        long ts2 = updateDirTimestamp(f);
        if (ts2 > ts) {
          ts = ts2;
        }
      }
      if (ts > dir.lastModified())
        dir.setLastModified(ts);
    }
    return ts;
  }

  /**
   * Folder timestamps are raised to the newest descendant, matching what updateDirTimestamp does
   * locally so both sides compare the same way.
   */
  private static long maxTimestamp(RemoteFile task) {
    long ts = task.getTimestamp();
    if (!task.isFolder()) {
      return ts;
    }
    for (RemoteFile child : task.getChildren()) {
      long ts2 = maxTimestamp(child);
      if (ts2 > ts) {
        ts = ts2;
      }
    }
    if (ts > task.getTimestamp())
      task.setTimestamp(ts);
    return ts;
  }
  
  /**
   * A folder counts as synced only when every descendant is synced; an empty folder counts as
   * synced.
   */
  private static boolean updateSyncedFlag(RemoteFile task) {
    if (!task.isFolder()) {
      return task.isSynced();
    }
    boolean synced = true;
    for (RemoteFile child : task.getChildren()) {
      if (!updateSyncedFlag(child)) {
        synced = false;
      }
    }
    task.setSynced(synced);
    return synced;
  }
  
  /**
   * Fetch a file from the MW cloud that is NOT in a workspace.
   * @param path Path relative to the bucket
   * @return File contents are returned as a String. Null is returned if the file is not found
   * @throws MWException on exception
   */
  public static String fetchBucketFile(String path) throws MWException {
    long t = System.currentTimeMillis();
    String url = baseUrl + "get.do?bucket=" + UrlEncoder.encode(bucket) + "&path=" + UrlEncoder.encode(path);

    HttpResult result = HttpHelper.getWithHeaders(url, authHeaders());
    
    // A 404 means the file does not exist and returns null without retrying; other failures are
    // retried up to five more times before an exception is thrown.
    if (result.getStatusCode() == 404) return null;
    
    int cnt = 0;
    while (!result.isSuccess() && cnt++ < 5) {
      System.err.println("get() " + path + " status code: " + result.getStatusCode() + " " + result.getBody() + " retrying...");
      result = HttpHelper.getWithHeaders(url, authHeaders());
    }
    if (!result.isSuccess()) {
      System.err.println("get() " + path + " status code: " + result.getStatusCode() + " " + result.getBody());
      throw new MWException(result.getStatusCode(), E_MWC_GET, path, result.getStatusCode());
    }
    String text = "";
    byte[] bytes = CommonUtil.readBytes(result.getBodyBytes());
    if (bytes != null && bytes.length > 0)
      text = new String(bytes);
    System.err.println("get() " + path + " elapsed: " + (System.currentTimeMillis() - t)+ " size: "+text.length());
    return text;
  }

  /**
   * Removes a file from the MW cloud.
   * @param ws MelsaNex workspace
   * @param path Path relative to the workspace
   * @throws MWException on exception
   */
  public static void removeFile(Workspace ws, String path) throws MWException {
    long t = System.currentTimeMillis();
    String url = baseUrl + "remove.do?bucket=" + UrlEncoder.encode(bucket) + "&ws=" + UrlEncoder.encode(ws.getName()) + "&path=" + UrlEncoder.encode(path);

    HttpResult result = HttpHelper.getViaConnectionChecked(url, authHeaders(), null, 60000);
    // A 404 means there is nothing to remove and counts as success.
    if (result.getStatusCode() == 404) return;
    int cnt = 0;
    while (!result.isSuccess() && cnt++ < 5) {
      System.err.println("remove() " + path + " status code: " + result.getStatusCode() + " " + result.getBody() + " retrying...");
      result = HttpHelper.getViaConnectionChecked(url, authHeaders(), null, 60000);
    }
    if (!result.isSuccess()) {
      System.err.println("remove() " + path + " status code: " + result.getStatusCode() + " " + result.getBody());
      throw new MWException(result.getStatusCode(), E_MWC_REMOVE, path, result.getStatusCode());
    }
    System.err.println("remove() " + path + " elapsed: " + (System.currentTimeMillis() - t));
  }

  public static void removeWorkspace(Workspace ws) throws MWException {
    long t = System.currentTimeMillis();
    String url = baseUrl + "removeWorkspace.do?bucket=" + UrlEncoder.encode(bucket) + "&ws=" + UrlEncoder.encode(ws.getName());
    HttpResult result = HttpHelper.getViaConnectionChecked(url, authHeaders(), null, 60000);
    if (!result.isSuccess()) {
      System.err.println("remove() " + ws.getName() + " status code: " + result.getStatusCode() + " " + result.getBody());
      throw new MWException(result.getStatusCode(), E_MWC_REMOVE_WS, ws.getName(), result.getStatusCode());
    }
    System.err.println("remove() " + ws.getName() + " elapsed: " + (System.currentTimeMillis() - t));
  }
  
  /**
   * Download a file from the MW cloud.
   * @param ws MelsaNex workspace
   * @param path Path relative to the workspace
   * @return File contents are returned as a String. Null is returned if the file is not found
   * @throws MWException on exception
   */
  private static String downloadFile(Workspace ws, String path) throws MWException {
    long t = System.currentTimeMillis();
    String url = baseUrl + "get.do?bucket=" + UrlEncoder.encode(bucket) + "&ws=" + UrlEncoder.encode(ws.getName()) + "&path=" + UrlEncoder.encode(path);

    HttpResult result = HttpHelper.getWithHeaders(url, authHeaders());
    
    if (result.getStatusCode() == 404) return null;
    
    int cnt = 0;
    while (!result.isSuccess() && cnt++ < 5) {
      System.err.println("get() " + path + " status code: " + result.getStatusCode() + " " + result.getBody() + " retrying...");
      result = HttpHelper.getWithHeaders(url, authHeaders());
    }
    if (!result.isSuccess()) {
      System.err.println("get() " + path + " status code: " + result.getStatusCode() + " " + result.getBody());
      throw new MWException(result.getStatusCode(), E_MWC_GET, path, result.getStatusCode());
    }
    String text = "";
    byte[] bytes = CommonUtil.readBytes(result.getBodyBytes());
    if (bytes != null && bytes.length > 0)
      text = new String(bytes, StandardCharsets.ISO_8859_1);
    System.err.println("get() " + path + " elapsed: " + (System.currentTimeMillis() - t)+ " size: "+text.length());
    return text;
  }
  
  static long uploadFile(Workspace ws, File file, RemoteFile remoteFile) throws MWException {
    if (file.isDirectory()) return 0;
    // Files above the upload limit are skipped with a warning and return 0 rather than failing the
    // sync.
    if (file.length() > MAX_UPLOAD_BYTES) {
      LOGGER.warning("MWCloud::put() content it to large to post! file: "+file.getAbsolutePath()+" size: "+file.length());
      return 0;
    }
    
    long t = System.currentTimeMillis();
    String url = baseUrl + "put.do?bucket=" + UrlEncoder.encode(bucket) + "&ws=" + UrlEncoder.encode(ws.getName());
    String path = relativePath(ws, file);
    url += "&path="+UrlEncoder.encode(path);
    // Empty files are posted with no body rather than a compressed empty array.
    byte[] content = file.length() > 0 ? readAndCompress2(file) : null;
    HttpResult result = HttpHelper.postBytes(url, authHeaders(), content, "application/zip", 60000);

    // Retry up to 5 times
    int cnt = 0;
    while (!result.isSuccess() && cnt++ < 5) {
      System.err.println("put() " + path + " status code: " + result.getStatusCode() + " retrying...");
      result = HttpHelper.postBytes(url, authHeaders(), content, "application/zip", 60000);
    }
    if (!result.isSuccess()) {
      System.err.println("put() " + path + " status code: " + result.getStatusCode());
      throw new MWException(result.getStatusCode(), E_MWC_PUT, path, result.getStatusCode());
    }
    
    System.err.println("put() " + path + " elapsed: " + (System.currentTimeMillis() - t));
    // The server reply carries the stored time; it is written back to the local file and the
    // remote entry so the next sync sees both sides as equal. A zero time leaves the file
    // untouched.
    try {
      JSONObject json = new JSONObject(result.getBody());
      long lastMod = json.getLong("ts");
      lastMod = roundTime(lastMod);
      if (lastMod == 0) {
        System.err.println(result.getBody());
        return lastMod;
      }
      // Analysis files also update the analysis cache with the new time.
      if (path.startsWith("/analysis/")) {
        AnalysisCache.updateSrcLastUpdated(file, lastMod);
      }
      file.setLastModified(lastMod);
      if (remoteFile != null) // Update the remote entry too
        remoteFile.setTimestamp(lastMod);
      return lastMod;
    } catch (Exception e) { throw new MWException(result.getStatusCode(), E_MWC_PUT, path, e.getMessage()); }
  }

  /**
   * Download the remote file tree structure 
   * @param ws Workspace
   */
  private static RemoteFile loadRemoteTree(Workspace ws) throws MWException {
    if (ws == null) return null;
    String url = baseUrl + "list.do?bucket=" + UrlEncoder.encode(bucket) + "&ws=" + UrlEncoder.encode(ws.getName());
    HttpResult result = HttpHelper.getViaConnectionChecked(url, authHeaders(), null, 60000);
    if (!result.isSuccess())
      throw new MWException(result.getStatusCode(), E_MWC_LIST, ws.getName(), result.getStatusCode());
    // A malformed listing is only printed, leaving an empty root; the caller then treats the
    // remote workspace as empty.
    RemoteFile root = new RemoteFile(ws, "/");
    try {
      String bktWs = bucket+"/"+ws.getName();
      JSONArray ary = new JSONArray(result.getBody());
      for (JSONObject obj : ary.asObjList()) {
        root.addChild(new RemoteFile(ws, obj, bktWs));
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    maxTimestamp(root);
    updateSyncedFlag(root);
    return root;
  }
  
  /**
   * Upload a content to the MW cloud.
   * @param path Path relative to the bucket
   * @param contents String contents
   * @throws MWException on exception
   */
  public static void uploadContent(String path, String contents) throws MWException {
    // The limit is checked on the character count before encoding and compression.
    if (contents.length() > MAX_UPLOAD_BYTES) {
      LOGGER.warning("MWCloud::put() content is to large to post: "+contents.length());
      return;
    }
    String url = baseUrl + "put.do?bucket=" + UrlEncoder.encode(bucket);
    url += "&path="+UrlEncoder.encode(path);
    HttpResult result = HttpHelper.postBytes(url, authHeaders(), CommonUtil.compress(contents.getBytes()), "application/zip", 60000);

    int cnt = 0;
    while (!result.isSuccess() && cnt++ < 5) {
      System.err.println("put() " + path + " status code: " + result.getStatusCode() + " retrying...");
      result = HttpHelper.postBytes(url, authHeaders(), CommonUtil.compress(contents.getBytes()), "application/zip", 60000);
    }
    if (!result.isSuccess()) {
      System.err.println("put() " + path + " status code: " + result.getStatusCode()+" "+result.getBody());
      throw new MWException(result.getStatusCode(), E_MWC_PUT, path, result.getStatusCode());
    }
  }

  private static byte[] readAndCompress2(File file) throws MWException {
    try {
      if (file.length() == 0) return null;
      byte[] bytes = CommonUtil.readFileBytes(file);
      return CommonUtil.compress(bytes);
    } catch (Exception e) {
      e.printStackTrace();
      LOGGER.warning("MWCloud::readAndCompress() error reading and compressing file: " + file.getAbsolutePath() + " " + e.getMessage());
      throw new MWException(E_MWC_READ_FILE, file.getAbsolutePath(), e.getMessage());
    }
  }

  /**
   * Returns the path below the workspace directory with forward slashes, for example
   * "/analysis/a.json"; a file outside the workspace throws.
   */
  private static String relativePath(Workspace ws, File file) throws MWException {
    String wsp = ws.getDir().getAbsolutePath();
    String filePath = file.getAbsolutePath();
    if (!filePath.startsWith(wsp)) {
      LOGGER.warning("MWCloud::extractPath() file is not in workspace! " + wsp + " " + filePath);
      throw new MWException(E_MWC_EXTRACT_PATH, file.getAbsolutePath(), wsp);
    }
    return replace(filePath.substring(wsp.length()), "\\", "/");
  }
  
  /**
   * Only the first Set-Cookie value is kept, and header names are compared without case.
   */
  public static void captureCookie(HttpResult res) {
    if (res == null) return;
    Map<String, List<String>> headers = res.getHeaders();
    for (String key : headers.keySet()) {
      if (key.equalsIgnoreCase("SET-COOKIE")) {
        List<String> cookies = headers.get(key);
        if (!isEmpty(cookies)) {
          cookie = cookies.get(0);
        }
      }
    }
  }
  
  /**
   * The cookie is sent as is, which may be null before a login captured one.
   */
  private static Map authHeaders() {
    Map<String, String> headers = new LinkedHashMap<String, String>();
    headers.put("Cookie", cookie);
    return headers;
  }

  /**
   * One entry of the remote workspace tree as listed by list.do: a file or a folder with its path
   * below the workspace, its stored time and whether the stored copy is complete. Sync tasks
   * download, delete and upload through it.
   */
  static class RemoteFile {
    private final Workspace ws;
    private final String path;
    private final boolean folder;
    private long timestamp;
    private boolean synced = true;
    private final List<RemoteFile> children = new ArrayList<>();

    /** A folder entry (the root is "/"). */
    RemoteFile(Workspace ws, String path) {
      this.ws = ws;
      this.path = path;
      this.folder = true;
    }

    /**
     * An entry of the listing: "key" is the stored key, which starts with the bucket and workspace
     * name (bktWs); "ts" the stored time, "dir" marks folders, "synced" is false while the stored
     * copy is incomplete and "children" holds a folder's entries.
     */
    RemoteFile(Workspace ws, JSONObject obj, String bktWs) {
      this.ws = ws;
      String key = obj.str("key", "");
      if (key.startsWith(bktWs))
        key = key.substring(bktWs.length());
      if (!key.startsWith("/"))
        key = "/" + key;
      if (key.length() > 1 && key.endsWith("/"))
        key = key.substring(0, key.length() - 1);
      this.path = key;
      this.folder = obj.is("dir") || obj.has("children");
      this.timestamp = obj.getLong("ts", 0);
      this.synced = obj.is("synced", true);
      if (obj.has("children")) {
        for (JSONObject child : obj.getObjList("children"))
          addChild(new RemoteFile(ws, child, bktWs));
      }
    }

    String getPath() { return path; }

    String getName() {
      int i = path.lastIndexOf('/');
      return i < 0 ? path : path.substring(i + 1);
    }

    boolean isFolder() { return folder; }
    long getTimestamp() { return timestamp; }
    void setTimestamp(long ts) { timestamp = ts; }
    long getRemoteTimestamp() { return timestamp; }
    boolean isSynced() { return synced; }
    void setSynced(boolean b) { synced = b; }
    List<RemoteFile> getChildren() { return children; }
    void addChild(RemoteFile child) { children.add(child); }

    RemoteFile findChild(String name) {
      for (RemoteFile child : children) {
        if (child.getName().equals(name))
          return child;
      }
      return null;
    }

    /** Writes the stored copy to file and gives it the stored time, so both sides compare equal. */
    void applyDownload(File file) throws MWException {
      String text = downloadFile(ws, path);
      if (text == null) {
        LOGGER.warning("MWCloud::download() remote file not found: " + path);
        return;
      }
      File dir = file.getParentFile();
      if (dir != null && !dir.exists())
        dir.mkdirs();
      try {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
      } catch (IOException e) {
        throw new MWException(E_MWC_GET, path, e.getMessage());
      }
      if (timestamp > 0)
        file.setLastModified(timestamp);
      if (path.startsWith("/analysis/"))
        AnalysisCache.updateSrcLastUpdated(file, file.lastModified());
    }

    /** Removes the stored copy (a folder with everything below it). */
    void applyDelete() throws MWException {
      removeFile(ws, path);
    }
  }
}
