/*
 * General form for a Gann lines dialog: four line editors, a degrees spinner and two checkboxes
 * taken from the PyramidPoint settings. It also has a price spinner built from the price axis and
 * the current price instead of from a settings path. That price is read from the component's
 * drawing settings when the form is built. After save it is written back as a graph coordinate,
 * and the modifiable check compares it in the same converted form.
 */
package chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.Graph;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.drawing.gann.GannLineComponent;
import app.drawing.PyramidPoint;

import javafx.scene.control.Spinner;

class GannLinesTab extends FormPage {
    final GannLinesPage owner;

    public GannLinesTab(GannLinesPage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      GannLineComponent component = (GannLineComponent)owner.getComponent();
      PyramidPoint settings = (PyramidPoint)owner.getSettings();
      Graph graph = owner.getGraph();
      
      // The start value is the component's price computed against this graph, so the spinner holds
      // a price and not a screen coordinate.
      Spinner price = createPriceSpinner(graph.getPriceAxis(), component.getDrawingSettings().getPrice(graph));

      addLabeledRow("LBL_HORIZONTAL_LINE", createLineEditor(settings, "horizontal", owner.getChartTheme(), true));
      addLabeledRow("LBL_VERTICAL_LINE", createLineEditor(settings, "vertical", owner.getChartTheme(), true));
      addLabeledRow("LBL_UP_DIAGONAL_LINE", createLineEditor(settings, "up", owner.getChartTheme(), true));
      addLabeledRow("LBL_DOWN_DIAGONAL_LINE", createLineEditor(settings, "down", owner.getChartTheme(), true));
      addLabeledRow("LBL_PRICE", price);
      addLabeledRow("LBL_PYRA_DEGREES", createSpinner(settings, "degrees", 0.01, 9999d, 0.01));
      addLabeledRow("LBL_SHOW_DEGREES", createCheckBox(settings, "showDegrees", ""));
      addLabeledRow("LBL_LINEAR_TIME", createCheckBox(settings, "linearTime", ""));
      
      // Runs after the form saves. It converts the spinner price with graph.toCoordinate and
      // stores the result as the drawing's price coordinate, because this field has no settings
      // path to save through.
      setAfterSaveListener( () -> {
        double y = graph.toCoordinate(CommonUtil.toDouble(price.getValue()));
        component.getDrawingSettings().getPriceCoordinate().setValue(y);
      });
      
      // Reports a change only when the converted spinner price differs from the stored coordinate,
      // compared as doubles with !=.
      setModifiable( () -> {
        double y = graph.toCoordinate(CommonUtil.toDouble(price.getValue()));
        if (component.getDrawingSettings().getPriceCoordinate().getValue() != y) return true;
        return false;
      });
    }
  }
