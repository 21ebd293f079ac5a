/*
 * Read-only accessors shared by the message and its builder, so code can inspect either one the
 * same way. Each scalar and the nested PriceShifting field has a has/get pair, while the leg list
 * offers list, indexed and count access.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Strategy2$StrategyLimitOrderParametersOrBuilder extends MessageLiteOrBuilder
{
	public boolean hasNodeIndex();


	public int getNodeIndex();


	public boolean hasReplenishOnPrimaryFill();


	public boolean getReplenishOnPrimaryFill();


	public boolean hasOverfillMode();


	public int getOverfillMode();


	public boolean hasAlignToStrategyLots();


	public int getAlignToStrategyLots();


	public boolean hasPricingMethod();


	public int getPricingMethod();


	public boolean hasPriceShifting();


	public Strategy2$PriceShifting getPriceShifting();


	public List getLegDescriptionsList();


	public Strategy2$LimitOrderLegDescription getLegDescriptions(int index);


	public int getLegDescriptionsCount();
}
