package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

public class DefaultLineTool extends BaseLineTool {

    public DefaultLineTool(DrawableArea area) {
        super(area);
        // The preset is the extended line: it runs on to the right edge of the chart.
        setPreset(true);
    }
}
