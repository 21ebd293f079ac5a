/*
 * Declares every order-flow setting key with its default value for OrderFlowSettings. Each key
 * string must match a case in OrderFlowSettings.onChange, and each default's type must match the
 * cast used there.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.databean.Settings;

import com.melsanex.common.ColorConstants;

import chart.style.LineStyle;

class OrderFlowSettingsDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    map("showMaxAmounts", true);
    map("showMinAmounts", true);
    map("showAsCircles", true);

    // Horizontal
    map("showHorz", true);
    // Horizontal circles are the only circle group switched on by default; the diff, ratio,
    // exhaustion and zero groups below all start off.
    map("bidHorzCircle", new LineStyle(ColorConstants.RED, 2f, null));
    map("askHorzCircle", new LineStyle(ColorConstants.CYAN, 2f, null));
    // Numeric defaults carry a D suffix so they are stored as Double, which the (Double) casts in
    // onChange require.
    map("horzFilter", 20D);
    map("horzSize", 2.5D);

    // Diffs
    map("showDiff", false);
    map("bidDiffCircle", new LineStyle(ColorConstants.MAGENTA, 2f, null));
    map("askDiffCircle", new LineStyle(ColorConstants.YELLOW, 2f, null));
    map("diffFilter", 20D);
    map("diffSize", 2.5D);
    map("diffIncludeZeros", true);

    // Ratios
    map("showRatio", false);
    map("bidRatioCircle", new LineStyle(ColorConstants.DARK_ORANGE, 3f, null));
    map("askRatioCircle", new LineStyle(ColorConstants.LIME_GREEN, 3f, null));
    map("minRatio", 1.5D);
    map("ratioVolFilter", 20D);
    map("ratioSize", 2.5D);

    // Exhaustion
    map("showExhaust", false);
    map("highExhaustLine", new LineStyle(ColorConstants.CYAN, 2f, null));
    map("lowExhaustLine", new LineStyle(ColorConstants.MAGENTA, 2f, null));
    map("maxExhaust", 2D);

    // Zeros
    map("showZeroMarkers", false);
    map("bidZeroColor", ColorConstants.RED);
    map("bidZeroSize", 9d);
    map("askZeroColor", ColorConstants.CYAN);
    map("askZeroSize", 9d);
    map("maxZeroPrint", 0D);
  }
}
