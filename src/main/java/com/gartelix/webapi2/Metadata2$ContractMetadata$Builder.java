package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for a contract metadata message. It holds one message object in `instance` and forwards
 * every read and write to it. Reads go straight through. Each write first calls copyOnWrite(), so
 * an object that may be shared with an already built message, or with the default instance, is
 * copied before it is changed. Any new mutator must keep that first step, or a change made here
 * can show up in messages that were already handed out.
 */
public final class Metadata2$ContractMetadata$Builder extends Builder<Metadata2$ContractMetadata, Metadata2$ContractMetadata$Builder> implements Metadata2$ContractMetadataOrBuilder {
  Metadata2$ContractMetadata$Builder() {
    // Starts from the shared default instance rather than a fresh object. This only stays correct
    // because every mutator below runs copyOnWrite() before touching `instance`.
    super(Metadata2$ContractMetadata.DEFAULT_INSTANCE);
  }

  @Override
  public boolean hasContractId() {
    // A has-check tells an explicitly set field apart from one that only reports its default. Read
    // it before trusting getContractId(), because an unset field and a field set to the default
    // value return the same number.
    return ((Metadata2$ContractMetadata) this.instance).hasContractId();
  }

  @Override
  public int getContractId() {
    return ((Metadata2$ContractMetadata) this.instance).getContractId();
  }

  public Metadata2$ContractMetadata$Builder setContractId(int value) {
    // copyOnWrite() must come before the write. If it is dropped or moved after the write, the
    // change lands on an object that a built message or the default instance may still reference.
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractId(value);
    return this;
  }

  /**
   * Clearing also goes through copyOnWrite(). Afterwards the has-check returns false again and the
   * getter falls back to the default value.
   */
  public Metadata2$ContractMetadata$Builder clearContractId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContractId();
    return this;
  }

  @Override
  public boolean hasContractSymbol() {
    return ((Metadata2$ContractMetadata) this.instance).hasContractSymbol();
  }

  @Override
  public String getContractSymbol() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSymbol();
  }

  @Override
  public ByteString getContractSymbolBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSymbolBytes();
  }

  /**
   * Both the String setter and the ByteString setter below write the same field, so whichever runs
   * last wins. The String and Bytes getters read that same stored value.
   */
  public Metadata2$ContractMetadata$Builder setContractSymbol(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSymbol(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSymbol() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContractSymbol();
    return this;
  }

  /**
   * Takes the raw bytes of the text, for callers that already hold a ByteString. This avoids
   * converting to a String first.
   */
  public Metadata2$ContractMetadata$Builder setContractSymbolBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSymbolBytes(value);
    return this;
  }

  @Override
  public boolean hasCorrectPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).hasCorrectPriceScale();
  }

  @Override
  public double getCorrectPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).getCorrectPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setCorrectPriceScale(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCorrectPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCorrectPriceScale() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearCorrectPriceScale();
    return this;
  }

  @Override
  public boolean hasDisplayPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).hasDisplayPriceScale();
  }

  @Override
  public int getDisplayPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).getDisplayPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setDisplayPriceScale(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDisplayPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDisplayPriceScale() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDisplayPriceScale();
    return this;
  }

  @Override
  public boolean hasDiscretionaryDisplayPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).hasDiscretionaryDisplayPriceScale();
  }

  @Override
  public int getDiscretionaryDisplayPriceScale() {
    return ((Metadata2$ContractMetadata) this.instance).getDiscretionaryDisplayPriceScale();
  }

  public Metadata2$ContractMetadata$Builder setDiscretionaryDisplayPriceScale(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDiscretionaryDisplayPriceScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryDisplayPriceScale() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDiscretionaryDisplayPriceScale();
    return this;
  }

  @Override
  public boolean hasDescription() {
    return ((Metadata2$ContractMetadata) this.instance).hasDescription();
  }

  @Override
  public String getDescription() {
    return ((Metadata2$ContractMetadata) this.instance).getDescription();
  }

  @Override
  public ByteString getDescriptionBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setDescription(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDescription() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setDescriptionBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasExtendedDescription() {
    return ((Metadata2$ContractMetadata) this.instance).hasExtendedDescription();
  }

  @Override
  public String getExtendedDescription() {
    return ((Metadata2$ContractMetadata) this.instance).getExtendedDescription();
  }

  @Override
  public ByteString getExtendedDescriptionBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getExtendedDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setExtendedDescription(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setExtendedDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearExtendedDescription() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearExtendedDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setExtendedDescriptionBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setExtendedDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasTitle() {
    return ((Metadata2$ContractMetadata) this.instance).hasTitle();
  }

  @Override
  public String getTitle() {
    return ((Metadata2$ContractMetadata) this.instance).getTitle();
  }

  @Override
  public ByteString getTitleBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getTitleBytes();
  }

  public Metadata2$ContractMetadata$Builder setTitle(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTitle(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTitle() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTitle();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setTitleBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTitleBytes(value);
    return this;
  }

  @Override
  public boolean hasTickSize() {
    return ((Metadata2$ContractMetadata) this.instance).hasTickSize();
  }

  @Override
  public double getTickSize() {
    return ((Metadata2$ContractMetadata) this.instance).getTickSize();
  }

  public Metadata2$ContractMetadata$Builder setTickSize(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSize() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTickSize();
    return this;
  }

  @Override
  public boolean hasDiscretionaryTickSize() {
    return ((Metadata2$ContractMetadata) this.instance).hasDiscretionaryTickSize();
  }

  @Override
  public double getDiscretionaryTickSize() {
    return ((Metadata2$ContractMetadata) this.instance).getDiscretionaryTickSize();
  }

  public Metadata2$ContractMetadata$Builder setDiscretionaryTickSize(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDiscretionaryTickSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryTickSize() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDiscretionaryTickSize();
    return this;
  }

  @Override
  public boolean hasCurrency() {
    return ((Metadata2$ContractMetadata) this.instance).hasCurrency();
  }

  @Override
  public String getCurrency() {
    return ((Metadata2$ContractMetadata) this.instance).getCurrency();
  }

  @Override
  public ByteString getCurrencyBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getCurrencyBytes();
  }

  public Metadata2$ContractMetadata$Builder setCurrency(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCurrency(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCurrency() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearCurrency();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCurrencyBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCurrencyBytes(value);
    return this;
  }

  @Override
  public boolean hasTickValue() {
    return ((Metadata2$ContractMetadata) this.instance).hasTickValue();
  }

  @Override
  public double getTickValue() {
    return ((Metadata2$ContractMetadata) this.instance).getTickValue();
  }

  public Metadata2$ContractMetadata$Builder setTickValue(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickValue(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickValue() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTickValue();
    return this;
  }

  @Override
  public boolean hasCfiCode() {
    return ((Metadata2$ContractMetadata) this.instance).hasCfiCode();
  }

  @Override
  public String getCfiCode() {
    return ((Metadata2$ContractMetadata) this.instance).getCfiCode();
  }

  @Override
  public ByteString getCfiCodeBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getCfiCodeBytes();
  }

  public Metadata2$ContractMetadata$Builder setCfiCode(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCfiCode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCfiCode() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearCfiCode();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCfiCodeBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCfiCodeBytes(value);
    return this;
  }

  @Override
  public boolean hasIsMostActive() {
    return ((Metadata2$ContractMetadata) this.instance).hasIsMostActive();
  }

  @Override
  public boolean getIsMostActive() {
    return ((Metadata2$ContractMetadata) this.instance).getIsMostActive();
  }

  public Metadata2$ContractMetadata$Builder setIsMostActive(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setIsMostActive(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIsMostActive() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearIsMostActive();
    return this;
  }

  @Override
  public boolean hasLastTradingDate() {
    return ((Metadata2$ContractMetadata) this.instance).hasLastTradingDate();
  }

  @Override
  public long getLastTradingDate() {
    return ((Metadata2$ContractMetadata) this.instance).getLastTradingDate();
  }

  public Metadata2$ContractMetadata$Builder setLastTradingDate(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setLastTradingDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearLastTradingDate() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearLastTradingDate();
    return this;
  }

  @Override
  public boolean hasFirstNoticeDate() {
    return ((Metadata2$ContractMetadata) this.instance).hasFirstNoticeDate();
  }

  @Override
  public long getFirstNoticeDate() {
    return ((Metadata2$ContractMetadata) this.instance).getFirstNoticeDate();
  }

  public Metadata2$ContractMetadata$Builder setFirstNoticeDate(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setFirstNoticeDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearFirstNoticeDate() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearFirstNoticeDate();
    return this;
  }

  @Override
  public boolean hasUnderlyingContractSymbol() {
    return ((Metadata2$ContractMetadata) this.instance).hasUnderlyingContractSymbol();
  }

  @Override
  public String getUnderlyingContractSymbol() {
    return ((Metadata2$ContractMetadata) this.instance).getUnderlyingContractSymbol();
  }

  @Override
  public ByteString getUnderlyingContractSymbolBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getUnderlyingContractSymbolBytes();
  }

  public Metadata2$ContractMetadata$Builder setUnderlyingContractSymbol(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setUnderlyingContractSymbol(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearUnderlyingContractSymbol() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearUnderlyingContractSymbol();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setUnderlyingContractSymbolBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setUnderlyingContractSymbolBytes(value);
    return this;
  }

  @Override
  public boolean hasMarginStyle() {
    return ((Metadata2$ContractMetadata) this.instance).hasMarginStyle();
  }

  @Override
  public int getMarginStyle() {
    return ((Metadata2$ContractMetadata) this.instance).getMarginStyle();
  }

  public Metadata2$ContractMetadata$Builder setMarginStyle(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMarginStyle(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMarginStyle() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMarginStyle();
    return this;
  }

  @Override
  public boolean hasInstrumentGroupName() {
    return ((Metadata2$ContractMetadata) this.instance).hasInstrumentGroupName();
  }

  @Override
  public String getInstrumentGroupName() {
    return ((Metadata2$ContractMetadata) this.instance).getInstrumentGroupName();
  }

  @Override
  public ByteString getInstrumentGroupNameBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getInstrumentGroupNameBytes();
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupName(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setInstrumentGroupName(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearInstrumentGroupName() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearInstrumentGroupName();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupNameBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setInstrumentGroupNameBytes(value);
    return this;
  }

  @Override
  public boolean hasSessionInfoId() {
    return ((Metadata2$ContractMetadata) this.instance).hasSessionInfoId();
  }

  @Override
  public int getSessionInfoId() {
    return ((Metadata2$ContractMetadata) this.instance).getSessionInfoId();
  }

  public Metadata2$ContractMetadata$Builder setSessionInfoId(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setSessionInfoId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSessionInfoId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearSessionInfoId();
    return this;
  }

  @Override
  public boolean hasMic() {
    return ((Metadata2$ContractMetadata) this.instance).hasMic();
  }

  @Override
  public String getMic() {
    return ((Metadata2$ContractMetadata) this.instance).getMic();
  }

  @Override
  public ByteString getMicBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getMicBytes();
  }

  public Metadata2$ContractMetadata$Builder setMic(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMic(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMic() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMic();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMicBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMicBytes(value);
    return this;
  }

  @Override
  public boolean hasMicDescription() {
    return ((Metadata2$ContractMetadata) this.instance).hasMicDescription();
  }

  @Override
  public String getMicDescription() {
    return ((Metadata2$ContractMetadata) this.instance).getMicDescription();
  }

  @Override
  public ByteString getMicDescriptionBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getMicDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setMicDescription(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMicDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMicDescription() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMicDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMicDescriptionBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMicDescriptionBytes(value);
    return this;
  }

  @Override
  public boolean hasMarketDataDelay() {
    return ((Metadata2$ContractMetadata) this.instance).hasMarketDataDelay();
  }

  @Override
  public long getMarketDataDelay() {
    return ((Metadata2$ContractMetadata) this.instance).getMarketDataDelay();
  }

  public Metadata2$ContractMetadata$Builder setMarketDataDelay(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMarketDataDelay(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMarketDataDelay() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMarketDataDelay();
    return this;
  }

  @Override
  public boolean hasEndOfDayDelay() {
    return ((Metadata2$ContractMetadata) this.instance).hasEndOfDayDelay();
  }

  @Override
  public long getEndOfDayDelay() {
    return ((Metadata2$ContractMetadata) this.instance).getEndOfDayDelay();
  }

  public Metadata2$ContractMetadata$Builder setEndOfDayDelay(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setEndOfDayDelay(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearEndOfDayDelay() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearEndOfDayDelay();
    return this;
  }

  @Override
  public boolean hasShortInstrumentGroupName() {
    return ((Metadata2$ContractMetadata) this.instance).hasShortInstrumentGroupName();
  }

  @Override
  public String getShortInstrumentGroupName() {
    return ((Metadata2$ContractMetadata) this.instance).getShortInstrumentGroupName();
  }

  @Override
  public ByteString getShortInstrumentGroupNameBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getShortInstrumentGroupNameBytes();
  }

  public Metadata2$ContractMetadata$Builder setShortInstrumentGroupName(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setShortInstrumentGroupName(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearShortInstrumentGroupName() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearShortInstrumentGroupName();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setShortInstrumentGroupNameBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setShortInstrumentGroupNameBytes(value);
    return this;
  }

  @Override
  public boolean hasInstrumentGroupDescription() {
    return ((Metadata2$ContractMetadata) this.instance).hasInstrumentGroupDescription();
  }

  @Override
  public String getInstrumentGroupDescription() {
    return ((Metadata2$ContractMetadata) this.instance).getInstrumentGroupDescription();
  }

  @Override
  public ByteString getInstrumentGroupDescriptionBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getInstrumentGroupDescriptionBytes();
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupDescription(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setInstrumentGroupDescription(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearInstrumentGroupDescription() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearInstrumentGroupDescription();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setInstrumentGroupDescriptionBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setInstrumentGroupDescriptionBytes(value);
    return this;
  }

  @Override
  public List<Metadata2$TickSizeByPrice> getTickSizesByPriceList() {
    // The list is wrapped so callers cannot change it in place. An in-place change would skip
    // copyOnWrite() and could alter messages already built from this builder. Use the add, set and
    // remove methods on the builder instead.
    return Collections.unmodifiableList(((Metadata2$ContractMetadata) this.instance).getTickSizesByPriceList());
  }

  @Override
  public int getTickSizesByPriceCount() {
    // The count reflects the list as it is now, so it changes after every add or remove made
    // through this builder.
    return ((Metadata2$ContractMetadata) this.instance).getTickSizesByPriceCount();
  }

  @Override
  public Metadata2$TickSizeByPrice getTickSizesByPrice(int index) {
    return ((Metadata2$ContractMetadata) this.instance).getTickSizesByPrice(index);
  }

  /**
   * Replaces the entry at an existing position, and the list length stays the same. The index has
   * to be one that getTickSizesByPriceCount() currently covers.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSizesByPrice(index, value);
    return this;
  }

  /**
   * The nested builder is built at the moment of this call. Changes made to builderForValue
   * afterwards do not reach the entry stored here.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByPrice(int index, Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSizesByPrice(index, (Metadata2$TickSizeByPrice) builderForValue.build());
    return this;
  }

  /**
   * Appends at the end, so the list order is the order in which entries were added.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByPrice(value);
    return this;
  }

  /**
   * Inserts at the given position and shifts the later entries up by one. For example, adding at
   * index 1 to a list of three entries leaves four, and the old entry at 1 moves to 2.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByPrice(index, value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByPrice((Metadata2$TickSizeByPrice) builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByPrice(int index, Metadata2$TickSizeByPrice$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByPrice(index, (Metadata2$TickSizeByPrice) builderForValue.build());
    return this;
  }

  /**
   * Adds every element of `values` in iteration order after the current entries. An empty iterable
   * still runs copyOnWrite() but leaves the list unchanged.
   */
  public Metadata2$ContractMetadata$Builder addAllTickSizesByPrice(Iterable<? extends Metadata2$TickSizeByPrice> values) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addAllTickSizesByPrice(values);
    return this;
  }

  /**
   * Empties the repeated field entirely. The count is 0 afterwards.
   */
  public Metadata2$ContractMetadata$Builder clearTickSizesByPrice() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTickSizesByPrice();
    return this;
  }

  /**
   * Removes one entry and shifts the later entries down by one. Indexes saved before this call may
   * then point at a different entry.
   */
  public Metadata2$ContractMetadata$Builder removeTickSizesByPrice(int index) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).removeTickSizesByPrice(index);
    return this;
  }

  @Override
  public List<Metadata2$TickSizeByDateTillExpiration> getTickSizesByDteList() {
    // Wrapped for the same reason as the tick-size-by-price list: a change made through the
    // returned view would bypass copyOnWrite().
    return Collections.unmodifiableList(((Metadata2$ContractMetadata) this.instance).getTickSizesByDteList());
  }

  @Override
  public int getTickSizesByDteCount() {
    return ((Metadata2$ContractMetadata) this.instance).getTickSizesByDteCount();
  }

  @Override
  public Metadata2$TickSizeByDateTillExpiration getTickSizesByDte(int index) {
    return ((Metadata2$ContractMetadata) this.instance).getTickSizesByDte(index);
  }

  public Metadata2$ContractMetadata$Builder setTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSizesByDte(index, value);
    return this;
  }

  /**
   * The nested builder is built here, so the stored entry is a snapshot of builderForValue at this
   * moment.
   */
  public Metadata2$ContractMetadata$Builder setTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSizesByDte(index, (Metadata2$TickSizeByDateTillExpiration) builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByDte(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByDte(index, value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addTickSizesByDte(Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByDte((Metadata2$TickSizeByDateTillExpiration) builderForValue.build());
    return this;
  }

  /**
   * Builds the nested value, then inserts it at `index`, shifting the later entries up by one.
   */
  public Metadata2$ContractMetadata$Builder addTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addTickSizesByDte(index, (Metadata2$TickSizeByDateTillExpiration) builderForValue.build());
    return this;
  }

  /**
   * Appends all of `values` in iteration order after the existing entries. The entries already in
   * the list keep their positions.
   */
  public Metadata2$ContractMetadata$Builder addAllTickSizesByDte(Iterable<? extends Metadata2$TickSizeByDateTillExpiration> values) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addAllTickSizesByDte(values);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSizesByDte() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTickSizesByDte();
    return this;
  }

  /**
   * Later entries move down by one after the removal.
   */
  public Metadata2$ContractMetadata$Builder removeTickSizesByDte(int index) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).removeTickSizesByDte(index);
    return this;
  }

  @Override
  public boolean hasTickSizesByDteId() {
    return ((Metadata2$ContractMetadata) this.instance).hasTickSizesByDteId();
  }

  @Override
  public int getTickSizesByDteId() {
    return ((Metadata2$ContractMetadata) this.instance).getTickSizesByDteId();
  }

  public Metadata2$ContractMetadata$Builder setTickSizesByDteId(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTickSizesByDteId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTickSizesByDteId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTickSizesByDteId();
    return this;
  }

  @Override
  public boolean hasStrike() {
    return ((Metadata2$ContractMetadata) this.instance).hasStrike();
  }

  @Override
  public int getStrike() {
    return ((Metadata2$ContractMetadata) this.instance).getStrike();
  }

  public Metadata2$ContractMetadata$Builder setStrike(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setStrike(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearStrike() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearStrike();
    return this;
  }

  @Override
  public boolean hasStrikePrice() {
    return ((Metadata2$ContractMetadata) this.instance).hasStrikePrice();
  }

  @Override
  public double getStrikePrice() {
    return ((Metadata2$ContractMetadata) this.instance).getStrikePrice();
  }

  public Metadata2$ContractMetadata$Builder setStrikePrice(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setStrikePrice(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearStrikePrice() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearStrikePrice();
    return this;
  }

  @Override
  public boolean hasDialectId() {
    return ((Metadata2$ContractMetadata) this.instance).hasDialectId();
  }

  @Override
  public String getDialectId() {
    return ((Metadata2$ContractMetadata) this.instance).getDialectId();
  }

  @Override
  public ByteString getDialectIdBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getDialectIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setDialectId(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDialectId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDialectId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDialectId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setDialectIdBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDialectIdBytes(value);
    return this;
  }

  @Override
  public boolean hasCountryCode() {
    return ((Metadata2$ContractMetadata) this.instance).hasCountryCode();
  }

  @Override
  public String getCountryCode() {
    return ((Metadata2$ContractMetadata) this.instance).getCountryCode();
  }

  @Override
  public ByteString getCountryCodeBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getCountryCodeBytes();
  }

  public Metadata2$ContractMetadata$Builder setCountryCode(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCountryCode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearCountryCode() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearCountryCode();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setCountryCodeBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setCountryCodeBytes(value);
    return this;
  }

  @Override
  public boolean hasStrategyDefinition() {
    return ((Metadata2$ContractMetadata) this.instance).hasStrategyDefinition();
  }

  @Override
  public StrategyDefinition2$StrategyDefinition getStrategyDefinition() {
    return ((Metadata2$ContractMetadata) this.instance).getStrategyDefinition();
  }

  /**
   * Sets the nested strategy definition as a whole and replaces any value already held.
   */
  public Metadata2$ContractMetadata$Builder setStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setStrategyDefinition(value);
    return this;
  }

  /**
   * Builds the nested builder now. Later edits to builderForValue do not change the stored
   * strategy definition.
   */
  public Metadata2$ContractMetadata$Builder setStrategyDefinition(StrategyDefinition2$StrategyDefinition$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setStrategyDefinition((StrategyDefinition2$StrategyDefinition) builderForValue.build());
    return this;
  }

  /**
   * Unlike the setter, merge combines `value` with what is already stored instead of replacing it.
   * Fields that are set in `value` overwrite the stored ones, and the rest are kept.
   */
  public Metadata2$ContractMetadata$Builder mergeStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).mergeStrategyDefinition(value);
    return this;
  }

  /**
   * Removes the nested message. The has-check then returns false.
   */
  public Metadata2$ContractMetadata$Builder clearStrategyDefinition() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearStrategyDefinition();
    return this;
  }

  @Override
  public boolean hasContractSize() {
    return ((Metadata2$ContractMetadata) this.instance).hasContractSize();
  }

  @Override
  public String getContractSize() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSize();
  }

  @Override
  public ByteString getContractSizeBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSizeBytes();
  }

  public Metadata2$ContractMetadata$Builder setContractSize(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSize(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSize() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContractSize();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setContractSizeBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSizeBytes(value);
    return this;
  }

  @Override
  public boolean hasPositionTracking() {
    return ((Metadata2$ContractMetadata) this.instance).hasPositionTracking();
  }

  @Override
  public int getPositionTracking() {
    return ((Metadata2$ContractMetadata) this.instance).getPositionTracking();
  }

  public Metadata2$ContractMetadata$Builder setPositionTracking(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setPositionTracking(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPositionTracking() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearPositionTracking();
    return this;
  }

  @Override
  public boolean hasSpeculationTypeRequired() {
    return ((Metadata2$ContractMetadata) this.instance).hasSpeculationTypeRequired();
  }

  @Override
  public boolean getSpeculationTypeRequired() {
    return ((Metadata2$ContractMetadata) this.instance).getSpeculationTypeRequired();
  }

  public Metadata2$ContractMetadata$Builder setSpeculationTypeRequired(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setSpeculationTypeRequired(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSpeculationTypeRequired() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearSpeculationTypeRequired();
    return this;
  }

  @Override
  public boolean hasMaturityMonthYear() {
    return ((Metadata2$ContractMetadata) this.instance).hasMaturityMonthYear();
  }

  @Override
  public String getMaturityMonthYear() {
    return ((Metadata2$ContractMetadata) this.instance).getMaturityMonthYear();
  }

  @Override
  public ByteString getMaturityMonthYearBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getMaturityMonthYearBytes();
  }

  public Metadata2$ContractMetadata$Builder setMaturityMonthYear(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMaturityMonthYear(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaturityMonthYear() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMaturityMonthYear();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setMaturityMonthYearBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMaturityMonthYearBytes(value);
    return this;
  }

  @Override
  public boolean hasMaturityDate() {
    return ((Metadata2$ContractMetadata) this.instance).hasMaturityDate();
  }

  @Override
  public long getMaturityDate() {
    return ((Metadata2$ContractMetadata) this.instance).getMaturityDate();
  }

  public Metadata2$ContractMetadata$Builder setMaturityDate(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMaturityDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaturityDate() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMaturityDate();
    return this;
  }

  @Override
  public boolean hasPriceDisplayMode() {
    return ((Metadata2$ContractMetadata) this.instance).hasPriceDisplayMode();
  }

  @Override
  public Metadata2$PriceDisplayMode getPriceDisplayMode() {
    return ((Metadata2$ContractMetadata) this.instance).getPriceDisplayMode();
  }

  /**
   * Takes the enum type itself, so only values that Metadata2$PriceDisplayMode defines can be set
   * through this method.
   */
  public Metadata2$ContractMetadata$Builder setPriceDisplayMode(Metadata2$PriceDisplayMode value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setPriceDisplayMode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPriceDisplayMode() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearPriceDisplayMode();
    return this;
  }

  @Override
  public boolean hasDiscretionaryPriceDisplayMode() {
    return ((Metadata2$ContractMetadata) this.instance).hasDiscretionaryPriceDisplayMode();
  }

  @Override
  public Metadata2$PriceDisplayMode getDiscretionaryPriceDisplayMode() {
    return ((Metadata2$ContractMetadata) this.instance).getDiscretionaryPriceDisplayMode();
  }

  /**
   * The discretionary display mode is a separate field with the same enum type. Setting one does
   * not change the other.
   */
  public Metadata2$ContractMetadata$Builder setDiscretionaryPriceDisplayMode(Metadata2$PriceDisplayMode value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDiscretionaryPriceDisplayMode(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDiscretionaryPriceDisplayMode() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDiscretionaryPriceDisplayMode();
    return this;
  }

  @Override
  public boolean hasForeignCurrency() {
    return ((Metadata2$ContractMetadata) this.instance).hasForeignCurrency();
  }

  @Override
  public String getForeignCurrency() {
    return ((Metadata2$ContractMetadata) this.instance).getForeignCurrency();
  }

  @Override
  public ByteString getForeignCurrencyBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getForeignCurrencyBytes();
  }

  public Metadata2$ContractMetadata$Builder setForeignCurrency(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setForeignCurrency(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearForeignCurrency() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearForeignCurrency();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setForeignCurrencyBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setForeignCurrencyBytes(value);
    return this;
  }

  @Override
  public boolean hasVolumeScale() {
    return ((Metadata2$ContractMetadata) this.instance).hasVolumeScale();
  }

  @Override
  public DecimalProto$Decimal getVolumeScale() {
    return ((Metadata2$ContractMetadata) this.instance).getVolumeScale();
  }

  /**
   * Replaces the whole volume scale value. Use mergeVolumeScale to combine it with a value already
   * stored.
   */
  public Metadata2$ContractMetadata$Builder setVolumeScale(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setVolumeScale(value);
    return this;
  }

  /**
   * The nested decimal builder is built at call time, so it is a snapshot.
   */
  public Metadata2$ContractMetadata$Builder setVolumeScale(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setVolumeScale((DecimalProto$Decimal) builderForValue.build());
    return this;
  }

  /**
   * Merges into the stored decimal instead of replacing it. Fields set in `value` take over, and
   * the others stay as they are.
   */
  public Metadata2$ContractMetadata$Builder mergeVolumeScale(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).mergeVolumeScale(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearVolumeScale() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearVolumeScale();
    return this;
  }

  @Override
  public boolean hasVolumeDisplayExponent() {
    return ((Metadata2$ContractMetadata) this.instance).hasVolumeDisplayExponent();
  }

  @Override
  public int getVolumeDisplayExponent() {
    return ((Metadata2$ContractMetadata) this.instance).getVolumeDisplayExponent();
  }

  public Metadata2$ContractMetadata$Builder setVolumeDisplayExponent(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setVolumeDisplayExponent(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearVolumeDisplayExponent() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearVolumeDisplayExponent();
    return this;
  }

  @Override
  public boolean hasTradeSizeIncrement() {
    return ((Metadata2$ContractMetadata) this.instance).hasTradeSizeIncrement();
  }

  @Override
  public DecimalProto$Decimal getTradeSizeIncrement() {
    return ((Metadata2$ContractMetadata) this.instance).getTradeSizeIncrement();
  }

  public Metadata2$ContractMetadata$Builder setTradeSizeIncrement(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTradeSizeIncrement(value);
    return this;
  }

  /**
   * Builds the nested decimal now. Changes made to the builder afterwards are not seen here.
   */
  public Metadata2$ContractMetadata$Builder setTradeSizeIncrement(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setTradeSizeIncrement((DecimalProto$Decimal) builderForValue.build());
    return this;
  }

  /**
   * Merge semantics, the same as mergeVolumeScale: set fields in `value` override the stored ones.
   */
  public Metadata2$ContractMetadata$Builder mergeTradeSizeIncrement(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).mergeTradeSizeIncrement(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearTradeSizeIncrement() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearTradeSizeIncrement();
    return this;
  }

  /**
   * The field name itself begins with "has", which is why this presence check reads hasHas. It
   * reports whether the flag was set, not the flag's value; use getHasInvertedPriceLadder() for
   * the value.
   */
  @Override
  public boolean hasHasInvertedPriceLadder() {
    return ((Metadata2$ContractMetadata) this.instance).hasHasInvertedPriceLadder();
  }

  @Override
  public boolean getHasInvertedPriceLadder() {
    return ((Metadata2$ContractMetadata) this.instance).getHasInvertedPriceLadder();
  }

  public Metadata2$ContractMetadata$Builder setHasInvertedPriceLadder(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setHasInvertedPriceLadder(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasInvertedPriceLadder() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearHasInvertedPriceLadder();
    return this;
  }

  @Override
  public boolean hasDomLadderCompressionRatio() {
    return ((Metadata2$ContractMetadata) this.instance).hasDomLadderCompressionRatio();
  }

  @Override
  public int getDomLadderCompressionRatio() {
    return ((Metadata2$ContractMetadata) this.instance).getDomLadderCompressionRatio();
  }

  public Metadata2$ContractMetadata$Builder setDomLadderCompressionRatio(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDomLadderCompressionRatio(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDomLadderCompressionRatio() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDomLadderCompressionRatio();
    return this;
  }

  @Override
  public boolean hasExpectOffTickPrices() {
    return ((Metadata2$ContractMetadata) this.instance).hasExpectOffTickPrices();
  }

  @Override
  public boolean getExpectOffTickPrices() {
    return ((Metadata2$ContractMetadata) this.instance).getExpectOffTickPrices();
  }

  public Metadata2$ContractMetadata$Builder setExpectOffTickPrices(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setExpectOffTickPrices(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearExpectOffTickPrices() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearExpectOffTickPrices();
    return this;
  }

  /**
   * Presence check for the hasExchangeVolume flag. It says whether the flag was set, not whether
   * it is true.
   */
  @Override
  public boolean hasHasExchangeVolume() {
    return ((Metadata2$ContractMetadata) this.instance).hasHasExchangeVolume();
  }

  @Override
  public boolean getHasExchangeVolume() {
    return ((Metadata2$ContractMetadata) this.instance).getHasExchangeVolume();
  }

  public Metadata2$ContractMetadata$Builder setHasExchangeVolume(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setHasExchangeVolume(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasExchangeVolume() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearHasExchangeVolume();
    return this;
  }

  /**
   * Presence check for the hasYields flag, with the same distinction between being set and being
   * true.
   */
  @Override
  public boolean hasHasYields() {
    return ((Metadata2$ContractMetadata) this.instance).hasHasYields();
  }

  @Override
  public boolean getHasYields() {
    return ((Metadata2$ContractMetadata) this.instance).getHasYields();
  }

  public Metadata2$ContractMetadata$Builder setHasYields(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setHasYields(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearHasYields() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearHasYields();
    return this;
  }

  @Override
  public boolean hasIsin() {
    return ((Metadata2$ContractMetadata) this.instance).hasIsin();
  }

  @Override
  public String getIsin() {
    return ((Metadata2$ContractMetadata) this.instance).getIsin();
  }

  @Override
  public ByteString getIsinBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getIsinBytes();
  }

  public Metadata2$ContractMetadata$Builder setIsin(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setIsin(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIsin() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearIsin();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setIsinBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setIsinBytes(value);
    return this;
  }

  @Override
  public boolean hasMaintenanceMargin() {
    return ((Metadata2$ContractMetadata) this.instance).hasMaintenanceMargin();
  }

  @Override
  public double getMaintenanceMargin() {
    return ((Metadata2$ContractMetadata) this.instance).getMaintenanceMargin();
  }

  public Metadata2$ContractMetadata$Builder setMaintenanceMargin(double value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setMaintenanceMargin(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearMaintenanceMargin() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearMaintenanceMargin();
    return this;
  }

  @Override
  public boolean hasContractSizeInUnits() {
    return ((Metadata2$ContractMetadata) this.instance).hasContractSizeInUnits();
  }

  @Override
  public DecimalProto$Decimal getContractSizeInUnits() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSizeInUnits();
  }

  public Metadata2$ContractMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSizeInUnits(value);
    return this;
  }

  /**
   * The nested decimal builder is built at call time.
   */
  public Metadata2$ContractMetadata$Builder setContractSizeInUnits(DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSizeInUnits((DecimalProto$Decimal) builderForValue.build());
    return this;
  }

  /**
   * Combines with the stored contract size instead of replacing it.
   */
  public Metadata2$ContractMetadata$Builder mergeContractSizeInUnits(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).mergeContractSizeInUnits(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSizeInUnits() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContractSizeInUnits();
    return this;
  }

  @Override
  public boolean hasContractSizeUnit() {
    return ((Metadata2$ContractMetadata) this.instance).hasContractSizeUnit();
  }

  @Override
  public Shared1$Text getContractSizeUnit() {
    return ((Metadata2$ContractMetadata) this.instance).getContractSizeUnit();
  }

  public Metadata2$ContractMetadata$Builder setContractSizeUnit(Shared1$Text value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSizeUnit(value);
    return this;
  }

  /**
   * The nested text builder is built now, so later edits to it do not affect this field.
   */
  public Metadata2$ContractMetadata$Builder setContractSizeUnit(Shared1$Text$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContractSizeUnit((Shared1$Text) builderForValue.build());
    return this;
  }

  /**
   * Merges into the stored text value instead of replacing it.
   */
  public Metadata2$ContractMetadata$Builder mergeContractSizeUnit(Shared1$Text value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).mergeContractSizeUnit(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContractSizeUnit() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContractSizeUnit();
    return this;
  }

  @Override
  public boolean hasLastDeliveryDate() {
    return ((Metadata2$ContractMetadata) this.instance).hasLastDeliveryDate();
  }

  @Override
  public long getLastDeliveryDate() {
    return ((Metadata2$ContractMetadata) this.instance).getLastDeliveryDate();
  }

  public Metadata2$ContractMetadata$Builder setLastDeliveryDate(long value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setLastDeliveryDate(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearLastDeliveryDate() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearLastDeliveryDate();
    return this;
  }

  @Override
  public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
    // Read-only view, for the same reason as the other list getters: a change made through it
    // would bypass copyOnWrite().
    return Collections.unmodifiableList(((Metadata2$ContractMetadata) this.instance).getContributorParametersList());
  }

  @Override
  public int getContributorParametersCount() {
    return ((Metadata2$ContractMetadata) this.instance).getContributorParametersCount();
  }

  @Override
  public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
    return ((Metadata2$ContractMetadata) this.instance).getContributorParameters(index);
  }

  public Metadata2$ContractMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContributorParameters(index, value);
    return this;
  }

  /**
   * Builds the nested contributor parameters now and replaces the entry at `index`.
   */
  public Metadata2$ContractMetadata$Builder setContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContributorParameters(index, (MetadataAdmin2$ContributorParameters) builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addContributorParameters(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addContributorParameters(index, value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addContributorParameters((MetadataAdmin2$ContributorParameters) builderForValue.build());
    return this;
  }

  public Metadata2$ContractMetadata$Builder addContributorParameters(int index, MetadataAdmin2$ContributorParameters$Builder builderForValue) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addContributorParameters(index, (MetadataAdmin2$ContributorParameters) builderForValue.build());
    return this;
  }

  /**
   * Appends all of `values` after the existing entries, in iteration order.
   */
  public Metadata2$ContractMetadata$Builder addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).addAllContributorParameters(values);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContributorParameters() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContributorParameters();
    return this;
  }

  /**
   * Removing an entry shifts the later contributor parameters down by one position.
   */
  public Metadata2$ContractMetadata$Builder removeContributorParameters(int index) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).removeContributorParameters(index);
    return this;
  }

  @Override
  public boolean hasPeriodType() {
    return ((Metadata2$ContractMetadata) this.instance).hasPeriodType();
  }

  @Override
  public int getPeriodType() {
    return ((Metadata2$ContractMetadata) this.instance).getPeriodType();
  }

  public Metadata2$ContractMetadata$Builder setPeriodType(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setPeriodType(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPeriodType() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearPeriodType();
    return this;
  }

  @Override
  public boolean hasPeriodValue() {
    return ((Metadata2$ContractMetadata) this.instance).hasPeriodValue();
  }

  @Override
  public int getPeriodValue() {
    return ((Metadata2$ContractMetadata) this.instance).getPeriodValue();
  }

  public Metadata2$ContractMetadata$Builder setPeriodValue(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setPeriodValue(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearPeriodValue() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearPeriodValue();
    return this;
  }

  @Override
  public boolean hasSymbolId() {
    return ((Metadata2$ContractMetadata) this.instance).hasSymbolId();
  }

  @Override
  public String getSymbolId() {
    return ((Metadata2$ContractMetadata) this.instance).getSymbolId();
  }

  @Override
  public ByteString getSymbolIdBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getSymbolIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setSymbolId(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setSymbolId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearSymbolId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearSymbolId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setSymbolIdBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setSymbolIdBytes(value);
    return this;
  }

  @Override
  public boolean hasDeleted() {
    return ((Metadata2$ContractMetadata) this.instance).hasDeleted();
  }

  @Override
  public boolean getDeleted() {
    return ((Metadata2$ContractMetadata) this.instance).getDeleted();
  }

  /**
   * Stores the deleted flag as a plain field. Clearing it with clearDeleted() makes the has-check
   * false; setting it to false leaves the field set.
   */
  public Metadata2$ContractMetadata$Builder setDeleted(boolean value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setDeleted(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearDeleted() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearDeleted();
    return this;
  }

  @Override
  public boolean hasContributorGroupId() {
    return ((Metadata2$ContractMetadata) this.instance).hasContributorGroupId();
  }

  @Override
  public int getContributorGroupId() {
    return ((Metadata2$ContractMetadata) this.instance).getContributorGroupId();
  }

  public Metadata2$ContractMetadata$Builder setContributorGroupId(int value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setContributorGroupId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearContributorGroupId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearContributorGroupId();
    return this;
  }

  @Override
  public boolean hasIssuer() {
    return ((Metadata2$ContractMetadata) this.instance).hasIssuer();
  }

  @Override
  public String getIssuer() {
    return ((Metadata2$ContractMetadata) this.instance).getIssuer();
  }

  @Override
  public ByteString getIssuerBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getIssuerBytes();
  }

  public Metadata2$ContractMetadata$Builder setIssuer(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setIssuer(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearIssuer() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearIssuer();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setIssuerBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setIssuerBytes(value);
    return this;
  }

  @Override
  public boolean hasOptionMaturityId() {
    return ((Metadata2$ContractMetadata) this.instance).hasOptionMaturityId();
  }

  @Override
  public String getOptionMaturityId() {
    return ((Metadata2$ContractMetadata) this.instance).getOptionMaturityId();
  }

  @Override
  public ByteString getOptionMaturityIdBytes() {
    return ((Metadata2$ContractMetadata) this.instance).getOptionMaturityIdBytes();
  }

  public Metadata2$ContractMetadata$Builder setOptionMaturityId(String value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setOptionMaturityId(value);
    return this;
  }

  public Metadata2$ContractMetadata$Builder clearOptionMaturityId() {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).clearOptionMaturityId();
    return this;
  }

  public Metadata2$ContractMetadata$Builder setOptionMaturityIdBytes(ByteString value) {
    copyOnWrite();
    ((Metadata2$ContractMetadata) this.instance).setOptionMaturityIdBytes(value);
    return this;
  }
}
