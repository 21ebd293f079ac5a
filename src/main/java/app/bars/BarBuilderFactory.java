/*
 * Chooses a bar builder from the context's bar size by testing the size's kind in a fixed order
 * and returning a new builder for the first test that holds. A null size, or one that passes none
 * of the tests, gets a LinearBarBuilder.
 */
package app.bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

public class BarBuilderFactory {
  public static BarBuilder create(BarBuildContext context) {
    BarSize size = context.getBarSize();
    if (size == null) return new LinearBarBuilder();
    if (size.isPointAndFigure()) return new PointAndFigureBarBuilder(context);
    // Order decides overlaps: a size for which several of these tests hold gets the builder of the
    // earliest one, so moving a branch can change which builder that size receives.
    if (size.isReversal()) return new RangeBuilder(context);
    else if (size.isBidAsk()) return new BidAskBarBuilder();
    else if (size.isRange()) return new GapFillBuilder(context);
    else if (size.isHybridRenko()) return new HybridRenkoBarBuilder();
    else if (size.isRenko()) return new PointFigureBuilder(context);
    else if (size.getType() == BarSizeType.NT_RENKO) return new NtRenkoBarBuilder(context);
    else if (size.isConstantVolume()) return new ConstantVolumeBarBuilder();
    else if (size.isOFAProbe()) return new OfaProbeBarBuilder(context);
    else if (size.isOFALinear()) return new OfaLinearBarBuilder();
    else if (size.isTick()) return new TickBarBuilder();
    else if (size.getIntervalType() == IntervalType.SECOND) return new TimeBarBuilder();
    else if (size.getIntervalType() == IntervalType.MILLISECOND) return new TimeBarBuilder();
    else return new LinearBarBuilder();
  }
}
