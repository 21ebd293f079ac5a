/*
 * Keeps a static registry of chart study classes keyed by unique id, builds a StudyInfo record
 * from each class's StudyHeader annotation, and creates, configures and wraps study instances for
 * graphs and drawing components. The static block registers the built-in classes. loadStudies
 * scans the SDK extension directory for .properties, .class and .jar files, loads them through
 * PluginClassLoader instances and registers any Study subclasses it finds, while
 * loadThirdPartyJars hands the jars in ext or lib to Agent. Menu and list lookups are built lazily
 * from the registry and cached until clearCaches runs after a load, and each registration is
 * reported to weakly held listeners.
 */
package app.datacontext;

import app.drawing.StudyModel;
import app.chart3.StudyGraph;
import app.licensing.AppSettings;
import app.elliott.SyneRelStudy;
import app.elliott.Wave2Strategy;
import app.elliott.Wave4Strategy;
import app.elliott.WaveBStrategy;
import velnedor.VelneDorLine;
import generic.GenericStudy;
import paths.PathyInfo;
import tpo.TpoStudy;

import com.biiuse.melsanex.PathDefaults;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.StringResolver;
import com.melsanex.common.util.Agent;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.ListCellRegistry;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$LogType;
import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.common.PluginClassLoader;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.premium_study.VolumeProfileStudy;
import com.melsanex.platform.premium_study.hurst.HurstCycles;
import com.melsanex.platform.premium_study.order_flow.BidAskVolume;
import com.melsanex.platform.premium_study.order_flow.BigTrades;
import com.melsanex.platform.premium_study.order_flow.CumulativeDelta;
import com.melsanex.platform.premium_study.order_flow.DOMPower;
import com.melsanex.platform.premium_study.order_flow.DeltaVolume;
import com.melsanex.platform.premium_study.order_flow.OrderFlowStudyI;
import com.melsanex.platform.premium_study.order_flow.OrderFlowStudyN;
import com.melsanex.platform.premium_study.order_flow.OrderHeatmapStudy;
import com.melsanex.platform.premium_study.order_flow.OrderHistoryStudy;
import com.melsanex.platform.premium_study.order_flow.SpeedGauge;
import com.melsanex.platform.premium_study.order_flow.SpeedOfTape;
import com.melsanex.platform.premium_study.order_flow.VolumeImprint;
import com.melsanex.platform.premium_study.ta.WaveTrader;
import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.ExitPoint;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.InputInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.PriceBarInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.ShadeInfo;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.desc.BarDescriptor;
import com.melsanex.platform.sdk.common.desc.BarSizeDescriptor;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DateTimeDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.ExitPointDescriptor;
import com.melsanex.platform.sdk.common.desc.FileDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.GuideDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDesc;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.InstrumentDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.OrderTypeDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.PriceBarDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ShadeDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;
import com.melsanex.platform.sdk.common.desc.TifDescriptor;
import com.melsanex.platform.sdk.common.desc.TimeFrameDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.astrological.MoonPhases;
import com.melsanex.platform.study.bar_pattern.RSIBarPattern;
import com.melsanex.platform.study.bar_pattern.StochasticBarPattern;
import com.melsanex.platform.study.chaikin.ADLine;
import com.melsanex.platform.study.chaikin.ChaikinMoneyFlow;
import com.melsanex.platform.study.chaikin.ChaikinOscillator;
import com.melsanex.platform.study.chaikin.ChaikinVolatility;
import com.melsanex.platform.study.chande.Aroon;
import com.melsanex.platform.study.chande.AroonOsc;
import com.melsanex.platform.study.chande.ChandeMomentum;
import com.melsanex.platform.study.chande.DynamicMomentumIndex;
import com.melsanex.platform.study.chande.IMI;
import com.melsanex.platform.study.chande.QStick;
import com.melsanex.platform.study.chande.StochasticRSI;
import com.melsanex.platform.study.custom.DeltaMA;
import com.melsanex.platform.study.custom.DrunkardWalk;
import com.melsanex.platform.study.custom.FibonacciLucasTSI;
import com.melsanex.platform.study.custom.LBRPaintBar;
import com.melsanex.platform.study.custom.MACDReversing;
import com.melsanex.platform.study.custom.MAHighLow;
import com.melsanex.platform.study.custom.OpenCloseDelta;
import com.melsanex.platform.study.custom.PriceCycleOscillator;
import com.melsanex.platform.study.custom.SwamiStochastic;
import com.melsanex.platform.study.general.AGGZ;
import com.melsanex.platform.study.general.AbsolutePriceOscillator;
import com.melsanex.platform.study.general.BBPercentB;
import com.melsanex.platform.study.general.BBWidth;
import com.melsanex.platform.study.general.BarTimeHistogram;
import com.melsanex.platform.study.general.BearsPower;
import com.melsanex.platform.study.general.BullsPower;
import com.melsanex.platform.study.general.CCI;
import com.melsanex.platform.study.general.CmoAbs;
import com.melsanex.platform.study.general.CmoAbsAv;
import com.melsanex.platform.study.general.CmoAv;
import com.melsanex.platform.study.general.CmoFilt;
import com.melsanex.platform.study.general.CmoWma;
import com.melsanex.platform.study.general.CondAcc;
import com.melsanex.platform.study.general.ContractHiLow;
import com.melsanex.platform.study.general.CoppockCurve;
import com.melsanex.platform.study.general.CorrelationCoeff;
import com.melsanex.platform.study.general.DBAFilter;
import com.melsanex.platform.study.general.DEhlersLeadingIndicator;
import com.melsanex.platform.study.general.DSSBressert;
import com.melsanex.platform.study.general.DSSStoch;
import com.melsanex.platform.study.general.DThreeTenOsc;
import com.melsanex.platform.study.general.Demarker;
import com.melsanex.platform.study.general.DetrendedPriceOscillator;
import com.melsanex.platform.study.general.DetrendedSynPrice;
import com.melsanex.platform.study.general.DirectionalTrendIndex;
import com.melsanex.platform.study.general.EWOsc;
import com.melsanex.platform.study.general.ErgodicMeanDevInd;
import com.melsanex.platform.study.general.ErgodicTrueStrengthIndex;
import com.melsanex.platform.study.general.ErgodicTsiTwo;
import com.melsanex.platform.study.general.FastSlowKurtosis;
import com.melsanex.platform.study.general.FastSlowRelativeStrengthIndex;
import com.melsanex.platform.study.general.FastSlowST;
import com.melsanex.platform.study.general.FisherTransform;
import com.melsanex.platform.study.general.ForceIndex;
import com.melsanex.platform.study.general.GeneralStudyA;
import com.melsanex.platform.study.general.GeneralStudyF;
import com.melsanex.platform.study.general.GeneralStudyG;
import com.melsanex.platform.study.general.GeneralStudyH;
import com.melsanex.platform.study.general.HistoricalVolatility;
import com.melsanex.platform.study.general.JRCFractalDim;
import com.melsanex.platform.study.general.KST;
import com.melsanex.platform.study.general.LinRegSlope;
import com.melsanex.platform.study.general.MACD;
import com.melsanex.platform.study.general.MADifference;
import com.melsanex.platform.study.general.MCOscillator;
import com.melsanex.platform.study.general.MCSumIndex;
import com.melsanex.platform.study.general.MFI;
import com.melsanex.platform.study.general.MassIndex;
import com.melsanex.platform.study.general.MobilityOsc;
import com.melsanex.platform.study.general.Momentum;
import com.melsanex.platform.study.general.MovAvgAdpFilter;
import com.melsanex.platform.study.general.MoveTracker;
import com.melsanex.platform.study.general.NetLines;
import com.melsanex.platform.study.general.OSMA;
import com.melsanex.platform.study.general.OcHistogram;
import com.melsanex.platform.study.general.OnBalVolDispInd;
import com.melsanex.platform.study.general.PPO;
import com.melsanex.platform.study.general.PerCentCh;
import com.melsanex.platform.study.general.PhaseCalculation;
import com.melsanex.platform.study.general.Planets;
import com.melsanex.platform.study.general.PolarizedFractalEfficiency;
import com.melsanex.platform.study.general.PolynomialRegCh;
import com.melsanex.platform.study.general.ProgBandwidth;
import com.melsanex.platform.study.general.ProjectionOscillator;
import com.melsanex.platform.study.general.RMO;
import com.melsanex.platform.study.general.RSquared;
import com.melsanex.platform.study.general.RainbowOscillator;
import com.melsanex.platform.study.general.RateOfChange;
import com.melsanex.platform.study.general.RateOfChangeFromStart;
import com.melsanex.platform.study.general.RelativeMomentumAlternative;
import com.melsanex.platform.study.general.RelativeMonentumIndex;
import com.melsanex.platform.study.general.RelativeVigorIndex;
import com.melsanex.platform.study.general.RelativeVolatilityIndex;
import com.melsanex.platform.study.general.SMI;
import com.melsanex.platform.study.general.SchaffTrendCycle;
import com.melsanex.platform.study.general.Seasonality;
import com.melsanex.platform.study.general.SebAtrBb;
import com.melsanex.platform.study.general.SlowKDivergence;
import com.melsanex.platform.study.general.SmiErgodicIndicator;
import com.melsanex.platform.study.general.SmiErgodicOscillator;
import com.melsanex.platform.study.general.SmoothedRateOfChange;
import com.melsanex.platform.study.general.StandDev;
import com.melsanex.platform.study.general.StdErrorPerCentA;
import com.melsanex.platform.study.general.StochReg;
import com.melsanex.platform.study.general.StochasticFull;
import com.melsanex.platform.study.general.StochasticSC;
import com.melsanex.platform.study.general.SupportResistanceOsc;
import com.melsanex.platform.study.general.TDI;
import com.melsanex.platform.study.general.TRIX;
import com.melsanex.platform.study.general.TfsMobInd;
import com.melsanex.platform.study.general.TrendAnalysisIndex;
import com.melsanex.platform.study.general.TurboStochasticsFast;
import com.melsanex.platform.study.general.TurboStochasticsSlow;
import com.melsanex.platform.study.general.TwiggsMoneyFlow;
import com.melsanex.platform.study.general.UltimateOsc;
import com.melsanex.platform.study.general.VortexIndicator;
import com.melsanex.platform.study.general.Wallaby;
import com.melsanex.platform.study.general.Wami;
import com.melsanex.platform.study.general.WilliamsR;
import com.melsanex.platform.study.general2.AccumulativeSwingIndex;
import com.melsanex.platform.study.general2.CalmarRatio;
import com.melsanex.platform.study.general2.CenterOfGravity;
import com.melsanex.platform.study.general2.DecisionPointPMO;
import com.melsanex.platform.study.general2.ElderForceIndex;
import com.melsanex.platform.study.general2.ElderRayBear;
import com.melsanex.platform.study.general2.ElderRayBull;
import com.melsanex.platform.study.general2.EldersThermometer;
import com.melsanex.platform.study.general2.ErgodicMacD;
import com.melsanex.platform.study.general2.FishTranStochOsc;
import com.melsanex.platform.study.general2.HalloweenInd;
import com.melsanex.platform.study.general2.HeikinAshiCOLT;
import com.melsanex.platform.study.general2.HilbertTransform;
import com.melsanex.platform.study.general2.ICyclePeriod;
import com.melsanex.platform.study.general2.InformationRatio;
import com.melsanex.platform.study.general2.InverseFisherCyberCycle;
import com.melsanex.platform.study.general2.InverseFisherTrans;
import com.melsanex.platform.study.general2.MartinRatio;
import com.melsanex.platform.study.general2.McGinleyDynamic;
import com.melsanex.platform.study.general2.OmegaRatio;
import com.melsanex.platform.study.general2.RsiDivergence;
import com.melsanex.platform.study.general2.SentimentZoneOscillator;
import com.melsanex.platform.study.general2.SharpeRatio;
import com.melsanex.platform.study.general2.SignalToNoiseRatio;
import com.melsanex.platform.study.general2.SmartMoneyIndex;
import com.melsanex.platform.study.general2.SwissArmyKnife;
import com.melsanex.platform.study.general2.TechnicalRank;
import com.melsanex.platform.study.general2.TreynorRatio;
import com.melsanex.platform.study.general2.UlcerIndex;
import com.melsanex.platform.study.general2.UpsidePotentialRatio;
import com.melsanex.platform.study.general2.VerticalHorizontalFilter;
import com.melsanex.platform.study.general2.VolatilityRatio;
import com.melsanex.platform.study.general3.ABillWAc;
import com.melsanex.platform.study.general3.ChartmillValueInd;
import com.melsanex.platform.study.general3.DMIStochastic;
import com.melsanex.platform.study.general3.EaseOfMovement;
import com.melsanex.platform.study.general3.KlingerVolume;
import com.melsanex.platform.study.general3.LaguerreCombo;
import com.melsanex.platform.study.general3.LaguerreRSI;
import com.melsanex.platform.study.general3.LinearRegCurve;
import com.melsanex.platform.study.general3.MultiLevelInd;
import com.melsanex.platform.study.general3.Oscar;
import com.melsanex.platform.study.general3.SectorRotationModel;
import com.melsanex.platform.study.general3.SpearmanInd;
import com.melsanex.platform.study.general3.TMV;
import com.melsanex.platform.study.general3.VIXTradingSystem;
import com.melsanex.platform.study.general3.WilliamsADLine;
import com.melsanex.platform.study.instrument.InstrumentGraph;
import com.melsanex.platform.study.instrument.InstrumentRatio;
import com.melsanex.platform.study.instrument.Spread;
import com.melsanex.platform.study.ma.HullMA;
import com.melsanex.platform.study.ma.MACross;
import com.melsanex.platform.study.ma.MaStudyA;
import com.melsanex.platform.study.ma.MaStudyB;
import com.melsanex.platform.study.ma.MaStudyC;
import com.melsanex.platform.study.ma.MaStudyD;
import com.melsanex.platform.study.ma.MaStudyF;
import com.melsanex.platform.study.ma.MaStudyG;
import com.melsanex.platform.study.ma.MaStudyH;
import com.melsanex.platform.study.ma.MaStudyI;
import com.melsanex.platform.study.ma.MaStudyK;
import com.melsanex.platform.study.ma.MaStudyL;
import com.melsanex.platform.study.ma.VWAP;
import com.melsanex.platform.study.overlay.ATRChannel;
import com.melsanex.platform.study.overlay.AccelerationBands;
import com.melsanex.platform.study.overlay.AdaptiveSmoothingIndicator;
import com.melsanex.platform.study.overlay.AtrTrailingStop;
import com.melsanex.platform.study.overlay.BidAskSpread;
import com.melsanex.platform.study.overlay.BollingerBands;
import com.melsanex.platform.study.overlay.BollingerBandsFib;
import com.melsanex.platform.study.overlay.BuffAverage;
import com.melsanex.platform.study.overlay.ChandelierExits;
import com.melsanex.platform.study.overlay.DEMA2Lines;
import com.melsanex.platform.study.overlay.DarvasBox;
import com.melsanex.platform.study.overlay.DisplacedMovingAverage;
import com.melsanex.platform.study.overlay.DonchianChannel;
import com.melsanex.platform.study.overlay.EhlersFilter;
import com.melsanex.platform.study.overlay.EhlersFilterDistCoff;
import com.melsanex.platform.study.overlay.ElderRayIndex;
import com.melsanex.platform.study.overlay.ElderSafeZoneStops;
import com.melsanex.platform.study.overlay.Envelopes;
import com.melsanex.platform.study.overlay.FibonacciRetrace;
import com.melsanex.platform.study.overlay.FractalAdaptiveMovingAverage;
import com.melsanex.platform.study.overlay.IchimokuKinkoHyo;
import com.melsanex.platform.study.overlay.KaseIndicator;
import com.melsanex.platform.study.overlay.KeltnerChannel;
import com.melsanex.platform.study.overlay.KirshenbaumBands;
import com.melsanex.platform.study.overlay.LaguerreFilter;
import com.melsanex.platform.study.overlay.LaguerreFilterAdaptive;
import com.melsanex.platform.study.overlay.LinearRegression;
import com.melsanex.platform.study.overlay.MAEnvelope;
import com.melsanex.platform.study.overlay.MWDXAverage;
import com.melsanex.platform.study.overlay.Mama;
import com.melsanex.platform.study.overlay.MedianAverageAdaptiveFilter;
import com.melsanex.platform.study.overlay.MovAvgAdaptive;
import com.melsanex.platform.study.overlay.MovAvgAdaptiveQ;
import com.melsanex.platform.study.overlay.MovAvgDispEnv;
import com.melsanex.platform.study.overlay.MovAvgSuppRes;
import com.melsanex.platform.study.overlay.NarrowSidewaysCh;
import com.melsanex.platform.study.overlay.NewMarketParadigmContraction;
import com.melsanex.platform.study.overlay.OHLC;
import com.melsanex.platform.study.overlay.OverlayStudyA;
import com.melsanex.platform.study.overlay.OverlayStudyC;
import com.melsanex.platform.study.overlay.OverlayStudyD;
import com.melsanex.platform.study.overlay.OverlayStudyH;
import com.melsanex.platform.study.overlay.OverlayStudyO;
import com.melsanex.platform.study.overlay.OverlayStudyP;
import com.melsanex.platform.study.overlay.OverlayStudyQ;
import com.melsanex.platform.study.overlay.OverlayStudyV;
import com.melsanex.platform.study.overlay.OverlayStudyY;
import com.melsanex.platform.study.overlay.PercentTrend;
import com.melsanex.platform.study.overlay.PercentageTrailingStops;
import com.melsanex.platform.study.overlay.PivotPointAverage;
import com.melsanex.platform.study.overlay.PivotPoints;
import com.melsanex.platform.study.overlay.PrevPeriodRange;
import com.melsanex.platform.study.overlay.PriceChannel;
import com.melsanex.platform.study.overlay.ProBandUL;
import com.melsanex.platform.study.overlay.RainbowA;
import com.melsanex.platform.study.overlay.RegressionChannel;
import com.melsanex.platform.study.overlay.SortinoRatio;
import com.melsanex.platform.study.overlay.StarcBands;
import com.melsanex.platform.study.overlay.SuperTrend;
import com.melsanex.platform.study.overlay.SupportResistance;
import com.melsanex.platform.study.overlay.TFSTetherLine;
import com.melsanex.platform.study.overlay.TilsonIE2;
import com.melsanex.platform.study.overlay.TimeFrameStudy;
import com.melsanex.platform.study.overlay.TwoPoleButterFilter;
import com.melsanex.platform.study.overlay.UniChannel;
import com.melsanex.platform.study.overlay.VIDYA1;
import com.melsanex.platform.study.overlay.VIDYA2;
import com.melsanex.platform.study.overlay.VolatilityStops;
import com.melsanex.platform.study.overlay.WildersMovingAverage;
import com.melsanex.platform.study.overlay.ZigZag;
import com.melsanex.platform.study.strategies.AnchorPoint;
import com.melsanex.platform.study.strategies.LineUpdate;
import com.melsanex.platform.study.strategies.PriceZoneStrategy;
import com.melsanex.platform.study.strategies.QuadrilateralComponent;
import com.melsanex.platform.study.strategies.RsiWithRsiStrategy;
import com.melsanex.platform.study.strategies.StrategyA;
import com.melsanex.platform.study.strategies.StrategyAa;
import com.melsanex.platform.study.strategies.StrategyAc;
import com.melsanex.platform.study.strategies.StrategyAe;
import com.melsanex.platform.study.strategies.StrategyAg;
import com.melsanex.platform.study.strategies.StrategyAi;
import com.melsanex.platform.study.strategies.StrategyAk;
import com.melsanex.platform.study.strategies.StrategyAm;
import com.melsanex.platform.study.strategies.StrategyAo;
import com.melsanex.platform.study.strategies.StrategyAt;
import com.melsanex.platform.study.strategies.StrategyAv;
import com.melsanex.platform.study.strategies.StrategyAz;
import com.melsanex.platform.study.strategies.StrategyC;
import com.melsanex.platform.study.strategies.StrategyE;
import com.melsanex.platform.study.strategies.StrategyG;
import com.melsanex.platform.study.strategies.StrategyI;
import com.melsanex.platform.study.strategies.StrategyK;
import com.melsanex.platform.study.strategies.StrategyM;
import com.melsanex.platform.study.strategies.StrategyO;
import com.melsanex.platform.study.strategies.StrategyQ;
import com.melsanex.platform.study.strategies.StrategyS;
import com.melsanex.platform.study.strategies.StrategyU;
import com.melsanex.platform.study.strategies.StrategyW;
import com.melsanex.platform.study.strategies.StrategyY;
import com.melsanex.platform.study.strategies.ThreeBarInsideBarPatternStrategy;
import com.melsanex.platform.study.volume.BetterVolumeIndicator;
import com.melsanex.platform.study.volume.ChoppinessIndex;
import com.melsanex.platform.study.volume.ElasticVolumeWeightedMovingAverage;
import com.melsanex.platform.study.volume.HerrickPayoffIndex;
import com.melsanex.platform.study.volume.MultVoteObv;
import com.melsanex.platform.study.volume.NegVolDisparityInd;
import com.melsanex.platform.study.volume.NegativeVolumeIndex;
import com.melsanex.platform.study.volume.OnBalanceVolume;
import com.melsanex.platform.study.volume.OpenInterest;
import com.melsanex.platform.study.volume.PVO;
import com.melsanex.platform.study.volume.PositiveVolumeIndex;
import com.melsanex.platform.study.volume.RelativeVolume;
import com.melsanex.platform.study.volume.TFSVolumeOscillator;
import com.melsanex.platform.study.volume.UpSideDownSideVolume;
import com.melsanex.platform.study.volume.Volume;
import com.melsanex.platform.study.volume.VolumeAccOscillator;
import com.melsanex.platform.study.volume.VolumeAccumPerCent;
import com.melsanex.platform.study.volume.VolumeOsc;
import com.melsanex.platform.study.volume.VolumePriceTrend;
import com.melsanex.platform.study.volume.VolumeRateOfChange;
import com.melsanex.platform.study.volume.VolumeStudyA;
import com.melsanex.platform.study.volume.VolumeZoneOsc;
import com.melsanex.platform.study.volume.Vpci;
import com.melsanex.platform.study.wilder.ADX;
import com.melsanex.platform.study.wilder.ATR;
import com.melsanex.platform.study.wilder.DMI;
import com.melsanex.platform.study.wilder.ParabolicSAR;
import com.melsanex.platform.study.wilder.RSI;
import com.melsanex.platform.study.wilder.VolatilityIndex;
import com.melsanex.platform.study.wilder.WilderStudyA;
import com.melsanex.platform.study.wilder.WilderStudyD;
import com.melsanex.platform.study.williams.Abillw3Lines;
import com.melsanex.platform.study.williams.AccelerationOsc;
import com.melsanex.platform.study.williams.Alligator;
import com.melsanex.platform.study.williams.AwesomeOsc;
import com.melsanex.platform.study.williams.DivergentBars;
import com.melsanex.platform.study.williams.GatorOsc;
import com.melsanex.platform.study.williams.MarketFaciliationIndex;
import com.melsanex.platform.study.williams.WilliamsStudyA;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Every member is static, so the registry maps, the listener registry and the lazily built menu
 * and list caches are one shared state for the whole process.
 */
public class StudyFactory
{
  /**
   * Returns the directory from AppSettings.getSdkExtDir() and tries to create it with mkdir when
   * it is absent. mkdir creates only the last path element and its result is ignored, so the
   * returned File may still not exist. That is why loadStudies and loadThirdPartyJars test
   * isDirectory before using it.
   */
  public static File getStudiesDir()
  {
    File studyDir = AppSettings.getSdkExtDir();
    if (!studyDir.exists())
        studyDir.mkdir();
    return studyDir;
  }

  
  /**
   * Passes every file directly inside ext whose name ends in .jar, in any letter case, to
   * Agent.appendJarFile; lib is used only when ext does not exist. Subdirectories are skipped, not
   * searched. ext wins whenever it exists, even when it is empty. loadDirectory leaves these same
   * folders out, so each jar goes through only one of the two paths.
   */
  public static void loadThirdPartyJars()
  {
      File studyDir = getStudiesDir();
      if (studyDir == null || !studyDir.isDirectory())
          return;
      
      File dir = new File(studyDir, "ext");
      if (!dir.exists())
      {
          dir = new File(studyDir, "lib");
          if (!dir.exists())
              return;
      }
      
      // A single try wraps the whole loop, so the first jar that fails to open or append ends the
      // scan. The remaining files in the folder are not processed, and the error is only printed.
      try
      {
          for (File f : dir.listFiles())
          {
              if (f.isDirectory())
                  continue;
              if (f.getName().toUpperCase().endsWith(".JAR"))
              {
                  CommonUtil.log.info("loading third party jar file: " + f.getAbsolutePath());
                  Agent.appendJarFile(new JarFile(f));
              }
          }
      }
      catch (Throwable t)
      {
          t.printStackTrace();
      }
  }
  
  /**
   * Returns the bundle cached under baseName, or loads it with StringResolver's default locale and
   * caches it. The cache key is the base name alone: once a bundle is stored, later calls get it
   * whatever class loader or locale they would otherwise use, and bundles stored by loadResource
   * are returned here too. A failed load is logged but not cached, so the next call tries again.
   */
  public static ResourceBundle getResourceBundle(String baseName, Class clazz)
  {
      ResourceBundle rb = (ResourceBundle) resourceBundles.get(baseName);
      if (rb != null)
          return rb;

      try
      {
          // A null clazz falls back to the loader of this factory; otherwise the loader that
          // defined clazz is searched.
          ClassLoader cl = (clazz == null) ? StudyFactory.class.getClassLoader() : clazz.getClassLoader();
          rb = CommonUtil.getBundle(baseName, StringResolver.getDefaultLocale(), cl);
          resourceBundles.put(baseName, rb);
      }
      catch (Throwable t)
      {
          String msg = Messages.get("LOG_STUDY_UNABLE_TO_LOAD_RB", baseName, t.getMessage());
          CommonUtil.log.severe(msg);
          StudyLog.log(null, Enums$LogType.ERROR, msg);
          rb = null;
      }
      return rb;
  }

  /**
   * Scans the extension directory for new or changed studies through loadDirectory. force bypasses
   * both the auto-load preference and the .last_updated check there. Any Throwable from the scan
   * is printed and swallowed.
   */
  public static void loadStudies(boolean force)
  {
      // Guards against re-entry: a call made while a scan is running returns at once without
      // scanning. The finally block clears the flag on every exit, including the early return for
      // a missing directory.
      if (loadingInProgress)
          return;
      loadingInProgress = true;
      try
      {
          File studyDir = getStudiesDir();
          if (studyDir == null || !studyDir.isDirectory())
              return;

          try
          {
              loadDirectory(studyDir, force);
          }
          catch (Throwable t)
          {
              t.printStackTrace();
          }
      }
      finally
      {
          loadingInProgress = false;
      }
  }

  /**
   * True only for the duration of a loadStudies call; it is a plain static field read and written
   * without a lock.
   */
  private static boolean loadingInProgress = false;

  /**
   * The steps run in a fixed order: check the preference and the .last_updated marker, collect
   * changed files, rewrite the marker, load bundles before classes, then register the classes and
   * clear the caches. An early return of false at any step means nothing after it runs, including
   * registration.
   */
  private static boolean loadDirectory(File dir, boolean force)
  {
      // Load studies from the specified directory. Returns true if one or more studies were loaded.
      if (!force && !PlatformSettings.getPreferences().isAutoLoadStudies())
          return false;

      // The marker's modification time is compared with the time stored in loadTimes for this
      // directory. File.lastModified returns 0 for a file that does not exist, so with no marker
      // the check below is skipped and 0 is stored.
      File lastUpdated = new File(dir, ".last_updated");
      String canonicalPath = "";

      // If the canonical path cannot be read, the key stays the empty string, so every such
      // directory shares one loadTimes entry.
      try
      {
          canonicalPath = dir.getCanonicalPath();
      }
      catch (Throwable t)
      {
      }

      // Skips the scan when this directory was already loaded at or after the marker's time. For
      // example, a stored 1000 against a marker time of 1000 returns false. Only a marker touched
      // to a later time, or force, lets the scan go on.
      if (lastUpdated.exists() && !force)
      {
          try
          {
              Long lastLoaded = (Long) loadTimes.get(canonicalPath);
              if (lastLoaded != null && lastLoaded >= lastUpdated.lastModified())
                  return false;
          }
          catch (Exception t)
          {
              CommonUtil.log.warning("StudyFactory::loadDirectory() error get last load time: " + dir + " error: " + t.getMessage());

              // Inside this block force is false, so any failure while reading the stored time
              // ends the call with false.
              if (!force)
                  return false;
          }
      }
      // The directory is recorded as loaded at the marker's current time before any file is
      // examined, so an empty or unchanged folder still counts as loaded until the marker moves.
      loadTimes.put(canonicalPath, lastUpdated.lastModified());

      // The listing may hold directories, which the loop below skips. An empty listing ends the
      // call with false.
      List<File> files = CommonUtil.listFiles(dir, true);

      if (CommonUtil.isEmpty(files))
          return false;

      // Finds the same third-party folder that loadThirdPartyJars uses, ext first and lib
      // otherwise, always relative to getStudiesDir() rather than to dir.
      File libDir = new File(getStudiesDir(), "ext");
      if (!libDir.exists())
          libDir = new File(getStudiesDir(), "lib");

      // Skip files in the ext/lib directory, those are loaded by loadThirdPartyJars()
      if (libDir.exists())
      {
          // Iterates over a copy because files is changed inside the loop; removing from the list
          // being iterated would throw ConcurrentModificationException. Only files whose parent or
          // grandparent is the library folder are dropped, so a file in ext/a/b/ stays in the
          // list.
          for (File f : new ArrayList<File>(files))
          {
              File parent = f.getParentFile();
              if (parent.equals(libDir) || parent.getParentFile().equals(libDir))
                  files.remove(f);
          }
      }

      List<File> properties = new ArrayList<File>();
      List<File> jars = new ArrayList<File>();

      for (File f : files)
      {
          // Sorts files that are new or changed since the last scan into jars and properties, and
          // the properties list holds both .properties and .class files. A file's modification
          // time is stored under its canonical path once it passes the checks. This happens before
          // any loading is tried and also for extensions that are never loaded, so a file that
          // later fails to load is not retried until it is modified again.
          try
          {
              if (f.isDirectory())
                  continue;

              String absFileName = f.getCanonicalPath();
              Long jarLastLoad = (Long) jarTimestamps.get(absFileName);
              // A path with no dot at all is skipped. The extension is taken from the last dot of
              // the whole canonical path and upper-cased, so MyStudy.Class and MyStudy.class both
              // match .CLASS.
              if (absFileName.lastIndexOf('.') < 0)
                  continue;
              String ext = absFileName.substring(absFileName.lastIndexOf('.')).toUpperCase();
              // Unchanged files are skipped: a stored time of 5000 and a file time of 5000 or less
              // mean the file was already seen.
              if (jarLastLoad != null && (jarLastLoad >= f.lastModified()))
                  continue;

              if (ext.equals(".JAR"))
                  jars.add(f);
              else if (ext.equals(".PROPERTIES") || ext.equals(".CLASS"))
                  properties.add(f);

              jarTimestamps.put(absFileName, f.lastModified());
          }
          catch (Exception e)
          {
          }
      }

      // When nothing new was found, returns false without rewriting the marker.
      if (CommonUtil.isEmpty(properties) && CommonUtil.isEmpty(jars))
          return false;

      try
      {
          // Writes the current time into the marker and stores the marker's resulting modification
          // time, so the next non-forced call finds loadTimes equal to the marker time and returns
          // early. New files dropped into the folder are therefore not picked up by a non-forced
          // call until the marker is touched again.
          PrintWriter out = new PrintWriter(new FileWriter(lastUpdated));
          out.print(System.currentTimeMillis());
          out.flush();
          out.close();
          File stamp = new File(dir, ".last_updated");
          loadTimes.put(canonicalPath, stamp.lastModified());
      }
      catch (Exception t)
      {
          String msg = "StudyFactory::loadDirectory() error create file: .last_update " + t.getMessage();
          CommonUtil.log.warning(msg);

          // If the marker cannot be written, a non-forced call stops before loading anything,
          // while a forced call goes on and loads the files. The file timestamps are already
          // stored, so after a stopped non-forced call those files are still marked as seen.
          if (!force)
          {
              return false;
          }
      }

      // loadedStudy turns true when any bundle is cached or any Study class is collected. classes
      // gathers the Study subclasses, which are registered only after every file and jar has been
      // read.
      boolean loadedStudy = false;
      List<Class> classes = new ArrayList<Class>();

      // First load properties and class files
      if (!CommonUtil.isEmpty(properties))
      {
          try
          {
              File devDir = new File(dir, "dev");
              // The two loaders share the factory's loader as parent: one is rooted at dir, the
              // other at dir/dev. A file under dev/ is loaded by the second with the dev/ prefix
              // removed from its name, so dev/com/a/B.class is looked up as class com.a.B from the
              // dev root.
              PluginClassLoader classLoader = new PluginClassLoader(new URL[] { dir.toURI().toURL() }, StudyFactory.class.getClassLoader());
              PluginClassLoader classLoader2 = new PluginClassLoader(new URL[] { devDir.toURI().toURL() }, StudyFactory.class.getClassLoader());

              String dirPath = dir.getCanonicalPath();

              // The first pass loads only .properties files, so their bundles are cached in
              // resourceBundles before any class from this directory is defined.
              for (File f : properties)
              {
                  String absFileName = f.getCanonicalPath();
                  String ext = absFileName.substring(absFileName.lastIndexOf('.')).toUpperCase();

                  if (!ext.equals(".PROPERTIES"))
                      continue;

                  // The name relative to dir: with dir /s and file /s/com/a/B.class this gives
                  // com/a/B.class. It relies on the canonical file path starting with the
                  // canonical dirPath followed by one separator.
                  String localName = absFileName.substring(dirPath.length() + 1);

                  // Both separator styles are checked because the relative path uses the platform
                  // separator; substring(4) removes dev plus one separator.
                  if (localName.startsWith("dev\\") || localName.startsWith("dev/"))
                  {
                      if (loadResource(localName.substring(4), classLoader2, classes))
                          loadedStudy = true;
                  }
                  else
                  {
                      if (loadResource(localName, classLoader, classes))
                          loadedStudy = true;
                  }
              }

              // The second pass over the same list skips .properties, so only .class files reach
              // loadResource here.
              for (File f : properties)
              {
                  String absFileName = f.getCanonicalPath();
                  String ext = absFileName.substring(absFileName.lastIndexOf('.')).toUpperCase();

                  if (ext.equals(".PROPERTIES"))
                      continue;

                  String localName = absFileName.substring(dirPath.length() + 1);

                  if (localName.startsWith("dev\\") || localName.startsWith("dev/"))
                  {
                      if (loadResource(localName.substring(4), classLoader2, classes))
                          loadedStudy = true;
                  }
                  else
                  {
                      if (loadResource(localName, classLoader, classes))
                          loadedStudy = true;
                  }
              }
          }
          catch (Exception e)
          {
              // One exception in either pass ends loading for the rest of this directory's files.
              // Classes collected before it are still registered below.
              e.printStackTrace();
          }
      }

      if (!CommonUtil.isEmpty(jars))
      {
          try
          {
              // Each jar gets its own PluginClassLoader built from the jar URL alone. Its entries
              // are read in two passes, .properties first and then every other entry with an
              // extension, which loadResource accepts only as a .class. Jar entry names always use
              // '/', which loadResource turns into package dots.
              for (File file : jars)
              {
                  CommonUtil.log.info(Messages.get("LOG_STUDY_LOADING_JAR", file.getAbsolutePath()));

                  // The JarFile is opened outside the inner try, so a jar that cannot be opened
                  // throws to the outer catch and the remaining jars in the list are not loaded.
                  JarFile jarFile = new JarFile(file);
                  try
                  {
                      PluginClassLoader classLoader = new PluginClassLoader(new URL[] { file.toURI().toURL() });

                      for (Enumeration<JarEntry> e = jarFile.entries(); e.hasMoreElements();)
                      {
                          JarEntry jarEntry = e.nextElement();
                          if (jarEntry.isDirectory())
                              continue;
                          String name = jarEntry.getName();
                          if (name.lastIndexOf('.') < 0)
                              continue;
                          String ext = name.substring(name.lastIndexOf('.')).toUpperCase();
                          if (!ext.equals(".PROPERTIES"))
                              continue;

                          if (loadResource(name, classLoader, classes))
                              loadedStudy = true;
                      }

                      for (Enumeration<JarEntry> e = jarFile.entries(); e.hasMoreElements();)
                      {
                          JarEntry jarEntry = e.nextElement();
                          if (jarEntry.isDirectory())
                              continue;

                          String name = jarEntry.getName();

                          if (name.lastIndexOf('.') < 0)
                              continue;
                          String ext = name.substring(name.lastIndexOf('.')).toUpperCase();
                          if (ext.equals(".PROPERTIES"))
                              continue;

                          if (loadResource(name, classLoader, classes))
                              loadedStudy = true;
                      }
                  }
                  catch (Exception e)
                  {
                      e.printStackTrace();
                  }
                  finally
                  {
                      // Closes the JarFile used to list entries whether or not the passes
                      // succeeded.
                      jarFile.close();
                  }
              }
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
      }

      // Registration runs only after every file is loaded, so all bundles are already cached. Each
      // class is registered inside its own try, so a Throwable from one class is printed and the
      // loop continues with the next.
      for (Class cls : classes)
      {
          try
          {
              registerStudy(cls);
          }
          catch (Throwable t)
          {
              t.printStackTrace();
          }
      }

      // Caches are cleared only when something was loaded, including when only bundles were found.
      // The menu and list methods then rebuild from studyInfoMap on their next call.
      if (loadedStudy)
          clearCaches();

      return loadedStudy;
  }

  /**
   * Turns a path relative to a loader root into a dotted name and loads it as a bundle or a class.
   * The name must contain a dot, which both callers check; com/a/B.class and com\a\B.class both
   * become com.a.B with extension .CLASS. Any other extension returns false. Returns true when a
   * bundle is cached or a Study subclass is added to classes.
   */
  private static boolean loadResource(String file, PluginClassLoader cl, List classes)
  {
      String ext = file.substring(file.lastIndexOf('.')).toUpperCase();
      String baseName = file.substring(0, file.lastIndexOf('.'));
      String className = CommonUtil.replace(CommonUtil.replace(baseName, "/", "."), "\\", ".");

      if (ext.equals(".PROPERTIES"))
      {
          try
          {
              // The dotted base name is used as the bundle name, so com/a/Res_de.properties is
              // requested as bundle com.a.Res_de for Globals.getLocale() through cl.
              ResourceBundle b = ResourceBundle.getBundle(className, Globals.getLocale(), cl);
              if (b == null)
                  return false;

              resourceBundles.put(className, b);
              // A name with an underscore is also stored under the text before its first
              // underscore, so com.a.Res_de is cached as both com.a.Res_de and com.a.Res. The cut
              // falls at the first underscore anywhere in the name, so my_pkg.Res_de is also
              // stored under my. A later file with the same short key replaces the earlier bundle.
              if (className.indexOf('_') >= 0)
                  resourceBundles.put(className.substring(0, className.indexOf('_')), b);
              return true;
          }
          catch (Throwable t)
          {
              String msg = Messages.get("LOG_STUDY_UNABLE_TO_LOAD_RB", className, t.getMessage());
              CommonUtil.log.severe(msg);
              StudyLog.log(null, Enums$LogType.ERROR, msg);
              return false;
          }
      }
      else if (ext.equals(".CLASS"))
      {
          try
          {
              // findClassByName is tried first. Only classes assignable to Study are collected;
              // any other class returns false and is never registered.
              Class cls = cl.findClassByName(className);
              if (Study.class.isAssignableFrom(cls))
              {
                  classes.add(cls);
                  return true;
              }
              return false;
          }
          catch (Throwable t)
          {
              // Fall back to the regular class lookup
              try
              {
                  // If the first lookup throws, Class.forName is tried through the same loader
                  // with initialization on, so the class's static initializers run here. If both
                  // fail, the logged message carries the error from the first lookup, not the
                  // second.
                  Class cls = Class.forName(className, true, cl);
                  if (Study.class.isAssignableFrom(cls))
                  {
                      classes.add(cls);
                      return true;
                  }
                  return false;
              }
              catch (Throwable t2)
              {
                  String msg = Messages.get("LOG_STUDY_UNABLE_TO_LOAD_CLASS", className, t.getMessage());
                  CommonUtil.log.severe(msg);
                  StudyLog.log(null, Enums$LogType.ERROR, msg);
                  return false;
              }
          }
      }
      return false;
  }

  /**
   * Returns the registered StudyInfo for the study, looked up by the namespace and id of its StudyHeader.
   */
  public static StudyInfo getStudyInfo(Study study)
  {
      if (study == null)
          return null;
      // The study's class must carry a StudyHeader. The namespace;id key built here must equal the
      // getUniqueID key used by registerStudyClass for the lookup to find anything.
      StudyHeader h = study.getClass().getAnnotation(StudyHeader.class);
      return (StudyInfo) studyInfoMap.get(h.namespace() + ";" + h.id());
  }
  
  /**
   * Builds the same namespace;id key as getStudyInfo from plain strings and returns null when
   * nothing is registered under it.
   */
  public static StudyInfo getStudyInfoByNamespace(String namespace, String id)
  {
      return (StudyInfo) studyInfoMap.get(namespace + ";" + id);
  }

  /**
   * Looks up the registry key directly, the value registerStudyClass got from getUniqueID. The
   * create methods use it to prefer the registered record over the one they are passed.
   */
  public static StudyInfo getStudyInfoByKey(String id)
  {
      return (StudyInfo) studyInfoMap.get(id);
  }

  /** Builds the unique id for the given study model */
  public static String getUniqueId(StudyModel sw)
  {
      // A throwaway study is created from the model's StudyInfo only to read its descriptors. If
      // creation fails, buildUniqueId gets null and returns null.
      return buildUniqueId(createStudy3(sw.getStudyInfo()), sw.getSettings(), sw.getBarSize(), sw.getInstrument());
  }

  /**
   * Same as getUniqueId, but reuses an existing study instead of creating one.
   */
  public static String getUniqueIdFor(Study study, StudyModel sw)
  {
      return buildUniqueId(study, sw.getSettings(), sw.getBarSize(), sw.getInstrument());
  }

  /**
   * Appends one part per ID setting of the runtime descriptor, then the instrument key and the bar
   * size. For example, base id X, ID settings period=14 plus one disabled setting, instrument key
   * K and bar size B give X:14:K:B, where 14 is in CommonUtil.valueToString's form and B is the
   * bar size's string form. With no ID settings only the base id is returned, without instrument
   * or bar size.
   */
  public static String buildUniqueId(Study study, SettingsBase settings, BarSize barSize, MWInstrument inst)
  {
      if (study == null)
          return null;

      RuntimeDescriptor desc = study.getRuntimeDescriptor();
      SettingsDescriptor sd = study.getSettingsDescriptor();
      String id = getStudyInfo(study).getUniqueID();

      List<String> idSettings = desc.getIDSettings();
      if (CommonUtil.isEmpty(idSettings))
          return id;

      for (String s : idSettings)
      {
          // A setting absent from the settings descriptor, or disabled there, adds nothing, so
          // switching a setting off changes the id. An instrument contributes symbol-exchange, and
          // a path contributes its RGB color, enabled flag, stroke width and point display. Every
          // other value goes through valueToString.
          Object val = settings.get(s);
          SettingDescriptor setting = sd.getSetting(s);
          if (setting == null)
              continue;

          if (!setting.isEnabled())
              continue;
          if (val instanceof Instrument)
          {
              Instrument sym = (Instrument) val;
              id += ":" + sym.getSymbol() + "-" + sym.getExchangeSymbol();
          }
          else if (val instanceof PathInfo)
          {
              PathInfo p = (PathInfo) val;
              id += ":" + p.getColor().getRGB() + "-" + p.isEnabled() + "-" + p.getStrokeWidth() + "-" + p.isShowPoints();
          }
          else
          {
              id += ":" + CommonUtil.valueToString(val);
          }
      }

      // Append the instrument and bar size when present
      if (inst != null)
          id += ":" + inst.getKey();
      if (barSize != null)
          id += ":" + barSize;
      return id;
  }

  /** Creates a study for the model's StudyInfo and applies the model's settings */
  public static Study createStudy2(StudyModel sm)
  {
      Study study = createStudy3(sm.getStudyInfo());
      // Returns null when createStudy3 refuses the info or fails; the model's settings are applied
      // only to a study that was created.
      if (study == null)
      {
          return null;
      }
      study.setSettings(sm.getSettings());
      return study;
  }

  /** Creates and initializes a study instance from the given StudyInfo */
  public static Study createStudy(StudyInfo info) { return createStudy3(info); }

  /**
   * Builds a study for info; a null or unsupported info gives null with a warning. The class comes
   * from the registered record for info's unique id when there is one, so a class that
   * loadDirectory registers again replaces the class named in an older StudyInfo. The class needs
   * an accessible no-argument constructor. A failure in initialize is printed, but the study is
   * still returned.
   */
  public static Study createStudy3(StudyInfo info)
  {
      if (info == null)
      {
          CommonUtil.log.warning("StudyFactory::createStudy() StudyInfo is null!");
          return null;
      }
      if (!info.isSupported())
      {
          CommonUtil.log.warning("StudyFactory::createStudy() study is not supported: " + info.getName() + " " + info.getUniqueID());
          return null;
      }
      try
      {
          // Prefer the registered StudyInfo, fall back to the given one
          StudyInfo info2 = getStudyInfoByKey(info.getUniqueID());
          if (info2 == null)
          {
              CommonUtil.log.warning("StudyFactory::createStudy() target info not found! " + info.getUniqueID());
              info2 = info;
          }
          Study study = (Study) info2.getStudyClass().getDeclaredConstructor().newInstance();
          try
          {
              // ThemeDefaults is built without a context here; the graph and component variants
              // below pass theirs.
              study.initialize(new ThemeDefaults());
          }
          catch (Throwable t)
          {
              t.printStackTrace();
          }
          return study;
      }
      catch (Throwable t)
      {
          t.printStackTrace();
      }
      return null;
  }

  /**
   * Same lookup as createStudy3, but initializes with ThemeDefaults for graph. Here initialize
   * sits in the outer try, so a failure there returns null instead of a partly initialized study.
   */
  public static Study createStudyWithGraph(StudyInfo info, Graph graph)
  {
      if (info == null)
      {
          CommonUtil.log.warning("StudyFactory::createStudy2() StudyInfo is null!");
          return null;
      }
      if (!info.isSupported())
      {
          CommonUtil.log.warning("StudyFactory::createStudy2() study is not supported: " + info.getName() + " " + info.getUniqueID());
          return null;
      }
      try
      {
          // Prefer the registered StudyInfo, fall back to the given one
          StudyInfo info2 = getStudyInfoByKey(info.getUniqueID());
          if (info2 == null)
          {
              CommonUtil.log.warning("StudyFactory::createStudy() target info not found! " + info.getUniqueID());
              info2 = info;
          }
          Study study = (Study) info2.getStudyClass().getDeclaredConstructor().newInstance();
          study.initialize(new ThemeDefaults(graph));
          return study;
      }
      catch (Throwable t)
      {
          t.printStackTrace();
      }
      return null;
  }

  /**
   * Variant for studies owned by a drawing component. ThemeDefaults is built from the component,
   * and a failure in initialize returns null; createComponentStudyWrapper is its caller.
   */
  private static Study createStudyInComponent(StudyInfo info, FeatureFigure component)
  {
      if (info == null)
      {
          CommonUtil.log.warning("StudyFactory::createStudy3() StudyInfo is null!");
          return null;
      }
      if (!info.isSupported())
      {
          CommonUtil.log.warning("StudyFactory::createStudy3() study is not supported: " + info.getName() + " " + info.getUniqueID());
          return null;
      }
      try
      {
          // Prefer the registered StudyInfo, fall back to the given one
          StudyInfo info2 = getStudyInfoByKey(info.getUniqueID());
          if (info2 == null)
          {
              CommonUtil.log.warning("StudyFactory::createStudy3() target info not found! " + info.getUniqueID());
              info2 = info;
          }
          Study study = (Study) info2.getStudyClass().getDeclaredConstructor().newInstance();
          study.initialize(new ThemeDefaults(component));
          return study;
      }
      catch (Throwable t)
      {
          t.printStackTrace();
      }
      return null;
  }

  /**
   * Adds default trading sessions when info supports sessions and asks for a nonzero count; a null
   * info or a count of 0 adds nothing. Counts 1, 2 and 3 add one, two and three fixed TimeFrames.
   * Every other count, negative ones included, goes to the loop, which adds nothing when the count
   * is below 1.
   */
  public static void applySessions(Settings s, StudyInfo info)
  {
      if (info != null && info.isSupportsSessions() && info.getSessions() != 0)
      {
          if (info.getSessions() == 1)
          {
              s.addSession(new TimeFrame(36000000, 57600000, false));
          }
          else if (info.getSessions() == 2)
          {
              s.addSession(new TimeFrame(36000000, 43200000, false));
              s.addSession(new TimeFrame(50400000, 57600000, false));
          }
          else if (info.getSessions() == 3)
          {
              s.addSession(new TimeFrame(32400000, 41400000, false));
              s.addSession(new TimeFrame(46800000, 50400000, false));
              s.addSession(new TimeFrame(55800000, 61200000, false));
          }
          else
          {
              // Hour-long sessions every two hours starting at 6:00
              int start = 6;
              int len = 1;
              int step = 2;
              // For a count of 4 the loop adds 6-7, 8-9, 10-11 and 12-13, each as start*3600000 to
              // (start+1)*3600000, because start advances by step 2 after every session.
              for (int i = 1; i <= info.getSessions(); i++)
              {
                  s.addSession(new TimeFrame(start * 3600000, (start + len) * 3600000, false));
                  start += step;
              }
          }
      }
  }

  /**
   * Builds the model without a graph, so overlay inputs keep the descriptor's own choices.
   */
  public static StudyModel createSettings(Study study)
  {
      return createSettings(study, null);
  }

  /**
   * Builds a StudyModel for study in stages. Identity comes from the registered StudyInfo, then a
   * fresh Settings gets the default sessions and each descriptor default, then any saved default
   * from Defaults is applied, and last the input and discrete choices are checked against their
   * allowed values. Returns null when the study's class is not registered. The study itself is not
   * given these settings here; the wrapper methods pair the two.
   */
  public static StudyModel createSettings(Study study, Graph graph)
  {
      StudyInfo info = getStudyInfo(study);
      if (info == null)
          return null;

      StudyModel sm = new StudyModel();
      sm.setNamespace(info.getNamespace());
      sm.setStudyId(info.getID());
      Settings settings = new Settings(study.getSettingsDescriptor());
      // The new Settings takes its bar-update flag from the fresh model before being stored in it.
      settings.setBarUpdates(sm.isBarUpdates());
      sm.setSettings(settings);

      applySessions(settings, info);

      // Setup some reasonable defaults
      SettingsDescriptor sd = study.getSettingsDescriptor();

      // Each descriptor's default is written with the setter for its type. The first matching
      // instanceof wins, so a descriptor class that extends another one listed here must be tested
      // before its parent. Defaults of BarInfo, GuideInfo, FontInfo, TimeFrame, ExitPoint,
      // ShadeInfo and MarkerInfo are cloned so this model gets its own object; the others are
      // stored as the descriptor returns them.
      for (SettingDescriptor desc : sd.getSettings())
      {
          if (desc instanceof DoubleDescriptor)
              settings.setDouble(desc.getId(), (Double) desc.getDefaultValue());
          else if (desc instanceof IntegerDescriptor)
              settings.setInteger(desc.getId(), (Integer) desc.getDefaultValue());
          else if (desc instanceof BooleanDescriptor)
              settings.setBoolean(desc.getId(), (Boolean) desc.getDefaultValue());
          else if (desc instanceof ColorDescriptor)
              settings.setColor(desc.getId(), (ColorInfo) desc.getDefaultValue());
          else if (desc instanceof InputDescriptor)
          {
              InputDescriptor idesc = (InputDescriptor) desc;
              // For an overlay with non-discrete inputs and a graph, the descriptor's allowed
              // inputs are replaced by the graph's inputs. This changes the descriptor of study
              // itself, and the check further down reads the allowed inputs from that same
              // descriptor.
              if (info.isOverlay() && !idesc.isDiscreteValues() && graph != null)
                  idesc.setInputs(graph.getInputs().toArray());
              settings.setInput(desc.getId(), desc.getDefaultValue());
          }
          else if (desc instanceof InputDesc)
          {
              InputDesc idesc = (InputDesc) desc;
              if (info.isOverlay() && !idesc.isDiscreteValues() && graph != null)
                  idesc.setInputs(graph.getInputs().toArray());
              settings.setInput(desc.getId(), desc.getDefaultValue());
          }
          else if (desc instanceof MAMethodDescriptor)
              settings.setMAMethod(desc.getId(), (Enums.MAMethod) desc.getDefaultValue());
          else if (desc instanceof BarSizeDescriptor)
              settings.setBarSize(desc.getId(), (BarSize) desc.getDefaultValue());
          else if (desc instanceof DiscreteDescriptor)
              settings.setString(desc.getId(), (String) desc.getDefaultValue());
          else if (desc instanceof PathDescriptor)
              settings.setPath(desc.getId(), (PathInfo) desc.getDefaultValue());
          else if (desc instanceof PriceBarDescriptor)
              settings.setPriceBar(desc.getId(), (PriceBarInfo) desc.getDefaultValue());
          else if (desc instanceof IndicatorDescriptor)
              settings.setIndicator(desc.getId(), (IndicatorInfo) desc.getDefaultValue());
          else if (desc instanceof BarDescriptor)
              settings.setBars(desc.getId(), ((BarInfo) desc.getDefaultValue()).clone());
          else if (desc instanceof GuideDescriptor)
              settings.setGuide(desc.getId(), ((GuideInfo) desc.getDefaultValue()).clone());
          else if (desc instanceof FontDescriptor)
              settings.setFont(desc.getId(), ((FontInfo) desc.getDefaultValue()).clone());
          else if (desc instanceof FileDescriptor)
              settings.setFile(desc.getId(), (File) desc.getDefaultValue());
          else if (desc instanceof StringDescriptor)
              settings.setString(desc.getId(), (String) desc.getDefaultValue());
          else if (desc instanceof TimeFrameDescriptor)
              settings.setTimeFrame(desc.getId(), ((TimeFrame) desc.getDefaultValue()).clone());
          else if (desc instanceof ExitPointDescriptor)
              settings.setExitPoint(desc.getId(), ((ExitPoint) desc.getDefaultValue()).clone());
          else if (desc instanceof OrderTypeDescriptor)
              settings.setOrderType(desc.getId(), (Enums.OrderType) desc.getDefaultValue());
          else if (desc instanceof TifDescriptor)
              settings.setTIF(desc.getId(), (Enums.TIF) desc.getDefaultValue());
          else if (desc instanceof ShadeDescriptor)
              settings.setShade(desc.getId(), ((ShadeInfo) desc.getDefaultValue()).clone());
          else if (desc instanceof MarkerDescriptor)
              settings.setMarker(desc.getId(), ((MarkerInfo) desc.getDefaultValue()).clone());
          else if (desc instanceof InstrumentDescriptor)
              settings.setInstrument(desc.getId(), (Instrument) desc.getDefaultValue());
          else if (desc instanceof DateTimeDescriptor)
              settings.setLong(desc.getId(), (Long) desc.getDefaultValue());
          else if (desc.getDefaultValue() != null)
          {
              // A descriptor type not named above that has a non-null default gets a setter chosen
              // by the value's runtime class, with setValue for anything else. A null default
              // leaves the setting unset.
              Object obj = desc.getDefaultValue();

              if (obj instanceof String)
                  settings.setString(desc.getId(), (String) obj);
              else if (obj instanceof Double)
                  settings.setDouble(desc.getId(), (Double) obj);
              else if (obj instanceof Integer)
                  settings.setInteger(desc.getId(), (Integer) obj);
              else if (obj instanceof Long)
                  settings.setLong(desc.getId(), (Long) obj);
              else if (obj instanceof Color)
                  settings.setColor(desc.getId(), (Color) obj);
              else if (obj instanceof File)
                  settings.setFile(desc.getId(), (File) obj);
              else if (obj instanceof Boolean)
                  settings.setBoolean(desc.getId(), (Boolean) obj);
              else
                  settings.setValue(desc.getId(), obj);
          }
      }

      // Check for a saved default for the study
      String def = Defaults.get(info.getNamespace() + ";" + info.getID());

      // Reads the saved default under the same namespace;id key used for lookups, and a blank
      // value skips this step. The text is parsed as JSON when Callback2.isJson says so and as XML
      // otherwise.
      if (!CommonUtil.isBlank(def))
      {
          try
          {
              // The value from snapshot() is taken before parsing and passed to setSettings after
              // it, replacing whatever settings the parse put into the model.
              Object settingsCopy = sm.snapshot();

              if (Callback2.isJson(def))
                  sm.readFromJson(def);
              else
                  sm.readFromXml(def);

              sm.setSettings(settingsCopy);
              // For non-strategy studies the model's visibility flags are mapped onto the graph's
              // draw context, tested in the order equals, greater-or-equal, less-or-equal, and
              // only the first flag that is set applies. Any error in this block is printed, and
              // the model is kept as it stands.
              if (!info.isStrategy())
              {
                  if (sm.isVisibleCurrentBSOnly())
                      sm.setVisibility(Enums$Visibility.EQUALS, graph.getDrawContext());
                  else if (sm.isVisibleGTECurrentBS())
                      sm.setVisibility(Enums$Visibility.GTE, graph.getDrawContext());
                  else if (sm.isVisibleLTECurrentBS())
                      sm.setVisibility(Enums$Visibility.LTE, graph.getDrawContext());
              }
          }
          catch (Throwable t)
          {
              t.printStackTrace();
          }
      }

      // Reads the settings back from the model because the saved-default step may have replaced
      // the object created above.
      settings = sm.getSettings();

      // Make sure input and discrete settings hold one of the allowed values
      for (SettingDescriptor desc : study.getSettingsDescriptor().getSettings())
      {
          // An input setting not found among the descriptor's allowed inputs is reset to the
          // descriptor default, or to the first allowed input when there is no default. For
          // example, allowed inputs OPEN and CLOSE, a stored HIGH and a null default give OPEN. A
          // null or empty allowed list skips the check.
          if (desc instanceof InputDescriptor)
          {
              InputDescriptor d = (InputDescriptor) desc;
              Object s = settings.getInput(d.getId());
              if (d.getInputs() == null || d.getInputs().length == 0)
                  continue;
              boolean found = false;
              for (Object o : d.getInputs())
              {
                  if (CommonUtil.isEqual(o, s))
                  {
                      found = true;
                      break;
                  }
              }
              if (!found)
              {
                  Object defInput = d.getDefaultValue();
                  if (defInput == null)
                      defInput = d.getInputs()[0];
                  settings.setInput(desc.getId(), defInput);
              }
          }
          else if (desc instanceof InputDesc)
          {
              InputDesc d = (InputDesc) desc;
              Object s = settings.getInput(d.getId());
              if (d.getInputs() == null || d.getInputs().length == 0)
                  continue;
              boolean found = false;
              for (Object o : d.getInputs())
              {
                  if (CommonUtil.isEqual(o, s))
                  {
                      found = true;
                      break;
                  }
              }
              if (!found)
              {
                  // Same rule as for InputDescriptor, except that an InputInfo default is
                  // unwrapped to its value before it is stored.
                  Object defInput = d.getDefaultValue();
                  if (defInput == null)
                      defInput = d.getInputs()[0];
                  else if (defInput instanceof InputInfo)
                      defInput = ((InputInfo) defInput).getValue();
                  settings.setInput(desc.getId(), defInput);
              }
          }
          else if (desc instanceof DiscreteDescriptor)
          {
              // A discrete setting is a string checked against the values in the descriptor's NVP
              // list. When it is not found, it is reset to the default string or, without a
              // default, to the first entry's value. An empty list skips the check.
              DiscreteDescriptor d = (DiscreteDescriptor) desc;
              String s = settings.getString(desc.getId());
              if (CommonUtil.isEmpty(d.getValues()))
                  continue;
              boolean found = false;
              for (NVP nvp : (List<NVP>) d.getValues())
              {
                  if (CommonUtil.isEqual(nvp.getValue(), (Object) s))
                  {
                      found = true;
                      break;
                  }
              }
              if (!found)
              {
                  String defInput = (String) d.getDefaultValue();
                  if (defInput == null)
                      defInput = (String) ((NVP) d.getValues().get(0)).getValue();
                  settings.setString(desc.getId(), defInput);
              }
          }
      }
      return sm;
  }

  /** Creates a study wrapper from a study description */
  public static StudyWrapper createStudyWrapper(StudyInfo studyInfo, Graph graph)
  {
      // With skipAttach false, a non-overlay study is attached to graph, which must then be a
      // StudyGraph.
      return createStudyWrapperAndAttach(studyInfo, graph, false);
  }

  /** Creates a study wrapper from a study description, attaching non-overlay studies to the graph unless skipAttach is set */
  public static StudyWrapper createStudyWrapperAndAttach(StudyInfo studyInfo, Graph graph, boolean skipAttach)
  {
      // The study comes from createStudyWithGraph and the model from createSettings with the same
      // graph, so overlay inputs are taken from that graph.
      Study study = createStudyWithGraph(studyInfo, graph);
      if (study == null)
          return null;

      // A study is attached only when it is not an overlay and skipAttach is false. The model's
      // study key is reset before the wrapper is built, and graph is then cast to StudyGraph, so
      // attaching needs a StudyGraph.
      boolean attach = (!studyInfo.isOverlay() && !skipAttach);

      StudyModel sm = createSettings(study, graph);

      if (attach)
          sm.resetStudyKey();

      StudyWrapper sw = new StudyWrapper(study, sm, graph);

      if (attach)
          ((StudyGraph) graph).setStudy(sw);

      return sw;
  }

  /** Creates a study wrapper for a study that belongs to a drawing component */
  public static StudyWrapper createComponentStudyWrapper(StudyInfo studyInfo, FeatureFigure component)
  {
      // The study is themed from the component, and its model is built against the component's
      // graph and then tagged with the component's id.
      Study study = createStudyInComponent(studyInfo, component);
      if (study == null)
          return null;

      StudyModel sm = createSettings(study, (Graph) component.getGraph());
      sm.setComponentId(component.getID());
      return new StudyWrapper(study, sm, (Graph) component.getGraph());
  }

  /**
   * Rebuilds a wrapper around an existing model without calling createSettings, so the model's
   * settings are used as they are. The study class comes from the model's StudyInfo; an unknown
   * study is written to both logs and gives null.
   */
  public static StudyWrapper restoreStudy(StudyModel sm, Graph graph)
  {
      StudyInfo info = sm.getStudyInfo();
      if (info == null)
      {
          CommonUtil.log.warning(Messages.get("LOG_STUDY_CREATE_NOT_FOUND", sm.getNamespace(), sm.getStudyId()));
          StudyLog.log(null, Enums$LogType.ERROR, Messages.get("LOG_STUDY_CREATE_NOT_FOUND", sm.getNamespace(), sm.getStudyId()));
          return null;
      }

      Study study = createStudyWithGraph(info, graph);
      if (study == null)
          return null;

      StudyWrapper sw = new StudyWrapper(study, sm, graph);
      // Attaches only when the model uses a study key and the graph is a StudyGraph;
      // createStudyWrapperAndAttach decides by the overlay flag instead.
      if (sm.isUsingStudyKey() && graph instanceof StudyGraph)
          ((StudyGraph) graph).setStudy(sw);
      return sw;
  }

  /**
   * Cache from menu name to the non-strategy StudyInfos listed under it. The map is also the lock
   * for its own reads and for clearing.
   */
  private static Map studiesByMenuCache = new HashMap();

  /**
   * Returns the cached list for menu, or builds it from a copy of the registry values. Strategies
   * and component strategies are left out, unsupported studies are not. A study that names menu in
   * two of menu, menu2 and menu3 is added once per match and so appears twice. The returned list
   * is the cached object, so a caller's changes to it show up in later calls.
   */
  public static List getStudiesByMenu(String menu)
  {
      synchronized (studiesByMenuCache)
      {
          List l = (List) studiesByMenuCache.get(menu);
          if (l != null)
              return l;

          l = new ArrayList();
          // Copying the values first takes one snapshot of the synchronized map, so registrations
          // during the loop cannot disturb the iteration.
          for (StudyInfo si : new ArrayList<StudyInfo>(studyInfoMap.values()))
          {
              if (si.isStrategy() || si.isComponentStrategy())
                  continue;
              if (CommonUtil.isEqual((Object) si.getMenu(), (Object) menu))
                  l.add(si);
              if (CommonUtil.isEqual((Object) si.getMenu2(), (Object) menu))
                  l.add(si);
              if (CommonUtil.isEqual((Object) si.getMenu3(), (Object) menu))
                  l.add(si);
          }
          studiesByMenuCache.put(menu, l);
          return l;
      }
  }

  private static Map strategiesByMenuCache = new HashMap();
  /**
   * Same as getStudiesByMenu, but for strategies that are not component strategies, with its own
   * cache and lock.
   */
  public static List getStrategiesByMenu(String menu)
  {
      synchronized (strategiesByMenuCache)
      {
          List<StudyInfo> l = (List) strategiesByMenuCache.get(menu);
          if (l != null)
              return l;
          l = new ArrayList<StudyInfo>();
          for (StudyInfo si : new ArrayList<StudyInfo>(studyInfoMap.values()))
          {
              if (!si.isStrategy() || si.isComponentStrategy())
                  continue;
              if (CommonUtil.isEqual((Object) si.getMenu(), (Object) menu))
                  l.add(si);
              if (CommonUtil.isEqual((Object) si.getMenu2(), (Object) menu))
                  l.add(si);
              if (CommonUtil.isEqual((Object) si.getMenu3(), (Object) menu))
                  l.add(si);
          }
          strategiesByMenuCache.put(menu, l);
          return l;
      }
  }

  private static List strategyMenuCache;
  /**
   * Sorted, de-duplicated menu names of non-component strategies, with blank names skipped. The
   * list is built lazily without a lock and kept until clearCaches sets it back to null.
   */
  public static List getStrategyMenus()
  {
      if (strategyMenuCache != null)
          return strategyMenuCache;

      SortedSet<String> tmp = new TreeSet<String>();
      for (StudyInfo info : new ArrayList<StudyInfo>(studyInfoMap.values()))
      {
          if (!info.isStrategy() || info.isComponentStrategy())
              continue;
          if (!CommonUtil.isBlank(info.getMenu()))
              tmp.add(info.getMenu());
          if (!CommonUtil.isBlank(info.getMenu2()))
              tmp.add(info.getMenu2());
          if (!CommonUtil.isBlank(info.getMenu3()))
              tmp.add(info.getMenu3());
      }
      strategyMenuCache = new ArrayList<String>(tmp);
      return strategyMenuCache;
  }

  private static List studyMenuCache;
  
  /**
   * Menu names for studies. The localized built-in menus come first in a fixed order, with the
   * instrument menu only when multi-instrument is enabled, followed by every other menu named by a
   * non-strategy study in alphabetical order. A registered menu equal to a built-in label is not
   * added twice.
   */
  public static List getStudyMenus()
  {
      if (studyMenuCache != null)
          return studyMenuCache;

      List l = new ArrayList();
      
      if (FeatureFlags.hasMultiInstrument())
          l.add(localize("MENU_INSTRUMENT"));
      l.add(localize("LBL_MOVING_AVERAGE"));
      l.add(localize("LBL_OVERLAYS"));
      l.add(localize("LBL_ASTROLOGICAL"));
      l.add(localize("LBL_BAR_PATTERNS"));
      l.add(localize("LBL_GENERAL_INDICATORS"));
      l.add(localize("LBL_VOLUME_INDICATORS"));
      l.add(localize("LBL_WILDER_INDICATORS"));
      l.add(localize("LBL_WILLIAMS_INDICATORS"));
      l.add(localize("LBL_CHANDE_INDICATORS"));
      l.add(localize("LBL_CHAIKIN_INDICATORS"));
      l.add(localize("LBL_SIGNAL_INDICATORS"));
      l.add(localize("LBL_CUSTOM_INDICATORS"));
      l.add(localize("LBL_JAM_INDICATORS"));
      l.add(localize("LBL_STA_INDICATORS"));

      SortedSet<String> tmp = new TreeSet<String>();
      for (StudyInfo info : new ArrayList<StudyInfo>(studyInfoMap.values()))
      {
          if (info.isStrategy() || info.isComponentStrategy())
              continue;
          if (!CommonUtil.isBlank(info.getMenu()))
              tmp.add(info.getMenu());
          if (!CommonUtil.isBlank(info.getMenu2()))
              tmp.add(info.getMenu2());
          if (!CommonUtil.isBlank(info.getMenu3()))
              tmp.add(info.getMenu3());
      }

      for (String s : tmp)
      {
          if (!l.contains(s))
              l.add(s);
      }
      
      studyMenuCache = l;
      return studyMenuCache;
  }

  private static List overlayMenuCache;
  /**
   * Sorted menu names of non-strategy studies that support graph overlay, cached until
   * clearCaches.
   */
  public static List getOverlayMenus()
  {
      if (overlayMenuCache != null)
          return overlayMenuCache;

      SortedSet<String> tmp = new TreeSet<String>();
      for (StudyInfo info : (Collection<StudyInfo>) studyInfoMap.values())
      {
          if (info.isStrategy() || info.isComponentStrategy())
              continue;
          if (!info.isSupportsGraphOverlay())
              continue;
          if (!CommonUtil.isBlank(info.getMenu()))
              tmp.add(info.getMenu());
          if (!CommonUtil.isBlank(info.getMenu2()))
              tmp.add(info.getMenu2());
          if (!CommonUtil.isBlank(info.getMenu3()))
              tmp.add(info.getMenu3());
      }
      overlayMenuCache = new ArrayList<String>(tmp);
      return overlayMenuCache;
  }

  private static List studyListCache;
  /**
   * Supported studies that are neither strategies nor component strategies, sorted by StudyInfo's
   * own ordering through a TreeSet. Two infos that compare as equal keep only the first. The list
   * is cached until clearCaches.
   */
  public static List getSupportedStudies()
  {
      if (studyListCache != null)
          return studyListCache;

      SortedSet<StudyInfo> supportedStudies = new TreeSet<StudyInfo>();
      for (StudyInfo info : (Collection<StudyInfo>) studyInfoMap.values())
      {
          if (info.isComponentStrategy())
              continue;
          if (!info.isSupported() || info.isStrategy())
              continue;
          supportedStudies.add(info);
      }
      studyListCache = new ArrayList<StudyInfo>(supportedStudies);
      return studyListCache;
  }

  private static List strategyListCache;
  /**
   * Strategy counterpart of getSupportedStudies: supported strategies that are not component
   * strategies, sorted and cached the same way.
   */
  public static List getSupportedStrategies()
  {
      if (strategyListCache != null)
          return strategyListCache;

      SortedSet<StudyInfo> supportedStrategies = new TreeSet<StudyInfo>();
      for (StudyInfo info : (Collection<StudyInfo>) studyInfoMap.values())
      {
          if (info.isComponentStrategy())
              continue;
          if (!info.isSupported() || !info.isStrategy())
              continue;
          supportedStrategies.add(info);
      }
      strategyListCache = new ArrayList<StudyInfo>(supportedStrategies);
      return strategyListCache;
  }

  /** Registers a study class with the factory */
  public static void registerStudy(Class study)
  {
      // Registers an ordinary study. Only the static block passes true for component strategies,
      // which every menu and list method leaves out.
      registerStudyClass(study, false);
  }

  /**
   * Copies every StudyHeader attribute into a new StudyInfo and stores it under its unique id,
   * replacing any record with the same id; this is how a reloaded class takes over. A class
   * without the annotation is logged and not registered. Caches are not cleared here;
   * loadDirectory and the static block call clearCaches after registering.
   */
  private static void registerStudyClass(Class study, boolean componentStrategy)
  {
      StudyHeader sh = (StudyHeader) study.getAnnotation(StudyHeader.class);
      if (sh == null)
      {
          String msg = Messages.get("LOG_STUDY_MISSING_HEADER", study.getName());
          CommonUtil.log.severe(msg);
          StudyLog.log(null, Enums$LogType.ERROR, msg);
          return;
      }
      StudyInfo info = new StudyInfo(sh.namespace(), sh.id());
      info.setStudyClass(study);
      info.setOverlay(sh.overlay());
      info.setUnderlayByDefault(sh.underlayByDefault());
      info.setSecured(sh.secured());
      info.setStrategy(sh.strategy());
      info.setRequiresVolume(sh.requiresVolume());
      info.setMultipleInstruments(sh.multipleInstrument());
      info.setRequiresBidAskHistory(sh.requiresBidAskHistory());
      info.setSupportsGraphOverlay(sh.studyOverlay());
      info.setSupportsSignals(sh.signals());
      info.setRequiresBarUpdates(sh.requiresBarUpdates());
      info.setBarUpdatesByDefault(sh.barUpdatesByDefault());
      info.setSupportsBarUpdates(sh.supportsBarUpdates());
      info.setAllowTickAggregate(sh.allowTickAggregate());
      info.setAllowTickFilter(sh.allowTickFilter());
      info.setRequiresUseAccountPosition(sh.requiresUseAccountPosition());
      info.setSupportsUseAccountPosition(sh.supportsUseAccountPosition());
      info.setAutoEntry(sh.autoEntry());
      info.setManualEntry(sh.manualEntry());
      info.setSupportsLongShort(sh.supportsLongShort());
      info.setResourceBundle(sh.rb());
      info.setName(sh.name());
      info.setDescription(sh.desc());
      info.setGraphLabel(sh.label());
      info.setTabName(sh.tabName());
      info.setMenu(sh.menu());
      info.setMenu2(sh.menu2());
      info.setMenu3(sh.menu3());
      info.setHelpLink(sh.helpLink());
      info.setShowTradeOptions(sh.showTradeOptions());
      info.setSupportsTradeLots(sh.supportsTradeLots());
      info.setSupportsPositionType(sh.supportsPositionType());
      info.setSupportsEnterOnActivate(sh.supportsEnterOnActivate());
      info.setSupportsCloseOnDeactivate(sh.supportsCloseOnDeactivate());
      info.setSupportsSessions(sh.supportsSessions());
      info.setSessions(sh.sessions());
      info.setSupportsEnterOnSessionStart(sh.supportsEnterOnSessionStart());
      info.setSupportsCloseOnSessionEnd(sh.supportsCloseOnSessionEnd());
      info.setSupportsTIF(sh.supportsTIF());
      info.setComponentStrategy(componentStrategy);

      studyInfoMap.put(info.getUniqueID(), info);
      
      try
      {
          synchronized (listeners)
          {
              // Each live listener is told about the new info. References whose target has been
              // collected are skipped but not removed, and one listener's exception does not stop
              // the rest. Listeners run while the listeners lock is held.
              for (WeakReference ref : (List<WeakReference>) listeners.snapshot())
              {
                  if (ref == null || ref.get() == null)
                      continue;
                  try
                  {
                      ((IntegerParameter) ref.get()).studyClassLoaded(info);
                  }
                  catch (Throwable ex)
                  {
                      ex.printStackTrace();
                  }
              }
          }
      }
      catch (Throwable t)
      {
          t.printStackTrace();
      }
  }

  /** Registers a listener that is notified whenever a study class is registered */
  public static void addListener(IntegerParameter l)
  {
      // Only a weak reference is kept, so a listener that nothing else references stops being
      // notified once it is collected; callers must keep their own strong reference.
      synchronized (listeners)
      {
          listeners.add(new WeakReference(l));
      }
  }

  /**
   * Removes every reference whose target is l by identity, so a listener added twice is removed
   * completely.
   */
  public static void removeListener(IntegerParameter l)
  {
      synchronized (listeners)
      {
          for (WeakReference ref : (List<WeakReference>) listeners.snapshot())
              if (ref.get() == l) listeners.remove(ref);
      }
  }

  /** A study wrapper makes a new study when the class of its study is registered again */
  public static void addWrapper(StudyWrapper w) { addListener(w); }

  /**
   * Counterpart of addWrapper; the wrapper must be the same object that was added.
   */
  public static void removeWrapper(StudyWrapper w) { removeListener(w); }

  /**
   * Resets every menu and list cache. The two map caches are cleared under their own locks; the
   * list caches are set to null and rebuilt on their next call.
   */
  private static void clearCaches()
  {
      // Clear the cached menu and study lists so they are rebuilt from the registry
      synchronized (studiesByMenuCache)
      {
          studiesByMenuCache.clear();
      }
      synchronized (strategiesByMenuCache)
      {
          strategiesByMenuCache.clear();
      }
      strategyListCache = null;
      studyListCache = null;
      overlayMenuCache = null;
      studyMenuCache = null;
      strategyMenuCache = null;
  }

  /**
   * Formats a localized label through BarAggregator.format with the given key and arguments;
   * getStudyMenus uses it for the built-in menu names.
   */
  protected static String localize(String key, Object... args)
  {
      return BarAggregator.format(key, args);
  }

  /**
   * Registry of StudyInfo keyed by unique id, filled by registerStudyClass and read by every
   * lookup, create and menu method.
   */
  private static Map studyInfoMap = Collections.synchronizedMap(new HashMap());
  /**
   * Last seen modification time per canonical file path, so loadDirectory loads only files changed
   * since then.
   */
  private static Map jarTimestamps = Collections.synchronizedMap(new HashMap());
  /**
   * Bundles by base name, shared by getResourceBundle and loadResource.
   */
  private static Map resourceBundles = Collections.synchronizedMap(new HashMap());
  /**
   * Stored .last_updated time per canonical directory path.
   */
  private static Map loadTimes = Collections.synchronizedMap(new HashMap());
  /**
   * Weak references to the IntegerParameter listeners told about each registration.
   */
  private static ListCellRegistry listeners = new ListCellRegistry();

  /**
   * Runs once, when the class is first used. It must stay below the field declarations above,
   * because static initializers run in textual order and registerStudy needs studyInfoMap and
   * listeners to exist. Registration order does not set menu or list order, which the cached
   * methods build by sorting or from map order. A later class with the same unique id does replace
   * an earlier one.
   */
  static
  {
      // Register all of the studies that ship with the platform

      // Moving Averages
      registerStudy(MaStudyF.class);
      registerStudy(MaStudyB.class);
      registerStudy(MaStudyA.class);
      registerStudy(MaStudyH.class);
      registerStudy(MaStudyI.class);
      registerStudy(MaStudyL.class);
      registerStudy(MaStudyC.class);
      registerStudy(HullMA.class);
      registerStudy(MaStudyG.class);
      registerStudy(VWAP.class);
      registerStudy(MaStudyK.class);

      registerStudy(MoonPhases.class);
      registerStudy(InstrumentGraph.class);
      registerStudy(Spread.class);
      registerStudy(InstrumentRatio.class);

      // Overlays
      registerStudy(AccelerationBands.class);
      registerStudy(ATRChannel.class);
      registerStudy(OverlayStudyA.class);
      registerStudy(BidAskSpread.class);
      registerStudy(BollingerBands.class);
      registerStudy(BollingerBandsFib.class);
      registerStudy(DonchianChannel.class);
      registerStudy(KeltnerChannel.class);
      registerStudy(Envelopes.class);
      registerStudy(IchimokuKinkoHyo.class);
      registerStudy(MAEnvelope.class);
      registerStudy(ParabolicSAR.class);
      registerStudy(PercentTrend.class);
      registerStudy(PivotPoints.class);
      registerStudy(PrevPeriodRange.class);
      registerStudy(PriceChannel.class);
      registerStudy(OverlayStudyO.class);
      registerStudy(SupportResistance.class);
      registerStudy(VolatilityIndex.class);
      registerStudy(ZigZag.class);
      registerStudy(OverlayStudyY.class);
      registerStudy(OverlayStudyV.class);

      registerStudy(TimeFrameStudy.class);
      registerStudy(OpenInterest.class);

      // Volume Studies
      registerStudy(Volume.class);
      registerStudy(BetterVolumeIndicator.class);
      registerStudy(VolumeStudyA.class);
      registerStudy(OnBalanceVolume.class);
      registerStudy(PVO.class);
      registerStudy(PositiveVolumeIndex.class);
      registerStudy(VolumeOsc.class);

      registerStudy(VolumeProfileStudy.class);

      // Williams Studies
      registerStudy(AccelerationOsc.class);
      registerStudy(Alligator.class);
      registerStudy(AwesomeOsc.class);
      registerStudy(WilliamsStudyA.class);
      registerStudy(GatorOsc.class);
      registerStudy(MarketFaciliationIndex.class);

      // Wilder Studies
      registerStudy(ADX.class);
      registerStudy(ATR.class);
      registerStudy(DMI.class);
      registerStudy(RSI.class);
      registerStudy(RSIBarPattern.class);
      registerStudy(RsiDivergence.class);

      // Chaikin Indicators
      registerStudy(ChaikinMoneyFlow.class);
      registerStudy(ChaikinOscillator.class);
      registerStudy(ADLine.class);

      // Chande Studies
      registerStudy(Aroon.class);
      registerStudy(AroonOsc.class);
      registerStudy(ChandeMomentum.class);
      registerStudy(QStick.class);
      registerStudy(StochasticRSI.class);

      registerStudy(IMI.class);

      // General Purpose
      registerStudy(AbsolutePriceOscillator.class);
      registerStudy(BearsPower.class);
      registerStudy(BullsPower.class);
      registerStudy(BBPercentB.class);
      registerStudy(BBWidth.class);
      registerStudy(CCI.class);
      registerStudy(Demarker.class);
      registerStudy(EWOsc.class);
      registerStudy(ForceIndex.class);
      registerStudy(MACD.class);
      registerStudy(MADifference.class);
      registerStudy(MFI.class);
      registerStudy(Momentum.class);
      registerStudy(OSMA.class);
      registerStudy(PPO.class);
      registerStudy(RateOfChange.class);
      registerStudy(SmoothedRateOfChange.class);
      registerStudy(RelativeVigorIndex.class);
      registerStudy(StochasticBarPattern.class);
      registerStudy(GeneralStudyF.class);
      registerStudy(StochasticFull.class);
      registerStudy(GeneralStudyG.class);
      registerStudy(TRIX.class);
      registerStudy(UltimateOsc.class);
      registerStudy(WilliamsR.class);

      registerStudy(Wallaby.class);
      registerStudy(KST.class);
      registerStudy(SMI.class);

      registerStudy(BarTimeHistogram.class);

      registerStudy(MAHighLow.class);
      registerStudy(DeltaMA.class);
      registerStudy(OpenCloseDelta.class);
      registerStudy(SwamiStochastic.class);
      registerStudy(MACross.class);

      registerStudy(WaveTrader.class);

      registerStudy(ChaikinVolatility.class);
      registerStudy(CmoAbs.class);
      registerStudy(CmoAbsAv.class);
      registerStudy(CmoAv.class);
      registerStudy(CmoFilt.class);
      registerStudy(CmoWma.class);
      registerStudy(CondAcc.class);
      registerStudy(ContractHiLow.class);
      registerStudy(CoppockCurve.class);
      registerStudy(DBAFilter.class);
      registerStudy(DEhlersLeadingIndicator.class);
      registerStudy(DetrendedPriceOscillator.class);
      registerStudy(DetrendedSynPrice.class);
      registerStudy(DirectionalTrendIndex.class);
      registerStudy(DSSStoch.class);
      registerStudy(DThreeTenOsc.class);
      registerStudy(DynamicMomentumIndex.class);
      registerStudy(ErgodicMeanDevInd.class);
      registerStudy(ErgodicTrueStrengthIndex.class);
      registerStudy(ErgodicTsiTwo.class);
      registerStudy(FastSlowKurtosis.class);
      registerStudy(FastSlowRelativeStrengthIndex.class);
      registerStudy(FastSlowST.class);
      registerStudy(FisherTransform.class);
      registerStudy(HistoricalVolatility.class);
      registerStudy(JRCFractalDim.class);
      registerStudy(LinRegSlope.class);
      registerStudy(MassIndex.class);
      registerStudy(MobilityOsc.class);
      registerStudy(MovAvgAdpFilter.class);
      registerStudy(MoveTracker.class);
      registerStudy(OcHistogram.class);
      registerStudy(OnBalVolDispInd.class);
      registerStudy(PerCentCh.class);
      registerStudy(PhaseCalculation.class);
      registerStudy(PolarizedFractalEfficiency.class);
      registerStudy(ProgBandwidth.class);
      registerStudy(ProjectionOscillator.class);
      registerStudy(RainbowOscillator.class);
      registerStudy(RateOfChangeFromStart.class);
      registerStudy(RelativeMomentumAlternative.class);
      registerStudy(RelativeMonentumIndex.class);
      registerStudy(RelativeVolatilityIndex.class);
      registerStudy(RSquared.class);
      registerStudy(SebAtrBb.class);
      registerStudy(SlowKDivergence.class);
      registerStudy(SmiErgodicIndicator.class);
      registerStudy(SmiErgodicOscillator.class);
      registerStudy(StandDev.class);
      registerStudy(StdErrorPerCentA.class);
      registerStudy(StochasticSC.class);
      registerStudy(StochReg.class);
      registerStudy(SupportResistanceOsc.class);
      registerStudy(TfsMobInd.class);
      registerStudy(TrendAnalysisIndex.class);
      registerStudy(TurboStochasticsFast.class);
      registerStudy(TurboStochasticsSlow.class);
      registerStudy(TwiggsMoneyFlow.class);
      registerStudy(VortexIndicator.class);
      registerStudy(Wami.class);

      registerStudy(AdaptiveSmoothingIndicator.class);
      registerStudy(AtrTrailingStop.class);
      registerStudy(BuffAverage.class);
      registerStudy(CalmarRatio.class);
      registerStudy(CenterOfGravity.class);
      registerStudy(ChandelierExits.class);
      registerStudy(ChartmillValueInd.class);
      registerStudy(DarvasBox.class);
      registerStudy(DEMA2Lines.class);
      registerStudy(DisplacedMovingAverage.class);
      registerStudy(DMIStochastic.class);
      registerStudy(DrunkardWalk.class);
      registerStudy(EhlersFilter.class);
      registerStudy(EhlersFilterDistCoff.class);
      registerStudy(ElderForceIndex.class);
      registerStudy(ElderRayBear.class);
      registerStudy(ElderRayBull.class);
      registerStudy(ElderRayIndex.class);
      registerStudy(ElderSafeZoneStops.class);
      registerStudy(EldersThermometer.class);
      registerStudy(ErgodicMacD.class);
      registerStudy(FibonacciLucasTSI.class);
      registerStudy(FibonacciRetrace.class);
      registerStudy(FishTranStochOsc.class);
      registerStudy(FractalAdaptiveMovingAverage.class);
      registerStudy(HalloweenInd.class);
      registerStudy(HeikinAshiCOLT.class);

      registerStudy(HilbertTransform.class);
      registerStudy(ICyclePeriod.class);
      registerStudy(InformationRatio.class);
      registerStudy(InverseFisherCyberCycle.class);
      registerStudy(InverseFisherTrans.class);

      registerStudy(KaseIndicator.class);
      registerStudy(KirshenbaumBands.class);
      registerStudy(LaguerreCombo.class);
      registerStudy(LaguerreFilter.class);
      registerStudy(LaguerreFilterAdaptive.class);
      registerStudy(LaguerreRSI.class);

      registerStudy(LBRPaintBar.class);
      registerStudy(LinearRegression.class);
      registerStudy(LinearRegCurve.class);

      registerStudy(MACDReversing.class);
      registerStudy(Mama.class);
      registerStudy(OverlayStudyD.class);
      registerStudy(MartinRatio.class);

      registerStudy(MedianAverageAdaptiveFilter.class);

      registerStudy(MovAvgAdaptive.class);
      registerStudy(MovAvgAdaptiveQ.class);
      registerStudy(MovAvgDispEnv.class);
      registerStudy(MovAvgSuppRes.class);
      registerStudy(MWDXAverage.class);

      registerStudy(MultiLevelInd.class);
      registerStudy(NarrowSidewaysCh.class);
      registerStudy(NewMarketParadigmContraction.class);

      registerStudy(OverlayStudyH.class);
      registerStudy(OmegaRatio.class);

      registerStudy(Oscar.class);
      registerStudy(PercentageTrailingStops.class);
      registerStudy(PivotPointAverage.class);
      registerStudy(ProBandUL.class);

      registerStudy(RainbowA.class);

      registerStudy(OverlayStudyP.class);
      registerStudy(OverlayStudyQ.class);
      registerStudy(SectorRotationModel.class);
      registerStudy(SpearmanInd.class);
      registerStudy(SharpeRatio.class);
      registerStudy(SignalToNoiseRatio.class);
      registerStudy(SortinoRatio.class);
      registerStudy(RegressionChannel.class);
      registerStudy(StarcBands.class);

      registerStudy(SwissArmyKnife.class);
      registerStudy(TechnicalRank.class);
      registerStudy(TFSTetherLine.class);
      registerStudy(TilsonIE2.class);
      registerStudy(TMV.class);
      registerStudy(TreynorRatio.class);
      registerStudy(TwoPoleButterFilter.class);
      registerStudy(UlcerIndex.class);
      registerStudy(UniChannel.class);
      registerStudy(UpsidePotentialRatio.class);
      registerStudy(VerticalHorizontalFilter.class);
      registerStudy(VIDYA1.class);
      registerStudy(VIDYA2.class);
      registerStudy(VolatilityStops.class);
      registerStudy(WildersMovingAverage.class);
      registerStudy(WilliamsADLine.class);

      registerStudy(SentimentZoneOscillator.class);
      registerStudy(PriceCycleOscillator.class);

      registerStudy(EaseOfMovement.class);
      registerStudy(ElasticVolumeWeightedMovingAverage.class);

      registerStudy(ChoppinessIndex.class);
      registerStudy(HerrickPayoffIndex.class);
      registerStudy(KlingerVolume.class);
      registerStudy(MultVoteObv.class);
      registerStudy(NegativeVolumeIndex.class);
      registerStudy(NegVolDisparityInd.class);
      registerStudy(TFSVolumeOscillator.class);
      registerStudy(UpSideDownSideVolume.class);
      registerStudy(VolumeAccOscillator.class);
      registerStudy(VolumeAccumPerCent.class);
      registerStudy(VolumePriceTrend.class);
      registerStudy(VolumeRateOfChange.class);
      registerStudy(VolumeZoneOsc.class);

      registerStudy(Abillw3Lines.class);
      registerStudy(ABillWAc.class);
      registerStudy(DivergentBars.class);

      // Strategies
      registerStudy(StrategyA.class);
      registerStudy(StrategyC.class);
      registerStudy(StrategyE.class);
      registerStudy(StrategyG.class);
      registerStudy(StrategyI.class);
      registerStudy(StrategyK.class);
      registerStudy(StrategyM.class);
      registerStudy(StrategyO.class);
      registerStudy(StrategyU.class);
      registerStudy(StrategyW.class);
      registerStudy(StrategyQ.class);
      registerStudy(StrategyS.class);

      registerStudy(StrategyY.class);

      registerStudy(StrategyAa.class);
      registerStudy(StrategyAc.class);
      registerStudy(StrategyAe.class);
      registerStudy(StrategyAg.class);
      registerStudy(StrategyAi.class);
      registerStudy(PriceZoneStrategy.class);
      registerStudy(StrategyAk.class);
      registerStudy(StrategyAm.class);
      registerStudy(StrategyAo.class);

      registerStudy(QuadrilateralComponent.class);

      //Misc Strategies
      registerStudy(StrategyAt.class);
      registerStudy(StrategyAv.class);
      registerStudy(LineUpdate.class);
      registerStudy(VIXTradingSystem.class);
      registerStudy(StrategyAz.class);
      registerStudy(RsiWithRsiStrategy.class);
      registerStudy(ThreeBarInsideBarPatternStrategy.class);

      registerStudy(GeneralStudyH.class);

      //wilder
      registerStudy(WilderStudyA.class);
      registerStudy(WilderStudyD.class);

      registerStudy(MaStudyD.class);

      registerStudy(AnchorPoint.class);
      registerStudy(SyneRelStudy.class);
      registerStudy(PathyInfo.class);
      // These three are registered as component strategies, so they stay in the registry for
      // lookup and creation but are left out of every menu and list.
      registerStudyClass(Wave2Strategy.class, true);
      registerStudyClass(Wave4Strategy.class, true);
      registerStudyClass(WaveBStrategy.class, true);
      registerStudy(SchaffTrendCycle.class);
      registerStudy(PolynomialRegCh.class);
      registerStudy(Planets.class);
      registerStudy(GeneralStudyA.class);
      registerStudy(NetLines.class);
      registerStudy(CorrelationCoeff.class);
      registerStudy(AGGZ.class);
      registerStudy(Vpci.class);
      registerStudy(VolatilityRatio.class);
      registerStudy(SmartMoneyIndex.class);
      registerStudy(McGinleyDynamic.class);
      registerStudy(DecisionPointPMO.class);
      registerStudy(AccumulativeSwingIndex.class);
      registerStudy(SuperTrend.class);

      // Order Flow
      registerStudy(CumulativeDelta.class);
      registerStudy(OrderHistoryStudy.class);
      registerStudy(TpoStudy.class);
      registerStudy(VolumeImprint.class);
      registerStudy(DeltaVolume.class);
      registerStudy(BidAskVolume.class);
      registerStudy(HurstCycles.class);
      registerStudy(OrderFlowStudyN.class);
      registerStudy(SpeedOfTape.class);
      registerStudy(DOMPower.class);
      registerStudy(OrderFlowStudyI.class);
      registerStudy(OrderHeatmapStudy.class);
      registerStudy(SpeedGauge.class);

      registerStudy(TDI.class);
      registerStudy(BigTrades.class);
      registerStudy(OHLC.class);
      registerStudy(RelativeVolume.class);

      registerStudy(RMO.class);

      registerStudy(DSSBressert.class);

      registerStudy(OverlayStudyC.class);

      registerStudy(MCOscillator.class);
      registerStudy(MCSumIndex.class);

      registerStudy(Seasonality.class);
      
      registerStudy(GenericStudy.class);
      
      // VelneDorLine is registered only when the feature flag or test mode is on, and PathDefaults
      // only in test mode; otherwise lookups for them return null.
      if (FeatureFlags.hasEdgeprox() || AppSettings.isTestMode())
          registerStudy(VelneDorLine.class);

      if (AppSettings.isTestMode())
          registerStudy(PathDefaults.class);

      // Leaves every cache empty, so the first menu or list call builds it from the complete
      // built-in registry.
      clearCaches();
  }
}
