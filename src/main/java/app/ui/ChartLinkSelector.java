package app.ui;

import app.ui.dialogs.ChartLinkButton;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$ChartLink;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ContentDisplay;

/**
 * Chooses the chart link of a window or panel: the link follows the given property both ways.
 * A compact selector shows only the link's icon.
 */
public class ChartLinkSelector extends ChartLinkButton {
  private ObjectProperty bound;

  public ChartLinkSelector(boolean compact) {
    super(Enums$ChartLink.ALL, BarAggregator.getString("LBL_ALL"));
    if (compact) setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
  }

  public ChartLinkSelector(ObjectProperty linkProperty, boolean compact) {
    this(compact);
    if (linkProperty == null) return;
    bound = linkProperty;
    if (linkProperty.get() instanceof Enums$ChartLink) setLink((Enums$ChartLink) linkProperty.get());
    linkProperty().bindBidirectional(linkProperty);
  }

  @Override
  public void destroy() {
    if (bound != null) linkProperty().unbindBidirectional(bound);
    bound = null;
  }
}
