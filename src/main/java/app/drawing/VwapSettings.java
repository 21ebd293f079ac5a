/*
 * Settings bean for the VWAP drawing. Setters write into the keyed store, and onChange mirrors
 * each changed key into a field that most getters read, while getVwapLine reads the store on each
 * call. The shared static VwapDefinition supplies the defaults, and createFigure passes this
 * object to a VwapDrawing.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import app.chart2.VwapDrawing;
import chart.style.LineStyle;

public class VwapSettings extends ComponentModel {
	/**
	 * liveData and useBars start at the same values as in VwapDefinition, while the other cached
	 * fields stay null or 0 until onChange sets them.
	 */
	private boolean liveData = true;
	private boolean useBars = false;
	private IndicatorInfo vwapInd, b1TopInd, b1BottomInd, b2TopInd, b2BottomInd, b3TopInd, b3BottomInd;
	private LineStyle b1Line, b2Line, b3Line;
	private ColorInfo b1Fill, b2Fill, b3Fill;
	private double b1StdDev, b2StdDev, b3StdDev;
	
	public VwapSettings() {
		initDefaults();
	}

	public VwapSettings(LinkedPosition start, LinkedPosition end) {
		// Runs the default constructor first, so initDefaults has already run before the start and
		// end coordinates are set.
		this();
		setCoordinate(Enums$Coordinate.START, start);
		setCoordinate(Enums$Coordinate.END, end);
	}
	
	@Override
	public String getTypeKey() {
		return "vwap";
	}
	
	@Override
	public Figure createFigure(DrawableArea area) {
		// The area is cast to Graph, so any other DrawableArea throws ClassCastException.
		return new VwapDrawing(this, (Graph)area);
	}

	@Override
	public boolean supportsLiveData() {
		// Reports support for live data whatever the liveData flag holds.
		return true;
	}
	
	public boolean isLiveData() {
		return liveData;
	}
	
	public void setLiveData(boolean liveData) {
		set("liveData", liveData);
	}
	
	public boolean isUseBars() {
		return useBars;
	}
	
	public void setUseBars(boolean useBars) {
		set("useBars", useBars);
	}
	
	/** The style of the VWAP line */
	public LineStyle getVwapLine() {
		// Reads the store directly, because onChange caches no field for vwapLine.
		return (LineStyle)get("vwapLine");
	}

	public IndicatorInfo getVwapInd() {
		return vwapInd;
	}
	
	public LineStyle getB1Line() {
		return b1Line;
	}
	
	public double getB1StdDev() {
		return b1StdDev;
	}
	
	public IndicatorInfo getB1TopInd() {
		return b1TopInd;
	}
	
	public IndicatorInfo getB1BottomInd() {
		return b1BottomInd;
	}
	
	public ColorInfo getB1Fill() {
		return b1Fill;
	}
	
	public LineStyle getB2Line() {
		return b2Line;
	}
	
	public double getB2StdDev() {
		return b2StdDev;
	}
	
	public IndicatorInfo getB2TopInd() {
		return b2TopInd;
	}
	
	public IndicatorInfo getB2BottomInd() {
		return b2BottomInd;
	}
	
	public ColorInfo getB2Fill() {
		return b2Fill;
	}
	
	public LineStyle getB3Line() {
		return b3Line;
	}
	
	public double getB3StdDev() {
		return b3StdDev;
	}
	
	public IndicatorInfo getB3TopInd() {
		return b3TopInd;
	}
	
	public IndicatorInfo getB3BottomInd() {
		return b3BottomInd;
	}
	
	public ColorInfo getB3Fill() {
		return b3Fill;
	}
	
	// Caches the changed setting in its field
	@Override
	protected void onChange(String key, Object oldValue, Object newValue) {
		// The parent handles its own keys first, and unlisted keys leave these fields as they are.
		super.onChange(key, oldValue, newValue);
		switch (key) {
			case "liveData": liveData = is(key); break;
			case "useBars": useBars = is(key); break;
			case "vwapInd": vwapInd = (IndicatorInfo)get(key); break;
			case "b1Line": b1Line = (LineStyle)get(key); break;
			case "b1TopInd": b1TopInd = (IndicatorInfo)get(key); break;
			case "b1BottomInd": b1BottomInd = (IndicatorInfo)get(key); break;
			case "b1Fill": b1Fill = (ColorInfo)get(key); break;
			// The deviation values are read with a second argument to get, 2.0 for b1 and 3.0 for
			// b2 and b3, and are unboxed from Double.
			case "b1StdDev": b1StdDev = (Double)get(key, 2.0); break;
			case "b2Line": b2Line = (LineStyle)get(key); break;
			case "b2TopInd": b2TopInd = (IndicatorInfo)get(key); break;
			case "b2BottomInd": b2BottomInd = (IndicatorInfo)get(key); break;
			case "b2Fill": b2Fill = (ColorInfo)get(key); break;
			case "b2StdDev": b2StdDev = (Double)get(key, 3.0); break;
			case "b3Line": b3Line = (LineStyle)get(key); break;
			case "b3TopInd": b3TopInd = (IndicatorInfo)get(key); break;
			case "b3BottomInd": b3BottomInd = (IndicatorInfo)get(key); break;
			case "b3Fill": b3Fill = (ColorInfo)get(key); break;
			case "b3StdDev": b3StdDev = (Double)get(key, 3.0); break;
		}
	}

	/**
	 * One definition instance is built in the static initializer and shared by every VwapSettings.
	 */
	private static Definition DEFINITION;
	static {
		DEFINITION = new VwapDefinition();

	};
	
	@Override
	public Definition getDefinition() {
		return DEFINITION;
	}

}
