/*
 * Edits which price and time ratios are enabled on a component's wave model, plus checkboxes for
 * the range-line side and ratio prices. buildContent seeds the list selections from the enabled
 * ratios, and hasChanges compares the model's ratio types with the current selections. saveChanges
 * adds and enables each selected ratio, removes each unselected one and refreshes the component.
 * Double-clicking a list row opens that ratio's own settings dialog.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.dialogs.RatioSettingsDialog2;
import app.wave.SyneRelComponent;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$TimeRatio;
import com.melsanex.platform.common.Enums$WaveRatio;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;

class WaveRatioTab extends FormPage 
{
    final SyneRelSettingsDialog owner;

    public WaveRatioTab(SyneRelSettingsDialog owner, TabDialog parent) {
        super(parent, "TAB_WAVE_RATIOS", "MSG_EW_RATIOS");
        this.owner = owner;
    }

    @Override
    protected void buildContent() {
        var comp = (SyneRelComponent)owner.getComponent();
        var model = comp.getWaveModel();
        rangeLineRightBox = createCheckBox("LBL_RANGE_LINE_RIGHT", model.isRangeRight());
        showRatioPriceBox = createCheckBox("LBL_SHOW_RATIO_PRICE", model.isShowRatioPrice());
	
        priceRatioList = createListView(200, 200, true);
        timeRatioList = createListView(200, 200, true);
        priceRatioList.getItems().setAll(Enums$WaveRatio.getRatios(comp));
        timeRatioList.getItems().setAll(Enums$TimeRatio.getRatios(comp));

        // Only ratios that exist in the model and are enabled start selected; missing or disabled
        // ones stay clear.
        for(var ratioType : (List<Enums$WaveRatio>)priceRatioList.getItems()) {
            var ratio = model.getWaveRatio(ratioType);
            if (ratio != null && ratio.isEnabled())
                priceRatioList.getSelectionModel().select(ratioType);
        }
        for(var ratioType : (List<Enums$TimeRatio>)timeRatioList.getItems()) {
            var ratio = model.getTimeRatio(ratioType);
            if (ratio != null && ratio.isEnabled())
                timeRatioList.getSelectionModel().select(ratioType);
        }

        grid.setHgap(scale(20));
        addRowNodes(createLabel("LBL_PRICE_RATIOS"), createLabel("LBL_TIME_RATIOS"));
        addRowNodes(priceRatioList, timeRatioList);
        addRowNodes(showRatioPriceBox);
        addRowNodes(rangeLineRightBox);

        // Double click opens the settings of the selected ratio
        priceRatioList.setOnMouseClicked(e -> {
            // Single clicks only change the selection; just a double click goes further.
            if (e.getClickCount() != 2) return;
            var ratioType = (Enums$WaveRatio)priceRatioList.getSelectionModel().getSelectedItem();
            var ratio = model.getWaveRatio(ratioType);
            // A price ratio not yet in the model is added and enabled at once, before any save, so
            // the dialog has an object to edit.
            if (ratio == null) {
                ratio = model.addWaveRatio(ratioType);
                ratio.setEnabled(true);
            }
            new RatioSettingsDialog2(comp, ratio).show();
        });

        timeRatioList.setOnMouseClicked(e -> {
            if (e.getClickCount() != 2) return;
            var ratioType = (Enums$TimeRatio)timeRatioList.getSelectionModel().getSelectedItem();
            var ratio = model.getTimeRatio(ratioType);
            // A missing time ratio is added and enabled without opening a dialog on that click; a
            // later double click opens it.
            if (ratio == null) 
                model.addTimeRatio(ratioType).setEnabled(true);
            else new RatioSettingsDialog2(comp, ratio).show();
        });
    }

    @Override
    protected boolean hasChanges() {
        var model = ((SyneRelComponent)owner.getComponent()).getWaveModel();
        if (model.isRangeRight() != rangeLineRightBox.isSelected())
            return true;
        if (model.isShowRatioPrice() != showRatioPriceBox.isSelected()) 
            return true;

        // Takes the type of every ratio in the model, enabled or not, and checks it against the
        // selected items with CommonUtil.sameElements.
        var list = new ArrayList<Enums$WaveRatio>();
        for(var r : model.getWaveRatios()) {
            list.add(r.getRatioType());
        }
        if (!CommonUtil.sameElements(list, priceRatioList.getSelectionModel().getSelectedItems()))
            return true;

        var list2 = new ArrayList<Enums$TimeRatio>();
        for(var r : model.getTimeRatios()) {
            list2.add(r.getRatioType());
        }
        if (!CommonUtil.sameElements(list2, timeRatioList.getSelectionModel().getSelectedItems()))
            return true;

        return false;
    }

    @Override
    protected void saveChanges() {
        var comp = (SyneRelComponent)owner.getComponent();
        var model = comp.getWaveModel();

        // Both checkboxes are written without checking whether they changed.
        model.setRangeRight(rangeLineRightBox.isSelected());
        model.setShowRatioPrice(showRatioPriceBox.isSelected());

        var sel = priceRatioList.getSelectionModel().getSelectedItems();
        // Walks every listed type, so each unselected type is removed and each selected one is
        // enabled through what addWaveRatio returns.
        for(var r : (List<Enums$WaveRatio>)priceRatioList.getItems()) {
            if (sel.contains(r)) model.addWaveRatio(r).setEnabled(true);
            else model.removeWaveRatio(r);
        }

        var sel2 = timeRatioList.getSelectionModel().getSelectedItems();
        for(var r : (List<Enums$TimeRatio>)timeRatioList.getItems()) {
            if (sel2.contains(r)) model.addTimeRatio(r).setEnabled(true);
            else model.removeTimeRatio(r);
        }

        // Refreshes the component only after both ratio lists have been applied to the model.
        comp.refresh();
    }

    /**
     * Assigned in buildContent, so hasChanges and saveChanges depend on buildContent having run
     * first.
     */
    private ListView priceRatioList, timeRatioList; 
    private CheckBox rangeLineRightBox, showRatioPriceBox;
}
