/*
 * Creates a shark harmonic drawing whose five starting points are the graph's conversions of fixed
 * graph coordinates. The area must be a Graph, since it is cast to one for every conversion.
 */
package harmonic;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import app.drawing.Harmonic;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public
class SharkPattern2 extends HarmonicPatternDrawing{

    public
    SharkPattern2(DrawableArea area){
        super(new Harmonic(Enums$HarmonicPattern.SHARK, 
        					((Graph)area).toPoint(0.0, 100.0), 
        					((Graph)area).toPoint(50.0, 0.0), 
        					((Graph)area).toPoint(100.0, 38.0), 
        					((Graph)area).toPoint(150.0, -21.0), 
        					((Graph)area).toPoint(200.0, 110.0)),(Graph)area);
    }
}
