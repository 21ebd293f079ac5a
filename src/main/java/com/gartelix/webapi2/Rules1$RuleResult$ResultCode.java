/*
 * Two result codes, each tied to its protobuf wire number: SUCCESS is 0 and FAILURE is 101.
 * forNumber maps a number back to a constant, and the static value map and verifier hooks give the
 * protobuf runtime the same lookup while parsing.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Rules1$RuleResult$ResultCode implements EnumLite {
   SUCCESS(0),
   FAILURE(101);

   public static final int SUCCESS_VALUE = 0;
   public static final int FAILURE_VALUE = 101;
   private static final EnumLiteMap<Rules1$RuleResult$ResultCode> internalValueMap = new EnumLiteMap<Rules1$RuleResult$ResultCode>() {
      public Rules1$RuleResult$ResultCode findValueByNumber(int number) {
         return Rules1$RuleResult$ResultCode.forNumber(number);
      }
   };
   private final int value;

   public final int getNumber() {
      return this.value;
   }

   @Deprecated
   public static Rules1$RuleResult$ResultCode valueOf(int value) {
      return forNumber(value);
   }

   /**
    * Unknown numbers yield null rather than an exception; for example forNumber(5) returns null,
    * so callers must check the result before use.
    */
   public static Rules1$RuleResult$ResultCode forNumber(int value) {
      switch(value) {
      case 0:
         return SUCCESS;
      case 101:
         return FAILURE;
      default:
         return null;
      }
   }

   public static EnumLiteMap<Rules1$RuleResult$ResultCode> internalGetValueMap() {
      return internalValueMap;
   }

   public static EnumVerifier internalGetVerifier() {
      return Rules1$RuleResult$ResultCode$ResultCodeVerifier.INSTANCE;
   }

   private Rules1$RuleResult$ResultCode(int value) {
      this.value = value;
   }
}
