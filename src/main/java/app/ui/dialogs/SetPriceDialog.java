/*
 * Asks for a single price. getPrice reads the spinner value as a double, and setPrice replaces it
 * through the value factory.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import app.ui.BaseDialog;

import javafx.scene.control.Spinner;

public class SetPriceDialog extends BaseDialog {
	private Spinner priceSpinner;

	public SetPriceDialog(Graph graph, double price) {
		super(false);
		setTitle(localize("TITLE_SET_PRICE"));
		setIcon(Enums$Icon.PROPERTIES);
		setMessage("MSG_SET_PRICE", 300);
		// When the price graph is visible, the spinner comes from createPriceSpinner on that
		// graph. Otherwise it is bounded by the axis's current minimum and maximum and steps by
		// the axis's minor interval.
		if (graph != null && graph.isPriceGraphVisible()) {
			priceSpinner = createPriceSpinner(graph.getPriceGraph(), price);
		} else if (graph != null){
			VerticalAxis axis = graph.getAxis();
			priceSpinner = createDoubleSpinner(price, axis.getMinValue(), axis.getMaxValue(), axis.getMinorInterval());
		}
		addButtons(createOkButton(), createCancelButton());
		setContent(createHBox(createSpacer(5), createLabel("LBL_PRICE"), priceSpinner));
		setInitialFocus(priceSpinner.getEditor());
	}

	public void setPrice(double price) {
		priceSpinner.getValueFactory().setValue(price);
	}

	public double getPrice() {
		return CommonUtil.toDouble(priceSpinner.getValue());
	}
}
