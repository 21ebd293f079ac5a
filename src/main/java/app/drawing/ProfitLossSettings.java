/*
 * Holds a profit/loss drawing: up to three target points, a stop, and an entry line with left and
 * right ends, along with sizing, risk and style settings. Prices are read and written through the
 * coordinate positions; a missing coordinate reads as 0 and ignores writes, and target 2 or 3
 * exists only while its coordinate is non-null. setTargetCount adds or drops targets, and
 * updateCoordinates lays every point out again from a dragged start and end pair. Direction and
 * display flags are cached in fields that onChange refreshes for their keys, while style values
 * are read from the settings store on each call.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import app.chart2.ProfitLossDrawing;
import chart.style.LineStyle;

public class ProfitLossSettings extends ComponentModel {
    public ProfitLossSettings() {
        super();
    }

    /**
     * target1Per and target2Per are seeded by how many targets are given: a non-null target3 gives
     * 33 and 33, a non-null target2 without target3 gives 50 and 50, otherwise only target1Per is
     * set, to 100.
     */
    public ProfitLossSettings(LinkedPosition target3, LinkedPosition target2, LinkedPosition target1, LinkedPosition stop, LinkedPosition left, LinkedPosition right, boolean buy) {
        setCoordinate(Enums$Coordinate.TARGET3, target3);
        setCoordinate(Enums$Coordinate.TARGET2, target2);
        setCoordinate(Enums$Coordinate.TARGET1, target1);
        setCoordinate(Enums$Coordinate.STOP, stop);
        setCoordinate(Enums$Coordinate.ENTRY_LEFT, left);
        setCoordinate(Enums$Coordinate.ENTRY_RIGHT, right);
        set("buy", buy);
        if (target3 != null) {
            set("target1Per", 33.0);
            set("target2Per", 33.0);
        } else if (target2 != null) {
            set("target1Per", 50.0);
            set("target2Per", 50.0);
        } else {
            set("target1Per", 100.0);
        }
    }

    /**
     * Counts outside 1 to 3 are ignored. Any new target is placed at target 1's time. Existing
     * targets keep their prices, and a missing one is spaced by the previous gap: for a buy with
     * entry 100 and target 1 at 110, target 2 goes to 120 and target 3 to 120 + 10 = 130; for a
     * sell with target 1 at 90, they go to 80 and 70.
     */
    public void setTargetCount(int count) {
        if (count < 1 || count > 3) return;
        LinkedPosition entry = getCoordinate(Enums$Coordinate.TARGET1);
        if (count == 1) {
            setCoordinate(Enums$Coordinate.TARGET3, null);
            setCoordinate(Enums$Coordinate.TARGET2, null);
            set("target1Per", 0.0);
            set("target2Per", 0.0);
        }
        else if (count == 2) {
            setCoordinate(Enums$Coordinate.TARGET3, null);
            set("target2Per", 0.0);
            LinkedPosition target2= getCoordinate(Enums$Coordinate.TARGET2);
            if (target2 == null) {
                // The gap uses the entry price from ENTRY_LEFT, which reads as 0 if that
                // coordinate is missing.
                double amt = Math.abs(getEntryPrice() - getTarget1Price());
                setCoordinate(Enums$Coordinate.TARGET2, new LinkedPosition(entry.getTime(), isBuy() ? getTarget1Price()+amt : getTarget1Price()-amt));
            }
            set("target1Per", 50.0);
            set("target2Per", 50.0);
        } else if (count == 3) {
            LinkedPosition target2= getCoordinate(Enums$Coordinate.TARGET2);
            if (target2 == null) {
                double amt = Math.abs(getEntryPrice() - getTarget1Price());
                setCoordinate(Enums$Coordinate.TARGET2, new LinkedPosition(entry.getTime(), isBuy() ? getTarget1Price()+amt : getTarget1Price()-amt));
            }
            LinkedPosition target3= getCoordinate(Enums$Coordinate.TARGET3);
            if (target3 == null) {
                // Target 3 is spaced by the gap between targets 1 and 2, which by now exists even
                // if target 2 was just created.
                double t2 = Math.abs(getTarget2Price() - getTarget1Price());
                setCoordinate(Enums$Coordinate.TARGET3, new LinkedPosition(entry.getTime(), isBuy() ? getTarget2Price()+t2 : getTarget2Price()-t2));
            }
            set("target1Per", 33.0);
            set("target2Per", 33.0);
        }

    }

    /**
     * Positions every point from a drag, where s is the target end and e the stop end for a buy.
     * For a buy with s at 120 and e at 100 and three targets, dif is 5, giving target 3 at 120,
     * target 2 at 115, target 1 at 110 and entry at 105. With two targets, dif is 20/3, giving
     * target 2 at 120, target 1 at about 113.33 and entry at about 106.67 before rounding. With
     * one target, target 1 is 120 and entry stays at the midpoint, 110. Every price passes through
     * instr.round, and the STOP, TARGET1 and entry coordinates must already exist because
     * setLocation is called on them directly.
     */
    public void updateCoordinates(LinkedPosition s, LinkedPosition e,  Graph g) {
        MWInstrument instr = g.getInstrument();
        double t1 = instr.round(s.getValue());
        double stop = instr.round(e.getValue());
        double ea = instr.round((s.getValue() + e.getValue()) / 2.0);
        long start = s.getTime();
        long end = e.getTime();

        // For a sell the ends swap, so s becomes the stop and e the target side.
        if (!isBuy()) {
            double tmp = t1;
            t1 = stop;
            stop = tmp;
        }

        // Every point except ENTRY_RIGHT is placed at the start time.
        getCoordinate(Enums$Coordinate.STOP).setLocation(start, stop);

        if (hasTarget3()) {
            double target = t1;
            double dif = (target - stop)/4.0;

            getCoordinate(Enums$Coordinate.TARGET3).setLocation(start, target);
            getCoordinate(Enums$Coordinate.TARGET2).setLocation(start, instr.round(target-dif));
            getCoordinate(Enums$Coordinate.TARGET1).setLocation(start, instr.round(target-(2.0*dif)));
            // The four steps of dif each take a quarter of the range, so entry sits one step from
            // the stop and the three targets fill the other three steps.
            ea = instr.round((stop + dif));
        } else if (hasTarget2()) {
            double target = t1;
            double dif = (target - stop)/3.0;

            getCoordinate(Enums$Coordinate.TARGET2).setLocation(start, target);
            getCoordinate(Enums$Coordinate.TARGET1).setLocation(start, instr.round(target-dif));
            ea = instr.round((stop + dif));

        } else {
            getCoordinate(Enums$Coordinate.TARGET1).setLocation(start, t1);
        }

        // The entry line runs from the start time to the end time at one price.
        getCoordinate(Enums$Coordinate.ENTRY_LEFT).setLocation(start, ea);
        getCoordinate(Enums$Coordinate.ENTRY_RIGHT).setLocation(end, ea);
    }

    @Override
    public String getName() {
        return "profitLoss";
    }

    @Override
    public Figure createFigure(DrawableArea parent) {
        return new ProfitLossDrawing(this, (Graph)parent);
    }

    public double getEntryPrice() {
        return getPrice(Enums$Coordinate.ENTRY_LEFT);
    }

    public void setEntryPrice(double price) {
        setPrice(Enums$Coordinate.ENTRY_LEFT, price);
    }

    public double getStopPrice() {
        return getPrice(Enums$Coordinate.STOP);
    }

    public void setStopPrice(double price) {
        setPrice(Enums$Coordinate.STOP, price);
    }

    public double getTarget1Price() {
        return getPrice(Enums$Coordinate.TARGET1);
    }

    public void setTarget1Price(double price) {
        setPrice(Enums$Coordinate.TARGET1, price);
    }

    public double getTarget2Price() {
        return getPrice(Enums$Coordinate.TARGET2);
    }

    public void setTarget2Price(double price) {
        setPrice(Enums$Coordinate.TARGET2, price);
    }

    public double getTarget3Price() {
        return getPrice(Enums$Coordinate.TARGET3);
    }

    public void setTarget3Price(double price) {
        setPrice(Enums$Coordinate.TARGET3, price);
    }


    private double getPrice(Enums$Coordinate coord) {
        LinkedPosition pos = getCoordinate(coord);
        // A missing coordinate reads as 0, so gap arithmetic on an absent point uses 0.
        return pos == null ? 0 : pos.getValue();
    }

    private void setPrice(Enums$Coordinate coord, double price) {
        LinkedPosition pos = getCoordinate(coord);
        // Setting a price never creates a coordinate; it is a no-op when the point is absent.
        if (pos == null) return;
        pos.setValue(price);
    }

    public boolean hasTarget2() {
        return getCoordinate(Enums$Coordinate.TARGET2) != null;
    }

    public boolean hasTarget3() {
        return getCoordinate(Enums$Coordinate.TARGET3) != null;
    }

    /* settings impl */
    public float getQuantity() {
        // The 0.0f fallback applies only when the key has no value; the definition maps a quantity
        // of 1.0f.
        return get("quantity", 0.0f);
    }

    public boolean isFixedQuantity() {
        return is("fixedQuantity");
    }

    public double getAccountSize() {
        return get("accountSize", 0.0);
    }

    public boolean isUseActiveAccount() {
        return is("useActiveAccount");
    }

    public double getRiskValue() {
        return get("riskValue", 0.0);
    }

    public boolean isRiskPercent() {
        return is("riskPercent");
    }

    public double getTarget1Per() {
        return get("target1Per", 0.0);
    }

    public double getTarget2Per() {
        return get("target2Per", 0.0);
    }

    public boolean isBuy() {
        // Returns the cached field, which onChange refreshes when the "buy" key changes, not the
        // stored setting.
        return buy;
    }
    public void setBuy(boolean b) {
        set("buy", b);
    }

    public FontInfo getStopFont() {
        return get("stopFont");
    }

    public FontInfo getEntryFont() {
        return get("entryFont");
    }

    public FontInfo getTarget1Font() {
        return get("target1Font");
    }

    public FontInfo getTarget2Font() {
        return get("target2Font");
    }

    public FontInfo getTarget3Font() {
        return get("target3Font");
    }

    public LineStyle getStopLine() {
        return get("stopLine");
    }

    public LineStyle getEntryLine() {
        return get("entryLine");
    }

    public LineStyle getTarget1Line() {
        return get("target1Line");
    }

    public LineStyle getTarget2Line() {
        return get("target2Line");
    }

    public LineStyle getTarget3Line() {
        return get("target3Line");
    }

    public ColorInfo getStopFill() {
        return get("stopFill");
    }

    public ColorInfo getTarget1Fill() {
        return get("target1Fill");
    }

    public ColorInfo getTarget2Fill() {
        return get("target2Fill");
    }

    public ColorInfo getTarget3Fill() {
        return get("target3Fill");
    }

    public Enums$Align getTextAlign() {
        return get("textAlign");
    }

    /**
     * These initial values equal the definition's defaults, so the getters agree with the store
     * before any change.
     */
    private boolean showOpenPnl = true;
    private boolean compact = false;
    private boolean showAcctBalance = false;
    private boolean showPnlAmount = true;
    private boolean showPnlPercent = true;
    private boolean showQuantity = true;
    private boolean buy = true;
    private boolean showLabels = true;

    public boolean isCompact() {
        return compact;
    }
    public boolean isShowAcctBalance() {
        return showAcctBalance;
    }
    public boolean isShowOpenPnl() {
        return showOpenPnl;
    }
    public boolean isShowPnlAmount() {
        return showPnlAmount;
    }
    public boolean isShowPnlPercent() {
        return showPnlPercent;
    }
    public boolean isShowQuantity() {
        return showQuantity;
    }

    public boolean isShowLabels() {
        return showLabels;
    }
    public void setShowLabels(boolean show) {
        set("showLabels", show);
    }

    @Override
    protected void onChange(String name, Object val, Object oldVal) {
        super.onChange(name, val, oldVal);
        // Keys not listed here fall through with no effect; their getters read the store directly.
        switch (name) {
            case "showOpenPnl" -> showOpenPnl = is(name);
            case "compact" -> compact = is(name);
            case "showAcctBalance" -> showAcctBalance = is(name);
            case "showPnlAmount" -> showPnlAmount = is(name);
            case "showPnlPercent" -> showPnlPercent = is(name);
            case "showQuantity" -> showQuantity = is(name);
            case "buy" -> buy = is(name);
            case "showLabels" -> showLabels = is(name);
        }
    }

    /**
     * One static definition serves every instance.
     */
    private static Definition definition = new ProfitLossDefinition();
    @Override
    public Definition getDefinition() {
        return definition;
    }

}
