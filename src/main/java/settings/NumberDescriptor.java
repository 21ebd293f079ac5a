package settings;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;

/**
 * A number setting whose value is a ValueInfo, edited with a spinner between min and max; a
 * precision of 0 or 1 edits whole numbers.
 */
public class NumberDescriptor extends SettingDescriptor
{
  private final double min, max;
  private final int precision;

  public NumberDescriptor(String id, String label, ValueInfo defaultValue, double min, double max, int precision)
  {
    super(id, label, defaultValue);
    this.min = min;
    this.max = max;
    this.precision = precision;
  }

  public double getMin() { return min; }
  public double getMax() { return max; }
  public int getPrecision() { return precision; }

  private boolean isWhole() { return precision <= 1; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    Object v = settings.get(getId(), getDefaultValue());
    double d = v instanceof ValueInfo ? ((ValueInfo)v).doubleValue() : v instanceof Number ? ((Number)v).doubleValue() : min;
    Spinner sp;
    if (isWhole()) sp = new Spinner(new SpinnerValueFactory.IntegerSpinnerValueFactory((int)min, (int)max, (int)Math.round(d), 1));
    else sp = new Spinner(new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, d, Math.pow(10, -precision)));
    sp.setEditable(!readOnly);
    sp.setDisable(readOnly);
    sp.valueProperty().addListener((obs, o, n) -> {
      if (n != null) settings.set(getId(), new ValueInfo(((Number)n).doubleValue()));
    });
    return sp;
  }

  @Override
  public Object toJson(Object value)
  {
    if (value instanceof ValueInfo) return ((ValueInfo)value).getValue();
    return super.toJson(value);
  }

  @Override
  public Object fromJson(Object json)
  {
    if (json instanceof ValueInfo) return json;
    if (json instanceof Number) return new ValueInfo(((Number)json).doubleValue());
    if (json instanceof Map) {
      Object v = ((Map)json).get("value");
      Object e = ((Map)json).get("enabled");
      return new ValueInfo(v instanceof Number ? ((Number)v).doubleValue() : null, !(e instanceof Boolean) || (Boolean)e);
    }
    try {
      return new ValueInfo(Double.parseDouble(json.toString().trim()));
    }
    catch (Exception ex) {
      return getDefaultValue();
    }
  }
}
