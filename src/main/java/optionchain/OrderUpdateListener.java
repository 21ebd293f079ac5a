/*
 * Passes each order event on to the owning OptionChainModel's refreshOrders, so the chain reloads
 * its orders instead of updating a single entry. Creation is the only event that is filtered.
 */
package optionchain;

import com.melsanex.platform.databean.MWOrder;

import app.events2.OrderListener;

/**
 * Refreshes the orders of the option chain on order events.
 */
class OrderUpdateListener implements OrderListener
{
  final OptionChainModel owner;
  
  OrderUpdateListener(OptionChainModel me) { owner = me; }
  
  @Override
  public void removeAllOrders()
  {
    owner.refreshOrders();
  }

  @Override
  public void orderRemoved(MWOrder order)
  {
    owner.refreshOrders();
  }

  @Override
  public void orderRejected(MWOrder order)
  {
    owner.refreshOrders();
  }

  @Override
  public void orderModified(MWOrder order)
  {
    owner.refreshOrders();
  }

  @Override
  public void orderFilled(MWOrder order)
  {
    owner.refreshOrders();
  }

  @Override
  public void orderCreated(MWOrder order)
  {
    // An order that is already filled when it is created triggers no refresh here.
    if (!order.isFilled())
      owner.refreshOrders();
  }

  @Override
  public void orderCancelled(MWOrder order)
  {
    owner.refreshOrders();
  }
}
