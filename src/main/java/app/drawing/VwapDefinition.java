/*
 * Lists the default keys for the VWAP drawing on top of the ComponentModel definition: live data
 * on, bars off, a white VWAP line with its indicator, and three bands b1 to b3.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import chart.style.LineStyle;

class VwapDefinition extends Settings.Definition {

	@Override
	protected void doMapping() {
		copyFrom(new ComponentModel().getDefinition());

		map("liveData", true);
		map("useBars", false);
		map("vwapLine", new LineStyle(ColorConstants.WHITE, 1f, null, true));
		map("vwapInd", new IndicatorInfo("vwapInd", ColorConstants.WHITE, ColorConstants.BLACK, false, true));
		// Each band has a line, a deviation multiplier, top and bottom indicators and a fill; the
		// multipliers rise 2.0, 3.0, 4.0 while the colors go blue, green, red.
		map("b1Line", new LineStyle(ColorConstants.BLUE, 1f, null, false));
		map("b1StdDev", 2.0);
		map("b1TopInd", new IndicatorInfo("b1TopInd", ColorConstants.BLUE, ColorConstants.WHITE, false, false));
		map("b1BottomInd", new IndicatorInfo("b1BottomInd", ColorConstants.BLUE, ColorConstants.WHITE, false, false));
		// The fill is the band color at alpha 100, created with its flag false.
		map("b1Fill", new ColorInfo(UIUtil.withAlpha(ColorConstants.BLUE, 100), false));
		map("b2Line", new LineStyle(ColorConstants.GREEN, 1f, null, false));
		map("b2StdDev", 3.0);
		map("b2TopInd", new IndicatorInfo("b2TopInd", ColorConstants.GREEN, ColorConstants.WHITE, false, false));
		map("b2BottomInd", new IndicatorInfo("b2BottomInd", ColorConstants.GREEN, ColorConstants.WHITE, false, false));
		map("b2Fill", new ColorInfo(UIUtil.withAlpha(ColorConstants.GREEN, 100), false));
		map("b3Line", new LineStyle(ColorConstants.RED, 1f, null, false));
		map("b3StdDev", 4.0);
		map("b3TopInd", new IndicatorInfo("bdTopInd", ColorConstants.RED, ColorConstants.WHITE, false, false));
		map("b3BottomInd", new IndicatorInfo("b3BottomInd", ColorConstants.RED, ColorConstants.WHITE, false, false));
		map("b3Fill", new ColorInfo(UIUtil.withAlpha(ColorConstants.RED, 100), false));
	}
}
