/*
 * Holds an address id and its full text as two mutable strings, with no checks on null or empty
 * values; toString quotes both, so id 7 with text A prints AddressModel{address_id='7',
 * full_address='A'}.
 */
package com.telvaza.model;

public class AddressModel {

    private String address_id, full_address;

    public AddressModel(String address_id, String full_address) {
        this.address_id = address_id;
        this.full_address = full_address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    @Override
    public String toString() {
        return "AddressModel{" +
                "address_id='" + address_id + '\'' +
                ", full_address='" + full_address + '\'' +
                '}';
    }
}
