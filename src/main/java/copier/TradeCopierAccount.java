package copier;

import app.events2.OrderListener;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.ServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A trade copier account: a local account that the user names and that the account panels and
 * chart windows offer to add (see TradeCopierAccountAction). It is among the workspace's accounts
 * until the program ends: nothing saves it (Account.save writes only the simulated account, and
 * nothing reads a trade copier account back). It may be deleted by the user.
 * <p>It follows a lead account: the panels set to it show and trade its lead account, and every
 * order sent on the lead is copied to it (the same action, type, quantity, prices and time in
 * force); a change of the lead order's quantity or prices changes the copy, and cancelling the
 * lead order cancels the copy. Its own orders are filled against the prices, as the simulated
 * account's are.</p>
 */
public class TradeCopierAccount extends Account implements OrderListener
{
  private String leadAccountId;
  /** The copies, by the id of the lead order */
  private final Map<String, MWOrder> copies = new ConcurrentHashMap<>();

  /** A new trade copier account with a unique id */
  public TradeCopierAccount() { this(Account.genUniqueID()); }

  public TradeCopierAccount(String id) {
    super(id);
    setAccountName(id);
    simulatedAccount = true;
  }

  @Override
  public boolean isTradeCopier() { return true; }

  @Override
  public boolean supportsDelete() { return true; }

  @Override
  public String getLeadAccountId() { return leadAccountId == null ? getAccountID() : leadAccountId; }

  @Override
  public Account getLeadAccount() {
    Account lead = leadAccountId == null ? null : ServiceManager.getAccount(leadAccountId);
    return lead == null ? this : lead;
  }

  /** Follows the orders of the account from now on */
  public void setLeadAccount(Account lead) {
    leadAccountId = lead == null ? null : lead.getAccountID();
    OrderDirectory.addListener(this);
  }

  @Override
  public void orderCreated(MWOrder order) { follow(order); }

  @Override
  public void orderModified(MWOrder order) { follow(order); }

  @Override
  public void orderFilled(MWOrder order) {}

  @Override
  public void orderCancelled(MWOrder order) {
    MWOrder copy = copies.get(order.getOrderId());
    if (copy != null && copy.isActive()) ServiceManager.cancelOrder(copy);
  }

  @Override
  public void orderRejected(MWOrder order) {}

  @Override
  public void orderIdChanged(String oldId, String newId) {
    MWOrder copy = copies.remove(oldId);
    if (copy != null) copies.put(newId, copy);
  }

  /** Copies a working order of the lead account once it is sent, and its changes after */
  private synchronized void follow(MWOrder order) {
    if (leadAccountId == null || !leadAccountId.equals(order.getAccountId()) || !order.isActive()) return;
    MWOrder copy = copies.get(order.getOrderId());
    if (copy == null) {
      copy = new MWOrder(getAccountID(), order.getTicker(), order.getAction(), order.getType());
      copy.setQuantity(order.getQuantity());
      copy.setLimitPrice(order.getLimitPrice());
      copy.setAuxPrice(order.getAuxPrice());
      copy.setTif(order.getTif());
      copies.put(order.getOrderId(), copy);
      ServiceManager.submitOrder(copy, null);
    }
    else if (copy.isActive() && (copy.getQuantity() != order.getQuantity() || copy.getLimitPrice() != order.getLimitPrice()
        || copy.getAuxPrice() != order.getAuxPrice())) {
      copy.setAdjustedQuantity(order.getQuantity());
      copy.setAdjustedLimitPrice(order.getLimitPrice());
      copy.setAdjustedAuxPrice(order.getAuxPrice());
      ServiceManager.modifyOrder(copy, null);
    }
  }
}
