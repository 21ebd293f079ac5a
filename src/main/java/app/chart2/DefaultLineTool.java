package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

public class DefaultLineTool extends BaseLineTool {

    public DefaultLineTool(DrawableArea area) {
        super(area);
        // Same as the base line tool but marked as a preset.
        setPreset(true);
    }
}
