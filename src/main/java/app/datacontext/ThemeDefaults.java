/*
 * Supplies colors, strokes, a font, the current time and the instrument to drawing code, reading
 * them from whichever source it was given: a Graph, a StudyWrapper context, or a FeatureFigure
 * whose component is used as the graph. Whenever a context is set it takes precedence over the
 * graph field, and setContext can add or swap one later. Colors come from the reachable graph's
 * chart or bar theme, or from the global themes when no graph can be found. destroy clears all
 * three references, after which lookups fall back to the global themes and the service clock, and
 * the instrument becomes null.
 */
package app.datacontext;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;

import app.licensing.UserProfile;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

public class ThemeDefaults implements Destroyable, Defaults {

    /**
     * With no source set, colors come from the global themes, time from ServiceManager, and
     * getInstrument returns null.
     */
    public ThemeDefaults() {}

    public ThemeDefaults(Graph graph) {
        this.graph = graph;
    }

    public ThemeDefaults(StudyWrapper sw) {
        this.context = sw;
    }

    public ThemeDefaults(FeatureFigure component) {
        // The cast requires the figure's component to be a Graph; any other type throws
        // ClassCastException here.
        graph = (Graph) component.getComponent();
        this.component = component;
    }

    @Override
    public void destroy() {
        graph = null;
        context = null;
        component = null;
    }

    @Override
    public long getCurrentTime() {
        // Precedence is the context's data context, then the graph's order context, then the
        // service clock; a context whose data context is null falls through to the graph.
        if (context != null && context.getDataContext() != null) {
            return context.getDataContext().getCurrentTime();
        } else if (graph != null) {
            return graph.getOrderContext().getCurrentTime();
        }
        return ServiceManager.getCurrentTime();
    }

    public String getEmailAddress() {
        return UserProfile.getEmail();
    }

    public String getVersion() {
        return Version.getVersion();
    }

    @Override
    public Color getTextColor() {
        return getChartTheme().TEXT_FOREGROUND;
    }

    @Override
    public Color getRed() {
        return getChartTheme().RED;
    }

    @Override
    public Color getGreen() {
        return getChartTheme().GREEN;
    }

    @Override
    public Color getBlue() {
        return getChartTheme().BLUE;
    }

    @Override
    public Color getYellow() {
        return getChartTheme().YELLOW;
    }

    @Override
    public Color getGrey() {
        return getChartTheme().GREY;
    }

    @Override
    public Color getPurple() {
        return getChartTheme().PURPLE;
    }

    @Override
    public Color getBrown() {
        return getChartTheme().BROWN;
    }

    @Override
    public Color getOrange() {
        return getChartTheme().ORANGE;
    }

    @Override
    public Color getLineColor() {
        return getChartTheme().LINE;
    }

    @Override
    public Color getRedLine() {
        return getChartTheme().RED_LINE;
    }

    @Override
    public Color getGreenLine() {
        return getChartTheme().GREEN_LINE;
    }

    @Override
    public Color getBlueLine() {
        return getChartTheme().BLUE_LINE;
    }

    @Override
    public Color getYellowLine() {
        return getChartTheme().YELLOW_LINE;
    }

    @Override
    public Color getBarColor() {
        return getBarTheme().getStudyBar();
    }

    @Override
    public Color getBarUpColor() {
        return getBarTheme().getPriceUpBarFill();
    }

    @Override
    public Color getBarDownColor() {
        return getBarTheme().getPriceDownBarFill();
    }

    @Override
    public Color getBarNeutralColor() {
        return getBarTheme().getPriceFlatBarFill();
    }

    /**
     * Both fill colors pass alpha 120 to UIUtil.withAlpha, while every other color is returned as
     * the theme holds it.
     */
    @Override
    public Color getTopFillColor() {
        return UIUtil.withAlpha(getBarTheme().getTopFill(), 120);
    }

    @Override
    public Color getBottomFillColor() {
        return UIUtil.withAlpha(getBarTheme().getBottomFill(), 120);
    }

    @Override
    public Color getFillColor() {
        return getChartTheme().SHAPE_FILL;
    }

    @Override
    public Color getBackgroundColor() {
        return getChartTheme().BACKGROUND;
    }

    @Override
    public Stroke getSolidLine() {
        return LineStyles.SOLID_LINE;
    }

    /**
     * Not an interface override, unlike getSolidLine.
     */
    public Stroke getDashedLine() {
        return LineStyles.DASH_LINE;
    }

    @Override
    public Font getFont() {
        return AppFonts.hintFont12();
    }

    public Graph getGraph() {
        // When a context is set, the graph field is ignored even if the context returns no graph,
        // in which case the themes fall back to the global ones.
        return context == null ? graph : context.getGraph();
    }

    public Instrument getInstrument() {
        // Like getGraph, the context's data provider takes precedence over the graph's ticker.
        if (context != null) {
            return context.getDataProvider();
        } else if (graph != null) {
            return graph.getTicker();
        } else return null;
    }

    public FeatureFigure getComponent() {
        return component;
    }

    public StudyWrapper getContext() {
        return context;
    }

    /**
     * Setting a context redirects getGraph, getInstrument and getCurrentTime to it; passing null
     * returns them to the graph field.
     */
    public void setContext(StudyWrapper context) {
        this.context = context;
    }

    @Override
    public boolean isDarkTheme() {
        return getChartTheme().isDark();
    }

    private ChartTheme getChartTheme() {
        // Looks up the graph on each call, so the theme follows whatever graph the current context
        // points to.
        return getGraph() != null ? getGraph().getChartTheme() : ChartTheme.getTheme();
    }

    private BarTheme getBarTheme() {
        return getGraph() != null ? getGraph().getBarTheme() : BarTheme.getTheme();
    }

    private Graph graph;
    private StudyWrapper context;
    private FeatureFigure component;
}
