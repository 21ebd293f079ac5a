package com.melsanex.platform.ui.component;

import app.accounts.ComponentSettings;

import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

import javafx.beans.property.FloatProperty;
import javafx.beans.property.ObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

/**
 * A buy button and a sell button side by side that place market orders for the quantity, on the
 * instrument and in the account of the trade panel's properties (the BUY_MKT and SELL_MKT widgets
 * in one). With cancelExisting, the working orders of the account on the instrument are cancelled
 * before the order is sent.
 */
public class BuySellWidget extends HBox
{
  private final Button buyButton, sellButton;

  public BuySellWidget(ComponentSettings ctx, ObjectProperty instrument, ObjectProperty account,
      FloatProperty quantity, boolean cancelExisting)
  {
    super(5);
    buyButton = ctx.createBuyButton("LBL_BUY", e -> ctx.runAction(() -> {
      MWInstrument instr = (MWInstrument)instrument.get();
      if (cancelExisting) CacheEntry.cancelOrders((Account)account.get(), instr, ctx);
      ServiceManager.buyMarket(account.get(), instr, quantity.get(), ctx.getTimeInForce(), ctx.getOrderOptions(), ctx);
    }));
    sellButton = ctx.createSellButton("LBL_SELL", e -> ctx.runAction(() -> {
      MWInstrument instr = (MWInstrument)instrument.get();
      if (cancelExisting) CacheEntry.cancelOrders((Account)account.get(), instr, ctx);
      ServiceManager.sellMarket(account.get(), instr, quantity.get(), ctx.getTimeInForce(), ctx.getOrderOptions(), ctx);
    }));
    // Nothing can be sent without an instrument, an account and a quantity.
    buyButton.disableProperty().bind(instrument.isNull().or(account.isNull()).or(quantity.lessThanOrEqualTo(0)));
    sellButton.disableProperty().bind(buyButton.disableProperty());
    getChildren().addAll(buyButton, sellButton);
    setButtonSize(null);
  }

  /**
   * Gives both buttons the width; null lets them share the widget's width equally.
   */
  public void setButtonSize(Double width)
  {
    for (Button b : new Button[] { buyButton, sellButton }) {
      if (width == null) {
        b.setPrefWidth(Region.USE_COMPUTED_SIZE);
        b.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(b, Priority.ALWAYS);
      }
      else {
        b.setPrefWidth(width);
        b.setMaxWidth(width);
        HBox.setHgrow(b, Priority.NEVER);
      }
    }
  }
}
