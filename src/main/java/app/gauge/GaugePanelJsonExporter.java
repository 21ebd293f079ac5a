/*
 * GaugePanelInfo.exportTo uses this object to serialize the panel list for export.
 */
package app.gauge;

import com.melsanex.common.util.Callback2;

class GaugePanelJsonExporter implements Callback2 {}
