/*
 * Mutable bean describing an instrument by code, name, exchange, expiry and classification
 * strings, plus one untyped value; nothing is validated, and any field may be null.
 */
package com.melsanex.platform.service;

public class InstrumentInfo {
  private String code;
  private String name;
  private String exchange;
  private String description;
  private String currency;
  /**
   * Kept as raw text: nothing here parses the expiry or month or checks them against each other.
   */
  private String expiry;
  private String month;
  private String group;
  private String type;
  private String sector;
  
  /**
   * Unlike the other fields, which are all strings, this one is untyped, so readers must cast it
   * to whatever the setter stored.
   */
  private Object value;
  
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExchange() {
    return exchange;
  }

  public void setExchange(String exchange) {
    this.exchange = exchange;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getExpiry() {
    return expiry;
  }

  public void setExpiry(String expiry) {
    this.expiry = expiry;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(String month) {
    this.month = month;
  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getSector() {
    return sector;
  }

  public void setSector(String s) {
    sector = s;
  }
}
