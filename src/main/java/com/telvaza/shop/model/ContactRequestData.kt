/*
 * A list of contact entries, each holding nullable label, name, number, type and relationship
 * strings that default to empty.
 */
package com.telvaza.shop.model

class ContactRequestData : ArrayList<ContactRequestData.ContactRequestDataItem>() {

    data class ContactRequestDataItem (
        var contactLabel: String? = "",
        var contactName: String? = "",
        var contactNumber: String? = "",
        var contactType: String? = "",
        var relationship: String? ="" )
}
