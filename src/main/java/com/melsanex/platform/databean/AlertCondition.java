/*
 * An alert rule that compares a left value with a target using an operator. eval(Alert) gets the
 * left value from computeInputValue: a ticker property when the input names an Enums$AlertInput
 * constant, otherwise a data input found in the alert's graph or in a sibling graph. It gets the
 * right value from computeTargetValue: a feature-figure value when targetOption is set, else the
 * target input, else the fixed targetValue. The numeric eval overload also handles the crossing
 * and touch operators using a list of prior values. The enum lookups for input and targetInput are
 * cached behind aiResolved, which the setters and fromJSON clear.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;
import app.chart3.DataInput;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class AlertCondition implements Callback2
{
  public AlertCondition()
  {
  }

  public AlertCondition(Enums$AlertOperator op)
  {
    this.operator = op;
  }

  /**
   * The operator is taken from the application settings, so a condition built this way uses the
   * configured default operator.
   */
  public AlertCondition(String input, double targetValue)
  {
    this.input = input;
    this.targetValue = targetValue;
    this.operator = AppSettings.resolve().getOperator();
  }

  public AlertCondition(String input, Enums$AlertOperator operator, double targetValue, String targetOption, String targetInput, boolean compareToInput)
  {
    // Chaining fills input and targetValue and sets a default operator, which is then overwritten
    // by the explicit one.
    this(input, targetValue);
    this.operator = operator;
    this.targetOption = targetOption;
    this.targetInput = targetInput;
    this.useTargetInput = compareToInput;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null) return false;
    if (o == this) return true;
    // An object of another type fails the cast; the resulting exception is caught and reported as
    // not equal.
    try
    {
      AlertCondition cp = (AlertCondition)o;
      if (operator != cp.operator) return false;
      if (targetValue != cp.targetValue) return false;
      if (useTargetInput != cp.useTargetInput) return false;
      if (!CommonUtil.objectsEqual(input, cp.input)) return false;
      if (!CommonUtil.objectsEqual(targetOption, cp.targetOption)) return false;
      if (!CommonUtil.objectsEqual(targetInput, cp.targetInput)) return false;
    }
    catch (Exception e) { return false; }
    return true;
  }

  public String getInput()
  {
    return input;
  }

  public void setInput(String input)
  {
    this.input = input;
    // Clearing the flag forces the next getInputAI or getTargetInputAI call to parse the enum
    // names again.
    aiResolved = false;
  }

  public Enums$AlertOperator getOperator()
  {
    return operator;
  }

  public double getTargetValue()
  {
    return targetValue;
  }

  public void setTargetValue(double targetValue)
  {
    this.targetValue = targetValue;
  }

  public boolean isUseTargetInput()
  {
    return useTargetInput;
  }

  public String getTargetInput()
  {
    return targetInput;
  }

  public void setTargetInput(String targetInput)
  {
    this.targetInput = targetInput;
    aiResolved = false;
  }

  public String getTargetOption()
  {
    return targetOption;
  }

  /**
   * Returns false when either side cannot be resolved. The crossing and touch operators have no
   * case here and fall to the default, so they only work through the numeric overload.
   */
  public boolean eval(Alert alert)
  {
    Enums$AlertOperator op = getOperator();
    if (alert == null || op == null) return false;
    Double left = computeInputValue(alert);
    if (left == null) return false;
    Double right = computeTargetValue(alert);
    if (right == null) return false;

    switch (op)
    {
      case GTE:
        return left >= right;
      case GT:
        return left > right;
      case LTE:
        return left <= right;
      case LT:
        return left < right;
      case EQUALS:
        return left.doubleValue() == right;
      case NOT_EQUALS:
        return left.doubleValue() != right;
      default:
        return false;
    }
  }

  /**
   * The priors are read with index 0 as the most recent value. The crossing cases skip priors
   * equal to the target and let the first unequal one decide. For example, with target 100 and
   * value 101, priors [100, 99] give true and priors [102] give false. If every prior equals the
   * target, the result is false.
   */
  public boolean eval(double value, List priors, double target, double target2)
  {
    Enums$AlertOperator op = getOperator();
    if (op == null) return false;

    switch (op)
    {
      case GTE:
        return value >= target;
      case GT:
        return value > target;
      case LTE:
        return value <= target;
      case LT:
        return value < target;
      case EQUALS:
        return value == target;
      case NOT_EQUALS:
        return value != target;
      case CROSSES_ABOVE:
      {
        if (priors.isEmpty()) return false;
        if (value > target)
        {
          for (Double d : (List<Double>)priors)
          {
            // Prior value already above the target: no cross
            if (d > target) return false;
            // If the completed bar price was under the target this must be a cross above
            if (d < target) return true;
          }
        }
        return false;
      }
      case CROSSES_BELOW:
      {
        if (priors.isEmpty()) return false;
        if (value < target)
        {
          for (Double d : (List<Double>)priors)
          {
            // Prior value already below the target: no cross
            if (d < target) return false;
            // If the completed bar price was above the target this must be a cross below
            if (d > target) return true;
          }
        }
        return false;
      }
      // A value exactly on the target matches neither branch and returns false.
      case CROSSES:
      {
        if (priors.isEmpty()) return false;
        if (value > target)
        {
          for (Double d : (List<Double>)priors)
          {
            // Prior value already above the target: no cross
            if (d > target) return false;
            // If the completed bar price was under the target this must be a cross above
            if (d < target) return true;
          }
        }
        else if (value < target)
        {
          for (Double d : (List<Double>)priors)
          {
            // Prior value already below the target: no cross
            if (d < target) return false;
            // If the completed bar price was above the target this must be a cross below
            if (d > target) return true;
          }
        }
        return false;
      }
      // The prior is compared with target2, not target. For example, with target 50 and target2
      // 48, a value of 50 and a most recent prior of 47 return true.
      case TOUCHES:
      {
    	if (priors.isEmpty()) return false;
        // Price at or above the target while the last prior value was below target2
        if (value >= target && (Double)priors.get(0) < target2) return true;
        // Price at or below the target while the last prior value was above target2
        if (value <= target && (Double)priors.get(0) > target2) return true;
        return false;
      }        
    }
    return false;
  }

  public int getIndex(Graph g, String name)
  {
    // Returns -1 when there is no graph or it has no items; otherwise the index comes from the
    // graph's lookup by name.
    if (g == null || CommonUtil.isEmpty((Collection)g.getItems())) return -1;
    return g.getIndexByName(name);
  }

  public Double computeInputValue(Alert a)
  {
    // An input string that names an Enums$AlertInput constant is read from the ticker; any other
    // string is treated as a data-input name.
    Enums$AlertInput ai = getInputAI();
    if (ai != null)
    {
      Ticker t = a.getTicker();
      return (t == null) ? null :  Double.valueOf(CommonUtil.toDouble(t.getProperty(ai.getTickerProperty())));
    }
    return resolveValue(a.getGraph(), getInput());
  }

  public Double computeTargetValue(Alert alert)
  {
    // Precedence is targetOption, then the target input when useTargetInput is set, then the fixed
    // targetValue.
    if (!CommonUtil.isNullOrEmpty(targetOption))
    {
      FeatureFigure ff = alert.getComponent();
      return (ff == null) ? null : ff.getValue(targetOption);
    }
    if (isUseTargetInput())
    {
      Enums$AlertInput ai = getTargetInputAI();
      Ticker t = alert.getTicker();
      // A ticker property is used only when both the enum and the ticker exist; otherwise the name
      // is resolved as a data input in the graph.
      if (ai != null && t != null) return CommonUtil.toDouble(t.getProperty(ai.getTickerProperty()));
      else if (alert.getGraph() != null) return resolveValue(alert.getGraph(), getTargetInput());
      else return null;
    }
    return getTargetValue();
  }

  private Double resolveValue(Graph g, String name)
  {    
    if (g == null) return null;
    Graph graph = g;
    // The own graph is searched first. Only when it lacks the input are the other graphs of the
    // study context searched, and the first match supplies both the input and the graph whose
    // index is used.
    DataInput di = g.findDataInput(name);
    if (di == null)
    {
      // Look for the input in the other graphs of the same context
      for (Graph graph2 : (List<Graph>)g.getStudyContext().getGraphs())
      {
        if (graph2 == g) continue;
        di = graph2.findDataInput(name);
        if (di != null)
        {
          graph = graph2;
          break;
        }
      }
      if (di == null) return null;
    }
    int index = getIndex(graph, name);
    Object val = di.getObjectValue(graph, index);
    // When the current index holds no value, the previous index is tried. A non-numeric result
    // becomes null.
    if (val == null) val = di.getObjectValue(graph, index - 1);
    return (val instanceof Number) ? CommonUtil.toDouble(val) : null;
  }

  @Override
  public List getNVPs()
  {
    // Short keys are used: ti is the target input, tv the target value, uti the use-target-input
    // flag with default false, and to the target option.
    return CommonUtil.asList(
        stringNvp("input", input),
        nvp("op", operator),
        stringNvp("ti", targetInput),
        nvp("tv", targetValue),
        nvpWithDefault("uti", useTargetInput, false),
        stringNvp("to", targetOption));
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    input = json.str("input");
    // A missing or unknown operator name leaves the operator unchanged, which for a new instance
    // is the default from the settings.
    try { operator = Enums$AlertOperator.valueOf(json.str("op")); }
    catch (Exception e) { }
    targetInput = json.str("ti");
    targetValue = json.getDouble("tv");
    useTargetInput = json.is("uti", false);
    targetOption = json.str("to");
    aiResolved = false;
  }

  /**
   * The field initializers run before fromJSON, so the settings default stays in place when op
   * cannot be parsed.
   */
  public AlertCondition(JSONObject json)
  {
    fromJSON(json);
  }

  public Enums$AlertInput getInputAI()
  {
    if (aiResolved) return inputAI;
    resolveAI();
    return inputAI;
  }

  public Enums$AlertInput getTargetInputAI()
  {
    if (aiResolved) return targetInputAI;
    resolveAI();
    return targetInputAI;
  }

  /**
   * Both names are parsed in one step. A null or unmatched name throws inside valueOf, and the
   * exception is caught and stored as null, so a plain data-input name gives a null enum.
   */
  private synchronized void resolveAI()
  {
    try
    {
      inputAI = Enums$AlertInput.valueOf(input);
    }
    catch (Exception e)
    {
      inputAI = null;
    }
    try
    {
      targetInputAI = Enums$AlertInput.valueOf(targetInput);
    }
    catch (Exception e)
    {
      targetInputAI = null;
    }
    aiResolved = true;
  }


  private String input;
  private Enums$AlertOperator operator = AppSettings.resolve().getOperator();
  private double targetValue;
  private boolean useTargetInput = false;
  private String targetInput;
  private String targetOption;
  /**
   * These are cached parse results of input and targetInput, valid only while aiResolved is true.
   */
  private Enums$AlertInput inputAI, targetInputAI;
  private boolean aiResolved = false;
}
