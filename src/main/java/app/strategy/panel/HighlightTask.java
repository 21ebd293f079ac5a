package app.strategy.panel;

import com.melsanex.common.ui.UIUtil;

/**
 * Gives a floating panel's header its highlight, once the highlight delay has passed; a panel no
 * longer highlighted by then is left as it is.
 */
class HighlightTask implements Runnable {
  final FloatingPanel panel;

  HighlightTask(FloatingPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    // Style changes must happen on the FX thread; the task runs on the timer thread.
    UIUtil.runOnFxThread(() -> {
      if (!panel.highlighted) return;
      if (!panel.header.getStyleClass().contains("yellow-bg")) panel.header.getStyleClass().add("yellow-bg");
    });
  }
}
