package com.melsanex.platform.sdk.study;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a study class to the platform: its identity (namespace and id), the resource bundle
 * and keys of its texts, where it is listed, and what it supports. Every study class carries it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StudyHeader
{
  /** The namespace of the study (usually a reversed domain); with the id it identifies the study */
  String namespace();
  String id();
  /** The base name of the resource bundle that holds the texts of the study */
  String rb() default "";
  /** The keys (or texts) of the name, graph label, description, tab name and help link */
  String name() default "";
  String label() default "";
  String desc() default "";
  String tabName() default "";
  String helpLink() default "";
  /** The menus the study is listed in */
  String menu() default "";
  String menu2() default "";
  String menu3() default "";

  /** True if the study is drawn over the price bars rather than in a plot of its own */
  boolean overlay() default false;
  boolean underlayByDefault() default false;
  /** True if the study may be placed over another study */
  boolean studyOverlay() default false;
  boolean secured() default false;
  boolean signals() default false;
  boolean requiresVolume() default false;
  boolean multipleInstrument() default false;
  boolean requiresBidAskHistory() default false;
  boolean requiresBarUpdates() default false;
  boolean barUpdatesByDefault() default false;
  boolean supportsBarUpdates() default true;
  boolean allowTickAggregate() default false;
  boolean allowTickFilter() default false;

  /** True if the study is a strategy that places orders */
  boolean strategy() default false;
  boolean autoEntry() default true;
  boolean manualEntry() default false;
  boolean supportsLongShort() default true;
  boolean showTradeOptions() default true;
  boolean requiresUseAccountPosition() default false;
  boolean supportsUseAccountPosition() default true;
  boolean supportsTradeLots() default true;
  boolean supportsPositionType() default true;
  boolean supportsEnterOnActivate() default true;
  boolean supportsCloseOnDeactivate() default true;
  boolean supportsSessions() default false;
  /** The number of trading sessions a strategy starts with */
  int sessions() default 0;
  boolean supportsEnterOnSessionStart() default true;
  boolean supportsCloseOnSessionEnd() default true;
  boolean supportsTIF() default true;
  boolean supportsPosition() default true;
  boolean supportsEntryPrice() default true;
  boolean supportsCurrentPL() default true;
  boolean supportsUnrealizedPL() default false;
  boolean supportsRealizedPL() default false;
  boolean supportsTotalPL() default false;
  boolean supportsTargetPL() default false;
  boolean supportsStopPL() default false;
  boolean supportsRiskRatio() default false;
}
