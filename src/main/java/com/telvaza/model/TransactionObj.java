/*
 * Holds one transaction item as plain String values: a category and its id, an item description, a
 * model number and an amount, plus ten indexed groups that each carry a key, a required marker and
 * a value. Callers either pass all 35 values to the long constructor in its fixed order, or create
 * an empty instance and fill it through the setters. Nothing is checked or converted on the way
 * in, and every getter returns the stored reference unchanged. toString renders every field in the
 * constructor's order. No instance shares state with another, and each field is a String, so the
 * whole object can go through Java serialization.
 */
package com.telvaza.model;

import java.io.Serializable;

/**
 * Implementing Serializable with only String fields lets the whole object serialize. Since no
 * serialVersionUID is declared, the JVM computes one from the class shape, so adding, removing or
 * renaming a member changes it and earlier serialized forms will no longer read back.
 */
public class TransactionObj implements Serializable {

    /**
     * The txn_ fields describe the item itself; txn_itemAmount belongs to this group but is
     * declared further down, after the accessors. All of them stay null until a constructor or
     * setter assigns them.
     */
    private String txn_category;

    private String txn_category_id;

    private String txn_itemDesc;

    private String txn_itemModelNo;

    public String getTxn_category() {
        return txn_category;
    }

    public String getTxn_category_id() {
        return txn_category_id;
    }

    /**
     * Returns txn_itemAmount exactly as stored, as text. No numeric parsing happens here, so
     * callers that need a number must parse it and handle null or non-numeric text themselves.
     */
    public String getTxn_itemAmount() {
        return txn_itemAmount;
    }

    public String getTxn_itemDesc() {
        return txn_itemDesc;
    }

    public String getTxn_itemModelNo() {
        return txn_itemModelNo;
    }

    /**
     * Accessors for the indexed groups are ordered value, then _key, then _required, and index
     * 10's three getters sit between txt_att1 and txt_att1_key. The constructor and toString use
     * key, required, value order instead, so search by name rather than by position when editing.
     */
    public String getTxt_att1() {
        return txt_att1;
    }

    public String getTxt_att10() {
        return txt_att10;
    }

    public String getTxt_att10_key() {
        return txt_att10_key;
    }

    /**
     * The _required values are Strings, not booleans, and are returned as given; any reading of
     * them as a flag happens in the caller.
     */
    public String getTxt_att10_required() {
        return txt_att10_required;
    }

    public String getTxt_att1_key() {
        return txt_att1_key;
    }

    public String getTxt_att1_required() {
        return txt_att1_required;
    }

    public String getTxt_att2() {
        return txt_att2;
    }

    public String getTxt_att2_key() {
        return txt_att2_key;
    }

    public String getTxt_att2_required() {
        return txt_att2_required;
    }

    public String getTxt_att3() {
        return txt_att3;
    }

    public String getTxt_att3_key() {
        return txt_att3_key;
    }

    public String getTxt_att3_required() {
        return txt_att3_required;
    }

    public String getTxt_att4() {
        return txt_att4;
    }

    public String getTxt_att4_key() {
        return txt_att4_key;
    }

    public String getTxt_att4_required() {
        return txt_att4_required;
    }

    public String getTxt_att5() {
        return txt_att5;
    }

    public String getTxt_att5_key() {
        return txt_att5_key;
    }

    public String getTxt_att5_required() {
        return txt_att5_required;
    }

    public String getTxt_att6() {
        return txt_att6;
    }

    public String getTxt_att6_key() {
        return txt_att6_key;
    }

    public String getTxt_att6_required() {
        return txt_att6_required;
    }

    public String getTxt_att7() {
        return txt_att7;
    }

    public String getTxt_att7_key() {
        return txt_att7_key;
    }

    public String getTxt_att7_required() {
        return txt_att7_required;
    }

    public String getTxt_att8() {
        return txt_att8;
    }

    public String getTxt_att8_key() {
        return txt_att8_key;
    }

    public String getTxt_att8_required() {
        return txt_att8_required;
    }

    public String getTxt_att9() {
        return txt_att9;
    }

    public String getTxt_att9_key() {
        return txt_att9_key;
    }

    public String getTxt_att9_required() {
        return txt_att9_required;
    }

    /**
     * Setters store the argument as is, including null or empty text, and replace any earlier
     * value.
     */
    public void setTxn_category(String txn_category) {
        this.txn_category = txn_category;
    }

    public void setTxn_category_id(String txn_category_id) {
        this.txn_category_id = txn_category_id;
    }

    /**
     * Sets the amount text that getTxn_itemAmount returns and that toString prints fifth.
     */
    public void setTxn_itemAmount(String txn_itemAmount) {
        this.txn_itemAmount = txn_itemAmount;
    }

    public void setTxn_itemDesc(String txn_itemDesc) {
        this.txn_itemDesc = txn_itemDesc;
    }

    public void setTxn_itemModelNo(String txn_itemModelNo) {
        this.txn_itemModelNo = txn_itemModelNo;
    }

    /**
     * Each indexed setter writes only its own field, so setting a value does not touch its key or
     * required marker. Keeping a group consistent is up to the caller.
     */
    public void setTxt_att1(String txt_att1) {
        this.txt_att1 = txt_att1;
    }

    public void setTxt_att10(String txt_att10) {
        this.txt_att10 = txt_att10;
    }

    public void setTxt_att10_key(String txt_att10_key) {
        this.txt_att10_key = txt_att10_key;
    }

    public void setTxt_att10_required(String txt_att10_required) {
        this.txt_att10_required = txt_att10_required;
    }

    public void setTxt_att1_key(String txt_att1_key) {
        this.txt_att1_key = txt_att1_key;
    }

    public void setTxt_att1_required(String txt_att1_required) {
        this.txt_att1_required = txt_att1_required;
    }

    public void setTxt_att2(String txt_att2) {
        this.txt_att2 = txt_att2;
    }

    public void setTxt_att2_key(String txt_att2_key) {
        this.txt_att2_key = txt_att2_key;
    }

    public void setTxt_att2_required(String txt_att2_required) {
        this.txt_att2_required = txt_att2_required;
    }

    public void setTxt_att3(String txt_att3) {
        this.txt_att3 = txt_att3;
    }

    public void setTxt_att3_key(String txt_att3_key) {
        this.txt_att3_key = txt_att3_key;
    }

    public void setTxt_att3_required(String txt_att3_required) {
        this.txt_att3_required = txt_att3_required;
    }

    public void setTxt_att4(String txt_att4) {
        this.txt_att4 = txt_att4;
    }

    public void setTxt_att4_key(String txt_att4_key) {
        this.txt_att4_key = txt_att4_key;
    }

    public void setTxt_att4_required(String txt_att4_required) {
        this.txt_att4_required = txt_att4_required;
    }

    public void setTxt_att5(String txt_att5) {
        this.txt_att5 = txt_att5;
    }

    public void setTxt_att5_key(String txt_att5_key) {
        this.txt_att5_key = txt_att5_key;
    }

    public void setTxt_att5_required(String txt_att5_required) {
        this.txt_att5_required = txt_att5_required;
    }

    public void setTxt_att6(String txt_att6) {
        this.txt_att6 = txt_att6;
    }

    public void setTxt_att6_key(String txt_att6_key) {
        this.txt_att6_key = txt_att6_key;
    }

    public void setTxt_att6_required(String txt_att6_required) {
        this.txt_att6_required = txt_att6_required;
    }

    public void setTxt_att7(String txt_att7) {
        this.txt_att7 = txt_att7;
    }

    public void setTxt_att7_key(String txt_att7_key) {
        this.txt_att7_key = txt_att7_key;
    }

    public void setTxt_att7_required(String txt_att7_required) {
        this.txt_att7_required = txt_att7_required;
    }

    public void setTxt_att8(String txt_att8) {
        this.txt_att8 = txt_att8;
    }

    public void setTxt_att8_key(String txt_att8_key) {
        this.txt_att8_key = txt_att8_key;
    }

    public void setTxt_att8_required(String txt_att8_required) {
        this.txt_att8_required = txt_att8_required;
    }

    public void setTxt_att9(String txt_att9) {
        this.txt_att9 = txt_att9;
    }

    public void setTxt_att9_key(String txt_att9_key) {
        this.txt_att9_key = txt_att9_key;
    }

    public void setTxt_att9_required(String txt_att9_required) {
        this.txt_att9_required = txt_att9_required;
    }

    /**
     * Where a field is declared in the class does not affect the accessors above. Like the fields
     * at the top, these default to null.
     */
    private String txn_itemAmount;

    /**
     * From here the indexed fields come in triples for each index from 1 to 10: _key, _required,
     * then the plain value. This is the same order the long constructor and toString use.
     */
    private String txt_att1_key;

    private String txt_att1_required;

    private String txt_att1;

    private String txt_att2_key;

    private String txt_att2_required;

    private String txt_att2;

    private String txt_att3_key;

    private String txt_att3_required;

    private String txt_att3;

    private String txt_att4_key;

    private String txt_att4_required;

    private String txt_att4;

    private String txt_att5_key;

    private String txt_att5_required;

    private String txt_att5;

    private String txt_att6_key;

    private String txt_att6_required;

    private String txt_att6;

    private String txt_att7_key;

    private String txt_att7_required;

    private String txt_att7;

    private String txt_att8_key;

    private String txt_att8_required;

    private String txt_att8;

    private String txt_att9_key;

    private String txt_att9_required;

    private String txt_att9;

    private String txt_att10_key;

    private String txt_att10_required;

    private String txt_att10;


    /**
     * Leaves every field null, for filling in through the setters one by one; toString then prints
     * 'null' for anything not set.
     */
    public TransactionObj() {
    }

    /**
     * Takes 35 Strings: the five txn_ values as category, category id, description, model number
     * and amount, then for each index from 1 to 10 the key, the required marker and the value. All
     * parameters share one type, so a call that swaps two arguments still compiles and stores them
     * in the wrong fields. For example, passing an index's value before its key puts that value in
     * its _key field.
     */
    public TransactionObj(String txn_category, String txn_category_id, String txn_itemDesc, String txn_itemModelNo,
                          String txn_itemAmount, String txt_att1_key, String txt_att1_required, String txt_att1, String txt_att2_key,
                          String txt_att2_required, String txt_att2, String txt_att3_key, String txt_att3_required, String txt_att3,
                          String txt_att4_key, String txt_att4_required, String txt_att4, String txt_att5_key, String txt_att5_required, String txt_att5,
                          String txt_att6_key, String txt_att6_required, String txt_att6, String txt_att7_key, String txt_att7_required, String txt_att7,
                          String txt_att8_key, String txt_att8_required, String txt_att8, String txt_att9_key, String txt_att9_required, String txt_att9,
                          String txt_att10_key, String txt_att10_required, String txt_att10) {
        // Each parameter is copied straight to the field of the same name with no default applied,
        // so a null argument leaves that field null.
        this.txn_category = txn_category;
        this.txn_category_id = txn_category_id;
        this.txn_itemDesc = txn_itemDesc;
        this.txn_itemModelNo = txn_itemModelNo;
        this.txn_itemAmount = txn_itemAmount;
        this.txt_att1_key = txt_att1_key;
        this.txt_att1_required = txt_att1_required;
        this.txt_att1 = txt_att1;
        this.txt_att2_key = txt_att2_key;
        this.txt_att2_required = txt_att2_required;
        this.txt_att2 = txt_att2;
        this.txt_att3_key = txt_att3_key;
        this.txt_att3_required = txt_att3_required;
        this.txt_att3 = txt_att3;
        this.txt_att4_key = txt_att4_key;
        this.txt_att4_required = txt_att4_required;
        this.txt_att4 = txt_att4;
        this.txt_att5_key = txt_att5_key;
        this.txt_att5_required = txt_att5_required;
        this.txt_att5 = txt_att5;
        this.txt_att6_key = txt_att6_key;
        this.txt_att6_required = txt_att6_required;
        this.txt_att6 = txt_att6;
        this.txt_att7_key = txt_att7_key;
        this.txt_att7_required = txt_att7_required;
        this.txt_att7 = txt_att7;
        this.txt_att8_key = txt_att8_key;
        this.txt_att8_required = txt_att8_required;
        this.txt_att8 = txt_att8;
        this.txt_att9_key = txt_att9_key;
        this.txt_att9_required = txt_att9_required;
        this.txt_att9 = txt_att9;
        this.txt_att10_key = txt_att10_key;
        this.txt_att10_required = txt_att10_required;
        this.txt_att10 = txt_att10;

    }



    /**
     * Builds one line listing every field in the constructor's order, each wrapped in single
     * quotes. A null field is concatenated as the text null, so an unset category prints as
     * txn_category='null', the same as the literal string "null".
     */
    @Override
    public String toString() {
        return "TransactionObj{" +
                "txn_category='" + txn_category + '\'' +
                ", txn_category_id='" + txn_category_id + '\'' +
                ", txn_itemDesc='" + txn_itemDesc + '\'' +
                ", txn_itemModelNo='" + txn_itemModelNo + '\'' +
                ", txn_itemAmount='" + txn_itemAmount + '\'' +
                ", txt_att1_key='" + txt_att1_key + '\'' +
                ", txt_att1_required='" + txt_att1_required + '\'' +
                ", txt_att1='" + txt_att1 + '\'' +
                ", txt_att2_key='" + txt_att2_key + '\'' +
                ", txt_att2_required='" + txt_att2_required + '\'' +
                ", txt_att2='" + txt_att2 + '\'' +
                ", txt_att3_key='" + txt_att3_key + '\'' +
                ", txt_att3_required='" + txt_att3_required + '\'' +
                ", txt_att3='" + txt_att3 + '\'' +
                ", txt_att4_key='" + txt_att4_key + '\'' +
                ", txt_att4_required='" + txt_att4_required + '\'' +
                ", txt_att4='" + txt_att4 + '\'' +
                ", txt_att5_key='" + txt_att5_key + '\'' +
                ", txt_att5_required='" + txt_att5_required + '\'' +
                ", txt_att5='" + txt_att5 + '\'' +
                ", txt_att6_key='" + txt_att6_key + '\'' +
                ", txt_att6_required='" + txt_att6_required + '\'' +
                ", txt_att6='" + txt_att6 + '\'' +
                ", txt_att7_key='" + txt_att7_key + '\'' +
                ", txt_att7_required='" + txt_att7_required + '\'' +
                ", txt_att7='" + txt_att7 + '\'' +
                ", txt_att8_key='" + txt_att8_key + '\'' +
                ", txt_att8_required='" + txt_att8_required + '\'' +
                ", txt_att8='" + txt_att8 + '\'' +
                ", txt_att9_key='" + txt_att9_key + '\'' +
                ", txt_att9_required='" + txt_att9_required + '\'' +
                ", txt_att9='" + txt_att9 + '\'' +
                ", txt_att10_key='" + txt_att10_key + '\'' +
                ", txt_att10_required='" + txt_att10_required + '\'' +
                ", txt_att10='" + txt_att10 + '\'' +
                '}';
    }
}
