/*
 * Builds per-bar volume profiles from tick data and draws them as chart imprints, with an optional
 * summary profile over a chosen span, a totals footer and threshold signals. initialize declares
 * the settings and signals, and clearState copies every setting into fields and builds the three
 * imbalance tiers. calculateValues records the instrument and schedules calculateProfiles, which
 * replays ticks through a VolumeProfileUpdater while the calculating flag is set and then calls
 * rebuildProfiles. rebuildProfiles reads the shared profiles map, trims it to the imprint count,
 * links neighbouring profiles and replaces the figure list. onTick feeds live ticks to the updater
 * and the summary, checks alerts, and schedules a rebuild when the updater moves to a new profile.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.TaskRunner;
import com.melsanex.platform.premium_study.ProfileBar;
import com.melsanex.platform.premium_study.VolumeProfile;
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
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.LabelDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.PercentSliderDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SpacerDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDependency;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import settings.SettingDescriptor2;
import settings.VolumeDivisorSetting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header marks the study as a chart overlay that needs volume and bar updates, allows tick
 * aggregation and tick filters, and can raise signals; name, description and menu entries are
 * resource-bundle keys.
 */
@StudyHeader(namespace = "com.melsanex", 
			 id = "VIMPRINT", 
			 rb = "com.melsanex.platform.study.nls.strings", 
			 name = "TITLE_VOLUME_IMPRINT",
			 desc = "DESC_VOLUME_IMPRINT",
			 menu = "MENU_OVERLAY",
			 menu2 = "MENU_VOLUME", 
			 overlay = true,
			 requiresVolume = true,
			 requiresBarUpdates = true,
		 	allowTickAggregate = true,
		 	allowTickFilter = true,
		 	signals = true,
		 	helpLink = "https://docs.example/studies/volume_footprint.htm"
			)
public class VolumeImprint extends Study
{
	/**
	 * Setting keys. Values are saved and read back under these strings, so changing one leaves
	 * values stored under the old key unread. BID_ASK_TYPE and BID_ASK share a value, and so do
	 * DELTA_TYPE and DELTA.
	 */
	protected static final String 
	TYPE = "type", TYPE2 = "type2", C1_ENABLED = "c1Enabled", C2_ENABLED = "c2Enabled", TICK_INTERVAL = "tickInterval", IMPRINT_COUNT = "imprintCount", 
	RTH_DATA = "rthData", SHOW_OC = "showOC", SHOW_BID_ASK_VOL = "showBidAskVol", USE_BARS = "useBars",
	ALIGN = "align", VOL_COLOR = "volColor", VOL_LOW = "volLow", VOL_HIGH = "volHigh", VP_LOW = "vpLow", VP_HIGH = "vpHigh",
	BID_COLOR = "bidColor", ASK_COLOR = "askColor", BC_LOW = "bcLow", BC_HIGH = "bcHigh", 
	AC_LOW = "acLow", AC_HIGH = "acHigh", BP_LOW = "bpLow", BP_HIGH = "bpHigh", AP_LOW = "apLow", AP_HIGH = "apHigh",
	LINE_FONT = "lineFont", MAX_WIDTH = "maxWidth", MW_ENABLED = "mwEnabled",  NAKED_POC = "nakedPOC",
	BID_BOX = "bidBox", ASK_BOX = "askBox", UA_HIGH_LINE = "uaHighLine", UA_LOW_LINE = "uaLowLine", 
	HIST_SCALE = "histScale", HIST_COLOR_METHOD = "histColorMethod", HIST_ADJUST = "histAdjust", HIST_CONTRAST = "histContrast", REV_GRAD = "revGrad",
	FORMAT_MK = "formatMK", VOL_DIV = "volDiv",
	HLVN_TYPE = "hlvn", HLVN_SENSITIVITY = "hlvns", HLVN_EXT = "hlvnExt", HVN_LINE = "hvnLine", HVN_BAR = "hvnBar", 
	LVN_LINE = "lvnLine", LVN_BAR = "lvnBar",
	
	// Imbalance
	IMBALANCE_PER = "imbalancePer", IMB_DELTA1 = "imbDelta1", IMB_DELTA1_ENABLED = "imbDelta1Enabled", 
	IMBALANCE_PER2 = "imbalancePer2", IMB_DELTA2 = "imbDelta2", IMB_DELTA2_ENABLED = "imbDelta2Enabled", 
	IMBALANCE_PER3 = "imbalancePer3", IMB_DELTA3 = "imbDelta3", IMB_DELTA3_ENABLED = "imbDelta3Enabled", 
	ASK_FONT = "askFont", BID_FONT = "bidBont", ASK_FONT2 = "askFont2", BID_FONT2 = "bidBont2", ASK_FONT3 = "askFont3", BID_FONT3 = "bidBont3",
	IMB_SLINE1 = "imbSLine1", IMB_RLINE1 = "imbRLine1", IMB_SLINE2 = "imbSLine2", IMB_RLINE2 = "imbRLine2", IMB_SLINE3 = "imbSLine3", IMB_RLINE3 = "imbRLine3",
	ABS_LEVEL = "absLevel",
	
	VP_ALIGN = "vpAlign", VP_LBL_FONT = "vpLblFont", VP_FONT_COLOR = "vpFontColor", SHOW_BID_ASK = "showBidAsk",
	VP_LBL_TYPE = "vpLblType", VP_SCHEME = "vpScheme", VP_SCHEME_ENABLED = "vpSchemeEnabled", VP_BAR_COLOR = "vpBarColor",
	ETH_BAR_COLOR = "ethBarColor", SPLIT_ETH = "splitETH", VP_BID_COLOR = "vpBidColor", VP_ASK_COLOR = "vpAskColor",
	VP_POC_COLOR = "vpPOCColor", VP_COLOR1 = "vpColor1", VP_COLOR2 = "vpColor2",
	SHOW_VP_RANGE = "showVPRange", VP_PER_RANGE = "vpPerRange", VP_RANGE_BAR_COLOR = "vpRangeBarColor", VP_RANGE_FILL = "vpRangeFill",
	VP_RANGE_LINE = "vpRangeLine", VP_IMB = "vpImb",
	
	ADJ_LADDER_COLOR = "adjLadderColor", BID_HIST_COLOR = "bidHistColor", ASK_HIST_COLOR = "askHistColor",
	POC_L_COLOR = "pocLColor", VALUE_L_COLOR = "valueLColor", VALUE_RANGE_L = "valueRangeL",
	L_LBL_FONT = "lLblFont", L_FONT_COLOR = "lFontColor", L_IMB = "lImb", CDL_WIDTH = "cdlWidth",
	
	D_SHOW_FILL = "dShowFill", D_IMB = "dImb", D_POC_BOX = "dPocBox", D_UAL_BOX = "dUalBox", D_UAH_BOX = "dUahBox",
	D_HIST = "dHist", D_HIST_ALIGN = "dHistAlign", D_LBL_ALIGN = "dLblAlign", D_LBL_FONT = "dLblFont", 
	D_FONT_COLOR = "dFontColor", D_LBL_TYPE = "dLblType", D_FILT = "dFilt", D_FILT_ENABLED = "dFiltEnabled",
	D_FILT_TYPE = "dFiltType", D_FILT_BG = "dFiltBg",
	
	BA_SHOW_FILL = "baShowFill", BA_IMB = "baImb", BA_POC_BOX = "baPocBox", BA_UAL_BOX = "baUalBox", BA_UAH_BOX = "baUahBox",
	BA_HIST = "baHist", BA_HIST_ALIGN = "baHistAlign", BA_LBL_ALIGN = "baLblAlign", BA_LBL_FONT = "baLblFont",
	BA_FONT_COLOR = "baFontColor", BA_LBL_TYPE = "baLblType", BA_SEP = "baSep", SHOW_BA_ZEROS = "showBAZeros",
	BA_FILT = "baFilt", BA_FILT_ENABLED = "baFiltEnabled",
	
	V_SHOW_FILL = "vShowFill", V_IMB = "vImb", V_POC_BOX = "vPocBox", V_UAL_BOX = "vUalBox", V_UAH_BOX = "vUahBox",
	V_HIST = "vHist", V_HIST_ALIGN = "vHistAlign", V_LBL_ALIGN = "vLblAlign", V_LBL_FONT = "vLblFont", 
	V_FONT_COLOR = "vFontColor", V_LBL_TYPE = "vLblType", V_FILT = "vFilt", V_FILT_ENABLED = "vFiltEnabled",
	
		// Totals
	SHOW_TOTALS = "showTotals", SHOW_VOLUME = "showVolume", SHOW_TPB = "showTPB", SHOW_VPS = "showVPS", SHOW_DELTA = "showDelta", 
	SHOW_DELTA_DAY = "showDeltaDay", SHOW_DELTA_CHANGE = "showDeltaChange", SHOW_MIN_DELTA = "showMinDelta", SHOW_MAX_DELTA = "showMaxDelta", 
	SHOW_DELTA_PER = "showDeltaPer", SHOW_AVAP = "showAVAP",
	SHOW_CUM_DELTA = "showCumDelta", TOTAL_FONT = "totalFont", TOTAL_FONT_COLOR = "totalFontColor", 
	POS_COLOR = "posColor", NEG_COLOR = "negColor", TOTAL_LEVELS = "totalLevels",
	NC_LOW = "ncLow", NC_HIGH = "ncHigh", PC_LOW = "pcLow", PC_HIGH = "pcHigh", NP_LOW = "npLow", NP_HIGH = "npHigh", PP_LOW = "ppLow", PP_HIGH = "ppHigh",
	VOL_ALERT = "volAlert", VPS_ALERT = "vpsAlert", AVAP_ALERT = "avapAlert", PDELTA_ALERT = "pdeltaAlert", NDELTA_ALERT = "ndeltaAlert", 
	PCDELTA_ALERT = "pcdeltaAlert", NCDELTA_ALERT = "ncdeltaAlert", PDCH_ALERT = "pdchAlert", NDCH_ALERT = "ndchAlert", PDPER_ALERT = "pdperAlert", NDPER_ALERT = "ndperAlert",
	PD_FONT = "pdFont", ND_FONT = "ndFont", VOL_FONT = "volFont", BA_PER_FONT = "baPerFont",
	
	// Summary
	SHOW_SUMMARY = "showSummary", SUM_ALIGN = "sumAlign", SUMMARY_TYPE = "summaryType",
	SUMMARY_WIDTH = "summaryWidth", SUMMARY_OFFSET = "summaryOffset", SUMMARY_SPAN = "summarySpan", SSC = "ssc", SSU = "ssu", SSC_ENABLED = "sscEnabled",
	SHOW_SUM_TOTALS = "showSumTotals",
	
	VISIBLE_BARS = "visibleBars", MIN = "min", DAY = "day", WEEK = "week", MONTH = "month",
	RIGHT = "RIGHT", LEFT = "LEFT", MIDDLE="MIDDLE", START="START", END = "end",
	VOLUME = "volume", PROFILE="profile", BID_ASK = "bidAsk", DELTA = "delta", LADDER = "ladder", TEXT = "text", BG = "bg", BG_TEXT = "bgText",
	BID_ASK_TYPE = "bidAsk", DELTA_TYPE = "delta", DOT_ENABLED = "dotEnabled", DOT_BID_FONT = "dotBidFont", DOT_ASK_FONT = "dotAskFont",
	DOT_TRADE_SIZE = "dotTradeSize", DOT_OUTLINE = "dotOutline";

	/**
	 * Outline shape codes offered for the trade-dot outline choice (DOT_OUTLINE), which defaults
	 * to AUTO_CIRCLE.
	 */
	static final String RECTANGLE = "R", ROUNDED_RECTANGLE = "RR", CIRCLE = "C", NONE_SHAPE = "N", AUTO_CIRCLE="AC";

	/**
	 * Static strokes of width 2 and 1, shared by every instance of the study.
	 */
	protected final static Stroke thickStroke = new BasicStroke(2), thinStroke = new BasicStroke(1);
	
	/**
	 * Per-bar profiles keyed by start time; rebuildProfiles removes entries by getStartTime(). A
	 * synchronized map still needs its own lock while iterating, so readers copy values() inside
	 * synchronized(profiles).
	 */
	Map<Long, VolumeProfile> profiles = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Imprint figures that onFiguresLaidOut lays out. It starts as the shared immutable empty
	 * list; clearState and rebuildProfiles swap in a new list instead of adding to it.
	 */
	List contexts = Collections.EMPTY_LIST;
	/**
	 * Profile start times that createFigure checks to flag a figure as an ETH bar when splitEth is
	 * on.
	 */
	List etBarStarts = new ArrayList();
	/**
	 * Summary profile over the summary span; null when the summary is off, and set to null in
	 * onTick while a minute-span summary is rebuilt.
	 */
	private ProfileBar profile;
	/**
	 * Figure that draws the summary profile; it is removed and recreated whenever the summary is
	 * rebuilt.
	 */
	private ImprintContext profileFigure;
	/**
	 * The three imbalance tiers from clearState, sorted by sortKey, largest first.
	 */
	List tickOps;
	/**
	 * Loading indicator, added by calculateValues and placed first in every figure list that
	 * rebuildProfiles sets.
	 */
	private VolumeImprintLoadingFigure loadingFigure = new VolumeImprintLoadingFigure(this);
	/**
	 * True while calculateProfiles replays ticks; onTick, checkAlerts and calculateValues return
	 * early while it is set.
	 */
	boolean calculating = false;
	/**
	 * Receives the replayed and live ticks; its profile field is the bar profile now being filled.
	 * It is stopped before it is replaced and in destroy.
	 */
	VolumeProfileUpdater profileUpdater;

	/**
	 * The fields from here down to the alert levels mirror settings and are loaded in clearState;
	 * until then they hold Java defaults (0, null, false).
	 */
	int absLevel, baFilt, dFilt, vFilt, tickInterval, valueRangeL, summaryWidth, summaryOffset, vpPerRange, maxWidth, dotTradeSize, cdlWidth;
	PathInfo baPocBox, dPocBox, vPocBox, baUalBox, baUahBox, dUalBox, dUahBox, vUalBox, vUahBox, bidBox, askBox, nakedPOC, vpRangeLine, uaHighLine, uaLowLine,
				hvnLine, lvnLine;
	ColorInfo bidHistColor, askHistColor, valueLColor, pocLColor, vpRangeFill, posColor, negColor, vpPOCColor, vpRangeBarColor, vpFontColor, lFontColor, baFontColor, dFontColor, vFontColor, totalFontColor, hvnBar, lvnBar;
	FontInfo lLblFont, lineFont, totalFont, vpLblFont, volFont, baPerFont, pdFont, ndFont, baLblFont, 
		dLblFont, vLblFont, dotBidFont, dotAskFont;
	boolean baFiltEnabled, dFiltEnabled, vFiltEnabled, splitEth, 
		baShowFill, dShowFill, vShowFill, showVPRange, showOC, showBidAskVol, baHist, dHist, vHist,
		mwEnabled,
		totalLevels, baImb, dImb, vImb, lImb, adjLadderColor, vpImb, showSumTotals, dotEnabled, revGrad,
		showTotals, showAVAP, showDeltaPer, showMaxDelta, showMinDelta, showDeltaChange, showDeltaDay, showDelta, showCumDelta, showVolume,
		showVPS, showTPB, showBAZeros, vpSchemeEnabled, c1Enabled, c2Enabled;
	private boolean rthData, showSummary, useBars, formatMK, sscEnabled;
	String align, baHistAlign, dHistAlign, vHistAlign, baLblAlign, dLblAlign, vLblAlign,
		type, type2, summaryType, sumAlign, baLblType, dLblType, vLblType, vpLblType, vpAlign, baSep, vpScheme;
	private String summarySpan, ssu;
	String dotOutline, dFiltType;
	Color volColor, askColor, bidColor, vpColor1, vpColor2, vpBarColor, ethBarColor, volLow, volHigh, acLow, acHigh, bcLow, bcHigh, dFiltBg, pcLow, pcHigh, ncLow, ncHigh;
	double vpLow, vpHigh, apLow, apHigh, bpLow, bpHigh, ppLow, ppHigh, npLow, npHigh, histContrast;
	Rectangle bounds;
	/**
	 * Instrument tick size, captured in calculateValues.
	 */
	float tickSize;
	/** How each bar's profile tracks its ticks: big trades are kept for the trade dots. */
	VolumeProfile.Config profileConfig;
	/** The value area of the ladder, as a fraction of the volume (0.7 for 70%). */
	double valueAreaPct = 0.7;
	/**
	 * Set in calculateValues; onTick ignores ticks until it is non-null.
	 */
	Instrument instrument;

	/**
	 * clearState gives this format the common time zone; the minutes:seconds format keeps the
	 * default zone.
	 */
	SimpleDateFormat hhmmFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat mmssFormat = new SimpleDateFormat("mm:ss");

	/**
	 * Alert levels for the totals. The positive levels fire only when above 0 and the negative
	 * levels only when below 0, so the default 0 turns an alert off.
	 */
	private double volAlert2;

	private double vpsAlert2;

	private double avapAlert2;

	private double pdeltaAlert2;

	private double ndeltaAlert2;

	private double pcdeltaAlert2;

	private double ncdeltaAlert2;

	private double pdchAlert2;

	private double ndchAlert2;

	private double pdperAlert2;

	private double ndperAlert2;

	/**
	 * Bar size of the series, captured in calculateValues; createFigure branches on whether it is
	 * intraday.
	 */
	BarSize barSize;
	/**
	 * Number of minutes or days for the custom summary span, chosen by ssu; it starts at 1 and is
	 * replaced from settings (default 30).
	 */
	private int ssc = 1;
	
	/** Signals raised when a bar's profile totals cross the alert levels. */
	enum Signals { VOL_ALERT, VPS_ALERT, AVAP_ALERT, DELTA_ALERT, CDELTA_ALERT, DCH_ALERT, DPER_ALERT }
	/** What the histogram widths are scaled against: the largest level of the bar itself. */
	enum HistScale { BAR }
	/** What colours the histogram: the level's bid/ask delta or its volume. */
	enum HistColorMethod { DELTA, VOLUME }
	/** How the histogram colour is adjusted to the level's size: a gradient, low/high level colours, or not at all. */
	enum HistColorAdjust { GRADIENT, LEVELS, NONE }
	/** Which volume nodes are marked: none, high, low or both. */
	enum HLVN { NONE, HVN, LVN, BOTH }
	/** How far a volume node line reaches: to the next bar. */
	enum HLVNExt { NEXT }
	/** The number volumes are divided by before they are shown. */
	enum VolumeDivisor {
		/**
		 * The only divisor; formatVolume divides by getDivisor(), and toString shows the number
		 * itself, e.g. "10".
		 */
		TEN(10);
		VolumeDivisor(int divisor) { this.divisor = divisor; }
		int getDivisor() { return divisor; }
		@Override public String toString() { return String.valueOf(divisor); }
		private final int divisor;
	}

	/**
	 * These defaults hold only until clearState reads the enum settings.
	 */
	HistScale histScale = HistScale.BAR;
	HistColorMethod histColorMethod = HistColorMethod.DELTA;
	HistColorAdjust histColorAdjust = HistColorAdjust.GRADIENT;
	/**
	 * Holds whether volume division is on and which VolumeDivisor is chosen; clearState casts it
	 * from the stored setting.
	 */
	private VolumeDivisorSetting volDiv;
	HLVN hlvn;
	int hlvnSensitivity;
	HLVNExt hlvnExt;

	/**
	 * Declares the settings tabs, their enable and hide dependencies, the quick settings and the
	 * runtime descriptor with its signals; the default font and theme decide the starting fonts
	 * and colours.
	 */
	@Override
	public void initialize(Defaults defaults) 
	{
		// Base font from which the label, imbalance and totals fonts are derived.
		Font f = defaults.getFont();
		SettingsDescriptor sd = createSD();
		
		// Tab: General
		List<NVP> profileOptions = new ArrayList();
		// Each NVP pairs a localized label with the key stored in settings; clearState reads that
		// key back, so the second argument is what the drawing code sees. Both column selectors
		// share this list.
		profileOptions.add(new NVP(get("LBL_PROFILE"), PROFILE));
		profileOptions.add(new NVP(get("LBL_BID_ASK"), BID_ASK));
		profileOptions.add(new NVP(get("LBL_LADDER"), LADDER));
		profileOptions.add(new NVP(get("LBL_DELTA"), DELTA));
		profileOptions.add(new NVP(get("LBL_VOLUME"), VOLUME));
		List<NVP> alignOptions = new ArrayList();
		alignOptions.add(new NVP(get("LBL_LEFT"), LEFT));
		alignOptions.add(new NVP(get("LBL_RIGHT"), RIGHT));
		List<NVP> histAlignOptions = new ArrayList();
		histAlignOptions.add(new NVP(get("LBL_LEFT"), LEFT));
		histAlignOptions.add(new NVP(get("LBL_MIDDLE"), MIDDLE));
		histAlignOptions.add(new NVP(get("LBL_RIGHT"), RIGHT));
		List<NVP> barAlignOptions = new ArrayList();
		// Where an imprint sits against its bar: middle, start or end.
		barAlignOptions.add(new NVP(get("LBL_MIDDLE"), MIDDLE));
		barAlignOptions.add(new NVP(get("LBL_START_OF_BAR"), START));
		barAlignOptions.add(new NVP(get("LBL_END_OF_BAR"), END));
		List<NVP> summaryOptions = new ArrayList();
		summaryOptions.add(new NVP(get("LBL_PROFILE"), PROFILE));
		summaryOptions.add(new NVP(get("LBL_LADDER"), LADDER));
		summaryOptions.add(new NVP(get("LBL_DELTA"), DELTA));
		List<NVP> spanOptions = new ArrayList();
		spanOptions.add(new NVP(get("LBL_VISIBLE_BARS"), VISIBLE_BARS));
		spanOptions.add(new NVP(get("LBL_DAY"), DAY));
		spanOptions.add(new NVP(get("LBL_WEEK"), WEEK));
		spanOptions.add(new NVP(get("LBL_MONTH"), MONTH));
		// Units for the custom summary span; summaryStart treats MIN as minutes and any other unit
		// as days.
		List<NVP> spanCustomOptions = new ArrayList();
		spanCustomOptions.add(new NVP(get("LBL_MIN"), MIN));
		spanCustomOptions.add(new NVP(get("LBL_DAY"), DAY));
		List<NVP> labelOptions = new ArrayList();
		labelOptions.add(new NVP(get("LBL_VOLUME"), VOLUME));
		labelOptions.add(new NVP(get("LBL_PROFILE"), PROFILE));
		labelOptions.add(new NVP(get("LBL_BID_ASK"), BID_ASK));
		labelOptions.add(new NVP(get("LBL_DELTA"), DELTA));
		List<NVP> vpLabelOptions = new ArrayList();
		vpLabelOptions.add(new NVP(get("LBL_BID_ASK"), BID_ASK_TYPE));
		vpLabelOptions.add(new NVP(get("LBL_DELTA"), DELTA_TYPE));
		// How the delta size filter is applied: text only, background only, or both.
		List<NVP> filterTypes = new ArrayList();
		filterTypes.add(new NVP(get("LBL_D_FILTER_TEXT"), TEXT));
		filterTypes.add(new NVP(get("LBL_D_FILTER_BG"), BG));
		filterTypes.add(new NVP(get("LBL_D_FILTER_TEXT_BG"), BG_TEXT));
		
		// The bid and ask base colours depend on the theme; the low and high level colours further
		// down are derived from them with brighter() and darker().
		Color bidColor = Util.fromHex("FF9696");
		Color askColor = Util.fromHex("9696FF");
		if(defaults.isDarkTheme()) {
			bidColor = Util.fromHex("9C2B2B");
			askColor = Util.fromHex("305D85");
		}
		
		// Column 1 defaults to the profile and is enabled; column 2 defaults to delta and is
		// disabled.
		SettingGroup g = sd.addTab(get("TAB_GENERAL")).addGroup("", false);
		g.addRow(new DiscreteDescriptor(TYPE, get("LBL_COLUMN1"), PROFILE, profileOptions), new BooleanDescriptor(C1_ENABLED, get("LBL_ENABLED"), true, false));
		g.addRow(new DiscreteDescriptor(TYPE2, get("LBL_COLUMN2"), DELTA, profileOptions), new BooleanDescriptor(C2_ENABLED, get("LBL_ENABLED"), false, false));
		// Price levels per row, 1 to 999999; the same value is passed to every ProfileBar built
		// for the summary.
		g.addRow(new IntegerDescriptor(TICK_INTERVAL, get("LBL_TICK_INTERVAL"), 1, 1, 999999, 1));
		// Number of bar imprints kept, 0 to 9999, default 20; resolveImprintCount reads it.
		g.addRow(new IntegerDescriptor(IMPRINT_COUNT, get("LBL_IMPRINT_COUNT"), 20, 0, 9999, 1));
		g.addRow(new DiscreteDescriptor(ALIGN, get("LBL_ALIGN"), MIDDLE, barAlignOptions));
		g.addRow(new BooleanDescriptor(RTH_DATA, get("LBL_RTH_DATA"), false, false));
		g.addRow(new BooleanDescriptor(USE_BARS, get("LBL_USE_HISTORICAL_BARS"), false, false));
		// Hidden one-shot flag that resolveImprintCount consumes: it sets the imprint count to 50
		// and then clears itself.
		sd.addInvisible(new BooleanDescriptor("showAll", get("LBL_SHOW_ALL"), false));

		// Tab: Display
		g = sd.addTab(get("TAB_DISPLAY")).addGroup("", false);
		g.addRow(new BooleanDescriptor(SHOW_OC, get("LBL_SHOW_OC"), true, false), new BooleanDescriptor(SHOW_BID_ASK_VOL, get("LBL_SHOW_BID_ASK_VOL"), false, false));
		// Enum settings use SettingDescriptor2 and are read back with getEnum in clearState.
		g.addRow(new SettingDescriptor2(HIST_COLOR_METHOD, get("LBL_HIST_COLOR_METHOD"), HistColorMethod.DELTA));
		g.addRow(new ColorDescriptor(VOL_COLOR, get("LBL_HIST_COLOR"), askColor));
		g.addRow(new ColorDescriptor(BID_COLOR, get("LBL_BID_COLOR"), bidColor), new SpacerDescriptor(8), new ColorDescriptor(ASK_COLOR, get("LBL_ASK_COLOR"), askColor));
		g.addRow(new SettingDescriptor2(HIST_ADJUST, get("LBL_HIST_COLOR_ADJUST"), HistColorAdjust.GRADIENT), new BooleanDescriptor(REV_GRAD, get("LBL_REVERSE_GRADIENT"), false, false)); 
		// Contrast starts at 0.5 on a dark theme and at 0.3 on a light one; the icon is supplied
		// lazily by the lambda.
		g.addRow(new PercentSliderDescriptor(HIST_CONTRAST, get("LBL_HIST_CONTRAST"), (defaults.isDarkTheme() ? 0.5d : 0.3d), () -> Enums$Icon.CONTRAST.get()));
		// Percent fields run from 1 to 99, and clearState divides them by 100, so the default 25
		// becomes 0.25.
		g.addRow(new ColorDescriptor(VOL_LOW, get("LBL_COLOR_LOW"), askColor.brighter()), new IntegerDescriptor(VP_LOW, "", 25, 1, 99, 1), new LabelDescriptor("%"), new SpacerDescriptor(8), 
				new ColorDescriptor(VOL_HIGH, get("LBL_COLOR_HIGH"), askColor.darker()), new IntegerDescriptor(VP_HIGH, "", 75, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new ColorDescriptor(BC_LOW, get("LBL_BID_COLOR_LOW"), bidColor.brighter()), new IntegerDescriptor(BP_LOW, "", 25, 1, 99, 1), new LabelDescriptor("%"), new SpacerDescriptor(8), 
				new ColorDescriptor(BC_HIGH, get("LBL_BID_COLOR_HIGH"), bidColor.darker()), new IntegerDescriptor(BP_HIGH, "", 75, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new ColorDescriptor(AC_LOW, get("LBL_ASK_COLOR_LOW"), askColor.brighter()), new IntegerDescriptor(AP_LOW, "", 25, 1, 99, 1), new LabelDescriptor("%"), new SpacerDescriptor(8), 
				new ColorDescriptor(AC_HIGH, get("LBL_ASK_COLOR_HIGH"), askColor.darker()), new IntegerDescriptor(AP_HIGH, "", 75, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new PathDescriptor(NAKED_POC, get("LBL_NAKED_POC"), defaults.getYellowLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(UA_HIGH_LINE, get("LBL_UA_HIGH_LINE"), defaults.getRedLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(UA_LOW_LINE, get("LBL_UA_LOW_LINE"), defaults.getBlueLine(), 1, null, false, false, true));

		g.addRow(new FontDescriptor(LINE_FONT, get("LBL_LINE_FONT"), f, null, false, false, true));
		g.addRow(new IntegerDescriptor(MAX_WIDTH, get("LBL_MAX_WIDTH"), 150, 50, 9999, 1), new BooleanDescriptor(MW_ENABLED, get("LBL_ENABLED"), false, false));
		g.addRow(new SettingDescriptor2(HIST_SCALE, get("LBL_HIST_SCALE"), HistScale.BAR));	
		
		// Volume division starts disabled, with TEN as the chosen divisor.
		g.addRow(new SettingDescriptor2(VOL_DIV, get("LBL_VOL_DIV"), new VolumeDivisorSetting(VolumeDivisor.TEN, false), true));
		g.addRow(new BooleanDescriptor(FORMAT_MK, get("LBL_FORMAT_VOL_MK"), true, false));			
		
		// Imbalance
		g = sd.addTab(get("TAB_IMBALANCE")).addGroup("", false);	
		// Tier 1 uses the bold base font and each later tier is one point bigger, so a 12 pt base
		// gives 12, 13 and 14 pt.
		Font f1 = f.deriveFont(f.BOLD);
		Font f2 = f1.deriveFont(f1.getSize2D() + 1);
		Font f3 = f2.deriveFont(f2.getSize2D() + 1);
		// Ratio percentages of 200, 300 and 400 become 2.0, 3.0 and 4.0 in clearState; each tier's
		// delta filter applies only when its own flag is on.
		g.addRow(new IntegerDescriptor(IMBALANCE_PER, get("LBL_IMBALANCE_PER"), 200, 1, 9999, 1), 
				new IntegerDescriptor(IMB_DELTA1, get("LBL_IMB_DELTA_FILTER"), 100, 1, 9999, 1), new BooleanDescriptor(IMB_DELTA1_ENABLED, get("LBL_ENABLED"), false, false) );
		g.addRow(new FontDescriptor(ASK_FONT, get("LBL_ASK_FONT"), f1, defaults.getGreenLine(), true, false, true));
		g.addRow(new FontDescriptor(BID_FONT, get("LBL_BID_FONT"), f1, defaults.getRedLine(), true, false, true));
		g.addRow(new PathDescriptor(IMB_RLINE1, get("LBL_IMB_RLINE1"), defaults.getRedLine(), 2, null, false, false, true));
		g.addRow(new PathDescriptor(IMB_SLINE1, get("LBL_IMB_SLINE1"), defaults.getGreenLine(), 2, null, false, false, true));
		
		g.addRow(new IntegerDescriptor(IMBALANCE_PER2, get("LBL_IMBALANCE_PER2"), 300, 1, 9999, 1), 
				new IntegerDescriptor(IMB_DELTA2, get("LBL_IMB_DELTA_FILTER2"), 100, 1, 9999, 1), new BooleanDescriptor(IMB_DELTA2_ENABLED, get("LBL_ENABLED"), false, false) );
		g.addRow(new FontDescriptor(ASK_FONT2, get("LBL_ASK_FONT2"), f2, defaults.getGreenLine(), true, false, true));
		g.addRow(new FontDescriptor(BID_FONT2, get("LBL_BID_FONT2"), f2, defaults.getRedLine(), true, false, true));
		g.addRow(new PathDescriptor(IMB_RLINE2, get("LBL_IMB_RLINE2"), defaults.getRedLine(), 2, null, false, false, true));
		g.addRow(new PathDescriptor(IMB_SLINE2, get("LBL_IMB_SLINE2"), defaults.getGreenLine(), 2, null, false, false, true));
		
		g.addRow(new IntegerDescriptor(IMBALANCE_PER3, get("LBL_IMBALANCE_PER3"), 400, 1, 9999, 1), 
				new IntegerDescriptor(IMB_DELTA3, get("LBL_IMB_DELTA_FILTER3"), 100, 1, 9999, 1), new BooleanDescriptor(IMB_DELTA3_ENABLED, get("LBL_ENABLED"), false, false) );
		g.addRow(new FontDescriptor(ASK_FONT3, get("LBL_ASK_FONT3"), f3, defaults.getGreenLine(), true, false, true));
		g.addRow(new FontDescriptor(BID_FONT3, get("LBL_BID_FONT3"), f3, defaults.getRedLine(), true, false, true));
		g.addRow(new PathDescriptor(IMB_RLINE3, get("LBL_IMB_RLINE3"), defaults.getRedLine(), 2, null, false, false, true));
		g.addRow(new PathDescriptor(IMB_SLINE3, get("LBL_IMB_SLINE3"), defaults.getGreenLine(), 2, null, false, false, true));
		
		// Absorption level, 1 to 9999, default 3; a dependency further down enables it when either
		// outline is on.
		g.addRow(new IntegerDescriptor(ABS_LEVEL, get("LBL_ABSORPTION_LEVEL"), 3, 1, 9999, 1));
		g.addRow(new PathDescriptor(BID_BOX, get("LBL_BID_OUTLINE"), defaults.getRedLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(ASK_BOX, get("LBL_ASK_OUTLINE"), defaults.getGreenLine(), 1, null, false, false, true));

		g = sd.addTab(get("TAB_HLVN"), get("HEADER_HLVN")).addGroup("", false);
		g.addRows(
				new SettingDescriptor2(HLVN_TYPE, get("LBL_HVN_LVN"), HLVN.NONE),
				new PathDescriptor(HVN_LINE, get("LBL_HVN_LINE"), defaults.getGreenLine(), 1, null, true, false, true),
				new ColorDescriptor(HVN_BAR, get("LBL_HVN_BAR"), new ColorInfo(defaults.getGreen()), true),
				new PathDescriptor(LVN_LINE, get("LBL_LVN_LINE"), defaults.getRedLine(), 1, null, true, false, true),
				new ColorDescriptor(LVN_BAR, get("LBL_LVN_BAR"), new ColorInfo(defaults.getRed()), true),
				new IntegerDescriptor(HLVN_SENSITIVITY, get("LBL_HLVN_SENSITIVITY"), 10, 0, 9999, 1),
				new SettingDescriptor2(HLVN_EXT, get("LBL_HLVN_EXT"), HLVNExt.NEXT)
		);
		
		// Ties the whole HLVN group to the column types, with PROFILE and LADDER as the matching
		// values.
		sd.addDependency(new ValueDependency(Util.list(TYPE, TYPE2), Util.list(HLVN_TYPE, HVN_LINE, HVN_BAR, LVN_LINE, LVN_BAR, HLVN_SENSITIVITY, HLVN_EXT), Util.list(PROFILE, LADDER)));
		// Sensitivity and extension match every node type except NONE, and the LVN and HVN styles
		// match their own types or BOTH; setHideControl(true) is set on each.
		ValueDependency vd = new ValueDependency(HLVN_TYPE, Util.list(HLVN_SENSITIVITY, HLVN_EXT), Util.list(HLVN.BOTH, HLVN.HVN, HLVN.LVN));
		vd.setHideControl(true); 
		sd.addDependency(vd);
		vd = new ValueDependency(HLVN_TYPE, Util.list(LVN_LINE, LVN_BAR), Util.list(HLVN.LVN, HLVN.BOTH));
		vd.setHideControl(true); 
		sd.addDependency(vd);
		vd = new ValueDependency(HLVN_TYPE, Util.list(HVN_LINE, HVN_BAR), Util.list(HLVN.HVN, HLVN.BOTH));
		vd.setHideControl(true);
		sd.addDependency(vd);


		SettingTab vpTab = sd.addTab(get("LBL_VOLUME_PROFILE"));
		g = vpTab.addGroup(get("LBL_DISPLAY"), false);
		g.addRow(new DiscreteDescriptor(VP_ALIGN, get("LBL_VP_ALIGN"), LEFT, alignOptions)); 
		// The ETH bar colour has effect only when splitting is on, and calculateValues keeps
		// splitEth only for daily bars (1440 minutes) without RTH data.
		g.addRow(new ColorDescriptor(VP_BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getBlue(), 160)), new ColorDescriptor(ETH_BAR_COLOR, "", Util.getAlphaFill(defaults.getGrey(), 160)), new BooleanDescriptor(SPLIT_ETH, get("LBL_SPLIT_ETH"), false, false)); 
		g.addRow(new ColorDescriptor(VP_POC_COLOR, get("LBL_POC_BAR_COLOR"), Util.getAlphaFill(defaults.getOrange(), 160), true, true));
		g.addRow(new DiscreteDescriptor(VP_SCHEME, get("LBL_VP_SCHEME"), BID_ASK_TYPE, vpLabelOptions), new BooleanDescriptor(VP_SCHEME_ENABLED, get("LBL_ENABLED"), false, false)); 
		g.addRow(new ColorDescriptor(VP_COLOR1, get("LBL_VP_COLOR1"), defaults.getRed())); 
		g.addRow(new ColorDescriptor(VP_COLOR2, get("LBL_VP_COLOR2"), defaults.getGreen())); 
		g.addRow(new FontDescriptor(VP_LBL_FONT, get("LBL_LABEL_FONT"), f, defaults.getTextColor(), false, true, true)); 
		g.addRow(new ColorDescriptor(VP_FONT_COLOR, get("LBL_LABEL_FONT_COLOR"), defaults.getTextColor(), false, true)); 
		g.addRow(new DiscreteDescriptor(VP_LBL_TYPE, get("LBL_LABEL_TYPE"), PROFILE, labelOptions));
		g.addRow(new BooleanDescriptor(VP_IMB, get("LBL_SHOW_IMBALANCE"), true, false));
		
		
		g = vpTab.addGroup(get("LBL_VALUE_AREA"), false);
		g.addRow(new BooleanDescriptor(SHOW_VP_RANGE, get("LBL_SHOW_VALUE_AREA"), false));
		// Share of volume for the value area, 1 to 100 in steps of 0.1, default 70.
		g.addRow(new DoubleDescriptor(VP_PER_RANGE, get("LBL_PERCENT_RANGE"), 70f, 1, 100, .1));
		g.addRow(new ColorDescriptor(VP_RANGE_BAR_COLOR, get("LBL_BAR_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), true, true));
		g.addRow(new PathDescriptor(VP_RANGE_LINE, get("LBL_RANGE_LINE"), defaults.getLineColor(), 1, new float[] { 3, 3 }, true, false, true));
		g.addRow(new ColorDescriptor(VP_RANGE_FILL, get("LBL_RANGE_FILL"), Util.getAlphaFill(defaults.getGrey()), true, true));
		
		g = sd.addTab(get("TAB_LADDER")).addGroup("", false);
		g.addRow(new FontDescriptor(L_LBL_FONT, get("LBL_LABEL_FONT"), f, defaults.getTextColor(), false, true, true)); 
		g.addRow(new ColorDescriptor(L_FONT_COLOR, get("LBL_LABEL_FONT_COLOR"), defaults.getTextColor(), false, true)); 
		g.addRow(new BooleanDescriptor(L_IMB, get("LBL_SHOW_IMBALANCE"), true, false));
		g.addRow(new BooleanDescriptor(ADJ_LADDER_COLOR, get("LBL_ADJ_LADDER_COLOR"), true, false));
		g.addRow(new IntegerDescriptor(CDL_WIDTH, get("LBL_CANDLE_WIDTH"), 14, 1, 99, 1));
		g.addRow(new ColorDescriptor(BID_HIST_COLOR, get("LBL_BID_HIST_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), true, true));
		g.addRow(new ColorDescriptor(ASK_HIST_COLOR, get("LBL_ASK_HIST_COLOR"), Util.getAlphaFill(defaults.getBlue(), 160), true, true));
		g.addRow(new ColorDescriptor(POC_L_COLOR, get("LBL_POC_LADDER_COLOR"), Util.getAlphaFill(defaults.getYellow(), 160), true, true));
		g.addRow(new ColorDescriptor(VALUE_L_COLOR, get("LBL_VALUE_LADDER_COLOR"), Util.getAlphaFill(defaults.getGrey(), 160), true, true));
		// Ladder value range; clearState reads it as an integer percent and turns it into
		// valueAreaPct, e.g. 70 gives 0.7.
		g.addRow(new DoubleDescriptor(VALUE_RANGE_L, get("LBL_PERCENT_RANGE"), 70f, 1, 100, .1));
		
		// Bid / Ask
		g = sd.addTab(get("TAB_BID_ASK")).addGroup("", false);	
		// The bid/ask, delta and volume tabs have the same layout; dependencies further down tie
		// each histogram alignment to both its fill flag and its histogram flag.
		g.addRow(new BooleanDescriptor(BA_SHOW_FILL, get("LBL_SHOW_FILL"), true, false));
		g.addRow(new DiscreteDescriptor(BA_HIST_ALIGN, get("LBL_BAR_HIST"), LEFT, histAlignOptions), new BooleanDescriptor(BA_HIST, get("LBL_ENABLED"), false, false)); 	
		g.addRow(new BooleanDescriptor(BA_IMB, get("LBL_SHOW_IMBALANCE"), true, false));
		g.addRow(new PathDescriptor(BA_POC_BOX, get("LBL_POC_OUTLINE"), defaults.getYellowLine(), 1, null, true, false, true));
		g.addRow(new PathDescriptor(BA_UAH_BOX, get("LBL_UAH_OUTLINE"), defaults.getRedLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(BA_UAL_BOX, get("LBL_UAL_OUTLINE"), defaults.getBlueLine(), 1, null, false, false, true));
		g.addRow(new FontDescriptor(BA_LBL_FONT, get("LBL_LABEL_FONT"), f, defaults.getTextColor(), false, true, true)); 
		g.addRow(new ColorDescriptor(BA_FONT_COLOR, get("LBL_LABEL_FONT_COLOR"), defaults.getTextColor(), false, true)); 
		g.addRow(new DiscreteDescriptor(BA_LBL_TYPE, get("LBL_LABEL_TYPE"), BID_ASK, labelOptions));
		g.addRow(new DiscreteDescriptor(BA_LBL_ALIGN, get("LBL_LABEL_ALIGN"), RIGHT, histAlignOptions));
		// Size filter of 1 to 999999, default 100, used only while its flag is on.
		g.addRow(new IntegerDescriptor(BA_FILT, get("LBL_SIZE_FILTER"), 100, 1, 999999, 1), 
				new BooleanDescriptor(BA_FILT_ENABLED, get("LBL_ENABLED"), false, false)); 
		g.addRow(new StringDescriptor(BA_SEP, get("LBL_SEPARATOR"), " x ", 50), 
				new SpacerDescriptor(8), 
				new BooleanDescriptor(SHOW_BA_ZEROS, get("LBL_SHOW_BA_ZEROS"), true, false));

		 // Delta
		g = sd.addTab(get("TAB_DELTA")).addGroup("", false);	
		g.addRow(new BooleanDescriptor(D_SHOW_FILL, get("LBL_SHOW_FILL"), true, false));
		g.addRow(new DiscreteDescriptor(D_HIST_ALIGN, get("LBL_BAR_HIST"), LEFT, histAlignOptions), new BooleanDescriptor(D_HIST, get("LBL_ENABLED"), false, false)); 	
		g.addRow(new BooleanDescriptor(D_IMB, get("LBL_SHOW_IMBALANCE"), true, false));
		g.addRow(new PathDescriptor(D_POC_BOX, get("LBL_POC_OUTLINE"), defaults.getYellowLine(), 1, null, true, false, true));
		g.addRow(new PathDescriptor(D_UAH_BOX, get("LBL_UAH_OUTLINE"), defaults.getRedLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(D_UAL_BOX, get("LBL_UAL_OUTLINE"), defaults.getBlueLine(), 1, null, false, false, true));
		g.addRow(new FontDescriptor(D_LBL_FONT, get("LBL_LABEL_FONT"), f, defaults.getTextColor(), false, true, true)); 
		g.addRow(new ColorDescriptor(D_FONT_COLOR, get("LBL_LABEL_FONT_COLOR"), defaults.getTextColor(), false, true)); 
		g.addRow(new DiscreteDescriptor(D_LBL_TYPE, get("LBL_LABEL_TYPE"), DELTA, labelOptions));
		g.addRow(new DiscreteDescriptor(D_LBL_ALIGN, get("LBL_LABEL_ALIGN"), RIGHT, histAlignOptions));
		// The delta filter adds a type and a background colour that the other tabs' filters lack.
		g.addRow(new BooleanDescriptor(D_FILT_ENABLED, get("LBL_FILTER_BY_SIZE"), false, false));
		g.addRow(new IntegerDescriptor(D_FILT, get("LBL_SIZE_FILTER"), 100, 1, 999999, 1)); 
		g.addRow(new DiscreteDescriptor(D_FILT_TYPE, get("LBL_FILTER_TYPE"), TEXT, filterTypes));
		g.addRow(new ColorDescriptor(D_FILT_BG, get("LBL_FILTER_BG"), defaults.getBackgroundColor(), true, false));
		
		// Volume
		g = sd.addTab(get("TAB_VOLUME")).addGroup("", false);	
		g.addRow(new BooleanDescriptor(V_SHOW_FILL, get("LBL_SHOW_FILL"), true, false));
		g.addRow(new DiscreteDescriptor(V_HIST_ALIGN, get("LBL_BAR_HIST"), LEFT, histAlignOptions), new BooleanDescriptor(V_HIST, get("LBL_ENABLED"), false, false)); 	
		g.addRow(new BooleanDescriptor(V_IMB, get("LBL_SHOW_IMBALANCE"), true, false));
		g.addRow(new PathDescriptor(V_POC_BOX, get("LBL_POC_OUTLINE"), defaults.getYellowLine(), 1, null, true, false, true));
		g.addRow(new PathDescriptor(V_UAH_BOX, get("LBL_UAH_OUTLINE"), defaults.getRedLine(), 1, null, false, false, true));
		g.addRow(new PathDescriptor(V_UAL_BOX, get("LBL_UAL_OUTLINE"), defaults.getBlueLine(), 1, null, false, false, true));
		g.addRow(new FontDescriptor(V_LBL_FONT, get("LBL_LABEL_FONT"), f, defaults.getTextColor(), false, true, true)); 
		g.addRow(new ColorDescriptor(V_FONT_COLOR, get("LBL_LABEL_FONT_COLOR"), defaults.getTextColor(), false, true)); 
		g.addRow(new DiscreteDescriptor(V_LBL_TYPE, get("LBL_LABEL_TYPE"), VOLUME, labelOptions));
		g.addRow(new DiscreteDescriptor(V_LBL_ALIGN, get("LBL_LABEL_ALIGN"), RIGHT, histAlignOptions));
		g.addRow(new IntegerDescriptor(V_FILT, get("LBL_SIZE_FILTER"), 100, 1, 999999, 1), 
				new BooleanDescriptor(V_FILT_ENABLED, get("LBL_ENABLED"), false, false)); 
		
		// Shape choices for the trade-dot outline, using the shape codes declared above.
		List<NVP> dot_shapes = new ArrayList();
		dot_shapes.add(new NVP(get("LBL_RECTANGLE"), RECTANGLE));
		dot_shapes.add(new NVP(get("LBL_ROUNDED_RECTANGLE"), ROUNDED_RECTANGLE));
		dot_shapes.add(new NVP(get("LBL_CIRCLE"), CIRCLE));
		dot_shapes.add(new NVP(get("LBL_AUTO_CIRCLE"), AUTO_CIRCLE));
		dot_shapes.add(new NVP(get("LBL_NONE"), NONE_SHAPE));

		Font font = defaults.getFont();
		g = sd.addTab(get("TAB_TRADE_DOTS")).addGroup("", false);
		// clearState passes the dot flag and the minimum trade size (1 to 9999999, default 100)
		// into VolumeProfile.Config.
		g.addRow(new BooleanDescriptor(DOT_ENABLED, get("LBL_SHOW_TRADE_DOTS"), false));
		g.addRow(new DiscreteDescriptor(DOT_OUTLINE, get("LBL_OUTLINE"), AUTO_CIRCLE, dot_shapes));
		g.addRow(new FontDescriptor(DOT_ASK_FONT, get("LBL_ASK_TRADE"), font, X11Colors.BLACK, true, defaults.getGreen(), true, true, false));
		g.addRow(new FontDescriptor(DOT_BID_FONT, get("LBL_BID_TRADE"), font, X11Colors.WHITE, true, defaults.getRed(), true, true, false));
		g.addRow(new IntegerDescriptor(DOT_TRADE_SIZE, get("LBL_MIN_TRADE_SIZE"), 100, 1, 9999999, 1));
		
		// Tab: Summary
		g = sd.addTab(get("TAB_SUMMARY")).addGroup("", false);
		// Summary profile settings; getMinStartTime and summaryStart read them.
		g.addRow(new BooleanDescriptor(SHOW_SUMMARY, get("LBL_SHOW_SUMMARY"), false));
		g.addRow(new DiscreteDescriptor(SUMMARY_TYPE, get("LBL_TYPE"), PROFILE, summaryOptions));
		g.addRow(new DiscreteDescriptor(SUM_ALIGN, get("LBL_SUMMARY_ALIGN"), RIGHT, alignOptions));
		g.addRow(new IntegerDescriptor(SUMMARY_WIDTH, get("LBL_SUMMARY_WIDTH"), 150, 1, 999, 1));
		g.addRow(new IntegerDescriptor(SUMMARY_OFFSET, get("LBL_SUMMARY_OFFSET"), 0, 0, 999, 1));
		g.addRow(new DiscreteDescriptor(SUMMARY_SPAN, get("LBL_SUMMARY_SPAN"), VISIBLE_BARS, spanOptions)); 
		// Custom span count of 1 to 99, default 30, with its unit; when enabled, summaryStart uses
		// it in place of the span choice.
		g.addRow(new IntegerDescriptor(SSC, get("LBL_SUMMARY_SPAN_CUSTOM"), 30, 1, 99, 1), 
				new DiscreteDescriptor(SSU, "", MIN, spanCustomOptions), new BooleanDescriptor(SSC_ENABLED, get("LBL_ENABLED"), false, false)); 
		g.addRow(new BooleanDescriptor(SHOW_SUM_TOTALS, get("LBL_SHOW_TOTALS"), true, false));
		

		// Candle Totals
		g = sd.addTab(get("TAB_CANDLE_TOTALS")).addGroup("", false);
		// Delta and volume fonts are one point above the base font and the bid/ask percent font
		// one point below it.
		g.addRow(new FontDescriptor(PD_FONT, get("LBL_POS_DELTA_FONT"), f.deriveFont(f.getSize2D()+1), defaults.getGreenLine(), true, false, true)); 	
		g.addRow(new FontDescriptor(ND_FONT, get("LBL_NEG_DELTA_FONT"), f.deriveFont(f.getSize2D()+1), defaults.getRedLine(), true, false, true)); 	
		g.addRow(new FontDescriptor(VOL_FONT, get("LBL_VOL_FONT"), f.deriveFont(f.getSize2D()+1), defaults.getLineColor(), true, false, true)); 	
		g.addRow(new FontDescriptor(BA_PER_FONT, get("LBL_BID_ASK_PER_FONT"), f.deriveFont(f.getSize2D()-1), defaults.getLineColor(), true, false, true)); 	
		
		// Tab: Totals
		g = sd.addTab(get("TAB_TOTALS")).addGroup("", false);
		// When SHOW_TOTALS is on, hasFooter reserves a footer and checkAlerts runs.
		g.addRow(new BooleanDescriptor(SHOW_TOTALS, get("LBL_SHOW_TOTALS"), false, false));
		g.addRow(new FontDescriptor(TOTAL_FONT, get("LBL_FONT"), defaults.getFont()));
		g.addRow(new ColorDescriptor(TOTAL_FONT_COLOR, get("LBL_FONT_COLOR"), defaults.getTextColor(), false, true));
		g.addRow(new ColorDescriptor(POS_COLOR, get("LBL_POSITIVE_COLOR"), askColor, true, true));
		g.addRow(new ColorDescriptor(NEG_COLOR, get("LBL_NEGATIVE_COLOR"), bidColor, true, true));
		g.addRow(new BooleanDescriptor(TOTAL_LEVELS, get("LBL_USE_LEVELS"), true));
		g.addRow(new ColorDescriptor(PC_LOW, get("LBL_POS_COLOR_LOW"), askColor.brighter()),
				new IntegerDescriptor(PP_LOW, "", 25, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new ColorDescriptor(PC_HIGH, get("LBL_POS_COLOR_HIGH"), askColor.darker()),
				new IntegerDescriptor(PP_HIGH, "", 75, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new ColorDescriptor(NC_LOW, get("LBL_NEG_COLOR_LOW"), bidColor.brighter()),
				new IntegerDescriptor(NP_LOW, "", 25, 1, 99, 1), new LabelDescriptor("%") );
		g.addRow(new ColorDescriptor(NC_HIGH, get("LBL_NEG_COLOR_HIGH"), bidColor.darker()),
				new IntegerDescriptor(NP_HIGH, "", 75, 1, 99, 1), new LabelDescriptor("%") );
		// Each total pairs a show flag with alert levels: positive levels range 0 to 9999999 and
		// negative ones -9999999 to 0, and 0 leaves the alert off.
		g.addRow(new BooleanDescriptor(SHOW_VOLUME, get("LBL_SHOW_VOLUME"), true, true), new SpacerDescriptor(8),
				new DoubleDescriptor(VOL_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1));
		g.addRow(new BooleanDescriptor(SHOW_VPS, get("LBL_SHOW_VPS"), false, true), new SpacerDescriptor(8),
				new DoubleDescriptor(VPS_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1));
		g.addRow(new BooleanDescriptor(SHOW_AVAP, get("LBL_SHOW_AVAP"), false, true), new SpacerDescriptor(8),
				new DoubleDescriptor(AVAP_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1));
		g.addRow(new BooleanDescriptor(SHOW_DELTA, get("LBL_SHOW_DELTA"), true, true), new SpacerDescriptor(8),
				new DoubleDescriptor(PDELTA_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1),
				new DoubleDescriptor(NDELTA_ALERT, get("LBL_ALERT_NLEVEL"), 0, -9999999, 0, 1));
		g.addRow(new BooleanDescriptor(SHOW_CUM_DELTA, get("LBL_SHOW_CUM_DELTA"), false, true), new SpacerDescriptor(8),
				new DoubleDescriptor(PCDELTA_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1),
				new DoubleDescriptor(NCDELTA_ALERT, get("LBL_ALERT_NLEVEL"), 0, -9999999, 0, 1));
		g.addRow(new BooleanDescriptor(SHOW_DELTA_CHANGE, get("LBL_SHOW_DELTA_CHANGE"), true, true), new SpacerDescriptor(8),
				new DoubleDescriptor(PDCH_ALERT, get("LBL_ALERT_PLEVEL"), 0, 0, 9999999, 1),
				new DoubleDescriptor(NDCH_ALERT, get("LBL_ALERT_NLEVEL"), 0, -9999999, 0, 1));
		g.addRow(new BooleanDescriptor(SHOW_DELTA_PER, get("LBL_SHOW_DELTA_PER"), false, false), 
				new BooleanDescriptor(SHOW_MIN_DELTA, get("LBL_SHOW_MIN_DELTA"), false, false), 
				new BooleanDescriptor(SHOW_MAX_DELTA, get("LBL_SHOW_MAX_DELTA"), false, false));
		g.addRow(new BooleanDescriptor(SHOW_TPB, get("LBL_SHOW_TIME_PER_BAR"), false, false));


		// Column 2's type follows C2_ENABLED with C1_ENABLED as a second source, and C1_ENABLED
		// governs TYPE and C2_ENABLED, which chains column 2 under column 1.
		EnabledDependency ed = new EnabledDependency(C2_ENABLED, new String[] {TYPE2});
		ed.setSource2(C1_ENABLED);
		sd.addDependency(ed);
		sd.addDependency(new EnabledDependency(C1_ENABLED, new String[] {TYPE, C2_ENABLED}));
		ed = new EnabledDependency(BA_HIST, new String[] {BA_HIST_ALIGN});
		ed.setSource2(BA_SHOW_FILL);
		sd.addDependency(ed);
		sd.addDependency(new EnabledDependency(BA_SHOW_FILL, new String[] {BA_HIST}));
		ed = new EnabledDependency(D_HIST, new String[] {D_HIST_ALIGN});
		ed.setSource2(D_SHOW_FILL);
		sd.addDependency(ed);
		sd.addDependency(new EnabledDependency(D_SHOW_FILL, new String[] {D_HIST}));
		ed = new EnabledDependency(V_HIST, new String[] {V_HIST_ALIGN});
		ed.setSource2(V_SHOW_FILL);
		sd.addDependency(ed);
		sd.addDependency(new EnabledDependency(V_SHOW_FILL, new String[] {V_HIST}));
		sd.addDependency(new EnabledDependency(L_LBL_FONT, new String[] {L_FONT_COLOR}));
		sd.addDependency(new EnabledDependency(BA_LBL_FONT, new String[] {BA_FONT_COLOR, BA_LBL_TYPE, BA_LBL_ALIGN}));
		sd.addDependency(new EnabledDependency(D_LBL_FONT, new String[] {D_FONT_COLOR, D_LBL_TYPE, D_LBL_ALIGN}));
		sd.addDependency(new EnabledDependency(V_LBL_FONT, new String[] {V_FONT_COLOR, V_LBL_TYPE, V_LBL_ALIGN}));
		sd.addDependency(new EnabledDependency(MW_ENABLED, new String[] {MAX_WIDTH}));
		sd.addDependency(new EnabledDependency(SHOW_VP_RANGE, new String[] {VP_RANGE_BAR_COLOR, VP_PER_RANGE, VP_RANGE_LINE, VP_RANGE_FILL}));
		sd.addDependency(new EnabledDependency(SHOW_BID_ASK, new String[] {VP_BID_COLOR, VP_ASK_COLOR}));
		
		// Some hide dependencies
		vd = new ValueDependency(HIST_COLOR_METHOD, Util.list(VOL_COLOR, VOL_HIGH, VOL_LOW, VP_HIGH, VP_LOW), Util.list(HistColorMethod.VOLUME));
		vd.setHideControl(true); 
		sd.addDependency(vd);		
		vd = new ValueDependency(HIST_COLOR_METHOD, Util.list(BID_COLOR, ASK_COLOR, BC_LOW, BC_HIGH, BP_LOW, BP_HIGH, AC_LOW, AC_HIGH, AP_LOW, AP_HIGH), Util.list(HistColorMethod.DELTA));
		vd.setHideControl(true); 
		sd.addDependency(vd);
		vd = new ValueDependency(HIST_ADJUST, Util.list(VOL_HIGH, VOL_LOW, VP_HIGH, VP_LOW, BC_LOW, BC_HIGH, BP_LOW, BP_HIGH, AC_LOW, AC_HIGH, AP_LOW, AP_HIGH), Util.list(HistColorAdjust.LEVELS));
		vd.setHideControl(true); 
		sd.addDependency(vd);
		vd = new ValueDependency(HIST_ADJUST, Util.list(REV_GRAD, HIST_CONTRAST), Util.list(HistColorAdjust.GRADIENT));
		vd.setHideControl(true); 
		sd.addDependency(vd);
		// With setOrCompare(true) the absorption level depends on the bid outline or the ask
		// outline.
		ed = new EnabledDependency(BID_BOX, new String[] {ABS_LEVEL});
		ed.setOrCompare(true);
		ed.setSource2(ASK_BOX); 
		sd.addDependency(ed);

		sd.addDependency(new EnabledDependency(SHOW_TOTALS, new String[] {TOTAL_LEVELS, SHOW_VOLUME, SHOW_VPS, SHOW_DELTA, SHOW_CUM_DELTA, SHOW_DELTA_DAY, SHOW_DELTA_CHANGE, SHOW_MIN_DELTA, SHOW_MAX_DELTA, SHOW_DELTA_PER, SHOW_AVAP, TOTAL_FONT, POS_COLOR, NEG_COLOR, TOTAL_FONT_COLOR, SHOW_TPB}));
		// The positive and negative level pairs each hang on TOTAL_LEVELS, with SHOW_TOTALS and
		// their base colour as the second and third sources.
		ed = new EnabledDependency(TOTAL_LEVELS, new String[] {PC_LOW, PC_HIGH, PP_LOW, PP_HIGH});
		ed.setSource2(SHOW_TOTALS); 
		ed.setSource3(POS_COLOR); 
		sd.addDependency(ed);
		ed = new EnabledDependency(TOTAL_LEVELS, new String[] {NC_LOW, NC_HIGH, NP_LOW, NP_HIGH});
		ed.setSource2(SHOW_TOTALS); 
		ed.setSource3(NEG_COLOR); 
		sd.addDependency(ed);
		// Each alert level is tied to its own show flag, with SHOW_TOTALS as the second source,
		// matching the tests checkAlerts makes.
		ed = new EnabledDependency(SHOW_VOLUME, new String[] {VOL_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		ed = new EnabledDependency(SHOW_VPS, new String[] {VPS_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		ed = new EnabledDependency(SHOW_AVAP, new String[] {AVAP_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		ed = new EnabledDependency(SHOW_DELTA, new String[] {PDELTA_ALERT, NDELTA_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		ed = new EnabledDependency(SHOW_CUM_DELTA, new String[] {PCDELTA_ALERT, NCDELTA_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		ed = new EnabledDependency(SHOW_DELTA_CHANGE, new String[] {PDCH_ALERT, NDCH_ALERT});
		ed.setSource2(SHOW_TOTALS); 
		sd.addDependency(ed);
		sd.addDependency(ed);
		sd.addDependency(new EnabledDependency(VP_SCHEME_ENABLED, new String[] {VP_SCHEME, VP_COLOR1, VP_COLOR2}));
		sd.addDependency(new EnabledDependency(SPLIT_ETH, new String[] {ETH_BAR_COLOR}));
		sd.addDependency(new EnabledDependency(VP_LBL_FONT, new String[] {VP_FONT_COLOR, VP_LBL_TYPE}));
		sd.addDependency(new EnabledDependency(VALUE_L_COLOR, new String[] {VALUE_RANGE_L}));
		sd.addDependency(new EnabledDependency(DOT_ENABLED, new String[] {DOT_ASK_FONT, DOT_BID_FONT, DOT_OUTLINE, DOT_TRADE_SIZE}));
		sd.addDependency(new EnabledDependency(SHOW_SUMMARY, new String[] {SUMMARY_TYPE, SUM_ALIGN, SUMMARY_WIDTH, SUMMARY_OFFSET, SUMMARY_SPAN, SSC, SSU, SSC_ENABLED, SHOW_SUM_TOTALS}));
		sd.addDependency(new EnabledDependency(BA_FILT_ENABLED, new String[] {BA_FILT}));
		sd.addDependency(new EnabledDependency(D_FILT_ENABLED, new String[] {D_FILT, D_FILT_TYPE, D_FILT_BG}));
		sd.addDependency(new EnabledDependency(V_FILT_ENABLED, new String[] {V_FILT}));
		
		sd.addDependency(new EnabledDependency(IMB_DELTA1_ENABLED, new String[] {IMB_DELTA1}));
		sd.addDependency(new EnabledDependency(IMB_DELTA2_ENABLED, new String[] {IMB_DELTA2}));
		sd.addDependency(new EnabledDependency(IMB_DELTA3_ENABLED, new String[] {IMB_DELTA3}));
		
		ed = new EnabledDependency(SSC_ENABLED, new String[] {SSC, SSU});
		ed.setSource2(SHOW_SUMMARY);
		sd.addDependency(ed);
		// The span choice is tied to SSC_ENABLED through a false first argument; summaryStart and
		// summaryEnd ignore summarySpan whenever sscEnabled is true.
		ed = new EnabledDependency(false, SSC_ENABLED, new String[] {SUMMARY_SPAN});
		ed.setSource2(SHOW_SUMMARY);
		sd.addDependency(ed);	
		
		// Set the quick settings
		sd.addQuickSettings(new String[] {TYPE, C1_ENABLED, TYPE2, C2_ENABLED, TICK_INTERVAL, IMPRINT_COUNT, ALIGN, RTH_DATA, USE_BARS, SHOW_OC, SHOW_BID_ASK_VOL, BID_COLOR, ASK_COLOR});
		sd.rowAlign(new String[] {TYPE, C1_ENABLED});
		sd.rowAlign(new String[] {TYPE2, C2_ENABLED});

		// The study's identity depends on column 1 type, tick interval and RTH data, and its label
		// shows type and interval after the "VI" prefix.
		RuntimeDescriptor desc = createRD(); 
		desc.setIDSettings(new String[] {TYPE, TICK_INTERVAL, RTH_DATA, });
		desc.setLabelSettings(new String[] {TYPE, TICK_INTERVAL});
		desc.setLabelPrefix("VI");
		
		// One declaration for each of the seven Signals constants; checkAlerts raises them.
		desc.declareSignal(Signals.VOL_ALERT, get("LBL_VOL_TOTAL_SIGNAL"));
		desc.declareSignal(Signals.VPS_ALERT, get("LBL_SHOW_VPS"));
		desc.declareSignal(Signals.AVAP_ALERT, get("LBL_AVAP_TOTAL_SIGNAL"));
		desc.declareSignal(Signals.DELTA_ALERT, get("LBL_DELTA_TOTAL_SIGNAL"));
		desc.declareSignal(Signals.CDELTA_ALERT, get("LBL_CELTA_TOTAL_SIGNAL"));
		desc.declareSignal(Signals.DCH_ALERT, get("LBL_DCH_TOTAL_SIGNAL"));
		desc.declareSignal(Signals.DPER_ALERT, get("LBL_DPER_TOTAL_SIGNAL"));
	}
	
	/** Logs a warning about this study's state. */
	void warning(String msg) {
		CommonUtil.logger.warning(msg);
	}

	/**
	 * Stops the tick updater, if a calculation has created one, before the base class clean-up.
	 */
	@Override 
	public void destroy() {
		if(profileUpdater != null)
			profileUpdater.stop();
		super.destroy(); 
	}

	/**
	 * A footer row is reserved only when totals are shown.
	 */
	@Override
	public boolean hasFooter() {
		return showTotals;
	}
	
	/**
	 * The minimum bar count equals the imprint count; the call can also consume the one-shot
	 * showAll flag.
	 */
	@Override
	public int getMinBars() {
		return resolveImprintCount();
	}
	
	/**
	 * If showAll is set, the count is written as 50 and the flag cleared, so this call and later
	 * ones get 50 from settings; otherwise the stored IMPRINT_COUNT is returned.
	 */
	private int resolveImprintCount() {
		Settings settings = getSettings();
		if(settings.is("showAll", false)) {
			settings.set(IMPRINT_COUNT, 50);
			settings.set("showAll", false);
			return 50;
		}
		return settings.getInt(IMPRINT_COUNT);
	}

	/**
	 * Reloads the summary fields from settings itself rather than relying on clearState. A summary
	 * with a fixed span asks for data from that span's start; the visible-bars span falls back to
	 * the base start time.
	 */
	@Override
	public Long getMinStartTime(DataContext ctx) {
		Settings settings = getSettings();
		this.summarySpan = settings.getString(SUMMARY_SPAN);
		this.showSummary = settings.getBoolean(SHOW_SUMMARY, false);
		this.ssc = settings.getInteger(SSC, 30);
		this.sscEnabled = settings.getBoolean(SSC_ENABLED, false);
		this.ssu = settings.getString(SSU);
		if(showSummary && !isVisibleBarsSpan())
			return summaryStart(ctx);
		return super.getMinStartTime();
	}

	/**
	 * A custom span is always treated as fixed, so this is true only with the custom span off and
	 * VISIBLE_BARS chosen.
	 */
	private boolean isVisibleBarsSpan() {
		return !sscEnabled && Util.compare(summarySpan, VISIBLE_BARS);
	}
	
	
	/**
	 * Minute spans move with time, so onTick and rebuildProfiles build them from raw ticks instead
	 * of merging bar profiles.
	 */
	private boolean isMinuteSpan() {
		return showSummary && sscEnabled && Util.compare(ssu, MIN);
	}

	/**
	 * Returns -1 with no series or no instrument. The span is measured back from the instrument's
	 * last timestamp, or from the context's current time when that is not positive.
	 */
	private long summaryStart(DataContext ctx) {
		DataSeries series = ctx.getDataSeries();
		if(series == null) return -1;
		Instrument instr = ctx.getInstrument();
		if(instr == null) return -1;
		long endTime = instr.getLastTimestamp();
		if(endTime <= 0) endTime = ctx.getCurrentTime();

		if(!sscEnabled) {
			if(Util.compare(summarySpan, VISIBLE_BARS))
				return series.getVisibleStartTime();
			// DAY and any value not matched above give the start of the day containing the end
			// time.
			switch(summarySpan) {
				case WEEK: return instr.getStartOfWeek(endTime, rthData);
				case MONTH: return instr.getStartOfMonth(endTime, rthData);
				default: return  instr.getStartOfDay(endTime, rthData);
			}
		}
		else {
			if(Util.compare(ssu, MIN)) {
				// For ssc = 30 the interval is 1,800,000 ms. With an end of 10:17:20 and rounding
				// to 09:47:00, the gap of 30m20s exceeds 30m, so the start moves to 09:48:00.
				long interval = ((long)(ssc))*60000l;
				long start = Util.roundMinutes(endTime-interval, 1);
				if(endTime-start > interval)
					start += 60000l;  // Round up if it was a partial period
				return start;
			}
			else { // Day
				// Starts at today's session and steps back ssc sessions, so ssc = 2 covers today
				// plus the two sessions before it.
				long et = instr.getStartOfDay(endTime, rthData);
				for(int x = 0; x < ssc; x++)
					et = Util.getStartOfPrevDay(et, instr, rthData);
				return et;
			}
		}
	}
	
	/**
	 * Returns -1 without a series and the visible end without an instrument. Week and month ends
	 * are taken from the context's current time, while day ends use the last timestamp.
	 */
	private long summaryEnd(DataContext ctx) {
		DataSeries series = ctx.getDataSeries();
		Instrument instr = ctx.getInstrument();
		if(series == null) return -1;
		if(instr == null) return series.getVisibleEndTime();
		
		long endTime = instr.getLastTimestamp();
		if(endTime <= 0) endTime = ctx.getCurrentTime();

		if(!sscEnabled) {
			switch(summarySpan) {
				case VISIBLE_BARS: return series.getVisibleEndTime();
				case WEEK: return instr.getEndOfWeek(ctx.getCurrentTime(), rthData);
				case MONTH: return instr.getEndOfMonth(ctx.getCurrentTime(), rthData);
				default: return instr.getEndOfDay(endTime, rthData);
			}
		}
		else {
			if(Util.compare(ssu, MIN)) {
				// The minute span ends one interval after a freshly computed summaryStart, so the
				// two always sit ssc minutes apart.
				long interval = ((long)(ssc))*60000l;
				return summaryStart(ctx)+interval;
			}
			else { // Day
				return instr.getEndOfDay(endTime, rthData);
			}
		}
	}

	/**
	 * Drops figures, profiles and the summary, then reloads every setting field and rebuilds the
	 * imbalance tiers; contexts gets a fresh list, not a cleared one.
	 */
	@Override
	public void clearState() 
	{
		super.clearState();
		clearFigures();
		synchronized(profiles) {
			profiles.clear();
		}
		profile = null;
		profileFigure = null;
		contexts = new ArrayList();
		
		Settings s = getSettings();
		this.hhmmFormat.setTimeZone(CommonUtil.timeZone);
		absLevel = s.getInteger(ABS_LEVEL, 3);
		bidBox = s.getPath(BID_BOX);
		askBox = s.getPath(ASK_BOX);
		bidHistColor = s.getColorInfo(BID_HIST_COLOR);
		askHistColor = s.getColorInfo(ASK_HIST_COLOR);
		lineFont = s.getFont(LINE_FONT);
		
		this.totalFont = s.getFont(TOTAL_FONT);
		this.totalFontColor = s.getColorInfo(TOTAL_FONT_COLOR);
		this.vpLblFont = s.getFont(VP_LBL_FONT);
		tickInterval = s.getInteger(TICK_INTERVAL, 1);
		align = s.getString(ALIGN).intern();
		rthData = s.getBoolean(RTH_DATA, false);
		ethBarColor = s.getColor(ETH_BAR_COLOR);
		histScale = s.getEnum(HIST_SCALE);
		
		useBars = s.getBoolean(USE_BARS, false);
		type = s.getString(TYPE).intern();
		type2 = s.getString(TYPE2).intern();
		c1Enabled = s.getBoolean(C1_ENABLED, true);
		c2Enabled = s.getBoolean(C2_ENABLED, false);
		summaryType = s.getString(SUMMARY_TYPE).intern();
		sumAlign = s.getString(SUM_ALIGN).intern();
		nakedPOC = s.getPath(NAKED_POC);
		uaHighLine = s.getPath(UA_HIGH_LINE);
		uaLowLine = s.getPath(UA_LOW_LINE);
		askColor = s.getColor(ASK_COLOR);
		bidColor = s.getColor(BID_COLOR);
		volColor = s.getColor(VOL_COLOR);
		// Handle migration from old color adjust booleans
		if(s.has("autoAdjustBA")) {
			if(s.is("autoAdjustBA"))
				histColorAdjust = HistColorAdjust.GRADIENT;
			else if(s.is("bidAskLevels"))
				histColorAdjust = HistColorAdjust.LEVELS;
			else
				histColorAdjust = HistColorAdjust.NONE;
		}
		else
			histColorAdjust = s.getEnum(HIST_ADJUST);
		histColorMethod = s.getEnum(HIST_COLOR_METHOD);
		revGrad = s.is(REV_GRAD);
		histContrast = s.getDouble(HIST_CONTRAST);
		formatMK = s.is(FORMAT_MK);
		volDiv = (VolumeDivisorSetting)s.get(VOL_DIV);
		
		hlvn = s.getEnum(HLVN_TYPE);
		hlvnSensitivity = s.getInt(HLVN_SENSITIVITY);
		hlvnExt = s.getEnum(HLVN_EXT);
		hvnLine = s.getPath(HVN_LINE);
		hvnBar = s.getColorInfo(HVN_BAR);
		lvnLine = s.getPath(LVN_LINE);
		lvnBar = s.getColorInfo(LVN_BAR);
		
		volLow = s.getColor(VOL_LOW);
		volHigh = s.getColor(VOL_HIGH);
		// Percent settings become fractions, e.g. 75 becomes 0.75.
		vpLow = s.getInteger(VP_LOW, 25) / 100d;
		vpHigh = s.getInteger(VP_HIGH, 75) / 100d;
		acLow = s.getColor(AC_LOW);
		acHigh = s.getColor(AC_HIGH);
		apLow = s.getInteger(AP_LOW, 25) / 100d;
		apHigh = s.getInteger(AP_HIGH, 75) / 100d;
		bcLow = s.getColor(BC_LOW);
		bcHigh = s.getColor(BC_HIGH);
		bpLow = s.getInteger(BP_LOW, 25) / 100d;
		bpHigh = s.getInteger(BP_HIGH, 75) / 100d;
		this.summarySpan = s.getString(SUMMARY_SPAN).intern();
		this.ssc = s.getInteger(SSC, 30);
		this.sscEnabled = s.getBoolean(SSC_ENABLED, false);
		this.ssu = s.getString(SSU);
		
		this.showSummary = s.getBoolean(SHOW_SUMMARY, false);
		this.showSumTotals = s.getBoolean(SHOW_SUM_TOTALS, true);
		
		valueLColor = s.getColorInfo(VALUE_L_COLOR);
		pocLColor = s.getColorInfo(POC_L_COLOR);
		this.valueRangeL = s.getInteger(VALUE_RANGE_L, 70);
		lLblFont = s.getFont(L_LBL_FONT);
		lFontColor = s.getColorInfo(L_FONT_COLOR);
		lImb = s.getBoolean(L_IMB, true);
		adjLadderColor = s.getBoolean(ADJ_LADDER_COLOR, true);
		cdlWidth = s.getInteger(CDL_WIDTH, 14);
		
		baShowFill = s.getBoolean(BA_SHOW_FILL, true);
		baHist = s.getBoolean(BA_HIST, false);
		baHistAlign = s.getString(BA_HIST_ALIGN).intern();
		baLblAlign = s.getString(BA_LBL_ALIGN).intern();
		baLblType = s.getString(BA_LBL_TYPE).intern();
		baLblFont = s.getFont(BA_LBL_FONT);
		baFontColor = s.getColorInfo(BA_FONT_COLOR);
		baPocBox = s.getPath(BA_POC_BOX);
		baUahBox = s.getPath(BA_UAH_BOX);
		baUalBox = s.getPath(BA_UAL_BOX);
		baImb = s.getBoolean(BA_IMB, true);
		baSep = s.getString(BA_SEP).intern();
		showBAZeros = s.getBoolean(SHOW_BA_ZEROS, true);
		baFiltEnabled = s.getBoolean(BA_FILT_ENABLED, false);
		baFilt = s.getInteger(BA_FILT, 100);
		
		dShowFill = s.getBoolean(D_SHOW_FILL, true);
		dHist = s.getBoolean(D_HIST, false);
		dHistAlign = s.getString(D_HIST_ALIGN).intern();
		dLblAlign = s.getString(D_LBL_ALIGN).intern();
		dLblType = s.getString(D_LBL_TYPE).intern();
		dLblFont = s.getFont(D_LBL_FONT);
		dFontColor = s.getColorInfo(D_FONT_COLOR);
		dPocBox = s.getPath(D_POC_BOX);
		dUahBox = s.getPath(D_UAH_BOX);
		dUalBox = s.getPath(D_UAL_BOX);
		dImb = s.getBoolean(D_IMB, true);
		dFiltEnabled = s.getBoolean(D_FILT_ENABLED, false);
		dFilt = s.getInteger(D_FILT, 100);
		dFiltType = s.getString(D_FILT_TYPE).intern();
		dFiltBg = s.getColor(D_FILT_BG);
		
		vShowFill = s.getBoolean(V_SHOW_FILL, true);
		vHist = s.getBoolean(V_HIST, false);
		vHistAlign = s.getString(V_HIST_ALIGN).intern();
		vLblAlign = s.getString(V_LBL_ALIGN).intern();
		vLblType = s.getString(V_LBL_TYPE).intern();
		vLblFont = s.getFont(V_LBL_FONT);
		vFontColor = s.getColorInfo(V_FONT_COLOR);
		vPocBox = s.getPath(V_POC_BOX);
		vUahBox = s.getPath(V_UAH_BOX);
		vUalBox = s.getPath(V_UAL_BOX);
		vImb = s.getBoolean(V_IMB, true);
		vFiltEnabled = s.getBoolean(V_FILT_ENABLED, false);
		vFilt = s.getInteger(V_FILT, 100);
		
		vpAlign = s.getString(VP_ALIGN).intern();
		vpImb = s.getBoolean(VP_IMB, true);
		this.showVPRange = s.getBoolean(SHOW_VP_RANGE);
		this.vpRangeFill = s.getColorInfo(VP_RANGE_FILL);
		this.vpRangeLine = s.getPath(VP_RANGE_LINE);
		// When the newer colour keys are missing, the values stored under VP_BID_COLOR and
		// VP_ASK_COLOR are used.
		this.vpColor1 = s.getColor(VP_COLOR1, s.getColor(VP_BID_COLOR));
		this.vpColor2 = s.getColor(VP_COLOR2, s.getColor(VP_ASK_COLOR));
		this.vpBarColor = s.getColor(VP_BAR_COLOR);
		this.vpLblType = s.getString(VP_LBL_TYPE).intern();
		// Without a stored scheme flag, the scheme starts enabled unless SHOW_BID_ASK was true.
		this.vpSchemeEnabled = s.getBoolean(VP_SCHEME_ENABLED, !s.getBoolean(SHOW_BID_ASK, false));
		this.vpScheme = s.getString(VP_SCHEME).intern();
		this.volFont = s.getFont(VOL_FONT);
		this.vpFontColor = s.getColorInfo(VP_FONT_COLOR);
		this.baPerFont = s.getFont(BA_PER_FONT);
		this.pdFont = s.getFont(PD_FONT);
		this.ndFont = s.getFont(ND_FONT);
		
		this.posColor = s.getColorInfo(POS_COLOR);
		this.negColor = s.getColorInfo(NEG_COLOR);
		this.totalLevels = s.getBoolean(TOTAL_LEVELS, false);
		pcLow = s.getColor(PC_LOW);
		pcHigh = s.getColor(PC_HIGH);
		ppLow = s.getInteger(PP_LOW, 25) / 100d;
		ppHigh = s.getInteger(PP_HIGH, 75) / 100d;
		ncLow = s.getColor(NC_LOW);
		ncHigh = s.getColor(NC_HIGH);
		npLow = s.getInteger(NP_LOW, 25) / 100d;
		npHigh = s.getInteger(NP_HIGH, 75) / 100d;
		
		dotEnabled = s.getBoolean(DOT_ENABLED, false);
		dotOutline = s.getString(DOT_OUTLINE).intern();
		dotAskFont = s.getFont(DOT_ASK_FONT);
		dotBidFont = s.getFont(DOT_BID_FONT);
		dotTradeSize = s.getInteger(DOT_TRADE_SIZE, 100);
		// Rebuilt here so the profile config follows the current dot flag and minimum trade size.
		profileConfig = new VolumeProfile.Config(dotEnabled, dotTradeSize);
		valueAreaPct = valueRangeL / 100d;
		
		this.summaryWidth = s.getInteger(SUMMARY_WIDTH, 150);
		this.summaryOffset = s.getInteger(SUMMARY_OFFSET, 0);
		this.showOC = s.getBoolean(SHOW_OC, true);
		this.showBidAskVol = s.getBoolean(SHOW_BID_ASK_VOL, false);
		this.vpPOCColor = s.getColorInfo(VP_POC_COLOR);
		this.mwEnabled = s.getBoolean(MW_ENABLED, false);
		this.maxWidth = s.getInteger(MAX_WIDTH, 150);
		this.vpPerRange = s.getInteger(VP_PER_RANGE);
		this.vpRangeBarColor = s.getColorInfo(VP_RANGE_BAR_COLOR);

		showTotals = s.getBoolean(SHOW_TOTALS, false);
		showAVAP = s.getBoolean(SHOW_AVAP, false);
		showDeltaPer = s.getBoolean(SHOW_DELTA_PER, false);
		showMaxDelta = s.getBoolean(SHOW_MAX_DELTA, false);
		showMinDelta = s.getBoolean(SHOW_MIN_DELTA, false);
		showTPB = s.getBoolean(SHOW_TPB, false);
		showDeltaChange = s.getBoolean(SHOW_DELTA_CHANGE, true);
		showDeltaDay = s.getBoolean(SHOW_DELTA_DAY, false);
		showDelta = s.getBoolean(SHOW_DELTA, true);
		showCumDelta = s.getBoolean(SHOW_CUM_DELTA, false);
		
		showVolume = s.getBoolean(SHOW_VOLUME, true);
		volAlert2 = s.getDouble(VOL_ALERT, 0);
		showVPS = s.getBoolean(SHOW_VPS, false);
		vpsAlert2 = s.getDouble(VPS_ALERT, 0);
		avapAlert2 = s.getDouble(AVAP_ALERT, 0);
		pdeltaAlert2 = s.getDouble(PDELTA_ALERT, 0);
		ndeltaAlert2 = s.getDouble(NDELTA_ALERT, 0);
		pcdeltaAlert2 = s.getDouble(PCDELTA_ALERT, 0);
		ncdeltaAlert2 = s.getDouble(NCDELTA_ALERT, 0);
		pdchAlert2 = s.getDouble(PDCH_ALERT, 0);
		ndchAlert2 = s.getDouble(NDCH_ALERT, 0);
		pdperAlert2 = s.getDouble(PDPER_ALERT, 0);
		ndperAlert2 = s.getDouble(NDPER_ALERT, 0);
		
		
		// Each tier gets its bid and ask fonts, its two lines, its ratio (e.g. 200 / 100 = 2.0)
		// and its delta filter with its flag; the list is then sorted by sortKey, largest first.
		ArrayList<MergedTickOperation> ops = new ArrayList<>();
		ops.add(new MergedTickOperation(this, s.getFont(BID_FONT), s.getFont(ASK_FONT), s.getPath(IMB_SLINE1), s.getPath(IMB_RLINE1), s.getInteger(IMBALANCE_PER, 200)/100d, s.getInteger(IMB_DELTA1, 100),  s.getBoolean(IMB_DELTA1_ENABLED, false))); 
		ops.add(new MergedTickOperation(this, s.getFont(BID_FONT2), s.getFont(ASK_FONT2), s.getPath(IMB_SLINE2), s.getPath(IMB_RLINE2), s.getInteger(IMBALANCE_PER2, 300)/100d, s.getInteger(IMB_DELTA2, 100), s.getBoolean(IMB_DELTA2_ENABLED, false))); 
		ops.add(new MergedTickOperation(this, s.getFont(BID_FONT3), s.getFont(ASK_FONT3), s.getPath(IMB_SLINE3), s.getPath(IMB_RLINE3), s.getInteger(IMBALANCE_PER3, 400)/100d, s.getInteger(IMB_DELTA3, 100), s.getBoolean(IMB_DELTA3_ENABLED, false))); 
		Collections.sort(ops, (o1, o2) -> { return Double.compare(o2.sortKey, o1.sortKey); });
		this.tickOps = ops;
	}

	/**
	 * Ignores ticks while a replay runs, before the instrument is known, outside trading hours
	 * (honouring RTH data), before an updater exists, or when the series has two bars or fewer.
	 */
	@Override
	public void onTick(DataContext ctx, Tick tick)
	{
		if(calculating || instrument == null || !instrument.isInsideTradingHours(tick.getTime(), rthData) ||
				profileUpdater == null)
			return;
		DataSeries series = ctx.getDataSeries();
		if(series == null || series.size() <= 2)
			return;
		// Kept so a change of the updater's profile object after this tick can be spotted.
		VolumeProfile orig = profileUpdater.profile;
		
		// If the newest bar has no "VP" value, the updater's barEnd is first set to the end of the
		// bar before it; in both branches the tick then reaches the updater, then the summary,
		// then the alerts.
		if(series.getValue(series.size()-1, "VP") != null) {
			profileUpdater.onTick(tick);
			// The summary takes the tick only while its end time is after the context's current
			// time.
			if(profile != null && profile.getEndTime() > ctx.getCurrentTime())
				profile.addTick(tick);
			checkAlerts(ctx, tick.getTime());
		}
		else {
			profileUpdater.barEnd = series.getEndTime(series.size()-2);
			profileUpdater.onTick(tick);
			if(profile != null && profile.getEndTime() > ctx.getCurrentTime())
				profile.addTick(tick);
			checkAlerts(ctx, tick.getTime());
		}
		// A new profile object means the updater started another bar, so the figures are rebuilt
		// on a background task. For a minute span, once a tick passes the summary's end, profile
		// is set to null so later ticks skip it, and a new one is built from raw ticks.
		if(orig != profileUpdater.profile)
			TaskRunner.execute(() -> rebuildProfiles(ctx));
		else if(isMinuteSpan() && profile != null && tick.getTime() > profile.getEndTime()) {
			profile = null;
			TaskRunner.execute(() -> {
				ProfileBar pb = new ProfileBar(summaryStart(ctx), summaryEnd(ctx), instrument, tickInterval);
				// Ticks are read up to five minutes (300,000 ms) past the current time, the same
				// margin used by calculateProfiles and rebuildProfiles.
				instrument.forEachTick(pb.getStartTime(), ctx.getCurrentTime()+300000l, ctx.isRTH(), useBars, tick1 -> pb.addTick(tick1));
				profile = pb;
				// The old summary figure is removed and the new one added within one figure
				// update.
				beginFigureUpdate();
				removeFigure(profileFigure);
				profileFigure = createFigure(profile);
				addFigure(profileFigure);
				endFigureUpdate();
			});
		}
	}
	
	/**
	 * Checks the profile the updater is filling against each alert level and signals on the last
	 * bar index. Positive levels fire at or above the level and negative ones at or below it;
	 * nothing is checked while totals are hidden or during a replay.
	 */
	private void checkAlerts(DataContext ctx, long time) {
		if(!showTotals || calculating) return;
		VolumeProfileUpdater upd = profileUpdater;
		if(upd == null) return;
		VolumeProfile prof = upd.profile;
		if(prof == null) return;
		int len = ctx.getDataSeries().size()-1;
		if(showVolume && volAlert2 > 0 && prof.getVolume() >= volAlert2)
			ctx.signal(len, Signals.VOL_ALERT, get("SIGNAL_VOL_TOTAL", prof.getVolume(), volAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getVolume());
		if(showVPS && vpsAlert2 > 0 && prof.getVps() >= vpsAlert2)
			ctx.signal(len, Signals.VPS_ALERT, get("SIGNAL_VPS_TOTAL", prof.getVps(), vpsAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getVps());
		if(showAVAP && avapAlert2 > 0 && prof.getAvap() >= avapAlert2)
			ctx.signal(len, Signals.AVAP_ALERT, get("SIGNAL_AVAP_TOTAL", prof.getAvap(), avapAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getAvap());
		// The delta fraction is scaled to percent, so 0.35 becomes 35 and fires against a positive
		// level of 30.
		double per = prof.getDeltaPercent()*100;
		if(showDeltaPer && pdperAlert2 > 0 && per >= pdperAlert2)
			ctx.signal(len, Signals.DPER_ALERT, get("SIGNAL_DPER_TOTAL", per, pdperAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), per);
		if(showDeltaPer && ndperAlert2 < 0 && per <= ndperAlert2)
			ctx.signal(len, Signals.DPER_ALERT, get("SIGNAL_DPER_TOTAL", per, ndperAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), per);
		if(showDeltaChange && pdchAlert2 > 0 && prof.getDeltaChange() >= pdchAlert2)
			ctx.signal(len, Signals.DCH_ALERT, get("SIGNAL_DCH_TOTAL", prof.getDeltaChange(), pdchAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getDeltaChange());
		if(showDeltaChange && ndchAlert2 < 0 && prof.getDeltaChange() <= ndchAlert2)
			ctx.signal(len, Signals.DCH_ALERT, get("SIGNAL_DCH_TOTAL", prof.getDeltaChange(), ndchAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getDeltaChange());
		if(showDelta && pdeltaAlert2 > 0 && prof.getDelta() >= pdeltaAlert2)
			ctx.signal(len, Signals.DELTA_ALERT, get("SIGNAL_DELTA_TOTAL", prof.getDelta(), pdeltaAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getDelta());
		if(showDelta && ndeltaAlert2 < 0 && prof.getDelta() <= ndeltaAlert2)
			ctx.signal(len, Signals.DELTA_ALERT, get("SIGNAL_DELTA_TOTAL", prof.getDelta(), ndeltaAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), prof.getDelta());
		// Cumulative delta sums this profile with the earlier ones linked through getPrevious()
		// that start on or after the start of this profile's day; e.g. +50, -20 and +30 give 60.
		// The positive level is tested first, so at most one signal fires.
		if(showCumDelta && (pcdeltaAlert2 > 0 || ncdeltaAlert2 < 0)) {
			long start = instrument.getStartOfDay(prof.getStartTime(), rthData);
			double cd = prof.getDelta();
			VolumeProfile prev = prof.getPrevious();
			while(prev != null) {
				if(prev.getStartTime() < start) break;
				cd += prev.getDelta();
				prev = prev.getPrevious();
			}
			if(cd >= pcdeltaAlert2 && pcdeltaAlert2 > 0)
				ctx.signal(len, Signals.CDELTA_ALERT, get("SIGNAL_CDELTA_TOTAL", cd, pcdeltaAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), cd);
			else if(cd <= ncdeltaAlert2 && ncdeltaAlert2 < 0)
				ctx.signal(len, Signals.CDELTA_ALERT, get("SIGNAL_CDELTA_TOTAL", cd, ncdeltaAlert2, Util.formatYYYYMMMDDHHSSMMM(time)), cd);
		}
	}
	

	/**
	 * Lays out each imprint figure from the current contexts list.
	 */
	@Override
	public void onFiguresLaidOut(DrawContext ctx) {
		for(ImprintContext vic : (List<ImprintContext>)contexts)
			vic.layout(ctx);
	}
	
	/**
	 * Runs only with the summary on, and skips when a summary already exists for a fixed span,
	 * since only the visible-bars span moves with the view. It builds a new summary from every
	 * stored profile and swaps its figure in.
	 */
	@Override
	public void onDataSeriesMoved(DataContext ctx) {
		super.onDataSeriesMoved(ctx);
		if(!showSummary || (profile != null && !isVisibleBarsSpan())) return;
		long start = summaryStart(ctx);
		ProfileBar pb = new ProfileBar(start, summaryEnd(ctx), ctx.getInstrument(), tickInterval);
		List<VolumeProfile> profs = null;
		synchronized(profiles) {
			profs = new ArrayList(profiles.values());
		}
		Collections.sort(profs, (p, q) -> { return Long.compare(p.getStartTime(), q.getStartTime()); });
		// With no profiles, or when the newest one starts after the summary start, calculateValues
		// is called before merging.
		if(Util.isEmpty(profs) || profs.get(profs.size()-1).getStartTime() > start)
			calculateValues(ctx);
		pb.mergeBars((List) profs);
		profile = pb;
		ImprintContext old = profileFigure;
		profileFigure = createFigure(profile);
		removeFigure(old);
		addFigure(profileFigure);
	}


	/**
	 * Shows the loading figure, then returns for an empty series, during a replay, or when
	 * profiles exist; with a visible-bars summary it goes on only if no profile starts at or
	 * before the summary start. Otherwise it records the instrument, tick size and bar size and
	 * schedules calculateProfiles.
	 */
	@Override
	protected void calculateValues(DataContext ctx) {
		addFigure(loadingFigure);
		DataSeries series = ctx.getDataSeries();
		if(series.size() == 0) return;
		if(calculating) return;
		synchronized(profiles) {
			if(!profiles.isEmpty() && showSummary && isVisibleBarsSpan()) {
				// Nothing to do if a profile already covers the summary start
				long stime = summaryStart(ctx);
				boolean found = false;
				for(VolumeProfile prof : profiles.values()) {
					if(prof.getStartTime() <= stime) {
						found = true;
						break;
					}
				}
				if(found)
					return;
			}
			else if(!profiles.isEmpty())
				return;
		}

		this.instrument = series.getInstrument();
		this.tickSize = (float)instrument.getTickSize();
		this.barSize = series.getBarSize();
		// ETH splitting needs the setting, daily bars (24 * 60 = 1440 minutes) and RTH data off.
		splitEth = getSettings().getBoolean(SPLIT_ETH, false) && barSize.getIntervalMinutes() == 24*60 && !rthData;

		Util.schedule(() -> calculateProfiles(ctx));
	}
	
	/**
	 * Picks the first bar to replay, replays ticks from that bar's start through the new updater,
	 * then rebuilds the figures.
	 */
	private void calculateProfiles(DataContext ctx) {
		DataSeries series = ctx.getDataSeries();
		if(series.size() == 0) return;
		int imps = resolveImprintCount();
		long start = summaryStart(ctx);
		// With 500 bars and 20 imprints replay starts at index 479; with the summary on it steps
		// back while bar ends are still after the summary start, and is clamped at 0.
		int sidx = series.size()-imps-1;
		if(sidx < 0) sidx = 0;
		if(showSummary) {
			int idx = sidx;
			while(idx >= 0  && series.getEndTime(idx) > start) {
				sidx--;
				idx--;
			}
			if(sidx < 0) sidx = 0;
		}
		
		int idx = sidx;
		// Start after the last complete bar when profiles already exist
		if((!showSummary || !isVisibleBarsSpan() || series.isComplete(idx)) && !profiles.isEmpty() ) {
			idx = series.size()-1;
			while(idx >= sidx) {
				if(series.isComplete(idx)) {
					sidx = idx+1;
					break;
				}
				idx--;
			}
		}
		
		// The flag goes up before the replay and is cleared in finally, so an exception cannot
		// leave live ticks blocked; any previous updater is stopped first.
		try {
			calculating = true;
			if(profileUpdater!=null) profileUpdater.stop();
			// Replay starts at the start of bar sidx as Util.getStartOfBar computes it, and reads
			// up to five minutes past the current time.
			long time = Util.getStartOfBar(series.getStartTime(sidx), series.getEndTime(sidx), instrument, series.getBarSize(), rthData);
			profileUpdater = new VolumeProfileUpdater(this, sidx, series, rthData);
			instrument.forEachTick(time, ctx.getCurrentTime()+300000l, ctx.isRTH(), useBars, profileUpdater);
		}
		finally {
			calculating = false;
		}
		
		// This will rebuild the figures from existing imprints.
		rebuildProfiles(ctx);
	}
	
	/**
	 * Copies and sorts the stored profiles, builds the summary, trims to the imprint count, links
	 * neighbours and installs the new figure list in one setFigures call.
	 */
	private void rebuildProfiles(DataContext ctx) {
		Settings settings = getSettings();
		int imprintCount = resolveImprintCount();
		List<VolumeProfile> profs = null;
		synchronized(profiles) {
			profs = new ArrayList(profiles.values());
		}
		Collections.sort(profs, (x, y) -> { return Long.compare(x.getStartTime(), y.getStartTime()); });
		long cutoff = 0;
		if(showSummary) {
			cutoff = summaryStart(ctx);
			ProfileBar pb = new ProfileBar(cutoff, summaryEnd(ctx), instrument, tickInterval);
			// Minute spans are rebuilt from raw ticks from the cutoff; other spans merge the
			// per-bar profiles.
			if(isMinuteSpan()) 
				instrument.forEachTick(cutoff, ctx.getCurrentTime()+300000l, ctx.isRTH(), useBars, tick -> pb.addTick(tick));
			else
				pb.mergeBars((List) profs);
			profile = pb;
		}
		else
			profile = null;
		// The oldest entries beyond the count leave the drawn list, but leave the map only when
		// there is no summary (cutoff 0) or they start before the summary start. With 25 profiles
		// and a count of 20, the 5 oldest are dropped from the list.
		if(profs.size() > imprintCount) {
			synchronized(profiles) {
				while(profs.size() > imprintCount) {
					VolumeProfile pi = profs.remove(0);
					if(cutoff == 0 || pi.getStartTime() < cutoff)
						profiles.remove(pi.getStartTime());
				}
			}
		}
		
		VolumeProfile last = null;
		List lst = new ArrayList();
		// Links each profile to its neighbours in start order; checkAlerts walks these links for
		// cumulative delta.
		for(VolumeProfile bi : profs) {
			if(last != null) {
				bi.setPrevious(last);
				last.setNext(bi);
			}
			last = bi;
			ImprintContext ctx2 = createFigure(bi);
			lst.add(ctx2);
		}
		// Figure order: the loading figure, time labels on the newest profile when totals are
		// shown, the summary figure, then the imprints.
		List figs = new ArrayList();
		figs.add(loadingFigure);
		if(!Util.isEmpty(profs) && settings.getBoolean(SHOW_TOTALS, false)) {
			VolumeProfile prof = profs.get(profs.size()-1);
			figs.add(new ImprintTimeLabels(this, prof.getStartTime()));
		}
		
		if(showSummary && profile != null) {
			profileFigure = createFigure(profile);
			figs.add(profileFigure);
		}
		contexts = lst;
		for(ImprintContext pic : (List<ImprintContext>)lst)
			figs.add(pic);
		this.setFigures(figs);
	}
	
	/**
	 * With division on, 12,345 divided by 10 rounds to 1,235 before formatting, and formatMK
	 * selects the abbreviated format.
	 */
	String formatVolume(double vol) {
		if(volDiv.isEnabled()) {
			VolumeDivisor divisor = (VolumeDivisor)volDiv.getValue();
			vol = Math.round(vol / divisor.getDivisor());
		}
		return Util.formatVol(vol, this.formatMK);
	}
	
	/**
	 * Picks label contrast from the RGB sum: below 200 gives white, above 360 gives black, and
	 * anything between (or a null colour) the default line colour; (50,60,70) sums to 180, which
	 * gives white.
	 */
	Color contrastColor(Color color, DrawContext ctx) {
		Color defColor = ctx.getDefaults().getLineColor();
		if(color == null) return defColor;
		int sum = color.getBlue() + color.getRed() + color.getGreen();
		if(sum < 200)
			return X11Colors.WHITE;
		else if(sum > 360)
			return X11Colors.BLACK;
		return defColor;
	}
	
	/**
	 * Intraday figures get the session start and end of the day their profile starts in; the ETH
	 * flag is set only when splitting and the start time is listed in etBarStarts.
	 */
	protected ImprintContext createFigure(VolumeProfile profile) { // Override me
		ImprintContext pic = new ImprintContext(this, profile);
		if(barSize.isIntraday()) {
			pic.sessionStart = instrument.getStartOfDay(profile.getStartTime(), rthData); 
			pic.sessionEnd = instrument.getEndOfDay(profile.getStartTime(), rthData); 
		}
		if(splitEth && etBarStarts.contains(profile.getStartTime()))
			pic.etSession = true;
		return pic;
	}
	
	/** Get the end time of bar. */
	final long endOfBarTime(long startTime, BarSize barSize, Instrument instr, boolean rthData) {
		// Intraday starts end at that day's session end; when that end is before the start, the
		// next day's end (start + DAY) is used. Other bar sizes pass a time half an interval into
		// the bar to Util.getEndOfBar.
		if(barSize.isIntraday()) {
			long time = instr.getEndOfDay(startTime, rthData);
			if(time >= startTime)
				return time;
			return instr.getEndOfDay(startTime+CommonUtil.DAY, rthData);
		}
		else {
			return Util.getEndOfBar(startTime, startTime+barSize.getIntervalMillis()/2, instr, barSize, rthData);
		}
	}
}
