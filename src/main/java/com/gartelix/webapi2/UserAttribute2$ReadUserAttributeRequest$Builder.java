/*
 * Builds a read-attribute request by passing every getter and setter through to a wrapped message
 * instance. Each mutator first calls copyOnWrite, so a message already returned by build is not
 * altered, then returns this builder for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class UserAttribute2$ReadUserAttributeRequest$Builder extends Builder<UserAttribute2$ReadUserAttributeRequest, UserAttribute2$ReadUserAttributeRequest$Builder> implements UserAttribute2$ReadUserAttributeRequestOrBuilder {
   UserAttribute2$ReadUserAttributeRequest$Builder() {
      // Starts from the shared default instance; copyOnWrite gives the builder its own copy before
      // the first change.
      super(UserAttribute2$ReadUserAttributeRequest.DEFAULT_INSTANCE);
   }

   public boolean hasRequestId() {
      return this.instance.hasRequestId();
   }

   public int getRequestId() {
      return this.instance.getRequestId();
   }

   public UserAttribute2$ReadUserAttributeRequest$Builder setRequestId(int value) {
      this.copyOnWrite();
      this.instance.setRequestId(value);
      return this;
   }

   /**
    * Clears the presence bit as well as zeroing the value, so hasRequestId then returns false.
    */
   public UserAttribute2$ReadUserAttributeRequest$Builder clearRequestId() {
      this.copyOnWrite();
      this.instance.clearRequestId();
      return this;
   }

   public List<String> getAttributeNamesList() {
      // Wrapped read-only so callers cannot change the list without going through copyOnWrite.
      return Collections.unmodifiableList(this.instance.getAttributeNamesList());
   }

   public int getAttributeNamesCount() {
      return this.instance.getAttributeNamesCount();
   }

   public String getAttributeNames(int index) {
      return this.instance.getAttributeNames(index);
   }

   public ByteString getAttributeNamesBytes(int index) {
      return this.instance.getAttributeNamesBytes(index);
   }

   /**
    * The index must already exist in the list, and a null value is rejected.
    */
   public UserAttribute2$ReadUserAttributeRequest$Builder setAttributeNames(int index, String value) {
      this.copyOnWrite();
      this.instance.setAttributeNames(index, value);
      return this;
   }

   public UserAttribute2$ReadUserAttributeRequest$Builder addAttributeNames(String value) {
      this.copyOnWrite();
      this.instance.addAttributeNames(value);
      return this;
   }

   public UserAttribute2$ReadUserAttributeRequest$Builder addAllAttributeNames(Iterable<String> values) {
      this.copyOnWrite();
      this.instance.addAllAttributeNames(values);
      return this;
   }

   public UserAttribute2$ReadUserAttributeRequest$Builder clearAttributeNames() {
      this.copyOnWrite();
      this.instance.clearAttributeNames();
      return this;
   }

   /**
    * The bytes are decoded as UTF-8 and stored as a String, so getAttributeNamesBytes re-encodes
    * them on each call.
    */
   public UserAttribute2$ReadUserAttributeRequest$Builder addAttributeNamesBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.addAttributeNamesBytes(value);
      return this;
   }
}
