/*
 * Gives the alert history window access to SettingsJsonUtil's table-settings readers, and its
 * constructor keeps nothing.
 */
package app.alerts;

import com.melsanex.platform.common.SettingsJsonUtil;

class AlertTableFactory implements SettingsJsonUtil {
	AlertTableFactory(AlertHistoryWindow window) {
	}

}
