package com.melsanex.platform.ui.draw;

import app.drawing.GraphModel;

import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The commands the chart's menus and keys run on its figures: select all (or all of a kind),
 * copy, cut and paste, delete all, and applying a change to each selected figure.
 */
public final class FigureCommands
{
  // The settings of the figures last copied or cut, pasted as new figures
  private static volatile List<DrawingSettings> copied = Collections.emptyList();

  private FigureCommands() {}

  /**
   * Runs the change on each figure of the list through ChartActions.applyToFigures (each area's
   * model in one update, an undoable edit per figure); the update's end tells the areas, which lay
   * each changed figure out again at once (DrawableArea.onItemsReplaced).
   */
  public static void applyToFigures(List figures, Consumer<Figure> change)
  {
    if (CommonUtil.isEmpty(figures) || change == null) return;
    List<Figure> list = new ArrayList<>();
    for (Object o : figures) if (o instanceof Figure && !((Figure)o).isDestroyed()) list.add((Figure)o);
    ChartActions.applyToFigures(list, change::accept);
  }

  /** True when one of the selected figures of the chart is locked. */
  public static boolean hasLockedFigures(CompositeGraph chart)
  {
    if (chart == null) return false;
    for (Object o : chart.getDrawables())
      if (o instanceof Figure && ((Figure)o).isLocked()) return true;
    return false;
  }

  /** Selects every figure of the chart's graphs. */
  public static void regroupFigures(CompositeGraph chart)
  {
    selectWhere(chart, f -> true);
  }

  /** Selects every figure that can be moved (notes, labels, lines...). */
  public static void regroupMovableFigures(CompositeGraph chart)
  {
    selectWhere(chart, f -> f.isMovable());
  }

  /** Selects every figure of the kind. */
  public static void regroupFiguresByType(CompositeGraph chart, Class<?> type)
  {
    if (type == null) return;
    selectWhere(chart, f -> type.isInstance(f));
  }

  private static void selectWhere(CompositeGraph chart, Predicate<Figure> which)
  {
    if (chart == null) return;
    for (Graph g : chart.getGraphs()) {
      if (g == null || g.isDestroyed()) continue;
      List<Figure> list = new ArrayList<>();
      for (Object o : g.getPrimaryFigures())
        if (o instanceof Figure && which.test((Figure)o)) list.add((Figure)o);
      if (list.isEmpty()) g.clearSelection();
      else g.selectFigures(list, list.get(list.size() - 1));
      g.requestRepaint();
    }
  }

  /** Keeps copies of the settings of the selected figures, to paste later. */
  public static void copySelectedFigures(CompositeGraph chart)
  {
    if (chart == null) return;
    List<DrawingSettings> list = new ArrayList<>();
    for (Object o : chart.getDrawables()) {
      if (!(o instanceof Figure)) continue;
      DrawingSettings d = ((Figure)o).getData();
      if (d != null) list.add(d.clone());
    }
    if (!list.isEmpty()) copied = list;
  }

  /** Copies the selected figures, then deletes them. */
  public static void cutSelectedFigures(CompositeGraph chart)
  {
    if (chart == null) return;
    copySelectedFigures(chart);
    for (Graph g : chart.getGraphs())
      if (g != null && !g.isDestroyed() && !CommonUtil.isEmpty(g.getSelectedFigures())) g.deleteSelectedFigures();
  }

  public static List<DrawingSettings> getCopiedFigures()
  {
    return copied;
  }

  /** Adds copies of the figures last copied to the chart's price graph, as one undoable change. */
  public static void pasteFigures(CompositeGraph chart)
  {
    List<DrawingSettings> list = copied;
    Graph g = chart == null ? null : chart.getMainGraph();
    if (g == null || CommonUtil.isEmpty(list)) return;
    GraphModel model = g.getGraphModel();
    if (model == null) return;
    model.beginBatch();
    try {
      for (DrawingSettings d : list) model.addComponent(d.clone());
    }
    finally {
      model.endBatch();
    }
    g.requestRepaint();
  }

  /** Deletes every figure drawn on the chart's graphs. */
  public static void deleteAllFigures(CompositeGraph chart)
  {
    if (chart == null) return;
    for (Graph g : chart.getGraphs()) {
      if (g == null || g.isDestroyed()) continue;
      List figures = g.getPrimaryFigures();
      if (!CommonUtil.isEmpty(figures)) g.deleteFigures(new ArrayList(figures), false);
    }
  }

  // The chart commands kept in ChartActions

  public static void newAnalysis(CompositeGraph chart) { ChartActions.newAnalysis(chart); }

  public static boolean hasVolumeStudy(CompositeGraph chart) { return ChartActions.hasVolumeStudy(chart); }

  public static void toggleVolumeStudy(CompositeGraph chart) { ChartActions.toggleVolumeStudy(chart); }

  public static void clearData(CompositeGraph chart) { ChartActions.clearData(chart); }

  public static void saveChartImage(CompositeGraph chart) { ChartActions.saveChartImage(chart); }

  public static void printChart(CompositeGraph chart) { ChartActions.printChart(chart); }

  public static void removeStrategyFigures(CompositeGraph chart) { ChartActions.removeStrategyFigures(chart); }

  public static void createAlert(Figure f) { ChartActions.createAlert(f); }
}
