/*
 * Builds a password request by changing a message instance held by the protobuf lite Builder base
 * class. Getters read that instance directly. Every set, clear, add or remove first calls
 * copyOnWrite, then hands the change to the message's package-private mutator and returns this for
 * chaining. The message tracks presence in bitField0_: a set marks a field present, and a clear
 * unmarks it and restores the default. Repeated encodings are shown read-only, so the list changes
 * only through that copy-then-mutate path.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class UserSession2$PasswordRequest$Builder extends Builder
        implements UserSession2$PasswordRequestOrBuilder {
    // Construct using UserSession2$PasswordRequest.newBuilder()
    UserSession2$PasswordRequest$Builder() {
        // Starts from the default instance's state, in which every field is unset, strings read as
        // empty and the encodings list is empty.
        super(UserSession2$PasswordRequest.DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasRequestId() {
        // Reads presence bit 0x1 of the message's bitField0_, not the value, so it tells an
        // explicit 0 from an unset id.
        return ((UserSession2$PasswordRequest)instance).hasRequestId();
    }

    @Override
    public int getRequestId() {
        // Returns 0 while unset, the same as an explicit 0, so only hasRequestId can tell them
        // apart.
        return ((UserSession2$PasswordRequest)instance).getRequestId();
    }

    public UserSession2$PasswordRequest$Builder setRequestId(int value) {
        // copyOnWrite must come first so that a message already returned by build keeps its old
        // id; setRequestId(7) makes hasRequestId true and getRequestId 7.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setRequestId(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearRequestId() {
        // Clears bit 0x1 and resets the id to 0, so hasRequestId then returns false.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearRequestId();
        return this;
    }


    @Override
    public boolean hasPasswordType() {
        return ((UserSession2$PasswordRequest)instance).hasPasswordType();
    }

    @Override
    public int getPasswordType() {
        return ((UserSession2$PasswordRequest)instance).getPasswordType();
    }

    public UserSession2$PasswordRequest$Builder setPasswordType(int value) {
        // Presence uses bit 0x2; after setRequestId(7) and setPasswordType(1), bitField0_ is 0x3.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setPasswordType(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearPasswordType() {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearPasswordType();
        return this;
    }


    @Override
    public boolean hasUserPromptType() {
        return ((UserSession2$PasswordRequest)instance).hasUserPromptType();
    }

    @Override
    public String getUserPromptType() {
        return ((UserSession2$PasswordRequest)instance).getUserPromptType();
    }

    @Override
    public ByteString getUserPromptTypeBytes() {
        return ((UserSession2$PasswordRequest)instance).getUserPromptTypeBytes();
    }

    public UserSession2$PasswordRequest$Builder setUserPromptType(String value) {
        // The message rejects null through value.getClass(). It sets bit 0x4 even for an empty
        // string, so setUserPromptType("") still makes hasUserPromptType true.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPromptType(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearUserPromptType() {
        // Clears bit 0x4 and restores the default instance's value, the empty string.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearUserPromptType();
        return this;
    }

    public UserSession2$PasswordRequest$Builder setUserPromptTypeBytes(
            ByteString value) {
        // The message decodes the bytes as UTF-8 into the stored string and marks the field
        // present.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPromptTypeBytes(value);
        return this;
    }


    @Override
    public boolean hasUserPromptTypeAlt() {
        return ((UserSession2$PasswordRequest)instance).hasUserPromptTypeAlt();
    }

    @Override
    public String getUserPromptTypeAlt() {
        return ((UserSession2$PasswordRequest)instance).getUserPromptTypeAlt();
    }

    @Override
    public ByteString getUserPromptTypeAltBytes() {
        return ((UserSession2$PasswordRequest)instance).getUserPromptTypeAltBytes();
    }

    public UserSession2$PasswordRequest$Builder setUserPromptTypeAlt(String value) {
        // Same rules as setUserPromptType, with presence bit 0x8.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPromptTypeAlt(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearUserPromptTypeAlt() {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearUserPromptTypeAlt();
        return this;
    }

    public UserSession2$PasswordRequest$Builder setUserPromptTypeAltBytes(
            ByteString value) {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPromptTypeAltBytes(value);
        return this;
    }


    @Override
    public boolean hasUserPrompt() {
        return ((UserSession2$PasswordRequest)instance).hasUserPrompt();
    }

    @Override
    public String getUserPrompt() {
        return ((UserSession2$PasswordRequest)instance).getUserPrompt();
    }

    @Override
    public ByteString getUserPromptBytes() {
        return ((UserSession2$PasswordRequest)instance).getUserPromptBytes();
    }

    public UserSession2$PasswordRequest$Builder setUserPrompt(String value) {
        // Same rules, with bit 0x10; with all five single fields set, bitField0_ reads 0x1F.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPrompt(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearUserPrompt() {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearUserPrompt();
        return this;
    }

    public UserSession2$PasswordRequest$Builder setUserPromptBytes(
            ByteString value) {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setUserPromptBytes(value);
        return this;
    }


    @Override
    public List getEncodingsList() {
        // The unmodifiable wrapper stops callers from changing the builder's list without passing
        // through copyOnWrite.
        return Collections.unmodifiableList(
                ((UserSession2$PasswordRequest)instance).getEncodingsList());
    }

    @Override
    public int getEncodingsCount() {
        return ((UserSession2$PasswordRequest)instance).getEncodingsCount();
    }

    @Override
    public UserSession2$Encoding getEncodings(int index) {
        return ((UserSession2$PasswordRequest)instance).getEncodings(index);
    }

    public UserSession2$PasswordRequest$Builder setEncodings(
            int index, UserSession2$Encoding value) {
        // Replaces the element at an existing index. The message rejects null, and if its list is
        // not modifiable it first swaps in a mutable copy.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setEncodings(index, value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder setEncodings(
            int index, UserSession2$Encoding$Builder builderForValue) {
        // Calls build on the given builder now, so later changes to that builder do not reach this
        // request.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).setEncodings(
                index, builderForValue.build());
        return this;
    }

    public UserSession2$PasswordRequest$Builder addEncodings(UserSession2$Encoding value) {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).addEncodings(value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder addEncodings(
            int index, UserSession2$Encoding value) {
        // Inserts at index and shifts later elements up: on [a, b], addEncodings(1, c) gives [a,
        // c, b].
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).addEncodings(index, value);
        return this;
    }

    public UserSession2$PasswordRequest$Builder addEncodings(
            UserSession2$Encoding$Builder builderForValue) {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).addEncodings(
                builderForValue.build());
        return this;
    }

    public UserSession2$PasswordRequest$Builder addEncodings(
            int index, UserSession2$Encoding$Builder builderForValue) {
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).addEncodings(
                index, builderForValue.build());
        return this;
    }

    public UserSession2$PasswordRequest$Builder addAllEncodings(
            Iterable values) {
        // The message makes its list mutable, then appends every element after the existing
        // entries through AbstractMessageLite.addAll.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).addAllEncodings(values);
        return this;
    }

    public UserSession2$PasswordRequest$Builder clearEncodings() {
        // Swaps in the empty list instead of emptying the current one, so no mutable copy is
        // needed.
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).clearEncodings();
        return this;
    }

    public UserSession2$PasswordRequest$Builder removeEncodings(int index) {
        // Removes by position and shifts later elements down: on [a, c, b], removeEncodings(0)
        // gives [c, b].
        copyOnWrite();
        ((UserSession2$PasswordRequest)instance).removeEncodings(index);
        return this;
    }
}
