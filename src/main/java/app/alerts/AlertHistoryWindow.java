/*
 * Shows the alert history in a table dialog, of which open() keeps at most one: open() builds it
 * on the UI thread from saved settings, or raises the existing one. close() stores the window's
 * bounds and table state before detaching it. While the dialog is open, it listens to the alert
 * directory and reloads the whole history 50 ms after each alert event. The static instance,
 * opening flag and saved bounds are shared between the static entry points and the dialog, so
 * saveSettings writes only while a dialog exists.
 */
package app.alerts;

import com.melsanex.platform.databean.Columns$AlertHistory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.PropertyBeanRow;

import app.events2.AlertListener;
import app.ui.BaseDialog;

import java.util.List;
import java.util.Map;

import javafx.geometry.Rectangle2D;

import org.json.JSONObject;

public class AlertHistoryWindow extends BaseDialog implements AlertListener {
	/**
	 * Set by the constructor and cleared by close(). open() reuses it, and saveSettings() returns
	 * early while it is null.
	 */
	private static AlertHistoryWindow instance;
	/**
	 * Stops a second creation from being queued when open() is called again before the queued
	 * runnable has run. The runnable resets it when it finishes.
	 */
	private static boolean opening = false;
	/**
	 * Static so that a reopened dialog gets the last bounds. It is filled from settings on first
	 * open, or from the dialog when it closes.
	 */
	private static Rectangle2D savedBounds;

	private PropertyBeanRow table;

	/**
	 * The reload is wrapped to run on the FX thread, and the same Runnable instance is passed to
	 * runUpdateAfter on every event.
	 */
	private Runnable refreshTask = () -> UIUtil.runOnFxThread(this::loadHistory);

	private AlertHistoryWindow(Settings settings) {
		super(null, true);
		instance = this;
		setTitle(translate("TITLE_ALERT_HISTORY"));
		setSubtitle("MSG_ALERT_HISTORY", 800);
		setIcon(Enums$Icon.ALERTS);
		setMinSize(500, 200);
		setButtons(createButton("BTN_CLOSE"), createActionButton("BTN_CLEAR_HISTORY", a -> GlobalActions.clearAlertHistory()));

		AccountTableModel model;
		AlertTableFactory f = new AlertTableFactory(this);
		// Table state that has a "v" key, as written by saveSettings with version 2, is read with
		// the column-aware reader. State without that key goes through the plain reader.
		if (settings.has("table")) {
			JSONObject json = (JSONObject)settings.get("table");
			if (json.has("v"))
				model = f.readTableSettingsWithColumns(json, CommonUtil.asList(Columns$AlertHistory.ALL));
			else
				model = f.readTableSettings(json, CommonUtil.asList(Columns$AlertHistory.ALL));
		}
		else {
			// With no stored state, all history columns are shown, sorted by activation with the
			// newest first.
			model = AccountTableModel.create(CommonUtil.asList(Columns$AlertHistory.ALL));
			model.sortBy("activated");
			model.setSortAscending(false);
		}

		table = new PropertyBeanRow(model, CommonUtil.asList(Columns$AlertHistory.ALL), Alert.converter);
		setContent(table.getContainer());
		// The table is filled before the listener is registered, so the listener only has to
		// handle later changes.
		loadHistory();
		AlertDirectory.addListener(this);
	}

	@Override
	public void close() {
		// Bounds are captured before super.close() while the dialog still has them, and
		// saveSettings then persists them.
		savedBounds = getBounds();
		saveSettings();
		super.close();
		AlertDirectory.removeListener(this);
		// Clearing the instance makes the next open() build a fresh dialog and turns saveSettings
		// into a no-op.
		instance = null;
	}

	@Override
	public void onAlertEvent() {
		// Reloads the full history 50 ms later rather than applying the single change.
		Globals.runUpdateAfter(refreshTask, 50);
	}

	private void loadHistory() {
		List<Alert> alerts = AlertDirectory.getHistory();
		table.setBeans(alerts);
	}

	@Override
	protected void onShown() {
		initContent();
		// Saved bounds take priority; without them, the dialog sizes to its scene after layout.
		if (savedBounds != null)
			applyBounds(savedBounds);
		else
			sizeToSceneLater();
	}

	public static AlertHistoryWindow getInstance() {
		return instance;
	}

	public static void open() {
		if (opening) return;
		opening = true;

		// Creating or raising the dialog happens inside the queued runnable, so the opening flag
		// stays set until that work is done.
		UIUtil.runLater(() -> {
			AlertHistoryWindow ins = AlertHistoryWindow.instance;
			if (ins == null) {
				Settings settings = AppSettings.getSettings();
				if (settings.has("bounds"))
					savedBounds = (Rectangle2D)settings.get("bounds");
				AlertHistoryWindow window = new AlertHistoryWindow(settings);
				window.showWithOwner(UIUtil.getMainWindow());
				window.show();
				window.toFront();
			}
			else {
				// An existing dialog is restored from its iconified state and brought forward
				// instead of creating a second one.
				if (ins.isIconified())
					ins.setIconified(false);
				ins.toFront();
			}
			opening = false;
		});
	}

	public static void saveSettings() {
		if (instance == null) return;
		Settings settings = AppSettings.getSettings();
		Map<String, Object> map = instance.table.getStateMap();
		// Version marker that makes the constructor choose the column-aware reader.
		map.put("v", 2);
		// A failure while building the JSON is printed and skipped, so the bounds are still saved.
		try {
			settings.set("table", new JSONObject(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When close() has not set bounds yet, the dialog's current bounds are used.
		if (savedBounds == null)
			savedBounds = instance.getBounds();
		if (savedBounds != null)
			settings.set("bounds", savedBounds);
	}
}
