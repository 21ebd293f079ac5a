/*
 * Turns saved drawings back into settings objects. createForTag maps a type name to a new, empty
 * instance, and readJSON and readXML then fill it from a JSON object or an XML element. The name
 * comes from the type field in JSON and from the tag name in XML. An unknown or empty name logs a
 * warning and yields null, so callers must expect null for drawings they cannot read.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Wave;

import chart.style.DrawingSettings;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Factory to create drawings from the file tag
 * 
 */
public class ModelFactory
{
  /**
   * Returns a fresh default instance for the tag, or null for a null, empty or unrecognised tag. A
   * few tags share a class: priceLabel and priceLine both give a PriceLabel, and ratioBox and
   * gannBox both give a RatioBox, so either name reads back the same drawing.
   */
  private static DrawingSettings createForTag(String t) {
    if (CommonUtil.isNullOrEmpty(t))
      return null;

    switch(t) {
      case "line": return new LineDrawing();
      case "priceLabel": case "priceLine":
        return new PriceLabel();
      case "labelLine": return new LabelLine();
      case "zoneLabel": return new ZoneLabelFigure();
      case "timeLabel": return new TimeLabel();
      case "fork": return new Fork();

      // Shapes
      case "channel": return new ChannelFigure();
      case "supportResist": return new SupportResist();
      case "wedge": return new WedgeFigure();
      case "disjointWedge": return new DisjointWedge();
      case "range": return new RangeTool();
      case "profitLoss": return new ProfitLossSettings();
      case "timeline": return new TimelineDrawing();

      // Label/Text like
      case "comment": return new CommentDrawing();
      case "callout": return new CalloutFigure();
      case "note": return new Note();
      case "ellipse": return new Ellipse();
      case "box": return new BoxFigure();
      case "arrow": return new ArrowFigure();
      case "marker": return new Marker2();
      case "brace": return new BraceFigure();
      case "ratio": return new Ratio();
      case "polygon": return new Polygon2();
      
      // Indicator like
      case "regression": return new RegressionSettings();
      case "gann": return new Gann(); 
      case "gannAngle": return new GannAngle(); 
      case "expansion": return new Expansion(); 
      case "gartley": return new Harmonic();   
      case "ratioBox": case "gannBox": return new RatioBox(); 
      case "ratioGrid": return new RatioGrid(); 
      case "instrument_study": return new InstrumentStudy();
      case "study": return new StudyModel();
      case "priceRange": return new PriceRangeSettings(); 
      case "timeRange": return new TimeRange(); 
      case "timeCycle": return new TimeCycle(); 
      case "sineWave": return new SineWave(); 
      case "alert": return new Alert2();

      // Other
      case "crossSquare": case "pyraPoints": return new CrossSquare();
      case "rotatableSquare": return new RotatableSquare();
      case "pyraPoint": return new PyramidPoint();
      case "guide": return new Guide();
      case "crossLine": return new CrossLine();
      case "quadLine": return new QuadLine();
      case "tironeLevels": return new TironeLevelsDrawing();
      case "speedLine": return new SpeedLine();      
      case "fibBar": return new FibBar();
      case "simple_line": return new SimpleLine();
      case "sessionLine": return new SessionLine();
      case "thconnector": return new ExecutionConnector();

      // Indicator like
      case "vpa": return new VpaDrawing();
      case "vp": return new BidAskVolumeSettings();
      case "tpo": return new Tpo();
      case "vwap": return new VwapSettings();
      
      // Elliott wave
      case "ewmarker": return new SyneRelMarker();
      // The generic wave tag passes null for the wave kind, while the specific tags below pass
      // their kind and their own tag name.
      case "elliott_wave": return new WaveModel(null);
      case "impulse": return new WaveModel(Enums$Wave.IMPULSE, "impulse");
      case "leading_diagonal": return new WaveModel(Enums$Wave.LEADING_DIAGONAL, "leading_diagonal");
      case "ending_diagonal": return new WaveModel(Enums$Wave.ENDING_DIAGONAL, "ending_diagonal");
      case "correction": return new WaveModel(Enums$Wave.CORRECTION, "correction");
      case "triangle": return new WaveModel(Enums$Wave.TRIANGLE, "triangle");
      case "combination": return new WaveModel(Enums$Wave.COMBINATION, "combination");
      case "triple_combo": return new WaveModel(Enums$Wave.TRIPLE_COMBO, "triple_combo");
    }
    
    return null;
  }

  public static DrawingSettings readJSON(JSONObject json) {
    // The type field selects the class; if the lookup gives null or an empty string, it is
    // reported as unhandled.
    String tag = json.str("type");
    DrawingSettings m  = createForTag(tag);
    if (m == null) {
      CommonUtil.logger.warning("ModelFactory::read() unhandled tag: "+tag);
      return null;
    }
    // Only after the class is chosen does the instance read its own values from the same object.
    m.fromJSON(json);    
    return m;
  }
  
  public static DrawingSettings readXML(Element e) {
    String tag = e.getTagName();
    // Study elements are built by StudyModel.fromXml instead of the default constructor plus
    // readXml used for every other tag. In JSON, the study tag goes through createForTag like the
    // rest.
    if (CommonUtil.equal(tag, "study")) return StudyModel.fromXml(e);
    // Every class createForTag returns for an XML tag must be a ComponentModel, since readXml is
    // reached through that cast.
    DrawingSettings m  = createForTag(tag);
    if (m == null) {
      CommonUtil.logger.warning("ModelFactory::readXML() unhandled tag: "+tag);
      return null;
    }
    ((ComponentModel)m).readXml(e);    
    
    return m;
  }
}
