/*
 * Holds the order-flow chart options as typed fields kept in step with the key/value store
 * inherited from Settings. Whenever a key changes, onChange copies the new value into the matching
 * field, and the getters read only those fields. The keys and their defaults come from the single
 * OrderFlowSettingsDefinition that getDefinition returns. The options cover amount display,
 * horizontal, diff and ratio circles, exhaustion lines and zero markers.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.databean.Settings;

import java.awt.Color;

import chart.style.LineStyle;

public class OrderFlowSettings extends Settings
{
  /**
   * Each case re-reads its key through is or get and stores the result, so a field is only as
   * current as the last change notice for that key. Keys not listed fall through the switch and
   * update no field.
   */
  @Override
  protected void onChange(String key, Object oldVal, Object newVal)
  {
    switch(key)
    {
      case "showMaxAmounts": showMaxAmounts = is(key); break;
      case "showMinAmounts": showMinAmounts = is(key); break;
      case "showAsCircles": showAsCircles = is(key); break;
      case "showHorz": showHorz = is(key); break;
      case "showDiff": showDiff = is(key); break;
      case "showRatio": showRatio = is(key); break;
      case "diffIncludeZeros": diffIncludeZeros = is(key); break;

      // These casts need the stored value to be a Double, as the definition's D-suffixed defaults
      // are; an Integer stored under one of these keys would throw ClassCastException, and a null
      // would fail when unboxed into the double field.
      case "horzFilter": horzFilter = (Double)get(key); break;
      case "horzSize": horzSize = (Double)get(key); break;

      case "diffFilter": diffFilter = (Double)get(key); break;
      case "diffSize": diffSize = (Double)get(key); break;

      case "minRatio": minRatio = (Double)get(key); break;
      case "ratioVolFilter": ratioVolFilter = (Double)get(key); break;
      case "ratioSize": ratioSize = (Double)get(key); break;

      // Style keys are cast straight to LineStyle, so a value of any other type stored under these
      // keys fails here.
      case "bidHorzCircle": bidHorzCircle = (LineStyle)get(key); break;
      case "askHorzCircle": askHorzCircle = (LineStyle)get(key); break;

      case "bidDiffCircle": bidDiffCircle = (LineStyle)get(key); break;
      case "askDiffCircle": askDiffCircle = (LineStyle)get(key); break;

      case "bidRatioCircle": bidRatioCircle = (LineStyle)get(key); break;
      case "askRatioCircle": askRatioCircle = (LineStyle)get(key); break;

      case "showExhaust": showExhaust = is(key); break;
      case "maxExhaust": maxExhaust = (Double)get(key); break;
      case "highExhaustLine": highExhaustLine = (LineStyle)get(key); break;
      case "lowExhaustLine": lowExhaustLine = (LineStyle)get(key); break;

      case "showZeroMarkers": showZeroMarkers = is(key); break;
      // Colour keys must hold java.awt.Color values to match the field type.
      case "bidZeroColor": bidZeroColor = (Color)get(key); break;
      case "bidZeroSize": bidZeroSize = (Double)get(key); break;
      case "askZeroColor": askZeroColor = (Color)get(key); break;
      case "askZeroSize": askZeroSize = (Double)get(key); break;
      case "maxZeroPrint": maxZeroPrint = (Double)get(key); break;
    }
  }

  /**
   * Calls initDefaults from Settings. Until a key's change reaches onChange, its field keeps the
   * Java default of false, 0 or null.
   */
  public OrderFlowSettings()
  {
    initDefaults();
  }

  /**
   * Getters return the cached fields without touching the underlying store.
   */
  public boolean getShowMaxAmounts() { return showMaxAmounts; }
  public boolean getShowMinAmounts() { return showMinAmounts; }
  public boolean getShowAsCircles() { return showAsCircles; }
  public boolean getShowHorz() { return showHorz; }
  public boolean getShowDiff() { return showDiff; }
  public boolean getShowRatio() { return showRatio; }
  public boolean getDiffIncludeZeros() { return diffIncludeZeros; }

  public double getHorzFilter() { return horzFilter; }
  public double getHorzSize() { return horzSize; }

  public double getDiffFilter() { return diffFilter; }
  public double getDiffSize() { return diffSize; }

  public double getRatioVolFilter() { return ratioVolFilter; }
  public double getMinRatio() { return minRatio; }
  public double getRatioSize() { return ratioSize; }

  public LineStyle getBidHorzCircle(){ return bidHorzCircle; }
  public LineStyle getAskHorzCircle(){ return askHorzCircle; }

  public LineStyle getBidDiffCircle(){ return bidDiffCircle; }
  public LineStyle getAskDiffCircle(){ return askDiffCircle; }

  public LineStyle getBidRatioCircle(){ return bidRatioCircle; }
  public LineStyle getAskRatioCircle(){ return askRatioCircle; }

  public boolean getShowExhaust() { return showExhaust; }
  public LineStyle getHighExhaustLine() { return highExhaustLine; }
  public LineStyle getLowExhaustLine() { return lowExhaustLine; }
  public double getMaxExhaust() { return maxExhaust; }

  public boolean getShowZeroMarkers() { return showZeroMarkers; }
  public Color getBidZeroColor() { return bidZeroColor; }
  public Color getAskZeroColor() { return askZeroColor; }
  public double getBidZeroSize() { return bidZeroSize; }
  public double getAskZeroSize() { return askZeroSize; }
  public double getMaxZeroPrint() { return maxZeroPrint; }

  @Override
  protected Definition getDefinition()
  {
    return definition;
  }

  /**
   * Static, so one definition instance is shared by every OrderFlowSettings object.
   */
  private static Definition definition = new OrderFlowSettingsDefinition();

  /**
   * Each field mirrors the setting key of the same name.
   */
  private boolean showMaxAmounts;
  private boolean showMinAmounts;
  private boolean showAsCircles;
  private boolean showHorz;
  private boolean showDiff;
  private boolean showRatio;
  private boolean diffIncludeZeros;

  private boolean showExhaust;
  private boolean showZeroMarkers;

  private double horzFilter, horzSize;
  private double diffFilter, diffSize;
  private double minRatio, ratioVolFilter, ratioSize;
  private double maxExhaust;
  private double bidZeroSize, askZeroSize, maxZeroPrint;

  private LineStyle bidHorzCircle;
  private LineStyle askHorzCircle;
  private LineStyle bidDiffCircle;
  private LineStyle askDiffCircle;
  private LineStyle bidRatioCircle;
  private LineStyle askRatioCircle;
  private LineStyle highExhaustLine;
  private LineStyle lowExhaustLine;

  private Color bidZeroColor, askZeroColor;
}
