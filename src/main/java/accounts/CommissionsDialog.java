package accounts;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.Commission;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Edits the default commission of each instrument type: a base cost per trade plus a unit cost for
 * every started unit size of the quantity. Instruments that use the default commission take these;
 * the commissions are changed and saved only when OK is pressed.
 */
public class CommissionsDialog extends BaseDialog {
  private final Map<Enums$InstrumentType, Spinner[]> rows = new LinkedHashMap<>();

  public CommissionsDialog() {
    super(UIUtil.getMainWindow());
    setTitle(localize("TITLE_COMMISSIONS"));
    setMessage("MSG_COMMISSIONS", 450);

    GridPane grid = createGridPane();
    int row = 0;
    grid.addRow(row++, createLabel(""), createLabel("LBL_BASE_COST"), createLabel("LBL_UNIT_COST"), createLabel("LBL_UNIT_SIZE"));
    for (Enums$InstrumentType type : Enums$InstrumentType.values()) {
      Commission c = Commission.get(type);
      Spinner base = createSpinner((double) c.getBaseCost(), 0.0, 100000.0, 0.01);
      Spinner unit = createSpinner((double) c.getUnitCost(), 0.0, 100000.0, 0.01);
      Spinner size = createSpinner(c.getUnitSize(), 1, 1000000, 1);
      for (Spinner s : new Spinner[]{base, unit, size}) s.setEditable(true);
      rows.put(type, new Spinner[]{base, unit, size});
      grid.addRow(row++, createLabel(type.toString()), base, unit, size);
    }
    setContent(createScrollPane(grid));

    setButtons(new ButtonBase[]{createOkButton(e -> {
      for (Map.Entry<Enums$InstrumentType, Spinner[]> en : rows.entrySet()) {
        Commission c = Commission.get(en.getKey()).clone();
        c.setBaseCost((float) CommonUtil.toDouble(en.getValue()[0].getValue()));
        c.setUnitCost((float) CommonUtil.toDouble(en.getValue()[1].getValue()));
        c.setUnitSize(Math.max(1, CommonUtil.toInt(en.getValue()[2].getValue())));
        Commission.register(c);
      }
      Commission.saveAll();
      closeDialog(false);
    }), createCancelButton()});
  }
}
