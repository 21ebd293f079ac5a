package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>The analyses stored on disk: &lt;analysis folder&gt;/&lt;instrument folder&gt;/&lt;name&gt;.mwml,
 * where the analysis folder is the workspace's (or its repository's, see
 * Workspace.getAnalysisDir) and the instrument folder is MWInstrument.getSymbolDir.</p>
 * The workspace's extra analysis sources are searched too; analyses found there are read-only
 * when their source is.
 */
public final class AnalysisDirectory
{
  private AnalysisDirectory() {}

  /** The file name extension of stored analyses */
  public static final String EXT = ".mwml";

  private static final List<AnalysisListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(AnalysisListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(AnalysisListener l) { listeners.remove(l); }

  /** The analysis folder of the instrument in each extra analysis source, with the source's read-only flag */
  private static List<Object[]> sourceDirs(MWInstrument instr) {
    List<Object[]> l = new ArrayList<>();
    Workspace ws = ServiceManager.getWorkspace();
    if (ws == null || instr == null) return l;
    for (AnalysisSource s : ws.getAnalysisSources()) {
      if (s.getDir() == null) continue;
      l.add(new Object[] { new File(s.getDir(), instr.getSymbolDir()), s.isReadOnly() });
    }
    return l;
  }

  private static String nameOf(File f) {
    String n = f.getName();
    return n.substring(0, n.length() - EXT.length());
  }

  private static File[] analysisFiles(File dir) {
    File[] fs = dir == null ? null : dir.listFiles((d, n) -> n.toLowerCase().endsWith(EXT));
    return fs == null ? new File[0] : fs;
  }

  /** The analyses of the instrument: its own folder first, then the extra sources (a name is listed once) */
  public static List<AnalysisInfo> getInfos(MWInstrument instr) {
    List<AnalysisInfo> l = new ArrayList<>();
    if (instr == null) return l;
    List<String> names = new ArrayList<>();
    for (File f : analysisFiles(instr.getAnalysisDirectoryNoCreate())) {
      String n = nameOf(f);
      if (names.contains(n)) continue;
      names.add(n);
      l.add(new AnalysisInfo(n, instr, f, false));
    }
    for (Object[] sd : sourceDirs(instr)) {
      for (File f : analysisFiles((File)sd[0])) {
        String n = nameOf(f);
        if (names.contains(n)) continue;
        names.add(n);
        l.add(new AnalysisInfo(n, instr, f, (Boolean)sd[1]));
      }
    }
    l.sort((a, b) -> {
      if (a.isPrimary() != b.isPrimary()) return a.isPrimary() ? -1 : 1;
      return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
    });
    return l;
  }

  /** The analyses of every known instrument */
  public static List<AnalysisInfo> getAllInfos() {
    List<AnalysisInfo> l = new ArrayList<>();
    for (MWInstrument instr : MWInstrument.getAll()) l.addAll(getInfos(instr));
    return l;
  }

  /** The stored analyses of every known instrument, read in full */
  public static List<Analysis> getAll() {
    List<Analysis> l = new ArrayList<>();
    for (AnalysisInfo info : getAllInfos()) {
      Analysis a = load(info.getInstrument(), info.getName());
      if (a != null) l.add(a);
    }
    return l;
  }

  /** The stored analyses of the instrument, read in full */
  public static List<Analysis> getAll(MWInstrument instr) {
    List<Analysis> l = new ArrayList<>();
    for (AnalysisInfo info : getInfos(instr)) {
      Analysis a = load(instr, info.getName());
      if (a != null) l.add(a);
    }
    return l;
  }

  /** The names of the instrument's analyses (the primary one always among them) */
  public static List<String> getNames(MWInstrument instr) {
    List<String> l = new ArrayList<>();
    for (AnalysisInfo info : getInfos(instr)) l.add(info.getName());
    if (instr != null && !l.contains(Analysis.PRIMARY)) l.add(0, Analysis.PRIMARY);
    return l;
  }

  /** The names of the analyses of the instrument the chart shows */
  public static List<String> getNames(CompositeGraph graph) {
    return graph == null ? new ArrayList<>() : getNames(graph.getInstrument10());
  }

  /** Reads the analysis, or null when it is not stored */
  public static Analysis load(MWInstrument instr, String name) {
    if (instr == null || CommonUtil.isBlank(name)) return null;
    for (AnalysisInfo info : getInfos(instr)) {
      if (!info.getName().equals(name)) continue;
      File f = info.getFile();
      try {
        Analysis a = new Analysis(name, instr);
        a.setData(new String(Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        a.setLastUpdated(f.lastModified());
        a.setSrcFile(f);
        a.setReadOnly(info.isReadOnly());
        return a;
      }
      catch (IOException ex) {
        CommonUtil.log.warning("AnalysisDirectory::load() error reading " + f + ": " + ex);
        return null;
      }
    }
    return null;
  }

  public static Analysis load(CompositeGraph graph, String name) {
    return graph == null ? null : load(graph.getInstrument10(), name);
  }

  /** Saves the analysis in the instrument's folder; isNew tells the listeners it was added */
  public static void write(Analysis a, boolean isNew) { write(a, isNew, false); }

  /**
   * Saves the analysis in the instrument's folder
   * @param isNew tells the listeners the analysis was added (else that it was updated)
   * @param keepTimestamp gives the file the analysis's last update time (for moved analyses)
   */
  public static void write(Analysis a, boolean isNew, boolean keepTimestamp) {
    if (a == null || a.getInstrument() == null || a.isReadOnly()) return;
    File f = new File(a.getInstrument().getAnalysisDirectory(), a.getName() + EXT);
    if (!writeFile(a, f, keepTimestamp)) return;
    for (AnalysisListener l : listeners) {
      if (isNew) l.added(a);
      else l.updated(a);
    }
  }

  private static boolean writeFile(Analysis a, File f, boolean keepTimestamp) {
    try {
      f.getParentFile().mkdirs();
      String data = a.getData() == null ? "" : a.getData();
      File tmp = new File(f.getParentFile(), f.getName() + ".tmp");
      Files.write(tmp.toPath(), data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
      if (keepTimestamp && a.getLastUpdated() > 0) f.setLastModified(a.getLastUpdated());
      else a.setLastUpdated(f.lastModified());
      a.setSrcFile(f);
      return true;
    }
    catch (IOException ex) {
      CommonUtil.log.warning("AnalysisDirectory::write() error writing " + f + ": " + ex);
      return false;
    }
  }

  /** Saves a copy of the analysis in the analysis source (under the instrument's folder there) */
  public static void writeTo(Analysis a, AnalysisSource to) {
    if (a == null || a.getInstrument() == null || to == null || to.getDir() == null) return;
    File f = new File(new File(to.getDir(), a.getInstrument().getSymbolDir()), a.getName() + EXT);
    File src = a.getSrcFile();
    writeFile(a, f, false);
    a.setSrcFile(src);
  }

  /** Deletes the stored analysis (read-only ones are left alone) */
  public static void delete(Analysis a) {
    if (a == null || a.getInstrument() == null || a.isReadOnly()) return;
    File f = new File(a.getInstrument().getAnalysisDirectoryNoCreate(), a.getName() + EXT);
    if (f.exists() && !f.delete()) {
      CommonUtil.log.warning("AnalysisDirectory::delete() unable to delete " + f);
      return;
    }
    for (AnalysisListener l : listeners) l.removed(a);
  }

  /** Renames the stored analysis */
  public static void rename(Analysis a, String newName) {
    if (a == null || CommonUtil.isBlank(newName) || newName.equals(a.getName())) return;
    String old = a.getName();
    File from = new File(a.getInstrument().getAnalysisDirectoryNoCreate(), old + EXT);
    a.setName(newName);
    File to = new File(a.getInstrument().getAnalysisDirectory(), newName + EXT);
    if (from.exists() && !from.renameTo(to)) writeFile(a, to, false);
    for (AnalysisListener l : listeners) l.renamed(a, old);
  }

  /**
   * Before the workspace switches to keeping its analyses in its own folder (instead of the
   * repository's): copies the repository's analyses there, keeping newer local files
   */
  public static void migrateFromDatabase() {
    Workspace ws = ServiceManager.getWorkspace();
    if (ws == null) return;
    File local = new File(ws.getDir(), "analysis");
    File current = ws.getAnalysisDir();
    if (current == null || current.equals(local) || !current.isDirectory()) return;
    copyTree(current, local);
  }

  private static void copyTree(File from, File to) {
    File[] fs = from.listFiles();
    if (fs == null) return;
    to.mkdirs();
    for (File f : fs) {
      File t = new File(to, f.getName());
      if (f.isDirectory()) copyTree(f, t);
      else if (!t.exists() || t.lastModified() < f.lastModified()) {
        try {
          Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        catch (IOException ex) {
          CommonUtil.log.warning("AnalysisDirectory::migrateFromDatabase() error copying " + f + ": " + ex);
        }
      }
    }
  }

  /** The instrument folders that hold analyses, sorted */
  public static List<File> getInstrumentDirs() {
    Workspace ws = ServiceManager.getWorkspace();
    List<File> l = new ArrayList<>();
    File root = ws == null ? null : ws.getAnalysisDir();
    File[] fs = root == null ? null : root.listFiles(File::isDirectory);
    if (fs != null) Collections.addAll(l, fs);
    Collections.sort(l);
    return l;
  }
}
