package com.telvaza.bnpl.activity

/**
 * The e-Aadhaar step that KYCBNPLDocument starts for a result is the same stand-in as the group loans' one: it
 * returns 1 (a cancelled e-Aadhaar), which KYCBNPLDocument answers by offering the photo upload.
 */
typealias AadhaarActivity = com.telvaza.jlg.activity.JLGEAadhaarActivity
