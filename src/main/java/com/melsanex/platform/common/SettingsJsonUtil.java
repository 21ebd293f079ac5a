package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.TimeFrame;

import org.json.JSONObject;

/**
 * <p>The name under which beans and panels take the JSON serializing helpers of
 * DefaultInstrumentListener.</p>
 * The field and reader helpers are inherited; the static helpers are reachable under this name
 * too, since static interface methods are not inherited.
 */
public interface SettingsJsonUtil extends DefaultInstrumentListener
{
  /** parses a bar size string */
  static BarSize parseBarSize(String value) {
    return DefaultInstrumentListener.parseBarSize(value);
  }

  static TimeFrame fromJson2(JSONObject json) {
    return DefaultInstrumentListener.fromJson2(json);
  }

  static String guideInfoToJson(String name, GuideInfo gi) {
    return DefaultInstrumentListener.guideInfoToJson(name, gi);
  }

  static MWInstrument parseInstrumentString(String value, boolean pure, boolean create) {
    return DefaultInstrumentListener.parseInstrumentString(value, pure, create);
  }
}
