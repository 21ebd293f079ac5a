package app.alerts;

import app.chart3.DataInput;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertCondition;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

/**
 * The conditions of an alert, one row each: the input watched (a quote value of the instrument,
 * or a value of the alert's graph such as a study's), the operator and the target value. Rows can
 * be added and removed (one stays). A row left as it was keeps its condition unchanged, including
 * conditions that compare with another input. apply writes the rows to the alert; the rows are
 * valid while each target value is a number.
 */
public class AlertConditionPanel extends VBox implements Refreshable
{
  private final Alert alert;
  private final List<Row> rows = new ArrayList<>();

  public AlertConditionPanel(Alert alert)
  {
    this.alert = alert;
    setSpacing(scale(4));
    load();
  }

  /** The conditions as the rows show them */
  public List<AlertCondition> getConditions()
  {
    List<AlertCondition> list = new ArrayList<>();
    for (Row r : rows) list.add(r.toCondition());
    return list;
  }

  /** Whether the rows differ from the alert's conditions */
  public boolean isDirty()
  {
    return !getConditions().equals(new ArrayList<>((List)alert.getConditions()));
  }

  /** Whether each row's target value is a number */
  public boolean isValid()
  {
    for (Row r : rows) if (Double.isNaN(CommonUtil.parseDouble(r.valueField.getText(), Double.NaN))) return false;
    return true;
  }

  /** Writes the rows to the alert */
  public void apply()
  {
    alert.setConditions(getConditions());
  }

  /** Starts over with one new condition (the instrument changed, so the old ones no longer apply) */
  public void reset()
  {
    rows.clear();
    addRow(null);
    rebuild();
  }

  private void load()
  {
    rows.clear();
    for (Object o : alert.getConditions())
      if (o instanceof AlertCondition) addRow((AlertCondition)o);
    if (rows.isEmpty()) addRow(null);
    rebuild();
  }

  private void addRow(AlertCondition c)
  {
    rows.add(new Row(c));
  }

  private void rebuild()
  {
    getChildren().clear();
    for (Row r : rows) getChildren().add(r.box);
    fireChanged();
  }

  /** Refreshes the dialog holding the panel (its OK button follows the rows) */
  private void fireChanged()
  {
    Refreshable owner = getOwnerDialog();
    if (owner != null) owner.refreshState();
  }

  /** The label of an input: a quote value's, else that of the graph's value with the key */
  private String label(Object input)
  {
    Graph graph = alert.getGraph();
    DataInput di = input instanceof String && graph != null ? graph.findDataInput((String)input) : null;
    return di != null ? di.getDisplayName() : String.valueOf(input);
  }

  /** One condition's controls */
  private class Row
  {
    final AlertCondition original;
    final ComboBox inputBox;
    final ComboBox operatorBox;
    final TextField valueField;
    final HBox box;

    Row(AlertCondition c)
    {
      original = c;
      // The quote values, then the keys of the graph's other values (its studies' values)
      List<Object> inputs = new ArrayList<>(List.of(Enums$AlertInput.values()));
      Graph graph = alert.getGraph();
      if (graph != null)
        for (Object o : graph.getDataInputs())
          if (((DataInput)o).getAlertInput() == null) inputs.add(((DataInput)o).getKey());
      Object input = c == null || c.getInput() == null ? Enums$AlertInput.LAST_PRICE : c.getInputAI() != null ? c.getInputAI() : c.getInput();
      if (!inputs.contains(input)) inputs.add(input);
      inputBox = createComboBox(inputs, input);
      inputBox.setConverter(new StringConverter<Object>() {
        @Override public String toString(Object o) { return label(o); }
        @Override public Object fromString(String s) { return null; }
      });
      operatorBox = createComboBox(Enums$AlertOperator.values(), c == null || c.getOperator() == null ? Enums$AlertOperator.CROSSES : c.getOperator());
      valueField = new TextField(c == null ? "" : CommonUtil.formatDouble(c.getTargetValue()));
      valueField.setPrefColumnCount(10);
      Button addButton = createIconButton(Enums$Icon.PLUS, e -> {
        rows.add(rows.indexOf(this) + 1, new Row(null));
        rebuild();
      });
      Button removeButton = createIconButton(Enums$Icon.DELETE, e -> {
        if (rows.size() <= 1) return;
        rows.remove(this);
        rebuild();
      });
      box = new HBox(scale(4), inputBox, operatorBox, valueField, addButton, removeButton);
      box.setAlignment(Pos.CENTER_LEFT);
      inputBox.valueProperty().addListener(o -> fireChanged());
      operatorBox.valueProperty().addListener(o -> fireChanged());
      valueField.textProperty().addListener(o -> fireChanged());
    }

    AlertCondition toCondition()
    {
      Object value = inputBox.getValue();
      String input = value instanceof Enums$AlertInput ? ((Enums$AlertInput)value).name() : (String)value;
      Enums$AlertOperator op = (Enums$AlertOperator)operatorBox.getValue();
      double target = CommonUtil.parseDouble(valueField.getText(), 0);
      if (original != null && CommonUtil.equal(original.getInput(), input) && original.getOperator() == op
          && CommonUtil.formatDouble(original.getTargetValue()).equals(valueField.getText()))
        return original;
      return new AlertCondition(input, op, target, null, null, false);
    }
  }
}
