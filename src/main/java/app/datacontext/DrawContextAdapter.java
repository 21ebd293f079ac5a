/*
 * Implements the drawing context by forwarding each coordinate, scale and lookup call to one
 * StudyWrapper2 held in a field. destroy clears that field, and from then on every method answers
 * with a fixed value instead of calling through: null for objects and points, 0 for translations,
 * 1 for tick height, false for selection, the application default bar width, and the plain string
 * form of a number for format. Several methods also reach the study's Graph and apply the same
 * fallbacks when it is null.
 */
package app.datacontext;

import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

// Delegates drawing translations to the wrapped study; returns defaults once destroyed
public class DrawContextAdapter implements Destroyable, DrawContext {

    public DrawContextAdapter(StudyWrapper2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void destroy() {
        delegate = null;
    }

    @Override
    public Point2D translate(long time, double y) {
        // Each method copies the field into a local once, so the null check and the call use the
        // same reference even if destroy clears the field between them on another thread.
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return null;
        return delegate.toPoint(time, y);
    }

    /**
     * This overload is not part of the interface, and it returns null for a null coordinate before
     * the delegate is checked.
     */
    public Point2D translate(Coordinate pt) {
        if (pt == null) return null;
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return null;
        return delegate.toPoint(pt.getTime(), pt.getValue());
    }

    @Override
    public int translateTime(long time) {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return 0;
        // The cast drops the fraction of the pixel position, so 123.9 becomes 123.
        return (int) delegate.timeToX(time);
    }

    @Override
    public int translateValue(double value) {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return 0;
        return (int) delegate.valueToPixel(value);
    }

    public int translateValueToPixel(double value) {
        StudyWrapper2 delegate = this.delegate;
        // Like the other translations, returns 0 once destroyed.
        if (delegate == null) return 0;
        // Uses the study's overlay pixel mapping rather than the valueToPixel mapping used by
        // translateValue.
        return (int) delegate.valueToOverlayPixel(value);
    }

    @Override
    public long translate2Time(double x) {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return 0;
        return delegate.xToTime(x);
    }

    @Override
    public double translate2Value(double y) {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return 0;
        return delegate.pixelToValue(y);
    }

    @Override
    public double getTickHeight() {
        StudyWrapper2 delegate = this.delegate;
        // Tick height falls back to 1, not 0, both after destroy and when the study has no graph.
        if (delegate == null) return 1;
        Graph graph = delegate.getGraph();
        if (graph == null) return 1;
        return graph.getScale().getTickSize();
    }

    @Override
    public boolean isSelected() {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return false;
        return delegate.isSelected();
    }

    @Override
    public int getBarWidth() {
        StudyWrapper2 delegate = this.delegate;
        // The width comes from the graph's order context; without a delegate or a graph the
        // application default is used.
        if (delegate == null) return AppSettings.getDefaultBarWidth();
        Graph graph = delegate.getGraph();
        if (graph == null) return AppSettings.getDefaultBarWidth();
        return graph.getOrderContext().getBarWidth();
    }

    @Override
    public java.awt.Rectangle getBounds() {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return null;
        Graph graph = delegate.getGraph();
        if (graph == null || graph.getBounds() == null) return null;
        // Returns a copy, so a caller that changes the rectangle does not change the graph's own
        // bounds.
        return (java.awt.Rectangle) graph.getBounds().clone();
    }

    @Override
    public Defaults getDefaults() {
        StudyWrapper2 delegate = this.delegate;
        // Returns null once destroyed, like the other object getters.
        if (delegate == null) return null;
        return delegate.getPainter();
    }

    @Override
    public Settings getSettings() {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return null;
        // Settings are read from the wrapped study; only the delegate is checked for null here.
        return delegate.getStudy().getSettings();
    }

    @Override
    public DataContext getDataContext() {
        StudyWrapper2 delegate = this.delegate;
        if (delegate == null) return null;
        return delegate.getDataContext();
    }

    @Override
    public String format(double value) {
        StudyWrapper2 delegate = this.delegate;
        // Without a delegate the value is formatted with Java's default double form, so 1.5 gives
        // "1.5" instead of the study's own formatting.
        if (delegate == null) return "" + value;
        return delegate.formatValue(value);
    }

    /**
     * Returns null once destroy has run.
     */
    public StudyWrapper2 getDelegate() {
        return delegate;
    }

    private StudyWrapper2 delegate;
}
