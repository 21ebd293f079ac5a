/*
 * Shows an instrument selector over the active chart window at a given point and takes it down
 * again. show builds the selector and wires three close triggers: focus lost more than 250 ms
 * after this object was created, Escape released, or a new instrument chosen. It places the
 * selector two scaled pixels up and left of the point. close hides the pane, destroys the
 * selector, gives focus back to the chart and nulls both fields, so any later close call does
 * nothing.
 */
package app.chart.tools;

import com.melsanex.common.ui.UIUtil;

import app.ui.ChartWindow;
import app.ui.InstrumentSelector;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public class InstrumentEditorPopup {
    /**
     * Set when the popup object is created, not when show runs, so the 250 ms grace period for
     * focus loss counts from construction.
     */
    private long openedAt = System.currentTimeMillis();

    private InstrumentSelector editor;
    private ChartWindow chartFrame = (ChartWindow)UIUtil.getActiveWindow();

    public void show(Point2D pt) {
        editor = new InstrumentSelector(chartFrame.getInstrument());
        editor.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) Platform.runLater(() -> editor.show());
            else if (openedAt < System.currentTimeMillis() - 250) close();

        });
        editor.addEventHandler(KeyEvent.KEY_RELEASED, (ev) -> {
            if(ev.getCode() == KeyCode.ESCAPE) {
                close();
            }
        });
        editor.instrumentProperty().addListener((observable, oldVal, newVal) -> {
            close();
        });

        chartFrame.showNodePane(editor, pt.getX() - UIUtil.scale(2), pt.getY() - UIUtil.scale(2));

        UIUtil.focus(editor.getEditor());
    }

    void close() {
        if(chartFrame == null || editor == null) return;
        UIUtil.runOnFxThread(() -> {
            // the popup may already have been closed before this runs
            if(chartFrame == null || editor == null) return;
            chartFrame.hideNodePane();
            editor.destroy();
            chartFrame.getChartPane().chartProperty().get().requestFocus();
            chartFrame = null;
            editor = null;
        });
    }

}
