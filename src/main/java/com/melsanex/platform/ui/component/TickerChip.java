package com.melsanex.platform.ui.component;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.Ticker;

import app.bars2.TickData;
import app.events2.TickListener;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * A small chip showing a ticker's symbol and last price, updated by its ticks; a closable chip
 * ends with a close button whose action the owner sets. The owner destroys it to stop the updates.
 */
public class TickerChip extends HBox implements Destroyable, TickListener {
    private final Ticker ticker;
    private final Label label = new Label();
    private final Button closeButton;
    private long lastTickTime = 0;
    private final Runnable refreshTask = () -> UIUtil.runOnFxThread(() -> refresh());

    public TickerChip(Ticker ticker, boolean closable) {
        super(4);
        this.ticker = ticker;
        setAlignment(Pos.CENTER_LEFT);
        getStyleClass().add("ticker-chip");
        getChildren().add(label);
        if (closable) {
            closeButton = new Button();
            closeButton.setGraphic(Enums$Icon.CLOSE.icon(label.getTextFill()));
            closeButton.getStyleClass().add("chip-close-button");
            getChildren().add(closeButton);
        }
        else closeButton = null;
        ticker.addTickListener(this);
        refresh();
    }

    /** The close button, or null for a chip that cannot be closed. */
    public Button getCloseButton() {
        return closeButton;
    }

    @Override
    public void tick(TickData tick) {
        // Refreshed at most every 200 ms; a tick inside them is shown by a refresh 200 ms later
        if (System.currentTimeMillis() - lastTickTime < 200) { Globals.runUpdateAfter(refreshTask, 200); return; }
        lastTickTime = System.currentTimeMillis();
        UIUtil.runOnFxThread(() -> refresh());
    }

    void refresh() {
        float last = ticker.getLastPrice();
        label.setText(last == 0 ? ticker.getSymbol() : ticker.getSymbol() + " " + ticker.format(last));
    }

    @Override
    public void destroy() {
        ticker.removeTickListener(this);
        Globals.removeUpdate(refreshTask);
    }
}
