/*
 * Shows six currency totals from the shared BalanceTotal instance as right-aligned labels placed
 * over the matching balance table columns. The constructor registers this overlay as a listener on
 * that instance and maps each label to its column. Each property change queues this overlay with
 * UIUpdater, and doUpdate then refreshes every label from the instance. destroy drops the listener
 * registration.
 */
package app.ui.balance;

import com.melsanex.platform.databean.Columns$Balance;
import com.melsanex.platform.databean.BalanceTotal;
import com.melsanex.platform.databean.cell.UIUpdater;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

public class BalanceTotalsOverlay extends TableColumnOverlayPane implements PropertyChangeListener {
	private Label totalUsdLabel;
	private Label totalBtcLabel;
	private Label totalEurLabel;
	private Label totalGbpLabel;
	private Label totalCadLabel;
	private Label totalAudLabel;

	public BalanceTotalsOverlay(TableView table) {
		super(table);
		BalanceTotal.getInstance().addPropertyChangeListener(this);

		totalUsdLabel = createTotalLabel("totalUSD");
		totalBtcLabel = createTotalLabel("totalBTC");
		totalEurLabel = createTotalLabel("totalEUR");
		totalGbpLabel = createTotalLabel("totalGBP");
		totalCadLabel = createTotalLabel("totalCAD");
		totalAudLabel = createTotalLabel("totalAUD");
		
		// The key is the column's header text: the parent pane shows a label only over a visible
		// column whose getText() equals this key.
		putRegion(Columns$Balance.TOTAL_USD.getLabel(), totalUsdLabel);
		putRegion(Columns$Balance.TOTAL_BTC.getLabel(), totalBtcLabel);
		putRegion(Columns$Balance.TOTAL_EUR.getLabel(), totalEurLabel);
		putRegion(Columns$Balance.TOTAL_GBP.getLabel(), totalGbpLabel);
		putRegion(Columns$Balance.TOTAL_CAD.getLabel(), totalCadLabel);
		putRegion(Columns$Balance.TOTAL_AUD.getLabel(), totalAudLabel);
	}

	private Label createTotalLabel(String key) { 
		Label label = new Label(BalanceTotal.getInstance().format("prop"));
		label.setAlignment(Pos.CENTER_RIGHT);
		return label;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Without this, the shared instance keeps a reference to this overlay and keeps queuing
		// updates for it.
		BalanceTotal.getInstance().removePropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) { UIUpdater.postAndReplace(this); }
	
	@Override
	public void doUpdate() {
		totalUsdLabel.setText(BalanceTotal.getInstance().format("totalUSD"));
		totalBtcLabel.setText(BalanceTotal.getInstance().format("totalBTC"));
		totalEurLabel.setText(BalanceTotal.getInstance().format("totalEUR"));
		totalGbpLabel.setText(BalanceTotal.getInstance().format("totalGBP"));
		totalCadLabel.setText(BalanceTotal.getInstance().format("totalCAD"));
		totalAudLabel.setText(BalanceTotal.getInstance().format("totalAUD"));
	}
}
