/*
 * Draws one Elliott wave label, the wave type's text for the current degree, centred on a single
 * non-selectable anchor at the CENTER coordinate. The constructor picks a default degree from the
 * bar interval when the model has none, then registers a settings listener that destroy
 * unregisters. updateLabel in the constructor dereferences label, so preInit must have created the
 * label and anchor by then. onPointsChanged re-renders the label, centres it on the anchor and
 * derives the component bounds and offset from it. The context menu edits degree, type and
 * chart-wide wave visibility, and isRemovable checks this marker's degree against that visibility
 * setting.
 */
package synerel;

import app.wave.WaveUtils;

import app.drawing.ComponentModel;
import model.ElliottWaveModel;

import chart.ComponentSettingsDialog;
import chart.ElliottSettingsDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.Enums$WaveVisibility;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.DegreeDescriptor;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class SyneRelMarker extends LineBasedComponent
{
    /**
     * The only resize point. Its screen position places the label, and its value is the base for
     * getOffset2 and getSpacing.
     */
    private GraphResizePoint anchor;
    /**
     * Set to null for the length of createCopy, which is why drawOverlay, hitTestPoints and
     * destroy check it before use.
     */
    private TextBox label;

    // Rebuilds the label when the Elliott wave settings change
    private ConfigListener configListener = new ConfigListener()
    {
        @Override
        public void updated(Enums$ConfigOption opt)
        {
            // Only ELLIOTT_WAVE changes matter; every other option returns without touching the
            // label.
            if (opt != Enums$ConfigOption.ELLIOTT_WAVE)
                return;
            // Rebuilds the text and colours first, then re-enables and re-initialises the
            // component with the new label.
            updateLabel();
            setEnabled(true);
            onInit();
        }
    };


    /**
     * The new model is placed at the coordinate under screen point (50, 50). grc must be a Graph
     * or the cast throws ClassCastException.
     */
    public SyneRelMarker(Enums$WaveType type, DrawableArea grc)
    {
        this(new ElliottWaveModel(type, ((Graph)grc).getCoordinateAt(50, 50)), (Graph)grc);
    }

    public SyneRelMarker(ElliottWaveModel wave, Graph graph)
    {
        super(wave, graph, Enums$Feature.EW_MARKERS);

        // A default is chosen only when the model has no degree; a model that already has one
        // keeps its degree and font. For example, 15-minute bars fail mins <= 5 but pass mins <=
        // 20, giving SUBMICRO. Daily bars (1440) give MINUETTE, and weekly bars (10080 = 7*24*60)
        // give MINOR.
        if (wave.getDegree3() == null)
        {
            // Default degree follows the bar interval
            BarSize size = graph.getBarSize();
            if (size != null && size.isLinear())
            {
                int mins = size.getIntervalMinutes();
                if (mins <= 5)
                    wave.setDegree(Enums$WaveDegree.NANO);
                else if (mins <= 20)
                    wave.setDegree(Enums$WaveDegree.SUBMICRO);
                else if (mins <= 30)
                    wave.setDegree(Enums$WaveDegree.MICRO);
                else if (mins <= 60)
                    wave.setDegree(Enums$WaveDegree.SUBMINUETTE);
                else if (mins <= (24 * 60))
                    wave.setDegree(Enums$WaveDegree.MINUETTE);
                else if (mins <= (2 * 24 * 60))
                    wave.setDegree(Enums$WaveDegree.MINUTE);
                else if (mins <= (7 * 24 * 60))
                    wave.setDegree(Enums$WaveDegree.MINOR);
                else if (mins <= (14 * 24 * 60))
                    wave.setDegree(Enums$WaveDegree.INTERMEDIATE);
                else if (mins <= (60 * 24 * 60))
                    wave.setDegree(Enums$WaveDegree.PRIMARY);
                else
                    wave.setDegree(Enums$WaveDegree.CYCLE);
            }
            else
            {
                // Used for a null or non-linear bar size, where no minute count is available.
                wave.setDegree(Enums$WaveDegree.SUBMICRO);
            }
            // The font follows the chosen degree through the chart settings, and the label is
            // rebuilt with it.
            wave.setFont(WaveUtils.clampDegree(graph.getSettings(), wave.getDegree3()));
            updateLabel();
        }
        // Registered in both branches, so each instance needs destroy to unregister it.
        app.licensing.AppSettings.addConfigListener(configListener);
    }

    @Override
    public synchronized void destroy()
    {
        super.destroy();
        // Unregisters the listener added in the constructor, so later ELLIOTT_WAVE changes no
        // longer reach this marker.
        app.licensing.AppSettings.removeConfigListener(configListener);  

        if (label != null)
            label.destroy();        
    }

    @Override
    protected boolean supportsHover()
    {
        return true;
    }

    @Override
    protected String getHoverText(Point2D p)
    {
        Graph g = getGraph();
        // Returns an empty tooltip while the graph, its data series or its settings are missing.
        if (g == null) return "";

        ChartSettingsModel settings = g.getSettings();        
        if (g.getDataSeries() == null || settings == null) return "";

        String text = localize("LBL_WAVE_TYPE") + ": " + getWave().getWaveType().getText(getWave().getDegree3());
        text += "\n" + localize("LBL_DEGREE") + ": " + getWave().getDegree3();
        double price = getWave().getCoordinate(Enums$Coordinate.CENTER).getValue();
        text += "\n" + localize("LBL_PRICE") + ": " + g.formatPrice(price);

        BarSize size = settings.getBarSize();
        long t = getWave().getCoordinate(Enums$Coordinate.CENTER).getTime();
        // The shown time is cut to bar resolution. Fixed-size daily-or-longer bars show the day,
        // and intraday bars show the minute. Second and millisecond bars keep the full time, and
        // bar sizes that are not fixed are left as they are.
        if (size.isFixedSize())
        {
            if (!size.isIntraday()) t = CommonUtil.truncateToDay(t);
            else if (!CommonUtil.isOneOf(size.getIntervalType(), IntervalType.SECOND, IntervalType.MILLISECOND)) 
                t = CommonUtil.truncateToMinute(t);
        }
        text += "\n" + BarAggregator.formatDateTime(t, settings.getTimeZone());
        return text;
    }

    @Override
    public Color getTextColor()
    {
        // Precedence is the model's own font colour, then the font colour of the degree descriptor
        // in app settings, then the theme's text foreground.
        Color c = getWave().getFontColor();
        if (c != null) return c;
        DegreeDescriptor dd = AppSettings.getDegreeSettings().getDegree(getWave().getDegree3());
        if (dd != null) c = dd.getFontColor();
        if (c != null) return c;
        return getTheme().TEXT_FOREGROUND;
    }    

    private void updateLabel()
    {
        Enums$WaveDegree degree = getWave().getDegree3();
        // Without a degree there is no text to show, so the label is left as it was.
        if (degree == null) return;

        Enums$WaveType type = getWave().getWaveType();

        label.setFont(getWave().getFont());
        label.setText(type.getText(degree));        
        label.setBordered(degree.circle);
        label.setFilled(true);
        label.setOutline(Enums.Text.Outline.CIRCLE);
        label.setAlign(Enums.Text.Align.HCENTER);
        label.setInnerAlign(Enums.Text.Align.VCENTER);
        // The background and border both take the text colour, so the label's circle is filled in
        // the degree colour.
        label.setBackgroundColor(getTextColor());
        label.setBorderColor(getTextColor());        
        label.setTextColor(null);
        label.setTextWidth(200);
        // Measuring comes after all setters so the size reflects the final text and font. The
        // refresh then redraws with it.
        label.measureText();        
        refresh();
    }

    @Override
    public ComponentSettingsDialog createPopupMenu()
    {
        return new ElliottSettingsDialog(this);
    }        

    @Override
    public String getTypeName()
    {
        return "" + getWave().getWaveType() + " (" + getWave().getDegree3() + ")";
    }    

    @Override
    public String getDescription()
    {
        return "" + getWave().getWaveType() + " (" + getWave().getDegree3() + ") " + getWave().getCoordinate(Enums$Coordinate.CENTER).format(getGraph());
    }        

    @Override
    protected void preInit()
    {
        label = new TextBox();
        
        anchor = new GraphResizePoint(this, Enums$Coordinate.CENTER);
        anchor.setSelectable(false);

        // The resize-point list is prepared before the anchor is added to it.
        ensureResizePoints();
        addResizePoint(anchor);
    }

    @Override
    public double getOffset2()
    {
        // With fit-to-bounds off, the anchor's value is returned unchanged.
        if (!getGraph().isFitToBounds())
            return anchor.getValue(getGraph());

        // The pixel gap from the top of the bounds down to the anchor is scaled and added. For
        // example, an anchor at y=120 with bounds starting at y=110 gives 10 pixels, so the result
        // is value + scaleToHeight(10).
        double offset = anchor.getY() - getBounds().getY();
        return anchor.getValue(getGraph()) + scaleToHeight(offset);
    }


    @Override
    public double getSpacing()
    {
        if (!getGraph().isFitToBounds())
            return anchor.getValue(getGraph());

        // This mirrors getOffset2 for the gap from the anchor down to the bottom of the bounds,
        // which is subtracted instead of added.
        double spacing = getBounds().getMaxY() - anchor.getY();
        return anchor.getValue(getGraph()) - scaleToHeight(spacing);
    }

    @Override
    public void populateContextMenu(ContextMenu menu, Point p)
    {        
        Graph g = getGraph();
        if (g == null) return;

        addCommonItems(menu);

        // The increase and decrease actions come first, then the degrees in two groups split by a
        // separator.
        Menu m = addSubMenu(menu, "LBL_DEGREE");
        addActionItem(m, Action.INCREASE_DEGREE);
        addActionItem(m, Action.DECREASE_DEGREE);
        addSeparator(m);

        addDegreeItem(m, Enums$WaveDegree.PRIMARY);
        addDegreeItem(m, Enums$WaveDegree.INTERMEDIATE);
        addDegreeItem(m, Enums$WaveDegree.MINOR);
        addDegreeItem(m, Enums$WaveDegree.MINUTE);
        addDegreeItem(m, Enums$WaveDegree.MINUETTE);
        addDegreeItem(m, Enums$WaveDegree.SUBMINUETTE);
        addDegreeItem(m, Enums$WaveDegree.MICRO);
        addDegreeItem(m, Enums$WaveDegree.SUBMICRO);
        addDegreeItem(m, Enums$WaveDegree.MINISCULE);
        addDegreeItem(m, Enums$WaveDegree.NANO);
        addDegreeItem(m, Enums$WaveDegree.SUBNANO);
        addDegreeItem(m, Enums$WaveDegree.PICO);
        addSeparator(m);
        addDegreeItem(m, Enums$WaveDegree.SUPER_MILLENNIUM);
        addDegreeItem(m, Enums$WaveDegree.MILLENNIUM);
        addDegreeItem(m, Enums$WaveDegree.SUB_MILLENNIUM);
        addDegreeItem(m, Enums$WaveDegree.GRAND_SUPERCYCLE);
        addDegreeItem(m, Enums$WaveDegree.SUPERCYCLE);
        addDegreeItem(m, Enums$WaveDegree.CYCLE);

        m = addSubMenu(menu, "LBL_WAVE_TYPE");
        addTypeItem(m, Enums$WaveType.ONE);
        addTypeItem(m, Enums$WaveType.TWO);
        addTypeItem(m, Enums$WaveType.THREE);
        addTypeItem(m, Enums$WaveType.FOUR);
        addTypeItem(m, Enums$WaveType.FIVE);
        addTypeItem(m, Enums$WaveType.A);
        addTypeItem(m, Enums$WaveType.B);
        addTypeItem(m, Enums$WaveType.C);
        addTypeItem(m, Enums$WaveType.D);
        addTypeItem(m, Enums$WaveType.E);
        addTypeItem(m, Enums$WaveType.F);
        addTypeItem(m, Enums$WaveType.G);
        addTypeItem(m, Enums$WaveType.H);
        addTypeItem(m, Enums$WaveType.I);
        addTypeItem(m, Enums$WaveType.W);
        addTypeItem(m, Enums$WaveType.X);
        addTypeItem(m, Enums$WaveType.Y);
        addTypeItem(m, Enums$WaveType.Z);

        // The hide submenu appears only when the feature flag is on. Each item changes the
        // chart-wide visibility mode, then refreshes all figures and repaints the owner.
        if (FeatureFlags.isWaveHidingEnabled())
        {
            ChartSettingsModel settings = g.getSettings();
            m = addSubMenu(menu, "LBL_HIDE_WAVES");
            addCheckItem(m, "AUTO_HIDE_WAVES", settings.getWaveVisibility() == Enums$WaveVisibility.AUTO_HIDE, ev -> {
                settings.setWaveVisibility(Enums$WaveVisibility.AUTO_HIDE);
                settings.getOwner().updateFigures();
                settings.getOwner().repaint();
            });

            Enums$WaveDegree degree = getWave().getDegree3();
            if (degree != null)
            {
                addCheckItem(m, localize("ACTION_HIDE_BELOW_DEGREE", degree.toString()), settings.getWaveVisibility() == Enums$WaveVisibility.HIDE_BELOW && settings.getHideBelowDegree() == degree, ev -> {
                    settings.setWaveVisibility(Enums$WaveVisibility.HIDE_BELOW);
                    settings.setHideBelowDegree(degree);

                    settings.getOwner().updateFigures();
                    settings.getOwner().repaint();
                });

                // "Below or equal" stores the next higher degree as the HIDE_BELOW threshold, and
                // its check state compares against that same value. SUPER_MILLENNIUM keeps itself
                // as the threshold.
                addCheckItem(m, localize("ACTION_HIDE_BELOW_EQUAL_DEGREE", degree.toString()), settings.getWaveVisibility() == Enums$WaveVisibility.HIDE_BELOW && settings.getHideBelowDegree() == degree.nextHigherDegree(), ev -> {
                    settings.setWaveVisibility(Enums$WaveVisibility.HIDE_BELOW);
                    settings.setHideBelowDegree(degree == Enums$WaveDegree.SUPER_MILLENNIUM ? degree : degree.nextHigherDegree());

                    settings.getOwner().updateFigures();
                    settings.getOwner().repaint();
                });

                addCheckItem(m, localize("ACTION_HIDE_ABOVE_DEGREE", degree.toString()), settings.getWaveVisibility() == Enums$WaveVisibility.HIDE_ABOVE && settings.getHideAboveDegree() == degree, ev -> {
                    settings.setWaveVisibility(Enums$WaveVisibility.HIDE_ABOVE);
                    settings.setHideAboveDegree(degree);

                    settings.getOwner().updateFigures();
                    settings.getOwner().repaint();
                });

                // This is the HIDE_ABOVE counterpart: the next lower degree becomes the threshold,
                // and PICO keeps itself.
                addCheckItem(m, localize("ACTION_HIDE_ABOVE_EQUAL_DEGREE", degree.toString()), settings.getWaveVisibility() == Enums$WaveVisibility.HIDE_ABOVE && settings.getHideAboveDegree() == degree.nextLowerDegree(), ev -> {
                    settings.setWaveVisibility(Enums$WaveVisibility.HIDE_ABOVE);
                    settings.setHideAboveDegree(degree == Enums$WaveDegree.PICO ? degree : degree.nextLowerDegree());

                    settings.getOwner().updateFigures();
                    settings.getOwner().repaint();
                });
            }
        }

        // The superclass's items are added after the wave-specific submenus.
        super.populateContextMenu(menu, p);
    }

    private void addDegreeItem(Menu m, Enums$WaveDegree degree)
    {
        // Selecting a degree applies it to every selected figure through WaveUtils, not only to
        // this marker. The item is checked when it equals the current degree.
        addCheckItem(m, degree.toString(), getWave().getDegree3() == degree, ev -> {
            WaveUtils.setFiguresDegree(getGraph().getSelectedFigures(), degree);
        });
    }

    private void addTypeItem(Menu m, Enums$WaveType type)
    {
        // The item text is the type rendered for the current degree, matching how the label shows
        // it.
        addCheckItem(m, type.getText(getWave().getDegree3()), getWave().getWaveType() == type, ev -> {
            WaveUtils.setFiguresType(getGraph().getSelectedFigures(), type);
        });
    }

    @Override
    public boolean isResizable2()
    {
        return true;
    }

    @Override
    public boolean isRemovable(CloneableBase item)
    {
        if (!super.isRemovable(item)) return false;

        // An invisible marker is removable whenever the superclass allows it. Otherwise item must
        // be a ChartSettingsModel or the cast throws.
        if (!visible) return true;

        // Check the degree against the chart's wave visibility setting
        Enums$WaveDegree degree = getWave().getDegree3();
        ChartSettingsModel settings = (ChartSettingsModel)item;
        // HIDE_ABOVE returns false only when this degree is higher than the threshold, and
        // HIDE_BELOW only when it is lower. Any other mode returns true.
        switch(settings.getWaveVisibility())
        {
            case HIDE_ABOVE:
                return !degree.isHigher(settings.getHideAboveDegree());
            case HIDE_BELOW:
                return !degree.isLower(settings.getHideBelowDegree());
            default:
                return true;
        }
    }

    @Override
    protected void drawOverlay(Graphics2D g)
    {
        if (label == null) return;
        // The label is drawn bold while the component is being handled.
        label.setBold(handled);
        label.paint(g);
    }

    @Override
    protected void paintContent(Graphics2D g)
    {
        // The selection is painted first so the label draws over it.
        paintSelected(g);
        drawOverlay(g);
    }

    public ElliottWaveModel getWave()
    {
        return (ElliottWaveModel)super.getDataModel();
    }

    @Override
    protected void paintOverlay(Graphics2D g)
    {
        // A translucent grey rounded rectangle covers the bounds, one pixel wider on the left,
        // before the handles and label are drawn on top.
        g.setColor(UIUtil.withAlpha(getTheme().GREY, 80));
        Rectangle2D b = getBounds();
        g.fillRoundRect((int)b.getX()-1, (int)b.getY(), (int)b.getWidth()+1, (int)b.getHeight(), 8, 8);
        paintHandles(g);
        drawOverlay(g);
    }    

    @Override
    public boolean hitTestPoints(double x, double y)
    {
        // Clicking on the label counts as a hit even where the superclass's points test would
        // miss.
        if (label != null && label.contains(x, y)) return true;
        return super.hitTestPoints(x, y);        
    }

    @Override
    protected void onPointsChanged()
    {
        // The anchor position is read before updateLabel, which can change the label's measured
        // size.
        int handleX = (int) anchor.getX();
        int handleY = (int) anchor.getY();

        updateLabel();

        // Center the label on the anchor and size the bounds around it
        Rectangle2D b = label.getBounds();
        if (b == null) return;
        // The label is centred on the anchor. For example, a 40x20 label with the anchor at (100,
        // 50) is placed at (80, 40).
        label.setLocation(handleX - b.getWidth() / 2, handleY - b.getHeight() / 2);
        Rectangle2D r1 = label.getBounds();
        // The bounds add 6 pixels on each side. Continuing the example, they become (74, 40, 52,
        // 20).
        Rectangle r2 = new Rectangle((int)r1.getX()-6, (int)r1.getY(), (int)r1.getWidth()+12, (int)r1.getHeight());
        setBounds(r2);
        // The offset is half the padded size, here (-26, -10).
        setOffsetValue(-1 *r2.width/2, -1 *r2.height/2);
    }

    @Override
    public SyneRelMarker createCopy()
    {
        // Detach the label so the copy does not share it
        TextBox br = label;
        label = null;
        SyneRelMarker c = (SyneRelMarker)super.createCopy();
        label = br;
        return c;
    }

    @Override
    public ComponentModel getDataModel()
    {
        // This returns the same object as getWave. getWave reads super.getDataModel, because
        // calling this override would recurse.
        return getWave();
    }        

    @Override
    public Figure copyFigure()
    {
        // Every copy entry point goes through createCopy, so each one gets the label detachment.
        return createCopy();
    }

    @Override
    public DrawingSettings getData()
    {
        return getWave();
    }

    @Override
    public AbstractDrawable copy()
    {
        // This uses the same createCopy path as copyFigure.
        return createCopy();
    }

    @Override
    public Object clone()
    {
        // clone also uses createCopy instead of a field-by-field clone.
        return createCopy();
    }        
}
