/*
 * Holds the shared settings of a Fibonacci ratio tool: visibility, pinning, offsets, display flags
 * and the set of ratios to draw. Ratios come from a custom override when one is set. Otherwise
 * they are defaults built from getPrimaryLevels or, when that is empty, from barData, and they
 * stay cached until the config listener sees an ELLIOTT_WAVE change. The constructor and clone
 * register that listener and destroy removes it. JSON, XML and getNVPs all carry ratios as one
 * colon-separated string.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class FibonacciBase extends Settings implements VisibilityRules {

  protected static final int MAX_LEVELS = 20;
  protected static final int MAX_BARS = 130;
  private static final double LOW_RATIO = 0.4;
  private static final double HIGH_RATIO = 0.8;

  protected FibonacciBase() {
    // The configListener field initializer runs before this constructor body, so the listener
    // already exists when it is registered.
    AppSettings.addConfigListener(configListener);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Removes the listener that the constructor or clone added.
    AppSettings.removeConfigListener(configListener);
  }

  public Object getExtraData() {
    return null;
  }

  @Override
  public List getVisibilityExpressions() {
    return vexps;
  }

  @Override
  public void setVisibilityExpressions(List vexps) {
    set("vexps", vexps);
  }

  public boolean isVisible() {
    return is("visible");
  }
  public void setVisible(boolean b) {
    set("visible", b);
  }

  /** A ratio is turned on (enabled) by making it visible */
  public boolean isEnabled() { return isVisible(); }
  public void setEnabled(boolean b) { setVisible(b); }
  public boolean isShown() { return isVisible(); }

  /** A pinned ratio stays drawn when it is not shown */
  public boolean isLocked() { return isPinned(); }
  public boolean isSelected() { return isPinned(); }

  /** The name of the ratio: its type's label */
  public String getName() {
    Object type = get("type");
    // An unset type yields an empty name rather than null.
    return type == null ? "" : type.toString();
  }

  /** The value the ratio stands for: its type */
  public Object getValue() {
    return get("type");
  }

  public double getStartOffset() {
    return (Double)get("startOffset");
  }

  public void setStartOffset(double startOffset) {
    set("startOffset", startOffset);
  }

  public double getEndOffset() {
    return (Double)get("endOffset");
  }

  public void setEndOffset(double endOffset) {
    set("endOffset", endOffset);
  }

  public boolean isSource() {
    return is("source");
  }
  public void setSource(boolean b) {
    set("source", b);
  }

  public boolean isRange() {
    return is("range");
  }
  public void setRange(boolean b) {
    set("range", b);
  }

  public boolean isLabel() {
    return is("label");
  }
  public void setLabel(boolean label) {
    set("label", label);
  }

  public boolean isLines() {
    return is("lines");
  }
  public void setLines(boolean b) {
    set("lines", b);
  }

  public List getPrimaryLevels() {
    return null;
  }

  public SortedSet getRatios() {
    // The lookup order is custom ratios, then cached defaults, then a fresh default set that is
    // cached for later calls; an empty override counts as none.
    if (!CommonUtil.isEmpty(ratios)) return ratios;
    if (!CommonUtil.isEmpty(cachedRatios)) return cachedRatios;      // cached default ratios
    cachedRatios = getOriginalRatios();
    return cachedRatios;
  }
  public void setRatios(SortedSet ratios) {
    // Storing null when the set equals the defaults keeps only real overrides, so later changes to
    // the defaults still show through getRatios.
    if (CommonUtil.isEqual(ratios, getOriginalRatios())) this.ratios = null;
    else this.ratios = ratios;
  }

  /**
   * Keeps only the current ratios that also appear in the default list, in ratio order; a custom
   * 0.55 that is not among the defaults is dropped.
   */
  public List getLevels() {
    List list = new ArrayList();
    List defList = getDefaultLevels();
    for (Double val : (SortedSet<Double>)getRatios()) {
      if (defList.contains(val)) list.add(val);
    }
    return list;
  }

  public List getDefaultLevels() {
    List levels = getPrimaryLevels();
    if (CommonUtil.isEmpty((Collection)levels)) {
      // With no primary levels, the fixed list of 21 values from 0.0 to 6.86 is used.
      return CommonUtil.toList(new Double[] {0.0, 0.146, 0.236, 0.382, 0.5, 0.618, 0.786, 0.887, 1.0, 1.146, 1.236, 1.272,
          1.382, 1.5, 1.618, 1.786, 1.887, 2.0, 2.618, 4.236, 6.86});
    }
    List retList = new ArrayList();
    // Primary levels are reduced to their ratios and sorted in ascending order.
    for (RatioLevel level : (List<RatioLevel>)levels) retList.add(level.getRatio());
    CommonUtil.sort(retList);
    return retList;
  }

  public SortedSet getOriginalRatios() {
    SortedSet s = new TreeSet();
    List levels = getPrimaryLevels();
    if (!CommonUtil.isEmpty((Collection)levels)) {
      for (RatioLevel level : (List<RatioLevel>)levels) s.add(level.getRatio());
    } else {
      // Without primary levels the ratios come from barData, which must be set by the time this
      // runs.
      for (RatioLevel level : (SortedSet<RatioLevel>)barData.getRatioLevels()) s.add(level.getRatio());
    }
    return s;
  }

  public boolean isPinned() {
    return is("pinned");
  }

  public void setPinned(boolean b) {
    set("pinned", b);
  }

  @Override
  public List getNVPs() {
    List list = super.getNVPs();
    // Ratios are written in a form such as 0.382:0.5:0.618, the same form that fromJSON and
    // loadFromXml split on ':'.
    list.add(createNVP("ratios", CommonUtil.join(ratios, ":")));
    return list;
  }

  @Override
  public void fromJSON(JSONObject json) {
    super.fromJSON(json);
    // The older vbarsize form is turned into a visibility expression list; a missing or unknown
    // visibility name falls back to ALL.
    if (json.has("vbarsize")) {
      // Convert to a VisibilityExpression
      List list = new ArrayList();
      Enums$Visibility type = Enums$Visibility.ALL;
      try { type = Enums$Visibility.valueOf(json.str("visibility")); } catch (Exception exc) { }
      BarSize barSize = readBarSize(json, "vbarsize");
      // ALL or an unreadable bar size yields an empty list, which still replaces any earlier
      // expressions.
      if (type != Enums$Visibility.ALL && barSize != null) {
        list.add(new VisibilityExpression(type, barSize, readBarSize(json, "vbarsize2")));
      }
      setVisibilityExpressions(list);
    }
    if (json.has("ratios")) {
      // "0.382:0.618" becomes the sorted set {0.382, 0.618}; duplicates collapse, and setRatios
      // drops the set again if it equals the defaults.
      List ratios = CommonUtil.split(json.str("ratios"), ':');
      SortedSet ratioSet = new TreeSet();
      for (String ratio : (List<String>)ratios) ratioSet.add(CommonUtil.parseDouble(ratio));
      setRatios(ratioSet);
    }
  }

  public boolean supportsRatios() {
    return true;
  }

  /*********** XML Settings Support *************/
  public void loadFromXml(Element n) {
    // visible is written on every read; each other attribute changes its setting only when it is
    // present and non-blank.
    setVisible(CommonUtil.toBoolean((Object)n.getAttribute("visible")));
    String val = n.getAttribute("startOffset");
    if (!CommonUtil.isBlank(val)) setStartOffset(CommonUtil.parseDouble(val));
    val = n.getAttribute("endOffset");
    if (!CommonUtil.isBlank(val)) setEndOffset(CommonUtil.parseDouble(val));
    val = n.getAttribute("pinned");
    if (!CommonUtil.isBlank(val)) setPinned(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("lines");
    if (!CommonUtil.isBlank(val)) setLines(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("label");
    if (!CommonUtil.isBlank(val)) setLabel(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("range");
    if (!CommonUtil.isBlank(val)) setRange(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("source");
    if (!CommonUtil.isBlank(val)) setSource(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("ratios");
    if (!CommonUtil.isBlank(val)) {
      List ratios = CommonUtil.split(val, ':');
      SortedSet ratioSet = new TreeSet();
      for (String ratio : (List<String>)ratios) ratioSet.add(CommonUtil.parseDouble(ratio));
      setRatios(ratioSet);
    }
  }

  @Override
  public void resetDefaults() {
    // Keep some settings the same
    Object type = get("type");
    boolean pinned = isPinned();
    boolean visible = isVisible();
    // type, pinned and visible, read just above, survive the superclass reset and are restored
    // below; the ratio override is also cleared so the defaults apply again.
    super.resetDefaults();
    ratios = null;
    if (type != null) set("type", type);
    set("pinned", pinned);
    set("visible", visible);
  }

  @Override
  public FibonacciBase clone() {
    try {
      FibonacciBase c = (FibonacciBase)super.clone();
      // super.clone copies the field holding the original's listener, which clears only the
      // original's cache, so the clone gets its own listener bound to its own cachedRatios and
      // registers it.
      c.configListener = option -> {
        if (option != Enums$ConfigOption.ELLIOTT_WAVE) return;
        c.cachedRatios = null;
      };
      AppSettings.addConfigListener(c.configListener);
      // A fresh TreeSet keeps ratio edits on the clone from changing the original.
      if (ratios != null) c.ratios = new TreeSet(ratios);
      return c;
    } catch (Exception exc) {
      return null;
    }
  }

  @Override
  protected void onChange(String key, Object o, Object nv) {
    super.onChange(key, o, nv);
    // Copies the vexps setting into the field that getVisibilityExpressions returns.
    if (CommonUtil.isEqual((Object)key, (Object)"vexps")) vexps = (List)get("vexps");
  }

  private List vexps = new ArrayList();
  protected SortedSet ratios;            // The ratios to use instead of the default ratios
  protected SortedSet cachedRatios;            // Cached default ratios, cleared when the Elliott Wave config changes
  protected WaveModel barData;
  private ConfigListener configListener = option -> {
    if (option != Enums$ConfigOption.ELLIOTT_WAVE) return;
    cachedRatios = null;
  };
  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  /**
   * One definition is shared by every instance.
   */
  private static Settings.Definition definition = new FibonacciBaseDefinition();

}
