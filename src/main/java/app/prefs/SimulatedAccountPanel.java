/*
 * Builds the settings page for the simulated trading account. Each control starts from a value
 * read from Account and gets a callback that writes every change straight back, either to static
 * Account flags or to the simulated Account object fetched once while the page is built. The
 * updated listener disables the currency, balance, fill, commission and reset controls whenever
 * the enable box is unchecked, while the trade-only box stays active. The reset button asks for
 * confirmation, runs the reset on a background task and pushes the new balance back into the
 * spinner on the FX thread.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.service.ServiceManager;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class SimulatedAccountPanel extends FormPage {

	public SimulatedAccountPanel(TabDialog dialog) {
		super(dialog, "TITLE_SIMULATED_ACCOUNT", "MSG_SIMULATED_ACCOUNT");
	}

	@Override
	protected void buildContent() {
		// Trade only sim account
		CheckBox tsButton = createCheckBox(Account.isTradeSimOnly(), b -> Account.setTradeSimOnly((Boolean) b));

		// Enable simulated account
		CheckBox checkbox = createCheckBox(Account.isSimulatedEnabled(), b -> {
			Account.setSimulatedEnabled((Boolean) b);
			// Turning the account off also resets it; refreshAccounts runs for both on and off so
			// the account list picks up the new state.
			if (!(Boolean) b)
				Account.resetSimulatedAccount();
			ServiceManager.refreshAccounts();
		});

		// The callbacks below capture this one instance, so all of them edit the same simulated
		// account.
		Account account = Account.getSimulatedAccount();
		// Allowed range is -99,999,999 to 99,999,999 in steps of 0.01, and each change writes the
		// same amount to both cash balance and balance.
		Spinner spinner = createSpinner(account.getCashBalance(), -99999999, 99999999, .01, val -> {
			account.setCashBalance(CommonUtil.toDouble((Double) val));
			account.setBalance(CommonUtil.toDouble((Double) val));
		});
		spinner.setPrefWidth(scaled(110));

		// Currency
		ComboBox combo = createComboBox(Currency.getAllSymbols(), account.getBaseCurrency(), val -> account.setBaseCurrency((String) val));

		CheckBox fillImmediate = createLabeledCheckBox("LBL_FILL_IMMEDIATE", Account.isFillMarketImmediate(), b -> Account.setFillMarketImmediate((Boolean) b));
		CheckBox commissions = createLabeledCheckBox("LBL_INCLUDE_COMMISSION", Account.isIncludeCommissions(), b -> Account.setIncludeCommissions((Boolean) b));

		Button resetBtn = createButton("BTN_RESET_ACCOUNT", e -> {
			dialog.showConfirm("TITLE_RESET_SIMULATED_ACCOUNT", "MSG_RESET_SIMULATED_ACCOUNT", v -> {
				Globals.executeTask(() -> {
					// Balance returns to 100000.0 and total, session and unrealized P/L go to zero
					// before resetSimulatedAccount runs.
					account.setBalance(100000.0);
					account.setTotalPL(0.0);
					account.setSessionPL(0.0);
					account.setUnrealizedPL(0.0);
					// This code runs inside Globals.executeTask, so the spinner change is handed
					// to Platform.runLater to reach the FX thread.
					Platform.runLater(() -> spinner.getValueFactory().setValue(100000.0));
					Account.resetSimulatedAccount();
				});
			});
		});

		addLabeledRow("LBL_SIM_TRADE_ONLY", createRow(tsButton, createDescription("LBL_SIM_TRADE_ONLY_DESC")));
		addLabeledRow("LBL_ENABLED", checkbox);
		addLabeledRow("LBL_BASE_CURRENCY", combo);
		addLabeledRow("LBL_CASH_BALANCE", spinner);
		addLabeledRow("", fillImmediate);
		addLabeledRow("", commissions);
		addLabeledRow("", resetBtn);

		// Only the enable box's state is read here; nothing else on the page affects which
		// controls are disabled.
		setUpdatedListener(() -> {
			boolean enabled = checkbox.isSelected();
			commissions.setDisable(!enabled);
			fillImmediate.setDisable(!enabled);
			combo.setDisable(!enabled);
			spinner.setDisable(!enabled);
			resetBtn.setDisable(!enabled);
		});
	}
}
