"""Stand-in routes of the older fast-cash flow (EasyLoans): CA to FA, the step that sends the offer's money
and turns the open transaction into a loan. Its answer carries error_code (0 is success) and info, as
TransferingMoneyActivity reads them (the money goes to the saved bank account or UPI ID); and the terms page that the offer screens link to. Also the flow's
earlier steps: the application (create_transation), the pincode, address and location checks, the offer
(nano eligibility), the failure rates the offer and bank screens show, the insurance nominee, and the amounts and snooze offer
the repayment dashboard shows."""
import re
from server import *
from routes.transactions import current, new_transaction, offer_amount, plan, CITIES
from routes.loans import create_loan, payable_details, collection_campaign
from routes.merchant import basic_checks


@route("POST", "/merchantapi/v3/ca_to_fa")
def ca_to_fa(req):
    txn = current(req, False)
    if not txn:
        return {"error_code": 1, "info": "No open transaction. Please start again.", "success": False}
    if not rows("banks", req.user) and not rows("upis", req.user):
        return {"error_code": 1, "info": "Please add your bank details or UPI ID", "success": False}
    amount = txn.get("product_value") or txn.get("loan_amount") or 0
    loan = create_loan(req.user, txn["fb_transaction_id"], amount, txn.get("tenure") or 2, txn["product_name"],
                       processing_fee=txn.get("processing_fee", 0.0))
    txn["status"] = "DISBURSED"
    return {"error_code": 0, "info": "Money sent", "success": True,
            "data": {"loan_reference_number": loan["loan_reference_number"], "fb_transaction_id": txn["fb_transaction_id"]}}


@route("GET", "/app/api/v1/terms_and_condition", auth=False)
def terms(req):
    return "<html><body><h3>Terms and Conditions</h3><p>The loan is repaid in the instalments the offer shows; " \
           "a late instalment draws the late payment charge.</p></body></html>"


def older(data=None, info="Success", code=0):
    return {"error_code": code, "info": info, "success": code == 0, "data": data}


@route("POST", "/merchantapi/v3/create_transation")
def create_transation(req):
    j = req.json
    if not j.get("loan_purpose") and not j.get("merchant_id"):  # a merchant's product order has no loan purpose
        return older(None, "Please choose your loan purpose", 21)
    txn = new_transaction(req, "FASTCASH", merchant_order_id=j.get("merchant_order_id") or new_id("ORD"),
                          latitude=float(j.get("transaction_latitude") or j.get("latitude") or 0),
                          longitude=float(j.get("transaction_longitude") or j.get("longitude") or 0), loan_purpose=j.get("loan_purpose", ""))
    return older({"token": txn["token"], "transaction": {"fb_transaction_id": txn["fb_transaction_id"],
                                                         "transaction_id": txn["fb_transaction_id"]}}, "Transaction created")


@route("POST", "/app/api/v1/exists_pincode")
def exists_pincode(req):
    pincode = str(req.json.get("pincode") or "")
    place = CITIES.get(pincode[:2]) if re.fullmatch(r"[1-9]\d{5}", pincode) else None
    if not place:
        return {"ERROR_CODE": "1", "ERROR_DESCRIPTION": "We do not serve this pincode yet"}
    return {"ERROR_CODE": "0", "city_name": place[0], "state_name": place[1]}


@route("POST", "/merchantapi/v3/txn_update_v3")
def txn_update(req):
    txn = current(req, False)
    if not txn:
        return older(None, "No open transaction. Please start again.", 1)
    txn.update({k: req.json[k] for k in ("present_address_id", "transaction_latitude", "transaction_longitude") if k in req.json})
    return older({"fb_transaction_id": txn["fb_transaction_id"]}, "Transaction updated")


@route("GET", "/app/api/v1/verify_location")
def verify_location(req):
    txn = current(req, False)
    located = bool(txn and (txn.get("latitude") or txn.get("transaction_latitude")) and (txn.get("longitude") or txn.get("transaction_longitude")))
    return {"success": located, "message": "Location verified" if located else "We could not verify your location"}


@route("POST", "/merchantapi/v3/nano_check_eligibility_v3")
def nano_eligibility(req):
    txn, reason = current(req, False), basic_checks(req)
    if reason or not txn:
        return older(None, reason or "No open transaction. Please start again.", 1)
    value = offer_amount(txn, req.user)
    offer = plan(value, 2)
    fee = offer["processing_fee"]
    txn.update(product_value=value, loan_amount=value, processing_fee=fee, tenure=2)
    offer.update(offer_type="bullet", tenure_display="2 instalments",
                 processing_fee={"pf_original_amt": fee, "initiation_amt": 0.0, "pf_service_tax_amt": round(fee * 0.18, 2),
                                 "health_suraksha_package_amount": 0},
                 display_screen_data=[{"label": "Processing fee", "value": fee}, {"label": "You get", "value": offer["disbursement_amount"]}])
    return older({"offer_data": [offer], "product_details": [{"addons": [], "addon_data": []}]}, "Eligible")


@route("GET", "/app/api/v1/failure_percentage")
def failure_percentage(req):
    return ok({"payment": {"fail_percentage": 0}})


@route("GET", "/app/api/v1/pennydrop_failure_percentage")
def pennydrop_failure_percentage(req):
    return ok({})


@route("POST", "/app/api/v1/nominee_details")
def nominee_details(req):
    j = req.json
    if not j.get("contact_name") or not re.fullmatch(r"[6-9]\d{9}", str(j.get("contact_number") or "")):
        fail(400, "Please enter the nominee's name and mobile number")
    rows("nominees", req.user).append(dict(j, contact_reference_number=new_id("NM")))
    return ok({"contact_reference_number": rows("nominees", req.user)[-1]["contact_reference_number"]}, "Nominee added")


@route("GET", "/app/api/v1/total_payment_amount")
def total_payment_amount(req):
    """The repayment dashboard's amounts: the same payable details the payment module reads."""
    return payable_details(req)


@route("POST", "/app/api/v1/get_snooze_payment_data")
def snooze_payment_data(req):
    """The snooze offer of the loan the dashboard names, when its oldest EMI is overdue."""
    snooze = collection_campaign(req)["data"]["snooze_details"]
    if not snooze or snooze["loan_reference_number"] != req.json.get("loan_reference_number"):
        return {"success": False, "error_code": 1, "info": "No snooze offer on this loan", "data": None}
    return {"success": True, "error_code": 0, "info": "Snooze offer", "data": snooze}
