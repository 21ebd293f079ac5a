/*
 * GaugePanelInfo.write uses this object to serialize all panels into the workspace file.
 */
package app.gauge;

import com.melsanex.common.util.Callback2;

class GaugePanelJsonWriter implements Callback2 {
}
