/*
 * Draws a chart template's name as a small label on a graph, using the legend font and the theme's
 * legend colors. While the app's show-name setting is off, the label is neither drawn nor
 * hittable. Drawing also needs chart settings whose legend is visible. On deselection the bounds
 * shrink to the name's size plus 3 pixels of padding per side, which matches the 3-pixel offset
 * used when drawing the text. The label cannot be resized.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import fonts.ChartFonts;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class ChartTemplateLabel extends ChartElement {
    private ChartTemplate template;

    public ChartTemplateLabel(Graph graph, ChartTemplate template) {
        super(graph);
        this.template = template;
    }
    
    @Override
    public boolean hitTest(double x, double y) {
        // A hidden name can't be hit, so it can't be picked up while invisible.
        if (!AppSettings.getInstance().isShowName()) return false;
        return super.hitTest(x, y);
    }

    @Override
    public void onPrepared() {
        // Takes the template off this graph's chart once the element is prepared.
        template.removeTemplate(((Graph) area).getCompositeGraph());
    }

    @Override
    public void onDeselected() {
        FontMetrics fm = UIUtil.getFontMetrics(ChartFonts.getLegendFont());
        int width = fm.stringWidth(template.getName());
        int height = fm.getAscent();
        // For example, a name 60 pixels wide with an ascent of 10 gives bounds of 66 by 16.
        setBounds(getLocation().getX(), getLocation().getY(), width+6, height+6);
    }

    @Override
    protected void drawOverlay(Graphics2D g) {
        if (!AppSettings.getInstance().isShowName()) return;
        ChartSettingsModel m = ((Graph) area).getChartSettings();
        if (m == null || !m.isLegendVisible()) return;
    
        // The background is filled only while the label is selected.
        if (isSelected()) {
            g.setColor(m.getChartTheme().GRAPH_LEGEND_BG);
            g.fill(getBounds());
        }
    
        double y = getLocation().getY() + 3;
        double x = getLocation().getX() + 3;
        int xx = (int) x;
        int yy = (int) y;
    
        g.setFont(ChartFonts.getLegendFont());
        int height = UIUtil.getFontMetrics(ChartFonts.getLegendFont()).getAscent();
        g.setColor(m.getChartTheme().GRAPH_LEGEND);
        // The baseline goes at the top inset plus the ascent, less one pixel, so the glyphs start
        // just below the inset.
        g.drawString(template.getName(), xx, yy + height - 1);
    }
    
    @Override
    public boolean canResize() {
        return false;
    }

    @Override
    public boolean isSizable() {
        return false;
    }

    public ChartTemplate getTemplate() {
        return template;
    }
}
