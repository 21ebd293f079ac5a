package chart;

import app.drawing.ComponentModel;
import app.drawing.VisibilityRules;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

/**
 * The settings dialog of a component drawn on a chart. Kinds of component set their own tabs
 * in createTabs (a general tab and, if any, an extra tab); every dialog also gets the format tab
 * and, for components with visibility rules, the visibility tab.
 */
public class ComponentSettingsDialog extends TabDialog
{
  private final LineBasedComponent component;
  protected FormPage generalTab;
  protected FormPage extraTab;
  protected FormPage drawingTab;
  protected FormPage visibilityTab;

  public ComponentSettingsDialog(LineBasedComponent component)
  {
    super();
    this.component = component;
    setTitle(component.getTypeName());
    createTabs();
    createCommonTabs();
    addTabs();
  }

  public LineBasedComponent getComponent()
  {
    return component;
  }

  /** The graph the component is drawn on. */
  public Graph getGraph()
  {
    return component.getGraph();
  }

  /** The theme of the chart the component is on, for the default colors of its lines and text. */
  public ChartTheme getChartTheme()
  {
    return component.getTheme();
  }

  public ChartTheme getTheme()
  {
    return getChartTheme();
  }

  /** The settings the tabs edit: the model of the component. */
  public ComponentModel getSettings()
  {
    return component.getDataModel();
  }

  /**
   * Creates the general tab (and extra tab) of the kind of component; a plain component has
   * only the common tabs.
   */
  protected void createTabs()
  {
  }

  private void createCommonTabs()
  {
    drawingTab = new ComponentFormatTab(this, component);
    if (getSettings() instanceof VisibilityRules) visibilityTab = new VisibilityTab(this, (VisibilityRules)getSettings(), component.getGraph());
  }

  /** True when the extra tab is shown. */
  protected boolean hasExtraTab()
  {
    return extraTab != null;
  }

  /** Adds the tabs in order: general, extra, format, visibility. */
  protected void addTabs()
  {
    addPage(generalTab);
    if (hasExtraTab()) addPage(extraTab);
    addPage(drawingTab);
    addPage(visibilityTab);
  }
}
