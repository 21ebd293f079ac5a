/*
 * Defines every command the application can run as an enum constant. Each constant carries a
 * localization id, an optional icon, a category, optional feature requirements and an optional
 * payload. The many constructors differ only in which of these values they take: the shorter forms
 * delegate to longer ones, and the remaining forms assign the fields directly. Display names are
 * resolved lazily through Enums.localize and then cached in the name fields. Static arrays and
 * list builders group the constants for new-tab menus, the toolbar, a high-priority list and key
 * binding, and find maps a stored id string back to its constant.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtils;
import com.melsanex.common.ui.dock.DockIcon;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.Enums$ActionCategory;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$WaveRatio;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.DataService;

import java.util.List;

import javafx.scene.Node;

/**
 * Because each constant is itself an app.tools.ActionItem, a constant can be passed straight to
 * any code that expects that interface, and getId, getName, getGraphic, getIcon, isAllowed and
 * getCategory answer for it.
 */
public enum Action implements app.tools.ActionItem
{
  /**
   * The argument shape of each constant chooses its constructor. A lone category gives id =
   * name(), no icon and null features. An icon adds a graphic, and a leading String replaces the
   * constant name as the id. Trailing Enums$Feature values become the features that isAllowed
   * checks. For example, CHANGE_INTERVAL gets the id "CHANGE_INTERVAL" and null features, so
   * isAllowed returns true for it.
   */
  CHANGE_INTERVAL(Enums$ActionCategory.CHARTING),
  /**
   * An icon and category with no feature goes through the (Enums$Feature)null overload, so
   * features becomes a one-element array holding null rather than a null array. isAllowed
   * therefore hands that array to FeatureFlags instead of returning true at its empty check.
   */
  SHOW_CROSS_HAIR(Enums$Icon.CROSS_HAIR, Enums$ActionCategory.CHARTING),
  AUTO_SCALE(Enums$Icon.AUTO_SCALE, Enums$ActionCategory.CHARTING),
  LOCK_SCROLL(Enums$Icon.LOCK_SCROLL, Enums$ActionCategory.CHARTING),
  LOCK_STUDIES(Enums$Icon.LOCK_STUDIES, Enums$ActionCategory.CHARTING),
  LOCK_COMPONENTS(Enums$Icon.LOCK_COMPONENTS, Enums$ActionCategory.CHARTING),
  TB_QUICK_SEARCH(Enums$Icon.SEARCH, Enums$ActionCategory.ACTIONS),
  STUDY_EDITOR(Enums$Icon.STUDY, Enums$ActionCategory.FORMATTING),
  OPEN_ANALYSIS(Enums$Icon.OPEN_FOLDER, Enums$ActionCategory.ACTIONS),
  NEW_ANALYSIS(Enums$Icon.NEW_DOCUMENT, Enums$ActionCategory.ACTIONS),
  NEW_UNTITLED(Enums$Icon.NEW_DOCUMENT, Enums$ActionCategory.ACTIONS),
  MANAGE_ANALYSES(Enums$Icon.MANAGE, Enums$ActionCategory.CHARTING),
  /**
   * A category followed by features passes a null shortId down the chain, so getShortName falls
   * back to getName. Here features is {CUSTOM_CONTINUOUS}, and isAllowed depends on FeatureFlags.
   */
  NEW_CUSTOM_CONTINUOUS(Enums$ActionCategory.ACTIONS, Enums$Feature.CUSTOM_CONTINUOUS),
  NEW_CUSTOM_INSTRUMENT(Enums$ActionCategory.ACTIONS, Enums$Feature.CUSTOM_INSTRUMENT),
  /**
   * Icons do not identify constants: this constant reuses the COPY icon that the COPY constant
   * also uses, and find and getId work only from ids.
   */
  NEW_COPY_TRADE_ACCOUNT(Enums$Icon.COPY, Enums$ActionCategory.ACTIONS, Enums$Feature.COPY_TRADE),
  NEW_REPLAY_ACCOUNT(Enums$Icon.REPLAY, Enums$ActionCategory.ACTIONS, Enums$Feature.REPLAY),
  /**
   * These two are ordinary constants. They appear in TOOLBAR but also in getNonAssignable, so
   * getKeyAssignable leaves them out.
   */
  TB_SEPARATOR(Enums$Icon.SEPARATOR, Enums$ActionCategory.ACTIONS),
  TB_SPACER(Enums$Icon.SPACER, Enums$ActionCategory.ACTIONS),
  SEARCH_INSTRUMENT(Enums$Icon.SEARCH, Enums$ActionCategory.ACTIONS),
  SAVE(Enums$Icon.SAVE, Enums$ActionCategory.ACTIONS),
  SAVE_ALL(Enums$Icon.SAVE_ALL, Enums$ActionCategory.ACTIONS),
  SAVE_AS(Enums$Icon.SAVE_AS, Enums$ActionCategory.ACTIONS),
  SAVE_AS_IMAGE(Enums$Icon.SAVE_AS_IMAGE, Enums$ActionCategory.ACTIONS),
  UNDO(Enums$Icon.UNDO, Enums$ActionCategory.ACTIONS),
  REDO(Enums$Icon.REDO, Enums$ActionCategory.ACTIONS),
  CUT(Enums$Icon.CUT, Enums$ActionCategory.ACTIONS),
  COPY(Enums$Icon.COPY, Enums$ActionCategory.ACTIONS),
  PASTE(Enums$Icon.PASTE, Enums$ActionCategory.ACTIONS),
  DELETE(Enums$Icon.DELETE, Enums$ActionCategory.ACTIONS),
  SELECT_ALL(Enums$ActionCategory.ACTIONS),
  /**
   * In the two-String form the first String is the id, here equal to the constant name. The second
   * String is localized into longName during construction, so getLongName returns that text while
   * getName still localizes the id lazily.
   */
  SELECT_ALL_LINES("SELECT_ALL_LINES", "SELECT_ALL_LINES_LONG", Enums$ActionCategory.ACTIONS),
  SELECT_ALL_WAVES("SELECT_ALL_WAVES", "SELECT_ALL_WAVES_LONG", Enums$ActionCategory.ACTIONS),
  SELECT_ALL_COMMENTS("SELECT_ALL_COMMENTS", "SELECT_ALL_COMMENTS_LONG", Enums$ActionCategory.ACTIONS),
  SELECT_ALL_MARKERS("SELECT_ALL_MARKERS", "SELECT_ALL_MARKERS_LONG", Enums$ActionCategory.ACTIONS),
  SELECT_ALL_COMMENTARY("SELECT_ALL_COMMENTARY", "SELECT_ALL_COMMENTARY_LONG", Enums$ActionCategory.ACTIONS),
  CLEAR_DATA(Enums$Icon.REFRESH_DATA, Enums$ActionCategory.CHARTING),
  DELETE_ALL(Enums$ActionCategory.ACTIONS),
  /**
   * Category and feature are independent: AUTO_ANALYZE is in the ELLIOTT_WAVE category but is
   * gated by AUTO_LABEL, not by ELLIOTT_WAVE.
   */
  AUTO_ANALYZE(Enums$Icon.AUTO_ANALYZE, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.AUTO_LABEL),
  CREATE_ALERT(Enums$Icon.CREATE_ALERT, Enums$ActionCategory.ALERTS, Enums$Feature.BASIC_ALERTS),
  EDIT_ALERT(Enums$Icon.EDIT_ALERT, Enums$ActionCategory.ALERTS, Enums$Feature.BASIC_ALERTS),

  /**
   * Every TB_CHOOSE_* constant is listed in TOOLBAR and also in getNonAssignable. In addition,
   * find maps the stored id TB_CHOOSE_GARTLEY_TOOL onto TB_CHOOSE_HARMONIC_TOOL.
   */
  TB_CHOOSE_TOOL(Enums$Icon.HAND_DRAG, Enums$ActionCategory.TOOLS),
  TB_CHOOSE_EW_TOOL(Enums$Icon.IMPULSE_TOOL, Enums$ActionCategory.TOOLS, Enums$Feature.ELLIOTT_WAVE),
  TB_CHOOSE_EW_MARKER_TOOL(Enums$Icon.WAVE1_TOOL, Enums$ActionCategory.TOOLS, Enums$Feature.ELLIOTT_WAVE),
  TB_CHOOSE_HARMONIC_TOOL(Enums$Icon.HARMONIC_TOOL, Enums$ActionCategory.TOOLS, Enums$Feature.HARMONIC),
  TB_CHOOSE_FIB_TOOL(Enums$Icon.RETRACEMENT_TOOL, Enums$ActionCategory.TOOLS),
  TB_CHOOSE_MARKER_TOOL(Enums$Icon.PENCIL, Enums$ActionCategory.TOOLS, Enums$Feature.MARKERS),
  TB_CHOOSE_COMMENTARY_TOOL(Enums$Icon.BALLOON_TOOL, Enums$ActionCategory.TOOLS, Enums$Feature.COMMENTARY),
  TB_CHOOSE_REGRESSION_TOOL(Enums$Icon.REGRESSION_TOOL, Enums$ActionCategory.TOOLS, Enums$Feature.REGRESSION),
  TB_CHOOSE_OFA_TOOL(Enums$Icon.OFA_VPA, Enums$ActionCategory.OFA, Enums$Feature.OFA),
  TB_CHOOSE_OFA_ACTIVE_TOOL(Enums$Icon.OFA_VPA, Enums$ActionCategory.OFA, Enums$Feature.OFA),
  TB_CHOOSE_BAR_TYPE(Enums$Icon.CANDLESTICK, Enums$ActionCategory.CHARTING),
  /**
   * This is the only constant with its own rule in isAllowed: it is refused whenever
   * DataService.hasBarData(null) returns false, before its features are looked at.
   */
  TB_BAR_DATA(Enums$Icon.ASK_DATA, Enums$ActionCategory.CHARTING),
  TB_LINK_CHART(Enums$Icon.LINK, Enums$ActionCategory.CHARTING),
  ZOOM_OUT(Enums$Icon.ZOOM_OUT, Enums$ActionCategory.CHARTING),
  /**
   * When several constants share one line, their declaration order still runs left to right. That
   * order fixes their ordinal() and their position in values(), and so the order in which find
   * scans them and getKeyAssignable lists them.
   */
  CHANGE_FONT(Enums$ActionCategory.FORMATTING), DECREASE_FONT(Enums$Icon.DECREASE_FONT, Enums$ActionCategory.FORMATTING), INCREASE_FONT(Enums$Icon.INCREASE_FONT, Enums$ActionCategory.FORMATTING), SET_LINE_WIDTH(Enums$Icon.LINE_WIDTH, Enums$ActionCategory.FORMATTING), SET_LINE_DASH(Enums$Icon.LINE_DASH, Enums$ActionCategory.FORMATTING), SET_LINE_COLOR(Enums$Icon.LINE_COLOR, Enums$ActionCategory.FORMATTING), SET_FILL_COLOR(Enums$Icon.FILL_COLOR, Enums$ActionCategory.FORMATTING), SET_TEXT_COLOR(Enums$Icon.TEXT_COLOR, Enums$ActionCategory.FORMATTING),
  SHOW_ANALYSIS(Enums$Icon.SHOW_ANALYSIS, Enums$ActionCategory.CHARTING),
  SEMI_LOG(Enums$Icon.SEMI_LOG, Enums$ActionCategory.CHARTING),
  SHOW_TRADE_PANEL(Enums$Icon.MONEY, Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  /**
   * Two features are given here, so features has length two and isAllowed passes both to
   * FeatureFlags.hasAllFeatures.
   */
  SHOW_OFA_ALGOX(Enums$Icon.OFA_ALGOX, Enums$ActionCategory.OFA, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),
  SHOW_DOM_PANEL(Enums$Icon.DOM, Enums$ActionCategory.TRADE, Enums$Feature.DOM),
  SHOW_ORDER_BOOK(Enums$Icon.BOOK, Enums$ActionCategory.TRADE, Enums$Feature.DOM),
  SHOW_TS_PANEL(Enums$Icon.TIME_SALES, Enums$ActionCategory.TRADE, Enums$Feature.TIME_SALES),
  /**
   * The explicit id differs from the constant name, so getName localizes "SHOW_NEWS_WINDOW".
   * find("SHOW_NEWS_WINDOW") returns SHOW_NEWS_PANEL, while find("SHOW_NEWS_PANEL") returns null
   * because no constant has that id. The same split applies to SHOW_COMPONENT_PANEL,
   * SHOW_OBJECT_VIEWER and SHOW_STUDY_LOG_WINDOW.
   */
  SHOW_NEWS_PANEL("SHOW_NEWS_WINDOW", Enums$Icon.NEWS, Enums$ActionCategory.NEWS),
  SHOW_REPLAY_MODE(Enums$Icon.REPLAY, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  SHOW_CURSOR_DATA(Enums$Icon.CURSOR_DATA, Enums$ActionCategory.CHARTING),
  SHOW_HIDDEN_COMPONENTS(Enums$Icon.SHOW_EYE, Enums$ActionCategory.CHARTING),
  SHOW_ORDERS(Enums$Icon.ORDERS, Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SHOW_PNL(Enums$Icon.SHOW_PNL, Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SHOW_HISTORY(Enums$Icon.TRADES, Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SHOW_POSITIONS(Enums$Icon.POSITIONS, Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SHOW_COMMENTARY(Enums$Icon.COMMENT, Enums$ActionCategory.CHARTING),
  SHOW_TREND_LINES(Enums$Icon.SHOW_LINES, Enums$ActionCategory.CHARTING),
  SHOW_STUDIES(Enums$Icon.SHOW_STUDIES, Enums$ActionCategory.CHARTING),
  SHOW_STUDY_GRAPHS(Enums$Icon.SHOW_STUDY_GRAPHS, Enums$ActionCategory.CHARTING),
  SHOW_COMPONENT_PANEL("SHOW_COMPONENT_WINDOW", Enums$Icon.TOOLS, Enums$ActionCategory.CHARTING),
  SHOW_BAR_SIZE_SELECTOR(Enums$ActionCategory.CHARTING),
  SHOW_BIRDS_EYE_VIEW(Enums$Icon.BIRDS_EYE_VIEW, Enums$ActionCategory.CHARTING),
  SHOW_VOLUME(Enums$Icon.VOLUME, Enums$ActionCategory.CHARTING),
  SHOW_GRID(Enums$Icon.GRID, Enums$ActionCategory.CHARTING),
  PREFERENCES(Enums$Icon.PREFERENCES, Enums$ActionCategory.ACTIONS),
  PRINT(Enums$Icon.PRINT, Enums$ActionCategory.ACTIONS),
  MOVE_FRONT(Enums$Icon.MOVE_FRONT, Enums$ActionCategory.CHARTING),
  MOVE_BACK(Enums$Icon.MOVE_BACK, Enums$ActionCategory.CHARTING),
  ADD_STUDY(Enums$Icon.STUDY, Enums$ActionCategory.STUDIES),
  ADD_STRATEGY(Enums$Icon.STUDY, Enums$ActionCategory.STUDIES, Enums$Feature.STRATEGIES),
  SHOW_OBJECT_VIEWER("OBJECT_VIEWER", Enums$Icon.OBJECTS, Enums$ActionCategory.CHARTING),
  SHOW_CURSOR_DATA_WINDOW(Enums$Icon.CURSOR_DATA, Enums$ActionCategory.CHARTING),
  SHOW_STUDY_LOG_WINDOW("STUDY_LOG", Enums$Icon.LOG, Enums$ActionCategory.STUDIES),
  ALERT_HISTORY_WINDOW(Enums$Icon.ALERT_HISTORY, Enums$ActionCategory.ALERTS, Enums$Feature.BASIC_ALERTS),
  SHOW_ALERT_HISTORY(Enums$Icon.ALERTS, Enums$ActionCategory.ALERTS, Enums$Feature.BASIC_ALERTS),

  REVERT_TO_DEFAULT_TOOL(Enums$ActionCategory.TOOLS),
  COMPACT(Enums$Icon.COMPACT, Enums$ActionCategory.ACTIONS),
  RENAME_ANALYSIS("RENAME_ANALYSIS", "RENAME_ANALYSIS_LONG", Enums$ActionCategory.CHARTING),
  DELETE_ANALYSIS(Enums$Icon.DELETE, Enums$ActionCategory.CHARTING),
  EXPORT_DATA(Enums$Icon.EXPORT_DATA, Enums$ActionCategory.CHARTING, Enums$Feature.DATA_EXPORT),
  IMPORT_DATA(Enums$Icon.IMPORT_DATA, Enums$ActionCategory.CHARTING, Enums$Feature.DATA_IMPORT),
  IMPORT_TICK_DATA(Enums$Icon.IMPORT_DATA, Enums$ActionCategory.CHARTING, Enums$Feature.DATA_IMPORT),
  EXPORT_ANALYSIS(Enums$Icon.EXPORT_ANALYSES, Enums$ActionCategory.CHARTING),
  IMPORT_ANALYSIS(Enums$Icon.IMPORT_ANALYSES, Enums$ActionCategory.CHARTING),
  EXPORT_PACK(Enums$Icon.EXPORT_PACK, Enums$ActionCategory.ACTIONS, Enums$Feature.ANALYSIS_PACK),
  IMPORT_PACK(Enums$Icon.IMPORT_PACK, Enums$ActionCategory.ACTIONS, Enums$Feature.ANALYSIS_PACK),
  EXPORT_PAGES(Enums$Icon.EXPORT_PACK, Enums$ActionCategory.ACTIONS, Enums$Feature.ANALYSIS_PACK),
  IMPORT_PAGES(Enums$Icon.IMPORT_PACK,Enums$ActionCategory.ACTIONS, Enums$Feature.ANALYSIS_PACK),
  EDIT_POSITION(Enums$Icon.PENCIL, Enums$ActionCategory.TRADE),
  DELETE_POSITION(Enums$Icon.DELETE, Enums$ActionCategory.TRADE),
  NEWS_VIEWER(Enums$Icon.NEWS, Enums$ActionCategory.NEWS),
  SHOW_NEWS_IN_VIEWER(Enums$ActionCategory.NEWS),
  SHOW_NEWS_IN_BROWSER(Enums$ActionCategory.NEWS),
  /**
   * The id, long-key, icon and category form goes through the (Enums$Feature)null overload and
   * then sets longName from "CREATE_GLOBAL_ALERT_LONG". Unlike CREATE_ALERT it names no feature,
   * so it is not gated by BASIC_ALERTS.
   */
  CREATE_GLOBAL_ALERT("CREATE_GLOBAL_ALERT", "CREATE_GLOBAL_ALERT_LONG", Enums$Icon.CREATE_ALERT, Enums$ActionCategory.ALERTS),
  EDIT_GLOBAL_ALERT(Enums$Icon.EDIT_ALERT, Enums$ActionCategory.ALERTS),
  CANCEL_ALL_ALERTS(Enums$Icon.CLEAR_ALERTS, Enums$ActionCategory.ALERTS),
  CREATE_INSTRUMENT_OVERLAY(Enums$ActionCategory.STUDIES, Enums$Feature.MULTI_INSTRUMENT),
  GOTO_DATE(Enums$Icon.GOTO_DATE, Enums$ActionCategory.CHARTING),
  TIME_SPAN(Enums$Icon.TIME_SPAN, Enums$ActionCategory.CHARTING),
  SHIFT_PRESENT(Enums$Icon.SHIFT_PRESENT, Enums$ActionCategory.CHARTING),
  BOLD(Enums$Icon.BOLD, Enums$ActionCategory.FORMATTING), ITALIC(Enums$Icon.ITALIC, Enums$ActionCategory.FORMATTING), UNDERLINE(Enums$Icon.UNDERLINE, Enums$ActionCategory.FORMATTING),
  TXT_LEFT_JUSTIFY(Enums$Icon.TEXT_ALIGN_LEFT, Enums$ActionCategory.FORMATTING),
  TXT_HCENTER(Enums$Icon.TEXT_ALIGN_CENTER, Enums$ActionCategory.FORMATTING),
  TXT_RIGHT_JUSTIFY(Enums$Icon.TEXT_ALIGN_RIGHT, Enums$ActionCategory.FORMATTING), RESET_SPACE(Enums$Icon.RESET_SPACE, Enums$ActionCategory.CHARTING),
  SNAP_WAVE_POINTS(Enums$Icon.SNAP_TO_BAR, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  EXPAND_WIDTH(Enums$Icon.EXPAND_WIDTH, Enums$ActionCategory.CHARTING),
  REDUCE_WIDTH(Enums$Icon.REDUCE_WIDTH, Enums$ActionCategory.CHARTING),
  BAR_SETTINGS(Enums$Icon.BAR_SETTINGS, Enums$ActionCategory.CHARTING),
  CHART_SETTINGS(Enums$Icon.CHART_SETTINGS, Enums$ActionCategory.CHARTING),
  INCREASE_HIDE_BELOW(Enums$Icon.INCREASE_HIDE_BELOW, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  DECREASE_HIDE_BELOW(Enums$Icon.DECREASE_HIDE_BELOW, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  GROUP_STUDIES(Enums$Icon.GROUP_STUDIES, Enums$ActionCategory.STUDIES),
  UNGROUP_STUDIES(Enums$Icon.UNGROUP_STUDIES, Enums$ActionCategory.STUDIES),
  CANCEL_ALERTS(Enums$Icon.CLEAR_ALERTS, Enums$ActionCategory.ALERTS, Enums$Feature.BASIC_ALERTS),
  LOAD_EXTENSIONS(Enums$Icon.LOAD_EXTENSIONS, Enums$ActionCategory.STUDIES),
  EXTENDED_DATA(Enums$Icon.EXTENDED_DATA, Enums$ActionCategory.CHARTING),
  SHOW_RANGE_OUTLINE(Enums$Icon.RANGE_OUTLINE, Enums$ActionCategory.CHARTING),
  NEXT_BAR_TYPE(Enums$ActionCategory.CHARTING),
  LOCK_FIGURE(Enums$Icon.LOCK, Enums$ActionCategory.FORMATTING),
  HIDE_FIGURE(Enums$Icon.HIDE_EYE, Enums$ActionCategory.FORMATTING),
  SHOW_INFO(Enums$ActionCategory.FORMATTING),
  SHOW_OUTLINE(Enums$ActionCategory.FORMATTING),
  SHOW_ANGLE(Enums$ActionCategory.FORMATTING),
  EXTEND(Enums$ActionCategory.FORMATTING),
  EXTEND_LEFT(Enums$ActionCategory.FORMATTING),
  HORIZONTAL(Enums$ActionCategory.FORMATTING),
  EXTEND_LEFT_RIGHT(Enums$ActionCategory.FORMATTING),
  SHOW_MIDPOINT(Enums$Icon.SHOW_MIDPOINT, Enums$ActionCategory.FORMATTING),
  RATIO_RETRACEMENT(Enums$Icon.RETRACEMENT_TOOL, Enums$ActionCategory.TOOLS),
  RATIO_EXTENSION(Enums$Icon.EXTENSION_TOOL, Enums$ActionCategory.TOOLS),
  RATIO_CIRCLE(Enums$Icon.CIRCLE_TOOL, Enums$ActionCategory.TOOLS),
  GANN_FAN(Enums$Icon.FAN_TOOL, Enums$ActionCategory.TOOLS),
  RATIO_FAN(Enums$Icon.FAN_TOOL, Enums$ActionCategory.TOOLS),
  RATIO_ARC(Enums$Icon.ARC_TOOL, Enums$ActionCategory.TOOLS),
  CIRCLE_RADIUS(Enums$ActionCategory.TOOLS),
  CIRCLE_DIAMETER(Enums$ActionCategory.TOOLS),
  SHOW_LABELS(Enums$ActionCategory.FORMATTING),
  SHOW_GUIDES(Enums$ActionCategory.FORMATTING),
  SHOW_SOURCE_LINE(Enums$ActionCategory.FORMATTING),
  SHOW_SRC_LINES(Enums$ActionCategory.FORMATTING),
  SHOW_RATIO_FILL(Enums$ActionCategory.FORMATTING),
  SHOW_RATIO_PRICE(Enums$ActionCategory.FORMATTING),
  RATIO_EXTEND_LEFT(Enums$ActionCategory.FORMATTING),
  RATIO_EXTEND_RIGHT(Enums$ActionCategory.FORMATTING),
  SHOW_FILL(Enums$Icon.SHOW_FILL_COLOR, Enums$ActionCategory.FORMATTING),
  SHOW_MIDLINE(Enums$Icon.CHANNEL_MIDDLE_LINE, Enums$ActionCategory.FORMATTING),
  /**
   * The id "CREATE_CMP_ALERT" differs from the constant name, and the long text comes from
   * "CREATE_CMP_ALERT_LONG". The single feature passed here is ALERTS, whereas CREATE_ALERT and
   * EDIT_ALERT use BASIC_ALERTS.
   */
  CREATE_COMPONENT_ALERT("CREATE_CMP_ALERT", "CREATE_CMP_ALERT_LONG", Enums$Icon.CREATE_ALERT, Enums$ActionCategory.ALERTS, Enums$Feature.ALERTS),
  SET_PRICE(Enums$ActionCategory.CHARTING),
  SHOW_TIME(Enums$ActionCategory.FORMATTING),
  SHOW_PRICE(Enums$ActionCategory.FORMATTING),
  SHOW_BARS(Enums$ActionCategory.CHARTING),
  SHOW_LINE(Enums$ActionCategory.FORMATTING),
  SHOW_END(Enums$ActionCategory.FORMATTING),
  SHOW_RATIOS(Enums$ActionCategory.RATIOS),
  SHOW_EXT_RATIOS(Enums$ActionCategory.RATIOS),
  RATIO_START_ORIGIN(Enums$ActionCategory.RATIOS),
  CONSTRAIN_WIDTH(Enums$ActionCategory.CHARTING),
  SHOW_ARROWHEAD(Enums$ActionCategory.FORMATTING),
  SET_ROUNDED(Enums$Icon.ROUNDED_BOX_TOOL, Enums$ActionCategory.FORMATTING),
  DISPLAY_SHADOW(Enums$ActionCategory.FORMATTING),
  ANCHORED(Enums$ActionCategory.FORMATTING),
  SHOW_TOP_ARC(Enums$ActionCategory.RATIOS),
  SHOW_BOTTOM_ARC(Enums$ActionCategory.RATIOS),
  SHOW_TOP_FAN(Enums$ActionCategory.RATIOS),
  SHOW_BOTTOM_FAN(Enums$ActionCategory.RATIOS),
  SHOW_CROSS_GRID(Enums$ActionCategory.FORMATTING),
  SHOW_RATIO_GRID(Enums$ActionCategory.RATIOS),
  INVERT_GRID(Enums$ActionCategory.FORMATTING),
  SHOW_HARMONIC_LINES(Enums$ActionCategory.FORMATTING),
  SHOW_HARMONIC_RANGES(Enums$ActionCategory.RATIOS),
  SHOW_CHANNEL(Enums$Icon.CHANNEL, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  IGNORE_ISSUES(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  SHOW_EW_LINES(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  SHOW_2ND_WAVE_RANGE(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  SHOW_4TH_WAVE_RANGE(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  INCREASE_DEGREE(Enums$Icon.TRIANGLE_UP, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  DECREASE_DEGREE(Enums$Icon.TRIANGLE_DOWN, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  DECOMPOSE_1_LEVEL(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.AUTO_LABEL),
  DECOMPOSE_2_LEVELS(Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.AUTO_LABEL),

  /**
   * The ids drop the LABEL_ prefix, so "ALIGN_LEFT", "ALIGN_MIDDLE" and "ALIGN_RIGHT" serve as
   * both the localization key and the key that find matches.
   */
  LABEL_ALIGN_LEFT("ALIGN_LEFT", Enums$Icon.LABEL_ALIGN_LEFT, Enums$ActionCategory.FORMATTING),
  LABEL_ALIGN_MIDDLE("ALIGN_MIDDLE", Enums$Icon.LABEL_ALIGN_MIDDLE, Enums$ActionCategory.FORMATTING),
  LABEL_ALIGN_RIGHT("ALIGN_RIGHT", Enums$Icon.LABEL_ALIGN_RIGHT, Enums$ActionCategory.FORMATTING),

  /**
   * The id is "WPR_NONE" and there is no icon or param, and features is {ELLIOTT_WAVE}. Unlike the
   * ratio constants that follow, its name comes from localizing the id.
   */
  RATIO_NONE("WPR_NONE", "WPR_NONE_LONG", Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  /**
   * Each Enums$WaveRatio constant uses the ratio constructor. The id becomes "WR_" plus the
   * ratio's enum name, the ratio is stored as param, and both category and feature are fixed to
   * ELLIOTT_WAVE. For example, RATIO_2_VS_1 wraps TWO_VS_1, so its id is "WR_TWO_VS_1", not
   * "RATIO_2_VS_1", and that is the string find expects.
   */
  RATIO_B_VS_A_ZIG_ZAG(Enums$WaveRatio.B_VS_A_ZIG_ZAG),
  RATIO_C_VS_A_ZIG_ZAG(Enums$WaveRatio.C_VS_A_ZIG_ZAG),
  RATIO_C_VS_B_ZIG_ZAG(Enums$WaveRatio.C_VS_B_ZIG_ZAG),
  RATIO_B_VS_A_FLAT(Enums$WaveRatio.B_VS_A_FLAT),
  RATIO_C_VS_A_FLAT(Enums$WaveRatio.C_VS_A_FLAT),
  RATIO_C_VS_B_FLAT(Enums$WaveRatio.C_VS_B_FLAT),
  RATIO_B_VS_A_TRIANGLE(Enums$WaveRatio.B_VS_A_TRIANGLE),
  RATIO_C_VS_A_TRIANGLE(Enums$WaveRatio.C_VS_A_TRIANGLE),
  RATIO_D_VS_B(Enums$WaveRatio.D_VS_B),
  RATIO_E_VS_C(Enums$WaveRatio.E_VS_C),
  RATIO_E_VS_D(Enums$WaveRatio.E_VS_D),
  RATIO_F_VS_D(Enums$WaveRatio.F_VS_D),
  RATIO_G_VS_E(Enums$WaveRatio.G_VS_E),
  RATIO_H_VS_F(Enums$WaveRatio.H_VS_F),
  RATIO_I_VS_G(Enums$WaveRatio.I_VS_G),
  RATIO_X_VS_W(Enums$WaveRatio.X_VS_W),
  RATIO_X2_VS_W(Enums$WaveRatio.X2_VS_W),
  RATIO_Y_VS_W(Enums$WaveRatio.Y_VS_W),
  RATIO_Y_VS_X(Enums$WaveRatio.Y_VS_X),
  RATIO_Z_VS_W(Enums$WaveRatio.Z_VS_W),
  RATIO_2_VS_1(Enums$WaveRatio.TWO_VS_1),
  RATIO_3_VS_1(Enums$WaveRatio.THREE_VS_1),
  RATIO_3_VS_2(Enums$WaveRatio.THREE_VS_2),
  RATIO_4_VS_3(Enums$WaveRatio.FOUR_VS_3),
  RATIO_4_VS_2(Enums$WaveRatio.FOUR_VS_2),
  RATIO_5_VS_3_1(Enums$WaveRatio.FIVE_VS_3_1),
  RATIO_5_3_VS_1(Enums$WaveRatio.FIVE_3_VS_1),
  RATIO_5_VS_1(Enums$WaveRatio.FIVE_VS_1),
  RATIO_5_VS_3(Enums$WaveRatio.FIVE_VS_3),
  RATIO_5_VS_4(Enums$WaveRatio.FIVE_VS_4),
  RATIO_5_VS_1_4(Enums$WaveRatio.FIVE_VS_1_4),
  /**
   * The cycle constants store an Enums$Coordinate as param through the (String, Object, category,
   * features) constructor. RATIO_CYCLE_C and TIME_CYCLE_C both carry WAVEC and are told apart only
   * by constant and id.
   */
  RATIO_CYCLE_C("RATIO_CYCLE_C", Enums$Coordinate.WAVEC, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_3("RATIO_CYCLE_3", Enums$Coordinate.WAVE3, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_4("RATIO_CYCLE_4", Enums$Coordinate.WAVE4, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_5("RATIO_CYCLE_5", Enums$Coordinate.WAVE5, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_Y("RATIO_CYCLE_Y", Enums$Coordinate.WAVEY, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_X("RATIO_CYCLE_X", Enums$Coordinate.WAVEX, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),

  /**
   * The time-ratio constants mirror the wave ratios but use the "TR_" prefix. TIME_TWO_VS_1 gets
   * the id "TR_TWO_VS_1" and param TimeRatio.TWO_VS_1, so its id never equals the wave ratio's
   * "WR_TWO_VS_1".
   */
  TIME_TWO_VS_1(Enums$TimeRatio.TWO_VS_1),
  TIME_THREE_VS_1(Enums$TimeRatio.THREE_VS_1),
  TIME_THREE_VS_1_2(Enums$TimeRatio.THREE_VS_1_2),
  TIME_FOUR_VS_2(Enums$TimeRatio.FOUR_VS_2),
  TIME_FOUR_VS_3(Enums$TimeRatio.FOUR_VS_3),
  TIME_FIVE_VS_1(Enums$TimeRatio.FIVE_VS_1),
  TIME_FIVE_VS_3(Enums$TimeRatio.FIVE_VS_3),
  TIME_FIVE_VS_ALL(Enums$TimeRatio.FIVE_VS_ALL),
  TIME_B_VS_A_ZIG_ZAG(Enums$TimeRatio.B_VS_A_ZIG_ZAG),
  TIME_C_VS_A_ZIG_ZAG(Enums$TimeRatio.C_VS_A_ZIG_ZAG),
  TIME_C_VS_B_ZIG_ZAG(Enums$TimeRatio.C_VS_B_ZIG_ZAG),
  TIME_C_VS_A_FLAT(Enums$TimeRatio.C_VS_A_FLAT),
  TIME_C_VS_B_FLAT(Enums$TimeRatio.C_VS_B_FLAT),
  TIME_B_VS_A_FLAT(Enums$TimeRatio.B_VS_A_FLAT),
  TIME_C_VS_A_TRIANGLE(Enums$TimeRatio.C_VS_A_TRIANGLE),
  TIME_D_VS_B(Enums$TimeRatio.D_VS_B),
  TIME_E_VS_C(Enums$TimeRatio.E_VS_C),
  TIME_C_VS_A_B(Enums$TimeRatio.C_VS_A_B),
  TIME_X_VS_W(Enums$TimeRatio.X_VS_W),
  TIME_Y_VS_W(Enums$TimeRatio.Y_VS_W),
  TIME_Y_VS_X(Enums$TimeRatio.Y_VS_X),
  TIME_X2_VS_W(Enums$TimeRatio.X2_VS_W),
  TIME_Z_VS_W(Enums$TimeRatio.Z_VS_W),

  TIME_CYCLE_C("TIME_CYCLE_C", Enums$Coordinate.WAVEC, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  TIME_CYCLE_3("TIME_CYCLE_3", Enums$Coordinate.WAVE3, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  TIME_CYCLE_4("TIME_CYCLE_4", Enums$Coordinate.WAVE4, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  TIME_CYCLE_5("TIME_CYCLE_5", Enums$Coordinate.WAVE5, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE),
  /**
   * The position and order-entry constants in this run all use the category-plus-features form
   * with TRADE for both. They have no icon, so getGraphic returns null, and getName localizes the
   * constant name.
   */
  CLOSE_POSITION_NOW(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  CLOSE_POSITION_DLG(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  FLATTEN_ALL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  FLATTEN_POSITION(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  REVERSE_POSITION(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BREAK_EVEN(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  CANCEL_ALL_ORDERS(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MARKET(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MARKET(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_TRAIL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_TRAIL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_TRAIL_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_TRAIL_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_STOP_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_STOP_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_LIMIT_MIT_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_LIMIT_MIT_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_STOP_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_STOP_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_STOP_TRAIL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_STOP_TRAIL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_STOP_TRAIL_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_STOP_TRAIL_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_STOP_STOP_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_STOP_STOP_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_S(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_S(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_T(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_T(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_SL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_SL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_TL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_TL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_MKT_ML(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_MKT_ML(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),

  /**
   * The OCO variants follow the same pattern: TRADE category, TRADE feature, no icon, and the id
   * equal to the constant name.
   */
  BUY_OCO_LIMIT_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_LIMIT_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_OCO_LIMIT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_LIMIT_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_OCO_LIMIT_SL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_LIMIT_SL(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_OCO_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_LIMIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_OCO_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_STOP(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  BUY_OCO_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SELL_OCO_MIT(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),

  /**
   * The bar-size, analysis and movement constants carry a bare category, so features stays null
   * and isAllowed returns true for each of them.
   */
  NEXT_BAR_SIZE(Enums$ActionCategory.CHARTING),
  PREV_BAR_SIZE(Enums$ActionCategory.CHARTING),
  NEXT_ANALYSIS(Enums$ActionCategory.CHARTING),
  PREV_ANALYSIS(Enums$ActionCategory.CHARTING),
  INCREASE_VERTICAL_RANGE(Enums$ActionCategory.CHARTING),
  DECREASE_VERTICAL_RANGE(Enums$ActionCategory.CHARTING),
  MOVE_GRAPH_LEFT(Enums$ActionCategory.CHARTING),
  MOVE_GRAPH_RIGHT(Enums$ActionCategory.CHARTING),
  MOVE_GRAPH_LEFT_FRAME(Enums$ActionCategory.CHARTING),
  MOVE_GRAPH_RIGHT_FRAME(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_LEFT(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_RIGHT(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_UP(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_DOWN(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_LEFT_PIXEL(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_RIGHT_PIXEL(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_UP_PIXEL(Enums$ActionCategory.CHARTING),
  MOVE_SELECTED_DOWN_PIXEL(Enums$ActionCategory.CHARTING),

  SAVE_AS_TEMPLATE(Enums$Icon.SAVE_AS, Enums$ActionCategory.STUDIES, Enums$Feature.BASIC_TEMPLATES),
  /**
   * The explicit id "TEMPLATES" means find("APPLY_TEMPLATE") returns null and getName localizes
   * "TEMPLATES".
   */
  APPLY_TEMPLATE("TEMPLATES", Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.BASIC_TEMPLATES),

  /**
   * Slots 1 and 2 require BASIC_TEMPLATES while slots 3 to 9 require TEMPLATES, so the two groups
   * of numbered slots are allowed or refused separately.
   */
  APPLY_TEMPLATE1(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.BASIC_TEMPLATES),
  APPLY_TEMPLATE2(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.BASIC_TEMPLATES),
  APPLY_TEMPLATE3(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE4(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE5(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE6(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE7(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE8(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  APPLY_TEMPLATE9(Enums$Icon.APPLY_TEMPLATE, Enums$ActionCategory.STUDIES, Enums$Feature.TEMPLATES),
  /**
   * The component-template slots have no icon, so getGraphic and getIcon return null. Each slot is
   * gated by COMPONENT_TEMPLATES.
   */
  APPLY_CMP_TEMPLATE1(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE2(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE3(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE4(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE5(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE6(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE7(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE8(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE9(Enums$ActionCategory.CHARTING, Enums$Feature.COMPONENT_TEMPLATES),

  NEW_PAGE(Enums$Icon.LAYOUT, Enums$ActionCategory.ACTIONS, Enums$Feature.PAGES),
  NEW_WATCH_LIST(Enums$Icon.WATCH_LIST, Enums$ActionCategory.ACTIONS),
  NEW_DESKTOP(Enums$Icon.LAYOUT, Enums$ActionCategory.ACTIONS, Enums$Feature.DESKTOPS),
  NEW_CHART_WINDOW(Enums$Icon.CHART, Enums$ActionCategory.ACTIONS),
  NEW_DOM_WINDOW(Enums$Icon.DOM, Enums$ActionCategory.ACTIONS, Enums$Feature.DOM),
  NEW_ORDER_BOOK_WINDOW(Enums$Icon.BOOK, Enums$ActionCategory.ACTIONS, Enums$Feature.DOM),
  NEW_TS_WINDOW(Enums$Icon.TIME_SALES, Enums$ActionCategory.ACTIONS, Enums$Feature.TIME_SALES),
  /**
   * The tab constants pass a shortId as the third argument, and getShortName localizes it.
   * NEW_CHART_TAB yields "NEW_CHART_TAB_SHORT", while NEW_CHART_WINDOW has no shortId and falls
   * back to getName. With no feature after the String, features is an empty array, so isAllowed
   * returns true without consulting FeatureFlags.
   */
  NEW_CHART_TAB(Enums$Icon.CHART, Enums$ActionCategory.ACTIONS, "NEW_CHART_TAB_SHORT"),
  NEW_WATCH_LIST_TAB(Enums$Icon.WATCH_LIST, Enums$ActionCategory.ACTIONS, "NEW_WATCH_LIST_TAB_SHORT"),
  /**
   * When a feature follows the short id, features holds just that feature, so this tab is gated by
   * GAUGES.
   */
  NEW_GAUGE_TAB(Enums$Icon.GAUGE, Enums$ActionCategory.ACTIONS, "NEW_GAUGE_TAB_SHORT", Enums$Feature.GAUGES),
  NEW_DOM_TAB(Enums$Icon.DOM, Enums$ActionCategory.ACTIONS, "NEW_DOM_TAB_SHORT", Enums$Feature.DOM),
  NEW_TRADE_REPORT_TAB(Enums$Icon.TRADE_REPORT, Enums$ActionCategory.ACTIONS, "NEW_TRADE_REPORT_TAB_SHORT", Enums$Feature.TRADE_REPORT),
  NEW_ORDER_BOOK_TAB(Enums$Icon.BOOK, Enums$ActionCategory.ACTIONS, "NEW_ORDER_BOOK_TAB_SHORT", Enums$Feature.DOM),
  NEW_TS_TAB(Enums$Icon.TIME_SALES, Enums$ActionCategory.ACTIONS, "NEW_TS_TAB_SHORT", Enums$Feature.TIME_SALES),
  NEW_OPTION_CHAIN_TAB(Enums$Icon.OPTION_CHAIN, Enums$ActionCategory.ACTIONS, "NEW_OPTION_CHAIN_TAB_SHORT", Enums$Feature.OPTION_CHAIN),
  NEW_ORDER_TAB(Enums$Icon.ORDERS, Enums$ActionCategory.ACTIONS, "NEW_ORDER_TAB_SHORT", Enums$Feature.TRADE),
  NEW_POSITIONS_TAB(Enums$Icon.POSITIONS, Enums$ActionCategory.ACTIONS, "NEW_POSITIONS_TAB_SHORT", Enums$Feature.TRADE),
  NEW_EXECUTIONS_TAB(Enums$Icon.TRADES, Enums$ActionCategory.ACTIONS, "NEW_EXECUTIONS_TAB_SHORT", Enums$Feature.TRADE),
  NEW_ACCOUNT_TAB(Enums$Icon.ACCOUNTS, Enums$ActionCategory.ACTIONS, "NEW_ACCOUNT_TAB_SHORT", Enums$Feature.TRADE),
  NEW_BALANCES_TAB(Enums$Icon.MONEY, Enums$ActionCategory.ACTIONS, "NEW_BALANCES_TAB_SHORT", Enums$Feature.TRADE),
  NEW_NEWS_TAB(Enums$Icon.NEWS, Enums$ActionCategory.ACTIONS, "NEW_NEWS_TAB_SHORT", Enums$Feature.NEWS),
  NEW_SCANNER_TAB(Enums$Icon.SCAN, Enums$ActionCategory.ACTIONS, "NEW_SCANNER_TAB_SHORT", Enums$Feature.SCAN),
  NEW_OPTIMIZER_TAB(Enums$Icon.OPTIMIZE, Enums$ActionCategory.ACTIONS, "NEW_OPTIMIZER_TAB_SHORT", Enums$Feature.BACKTEST),
  NEW_ALERTS_TAB(Enums$Icon.ALERT, Enums$ActionCategory.ACTIONS, "NEW_ALERTS_TAB_SHORT", Enums$Feature.BASIC_ALERTS),
  NEW_JOURNAL_TAB(Enums$Icon.LOG, Enums$ActionCategory.ACTIONS, "NEW_JOURNAL_TAB_SHORT", Enums$Feature.TRADE),
  NEW_CLOCK_TAB(Enums$Icon.CLOCK, Enums$ActionCategory.ACTIONS, "NEW_CLOCK_TAB_SHORT"),

  LAYOUTS(Enums$Icon.LAYOUT, Enums$ActionCategory.ACTIONS),
  UPDATE_LICENSE(Enums$Icon.LICENSE, Enums$ActionCategory.ACTIONS),
  CHOOSE_LANGUAGE(Enums$Icon.LANGUAGE,Enums$ActionCategory.ACTIONS),
  CLEAR_ALL_DATA(Enums$Icon.REFRESH_DATA, Enums$ActionCategory.ACTIONS),
  EDIT_GENERAL_ORDER_PRESETS(Enums$ActionCategory.ACTIONS),
  MANAGE_CUSTOM_COLUMNS(Enums$ActionCategory.ACTIONS, Enums$Feature.CUSTOM_COLUMNS),
  EDIT_COMMISSIONS(Enums$ActionCategory.ACTIONS),
  SAVE_CONFIGURATION(Enums$Icon.SAVE, Enums$ActionCategory.ACTIONS),
  SYNCHRONIZE_WORKSPACE(Enums$Icon.LINK_DOCK, Enums$ActionCategory.ACTIONS, Enums$Feature.CLOUD_WS),
  ACTIVE_TICKERS(Enums$Icon.TICKER, Enums$ActionCategory.ACTIONS),
  INSTRUMENTS(Enums$Icon.MANAGE_INSTRUMENTS, Enums$ActionCategory.ACTIONS),
  WORKSPACES(Enums$Icon.MANAGE, Enums$ActionCategory.ACTIONS),
  REPOSITORY_SETTINGS(Enums$Icon.DATABASE, Enums$ActionCategory.ACTIONS),
  BACKUP(Enums$Icon.BACKUP, Enums$ActionCategory.ACTIONS),
  RESTORE(Enums$Icon.RESTORE_BACKUP, Enums$ActionCategory.ACTIONS),
  OPEN_WATCH_LIST(Enums$Icon.WATCH_LIST, Enums$ActionCategory.ACTIONS),
  OPEN_DESKTOP(Enums$Icon.LAYOUT, Enums$ActionCategory.ACTIONS, Enums$Feature.DESKTOPS),
  FOCUS_QUICK_SEARCH(Enums$ActionCategory.ACTIONS),

  /**
   * The first String is the id ("MENU_BAR") and the second is localized into longName; here that
   * second key equals the constant name. find("MENU_BAR") returns SHOW_MENU_BAR, while
   * find("SHOW_MENU_BAR") returns null.
   */
  SHOW_MENU_BAR("MENU_BAR", "SHOW_MENU_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_TICKER_TAPE("TICKER_TAPE", "SHOW_TICKER_TAPE", Enums$ActionCategory.ACTIONS),
  SHOW_TOOL_BAR("TOOL_BAR", "SHOW_TOOL_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_TOOL_BAR2("TOOL_BAR2", "SHOW_TOOL_BAR2", Enums$ActionCategory.ACTIONS),
  SHOW_LEFT_TOOL_BAR("LEFT_TOOL_BAR", "SHOW_LEFT_TOOL_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_RIGHT_TOOL_BAR("RIGHT_TOOL_BAR", "SHOW_RIGHT_TOOL_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_BOTTOM_TOOL_BAR("BOTTOM_TOOL_BAR", "SHOW_BOTTOM_TOOL_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_STATUS_BAR("STATUS_BAR", "SHOW_STATUS_BAR", Enums$ActionCategory.ACTIONS),
  SHOW_TABS(Enums$Icon.SHOW_TABS, Enums$ActionCategory.ACTIONS),
  ALWAYS_ON_TOP(Enums$ActionCategory.ACTIONS),
  TILE_WINDOWS(Enums$ActionCategory.ACTIONS),
  CASCADE_WINDOWS(Enums$ActionCategory.ACTIONS),
  RESTORE_WINDOWS(Enums$ActionCategory.ACTIONS),
  BRING_ALL_TO_FRONT(Enums$ActionCategory.ACTIONS),
  TILE_STATIONS(Enums$ActionCategory.ACTIONS),
  CASCADE_STATIONS(Enums$ActionCategory.ACTIONS),
  RESTORE_STATIONS(Enums$ActionCategory.ACTIONS),
  MINIMIZE_ALL_STATIONS(Enums$ActionCategory.ACTIONS),

  /**
   * Of the help constants, HELP_SUPPORT_CENTER, HELP_CONTACT_US and OPEN_LOG_FILES are absent from
   * getNonAssignable, so they stay key-assignable while the others are excluded.
   */
  HELP_USERS_GUIDE(Enums$ActionCategory.ACTIONS),
  HELP_TUTORIALS(Enums$ActionCategory.ACTIONS),
  HELP_KNOWLEDGE_BASE(Enums$ActionCategory.ACTIONS),
  HELP_SUPPORT_CENTER(Enums$ActionCategory.ACTIONS),
  HELP_CONTACT_US(Enums$ActionCategory.ACTIONS),
  HELP_SDK(Enums$ActionCategory.ACTIONS),
  OPEN_LOG_FILES(Enums$ActionCategory.ACTIONS),
  PURCHASE_UPDATES(Enums$ActionCategory.ACTIONS),
  HELP_ABOUT(Enums$ActionCategory.ACTIONS),

  /**
   * These constants need both TRADE and OFA_TRADE, so features has length two.
   */
  CANCEL_ALL_OFA_STRATEGIES(Enums$Icon.DELETE_ALL, Enums$ActionCategory.OFA, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),
  CLEAR_OFA_HISTORY(Enums$Icon.DELETE_ALL, Enums$ActionCategory.OFA, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),
  EXPORT_OFA_HISTORY(Enums$Icon.EXPORT_EXCEL, Enums$ActionCategory.OFA, Enums$Feature.TRADE, Enums$Feature.OFA_TRADE),
  OFA_MODE(Enums$Icon.OFA_MODE2, Enums$ActionCategory.OFA, Enums$Feature.OFA),
  REPLAY_POWER_ON_OFF(Enums$Icon.POWER, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  REPLAY_RESTART(Enums$Icon.REVERSE_ALL, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  REPLAY_STEP_TICK(Enums$Icon.PLAY, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  REPLAY_STEP_BAR(Enums$Icon.PLAY_NEXT, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  REPLAY_STEP_ALL(Enums$Icon.PLAY_END, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),
  REPLAY_STOP(Enums$Icon.STOP, Enums$ActionCategory.REPLAY, Enums$Feature.REPLAY),

  /**
   * The id "FILTER" replaces the constant name for both lookup and localization.
   */
  FILTER_ACTION("FILTER", Enums$Icon.FILTER, Enums$ActionCategory.ACTIONS),
  SET_QUANTITY1(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY2(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY3(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY4(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY5(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY6(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY7(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY8(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  SET_QUANTITY9(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),
  ATTACH_EXIT_STRATEGY(Enums$ActionCategory.TRADE, Enums$Feature.TRADE),

  /**
   * The navigation constants pass a DockIcon in the second slot. Whether that value lands in icon
   * or in param depends on whether DockIcon is an Enums$Icon, because that decides between the
   * (String, Enums$Icon, category) and (String, Object, category) constructors. The id equals the
   * constant name.
   */
  NEXT_STATION("NEXT_STATION", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PREV_STATION("PREV_STATION", DockIcon.ARROW_LEFT, Enums$ActionCategory.NAVIGATION),
  NEXT_PAGE("NEXT_PAGE", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PREV_PAGE("PREV_PAGE", DockIcon.ARROW_LEFT, Enums$ActionCategory.NAVIGATION),
  NEXT_TAB("NEXT_TAB", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PREV_TAB("PREV_TAB", DockIcon.ARROW_LEFT, Enums$ActionCategory.NAVIGATION),
  PAGE1("PAGE1", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE2("PAGE2", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE3("PAGE3", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE4("PAGE4", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE5("PAGE5", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE6("PAGE6", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE7("PAGE7", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE8("PAGE8", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE9("PAGE9", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE10("PAGE10", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE11("PAGE11", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE12("PAGE12", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE13("PAGE13", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE14("PAGE14", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),
  PAGE15("PAGE15", DockIcon.ARROW_RIGHT, Enums$ActionCategory.NAVIGATION),

  LOCK_DOM(Enums$Icon.LOCK, Enums$ActionCategory.DOM),
  ERASE_NOTES(Enums$Icon.ERASER_TOOL, Enums$ActionCategory.DOM),
  RESET_AT_BID_ASK_COLUMNS(Enums$Icon.REFRESH_DATA, Enums$ActionCategory.DOM),
  RESET_ALL_AT_BID_ASK_COLUMNS(Enums$Icon.REFRESH_DATA, Enums$ActionCategory.DOM),
  CENTER_DOM(Enums$Icon.CENTER, Enums$ActionCategory.DOM),
  CENTER_ALL_DOMS(Enums$Icon.CENTER, Enums$ActionCategory.DOM),
  /**
   * Unlike ATTACH_EXIT_STRATEGY, which requires TRADE, this constant names no feature.
   */
  TOGGLE_EXIT_STRATEGY(Enums$Icon.POWER, Enums$ActionCategory.TRADE),
  /**
   * The lone semicolon closes the constant list. The trailing comma before it is legal, so a new
   * constant can go directly above it.
   */
  ;

  /**
   * Holds all 19 tab-creating constants in the order listed here, which differs from declaration
   * order; for example, NEW_TRADE_REPORT_TAB sits near the end.
   */
  public static Action[] NEW_TAB_ACTIONS = new Action[] {
    NEW_CHART_TAB, NEW_WATCH_LIST_TAB, NEW_GAUGE_TAB, NEW_DOM_TAB, NEW_ORDER_BOOK_TAB, NEW_TS_TAB, NEW_OPTION_CHAIN_TAB,
    NEW_ORDER_TAB, NEW_POSITIONS_TAB, NEW_EXECUTIONS_TAB, NEW_ACCOUNT_TAB, NEW_BALANCES_TAB, NEW_NEWS_TAB, NEW_SCANNER_TAB,
    NEW_OPTIMIZER_TAB, NEW_ALERTS_TAB, NEW_JOURNAL_TAB, NEW_TRADE_REPORT_TAB, NEW_CLOCK_TAB };


  /**
   * Holds the same sequence as NEW_TAB_ACTIONS without NEW_CHART_TAB, NEW_DOM_TAB,
   * NEW_ORDER_BOOK_TAB and NEW_TS_TAB, which leaves 15 entries.
   */
  public static Action[] SINGLE_STATION_NEW_TAB_ACTIONS = new Action[] {
    NEW_WATCH_LIST_TAB, NEW_GAUGE_TAB, NEW_OPTION_CHAIN_TAB,
    NEW_ORDER_TAB, NEW_POSITIONS_TAB, NEW_EXECUTIONS_TAB, NEW_ACCOUNT_TAB, NEW_BALANCES_TAB, NEW_NEWS_TAB, NEW_SCANNER_TAB,
    NEW_OPTIMIZER_TAB, NEW_ALERTS_TAB, NEW_JOURNAL_TAB, NEW_TRADE_REPORT_TAB, NEW_CLOCK_TAB };

  /**
   * Groups constants for the toolbar in a fixed order, ending with TB_SEPARATOR and TB_SPACER. The
   * array does not filter by isAllowed or by category, so it can contain constants whose features
   * are off.
   */
  public static Action[] TOOLBAR = new Action[] {
    TB_QUICK_SEARCH,
    SEARCH_INSTRUMENT,
    NEW_ANALYSIS,
    SAVE, SAVE_ALL, SAVE_AS, SAVE_AS_IMAGE, OPEN_ANALYSIS, EXPORT_ANALYSIS, IMPORT_ANALYSIS, EXPORT_PACK, IMPORT_PACK, EXPORT_PAGES, IMPORT_PAGES,
    CHANGE_INTERVAL, TIME_SPAN,
    GOTO_DATE,
    SHIFT_PRESENT,
    SEMI_LOG, AUTO_SCALE,
    UNDO, REDO, CUT, COPY, PASTE, DELETE,
    SHOW_CROSS_HAIR,
    ZOOM_OUT,
    TB_CHOOSE_TOOL, TB_CHOOSE_EW_TOOL, TB_CHOOSE_EW_MARKER_TOOL, TB_CHOOSE_HARMONIC_TOOL, TB_CHOOSE_FIB_TOOL, TB_CHOOSE_REGRESSION_TOOL,
    TB_CHOOSE_MARKER_TOOL, TB_CHOOSE_COMMENTARY_TOOL, TB_CHOOSE_OFA_TOOL, TB_CHOOSE_OFA_ACTIVE_TOOL,
    TB_CHOOSE_BAR_TYPE, TB_BAR_DATA, TB_LINK_CHART,
    SET_LINE_WIDTH, SET_LINE_DASH, SET_LINE_COLOR, SET_FILL_COLOR, SET_TEXT_COLOR, CHANGE_FONT, BOLD, ITALIC, UNDERLINE,
    TXT_LEFT_JUSTIFY, TXT_HCENTER, TXT_RIGHT_JUSTIFY, INCREASE_FONT, DECREASE_FONT, MOVE_FRONT, MOVE_BACK, LOCK_FIGURE, HIDE_FIGURE,
    RESET_SPACE,
    AUTO_ANALYZE, SNAP_WAVE_POINTS,
    SHOW_REPLAY_MODE, SHOW_CURSOR_DATA, SHOW_HIDDEN_COMPONENTS, SHOW_ANALYSIS, SHOW_COMMENTARY, SHOW_TREND_LINES, SHOW_STUDIES, SHOW_STUDY_GRAPHS,
    SHOW_ORDERS, SHOW_PNL, SHOW_POSITIONS, SHOW_HISTORY, SHOW_COMPONENT_PANEL, SHOW_TRADE_PANEL,
    SHOW_OFA_ALGOX, SHOW_DOM_PANEL, SHOW_ORDER_BOOK, SHOW_TS_PANEL, SHOW_NEWS_PANEL,
    EXPAND_WIDTH, REDUCE_WIDTH, SHOW_GRID, BAR_SETTINGS, CHART_SETTINGS,
    LOCK_SCROLL, LOCK_STUDIES, LOCK_COMPONENTS, GROUP_STUDIES,
    SHOW_VOLUME, CLEAR_DATA, PREFERENCES, SHOW_OBJECT_VIEWER, ALERT_HISTORY_WINDOW, CANCEL_ALERTS, LOAD_EXTENSIONS,
    ADD_STUDY, ADD_STRATEGY, CREATE_ALERT, SHOW_ALERT_HISTORY, SHOW_TABS, EXTENDED_DATA, SHOW_RANGE_OUTLINE,
    APPLY_TEMPLATE, OFA_MODE, COMPACT, STUDY_EDITOR, TB_SEPARATOR, TB_SPACER
  };

  /**
   * id is both the key find matches and the key getName localizes. name, longName and shortName
   * cache localized text. shortId is set only by the constructor that takes a short id.
   */
  private String id, name, longName, shortName, shortId;
  private Enums$Icon icon;
  /**
   * features is null for bare-category constants, empty for tab constants given no feature, a
   * single null element for the icon or id forms given no feature, and otherwise the listed
   * features.
   */
  private Enums$Feature[] features;
  private Enums$ActionCategory category;
  /**
   * param holds the per-constant payload: an Enums$WaveRatio, an Enums$TimeRatio, an
   * Enums$Coordinate, or whatever the (String, Object, ...) form received. Otherwise it is null.
   */
  private Object param;

  /**
   * The this(...) call must come first, so name and longName are set afterwards. Setting name here
   * pre-fills the getName cache, so getName returns ratio.toString() and never localizes the "WR_"
   * id.
   */
  Action(Enums$WaveRatio ratio) {
    this("WR_"+ratio.name(), ratio, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE);
    name = ratio.toString();
    // Localizes the shared key "LBL_EW_RATIO" with the ratio as argument, so every wave-ratio
    // constant builds its long name from the same key.
    longName = Enums.localize("LBL_EW_RATIO", ratio);
  }

  /**
   * Mirrors the wave-ratio constructor with the "TR_" prefix and the key "LBL_EW_TIME_RATIO".
   */
  Action(Enums$TimeRatio ratio) {
    this("TR_"+ratio.name(), ratio, Enums$ActionCategory.ELLIOTT_WAVE, Enums$Feature.ELLIOTT_WAVE);
    name = ratio.toString();
    longName = Enums.localize("LBL_EW_TIME_RATIO", ratio);
  }

  /**
   * Uses the enum's own name() as the id and leaves icon, param and features null. Because
   * features is null, isAllowed returns true unless the constant is TB_BAR_DATA.
   */
  Action(Enums$ActionCategory category) { id = name(); this.category = category; }
  Action(String id, Enums$ActionCategory category) { this.id = id; this.category = category; }
  Action(String id, String longId, Enums$ActionCategory category) { this(id, category); this.longName = Enums.localize(longId); }
  /**
   * The (Enums$Icon) cast makes the second argument a non-String, so the call cannot resolve to
   * the (String, String, Enums$Icon, category, feature) constructor and instead reaches the
   * five-argument field-assigning one, with features = {feature}.
   */
  Action(String id, String longId, Enums$ActionCategory category, Enums$Feature feature) { this(id, (Enums$Icon)null, null, category, feature); this.longName = Enums.localize(longId); }

  /**
   * The (Enums$Feature)null argument is wrapped into a one-element array holding null. icon stays
   * null because the second slot is null.
   */
  Action(String id, Object param, Enums$ActionCategory category) { this(id, null, param, category, (Enums$Feature)null); }
  Action(String id, Object param, Enums$ActionCategory category, Enums$Feature ... features) { this(id, null, param, category, features); }

  /**
   * The (Object) cast steers the null into the param constructor rather than any String- or
   * Enums$Icon-typed overload.
   */
  Action(String id, Enums$ActionCategory category, Enums$Feature ... features) { this(id, (Object)null, category, features); }
  /**
   * Passes no feature, so features ends up as {null}, and then sets longName from the localized
   * long key.
   */
  Action(String id, String longId, Enums$Icon icon, Enums$ActionCategory category) { this(id, icon, category, (Enums$Feature)null); this.longName = Enums.localize(longId); }
  Action(Enums$Icon icon, Enums$ActionCategory category) { this(icon, category, (Enums$Feature)null); }
  Action(String id, Enums$Icon icon, Enums$ActionCategory category) { this(id, icon, category, (Enums$Feature)null); }
  Action(String id, Enums$Icon icon, Enums$ActionCategory category, Enums$Feature ... features) { this(id, icon, null, category, features); }
  Action(String id, String longId, Enums$Icon icon, Enums$ActionCategory category, Enums$Feature feature) { this(id, icon, null, category, feature); this.longName = Enums.localize(longId); }

  /**
   * All field assignments for the id-carrying forms end here. shortId, name and longName stay null
   * unless the calling constructor or a ratio constructor sets them afterwards.
   */
  Action(String id, Enums$Icon icon, Object param, Enums$ActionCategory category, Enums$Feature ... features) {
    this.id = id;
    this.icon = icon;
    this.param = param;
    this.features = features;
    this.category = category;
  }

  /**
   * Delegates with a null shortId through the next constructor, which in turn lands on the
   * four-argument icon form with a null icon.
   */
  Action(Enums$ActionCategory category, Enums$Feature ... features) { this(category, null, features); }
  Action(Enums$ActionCategory category, String shortId, Enums$Feature ... features) { this(null, category, shortId, features); }
  Action(Enums$Icon icon, Enums$ActionCategory category, Enums$Feature ... features) { this(icon, category, null, features); }
  /**
   * name() here is the Enum method that returns the constant's declared name, not the name field,
   * which still holds null at this point.
   */
  Action(Enums$Icon icon, Enums$ActionCategory category, String shortId, Enums$Feature ... features) { id = name(); this.icon = icon; this.category = category; this.features = features; this.shortId = shortId; }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    // Returns the cached text if present. Otherwise it localizes the id and caches the result; if
    // localization yields an empty string, it runs again on the next call. For example,
    // SHOW_NEWS_PANEL caches Enums.localize("SHOW_NEWS_WINDOW").
    if (!CommonUtils.isEmpty(name)) return name;
    name = Enums.localize(id);
    return name;
  }

  @Override
  public String getLongName() {
    if (!CommonUtils.isEmpty(longName)) return longName;
    // This line is reached only when longName is empty, so it returns getName(). SELECT_ALL_LINES
    // returns its preset long text, while CUT falls through to its localized name.
    return CommonUtils.isEmpty(longName) ? getName() : longName;
  }

  public String getShortName() {
    if (!CommonUtils.isEmpty(shortName)) return shortName;
    // With no shortId the short name equals getName(), and nothing is cached in shortName on that
    // path.
    if (CommonUtils.isEmpty(shortId)) return getName();
    shortName = Enums.localize(shortId);
    return shortName;
  }

  /**
   * The payload type varies by constant, so a caller must know which constant it holds before
   * casting the result.
   */
  public Object getParam() {
    return param;
  }

  @Override
  public Node getGraphic() {
    // Asks the icon for its node on each call; nothing is cached here. The result is null when the
    // constant was built without an icon.
    return icon == null ? null : icon.get();
  }

  @Override
  public FXIcon getIcon() {
    // Returns the Enums$Icon field through the FXIcon return type, and null for constants without
    // an icon.
    return icon;
  }

  @Override
  public boolean isAllowed() {
    // This check runs before the features test, so TB_BAR_DATA can be refused even when its
    // features would pass. It passes a null instrument to hasBarData.
    if (this == TB_BAR_DATA && !DataService.hasBarData((MWInstrument)null)) return false;
    // A null array (bare-category constants) or an empty one (tab constants without a feature)
    // means no requirement. A one-null-element array does not take this shortcut.
    if (features == null || features.length == 0) return true;
    return FeatureFlags.hasAllFeatures(features);
  }

  @Override
  public Object getCategory() {
    // Returns the Enums$ActionCategory as an Object to match the interface signature; callers cast
    // it back.
    return category;
  }

  /**
   * Resolves a stored id, not a constant name. find("WR_TWO_VS_1") returns RATIO_2_VS_1, while
   * find("RATIO_2_VS_1") returns null.
   */
  public static Action find(String id) {
    if (CommonUtils.isEqual(id, "TB_CHOOSE_GARTLEY_TOOL")) id = "TB_CHOOSE_HARMONIC_TOOL"; // Gartley tool id maps to the harmonic tool
    // Scans values() in declaration order and returns the first constant whose id matches. If
    // nothing matches, the method returns null instead of throwing.
    for(Action act : values()) {
      if (CommonUtils.isEqual(act.id, id)) return act;
    }
    return null;
  }

  public static List<Action> getHighPriority() {
    // Builds a fixed list made up of the ratio and time cycle constants followed by the figure,
    // ratio and Elliott-wave formatting toggles and the label-alignment constants, in the order
    // written here.
    return CommonUtils.toList(RATIO_CYCLE_C, RATIO_CYCLE_3, RATIO_CYCLE_4, RATIO_CYCLE_5, RATIO_CYCLE_Y, RATIO_CYCLE_X, TIME_CYCLE_C, TIME_CYCLE_3, TIME_CYCLE_4, TIME_CYCLE_5,
        INCREASE_HIDE_BELOW, DECREASE_HIDE_BELOW, RATIO_RETRACEMENT, EXTEND, EXTEND_LEFT, EXTEND_LEFT_RIGHT, SHOW_MIDLINE, SHOW_INFO, SHOW_RATIOS,
        SHOW_OUTLINE, SHOW_ANGLE, SHOW_MIDPOINT, LOCK_FIGURE, HIDE_FIGURE,
        RATIO_EXTENSION, RATIO_CIRCLE, GANN_FAN, RATIO_FAN, RATIO_ARC, CIRCLE_RADIUS, CIRCLE_DIAMETER, SHOW_LABELS, SHOW_GUIDES, SHOW_SOURCE_LINE, SHOW_SRC_LINES, SHOW_RATIO_FILL,
        SHOW_RATIO_PRICE, RATIO_EXTEND_LEFT, RATIO_EXTEND_RIGHT, SHOW_FILL, CREATE_COMPONENT_ALERT, SET_PRICE, SHOW_TIME, SHOW_PRICE, SHOW_BARS, SHOW_LINE, SHOW_END,
        SHOW_EXT_RATIOS, SHOW_ARROWHEAD, SET_ROUNDED, DISPLAY_SHADOW, ANCHORED, SHOW_TOP_ARC, SHOW_BOTTOM_ARC, SHOW_TOP_FAN, SHOW_BOTTOM_FAN, SHOW_CROSS_GRID, SHOW_RATIO_GRID, INVERT_GRID,
        SHOW_HARMONIC_LINES, SHOW_HARMONIC_RANGES, SHOW_EW_LINES, SHOW_CHANNEL, IGNORE_ISSUES, SHOW_2ND_WAVE_RANGE, SHOW_4TH_WAVE_RANGE, INCREASE_DEGREE, DECREASE_DEGREE,
        DECOMPOSE_1_LEVEL, DECOMPOSE_2_LEVELS, LABEL_ALIGN_LEFT, LABEL_ALIGN_MIDDLE, LABEL_ALIGN_RIGHT);
  }

  // Actions which should not be assigned to a key
  public static List getNonAssignable() {
    // Entries are compared by membership only, so whether a constant appears once or more here
    // makes no difference to getKeyAssignable.
    return CommonUtils.toList(
      CANCEL_ALL_OFA_STRATEGIES, CLEAR_OFA_HISTORY, EXPORT_OFA_HISTORY, CANCEL_ALL_OFA_STRATEGIES, EDIT_POSITION, DELETE_POSITION,
      SHOW_NEWS_IN_VIEWER, SHOW_NEWS_IN_BROWSER,
      CREATE_GLOBAL_ALERT, EDIT_GLOBAL_ALERT, CANCEL_ALL_ALERTS, PRINT,
      TB_SEPARATOR, TB_SPACER,
      DELETE,
      TB_CHOOSE_TOOL, TB_CHOOSE_EW_TOOL, TB_CHOOSE_EW_MARKER_TOOL, TB_CHOOSE_HARMONIC_TOOL, TB_CHOOSE_FIB_TOOL, TB_CHOOSE_MARKER_TOOL, TB_CHOOSE_COMMENTARY_TOOL,
      TB_CHOOSE_REGRESSION_TOOL, TB_CHOOSE_OFA_TOOL, TB_CHOOSE_OFA_ACTIVE_TOOL, TB_CHOOSE_BAR_TYPE, TB_BAR_DATA, TB_LINK_CHART, TB_QUICK_SEARCH,
      HELP_USERS_GUIDE, HELP_TUTORIALS, HELP_KNOWLEDGE_BASE, HELP_SDK, PURCHASE_UPDATES, HELP_ABOUT,
      TIME_SPAN,
      SET_TEXT_COLOR, SET_FILL_COLOR, SET_LINE_COLOR, SET_LINE_DASH, SET_LINE_WIDTH,
      CONSTRAIN_WIDTH, UNGROUP_STUDIES, RATIO_START_ORIGIN, CLOSE_POSITION_NOW, CLOSE_POSITION_DLG);
  }

  // Actions which are assignable to a key
  public static List<Action> getKeyAssignable() {
    // values() returns a new array on each call, so the list is built fresh. It starts in
    // declaration order before exclusions.
    List list = CommonUtils.toList(values());
    // Removes every constant that appears in getNonAssignable and keeps the remaining constants in
    // declaration order. For example, DELETE and PRINT are dropped, while CUT and SAVE remain.
    list.removeAll(getNonAssignable());
    return list;
  }
}
