/*
 * Base for line-based drawing components that passes model, graph and feature straight to
 * LineBasedComponent and adds an updateLayout hook that does nothing here.
 */
package app.chart2;

import app.drawing.ComponentModel;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

public class DrawingComponentBase extends LineBasedComponent {
    protected DrawingComponentBase(ComponentModel model, Graph g, Enums$Feature feature) {
        super(model, g, feature);
    }

    /** Hook for subclasses; does nothing here. */
    public void updateLayout() {
    }
}
