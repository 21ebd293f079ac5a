/*
 * Keeps a callback in step with whatever CompositeGraph an ObjectProperty holds. A property
 * listener moves a single draw listener from the old graph to the new one, and queues the callback
 * on the FX thread when a new graph arrives. The draw listener queues the callback whenever the
 * graph reports a change. The constructor attaches to the current graph, if there is one, and
 * queues one run; destroy detaches both listeners.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawListener;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ChangeListener;

/**
 * Helper class for managing Draw property bindings/listeners
 */
public class DrawPropertyBinding implements Destroyable {

  /**
   * Constructor
   * @param dp Draw Property
   * @param r callback to run when the DrawProperty changes
   */
  public DrawPropertyBinding(ObjectProperty dp, Runnable r) {
    drawProperty = dp;
    drawProperty.addListener(propertyListener);
    callback = r;
    if (drawProperty.get() != null) {
      ((CompositeGraph)drawProperty.get()).addDrawListener(drawListener);
      UIUtil.runOnFxThread((Runnable)() ->{ 
        callback.run();
      });
    }
  }

  @Override
  public void destroy() {
    if (drawProperty == null)
      return;
    drawProperty.removeListener(propertyListener);
    // Only the graph held now needs detaching, because propertyListener already removed the draw
    // listener from each graph the property held before.
    if (drawProperty.get() != null) {
      ((CompositeGraph)drawProperty.get()).removeDrawListener(drawListener);
    }
  }

  /**
   * Get the draw items for this property
   * @return List of Drawable items
   */
  public List getDrawItems() {
    return drawProperty.get() == null ? null : ((CompositeGraph)drawProperty.get()).getDrawables();
  }
    
  public CompositeGraph getDraw() {
    return (CompositeGraph)drawProperty.get();
  }

  private DrawListener drawListener = (e) ->{ 
    UIUtil.runOnFxThread((Runnable)() ->{ this.callback.run(); });
  };

  /**
   * A change to a null graph only detaches, with no callback run, so callers are not told when the
   * drawing goes away.
   */
  private ChangeListener propertyListener = (observable, oldValue, newValue) ->{
    if (oldValue != null)
      ((CompositeGraph)oldValue).removeDrawListener(drawListener);
    if (newValue != null) {
      ((CompositeGraph)newValue).addDrawListener(drawListener);
      UIUtil.runOnFxThread((Runnable)() ->{ this.callback.run(); });
    }
  };

  private Runnable callback;
  private ObjectProperty drawProperty;
}
