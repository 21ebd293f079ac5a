/*
 * Models a Gann square spanned by two corner points, CONTROL1 and CONTROL2, with options for cross
 * lines, inversion, and row and column counts. After either loader has read its data,
 * updateCoordinates moves corners saved under the older TOP_LEFT and BOTTOM_RIGHT keys onto
 * CONTROL1 and CONTROL2. A change of the invert flag mirrors CONTROL1's price about CONTROL2's, so
 * that the first corner lies below the second when inverted and above it otherwise.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.drawing.gann.GannSquareDrawing;

import org.json.JSONObject;
import org.w3c.dom.Element;

// used by Gann Square Drawing
public class CrossSquare extends ComponentModel {

    public CrossSquare() {
    }

    public CrossSquare(LinkedPosition timeValue1, LinkedPosition timeValue2) {
        this();
        setCoordinate(Enums$Coordinate.CONTROL1, timeValue1);
        setCoordinate(Enums$Coordinate.CONTROL2, timeValue2);
    }

    @Override
    public String getTypeName() {
        return "crossSquare";
    }

    @Override
    public Figure createFigure(DrawableArea graph) {
        return new GannSquareDrawing(this, (Graph)graph);
    }

    @Override
    public boolean isRelativeSupported() {
        return true;
    }

    @Override
    public boolean isCopyable() {
        return true;
    }

    @Override
    public boolean isFlippable() {
        return true;
    }

    public boolean isShowCrossLines() {
        return is("showCrossLines");
    }

    public void setShowCrossLines(boolean value) {
        set("showCrossLines", value);
    }

    /** The diagonals of the square are its cross lines */
    public boolean isShowDiagonals() {
        return isShowCrossLines();
    }

    public boolean isInvert() {
        return is("invert");
    }

    /**
     * Rows and columns read as 0 when they were never set.
     */
    public int getRows() {
        return (Integer)get("rows", 0);
    }

    public void setRows(int rows) {
        set("rows", rows);
    }

    public int getColumns() {
        return (Integer)get("columns", 0);
    }

    public void setColumns(int columns) {
        set("columns", columns);
    }

    @Override
    public void fromJSON(JSONObject json) {
        super.fromJSON(json);
        // Runs after the base load, so legacy corner keys read from the coords list get renamed.
        updateCoordinates();
    }

    @Override
    protected void readXml(Element el) {
        super.readXml(el);
        String str = el.getAttribute("showCrossLines");
        if (!CommonUtil.isBlank(str)) setShowCrossLines(CommonUtil.isTrue(str));
        str = el.getAttribute("invert");
        if (!CommonUtil.isBlank(str)) set("invert", CommonUtil.isTrue(str));


        str = el.getAttribute("rows");
        if (!CommonUtil.isBlank(str)) {
            setRows(CommonUtil.parseInt(str));
        }

        str = el.getAttribute("columns");
        if (!CommonUtil.isBlank(str)) {
            setColumns(CommonUtil.parseInt(str));
        }
        // Runs last, after invert has been read above, because the inverted branch of the
        // conversion depends on that flag.
        updateCoordinates();
    }

    // moves legacy TOP_LEFT/BOTTOM_RIGHT coordinates to CONTROL1/CONTROL2
    private void updateCoordinates() {
        LinkedPosition pos = getCoordinate(Enums$Coordinate.TOP_LEFT);
        // Without a TOP_LEFT corner nothing is moved, so data that already uses CONTROL1 and
        // CONTROL2 is left unchanged.
        if (pos == null) return;
        if (isInvert()) {
            setCoordinate(Enums$Coordinate.CONTROL1, getCoordinate(Enums$Coordinate.TOP_LEFT));
            setCoordinate(Enums$Coordinate.CONTROL2, getCoordinate(Enums$Coordinate.BOTTOM_RIGHT));
            LinkedPosition tl = getCoordinate(Enums$Coordinate.CONTROL1);
            LinkedPosition br = getCoordinate(Enums$Coordinate.CONTROL2);
            // If BOTTOM_RIGHT was missing, setCoordinate(null) has just removed CONTROL2 and no
            // mirroring happens. Otherwise CONTROL1 is flipped below CONTROL2: TOP_LEFT 120 and
            // BOTTOM_RIGHT 100 give adj 20 and CONTROL1 80.
            if (br != null && tl.getValue() > br.getValue()) {
                double adj = (tl.getValue() - br.getValue());
                tl.setValue(br.getValue() - adj);
            }
        }else {
            setCoordinate(Enums$Coordinate.CONTROL1, getCoordinate(Enums$Coordinate.TOP_LEFT));
            setCoordinate(Enums$Coordinate.CONTROL2, getCoordinate(Enums$Coordinate.BOTTOM_RIGHT));
        }
        // The old keys are dropped so that only the CONTROL keys remain in the coordinate map.
        removeCoordinate(Enums$Coordinate.TOP_LEFT);
        removeCoordinate(Enums$Coordinate.BOTTOM_RIGHT);
    }

    @Override
    protected void onChange(String key, Object old, Object val) {
        super.onChange(key, old, val);
        // Only a change of invert reorders the corners; any other key stops after the base
        // bookkeeping.
        if (!CommonUtil.isEqual((Object) key, (Object) "invert")) return;
        LinkedPosition tl = getCoordinate(Enums$Coordinate.CONTROL1);
        LinkedPosition br = getCoordinate(Enums$Coordinate.CONTROL2);
        // Nothing is done until both corners exist.
        if (tl == null || br == null) return;

        // Inverted: tl 110 and br 100 give adj 10 and tl 90, below br. Not inverted: tl 90 and br
        // 100 give tl 110, above br. Equal prices are left as they are.
        if (isInvert()) {
            if (tl.getValue() > br.getValue()) {
                double adj = (tl.getValue() - br.getValue());
                tl.setValue(br.getValue() - adj);
            }
        }else {
            if (tl.getValue() < br.getValue()) {
                double adj = (br.getValue() - tl.getValue());
                tl.setValue(br.getValue() + adj);
            }
        }
    }

    @Override
    public Settings.Definition getDefinition() { return definition; }
    private static Settings.Definition definition = new CrossSquareDefinition();
}
