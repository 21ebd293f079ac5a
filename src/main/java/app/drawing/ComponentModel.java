package app.drawing;

import java.awt.Color;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.common.util.OrderedMap;
import com.melsanex.common.util.XmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.util.ArrayList;
import java.util.List;

import chart.style.DrawingSettings;
import chart.style.TextStyle2;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A drawing whose anchor points are held as LinkedPositions keyed by Enums.Coordinate.
 * coordinateMap and components must always hold the same positions, so every change goes through
 * setCoordinate or removeCoordinate.
 */
public class ComponentModel extends DrawingSettings implements VisibilityRules {

    protected ComponentModel() {
    }

    public String getSrcId() {
        return (String)get("srcId");
    }

    public void setSrcId(String id) {
        set("srcId", id);
    }

    /** Copies the values of the keys from the other settings. */
    public void setFrom(Settings src, String... keys) {
        if (src == null) return;
        for (String k : keys) set(k, src.get(k));
    }

    /** The dash of the drawing's line; null for a solid line. */
    public float[] getDashPattern() {
        return getLineDash();
    }

    public void setDashPattern(float[] dash) {
        setLineDash(dash);
    }

    /** Whether an alert can be set on the drawing; the alert drawings say so. */
    public boolean isAlertable() {
        return false;
    }

    /** Whether the drawing stays at a point of the graph rather than at a time and price. */
    public boolean isAnchored() {
        return false;
    }

    /** Whether the drawing's outline is a closed shape (a polygon). */
    public boolean isClosed() {
        return false;
    }

    // What the user may do with a drawing of this kind; the kinds that allow more say so
    public boolean isDraggable() {
        return false;
    }

    public boolean isInteractive() {
        return false;
    }

    public boolean isCopyable() {
        return false;
    }

    public boolean isFlippable() {
        return false;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isCustomizable() {
        return false;
    }

    /** Whether the drawing may be placed relative to the last bar rather than at fixed times */
    public boolean isRelativeSupported() {
        return false;
    }

    /** Whether the drawing measures a price range, a bar range or shows a label */
    public boolean isRangeBased() {
        return false;
    }

    public boolean isBarBased() {
        return false;
    }

    public boolean isTimeBased() {
        return false;
    }

    public boolean isLabel() {
        return false;
    }

    /** Whether the drawing shows extended information and standard deviation lines (regressions do) */
    public boolean hasExtendedInfo() {
        return false;
    }

    public boolean supportsStdDevLines() {
        return false;
    }

    /** The name of the XML element the drawing is written as: its type */
    public String getTagName() {
        return getType();
    }

    /** The name of the wave the drawing belongs to; drawings that are no wave have none */
    public String getWaveName() {
        return null;
    }

    /** The colour the drawing's line is drawn in */
    public Color getEffectiveColor() {
        return getLineColor();
    }

    /** The colour of the drawing's label: its text colour, null for the default */
    public Color getLabelColor() {
        return getTextColor();
    }

    /** The width and dash of the drawing's line */
    public float getStrokeWidth() {
        return getLineWidth();
    }

    public float[] getDash() {
        return getLineDash();
    }

    /** Whether the drawing's labels are shown */
    public void setShowLabels(boolean b) {
        set("showLabels", b);
    }

    /** Whether a drawing of this kind is turned on when it is made; guides and harmonic patterns are. */
    public boolean isEnabledByDefault() {
        return false;
    }

    /** Whether the drawing can follow the live data. */
    public boolean supportsLiveData() {
        return false;
    }

    /** The defaults template the drawing was made from (its source id); null for none. */
    public void setSource(String id) {
        setSrcId(id);
    }

    /** The id of the chart the drawing belongs to; a template copied to a new drawing has none. */
    public void setOwner(Object owner) {
        set("owner", owner);
    }

    /** Creates the figure that draws this model in the graph. */
    public Figure create(Graph g) {
        return createFigure(g);
    }

    /** Whether the drawing has a line (and an extension line) whose style can be set. */
    public boolean hasLine() {
        return hasProperty("line");
    }

    public boolean hasExtLine() {
        return hasProperty("extLine");
    }

    /** The comment attached to the drawing; made empty the first time it is asked for. */
    public TextStyle2 getComment() {
        TextStyle2 c = (TextStyle2)get("comment");
        if (c == null) {
            c = new TextStyle2();
            set("comment", c);
        }
        return c;
    }

    /** Whether a template shows the drawing only at the bar size it is placed at, or at those above or below it. */
    public boolean isVisibleCurrentBSOnly() {
        return is("visibleCurrentBSOnly");
    }

    public boolean isVisibleGTECurrentBS() {
        return is("visibleGTECurrentBS");
    }

    public boolean isVisibleLTECurrentBS() {
        return is("visibleLTECurrentBS");
    }

    /** Shows the drawing only at the bar sizes that compare to the given one as the type says. */
    public void setVisibility(Enums$Visibility type, BarSize barSize) {
        setVisibilityExpressions(CommonUtil.listOf(new VisibilityExpression(type, barSize, null)));
    }

    public boolean isFixed() {
        return false;
    }

    /**
     * Reads the cached copy refreshed in onChange, not the settings map, so it stays in step only
     * while the value is changed through set.
     */
    public boolean isExtended() {
        return cachedExtended;
    }

    public void setExtended(boolean extended) {
        set("extended", extended);
    }

    public boolean isExtendLeft2() {
        return cachedExtendLeft;
    }

    public void setExtendLeft(boolean extendLeft) {
        set("extendLeft", extendLeft);
    }

    public boolean isShowMidLines() {
        return is("showMidLines");
    }

    public void setShowMidLines(boolean midLines) {
        set("showMidLines", midLines);
    }

    public boolean isInfo() {
        return cachedInfo;
    }

    public void setInfo(boolean info) {
        set("info", info);
    }

    public boolean isShowAngle() {
        return cachedShowAngle;
    }

    public void setShowAngle(boolean showAngle) {
        set("showAngle", showAngle);
    }

    public boolean isShowPercentMove() {
        return cachedShowPercentMove;
    }

    public void setShowPercentMove(boolean showPercentMove) {
        set("showPercentMove", showPercentMove);
    }

    public void setLines(int lines) { set("lines", lines); }

    public int getLines() {
        return cachedLines;
    }

    public Enums$Align getAlign() {
        return cachedAlign;
    }
    public void setAlign(Enums$Align align) {
        set("align", align);
    }

    @Override
    public List getVisibilityExpressions() {
        return cachedVexps;
    }

    @Override
    public void setVisibilityExpressions(List exprs) {
        set("vexps", exprs);
    }

    /**
     * Shifts the value of every component by amt and leaves times alone. Relative positions are
     * shifted the same way as absolute ones.
     */
    public void moveBy(double amt) {
        for (LinkedPosition pos : (List<LinkedPosition>)getComponents()) {
            pos.setValue(pos.getValue() + amt);
        }
    }

    @Override
    public boolean getBooleanProperty(String property) {
        switch(property) {
            // True only when the drawing extends both ways. Extending to one side alone reads as
            // false.
            case "extendLeftRight": return isExtendLeft2() && isExtended(); // both, not just one or the other
        }
        return super.getBooleanProperty(property);
    }

    @Override
    public boolean setBooleanProperty(String property, boolean value) {
        switch(property) {
            // Writes the same value to both flags, so the combined property always turns both on
            // or both off.
            case "extendLeftRight":
                setExtended(value);
                setExtendLeft(value);
                return false;
        }
        return super.setBooleanProperty(property, value);
    }

    @Override
    public boolean hasProperty(String property) {
        if (CommonUtil.isOneOf(property, "extendLeftRight")) return true;
        return super.hasProperty(property);
    }

    /**
     * Relative coordinates are written as nested objects tagged with "type". Absolute ones are
     * written as "time|value|tag", for example "1700000000000|12.5|start".
     */
    @Override
    public List getNVPs() {
        List list = super.getNVPs();
        if (!CommonUtil.isNullOrEmpty(coordinateMap)) {
            List coords = CommonUtil.listOf();
            for(Enums$Coordinate coord : (List<Enums$Coordinate>)coordinateMap.keys()) {
                LinkedPosition value = (LinkedPosition)coordinateMap.get(coord);
                // A key whose position is null is left out of the output.
                if (value == null) continue;
                if (value.isRelative()) {
                    List list2 = value.getNVPs();
                    list2.add(createNVP("type", coord.tag));
                    coords.add(toNVPObject(list2));
                }else {
                    coords.add(value.getTime()+"|" + CommonUtil.formatDouble(value.getValue()) + "|"+coord.tag);
                }
            }
            list.add(createListNVP("coords", coords));
        }
        return list;
    }

    @Override
    public void fromJSON(JSONObject json) {
        super.fromJSON(json);
        // An older layout kept a single visibility and bar size as separate fields. They become
        // one expression only when the visibility is not ALL and the bar size can be read. An
        // unknown visibility name falls back to ALL.
        if (json.has("vbarsize")) {
            List<VisibilityExpression> exprs = new ArrayList<>();
            Enums$Visibility visibility = Enums$Visibility.ALL;
            try {
                visibility = Enums$Visibility.valueOf(json.str("visibility"));
            }catch(Exception ignore) {}
            BarSize vbs = readBarSize(json, "vbarsize");
            if (visibility != Enums$Visibility.ALL && vbs != null)
                exprs.add(new VisibilityExpression(visibility, vbs, readBarSize(json, "vbarsize2")));
            setVisibilityExpressions(exprs);
        }
        // Without a "coords" entry the coordinates already held are kept.
        if (!json.has("coords")) return;
        List objs = json.getList("coords");
        for(Object obj : objs) {
            if (obj instanceof JSONObject) {
                JSONObject sub = (JSONObject)obj;
                Enums$Coordinate coord = Enums$Coordinate.resolveFromTag(sub.str("type"));
                if (coord != null) setCoordinate(coord, new LinkedPosition(sub));
            }else {
                List<String> parts = CommonUtil.split(CommonUtil.asString(obj), '|');
                // A string that does not split into exactly three parts is skipped silently.
                if (!CommonUtil.isEmpty(parts) && parts.size() == 3) {
                    Enums$Coordinate coord = Enums$Coordinate.resolveFromTag(parts.get(2));
                    if (coord != null) setCoordinate(coord, new LinkedPosition(CommonUtil.parseLong(parts.get(0)), CommonUtil.parseDouble(parts.get(1))));
                }
            }
        }
        // Relative positions are linked only after every coordinate is read, because an origin may
        // come later in the list.
        for(LinkedPosition coord : (List<LinkedPosition>)getComponents()) {
            if (coord == null || !coord.isRelative()) continue;
            LinkedPosition origin = getCoordinate(coord.getOrigin());
            // A coordinate whose origin resolves to itself would link to itself, so it is made
            // absolute instead.
            if (origin != coord) coord.linkTo(origin);
            else {
                CommonUtil.log.warning("ComponentModel::fromJSON() origin for relative coordinate is the same as the coordinate: "+json);
                coord.setRelative(false);
            }
        }
    }

    /**
     * Loads stored defaults for id, which may be JSON or XML. A parse failure is logged and leaves
     * the drawing partly loaded, not failed.
     */
    public final void loadFromDefaults(String id, Graph g) {
        setSrcId(id);
        String s = Defaults.get(id);
        if (CommonUtil.isBlank(s)) return;
        try {
            if (JsonUtil.isJson(s)) {
                JSONObject json = new JSONObject(s);
                loadFromJSON(json, g);
            }else {
                Document doc = XmlUtil.parse(s);
                loadFromXml(doc.getDocumentElement());
            }
        }catch(Exception e) {
            CommonUtil.log.warning("ComponentModel::readFromDefaults() from defaults: "+e.getMessage());
            CommonUtil.log.warning(s);
        }
    }

    /** The figure's own state value, kept across a load of style settings. */
    protected Object captureState() {
        return getState();
    }

    protected void restoreState(Object state) {
        setState(state);
    }

    /**
     * Applies style settings only. The state captured before the load is restored afterwards, the
     * source id is put back, and the drawing is unlocked.
     */
    public void loadFromJSON(JSONObject json, Graph g) {
        Object ob = captureState();
        String srcId = getSrcId();
        // The copy is taken before fromJSON runs, because fromJSON replaces coordinates through
        // setCoordinate.
        OrderedMap map = coordinateMap.copy();
        fromJSON(json);
        restoreState(ob);
        setSrcId(srcId);
        set("locked", false);
        if (g != null) {
            // These flags tie visibility to the bar size of the graph the drawing is loaded on.
            // The first flag set wins.
            if (is("visibleCurrentBSOnly"))
                setVisibilityExpressions(CommonUtil.listOf(new VisibilityExpression(Enums$Visibility.EQUALS, g.getBarSize(), null)));
            else if (is("visibleGTECurrentBS"))
                setVisibilityExpressions(CommonUtil.listOf(new VisibilityExpression(Enums$Visibility.GTE, g.getBarSize(), null)));
            else if (is("visibleLTECurrentBS"))
                setVisibilityExpressions(CommonUtil.listOf(new VisibilityExpression(Enums$Visibility.LTE, g.getBarSize(), null)));
        }
        // the coordinates in place before loading are kept
        coordinateMap = map;
        // The cache is rebuilt from the restored map so that the two stay in step.
        components.setAll(coordinateMap.values());
    }

    /**
     * Does the same for XML that loadFromJSON does for JSON, without the source id or bar-size
     * visibility steps.
     */
    public void loadFromXml(Element el) {
        Object ob = captureState();
        OrderedMap map = coordinateMap.copy();
        readXml(el);
        restoreState(ob);
        set("locked", false);
        coordinateMap = map;
        components.setAll(coordinateMap.values());
    }

    @Override
    public ComponentModel clone() {
        final ComponentModel obj = (ComponentModel)super.clone();
        // The clone gets its own map and its own positions (an undo snapshot must not follow
        // later moves), linked among themselves as the original's; the component cache is
        // rebuilt from that copy.
        obj.coordinateMap = coordinateMap.copy();
        for (Object k : obj.coordinateMap.keys()) obj.coordinateMap.put(k, ((LinkedPosition)coordinateMap.get(k)).copy());
        for (Object v : obj.coordinateMap.values()) {
          LinkedPosition p = (LinkedPosition)v, origin = p.getOrigin() == null ? null : (LinkedPosition)obj.coordinateMap.get(p.getOrigin());
          if (origin != null) p.linkTo(origin);
        }
        obj.components = new BarCache(obj.coordinateMap.values());
        return obj;
    }

    @Override
    public boolean equals(Object ob) {
        if (!super.equals(ob)) return false;
        if (!(ob instanceof ComponentModel)) return false;

        ComponentModel obj = (ComponentModel)ob;
        // Besides the base comparison, two models are equal only when their coordinate maps match.
        if (!CommonUtil.isEqual(coordinateMap, obj.coordinateMap)) return false;
        return true;
    }

    public LinkedPosition getCoordinate(Enums$Coordinate type) {
        return (LinkedPosition)coordinateMap.lookup(type);
    }

    public void setCoordinate(Enums$Coordinate coord, LinkedPosition pos) {
        if (pos == null) {
            removeCoordinate(coord);
            return;
        }
        // Replacing a key must also drop the old position from the cache. Otherwise it would still
        // be counted by getMinTime, getMaxTime and moveBy.
        LinkedPosition prev = (LinkedPosition)coordinateMap.put(coord, pos);
        if (prev != null) components.remove(prev);
        components.add(pos);
    }

    public void removeCoordinate(Enums$Coordinate coord) {
        LinkedPosition prev = (LinkedPosition)coordinateMap.remove(coord);
        if (prev != null) components.remove(prev);
    }

    public List getCoordinates() {
        return coordinateMap.keys();
    }

    public List getComponents() {
        return components.toList();
    }

    /**
     * Returns Long.MAX_VALUE when there are no non-null components.
     */
    public long getMinTime() {
        long minTime = Long.MAX_VALUE;
        for (LinkedPosition pos : (List<LinkedPosition>)getComponents()) {
            if (pos == null) continue;
            long time = pos.getTime();
            if (time < minTime) minTime = time;
        }
        return minTime;
    }

    /** The time of the earliest point (Long.MAX_VALUE without points). */
    public long getFirstTime() {
        return getMinTime();
    }

    /** The time of the latest point; Long.MAX_VALUE for a drawing extended to the right. */
    public long getLastTime() {
        return getMaxTime();
    }

    /** Whether the drawing is shown. */
    public boolean isEnabled() {
        return !isHidden();
    }

    /** Whether the drawing is saved with the analysis; those placed by studies are not. */
    public boolean isPersistent() {
        return !isCalculated();
    }

    public long getMaxTime() {
        // An extended drawing has no right edge, so the scan is skipped. With no components the
        // result is Long.MIN_VALUE.
        if (isExtended()) return Long.MAX_VALUE;
        long maxTime = Long.MIN_VALUE;
        for (LinkedPosition pos : (List<LinkedPosition>)getComponents()) {
            if (pos == null) continue;
            long time = pos.getTime();
            if (time > maxTime) maxTime = time;
        }
        return maxTime;
    }

    @Override
    protected void readXml(Element el) {
        super.readXml(el);

        String str = el.getAttribute("srcId");
        if (!CommonUtil.isBlank(str)) set("srcId", str);

        // extended, extendLeft and showAngle are always overwritten, and a missing attribute reads
        // as false. The other flags change only when their attribute is present.
        setExtended(CommonUtil.isTrue(el.getAttribute("extended")));
        setExtendLeft(CommonUtil.isTrue(el.getAttribute("extendLeft")));
        str = el.getAttribute("info");
        if (!CommonUtil.isBlank(str)) setInfo(CommonUtil.isTrue(str));
        // The attribute name is singular even though the setting is "showMidLines".
        str = el.getAttribute("showMidLine");
        if (!CommonUtil.isBlank(str)) setShowMidLines(CommonUtil.isTrue(str));
        setShowAngle(CommonUtil.isTrue(el.getAttribute("showAngle")));
        str = el.getAttribute("showPercentMove");
        if (!CommonUtil.isBlank(str)) setShowPercentMove(CommonUtil.isTrue(str));

        str = el.getAttribute("lines");
        if (!CommonUtil.isBlank(str)) {
            setLines(CommonUtil.parseInt(str));
        }
        List<VisibilityExpression> exprs = new ArrayList<>();
        Enums$Visibility visibility = Enums$Visibility.ALL;
        BarSize vbs = null;
        str = el.getAttribute("visibility");
        // An unknown name throws here, unlike the JSON path, which falls back to ALL.
        if (!CommonUtil.isBlank(str)) visibility = Enums$Visibility.valueOf(str);

        String vbsStr = el.getAttribute("barSizeType");
        if (!CommonUtil.isBlank(vbsStr)) {
            vbs = BarAggregator.parseBarSize(el);
        }else {
            str = el.getAttribute("visibleBarSize");
            // support backwards compatibility
            if (CommonUtil.isBlank(str)) {
                String inStr = el.getAttribute("visibleInterval");
                if (!CommonUtil.isBlank(inStr)) vbs = BarSize.getBarSize(BarSizeType.LINEAR, CommonUtil.parseInt(inStr));
            }else {
                int legacyValue = CommonUtil.parseInt(str);
                int interval = 0;
                String inStr = el.getAttribute("visibleInterval");
                if (!CommonUtil.isBlank(inStr)) interval = CommonUtil.parseInt(inStr);
                // Legacy codes: -4 to 0 pick a special bar type with the interval, and any other
                // value is itself the linear size. Bid/ask always uses 1.
                switch(legacyValue) {
                    case -4: vbs = BarSize.getBarSize(BarSizeType.RENKO, interval); break;
                    case -3: vbs = BarSize.getBarSize(BarSizeType.RANGE, interval); break;
                    case -2: vbs = BarSize.getBarSize(BarSizeType.CONSTANT_VOLUME, interval); break;
                    case -1: vbs = BarSize.getBarSize(BarSizeType.BID_ASK, 1); break;
                    case 0: vbs = BarSize.getBarSize(BarSizeType.TICK, interval); break;
                    default: vbs = BarSize.getBarSize(BarSizeType.LINEAR, legacyValue); break;
                }
            }
        }
        if (vbs != null && visibility != Enums$Visibility.ALL)
            exprs.add(new VisibilityExpression(visibility, vbs, null));
        setVisibilityExpressions(exprs);

        str = el.getAttribute("align");
        if (!CommonUtil.isBlank(str)) {
            try {
                set("align", Enums$Align.valueOf(str));
            }catch(Exception ignore) {}
        }

        NodeList nodes = el.getChildNodes();
        for(int i=0;i<nodes.getLength();i++) {
            Node node = nodes.item(i);
            if (!(node instanceof Element)) continue;
            Element child = (Element)node;
            Enums$Coordinate coord = Enums$Coordinate.resolveFromTag(child.getTagName());
            if (coord == null) continue;
            str = child.getAttribute("relative");
            if (CommonUtil.isBlank(str) || !CommonUtil.isTrue(str)) {
                long time = 0;
                str = child.getAttribute("time");
                // XML times are in seconds and become milliseconds, for example 1700000000 gives
                // 1700000000000.
                if (!CommonUtil.isBlank(str)) time = CommonUtil.parseLong(str) * 1000;
                LinkedPosition pos = new LinkedPosition(time, CommonUtil.parseDouble(child.getAttribute("value")));
                setCoordinate(coord, pos);
            }else {
                LinkedPosition pos = new LinkedPosition();
                pos.setRelative(true);
                pos.setDx(CommonUtil.parseDouble(child.getAttribute("dx")));
                pos.setDy(CommonUtil.parseDouble(child.getAttribute("dy")));
                // valueOf throws when the origin attribute is missing or unknown.
                pos.setOrigin(Enums$Coordinate.valueOf(child.getAttribute("origin")));
                setCoordinate(coord, pos);
            }
        }
        // Linking happens after all children are read, so an origin element may follow the element
        // that refers to it.
        for(LinkedPosition pos : (List<LinkedPosition>)getComponents()) {
            if (pos.isRelative())
                pos.linkTo(getCoordinate(pos.getOrigin()));
        }
    }

    @Override
    protected void onChange(String key, Object old, Object val) {
        super.onChange(key, old, val);
        // Keeps the cached fields in step with the settings map. Any key cached here must be
        // updated in this method.
        switch(key) {
            case "showAngle": cachedShowAngle = is(key); break;
            case "extended": cachedExtended = is(key); break;
            case "extendLeft": cachedExtendLeft = is(key); break;
            case "info": cachedInfo = is(key); break;
            case "vexps": cachedVexps = (List<VisibilityExpression>)get(key); break;
            case "align": cachedAlign = (Enums$Align)get(key); break;
            // A missing value gives 0, not the default of 2 set on the field.
            case "lines": cachedLines = (Integer)get(key, 0); break;
            case "showPercentMove": cachedShowPercentMove = is(key); break;
        }
    }

    private OrderedMap coordinateMap = new OrderedMap();
    protected BarCache components = new BarCache();
    private boolean cachedShowAngle = false;
    /**
     * The starting value comes from the application setting until "info" is set.
     */
    private boolean cachedInfo = AppSettings.getInstance().is("info");
    private boolean cachedExtended = false;
    private boolean cachedExtendLeft = false;
    private boolean cachedShowPercentMove = false;
    private Enums$Align cachedAlign = null;
    private int cachedLines = 2;
    private List<VisibilityExpression> cachedVexps = new ArrayList<>();

@Override
public Settings.Definition getDefinition() { return definition; }
private static Settings.Definition definition = new ComponentModelDefinition();

}
