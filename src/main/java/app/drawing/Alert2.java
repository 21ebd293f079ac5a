/*
 * Wraps an Alert in a component model under the "alert" key and builds an AlertProxy figure for it
 * on a Graph. readXml restores the alert from a child element. isAlertable refuses a missing,
 * replay or global alert.
 */
package app.drawing;

import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;

import org.w3c.dom.Element;

/**
 * Data bean to contain settings for alert GDOs.
 */
public class Alert2 extends ComponentModel
{
  public Alert2()
  {
  }

  /**
   * Stores the given alert as-is; the no-argument constructor leaves "alert" unset until readXml
   * runs.
   */
  public Alert2(Alert alert)
  {
    set("alert", alert);
  }

  @Override
  public boolean isAlertable()
  {
    // A model with no alert, for example one built with the empty constructor, can never raise
    // alerts.
    if (getAlert() == null)
      return false;
    if (getAlert().isReplay() || getAlert().isGlobal())
      return false;
    return true;
  }

  @Override
  public String getTypeName()
  {
    return "alert";
  }

  @Override
  public Figure createFigure(DrawableArea parent)
  {
    return new AlertProxy(this, (Graph)parent);
  }

  public Alert getAlert()
  {
    return (Alert)get("alert");
  }

  /**
   * Restore this object from an XML document.
   */
  @Override
  protected void readXml(Element element)
  {
    super.readXml(element);
    // Sets a fresh Alert even when no "alert" child exists, so after reading, getAlert is not
    // null.
    Alert alert=new Alert();
    Element e=DomXmlUtil.findChildElement("alert", element);
    if (e != null) alert.read(e);
    set("alert", alert);
  }

  /**
   * Get the settings definition for this model
   */
  @Override
  public Definition getDefinition()
  {
    return definition;
  }

  /**
   * One definition shared by every Alert2 instance.
   */
  private static Definition definition=new AlertDefinition();
}
