/*
 * Keeps a chart guide line in step with its app.drawing.Guide model. A horizontal guide is shown
 * as a price line on the graph, and a vertical one as a vertical guide on the chart pane. The
 * component type is picked once in the constructor from the model's orientation, and every add,
 * update and remove path branches on that same orientation and looks lines up by name. Lifecycle
 * calls drive it: onCreated adds the line, onLoaded pushes the stored value, updateLayout adds or
 * removes the line as isRemovable changes for the display context, and onDetached removes it and
 * flags the guide so later onLoaded calls do nothing.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Feature;
import app.drawing.ComponentModel;
import app.ui.dialogs.GuidePropertiesDialog;
import chart.ComponentSettingsDialog;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.GuideLineComponent;
import com.melsanex.platform.ui.draw.component.graph.PriceLineComponent;
import com.melsanex.platform.ui.draw.component.graph.ValueComponent;

public class Guide extends DrawingComponentBase
{
  /**
   * Fixed at construction from isHorizontal; the later casts to PriceLineComponent or
   * GuideLineComponent rely on the orientation staying the same.
   */
  private ValueComponent component;
  /**
   * Set only by onDetached; it makes onLoaded return at once, so a detached guide is not updated
   * or re-registered on load.
   */
  private boolean destroyed = false;

  public Guide(app.drawing.Guide lbl, Graph graph)
  {
    super(lbl, graph, Enums$Feature.GUIDE);
    component = lbl.isHorizontal() ? new PriceLineComponent(lbl) : new GuideLineComponent(lbl);
    component.updateValue();
  }

  public app.drawing.Guide getConfig()
  {
    return (app.drawing.Guide)super.getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new GuidePropertiesDialog(this);
  }

  @Override
  public String getDescription()
  {
    // A description given to the guide (e.g. a DOM level line's) is shown as it is.
    String d = getConfig().getDescription();
    if (!CommonUtil.isBlank(d)) return d;
    if (getConfig().isHorizontal())
      return getTypeName() + ": " + getGraph().format(CommonUtil.toDouble(component.getValue()));
    else
      return getTypeName() + ": " + getGraph().getTimeAxis().formatTime(CommonUtil.toLong(component.getValue()));
  }

  @Override
  public String getTypeName()
  {
    return translate(getConfig().isHorizontal() ? "CMP_HORIZONTAL_GUIDE" : "CMP_VERTICAL_GUIDE");
  }

  @Override
  public void onLoaded()
  {
    if (destroyed) return;
    super.onLoaded();
    component.updateValue();
    updateLayout();
    if (isRemovable(getGraph().getDisplayContext())) addNamedComponent();
  }

  @Override
  public void updateLayout()
  {
    // When the display context does not allow the guide, any registered line of that name is
    // removed. Otherwise the line is added only if no line of that name exists, so repeated calls
    // never register duplicates. In both cases a refresh happens only when something changed.
    Graph graph = getGraph();
    CompositeGraph chart = graph.getChartPane();
    app.drawing.Guide cl = getConfig();
    String name = cl.getName();
    if (!isRemovable(graph.getDisplayContext()))
    {
      if (cl.isHorizontal())
      {
        if (graph.getPriceLine(name) == null) return;
        graph.removePriceLine(name);
        graph.refresh();
      }
      else
      {
        if (chart.getVerticalGuide(name) == null) return;
        chart.removeVerticalGuide(name);
        chart.refresh();
      }
      return;
    }

    if (cl.isHorizontal())
    {
      if (graph.getPriceLine(name) != null) return;
      graph.addPriceLine((PriceLineComponent)component);
      graph.refresh();
    }
    else
    {
      if (chart.getVerticalGuide(name) != null) return;
      chart.addVerticalGuide((GuideLineComponent)component);
      chart.refresh();
    }
  }

  @Override
  public void onCreated()
  {
    super.onCreated();
    // The value is refreshed before the component is registered, so it is first drawn at the
    // model's current value.
    component.updateValue();
    if (isRemovable(getGraph().getDisplayContext())) addComponent();
  }

  @Override
  public void onDetached()
  {
    super.onDetached();
    // The flag is set before the removal, so an onLoaded that arrives afterwards cannot put the
    // line back.
    destroyed = true;
    component.updateValue();
    removeFromGraph();
  }

  @Override
  protected void handleAdded(DrawingSettings cube)
  {
    super.handleAdded(cube);
    // The component can still be null when this runs, so the new settings are passed on only once
    // it exists.
    if (component != null)
      component.setSettings((app.drawing.Guide)cube);
  }

  private void removeFromGraph()
  {
    // Horizontal lines are removed by the model's name and the graph is refreshed; vertical guides
    // are removed by the component's name, with no refresh here.
    if (getConfig().isHorizontal())
    {
      getGraph().removePriceLine(getConfig().getName());
      getGraph().refresh();
    }
    else
    {
      getGraph().getChartPane().removeVerticalGuide(component.getName());
    }
  }

  private void addNamedComponent()
  {
    Graph graph = getGraph();
    app.drawing.Guide gl = getConfig();
    // Used on load for a line that is already registered: a horizontal guide has its value set by
    // name and is then updated, and a vertical guide is updated by name and the pane refreshed.
    if (gl.isHorizontal())
    {
      graph.setPriceLineValue(gl.getName(), CommonUtil.toDouble(gl.getValue()));
      graph.updatePriceLine((PriceLineComponent)component);
    }
    else
    {
      graph.getChartPane().updateVerticalGuide(component.getName());
      graph.getChartPane().refresh();
    }

  }

  private void addComponent()
  {
    if (getConfig().isHorizontal())
    {
      getGraph().addPriceLine((PriceLineComponent)component);
    }
    else
    {
      CompositeGraph chart = getGraph().getChartPane();
      // With no chart pane there is nowhere to put a vertical guide, so nothing is added.
      if (chart == null) return;
      chart.addVerticalGuide((GuideLineComponent)component);
      chart.refresh();
    }
  }

  @Override
  public ComponentModel getDataModel()
  {
    return getConfig();
  }

  @Override
  public DrawingSettings getData()
  {
    return getConfig();
  }
}
