/*
 * Trade tab of the chart settings dialog, made of check boxes for the trading data the chart
 * shows. The order, trade, position and cross-trade flags are read from and saved to the chart
 * panel, while hover info, labels, indicators and lines are app-wide AppSettings values.
 * onBeforeShow stores the current picks in AppSettings without touching the panel, and saveChanges
 * writes each box back to the place it was read from.
 */
package app.ui.dialogs;

import app.chart.ChartPanel;
import app.licensing.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;

/**
 * Tabbed Settings Dialog - Trade Tab
 */
public class TradeSettingsTab extends SettingsTab {
   private CheckBox crossTradeBox;
   private CheckBox showOrdersBox;
   private CheckBox showTradesBox;
   private CheckBox showPositionsBox;
   private CheckBox showHoverInfoBox;
   private CheckBox showLabelsBox;
   private CheckBox showIndicatorsBox;
   private CheckBox showLinesBox;

   public TradeSettingsTab(ChartSettingsDialog d) {
      super(d, "TAB_TRADE", "MSG_CHART_TRADE");
   }

   @Override
   protected void buildContent() {
      final ChartSettingsModel model = getChart().getSettings();
      final ChartPanel cp = getChart().getChartPanel();

      // The cross-trade box exists only when the chart's instrument is a cross-trade symbol,
      // trading is enabled and the paired instrument resolves; otherwise the field stays null and
      // the later null checks skip it.
      if (SymbolUtil.isCrossTradeSymbol(model.getInstrument9()) && FeatureFlags.hasTrade()) {
         MWInstrument i = SymbolUtil.getCrossTradeInstrument(model.getInstrument9());
         if (i != null) {
            // The label is localized with the paired instrument's symbol.
            crossTradeBox = createCheckBox(localize("LBL_CROSS_TRADE", i.getSymbol()), cp.isShowCrossTrade());
         }
      }

      showOrdersBox = createCheckBox("LBL_SHOW_ORDERS", cp.isShowOrders());
      showTradesBox = createCheckBox("LBL_SHOW_TRADES", cp.isShowTrades());
      showPositionsBox = createCheckBox("LBL_SHOW_POSITIONS", cp.isShowPositions());
      showHoverInfoBox = createCheckBox("LBL_SHOW_TH_HOVER_INFO", AppSettings.isShowTradeHoverInfo());
      showLabelsBox = createCheckBox("LBL_SHOW_TH_LABELS", AppSettings.isShowTradeLabels());
      showIndicatorsBox = createCheckBox("LBL_SHOW_TH_INDICATORS", AppSettings.isShowTradeIndicators());
      showLinesBox = createCheckBox("LBL_SHOW_TH_LINES", AppSettings.isShowTradeLines());
      List nodes = new ArrayList();
      if (crossTradeBox != null) nodes.add(crossTradeBox);
      nodes.add(showOrdersBox);
      nodes.add(showTradesBox);
      // The positions box is always created but only shown when ServiceManager.hasObnoVia() is
      // true; while hidden it keeps the panel's current value, so saveChanges writes that same
      // value back.
      if (ServiceManager.hasObnoVia()) nodes.add(showPositionsBox);
      nodes.add(showHoverInfoBox);
      nodes.add(showLabelsBox);
      nodes.add(showIndicatorsBox);
      nodes.add(showLinesBox);
      setMargins(10, 0, 0, 30);
      addNodeList(nodes, 40);
   }

   @Override
   public void onBeforeShow() {
      AppSettings.setShowTradeLabels(showLabelsBox.isSelected());
      AppSettings.setShowTradeHoverInfo(showHoverInfoBox.isSelected());
      AppSettings.setShowTradeIndicators(showIndicatorsBox.isSelected());
      AppSettings.setShowTradeLines(showLinesBox.isSelected());
      // Trade and order visibility go into the general settings store under the keys showTrades
      // and showOrders; cross-trade and positions are not stored here.
      AppSettings.getSettings().set("showTrades", showTradesBox.isSelected());
      AppSettings.getSettings().set("showOrders", showOrdersBox.isSelected());
   }

   @Override
   protected void saveChanges() {
      ChartPanel cp = getChart().getChartPanel();
      if (crossTradeBox != null) cp.setShowCrossTrade(crossTradeBox.isSelected());
      cp.setShowOrders(showOrdersBox.isSelected());
      cp.setShowTrades(showTradesBox.isSelected());
      cp.setShowPositions(showPositionsBox.isSelected());
      AppSettings.setShowTradeHoverInfo(showHoverInfoBox.isSelected());
      AppSettings.setShowTradeLabels(showLabelsBox.isSelected());
      AppSettings.setShowTradeIndicators(showIndicatorsBox.isSelected());
      AppSettings.setShowTradeLines(showLinesBox.isSelected());
   }
}
