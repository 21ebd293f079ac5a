package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

public class PresetWedge extends ChannelComponent {

    public PresetWedge(DrawableArea area) {
        super(area);
        // The preset is the extended channel: its lines run on to the right edge of the chart.
        setPreset(true);
    }
}
