package app.bars;

import app.bars2.BaseBar;
import app.bars2.TickData;

/** Builds bars from ticks given the context and previous bar */
public interface BarBuilder {
  /** Given the current context and tick data optionally builds and returns one or more bars. */
  BaseBar[] build(TickData data, BaseBar lastBar, BarBuildContext context);
}
