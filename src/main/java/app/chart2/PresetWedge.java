package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

public class PresetWedge extends ComponentFactory {

    public PresetWedge(DrawableArea area) {
        super(area);
        // Marked as a preset so it is treated as a ready made tool instead of a plain drawing.
        setPreset(true);
    }
}
