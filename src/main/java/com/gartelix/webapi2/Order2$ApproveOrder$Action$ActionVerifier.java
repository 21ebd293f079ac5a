/*
 * Tells protobuf whether an int is a known Order2$ApproveOrder$Action number by asking forNumber;
 * one shared instance serves every check.
 */
package com.gartelix.webapi2;

final class Order2$ApproveOrder$Action$ActionVerifier implements com.google.protobuf.Internal.EnumVerifier {
    static final com.google.protobuf.Internal.EnumVerifier
            INSTANCE = new Order2$ApproveOrder$Action$ActionVerifier();
    private Order2$ApproveOrder$Action$ActionVerifier() {
    }

    @Override
    public boolean isInRange(int number) {
        return Order2$ApproveOrder$Action.forNumber(number) != null;
    }
};
