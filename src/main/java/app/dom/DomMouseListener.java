/*
 * Reacts to drags and clicks on graph price markers, acting only on value components whose text
 * starts with "DOM:". Both handlers turn prices into integer ticks with the study's instrument and
 * then repaint the DOM model. A drag re-adds, at the new price, the label settings that
 * pollOrdersAt returns for the original price. A click calls pollOrdersAt on the clicked price and
 * ignores the result.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphMouseListener;
import com.melsanex.platform.ui.draw.component.graph.ValueComponent;

class DomMouseListener implements GraphMouseListener {
  final DomPanel2 study;

  DomMouseListener(DomPanel2 study) {
    this.study = study;
  }

  @Override
  public void onPriceDragged(Graph parent, Object price, ValueComponent valueComponent) {
    if (!CommonUtil.startsWith(valueComponent.getText(), "DOM:")) return;
    MWInstrument instrument = study.getInstrument();
    // price is the marker's position before the drag, and valueComponent.getValue() gives the
    // position after it.
    int origPrice = instrument.priceToInt(CommonUtil.toDouble(price));
    int newPrice = instrument.priceToInt(CommonUtil.toDouble(valueComponent.getValue()));
    LabelSettings settings = study.domModel.pollOrdersAt(origPrice);
    // A null result means no settings were found at the original price, so nothing is added and no
    // repaint happens.
    if (settings == null) return;
    study.domModel.addOrderAt(newPrice, settings);
    study.domModel.repaint();
  }

  @Override
  public void onPriceClicked(Graph parent, ValueComponent valueComponent) {
    // Clicks are ignored while study.updatingHighlights is set.
    if (CommonUtil.startsWith(valueComponent.getText(), "DOM:") && !study.updatingHighlights) {
      MWInstrument instrument = study.getInstrument();
      int price = instrument.priceToInt(CommonUtil.toDouble(valueComponent.getValue()));
      study.domModel.pollOrdersAt(price);
      study.domModel.repaint();
    }
  }
}
