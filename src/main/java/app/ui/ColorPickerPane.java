/*
 * Hue, saturation and brightness picker: a square for saturation (left to right) and brightness
 * (top to bottom) sits beside a vertical hue bar. Seven properties hold the color in two models:
 * HSB, with saturation, brightness and opacity in percent, and RGB in 0..255. A user change to one
 * model recomputes the other and writes the dialog's output color. The updating flag guards this
 * round trip: while it is set, property and output changes recompute nothing, so one edit updates
 * each value once instead of looping.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

class ColorPickerPane extends HBox
{
  /**
   * Set while the pane writes its own properties or the output color; every recompute path checks
   * it first.
   */
  boolean updating = false;

  /**
   * These start at -1 until loadCurrentColor sets real values; that runs with updating set, so the
   * initial values cause no recompute.
   */
  DoubleProperty hue = new HueProperty(this, -1.0D);
  DoubleProperty saturation = new SaturationProperty(this, -1.0D);
  DoubleProperty brightness = new BrightnessProperty(this, -1.0D);

  IntegerProperty red = new RedProperty(this, -1);
  IntegerProperty green = new GreenProperty(this, -1);
  IntegerProperty blue = new BlueProperty(this, -1);

  DoubleProperty opacity = new OpacityProperty(this, 100.0D);

  final ColorChooserDialog dialog;

  /**
   * Builds the color from the RGB channels, converting opacity from percent to 0..1, then copies
   * its HSB back as degrees and percents; red 255, green 0, blue 0 gives hue 0, saturation 100 and
   * brightness 100. Callers set updating first, so the HSB writes do not call back here.
   */
  final void updateHsbFromRgb()
  {
    Color fxColor = Color.rgb(red.get(), green.get(), blue.get(), ColorChooserDialog.clamp01(opacity.get()/100));
    hue.set(fxColor.getHue());
    saturation.set(fxColor.getSaturation()*100.0);
    brightness.set(fxColor.getBrightness()*100.0);
    dialog.setOutputColor(fxColor);
  }

  /**
   * The reverse of updateHsbFromRgb, with percents clamped to 0..1. Hue 120, saturation 100 and
   * brightness 50 give green 0.5, written as channel 128, with red and blue at 0.
   */
  final void updateRgbFromHsb()
  {
    Color color = Color.hsb(hue.get(), ColorChooserDialog.clamp01(saturation.get()/100.0), ColorChooserDialog.clamp01(brightness.get()/100.0), ColorChooserDialog.clamp01(opacity.get()/100.0));
    red.set(ColorChooserDialog.toChannel(color.getRed()));
    green.set(ColorChooserDialog.toChannel(color.getGreen()));
    blue.set(ColorChooserDialog.toChannel(color.getBlue()));
    dialog.setOutputColor(color);
  }

  /**
   * Copies an output color set from outside the pane into every property, with updating set so the
   * writes do not recompute; opacity comes from getColor.
   */
  private void syncFromDialog()
  {
    // Returns early when the change came from the pane's own update, which already set these
    // values.
    if (updating) return;
    updating = true;
    hue.set(dialog.getOutputColor().getHue());
    saturation.set(dialog.getOutputColor().getSaturation()*100.0);
    brightness.set(dialog.getOutputColor().getBrightness()*100.0);
    red.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getRed()));
    green.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getGreen()));
    blue.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getBlue()));
    opacity.set(dialog.getColor().getOpacity()*100.0);
    updating = false;
  }

  public ColorPickerPane(ColorChooserDialog dialog)
  {
    this.dialog = dialog;
    getStyleClass().add("color-rect-pane");
    // Every change to the output color, including the pane's own, reaches syncFromDialog; the
    // updating flag decides whether it copies anything.
    dialog.outputColorProperty().addListener((obs, oldV, newV) -> syncFromDialog());

    rectIndicator = new Region();
    rectIndicator.setId("color-rect-indicator");
    // Unmanaged, so layout leaves it alone and its position comes only from the bindings below.
    rectIndicator.setManaged(false);
    rectIndicator.setMouseTransparent(true);
    rectIndicator.setCache(true);

    final Pane colorRectOpacityContainer = new StackPane();
    colorRect = new ColorRectArea(this, dialog);
    colorRect.getStyleClass().addAll("color-rect", "transparent-pattern");

    final Pane colorRectHueShift = new Pane();
    colorRectHueShift.backgroundProperty().bind(new ColorRectBackgroundBinding(this, dialog));

    whiteOverlay = new Pane();
    whiteOverlay.getStyleClass().add("color-rect");
    // White fading to transparent from left to right lowers saturation toward the left edge.
    whiteOverlay.setBackground(
      new Background(
        new BackgroundFill[] {
          new BackgroundFill(
            new LinearGradient(0, 0, 1, 0, true, CycleMethod.NO_CYCLE, new Stop[] {
              new Stop(0, Color.rgb(255, 255, 255)),
              new Stop(1, Color.rgb(255, 255, 255, 0))
            }),
            CornerRadii.EMPTY, Insets.EMPTY
          )
        }
      )
    );

    // Maps a press or drag in the square to percents. On a 200-pixel square, x 50 gives saturation
    // 25, and y 150 gives brightness 100 - 75 = 25. Points outside the square are clamped.
    EventHandler covertMouseToSaturationAndValue = new javafx.event.EventHandler()
    {
      public void handle(Event e)
      {
        double x = ((MouseEvent)e).getX();
        double y = ((MouseEvent)e).getY();
        saturation.set(ColorChooserDialog.clamp01(x/colorRect.getWidth())*100.0);
        brightness.set(100.0 - ColorChooserDialog.clamp01(y/colorRect.getHeight())*100.0);
      }
    };

    blackOverlay = new Pane();
    blackOverlay.getStyleClass().addAll(new String[] { "color-rect" });
    // Transparent at the top to black at the bottom lowers brightness downward; as the topmost
    // layer of the square it also receives the mouse events.
    blackOverlay.setBackground(
      new Background(
        new BackgroundFill[] {
          new BackgroundFill(
            new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE, new Stop[] {
              new Stop(0, Color.rgb(0, 0, 0, 0)),
              new Stop(1, Color.rgb(0, 0, 0))
            }),
            CornerRadii.EMPTY, Insets.EMPTY
          )
        }
      )
    );
    blackOverlay.setOnMouseDragged(covertMouseToSaturationAndValue);
    blackOverlay.setOnMousePressed(covertMouseToSaturationAndValue);

    Pane colorRectBorder = new Pane();
    // Mouse transparent, so clicks on the border reach the black overlay below.
    colorRectBorder.setMouseTransparent(true);
    colorRectBorder.getStyleClass().addAll("color-rect", "color-rect-border");

    hueBar = new Pane();
    hueBar.getStyleClass().add("color-bar");
    hueBar.setBackground(new Background(new BackgroundFill[] { new BackgroundFill(ColorChooserDialog.hueGradient(), CornerRadii.EMPTY, Insets.EMPTY) }));

    barIndicator = new Region();
    barIndicator.setId("color-bar-indicator");
    barIndicator.setMouseTransparent(true);
    barIndicator.setCache(true);

    // The rectangle indicator tracks saturation across and brightness inverted down, the same
    // mapping the mouse handler uses.
    rectIndicator.layoutXProperty().bind(saturation.divide(100.0).multiply(colorRect.widthProperty()));
    rectIndicator.layoutYProperty().bind(Bindings.subtract(1, brightness.divide(100)).multiply(colorRect.heightProperty()));

    // Hue 0 sits at the top of the bar, matching hueGradient.
    barIndicator.layoutYProperty().bind(hue.divide(360.0).multiply(hueBar.heightProperty()));

    // Opacity fades the whole colored stack over the square's transparent-pattern background.
    colorRectOpacityContainer.opacityProperty().bind(opacity.divide(100.0));

    EventHandler handler = new javafx.event.EventHandler()
    {
      public void handle(Event e)
      {
        double y = ((MouseEvent)e).getY();
        // Maps y to hue in degrees, so y 50 of a 200-pixel height gives 90; the bar's height
        // equals the square's after layout.
        hue.set(ColorChooserDialog.clamp01(y/colorRect.getHeight())*360.0);
      }
    };
    hueBar.setOnMouseDragged(handler);
    hueBar.setOnMousePressed(handler);

    hueBar.getChildren().setAll(new Node[] { barIndicator });
    // The order sets the stacking: the hue color at the bottom, then the white and black overlays.
    colorRectOpacityContainer.getChildren().setAll(new Node[] { colorRectHueShift, whiteOverlay, blackOverlay });
    colorRect.getChildren().setAll(new Node[] { colorRectOpacityContainer, colorRectBorder, rectIndicator });

    HBox.setHgrow(colorRect, Priority.SOMETIMES);

    getChildren().addAll(colorRect, hueBar);
  }

  /**
   * Loads the dialog's starting color, using transparent when it is null, and sets hue,
   * saturation, brightness and opacity from it with updating set. It then builds the output color
   * from those values and RGB from the output. As a result, all seven properties and the output
   * agree before the first user edit.
   */
  final void loadCurrentColor()
  {
    if (dialog.getColor() == null) dialog.setColor(Color.TRANSPARENT);
    updating = true;
    hue.set(dialog.getColor().getHue());
    saturation.set(dialog.getColor().getSaturation()*100.0);
    brightness.set(dialog.getColor().getBrightness()*100.0);
    opacity.set(dialog.getColor().getOpacity() * 100.0);
    dialog.setOutputColor(
      Color.hsb(
        hue.get(),
        ColorChooserDialog.clamp01(saturation.get()/100.0),
        ColorChooserDialog.clamp01(brightness.get()/100.0),
        ColorChooserDialog.clamp01(opacity.get()/100.0)
      )
    );
    red.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getRed()));
    green.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getGreen()));
    blue.set(ColorChooserDialog.toChannel(dialog.getOutputColor().getBlue()));
    updating = false;
  }

  /**
   * After normal layout, shrinks the square to its smaller side and gives the hue bar the same
   * height.
   */
  protected void layoutChildren()
  {
    super.layoutChildren();
    rectIndicator.autosize();
    double min = Math.min(colorRect.getWidth(), colorRect.getHeight());
    colorRect.resize(min, min);
    hueBar.resize(hueBar.getWidth(), min);
  }

  private Pane colorRect;
  private Pane hueBar;
  private Pane whiteOverlay;
  private Pane blackOverlay;
  private Region rectIndicator;
  private Region barIndicator;

  /**
   * A color component of the pane: a change made by the user (not while the pane is updating
   * itself) recomputes the other model (RGB from HSB or HSB from RGB) and the dialog's output.
   */
  private static class HsbProperty extends javafx.beans.property.SimpleDoubleProperty
  {
    final ColorPickerPane pane;

    HsbProperty(ColorPickerPane pane, double value)
    {
      super(value);
      this.pane = pane;
    }

    @Override
    protected void invalidated()
    {
      // Skips the recompute while the pane updates itself, which also stops the RGB writes inside
      // updateRgbFromHsb from calling back.
      if (pane.updating) return;
      pane.updating = true;
      // finally clears the flag even if the recompute throws, so later edits are not ignored.
      try { pane.updateRgbFromHsb(); }
      finally { pane.updating = false; }
    }
  }

  /** Hue in degrees (0 to 360) */
  static class HueProperty extends HsbProperty
  {
    HueProperty(ColorPickerPane pane, double value) { super(pane, value); }
  }

  /** Saturation in percent */
  static class SaturationProperty extends HsbProperty
  {
    SaturationProperty(ColorPickerPane pane, double value) { super(pane, value); }
  }

  /** Brightness in percent */
  static class BrightnessProperty extends HsbProperty
  {
    BrightnessProperty(ColorPickerPane pane, double value) { super(pane, value); }
  }

  /** Opacity in percent; the output color keeps the hue, saturation and brightness */
  static class OpacityProperty extends HsbProperty
  {
    OpacityProperty(ColorPickerPane pane, double value) { super(pane, value); }
  }

  /** An RGB channel (0 to 255): a user change recomputes hue, saturation and brightness */
  private static class RgbProperty extends javafx.beans.property.SimpleIntegerProperty
  {
    final ColorPickerPane pane;

    RgbProperty(ColorPickerPane pane, int value)
    {
      super(value);
      this.pane = pane;
    }

    @Override
    protected void invalidated()
    {
      // The same guard as in HsbProperty, here for the RGB to HSB direction.
      if (pane.updating) return;
      pane.updating = true;
      try { pane.updateHsbFromRgb(); }
      finally { pane.updating = false; }
    }
  }

  static class RedProperty extends RgbProperty
  {
    RedProperty(ColorPickerPane pane, int value) { super(pane, value); }
  }

  static class GreenProperty extends RgbProperty
  {
    GreenProperty(ColorPickerPane pane, int value) { super(pane, value); }
  }

  static class BlueProperty extends RgbProperty
  {
    BlueProperty(ColorPickerPane pane, int value) { super(pane, value); }
  }

  /**
   * The saturation/brightness square: it takes its width from its height (a square filling the
   * available height).
   */
  static class ColorRectArea extends StackPane
  {
    ColorRectArea(ColorPickerPane pane, ColorChooserDialog dialog)
    {
    }

    /**
     * A vertical content bias makes layout settle the height first, then ask for the width for
     * that height.
     */
    @Override
    public javafx.geometry.Orientation getContentBias() { return javafx.geometry.Orientation.VERTICAL; }

    /**
     * Preferred and maximum width equal the given height, which keeps the area square.
     */
    @Override
    protected double computePrefWidth(double height) { return height; }

    @Override
    protected double computeMaxWidth(double height) { return height; }
  }

  /** The background of the square: the pure color of the current hue */
  static class ColorRectBackgroundBinding extends javafx.beans.binding.ObjectBinding<Background>
  {
    private final ColorPickerPane pane;

    ColorRectBackgroundBinding(ColorPickerPane pane, ColorChooserDialog dialog)
    {
      this.pane = pane;
      // Binding to hue makes the background recompute on each hue change.
      bind(pane.hue);
    }

    @Override
    protected Background computeValue()
    {
      // Full saturation and brightness give the pure hue, which the overlays then whiten and
      // darken.
      return new Background(new BackgroundFill(Color.hsb(pane.hue.get(), 1.0, 1.0), CornerRadii.EMPTY, Insets.EMPTY));
    }
  }
}
