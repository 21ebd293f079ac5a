/*
 * Computes time-price-opportunity profiles over a chosen higher timeframe and keeps them as chart
 * figures, along with the splits, merges and letter alignments the user makes, which are stored in
 * the study settings. initialize declares the settings dialog, and clearState reads every setting
 * into fields and reparses the stored split, merge and alignment lists. calculateValues then hands
 * buildProfiles to Util.schedule, and buildProfiles replays historical ticks into a
 * ProfileBuilder. updateFigures turns that builder's profiles into ProfileFigure objects, and
 * onTick feeds live ticks to the same builder, rebuilding the figures whenever its current profile
 * object changes. The context menu from onMenu edits the split, merge and alignment lists and
 * writes them through saveSettings, in the '|' and ',' format that clearState parses.
 */
package tpo;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BarSizeDescriptor;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.TimeFrameDescriptor;
import com.melsanex.platform.sdk.common.menu.MenuDescriptor;
import com.melsanex.platform.sdk.common.menu.MenuItem;
import com.melsanex.platform.sdk.common.menu.MenuSeparator;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The header marks the study as an overlay that needs volume and bar updates. Its name,
 * description and menu values are keys resolved through the resource bundle named in rb.
 */
@StudyHeader(
		namespace = "com.melsanex",
		id = "TPO",
		rb = "com.melsanex.platform.study.nls.strings",
		name = "TITLE_TPO",
		desc = "DESC_TPO",
		menu = "MENU_OVERLAY",
		menu2 = "MENU_VOLUME",
		overlay = true,
		requiresVolume = true,
		requiresBarUpdates = true,
		helpLink = "https://www.melsanex.com/studies/time_price_opportunity.htm")
public class TpoStudy extends Study
{
	/**
	 * Keys under which each option is stored in Settings. initialize registers dialog rows under
	 * these keys and clearState reads the values back by the same keys, so renaming a key leaves
	 * any value saved under the old name unread.
	 */
	static final String TIMEFRAME = "timeframe", WIDTH = "width", TPO_COUNT = "tpoCount", SHOW_ALL = "showAll", CONSTRAIN_WIDTH = "constrainWidth";
	static final String RTH_DATA = "rthData", USE_BARS = "useBars", SPLIT_ETH = "splitETH";
	static final String ALIGN = "align", CELL_GRADIENT = "cellGradient", BAR_COLOR = "barColor", ETH_BAR_COLOR = "ethBarColor", POC_COLOR = "pocColor", POC_TYPE = "pocType";
	static final String SUB_INTERVAL = "subInterval", TICK_INTERVAL = "tickInterval";
	static final String LETTER_FONT = "letterFont", LETTER_FONT_ETH = "letterFontETH";
	static final String CLOSE_MARKER = "closeMarker", OPEN_MARKER = "openMarker", ALIGN_LETTERS = "alignLetters";
	static final String SP_COLOR = "spColor", FORMAT_MK = "formatMK";
	static final String OPEN_RANGE = "openRange", OR_ENABLED = "orEnabled", OR_COLOR = "orColor";
	static final String IB_RANGE = "ibRange", IBR_ENABLED = "ibrEnabled", IBR_COLOR = "ibrColor", IBR_EXT1 = "ibrExt1", IBR_TOP1 = "ibrTop1", IBR_BOTTOM1 = "ibrBottom1", IBR_EXT2 = "ibrExt2", IBR_TOP2 = "ibrTop2", IBR_BOTTOM2 = "ibrBottom2", IBR_EXT3 = "ibrExt3", IBR_TOP3 = "ibrTop3", IBR_BOTTOM3 = "ibrBottom3", IBR_EXT4 = "ibrExt4", IBR_TOP4 = "ibrTop4", IBR_BOTTOM4 = "ibrBottom4";
	static final String ROW_TOTALS = "rowTotals", MID_LINE = "midLine", POC_LINE = "pocLine", VP_POC_LINE = "vpPocLine", HIGH_LINE = "highLine", LOW_LINE = "lowLine", NAKED_POC = "nakedPoc", POC_SESSION = "pocSession";
	static final String LINE_FONT = "lineFont", SHOW_RANGE = "showRange", PER_RANGE = "perRange", RANGE_TYPE = "rangeType", RANGE_BAR_COLOR = "rangeBarColor", RANGE_FILL = "rangeFill", RANGE_LINE = "rangeLine", NAKED_RL = "nakedRl";
	/**
	 * Values for the discrete settings: VOLUME and TIME for the POC and range types, LEFT and
	 * RIGHT for the volume profile side and alignment, and BOTH, RTH and ETH for the POC session
	 * filters.
	 */
	static final String VOLUME = "VOLUME", TIME = "TIME", RIGHT = "RIGHT", LEFT = "LEFT", BOTH = "BOTH", RTH = "RTH", ETH = "ETH";
	static final String SHOW_VP = "showVP", VP_SIDE = "vpSide", VP_ALIGN = "vpAlign", VP_VOLUME = "vpVolume", VP_WIDTH = "vpWidth", VP_BAR_COLOR = "vpBarColor", SHOW_BID_ASK = "showBidAsk", VP_BID_COLOR = "vpBidColor", VP_ASK_COLOR = "vpAskColor", VP_POC_COLOR = "vpPOCColor", VP_POC_SESSION = "vpPocSession", VP_NAKED_POC = "vpNakedPoc";
	static final String SHOW_VP_RANGE = "showVPRange", VP_PER_RANGE = "vpPerRange", VP_RANGE_BAR_COLOR = "vpRangeBarColor", VP_RANGE_FILL = "vpRangeFill", VP_RANGE_LINE = "vpRangeLine";
	static final String S1 = "s1", S1_COLOR = "s1Color", S2 = "s2", S2_COLOR = "s2Color", S3 = "s3", S3_COLOR = "s3Color";
	/**
	 * None of these three keys gets a dialog row in initialize. saveSettings writes them and
	 * clearState parses them.
	 */
	static final String SPLITS = "splits", MERGES = "merges", ALIGN_LETTER_TPOS = "alignLetterTPOs";

	/**
	 * Holds ProfileFigure objects in start-time order. updateFigures replaces the whole list, and
	 * onMenu finds neighbouring profiles by index in it, so its order matters for merging.
	 */
	List profiles = new ArrayList();
	private TpoSessionFigure tpoFigure = new TpoSessionFigure(this);
	boolean pendingUpdate = false;
	/**
	 * calculating blocks buildProfiles from running while another run is active. calculated stops
	 * calculateValues from scheduling again, and only clearState resets it.
	 */
	boolean calculating = false, calculated = false;
	/**
	 * The builder from the latest buildProfiles run. onTick feeds it live ticks, and destroy,
	 * clearState and the next buildProfiles stop it.
	 */
	ProfileBuilder builder;

	/**
	 * splits holds profile start times where the user cut a profile. eveningStarts and dayStarts
	 * are filled by buildProfiles only in ETH split mode, and updateFigures uses them to flag
	 * figures.
	 */
	SortedSet<Long> splits = new TreeSet<>(), eveningStarts = new TreeSet<>(), dayStarts = new TreeSet<>();
	/**
	 * Each entry is {start of first profile, end of last profile} for a user merge. When several
	 * entries share a start, updateFigures applies the one with the latest end.
	 */
	List<long[]> merges = new ArrayList<>();
	/**
	 * Start times of profiles whose letters the user aligned. The list is kept sorted after every
	 * change and on load.
	 */
	List<Long> alignedTpos = new ArrayList<>();

	BarSize barSize;
	FontInfo lineFont, vpVolumeFont, letterFont, letterFontEth;
	int tickInterval;
	int width = 50, vpWidth;
	int tpoCount = 3;
	FontInfo rowTotalsFont;
	ColorInfo pocColor, vpPocColor, vpRangeBarColor, openMarker, closeMarker, rangeBarColor, vpRangeFill, rangeFill, ethBarColor;
	ColorInfo s1Color, s2Color, s3Color;
	ColorInfo spColor;
	Color ibrColor, orColor, barColor, vpAskColor, vpBidColor, vpBarColor;
	/**
	 * Both value-area fractions start at 0.7, and clearState overwrites them from the percent
	 * settings.
	 */
	double vpPerRangeFraction = 70/100.0, perRangeFraction = 70/100.0, ibrExt1Fraction, ibrExt2Fraction, ibrExt3Fraction, ibrExt4Fraction;
	PathInfo vpRangeLine, rangeLine, midLine, highLine, lowLine, vpPocLine, pocLine;
	String vpPocSession, pocSession;
	PathInfo ibrTop1, ibrBottom1, ibrTop2, ibrBottom2, ibrTop3, ibrBottom3, ibrTop4, ibrBottom4;
	boolean rthData, vpLeft, vpRight, showVP, showVPRange, ibrEnabled, orEnabled, showRange, rangeByTime, cellGradient, showBidAsk, useBars, nakedPoc, vpNakedPoc, nakedRl, splitEth, alignLetters, constrainWidth, showAll, formatMK;
	TimeFrame s1Range, s2Range, s3Range;
	Rectangle bounds;

	/**
	 * Only declares the settings dialog, its enable dependencies, the quick settings and the
	 * runtime descriptor. The chosen values reach the fields later, in clearState.
	 */
	@Override
	public void initialize(Defaults defaults) {
		SettingsDescriptor sd = createSD();
		SettingTab tab = sd.addTab(get("TAB_GENERAL"));
		// Option lists shared between rows, so POC type and range type offer the same VOLUME and
		// TIME pair, and both POC session rows offer BOTH, RTH and ETH.
		List volTimeOptions = new ArrayList();
		volTimeOptions.add(new NVP(get("LBL_VOLUME"), VOLUME));
		volTimeOptions.add(new NVP(get("LBL_TIME"), TIME));
		List leftRightOptions = new ArrayList();
		leftRightOptions.add(new NVP(get("LBL_LEFT"), LEFT));
		leftRightOptions.add(new NVP(get("LBL_RIGHT"), RIGHT));
		List bothRthethOptions = new ArrayList();
		bothRthethOptions.add(new NVP(get("LBL_TPO_BOTH"), BOTH));
		bothRthethOptions.add(new NVP(get("LBL_TPO_RTH_ONLY"), RTH));
		bothRthethOptions.add(new NVP(get("LBL_TPO_ETH_ONLY"), ETH));

		SettingGroup main = tab.addGroup("");
		// The default timeframe uses the same value, 1440, that usesEthSplit compares against the
		// interval minutes. As a result, the ETH split can take effect with the default timeframe.
		main.addRow(new BarSizeDescriptor(TIMEFRAME, get("LBL_TIMEFRAME"), BarSize.getBarSize(1440)));
		main.addRow(new IntegerDescriptor(TICK_INTERVAL, get("LBL_TICK_INTERVAL"), 1, 1, 999999, 1));
		// buildProfiles refuses to build, and only logs a warning, when this value exceeds the
		// timeframe's interval minutes.
		main.addRow(new IntegerDescriptor(SUB_INTERVAL, get("LBL_SUB_INTERVAL"), 30, 1, 9999, 1));
		// The TPO count is ignored when SHOW_ALL is on: buildProfiles then starts at bar 0, and
		// updateFigures keeps every profile.
		main.addRow(new IntegerDescriptor(TPO_COUNT, get("LBL_TPO_COUNT"), 3, 1, 9999, 1), new BooleanDescriptor(TpoStudy.SHOW_ALL, get("LBL_SHOW_ALL"), false, false));
		main.addRow(new BooleanDescriptor(RTH_DATA, get("LBL_RTH_DATA"), false, false));
		main.addRow(new BooleanDescriptor(USE_BARS, get("LBL_USE_HISTORICAL_BARS"), true, false));

		tab = sd.addTab(get("TAB_DISPLAY"));
		main = tab.addGroup("");
		main.addRow(new BooleanDescriptor(CELL_GRADIENT, get("LBL_CELL_GRADIENT"), true));
		main.addRow(new ColorDescriptor(BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getBlue(), 160)));
		main.addRow(new ColorDescriptor(ETH_BAR_COLOR, get("LBL_ETH_BAR_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), false, true));
		main.addRow(new BooleanDescriptor(SPLIT_ETH, get("LBL_SPLIT_ETH"), false, false));
		main.addRow(new DiscreteDescriptor(POC_TYPE, get("LBL_TPO_POC"), TIME, volTimeOptions), new ColorDescriptor(POC_COLOR, "", Util.getAlphaFill(defaults.getOrange(), 160), true, true));
		main.addRow(new IntegerDescriptor(WIDTH, get("LBL_CELL_WIDTH"), 10, 1, 9999, 1), new BooleanDescriptor(CONSTRAIN_WIDTH, get("LBL_CONSTRAIN_WIDTH"), false, false));
		main.addRow(new BooleanDescriptor(ALIGN_LETTERS, get("LBL_ALIGN_LETTERS"), false, false));
		main.addRow(new FontDescriptor(LETTER_FONT, get("LBL_LETTERS"), defaults.getFont(), defaults.getLineColor(), true, false, true));
		main.addRow(new FontDescriptor(LETTER_FONT_ETH, get("LBL_LETTERS_ETH"), defaults.getFont(), defaults.getLineColor(), true, false, true));
		main.addRow(new ColorDescriptor(OPEN_MARKER, get("LBL_OPEN_MARKER"), defaults.getBlue(), true, true));
		main.addRow(new ColorDescriptor(CLOSE_MARKER, get("LBL_CLOSE_MARKER"), defaults.getRed(), true, true));
		main.addRow(new FontDescriptor(ROW_TOTALS, get("LBL_ROW_TOTALS"), defaults.getFont(), defaults.getLineColor(), true, false, true));
		main.addRow(new FontDescriptor(LINE_FONT, get("LBL_LINE_FONT"), defaults.getFont(), null, false, true, true));
		// withoutTag switches off tag support on each line setting before it is added to the row.
		main.addRow(withoutTag(new PathDescriptor(MID_LINE, get("LBL_MIDPOINT"), defaults.getRedLine(), 1.0f, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(POC_LINE, get("LBL_POC_LINE"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(new DiscreteDescriptor(POC_SESSION, get("LBL_POC_SESSION"), BOTH, bothRthethOptions));
		main.addRow(new BooleanDescriptor(NAKED_POC, get("LBL_NAKED_POC"), false, false));
		main.addRow(new ColorDescriptor(SP_COLOR, get("LBL_SINGLE_PRINT"), Util.getAlphaFill(defaults.getBarColor()), false, true));
		main.addRow(withoutTag(new PathDescriptor(HIGH_LINE, get("LBL_HIGH_LINE"), defaults.getBlueLine(), 1, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(LOW_LINE, get("LBL_LOW_LINE"), defaults.getBlueLine(), 1, null, false, false, true)));
		main.addRow(new BooleanDescriptor(FORMAT_MK, get("LBL_FORMAT_VOL_MK"), true, false));

		tab = sd.addTab(get("TAB_IBR"));
		main = tab.addGroup("");
		main.addRow(new IntegerDescriptor(OPEN_RANGE, get("LBL_OPEN_RANGE"), 5, 1, 99, 1), new ColorDescriptor(OR_COLOR, "", defaults.getGreen()), new BooleanDescriptor(OR_ENABLED, get("LBL_ENABLED"), true, false));
		main.addRow(new IntegerDescriptor(IB_RANGE, get("LBL_IBR_RANGE"), 2, 1, 99, 1), new ColorDescriptor(IBR_COLOR, "", defaults.getYellow()), new BooleanDescriptor(IBR_ENABLED, get("LBL_ENABLED"), true, false));

		main.addRow(new IntegerDescriptor(IBR_EXT1, get("LBL_IBR_EXT1"), 50, 1, 9999, 1));
		main.addRow(withoutTag(new PathDescriptor(IBR_TOP1, get("LBR_IBR_TOP1"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(IBR_BOTTOM1, get("LBR_IBR_BOT1"), defaults.getRedLine(), 1, null, false, false, true)));
		main.addRow(new IntegerDescriptor(IBR_EXT2, get("LBL_IBR_EXT2"), 100, 1, 9999, 1));
		main.addRow(withoutTag(new PathDescriptor(IBR_TOP2, get("LBR_IBR_TOP2"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(IBR_BOTTOM2, get("LBR_IBR_BOT2"), defaults.getRedLine(), 1, null, false, false, true)));
		main.addRow(new IntegerDescriptor(IBR_EXT3, get("LBL_IBR_EXT3"), 200, 1, 9999, 1));
		main.addRow(withoutTag(new PathDescriptor(IBR_TOP3, get("LBR_IBR_TOP3"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(IBR_BOTTOM3, get("LBR_IBR_BOT3"), defaults.getRedLine(), 1, null, false, false, true)));
		main.addRow(new IntegerDescriptor(IBR_EXT4, get("LBL_IBR_EXT4"), 300, 1, 9999, 1));
		main.addRow(withoutTag(new PathDescriptor(IBR_TOP4, get("LBR_IBR_TOP4"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(withoutTag(new PathDescriptor(IBR_BOTTOM4, get("LBR_IBR_BOT4"), defaults.getRedLine(), 1, null, false, false, true)));

		tab = sd.addTab(get("LBL_TPO_VALUE_AREA"));
		main = tab.addGroup("");
		main.addRow(new BooleanDescriptor(SHOW_RANGE, get("LBL_SHOW_VALUE_AREA"), false));
		// The percent is divided by 100 in clearState, so the default 70 becomes a fraction of
		// 0.7.
		main.addRow(new DoubleDescriptor(PER_RANGE, get("LBL_PERCENT_RANGE"), 70, 1, 100, 0.1));
		main.addRow(new DiscreteDescriptor(RANGE_TYPE, get("LBL_RANGE_TYPE"), TIME, volTimeOptions));
		main.addRow(new ColorDescriptor(RANGE_BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), true, true));
		main.addRow(withoutTag(new PathDescriptor(RANGE_LINE, get("LBL_RANGE_LINE"), defaults.getLineColor(), 1f, new float[] { 3, 3 }, true, false, true)));
		main.addRow(new BooleanDescriptor(NAKED_RL, get("LBL_NAKED_RL"), false, false));
		main.addRow(new ColorDescriptor(RANGE_FILL, get("LBL_RANGE_FILL"), Util.getAlphaFill(defaults.getGrey()), true, true));

		tab = sd.addTab(get("LBL_TPO_VOLUME_PROFILE"));
		main = tab.addGroup("");
		main.addRow(new BooleanDescriptor(SHOW_VP, get("LBL_SHOW_VP"), false));

		main = tab.addGroup(get("LBL_DISPLAY"));
		main.addRow(new DiscreteDescriptor(VP_SIDE, get("LBL_VP_SIDE"), LEFT, leftRightOptions));
		main.addRow(new DiscreteDescriptor(VP_ALIGN, get("LBL_VP_ALIGN"), RIGHT, leftRightOptions));
		main.addRow(new IntegerDescriptor(VP_WIDTH, get("LBL_VP_WIDTH"), 100, 1, 999, 1));
		main.addRow(new ColorDescriptor(VP_BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getBlue(), 160)));
		main.addRow(new ColorDescriptor(VP_POC_COLOR, get("LBL_POC_BAR_COLOR"), Util.getAlphaFill(defaults.getOrange(), 160), true, true));
		main.addRow(withoutTag(new PathDescriptor(VP_POC_LINE, get("LBL_POC_LINE"), defaults.getGreenLine(), 1, null, false, false, true)));
		main.addRow(new DiscreteDescriptor(VP_POC_SESSION, get("LBL_POC_SESSION"), BOTH, bothRthethOptions));
		main.addRow(new BooleanDescriptor(VP_NAKED_POC, get("LBL_NAKED_POC"), false, false));
		main.addRow(new BooleanDescriptor(SHOW_BID_ASK, get("LBL_SHOW_BID_ASK"), true));
		main.addRow(new ColorDescriptor(VP_BID_COLOR, get("LBL_BID_COLOR"), defaults.getRed()));
		main.addRow(new ColorDescriptor(VP_ASK_COLOR, get("LBL_ASK_COLOR"), defaults.getGreen()));
		main.addRow(new FontDescriptor(VP_VOLUME, get("LBL_VOLUME_TOTALS"), defaults.getFont(), defaults.getLineColor(), true, false, true));

		main = tab.addGroup(get("LBL_VALUE_AREA"));
		main.addRow(new BooleanDescriptor(SHOW_VP_RANGE, get("LBL_SHOW_VALUE_AREA"), false));
		main.addRow(new DoubleDescriptor(VP_PER_RANGE, get("LBL_PERCENT_RANGE"), 70, 1, 100, 0.1));
		main.addRow(new ColorDescriptor(VP_RANGE_BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), true, true));
		main.addRow(withoutTag(new PathDescriptor(VP_RANGE_LINE, get("LBL_RANGE_LINE"), defaults.getLineColor(), 1f, new float[] { 3, 3 }, true, false, true)));
		main.addRow(new ColorDescriptor(VP_RANGE_FILL, get("LBL_RANGE_FILL"), Util.getAlphaFill(defaults.getGrey()), true, true));

		tab = sd.addTab(get("LBL_TPO_SESSIONS"));
		main = tab.addGroup(get("LBL_TPO_SESSION_COLORS"));
		// Each session row pairs a time frame with a colour, and clearState reads the three pairs
		// into the s1 to s3 fields.
		main.addRow(new TimeFrameDescriptor(S1, get("LBL_TPO_SESSION1"), 32400000, 46800000, true, false), new ColorDescriptor(S1_COLOR, "", defaults.getRed(), false, true));
		main.addRow(new TimeFrameDescriptor(S2, get("LBL_TPO_SESSION2"), 46800000, 61200000, true, false), new ColorDescriptor(S2_COLOR, "", defaults.getBlue(), false, true));
		main.addRow(new TimeFrameDescriptor(S3, get("LBL_TPO_SESSION3"), 61200000, 32400000, true, false), new ColorDescriptor(S3_COLOR, "", defaults.getYellow(), false, true));

		// These dependencies tie each group of options to the switch or line that governs it.
		// setSource2 adds a second governing setting to a dependency.
		sd.addDependency(new EnabledDependency(false, SHOW_ALL, TPO_COUNT));
		sd.addDependency(new EnabledDependency(LETTER_FONT, LETTER_FONT_ETH));
		sd.addDependency(new EnabledDependency(SHOW_RANGE, PER_RANGE, RANGE_LINE, RANGE_FILL, RANGE_TYPE, RANGE_BAR_COLOR, NAKED_RL));
		sd.addDependency(new EnabledDependency(OR_ENABLED, OR_COLOR, OPEN_RANGE));
		sd.addDependency(new EnabledDependency(IBR_ENABLED, IB_RANGE, IBR_COLOR));
		sd.addDependency(new EnabledDependency(SHOW_VP, VP_SIDE, VP_ALIGN, VP_WIDTH, VP_BAR_COLOR, VP_POC_COLOR, SHOW_BID_ASK, SHOW_VP_RANGE, VP_VOLUME, VP_POC_LINE));
		EnabledDependency d = new EnabledDependency(SHOW_VP_RANGE, VP_RANGE_BAR_COLOR, VP_PER_RANGE, VP_RANGE_LINE, VP_RANGE_FILL);
		d.setSource2(SHOW_VP); sd.addDependency(d);
		d = new EnabledDependency(SHOW_BID_ASK, VP_BID_COLOR, VP_ASK_COLOR);
		d.setSource2(SHOW_VP); sd.addDependency(d);
		d = new EnabledDependency(SPLIT_ETH, POC_SESSION);
		d.setSource2(POC_LINE); sd.addDependency(d);
		d = new EnabledDependency(SPLIT_ETH, VP_POC_SESSION);
		d.setSource2(SHOW_VP); d.setSource2(VP_POC_LINE); sd.addDependency(d);
		d = new EnabledDependency(SHOW_VP, VP_NAKED_POC);
		d.setSource2(VP_POC_LINE); sd.addDependency(d);

		sd.addDependency(new EnabledDependency(RANGE_LINE, NAKED_RL));
		sd.addDependency(new EnabledDependency(S1_COLOR, S1));
		sd.addDependency(new EnabledDependency(S2_COLOR, S2));
		sd.addDependency(new EnabledDependency(S3_COLOR, S3));

		// Each IBR extension percentage has both its top and bottom line settings as sources, with
		// setOrCompare applied to the pair.
		d = new EnabledDependency(IBR_TOP1, IBR_EXT1);
		d.setSource2(IBR_BOTTOM1);
		d.setOrCompare(true);
		sd.addDependency(d);
		d = new EnabledDependency(IBR_TOP2, IBR_EXT2);
		d.setSource2(IBR_BOTTOM2);
		d.setOrCompare(true);
		sd.addDependency(d);
		d = new EnabledDependency(IBR_TOP3, IBR_EXT3);
		d.setSource2(IBR_BOTTOM3);
		d.setOrCompare(true);
		sd.addDependency(d);
		d = new EnabledDependency(IBR_TOP4, IBR_EXT4);
		d.setSource2(IBR_BOTTOM4);
		d.setOrCompare(true);
		sd.addDependency(d);

		// Settings shown as quick settings, with the TPO count and show-all options aligned on one
		// row.
		sd.addQuickSettings(TIMEFRAME, TICK_INTERVAL, SUB_INTERVAL, TPO_COUNT, SHOW_ALL, RTH_DATA, USE_BARS, CELL_GRADIENT, BAR_COLOR, ETH_BAR_COLOR, SPLIT_ETH);
		sd.rowAlign(TPO_COUNT, SHOW_ALL);

		RuntimeDescriptor rd = createRD();
		// The timeframe, sub interval, tick interval and RTH setting go to setIDSettings. The
		// first three also make up the label after the TPO prefix.
		rd.setIDSettings(TIMEFRAME, SUB_INTERVAL, TICK_INTERVAL, RTH_DATA);
		rd.setLabelSettings(TIMEFRAME, SUB_INTERVAL, TICK_INTERVAL);
		rd.setLabelPrefix("TPO");
	}

	/**
	 * Turns off tag support and returns the same descriptor, so the call can wrap a new descriptor
	 * inline inside addRow.
	 */
	PathDescriptor withoutTag(PathDescriptor pd) {
		pd.setSupportsTag(false);
		return pd;
	}

	/**
	 * Narrows the right-click in three steps: first the profile figure, then the row, then the
	 * letter period on that row. It returns null at the first miss, so no menu appears. Every
	 * action only edits alignedTpos, splits or merges and then calls saveSettings; no action
	 * touches figures directly.
	 */
	@Override
	public MenuDescriptor onMenu(String menuPath, Point menuPoint, DrawContext ctx) {
		ProfileFigure fig = null;
		// determine which TPO was selected
		for(Figure f : getFigures()) {
			if (f instanceof ProfileFigure && f.contains(menuPoint.getX(), menuPoint.getY(), ctx)) {
				fig = (ProfileFigure)f;
				break;
			}
		}
		if (fig == null) return null;
		// The lambdas below need an effectively final reference, and fig is reassigned in the loop
		// above, so the match is copied here.
		ProfileFigure selected = fig;
		// determine which row of the TPO was selected
		ProfileRow row = null;
		for(ProfileRow r : selected.rows) {
			if (r.hitTest((int)menuPoint.getX(), (int)menuPoint.getY())) {
				row = r;
				break;
			}
		}
		if (row == null) return null;
		// determine which letter on the row was selected
		LevelData data = row.periodAt(menuPoint.x);
		if (data == null) return null;
		List menu = new ArrayList();
		menu.add(new MenuSeparator());
		// Per-profile alignment is offered only when global letter alignment is off.
		if (!alignLetters) {
			if (!Util.isEmpty(alignedTpos)) {
				menu.add(new MenuItem(get("LBL_CLEAR_ALIGNED_LETTERS"), () -> {
					alignedTpos.clear();
					saveSettings();
				}));
			}

			MenuItem align = new MenuItem(get("LBL_ALIGN_LETTERS"), () -> {
				// Removing the boxed start time removes the entry by value rather than by index.
				// Re-adding it only when the profile was not aligned makes this item a toggle.
				alignedTpos.remove((Long)selected.profile.startTime());
				if (!selected.aligned) alignedTpos.add(selected.profile.startTime());
				Collections.sort(alignedTpos);
				saveSettings();
			});
			align.setChecked(selected.aligned);
			menu.add(align);
		}
		if (!Util.isEmpty(splits)) {
			menu.add(new MenuItem(get("LBL_CLEAR_SPLITS"), () -> {
				splits.clear();
				saveSettings();
			}));
		}
		long tpoStart = selected.profile.startTime();
		TimeZone tz = ctx.getDataContext().getTimeZone();
		// Undo is offered only when this profile itself begins at a stored split.
		if (splits.contains(tpoStart)) {
			menu.add(new MenuItem(get("LBL_UNDO_SPLIT", Util.formatMMDDYYYYHHMM(tpoStart, tz)), () -> {
				splits.remove(tpoStart);
				saveSettings();
			}));
		}
		// Splitting is not offered on a merged profile, or at the profile's own first period,
		// since a split there would not divide the profile.
		if (selected.merge == null && data.getStartTime() != tpoStart) {
			menu.add(new MenuItem(get("LBL_SPLIT_PROFILE", Util.formatMMDDYYYYHHMM(data.getStartTime(), tz)), () -> {
				// Guards against adding a split time that is already stored.
				if (splits.contains(data.getStartTime())) return;
				splits.add(data.getStartTime());
				saveSettings();
			}));
		}

		if (!Util.isEmpty(merges)) {
			menu.add(new MenuItem(get("LBL_CLEAR_MERGES"), () -> {
				merges.clear();
				saveSettings();
			}));
		}
		// List.remove compares arrays by identity, which works because updateFigures sets
		// fig.merge to the very array held in merges.
		if (selected.merge != null) {
			menu.add(new MenuItem(get("LBL_UNDO_MERGE"), () -> {
				merges.remove(selected.merge);
				saveSettings();
			}));
		}
		// A profile created by a split cannot merge, and neither can a neighbour that is split.
		if (!selected.split) {
			int idx = profiles.indexOf(selected);
			ProfileFigure prev = idx > 0 ? (ProfileFigure)profiles.get(idx-1) : null;
			ProfileFigure next = idx < profiles.size()-1 ? (ProfileFigure)profiles.get(idx+1) : null;
			if (prev != null && !prev.split) {
				menu.add(new MenuItem(get("LBL_MERGE_WITH_PREV_PROFILE"), () -> {
					// The merge spans from the previous profile's start to this profile's end. For
					// example, a previous profile starting at 100 and this one ending at 300 store
					// {100, 300}, keyed by the earlier start.
					long[] merge = {prev.profile.startTime(), selected.profile.endTime()};
					merges.add(merge);
					saveSettings();
				}));
			}
			if (next != null && !next.split) {
				menu.add(new MenuItem(get("LBL_MERGE_WITH_NEXT_PROFILE"), () -> {
					long[] merge = {tpoStart, next.profile.endTime()};
					merges.add(merge);
					saveSettings();
				}));
			}
		}
		return new MenuDescriptor(menu, true);
	}

	/**
	 * Stops the running builder before the base class tears down the study.
	 */
	@Override
	public void destroy() {
		if (builder != null) {
			builder.stop();
		}
		super.destroy();
	}

	@Override
	public void clearState() {
		// Clearing calculating first lets a new buildProfiles run start, even if an earlier run
		// has not reached its finally block.
		calculating = false;
		super.clearState();
		profiles.clear();
		dayStarts.clear();
		eveningStarts.clear();
		calculated = false;
		if (builder != null) {
			builder.stop();
		}
		Settings settings = getSettings();
		alignedTpos.clear();
		// Tokens are parsed with Long.valueOf, so a non-numeric token throws
		// NumberFormatException.
		for(String token : Util.tokenize(settings.getString(ALIGN_LETTER_TPOS), '|')) {
			alignedTpos.add(Long.valueOf(token));
		}
		Collections.sort(alignedTpos);
		splits.clear();
		for(String token : Util.tokenize(settings.getString(SPLITS), '|')) {
			splits.add(Long.valueOf(token));
		}
		merges.clear();
		for(String token : Util.tokenize(settings.getString(MERGES), '|')) {
			// Each merge token is "start,end". A token with fewer than two parts is skipped, and
			// any parts after the second are ignored.
			List tk = Util.tokenize(token, ',');
			if (tk.size() < 2) continue;
			long[] merge = new long[] {Long.valueOf((String)tk.get(0)), Long.valueOf((String)tk.get(1))};
			merges.add(merge);
		}

		barSize = settings.getBarSize(TIMEFRAME);
		lineFont = settings.getFont(LINE_FONT);
		vpVolumeFont = settings.getFont(VP_VOLUME);
		tickInterval = settings.getInteger(TICK_INTERVAL, 1);
		rthData = settings.getBoolean(RTH_DATA);
		splitEth = settings.getBoolean(SPLIT_ETH);
		useBars = settings.getBoolean(USE_BARS);
		vpLeft = Util.compare(settings.getString(VP_SIDE), LEFT);
		vpRight = Util.compare(settings.getString(VP_ALIGN), RIGHT);
		width = settings.getInteger(WIDTH, 50);
		constrainWidth = settings.getBoolean(CONSTRAIN_WIDTH);
		alignLetters = settings.getBoolean(ALIGN_LETTERS);
		pocColor = settings.getColorInfo(POC_COLOR);
		vpWidth = settings.getInteger(VP_WIDTH);
		showVP = settings.getBoolean(SHOW_VP);
		showBidAsk = settings.getBoolean(SHOW_BID_ASK);
		vpAskColor = settings.getColor(VP_ASK_COLOR);
		vpBidColor = settings.getColor(VP_BID_COLOR);
		vpBarColor = settings.getColor(VP_BAR_COLOR);
		formatMK = settings.is(FORMAT_MK);
		rowTotalsFont = settings.getFont(ROW_TOTALS);
		vpPocColor = settings.getColorInfo(VP_POC_COLOR);
		showVPRange = settings.getBoolean(SHOW_VP_RANGE);
		// Percent settings become fractions here, so 70 gives 0.7.
		vpPerRangeFraction = settings.getInteger(VP_PER_RANGE)/100.0;
		vpRangeBarColor = settings.getColorInfo(VP_RANGE_BAR_COLOR);
		openMarker = settings.getColorInfo(OPEN_MARKER);
		ibrEnabled = settings.getBoolean(IBR_ENABLED);
		orEnabled = settings.getBoolean(OR_ENABLED);
		closeMarker = settings.getColorInfo(CLOSE_MARKER);
		showRange = settings.getBoolean(SHOW_RANGE);
		perRangeFraction = settings.getInteger(PER_RANGE)/100.0;

		// True when the value area is chosen by TIME rather than VOLUME.
		rangeByTime = Util.compare(settings.getString(RANGE_TYPE), TIME);
		rangeBarColor = settings.getColorInfo(RANGE_BAR_COLOR);
		vpRangeFill = settings.getColorInfo(VP_RANGE_FILL);
		vpRangeLine = settings.getPath(VP_RANGE_LINE);
		rangeFill = settings.getColorInfo(RANGE_FILL);
		rangeLine = settings.getPath(RANGE_LINE);
		nakedRl = settings.getBoolean(NAKED_RL);
		midLine = settings.getPath(MID_LINE);
		highLine = settings.getPath(HIGH_LINE);
		lowLine = settings.getPath(LOW_LINE);
		vpPocLine = settings.getPath(VP_POC_LINE);
		vpPocSession = settings.getString(VP_POC_SESSION);
		vpNakedPoc = settings.getBoolean(VP_NAKED_POC);
		pocLine = settings.getPath(POC_LINE);
		nakedPoc = settings.getBoolean(NAKED_POC);
		pocSession = settings.getString(POC_SESSION);
		spColor = settings.getColorInfo(SP_COLOR);
		ibrTop1 = settings.getPath(IBR_TOP1);
		ibrBottom1 = settings.getPath(IBR_BOTTOM1);
		// A missing extension percentage defaults to 0, giving a fraction of 0.0.
		ibrExt1Fraction = settings.getInteger(IBR_EXT1, 0)/100.0;
		ibrTop2 = settings.getPath(IBR_TOP2);
		ibrBottom2 = settings.getPath(IBR_BOTTOM2);
		ibrExt2Fraction = settings.getInteger(IBR_EXT2, 0)/100.0;
		ibrTop3 = settings.getPath(IBR_TOP3);
		ibrBottom3 = settings.getPath(IBR_BOTTOM3);
		ibrExt3Fraction = settings.getInteger(IBR_EXT3, 0)/100.0;
		ibrTop4 = settings.getPath(IBR_TOP4);
		ibrBottom4 = settings.getPath(IBR_BOTTOM4);
		ibrExt4Fraction = settings.getInteger(IBR_EXT4, 0)/100.0;
		ibrColor = settings.getColor(IBR_COLOR);
		orColor = settings.getColor(OR_COLOR);
		barColor = settings.getColor(BAR_COLOR);
		ethBarColor = settings.getColorInfo(ETH_BAR_COLOR);
		cellGradient = settings.getBoolean(CELL_GRADIENT);

		s1Range = settings.getTimeFrame(S1);
		s1Color = settings.getColorInfo(S1_COLOR);
		s2Range = settings.getTimeFrame(S2);
		s2Color = settings.getColorInfo(S2_COLOR);
		s3Range = settings.getTimeFrame(S3);
		s3Color = settings.getColorInfo(S3_COLOR);

		letterFont = settings.getFont(LETTER_FONT);
		letterFontEth = settings.getFont(LETTER_FONT_ETH);
		tpoCount = Util.toInt(settings.getInteger(TPO_COUNT));
		showAll = settings.getBoolean(SHOW_ALL);
	}

	@Override
	protected void calculateValues(DataContext ctx) {
		// Returns early once a build has been attempted, or when no timeframe has been loaded.
		if (calculated || barSize == null) return;
		addFigure(tpoFigure);
		// RTH data is forced whenever the chart context is RTH. clearState re-reads the setting,
		// so the force is reapplied on each calculation.
		if (ctx.isRTH()) {
			rthData = true; // force
		}
		// Ensure we have data
		if (ctx.getDataSeries(barSize).size() == 0) return;
		// Reached only when data exists. An empty series returns above without setting calculated,
		// so a later call tries again.
		Util.schedule(() -> buildProfiles(ctx));
	}

	/**
	 * The ETH split applies only to the 1440-minute timeframe, with splitting enabled and RTH-only
	 * data off.
	 */
	boolean usesEthSplit() {
		return splitEth && !rthData && barSize.getIntervalMinutes() == 1440;
	}

	/**
	 * Returns the instrument's evening session start moved back whole DAYs until it is strictly
	 * before start. An evening start equal to start is therefore also pushed back one DAY.
	 */
	long findEveningStart(long start, Instrument inst) {
		long ethStart = inst.getStartOfEveningSession(start);
		while(ethStart >= start) {
			ethStart -= CommonUtil.DAY;
		}
		return ethStart;
	}

	/**
	 * Chooses the first bar to profile, optionally records day and evening session starts, then
	 * replays ticks from that bar's start into a new ProfileBuilder and builds the figures. The
	 * finally block marks the work done even on an early return, so a build that gives up is not
	 * retried until clearState.
	 */
	protected void buildProfiles(DataContext ctx) {
		if (calculating) return;
		try {
			calculating = true;
			Settings settings = getSettings();
			int subInterval = settings.getInteger(SUB_INTERVAL, 30);
			Instrument inst = ctx.getInstrument();

			// A sub interval longer than the profile timeframe makes no sense, so the build stops
			// here, for example with 60 against a 30-minute timeframe.
			if (subInterval > barSize.getIntervalMinutes()) {
				warning("TPOStudy::calculateValues() sub interval is larger than the time frame! sub: " + subInterval + " tf: " + barSize.getIntervalMinutes());
				return;
			}

			DataSeries series = ctx.getDataSeries(barSize);
			if (series.size() == 0) return;
			// Profiles are not built when the chart's own bars are longer than the profile
			// timeframe.
			if (ctx.getDataSeries().getBarSize().getIntervalMinutes() > barSize.getIntervalMinutes()) return;

			// Example: with 10 bars and a TPO count of 3, building starts at index 7. With 2 bars
			// it would be -1, so it is clamped to 0.
			int idx = showAll ? 0 : series.size() - tpoCount;
			if (idx < 0) idx = 0;
			// Skip days that end before the first bar of the chart
			long delta = ctx.getDataSeries().getStartTime(0);
			// Moves past profile bars that end before the chart's first bar, since those profiles
			// would fall outside the chart.
			while(idx < series.size()) {
				if (series.getEndTime(idx) >= delta) break;
				idx++;
			}
			// Day starts and evening starts are recorded from dayIdx through ten iterations past
			// the series size, so the sets also reach past the last bar.
			if (usesEthSplit()) {
				int dayIdx = showAll ? 0 : series.size() - tpoCount;
				long startOfDay = Util.getMidnight(series.getStartTime(dayIdx), inst.getTimeZone());
				long endOfDay = startOfDay + CommonUtil.DAY;
				long lastStart = 0;
				for(int i = dayIdx; i < series.size()+10; i++) {
					// Finds the session start within the current calendar day, then the evening
					// start just before it.
					long start = Util.getStartOfBar(startOfDay, endOfDay, inst, barSize, true);
					long ethStart = findEveningStart(start, inst);
					// The same session start can come back for two calendar days, so move on to the next day
					if (start == lastStart) {
						start = Util.getStartOfNextDay(start, inst, true);
						ethStart = findEveningStart(start, inst);
						startOfDay = Util.getMidnight(start, inst.getTimeZone());
						while (startOfDay < start) startOfDay += CommonUtil.DAY;
					}
					else {
						// In the normal case, the window simply advances one DAY.
						startOfDay += CommonUtil.DAY;
					}
					endOfDay = startOfDay + CommonUtil.DAY;
					dayStarts.add(start);
					eveningStarts.add(ethStart);
					lastStart = start;
				}
			}

			// Any earlier builder is stopped before the new replay begins.
			if (builder != null) {
				builder.stop();
			}
			// The replay starts at the first chosen bar's session start, honouring the RTH choice.
			long start = Util.getStartOfBar(series.getStartTime(idx), series.getEndTime(idx), inst, series.getBarSize(), rthData);
			final ProfileBuilder builder = new ProfileBuilder(this, idx, series, rthData);
			// Ticks run until 300000 past the current time. The live onTick path handles anything
			// later.
			inst.forEachTick(start, ctx.getCurrentTime() + 300000, ctx.isRTH(), useBars, builder);
			// The field is set only after the historical replay returns, so until then onTick
			// keeps using the field's previous value, either the stopped builder or null.
			this.builder = builder;
			updateFigures(builder);
		}
		finally {
			calculated = true;
			calculating = false;
		}
	}

	/**
	 * Collects the builder's non-null profiles in start-time order, trims them to the visible
	 * count, wraps each one in a ProfileFigure, and applies merges, splits and session flags. The
	 * new list then replaces both this.profiles and the study's figures inside one figure update.
	 */
	private void updateFigures(ProfileBuilder builder) {
		List<TpoProfile> profiles = new ArrayList<>();
		for (TpoProfile entry : (java.util.Collection<TpoProfile>)builder.profiles.values()) {
			if (entry != null) {
				profiles.add(entry);
			}
		}
		// The map values are sorted by start time, because the trimming below and the split
		// linking rely on that order.
		profiles.sort((p1, p2) -> Long.compare(p1.startTime(), p2.startTime()));
		// Keep only the most recent profiles
		int diff = showAll ? 0 : tpoCount + splits.size();
		if (!showAll && profiles.size() > diff) {
			List<TpoProfile> temp = new ArrayList<>();
			for(int i = profiles.size()-diff; i < profiles.size(); i++) {
				temp.add(profiles.get(i));
			}
			profiles = temp;
		}
		beginFigureUpdate();
		List figures = new ArrayList();
		ProfileFigure prevFigure = null;
		DataContext ctx = getDataContext();
		for(TpoProfile p : profiles) {
			// Do not add a profile in replay mode past the current replay date/time
			if (ctx.isReplayMode() && p.startTime() > ctx.getCurrentTime()) continue;
			// Each figure also receives the builder's premium profile for the same start time.
			ProfileFigure fig = new ProfileFigure(this, p, builder.premiumProfiles.get(p.startTime()));

			// A merge takes precedence over a split at the same start. Among merges starting here,
			// the one reaching furthest is used.
			long[] repeatingMerge = null;
			for(long[] merge : merges) {
				if (merge[0] == p.startTime() && (repeatingMerge == null || merge[1] > repeatingMerge[1])) {
					repeatingMerge = merge;
				}
			}
			if (repeatingMerge != null) {
				fig.merge = repeatingMerge;
			}
			else if (splits.contains(p.startTime())) {
				// A split marks both this figure and the one before it, and links the earlier
				// figure to this one through splitTarget.
				fig.split = true;
				if (prevFigure != null) {
					prevFigure.splitTarget = fig;
					prevFigure.split = true;
				}
			}

			// A start time found in dayStarts wins over eveningStarts. Starts in neither set leave
			// both flags false, which is always the case without the ETH split.
			if (dayStarts.contains(p.startTime())) {
				fig.eveningStart = false;
				fig.dayStart = true;
			}
			else if (eveningStarts.contains(p.startTime())) {
				fig.eveningStart = true;
				fig.dayStart = false;
			}
			else {
				fig.eveningStart = false;
				fig.dayStart = false;
			}
			figures.add(fig);
			prevFigure = fig;
		}
		// this.profiles is set before setFigures, so onMenu sees the same list that is drawn.
		this.profiles = figures;
		setFigures(figures);
		endFigureUpdate();
	}

	/**
	 * Forwards each live tick to the current builder. Figures are rebuilt only when the builder
	 * switches to a new profile object, not on every tick.
	 */
	@Override
	public void onTick(DataContext ctx, Tick tick) {
		// Reads the field once, so a builder swapped in during this call does not mix two
		// builders.
		ProfileBuilder b = builder;
		if (b == null) return;
		TpoProfile old = b.profile;
		b.onTick(tick);
		if (old != b.profile) {
			updateFigures(b);
		}
	}

	/**
	 * Returns the figure after the given one in profiles, or null when the list is empty, the
	 * figure is absent or it is the last one.
	 */
	private ProfileFigure nextProfile(ProfileFigure fig) {
		List profiles = this.profiles;
		if (Util.isEmpty(profiles)) return null;
		int idx = profiles.indexOf(fig);
		if (idx < 0 || idx >= profiles.size()-1) return null;
		return (ProfileFigure)profiles.get(idx+1);
	}

	/** A problem the study works around, to the platform's log */
	void warning(String msg) {
		CommonUtil.logger.warning(msg);
	}

	private String formatVolume(double vol) {
		return Util.formatVol(vol, formatMK);
	}

	/**
	 * Writes the three user lists as '|'-joined strings, skipping null entries. For example,
	 * aligned starts [100, 250] become "100|250", and the merge {100, 300} becomes "100,300",
	 * which matches what clearState parses.
	 */
	private void saveSettings() {
		String list = "";
		for(Long val : alignedTpos) {
			if (val == null) continue;
			if (!Util.isEmpty(list)) list += "|";
			list += val.longValue();
		}
		getSettings().setString(ALIGN_LETTER_TPOS, list);
		list = "";
		for(Long val : splits) {
			if (val == null) continue;
			if (!Util.isEmpty(list)) list += "|";
			list += val.longValue();
		}
		getSettings().setString(SPLITS, list);
		list = "";
		for(long[] val : merges) {
			if (val == null) continue;
			if (!Util.isEmpty(list)) list += "|";
			list += val[0] + "," + val[1];
		}
		getSettings().setString(MERGES, list);
	}
}
