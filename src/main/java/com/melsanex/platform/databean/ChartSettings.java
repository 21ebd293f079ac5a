/*
 * Holds the chart preferences that are read from and written to JSON through the Settings base.
 * Many boolean, int, enum and time-zone options are mirrored by onChange into typed fields, so
 * their getters return a field. The timeAxis, indicators, click shortcut, priceBarType, crLoc,
 * labelMargin and untitled values are instead looked up by key on each call. fromJSON and migrate
 * both turn older layouts into the current one: the old priceIndicators list is folded into the
 * indicators object, and flat time-axis keys move into a TimeAxisSettings stored under timeAxis.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$ChartShade;
import com.melsanex.platform.common.Enums$ClickShortcut;
import com.melsanex.platform.common.Enums$LineChartLabel;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.common.Enums$TimeMethod;
import com.melsanex.platform.sdk.common.IndicatorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class ChartSettings extends Settings {
	public TimeAxisSettings getTimeAxis() {
		return (TimeAxisSettings) get("timeAxis");
	}

	public boolean isGridDash() {
		return gridDash;
	}

	public boolean isShowQuickEdit() {
		return showQuickEdit;
	}

	public boolean isCalendarDays() {
		return calendarDays;
	}

	public boolean isCrEnabled() {
		return crEnabled;
	}

	/** The price bar type new charts take */
	public com.melsanex.platform.sdk.common.Enums.PriceBarType getPriceBarType() {
		return (com.melsanex.platform.sdk.common.Enums.PriceBarType) get("priceBarType");
	}

	/** The space in pixels between the plot edge and the labels drawn along lines (alerts) */
	public double getLabelMargin() {
		return get("labelMargin", 10d);
	}

	public Enums$Location getCrLoc() {
		return (Enums$Location) get("crLoc");
	}

	public boolean isUntitled() {
		return is("untitled");
	}

	public boolean isStudyLabels() {
		return studyLabels;
	}

	public boolean isDrawCandleOutline() {
		return drawCandleOutline;
	}

	public boolean isShowWM() {
		return showWM;
	}

	public boolean isStudySimpleTitle() {
		return studyTitleSimple;
	}

	public boolean isHoverPopupEnabled() {
		return hoverPopupEnabled;
	}

	public boolean isPlLadder() {
		return plLadder;
	}

	public boolean isShowExchange() {
		return showExchange;
	}

	public boolean isShowBarSize() {
		return showBarSize;
	}

	public boolean isShowSymbol() {
		return showSymbol;
	}

	public boolean isShowAnalysisName() {
		return showAnalysisName;
	}

	public boolean isAutoScalePriceOnly() {
		return autoScalePriceOnly;
	}

	public boolean isSnapOpenClose() {
		return snapOpenClose;
	}

	public boolean isOverlayVolume() {
		return overlayVolume;
	}

	public boolean isLinkMinRestore() {
		return linkMinRestore;
	}

	public boolean isAutoBidAskInd() {
		return autoBidAskInd;
	}

	public boolean isAutoLoadStudies() {
		return autoLoadStudies;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public int getPriceBarSpacing() {
		return priceBarSpacing;
	}

	public int getPriceAxisSpacing() {
		return priceAxisSpacing;
	}

	public boolean isDoubleCrossHair() {
		return doubleCrossHair;
	}

	public boolean isGlobalCrossHair() {
		return globalCrossHair;
	}

	public boolean isConfirmExit() {
		return confirmExit;
	}

	public boolean isBirdsEyeLines() {
		return birdsEyeLines;
	}

	public boolean isHidePrimaryName() {
		return hidePrimaryName;
	}

	public boolean isSolidCrossHair() {
		return solidCrossHair;
	}

	public Enums$AxisStyle getAxisStyle() {
		return axisStyle;
	}

	public Enums$ChartShade getShade() {
		return shade;
	}

	public boolean isExtendedData() {
		return extendedData;
	}

	public boolean isAutoMoveBar() {
		return autoMoveBar;
	}

	public boolean isZoomBarSize() {
		return zoomBarSize;
	}

	public Enums$LineChartLabel getLineChartLabel() {
		return lineChartLabel;
	}

	public Enums$TimeMethod getTimeMethod() {
		return timeMethod;
	}

	public IndicatorSettings getIndicators() {
		// migrate replaces this value with an edited clone, so a reference taken before migrate
		// does not see the converted price indicators.
		return (IndicatorSettings) get("indicators");
	}

	public Enums$ClickShortcut getChartCtrlClick() {
		return (Enums$ClickShortcut) get("ctrlClick");
	}

	public Enums$ClickShortcut getChartCtrlAltClick() {
		return (Enums$ClickShortcut) get("ctrlAltClick");
	}

	public Enums$ClickShortcut getChartShiftClick() {
		return (Enums$ClickShortcut) get("shiftClick");
	}

	public int getBarWidth() {
		return barWidth;
	}

	@Override
	public void fromJSON(JSONObject o) {
		// The legacy priceIndicators array is turned into IndicatorInfo objects and stored before
		// the base parse. The key is then removed from o, which changes the caller's JSON, so
		// super.fromJSON never sees the raw array.
		if (o.has("priceIndicators")) {
			List priceIndicators = new ArrayList<>();
			for (JSONObject baseInfo : o.getObjList("priceIndicators"))
				priceIndicators.add(IndicatorHome.fromJSON(null, baseInfo));
			set("priceIndicators", priceIndicators);
			o.remove("priceIndicators");
		}
		super.fromJSON(o);
		// When old flat time-axis keys are present, a TimeAxisSettings built from the same JSON
		// becomes timeAxis. Three keys with new names are then copied across: majorTimes to
		// showLines, majorTimesSpacing to lineSpacing and timeAxisSpacing to axisSpacing.
		if (o.has(OLD_TIME_AXIS_KEYS)) {
			set("timeAxis", new TimeAxisSettings(o));
			if (o.has("majorTimes"))
				getTimeAxis().set("showLines", o.is("majorTimes"));
			if (o.has("majorTimesSpacing"))
				getTimeAxis().set("lineSpacing", o.getInt("majorTimesSpacing"));
			if (o.has("timeAxisSpacing"))
				getTimeAxis().set("axisSpacing", o.getInt("timeAxisSpacing"));
			// The old keys are stripped from the caller's JSON only after both the base parse and
			// the TimeAxisSettings constructor have read it.
			o.remove(OLD_TIME_AXIS_KEYS);
		}
	}

	/**
	 * Reads only values already in the store, as left by fromJSON or set; it has nothing to move
	 * if those keys hold their defaults.
	 */
	public void migrate() {
		// Migrate the old price indicators into the indicator settings
		if (has("priceIndicators") && !isDefault("priceIndicators")) {
			// Edits a clone of the current indicators and stores it with set, rather than changing
			// the stored object in place.
			IndicatorSettings indSettings = (IndicatorSettings) ((IndicatorSettings) get("indicators")).clone();
			for (IndicatorInfo ii : (List<IndicatorInfo>) get("priceIndicators")) {
				// Each old entry is copied field by field, and only the id changes, passed through
				// IndicatorHome.convertOldName.
				IndicatorInfo ii2 = new IndicatorInfo(IndicatorHome.convertOldName(ii.getId()), ii.getLabelColor(), ii.getTextColor(), ii.getOutlineColor(), ii.isOutlineEnabled(), ii.getFont(),
						ii.isTop(), ii.isShowLabel(), ii.getLineColor(), ii.getLineWidth(), ii.getLineDash(), ii.isShowLine(), ii.isShowTag(), ii.getTag(), ii.getTagTextColor(), ii.getTagBgColor(),
						ii.isEnabled());
				indSettings.set(ii2);
			}
			set("indicators", indSettings);
			set("priceIndicators", null);
		}

		// Migrate time axis settings to its own settings object
		TimeAxisSettings settings = (TimeAxisSettings) get("timeAxis");
		// Each old flat key that is not at its default is copied into timeAxis and then cleared on
		// this object. majorTimes becomes the boolean showLines, majorTimesSpacing becomes
		// lineSpacing, and every other key keeps its own name. Keys at their default are left
		// untouched.
		for (String key : OLD_TIME_AXIS_KEYS) {
			if (!isDefault(key)) {
				if (CommonUtil.isEqual(key, "majorTimes"))
					settings.set("showLines", is(key));
				else if (CommonUtil.isEqual(key, "majorTimesSpacing"))
					settings.set("lineSpacing", get(key));
				else
					settings.set(key, get(key));
				set(key, null);
			}
		}
	}

	// Properties
	private int priceBarSpacing = 2;
	/**
	 * These initial values hold until onChange stores the matching key; the getters read these
	 * fields, not the store.
	 */
	private int priceAxisSpacing = 25;
	/**
	 * Same width of 6 that onChange falls back to for barWidth.
	 */
	private int barWidth = 6;
	private boolean calendarDays = false;
	private boolean studyLabels = true;
	private boolean drawCandleOutline = true;
	private boolean showWM = false;
	private boolean studyTitleSimple = true;
	private boolean hoverPopupEnabled = true;
	private boolean crEnabled = false;
	private boolean plLadder = false;
	private boolean showExchange = false;
	private boolean showSymbol = true;
	private boolean showBarSize = true;
	private boolean showAnalysisName = true;
	private boolean autoScalePriceOnly = false;
	private boolean doubleCrossHair = true;
	private boolean globalCrossHair = false;
	private boolean birdsEyeLines = true;
	private boolean hidePrimaryName = true;
	private boolean solidCrossHair = false;
	private boolean extendedData = true;
	private boolean autoMoveBar = true;
	private boolean gridDash = true;
	private boolean showQuickEdit = true;
	private boolean snapOpenClose = true;
	private boolean overlayVolume = true;
	private boolean linkMinRestore = true;
	private boolean autoBidAskInd = true;
	private boolean autoLoadStudies = true;
	private boolean confirmExit = true;
	private boolean zoomBarSize = true;
	/**
	 * Taken from the JVM default zone when the object is created, not when it is read.
	 */
	private TimeZone timeZone = TimeZone.getDefault();
	private Enums$AxisStyle axisStyle = Enums$AxisStyle.INSIDE;
	private Enums$ChartShade shade = Enums$ChartShade.NONE;
	private Enums$LineChartLabel lineChartLabel = Enums$LineChartLabel.SYMBOL;
	private Enums$TimeMethod timeMethod = Enums$TimeMethod.TRADING;

	@Override
	protected void onChange(String key, Object oldValue, Object newValue) {
		// Each case copies the value now in the store into its field through is or get, without
		// using newValue. Keys with no case, such as timeAxis or indicators, leave every field
		// unchanged.
		switch (key) {
		case "calendarDays":
			calendarDays = is(key);
			break;
		case "studyLabels":
			studyLabels = is(key);
			break;
		case "drawCandleOutline":
			drawCandleOutline = is(key);
			break;
		case "showWM":
			showWM = is(key);
			break;
		case "extendedData":
			extendedData = is(key);
			break;
		case "studyTitleSimple":
			studyTitleSimple = is(key);
			break;
		case "hoverPopupEnabled":
			hoverPopupEnabled = is(key);
			break;
		case "crEnabled":
			crEnabled = is(key);
			break;
		case "timeZone":
			timeZone = (TimeZone) get(key);
			break;
		case "plLadder":
			plLadder = is(key);
			break;
		case "showSymbol":
			showSymbol = is(key);
			break;
		case "showExchange":
			showExchange = is(key);
			break;
		case "showBarSize":
			showBarSize = is(key);
			break;
		case "showAnalysisName":
			showAnalysisName = is(key);
			break;
		case "priceBarSpacing":
			// The cast unboxes, so a null stored under priceBarSpacing throws
			// NullPointerException; priceAxisSpacing behaves the same way.
			priceBarSpacing = (int) get(key);
			break;
		case "autoScalePriceOnly":
			autoScalePriceOnly = is(key);
			break;
		case "doubleCrossHair":
			doubleCrossHair = is(key);
			break;
		case "globalCrossHair":
			globalCrossHair = is(key);
			break;
		case "birdsEyeLines":
			birdsEyeLines = is(key);
			break;
		case "priceAxisSpacing":
			priceAxisSpacing = (int) get(key);
			break;
		case "hidePrimaryName":
			hidePrimaryName = is(key);
			break;
		case "solidCrossHair":
			solidCrossHair = is(key);
			break;
		case "axisStyle":
			axisStyle = (Enums$AxisStyle) get(key);
			break;
		case "shade":
			shade = (Enums$ChartShade) get(key);
			break;
		case "autoMoveBar":
			autoMoveBar = is(key);
			break;
		case "lineChartLabel":
			lineChartLabel = (Enums$LineChartLabel) get(key);
			break;
		case "timeMethod":
			timeMethod = (Enums$TimeMethod) get(key);
			break;
		case "gridDash":
			gridDash = is(key);
			break;
		case "showQuickEdit":
			showQuickEdit = is(key);
			break;
		case "snapOpenClose":
			snapOpenClose = is(key);
			break;
		case "overlayVolume":
			overlayVolume = is(key);
			break;
		case "linkMinRestore":
			linkMinRestore = is(key);
			break;
		case "autoBidAskInd":
			autoBidAskInd = is(key);
			break;
		case "autoLoadStudies":
			autoLoadStudies = is(key);
			break;
		case "confirmExit":
			confirmExit = is(key);
			break;
		case "zoomBarSize":
			zoomBarSize = is(key);
			break;
		case "barWidth":
			// Reads with get's fallback argument of 6, matching the field's initial width.
			barWidth = (Integer) get(key, 6);
			break;
		}
	}

	@Override
	protected Definition getDefinition() {
		return def;
	}

	/**
	 * Shared by every instance and returned from getDefinition.
	 */
	private static Definition def = new FormatRulesPanel();
	/**
	 * The 15 flat time-axis keys that fromJSON and migrate move into timeAxis.
	 */
	private static String[] OLD_TIME_AXIS_KEYS = new String[] { "showRollLines", "rolloverLines", "rollMarkerBottom", "rollMarkerTop", "majorTimes", "majorTimesSpacing", "midnightLines",
			"sodEthLines", "sodRthLines", "eodEthLines", "eodRthLines", "startOfWeekLines", "startOfMonthLines", "startOfYearLines", "timeAxisSpacing" };
}
