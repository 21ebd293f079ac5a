/*
 * Chooses the bar builder for a context by testing its bar size in a fixed order and returning the
 * first match. It falls back to LinearBarBuilder when the size is null or matches no test.
 */
package app.barbuilder;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;

public class BarBuilderFactory {
    public static BarBuilder create(BarContext ctx) {
        BarSize barSize = ctx.getBarSize();
        Enums.IntervalType iTyp;
        if (barSize == null) return new LinearBarBuilder(ctx);
        // Order matters: a size that passes several tests gets the earliest builder, so
        // point-and-figure wins over reversal and hybrid renko over renko. The interval type is
        // read only after every earlier test fails, and second and millisecond intervals both get
        // SecondBarBuilder.
        if (barSize.isPointAndFigure()) return new PointFigureBarBuilder(ctx);
        else if (barSize.isReversal()) return new ReversalBarBuilder(ctx);
        else if (barSize.isBidAsk()) return new BidAskBarBuilder();
        else if (barSize.isRange()) return new RangeBarBuilder(ctx);
        else if (barSize.isHybridRenko()) return new HybridRenkoBarBuilder(ctx);
        else if (barSize.isRenko()) return new RenkoBarBuilder(ctx);
        else if (barSize.getType() == Enums.BarSizeType.NT_RENKO) return new NTRenkoBarBuilder(ctx);
        else if (barSize.isConstantVolume()) return new ConstantVolumeBarBuilder();
        else if (barSize.isOFAProbe()) return new OFAProbeBarBuilder(ctx);
        else if (barSize.isOFALinear()) return new OFALinearBarBuilder();
        else if (barSize.isTick()) return new TickBarBuilder();
        else if ((iTyp = barSize.getIntervalType()) == Enums.IntervalType.SECOND) return new SecondBarBuilder();
        else if (iTyp == Enums.IntervalType.MILLISECOND) return new SecondBarBuilder();
        else return new LinearBarBuilder(ctx);
    }
}
