package options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.InterestRates;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.StandInService;
import testsupport.TestWorkspace;

/**
 * Option values as the platform works them out for a feed that sends no greeks. The expected values
 * are worked by hand from the generalized Black-Scholes formulas (Haug) the calculator implements:
 * cost of carry b = r for stock options, b = 0 (Black 76) for options on futures; theta per day,
 * vega and rho per percentage point.
 */
class OptionCalculatorTest {
  @TempDir static Path dir;
  static final double YEAR_MS = 365d * 24 * 60 * 60 * 1000;

  @BeforeAll
  static void workspace() {
    TestWorkspace.open(dir, "optionstest");
    new StandInService().install();
    InterestRates.setRate("USD", 0.05);
    InterestRates.setRate("CHF", 0);
  }

  static LiveTicker quoted(MWInstrument instr, float last) {
    LiveTicker t = LiveTicker.get(MWInstrument.create(instr));
    t.update(TickType.LAST_PRICE, last);
    return t;
  }

  static LiveTicker option(String underlying, Enums$InstrumentType type, String currency, Enums$OptionType right, double strike, double years, float last) {
    MWInstrument o = new MWInstrument(underlying + (right == Enums$OptionType.PUT ? " P" : " C") + strike, type, "CBOE", currency);
    o.setUnderlying(underlying);
    o.setOptionType(right);
    o.setStrikePrice(strike);
    o.setExpiryDate(new Date(System.currentTimeMillis() + (long)(years * YEAR_MS)));
    return quoted(o, last);
  }

  /** S = 100, K = 95, half a year, r = 5%; the prices are the model's values at 25% volatility */
  @Test
  void stockOptionTickersGetImpliedVolatilityAndGreeksFromTheirQuotes() throws Exception {
    quoted(new MWInstrument("OPTU", Enums$InstrumentType.STOCK, "NYSE", "USD"), 100f);
    LiveTicker call = option("OPTU", Enums$InstrumentType.OPTION, "USD", Enums$OptionType.CALL, 95, 0.5, 11.0775207f);
    LiveTicker put = option("OPTU", Enums$InstrumentType.OPTION, "USD", Enums$OptionType.PUT, 95, 0.5, 3.7319623f);
    for (int i = 0; i < 250 && (call.getTimeValue() == 0 || put.getTimeValue() == 0); i++) Thread.sleep(20);

    assertEquals(0.25, call.getImpliedVolatility(), 1e-4);
    assertEquals(0.698457, call.getDelta(), 1e-5);
    assertEquals(0.0197140, call.getGamma(), 1e-6);
    assertEquals(-0.0249289, call.getTheta(), 1e-6);
    assertEquals(0.246425, call.getVega(), 1e-5);
    assertEquals(0.293841, call.getRho(), 1e-5);
    assertEquals(5, call.getIntrinsicValue(), 1e-6);
    assertEquals(6.07752, call.getTimeValue(), 1e-4);

    assertEquals(0.25, put.getImpliedVolatility(), 1e-4);
    assertEquals(-0.301543, put.getDelta(), 1e-5);
    assertEquals(0.0197140, put.getGamma(), 1e-6);
    assertEquals(-0.0122365, put.getTheta(), 1e-6);
    assertEquals(-0.169431, put.getRho(), 1e-5);
    assertEquals(0, put.getIntrinsicValue(), 1e-6);
    assertEquals(3.73196, put.getTimeValue(), 1e-4);
    // put-call parity: C - P = S - K e^(-rT)
    assertEquals(100 - 95 * Math.exp(-0.05 * 0.5), call.getTheoreticalPrice() - put.getTheoreticalPrice(), 1e-3);
  }

  /** Black 76 for an option on a future (the future carries no interest), and a stock option's rho where the rate is zero */
  @Test
  void futureOptionsUseBlackAndRhoFollowsTheModel() {
    quoted(new MWInstrument("OPTF", Enums$InstrumentType.FUTURE, "CME", "USD"), 100f);
    OptionGreeks fut = new OptionCalculator(option("OPTF", Enums$InstrumentType.FUTURE_OPTION, "USD", Enums$OptionType.CALL, 95, 0.5, 9.4150175f)).getGreeks();
    assertEquals(0.25, fut.getImpliedVolatility(), 1e-4);
    assertEquals(0.631501, fut.getDelta(), 1e-5);
    assertEquals(-0.0162518, fut.getTheta(), 1e-6);
    assertEquals(-0.0470751, fut.getRho(), 1e-5); // -T c

    quoted(new MWInstrument("OPTZ", Enums$InstrumentType.STOCK, "SIX", "CHF"), 100f);
    OptionGreeks zero = new OptionCalculator(option("OPTZ", Enums$InstrumentType.OPTION, "CHF", Enums$OptionType.CALL, 95, 0.5, 9.6533598f)).getGreeks();
    assertEquals(0.25, zero.getImpliedVolatility(), 1e-4);
    assertEquals(0.275477, zero.getRho(), 1e-5); // K T N(d2)
  }

  @Test
  void expiredOptionsAndPricesOutsideTheModelGetNoValues() {
    quoted(new MWInstrument("OPTX", Enums$InstrumentType.STOCK, "NYSE", "USD"), 100f);
    LiveTicker expired = option("OPTX", Enums$InstrumentType.OPTION, "USD", Enums$OptionType.CALL, 95, -1d / 365, 5f);
    IllegalStateException e = assertThrows(IllegalStateException.class, () -> new OptionCalculator(expired).getGreeks());
    assertTrue(e.getMessage().contains("expired"), e.getMessage());
    // below S - K e^(-rT), the least a European call is worth
    LiveTicker cheap = option("OPTX", Enums$InstrumentType.OPTION, "USD", Enums$OptionType.CALL, 90, 0.5, 9f);
    e = assertThrows(IllegalStateException.class, () -> new OptionCalculator(cheap).getGreeks());
    assertTrue(e.getMessage().contains("volatility"), e.getMessage());
  }
}
