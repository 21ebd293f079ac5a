/*
 * A graphic-only menu button for choosing the chart bar type. The menu is built in a fixed order,
 * with Heikin-Ashi and percent-change entries added only when their feature flags allow. As in the
 * bar-data button, the prefs constructor binds the selection both ways to an outside property. The
 * button graphic follows the selected type's own graphic, and destroy() removes the binding.
 */
package app.ui;

import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

public class BarTypeMenuButton extends MenuButton implements Destroyable {
    private ObjectProperty<Enums$BarType> barType = new SimpleObjectProperty<>(null);
    private ObjectProperty externalProperty = new SimpleObjectProperty(null);

    public BarTypeMenuButton(ObjectProperty prefs) {
        // Starts from the stored "barType" preference with percent change allowed. The binding
        // below then replaces that value with the outside property's value.
        this((Enums$BarType)AppSettings.getPreferences().get("barType"), true);
        this.externalProperty = prefs;
        barType.bindBidirectional(externalProperty);
        setFocusTraversable(false);
    }

    /**
     * allowPercentChange lets a caller leave the percent-change entry out even when the feature is
     * enabled.
     */
    public BarTypeMenuButton(Enums$BarType barType, boolean allowPercentChange) {
        super();
        setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        List<MenuItem> items = new ArrayList<>();

        items.add(createItem(Enums$BarType.OHLC));
        items.add(createItem(Enums$BarType.HLC));
        items.add(createItem(Enums$BarType.CANDLESTICK));
        items.add(createItem(Enums$BarType.TRENDSTICK));
        items.add(createItem(Enums$BarType.THREED_STICK));
        items.add(createItem(Enums$BarType.HOLLOWSTICK));
        items.add(createItem(Enums$BarType.FLATSTICK));
        // The four Heikin-Ashi variants come after the seven stick types and only with that
        // feature.
        if (FeatureFlags.hasFeature(Enums$Feature.HEIKIN_ASHI)) {
            items.add(createItem(Enums$BarType.HA_OHLC));
            items.add(createItem(Enums$BarType.HA_CANDLE));
            items.add(createItem(Enums$BarType.HA_TREND));
            items.add(createItem(Enums$BarType.HA_HOLLOW));
        }
        // Both the feature flag and the constructor argument must be true.
        if (FeatureFlags.hasFeature(Enums$Feature.PERCENT_CHANGE) && allowPercentChange) {
            items.add(createItem(Enums$BarType.PERCENT_CHANGE));
        }
        items.add(createItem(Enums$BarType.LINE));
        items.add(createItem(Enums$BarType.LINE_FILL));
        items.add(createItem(Enums$BarType.LINE_GRADIENT));
        items.add(createItem(Enums$BarType.SQUARE_LINE));
        items.add(createItem(Enums$BarType.SQUARE_LINE_FILL));
        items.add(createItem(Enums$BarType.SQUARE_LINE_GRADIENT));
        items.add(createItem(Enums$BarType.BAR));
        items.add(createItem(Enums$BarType.BAR_FLAT));
        items.add(createItem(Enums$BarType.BAR_3D));
        items.add(createItem(Enums$BarType.NO_BARS));

        getItems().setAll(items);
        // A null selection keeps whatever graphic was shown before, instead of clearing it.
        barTypeProperty().addListener((p,o,n) -> {
            Enums$BarType bt = (Enums$BarType)n;
            if (bt != null) setGraphic(bt.getGraphic());
        });

        // This is set after the listener is attached, so a non-null start value shows its graphic
        // at once.
        setBarType(barType);
    }

    @Override
    public void destroy() {
        // In the non-prefs constructor this unbinds a placeholder that was never bound, which has
        // no effect.
        if (externalProperty != null) barType.unbindBidirectional(externalProperty);
    }

    public Enums$BarType getBarType() {
        return barType.get();
    }

    public void setBarType(Enums$BarType barType) {
        this.barType.set(barType);
    }

    public ObjectProperty barTypeProperty() {
        return barType;
    }

    /**
     * Every call builds a new item with its own graphic. Choosing it sets the selection and,
     * through any binding, the outside property.
     */
    private MenuItem createItem(Enums$BarType barType) {
        MenuItem item = new MenuItem(barType.getLabel(), barType.getGraphic());
        item.setMnemonicParsing(false);
        item.setOnAction(e -> setBarType(barType));
        return item;
    }
}
