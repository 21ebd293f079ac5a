/*
 * Declares the default values for profit/loss drawing settings. It starts from a copy of the base
 * ComponentModel definition and adds keys for position sizing, risk, target splits, trade
 * direction, per-level styling and label display. Stop styling is built from the sell button
 * colour and target styling from the buy button colour, each read from Colors when doMapping runs.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import chart.style.LineStyle;

class ProfitLossDefinition extends Definition {
    @Override
    protected void doMapping() {
        // Copying the base keys first means this definition carries them plus the keys mapped
        // below.
        copyFrom(new ComponentModel().getDefinition());
        map("quantity", 1.0f);
        map("accountSize", 50000.0);
        map("useActiveAccount", false);
        // riskValue 0.5 is paired with riskPercent true below, and accountSize 50000.0 gives the
        // base that sizing starts from.
        map("riskValue", 0.5);
        map("target1Per", 0.0);
        map("target2Per", 0.0);
        map("riskPercent", true);
        map("fixedQuantity", false);
        map("buy", true);
        map("stopFill", new ColorInfo(UIUtil.toFillColor(Colors.getSellBtn(), 100), true));
        // Unlike the stop entries, each target entry passes null plus a lambda that builds a new
        // buy-coloured value, with 100 as the fill argument.
        map("target1Fill", null, () -> new ColorInfo(UIUtil.toFillColor(Colors.getBuyBtn(), 100), true));
        map("target2Fill", null, () -> new ColorInfo(UIUtil.toFillColor(Colors.getBuyBtn(), 100), true));
        map("target3Fill", null, () -> new ColorInfo(UIUtil.toFillColor(Colors.getBuyBtn(), 100), true));

        map("stopLine", new LineStyle(Colors.getSellBtn()));
        map("target1Line", null, () -> new LineStyle(Colors.getBuyBtn()));
        map("target2Line", null, () -> new LineStyle(Colors.getBuyBtn()));
        map("target3Line", null, () -> new LineStyle(Colors.getBuyBtn()));
        map("entryLine", new LineStyle());

        map("stopFont", new FontInfo(AppFonts.hintFont12(), ColorConstants.WHITE, Colors.getSellBtn(), true));
        map("target1Font", null, () -> new FontInfo(AppFonts.hintFont12(), ColorConstants.WHITE, Colors.getBuyBtn(), true));
        map("target2Font", null, () -> new FontInfo(AppFonts.hintFont12(), ColorConstants.WHITE, Colors.getBuyBtn(), true));
        map("target3Font", null, () -> new FontInfo(AppFonts.hintFont12(), ColorConstants.WHITE, Colors.getBuyBtn(), true));
        // The entry font passes null where the other fonts pass a white text colour and a fill
        // colour.
        map("entryFont", new FontInfo(AppFonts.hintFont12(), null));
        
        // These display defaults equal the initial values of the cached flag fields in
        // ProfitLossSettings, so the fields agree with the mapped defaults before any change
        // reaches onChange.
        map("textAlign", Enums$Align.MIDDLE);
        map("compact", false);
        map("showAcctBalance", false);
        map("showOpenPnl", true);
        map("showPnlAmount", true);
        map("showPnlPercent", true);
        map("showQuantity", true);
        map("showLabels", true);
    }
}
