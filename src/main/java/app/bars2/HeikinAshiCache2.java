package app.bars2;

/**
 * Per bar store of computed Heikin Ashi values. Each field holds INV_VALUE until it is computed.
 */
class HeikinAshiCache2 {
	float haOpen = INV_VALUE;
	float haClose = INV_VALUE;
	float haHigh = INV_VALUE;
	float haLow = INV_VALUE;
	
	/** Marks a value that has not been computed yet */
	static final float INV_VALUE = -99999.f;
}
