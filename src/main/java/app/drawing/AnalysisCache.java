package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.MessageId;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.databean.MWInstrument;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * The analyses open in the application, one model per instrument and analysis name, shared by
 * every chart that shows it. Models are loaded from the analysis directory on first use. The
 * key of a model is "SYMBOL.EXCHANGE:name".
 */
public class AnalysisCache
{
  public static final String PRIMARY = "Primary Analysis";
  public static final String UNTITLED = "Untitled";

  private static final Map<String, AnalysisModel> models = new LinkedHashMap<>();
  // Last modified times of the analysis source files, to find the ones changed on disk
  private static final Map<String, Long> srcLastUpdated = new LinkedHashMap<>();
  // True while any open analysis has unsaved changes
  private static final BooleanProperty active = new SimpleBooleanProperty(false);

  private AnalysisCache() {}

  public static String keyFor(MWInstrument instrument, String name)
  {
    return instrument.getSymbol() + "." + CommonUtil.getExchangeLabel(instrument.getExchange()) + ":" + name;
  }

  public static String keyFor(Analysis a)
  {
    return keyFor(a.getInstrument(), a.getName());
  }

  /** The open model of the analysis, loading it from the directory or creating it. */
  public static synchronized AnalysisModel getOrLoadModel(String name, MWInstrument instrument)
  {
    String n = CommonUtil.isBlank(name) ? PRIMARY : name;
    String key = keyFor(instrument, n);
    AnalysisModel m = models.get(key);
    if (m != null && !m.isDestroyed()) return m;
    Analysis a = AnalysisDirectory.load(instrument, n);
    if (a == null) a = new Analysis(n, instrument);
    return register(key, new AnalysisModel(a));
  }

  /** The open model of the analysis, or a new one made from it; MWException when its data cannot be loaded. */
  public static synchronized AnalysisModel getOrCreateModel(Analysis a) throws MWException
  {
    String key = keyFor(a);
    AnalysisModel m = models.get(key);
    try {
      if (m != null && !m.isDestroyed()) {
        // The stored data replaces what the open model holds
        if (m.getAnalysis() != a) m.getAnalysis().setData(a.getData());
        m.load();
        return m;
      }
      return register(key, new AnalysisModel(a));
    }
    catch (RuntimeException e) { throw new MWException(e); }
  }

  /** The open model of the primary analysis of the instrument. */
  public static AnalysisModel getOrCreateModel(MWInstrument instrument)
  {
    return getOrLoadModel(PRIMARY, instrument);
  }

  public static synchronized AnalysisModel findModel(Analysis a)
  {
    return models.get(keyFor(a));
  }

  /** A new model with a name not used by the instrument's analyses, e.g. "Untitled 2". */
  public static synchronized AnalysisModel createUntitledModel(MWInstrument instrument)
  {
    List names = AnalysisDirectory.getNames(instrument);
    String name = UNTITLED;
    for (int i = 2; names.contains(name) || models.containsKey(keyFor(instrument, name)); i++) name = UNTITLED + " " + i;
    Analysis a = new Analysis(name, instrument);
    a.setUntitled(true);
    return register(keyFor(instrument, name), new AnalysisModel(a));
  }

  public static synchronized void registerModel(AnalysisModel m)
  {
    register(keyFor(m.getAnalysis()), m);
  }

  private static AnalysisModel register(String key, AnalysisModel m)
  {
    models.put(key, m);
    m.load();
    m.dirtyProperty().addListener((obs, o, n) -> updateActive());
    return m;
  }

  private static void updateActive()
  {
    active.set(isAnyActive());
  }

  public static synchronized List<String> getModelKeys()
  {
    return new ArrayList<>(models.keySet());
  }

  /** The open analyses with unsaved changes. */
  public static synchronized List<AnalysisModel> getActiveAnalyses()
  {
    List<AnalysisModel> list = new ArrayList<>();
    for (AnalysisModel m : models.values()) if (m.isDirty() && !m.isUntitled()) list.add(m);
    return list;
  }

  public static boolean isAnyActive()
  {
    return !getActiveAnalyses().isEmpty();
  }

  public static BooleanProperty activeProperty()
  {
    return active;
  }

  public static synchronized void closeModel(String key)
  {
    AnalysisModel m = models.remove(key);
    if (m != null) m.destroy();
    updateActive();
  }

  public static synchronized void deleteAnalysis(Analysis a)
  {
    closeModel(keyFor(a));
    AnalysisDirectory.delete(a);
  }

  public static void deleteAnalysisByInfo(AnalysisInfo info)
  {
    Analysis a = AnalysisDirectory.load(info.getInstrument(), info.getName());
    if (a != null) deleteAnalysis(a);
  }

  /** Saves the analysis under the new name and moves its open model to the new key; MWException, with nothing renamed, when the name is blank or taken. */
  public static synchronized void renameAnalysis(Analysis a, String newName) throws MWException
  {
    if (CommonUtil.isBlank(newName)) throw new MWException(new MessageId("E_NAME_REQUIRED", ErrorCodes.BUNDLE));
    if (AnalysisDirectory.getNames(a.getInstrument()).contains(newName) || models.containsKey(keyFor(a.getInstrument(), newName)))
      throw new MWException(new MessageId("E_ANALYSIS_EXISTS", ErrorCodes.BUNDLE), newName);
    String oldKey = keyFor(a);
    AnalysisModel m = models.remove(oldKey);
    AnalysisDirectory.delete(a);
    a.setName(newName);
    AnalysisDirectory.write(a, true);
    if (m != null) models.put(keyFor(a), m);
  }

  /** Loads again, from the directory, the open analyses of the instrument. */
  public static synchronized void reloadForInstrument(MWInstrument instrument)
  {
    for (AnalysisModel m : new ArrayList<>(models.values()))
      if (CommonUtil.equal(m.getInstrument5(), instrument)) reload(m);
  }

  public static synchronized void reloadForInstrumentNamed(MWInstrument instrument, String name)
  {
    AnalysisModel m = models.get(keyFor(instrument, name));
    if (m != null) reload(m);
  }

  private static void reload(AnalysisModel m)
  {
    Analysis stored = AnalysisDirectory.load(m.getInstrument5(), m.getName());
    if (stored == null) return;
    m.getAnalysis().setData(stored.getData());
    m.load();
  }

  // Source files

  public static synchronized void updateSrcLastUpdated(File file, long lastModified)
  {
    srcLastUpdated.put(file.getAbsolutePath(), lastModified);
  }

  public static synchronized void clearSrcFiles()
  {
    srcLastUpdated.clear();
  }

  /** Records the current modified times of the source files already known. */
  public static synchronized void checkSrcFiles()
  {
    for (String path : new ArrayList<>(srcLastUpdated.keySet())) srcLastUpdated.put(path, new File(path).lastModified());
  }

  /**
   * Reloads the open analyses whose source file changed on disk since it was last recorded.
   */
  public static synchronized void reloadChangedSources()
  {
    boolean changed = false;
    for (Map.Entry<String, Long> e : srcLastUpdated.entrySet()) {
      long mod = new File(e.getKey()).lastModified();
      if (mod != e.getValue()) { e.setValue(mod); changed = true; }
    }
    if (!changed) return;
    for (AnalysisModel m : new ArrayList<>(models.values())) if (!m.isDirty()) reload(m);
  }
}
