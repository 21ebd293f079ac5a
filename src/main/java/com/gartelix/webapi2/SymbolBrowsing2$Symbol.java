package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class SymbolBrowsing2$Symbol extends
    GeneratedMessageLite<SymbolBrowsing2$Symbol, SymbolBrowsing2$Symbol$Builder> implements SymbolBrowsing2$SymbolOrBuilder {
  private SymbolBrowsing2$Symbol() {
    id_ = "";
    name_ = "";
    description_ = "";
    cfiCode_ = "";
    maturityMonthYear_ = "";
    instrumentGroupName_ = "";
    parentSymbolId_ = "";
    categoryIds_ = emptyProtobufList();
    sourceSymbolId_ = "";
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private String id_;
  /**
   * <code>optional string id = 1;</code>
   * @return Whether the id field is set.
   */
  @java.lang.Override
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public String getId() {
    return id_;
  }
  /**
   * <code>optional string id = 1;</code>
   * @return The bytes for id.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>optional string id = 1;</code>
   * @param value The id to set.
   */
  final void setId(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  /**
   * <code>optional string id = 1;</code>
   */
  final void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>optional string id = 1;</code>
   * @param value The bytes for id to set.
   */
  final void setIdBytes(
      com.google.protobuf.ByteString value) {
    id_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <code>optional string name = 2;</code>
   * @return Whether the name field is set.
   */
  @java.lang.Override
  public boolean hasName() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional string name = 2;</code>
   * @return The name.
   */
  @java.lang.Override
  public String getName() {
    return name_;
  }
  /**
   * <code>optional string name = 2;</code>
   * @return The bytes for name.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>optional string name = 2;</code>
   * @param value The name to set.
   */
  final void setName(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    name_ = value;
  }
  /**
   * <code>optional string name = 2;</code>
   */
  final void clearName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>optional string name = 2;</code>
   * @param value The bytes for name to set.
   */
  final void setNameBytes(
      com.google.protobuf.ByteString value) {
    name_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int DESCRIPTION_FIELD_NUMBER = 3;
  private String description_;
  /**
   * <code>optional string description = 3;</code>
   * @return Whether the description field is set.
   */
  @java.lang.Override
  public boolean hasDescription() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional string description = 3;</code>
   * @return The description.
   */
  @java.lang.Override
  public String getDescription() {
    return description_;
  }
  /**
   * <code>optional string description = 3;</code>
   * @return The bytes for description.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(description_);
  }
  /**
   * <code>optional string description = 3;</code>
   * @param value The description to set.
   */
  final void setDescription(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000004;
    description_ = value;
  }
  /**
   * <code>optional string description = 3;</code>
   */
  final void clearDescription() {
    bitField0_ = (bitField0_ & ~0x00000004);
    description_ = getDefaultInstance().getDescription();
  }
  /**
   * <code>optional string description = 3;</code>
   * @param value The bytes for description to set.
   */
  final void setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    description_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int CFI_CODE_FIELD_NUMBER = 4;
  private String cfiCode_;
  /**
   * <code>optional string cfi_code = 4;</code>
   * @return Whether the cfiCode field is set.
   */
  @java.lang.Override
  public boolean hasCfiCode() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional string cfi_code = 4;</code>
   * @return The cfiCode.
   */
  @java.lang.Override
  public String getCfiCode() {
    return cfiCode_;
  }
  /**
   * <code>optional string cfi_code = 4;</code>
   * @return The bytes for cfiCode.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCfiCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cfiCode_);
  }
  /**
   * <code>optional string cfi_code = 4;</code>
   * @param value The cfiCode to set.
   */
  final void setCfiCode(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000008;
    cfiCode_ = value;
  }
  /**
   * <code>optional string cfi_code = 4;</code>
   */
  final void clearCfiCode() {
    bitField0_ = (bitField0_ & ~0x00000008);
    cfiCode_ = getDefaultInstance().getCfiCode();
  }
  /**
   * <code>optional string cfi_code = 4;</code>
   * @param value The bytes for cfiCode to set.
   */
  final void setCfiCodeBytes(
      com.google.protobuf.ByteString value) {
    cfiCode_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int HAS_CHILD_SYMBOLS_FIELD_NUMBER = 5;
  private boolean hasChildSymbols_;
  /**
   * <code>optional bool has_child_symbols = 5;</code>
   * @return Whether the hasChildSymbols field is set.
   */
  @java.lang.Override
  public boolean hasHasChildSymbols() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional bool has_child_symbols = 5;</code>
   * @return The hasChildSymbols.
   */
  @java.lang.Override
  public boolean getHasChildSymbols() {
    return hasChildSymbols_;
  }
  /**
   * <code>optional bool has_child_symbols = 5;</code>
   * @param value The hasChildSymbols to set.
   */
  final void setHasChildSymbols(boolean value) {
    bitField0_ |= 0x00000010;
    hasChildSymbols_ = value;
  }
  /**
   * <code>optional bool has_child_symbols = 5;</code>
   */
  final void clearHasChildSymbols() {
    bitField0_ = (bitField0_ & ~0x00000010);
    hasChildSymbols_ = false;
  }

  public static final int CONTRACT_METADATA_FIELD_NUMBER = 6;
  private Metadata2$ContractMetadata contractMetadata_;
  /**
   * <code>optional .ContractMetadata contract_metadata = 6;</code>
   */
  @java.lang.Override
  public boolean hasContractMetadata() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional .ContractMetadata contract_metadata = 6;</code>
   */
  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return contractMetadata_ == null ? Metadata2$ContractMetadata.getDefaultInstance() : contractMetadata_;
  }
  /**
   * <code>optional .ContractMetadata contract_metadata = 6;</code>
   */
  final void setContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();
  contractMetadata_ = value;
    bitField0_ |= 0x00000020;
    }
  /**
   * <code>optional .ContractMetadata contract_metadata = 6;</code>
   */
  final void mergeContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();
  if (contractMetadata_ != null &&
        contractMetadata_ != Metadata2$ContractMetadata.getDefaultInstance()) {
      contractMetadata_ =
        Metadata2$ContractMetadata.newBuilder(contractMetadata_).mergeFrom(value).buildPartial();
    } else {
      contractMetadata_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  /**
   * <code>optional .ContractMetadata contract_metadata = 6;</code>
   */
  final void clearContractMetadata() {  contractMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int DELETED_FIELD_NUMBER = 7;
  private boolean deleted_;
  /**
   * <code>optional bool deleted = 7;</code>
   * @return Whether the deleted field is set.
   */
  @java.lang.Override
  public boolean hasDeleted() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional bool deleted = 7;</code>
   * @return The deleted.
   */
  @java.lang.Override
  public boolean getDeleted() {
    return deleted_;
  }
  /**
   * <code>optional bool deleted = 7;</code>
   * @param value The deleted to set.
   */
  final void setDeleted(boolean value) {
    bitField0_ |= 0x00000040;
    deleted_ = value;
  }
  /**
   * <code>optional bool deleted = 7;</code>
   */
  final void clearDeleted() {
    bitField0_ = (bitField0_ & ~0x00000040);
    deleted_ = false;
  }

  public static final int LAST_TRADING_DATE_FIELD_NUMBER = 8;
  private long lastTradingDate_;
  /**
   * <code>optional sint64 last_trading_date = 8;</code>
   * @return Whether the lastTradingDate field is set.
   */
  @java.lang.Override
  public boolean hasLastTradingDate() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional sint64 last_trading_date = 8;</code>
   * @return The lastTradingDate.
   */
  @java.lang.Override
  public long getLastTradingDate() {
    return lastTradingDate_;
  }
  /**
   * <code>optional sint64 last_trading_date = 8;</code>
   * @param value The lastTradingDate to set.
   */
  final void setLastTradingDate(long value) {
    bitField0_ |= 0x00000080;
    lastTradingDate_ = value;
  }
  /**
   * <code>optional sint64 last_trading_date = 8;</code>
   */
  final void clearLastTradingDate() {
    bitField0_ = (bitField0_ & ~0x00000080);
    lastTradingDate_ = 0L;
  }

  public static final int MATURITY_MONTH_YEAR_FIELD_NUMBER = 9;
  private String maturityMonthYear_;
  /**
   * <code>optional string maturity_month_year = 9;</code>
   * @return Whether the maturityMonthYear field is set.
   */
  @java.lang.Override
  public boolean hasMaturityMonthYear() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  /**
   * <code>optional string maturity_month_year = 9;</code>
   * @return The maturityMonthYear.
   */
  @java.lang.Override
  public String getMaturityMonthYear() {
    return maturityMonthYear_;
  }
  /**
   * <code>optional string maturity_month_year = 9;</code>
   * @return The bytes for maturityMonthYear.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMaturityMonthYearBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(maturityMonthYear_);
  }
  /**
   * <code>optional string maturity_month_year = 9;</code>
   * @param value The maturityMonthYear to set.
   */
  final void setMaturityMonthYear(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000100;
    maturityMonthYear_ = value;
  }
  /**
   * <code>optional string maturity_month_year = 9;</code>
   */
  final void clearMaturityMonthYear() {
    bitField0_ = (bitField0_ & ~0x00000100);
    maturityMonthYear_ = getDefaultInstance().getMaturityMonthYear();
  }
  /**
   * <code>optional string maturity_month_year = 9;</code>
   * @param value The bytes for maturityMonthYear to set.
   */
  final void setMaturityMonthYearBytes(
      com.google.protobuf.ByteString value) {
    maturityMonthYear_ = value.toStringUtf8();
    bitField0_ |= 0x00000100;
  }

  public static final int INSTRUMENT_GROUP_NAME_FIELD_NUMBER = 10;
  private String instrumentGroupName_;
  /**
   * <code>optional string instrument_group_name = 10;</code>
   * @return Whether the instrumentGroupName field is set.
   */
  @java.lang.Override
  public boolean hasInstrumentGroupName() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  /**
   * <code>optional string instrument_group_name = 10;</code>
   * @return The instrumentGroupName.
   */
  @java.lang.Override
  public String getInstrumentGroupName() {
    return instrumentGroupName_;
  }
  /**
   * <code>optional string instrument_group_name = 10;</code>
   * @return The bytes for instrumentGroupName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getInstrumentGroupNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(instrumentGroupName_);
  }
  /**
   * <code>optional string instrument_group_name = 10;</code>
   * @param value The instrumentGroupName to set.
   */
  final void setInstrumentGroupName(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000200;
    instrumentGroupName_ = value;
  }
  /**
   * <code>optional string instrument_group_name = 10;</code>
   */
  final void clearInstrumentGroupName() {
    bitField0_ = (bitField0_ & ~0x00000200);
    instrumentGroupName_ = getDefaultInstance().getInstrumentGroupName();
  }
  /**
   * <code>optional string instrument_group_name = 10;</code>
   * @param value The bytes for instrumentGroupName to set.
   */
  final void setInstrumentGroupNameBytes(
      com.google.protobuf.ByteString value) {
    instrumentGroupName_ = value.toStringUtf8();
    bitField0_ |= 0x00000200;
  }

  public static final int PARENT_SYMBOL_ID_FIELD_NUMBER = 11;
  private String parentSymbolId_;
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   * @return Whether the parentSymbolId field is set.
   */
  @java.lang.Override
  public boolean hasParentSymbolId() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   * @return The parentSymbolId.
   */
  @java.lang.Override
  public String getParentSymbolId() {
    return parentSymbolId_;
  }
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   * @return The bytes for parentSymbolId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getParentSymbolIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(parentSymbolId_);
  }
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   * @param value The parentSymbolId to set.
   */
  final void setParentSymbolId(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000400;
    parentSymbolId_ = value;
  }
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   */
  final void clearParentSymbolId() {
    bitField0_ = (bitField0_ & ~0x00000400);
    parentSymbolId_ = getDefaultInstance().getParentSymbolId();
  }
  /**
   * <code>optional string parent_symbol_id = 11;</code>
   * @param value The bytes for parentSymbolId to set.
   */
  final void setParentSymbolIdBytes(
      com.google.protobuf.ByteString value) {
    parentSymbolId_ = value.toStringUtf8();
    bitField0_ |= 0x00000400;
  }

  public static final int CATEGORY_IDS_FIELD_NUMBER = 12;
  private com.google.protobuf.Internal.ProtobufList<String> categoryIds_;
  /**
   * <code>repeated string category_ids = 12;</code>
   */
  @java.lang.Override
  public java.util.List<String>
      getCategoryIdsList() {
    return categoryIds_;
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   */
  @java.lang.Override
  public int getCategoryIdsCount() {
    return categoryIds_.size();
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   * @param index The index of the element to return.
   * @return The categoryIds at the given index.
   */
  @java.lang.Override
  public String getCategoryIds(int index) {
    return categoryIds_.get(index);
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCategoryIdsBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        categoryIds_.get(index));
  }
  private void ensureCategoryIdsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<String> tmp = categoryIds_;
    if (!tmp.isModifiable()) {
      categoryIds_ =
          mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   * @param index The index to set the value at.
   * @param value The categoryIds to set.
   */
  final void setCategoryIds(
      int index, String value) {
    value.getClass();
  ensureCategoryIdsIsMutable();
    categoryIds_.set(index, value);
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   * @param value The categoryIds to add.
   */
  final void addCategoryIds(
      String value) {
    value.getClass();
  ensureCategoryIdsIsMutable();
    categoryIds_.add(value);
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   * @param values The categoryIds to add.
   */
  final void addAllCategoryIds(
      Iterable<String> values) {
    ensureCategoryIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, categoryIds_);
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   */
  final void clearCategoryIds() {
    categoryIds_ = emptyProtobufList();
  }
  /**
   * <code>repeated string category_ids = 12;</code>
   * @param value The bytes of the categoryIds to add.
   */
  final void addCategoryIdsBytes(
      com.google.protobuf.ByteString value) {
    ensureCategoryIdsIsMutable();
    categoryIds_.add(value.toStringUtf8());
  }

  public static final int SOURCE_SYMBOL_ID_FIELD_NUMBER = 13;
  private String sourceSymbolId_;
  /**
   * <code>optional string source_symbol_id = 13;</code>
   * @return Whether the sourceSymbolId field is set.
   */
  @java.lang.Override
  public boolean hasSourceSymbolId() {
    return ((bitField0_ & 0x00000800) != 0);
  }
  /**
   * <code>optional string source_symbol_id = 13;</code>
   * @return The sourceSymbolId.
   */
  @java.lang.Override
  public String getSourceSymbolId() {
    return sourceSymbolId_;
  }
  /**
   * <code>optional string source_symbol_id = 13;</code>
   * @return The bytes for sourceSymbolId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSourceSymbolIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sourceSymbolId_);
  }
  /**
   * <code>optional string source_symbol_id = 13;</code>
   * @param value The sourceSymbolId to set.
   */
  final void setSourceSymbolId(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000800;
    sourceSymbolId_ = value;
  }
  /**
   * <code>optional string source_symbol_id = 13;</code>
   */
  final void clearSourceSymbolId() {
    bitField0_ = (bitField0_ & ~0x00000800);
    sourceSymbolId_ = getDefaultInstance().getSourceSymbolId();
  }
  /**
   * <code>optional string source_symbol_id = 13;</code>
   * @param value The bytes for sourceSymbolId to set.
   */
  final void setSourceSymbolIdBytes(
      com.google.protobuf.ByteString value) {
    sourceSymbolId_ = value.toStringUtf8();
    bitField0_ |= 0x00000800;
  }

  public static final int PRODUCT_METADATA_FIELD_NUMBER = 14;
  private SymbolBrowsing2$ProductMetadata productMetadata_;
  /**
   * <code>optional .ProductMetadata product_metadata = 14;</code>
   * @return Whether the productMetadata field is set.
   */
  @java.lang.Override
  public boolean hasProductMetadata() {
    return ((bitField0_ & 0x00001000) != 0);
  }
  /**
   * <code>optional .ProductMetadata product_metadata = 14;</code>
   * @return The productMetadata.
   */
  @java.lang.Override
  public SymbolBrowsing2$ProductMetadata getProductMetadata() {
    return productMetadata_ == null ? SymbolBrowsing2$ProductMetadata.getDefaultInstance() : productMetadata_;
  }
  /**
   * <code>optional .ProductMetadata product_metadata = 14;</code>
   */
  final void setProductMetadata(SymbolBrowsing2$ProductMetadata value) {
    value.getClass();
  productMetadata_ = value;
    bitField0_ |= 0x00001000;
    }
  /**
   * <code>optional .ProductMetadata product_metadata = 14;</code>
   */
  final void mergeProductMetadata(SymbolBrowsing2$ProductMetadata value) {
    value.getClass();
  if (productMetadata_ != null &&
        productMetadata_ != SymbolBrowsing2$ProductMetadata.getDefaultInstance()) {
      productMetadata_ =
        SymbolBrowsing2$ProductMetadata.newBuilder(productMetadata_).mergeFrom(value).buildPartial();
    } else {
      productMetadata_ = value;
    }
    bitField0_ |= 0x00001000;
  }
  /**
   * <code>optional .ProductMetadata product_metadata = 14;</code>
   */
  final void clearProductMetadata() {  productMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00001000);
  }

  public static final int SECURITY_METADATA_FIELD_NUMBER = 15;
  private SymbolBrowsing2$SecurityMetadata securityMetadata_;
  /**
   * <code>optional .SecurityMetadata security_metadata = 15;</code>
   * @return Whether the securityMetadata field is set.
   */
  @java.lang.Override
  public boolean hasSecurityMetadata() {
    return ((bitField0_ & 0x00002000) != 0);
  }
  /**
   * <code>optional .SecurityMetadata security_metadata = 15;</code>
   * @return The securityMetadata.
   */
  @java.lang.Override
  public SymbolBrowsing2$SecurityMetadata getSecurityMetadata() {
    return securityMetadata_ == null ? SymbolBrowsing2$SecurityMetadata.getDefaultInstance() : securityMetadata_;
  }
  /**
   * <code>optional .SecurityMetadata security_metadata = 15;</code>
   */
  final void setSecurityMetadata(SymbolBrowsing2$SecurityMetadata value) {
    value.getClass();
  securityMetadata_ = value;
    bitField0_ |= 0x00002000;
    }
  /**
   * <code>optional .SecurityMetadata security_metadata = 15;</code>
   */
  final void mergeSecurityMetadata(SymbolBrowsing2$SecurityMetadata value) {
    value.getClass();
  if (securityMetadata_ != null &&
        securityMetadata_ != SymbolBrowsing2$SecurityMetadata.getDefaultInstance()) {
      securityMetadata_ =
        SymbolBrowsing2$SecurityMetadata.newBuilder(securityMetadata_).mergeFrom(value).buildPartial();
    } else {
      securityMetadata_ = value;
    }
    bitField0_ |= 0x00002000;
  }
  /**
   * <code>optional .SecurityMetadata security_metadata = 15;</code>
   */
  final void clearSecurityMetadata() {  securityMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00002000);
  }

  public static final int OPTION_MATURITY_METADATA_FIELD_NUMBER = 16;
  private SymbolBrowsing2$OptionMaturity optionMaturityMetadata_;
  /**
   * <code>optional .OptionMaturity option_maturity_metadata = 16;</code>
   * @return Whether the optionMaturityMetadata field is set.
   */
  @java.lang.Override
  public boolean hasOptionMaturityMetadata() {
    return ((bitField0_ & 0x00004000) != 0);
  }
  /**
   * <code>optional .OptionMaturity option_maturity_metadata = 16;</code>
   * @return The optionMaturityMetadata.
   */
  @java.lang.Override
  public SymbolBrowsing2$OptionMaturity getOptionMaturityMetadata() {
    return optionMaturityMetadata_ == null ? SymbolBrowsing2$OptionMaturity.getDefaultInstance() : optionMaturityMetadata_;
  }
  /**
   * <code>optional .OptionMaturity option_maturity_metadata = 16;</code>
   */
  final void setOptionMaturityMetadata(SymbolBrowsing2$OptionMaturity value) {
    value.getClass();
  optionMaturityMetadata_ = value;
    bitField0_ |= 0x00004000;
    }
  /**
   * <code>optional .OptionMaturity option_maturity_metadata = 16;</code>
   */
  final void mergeOptionMaturityMetadata(SymbolBrowsing2$OptionMaturity value) {
    value.getClass();
  if (optionMaturityMetadata_ != null &&
        optionMaturityMetadata_ != SymbolBrowsing2$OptionMaturity.getDefaultInstance()) {
      optionMaturityMetadata_ =
        SymbolBrowsing2$OptionMaturity.newBuilder(optionMaturityMetadata_).mergeFrom(value).buildPartial();
    } else {
      optionMaturityMetadata_ = value;
    }
    bitField0_ |= 0x00004000;
  }
  /**
   * <code>optional .OptionMaturity option_maturity_metadata = 16;</code>
   */
  final void clearOptionMaturityMetadata() {  optionMaturityMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00004000);
  }

  public static SymbolBrowsing2$Symbol parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$Symbol parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$Symbol parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SymbolBrowsing2$Symbol parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$Symbol parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$Symbol parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static SymbolBrowsing2$Symbol$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static SymbolBrowsing2$Symbol$Builder newBuilder(SymbolBrowsing2$Symbol prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;
    @java.lang.Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SymbolBrowsing2$Symbol();
      }
      case NEW_BUILDER: {
        return new SymbolBrowsing2$Symbol$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "name_",
            "description_",
            "cfiCode_",
            "hasChildSymbols_",
            "contractMetadata_",
            "deleted_",
            "lastTradingDate_",
            "maturityMonthYear_",
            "instrumentGroupName_",
            "parentSymbolId_",
            "categoryIds_",
            "sourceSymbolId_",
            "productMetadata_",
            "securityMetadata_",
            "optionMaturityMetadata_",
          };
          String info =
              "\u0001\u0010\u0000\u0001\u0001\u0010\u0010\u0000\u0001\u0005\u0001\u1508\u0000" +
              "\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1008\u0003\u0005\u1007\u0004\u0006" +
              "\u1409\u0005\u0007\u1007\u0006\b\u1010\u0007\t\u1008\b\n\u1008\t\u000b\u1008\n" +
              "\f\u001a\r\u1008\u000b\u000e\u1009\f\u000f\u1409\r\u0010\u1009\u000e";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SymbolBrowsing2$Symbol> parser = PARSER;
        if (parser == null) {
          synchronized (SymbolBrowsing2$Symbol.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<SymbolBrowsing2$Symbol>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return memoizedIsInitialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final SymbolBrowsing2$Symbol DEFAULT_INSTANCE;
  static {
    SymbolBrowsing2$Symbol defaultInstance = new SymbolBrowsing2$Symbol();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      SymbolBrowsing2$Symbol.class, defaultInstance);
  }

  public static SymbolBrowsing2$Symbol getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SymbolBrowsing2$Symbol> PARSER;

  public static com.google.protobuf.Parser<SymbolBrowsing2$Symbol> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
