/*
 * Builds StrategyLimitOrderParameters messages by holding one message instance and forwarding
 * every call to it. Reads such as hasNodeIndex go straight to the held instance, while each
 * mutator first calls copyOnWrite(), then calls the message's package-private setter, clearer or
 * list method, and returns this for chaining. Presence is tracked in the message's bit field, so
 * setting and then clearing a field leaves it absent with its default value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Strategy2$StrategyLimitOrderParameters$Builder extends Builder implements Strategy2$StrategyLimitOrderParametersOrBuilder
{
	/**
	 * Package-private; the message's newBuilder methods reach it through createBuilder and
	 * dynamicMethod's NEW_BUILDER case.
	 */
	Strategy2$StrategyLimitOrderParameters$Builder()
	{
		// Starting from the default instance means every optional field reads as absent and the
		// leg list is empty until a setter runs.
		super(Strategy2$StrategyLimitOrderParameters.DEFAULT_INSTANCE);
	}


	@Override
	public boolean hasNodeIndex()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasNodeIndex();
	}


	@Override
	public int getNodeIndex()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getNodeIndex();
	}


	public Strategy2$StrategyLimitOrderParameters$Builder setNodeIndex(int value)
	{
		// copyOnWrite() must come before any mutation: it keeps the held instance from being one
		// already handed out by build(), so messages built earlier stay unchanged.
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setNodeIndex(value);
		return this;
	}


	/**
	 * Clearing drops the presence bit as well as the value, so hasNodeIndex() turns false and
	 * getNodeIndex() returns 0.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder clearNodeIndex()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearNodeIndex();
		return this;
	}


	@Override
	public boolean hasReplenishOnPrimaryFill()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasReplenishOnPrimaryFill();
	}


	@Override
	public boolean getReplenishOnPrimaryFill()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getReplenishOnPrimaryFill();
	}


	/**
	 * Setting false still marks the field present: hasReplenishOnPrimaryFill() becomes true even
	 * though the value equals the default.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder setReplenishOnPrimaryFill(boolean value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setReplenishOnPrimaryFill(value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder clearReplenishOnPrimaryFill()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearReplenishOnPrimaryFill();
		return this;
	}


	@Override
	public boolean hasOverfillMode()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasOverfillMode();
	}


	@Override
	public int getOverfillMode()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getOverfillMode();
	}


	/**
	 * Any int is accepted and stored as given; no range check happens here or in the message
	 * setter.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder setOverfillMode(int value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setOverfillMode(value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder clearOverfillMode()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearOverfillMode();
		return this;
	}


	@Override
	public boolean hasAlignToStrategyLots()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasAlignToStrategyLots();
	}


	@Override
	public int getAlignToStrategyLots()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getAlignToStrategyLots();
	}


	public Strategy2$StrategyLimitOrderParameters$Builder setAlignToStrategyLots(int value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setAlignToStrategyLots(value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder clearAlignToStrategyLots()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearAlignToStrategyLots();
		return this;
	}


	@Override
	public boolean hasPricingMethod()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasPricingMethod();
	}


	@Override
	public int getPricingMethod()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getPricingMethod();
	}


	public Strategy2$StrategyLimitOrderParameters$Builder setPricingMethod(int value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setPricingMethod(value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder clearPricingMethod()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearPricingMethod();
		return this;
	}


	@Override
	public boolean hasPriceShifting()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).hasPriceShifting();
	}


	@Override
	public Strategy2$PriceShifting getPriceShifting()
	{
		// Never null: when unset, the message returns PriceShifting's default instance, so use
		// hasPriceShifting() to tell absence from an empty value.
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getPriceShifting();
	}


	/**
	 * A null value throws NullPointerException from the message's value.getClass() check.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder setPriceShifting(Strategy2$PriceShifting value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setPriceShifting(value);
		return this;
	}


	/**
	 * build() runs now, so the stored value reflects the given builder's state at this call.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder setPriceShifting(Strategy2$PriceShifting$Builder builderForValue)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setPriceShifting(builderForValue.build());
		return this;
	}


	/**
	 * If a non-default value is already present, the two are combined field by field through a
	 * PriceShifting builder's mergeFrom; otherwise value is stored as is. Either way the field
	 * becomes present.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder mergePriceShifting(Strategy2$PriceShifting value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).mergePriceShifting(value);
		return this;
	}


	/**
	 * Nulls the reference and clears the presence bit; getPriceShifting() then falls back to the
	 * default instance.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder clearPriceShifting()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearPriceShifting();
		return this;
	}


	@Override
	public List getLegDescriptionsList()
	{
		// Wrapped as unmodifiable so callers cannot change the held list directly and skip
		// copyOnWrite().
		return Collections.unmodifiableList(((Strategy2$StrategyLimitOrderParameters)this.instance).getLegDescriptionsList());
	}


	@Override
	public int getLegDescriptionsCount()
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getLegDescriptionsCount();
	}


	@Override
	public Strategy2$LimitOrderLegDescription getLegDescriptions(int index)
	{
		return ((Strategy2$StrategyLimitOrderParameters)this.instance).getLegDescriptions(index);
	}


	public Strategy2$StrategyLimitOrderParameters$Builder setLegDescriptions(int index, Strategy2$LimitOrderLegDescription value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setLegDescriptions(index, value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder setLegDescriptions(int index, Strategy2$LimitOrderLegDescription$Builder builderForValue)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).setLegDescriptions(index, builderForValue.build());
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder addLegDescriptions(Strategy2$LimitOrderLegDescription value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).addLegDescriptions(value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder addLegDescriptions(int index, Strategy2$LimitOrderLegDescription value)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).addLegDescriptions(index, value);
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder addLegDescriptions(Strategy2$LimitOrderLegDescription$Builder builderForValue)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).addLegDescriptions(builderForValue.build());
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder addLegDescriptions(int index, Strategy2$LimitOrderLegDescription$Builder builderForValue)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).addLegDescriptions(index, builderForValue.build());
		return this;
	}


	public Strategy2$StrategyLimitOrderParameters$Builder addAllLegDescriptions(Iterable values)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).addAllLegDescriptions(values);
		return this;
	}


	/**
	 * Replaces the list with the shared empty list rather than clearing it in place; later adds
	 * make a mutable copy first.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder clearLegDescriptions()
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).clearLegDescriptions();
		return this;
	}


	/**
	 * Removes one element and shifts later ones down; for example, with three legs,
	 * removeLegDescriptions(0) moves the former indexes 1 and 2 to 0 and 1.
	 */
	public Strategy2$StrategyLimitOrderParameters$Builder removeLegDescriptions(int index)
	{
		copyOnWrite();
		((Strategy2$StrategyLimitOrderParameters)this.instance).removeLegDescriptions(index);
		return this;
	}
}
