package app.events2;

import app.bars2.TickData;

/**
 * Told of each tick of the instrument or ticker it listens to.
 */
public interface TickListener {
  void tick(TickData tick);
}
