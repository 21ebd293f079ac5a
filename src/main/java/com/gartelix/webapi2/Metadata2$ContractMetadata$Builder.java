/*
 * Builds a contract-metadata message one field at a time on top of the protobuf-lite builder base,
 * which holds the message being built in its inherited instance field. Every read method forwards
 * straight to that instance, and the three repeated-field list readers wrap what they get in an
 * unmodifiable view. Every write method follows the same three steps: copyOnWrite, then the
 * matching call on instance, then return this. Because each returns this, calls chain onto one
 * builder. Overloads that take a nested builder call build() on it first and pass the finished
 * message on.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements Metadata2$ContractMetadataOrBuilder, so code typed against that interface can read
 * the values of a half-built message without calling build(). The class is final and declares no
 * fields of its own. All state sits in the inherited instance, which is why every method, read or
 * write, goes through this.instance.
 */
public final class Metadata2$ContractMetadata$Builder extends Builder<Metadata2$ContractMetadata, Metadata2$ContractMetadata$Builder> implements Metadata2$ContractMetadataOrBuilder {
  /**
   * Package-private, so only code in com.gartelix.webapi2 can create a builder. Passing
   * DEFAULT_INSTANCE to the base gives the builder its starting message, so any field read before
   * a setter runs shows the value held by that default message.
   */
  Metadata2$ContractMetadata$Builder() {
    super(Metadata2$ContractMetadata.DEFAULT_INSTANCE);
  }

  /**
   * The presence check is kept apart from getContractId so a caller can tell a stored id from one
   * never set. Both read the current instance and never call copyOnWrite, since reading does not
   * change anything.
   */
  @Override
  public boolean hasContractId() {
    return this.instance.hasContractId();
  }

  @Override
  public int getContractId() {
    return this.instance.getContractId();
  }

  /**
   * copyOnWrite has to run before the instance is touched. The protobuf-lite base may still share
   * its instance with a message returned by an earlier build(), and changing it in place would
   * change that message too. Example: setContractId(5).setTickSize(0.25) returns this twice, so
   * both values land on the same builder.
   */
  public Metadata2$ContractMetadata$Builder setContractId(int value) {
    copyOnWrite();
    this.instance.setContractId(value);
    return this;
  }

  /**
   * Clearing goes through copyOnWrite as well, because removing a value changes the instance just
   * as setting one does. Skipping that step would alter a message already handed out by build().
   */
  public Metadata2$ContractMetadata$Builder clearContractId() {
    copyOnWrite();
    this.instance.clearContractId();
    return this;
  }

  /**
   * The symbol can be read two ways: as a String here, or as a ByteString through
   * getContractSymbolBytes. The two getters forward to separate instance methods.
   */
  @Override
  public boolean hasContractSymbol() {
    return this.instance.hasContractSymbol();
  }

  @Override
  public String getContractSymbol() {
    return this.instance.getContractSymbol();
  }

  @Override
  public ByteString getContractSymbolBytes() {
    return this.instance.getContractSymbolBytes();
  }

  /**
   * Takes the symbol as a String, while setContractSymbolBytes below is the ByteString entry
   * point. Neither setter checks its argument in this class, so the value reaches the instance
   * exactly as given, null or empty included.
   */
  public Metadata2$ContractMetadata$Builder setContractSymbol(String value) {
    copyOnWrite();
    this.instance.setContractSymbol(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSymbol() {
    copyOnWrite();
    this.instance.clearContractSymbol();
    return this;
  }

  /**
   * This is the byte-level twin of setContractSymbol. It takes the same copyOnWrite step and
   * returns the same builder, so the two can be mixed in one chain.
   */
  public Metadata2$ContractMetadata$Builder setContractSymbolBytes(ByteString value) {
    copyOnWrite();
    this.instance.setContractSymbolBytes(value);
    return this;
  }

  /**
   * The price-scale value is a double passed through untouched. No rounding or range check happens
   * in the builder, so a value such as 0.01 reaches the instance exactly as the caller's double
   * holds it.
   */
  @Override
  public boolean hasCorrectPriceScale() {
    return this.instance.hasCorrectPriceScale();
  }

  @Override
  public double getCorrectPriceScale() {
    return this.instance.getCorrectPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setCorrectPriceScale(double value) {
    copyOnWrite();
    this.instance.setCorrectPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCorrectPriceScale() {
    copyOnWrite();
    this.instance.clearCorrectPriceScale();
    return this;
  }

  /**
   * The display scale is an int, separate from the double correct price scale above. No code in
   * this builder relates the two, so changing one never updates the other.
   */
  @Override
  public boolean hasDisplayPriceScale() {
    return this.instance.hasDisplayPriceScale();
  }

  @Override
  public int getDisplayPriceScale() {
    return this.instance.getDisplayPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setDisplayPriceScale(int value) {
    copyOnWrite();
    this.instance.setDisplayPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDisplayPriceScale() {
    copyOnWrite();
    this.instance.clearDisplayPriceScale();
    return this;
  }

  /**
   * The discretionary display scale is a second, independent int with its own presence check.
   * Setting it leaves getDisplayPriceScale as it was, because each setter forwards to its own
   * instance method.
   */
  @Override
  public boolean hasDiscretionaryDisplayPriceScale() {
    return this.instance.hasDiscretionaryDisplayPriceScale();
  }

  @Override
  public int getDiscretionaryDisplayPriceScale() {
    return this.instance.getDiscretionaryDisplayPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setDiscretionaryDisplayPriceScale(int value) {
    copyOnWrite();
    this.instance.setDiscretionaryDisplayPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryDisplayPriceScale() {
    copyOnWrite();
    this.instance.clearDiscretionaryDisplayPriceScale();
    return this;
  }

  /**
   * Description, extended description and title each follow the same shape: a String getter, a
   * ByteString getter, a String setter, a ByteString setter and one clear method.
   */
  @Override
  public boolean hasDescription() {
    return this.instance.hasDescription();
  }

  @Override
  public String getDescription() {
    return this.instance.getDescription();
  }

  @Override
  public ByteString getDescriptionBytes() {
    return this.instance.getDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setDescription(String value) {
    copyOnWrite();
    this.instance.setDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDescription() {
    copyOnWrite();
    this.instance.clearDescription();
    return this;
  }

  /**
   * The ByteString setter shares clearDescription with the String setter. A value written either
   * way is removed by that single clear call on the instance.
   */
  public Metadata2$ContractMetadata$Builder setDescriptionBytes(ByteString value) {
    copyOnWrite();
    this.instance.setDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasExtendedDescription() {
    return this.instance.hasExtendedDescription();
  }

  @Override
  public String getExtendedDescription() {
    return this.instance.getExtendedDescription();
  }

  @Override
  public ByteString getExtendedDescriptionBytes() {
    return this.instance.getExtendedDescriptionBytes();
  }

  /**
   * Returns this rather than a new builder. So setTitle("A").setExtendedDescription("B") edits one
   * builder, and the copyOnWrite in each step decides whether the instance must be copied first.
   */
  public Metadata2$ContractMetadata$Builder setExtendedDescription(String value) {
    copyOnWrite();
    this.instance.setExtendedDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearExtendedDescription() {
    copyOnWrite();
    this.instance.clearExtendedDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setExtendedDescriptionBytes(ByteString value) {
    copyOnWrite();
    this.instance.setExtendedDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasTitle() {
    return this.instance.hasTitle();
  }

  @Override
  public String getTitle() {
    return this.instance.getTitle();
  }

  @Override
  public ByteString getTitleBytes() {
    return this.instance.getTitleBytes();
  }

  public Metadata2$ContractMetadata$Builder setTitle(String value) {
    copyOnWrite();
    this.instance.setTitle(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTitle() {
    copyOnWrite();
    this.instance.clearTitle();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setTitleBytes(ByteString value) {
    copyOnWrite();
    this.instance.setTitleBytes(value);
    return this;
  }

  /**
   * Tick size, discretionary tick size and tick value are three separate doubles. Nothing here
   * derives one from another, so setting the tick size to 0.25 leaves getTickValue at whatever was
   * stored before.
   */
  @Override
  public boolean hasTickSize() {
    return this.instance.hasTickSize();
  }

  @Override
  public double getTickSize() {
    return this.instance.getTickSize();
  }

  public Metadata2$ContractMetadata$Builder setTickSize(double value) {
    copyOnWrite();
    this.instance.setTickSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSize() {
    copyOnWrite();
    this.instance.clearTickSize();
    return this;
  }

  @Override
  public boolean hasDiscretionaryTickSize() {
    return this.instance.hasDiscretionaryTickSize();
  }

  @Override
  public double getDiscretionaryTickSize() {
    return this.instance.getDiscretionaryTickSize();
  }

  /**
   * The discretionary tick size has its own setter and clear method. Clearing it leaves
   * getTickSize untouched, because each forwards to a different instance method.
   */
  public Metadata2$ContractMetadata$Builder setDiscretionaryTickSize(double value) {
    copyOnWrite();
    this.instance.setDiscretionaryTickSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryTickSize() {
    copyOnWrite();
    this.instance.clearDiscretionaryTickSize();
    return this;
  }

  /**
   * Currency and foreign currency further down are separate String fields. This builder never
   * copies one into the other.
   */
  @Override
  public boolean hasCurrency() {
    return this.instance.hasCurrency();
  }

  @Override
  public String getCurrency() {
    return this.instance.getCurrency();
  }

  @Override
  public ByteString getCurrencyBytes() {
    return this.instance.getCurrencyBytes();
  }

  public Metadata2$ContractMetadata$Builder setCurrency(String value) {
    copyOnWrite();
    this.instance.setCurrency(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCurrency() {
    copyOnWrite();
    this.instance.clearCurrency();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCurrencyBytes(ByteString value) {
    copyOnWrite();
    this.instance.setCurrencyBytes(value);
    return this;
  }

  /**
   * The tick value has its own presence check, so a stored 0.0 can be told apart from a field
   * never set. Read hasTickValue first when that difference matters.
   */
  @Override
  public boolean hasTickValue() {
    return this.instance.hasTickValue();
  }

  @Override
  public double getTickValue() {
    return this.instance.getTickValue();
  }

  public Metadata2$ContractMetadata$Builder setTickValue(double value) {
    copyOnWrite();
    this.instance.setTickValue(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickValue() {
    copyOnWrite();
    this.instance.clearTickValue();
    return this;
  }

  /**
   * The Cfi code follows the same String and ByteString pattern. The builder adds nothing beyond
   * forwarding to the instance.
   */
  @Override
  public boolean hasCfiCode() {
    return this.instance.hasCfiCode();
  }

  @Override
  public String getCfiCode() {
    return this.instance.getCfiCode();
  }

  @Override
  public ByteString getCfiCodeBytes() {
    return this.instance.getCfiCodeBytes();
  }

  public Metadata2$ContractMetadata$Builder setCfiCode(String value) {
    copyOnWrite();
    this.instance.setCfiCode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCfiCode() {
    copyOnWrite();
    this.instance.clearCfiCode();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCfiCodeBytes(ByteString value) {
    copyOnWrite();
    this.instance.setCfiCodeBytes(value);
    return this;
  }

  /**
   * A boolean field with a separate presence check. Read hasIsMostActive before trusting
   * getIsMostActive when an explicit false must be told apart from no value at all.
   */
  @Override
  public boolean hasIsMostActive() {
    return this.instance.hasIsMostActive();
  }

  @Override
  public boolean getIsMostActive() {
    return this.instance.getIsMostActive();
  }

  public Metadata2$ContractMetadata$Builder setIsMostActive(boolean value) {
    copyOnWrite();
    this.instance.setIsMostActive(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIsMostActive() {
    copyOnWrite();
    this.instance.clearIsMostActive();
    return this;
  }

  /**
   * The date fields in this builder are long values forwarded as they are. The builder applies no
   * unit or time-zone conversion to any of them.
   */
  @Override
  public boolean hasLastTradingDate() {
    return this.instance.hasLastTradingDate();
  }

  @Override
  public long getLastTradingDate() {
    return this.instance.getLastTradingDate();
  }

  public Metadata2$ContractMetadata$Builder setLastTradingDate(long value) {
    copyOnWrite();
    this.instance.setLastTradingDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearLastTradingDate() {
    copyOnWrite();
    this.instance.clearLastTradingDate();
    return this;
  }

  @Override
  public boolean hasFirstNoticeDate() {
    return this.instance.hasFirstNoticeDate();
  }

  @Override
  public long getFirstNoticeDate() {
    return this.instance.getFirstNoticeDate();
  }

  /**
   * Like the other long setters, this takes any long, including zero and negatives. No range is
   * enforced before the value goes to the instance.
   */
  public Metadata2$ContractMetadata$Builder setFirstNoticeDate(long value) {
    copyOnWrite();
    this.instance.setFirstNoticeDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearFirstNoticeDate() {
    copyOnWrite();
    this.instance.clearFirstNoticeDate();
    return this;
  }

  /**
   * The underlying contract symbol is stored apart from contractSymbol above. Setting one never
   * changes the other.
   */
  @Override
  public boolean hasUnderlyingContractSymbol() {
    return this.instance.hasUnderlyingContractSymbol();
  }

  @Override
  public String getUnderlyingContractSymbol() {
    return this.instance.getUnderlyingContractSymbol();
  }

  @Override
  public ByteString getUnderlyingContractSymbolBytes() {
    return this.instance.getUnderlyingContractSymbolBytes();
  }

  public Metadata2$ContractMetadata$Builder setUnderlyingContractSymbol(String value) {
    copyOnWrite();
    this.instance.setUnderlyingContractSymbol(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearUnderlyingContractSymbol() {
    copyOnWrite();
    this.instance.clearUnderlyingContractSymbol();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setUnderlyingContractSymbolBytes(ByteString value) {
    copyOnWrite();
    this.instance.setUnderlyingContractSymbolBytes(value);
    return this;
  }

  /**
   * The margin style is a plain int, not an enum type. The builder does not validate it, so any
   * int, negative values included, is forwarded to the instance.
   */
  @Override
  public boolean hasMarginStyle() {
    return this.instance.hasMarginStyle();
  }

  @Override
  public int getMarginStyle() {
    return this.instance.getMarginStyle();
  }

  public Metadata2$ContractMetadata$Builder setMarginStyle(int value) {
    copyOnWrite();
    this.instance.setMarginStyle(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMarginStyle() {
    copyOnWrite();
    this.instance.clearMarginStyle();
    return this;
  }

  /**
   * The instrument group name, short group name and group description are three independent String
   * fields, each with its own clear method.
   */
  @Override
  public boolean hasInstrumentGroupName() {
    return this.instance.hasInstrumentGroupName();
  }

  @Override
  public String getInstrumentGroupName() {
    return this.instance.getInstrumentGroupName();
  }

  @Override
  public ByteString getInstrumentGroupNameBytes() {
    return this.instance.getInstrumentGroupNameBytes();
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupName(String value) {
    copyOnWrite();
    this.instance.setInstrumentGroupName(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearInstrumentGroupName() {
    copyOnWrite();
    this.instance.clearInstrumentGroupName();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupNameBytes(ByteString value) {
    copyOnWrite();
    this.instance.setInstrumentGroupNameBytes(value);
    return this;
  }

  /**
   * The session info id is an int with its own presence check. Zero set on purpose can be seen
   * through hasSessionInfoId.
   */
  @Override
  public boolean hasSessionInfoId() {
    return this.instance.hasSessionInfoId();
  }

  @Override
  public int getSessionInfoId() {
    return this.instance.getSessionInfoId();
  }

  public Metadata2$ContractMetadata$Builder setSessionInfoId(int value) {
    copyOnWrite();
    this.instance.setSessionInfoId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSessionInfoId() {
    copyOnWrite();
    this.instance.clearSessionInfoId();
    return this;
  }

  /**
   * The Mic field uses the usual String and ByteString getter pair. setMic and setMicBytes differ
   * only in the argument type they forward.
   */
  @Override
  public boolean hasMic() {
    return this.instance.hasMic();
  }

  @Override
  public String getMic() {
    return this.instance.getMic();
  }

  @Override
  public ByteString getMicBytes() {
    return this.instance.getMicBytes();
  }

  public Metadata2$ContractMetadata$Builder setMic(String value) {
    copyOnWrite();
    this.instance.setMic(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMic() {
    copyOnWrite();
    this.instance.clearMic();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMicBytes(ByteString value) {
    copyOnWrite();
    this.instance.setMicBytes(value);
    return this;
  }

  /**
   * The Mic description is its own field. Clearing getMic through clearMic does not clear it.
   */
  @Override
  public boolean hasMicDescription() {
    return this.instance.hasMicDescription();
  }

  @Override
  public String getMicDescription() {
    return this.instance.getMicDescription();
  }

  @Override
  public ByteString getMicDescriptionBytes() {
    return this.instance.getMicDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setMicDescription(String value) {
    copyOnWrite();
    this.instance.setMicDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMicDescription() {
    copyOnWrite();
    this.instance.clearMicDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMicDescriptionBytes(ByteString value) {
    copyOnWrite();
    this.instance.setMicDescriptionBytes(value);
    return this;
  }

  /**
   * The delay values are longs passed straight through. The market-data delay and end-of-day delay
   * are stored independently, each with its own presence check.
   */
  @Override
  public boolean hasMarketDataDelay() {
    return this.instance.hasMarketDataDelay();
  }

  @Override
  public long getMarketDataDelay() {
    return this.instance.getMarketDataDelay();
  }

  public Metadata2$ContractMetadata$Builder setMarketDataDelay(long value) {
    copyOnWrite();
    this.instance.setMarketDataDelay(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMarketDataDelay() {
    copyOnWrite();
    this.instance.clearMarketDataDelay();
    return this;
  }

  @Override
  public boolean hasEndOfDayDelay() {
    return this.instance.hasEndOfDayDelay();
  }

  @Override
  public long getEndOfDayDelay() {
    return this.instance.getEndOfDayDelay();
  }

  public Metadata2$ContractMetadata$Builder setEndOfDayDelay(long value) {
    copyOnWrite();
    this.instance.setEndOfDayDelay(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearEndOfDayDelay() {
    copyOnWrite();
    this.instance.clearEndOfDayDelay();
    return this;
  }

  /**
   * The short group name has its own String and ByteString setters. It does not replace
   * getInstrumentGroupName, which stays as it was.
   */
  @Override
  public boolean hasShortInstrumentGroupName() {
    return this.instance.hasShortInstrumentGroupName();
  }

  @Override
  public String getShortInstrumentGroupName() {
    return this.instance.getShortInstrumentGroupName();
  }

  @Override
  public ByteString getShortInstrumentGroupNameBytes() {
    return this.instance.getShortInstrumentGroupNameBytes();
  }

  public Metadata2$ContractMetadata$Builder setShortInstrumentGroupName(String value) {
    copyOnWrite();
    this.instance.setShortInstrumentGroupName(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearShortInstrumentGroupName() {
    copyOnWrite();
    this.instance.clearShortInstrumentGroupName();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setShortInstrumentGroupNameBytes(ByteString value) {
    copyOnWrite();
    this.instance.setShortInstrumentGroupNameBytes(value);
    return this;
  }

  /**
   * The group description completes the trio of group text fields. Its setters also run
   * copyOnWrite before forwarding.
   */
  @Override
  public boolean hasInstrumentGroupDescription() {
    return this.instance.hasInstrumentGroupDescription();
  }

  @Override
  public String getInstrumentGroupDescription() {
    return this.instance.getInstrumentGroupDescription();
  }

  @Override
  public ByteString getInstrumentGroupDescriptionBytes() {
    return this.instance.getInstrumentGroupDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupDescription(String value) {
    copyOnWrite();
    this.instance.setInstrumentGroupDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearInstrumentGroupDescription() {
    copyOnWrite();
    this.instance.clearInstrumentGroupDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupDescriptionBytes(ByteString value) {
    copyOnWrite();
    this.instance.setInstrumentGroupDescriptionBytes(value);
    return this;
  }

  /**
   * Wraps the instance's list in Collections.unmodifiableList, so add or remove on the returned
   * list throws UnsupportedOperationException. Changes must go through the builder's own add, set,
   * remove and clear methods, which run copyOnWrite first. The wrapper is a view, not a copy, so
   * hold it only while no builder edits run.
   */
  @Override
  public List<Metadata2$TickSizeByPrice> getTickSizesByPriceList() {
    return Collections.unmodifiableList(this.instance.getTickSizesByPriceList());
  }

  /**
   * Reads the size straight from the instance. Valid positions for the index-taking methods run
   * from 0 to this count minus one, so from 0 to 2 when it returns 3.
   */
  @Override
  public int getTickSizesByPriceCount() {
    return this.instance.getTickSizesByPriceCount();
  }

  @Override
  public Metadata2$TickSizeByPrice getTickSizesByPrice(int index) {
    return this.instance.getTickSizesByPrice(index);
  }

  /**
   * Replaces the entry at index with an already built message. The index is passed on with no
   * bounds check in this class.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    this.instance.setTickSizesByPrice(index, value);
    return this;
  }

  /**
   * Calls build() on builderForValue at this point and stores the result, so later edits to
   * builderForValue do not reach this entry. build() can throw if the nested message is not
   * complete, and it does so before anything is forwarded.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByPrice(int index, Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    this.instance.setTickSizesByPrice(index, builderForValue.build());
    return this;
  }

  /**
   * Passes a single built entry to the instance's add. The overloads below also take a position or
   * a builder.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    this.instance.addTickSizesByPrice(value);
    return this;
  }

  /**
   * The two-argument form passes a position along with the entry. The position is not checked
   * here.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    this.instance.addTickSizesByPrice(index, value);
    return this;
  }

  /**
   * Same snapshot rule as the builder-taking setter: the entry is fixed by build() at this call.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    this.instance.addTickSizesByPrice(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(int index, Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    this.instance.addTickSizesByPrice(index, builderForValue.build());
    return this;
  }

  /**
   * Forwards the whole Iterable in one call after a single copyOnWrite. A loop of
   * addTickSizesByPrice calls would run the copy check once per element instead.
   */
  public Metadata2$ContractMetadata$Builder addAllTickSizesByPrice(Iterable<? extends Metadata2$TickSizeByPrice> values) {
    copyOnWrite();
    this.instance.addAllTickSizesByPrice(values);
    return this;
  }

  /**
   * Empties the price-keyed list only. The Dte list and its id below are left alone.
   */
  public Metadata2$ContractMetadata$Builder clearTickSizesByPrice() {
    copyOnWrite();
    this.instance.clearTickSizesByPrice();
    return this;
  }

  /**
   * Removes by position. The index goes straight to the instance with no bounds check in this
   * class.
   */
  public Metadata2$ContractMetadata$Builder removeTickSizesByPrice(int index) {
    copyOnWrite();
    this.instance.removeTickSizesByPrice(index);
    return this;
  }

  /**
   * Follows the same unmodifiable-view rule as the price-keyed list. The Dte list is edited only
   * through the builder methods below, each guarded by copyOnWrite.
   */
  @Override
  public List<Metadata2$TickSizeByDateTillExpiration> getTickSizesByDteList() {
    return Collections.unmodifiableList(this.instance.getTickSizesByDteList());
  }

  @Override
  public int getTickSizesByDteCount() {
    return this.instance.getTickSizesByDteCount();
  }

  @Override
  public Metadata2$TickSizeByDateTillExpiration getTickSizesByDte(int index) {
    return this.instance.getTickSizesByDte(index);
  }

  public Metadata2$ContractMetadata$Builder setTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    this.instance.setTickSizesByDte(index, value);
    return this;
  }

  /**
   * Builds builderForValue once here, so reusing that builder for the next entry cannot change
   * this one.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    this.instance.setTickSizesByDte(index, builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    this.instance.addTickSizesByDte(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    this.instance.addTickSizesByDte(index, value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    this.instance.addTickSizesByDte(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    this.instance.addTickSizesByDte(index, builderForValue.build());
    return this;
  }

  /**
   * Bulk form for the Dte list. One copyOnWrite covers every element of values.
   */
  public Metadata2$ContractMetadata$Builder addAllTickSizesByDte(Iterable<? extends Metadata2$TickSizeByDateTillExpiration> values) {
    copyOnWrite();
    this.instance.addAllTickSizesByDte(values);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSizesByDte() {
    copyOnWrite();
    this.instance.clearTickSizesByDte();
    return this;
  }

  /**
   * Removes one Dte entry by position, with the same lack of bounds checking as the other remove
   * methods.
   */
  public Metadata2$ContractMetadata$Builder removeTickSizesByDte(int index) {
    copyOnWrite();
    this.instance.removeTickSizesByDte(index);
    return this;
  }

  /**
   * A scalar id kept beside the Dte list. Setting or clearing it does not touch the list entries,
   * since it forwards to its own instance method.
   */
  @Override
  public boolean hasTickSizesByDteId() {
    return this.instance.hasTickSizesByDteId();
  }

  @Override
  public int getTickSizesByDteId() {
    return this.instance.getTickSizesByDteId();
  }

  public Metadata2$ContractMetadata$Builder setTickSizesByDteId(int value) {
    copyOnWrite();
    this.instance.setTickSizesByDteId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSizesByDteId() {
    copyOnWrite();
    this.instance.clearTickSizesByDteId();
    return this;
  }

  /**
   * The strike is an int and strikePrice is a double, each with its own presence check. The
   * builder keeps them independent, so setting one leaves the other as it was.
   */
  @Override
  public boolean hasStrike() {
    return this.instance.hasStrike();
  }

  @Override
  public int getStrike() {
    return this.instance.getStrike();
  }

  public Metadata2$ContractMetadata$Builder setStrike(int value) {
    copyOnWrite();
    this.instance.setStrike(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearStrike() {
    copyOnWrite();
    this.instance.clearStrike();
    return this;
  }

  @Override
  public boolean hasStrikePrice() {
    return this.instance.hasStrikePrice();
  }

  @Override
  public double getStrikePrice() {
    return this.instance.getStrikePrice();
  }

  public Metadata2$ContractMetadata$Builder setStrikePrice(double value) {
    copyOnWrite();
    this.instance.setStrikePrice(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearStrikePrice() {
    copyOnWrite();
    this.instance.clearStrikePrice();
    return this;
  }

  /**
   * The dialect id and country code below are plain String fields with the usual String and
   * ByteString access.
   */
  @Override
  public boolean hasDialectId() {
    return this.instance.hasDialectId();
  }

  @Override
  public String getDialectId() {
    return this.instance.getDialectId();
  }

  @Override
  public ByteString getDialectIdBytes() {
    return this.instance.getDialectIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setDialectId(String value) {
    copyOnWrite();
    this.instance.setDialectId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDialectId() {
    copyOnWrite();
    this.instance.clearDialectId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setDialectIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setDialectIdBytes(value);
    return this;
  }

  @Override
  public boolean hasCountryCode() {
    return this.instance.hasCountryCode();
  }

  @Override
  public String getCountryCode() {
    return this.instance.getCountryCode();
  }

  @Override
  public ByteString getCountryCodeBytes() {
    return this.instance.getCountryCodeBytes();
  }

  public Metadata2$ContractMetadata$Builder setCountryCode(String value) {
    copyOnWrite();
    this.instance.setCountryCode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCountryCode() {
    copyOnWrite();
    this.instance.clearCountryCode();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCountryCodeBytes(ByteString value) {
    copyOnWrite();
    this.instance.setCountryCodeBytes(value);
    return this;
  }

  /**
   * A nested message field. setStrategyDefinition replaces it, the builder overload builds its
   * argument first, and mergeStrategyDefinition hands its value to the instance's merge method
   * instead of its setter.
   */
  @Override
  public boolean hasStrategyDefinition() {
    return this.instance.hasStrategyDefinition();
  }

  @Override
  public StrategyDefinition2$StrategyDefinition getStrategyDefinition() {
    return this.instance.getStrategyDefinition();
  }

  public Metadata2$ContractMetadata$Builder setStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    copyOnWrite();
    this.instance.setStrategyDefinition(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder setStrategyDefinition(StrategyDefinition2$StrategyDefinition$Builder builderForValue) {
    copyOnWrite();
    this.instance.setStrategyDefinition(builderForValue.build());
    return this;
  }

  /**
   * Runs copyOnWrite like the setters, but calls the instance's mergeStrategyDefinition rather
   * than setStrategyDefinition.
   */
  public Metadata2$ContractMetadata$Builder mergeStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    copyOnWrite();
    this.instance.mergeStrategyDefinition(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearStrategyDefinition() {
    copyOnWrite();
    this.instance.clearStrategyDefinition();
    return this;
  }

  /**
   * The contract size here is text. A Decimal form comes from contractSizeInUnits further down,
   * and nothing in this builder keeps the two in step.
   */
  @Override
  public boolean hasContractSize() {
    return this.instance.hasContractSize();
  }

  @Override
  public String getContractSize() {
    return this.instance.getContractSize();
  }

  @Override
  public ByteString getContractSizeBytes() {
    return this.instance.getContractSizeBytes();
  }

  public Metadata2$ContractMetadata$Builder setContractSize(String value) {
    copyOnWrite();
    this.instance.setContractSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSize() {
    copyOnWrite();
    this.instance.clearContractSize();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setContractSizeBytes(ByteString value) {
    copyOnWrite();
    this.instance.setContractSizeBytes(value);
    return this;
  }

  /**
   * Position tracking is a raw int forwarded without validation, with its own presence check.
   */
  @Override
  public boolean hasPositionTracking() {
    return this.instance.hasPositionTracking();
  }

  @Override
  public int getPositionTracking() {
    return this.instance.getPositionTracking();
  }

  public Metadata2$ContractMetadata$Builder setPositionTracking(int value) {
    copyOnWrite();
    this.instance.setPositionTracking(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPositionTracking() {
    copyOnWrite();
    this.instance.clearPositionTracking();
    return this;
  }

  /**
   * A boolean with a presence check. Clearing it is a separate step from setting it to false.
   */
  @Override
  public boolean hasSpeculationTypeRequired() {
    return this.instance.hasSpeculationTypeRequired();
  }

  @Override
  public boolean getSpeculationTypeRequired() {
    return this.instance.getSpeculationTypeRequired();
  }

  public Metadata2$ContractMetadata$Builder setSpeculationTypeRequired(boolean value) {
    copyOnWrite();
    this.instance.setSpeculationTypeRequired(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSpeculationTypeRequired() {
    copyOnWrite();
    this.instance.clearSpeculationTypeRequired();
    return this;
  }

  /**
   * Maturity is held twice, as text here and as a long in maturityDate below. No code in this
   * builder relates the two.
   */
  @Override
  public boolean hasMaturityMonthYear() {
    return this.instance.hasMaturityMonthYear();
  }

  @Override
  public String getMaturityMonthYear() {
    return this.instance.getMaturityMonthYear();
  }

  @Override
  public ByteString getMaturityMonthYearBytes() {
    return this.instance.getMaturityMonthYearBytes();
  }

  public Metadata2$ContractMetadata$Builder setMaturityMonthYear(String value) {
    copyOnWrite();
    this.instance.setMaturityMonthYear(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaturityMonthYear() {
    copyOnWrite();
    this.instance.clearMaturityMonthYear();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMaturityMonthYearBytes(ByteString value) {
    copyOnWrite();
    this.instance.setMaturityMonthYearBytes(value);
    return this;
  }

  @Override
  public boolean hasMaturityDate() {
    return this.instance.hasMaturityDate();
  }

  @Override
  public long getMaturityDate() {
    return this.instance.getMaturityDate();
  }

  public Metadata2$ContractMetadata$Builder setMaturityDate(long value) {
    copyOnWrite();
    this.instance.setMaturityDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaturityDate() {
    copyOnWrite();
    this.instance.clearMaturityDate();
    return this;
  }

  /**
   * Takes the Metadata2$PriceDisplayMode enum, unlike the int-typed style fields, so callers are
   * limited to that enum's constants.
   */
  @Override
  public boolean hasPriceDisplayMode() {
    return this.instance.hasPriceDisplayMode();
  }

  @Override
  public Metadata2$PriceDisplayMode getPriceDisplayMode() {
    return this.instance.getPriceDisplayMode();
  }

  public Metadata2$ContractMetadata$Builder setPriceDisplayMode(Metadata2$PriceDisplayMode value) {
    copyOnWrite();
    this.instance.setPriceDisplayMode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPriceDisplayMode() {
    copyOnWrite();
    this.instance.clearPriceDisplayMode();
    return this;
  }

  /**
   * The discretionary display mode uses the same enum but is stored independently of
   * getPriceDisplayMode.
   */
  @Override
  public boolean hasDiscretionaryPriceDisplayMode() {
    return this.instance.hasDiscretionaryPriceDisplayMode();
  }

  @Override
  public Metadata2$PriceDisplayMode getDiscretionaryPriceDisplayMode() {
    return this.instance.getDiscretionaryPriceDisplayMode();
  }

  public Metadata2$ContractMetadata$Builder setDiscretionaryPriceDisplayMode(Metadata2$PriceDisplayMode value) {
    copyOnWrite();
    this.instance.setDiscretionaryPriceDisplayMode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryPriceDisplayMode() {
    copyOnWrite();
    this.instance.clearDiscretionaryPriceDisplayMode();
    return this;
  }

  /**
   * The foreign currency follows the String pattern and is unrelated to getCurrency.
   */
  @Override
  public boolean hasForeignCurrency() {
    return this.instance.hasForeignCurrency();
  }

  @Override
  public String getForeignCurrency() {
    return this.instance.getForeignCurrency();
  }

  @Override
  public ByteString getForeignCurrencyBytes() {
    return this.instance.getForeignCurrencyBytes();
  }

  public Metadata2$ContractMetadata$Builder setForeignCurrency(String value) {
    copyOnWrite();
    this.instance.setForeignCurrency(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearForeignCurrency() {
    copyOnWrite();
    this.instance.clearForeignCurrency();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setForeignCurrencyBytes(ByteString value) {
    copyOnWrite();
    this.instance.setForeignCurrencyBytes(value);
    return this;
  }

  /**
   * Decimal-valued fields such as the volume scale take a DecimalProto$Decimal, a builder for one,
   * or a value to merge. Each path runs copyOnWrite before forwarding.
   */
  @Override
  public boolean hasVolumeScale() {
    return this.instance.hasVolumeScale();
  }

  @Override
  public DecimalProto$Decimal getVolumeScale() {
    return this.instance.getVolumeScale();
  }

  public Metadata2$ContractMetadata$Builder setVolumeScale(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.setVolumeScale(value);
    return this;
  }

  /**
   * Fixes the nested value by calling build() now. Later changes to builderForValue leave this
   * field as stored.
   */
  public Metadata2$ContractMetadata$Builder setVolumeScale(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    this.instance.setVolumeScale(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder mergeVolumeScale(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.mergeVolumeScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearVolumeScale() {
    copyOnWrite();
    this.instance.clearVolumeScale();
    return this;
  }

  /**
   * The volume display exponent is a plain int, independent of the Decimal volume scale above.
   */
  @Override
  public boolean hasVolumeDisplayExponent() {
    return this.instance.hasVolumeDisplayExponent();
  }

  @Override
  public int getVolumeDisplayExponent() {
    return this.instance.getVolumeDisplayExponent();
  }

  public Metadata2$ContractMetadata$Builder setVolumeDisplayExponent(int value) {
    copyOnWrite();
    this.instance.setVolumeDisplayExponent(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearVolumeDisplayExponent() {
    copyOnWrite();
    this.instance.clearVolumeDisplayExponent();
    return this;
  }

  /**
   * The trade size increment follows the same three-way set, build-and-set or merge pattern as the
   * other Decimal fields.
   */
  @Override
  public boolean hasTradeSizeIncrement() {
    return this.instance.hasTradeSizeIncrement();
  }

  @Override
  public DecimalProto$Decimal getTradeSizeIncrement() {
    return this.instance.getTradeSizeIncrement();
  }

  public Metadata2$ContractMetadata$Builder setTradeSizeIncrement(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.setTradeSizeIncrement(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder setTradeSizeIncrement(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    this.instance.setTradeSizeIncrement(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder mergeTradeSizeIncrement(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.mergeTradeSizeIncrement(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTradeSizeIncrement() {
    copyOnWrite();
    this.instance.clearTradeSizeIncrement();
    return this;
  }

  /**
   * Both has prefixes belong here: hasHasInvertedPriceLadder is the presence check for a boolean
   * whose own name starts with has, and getHasInvertedPriceLadder returns its value.
   */
  @Override
  public boolean hasHasInvertedPriceLadder() {
    return this.instance.hasHasInvertedPriceLadder();
  }

  @Override
  public boolean getHasInvertedPriceLadder() {
    return this.instance.getHasInvertedPriceLadder();
  }

  public Metadata2$ContractMetadata$Builder setHasInvertedPriceLadder(boolean value) {
    copyOnWrite();
    this.instance.setHasInvertedPriceLadder(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasInvertedPriceLadder() {
    copyOnWrite();
    this.instance.clearHasInvertedPriceLadder();
    return this;
  }

  /**
   * The ladder compression ratio is an int forwarded unchecked. Zero and negative values are not
   * rejected by the builder.
   */
  @Override
  public boolean hasDomLadderCompressionRatio() {
    return this.instance.hasDomLadderCompressionRatio();
  }

  @Override
  public int getDomLadderCompressionRatio() {
    return this.instance.getDomLadderCompressionRatio();
  }

  public Metadata2$ContractMetadata$Builder setDomLadderCompressionRatio(int value) {
    copyOnWrite();
    this.instance.setDomLadderCompressionRatio(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDomLadderCompressionRatio() {
    copyOnWrite();
    this.instance.clearDomLadderCompressionRatio();
    return this;
  }

  /**
   * This boolean has its own presence check. Clearing it and setting it to false go through
   * different instance methods.
   */
  @Override
  public boolean hasExpectOffTickPrices() {
    return this.instance.hasExpectOffTickPrices();
  }

  @Override
  public boolean getExpectOffTickPrices() {
    return this.instance.getExpectOffTickPrices();
  }

  public Metadata2$ContractMetadata$Builder setExpectOffTickPrices(boolean value) {
    copyOnWrite();
    this.instance.setExpectOffTickPrices(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearExpectOffTickPrices() {
    copyOnWrite();
    this.instance.clearExpectOffTickPrices();
    return this;
  }

  /**
   * The same double prefix as the inverted ladder flag: the first has asks about presence, and
   * getHasExchangeVolume reads the flag itself.
   */
  @Override
  public boolean hasHasExchangeVolume() {
    return this.instance.hasHasExchangeVolume();
  }

  @Override
  public boolean getHasExchangeVolume() {
    return this.instance.getHasExchangeVolume();
  }

  public Metadata2$ContractMetadata$Builder setHasExchangeVolume(boolean value) {
    copyOnWrite();
    this.instance.setHasExchangeVolume(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasExchangeVolume() {
    copyOnWrite();
    this.instance.clearHasExchangeVolume();
    return this;
  }

  /**
   * Presence check for the yields flag, read from the current instance without a copy check.
   */
  @Override
  public boolean hasHasYields() {
    return this.instance.hasHasYields();
  }

  @Override
  public boolean getHasYields() {
    return this.instance.getHasYields();
  }

  public Metadata2$ContractMetadata$Builder setHasYields(boolean value) {
    copyOnWrite();
    this.instance.setHasYields(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasYields() {
    copyOnWrite();
    this.instance.clearHasYields();
    return this;
  }

  /**
   * The Isin field offers the usual String and ByteString getters and setters, with one clear
   * method for both.
   */
  @Override
  public boolean hasIsin() {
    return this.instance.hasIsin();
  }

  @Override
  public String getIsin() {
    return this.instance.getIsin();
  }

  @Override
  public ByteString getIsinBytes() {
    return this.instance.getIsinBytes();
  }

  public Metadata2$ContractMetadata$Builder setIsin(String value) {
    copyOnWrite();
    this.instance.setIsin(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIsin() {
    copyOnWrite();
    this.instance.clearIsin();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setIsinBytes(ByteString value) {
    copyOnWrite();
    this.instance.setIsinBytes(value);
    return this;
  }

  /**
   * The maintenance margin is a double forwarded as is. No rounding or range check happens in the
   * builder.
   */
  @Override
  public boolean hasMaintenanceMargin() {
    return this.instance.hasMaintenanceMargin();
  }

  @Override
  public double getMaintenanceMargin() {
    return this.instance.getMaintenanceMargin();
  }

  public Metadata2$ContractMetadata$Builder setMaintenanceMargin(double value) {
    copyOnWrite();
    this.instance.setMaintenanceMargin(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaintenanceMargin() {
    copyOnWrite();
    this.instance.clearMaintenanceMargin();
    return this;
  }

  /**
   * The Decimal companion to the text contractSize field. Setting one does not update the other.
   */
  @Override
  public boolean hasContractSizeInUnits() {
    return this.instance.hasContractSizeInUnits();
  }

  @Override
  public DecimalProto$Decimal getContractSizeInUnits() {
    return this.instance.getContractSizeInUnits();
  }

  public Metadata2$ContractMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.setContractSizeInUnits(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    this.instance.setContractSizeInUnits(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder mergeContractSizeInUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    this.instance.mergeContractSizeInUnits(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSizeInUnits() {
    copyOnWrite();
    this.instance.clearContractSizeInUnits();
    return this;
  }

  /**
   * The unit is a Shared1$Text message, not a String, so it follows the nested-message pattern
   * with set, build-and-set, merge and clear.
   */
  @Override
  public boolean hasContractSizeUnit() {
    return this.instance.hasContractSizeUnit();
  }

  @Override
  public Shared1$Text getContractSizeUnit() {
    return this.instance.getContractSizeUnit();
  }

  public Metadata2$ContractMetadata$Builder setContractSizeUnit(Shared1$Text value) {
    copyOnWrite();
    this.instance.setContractSizeUnit(value);
    return this;
  }

  /**
   * Calls build() on the Shared1$Text builder at this point, so the stored unit is fixed at this
   * call.
   */
  public Metadata2$ContractMetadata$Builder setContractSizeUnit(Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    this.instance.setContractSizeUnit(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder mergeContractSizeUnit(Shared1$Text value) {
    copyOnWrite();
    this.instance.mergeContractSizeUnit(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSizeUnit() {
    copyOnWrite();
    this.instance.clearContractSizeUnit();
    return this;
  }

  /**
   * The last delivery date is a long forwarded without conversion, with its own presence check.
   */
  @Override
  public boolean hasLastDeliveryDate() {
    return this.instance.hasLastDeliveryDate();
  }

  @Override
  public long getLastDeliveryDate() {
    return this.instance.getLastDeliveryDate();
  }

  public Metadata2$ContractMetadata$Builder setLastDeliveryDate(long value) {
    copyOnWrite();
    this.instance.setLastDeliveryDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearLastDeliveryDate() {
    copyOnWrite();
    this.instance.clearLastDeliveryDate();
    return this;
  }

  /**
   * The same unmodifiable-view rule as the other repeated fields. Edit contributor parameters only
   * through the builder methods, never through this list.
   */
  @Override
  public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
    return Collections.unmodifiableList(this.instance.getContributorParametersList());
  }

  @Override
  public int getContributorParametersCount() {
    return this.instance.getContributorParametersCount();
  }

  @Override
  public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
    return this.instance.getContributorParameters(index);
  }

  public Metadata2$ContractMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    this.instance.setContributorParameters(index, value);
    return this;
  }

  /**
   * Builds the MetadataAdmin2$ContributorParameters builder first, so a failure in build() leaves
   * this list untouched.
   */
  public Metadata2$ContractMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    this.instance.setContributorParameters(index, builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    this.instance.addContributorParameters(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    this.instance.addContributorParameters(index, value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    this.instance.addContributorParameters(builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    this.instance.addContributorParameters(index, builderForValue.build());
    return this;
  }

  /**
   * Bulk add for contributor parameters, covered by a single copyOnWrite.
   */
  public Metadata2$ContractMetadata$Builder addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
    copyOnWrite();
    this.instance.addAllContributorParameters(values);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContributorParameters() {
    copyOnWrite();
    this.instance.clearContributorParameters();
    return this;
  }

  /**
   * Removes one contributor parameters entry by position. The index goes to the instance unchecked
   * here.
   */
  public Metadata2$ContractMetadata$Builder removeContributorParameters(int index) {
    copyOnWrite();
    this.instance.removeContributorParameters(index);
    return this;
  }

  /**
   * Period type and period value are two separate ints with separate presence checks. Setting one
   * leaves the other as it was.
   */
  @Override
  public boolean hasPeriodType() {
    return this.instance.hasPeriodType();
  }

  @Override
  public int getPeriodType() {
    return this.instance.getPeriodType();
  }

  public Metadata2$ContractMetadata$Builder setPeriodType(int value) {
    copyOnWrite();
    this.instance.setPeriodType(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPeriodType() {
    copyOnWrite();
    this.instance.clearPeriodType();
    return this;
  }

  @Override
  public boolean hasPeriodValue() {
    return this.instance.hasPeriodValue();
  }

  @Override
  public int getPeriodValue() {
    return this.instance.getPeriodValue();
  }

  public Metadata2$ContractMetadata$Builder setPeriodValue(int value) {
    copyOnWrite();
    this.instance.setPeriodValue(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPeriodValue() {
    copyOnWrite();
    this.instance.clearPeriodValue();
    return this;
  }

  /**
   * The symbol id is a String field separate from contractId and contractSymbol. The builder keeps
   * no link among the three.
   */
  @Override
  public boolean hasSymbolId() {
    return this.instance.hasSymbolId();
  }

  @Override
  public String getSymbolId() {
    return this.instance.getSymbolId();
  }

  @Override
  public ByteString getSymbolIdBytes() {
    return this.instance.getSymbolIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setSymbolId(String value) {
    copyOnWrite();
    this.instance.setSymbolId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSymbolId() {
    copyOnWrite();
    this.instance.clearSymbolId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setSymbolIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setSymbolIdBytes(value);
    return this;
  }

  /**
   * A deleted flag stored as a plain boolean. The builder only records it and does not clear or
   * hide any other field when it is true.
   */
  @Override
  public boolean hasDeleted() {
    return this.instance.hasDeleted();
  }

  @Override
  public boolean getDeleted() {
    return this.instance.getDeleted();
  }

  public Metadata2$ContractMetadata$Builder setDeleted(boolean value) {
    copyOnWrite();
    this.instance.setDeleted(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDeleted() {
    copyOnWrite();
    this.instance.clearDeleted();
    return this;
  }

  /**
   * The contributor group id is an int with its own presence check, and it is unrelated to the
   * contributor parameters list.
   */
  @Override
  public boolean hasContributorGroupId() {
    return this.instance.hasContributorGroupId();
  }

  @Override
  public int getContributorGroupId() {
    return this.instance.getContributorGroupId();
  }

  public Metadata2$ContractMetadata$Builder setContributorGroupId(int value) {
    copyOnWrite();
    this.instance.setContributorGroupId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContributorGroupId() {
    copyOnWrite();
    this.instance.clearContributorGroupId();
    return this;
  }

  /**
   * The issuer follows the String field pattern. The ByteString setter below shares clearIssuer
   * with the String setter.
   */
  @Override
  public boolean hasIssuer() {
    return this.instance.hasIssuer();
  }

  @Override
  public String getIssuer() {
    return this.instance.getIssuer();
  }

  @Override
  public ByteString getIssuerBytes() {
    return this.instance.getIssuerBytes();
  }

  public Metadata2$ContractMetadata$Builder setIssuer(String value) {
    copyOnWrite();
    this.instance.setIssuer(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIssuer() {
    copyOnWrite();
    this.instance.clearIssuer();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setIssuerBytes(ByteString value) {
    copyOnWrite();
    this.instance.setIssuerBytes(value);
    return this;
  }

  /**
   * The last String field. As with the rest, both setters run copyOnWrite, return this, and are
   * undone by the single clearOptionMaturityId.
   */
  @Override
  public boolean hasOptionMaturityId() {
    return this.instance.hasOptionMaturityId();
  }

  @Override
  public String getOptionMaturityId() {
    return this.instance.getOptionMaturityId();
  }

  @Override
  public ByteString getOptionMaturityIdBytes() {
    return this.instance.getOptionMaturityIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setOptionMaturityId(String value) {
    copyOnWrite();
    this.instance.setOptionMaturityId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearOptionMaturityId() {
    copyOnWrite();
    this.instance.clearOptionMaturityId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setOptionMaturityIdBytes(ByteString value) {
    copyOnWrite();
    this.instance.setOptionMaturityIdBytes(value);
    return this;
  }
}
