/*
 * Exposes, as a boolean property, whether every figure from a DrawPropertyBinding on the target
 * passes one check: either a named boolean in its drawing settings or a FigureSelector. The
 * binding is given refresh as its callback, and destroy releases the binding and unbinds the
 * property.
 */
package com.melsanex.platform.ui.draw;

import app.tools.RefreshableBooleanProperty;
import app.ui.DrawPropertyBinding;
import chart.style.DrawingSettings;
import com.melsanex.common.CommonUtil;

import java.util.List;

import javafx.beans.property.ObjectProperty;

public class FigureSelectionToggle extends RefreshableBooleanProperty {

  /**
   * @param target the object holding the draw properties data
   * @param propertyName the property in the data object to check for a true or false value
   */
  public FigureSelectionToggle(ObjectProperty target, String propertyName)
  {
    this.propertyName = propertyName;
    binding = new DrawPropertyBinding(target, () -> refresh() );
  }


  public FigureSelectionToggle(ObjectProperty target, FigureSelector selector)
  {
    this.selector = selector;
    binding = new DrawPropertyBinding(target, () -> refresh() );
  }


  @Override
  public void destroy()
  {
    binding.destroy();
    unbind();
  }


  @Override
  public void refresh()
  {
    // Refresh can run before binding is assigned, while a constructor is still running; in that
    // case the value is left unset.
    if(binding == null) return; // binding not yet created

    List<Figure> list = binding.getDrawItems();
    boolean b = false;
    if(!CommonUtil.isEmpty(list)) {
      b = true;
      for(Figure fig : list) {
        if(fig == null) 
          continue;
        DrawingSettings data = fig.getData();
        if(data == null)
          continue;
        // A non-empty propertyName takes precedence over selector. With neither set, figures leave
        // b true. Flags true and then false give false.
        if(!CommonUtil.isNullOrEmpty(propertyName))
          b = b && data.getBoolean(propertyName);
        else if(selector != null)
          b = b && selector.selected(fig);
        if(!b) break; // short-circuit
      }
    }

    set(b);
  }


  private DrawPropertyBinding binding;
  private String propertyName;
  private FigureSelector selector;
}
