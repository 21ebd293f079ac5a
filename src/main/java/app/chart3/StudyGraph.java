/*
 * Renders one study wrapper in its own pane, and lets other legend components on the same
 * instrument add exported values and widen the value range. setStudy wires the study in: it moves
 * the "valuesUpdated" listener to the new study, attaches the study to this drawable area, and
 * fills the vertical axis with guide and indicator items. loadFromModel builds the study from the
 * model's study model first, then creates the remaining figures and drops duplicate studies. Bar,
 * tick, range and instrument events from the base graph are passed to the study. Adding, removing
 * or replacing figures usually ends in updateRange, refreshLayout and repaint.
 */
package app.chart3;

import com.melsanex.platform.common.Enums$ConfigOption;
import app.datacontext.GraphStudyContext;
import app.datacontext.LegendComponent;
import app.datacontext.OverlayFigure;
import app.datacontext.StudyWrapper;
import app.datacontext.StudyWrapper2;
import app.drawing.GraphModel;
import app.drawing.PaneInsets;
import app.drawing.StudyModel;
import settings.StyleSettings;
import app.bars2.BaseBar;
import app.bars2.TickData;
import chart.style.FigureEditor;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.ChartView;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphPane;
import com.melsanex.platform.ui.draw.component.graph.CrossShapeComponent;
import com.melsanex.platform.ui.draw.component.graph.LockIconComponent;
import com.melsanex.platform.ui.draw.component.graph.OffsetHandleComponent;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import com.melsanex.platform.ui.draw.component.graph.ZoomIconComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;

import static com.melsanex.common.CommonUtil.areEqual;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.newArrayList;
import static com.melsanex.common.CommonUtil.throwNullError;

/** Special case graph that renders a single study */
public class StudyGraph extends Graph
{
  /**
   * The study this graph renders; null until setStudy and again after destroy, so most methods
   * check it first. It is painted by paintBackgroundColor, and paintFigureList skips it.
   */
  private StudyWrapper2 study;
  // Optional icons
  private CrossShapeComponent settingsIcon;
  private ZoomIconComponent zoomIcon;
  private LockIconComponent lockIcon;
  private OffsetHandleComponent quickEditIcon;
  /**
   * Both flags start true and are read by updateIcons and layoutComponents. The setters only store
   * the value, so the icons change only on the next updateIcons or layout.
   */
  private boolean showZoomIcon = true, showLockIcon = true;
  // Set while the graph loads its figures from the model
  private boolean loading = false;
  // Lines drawn between this graph and the graphs above and below it
  private boolean topDivider = false, bottomDivider = false;

  /**
   * Installs a fresh ValueScale, creates the four icons with this graph as owner, then calls
   * updateIcons. If getChart() is null at this point, updateIcons adds nothing, and the icons
   * appear only after a later call.
   */
  public StudyGraph(GraphModel model)
  {
    super(model);
    setValueScale(new ValueScale());
    settingsIcon = new CrossShapeComponent(this, () -> GlobalActions.hideGraphSettings(this));
    quickEditIcon = new OffsetHandleComponent(this, () -> {
      // The quick-edit action does nothing unless the study is a StudyWrapper, the only type here
      // with showQuickSettings. The popup is anchored at the icon's current location.
      if (!(study instanceof StudyWrapper)) return;
      ((StudyWrapper)study).showQuickSettings(quickEditIcon.getLocation());
    });
    zoomIcon = new ZoomIconComponent(this);
    lockIcon = new LockIconComponent(this);
    setFont(StyleSettings.getStudyLabelFont());
    updateIcons();
  }


  @Override
  public String getAreaName() { return "studyGraph"; }


  @Override
  protected void configurePane(GraphPane pane)
  {
    super.configurePane(pane);
    // Both heights come from AppSettings, so every study pane gets the same preferred and minimum
    // size.
    pane.setPrefHeight(AppSettings.getStudyPaneHeight());
    pane.setMinHeight(AppSettings.getStudyPaneMinHeight());
  }


  @Override
  public void onRefresh()
  {
    // Both lists are emptied so each refresh rebuilds them from scratch; without this, repeated
    // refreshes would add the same DataInput again.
    figures.clear();
    valueFigures.clear();
    if (study != null)
    {
      // Each exported value of the main study becomes a DataInput keyed by the study id and
      // resolved against this graph. It goes into both figures and valueFigures.
      List<ValueDescriptor> values = study.getStudy().getRuntimeDescriptor().getExportedValues();
      if (!isEmpty((Collection)values))
      {
        for (ValueDescriptor vd : values)
        {
          DataInput input = new DataInput(study.getID(), vd);
          input.resolve(this);
          figures.add(input);
          valueFigures.add(input);
        }
      }
    }
    // Add other series if we are doing study on study
    if (FeatureFlags.hasAlerts() || FeatureFlags.hasStudyOnStudy())
    {
      // A legend contributes only if it is tied to this graph's instrument, is a StudyWrapper2
      // other than the main study, and exports at least one value.
      for(LegendComponent component : legends())
      {
        if (!component.isForInstrument(this.getInstrument())) continue;
        if (component instanceof StudyWrapper2 && component != study) {
          StudyWrapper2 w = (StudyWrapper2) component;
          List<ValueDescriptor> values = w.getStudy().getRuntimeDescriptor().getExportedValues();
          if  (isEmpty((Collection)values)) continue;
          for (ValueDescriptor vd : values) {
            DataInput input = new DataInput(w.getID(), vd);
            input.resolve(this);
            figures.add(input);
            valueFigures.add(input);
          }
        }
      }
    }
    // Update value lookup
    valueLookup.clear();
    for(Object fig : valueFigures.getItems())
    {
      if (fig instanceof DataInput)
      {
        DataInput input = (DataInput)fig;
        valueLookup.put(input.getKey(), input);
        if (input.getValueDescriptor() != null) valueLookup.put(input.getOptionalLabel(), input);
      }
    }
    for(DataInput input : inputs())
    {
      valueLookup.put(input.getKey(), input);
      if (input.getValueDescriptor() != null) valueLookup.put(input.getOptionalLabel(), input);
    }
  }


  @Override
  public void applySettings(Map map, int i)
  {
    // Without a study nothing is applied, not even to the legends. Otherwise the main study gets
    // the settings first, then each legend for this instrument.
    if (study == null) return;
    study.applySettings(map, i);
    // Apply to onStudy
    for(LegendComponent component : legends())
    {
      if (!component.isForInstrument(this.getInstrument())) continue;
      component.applySettings(map, i);
    }
  }


  @Override
  public void destroy()
  {
    // A second call does nothing. The listener is removed before study.destroy(), so the old
    // study's "valuesUpdated" events no longer reach this graph. An exception from study.destroy
    // is printed, and teardown still continues through super.destroy and the icons.
    if (destroyed) return;
    if (study != null)
    {
      study.getStudy().removePropertyChangeListener("valuesUpdated", valuesListener);
      try { study.destroy(); } catch(Exception ex) { ex.printStackTrace(); }
    }
    super.destroy();
    study = null;

    if (settingsIcon != null) settingsIcon.destroy();
    settingsIcon = null;
    if (zoomIcon != null) zoomIcon.destroy();
    zoomIcon = null;
    if (lockIcon != null) lockIcon.destroy();
    lockIcon = null;
    if (quickEditIcon != null) quickEditIcon.destroy();
    quickEditIcon = null;
  }


  @Override
  public void updateIcons()
  {
    ChartView chart = getChart();
    // Does nothing before the graph is on a chart or after it is destroyed.
    if (chart == null || isDestroyed()) return;
    // First remove all
    removeComponent(settingsIcon);
    removeComponent(lockIcon);
    removeComponent(zoomIcon);
    removeComponent(quickEditIcon);

    if (AppSettings.getFeatureSettings().is("buttons"))
    {
      int numStudies = 0;
      for(Graph graph : chart.getGraphs())
      {
        if (graph instanceof StudyGraph) numStudies++;
      }
      // Settings, zoom and lock icons are shown when studies are not grouped, or when the chart
      // has exactly one StudyGraph. Example: with grouping on and two study graphs, neither graph
      // shows them.
      if (!chart.getGroupStudiesProperty().get() || numStudies == 1)
      {
        addComponent(settingsIcon);
        if (isShowZoomIcon()) addComponent(zoomIcon);
        if (isShowLockIcon()) addComponent(lockIcon);
      }
      // The quick-edit icon needs a study shown in the legend, a hoverable study and the
      // quick-edit feature setting. It does not depend on the grouping check above.
      if (study != null && study.getChartData().isLegend() && study.isHoverable() && AppSettings.getFeatureSettings().isShowQuickEdit())
      {
        addComponent(quickEditIcon);
      }
    }
  }


  @Override
  public void updated(Enums$ConfigOption type)
  {
    // Only chart-level option changes refresh the font and reach the base handler; all other
    // option types are ignored.
    if (type != Enums$ConfigOption.CHART) return;
    setFont(StyleSettings.getStudyLabelFont());
    super.updated(type);
  }


  @Override
  public int computeChartWidth()
  {
    // The price graph's width is used, so this pane takes the same chart width. Returns 0 when
    // destroyed or when there is no price graph.
    if (destroyed) return 0;
    PriceGraph pg = getPriceGraph();
    if (pg == null) return 0;
    return pg.computeChartWidth();
  }


  @Override
  protected void layoutComponents()
  {
    super.layoutComponents();
    if (bounds == null) return;
    // Layout icons when position set
    if (settingsIcon != null)
    {
      Point2D loc = settingsIcon.getCenter();
      // A settings-icon centre at (0,0) means the icons have not been placed yet. This marks the
      // first layout, and onInitialLayout runs after the icons are positioned.
      boolean reset = loc.getX() == 0 && loc.getY() == 0;
      // Icons are placed right to left from the top-right corner, one 16-pixel scaled step each.
      // Example at scale 1 with maxX 500: settings at 484, lock at 468, zoom at 452, or 468 when
      // lock is hidden. All sit at y+3, with zoom one pixel higher.
      int size = UIUtil.scale(16);
      double x = bounds.getMaxX()-size;
      double y = bounds.getY()+UIUtil.scale(3);
      settingsIcon.translate(x, y);
      if (isShowLockIcon()) { x -= size; lockIcon.translate(x, y); }
      if (isShowZoomIcon()) { zoomIcon.translate(x-size, y-1); } /* line up lock and zoom icons */

      positionQuickEdit();

      if (reset) onInitialLayout();
    }
  }

  /** Position icon in the study legend */
  private void positionQuickEdit()
  {
    // The icon goes 4 pixels right of the header's right edge, level with its top. Without header
    // bounds (no bounds, title or font) it keeps its last position.
    if (destroyed || study == null || !study.isHoverable() || quickEditIcon == null) return;
    Rectangle r = getHeaderBounds();
    if (r == null) return;
    quickEditIcon.translate(r.getMaxX()+4, r.getY());
  }

  /**
   * Pane insets stored in the chart data under the study's plot key override the plot's own top
   * and bottom pixel insets. The chosen values become the vertical axis padding.
   */
  private void updateInsets()
  {
    if (study == null || study.getPlot() == null) return;
    Plot plot = study.getPlot();
    PaneInsets insets = study.getChartData().getPlot(study.getPlotKey());
    int topInset = (insets == null ? plot.getTopInsetPixels() : insets.getTopInset());
    verticalAxis.setTopPadding(topInset);
    int bottomInset = (insets == null ? plot.getBottomInsetPixels() : insets.getBottomInset());
    verticalAxis.setBottomPadding(bottomInset);
  }


  public void setStudy(StudyWrapper2 study)
  {
    // A null study goes through throwNullError and is never stored.
    if (study == null) { throwNullError(); return; }
    // The listener moves from the previous study to the new one, so only the current study's value
    // updates trigger the update, layout and repaint in valuesListener.
    if (this.study != null) this.study.getStudy().removePropertyChangeListener("valuesUpdated", valuesListener);
    this.study = study;
    this.study.clearOverlayAxis();
    this.study.getStudy().addPropertyChangeListener("valuesUpdated", valuesListener);
    study.attachTo((DrawableArea)this);
    updateInsets();
    Plot plot = study.getPlot();
    updateTitle();
    // Attach axis
    VerticalAxis axis = verticalAxis;
    // The axis is visible only when the plot's isFormatMK is set; inversion follows the chart
    // data.
    axis.setVisible(plot.isFormatMK());
    axis.setTopPadding(this.study.getLastValue());
    axis.setInverted(study.getChartData().isInverted());

    Settings settings = study.getSettings3();
    Set<String> guides = plot.getGuides();
    // Each guide that is enabled and shows an indicator becomes an axis item keyed "guide:" plus
    // the guide key. onItemsReplaced updates or removes it under that same interned key.
    if (!isEmpty(guides)) for(String key : guides)
    {
      GuideInfo gi = settings.getGuide(key);
      if (!gi.isShowIndicator() || !gi.isEnabled()) continue;
      axis.addStyledItem(("guide:"+key).intern(), gi.getValue(), gi.getTextColor(), gi.getLineColor(), gi.getLabelColor(), null);
    }

    Map indicators = plot.getIndicators();
    // The plot maps each plot key to an indicator-info key. Missing infos are skipped, and
    // disabled ones have their axis item removed. Enabled ones are added with the study's current
    // value, or 0 when it has none.
    for(Object key : indicators.keySet())
    {
      String infoKey = (String)indicators.get(key);
      IndicatorInfo info = study.getChartData().getSettings().getIndicator(infoKey);
      if (info == null) continue;
      String indKey = study.getIndicatorKey(key);
      if (!info.isEnabled())
      {
        axis.removeItem(indKey);
        continue;
      }
      Double val = study.getCurrentValue(key);
      axis.addItemWithInfo(indKey, val == null ? 0d : val, info);
    }
    // Update tooltip if study is a strategy
    if (this.study instanceof StudyWrapper)
    {
      // For a StudyWrapper the model tooltip is updated. The chart data is added to the model only
      // if no figure with the study id exists, so calling setStudy again does not add it twice.
      getModel().updateTooltip(this.study.getTooltip());
      // Ensure the model is added once
      if (getModel().getFigure(this.study.getID())  == null)
        getModel().addItem(this.study.getChartData());
    }
  }


  public boolean isStrategy2()
  {
    // False when there is no study or no study info.
    if (study == null) return false;
    if (study.getStudyInfo() == null) return false;
    return study.getStudyInfo().isStrategy();
  }


  @Override
  public boolean isIndicator() { return !(study instanceof StudyWrapper); }


  public void setSettings(ChartSettingsModel settings) { setContext(settings); }

  /** The pane the graph is docked in */
  public GraphPane getPanel() { return getPane(); }

  /** The name the graph is shown under when its study is docked in a tab */
  public String getNameCache() { return getTitleText(); }

  /** True when the graph shows a plot of a study that lives in another graph */
  public boolean isChild() { return study instanceof GraphStudyContext; }

  /** True when the graph's study has been taken off it */
  public boolean isDetached() { return study != null && study.isDetached(); }

  /**
   * Shows the study of another graph in this one too, so a study on study can take its values
   * as inputs (see onRefresh).
   */
  public void setGraphContext(LegendComponent context)
  {
    // A null context is ignored.
    if (context != null) addLegendComponent(context);
  }

  public void setTopDivider(boolean b) { topDivider = b; }
  public void setBottomDivider(boolean b) { bottomDivider = b; }

  /** Draws the divider lines at the top and bottom of the pane as they are set */
  public void updateDividers()
  {
    GraphPane pane = getPane();
    if (pane == null) return;
    // With neither divider set, the border is cleared. Otherwise a solid 1-pixel line in the
    // theme's divider colour is drawn on each side that is set. BorderWidths takes top, right,
    // bottom, left.
    if (!topDivider && !bottomDivider) { pane.setBorder(null); return; }
    javafx.scene.paint.Color c = UIUtil.toFxColor(getTheme().DIVIDER);
    pane.setBorder(new Border(new BorderStroke(c, BorderStrokeStyle.SOLID, null,
        new BorderWidths(topDivider ? 1 : 0, 0, bottomDivider ? 1 : 0, 0))));
  }

  /** Feeds the study its bars again, e.g. after one of its instruments changed */
  public void reloadData()
  {
    if (study == null) return;
    // onRefresh rebuilds the value inputs before updateLayout passes the bars to the study.
    onRefresh();
    updateLayout();
    repaint();
  }

  /** The first layout, once the icons are placed: the value range is set from the study now that the graph has its size */
  protected void onInitialLayout()
  {
    updateRange(0);
    repaint();
  }

  /** The bounds of the study's header (its title) at the top left of the plot, or null without a title */
  public Rectangle getHeaderBounds()
  {
    // The width is the title measured in the graph's font and the height is one text line. The box
    // is offset 4 and 2 pixels from the graph bounds.
    if (bounds == null || CommonUtil.isBlank(title)) return null;
    java.awt.Font font = getFont();
    if (font == null) return null;
    java.awt.FontMetrics fm = UIUtil.getFontMetrics(font);
    return new Rectangle(bounds.x + 4, bounds.y + 2, fm.stringWidth(title), fm.getHeight());
  }

  public StudyWrapper2 getStudy() { return study; }
  public StudyWrapper2 getStudyFigure() { return study; }

  /** True when the graph shows a strategy. */
  public boolean isStrategy() { return isStrategy2(); }


  @Override
  public List getAllComponents()
  {
    // getAllComponents puts the main study first in the list, followed by the legend components.
    List list = newArrayList((LegendComponent)study); // main study first
    list.addAll(legends());
    return list;
  }


  @Override
  public void updateTitle()
  {
    if (study == null || study.getStudyInfo() == null) return;
    // When the study is not shown in the legend, the title is cleared, so getHeaderBounds returns
    // null. A changed title moves the quick-edit icon to follow the new header width.
    if (!study.getChartData().isLegend())
    {
      title = null;
    }
    else
    {
      String old = title;
      title = study.getTitle();
      if (!areEqual((Object)old, (Object)title)) positionQuickEdit();
    }
  }


  @Override
  public boolean isForInstrument()
  {
    if (study == null) return false;
    return getStudy().isForInstrument(getInstrument());
  }


  @Override
  public void updateInstrument()
  {
    // Only disposes the study's state; the base method is not called.
    if (study != null) study.onDispose();
  }


  @Override
  public boolean updateRange(int amount)
  {
    // The study and axis are read once into locals and checked, so the rest of the method works on
    // the same objects.
    StudyWrapper2 study = this.study;
    VerticalAxis axis = this.verticalAxis;
    if (study == null || axis == null || study.isDestroyed()) return false;
    axis.setTopPadding(study.getLastValue());
    // The range starts as the study's spacing (low) and getOffset2 (high). Visible legends for
    // this instrument can lower the low end to their spacing when the plot has no fixed bottom.
    // They can raise the high end to their offset when it has no fixed top. Legends whose two
    // values are both 0 are skipped. Example: study 10..50 and a legend 5..40 give the range
    // 5..50.
    double offset = study.getSpacing();

    Plot plot = study.getPlot();
    if (plot != null && plot.getFixedBottomValue() == null)
    {
      for(LegendComponent lc : legends())
      {
        if (lc.isVisible2() && lc.isForInstrument(  this.getInstrument()))
        {
          double val = lc.getSpacing();
          double o2 = lc.getOffset2();
          if (val != 0 || o2 != 0)
          {
            if (val < offset)
            {
              offset = val;
            }
          }
        }
      }
    }

    double limit = study.getOffset2();
    if (plot != null && plot.getFixedTopValue() == null)
    {
      for(LegendComponent lc : legends())
      {
        if (lc.isVisible2() && lc.isForInstrument(  this.getInstrument()))
        {
          double val = lc.getOffset2();
          double offset2 = lc.getSpacing();
          if (offset2 != 0 || val != 0)
          {
            if (val > limit)
            {
              limit = val;
            }
          }
        }
      }
    }

    return axis.setRange(offset, limit);
  }


  @Override
  protected List newItemList() { return new ArrayList(); }

  /**
   * Runs when the study fires "valuesUpdated". It calls the base onUpdate directly, bypassing this
   * class's override, so the study's onTick is not called from here. Then it refreshes the layout
   * and repaints.
   */
  private PropertyChangeListener valuesListener = e -> {
    super.onUpdate();
    refreshLayout();
    repaint();
  };


  @Override
  public void onActivate()
  {
    // On activation, a live StudyWrapper gets a tick and is marked dirty.
    super.onActivate();
    StudyWrapper2 sw = study;
    if (sw != null && sw instanceof StudyWrapper && ((StudyWrapper) sw).isLive())
    {
      sw.onTick();
      sw.setDirty(true);
    }
  }


  @Override
  public void loadFromModel()
  {
    // The flag blocks re-entry, and onFigureAdded reads it to skip range updates while loading.
    // The finally block clears it even after an early return or an exception.
    if (loading) return;
    try
    {
      loading = true;
      StudyModel studyModel = ((GraphModel)model).getStudyModel();
      if (studyModel != null)
      {
        StudyWrapper sw = studyModel.createWrapper(this);
        // If the study model yields no wrapper, the method returns before any other figure is
        // loaded.
        if (sw == null) return;
        setStudy(sw);
        sw.postLoad();
        onFigureAdded(sw);
      }
      // Runs once after the study is set, so valueLookup already holds its exported values while
      // the other figures are created, and again at the end.
      onRefresh();
      // The list is copied because duplicate studies are removed from the model during the loop.
      List models = new ArrayList<>(model.getFigureModels());
      List seen = new ArrayList<>();
      for(DrawingSettings fm : (List<DrawingSettings>)models)
      {
        // The study's own model was loaded above and is skipped here.
        if (fm == null || fm == studyModel) continue;
        if (fm instanceof StudyModel sm)
        {
          // Remove studies that duplicate one already loaded
          boolean duplicate = false;
          // Each StudyModel is compared with those already seen. A match is logged and removed
          // from the model, and no figure is created for it. Example: with two models of the same
          // study, the first is loaded and the second removed.
          for(StudyModel other : (List<StudyModel>)seen)
          {
            if (other.isSameStudy(sm))
            {
              CommonUtil.log.warning("StudyGraph::loadFromModel() duplicate study found: "
                  + other.getStudyName() + ";" + other.getStudyId() + " removing...");
              model.removeFigure(fm);
              duplicate = true;
            }
          }
          if (duplicate) continue;
          seen.add(sm);
        }
        Figure fig = fm.createFigure(this);
        // A figure that cannot be created is skipped; the figures after it are still added.
        if (fig == null) continue;
        addFigure(fig);
        fig.postLoad();
        onFigureAdded(fig);
      }
      onRefresh();
      if (getChart() != null) getChart().repaint();
      updateLayout();
    }
    finally
    {
      loading = false;
    }
  }


  @Override
  public void onDeactivate()
  {
    super.onDeactivate();
    StudyWrapper2 sw = study;
    if (sw == null) return;
    // A study still hovered when the graph deactivates is deselected and its dirty flag cleared.
    if (sw.isHovering())
    {
      sw.onDeselected();
      sw.setDirty(false);
    }
  }


  @Override
  public boolean isAnyFigureEditing()
  {
    if (super.isAnyFigureEditing()) return true;
    StudyWrapper2 sw = study;
    if (sw == null) return false;
    // Hovering over the study counts as editing a figure.
    return sw.isHovering();
  }


  @Override
  protected void paintBackgroundColor(Graphics2D g, Color bg)
  {
    // The study paints itself instead of the background fill. The bg colour is not used, and
    // nothing is painted when there is no study.
    StudyWrapper2 sw = study;
    if (sw == null) return;
    sw.paint(g);
  }


  @Override
  protected void paintFigureList(Graphics2D g2d, List items)
  {
    for(Object i : items)
    {
      Figure f = (Figure)i;
      // The study and overlay figures are skipped. A figure that throws while painting is printed,
      // and the rest are still painted.
      if (f == null || !f.isVisible() || f == study || f instanceof OverlayFigure) continue; // paint study separately
      try { f.paint(g2d); }
      catch(Exception ex) { ex.printStackTrace(); }
    }
  }


  /**
   * Base title painting is suppressed; the title text is still kept, and getHeaderBounds uses it.
   */
  @Override
  protected void paintTitle(Graphics2D g)
  {
    // Do nothing
  }


  @Override
  protected void onDataChanged()
  {
    if (study != null) study.setDirty(true);
  }


  @Override
  protected void onInit()
  {
    // The study is set up before the base init runs.
    if (study != null) study.onSetup();
    super.onInit();
  }


  /** Handles the addition of a bar */
  @Override
  public void handleAdded(BaseBar bar)
  {
    // The base handler always sees the bar. The study only reacts to bars of the chart's size or
    // one of its own bar sizes.
    super.handleAdded(bar);
    if (study == null) return;
    if (study instanceof StudyWrapper)
    {
      StudyWrapper s = (StudyWrapper)study;
      // Only update if the bar size is the chart's or one of the study's bar sizes
      if (!areEqual(bar.getBarSize(), this.getBarSize()) && !s.getBarSizes().contains(bar.getBarSize())) return;
      s.handleRemoved(bar);
      refreshComponent(s);
    }
  }


  /** Update current ticks, etc */
  @Override
  public void handleTick(TickData tick)
  {
    // The study gets the tick before the base graph.
    if (study != null && study.isResizable3())
    {
      StudyWrapper sw = (StudyWrapper)study;
      sw.handleTick(tick);
    }
    super.handleTick(tick);
  }


  @Override
  public void updateBar(BaseBar bar, boolean force)
  {
    if (study instanceof StudyWrapper)
    {
      StudyWrapper sw = (StudyWrapper)study;
      sw.updateBar(bar, force);
      refreshComponent(sw);
    }
    // The title is recomputed on every bar update, whatever the study type.
    updateTitle();
    super.updateBar(bar, force);
  }


  /** Handles the deletion of a bar */
  @Override
  public void handleRemoved(BaseBar bar)
  {
    super.handleRemoved(bar);
    if (study instanceof StudyWrapper)
    {
      StudyWrapper s = (StudyWrapper)study;
      // The same bar-size filter as in handleAdded; a matching bar marks the study dirty and
      // refreshes it.
      if (!areEqual(bar.getBarSize(), this.getBarSize()) && !s.getBarSizes().contains(bar.getBarSize())) return;
      s.handleChanged(bar);
      study.setDirty(true);
      refreshComponent(s);
    }
  }


  @Override
  public void onInstrumentChanged(MWInstrument instrument)
  {
    if (study == null) return;
    // The study is refreshed and reloaded only when it uses the changed instrument. The base
    // handler runs either way, except when there is no study.
    if (study.usesInstrument(instrument))
    {
      study.refresh();
      reloadData();
      refreshComponent(study);
    }
    super.onInstrumentChanged(instrument);
  }


  @Override
  public void refreshAllComponents()
  {
    // The main study is refreshed first, then each legend.
    refreshComponent(study);
    for(LegendComponent component : legends())
      refreshComponent(component);
  }


  @Override
  public void updateLayout()
  {
    if (destroyed) return;
    if (study == null) return;

    // The study receives the bars, bar size and visible index range while its refreshing flag is
    // set.
    study.setRefreshing(true);
    study.setData2(bars, getBarSize(), startIndex, endIndex);
    refreshComponent(study);
    study.setRefreshing(false);

    // The base layout runs only when the legend container has items.
    if (CommonUtil.isEmptyList(legendContainer)) return;
    super.updateLayout();
  }


  @Override
  protected void setRange(int startIndex, int endIndex)
  {
    // The study gets the new range before the base graph.
    if (study != null) study.setRange(startIndex, endIndex);
    super.setRange(startIndex, endIndex);
  }


  @Override
  public void onRefreshStudy()
  {
    if (study != null) study.onRefresh2();
    super.onRefreshStudy();
  }


  /**
   * Updates the study, its axis and guides after one or more items were replaced.
   */
  @Override
  public void onItemsReplaced(FigureEditor editor, List ids, boolean initial)
  {
    super.onItemsReplaced(editor, ids, initial);
    StudyWrapper2 study = this.study;
    if (study == null || study.getStudy() == null) return;

    boolean needsRefresh = false;
    // Update the scale if necessary
    if (ids.contains(study.getID()))
    {
      VerticalAxis axis = verticalAxis;
      axis.setInverted(study.getChartData().isInverted());
      updateInsets();
    }

    for(Object id : ids)
    {
      Figure w = getFigureById(id);
      // Any replaced item that is a legend component forces the legend refresh below.
      if (w instanceof LegendComponent) needsRefresh = true;
    }

    Settings settings = study.getStudy().getSettings();

    study.syncIndicatorAxis();
    updateIcons();

    // Guides are updated on the study's own graph component when it has one, otherwise on this
    // graph's vertical axis.
    VerticalAxis axis = study.getGraphComponent();
    if (axis == null) axis = verticalAxis;

    Plot plot = study.getPlot();
    if (plot != null)
    {
      Set<String> guides = plot.getGuides();
      // A guide that is disabled or hides its indicator loses its axis item; otherwise the item is
      // updated under the same "guide:" key that setStudy used.
      for(String key : guides)
      {
        GuideInfo gi = settings.getGuide(key);
        String k = ("guide:"+key).intern();
        if (!gi.isEnabled())
        {
          axis.removeItem(k);
        }
        else if (!gi.isShowIndicator()) axis.removeItem(k);
        else axis.updateItem(k, gi.getValue(), gi.getTextColor(), gi.getLineColor(), true, gi.getLabelColor(), null);
      }
    }

    // Update the internal state of the study
    if (ids.contains(study.getID()))
    {
      study.resetState();
      study.onLoaded();
      updateTitle();
      needsRefresh = true;
    }
    // Refresh components.
    if (needsRefresh)
    {
      // Each legend for this instrument is disposed, ticked and refreshed. A failure is printed
      // and the loop goes on. The range, layout and repaint then run once.
      for(LegendComponent component : legends())
      {
        if (!component.isForInstrument(this.getInstrument())) continue;
        try
        {
          component.onDispose();
          component.onTick();
          refreshComponent(component);
        }
        catch(Exception ex) { ex.printStackTrace(); }
      }
      updateRange(0);
      refreshLayout();
      repaint();
    }

    ChartView chart = getChart();
    // this.study is read again here. The panels are refreshed once for each id that matches the
    // study.
    if (chart == null || this.study == null) return;
    for(Object id : ids)
    {
      if (areEqual(id, this.study.getID()))
      {
        chart.refreshPanels();
      }
    }
  }


  /** Adds the figure to the graph, except for the study itself, and refreshes the layout */
  @Override
  protected void onFigureAdded(Figure fig)
  {
    // The study itself is not passed to the base handler. Before the graph is loaded nothing else
    // happens. Secondary figures and figures added during loadFromModel skip the range update, and
    // loadFromModel ends with its own updateLayout.
    if (fig != study) super.onFigureAdded(fig);
    if (!isLoaded()) return;

    if (fig == study)
    {
    }

    if (fig instanceof LegendComponent) refreshComponent( (LegendComponent)fig);

    // Don't refresh the range for secondary figures or while loading
    if (!isSecondaryFigure(fig) && !loading)
    {
      updateRange(0);
      refreshLayout();
      repaint();
    }
  }


  @Override
  protected void onFiguresRemoved(List figs)
  {
    super.onFiguresRemoved(figs);
    if (!isLoaded()) return;
    // The range is recomputed unless every removed figure is secondary.
    if (!allSecondary(figs))
    {
      updateRange(0);
      refreshLayout();
      repaint();
    }
  }


  @Override
  public int getTotalPadding()
  {
    // Adds the largest padding among the other legends for this instrument to the study's own
    // padding. The paddings are not summed. Example: study 10 and legends 4 and 7 give 17.
    int pad = study == null ? 0 : study.getPadding2();
    int maxPad = 0;
    for(LegendComponent lc : legends())
    {
      if (!lc.isForInstrument(this.getInstrument())) continue;
      if (lc == study) continue;
      int p = lc.getPadding2();
      if (p > maxPad) maxPad = p;
    }
    pad += maxPad;
    return pad;
  }


  /** Return the earlier of the study's start and the base start */
  @Override
  public Long getStartTime()
  {
    Long priceStart = study == null ? null : study.getSourceId();
    Long base = super.getStartTime();
    // When either value is null the other is returned; when both are null, null is returned.
    if (base == null) return priceStart;
    if (priceStart == null) return base;
    return Math.min(priceStart, base);
  }


  @Override
  public SortedSet getBarIntervals()
  {
    SortedSet set = super.getBarIntervals();
    if (study == null) return set;
    StudyWrapper2 sw = study;
    if (sw.getSettings3() == null) return set;
    // Each fixed-size bar size of the study adds its interval in minutes to the base set. Without
    // settings, the set is returned unchanged.
    for(BarSize bs : sw.getBarSizes())
      if (bs.isFixedSize()) set.add(bs.getIntervalMinutes());
    return set;
  }


  /** Return the largest bar count for the specified interval */
  @Override
  public int getBarCountFor(int barInt)
  {
    int numBars = super.getBarCountFor(barInt);
    StudyWrapper2 sw = this.study;
    // For a live study, each bar size with the same interval can raise the count to the study's
    // bar width for that size. Example: base 100 and study width 250 give 250.
    if ( sw != null && sw.isLive() )
    {
      List<BarSize> barSizes = sw.getBarSizes();
      if (isEmpty((Collection)barSizes)) return numBars;
      for (BarSize size : barSizes)
      {
        if (size.getIntervalMinutes() == barInt)
        {
          int num = sw.getBarWidth(size);
          if (num > numBars) numBars = num;
        }
      }
    }
    return numBars;
  }


  @Override
  public List getInstruments()
  {
    List list = super.getInstruments();
    StudyWrapper2 sw = study;
    if (sw == null) return list;
    // The study's plotted instruments are appended unless already present.
    for(MWInstrument inst : sw.getPlottedItems())
      if (!list.contains(inst)) list.add(inst);
    return list;
  }


  /** Look up the figure by its id */
  @Override
  public Figure getFigureById(Object id)
  {
    // The id "_STUDY_" always resolves to the study field, even when it is null.
    if (areEqual(id, (Object)"_STUDY_")) return study;
    return super.getFigureById(id);
  }


  @Override
  public String getTitleText()
  {
    // A placeholder text is returned when there is no study.
    return study == null ? "<null study>" : study.toString();
  }


  @Override
  public String toString()
  {
    return "StudyGraph() "+study;
  }


  public void setShowZoomIcon(boolean show)
  {
    showZoomIcon = show;
  }


  public boolean isShowZoomIcon()
  {
    return showZoomIcon;
  }


  public void setShowLockIcon(boolean show)
  {
    showLockIcon = show;
  }


  public boolean isShowLockIcon()
  {
    return showLockIcon;
  }


  @Override
  public void onUpdate()
  {
    // The study ticks before the base update; valuesListener bypasses this override.
    if (study != null) study.onTick();
    super.onUpdate();
  }

}
