package app.drawing;

/**
 * The model of a component whose shape is worked out from its points on the graph, as the Gann
 * line's pyramid point is: GannLineComponent gives it as its data model.
 */
public abstract class DataModel extends ComponentModel
{
  protected DataModel()
  {
  }
}
