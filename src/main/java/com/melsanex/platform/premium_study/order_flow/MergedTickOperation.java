package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;

/**
 * One imbalance tier of the volume imprint: the ratio (bid against the ask one level above, ask
 * against the bid one level below) from which a level is an imbalance, an optional minimum
 * difference, the fonts its labels are drawn with and the support/resistance lines drawn from
 * stacked imbalances. The study keeps its tiers strongest first (sortKey).
 */
class MergedTickOperation {
  final VolumeImprint study;
  final FontInfo bidFont, askFont;
  final PathInfo supportLine, resistanceLine;
  final double ratio;
  final int minDelta;
  final boolean deltaEnabled;
  /** Tiers are tested from the largest key (the largest ratio) down. */
  final double sortKey;

  MergedTickOperation(VolumeImprint study, FontInfo bidFont, FontInfo askFont, PathInfo supportLine, PathInfo resistanceLine,
      double ratio, int minDelta, boolean deltaEnabled) {
    this.study = study;
    this.bidFont = bidFont;
    this.askFont = askFont;
    this.supportLine = supportLine;
    this.resistanceLine = resistanceLine;
    this.ratio = ratio;
    this.minDelta = minDelta;
    this.deltaEnabled = deltaEnabled;
    this.sortKey = ratio;
  }

  /** @return true when the bid of the level is an imbalance of this tier (sellers) */
  boolean isBidImbalance(ImprintLayer layer) {
    return layer.hasBidImbalance(ratio, minDelta, deltaEnabled);
  }

  /** @return true when the ask of the level is an imbalance of this tier (buyers) */
  boolean isAskImbalance(ImprintLayer layer) {
    return layer.hasAskImbalance(ratio, minDelta, deltaEnabled);
  }
}
