/*
 * Holds the settings of a ratio drawing that measures one leg against another, storing each option
 * as a named property and keeping a few boolean flags cached in fields that onChange refreshes.
 * The enabled component (retracement, extension, circles, arcs, half arcs or one of the fans)
 * picks a RatioComponent, and while useDefaults is on and a component is picked, many display
 * getters read the matching RatioPreset instead of the stored properties. Ratio levels come from
 * the custom set when it is non-empty, else from fresh clones of the preset's levels. Settings
 * load from legacy XML attributes or JSON, and clone and equals both cover the custom levels.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.common.Enums$RatioOrigin;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Color;
import java.awt.Stroke;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import chart.style.LineStyle;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
*
* Fibonacci settings
*
*/
public class FibRatioSettings extends ComponentModel {
	/**
	 * Both offsets are written in onChange whenever retracement or extension is switched on,
	 * replacing any offsets set before.
	 */
	public static final double DEFAULT_START_OFFSET = 0.2;
	public static final double DEFAULT_END_OFFSET = 0.2;

	/**
	 * Custom RatioLevel set; null or empty means the levels fall back to the default preset of the
	 * current component (see getRatiosFor).
	 */
	private SortedSet ratios;
	
	/**
	 * No-argument constructor that subclasses reach through super(), as RegressionSettings() does.
	 */
	protected FibRatioSettings() {
	}

	/**
	 * A ratio between two legs: the source leg from srcStart to srcEnd, and the leg it is measured
	 * against from start to end.
	 */
	public FibRatioSettings(LinkedPosition srcStart, LinkedPosition srcEnd, LinkedPosition start, LinkedPosition end) {
		// Each position is stored under its own coordinate key, so the source leg and the measured
		// leg can be moved separately.
		setCoordinate(Enums$Coordinate.SRC_START, srcStart);
		setCoordinate(Enums$Coordinate.SRC_END, srcEnd);
		setCoordinate(Enums$Coordinate.START, start);
		setCoordinate(Enums$Coordinate.END, end);
	}

	/** Fixed unless set otherwise. */
	@Override
	public boolean isFixed() {
		// With no stored "fixed" property this reads true; only an explicit setFixed(false) makes
		// the drawing movable.
		return is("fixed", true);
	}

	public void setFixed(boolean fixed) { set("fixed", fixed); }
	
	public boolean isDrawable() {
		return true;
	}
	
	public boolean hasAnyLevels() {
		// Counts only the components that draw levels; flags such as showRatios or showExtended
		// don't make this true.
		return isRetracement() || isCircles() || isArcs() || isHalfArcs() || isFan() || isFanExt() || isGannFan() || isExtension();
	}

	public boolean hasRetracementOrExtension() {
		return isRetracement() || isExtension();
	}
	
	public boolean isShowRatios() { return showRatios; }
	public void setShowRatios(boolean flag) { set("showRatios", flag); }
	
	public boolean isShowExtRatios() { return showExtRatios; }
	public void setShowExtRatios(boolean flag) { set("showExtRatios", flag); }

	public boolean isRetracement() { return retracement; }
	public void setRetracement(boolean flag) { set("retracement", flag); }
	
	public boolean isExtension() { return extension; }
	public void setExtension(boolean flag) { set("extension", flag); }
	
	public boolean isCircles() { return circles; }
	public void setCircles(boolean flag) { set("circles", flag); }
	
	public boolean isArcs() { return arcs; }
	public void setArcs(boolean flag) { set("arcs", flag); }
	
	public boolean isHalfArcs() { return halfArcs; }
	public void setHalfArcs(boolean flag) { set("halfArcs", flag); }
	
	public boolean isFan() { return fan; }
	public void setFan(boolean flag) { set("fan", flag); }
	
	public boolean isFanExt() { return fanExt; }
	public void setFanExt(boolean flag) { set("fanExt", flag); }
	
	public boolean isGannFan() { return gannFan; }
	public void setGannFan(boolean flag) { set("gannFan", flag); }
	
	/**
	 * The first enabled flag in the order below wins, and the Gann family applies only when
	 * gannRatio is set and one of its flags matches. If gannRatio is on but only fanExt is set, no
	 * Gann case matches and the Fibonacci checks return FIB_FAN_EXT. A null result (nothing
	 * enabled) also makes isUsePreset false.
	 */
	public Enums$RatioComponent getRatioComponent() {
		if (isGannRatio()) {
			if (isRetracement()) return Enums$RatioComponent.GANN_RETRACEMENT;
			else if (isExtension()) return Enums$RatioComponent.GANN_EXTENSION;
			else if (isCircles()) return Enums$RatioComponent.GANN_CIRCLE;
			else if (isFan() || isGannFan()) return Enums$RatioComponent.GANN_FAN;
			else if (isArcs()) return Enums$RatioComponent.GANN_ARC;
			else if (isHalfArcs()) return Enums$RatioComponent.GANN_HALF_ARC;
		}
		
		if (isRetracement()) return Enums$RatioComponent.FIB_RETRACEMENT;
		else if (isExtension()) return Enums$RatioComponent.FIB_EXTENSION;
		else if (isCircles()) return Enums$RatioComponent.FIB_CIRCLE;
		else if (isFan() || isGannFan()) return Enums$RatioComponent.FIB_FAN;
		else if (isFanExt() || isGannFan()) return Enums$RatioComponent.FIB_FAN_EXT;
		else if (isArcs()) return Enums$RatioComponent.FIB_ARC;
		else if (isHalfArcs()) return Enums$RatioComponent.FIB_HALF_ARC;
		else return null;
	}
	
	/** Draws the drawing the Gann way (the Gann tools turn it on) */
	public void setGannMode(boolean flag) { set("gannMode", flag); }

	/** Whether the ratio lines of the levels are drawn */
	public void setShowRatioLines(boolean flag) { set("showRatioLines", flag); }

	/** Draws the grid lines between the levels (the Gann ratio grid turns them on) */
	public void setShowGridLines(boolean flag) { set("showGridLines", flag); }

	public boolean isGannRatio()  { return gannRatio; }
	public void setGannRatio(boolean flag) { set("gannRatio", flag); }
	
	/**
	 * With a preset in use, the preset decides and the stored "showSrcLines" property is ignored;
	 * the other getters ending in 2 and the preset-aware getters below follow the same rule.
	 */
	public boolean isShowSrcLines2() { return isUsePreset() ? getPreset().isShowSrcLines() : is("showSrcLines"); }
	public void setShowSrcLines(boolean flag) { set("showSrcLines", flag); }
	
	public boolean isShowRangeLines() { return is("showRangeLines"); }
	public void setShowRangeLines(boolean flag) { set("showRangeLines", flag); }
	
	public boolean isShowLabels2() { return  isUsePreset() ? getPreset().isShowLabels() : is("showLabels"); }
	public void setShowLabels(boolean flag) { set("showLabels", flag); }
	
	public boolean isShowExtended() { return showExtended; }
	public void setShowExtended(boolean flag) { set("showExtended", flag); }

	public boolean isDrawableLegacy() {
		return false;
	}

	// Default/Advanced inputs
	
	public boolean isFillRatios() { return isUsePreset() ? getPreset().isFill() : is("fillRatios"); }
	public void setFillRatios(boolean flag) { set("fillRatios", flag); }

	/**
	 * Without a preset, an unset alpha reads as 0.
	 */
	public int getRatioFillAlpha() { return isUsePreset() ? getPreset().getFillAlpha() : get("ratioFillAlpha", 0); }
	public void setRatioFillAlpha(int alpha) { set("ratioFillAlpha", alpha); }
	
	public boolean isShowPrice() { return isUsePreset() ? getPreset().isShowPrice() : is("showPrice"); }
	public boolean isShowPrice2() { return isShowPrice(); }
	/** Whether the levels show their price value */
	public boolean isShowValue() { return isShowPrice(); }
	public void setShowPrice(boolean flag) { set("showPrice", flag); }
	
	// Extended
	
	public Enums$RatioOrigin getRatioOrigin() { return isUsePreset() ? getPreset().getOrigin() : (Enums$RatioOrigin)get("ratioOrigin"); }
	/**
	 * The preset is applied first, so the origin passed in is written last and takes precedence
	 * over the preset's value.
	 */
	public void setRatioOrigin(Enums$RatioOrigin origin) { applyPreset(); set("ratioOrigin", origin); }
	
	public boolean isExtendRatioLeft() { return isUsePreset() ? getPreset().isExtendLeft() : is("extendRatioLeft"); }
	public void setExtendRatioLeft(boolean flag) { set("extendRatioLeft", flag); }
	
	public boolean isExtendRatioRight() { return isUsePreset() ? getPreset().isExtendRight() : is("extendRatioRight"); }
	public void setExtendRatioRight(boolean flag) { set("extendRatioRight", flag); }

	public Enums$Align getLabelAlign2() { return isUsePreset() ? getPreset().getLabelAlign() : (Enums$Align)get("labelAlign"); }
	/**
	 * Returns early when the align equals the effective one, which may come from the preset;
	 * otherwise the preset is applied before the new align is stored.
	 */
	public void setLabelAlign(Enums$Align align) { if (align == getLabelAlign2()) return; applyPreset(); set("labelAlign", align); }
	
	public double getRatioWidth() { return get("ratioWidth", 0.0); }
	public void setRatioWidth(double inc) { set("ratioWidth", inc); }

	public double getRatioLeft() { return get("ratioLeft", 0.0); }
	public void setRatioLeft(double left) { set("ratioLeft", left); }
	
	public Enums$OutlineStyle getLabelOutline() { return isUsePreset() ? getPreset().getOutlineStyle() : (Enums$OutlineStyle)get("labelOutline"); }
	public void setLabelOutline(Enums$OutlineStyle style) { set("labelOutline", style); }
	
	public Color getLabelColor2() { return isUsePreset() ? getPreset().getLabelColor() : (Color)get("labelColor"); }
	public void setLabelColor(Color color) { set("labelColor", color); }

	/**
	 * A non-empty custom set is returned as the live object, so changes to it change this
	 * drawing's levels. Otherwise each preset level is cloned into a new set, leaving the preset's
	 * own levels untouched, and an empty set comes back when there is no default preset for rc.
	 */
	public SortedSet getRatiosFor(Enums$RatioComponent rc) {
		if (!CommonUtil.isEmpty(ratios)) return ratios;
		RatioPreset dp = RatioPreset.getDefault(rc);
		SortedSet ret = new TreeSet();
		if (dp == null) return ret;
		for(RatioLevel rl : dp.getRatios()) {
			ret.add(rl.clone());
		}
		return ret;
	}
	
	/** The ratio levels drawn: the custom ones when set, else the preset's */
	public SortedSet getRatios() {
		return getDefaultRatios();
	}

	/** Whether the grid and the cross grid of the levels are drawn */
	public void setShowGrid(boolean flag) { set("showGrid", flag); }
	public void setShowCrossGrid(boolean flag) { set("showCrossGrid", flag); }

	public SortedSet getDefaultRatios() {
		return getRatiosFor(getRatioComponent());
	}

	/**
	 * Stores the reference as given; passing an empty set makes the levels fall back to the preset
	 * again.
	 */
	public void setRatios(SortedSet s) { ratios = s; }
	
	public void removeRatio(double ratio) {
		// Works on a copy, so the set returned by getDefaultRatios is not changed while it is
		// being searched. Levels match by exact double equality: with levels 0.5 and 1.0,
		// removeRatio(0.5) leaves only 1.0, while removeRatio(0.50001) removes nothing.
		SortedSet temp = new TreeSet(getDefaultRatios());
		RatioLevel found = null;
		for(RatioLevel rl : (SortedSet<RatioLevel>)temp) {
			if (rl.getRatio() == ratio) {
				found = rl;
				break;
			}
		}
		if (found != null) temp.remove(found);
		// The copy is always installed, so even when nothing was removed, a non-empty set of
		// preset levels becomes this drawing's custom levels.
		setRatios(temp);
	}
	
	public boolean isUsePreset() {
		// Reads the cached useDefaults field, which onChange keeps in step with the "useDefaults"
		// property.
		return useDefaults && getRatioComponent() != null;
	}
	
	public void setUseDefaults(boolean flag) { set("useDefaults", flag); }

	private RatioPreset getPreset() {
		return RatioPreset.getDefault(getRatioComponent());
	}

	public void applyPreset() {
		// Does nothing when presets are off or no component is enabled.
		if (isUsePreset()) getPreset().apply(this);
	}

	public void applyDisplayPreset() {
		if (isUsePreset()) getPreset().applyDisplay(this);
	}
	
	public double getStartOffset() { return get("startOffset", 0.0); }
	public void setStartOffset(double inc) { set("startOffset", inc); }

	public double getEndOffset() { return get("endOffset", 0.0); }
	public void setEndOffset(double inc) {
		// NaN or infinite offsets are refused: the old value stays and the call is reported with a
		// stack dump.
		if (!Double.isNaN(inc) && !Double.isInfinite(inc)) {
			set("endOffset", inc);
			return;
		}
		System.err.println("setEndOffset() " + inc);
		CommonUtil.dumpStack();
	}
	
	public boolean isStartOrigin() { return is("startOrigin"); }
	public void setStartOrigin(boolean flag) { set("startOrigin", flag); }

	public boolean isAltColors2() { return isUsePreset() ? getPreset().isAltColors() : is("altColors"); }
	public void setAltColors(boolean flag) { set("altColors", flag); }
	
	public Color getLineColor2() { return isUsePreset() ? getPreset().getLineColor() : getRatioLine().getColor(); }
	
	public LineStyle getRatioLine() { return (LineStyle)get("ratioLine"); }

	/** The first of the two colours a new drawing takes from the defaults: its ratio lines. */
	public void setColor1(Color color) {
		// The line style is read, recoloured and stored again through setRatioLine, so the change
		// is recorded as a property update.
		LineStyle line = getRatioLine();
		line.setColor(color);
		setRatioLine(line);
	}

	/** The second default colour: its ratio labels. */
	public void setColor2(Color color) { setLabelColor(color); }
	public void setRatioLine(LineStyle line) { set("ratioLine", line); }
	
	public Stroke getLineStroke() { return isUsePreset() ? getPreset().getStroke() : getRatioLine().getStroke(); }

	@Override
	public boolean setBooleanProperty(String prop, boolean flag) {
		// When a preset is in use and one of these display flags changes, the preset is applied
		// first: in full while there are no custom levels, display-only otherwise. super then
		// stores the caller's flag last, so it overrides the value just applied.
		if (isUsePreset() && CommonUtil.isOneOf(prop, "extendRatioLeft", "extendRatioRight", "fillRatios", "showLabels", "showPrice", 
				 											"showRangeLines", "showSrcLines", "altColors")) {
			if (CommonUtil.isEmpty(ratios)) {
				applyPreset();
			} else {
				applyDisplayPreset();
			}
		}
		return super.setBooleanProperty(prop, flag);
	}

	@Override
	public List getNVPs() {
		// The custom levels are added under "ratios" next to the properties listed by the
		// superclass.
		List items = super.getNVPs();
		items.add(createNVP("ratios", ratios));
		return items;
	}

	@Override
	public void fromJSON(JSONObject json) {
		super.fromJSON(json);
		// Without a "ratios" key the current levels are kept; with it they are rebuilt from
		// scratch, and null entries are skipped.
		if (json.has("ratios")) {
			ratios = new TreeSet();
			for(JSONObject o : json.getObjList("ratios")) {
				if (o == null) continue;
				ratios.add(new RatioLevel(o));
			}
		}
	}
	
	@Override
	public FibRatioSettings clone() {
		// Each level is cloned into a new set so editing the clone's levels cannot change this
		// object's; a null set stays null in the clone.
		FibRatioSettings clone = (FibRatioSettings)super.clone();
		if (ratios != null) {
			clone.ratios = new TreeSet();
			for(RatioLevel rl : (SortedSet<RatioLevel>)ratios) {
				clone.ratios.add(rl.clone());
			}
		}
		return clone;
	}
	
	@Override
	public boolean equals(Object o) {
		if (super.equals(o) && o instanceof FibRatioSettings) {
			FibRatioSettings other = (FibRatioSettings)o;
			// Two settings are equal only when the superclass properties and the custom level sets
			// both match.
			return CommonUtil.areEqual(ratios, other.ratios);
		} else return false;
	}

	@Override
	protected void readXml(Element elem) {
		super.readXml(elem);

		// These flags are always written, so a missing attribute turns them off; the attributes
		// checked with isNullOrEmpty below keep their current value when absent.
		setRetracement(CommonUtil.toBoolean(elem.getAttribute("retracement")));
		
		// The "fib"-prefixed attribute is read first, and the plain name is used only when it is
		// missing or empty.
		String s = elem.getAttribute("fibCircles");
		if (CommonUtil.isNullOrEmpty(s)) s = elem.getAttribute("circles");
		setCircles(CommonUtil.toBoolean(s));
		
		s = elem.getAttribute("fibArcs");
		if (CommonUtil.isNullOrEmpty(s)) s = elem.getAttribute("arcs");
		setArcs(CommonUtil.toBoolean(s));
		
		setHalfArcs(CommonUtil.toBoolean(elem.getAttribute("halfArcs")));

		s = elem.getAttribute("fibFan");
		if (CommonUtil.isNullOrEmpty(s)) s = elem.getAttribute("fan");
		setFan(CommonUtil.toBoolean(s));
		
		setExtension(CommonUtil.toBoolean(elem.getAttribute("extension")));

		setShowRatios(CommonUtil.toBoolean(elem.getAttribute("showRatios")));
		s = elem.getAttribute("showExtRatios");
		if (!CommonUtil.isNullOrEmpty(s)) setShowExtRatios(CommonUtil.toBoolean(s));
		s = elem.getAttribute("gannFan");
		if (!CommonUtil.isNullOrEmpty(s)) setGannFan(CommonUtil.toBoolean(s));
		s = elem.getAttribute("gannRatio");
		if (!CommonUtil.isNullOrEmpty(s)) setGannRatio(CommonUtil.toBoolean(s));
		s = elem.getAttribute("srcLines");
		if (!CommonUtil.isNullOrEmpty(s)) setShowSrcLines(CommonUtil.toBoolean(s));
		s = elem.getAttribute("fillRatios");
		if (!CommonUtil.isNullOrEmpty(s)) setFillRatios(CommonUtil.toBoolean(s));
		s = elem.getAttribute("showPrice");
		if (!CommonUtil.isNullOrEmpty(s)) setShowPrice(CommonUtil.toBoolean(s));
		
		s = elem.getAttribute("ratioOrigin");
		// The attribute text must be an exact RatioOrigin constant name, or valueOf throws.
		if (!CommonUtil.isNullOrEmpty(s)) setRatioOrigin(Enums$RatioOrigin.valueOf(s));
		
		// Check for saved presets
		String ratioSet = elem.getAttribute("ratioSet");
		// A saved ratioSet or ratioStyle selects a named preset in place of the flags loaded
		// above.
		String ratioStyle = elem.getAttribute("ratioStyle");
		if (!CommonUtil.isNullOrEmpty(ratioSet) || !CommonUtil.isNullOrEmpty(ratioStyle)) {
			// A ratioSet containing "GANN" selects the Gann presets; otherwise the Fibonacci ones
			// are used.
			boolean gann = CommonUtil.indexOf(ratioSet, "GANN") >= 0;
			RatioPreset f = null;
			if (gann) {
				// The style checks run in turn and a later match replaces an earlier one: a style
				// containing both GREEN and RED picks the red preset. With no match, the blue
				// preset is used.
				if (CommonUtil.indexOf(ratioStyle, "GREEN") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_GANN_GREEN"));
				} 
				if (CommonUtil.indexOf(ratioStyle, "RED") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_GANN_RED"));
				} 
				if (CommonUtil.indexOf(ratioStyle, "ALTERNAT") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_GANN_ALT_COLORS"));
				} if (f == null) {
					f = RatioPreset.get(Messages.getString("PRESET_GANN_BLUE"));
				}
			} else {
				if (CommonUtil.indexOf(ratioStyle, "GREEN") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_FIB_GREEN"));
				} 
				if (CommonUtil.indexOf(ratioStyle, "RED") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_FIB_RED"));
				}
				
				if (CommonUtil.indexOf(ratioStyle, "ALTERNAT") >= 0) {
					f = RatioPreset.get(Messages.getString("PRESET_FIB_ALT_COLORS"));
				}
				if (f == null) {
					f = RatioPreset.get(Messages.getString("PRESET_FIB_BLUE"));
				}
			}
			// The preset is applied before the attributes read below, so those attributes override
			// its values.
			if (f != null) f.apply(this);
		}

		s = elem.getAttribute("showExtended");
		if (!CommonUtil.isNullOrEmpty(s)) setShowExtended(CommonUtil.toBoolean(s));
		// The old attribute name takes precedence over "extendRatioLeft" when both are present.
		s = elem.getAttribute("extendFibLeft");  // old attrib
		if (CommonUtil.isNullOrEmpty(s)) s = elem.getAttribute("extendRatioLeft");
		if (!CommonUtil.isNullOrEmpty(s)) setExtendRatioLeft(CommonUtil.toBoolean(s));
		s = elem.getAttribute("extendRatioRight");
		if (!CommonUtil.isNullOrEmpty(s)) setExtendRatioRight(CommonUtil.toBoolean(s));
		
		String align = elem.getAttribute("labelAlign");
		if (!CommonUtil.isNullOrEmpty(align)) setLabelAlign(Enums$Align.valueOf(align));

		s = elem.getAttribute("ratioWidth");
		if (!CommonUtil.isNullOrEmpty(s)) setRatioWidth(CommonUtil.parseDouble(s));
		
		s = elem.getAttribute("startOffset");
		if (!CommonUtil.isNullOrEmpty(s)) setStartOffset(CommonUtil.parseDouble(s));
		s = elem.getAttribute("endOffset");
		if (!CommonUtil.isNullOrEmpty(s)) setEndOffset(CommonUtil.parseDouble(s));
		
		s = elem.getAttribute("startOrigin");
		if (!CommonUtil.isNullOrEmpty(s)) setStartOrigin(CommonUtil.toBoolean(s));

		s = elem.getAttribute("srcLines");
		if (!CommonUtil.isNullOrEmpty(s)) setShowSrcLines(CommonUtil.toBoolean(s));
		s = elem.getAttribute("rangeLines");
		if (!CommonUtil.isNullOrEmpty(s)) setShowRangeLines(CommonUtil.toBoolean(s));
		s = elem.getAttribute("showLabels");
		if (!CommonUtil.isNullOrEmpty(s)) setShowLabels(CommonUtil.toBoolean(s));

		// A colon-separated list such as "0.382:0.618" becomes two custom levels, 0.382 and 0.618,
		// replacing any loaded earlier.
		String ratios = elem.getAttribute("ratios");
		if (!CommonUtil.isNullOrEmpty(ratios)) {
			List<String> rList = CommonUtil.split(ratios, ':');
			this.ratios = new TreeSet();
			for(String r : rList) {
				this.ratios.add(new RatioLevel(CommonUtil.parseDouble(r)));
			}
		}
		
		// When customRatios is true and a custom_ratios child exists, its ratio elements replace
		// the levels taken from the "ratios" attribute.
		ratios = elem.getAttribute("customRatios");
		if (CommonUtil.toBoolean(ratios)) {
			Element e = DomXmlUtil.getChild("custom_ratios", elem);
			if (e != null) {
				this.ratios = new TreeSet();
				List<Element> rElems = DomXmlUtil.getChildren("ratio", e);
				for(Element ce : rElems) {
					RatioLevel rl = new RatioLevel();
					rl.loadXml(ce);
					this.ratios.add(rl);
				}
			}
		}
	}

	@Override
	protected void onChange(String target, Object oldVal, Object newVal) {
		// Keeps the cached flag fields equal to their properties and enforces exclusive groups:
		// retracement and extension, circles and arcs and half arcs, and the three fans. Switching
		// one member on switches the others in its group off.
		super.onChange(target, oldVal, newVal);
		switch (target) {
		case "retracement": 
			// Turning retracement on also resets both offsets to their defaults of 0.2.
			if (CommonUtil.toBoolean(newVal)) { 
				setStartOffset(DEFAULT_START_OFFSET);
				setEndOffset(DEFAULT_END_OFFSET);
				if (isExtension()) setExtension(false);
			}
			retracement = is(target);
			break;
		case "extension": 
			if (CommonUtil.toBoolean(newVal)) { 
				setStartOffset(DEFAULT_START_OFFSET);
				setEndOffset(DEFAULT_END_OFFSET);
				if (isRetracement()) setRetracement(false);
			}
			extension = is(target);
			break;
		case "circles": 
			// Only a change to true clears the other shapes; switching circles off leaves arcs and
			// half arcs as they are.
			if (CommonUtil.toBoolean(newVal)) { 
				setHalfArcs(false);
				setArcs(false);
			}
			circles = is(target);
			break;
		case "arcs": 
			if (CommonUtil.toBoolean(newVal)) { 
				setHalfArcs(false);
				setCircles(false);
			}
			arcs = is(target);
			break;
		case "halfArcs": 
			if (CommonUtil.toBoolean(newVal)) { 
				setArcs(false);
				setCircles(false);
			}
			halfArcs = is(target);
			break;
		case "fan": 
			// The fan, fanExt and gannFan flags form a second exclusive group, separate from the
			// shapes above.
			if (CommonUtil.toBoolean(newVal)) { 
				setGannFan(false);
				setFanExt(false);
			}
			fan = is(target);
			break;
		case "fanExt": 
			if (CommonUtil.toBoolean(newVal)) { 
				setGannFan(false);
				setFan(false);
			}
			fanExt = is(target);
			break;
		case "gannFan": 
			if (CommonUtil.toBoolean(newVal)) { 
				setFan(false);
				setFanExt(false);
			}
			gannFan = is(target);
			break;
		case "showRatios": 
			showRatios = is(target);
			break;
		case "showExtRatios": 
			showExtRatios = is(target);
			break;
		case "showExtended":
			showExtended = is(target);
			break;
		case "gannRatio":
			gannRatio = is(target);
			break;
		case "useDefaults":
			useDefaults = is(target);
			break;
		}
	}
	
	/**
	 * Field caches of properties that the getters read directly; they are assigned only here and
	 * in onChange.
	 */
	private boolean showRatios = false;
	private boolean showExtRatios = false;
	private boolean retracement = false;
	private boolean extension = false;
	private boolean circles = false;
	private boolean arcs = false;
	private boolean halfArcs = false;
	private boolean fan = false;
	private boolean fanExt = false;
	private boolean gannFan = false;
	/**
	 * showExtended and useDefaults start true, so presets are in use by default.
	 */
	private boolean showExtended = true;
	private boolean gannRatio = false;
	private boolean useDefaults = true;

	@Override
	public Definition getDefinition() {
		return definition;
	}
	
	/**
	 * One shared definition serves every instance of this class; subclasses override getDefinition
	 * with their own.
	 */
	private static Definition definition = new FibRatioDefinition();
}
