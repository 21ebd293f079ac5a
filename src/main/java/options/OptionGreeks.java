package options;

/**
 * The values worked out for an option at one moment: implied volatility, the greeks, the
 * theoretical price and the split of the price into intrinsic and time value. Theta is per
 * calendar day, vega and rho per percentage point.
 */
public class OptionGreeks
{
  private final double impliedVolatility, delta, gamma, theta, vega, rho, theoreticalPrice, intrinsicValue, timeValue;

  public OptionGreeks(double impliedVolatility, double delta, double gamma, double theta, double vega, double rho,
                      double theoreticalPrice, double intrinsicValue, double timeValue)
  {
    this.impliedVolatility = impliedVolatility;
    this.delta = delta;
    this.gamma = gamma;
    this.theta = theta;
    this.vega = vega;
    this.rho = rho;
    this.theoreticalPrice = theoreticalPrice;
    this.intrinsicValue = intrinsicValue;
    this.timeValue = timeValue;
  }

  public double getImpliedVolatility() { return impliedVolatility; }
  public double getDelta() { return delta; }
  public double getGamma() { return gamma; }
  public double getTheta() { return theta; }
  public double getVega() { return vega; }
  public double getRho() { return rho; }
  public double getTheoreticalPrice() { return theoreticalPrice; }
  public double getIntrinsicValue() { return intrinsicValue; }
  public double getTimeValue() { return timeValue; }
}
