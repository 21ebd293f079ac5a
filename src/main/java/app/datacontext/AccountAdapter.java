/*
 * Adapts a platform data-bean account to the SDK Account interface. Identity, balance and currency
 * come from the wrapped bean, and trades come from the Executions lookups.
 */
package app.datacontext;

import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.order_mgmt.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter implements Account
{
    private com.melsanex.platform.databean.Account account;

    public AccountAdapter(com.melsanex.platform.databean.Account account)
    {
        this.account = account;
    }

    @Override
    public String getId()
    {
        // When the account is null, the id and name are empty, the cash balance is zero and the
        // base currency is null, with no exception thrown.
        return account == null ? "" : account.getAccountID();
    }

    public String getName()
    {
        return account == null ? "" : account.getAccountName();
    }

    public double getCashBalance()
    {
        return (account == null ? 0 : account.getCashBalance());
    }

    public List getTrades()
    {
        // The lookup result is copied into a new ArrayList, so callers can change the returned
        // list without changing the collection Executions returned.
        return new ArrayList(Executions.byAccount(account));
    }

    public List getTrades(Instrument instr)
    {
        // Only a Ticker is unwrapped to its platform instrument; any other Instrument, or null, is
        // looked up as null.
        return new ArrayList(Executions.byAccountAndInstr(account, instr instanceof Ticker ? ((Ticker)instr).getInstrument() : null));
    }

    public String getBaseCurrency()
    {
        return account == null ? null : account.getBaseCurrency();
    }
}
