/*
 * Turns a toolbar action into the mouse-input handler that carries it out on a CompositeGraph.
 * create resolves the action to a base Enums$Tool and a label, then gets a new handler from
 * createTool's switch. Only CallbackTool handlers then receive the label and, for custom tools,
 * the CustomTool itself. A null action, or an enum value with no case, falls back to a DragTool
 * and logs a warning. Many cases share one handler class and differ only by a mode constant, a
 * cursor, a boolean, or a lambda that builds the drawing for a Graph.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.Enums$WaveType;
import app.chart2.FilledShape;
import app.chart2.FilledSupportResist;
import app.chart2.ProfitLossDrawing;

import annotations.BalloonCallout;
import annotations.BoxCallout;
import annotations.CommentComponent;
import annotations.CommentaryCallout;
import annotations.CurlyCallout;
import annotations.LineCallout;
import annotations.NoteComponent;

import markers.CircleMarker;
import markers.DiamondMarker;
import markers.DownArrowMarker;
import markers.DownTriangleMarker;
import markers.OctagonMarker;
import markers.SquareMarker;
import markers.UpArrowBasicMarker;
import markers.UpTriangleMarker;

import app.chart.shapes.BoxTool;
import app.chart.shapes.EllipseTool;
import app.chart.shapes.PriceMarkerTool;
import app.chart.shapes.RoundedBoxTool;
import app.chart.shapes.ShapeTool;
import app.chart.shapes.TextTool;

import app.draw.tools.CallbackShapeTool;
import app.draw.tools.ChannelTool;
import app.draw.tools.ForkTool;
import app.draw.tools.LabelledLineTool;
import app.draw.tools.PriceLabelTool;
import app.draw.tools.PriceProfileTool;
import app.draw.tools.RectangleTool;
import app.draw.tools.TimeLabelTool;
import app.draw.tools.VolumeProfileTool;
import app.draw.tools.VwapTool;

import app.wave3.AutoWaveTool;
import app.wave3.CombinationWaveTool;
import app.wave3.CorrectiveWaveTool;
import app.wave3.EndingDiagonalWaveTool;
import app.wave3.ImpulseWaveTool;
import app.wave3.LeadingDiagonalTool;
import app.wave3.TriangleWaveTool;
import app.wave3.WaveTypeDrawTool;

import app.harmonic.AbcdTool;
import app.harmonic.AltAbcdTool;
import app.harmonic.AltBatTool;
import app.harmonic.AutoAbcdTool;
import app.harmonic.BatTool;
import app.harmonic.ButterflyTool;
import app.harmonic.CrabTool;
import app.harmonic.DeepCrabTool;
import app.harmonic.FiveOTool;
import app.harmonic.GartleyTool;
import app.harmonic.HarmonicTool;
import app.harmonic.ThreeDrivesTool;

import alsator.FibExpansionTool;
import alsator.FibRatioTool;
import alsator.FibTimeTool;

import app.draw.range.DefaultRangeTool;
import app.draw.range.LeftAlignedRangeTool;
import app.draw.range.OrderFlowTool;
import app.draw.range.RangeTool;
import app.draw.range.StatsRangeTool;

import app.tools.ActionItem;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

public class ToolFactory {

    /**
     * Returns a new handler on every call, bound to the given graph. The result is never null for
     * a null action, because a DragTool is returned in that case.
     */
    public static InputHandlerBase create(ActionItem atool, CompositeGraph graph) {
        if (atool == null) {
            CommonUtil.log.warning("ToolFactory::create() tool is null!");
            CommonUtil.logStackTrace();
            // A null action is logged with a stack trace so the caller can be found, and the chart
            // falls back to plain panning.
            return new DragTool(graph);
        }
        
        Enums$Tool tool = null;
        InputHandlerBase t = null;
        
        String label = null;
        // The label starts as the action's id. A CustomTool keeps that id, while a plain enum tool
        // replaces it with the enum's defaults id.
        label = atool.getId();
        if (atool instanceof CustomTool) {
            // getBaseTool must give a non-null value, since switching on a null enum in createTool
            // throws NullPointerException.
            tool = ((CustomTool) atool).getBaseTool();
        }
        else {
            // Any action that is not a CustomTool has to be an Enums$Tool constant, or this cast
            // throws ClassCastException.
            tool = (Enums$Tool)atool;
            label = tool.getDefaultsId();
        }
        
        t = createTool(tool, graph);
        
        // Handlers that are not CallbackTool instances come back as built, with no label and no
        // custom-tool settings. The custom tool is attached only when both conditions hold.
        if (t instanceof CallbackTool) {
            ((CallbackTool)t).setLabel(label); 
            if (atool instanceof CustomTool) {
                t.setCustomTool((CustomTool)atool);
            }
        }
        
        return t;
    }

    /**
     * Builds a new handler for each call. Every case passes the same graph, and cases only choose
     * the class and its fixed arguments.
     */
    private static InputHandlerBase createTool(Enums$Tool tool, CompositeGraph graph) {
        switch(tool) {
        case DRAG_TOOL: return new DragTool(graph);
        case RULER_TOOL: return new RulerTool(graph);
        // MultiDrawTool is one class whose constant picks the figure drawn. Here it is a line;
        // other cases pick regression, regression channels, Fibonacci variants or an arrow.
        case LINE_TOOL: return new MultiDrawTool(graph, MultiDrawTool.LINE);
        case HORIZONTAL_LINE_TOOL: return new HorizontalLineTool(graph);
        case ERASER_TOOL: return new EraserTool(graph);
        case DATA_EDIT_TOOL: return new DataPointTool(graph);
        case REGRESSION_TOOL: return new MultiDrawTool(graph, MultiDrawTool.REGRESSION);
        case REG_CHANNEL_TOOL: return new MultiDrawTool(graph, MultiDrawTool.REGRESSION_CHANNEL);
        case REG_CHANNEL_STD_TOOL: return new MultiDrawTool(graph, MultiDrawTool.REGRESSION_CHANNEL_STD);
        case FORK_TOOL: return new ForkTool(graph);
        case CHANNEL_TOOL: return new ChannelTool(graph);
        // The lambda receives a Graph and returns a new drawing for it. The same RectangleTool
        // class therefore makes a FilledSupportResist or a FilledShape, depending only on this
        // factory and the cursor.
        case SUPPORT_TOOL: return new RectangleTool(graph, Enums$Cursor.SUPPORT_CURSOR, (Graph g)->{ 
            return new FilledSupportResist(g); 
        });
        case RESIST_TOOL: return new RectangleTool(graph, Enums$Cursor.RESIST_CURSOR, (Graph g)->{
            return new FilledShape(g);
        });
        // The second ProfitLossDrawing argument follows the 1, 2 or 3 in the case name. The third
        // argument is true for the BUY cases and false for the SELL cases.
        case PL1_BUY_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL1_BUY_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 1, true);
        });
        case PL1_SELL_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL1_SELL_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 1, false);
        });
        case PL2_BUY_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL2_BUY_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 2, true);
        });
        case PL2_SELL_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL2_SELL_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 2, false);
        });
        case PL3_BUY_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL3_BUY_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 3, true);
        });
        case PL3_SELL_TOOL: return new CallbackShapeTool(graph, Enums$Cursor.PL3_SELL_CURSOR, (Graph g)->{
            return new ProfitLossDrawing(g, 3, false);
        });
        case VOLUME_PROFILE_TOOL: return new VolumeProfileTool(graph);
        case TPO_TOOL: return new PriceProfileTool(graph);
        case IMPULSE_TOOL: return new ImpulseWaveTool(graph);
        case LEADING_DIAGONAL_TOOL: return new LeadingDiagonalTool(graph);
        case ENDING_DIAGONAL_TOOL: return new EndingDiagonalWaveTool(graph);
        case CORRECTION_TOOL: return new CorrectiveWaveTool(graph);
        case COMBINATION_TOOL: return new CombinationWaveTool(graph);
        case TRIANGLE_TOOL: return new TriangleWaveTool(graph);
        case AUTO_WAVE_TOOL: return new AutoWaveTool(graph);
        // Each wave marker case pairs an Enums$WaveType with a cursor in one WaveTypeDrawTool
        // class.
        case WAVE1_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.ONE, Enums$Cursor.WAVE1_MARKER_CURSOR);
        case WAVE2_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.TWO, Enums$Cursor.WAVE2_MARKER_CURSOR);
        case WAVE3_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.THREE, Enums$Cursor.WAVE3_MARKER_CURSOR);
        case WAVE4_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.FOUR, Enums$Cursor.WAVE4_MARKER_CURSOR);
        case WAVE5_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.FIVE, Enums$Cursor.WAVE5_MARKER_CURSOR);
        case WAVEA_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.A, Enums$Cursor.WAVEA_MARKER_CURSOR);
        case WAVEB_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.B, Enums$Cursor.WAVEB_MARKER_CURSOR);
        case WAVEC_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.C, Enums$Cursor.WAVEC_MARKER_CURSOR);
        case WAVED_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.D, Enums$Cursor.WAVED_MARKER_CURSOR);
        case WAVEE_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.E, Enums$Cursor.WAVEE_MARKER_CURSOR);
        case WAVEF_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.F, Enums$Cursor.CROSSHAIR);
        case WAVEG_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.G, Enums$Cursor.CROSSHAIR);
        case WAVEH_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.H, Enums$Cursor.CROSSHAIR);
        case WAVEI_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.I, Enums$Cursor.CROSSHAIR);
        case WAVEW_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.W, Enums$Cursor.WAVEW_MARKER_CURSOR);
        case WAVEX_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.X, Enums$Cursor.WAVEX_MARKER_CURSOR);
        case WAVEY_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.Y, Enums$Cursor.WAVEY_MARKER_CURSOR);
        case WAVEZ_MARKER_TOOL: return new WaveTypeDrawTool(graph, Enums$WaveType.Z, Enums$Cursor.WAVEZ_MARKER_CURSOR);
        case SELECT_TOOL: return new SelectTool(graph);
        // NO_TOOL still gets a handler, PointerTool, so callers never receive null here.
        case NO_TOOL: return new PointerTool(graph);
        // TEXT_TOOL uses TextCreateTool with a CommentComponent, unlike the note and callout cases
        // below, which use TextTool.
        case TEXT_TOOL: return new TextCreateTool(graph, (Graph g)->{
            return new CommentComponent(g); 
        });
        case ZOOM_TOOL: return new ZoomTool2(graph);
        // FIB_RATIO, FIB_EXP and FIB_TIME have their own classes, while retracement, extension,
        // fan, arc and circle reuse MultiDrawTool with a mode constant.
        case FIB_RATIO_TOOL: return new FibRatioTool(graph);
        case FIB_EXP_TOOL: return new FibExpansionTool(graph);
        case FIB_RETRACE_TOOL: return new MultiDrawTool(graph, MultiDrawTool.FIB_RETRACEMENT);
        case FIB_EXT_TOOL: return new MultiDrawTool(graph, MultiDrawTool.FIB_EXTENSION);
        case FIB_FAN_TOOL: return new MultiDrawTool(graph, MultiDrawTool.FIB_FAN);
        case FIB_ARC_TOOL: return new MultiDrawTool(graph, MultiDrawTool.FIB_ARC);
        case FIB_CIRCLE_TOOL: return new MultiDrawTool(graph, MultiDrawTool.FIB_CIRCLE);
        case FIB_TIME_TOOL: return new FibTimeTool(graph);
        case AUTO_HARMONIC_TOOL: return new HarmonicTool(graph);
        case AUTO_ABCD_TOOL: return new AutoAbcdTool(graph);
        case GARTLEY_TOOL: return new GartleyTool(graph);
        case BAT_TOOL: return new BatTool(graph);
        case ALT_BAT_TOOL: return new AltBatTool(graph);
        case CRAB_TOOL: return new CrabTool(graph);
        case DEEP_CRAB_TOOL: return new DeepCrabTool(graph);
        case BUTTERFLY_TOOL: return new ButterflyTool(graph);
        case ABCD_TOOL: return new AbcdTool(graph);
        case ALT_ABCD_TOOL: return new AltAbcdTool(graph);
        case THREE_DRIVES_TOOL: return new ThreeDrivesTool(graph);
        case FIVE_0_TOOL: return new FiveOTool(graph);
        // Each marker case builds a ShapeTool from a cursor and a lambda that creates that marker
        // on the given Graph.
        case CIRCLE_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.CIRCLE_CURSOR, (Graph g)->{ 
            return new CircleMarker(g); 
        });
        case SQUARE_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.SQUARE_CURSOR, (Graph g)->{
            return new SquareMarker(g);
        });
        case DIAMOND_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.DIAMOND_CURSOR, (Graph g)->{
            return new DiamondMarker(g);
        });
        case OCTOGON_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.OCTOGON_CURSOR, (Graph g)->{
            return new OctagonMarker(g);
        });
        case TRIANGLE_UP_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.TRIANGLE_UP_CURSOR, (Graph g)->{
            return new UpTriangleMarker(g);
        });
        case TRIANGLE_DOWN_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.TRIANGLE_DOWN_CURSOR, (Graph g)->{
            return new DownTriangleMarker(g);
        });
        case ARROW_UP_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.ARROW_UP_CURSOR, (Graph g)->{
            return new UpArrowBasicMarker(g);
        });
        case ARROW_DOWN_MARKER_TOOL: return new ShapeTool(graph, Enums$Cursor.ARROW_DOWN_CURSOR, (Graph g)->{
            return new DownArrowMarker(g);
        });
        // These handlers take only the graph, with no cursor or factory passed.
        case PRICE_MARKER_TOOL: return new PriceMarkerTool(graph);
        case TIME_LABEL_TOOL: return new TimeLabelTool(graph);
        case PRICE_LABEL_TOOL: return new PriceLabelTool(graph);
        case VWAP_TOOL: return new VwapTool(graph);
        case LABELLED_LINE_TOOL: return new LabelledLineTool(graph);
        // Note and callout cases share TextTool and differ only by cursor and by the component
        // class their lambda returns.
        case NOTE_TOOL: return new TextTool(graph, Enums$Cursor.NOTE_CURSOR, (Graph g)->{
            return new NoteComponent(g);
        });
        case BOX_CALLOUT_TOOL: return new TextTool(graph, Enums$Cursor.BOX_CALLOUT_CURSOR, (Graph g)->{
            return new BoxCallout(g);
        });
        case BALLOON_CALLOUT_TOOL: return new TextTool(graph, Enums$Cursor.BALLOON_CALLOUT_CURSOR, (Graph g)->{
            return new BalloonCallout(g);
        });
        case LINE_CALLOUT_TOOL: return new TextTool(graph, Enums$Cursor.LINE_CALLOUT_CURSOR, (Graph g)->{
            return new LineCallout(g);
        });
        case ANNOTATION_TOOL: return new TextTool(graph, Enums$Cursor.ANNOTATION_CURSOR, (Graph g)->{
            return new CommentaryCallout(g); 
        });
        case CURLY_ANNOTATION_TOOL: return new TextTool(graph, Enums$Cursor.CURLY_ANNOTATION_CURSOR, (Graph g)->{
            return new CurlyCallout(g); 
        });
        case ELLIPSE_TOOL: return new EllipseTool(graph);
        case BOX_TOOL: return new BoxTool(graph);
        case ROUNDED_BOX_TOOL: return new RoundedBoxTool(graph);
        case ARROW_TOOL: return new MultiDrawTool(graph, MultiDrawTool.ARROW);
        // The boolean is true for OFA_BUY_TOOL and false for OFA_SELL_TOOL.
        case OFA_BUY_TOOL: return new OrderFlowTool(graph, true);
        case OFA_SELL_TOOL: return new OrderFlowTool(graph, false);
        // Each range class appears twice; the _ACTIVE case passes true and the plain case passes
        // false.
        case OFA_VPA_TOOL: return new RangeTool(graph, false);
        case OFA_VPA_TOOL_ACTIVE: return new RangeTool(graph, true);
        case OFA_DECISION_TOOL: return new LeftAlignedRangeTool(graph, false);
        case OFA_DECISION_TOOL_ACTIVE: return new LeftAlignedRangeTool(graph, true);
        case OFA_SWING_TOOL: return new StatsRangeTool(graph, false);
        case OFA_SWING_TOOL_ACTIVE: return new StatsRangeTool(graph, true);
        case OFA_RANGE_TOOL: return new DefaultRangeTool(graph, false);
        case OFA_RANGE_TOOL_ACTIVE: return new DefaultRangeTool(graph, true);
        // Any enum constant without a case here is logged by name and turned into a DragTool, so a
        // new tool constant needs its own case to get its handler.
        default:
            CommonUtil.log.warning("ToolFactory::create() unmapped tool: " + tool);
            return new DragTool(graph);
        }
    }
}
