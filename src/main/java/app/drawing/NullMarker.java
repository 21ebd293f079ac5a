/*
 * Member-less marker type that takes on SettingsJsonUtil.
 */
package app.drawing;

import com.melsanex.platform.common.SettingsJsonUtil;

class NullMarker implements SettingsJsonUtil {
}
