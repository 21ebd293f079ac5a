/*
 * Gives implementers a localize method that looks up text through BarAggregator.getString.
 */
package app.ui;

import com.melsanex.platform.common.BarAggregator;

public interface Localized {
	default String localize(String key, Object... data) {
		return BarAggregator.getString(key, data);
	};
}
