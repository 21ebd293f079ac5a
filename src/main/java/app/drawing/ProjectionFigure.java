package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Settings;

import org.w3c.dom.Element;

public class ProjectionFigure extends FibRatioSettings {

  /** Point to point: the projection measures from point to point rather than over the whole range */
  public void setPointToPoint(boolean b) {
    set("pointToPoint", b);
  }

  /** Arithmetic: the levels are spaced arithmetically rather than by ratios */
  public void setArithmetic(boolean b) {
    set("arithmetic", b);
  }

  @Override
  public boolean isMovable() {
    return true;
  }

  @Override
  public boolean hasOutline() {
    return true;
  }

  public boolean isShowSource() {
    return is("showSource");
  }
  public void setShowSource(boolean b) {
    set("showSource", b);
  }

  public boolean isShowGuides() {
    return is("showGuides");
  }
  public void setShowGuides(boolean b) {
    set("showGuides", b);
  }

  /*********** XML Settings Support *************/
  @Override
  protected void readXml(Element n) {
    // This does not call super.readXml, so only these two attributes are read here.
    String val = n.getAttribute("showSource");
    if (!CommonUtil.isBlank(val)) setShowSource(CommonUtil.toBoolean((Object)val));
    val = n.getAttribute("showGuides");
    if (!CommonUtil.isBlank(val)) setShowGuides(CommonUtil.toBoolean((Object)val));
  }
  /**************** Definition ***********************/
  @Override
  public Settings.Definition getDefinition() {
      return definition;
  }

  private static Settings.Definition definition = new ProjectionDefinition();

}
