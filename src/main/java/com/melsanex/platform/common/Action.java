package com.melsanex.platform.common;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtils;
import com.melsanex.common.ui.dock.DockIcon;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.Enums.ActionCategory;
import com.melsanex.platform.common.Enums.Coordinate;
import com.melsanex.platform.common.Enums.Feature;
import com.melsanex.platform.common.Enums.TimeRatio;
import com.melsanex.platform.common.Enums.WaveRatio;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.DataService;

import java.util.List;

import javafx.scene.Node;

/**
 * Enum of every user-invokable action: its id, localized labels, optional icon, category, and the
 * features it needs. Constants are declared once and found by id through find, so changing an id
 * alters lookups by that string.
 */
public enum Action implements Actions.ActionItem
{
  CHANGE_INTERVAL(ActionCategory.CHARTING),
  SHOW_CROSS_HAIR(Enums$Icon.CROSS_HAIR, ActionCategory.CHARTING),
  AUTO_SCALE(Enums$Icon.AUTO_SCALE, ActionCategory.CHARTING),
  LOCK_SCROLL(Enums$Icon.LOCK_SCROLL, ActionCategory.CHARTING),
  LOCK_STUDIES(Enums$Icon.LOCK_STUDIES, ActionCategory.CHARTING),
  LOCK_COMPONENTS(Enums$Icon.LOCK_COMPONENTS, ActionCategory.CHARTING),
  TB_QUICK_SEARCH(Enums$Icon.SEARCH, ActionCategory.ACTIONS),
  STUDY_EDITOR(Enums$Icon.STUDY, ActionCategory.FORMATTING),
  OPEN_ANALYSIS(Enums$Icon.OPEN_FOLDER, ActionCategory.ACTIONS),
  NEW_ANALYSIS(Enums$Icon.NEW_DOCUMENT, ActionCategory.ACTIONS),
  NEW_UNTITLED(Enums$Icon.NEW_DOCUMENT, ActionCategory.ACTIONS),
  MANAGE_ANALYSES(Enums$Icon.MANAGE, ActionCategory.CHARTING),
  NEW_CUSTOM_CONTINUOUS(ActionCategory.ACTIONS, Feature.CUSTOM_CONTINUOUS),
  NEW_CUSTOM_INSTRUMENT(ActionCategory.ACTIONS, Feature.CUSTOM_INSTRUMENT),
  NEW_COPY_TRADE_ACCOUNT(Enums$Icon.COPY, ActionCategory.ACTIONS, Feature.COPY_TRADE),
  NEW_REPLAY_ACCOUNT(Enums$Icon.REPLAY, ActionCategory.ACTIONS, Feature.REPLAY),
  TB_SEPARATOR(Enums$Icon.SEPARATOR, ActionCategory.ACTIONS),
  TB_SPACER(Enums$Icon.SPACER, ActionCategory.ACTIONS),
  SEARCH_INSTRUMENT(Enums$Icon.SEARCH, ActionCategory.ACTIONS),
  SAVE(Enums$Icon.SAVE, ActionCategory.ACTIONS),
  SAVE_ALL(Enums$Icon.SAVE_ALL, ActionCategory.ACTIONS),
  SAVE_AS(Enums$Icon.SAVE_AS, ActionCategory.ACTIONS),
  SAVE_AS_IMAGE(Enums$Icon.SAVE_AS_IMAGE, ActionCategory.ACTIONS),
  UNDO(Enums$Icon.UNDO, ActionCategory.ACTIONS),
  REDO(Enums$Icon.REDO, ActionCategory.ACTIONS),
  CUT(Enums$Icon.CUT, ActionCategory.ACTIONS),
  COPY(Enums$Icon.COPY, ActionCategory.ACTIONS),
  PASTE(Enums$Icon.PASTE, ActionCategory.ACTIONS),
  DELETE(Enums$Icon.DELETE, ActionCategory.ACTIONS),
  SELECT_ALL(ActionCategory.ACTIONS),
  SELECT_ALL_LINES("SELECT_ALL_LINES", "SELECT_ALL_LINES_LONG", ActionCategory.ACTIONS),
  SELECT_ALL_WAVES("SELECT_ALL_WAVES", "SELECT_ALL_WAVES_LONG", ActionCategory.ACTIONS),
  SELECT_ALL_COMMENTS("SELECT_ALL_COMMENTS", "SELECT_ALL_COMMENTS_LONG", ActionCategory.ACTIONS),
  SELECT_ALL_MARKERS("SELECT_ALL_MARKERS", "SELECT_ALL_MARKERS_LONG", ActionCategory.ACTIONS),
  SELECT_ALL_COMMENTARY("SELECT_ALL_COMMENTARY", "SELECT_ALL_COMMENTARY_LONG", ActionCategory.ACTIONS),
  CLEAR_DATA(Enums$Icon.REFRESH_DATA, ActionCategory.CHARTING),
  DELETE_ALL(ActionCategory.ACTIONS),
  AUTO_ANALYZE(Enums$Icon.AUTO_ANALYZE, ActionCategory.ELLIOTT_WAVE, Feature.AUTO_LABEL),
  CREATE_ALERT(Enums$Icon.CREATE_ALERT, ActionCategory.ALERTS, Feature.BASIC_ALERTS),
  EDIT_ALERT(Enums$Icon.EDIT_ALERT, ActionCategory.ALERTS, Feature.BASIC_ALERTS),

  TB_CHOOSE_TOOL(Enums$Icon.HAND_DRAG, ActionCategory.TOOLS),
  TB_CHOOSE_EW_TOOL(Enums$Icon.IMPULSE_TOOL, ActionCategory.TOOLS, Feature.ELLIOTT_WAVE),
  TB_CHOOSE_EW_MARKER_TOOL(Enums$Icon.WAVE1_TOOL, ActionCategory.TOOLS, Feature.ELLIOTT_WAVE),
  TB_CHOOSE_HARMONIC_TOOL(Enums$Icon.HARMONIC_TOOL, ActionCategory.TOOLS, Feature.HARMONIC),
  TB_CHOOSE_FIB_TOOL(Enums$Icon.RETRACEMENT_TOOL, ActionCategory.TOOLS),
  TB_CHOOSE_MARKER_TOOL(Enums$Icon.PENCIL, ActionCategory.TOOLS, Feature.MARKERS),
  TB_CHOOSE_COMMENTARY_TOOL(Enums$Icon.BALLOON_TOOL, ActionCategory.TOOLS, Feature.COMMENTARY),
  TB_CHOOSE_REGRESSION_TOOL(Enums$Icon.REGRESSION_TOOL, ActionCategory.TOOLS, Feature.REGRESSION),
  TB_CHOOSE_OFA_TOOL(Enums$Icon.OFA_VPA, ActionCategory.OFA, Feature.OFA),
  TB_CHOOSE_OFA_ACTIVE_TOOL(Enums$Icon.OFA_VPA, ActionCategory.OFA, Feature.OFA),
  TB_CHOOSE_BAR_TYPE(Enums$Icon.CANDLESTICK, ActionCategory.CHARTING),
  TB_BAR_DATA(Enums$Icon.ASK_DATA, ActionCategory.CHARTING),
  TB_LINK_CHART(Enums$Icon.LINK, ActionCategory.CHARTING),
  ZOOM_OUT(Enums$Icon.ZOOM_OUT, ActionCategory.CHARTING),
  CHANGE_FONT(ActionCategory.FORMATTING), DECREASE_FONT(Enums$Icon.DECREASE_FONT, ActionCategory.FORMATTING), INCREASE_FONT(Enums$Icon.INCREASE_FONT, ActionCategory.FORMATTING), SET_LINE_WIDTH(Enums$Icon.LINE_WIDTH, ActionCategory.FORMATTING), SET_LINE_DASH(Enums$Icon.LINE_DASH, ActionCategory.FORMATTING), SET_LINE_COLOR(Enums$Icon.LINE_COLOR, ActionCategory.FORMATTING), SET_FILL_COLOR(Enums$Icon.FILL_COLOR, ActionCategory.FORMATTING), SET_TEXT_COLOR(Enums$Icon.TEXT_COLOR, ActionCategory.FORMATTING),
  SHOW_ANALYSIS(Enums$Icon.SHOW_ANALYSIS, ActionCategory.CHARTING),
  SEMI_LOG(Enums$Icon.SEMI_LOG, ActionCategory.CHARTING),
  SHOW_TRADE_PANEL(Enums$Icon.MONEY, ActionCategory.TRADE, Feature.TRADE),
  SHOW_OFA_ALGOX(Enums$Icon.OFA_ALGOX, ActionCategory.OFA, Feature.TRADE, Feature.OFA_TRADE),
  SHOW_DOM_PANEL(Enums$Icon.DOM, ActionCategory.TRADE, Feature.DOM),
  SHOW_ORDER_BOOK(Enums$Icon.BOOK, ActionCategory.TRADE, Feature.DOM),
  SHOW_TS_PANEL(Enums$Icon.TIME_SALES, ActionCategory.TRADE, Feature.TIME_SALES),
  SHOW_NEWS_PANEL("SHOW_NEWS_WINDOW", Enums$Icon.NEWS, ActionCategory.NEWS),
  SHOW_REPLAY_MODE(Enums$Icon.REPLAY, ActionCategory.REPLAY, Feature.REPLAY),
  SHOW_CURSOR_DATA(Enums$Icon.CURSOR_DATA, ActionCategory.CHARTING),
  SHOW_HIDDEN_COMPONENTS(Enums$Icon.SHOW_EYE, ActionCategory.CHARTING),
  SHOW_ORDERS(Enums$Icon.ORDERS, ActionCategory.TRADE, Feature.TRADE),
  SHOW_PNL(Enums$Icon.SHOW_PNL, ActionCategory.TRADE, Feature.TRADE),
  SHOW_HISTORY(Enums$Icon.TRADES, ActionCategory.TRADE, Feature.TRADE),
  SHOW_POSITIONS(Enums$Icon.POSITIONS, ActionCategory.TRADE, Feature.TRADE),
  SHOW_COMMENTARY(Enums$Icon.COMMENT, ActionCategory.CHARTING),
  SHOW_TREND_LINES(Enums$Icon.SHOW_LINES, ActionCategory.CHARTING),
  SHOW_STUDIES(Enums$Icon.SHOW_STUDIES, ActionCategory.CHARTING),
  SHOW_STUDY_GRAPHS(Enums$Icon.SHOW_STUDY_GRAPHS, ActionCategory.CHARTING),
  SHOW_COMPONENT_PANEL("SHOW_COMPONENT_WINDOW", Enums$Icon.TOOLS, ActionCategory.CHARTING),
  SHOW_BAR_SIZE_SELECTOR(ActionCategory.CHARTING),
  SHOW_BIRDS_EYE_VIEW(Enums$Icon.BIRDS_EYE_VIEW, ActionCategory.CHARTING),
  SHOW_VOLUME(Enums$Icon.VOLUME, ActionCategory.CHARTING),
  SHOW_GRID(Enums$Icon.GRID, ActionCategory.CHARTING),
  PREFERENCES(Enums$Icon.PREFERENCES, ActionCategory.ACTIONS),
  PRINT(Enums$Icon.PRINT, ActionCategory.ACTIONS),
  MOVE_FRONT(Enums$Icon.MOVE_FRONT, ActionCategory.CHARTING),
  MOVE_BACK(Enums$Icon.MOVE_BACK, ActionCategory.CHARTING),
  ADD_STUDY(Enums$Icon.STUDY, ActionCategory.STUDIES),
  ADD_STRATEGY(Enums$Icon.STUDY, ActionCategory.STUDIES, Feature.STRATEGIES),
  SHOW_OBJECT_VIEWER("OBJECT_VIEWER", Enums$Icon.OBJECTS, ActionCategory.CHARTING),
  SHOW_CURSOR_DATA_WINDOW(Enums$Icon.CURSOR_DATA, ActionCategory.CHARTING),
  SHOW_STUDY_LOG_WINDOW("STUDY_LOG", Enums$Icon.LOG, ActionCategory.STUDIES),
  ALERT_HISTORY_WINDOW(Enums$Icon.ALERT_HISTORY, ActionCategory.ALERTS, Feature.BASIC_ALERTS),
  SHOW_ALERT_HISTORY(Enums$Icon.ALERTS, ActionCategory.ALERTS, Feature.BASIC_ALERTS),

  REVERT_TO_DEFAULT_TOOL(ActionCategory.TOOLS),
  COMPACT(Enums$Icon.COMPACT, ActionCategory.ACTIONS),
  RENAME_ANALYSIS("RENAME_ANALYSIS", "RENAME_ANALYSIS_LONG", ActionCategory.CHARTING),
  DELETE_ANALYSIS(Enums$Icon.DELETE, ActionCategory.CHARTING),
  EXPORT_DATA(Enums$Icon.EXPORT_DATA, ActionCategory.CHARTING, Feature.DATA_EXPORT),
  IMPORT_DATA(Enums$Icon.IMPORT_DATA, ActionCategory.CHARTING, Feature.DATA_IMPORT),
  IMPORT_TICK_DATA(Enums$Icon.IMPORT_DATA, ActionCategory.CHARTING, Feature.DATA_IMPORT),
  EXPORT_ANALYSIS(Enums$Icon.EXPORT_ANALYSES, ActionCategory.CHARTING),
  IMPORT_ANALYSIS(Enums$Icon.IMPORT_ANALYSES, ActionCategory.CHARTING),
  EXPORT_PACK(Enums$Icon.EXPORT_PACK, ActionCategory.ACTIONS, Feature.ANALYSIS_PACK),
  IMPORT_PACK(Enums$Icon.IMPORT_PACK, ActionCategory.ACTIONS, Feature.ANALYSIS_PACK),
  EXPORT_PAGES(Enums$Icon.EXPORT_PACK, ActionCategory.ACTIONS, Feature.ANALYSIS_PACK),
  IMPORT_PAGES(Enums$Icon.IMPORT_PACK,ActionCategory.ACTIONS, Feature.ANALYSIS_PACK),
  EDIT_POSITION(Enums$Icon.PENCIL, ActionCategory.TRADE),
  DELETE_POSITION(Enums$Icon.DELETE, ActionCategory.TRADE),
  NEWS_VIEWER(Enums$Icon.NEWS, ActionCategory.NEWS),
  SHOW_NEWS_IN_VIEWER(ActionCategory.NEWS),
  SHOW_NEWS_IN_BROWSER(ActionCategory.NEWS),
  CREATE_GLOBAL_ALERT("CREATE_GLOBAL_ALERT", "CREATE_GLOBAL_ALERT_LONG", Enums$Icon.CREATE_ALERT, ActionCategory.ALERTS),
  EDIT_GLOBAL_ALERT(Enums$Icon.EDIT_ALERT, ActionCategory.ALERTS),
  CANCEL_ALL_ALERTS(Enums$Icon.CLEAR_ALERTS, ActionCategory.ALERTS),
  CREATE_INSTRUMENT_OVERLAY(ActionCategory.STUDIES, Feature.MULTI_INSTRUMENT),
  GOTO_DATE(Enums$Icon.GOTO_DATE, ActionCategory.CHARTING),
  TIME_SPAN(Enums$Icon.TIME_SPAN, ActionCategory.CHARTING),
  SHIFT_PRESENT(Enums$Icon.SHIFT_PRESENT, ActionCategory.CHARTING),
  BOLD(Enums$Icon.BOLD, ActionCategory.FORMATTING), ITALIC(Enums$Icon.ITALIC, ActionCategory.FORMATTING), UNDERLINE(Enums$Icon.UNDERLINE, ActionCategory.FORMATTING),
  TXT_LEFT_JUSTIFY(Enums$Icon.TEXT_ALIGN_LEFT, ActionCategory.FORMATTING),
  TXT_HCENTER(Enums$Icon.TEXT_ALIGN_CENTER, ActionCategory.FORMATTING),
  TXT_RIGHT_JUSTIFY(Enums$Icon.TEXT_ALIGN_RIGHT, ActionCategory.FORMATTING), RESET_SPACE(Enums$Icon.RESET_SPACE, ActionCategory.CHARTING),
  SNAP_WAVE_POINTS(Enums$Icon.SNAP_TO_BAR, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  EXPAND_WIDTH(Enums$Icon.EXPAND_WIDTH, ActionCategory.CHARTING),
  REDUCE_WIDTH(Enums$Icon.REDUCE_WIDTH, ActionCategory.CHARTING),
  BAR_SETTINGS(Enums$Icon.BAR_SETTINGS, ActionCategory.CHARTING),
  CHART_SETTINGS(Enums$Icon.CHART_SETTINGS, ActionCategory.CHARTING),
  INCREASE_HIDE_BELOW(Enums$Icon.INCREASE_HIDE_BELOW, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  DECREASE_HIDE_BELOW(Enums$Icon.DECREASE_HIDE_BELOW, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  GROUP_STUDIES(Enums$Icon.GROUP_STUDIES, ActionCategory.STUDIES),
  UNGROUP_STUDIES(Enums$Icon.UNGROUP_STUDIES, ActionCategory.STUDIES),
  CANCEL_ALERTS(Enums$Icon.CLEAR_ALERTS, ActionCategory.ALERTS, Feature.BASIC_ALERTS),
  LOAD_EXTENSIONS(Enums$Icon.LOAD_EXTENSIONS, ActionCategory.STUDIES),
  EXTENDED_DATA(Enums$Icon.EXTENDED_DATA, ActionCategory.CHARTING),
  SHOW_RANGE_OUTLINE(Enums$Icon.RANGE_OUTLINE, ActionCategory.CHARTING),
  NEXT_BAR_TYPE(ActionCategory.CHARTING),
  LOCK_FIGURE(Enums$Icon.LOCK, ActionCategory.FORMATTING),
  HIDE_FIGURE(Enums$Icon.HIDE_EYE, ActionCategory.FORMATTING),
  SHOW_INFO(ActionCategory.FORMATTING),
  SHOW_OUTLINE(ActionCategory.FORMATTING),
  SHOW_ANGLE(ActionCategory.FORMATTING),
  EXTEND(ActionCategory.FORMATTING),
  EXTEND_LEFT(ActionCategory.FORMATTING),
  HORIZONTAL(ActionCategory.FORMATTING),
  EXTEND_LEFT_RIGHT(ActionCategory.FORMATTING),
  SHOW_MIDPOINT(Enums$Icon.SHOW_MIDPOINT, ActionCategory.FORMATTING),
  RATIO_RETRACEMENT(Enums$Icon.RETRACEMENT_TOOL, ActionCategory.TOOLS),
  RATIO_EXTENSION(Enums$Icon.EXTENSION_TOOL, ActionCategory.TOOLS),
  RATIO_CIRCLE(Enums$Icon.CIRCLE_TOOL, ActionCategory.TOOLS),
  GANN_FAN(Enums$Icon.FAN_TOOL, ActionCategory.TOOLS),
  RATIO_FAN(Enums$Icon.FAN_TOOL, ActionCategory.TOOLS),
  RATIO_ARC(Enums$Icon.ARC_TOOL, ActionCategory.TOOLS),
  CIRCLE_RADIUS(ActionCategory.TOOLS),
  CIRCLE_DIAMETER(ActionCategory.TOOLS),
  SHOW_LABELS(ActionCategory.FORMATTING),
  SHOW_GUIDES(ActionCategory.FORMATTING),
  SHOW_SOURCE_LINE(ActionCategory.FORMATTING),
  SHOW_SRC_LINES(ActionCategory.FORMATTING),
  SHOW_RATIO_FILL(ActionCategory.FORMATTING),
  SHOW_RATIO_PRICE(ActionCategory.FORMATTING),
  RATIO_EXTEND_LEFT(ActionCategory.FORMATTING),
  RATIO_EXTEND_RIGHT(ActionCategory.FORMATTING),
  SHOW_FILL(Enums$Icon.SHOW_FILL_COLOR, ActionCategory.FORMATTING),
  SHOW_MIDLINE(Enums$Icon.CHANNEL_MIDDLE_LINE, ActionCategory.FORMATTING),
  CREATE_COMPONENT_ALERT("CREATE_CMP_ALERT", "CREATE_CMP_ALERT_LONG", Enums$Icon.CREATE_ALERT, ActionCategory.ALERTS, Feature.ALERTS),
  SET_PRICE(ActionCategory.CHARTING),
  SHOW_TIME(ActionCategory.FORMATTING),
  SHOW_PRICE(ActionCategory.FORMATTING),
  SHOW_BARS(ActionCategory.CHARTING),
  SHOW_LINE(ActionCategory.FORMATTING),
  SHOW_END(ActionCategory.FORMATTING),
  SHOW_RATIOS(ActionCategory.RATIOS),
  SHOW_EXT_RATIOS(ActionCategory.RATIOS),
  RATIO_START_ORIGIN(ActionCategory.RATIOS),
  CONSTRAIN_WIDTH(ActionCategory.CHARTING),
  SHOW_ARROWHEAD(ActionCategory.FORMATTING),
  SET_ROUNDED(Enums$Icon.ROUNDED_BOX_TOOL, ActionCategory.FORMATTING),
  DISPLAY_SHADOW(ActionCategory.FORMATTING),
  ANCHORED(ActionCategory.FORMATTING),
  SHOW_TOP_ARC(ActionCategory.RATIOS),
  SHOW_BOTTOM_ARC(ActionCategory.RATIOS),
  SHOW_TOP_FAN(ActionCategory.RATIOS),
  SHOW_BOTTOM_FAN(ActionCategory.RATIOS),
  SHOW_CROSS_GRID(ActionCategory.FORMATTING),
  SHOW_RATIO_GRID(ActionCategory.RATIOS),
  INVERT_GRID(ActionCategory.FORMATTING),
  SHOW_HARMONIC_LINES(ActionCategory.FORMATTING),
  SHOW_HARMONIC_RANGES(ActionCategory.RATIOS),
  SHOW_CHANNEL(Enums$Icon.CHANNEL, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  IGNORE_ISSUES(ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  SHOW_EW_LINES(ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  SHOW_2ND_WAVE_RANGE(ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  SHOW_4TH_WAVE_RANGE(ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  INCREASE_DEGREE(Enums$Icon.TRIANGLE_UP, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  DECREASE_DEGREE(Enums$Icon.TRIANGLE_DOWN, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  DECOMPOSE_1_LEVEL(ActionCategory.ELLIOTT_WAVE, Feature.AUTO_LABEL),
  DECOMPOSE_2_LEVELS(ActionCategory.ELLIOTT_WAVE, Feature.AUTO_LABEL),

  LABEL_ALIGN_LEFT("ALIGN_LEFT", Enums$Icon.LABEL_ALIGN_LEFT, ActionCategory.FORMATTING),
  LABEL_ALIGN_MIDDLE("ALIGN_MIDDLE", Enums$Icon.LABEL_ALIGN_MIDDLE, ActionCategory.FORMATTING),
  LABEL_ALIGN_RIGHT("ALIGN_RIGHT", Enums$Icon.LABEL_ALIGN_RIGHT, ActionCategory.FORMATTING),

  RATIO_NONE("WPR_NONE", "WPR_NONE_LONG", ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_B_VS_A_ZIG_ZAG(WaveRatio.B_VS_A_ZIG_ZAG),
  RATIO_C_VS_A_ZIG_ZAG(WaveRatio.C_VS_A_ZIG_ZAG),
  RATIO_C_VS_B_ZIG_ZAG(WaveRatio.C_VS_B_ZIG_ZAG),
  RATIO_B_VS_A_FLAT(WaveRatio.B_VS_A_FLAT),
  RATIO_C_VS_A_FLAT(WaveRatio.C_VS_A_FLAT),
  RATIO_C_VS_B_FLAT(WaveRatio.C_VS_B_FLAT),
  RATIO_B_VS_A_TRIANGLE(WaveRatio.B_VS_A_TRIANGLE),
  RATIO_C_VS_A_TRIANGLE(WaveRatio.C_VS_A_TRIANGLE),
  RATIO_D_VS_B(WaveRatio.D_VS_B),
  RATIO_E_VS_C(WaveRatio.E_VS_C),
  RATIO_E_VS_D(WaveRatio.E_VS_D),
  RATIO_F_VS_D(WaveRatio.F_VS_D),
  RATIO_G_VS_E(WaveRatio.G_VS_E),
  RATIO_H_VS_F(WaveRatio.H_VS_F),
  RATIO_I_VS_G(WaveRatio.I_VS_G),
  RATIO_X_VS_W(WaveRatio.X_VS_W),
  RATIO_X2_VS_W(WaveRatio.X2_VS_W),
  RATIO_Y_VS_W(WaveRatio.Y_VS_W),
  RATIO_Y_VS_X(WaveRatio.Y_VS_X),
  RATIO_Z_VS_W(WaveRatio.Z_VS_W),
  RATIO_2_VS_1(WaveRatio.TWO_VS_1),
  RATIO_3_VS_1(WaveRatio.THREE_VS_1),
  RATIO_3_VS_2(WaveRatio.THREE_VS_2),
  RATIO_4_VS_3(WaveRatio.FOUR_VS_3),
  RATIO_4_VS_2(WaveRatio.FOUR_VS_2),
  RATIO_5_VS_3_1(WaveRatio.FIVE_VS_3_1),
  RATIO_5_3_VS_1(WaveRatio.FIVE_3_VS_1),
  RATIO_5_VS_1(WaveRatio.FIVE_VS_1),
  RATIO_5_VS_3(WaveRatio.FIVE_VS_3),
  RATIO_5_VS_4(WaveRatio.FIVE_VS_4),
  RATIO_5_VS_1_4(WaveRatio.FIVE_VS_1_4),
  RATIO_CYCLE_C("RATIO_CYCLE_C", Coordinate.WAVEC, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_3("RATIO_CYCLE_3", Coordinate.WAVE3, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_4("RATIO_CYCLE_4", Coordinate.WAVE4, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_5("RATIO_CYCLE_5", Coordinate.WAVE5, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_Y("RATIO_CYCLE_Y", Coordinate.WAVEY, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  RATIO_CYCLE_X("RATIO_CYCLE_X", Coordinate.WAVEX, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),

  TIME_TWO_VS_1(TimeRatio.TWO_VS_1),
  TIME_THREE_VS_1(TimeRatio.THREE_VS_1),
  TIME_THREE_VS_1_2(TimeRatio.THREE_VS_1_2),
  TIME_FOUR_VS_2(TimeRatio.FOUR_VS_2),
  TIME_FOUR_VS_3(TimeRatio.FOUR_VS_3),
  TIME_FIVE_VS_1(TimeRatio.FIVE_VS_1),
  TIME_FIVE_VS_3(TimeRatio.FIVE_VS_3),
  TIME_FIVE_VS_ALL(TimeRatio.FIVE_VS_ALL),
  TIME_B_VS_A_ZIG_ZAG(TimeRatio.B_VS_A_ZIG_ZAG),
  TIME_C_VS_A_ZIG_ZAG(TimeRatio.C_VS_A_ZIG_ZAG),
  TIME_C_VS_B_ZIG_ZAG(TimeRatio.C_VS_B_ZIG_ZAG),
  TIME_C_VS_A_FLAT(TimeRatio.C_VS_A_FLAT),
  TIME_C_VS_B_FLAT(TimeRatio.C_VS_B_FLAT),
  TIME_B_VS_A_FLAT(TimeRatio.B_VS_A_FLAT),
  TIME_C_VS_A_TRIANGLE(TimeRatio.C_VS_A_TRIANGLE),
  TIME_D_VS_B(TimeRatio.D_VS_B),
  TIME_E_VS_C(TimeRatio.E_VS_C),
  TIME_C_VS_A_B(TimeRatio.C_VS_A_B),
  TIME_X_VS_W(TimeRatio.X_VS_W),
  TIME_Y_VS_W(TimeRatio.Y_VS_W),
  TIME_Y_VS_X(TimeRatio.Y_VS_X),
  TIME_X2_VS_W(TimeRatio.X2_VS_W),
  TIME_Z_VS_W(TimeRatio.Z_VS_W),

  TIME_CYCLE_C("TIME_CYCLE_C", Coordinate.WAVEC, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  TIME_CYCLE_3("TIME_CYCLE_3", Coordinate.WAVE3, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  TIME_CYCLE_4("TIME_CYCLE_4", Coordinate.WAVE4, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  TIME_CYCLE_5("TIME_CYCLE_5", Coordinate.WAVE5, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE),
  CLOSE_POSITION_NOW(ActionCategory.TRADE, Feature.TRADE),
  CLOSE_POSITION_DLG(ActionCategory.TRADE, Feature.TRADE),
  FLATTEN_ALL(ActionCategory.TRADE, Feature.TRADE),
  FLATTEN_POSITION(ActionCategory.TRADE, Feature.TRADE),
  REVERSE_POSITION(ActionCategory.TRADE, Feature.TRADE),
  BREAK_EVEN(ActionCategory.TRADE, Feature.TRADE),
  CANCEL_ALL_ORDERS(ActionCategory.TRADE, Feature.TRADE),
  BUY_MARKET(ActionCategory.TRADE, Feature.TRADE),
  SELL_MARKET(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_STOP(ActionCategory.TRADE, Feature.TRADE),
  SELL_STOP(ActionCategory.TRADE, Feature.TRADE),
  BUY_MIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_MIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_STOP(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_STOP(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_MIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_MIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_TRAIL(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_TRAIL(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_TRAIL_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_TRAIL_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_STOP_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_STOP_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_LIMIT_MIT_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_LIMIT_MIT_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_STOP_STOP(ActionCategory.TRADE, Feature.TRADE),
  SELL_STOP_STOP(ActionCategory.TRADE, Feature.TRADE),
  BUY_STOP_TRAIL(ActionCategory.TRADE, Feature.TRADE),
  SELL_STOP_TRAIL(ActionCategory.TRADE, Feature.TRADE),
  BUY_STOP_TRAIL_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_STOP_TRAIL_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_STOP_STOP_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_STOP_STOP_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_S(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_S(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_T(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_T(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_MIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_MIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_SL(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_SL(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_TL(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_TL(ActionCategory.TRADE, Feature.TRADE),
  BUY_MKT_ML(ActionCategory.TRADE, Feature.TRADE),
  SELL_MKT_ML(ActionCategory.TRADE, Feature.TRADE),

  BUY_OCO_LIMIT_STOP(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_LIMIT_STOP(ActionCategory.TRADE, Feature.TRADE),
  BUY_OCO_LIMIT_MIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_LIMIT_MIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_OCO_LIMIT_SL(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_LIMIT_SL(ActionCategory.TRADE, Feature.TRADE),
  BUY_OCO_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_LIMIT(ActionCategory.TRADE, Feature.TRADE),
  BUY_OCO_STOP(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_STOP(ActionCategory.TRADE, Feature.TRADE),
  BUY_OCO_MIT(ActionCategory.TRADE, Feature.TRADE),
  SELL_OCO_MIT(ActionCategory.TRADE, Feature.TRADE),

  NEXT_BAR_SIZE(ActionCategory.CHARTING),
  PREV_BAR_SIZE(ActionCategory.CHARTING),
  NEXT_ANALYSIS(ActionCategory.CHARTING),
  PREV_ANALYSIS(ActionCategory.CHARTING),
  INCREASE_VERTICAL_RANGE(ActionCategory.CHARTING),
  DECREASE_VERTICAL_RANGE(ActionCategory.CHARTING),
  MOVE_GRAPH_LEFT(ActionCategory.CHARTING),
  MOVE_GRAPH_RIGHT(ActionCategory.CHARTING),
  MOVE_GRAPH_LEFT_FRAME(ActionCategory.CHARTING),
  MOVE_GRAPH_RIGHT_FRAME(ActionCategory.CHARTING),
  MOVE_SELECTED_LEFT(ActionCategory.CHARTING),
  MOVE_SELECTED_RIGHT(ActionCategory.CHARTING),
  MOVE_SELECTED_UP(ActionCategory.CHARTING),
  MOVE_SELECTED_DOWN(ActionCategory.CHARTING),
  MOVE_SELECTED_LEFT_PIXEL(ActionCategory.CHARTING),
  MOVE_SELECTED_RIGHT_PIXEL(ActionCategory.CHARTING),
  MOVE_SELECTED_UP_PIXEL(ActionCategory.CHARTING),
  MOVE_SELECTED_DOWN_PIXEL(ActionCategory.CHARTING),

  SAVE_AS_TEMPLATE(Enums$Icon.SAVE_AS, ActionCategory.STUDIES, Feature.BASIC_TEMPLATES),
  APPLY_TEMPLATE("TEMPLATES", Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.BASIC_TEMPLATES),

  APPLY_TEMPLATE1(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.BASIC_TEMPLATES),
  APPLY_TEMPLATE2(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.BASIC_TEMPLATES),
  APPLY_TEMPLATE3(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE4(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE5(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE6(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE7(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE8(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_TEMPLATE9(Enums$Icon.APPLY_TEMPLATE, ActionCategory.STUDIES, Feature.TEMPLATES),
  APPLY_CMP_TEMPLATE1(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE2(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE3(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE4(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE5(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE6(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE7(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE8(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),
  APPLY_CMP_TEMPLATE9(ActionCategory.CHARTING, Feature.COMPONENT_TEMPLATES),

  NEW_PAGE(Enums$Icon.LAYOUT, ActionCategory.ACTIONS, Feature.PAGES),
  NEW_WATCH_LIST(Enums$Icon.WATCH_LIST, ActionCategory.ACTIONS),
  NEW_DESKTOP(Enums$Icon.LAYOUT, ActionCategory.ACTIONS, Feature.DESKTOPS),
  NEW_CHART_WINDOW(Enums$Icon.CHART, ActionCategory.ACTIONS),
  NEW_DOM_WINDOW(Enums$Icon.DOM, ActionCategory.ACTIONS, Feature.DOM),
  NEW_ORDER_BOOK_WINDOW(Enums$Icon.BOOK, ActionCategory.ACTIONS, Feature.DOM),
  NEW_TS_WINDOW(Enums$Icon.TIME_SALES, ActionCategory.ACTIONS, Feature.TIME_SALES),
  NEW_CHART_TAB(Enums$Icon.CHART, ActionCategory.ACTIONS, "NEW_CHART_TAB_SHORT"),
  NEW_WATCH_LIST_TAB(Enums$Icon.WATCH_LIST, ActionCategory.ACTIONS, "NEW_WATCH_LIST_TAB_SHORT"),
  NEW_GAUGE_TAB(Enums$Icon.GAUGE, ActionCategory.ACTIONS, "NEW_GAUGE_TAB_SHORT", Feature.GAUGES),
  NEW_DOM_TAB(Enums$Icon.DOM, ActionCategory.ACTIONS, "NEW_DOM_TAB_SHORT", Feature.DOM),
  NEW_TRADE_REPORT_TAB(Enums$Icon.TRADE_REPORT, ActionCategory.ACTIONS, "NEW_TRADE_REPORT_TAB_SHORT", Feature.TRADE_REPORT),
  NEW_ORDER_BOOK_TAB(Enums$Icon.BOOK, ActionCategory.ACTIONS, "NEW_ORDER_BOOK_TAB_SHORT", Feature.DOM),
  NEW_TS_TAB(Enums$Icon.TIME_SALES, ActionCategory.ACTIONS, "NEW_TS_TAB_SHORT", Feature.TIME_SALES),
  NEW_OPTION_CHAIN_TAB(Enums$Icon.OPTION_CHAIN, ActionCategory.ACTIONS, "NEW_OPTION_CHAIN_TAB_SHORT", Feature.OPTION_CHAIN),
  NEW_ORDER_TAB(Enums$Icon.ORDERS, ActionCategory.ACTIONS, "NEW_ORDER_TAB_SHORT", Feature.TRADE),
  NEW_POSITIONS_TAB(Enums$Icon.POSITIONS, ActionCategory.ACTIONS, "NEW_POSITIONS_TAB_SHORT", Feature.TRADE),
  NEW_EXECUTIONS_TAB(Enums$Icon.TRADES, ActionCategory.ACTIONS, "NEW_EXECUTIONS_TAB_SHORT", Feature.TRADE),
  NEW_ACCOUNT_TAB(Enums$Icon.ACCOUNTS, ActionCategory.ACTIONS, "NEW_ACCOUNT_TAB_SHORT", Feature.TRADE),
  NEW_BALANCES_TAB(Enums$Icon.MONEY, ActionCategory.ACTIONS, "NEW_BALANCES_TAB_SHORT", Feature.TRADE),
  NEW_NEWS_TAB(Enums$Icon.NEWS, ActionCategory.ACTIONS, "NEW_NEWS_TAB_SHORT", Feature.NEWS),
  NEW_SCANNER_TAB(Enums$Icon.SCAN, ActionCategory.ACTIONS, "NEW_SCANNER_TAB_SHORT", Feature.SCAN),
  NEW_OPTIMIZER_TAB(Enums$Icon.OPTIMIZE, ActionCategory.ACTIONS, "NEW_OPTIMIZER_TAB_SHORT", Feature.BACKTEST),
  NEW_ALERTS_TAB(Enums$Icon.ALERT, ActionCategory.ACTIONS, "NEW_ALERTS_TAB_SHORT", Feature.BASIC_ALERTS),
  NEW_JOURNAL_TAB(Enums$Icon.LOG, ActionCategory.ACTIONS, "NEW_JOURNAL_TAB_SHORT", Feature.TRADE),
  NEW_CLOCK_TAB(Enums$Icon.CLOCK, ActionCategory.ACTIONS, "NEW_CLOCK_TAB_SHORT"),

  LAYOUTS(Enums$Icon.LAYOUT, ActionCategory.ACTIONS),
  UPDATE_LICENSE(Enums$Icon.LICENSE, ActionCategory.ACTIONS),
  CHOOSE_LANGUAGE(Enums$Icon.LANGUAGE,ActionCategory.ACTIONS),
  CLEAR_ALL_DATA(Enums$Icon.REFRESH_DATA, ActionCategory.ACTIONS),
  EDIT_GENERAL_ORDER_PRESETS(ActionCategory.ACTIONS),
  MANAGE_CUSTOM_COLUMNS(ActionCategory.ACTIONS, Feature.CUSTOM_COLUMNS),
  EDIT_COMMISSIONS(ActionCategory.ACTIONS),
  SAVE_CONFIGURATION(Enums$Icon.SAVE, ActionCategory.ACTIONS),
  SYNCHRONIZE_WORKSPACE(Enums$Icon.LINK_DOCK, ActionCategory.ACTIONS, Feature.CLOUD_WS),
  ACTIVE_TICKERS(Enums$Icon.TICKER, ActionCategory.ACTIONS),
  INSTRUMENTS(Enums$Icon.MANAGE_INSTRUMENTS, ActionCategory.ACTIONS),
  WORKSPACES(Enums$Icon.MANAGE, ActionCategory.ACTIONS),
  REPOSITORY_SETTINGS(Enums$Icon.DATABASE, ActionCategory.ACTIONS),
  BACKUP(Enums$Icon.BACKUP, ActionCategory.ACTIONS),
  RESTORE(Enums$Icon.RESTORE_BACKUP, ActionCategory.ACTIONS),
  OPEN_WATCH_LIST(Enums$Icon.WATCH_LIST, ActionCategory.ACTIONS),
  OPEN_DESKTOP(Enums$Icon.LAYOUT, ActionCategory.ACTIONS, Feature.DESKTOPS),
  FOCUS_QUICK_SEARCH(ActionCategory.ACTIONS),

  SHOW_MENU_BAR("MENU_BAR", "SHOW_MENU_BAR", ActionCategory.ACTIONS),
  SHOW_TICKER_TAPE("TICKER_TAPE", "SHOW_TICKER_TAPE", ActionCategory.ACTIONS),
  SHOW_TOOL_BAR("TOOL_BAR", "SHOW_TOOL_BAR", ActionCategory.ACTIONS),
  SHOW_TOOL_BAR2("TOOL_BAR2", "SHOW_TOOL_BAR2", ActionCategory.ACTIONS),
  SHOW_LEFT_TOOL_BAR("LEFT_TOOL_BAR", "SHOW_LEFT_TOOL_BAR", ActionCategory.ACTIONS),
  SHOW_RIGHT_TOOL_BAR("RIGHT_TOOL_BAR", "SHOW_RIGHT_TOOL_BAR", ActionCategory.ACTIONS),
  SHOW_BOTTOM_TOOL_BAR("BOTTOM_TOOL_BAR", "SHOW_BOTTOM_TOOL_BAR", ActionCategory.ACTIONS),
  SHOW_STATUS_BAR("STATUS_BAR", "SHOW_STATUS_BAR", ActionCategory.ACTIONS),
  SHOW_TABS(Enums$Icon.SHOW_TABS, ActionCategory.ACTIONS),
  ALWAYS_ON_TOP(ActionCategory.ACTIONS),
  TILE_WINDOWS(ActionCategory.ACTIONS),
  CASCADE_WINDOWS(ActionCategory.ACTIONS),
  RESTORE_WINDOWS(ActionCategory.ACTIONS),
  BRING_ALL_TO_FRONT(ActionCategory.ACTIONS),
  TILE_STATIONS(ActionCategory.ACTIONS),
  CASCADE_STATIONS(ActionCategory.ACTIONS),
  RESTORE_STATIONS(ActionCategory.ACTIONS),
  MINIMIZE_ALL_STATIONS(ActionCategory.ACTIONS),

  HELP_USERS_GUIDE(ActionCategory.ACTIONS),
  HELP_TUTORIALS(ActionCategory.ACTIONS),
  HELP_KNOWLEDGE_BASE(ActionCategory.ACTIONS),
  HELP_SUPPORT_CENTER(ActionCategory.ACTIONS),
  HELP_CONTACT_US(ActionCategory.ACTIONS),
  HELP_SDK(ActionCategory.ACTIONS),
  OPEN_LOG_FILES(ActionCategory.ACTIONS),
  PURCHASE_UPDATES(ActionCategory.ACTIONS),
  HELP_ABOUT(ActionCategory.ACTIONS),

  CANCEL_ALL_OFA_STRATEGIES(Enums$Icon.DELETE_ALL, ActionCategory.OFA, Feature.TRADE, Feature.OFA_TRADE),
  CLEAR_OFA_HISTORY(Enums$Icon.DELETE_ALL, ActionCategory.OFA, Feature.TRADE, Feature.OFA_TRADE),
  EXPORT_OFA_HISTORY(Enums$Icon.EXPORT_EXCEL, ActionCategory.OFA, Feature.TRADE, Feature.OFA_TRADE),
  OFA_MODE(Enums$Icon.OFA_MODE2, ActionCategory.OFA, Feature.OFA),
  REPLAY_POWER_ON_OFF(Enums$Icon.POWER, ActionCategory.REPLAY, Feature.REPLAY),
  REPLAY_RESTART(Enums$Icon.REVERSE_ALL, ActionCategory.REPLAY, Feature.REPLAY),
  REPLAY_STEP_TICK(Enums$Icon.PLAY, ActionCategory.REPLAY, Feature.REPLAY),
  REPLAY_STEP_BAR(Enums$Icon.PLAY_NEXT, ActionCategory.REPLAY, Feature.REPLAY),
  REPLAY_STEP_ALL(Enums$Icon.PLAY_END, ActionCategory.REPLAY, Feature.REPLAY),
  REPLAY_STOP(Enums$Icon.STOP, ActionCategory.REPLAY, Feature.REPLAY),

  FILTER_ACTION("FILTER", Enums$Icon.FILTER, ActionCategory.ACTIONS),
  SET_QUANTITY1(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY2(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY3(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY4(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY5(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY6(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY7(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY8(ActionCategory.TRADE, Feature.TRADE),
  SET_QUANTITY9(ActionCategory.TRADE, Feature.TRADE),
  ATTACH_EXIT_STRATEGY(ActionCategory.TRADE, Feature.TRADE),

  NEXT_STATION("NEXT_STATION", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PREV_STATION("PREV_STATION", DockIcon.ARROW_LEFT, ActionCategory.NAVIGATION),
  NEXT_PAGE("NEXT_PAGE", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PREV_PAGE("PREV_PAGE", DockIcon.ARROW_LEFT, ActionCategory.NAVIGATION),
  NEXT_TAB("NEXT_TAB", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PREV_TAB("PREV_TAB", DockIcon.ARROW_LEFT, ActionCategory.NAVIGATION),
  PAGE1("PAGE1", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE2("PAGE2", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE3("PAGE3", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE4("PAGE4", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE5("PAGE5", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE6("PAGE6", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE7("PAGE7", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE8("PAGE8", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE9("PAGE9", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE10("PAGE10", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE11("PAGE11", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE12("PAGE12", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE13("PAGE13", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE14("PAGE14", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),
  PAGE15("PAGE15", DockIcon.ARROW_RIGHT, ActionCategory.NAVIGATION),

  LOCK_DOM(Enums$Icon.LOCK, ActionCategory.DOM),
  ERASE_NOTES(Enums$Icon.ERASER_TOOL, ActionCategory.DOM),
  RESET_AT_BID_ASK_COLUMNS(Enums$Icon.REFRESH_DATA, ActionCategory.DOM),
  RESET_ALL_AT_BID_ASK_COLUMNS(Enums$Icon.REFRESH_DATA, ActionCategory.DOM),
  CENTER_DOM(Enums$Icon.CENTER, ActionCategory.DOM),
  CENTER_ALL_DOMS(Enums$Icon.CENTER, ActionCategory.DOM),
  TOGGLE_EXIT_STRATEGY(Enums$Icon.POWER, ActionCategory.TRADE),
  ;

  /**
   * A mutable public array, so writes by callers change it for everyone. The order of entries here
   * sets the order in which they are offered.
   */
  public static Action[] NEW_TAB_ACTIONS = new Action[] {
    NEW_CHART_TAB, NEW_WATCH_LIST_TAB, NEW_GAUGE_TAB, NEW_DOM_TAB, NEW_ORDER_BOOK_TAB, NEW_TS_TAB, NEW_OPTION_CHAIN_TAB,
    NEW_ORDER_TAB, NEW_POSITIONS_TAB, NEW_EXECUTIONS_TAB, NEW_ACCOUNT_TAB, NEW_BALANCES_TAB, NEW_NEWS_TAB, NEW_SCANNER_TAB,
    NEW_OPTIMIZER_TAB, NEW_ALERTS_TAB, NEW_JOURNAL_TAB, NEW_TRADE_REPORT_TAB, NEW_CLOCK_TAB };


  /**
   * The same tab actions minus chart, DOM, order book and time-and-sales.
   */
  public static Action[] SINGLE_STATION_NEW_TAB_ACTIONS = new Action[] {
    NEW_WATCH_LIST_TAB, NEW_GAUGE_TAB, NEW_OPTION_CHAIN_TAB,
    NEW_ORDER_TAB, NEW_POSITIONS_TAB, NEW_EXECUTIONS_TAB, NEW_ACCOUNT_TAB, NEW_BALANCES_TAB, NEW_NEWS_TAB, NEW_SCANNER_TAB,
    NEW_OPTIMIZER_TAB, NEW_ALERTS_TAB, NEW_JOURNAL_TAB, NEW_TRADE_REPORT_TAB, NEW_CLOCK_TAB };

  /**
   * The full set of actions a toolbar can show, including the separator and spacer entries.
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

  private String id, name, longName, shortName, shortId;
  private Enums$Icon icon;
  private Feature[] features;
  private ActionCategory category;
  private Object param;

  /**
   * Wave-ratio constants take their id from "WR_" plus the ratio's enum name, and keep the ratio
   * as param for getParam. Example: WaveRatio.D_VS_B gives the id "WR_D_VS_B". The delegated call
   * leaves name unset, so it is filled here from the ratio's toString, and getName will return it
   * without localizing the id.
   */
  Action(WaveRatio ratio) {
    this("WR_"+ratio.name(), ratio, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE);
    name = ratio.toString();
    longName = Enums.localize("LBL_EW_RATIO", ratio);
  }

  /**
   * Same pattern as the wave-ratio constructor, with the "TR_" prefix. Example:
   * TimeRatio.FIVE_VS_ALL gives "TR_FIVE_VS_ALL". Wave and time ratios sharing a suffix keep
   * distinct ids only because of the different prefixes.
   */
  Action(TimeRatio ratio) {
    this("TR_"+ratio.name(), ratio, ActionCategory.ELLIOTT_WAVE, Feature.ELLIOTT_WAVE);
    name = ratio.toString();
    longName = Enums.localize("LBL_EW_TIME_RATIO", ratio);
  }

  /**
   * The id is the constant name; there is no icon, param or feature, so isAllowed always returns
   * true unless this is TB_BAR_DATA.
   */
  Action(ActionCategory category) { id = name(); this.category = category; }
  /**
   * Explicit id with no features or icon; the id doubles as the localization key in getName.
   */
  Action(String id, ActionCategory category) { this.id = id; this.category = category; }
  /**
   * longId is localized at construction, so getLongName returns that text rather than falling back
   * to the short name.
   */
  Action(String id, String longId, ActionCategory category) { this(id, category); this.longName = Enums.localize(longId); }
  /**
   * The (Icon)null cast picks the five-argument constructor over the (String, Object, ...)
   * overload.
   */
  Action(String id, String longId, ActionCategory category, Feature feature) { this(id, (Enums$Icon)null, null, category, feature); this.longName = Enums.localize(longId); }

  /**
   * The (Feature)null cast makes the varargs array hold one null element, so features.length is 1,
   * not 0. isAllowed then passes that array to FeatureFlags.hasAllFeatures.
   */
  Action(String id, Object param, ActionCategory category) { this(id, null, param, category, (Feature)null); }
  /**
   * The param is stored as-is. The Coordinate-backed cycle constants use this to carry their wave
   * coordinate.
   */
  Action(String id, Object param, ActionCategory category, Feature ... features) { this(id, null, param, category, features); }

  /**
   * The (Object)null cast selects the param overload over the (String, String, ActionCategory,
   * ...) form.
   */
  Action(String id, ActionCategory category, Feature ... features) { this(id, (Object)null, category, features); }
  /**
   * This also passes a one-element array holding null as features, not an empty array.
   */
  Action(String id, String longId, Enums$Icon icon, ActionCategory category) { this(id, icon, category, (Feature)null); this.longName = Enums.localize(longId); }
  /**
   * With a single null feature element, features is non-empty, so isAllowed calls hasAllFeatures
   * for icon-only constants.
   */
  Action(Enums$Icon icon, ActionCategory category) { this(icon, category, (Feature)null); }
  Action(String id, Enums$Icon icon, ActionCategory category) { this(id, icon, category, (Feature)null); }
  Action(String id, Enums$Icon icon, ActionCategory category, Feature ... features) { this(id, icon, null, category, features); }
  /**
   * Takes exactly one feature. longName comes from longId, and the short id is unused.
   */
  Action(String id, String longId, Enums$Icon icon, ActionCategory category, Feature feature) { this(id, icon, null, category, feature); this.longName = Enums.localize(longId); }

  /**
   * Full constructor that the other id-taking constructors reach. Features may be null or empty,
   * and isAllowed treats both as needing no feature.
   */
  Action(String id, Enums$Icon icon, Object param, ActionCategory category, Feature ... features) {
    this.id = id;
    this.icon = icon;
    this.param = param;
    this.features = features;
    this.category = category;
  }

  /**
   * Reaches the icon-less leaf constructor with a null icon and no shortId.
   */
  Action(ActionCategory category, Feature ... features) { this(category, null, features); }
  /**
   * Passes a null icon through, so getGraphic returns null for these constants.
   */
  Action(ActionCategory category, String shortId, Feature ... features) { this(null, category, shortId, features); }
  /**
   * Forwards with a null shortId, so the short name will be the regular name.
   */
  Action(Enums$Icon icon, ActionCategory category, Feature ... features) { this(icon, category, null, features); }
  /**
   * Leaf constructor for constants without an explicit id: the id is the constant name. shortId is
   * only used by getShortName; when null, the short name falls back to getName.
   */
  Action(Enums$Icon icon, ActionCategory category, String shortId, Feature ... features) { id = name(); this.icon = icon; this.category = category; this.features = features; this.shortId = shortId; }

  @Override
  public String getId() {
    return id;
  }

  /**
   * The localized name is cached on first use and stays cached for the enum's lifetime, so a later
   * locale change does not refresh it. An empty result is retried on every call.
   */
  @Override
  public String getName() {
    if (!CommonUtils.isEmpty(name)) return name;
    name = Enums.localize(id);
    return name;
  }

  /**
   * Falls back to getName when no long name was set or localization returned an empty string.
   */
  @Override
  public String getLongName() {
    if (!CommonUtils.isEmpty(longName)) return longName;
    return CommonUtils.isEmpty(longName) ? getName() : longName;
  }

  /**
   * Falls back to getName when no shortId was given; only the localized short name is cached.
   */
  public String getShortName() {
    if (!CommonUtils.isEmpty(shortName)) return shortName;
    if (CommonUtils.isEmpty(shortId)) return getName();
    shortName = Enums.localize(shortId);
    return shortName;
  }

  public Object getParam() {
    return param;
  }

  /**
   * Builds the icon node from the Icon on each call; returns null for actions with no Icon.
   */
  @Override
  public Node getGraphic() {
    return icon == null ? null : icon.get();
  }

  @Override
  public FXIcon getIcon() {
    return icon;
  }

  /**
   * TB_BAR_DATA is hidden when DataService reports no bar data for a null instrument, checked
   * before any feature test. Otherwise every listed feature must be enabled.
   */
  @Override
  public boolean isAllowed() {
    if (this == TB_BAR_DATA && !DataService.hasBarData((MWInstrument)null)) return false;
    if (features == null || features.length == 0) return true;
    return FeatureFlags.hasAllFeatures(features);
  }

  @Override
  public Object getCategory() {
    return category;
  }

  /**
   * Linear scan over all constants. Returns null for an unknown or null id; a null id matches
   * nothing, since every constant has a non-null id.
   */
  public static Action find(String id) {
    // Ids saved under the old Gartley name resolve to the harmonic tool.
    if (CommonUtils.isEqual(id, "TB_CHOOSE_GARTLEY_TOOL")) id = "TB_CHOOSE_HARMONIC_TOOL"; // Gartley tool id maps to the harmonic tool
    for(Action act : values()) {
      if (CommonUtils.isEqual(act.id, id)) return act;
    }
    return null;
  }

  /**
   * A new list is built on each call.
   */
  public static List getHighPriority() {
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
    // CANCEL_ALL_OFA_STRATEGIES is listed twice. The duplicate has no effect on removeAll in
    // getKeyAssignable.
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
  public static List getKeyAssignable() {
    // The list comes from toList and is then mutated, so toList must return a modifiable list.
    List list = CommonUtils.toList(values());
    list.removeAll(getNonAssignable());
    return list;
  }
}
