/*
 * Holds the settings of one order on an instrument: symbol, type, side, order number, time in
 * force with expiration, all-or-none, and its stop, limit, trail and take-profit prices.
 */
package tda;

import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;

import java.util.Date;

class DefaultInstrumentListener {
	
	String symbol;
	
	MWInstrument instrument;
	
	Enums$OrderType orderType;
	
	Enums$OrderAction orderAction;
	
	long orderNumber;

	Enums$TIF timeInForce;
	
	Date expiration;
	
	boolean allOrNone;
		
	float stopPrice;
	
	float price;
	
	float limitPrice;
	
	float trailAmount;
	
	float takeProfit;
}
