package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class Rules1$RulesListRequest$Builder 
    extends
      GeneratedMessageLite.Builder<Rules1$RulesListRequest, Rules1$RulesListRequest$Builder>
    implements
    Rules1$RulesListRequestOrBuilder {
  /**
   * Starts from the shared default instance; the first mutating call copies it, so that instance
   * itself is never changed.
   */
  Rules1$RulesListRequest$Builder() {
    super(Rules1$RulesListRequest.DEFAULT_INSTANCE);
  }



  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  @Override
  public List getRuleTagList() {
    // Wrapped so callers cannot change the builder's tags through the returned list; use the add
    // and set methods instead.
    return Collections.unmodifiableList(
        instance.getRuleTagList());
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  @Override
  public int getRuleTagCount() {
    // Reflects tags added so far, including ones still pending in this builder.
    return instance.getRuleTagCount();
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  @Override
  public String getRuleTag(int index) {
    // Index must be within 0 to getRuleTagCount() minus one.
    return instance.getRuleTag(index);
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  @Override
  public ByteString
      getRuleTagBytes(int index) {
    return instance.getRuleTagBytes(index);
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  public Rules1$RulesListRequest$Builder setRuleTag(
      int index, String value) {
    // Detaches the builder from any message already built from it before mutating, so earlier
    // built messages keep their tag list.
    copyOnWrite();
    instance.setRuleTag(index, value);
    return this;
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  public Rules1$RulesListRequest$Builder addRuleTag(
      String value) {
    copyOnWrite();
    instance.addRuleTag(value);
    return this;
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  public Rules1$RulesListRequest$Builder addAllRuleTag(
      Iterable values) {
    // Appends to the existing tags rather than replacing them; call clearRuleTag first to replace.
    copyOnWrite();
    instance.addAllRuleTag(values);
    return this;
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  public Rules1$RulesListRequest$Builder clearRuleTag() {
    copyOnWrite();
    instance.clearRuleTag();
    return this;
  }
  /**
   * <pre>
   *Filter by rule tag.
   *</pre>
   */
  @java.lang.Deprecated
  public Rules1$RulesListRequest$Builder addRuleTagBytes(
      ByteString value) {
    copyOnWrite();
    instance.addRuleTagBytes(value);
    return this;
  }
}
