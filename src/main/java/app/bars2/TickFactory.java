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

	/** A trade tick with the quote at the time of the trade. */
	public static TickData createTick(float price, float volume, float bidPrice, float bidSize, float askPrice, float askSize, long millis) {
		return createFullQuoteTick(price, volume, bidPrice, bidSize, askPrice, askSize, millis);
	}
}
