package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Trading Sessions: shades the hours of the world's main trading sessions (Sydney, Tokyo, London
 * and New York, each in its own time zone) over the chart's intraday bars, with the session's name
 * at the top of its band.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TRADING_SESSIONS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TRADING_SESSIONS",
    name="NAME_TRADING_SESSIONS",
    desc="DESC_TRADING_SESSIONS",
    menu="LBL_OVERLAYS",
    overlay=true)
public class OverlayStudy extends Study
{
  final static String ENABLED = "enabled", COLOR = "color";

  private List<TradingSession> sessions = new ArrayList<>();
  private final Figure figure = new SessionsFigure();

  /** The sessions, in the order of the day they open */
  private List<TradingSession> createSessions()
  {
    List<TradingSession> list = new ArrayList<>();
    list.add(new TradingSession(this, get("LBL_SYDNEY"), "SYD", "AU", "Australia/Sydney", 1, 5, "7:00", "16:00"));
    list.add(new TradingSession(this, get("LBL_TOKYO"), "TYO", "JP", "Asia/Tokyo", 1, 5, "9:00", "18:00"));
    list.add(new TradingSession(this, get("LBL_LONDON"), "LON", "GB", "Europe/London", 1, 5, "8:00", "17:00"));
    list.add(new TradingSession(this, get("LBL_NEW_YORK"), "NY", "US", "America/New_York", 1, 5, "8:00", "17:00"));
    return list;
  }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    SettingGroup grp = sd.addTab(get("TAB_GENERAL")).addGroup("", false);
    Color[] colors = { defaults.getPurple(), defaults.getYellow(), defaults.getBlue(), defaults.getGreen() };
    List<TradingSession> list = createSessions();
    for (int i = 0; i < list.size(); i++) {
      TradingSession s = list.get(i);
      grp.addRow(new BooleanDescriptor(ENABLED + s.symbol, s.name, true, false), new ColorDescriptor(COLOR + s.symbol, "", Util.getAlphaFill(colors[i], 40)));
    }
    createRD();
  }

  @Override
  public void clearState()
  {
    super.clearState();
    sessions = createSessions();
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    addFigure(figure);
  }

  /** The bands of the sessions, drawn over the visible days of intraday charts. */
  private class SessionsFigure extends Figure
  {
    @Override
    public void draw(Graphics2D g, DrawContext ctx)
    {
      DataSeries series = ctx.getDataContext().getDataSeries();
      if (series == null || series.size() == 0 || series.getBarSize() == null || !series.getBarSize().isIntraday()) return;
      Settings st = getSettings();
      Rectangle b = ctx.getBounds();
      long from = series.getVisibleStartTime(), to = series.getVisibleEndTime();
      FontMetrics fm = g.getFontMetrics();
      int row = 0;
      for (TradingSession s : sessions) {
        if (!st.getBoolean(ENABLED + s.symbol, true)) { row++; continue; }
        Color color = st.getColor(COLOR + s.symbol);
        ZoneId zone = s.timeZone.toZoneId();
        LocalDate day = Instant.ofEpochMilli(from).atZone(zone).toLocalDate().minusDays(1);
        LocalDate last = Instant.ofEpochMilli(to).atZone(zone).toLocalDate();
        for (; !day.isAfter(last); day = day.plusDays(1)) {
          // Sessions trade Monday to Friday.
          if (day.getDayOfWeek().getValue() > 5) continue;
          ZonedDateTime open = day.atTime(s.startHour, s.startMinute).atZone(zone);
          ZonedDateTime close = day.atTime(s.endHour, s.endMinute).atZone(zone);
          if (!close.isAfter(open)) close = close.plusDays(1);
          long start = open.toInstant().toEpochMilli(), end = close.toInstant().toEpochMilli();
          if (end < from || start > to) continue;
          int x1 = Math.max(b.x, ctx.translateTime(start)), x2 = Math.min(b.x + b.width, ctx.translateTime(end));
          if (x2 <= x1) continue;
          g.setColor(color);
          g.fillRect(x1, b.y, x2 - x1, b.height);
          g.setColor(ctx.getDefaults().getTextColor());
          g.drawString(s.name, x1 + 2, b.y + (row + 1) * (fm.getHeight() + 1));
        }
        row++;
      }
    }
  }
}
