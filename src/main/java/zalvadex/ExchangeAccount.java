package zalvadex;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;

/**
 * An account tied to one exchange on the service; it carries the exchange code and name, an auth
 * key and trading/active flags, each exposed as a named property.
 */
public class ExchangeAccount extends Account {
    private String exchangeName;
    private String exchangeCode;
    private String authKey;
    private boolean trading;
    private boolean active;

    public ExchangeAccount(String name) {
        super(name);
        // Starts with an empty base currency rather than whatever the superclass would leave
        // unset.
        setBaseCurrency("");
    }

    @Override
    public Object getProperty(String name) {
        // Names not matched here fall through to the superclass, so these five keys shadow any
        // superclass property of the same name.
        switch (name) {
            case "exchangeCode": return getExchangeCode();
            case "exchangeName": return getExchangeName();
            case "authKey": return getAuthKey();
            case "trading": return isTrading();
            case "active": return isActive();
        }
        return super.getProperty(name);
    }

    @Override
    public String format(String name) {
        switch (name) {
            case "exchangeCode": return getExchangeCode();
            case "exchangeName": return getExchangeName();
            case "authKey": return getAuthKey();
            // Booleans are rendered as "Y" or "N" for display, while getProperty returns them as
            // Boolean values.
            case "trading": return isTrading() ? "Y" : "N";
            case "active": return isActive() ? "Y" : "N";
        }
        return super.format(name);
    }

    /** Returns the value of the 'exchangeCode' property */
    public String getExchangeCode() { return exchangeCode; }
    /** Sets the value of the 'exchangeCode' property */
    public void setExchangeCode(String exchangeCode) {
        // The previous value is captured before assignment so listeners receive both old and new
        // values.
        String old = this.exchangeCode;
        this.exchangeCode = exchangeCode;
        firePropertyChange("exchangeCode", old, exchangeCode);
    }

    /** Returns the value of the 'exchangeName' property */
    public String getExchangeName() { return exchangeName; }
    /** Sets the value of the 'exchangeName' property */
    public void setExchangeName(String exchangeName) {
        String old = this.exchangeName;
        this.exchangeName = exchangeName;
        firePropertyChange("exchangeName", old, exchangeName);
    }

    /** Returns the value of the 'authKey' property */
    public String getAuthKey() { return authKey; }
    /** Sets the value of the 'authKey' property */
    public void setAuthKey(String authKey) {
        String old = this.authKey;
        this.authKey = authKey;
        firePropertyChange("authKey", old, authKey);
    }

    /** Returns the value of the 'trading' property */
    public boolean isTrading() { return trading; }
    /** Sets the value of the 'trading' property */
    public void setTrading(boolean trading) {
        boolean old = this.trading;
        this.trading = trading;
        firePropertyChange("trading", old, trading);
    }

    /** Returns the value of the 'active' property */
    public boolean isActive() { return active; }
    /** Sets the value of the 'active' property */
    public void setActive(boolean active) {
        boolean old = this.active;
        this.active = active;
        firePropertyChange("active", old, active);
    }

    /** Returns true if this account supports the given instrument (a null instrument is always supported) */
    @Override
    public boolean supportsInstrument(MWInstrument instrument) {
        if (instrument == null) return true;
        // Matching is on the exchange code, which is what the instrument's exchange field holds.
        return CommonUtil.isEqual((Object) instrument.getExchange(), (Object) exchangeCode);
    }

}
