/*
 * Declares the settings keys a ComponentModel stores and their defaults; it starts from a copy of
 * the DrawingSettings definition, so every key of the base style is kept as well.
 */
package app.drawing;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.VisibilityExpression;

import java.util.ArrayList;

import chart.style.DrawingSettings;

class ComponentModelDefinition extends Settings.Definition {
    @Override
    protected void doMapping() {
        copyFrom(new DrawingSettings().getDefinition());
        map("srcId", (String)null);
        map("extended", false);
        map("extendLeft", false);

        // info and showMidLines have no fixed default: each takes its default from an application
        // setting through a supplier.
        map("info", (Boolean)null, () -> AppSettings.getInstance().is("info"));

        map("showAngle", false);
        map("showPercentMove", false);
        map("showMidLines", (Boolean)null, () -> AppSettings.getInstance().is("middleLine"));
        map("align", Enums$Align.class, null);
        map("lines", 2);
        // The function turns each item of the stored vexps list into a VisibilityExpression.
        map("vexps", new ArrayList(), (ob, k) -> new VisibilityExpression(ob));
        // loadFromJSON turns these three flags into a visibility expression for the graph's
        // current bar size.
        map("visibleCurrentBSOnly", false);
        map("visibleGTECurrentBS", false);
        map("visibleLTECurrentBS", false);
    }
}
