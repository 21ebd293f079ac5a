package model;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.SymbolUtil;

import java.util.Date;
import java.util.Objects;

/**
 * An instrument as a broker delegate knows it: symbol, exchange, type and the tick size its prices
 * are rounded to. The delegate's host turns it into the platform's instrument by its key.
 */
public class PriceRounder {
  private Enums$InstrumentType type;
  private String symbol;
  private String code;
  private String currency;
  private String exchange;
  private String description;
  private String productCode;
  private Date expiry;
  private Enums$OptionType optionType;
  private double strike;
  private double tickSize;
  private QuantityRule quantityRule;
  private ConnectionID source;

  public PriceRounder(Enums$InstrumentType type, String symbol, String code, String currency, String exchange, String description) {
    this.type = type;
    this.symbol = symbol;
    this.code = code;
    this.currency = currency;
    this.exchange = exchange;
    this.description = description;
  }

  /** A currency pair ("BTC/USD") of an exchange, its code the base currency, priced in steps of tickSize. */
  public static PriceRounder create(String label, String exchange, String code, double tickSize) {
    PriceRounder r = new PriceRounder(Enums$InstrumentType.CRYPTO_CURRENCY, label, code, SymbolUtil.getQuoteCurrency(label), exchange, label);
    r.tickSize = tickSize;
    return r;
  }

  public PriceRounder copy() {
    PriceRounder r = new PriceRounder(type, symbol, code, currency, exchange, description);
    r.productCode = productCode;
    r.expiry = expiry;
    r.optionType = optionType;
    r.strike = strike;
    r.tickSize = tickSize;
    r.quantityRule = quantityRule;
    r.source = source;
    return r;
  }

  /**
   * The registry key, as MWInstrument.getKey builds it: symbol, exchange (unless the service's
   * symbols are unique) and service name, joined by '.'.
   */
  public String getKey() {
    Enums$ServiceType st = source == null ? null : source.getService();
    if (st != null && st.isSymbolUnique()) return symbol + "." + st.getName();
    return symbol + "." + CommonUtil.str(exchange) + (st == null ? "" : "." + st.getName());
  }

  /** The platform's instrument of this key, when it is known. */
  public MWInstrument getInstrument() { return MWInstrument.byKey(getKey()); }

  /** The price rounded to the nearest tick; unchanged when no tick size is known. */
  public double round(double price) {
    if (tickSize <= 0) return price;
    return Math.round(price / tickSize) * tickSize;
  }

  public Enums$InstrumentType getType() { return type; }
  public String getSymbol() { return symbol; }
  public String getCode() { return code; }
  public String getCurrency() { return currency; }
  public String getExchange() { return exchange; }
  public void setExchange(String exchange) { this.exchange = exchange; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public String getProductCode() { return productCode; }
  public void setProductCode(String productCode) { this.productCode = productCode; }
  public Date getExpiry() { return expiry; }
  public void setExpiry(Date expiry) { this.expiry = expiry; }
  public Enums$OptionType getOptionType() { return optionType; }
  public void setOptionType(Enums$OptionType optionType) { this.optionType = optionType; }
  public double getStrike() { return strike; }
  public void setStrike(double strike) { this.strike = strike; }
  public double getTickSize() { return tickSize; }
  public void setTickSize(double tickSize) { this.tickSize = tickSize; }
  public QuantityRule getQuantityRule() { return quantityRule; }
  public void setQuantityRule(QuantityRule rule) { this.quantityRule = rule; }
  /** The connection the instrument comes from */
  public ConnectionID getSource() { return source; }
  public void setSource(ConnectionID source) { this.source = source; }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PriceRounder)) return false;
    PriceRounder r = (PriceRounder) o;
    return Objects.equals(symbol, r.symbol) && Objects.equals(exchange, r.exchange) && type == r.type
        && Objects.equals(expiry, r.expiry) && optionType == r.optionType && strike == r.strike;
  }

  @Override
  public int hashCode() { return Objects.hash(symbol, exchange, type, expiry, optionType, strike); }

  @Override
  public String toString() { return getKey(); }
}
