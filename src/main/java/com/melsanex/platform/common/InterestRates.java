package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * <p>The risk-free interest rate of each currency (as a fraction: 0.05 is 5%), for option
 * pricing.</p>
 * The rates are kept with the settings as JSON (toJson, readRates) and can be refreshed from a
 * downloaded page that lists them as currency code and rate (update).
 */
public final class InterestRates
{
  private InterestRates() {}

  private static final Map<String, Double> rates = new LinkedHashMap<>();
  private static final Pattern RATE = Pattern.compile("\\b([A-Z]{3})\\b[^0-9A-Z\\-]{0,40}(-?[0-9]+(?:\\.[0-9]+)?)\\s*(%?)");

  /** The rate of the currency (0 when unknown) */
  public static synchronized double getRate(String currency) {
    Double r = currency == null ? null : rates.get(currency.toUpperCase());
    return r == null ? 0 : r;
  }

  public static synchronized void setRate(String currency, double rate) {
    if (currency != null) rates.put(currency.toUpperCase(), rate);
  }

  public static synchronized Map<String, Double> getRates() { return new LinkedHashMap<>(rates); }

  /** Reads the rates from their JSON form ({"USD":0.05,...}) */
  public static synchronized void readRates(String json) {
    if (CommonUtil.isBlank(json)) return;
    try {
      JSONObject j = new JSONObject(json);
      for (String k : j.keySet()) rates.put(k.toUpperCase(), j.getDouble(k));
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("InterestRates::readRates() " + ex);
    }
  }

  /** The rates as JSON */
  public static synchronized String toJson() {
    JSONObject j = new JSONObject();
    for (Map.Entry<String, Double> e : rates.entrySet()) j.put(e.getKey(), e.getValue());
    return j.toString();
  }

  /**
   * Takes the rates from a downloaded text (HTML tags are ignored) listing currency codes each
   * followed by its rate; rates marked with % are divided by 100
   */
  public static synchronized void update(String text) {
    if (CommonUtil.isBlank(text)) return;
    String plain = text.replaceAll("<[^>]*>", " ");
    Matcher m = RATE.matcher(plain);
    while (m.find()) {
      try {
        double v = Double.parseDouble(m.group(2));
        if (!m.group(3).isEmpty()) v /= 100;
        if (Math.abs(v) < 1) rates.put(m.group(1), v);
      }
      catch (NumberFormatException ex) { /* skip */ }
    }
  }
}
