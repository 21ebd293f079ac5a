package com.melsanex.platform.ui.draw;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.chart.ChartPanel;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import app.drawing.AnalysisListener2;
import app.chart3.PriceGraph;
import app.chart3.StudyGraph;
import licensing.LicenseSettings;
import app.datacontext.InstrumentOverlay;
import app.strategy.panel.CursorDataPanel;
import app.strategy.panel.HiddenComponentsPanel;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;

import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable {
    public static boolean enabled = false;
    private final static int DEFAULT_SIZE = 100;

    boolean ready = false;
    private AnalysisListener2 chartListener = new SelectionRefreshListener(this);
    private LabelPainter labelPainter = new LabelPainterImpl(this);

    DockStation dockStation;
    BarCache graphs = new BarCache();
    private TimeAxis timeAxis;
    ChartSettingsModel barSettings;
    private boolean active = false;
    private boolean loading2 = false;
    private JSONObject deferredState;
    DataManager dataSource;
    private ChartPanel chartModel;
    private boolean destroyed = false;
    private boolean dirty2 = false;
    private Callback3 pendingAction = null;
    private boolean autoFit = false;
    private Integer lastDisplayBars = null;
    private long lastTimestamp = 0;
    private float lastPrice = 0;

    private double lastScale = 0;
    CursorDataPanel cursorDataPanel;
    HiddenComponentsPanel hiddenBox;

    private boolean busy = false;
    private boolean barUpdating = false;
    private boolean dirty3 = false;
    private boolean blocked = false;
    private boolean reloading = false;
    private boolean frozen = false;
    private Map barSizeMap = new HashMap();
    private BarCache editListeners = new BarCache();
    private BooleanProperty crossHairEnabled = new SimpleBooleanProperty(AppSettings.isCrossHairDefault());

    private BooleanProperty crossHairProperty = new SimpleBooleanProperty(AppSettings.isCrossHairDefault());
    private BooleanProperty compressedProperty = new SimpleBooleanProperty(false);
    private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getChartSettings().is("groupStudies"));
    private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);
    private ObjectProperty cursorProperty = new SimpleObjectProperty();

    private static Map barSizeCache = new HashMap();
    private CrossHairUpdater crossHairUpdater = new CrossHairUpdater(this);

    /*====================================================================================================
    ****                                       Data Loaded Event
    ======================================================================================================*/

    @Override
    public void onTick(TickData tick) {
        if (isDestroyed())
            return;
        for (Graph g : (List<Graph>) graphs.getValues()) {
            if (!g.isEnabled())
                continue;
            g.onTick(tick);
        }
    }

    @Override
    public void onBarUpdate(BaseBar bar) {
        if (isDestroyed() || bar == null || dataSource == null)
            return;

        // Updates are dropped while one is already running or the graph is blocked or marked
        // dirty3. During replay they go through anyway, so replayed bars are not lost.
        if ((barUpdating || blocked || dirty3) && !dataSource.isReplayActive())
            return;
        // The flag guards against re-entry from inside updateBar. The finally block always clears
        // it, even when updateBar throws.
        barUpdating = true;
        try {
            updateBar(bar);
        } finally {
            barUpdating = false;
        }
    }


    @Override
    public void loadingEnd() {
        try {
            ChartSettingsModel bs = getSettings();
            ChartPanel cm = chartModel;
            if (bs == null || isDestroyed())
                return;
            // This restores the view only when an action is pending and the last bar is current.
            // It uses the remembered bar count unless that exceeds what fits and the pane is wider
            // than 300 pixels, in which case the current visible count wins.
            if (pendingAction != null && dataSource.isLastBarCurrent()) {
                int mb = getVisibleBars();
                if (lastDisplayBars != null && lastDisplayBars >= 1) {
                    mb = lastDisplayBars;
                    if (mb > computeVisibleBars() && getWidth() > 300) {
                        mb = getVisibleBars();
                    }
                }
                // The remembered count is used once and then cleared, so the next load does not
                // reuse it.
                lastDisplayBars = null;

                dataSource.moveCursorBack(mb);
            }
            // A reload only hides the overlay and notifies the panel. The frozen reset, the
            // pending action and the update request are skipped.
            if (reloading) {
                hideLoadingOverlay();
                if(cm != null)
                    cm.onLoaded(this);
                return;
            }
            // frozen is cleared in a finally block, so a graph that fails in resetState cannot
            // leave the chart frozen.
            if (frozen) {
                try {
                    for (final Graph g : (List<Graph>) graphs.getValues()) {
                        if (!g.isEnabled()) continue;
                        g.resetState();
                    }
                } finally {
                    frozen = false;
                }
            }
            if (pendingAction != null) {
                pendingAction.loadingEnd();
                pendingAction = null;
            }
            requestUpdate();
            // Percent-change charts derive their values from live data, so live properties are
            // pushed again after loading.
            if (bs.getBarType() == Enums$BarType.PERCENT_CHANGE) {
                dataSource.notifyLiveProperties();
            }
            if(cm != null)
                cm.onLoaded(this);
        } finally {
            // The loading overlay is hidden on every exit path, including the early returns above.
            hideLoadingOverlay();
        }
    }

    @Override
    public void onRangeChanged(final int lowIndex, final int highIndex, final boolean reload) {
        if (isDestroyed())
            return;

        // The overlay is hidden only for a reload. A plain range change redraws just the low to
        // high index span directly.
        if (reload)
            hideLoadingOverlay();

        if (!reload) {
            updateAndRedraw2(lowIndex, highIndex);
        } else {
            requestUpdate();
        }
        if (getSettings().getBarType() == Enums$BarType.PERCENT_CHANGE) {
            dataSource.notifyLiveProperties();
        }
        if(chartModel != null)
            chartModel.onRangeChanged(this, reload);
    }

    @Override
    public void onSettingChanged(String key, String val) {
        // Setting errors are shown to the user only when the service manager is online.
        if(!ServiceManager.isOffline()) {
            DecoratedWindow wnd = getOverlayPane();
            if (wnd != null)
                wnd.showError(key, val);
        }
    }

    @Override
    public void onLoadingStart() {
        showLoadingOverlay();
    }

    @Override
    public void onInstrumentChanged(MWInstrument i) {
        if (graphs == null)
            return;
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            if (!g.isEnabled())
                continue;
            g.setInstrument(i);
        }
    }

    @Override
    public void onDataReset() {
    }

    private void updateBar(BaseBar bar) {
        DataManager ds = dataSource;
        if (bar == null || ds == null || destroyed)
            return;

        // Only the most recently loaded bar is processed, so updates for older bars are dropped.
        if (ds.getLastLoadedBar() != bar)
            return;

        float openP = bar.getOpenValue(ds.getBarData());
        int rate = openP == lastPrice ? 200 : 10;
        // The clock is rounded down to a multiple of rate, 200 ms when the open price is unchanged
        // and 10 ms when it moved, so repeated updates inside one window skip the heavy redraw.
        // For example, at 1,234,567 ms with rate 200 the time becomes 1,234,400.
        long curTime = (System.currentTimeMillis() / rate) * rate;
        // A full refresh is due only once the rounded time has advanced by at least one window
        // since the last update. The first update after a price change always uses the 10 ms
        // window.
        boolean dirty = curTime - lastTimestamp >= rate;
        lastTimestamp = curTime;
        lastPrice = openP;

        for (Graph g : (List<Graph>) getOrderedGraphs()) {
            if (!g.isEnabled())
                continue;
            g.updateBar(bar, dirty);
            // Legend refresh and bar append apply only when this bar is also the last bar of the
            // data set.
            if (ds.getLastBar() != bar)
                continue;

            // Update the legend components
            for (InstrumentOverlay ol : (List<InstrumentOverlay>) g.getLegendComponents()) {
                if (!ol.getSettings().isEnabled()) continue;
                ol.setUpdated(true);
                g.refreshComponent(ol);
            }
            if (dirty) {
                g.addBar(bar);
                if (g.hasVisibleData()) {
                    if (g.isAutoScale()) g.fitToLastVisible();
                }
                g.refresh();
            }
        }
        syncAxisCount();
    }

    /*===========================================================================================================
    ****                                           CROSS HAIR
    =============================================================================================================*/


    public void hideCrossHair() {
        // Hiding is a no-op when the cross hair is disabled. With the global cross hair on, it is
        // also hidden in every pane for the same instrument, and only visible panes in a scene
        // repaint.
        if(!crossHairEnabled.get())
            return;
        crossHairProperty.set(false);
        scheduleRepaint();
        if (!AppSettings.getChartSettings().isGlobalCrossHair())
            return;

        // Get a list of comps to apply across
        List<CompositeGraph> panes = getPanes(getInstrument10());
        for (CompositeGraph cm : panes) {
            cm.crossHairProperty.set(false);
            if (cm.isVisible() && cm.getScene() != null)
                cm.scheduleRepaint();
        }
    }

    public void moveCrossHair(MouseEvent e) {
        if(!isCrossHairAllowed())
            return;
        PriceGraph g = getMainGraph();
        if (g == null)
            return;
        crossHairProperty.set(true);

        Point2D point = g.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
        int offset2 = (int) point.getX();
        // -1 means no second line. This holds in single cross-hair mode.
        int offset1 = -1;
        long barStartTime;

        // In double cross-hair mode the x is snapped to a bar start and the cursor spans that bar.
        // The half width is pixelsPerBar/2 - spacing/2, clamped to 1..8. For example, 20 pixels
        // per bar with spacing 4 gives 10 - 2 = 8, so the lines sit at x-8 and x+8.
        if (AppSettings.getChartSettings().isDoubleCrossHair()) {
            barStartTime = timeAxis.pixelToTimeRounded(offset2);
            // offset1 is reused here: it first holds the exact bar x, then becomes the right edge,
            // while offset2 becomes the left edge.
            offset1 = (int) timeAxis.getPixelForTime(barStartTime); // get ganranteed x value
            int barSize = timeAxis.getPixelsPerBar();
            int spacing = AppSettings.getChartSettings().getPriceBarSpacing();
            int width = (barSize / 2) - spacing / 2;
            if (width < 1)
                width = 1;
            if (width > 8) width = 8;
            offset2 = offset1 - width;
            offset1 += width;
        } else {
            barStartTime = timeAxis.pixelToTime(offset2);
        }

        // The time axis line is created once under the key "crosshair" and only moved afterwards.
        boolean hasLine = timeAxis.hasLine("crosshair");
        if (!hasLine) {
            ChartTheme t = barSettings.getChartTheme();
            timeAxis.addColoredLine("crosshair", barStartTime, pelnebex.IND_FOREGROUND, pelnebex.IND_OUTLINE, pelnebex.IND_BACKGROUND);
        } else {
            timeAxis.setLineTime("crosshair", barStartTime);
        }

        for (Graph cg : (List<Graph>) graphs.getValues()) {
            if (!cg.isEnabled())
                continue;
            point = cg.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
            if (cg.isCrossHairVisible()) {
                cg.showCrossHair(offset2, offset1, point.getY(), false);
            }
        }
        if (!AppSettings.getChartSettings().isGlobalCrossHair())
            return;

        // Get a list of comps to apply across
        point = g.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
        // The position is converted to an anchor point (time and price) so other panes can map it
        // to their own pixel space.
        AnchorPoint ap = g.getAnchorPoint(point.getX(), point.getY());
        List<CompositeGraph> panes = getVisiblePanes();
        // For a large number of charts, use a delayed updater
        if (panes.size() > 8) {
            crossHairUpdater.pendingPoint = ap;
            UIUpdater.postAndReplace(crossHairUpdater);   // signal that we have an update ready to be processed
        } else {
            syncCrossHair(ap);
        }
    }

    /* Synchronize the cross hair in multiple panes */
    private void syncCrossHair(AnchorPoint ap) {
        long startTime = ap.getTime();
        List<CompositeGraph> panes = getVisiblePanes();
        for (CompositeGraph cm : panes) {
            if (cm == this)
                continue;
            PriceGraph g = cm.getMainGraph();
            java.awt.geom.Point2D pt = ap.getPointFor(g);
            if (pt == null)
                continue;

            Rectangle r = g.getClipBounds();
            int offset2 = (int) pt.getX();
            // Hidden only when the point lies outside the bounds both horizontally and vertically
            if ((offset2 < r.getMinX() || offset2 > r.getMaxX()) && (pt.getY() < r.getMinY() || pt.getY() > r.getMaxY())) {
                cm.getScrollLockProperty().set(false);
                continue;
            }
            // Genereate time stamp to align bars
            int offset1 = -1;
            long barStartTime = startTime;

            if (AppSettings.getChartSettings().isDoubleCrossHair()) {
                // If another pane has a component at this exact time, its offset is used so both
                // panes highlight the same bar. The half width here is pixelsPerBar/2 with only a
                // lower bound of 1.
                HoverPopupItem item = g.getComponentAt(startTime);
                if (item != null) {
                    offset2 = item.getOffset();
                    int width = cm.timeAxis.getPixelsPerBar() / 2;
                    if (width < 1) width = 1;
                    offset1 = offset2 + width;
                    offset2 = offset2 - width;
                } else {
                    barStartTime = cm.timeAxis.pixelToTimeRounded(offset2);
                    offset1 = (int) cm.timeAxis.getPixelForTime(barStartTime); // get ganranteed x value
                    int barSize = cm.timeAxis.getPixelsPerBar();
                    int spacing = AppSettings.getChartSettings().getPriceBarSpacing();
                    int width = (barSize / 2) - spacing / 2;
                    if (width < 1)
                        width = 1;
                    if (width > 8)
                        width = 8;
                    offset2 = offset1 - width;
                    offset1 += width;
                }
            }
            // The scroll lock is set for each pane that shows the synced cross hair.
            cm.getScrollLockProperty().set(true);
            if (!cm.timeAxis.hasLine("crosshair")) {
                ChartTheme t = cm.barSettings.getChartTheme();
                cm.timeAxis.addColoredLine("crosshair", barStartTime, pelnebex.IND_FOREGROUND, pelnebex.IND_OUTLINE, pelnebex.IND_BACKGROUND);
            } else {
                cm.timeAxis.setLineTime("crosshair", barStartTime);
            }

            for (Graph gg : (List<Graph>) cm.getGraphs()) {
                if (!gg.isCrossHairVisible())
                    continue;
                gg.showCrossHair(offset2, offset1, pt.getY(), true);
            }
            // Cursor values are recomputed for the mapped point only when the pane shows its
            // cursor data panel.
            if (cm.getCursorDataProperty().get()) {
                cm.cursorDataPanel.setData(cm.computeValues(g, pt));
            }
        }
    }

    /* Update position of the crosshair in the graph */
    public void updateCrossHairLocation() {
        if(!crossHairEnabled.get())
            return;
        PriceGraph g = getMainGraph();
        if (g == null)
            return;

        long barStartTime = -1;
        // Nothing moves when the mouse is not over the main graph.
        Point2D pt = UIUtil.getMousePosition(g.getNode());
        if (pt == null)
            return;

        if (AppSettings.getChartSettings().isDoubleCrossHair()) {
            // In double cross-hair mode the component under the pointer supplies the bar start
            // time. Otherwise the pixel is converted to a time directly.
            HoverPopupItem item = g.getComponentAtPixel((int) pt.getX());
            if (item == null) {
                barStartTime = timeAxis.pixelToTime(pt.getX());
            } else {
                barStartTime = item.getBarStartTime();
            }
        } else {
            barStartTime = timeAxis.pixelToTime(pt.getX());
        }
        timeAxis.setLineTime("crosshair", barStartTime);
        for (Graph cg : (List<Graph>) graphs.getValues()) {
            if (!cg.isEnabled())
                continue;
            pt = UIUtil.getMousePosition(cg.getNode());
            // Each graph gets its own local y, and graphs without the pointer or with a hidden
            // cross hair are skipped.
            if (pt == null || !cg.isCrossHairVisible())
                continue;
            cg.setCursorY((int) pt.getY());
        }
    }

    public void prepareGraphs() {
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            g.clearCursor();
        }
    }

    public void finishGraphs() {
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            g.releaseCursor();
        }
    }

    public BufferedImage getAsImage2() {
        // A pane with no size cannot produce an image, so null is returned.
        if (getWidth() <= 0 || getHeight() <= 0)
            return null;

        if (getScene() == null)
            CommonUtil.LOG.warning("CompositeGraph::getAsImage() scene is null!");
        ChartTheme t = barSettings.getChartTheme();

        Map renderingHints = new HashMap();
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // Desktop font hints override the defaults set above, but text antialiasing is then forced
        // on regardless.
        Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");    // NOSONAR
        if (desktopHints != null) {
            for (RenderingHints.Key key : (Set<RenderingHints.Key>) desktopHints.keySet()) {
                renderingHints.put(key, desktopHints.get(key));
            }
        }
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        List<Graph> studyGraphs = collectDrawableGraphs();
        PriceGraph priceContext = getMainGraph();
        int height = 0;
        int divSize = AppSettings.getDisplaySettings().getDividerSize();
        // Ungrouped, or with at most two graphs, the image height is the sum of pane heights plus
        // one divider between each pair. Grouped, it is the price pane, one divider and the docked
        // study context.
        if (!groupStudiesProperty.get() || studyGraphs.size() <= 2) {
            for (Graph g : studyGraphs) {
                if (height > 0)
                    height += divSize;
                height += g.getPaneHeight();
            }
        } else {
            createDockStation();
            StudyDockPanel root = (StudyDockPanel) dockStation.getContent();
            StudyGraph context = root.getContext();
            height = priceContext.getPaneHeight() + divSize + context.getPaneHeight();
        }

        java.util.List<BaseBar> list = priceContext.getBarList();
        // The last bar's open sets the label position so price labels are painted into the
        // snapshot.
        if (!CommonUtil.isEmpty(list)) {
            BaseBar b = list.get(list.size() - 1);
            java.awt.geom.Point2D pt = priceContext.toPixelPoint(b.getStartTime(), b.getOpenValue(getSettings().getBarData()));
            priceContext.placeAt(pt, true);
            labelPainter.paintLabels(priceContext, null, pt);
        }

        BufferedImage image = new BufferedImage(priceContext.getPaneWidth(), height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        g2d.addRenderingHints(renderingHints);

        // Rendering mode is switched on only for this paint and always reset in finally, even if
        // painting fails.
        barSettings.setRendering(true);
        try {
            Paint paint = pelnebex.BACKGROUND;
            // The theme gradient is rebuilt to span the full image height instead of the on-screen
            // size.
            if (t.isGradient()) {
                LinearGradientPaint p = (LinearGradientPaint) pelnebex.BG_GRADIENT;
                paint = new LinearGradientPaint(new java.awt.geom.Point2D.Double(0, 0), new java.awt.geom.Point2D.Double(0, height), p.getFractions(), p.getColors());
            }
            g2d.setPaint(paint);
            g2d.fill(new Rectangle(0, 0, image.getWidth(), image.getHeight()));

            refreshGraphs();
            if (groupStudiesProperty.get() && studyGraphs.size() > 2) {
                createDockStation();
                StudyDockPanel root = (StudyDockPanel) dockStation.getContent();
                StudyGraph context = root.getContext();
                g2d.setClip(new Rectangle(0, 0, image.getWidth(), priceContext.getPaneHeight()));

                priceContext.refreshLayout();
                priceContext.paintTo(g2d);

                g2d.setClip(null);
                g2d.setPaint(UIUtil.createColor(130, 130, 130));
                g2d.fill(new Rectangle(0, priceContext.getPaneHeight(), image.getWidth(), divSize));
                // Each pane is painted at the origin with its own clip, then the origin moves down
                // by the pane height plus the divider. This makes the panes stack.
                g2d.translate(0, priceContext.getPaneHeight() + divSize);

                context.refreshLayout();
                context.paintTo(g2d);
            } else {
                for (Graph g : studyGraphs) {
                    g2d.setClip(new Rectangle(0, 0, image.getWidth(), g.getPaneHeight()));

                    g.refreshLayout();
                    g.paintTo(g2d);

                    g2d.setClip(null);
                    g2d.setPaint(UIUtil.createColor(130, 130, 130));
                    g2d.fill(new Rectangle(0, g.getPaneHeight(), image.getWidth(), divSize));
                    g2d.translate(0, g.getPaneHeight() + divSize);
                }
            }
        } finally {
            g2d.dispose();
            barSettings.setRendering(false);
        }

        // Watermark on image
        Graphics2D g = image.createGraphics();
        g.addRenderingHints(renderingHints);
        // The watermark is drawn only when the proxy licence is off and the host differs from the
        // watermark text.
        if (!LicenseSettings.isEdgeProxEnabled() && !CommonUtil.equals(AppSettings.getAppHost(), "chartapp.example")) {
            String text = "chartapp.example";
            g.setFont(AppFonts.arialBlackFont10());
            Rectangle2D rect2 = g.getFontMetrics().getStringBounds(text, g);
            // The box is 3 pixels shorter than the font bounds and sits 2 pixels above the bottom
            // edge.
            int lblHeight = (int) (rect2.getHeight() - 3);
            rect2.setRect(4, image.getHeight() - lblHeight - 2, rect2.getWidth(), lblHeight);
            g.setColor(Colors.getMwaveLabelBg());
            g.fill(rect2);
            g.setColor(Colors.getMwaveLabel());
            g.drawString(text, (int) rect2.getX(), (int) rect2.getMaxY() - 2);
        }

        // draw boarder
        g.setStroke(LineStyles.SOLID_LINE);
        g.setColor(Colors.getImgBorder());
        // Width-1 and height-1 keep the one-pixel border inside the image.
        g.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
        g.dispose();

        return image;
    }

    public boolean hasAlerts() {
        for (Graph graph : (List<Graph>) getGraphs()) {
            java.util.List<LineBasedComponent> comps = graph.getComponents();
            if (CommonUtil.isEmpty(comps)) continue;
            for (LineBasedComponent comp : comps) {
                if (comp instanceof AlertProxy) {
                    AlertProxy ap = (AlertProxy) comp;
                    // Only alert proxies for this chart's instrument count. Global and replay
                    // alerts are ignored.
                    if (ap.getAlert().getInstrument() == getInstrument10()) {
                        Alert a = ap.getAlert();
                        if (a == null || a.isGlobal() || a.isReplay()) continue;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void fromJSON(JSONObject json) {
        // Plain deserialization passes true for all three options of fromJSON2.
        fromJSON2(json, true, true, true);
    }
}
