/*
 * Maps the execution-instruction numbers 1 to 12 to enum constants and back for the protobuf lite
 * runtime. getNumber gives a constant's number, and forNumber (or the deprecated valueOf) turns a
 * number back into a constant. The value map and the verifier hand that same lookup to the
 * runtime. Each constant keeps its number in a final field set by the private constructor.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Order2$Order$ExecInstruction
    implements EnumLite {
  /**
   * EXEC_INSTRUCTION_AON = 1;
   */
  EXEC_INSTRUCTION_AON(1),
  /**
   * EXEC_INSTRUCTION_ICEBERG = 2;
   */
  EXEC_INSTRUCTION_ICEBERG(2),
  /**
   * EXEC_INSTRUCTION_QT = 3;
   */
  EXEC_INSTRUCTION_QT(3),
  /**
   * EXEC_INSTRUCTION_TRAIL = 4;
   */
  EXEC_INSTRUCTION_TRAIL(4),
  /**
   * EXEC_INSTRUCTION_FUNARI = 5;
   */
  EXEC_INSTRUCTION_FUNARI(5),
  /**
   * EXEC_INSTRUCTION_MIT = 6;
   */
  EXEC_INSTRUCTION_MIT(6),
  /**
   * EXEC_INSTRUCTION_MLM = 7;
   */
  EXEC_INSTRUCTION_MLM(7),
  /**
   * EXEC_INSTRUCTION_POSTONLY = 8;
   */
  EXEC_INSTRUCTION_POSTONLY(8),
  /**
   * EXEC_INSTRUCTION_DISCRETION = 9;
   */
  EXEC_INSTRUCTION_DISCRETION(9),
  /**
   * EXEC_INSTRUCTION_MTL = 10;
   */
  EXEC_INSTRUCTION_MTL(10),
  /**
   * EXEC_INSTRUCTION_AUCTION = 11;
   */
  EXEC_INSTRUCTION_AUCTION(11),
  /**
   * EXEC_INSTRUCTION_NONE = 12;
   */
  EXEC_INSTRUCTION_NONE(12),
  /**
   * The _VALUE ints below repeat each constant's number as compile-time constants, usable for
   * example as switch labels; keep them in step with the constructor arguments above and with the
   * cases in forNumber.
   */
  ;

  /**
   * EXEC_INSTRUCTION_AON = 1;
   */
  public static final int EXEC_INSTRUCTION_AON_VALUE = 1;
  /**
   * EXEC_INSTRUCTION_ICEBERG = 2;
   */
  public static final int EXEC_INSTRUCTION_ICEBERG_VALUE = 2;
  /**
   * EXEC_INSTRUCTION_QT = 3;
   */
  public static final int EXEC_INSTRUCTION_QT_VALUE = 3;
  /**
   * EXEC_INSTRUCTION_TRAIL = 4;
   */
  public static final int EXEC_INSTRUCTION_TRAIL_VALUE = 4;
  /**
   * EXEC_INSTRUCTION_FUNARI = 5;
   */
  public static final int EXEC_INSTRUCTION_FUNARI_VALUE = 5;
  /**
   * EXEC_INSTRUCTION_MIT = 6;
   */
  public static final int EXEC_INSTRUCTION_MIT_VALUE = 6;
  /**
   * EXEC_INSTRUCTION_MLM = 7;
   */
  public static final int EXEC_INSTRUCTION_MLM_VALUE = 7;
  /**
   * EXEC_INSTRUCTION_POSTONLY = 8;
   */
  public static final int EXEC_INSTRUCTION_POSTONLY_VALUE = 8;
  /**
   * EXEC_INSTRUCTION_DISCRETION = 9;
   */
  public static final int EXEC_INSTRUCTION_DISCRETION_VALUE = 9;
  /**
   * EXEC_INSTRUCTION_MTL = 10;
   */
  public static final int EXEC_INSTRUCTION_MTL_VALUE = 10;
  /**
   * EXEC_INSTRUCTION_AUCTION = 11;
   */
  public static final int EXEC_INSTRUCTION_AUCTION_VALUE = 11;
  /**
   * EXEC_INSTRUCTION_NONE = 12;
   */
  public static final int EXEC_INSTRUCTION_NONE_VALUE = 12;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Order2$Order$ExecInstruction valueOf(int value) {
    return forNumber(value);
  }

  /**
   * The switch maps each number to its constant, so the result does not depend on declaration
   * order. 0, negative numbers and anything above 12 fall to the default and give null, so callers
   * must check for null.
   */
  public static Order2$Order$ExecInstruction forNumber(int value) {
    switch (value) {
      case 1: return EXEC_INSTRUCTION_AON;
      case 2: return EXEC_INSTRUCTION_ICEBERG;
      case 3: return EXEC_INSTRUCTION_QT;
      case 4: return EXEC_INSTRUCTION_TRAIL;
      case 5: return EXEC_INSTRUCTION_FUNARI;
      case 6: return EXEC_INSTRUCTION_MIT;
      case 7: return EXEC_INSTRUCTION_MLM;
      case 8: return EXEC_INSTRUCTION_POSTONLY;
      case 9: return EXEC_INSTRUCTION_DISCRETION;
      case 10: return EXEC_INSTRUCTION_MTL;
      case 11: return EXEC_INSTRUCTION_AUCTION;
      case 12: return EXEC_INSTRUCTION_NONE;
      default: return null;
    }
  }

  public static EnumLiteMap<Order2$Order$ExecInstruction>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Built once when the class loads; findValueByNumber only delegates to forNumber, so it returns
   * null for the same unknown numbers.
   */
  private static final EnumLiteMap<
      Order2$Order$ExecInstruction> internalValueMap =
        new EnumLiteMap<Order2$Order$ExecInstruction>() {
          public Order2$Order$ExecInstruction findValueByNumber(int number) {
            return Order2$Order$ExecInstruction.forNumber(number);
          }
        };

  /**
   * Returns one shared instance held by the nested verifier class, not a new verifier per call.
   */
  public static EnumVerifier 
      internalGetVerifier() {
    return Order2$Order$ExecInstruction$ExecInstructionVerifier.INSTANCE;
  }
  private final int value;

  private Order2$Order$ExecInstruction(int value) {
    this.value = value;
  }
}
