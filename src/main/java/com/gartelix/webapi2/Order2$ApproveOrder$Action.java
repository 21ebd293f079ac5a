package com.gartelix.webapi2;

/**
 * What an approve-order request does with the order waiting for approval.
 */
public enum Order2$ApproveOrder$Action
    implements com.google.protobuf.Internal.EnumLite {
  ACTION_APPROVE(1),
  ACTION_REJECT(2),
  ;

  public static final int ACTION_APPROVE_VALUE = 1;
  public static final int ACTION_REJECT_VALUE = 2;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns the constant with the given wire number, or null for a number this build lacks.
   */
  public static Order2$ApproveOrder$Action forNumber(int value) {
    switch (value) {
      case 1: return ACTION_APPROVE;
      case 2: return ACTION_REJECT;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumVerifier internalGetVerifier() {
    return Order2$ApproveOrder$Action$ActionVerifier.INSTANCE;
  }

  private final int value;

  private Order2$ApproveOrder$Action(int value) {
    this.value = value;
  }
}
