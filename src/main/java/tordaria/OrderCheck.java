/*
 * Ties a TextBox for one order to its owning session, so the order counts as active only while
 * that session still holds it.
 */
package tordaria;

import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.TextBox;
import com.melsanex.platform.service.srvc.ManagedService;

class OrderCheck extends TextBox {
  final TordaRiaService2 owner;
  
  OrderCheck(TordaRiaService2 owner, MWOrder order, ManagedService service) {
    super(order, service);
    this.owner = owner;
  }
  
  @Override
  protected boolean isOrderActive() {
    if (order == null) return false;
    return owner.containsOrder(order.getAccountId(), order.getOrderId());
  }
}
