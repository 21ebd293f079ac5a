package app.bars2;

/**
 * The factory the data services create ticks with: the tick kinds of ContinuousState, and a
 * trade tick whose side is given.
 */
public class TickFactory extends ContinuousState {

	/** A trade tick at the price with its volume and side. */
	public static TickData create(float price, float volume, long millis, boolean askTick) {
		return createTickWithSide(price, volume, millis, askTick);
	}
}
