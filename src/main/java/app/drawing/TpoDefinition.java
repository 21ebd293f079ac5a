/*
 * Builds the default settings for TPO drawings. doMapping first copies the mappings of the volume
 * profile definition, then maps the TPO keys on top of them. Colours are taken from the chart
 * theme that getTheme returns when doMapping runs, and the row total and letter fonts come from
 * the app's info label font.
 */
package app.drawing;

import static com.melsanex.platform.common.themes.ChartTheme.getTheme;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$PocMethod;
import com.melsanex.platform.common.Enums$VPSide;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.TimeFrame;

import chart.style.LineStyle;

import app.licensing.AppSettings;
import java.awt.Font;

class TpoDefinition extends Settings.Definition {
	
	@Override
	protected void doMapping() {
		// A new VolumeProfileSettings is built only to reach its definition, whose mappings are
		// copied before any TPO key is mapped.
		copyFrom(new VolumeProfileSettings().getDefinition());
		map("subInterval", 30);
		map("cellGradient", true);
		map("cellWidth", 10);
		map("openMarker", new ColorInfo(getTheme().BLUE, false));
		map("closeMarker", new ColorInfo(getTheme().RED, false));
		map("rowTotals", new FontInfo(AppSettings.getInfoLabelFont(), getTheme().LINE, false));
		map("letters", new FontInfo(AppSettings.getInfoLabelFont(), getTheme().LINE, false));
		map("pocMethod", Enums$PocMethod.TIME);
		map("ibrRange", 2);
		map("openRange", 5);
		map("ibrColor", new ColorInfo(getTheme().GREEN, true));
		map("orColor", new ColorInfo(getTheme().YELLOW, true));
		// The four ibr extension levels rise 50, 100, 200 and 300. Each has a green top and a red
		// bottom line style of width 1 with no dash array.
		map("ibrExt1", 50.0);
		map("ibrExtTop1", new LineStyle("ibrExtTop1", getTheme().GREEN, 1.0f, null, false));
		map("ibrExtBottom1", new LineStyle("ibrExtBottom1", getTheme().RED, 1.0f, null, false));
		map("ibrExt2", 100.0);
		map("ibrExtTop2", new LineStyle("ibrExtTop2", getTheme().GREEN, 1.0f, null, false));
		map("ibrExtBottom2", new LineStyle("ibrExtBottom2", getTheme().RED, 1.0f, null, false));
		map("ibrExt3", 200.0);
		map("ibrExtTop3", new LineStyle("ibrExtTop3", getTheme().GREEN, 1.0f, null, false));
		map("ibrExtBottom3", new LineStyle("ibrExtBottom3", getTheme().RED, 1.0f, null, false));
		map("ibrExt4", 300.0);
		map("ibrExtTop4", new LineStyle("ibrExtTop4", getTheme().GREEN, 1.0f, null, false));
		map("ibrExtBottom4", new LineStyle("ibrExtBottom4", getTheme().RED, 1.0f, null, false));
		map("useBars", true);
		
		map("showHighlight", true);
		map("highlight", new ColorInfo(getTheme().HIGHLIGHT, true));
		map("showVP", false);
		map("vpWidth", 100);
		map("vpSide", Enums$VPSide.ADJACENT);
		map("vpBarColor", getTheme().BLUE);
		// withAlpha with 160 makes these colours partly transparent, about 63 percent opaque (160
		// of 255).
		map("vpPocColor", new ColorInfo(UIUtil.withAlpha(getTheme().ORANGE, 160), true));
		map("vpPocLine", new LineStyle("vpPocLine", getTheme().ORANGE, 1.0f, new float[] {3, 3}, false));
		map("showVpBA", true);
		map("vpBidColor", getTheme().RED);
		map("vpAskColor", getTheme().GREEN);
		// The volume font is built by UIUtil.createFont from an Arial entry and a Default entry,
		// both plain at size 10, and is drawn in white.
		map("vpVolFont", new FontInfo(UIUtil.createFont("Arial", Font.PLAIN, 10, "Default", Font.PLAIN, 10), ColorConstants.WHITE, true));
		map("showVPVA", false);
		map("vpVAP", 70.0);
		map("vpRangeLines", new LineStyle("vpRangeLines", getTheme().LINE, 1.0f, new float[] {3, 3}, false));
		map("vpRangeFill", new ColorInfo(UIUtil.withAlpha(getTheme().GREY, 160), false));
		map("vpVaBarColor", new ColorInfo(UIUtil.withAlpha(getTheme().GREY, 160), false));
		
		// Times are in milliseconds: 9*3600000 is 32,400,000, which is nine hours. Session 1 spans
		// 9 to 13 hours and session 2 spans 13 to 17. Session 3 runs from 17 to 9, so its end lies
		// before its start.
		map("session1", new TimeFrame(9*3600000, 13*3600000, true));
		map("session2", new TimeFrame(13*3600000, 17*3600000, true));
		map("session3", new TimeFrame(17*3600000, 9*3600000, true));
		map("session1Color", new ColorInfo(getTheme().RED, false));
		map("session2Color", new ColorInfo(getTheme().BLUE, false));
		map("session3Color", new ColorInfo(getTheme().YELLOW, false));
	}
			
}
