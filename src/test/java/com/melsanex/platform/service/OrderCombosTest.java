package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.*;

import app.dom.DomPanel2;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderCombo;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.ReplayAccount;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/**
 * The chart window's combo actions (ServiceManager.submitCombo with the selected panel as owner)
 * send the orders Enums$OrderCombo names, in a replay account: bid 99.75, ask 100, tick 0.25.
 */
class OrderCombosTest {
  @TempDir static Path dir;
  static ReplayAccount account;

  @BeforeAll
  static void workspace() {
    TestWorkspace.open(dir, "combos");
    account = TestWorkspace.replayAccount();
  }

  static List<MWOrder> combo(String symbol, Enums$OrderCombo combo, Enums$OrderAction action) throws Exception {
    LiveTicker t = TestWorkspace.quote(symbol, 99.75f, 100f);
    DomPanel2 s = Fx.call(() -> new DomPanel2(t.getInstrument()));
    Fx.run(() -> s.accountProperty().set(account));
    return ServiceManager.submitCombo(combo, 1, s.getAccount(), action, s.getTimeInForce(), s.getExitStrategy(), s.getOrderOptions(), s);
  }

  @Test
  void eachComboSendsTheOrdersItsEnumNames() throws Exception {
    // T is a trailing stop, not a target
    List<MWOrder> limitTrail = combo("CLTZ5", Enums$OrderCombo.LIMIT_T, Enums$OrderAction.BUY);
    assertEquals(2, limitTrail.size(), limitTrail.toString());
    MWOrder entry = limitTrail.get(0), trail = limitTrail.get(1);
    assertTrue(entry.isBuy() && entry.getType() == Enums$OrderType.LMT && entry.getLimitPrice() == 99.75f && entry.isActive(), entry.toString());
    assertTrue(trail.isSell() && trail.getType() == Enums$OrderType.TRAIL && trail.isActive(), trail.toString());
    assertEquals(97.5f, trail.getTriggerPrice(), "ten ticks under the last price");

    // ML: a touched stop-loss and a limit target, both sent, as one OCO group
    List<MWOrder> mitLimit = combo("CMLZ5", Enums$OrderCombo.MKT_ML, Enums$OrderAction.SELL);
    assertEquals(3, mitLimit.size(), mitLimit.toString());
    MWOrder mit = mitLimit.get(1), target = mitLimit.get(2);
    assertTrue(mitLimit.get(0).isMarket() && mitLimit.get(0).isFilled());
    assertTrue(mit.isBuy() && mit.getType() == Enums$OrderType.MIT && mit.getTriggerPrice() == 102.5f && !mit.isNew(), mit.toString());
    assertTrue(target.isBuy() && target.isLimit() && target.getLimitPrice() == 97.25f && !target.isNew(), target.toString());
    assertEquals(mit.getOCAId(), target.getOCAId());

    // an OCO pair: a limit under and a stop over the market, the one filled cancels the other
    List<MWOrder> oco = combo("COLZ5", Enums$OrderCombo.OCO_LIMIT_STOP, Enums$OrderAction.BUY);
    assertEquals(2, oco.size(), oco.toString());
    MWOrder limit = oco.get(0), stop = oco.get(1);
    assertTrue(limit.isBuy() && limit.getType() == Enums$OrderType.LMT && limit.getLimitPrice() == 99.75f && limit.isActive(), limit.toString());
    assertTrue(stop.isBuy() && stop.getType() == Enums$OrderType.STP && stop.getTriggerPrice() == 100.25f && stop.isActive(), stop.toString());
    assertNotNull(limit.getOCAId());
    assertEquals(limit.getOCAId(), stop.getOCAId());
    LiveTicker.get(stop.getAcctInstrument()).update(TickType.LAST_PRICE, 100.25f);
    assertTrue(stop.isFilled());
    assertTrue(limit.isCancelled());
    // a leg filled as it is placed (a sell limit at the ask, the last price) cancels the one placed after it
    List<MWOrder> filledAtOnce = combo("COSZ5", Enums$OrderCombo.OCO_LIMIT_STOP, Enums$OrderAction.SELL);
    assertTrue(filledAtOnce.get(0).isFilled());
    assertTrue(filledAtOnce.get(1).isCancelled(), filledAtOnce.get(1).toString());
  }

  @Test
  void theFadeEntriesSellAboveTheAskAndBuyBelowTheBid() {
    LiveTicker fade = TestWorkspace.quote("CFDZ5", 99.75f, 100f), upFade = TestWorkspace.quote("CFUZ5", 99.75f, 100f);
    ServiceManager.fade(account, fade.getInstrument(), 1, Enums$TIF.DAY, 2, null, null); // two ticks off the quote
    ServiceManager.breakDownFadeUp(account, upFade.getInstrument(), 1, Enums$TIF.DAY, 2, null, null);
    List<MWOrder> fades = OrderDirectory.findOrders(fade.getInstrument()), upFades = OrderDirectory.findOrders(upFade.getInstrument());
    MWOrder sell = fades.get(0), buy = fades.get(1), sellUp = upFades.get(1);
    assertTrue(sell.isSell() && sell.getLimitPrice() == 100.5f && sell.isActive(), sell.toString());
    assertTrue(buy.isBuy() && buy.getLimitPrice() == 99.25f && buy.isActive(), buy.toString());
    assertTrue(sellUp.isSell() && sellUp.isLimit() && sellUp.getLimitPrice() == 100.5f && sellUp.isActive(), sellUp.toString());
  }
}
