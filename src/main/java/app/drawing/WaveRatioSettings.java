package app.drawing;

import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings.Definition;

import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Settings for a ratio between the waves of a wave model
 */
public class WaveRatioSettings extends FibonacciBase {
	/**
	 * Wave this ratio measures; used as the fallback for unset price and rangeRight flags, and (as
	 * barData) for the levels while the ratio set has none.
	 */
	private WaveModel wave;
	
	
	public WaveRatioSettings(Enums$WaveRatio type, WaveModel wave) {
		super();
		set("type", type);
		this.wave = barData = wave;
	}
	
	/**
	 * The wave is set before fromJSON so any lookups made while loading can use it.
	 */
	public WaveRatioSettings(JSONObject settings, WaveModel wave) {
		this.wave = barData = wave;
		fromJSON(settings);
	}

	/** {@inheritDoc} */
	@Override
	public List getPrimaryLevels() {
		return AppSettings.getInstance().getRatioSet(getRatioType());
	}
	
	public Enums$WaveRatio getRatioType() { return (Enums$WaveRatio)get("type"); }
	
	/**
	 * How far right of the pivot the levels run, in pixels.
	 */
	public int getWidth() { return (Integer)get("width"); }
	public void setWidth(int width) { set("width", width); }
	
	public int getRatioLeft() { return (Integer)get("ratioLeft"); }
	public void setRatioLeft(int width) { set("ratioLeft", width); }

	/** Where the ratio line starts and ends, as parts of the wave (the ratio's start and end offsets) */
	public void setStartPercent(double percent) { setStartOffset(percent); }
	public void setWavePercent(double percent) { setEndOffset(percent); }

	// Falls back to the wave's setting when not set here
	public boolean isPrice() { 
		// Only an explicit value stored on this ratio overrides the wave's setting.
		if (has("price")) return is("price");
		return wave.isPrice();
	}
	
	public void setPrice(boolean price) { set("price", price); }
	
	public boolean isRangeRight() {
		if (has("rangeRight")) return is("rangeRight");
		return wave.isRangeRight();
	}
	
	public void setRangeRight(boolean rangeRight) { set("rangeRight", rangeRight); }
	
	@Override
	public boolean supportsRatios() {
		// Zig-zag and flat C ratios do not apply when the wave is a triangle.
		if (CommonUtil.contains(getRatioType(), new Object[] { Enums$WaveRatio.C_VS_A_ZIG_ZAG, 
				Enums$WaveRatio.C_VS_B_ZIG_ZAG, 
				Enums$WaveRatio.C_VS_A_FLAT, 
				Enums$WaveRatio.C_VS_B_FLAT })) {
			return wave.getWave() != Enums$Wave.TRIANGLE;
		}
		if (CommonUtil.contains(getRatioType(), new Object[] { Enums$WaveRatio.E_VS_C, 
				Enums$WaveRatio.E_VS_D })) {
			return true;
		}
		if (CommonUtil.contains(getRatioType(), new Object[] { Enums$WaveRatio.Y_VS_W, 
				Enums$WaveRatio.Y_VS_X })) {
			return true;
		}
		// Any ratio type not listed in these groups does not support ratios.
		return CommonUtil.contains(getRatioType(), new Object[] { Enums$WaveRatio.FOUR_VS_3, 
				Enums$WaveRatio.FOUR_VS_2, 
				Enums$WaveRatio.THREE_VS_1, 
				Enums$WaveRatio.THREE_VS_2, 
				Enums$WaveRatio.FIVE_3_VS_1, 
				Enums$WaveRatio.FIVE_VS_1, 
				Enums$WaveRatio.FIVE_VS_3_1, 
				Enums$WaveRatio.FIVE_VS_3, 
				Enums$WaveRatio.FIVE_VS_4, 
				Enums$WaveRatio.FIVE_VS_1_4 }); 
	}
	
	/** {@inheritDoc} */
	@Override
	public void loadFromXml(Element parent) {		
		super.loadFromXml(parent);
		// Attributes that are missing or empty leave the current values untouched.
		String attr = parent.getAttribute("width");
		if (!CommonUtil.isEmpty(attr)) setWidth(CommonUtil.parseInt(attr));
		
		attr = parent.getAttribute("rangeRight");
		if (!CommonUtil.isEmpty(attr)) setRangeRight(CommonUtil.toBoolean((Object)attr));
		
		attr = parent.getAttribute("price");
		if (!CommonUtil.isEmpty(attr)) setPrice(CommonUtil.toBoolean((Object)attr));
	}
	
	@Override
	public WaveRatioSettings clone() {
		// Any clone failure is swallowed and null is returned, so callers must handle null.
		try {
			return (WaveRatioSettings)super.clone();
		} catch (Exception e) {}
		return null;
	}
	
	private static Definition DEFINITION;
	static {
		DEFINITION = new WaveRatioDefinition();
	};

	@Override
	public Definition getDefinition() {
		return DEFINITION;
	}
	
	@Override
	public Object getValue() {
		// The ratio type is the value this setting exposes.
		return getRatioType();
	}
	
	
	
	
}
