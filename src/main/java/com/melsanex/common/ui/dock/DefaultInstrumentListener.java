package com.melsanex.common.ui.dock;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Scene;
import javafx.scene.control.SplitPane;

/**
 * Puts a split pane's dividers where they were saved once the pane joins a scene, since positions
 * set before the first layout may not survive it. It then stops listening.
 */
class DefaultInstrumentListener implements ChangeListener<Scene>
{
  private final SplitPane split;
  private final double[] dividers;

  DefaultInstrumentListener(SplitPane split, double[] dividers) {
    this.split = split;
    this.dividers = dividers;
  }

  @Override
  public void changed(ObservableValue<? extends Scene> o, Scene oldScene, Scene newScene) {
    if (newScene == null) return;
    split.setDividerPositions(dividers);
    split.sceneProperty().removeListener(this);
  }
}
