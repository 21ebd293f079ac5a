package testsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melsanex.platform.databean.orderflow.ProfileLevel;
import com.melsanex.platform.premium_study.ImprintLayer;

/** The price levels of the order-flow views (footprint and volume profile layers, OFA bar levels). */
public final class Levels {
  private Levels() {}

  /** The layer from the price up holds the bid and ask volume, their sum as its volume and ask less bid as its delta. */
  public static void assertLevel(ImprintLayer l, float price, double bid, double ask) {
    assertLevel(price, bid, ask, l.getLow(), l.getBidVolume(), l.getAskVolume(), l.getVolume());
    assertEquals(ask - bid, l.getDelta(), "delta at " + price);
  }

  /** The level at the price holds the bid and ask volume and their sum as its volume. */
  public static void assertLevel(ProfileLevel l, float price, float bid, float ask) {
    assertLevel(price, bid, ask, l.getPrice(), l.getBidVolume(), l.getAskVolume(), l.getVolume());
  }

  private static void assertLevel(float price, double bid, double ask, float level, double levelBid, double levelAsk, double volume) {
    assertEquals(price, level, 1e-6, "level");
    assertEquals(bid, levelBid, "bid at " + price);
    assertEquals(ask, levelAsk, "ask at " + price);
    assertEquals(bid + ask, volume, "volume at " + price);
  }
}
