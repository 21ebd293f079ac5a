/*
 * Builds four lookup tables, one each for Location, LineChartLabel, ChartSymbol and BarData, that
 * map each constant's ordinal to a case number counting from 1 in the order listed. A switch can
 * then branch on table[constant.ordinal()], and the numbers stay fixed even if the enum's
 * constants are reordered. Each table is sized by values().length, and any slot not assigned keeps
 * the default 0. All tables are filled once, during class initialization.
 */
package app.chart3;

import com.melsanex.platform.common.Enums$ChartSymbol;
import com.melsanex.platform.common.Enums$LineChartLabel;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.sdk.common.Enums.BarData;

class EnumSwitchMaps {
    static final int[] $SwitchMap$com$melsanex$platform$sdk$common$Enums$BarData;
    static final int[] $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol;
    static final int[] $SwitchMap$com$melsanex$platform$common$Enums$LineChartLabel;
    /**
     * This array is created in its field initializer, which runs before the static block below, so
     * the Location entries can be written straight away; the other three arrays are each created
     * inside the block just before their own entries.
     */
    static final int[] $SwitchMap$com$melsanex$platform$common$Enums$Location = new int[Enums$Location.values().length];

    static {
        // Each store is guarded on its own: if a constant is absent from the enum loaded at
        // runtime, the NoSuchFieldError is swallowed, that slot stays 0, and the remaining
        // assignments still run instead of class initialization failing.
        try {
            // Whatever index TOP_LEFT's ordinal gives, that slot reads 1; TOP_MIDDLE's slot reads
            // 2, and so on up to 9 for CENTER_RIGHT.
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.TOP_MIDDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.BOTTOM_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.BOTTOM_MIDDLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.BOTTOM_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.CENTER_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.CENTER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$Location[Enums$Location.CENTER_RIGHT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Case numbers restart at 1 for each enum, so 1 here means NONE, not TOP_LEFT.
        $SwitchMap$com$melsanex$platform$common$Enums$LineChartLabel = new int[Enums$LineChartLabel.values().length];
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$LineChartLabel[Enums$LineChartLabel.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$LineChartLabel[Enums$LineChartLabel.PRICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$LineChartLabel[Enums$LineChartLabel.SYMBOL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol = new int[Enums$ChartSymbol.values().length];
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol[Enums$ChartSymbol.SYMBOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol[Enums$ChartSymbol.SYMBOL_TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol[Enums$ChartSymbol.SYMBOL_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol[Enums$ChartSymbol.TITLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$common$Enums$ChartSymbol[Enums$ChartSymbol.DESC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // BarData comes from a different package than the other three enums; ASK, BID and MIDPOINT
        // get 1, 2 and 3.
        $SwitchMap$com$melsanex$platform$sdk$common$Enums$BarData = new int[BarData.values().length];
        try {
            $SwitchMap$com$melsanex$platform$sdk$common$Enums$BarData[BarData.ASK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$sdk$common$Enums$BarData[BarData.BID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsanex$platform$sdk$common$Enums$BarData[BarData.MIDPOINT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
