package options;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.InterestRates;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

/**
 * Works out the implied volatility and greeks of an option ticker from its own quote and the
 * price of its underlying, for feeds that do not send them. European pricing is used: Black-Scholes
 * for options on stocks and indexes, Black's model for options on futures (the underlying then
 * carries no interest), with the interest rate of the option's currency (see InterestRates).
 */
public class OptionCalculator
{
  private static final double YEAR_MS = 365d * 24 * 60 * 60 * 1000;

  private final LiveTicker option;

  public OptionCalculator(LiveTicker option)
  {
    this.option = option;
  }

  /** The values at the current quotes; fails when a price, the strike or the expiry is missing */
  public OptionGreeks getGreeks()
  {
    MWInstrument instr = option.getInstrument();
    Double strike = instr.getStrikePrice();
    if (strike == null || strike <= 0) throw new IllegalStateException("OptionCalculator: no strike price");
    boolean call = instr.getOptionType() != Enums$OptionType.PUT;

    MWInstrument under = instr.getUnderlyingInstrument();
    LiveTicker ut = under == null ? null : LiveTicker.get(under);
    double s = ut == null ? 0 : price(ut.getBidPrice(), ut.getAskPrice(), ut.getLastPrice());
    if (s <= 0) throw new IllegalStateException("OptionCalculator: no underlying price");

    double t = (instr.getExpiryTime() - ServiceManager.getCurrentTime()) / YEAR_MS;
    if (t <= 0) throw new IllegalStateException("OptionCalculator: option expired");

    double r = InterestRates.getRate(instr.getCurrency());
    // cost of carry: none for a future, the interest rate for a stock or an index
    double b = instr.getType() == Enums$InstrumentType.FUTURE_OPTION ? 0 : r;

    double k = strike;
    double intrinsic = Math.max(0, call ? s - k : k - s);
    double p = price(option.getBidPrice(), option.getAskPrice(), option.getLastPrice());
    double vol = p > 0 ? impliedVolatility(call, s, k, t, r, b, p) : Double.NaN;
    if (Double.isNaN(vol)) throw new IllegalStateException("OptionCalculator: no option price to imply a volatility from");

    double sq = Math.sqrt(t);
    double d1 = (Math.log(s / k) + (b + vol * vol / 2) * t) / (vol * sq);
    double d2 = d1 - vol * sq;
    double carry = Math.exp((b - r) * t), disc = Math.exp(-r * t);
    double theo = value(call, s, k, t, r, b, vol);

    double delta = call ? carry * n(d1) : carry * (n(d1) - 1);
    double gamma = carry * pdf(d1) / (s * vol * sq);
    double vega = s * carry * pdf(d1) * sq / 100;
    double theta = -s * carry * pdf(d1) * vol / (2 * sq)
        + (call ? -(b - r) * s * carry * n(d1) - r * k * disc * n(d2) : (b - r) * s * carry * n(-d1) + r * k * disc * n(-d2));
    theta /= 365;
    double rho = instr.getType() == Enums$InstrumentType.FUTURE_OPTION ? -t * theo / 100 : (call ? k * t * disc * n(d2) : -k * t * disc * n(-d2)) / 100;

    double market = p > 0 ? p : theo;
    return new OptionGreeks(vol, delta, gamma, theta, vega, rho, theo, intrinsic, Math.max(0, market - intrinsic));
  }

  /** The midpoint of a two sided quote, else the last price */
  private static double price(double bid, double ask, double last)
  {
    if (bid > 0 && ask > 0 && ask >= bid) return (bid + ask) / 2;
    return last;
  }

  /** The generalized Black-Scholes value (cost of carry b) */
  static double value(boolean call, double s, double k, double t, double r, double b, double vol)
  {
    double sq = Math.sqrt(t);
    double d1 = (Math.log(s / k) + (b + vol * vol / 2) * t) / (vol * sq);
    double d2 = d1 - vol * sq;
    double carry = Math.exp((b - r) * t), disc = Math.exp(-r * t);
    return call ? s * carry * n(d1) - k * disc * n(d2) : k * disc * n(-d2) - s * carry * n(-d1);
  }

  /**
   * The volatility at which the value equals the price, found by bisection between 0.1% and 1000%;
   * NaN when the price lies outside the values the model can give.
   */
  static double impliedVolatility(boolean call, double s, double k, double t, double r, double b, double price)
  {
    double lo = 0.001, hi = 10;
    if (price < value(call, s, k, t, r, b, lo) || price > value(call, s, k, t, r, b, hi)) return Double.NaN;
    for (int i = 0; i < 100 && hi - lo > 1e-7; i++) {
      double mid = (lo + hi) / 2;
      if (value(call, s, k, t, r, b, mid) < price) lo = mid;
      else hi = mid;
    }
    return (lo + hi) / 2;
  }

  /** The standard normal density */
  private static double pdf(double x) { return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI); }

  /** The standard normal distribution (Abramowitz and Stegun 26.2.17, error below 7.5e-8) */
  private static double n(double x)
  {
    double t = 1 / (1 + 0.2316419 * Math.abs(x));
    double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
    double c = 1 - pdf(x) * poly;
    return x >= 0 ? c : 1 - c;
  }
}
