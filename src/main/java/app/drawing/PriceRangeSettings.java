/*
 * Stores the settings for a price-range projection drawing: four linked chart points (a source
 * pair and a target pair), extra left and right widths for each pair, and ratio display flags. The
 * chart figure is a FibonacciStudy built from these settings, and the ratio kind it reports
 * switches between the Gann and Fibonacci price-range components by isGannRatio. Enabling ratios
 * cascades to guides, and enabling extended ratios cascades to both, while disabling leaves the
 * others alone. readXml lets the parent class read its attributes first, then restores the four
 * widths.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.common.CommonUtil;
import app.chart2.FibonacciStudy;

import org.w3c.dom.Element;

public class PriceRangeSettings extends ProjectionFigure {
    public PriceRangeSettings() {
        super();
    }

    /**
     * The first pair is stored as the source coordinates (SRC_TOP, SRC_BOTTOM) and the second as
     * the target range; guides always start shown, and extendRays only sets whether the source is
     * shown.
     */
    public PriceRangeSettings(LinkedPosition start1, LinkedPosition end1, LinkedPosition start2, LinkedPosition end2, boolean extendRays) {
        setCoordinate(Enums$Coordinate.SRC_TOP, start1);
        setCoordinate(Enums$Coordinate.SRC_BOTTOM, end1);
        setCoordinate(Enums$Coordinate.TOP, start2);
        setCoordinate(Enums$Coordinate.BOTTOM, end2);
        setShowGuides(true);
        setShowSource(extendRays);
    }

    @Override
    public String getName() {
        return "priceRange";
    }

    @Override
    public Figure createFigure(DrawableArea parent) {
        // The parent must be a Graph, or the cast throws ClassCastException.
        return new FibonacciStudy(this, (com.melsanex.platform.ui.draw.Graph)parent);
    }

    @Override
    public Enums$RatioComponent getRatioComponent() {
        return isGannRatio() ? Enums$RatioComponent.GANN_PRICE_RANGE : Enums$RatioComponent.FIB_PRICE_RANGE;
    }

    /** The ratio lines run on to the right edge of the chart */
    public void setExtendRight(boolean b) {
        setExtended(b);
    }

    /* settings impl */
    public void setSrcWidthRight(double v) { set("srcWidthRight", v); }
    /**
     * Each width falls back to 0.0 when it was never set or read from XML.
     */
    public double getSrcWidthRight() {
        return get("srcWidthRight", 0.0);
    }
    public void setSrcWidthLeft(double v) { set("srcWidthLeft", v); }
    public double getSrcWidthLeft() {
        return get("srcWidthLeft", 0.0);
    }
    public void setTargetWidthRight(double v) { set("targetWidthRight", v); }
    public double getTargetWidthRight() {
        return get("targetWidthRight", 0.0);
    }
    public void setTargetWidthLeft(double v) { set("targetWidthLeft", v); }
    public double getTargetWidthLeft() {
        return get("targetWidthLeft", 0.0);
    }

    @Override
    public void setShowRatios(boolean show) {
        super.setShowRatios(show);
        // Only enabling cascades; turning ratios off leaves the guide setting as it was.
        if (show) setShowGuides(show);
    }

    @Override
    public void setShowExtRatios(boolean show) {
        super.setShowExtRatios(show);
        if (show) {
            // This calls the override above, so enabling extended ratios also shows plain ratios
            // and guides.
            setShowRatios(show);
            setShowGuides(show);
        }
    }

    @Override
    protected void readXml(Element el) {
        // Parent attributes are read first; each width is then set only when its attribute is
        // non-empty, so an absent attribute keeps the current value.
        super.readXml(el);
        String v = el.getAttribute("srcWidthRight");
        if (!CommonUtil.isEmpty(v)) setSrcWidthRight(CommonUtil.parseDouble(v));
        v = el.getAttribute("targetWidthRight");
        if (!CommonUtil.isEmpty(v)) setTargetWidthRight(CommonUtil.parseDouble(v));

        v = el.getAttribute("srcWidthLeft");
        if (!CommonUtil.isEmpty(v)) setSrcWidthLeft(CommonUtil.parseDouble(v));
        v = el.getAttribute("targetWidthLeft");
        if (!CommonUtil.isEmpty(v)) setTargetWidthLeft(CommonUtil.parseDouble(v));

    }

    @Override
    public Definition getDefinition() {
        return definition;
    }

    /**
     * One static definition serves every instance.
     */
    private static Definition definition = new NamedRef();
}
