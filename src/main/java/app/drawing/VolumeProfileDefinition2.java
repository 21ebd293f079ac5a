/*
 * Builds the default key map for the volume profile drawings: it copies the ComponentModel
 * definition and then maps line styles, colors, sizes, flags and fonts. Several defaults are read
 * from AlgoSettings.getStopAlgo() while the mapping runs, so they hold the algo values of that
 * moment, not later changes.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.sdk.common.FontInfo;
import chart.style.LineStyle;

import java.awt.Font;

class VolumeProfileDefinition2 extends Settings.Definition {

	@Override
	protected void doMapping() {
	    copyFrom(new ComponentModel().getDefinition());

		// The value and cluster boundary lines share one RGB color and differ only in width, 5 for
		// the value lines and 4 for the cluster lines, with no dash pattern.
		map("upperValueLine", 	new LineStyle("upperValue", UIUtil.createColor(255, 165, 0),  5f, null, false));
		map("lowerValueLine", 	new LineStyle("lowerValue", UIUtil.createColor(255, 165, 0),  5f, null, false));

		map("upperClusterLine", new LineStyle("upperCluster", UIUtil.createColor(255, 165, 0), 4f, null, false));
		map("lowerClusterLine", new LineStyle("lowerCluster", UIUtil.createColor(255, 165, 0), 4f, null, false));

		map("vpocLine", new LineStyle("vpoc", UIUtil.createColor(255, 255, 0), 3f, null, false));
		// The vwap and sd lines get repeating dash patterns of 6 and 3, and sdLine has a null
		// color.
		map("vwapLine", new LineStyle("vwap", UIUtil.createColor(255, 69, 0), 3f, new float[] { 6f, 6f }));
		map("sdLine",   new LineStyle("sd", null, 1f, new float[] { 3f, 3f }));
		map("cwapLine", new LineStyle("cwap", ColorConstants.BLUE, 3f, null, false));
		map("vwapHLine", new LineStyle("vwapH", ColorConstants.MAGENTA, 3f, null, false));

		map("sdLines", 3);

		map("selectionLine", new LineStyle("selection", null, 1f, null, false));

		map("liveData", false);
		map("active", false);

		// Both percentages come from the stop algo's interval values rather than from fixed
		// numbers.
		map("valueAreaPercent", 	AlgoSettings.getStopAlgo().getProbeInterval());
		map("clusterPercent", 		AlgoSettings.getStopAlgo().getRotationInterval());

		// Bars default to at most 160 wide and 6 high, with barAutoHeight on.
		map("maxBarWidth", 160);
		map("barHeight", 6);
		map("barAutoHeight", true);

		map("profileColor", 	UIUtil.createColor(153, 50, 204));
		map("showProfile", 	true);
		// Each buy, sell and neutral color for value, cluster and vpoc is taken from the stop algo
		// and is followed by its show flag.
		map("valueBuyColor", 	AlgoSettings.getStopAlgo().getValueBuyColor());
		map("valueSellColor", 	AlgoSettings.getStopAlgo().getValueSellColor());
		map("valueNeutralColor", AlgoSettings.getStopAlgo().getValueNeutralColor());
		map("showValueArea", true);
		map("clusterBuyColor", 	AlgoSettings.getStopAlgo().getClusterBuyColor());
		map("clusterSellColor", AlgoSettings.getStopAlgo().getClusterSellColor());
		map("clusterNeutralColor",AlgoSettings.getStopAlgo().getClusterNeutralColor());
		map("showCluster", true);
		map("vpocBuyColor", 	AlgoSettings.getStopAlgo().getDeltaSettings());
		map("vpocSellColor", 	AlgoSettings.getStopAlgo().getProfitAlgoDefaults());
		map("vpocNeutralColor", AlgoSettings.getStopAlgo().getVpocNeutralColor());
		map("showVpoc", true);
		map("showLabels", false);
		map("showHighLowLabels", true);
		// Labels default to a 10 point plain Arial font in black.
		map("volumeLabels", new FontInfo(UIUtil.createFont("Arial", Font.PLAIN, 10, "Default", Font.PLAIN, 10), ColorConstants.BLACK, null, true));
		// profileAlign defaults to LEFT and liveAlign to RIGHT.
		map("profileAlign", Enums$Align.LEFT);
		map("liveAlign", Enums$Align.RIGHT);
		map("syntheticFilterEnabled", false);
		map("tradeSizeFilter", 0);

		// The evo lines are width 2 except evoVpoc at 4, and their last constructor flag is true
		// only for the upper and lower value lines and evoVpoc.
		map("evoUpperValueLine", 	new LineStyle("evoUpperValue", ColorConstants.BLUE,  2f, null, true));
		map("evoLowerValueLine", 	new LineStyle("evoLowerValue", ColorConstants.RED,  2f, null, true));
		map("evoValMedianLine", 	new LineStyle("evoValMedianValue", ColorConstants.YELLOW,  2f, new float[] { 3f, 3f }, false));

		map("evoUpperClusterLine", 	new LineStyle("evoUpperClusterValue", ColorConstants.SPRING_GREEN, 2f, new float[] { 3f, 3f }, false));
		map("evoLowerClusterLine", 	new LineStyle("evoLowerClusterValue", ColorConstants.RED, 2f, new float[] { 3f, 3f }, false));

		map("evoVpocLine", 		new LineStyle("evoVpocValue", ColorConstants.YELLOW,    4f, null, true));
		map("twapPocLine", 		new LineStyle("twapPocValue", ColorConstants.DARK_ORANGE,    2f, new float[] { 3f, 3f }, false));

		map("twapCloseLine", 		new LineStyle("twapCloseValue", ColorConstants.YELLOW,    2f, new float[] { 3f, 3f }, false));

		// dwapLine, cwapVwapDiffLine and evoMid50Line use wider dashed styles of 4, 4 and 5;
		// evoSdLine is width 2, and evoSdLines is set to 2.
		map("dwapLine", 			new LineStyle("dwapValue", ColorConstants.CYAN,    4f, new float[] { 3f, 3f }, true));

		map("cwapVwapDiffLine",		new LineStyle("cwapVwapDiffValue", ColorConstants.DEEP_PINK,    4f, new float[] { 3f, 3f }, false));
		map("evoMid50Line", 	    new LineStyle("evoMid50Value", ColorConstants.WHITE,    5f, new float[] { 3f, 3f }, true));

		map("evoSdLine", 	    new LineStyle("evoSdValue", ColorConstants.WHITE,    2f, new float[] { 3f, 3f }, true));
		map("evoSdLines", 2);

		map("extendVALines", false);
	}
}
