/*
 * Holds a named trading session with its symbol, region, time zone, and start and end times given
 * as "H:MM" text, which the constructor parses into hour and minute fields.
 */
package com.melsanex.platform.study.overlay;

import java.util.TimeZone;

/**
 * Stores a trading session
 */
class TradingSession
{
  String name = "";
  String symbol = "";
  String region = "";
  TimeZone timeZone = null;
  String startText = "";
  int startHour = 0;
  int startMinute = 0;
  String endText = "";
  int endHour = 0;
  int endMinute = 0;

  public TradingSession(OverlayStudy study, String name, String symbol, String region, String timezone, int startDay, int endDay, String startText, String endText)
  {
    this.name = name;
    this.symbol = symbol;
    this.region = region;
    // TimeZone.getTimeZone returns GMT for an unknown id instead of failing.
    this.timeZone = TimeZone.getTimeZone(timezone);
    this.startText = startText;
    this.endText = endText;
    // The text is split at the first colon, so "9:30" gives hour 9 and minute 30. Text without a
    // colon makes substring throw, and non-numeric parts make parseInt throw
    // NumberFormatException.
    String startHourStr = startText.substring(0, startText.indexOf(":"));
    String startMinuteStr = startText.substring((startText.indexOf(":") + 1));
    String endHourStr = endText.substring(0, endText.indexOf(":"));
    String endMinuteStr = endText.substring((endText.indexOf(":") + 1));
    startHour = Integer.parseInt(startHourStr);
    startMinute = Integer.parseInt(startMinuteStr);
    endHour = Integer.parseInt(endHourStr);
    endMinute = Integer.parseInt(endMinuteStr);
  }
};
