/*
 * Provides the range handling shared by volume profiles drawn between a start and an end point on
 * the time axis. Both points move east-west. recalculate reads the bars between them, keeps the
 * first and last bar and the high and low prices, and sets both points to the middle price. A
 * live-data flag makes the end follow the latest bar: it is set or cleared when the end is
 * released on or off the last bar, and syncEndToLastBar moves the end forward on bar events and
 * deselection. Subclasses supply updateData and react in onProfileChanged, which the lifecycle
 * methods call after recalculating.
 */
package app.chart2;

import java.awt.geom.Rectangle2D;
import com.melsanex.platform.databean.MWInstrument;
import app.bars2.BaseBar;
import app.events2.TickListener;
import app.drawing.ComponentModel;
import app.drawing.VolumeProfileSettings;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextListener;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

import javafx.scene.input.MouseEvent;

public abstract class VolumeProfileBase extends LineBasedComponent implements TickListener, TextListener {
    protected Rectangle profileBounds;
    protected GraphResizePoint startPoint, endPoint;
    /**
     * Bars found by the last recalculate; null when no bars lie in the range, which makes the next
     * recalculate count as a full change.
     */
    protected BaseBar startBar, endBar;
    /**
     * End index saved by onCleanup and restored by onRefresh2; 0 means nothing is saved.
     */
    protected long cachedEndTime=0;
    protected long upVolume, downVolume;
    /**
     * Live flag as it was before onCleanup, restored by onRefresh2.
     */
    protected boolean wasExtended=false;
    /**
     * Highest and lowest bar values found in the range by recalculate.
     */
    protected double highPrice, lowPrice;
    protected Map<String, LineLabel> levels;
    protected boolean initialized=false;
    
    public VolumeProfileBase(VolumeProfileSettings model, Graph graph) {
        super(model, graph, Enums$Feature.VOLUME_PROFILE);
        // Registered for events only when the graph has an event hub; destroy removes it again.
        if(graph.getEventHub()!=null) graph.getEventHub().addListener(this);
        initialized=true;
    }

    @Override
    public synchronized void destroy() {
        Graph graph=getGraph();
        if(graph!=null && graph.getEventHub()!=null) graph.getEventHub().removeListener(this);
        super.destroy();
        endPoint=null;
        startPoint=null;
    }


    @Override
    public Long getSourceId() {
        // Identifies the profile by its two time indexes, so the same range gives the same id;
        // null before the points exist.
        if(startPoint==null || endPoint==null) return null;
        long p1=startPoint.getIndex(getGraph());
        long p2=endPoint.getIndex(getGraph());
        return CommonUtil.hashLongs(p1, p2);
    }

    @Override
    public void onCleanup() {
        // The end and the live flag are saved and the volumes cleared. If the range spans the
        // latest bar's time (start before it, end at or after it), the profile is made live.
        cachedEndTime=endPoint.getIndex(getGraph());
        wasExtended=getSettings2().isLiveData();
        upVolume=0;
        downVolume=0;
        long time=getBarTime();
        if(startPoint.getIndex(getGraph())<time && cachedEndTime>=time) {
            getSettings2().setLiveData(true);
        }
        recalculate();
        onProfileChanged(true);
        onPointsChanged();
    }

    @Override
    public void onRefresh2() {
        // if live data and we have cached endPoint, restore endPoint
        if(cachedEndTime!=0 && getSettings2().isLiveData()) {
            getSettings2().setLiveData(wasExtended);
            // A profile that was live before onCleanup goes to the latest bar's time; one made
            // live only by onCleanup returns to its saved end.
            endPoint.setIndex(wasExtended ? getBarTime() : cachedEndTime);
            endPoint.updateCoordinate();
        }
        recalculate();
        onProfileChanged(true);
        onPointsChanged();
    }

    @Override
    protected boolean supportsHover() {
        return true;
    }

    @Override
    public boolean hitTestPoints(double x, double y) {
        if(levels!=null) {
            for(LineLabel ll : levels.values()) {
                if(ll.hitTest(x, y)) return true;
            }
        }
        return super.hitTestPoints(x, y);
    }

    @Override
    public boolean supportsGraph(Graph graph) {
        // A live profile stays on the graph unless it starts after the graph's end time; otherwise
        // the base rules decide.
        if(!this.isRemovable(graph.getChartSettings())) return false;
        if(!getSettings2().isLiveData()) return super.supportsGraph(graph);
        long endTime=graph.getTimeScale().getEndTime();
        if(getFirstTime()>endTime) return false;
        return true;
    }

    @Override
    public synchronized void onDeselected() {
        // The end moves to the latest bar before the base deselect and the subclass update run.
        syncEndToLastBar();
        super.onDeselected();
        updateData();
    }
    
    protected abstract void updateData();
    
    @Override
    protected void preInit() {
        ensureResizePoints();
        startPoint=new GraphResizePoint(ResizeType.EAST_WEST, this, Enums$Coordinate.START);
        endPoint=new GraphResizePoint(ResizeType.EAST_WEST, this, Enums$Coordinate.END);
        addResizePoint(startPoint);
        addResizePoint(endPoint);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        Graph graph=getGraph();
        if(graph==null) return;
        if(graph.getFigureRegistry().contains(getSettings2())) {
            this.initialized=true;
            syncEndToLastBar();
            recalculate();
            onProfileChanged(true);
        }
    }

    protected void syncEndToLastBar() {
        Graph graph=getGraph();
        // Acts only for live profiles and only moves the end forward: the latest bar must start
        // after both the end and the start.
        if(graph==null || !getSettings2().isLiveData()) return;
        BaseBar bar=graph.getLastBar();
        if(bar==null) return;
        if(bar.getStartTime()>endPoint.getIndex(graph) && bar.getStartTime()>startPoint.getIndex(graph)) {
            endPoint.setIndex(bar.getStartTime());
            endPoint.updateCoordinate();
            endBar=bar;
        }
    }
    
    @Override
    public void onLoaded() {
        // Coordinates are refreshed from the stored indexes first, since recalculate reads the
        // points' indexes.
        for(ResizePoint pt : getResizePoints()) {
            if(pt instanceof GraphResizePoint) ((GraphResizePoint)pt).updateCoordinate();
            pt.refresh();
        }
        recalculate();
        onPointsChanged();
        onProfileChanged(true);
    }

    @Override
    public void onResizeDrag(ResizePoint point) {
        super.onResizeDrag(point);
        // recalculate finds the edge bars first, so the dragged point can then snap to the start
        // of its bar.
        recalculate();
        snapPointToBar(point);
        onPointsChanged();
    }

    private void snapPointToBar(ResizePoint point) {
        // Only the dragged point is snapped; with no bars in range the edge bar is null and the
        // point stays where it is.
        if(point==startPoint && startBar!=null) {
            startPoint.setIndex(startBar.getStartTime());
            startPoint.updateCoordinate();
        }
        else if(point==endPoint && endBar!=null) {
            endPoint.setIndex(endBar.getStartTime());
            endPoint.updateCoordinate();
        }
    }

    @Override
    public void onResizeEnd(ResizePoint point) {
        super.onResizeEnd(point);
        Graph graph=getGraph();
        // Only releasing the end point can change live mode.
        if(graph==null || isDestroyed() || point!=endPoint) return;
        
        // The bar under the end point, or the latest bar when none is there, decides: landing on
        // the latest bar turns live mode on, any other bar turns it off, each as an undoable
        // action.
        BaseBar bar=graph.getBarAtPixel((int)endPoint.getX());
        if(bar==null) bar=graph.getLastBar();
        if(bar==null) return;
        if(bar==graph.getLastBar() && !getSettings2().isLiveData()) {
            ChartActions.runUndoableAction(this, ()->{
                getSettings2().setLiveData(true);
            });
        }
        else if(bar!=graph.getLastBar() && getSettings2().isLiveData()) {
            ChartActions.runUndoableAction(this, ()->{
                getSettings2().setLiveData(false);
            });
        }
    }
    
    @Override
    public void handleRemoved(BaseBar bar) {
        Graph graph=getGraph();
        VolumeProfileSettings model=getSettings2();
        if(graph==null || destroyed || model==null) return;
        if(model.isLiveData() && supportsGraph(graph)) {
            syncEndToLastBar();
            recalculate();
            onPointsChanged();
        }
    }

    
    @Override
    public void onMouseRelease(MouseEvent e) {
        super.onMouseRelease(e);
        Graph graph=getGraph();
        VolumeProfileSettings model=getSettings2();
        if(graph==null || model==null) return;
        // While not yet initialized, the tick interval is set from the model's time span and bar
        // data is chosen for non-tick bar sizes; this happens at most once per instance.
        if(!initialized) {
            model.adjustTickInterval(graph, model.getMinTime(), model.getMaxTime());
            if(!ServiceManager.isTickBased(graph.getBarSize())) model.set("useBars", true);
            initialized=true;
        }

        BaseBar bar=graph.getBarAtPixel((int)endPoint.getX());
        if(bar==null) bar=graph.getLastBar();
        if(bar==null) return;
        if(bar==graph.getLastBar() && !model.isLiveData()) {
            ChartActions.runUndoableAction(this, ()->{
                model.setLiveData(true);
            });
        }
        else if(bar!=graph.getLastBar() && model.isLiveData()) {
            ChartActions.runUndoableAction(this, ()->{
                model.setLiveData(false);
            });
        }
        recalculate();
        // After the live choice, the start is snapped to its first bar.
        if(startBar!=null) {
            startPoint.setIndex(startBar.getStartTime());
            startPoint.updateCoordinate();
        }
    }

    protected void recalculate() {
        Graph graph=getGraph();
        if(graph==null) return;
        ChartSettingsModel csModel=graph.getChartSettings();
        if(csModel==null) return;
        long start=startPoint.getIndex(graph);
        long end=endPoint.getIndex(graph);
        // The indexes are swapped so start ≤ end when the points are crossed.
        if(start>end) {
            long temp=start;
            start=end;
            end=temp;
        }
        // Full is true when either edge bar was missing before, as on the first run; both are then
        // cleared so an empty range leaves them null.
        boolean full=startBar==null || endBar==null;
        endBar=null;
        startBar=null;
        List<BaseBar> bars=graph.getBarsInRange(start, end);
        if(CommonUtil.isEmpty(bars)) return;
        
        // use the previous bar if it already covers the start of the range
        startBar=bars.get(0);
        if(startBar.getPreviousBar()!=null && startBar.getPreviousBar().contains(start)) startBar=startBar.getPreviousBar();
        if(startBar==null) endBar=null;
        else endBar=bars.get(bars.size()-1);
        if(startBar==null && endBar==null) return;
        
        final BarData data=csModel.getBarData();
        final Enums$BarType type=csModel.getBarType();
        // High and low are taken over the bars in range only, not over a previous bar chosen as
        // startBar.
        double highValue=bars.get(0).getHighValue(data, type);
        double lowValue=bars.get(0).getLowValue(data, type);

        for(BaseBar bar : bars) {
            if(bar.getHighValue(data, type)>highValue) highValue=bar.getHighValue(data, type);
            if(bar.getLowValue(data, type)<lowValue) lowValue=bar.getLowValue(data, type);
        }
        highPrice=highValue;
        lowPrice=lowValue;
        // Both points move to the middle price: a high of 110 and a low of 100 put them at 105,
        // converted by graph.toValue.
        highValue=(highValue+lowValue)/2;
        highValue=graph.toValue(highValue);

        startPoint.setValue(highValue);
        startPoint.updateCoordinate();
        endPoint.setValue(highValue);
        // A live profile's end is pinned to the start of the last bar in range.
        if(endBar!=null && getSettings2().isLiveData()) endPoint.setIndex(endBar.getStartTime());
        endPoint.updateCoordinate();
        // Subclasses are told of the change here only on a full recalculation.
        if(full) onProfileChanged(false);
    }

    /** The start time of the graph's latest bar; 0 without bars */
    public long getBarTime() {
        Graph graph=getGraph();
        BaseBar bar=graph==null ? null : graph.getLastBar();
        return bar==null ? 0 : bar.getStartTime();
    }

    public MWInstrument getInstrument() {
        Graph graph=getGraph();
        return graph==null ? null : graph.getInstrument();
    }

    /** The pixel row of the price in the graph */
    protected int toPixelY(float price) {
        return (int)Math.round(getGraph().toY(price));
    }

    /** True for a price the profile has (a marker price of 0 or NaN is not set) */
    public boolean isValidTick(float price) {
        return price!=0 && !Float.isNaN(price) && !Float.isInfinite(price);
    }

    /** Moves a live profile's end to the latest bar */
    protected void snapEndToCursor() {
        syncEndToLastBar();
    }

    /** The area the profile's rows and labels cover */
    protected void setDataBounds(Rectangle2D r) {
        setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public VolumeProfileSettings getSettings2() {
        return (VolumeProfileSettings)super.getDataModel();
    }
    
    /**
     * Hook for subclasses; the argument is true from the lifecycle calls and false from
     * recalculate.
     */
    protected void onProfileChanged(boolean loading) {}
    
    @Override
    public ComponentModel getDataModel() {
        return getSettings2();
    }

    @Override
    public DrawingSettings getData() {
        return getSettings2();
    }
}
