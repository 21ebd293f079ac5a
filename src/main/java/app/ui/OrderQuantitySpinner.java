/*
 * Lets the user choose an order quantity with a spinner and a drop-down button of preset
 * quantities, side by side. The spinner's step, starting value and limits come from the
 * instrument's quantity increment and its order preset. The spinner is rebuilt whenever the
 * instrument or the presets change, and the new spinner is put back into the children. Spinner
 * edits and menu picks flow into a float quantity property, and changes to that property are
 * written back into the spinner. A separate boolean property records whether this box or any of
 * its controls holds focus, and destroy detaches the listeners placed on outside objects.
 */
package app.ui;

import app.accounts.InstrumentSettingsDialog;
import app.accounts.OrderPresetSettingsDialog;
import app.events2.OrderPresetListener;
import app.events2.OrderPresets;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderPreset;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextAlignment;

public class OrderQuantitySpinner extends HBox implements Refreshable, OrderPresetListener {
  /**
   * Runs after a quantity is picked from the preset menu, but not after spinner edits.
   */
  private Runnable changeCallback = null;
  private boolean disposed = false;
  private FloatProperty quantityProperty = new SimpleFloatProperty();
  private BooleanProperty hasFocusProperty = new SimpleBooleanProperty(false);
  private BooleanProperty externalDisableProperty = null;
  private ObjectProperty<MWInstrument> instrumentProperty;
  private Spinner spinner;
  private OrderPreset orderPreset;
  private Button dropDownButton;
  /**
   * Set only by the one-argument constructor, which creates its own properties; destroy unbinds
   * them only in that case.
   */
  private boolean ownsBindings = false;
  
  public OrderQuantitySpinner(MWInstrument instrument) {
    // Without an instrument the starting quantity is 1; ownsBindings can only be set once the
    // delegated constructor has returned.
    this(new SimpleObjectProperty<>(instrument), new SimpleFloatProperty(instrument == null ? 1 : instrument.getDefaultQuantity()), null);
    this.ownsBindings = true;
  }

  /**
   * instrumentProperty must not be null, since a listener is added to it and rebuildSpinner reads
   * it; a null quantityProperty keeps the internal one, and a null externalDisableProperty means
   * nothing outside disables this control.
   */
  public OrderQuantitySpinner(ObjectProperty<MWInstrument> instrumentProperty, FloatProperty quantityProperty, BooleanProperty externalDisableProperty) {
    setAlignment(Pos.CENTER_LEFT);
    this.instrumentProperty = instrumentProperty;
    this.dropDownButton = createIconButton(Enums$Icon.DROP_DOWN_MENU, e -> showPresetMenu());
    this.dropDownButton.getStyleClass().add("flat-button");
    // instrumentProperty has to be set first because rebuildSpinner reads it. Its setQuantity call
    // still writes the internal quantity property here, so a quantity property passed in does not
    // receive the preset default.
    rebuildSpinner();
    
    HBox.setHgrow(spinner, Priority.ALWAYS);
    getChildren().setAll(spinner, dropDownButton);

    // OrderQuantitySpinner (this) focus state TRANSITIONS affect the hasFocusProperty.
    // Individual spinner or dropdown button focus state TRANSITIONS affect the hasFocusProperty.

    focusedProperty().addListener((v, o, n) -> {
      updateFocusState();
    });

    // This listener sits only on the spinner built just above; rebuilt spinners get their own
    // value listener in rebuildSpinner.
    spinner.valueProperty().addListener((v, o, n) -> {
      if(disposed) return;
      this.quantityProperty.set(CommonUtil.toFloat(spinner.getValue()));
    });

    dropDownButton.focusedProperty().addListener((v, o, n) -> {
      updateFocusState();
    });

    spinner.disableProperty().bind(disableProperty());
    // disabledProperty reflects disabling inherited from parents as well, so the button greys out
    // whenever the box does.
    disabledProperty().addListener((v, o, n) -> dropDownButton.setDisable(n));
    
    this.instrumentProperty.addListener(instrumentListener);
    OrderPresets.addListener(this);
    
    this.externalDisableProperty = externalDisableProperty;
    if(externalDisableProperty != null) {
      externalDisableProperty.addListener(disableListener);
      // Copies the current value so the control starts in step; disableListener handles later
      // changes.
      setDisable(externalDisableProperty.get());
    }
    
    // A quantity of 0 counts as no value: if the given property holds 5, the spinner shows 5, but
    // if it holds 0, the spinner keeps the preset default while the property stays 0.
    float defQty = 0;
    if(quantityProperty != null) {
      this.quantityProperty = quantityProperty;
      defQty = quantityProperty.get();
    }
    // Added after the swap above so it listens to the property actually in use.
    quantityProperty().addListener((v,o,n) -> UIUtil.setSpinnerValue(spinner, CommonUtil.numberToDouble(n)));
    if(defQty != 0) {
      UIUtil.setSpinnerValue(spinner, CommonUtil.toDouble(Float.valueOf(defQty)));
    }
  }
  
  @Override
  public void destroy() {
    // Repeated calls do nothing, and the disposed flag also silences every listener that checks
    // it.
    if(disposed) return;
    disposed = true;
    if(ownsBindings) {
      instrumentProperty.unbind();
      quantityProperty.unbind();
    }
    hasFocusProperty.unbind();
    spinner.disableProperty().unbind();
    OrderPresets.removeListener(this);

    if(externalDisableProperty != null) externalDisableProperty.removeListener(disableListener);
    instrumentProperty.removeListener(instrumentListener);
  }
  
  @Override
  public void onPresetChanged(OrderPreset preset) {
    // The passed preset is not read; rebuildSpinner looks up the preset itself, and the new
    // spinner replaces the old one ahead of the button.
    UIUtil.runLater(() -> {
      rebuildSpinner();
      getChildren().setAll(spinner, dropDownButton);
    });
  }
  
  /**
   * Worked case: instrument step 0.01 and preset step 0.005 give min 0.01; preset quantity 0.5
   * gives def 0.5; preset minimum quantity 0.1 gives max 0.1. For an integer spinner, a preset
   * quantity of 2.6 becomes a default of 3.
   */
  private void rebuildSpinner() {
    if(disposed) return;
    MWInstrument ins = instrumentProperty.get();
    // Without an instrument, the preset set through setOrderPreset is used instead, else the
    // general preset (the one of no instrument).
    OrderPreset preset = ins != null ? ins.getOrderPreset() : orderPreset != null ? orderPreset : OrderPresets.getForInstrument(null);
    // With no instrument the step starts at 1, and a preset can only raise it.
    float min = 1f;
    if(ins != null) min = ins.getQuantityInc();
    if(preset != null && preset.getQuantityInc() > min) min = preset.getQuantityInc();
    float def = min;
    if(preset != null && preset.getQuantity() > min) def = preset.getQuantity();
    float max = min;
    if(preset != null && preset.getMinQuantity() > max) max = preset.getMinQuantity();
    // Fractional values are used only if the instrument allows them and the step is below 1.
    // Otherwise values are rounded, so a step of 0.5 on an instrument without fractional volume
    // becomes Math.round(0.5) = 1.
    if(ins != null && ins.supportsFractionalVolume() && min<1f) {
      // Coarser steps allow a larger upper limit
      float maxQty = 999f;
      // Step 0.00005 keeps 999, step 0.001 gives 99999, and step 0.05 gives 999999.
      if(min >= 0.0001f) maxQty = 99999f;
      if(min >= 0.01f) maxQty = 999999f;
      spinner = createFloatSpinner(def, max, maxQty, min);
      spinner.setPrefWidth(scale(120));
      setQuantity(def);
      setPrefWidth(scale(130));
    }
    else {
      spinner = createIntSpinner(Math.round(def), Math.round(max), 999999999, Math.round(min));
      setQuantity(Math.round(def));
      setPrefWidth(scale(100));
    }
    spinner.valueProperty().addListener((v, o, n) -> {
      if(disposed) return;
      // Goes through setQuantity, so zero or negative spinner values leave the quantity unchanged.
      setQuantity(CommonUtil.toFloat(n));
    });

    // Every spinner, the first and each rebuilt one, gets its focus listeners here.
    spinner.focusedProperty().addListener((v, o, n) -> {
      if(disposed) return;
      updateFocusState();
      // Writes the property directly, so here the positive-value check in setQuantity is not
      // applied.
      this.quantityProperty.set(CommonUtil.toFloat(spinner.getValue()));
    });

    spinner.getEditor().focusedProperty().addListener((v, o, n) -> {
      if(disposed) return;
      updateFocusState();
      // Commits the spinner value when the text editor loses focus.
      if (!n && o != null) {
        setQuantity(CommonUtil.toFloat(spinner.getValue()));
      }
    });
  }
  
  private ChangeListener disableListener = (v, o, n) -> {
    // Mirrors the outside flag into this node's own disable state.
    this.setDisable((boolean)n);
  };

  private ChangeListener instrumentListener = (v, o, n) -> {
    // Checked when the change happens; rebuildSpinner checks disposed again when the deferred
    // rebuild runs.
    if(disposed) return;
    UIUtil.runLater(() -> {
      rebuildSpinner();
      getChildren().setAll(spinner, dropDownButton);
    });
  }; 
  
  public void setControlsFocusTraversable(boolean b) {
    spinner.setFocusTraversable(b);
    dropDownButton.setFocusTraversable(b);
  }

  private void updateFocusState() {
    hasFocusProperty.set(isSpinnerFocused());
  }

  public void setSize(Enums$Size size) {
    // All size classes are removed first so that only one applies; LARGE adds no button class, so
    // the button is left with none of them.
    spinner.getStyleClass().removeAll("large-qty-spinner", "tiny-qty-spinner", "small-qty-spinner", "medium-qty-spinner");
    switch(size) {
      case TINY: spinner.getStyleClass().add("tiny-qty-spinner"); break;
      case SMALL: spinner.getStyleClass().add("small-qty-spinner"); break;
      case MEDIUM: spinner.getStyleClass().add("medium-qty-spinner"); break;
      case LARGE: spinner.getStyleClass().add("large-qty-spinner"); break;
    }

    dropDownButton.getStyleClass().removeAll("tiny-qty-button", "small-qty-button", "medium-qty-button");
    switch(size) {
      case TINY: dropDownButton.getStyleClass().add("tiny-qty-button"); break;
      case SMALL: dropDownButton.getStyleClass().add("small-qty-button"); break;
      case MEDIUM: dropDownButton.getStyleClass().add("medium-qty-button"); break;
    }
  }
  
  public Spinner getSpinner() {
    return spinner;
  }
  
  public void setQuantity(float quantity) {
    // Zero or negative values are ignored, so setQuantity(0) leaves the current quantity in place.
    if(quantity <= 0) return;
    this.quantityProperty.set(quantity);
  }
  
  public float getQuantity() {
    return quantityProperty.get();
  }
  
  public FloatProperty quantityProperty() {
    return quantityProperty;
  }
  
  /**
   * A preset given through setOrderPreset comes first (its list is copied), then the instrument's
   * preset quantities, then a fixed list.
   */
  private List quantityChoices() {
    if(this.orderPreset != null) return new ArrayList<>(orderPreset.getQuantities());
    
    MWInstrument instrument = getInstrument();
    if(instrument != null) 
      return instrument.getPresetQuantities();
    
    return CommonUtil.asList(new Float[] {1f, 2f, 3f, 5f, 10f, 15f});
  }
  
  public MWInstrument getInstrument() {
    return instrumentProperty.get();
  }
  
  public void setInstrument(MWInstrument instrument) {
    instrumentProperty.set(instrument);
  }
  
  public ObjectProperty instrumentProperty() {
    return instrumentProperty;
  }
  
  public void setOrderPreset(OrderPreset preset) {
    this.orderPreset = preset;
  }
  
  void showPresetMenu() {
    // No menu is shown while this control is outside a scene graph.
    if(getParent() == null) return;
    ContextMenu menu = new ContextMenu();
    CustomMenuItem item;
    MWInstrument instrument = instrumentProperty.get();
    for(float qty: (List<Float>)quantityChoices()) {
      Label label = new Label(BarAggregator.formatQuantity(qty, instrument));
      label.setTextAlignment(TextAlignment.RIGHT);
      label.setAlignment(Pos.CENTER_RIGHT);
      label.setPrefWidth(scale(90));
      item = new CustomMenuItem(label);
      item.setMnemonicParsing(false);
      menu.getItems().add(item);
      // Each item captures its own qty, so picking it sets exactly that value.
      item.setOnAction(e -> {
        if(disposed) return;
        setQuantity(qty);
        if(changeCallback != null) changeCallback.run();
      });
    }

    Label label = new Label(getString("LBL_CONFIGURE"));
    label.setTextAlignment(TextAlignment.RIGHT);
    label.setAlignment(Pos.CENTER_RIGHT);
    label.setPrefWidth(scale(90));
    item = new CustomMenuItem(label);
    item.setMnemonicParsing(false);
    menu.getItems().add(item);
    item.setOnAction(e -> {
      if(disposed) return;
      // showAndWait blocks until the dialog closes, so the rebuild below sees the edited settings;
      // with neither an instrument nor a preset, no dialog opens, but the spinner is still
      // rebuilt.
      if(getInstrument() != null) new InstrumentSettingsDialog(getInstrument()).showAndWait();
      else if(orderPreset != null) new OrderPresetSettingsDialog().showAndWait();
      rebuildSpinner();
      getChildren().setAll(spinner, dropDownButton);
    });

    // Keeps the button from opening a second menu while this one shows; on hiding it goes back to
    // this node's own disable flag.
    dropDownButton.setDisable(true);
    menu.setOnHiding(e -> dropDownButton.setDisable(isDisable()));
    menu.show(dropDownButton, Side.LEFT, dropDownButton.getWidth(), dropDownButton.getHeight()+1);
  }
  
  public void openDropDown() {
    // ButtonBase.fire does nothing while the button is disabled, for example while the menu is
    // open.
    dropDownButton.fire();
  }

  public boolean isSpinnerFocused() {
    // Counts the editor separately, because the text field inside the spinner can hold focus on
    // its own.
    return spinner.isFocused() || spinner.getEditor().isFocused() || dropDownButton.isFocused() || this.isFocused();
  }

  /**
   * Not a binding: it is updated by the focus listeners through updateFocusState.
   */
  public BooleanProperty focusedProperty2() { return hasFocusProperty; }
  
  public boolean isDropDownDisabled() {
    return this.dropDownButton.isDisable();
  }
  
  public void setChangeCallback(Runnable r) {
    this.changeCallback = r;
  }
}
