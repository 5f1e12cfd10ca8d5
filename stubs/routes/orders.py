"""Stand-in routes of the older order endpoints (Config.RequestEnum, /app/api/v1/... and /merchantapi/v3/...):
a product order's steps after create_transation (its SKU, the shipping pincode and address, the DFA check that
ends the chain), the order's required documents, the customer's cancellation request, and the down payment of
MakePaymentActivity (payment data, initiate and finish through the card checkout, then the offer finish, which
leaves the order conditionally approved). A payment stays unpaid until a test marks it paid (/__test__/paid)."""
from server import *
from routes.transactions import current, city_of
from routes.payments import new_payment, upfront, txn_payment, amount
from routes.documents import SLOTS


def older(data=None, info="Success", code=0):
    return {"error_code": code, "info": info, "success": code == 0, "data": data}


@route("POST", "/app/api/v1/add_sku")
def add_sku(req):
    """The order's products (sku_list): their total is its value, 2 % of it the processing fee."""
    skus = req.json.get("sku_list") or []
    if not skus or not all(float(s.get("sku_price") or 0) > 0 for s in skus):
        return older(None, "Please enter a valid amount", 1)
    txn = current(req)
    txn["skus"] = {str(i): s for i, s in enumerate(skus)}
    value = round(sum(float(s["sku_price"]) for s in skus), 2)
    txn.update(product_name=skus[0].get("sku_description") or txn["product_name"], product_value=value,
               processing_fee=round(value * 0.02, 2))
    return older({"fb_transaction_id": txn["fb_transaction_id"], "product_value": value}, "SKU added")


@route("GET", "/merchantapi/v3/pincode_detail/{pincode}")
def pincode_detail(req):
    place = city_of(req.params["pincode"])
    return older({"pincode_data": {"pincode": req.params["pincode"], "is_live": bool(place),
                                   "city_name": place[0] if place else "", "state_name": place[1] if place else ""}})


@route("POST", "/merchantapi/v3/add_address_v3")
def add_address_v3(req):
    """The shipping address of the order (a served pincode only), saved among the user's addresses."""
    j, txn = req.json, current(req)
    place = city_of(j.get("present_address_pincode"))
    if not place or not j.get("present_address_line_1"):
        return older(None, "Please enter an address in a served pincode", 21)
    saved = rows("addresses", req.user)
    saved.append({"address_id": len(saved) + 1, "room_number": j.get("present_address_room_number", ""), "line_1": j["present_address_line_1"],
                  "line_2": j.get("present_address_line_2", ""), "landmark": j.get("present_address_landmark", ""),
                  "pincode": j["present_address_pincode"], "city": place[0], "state": place[1], "label": j.get("label", ""), "tag": j.get("tag", "")})
    txn["present_address_id"] = len(saved)
    return older({"address_id": len(saved)}, "Address saved")


@route("GET", "/app/api/v1/dfa_status")
def dfa_status(req):
    """The order is ready once it has its products; the bureau is checked after the upfront payment when one is due."""
    txn = current(req)
    if not txn.get("skus"):
        return older(None, "Please add the product first", 1)
    return older({"dfastatus": True, "fb_transaction_id": txn["fb_transaction_id"],
                  "cibil_hit_location": "AFTER_PAYMENT" if upfront(txn) > 0 else "BEFORE_PAYMENT"})


@route("POST", "/app/api/v1/required_document_list", auth=False)
def required_document_list(req):
    """The documents the order needs (one of each KYC slot) with those its user has uploaded."""
    txn = table("transactions").get(str(req.json.get("fb_transaction_id", "")))
    if not txn:
        return {"ERROR_CODE": "20", "ERROR_DESCRIPTION": "Transaction not found", "ERROR_MSG": "Transaction not found"}
    uploaded = {d["slot"]: d for d in rows("documents", table("users")[txn["mobile"]])}
    categories = [{"document_category_id": kind, "document_category": slot.replace("_", " ").title(), "max_document_upload_cnt": 1,
                   "is_mandatory": "1", "allowed_document_type": {"jpg": "image/jpeg", "png": "image/png"},
                   "docs": [{"document_url": d["document_url"], "document_id": d["doc_ref_number"], "status": "UPLOADED",
                             "document_type_id": kind, "underwriter_status": "PENDING", "is_digitally_signed": "0",
                             "is_discarded": "0"} for d in [uploaded.get(slot)] if d]} for kind, slot in SLOTS.items()]
    done = len(uploaded) == len(SLOTS)
    return {"ERROR_CODE": "0", "ERROR_MESSAGE": "", "ERROR_DESCRIPTION": "", "fb_transaction_id": txn["fb_transaction_id"],
            "transaction_id": txn["fb_transaction_id"], "document_list": categories, "MANDATORY_DOCS_FLAG": int(done),
            "all_docs_signed": 0, "upload_more": not done}


@route("POST", "/app/api/v1/fastloan_cancel_order")
def cancel_order(req):
    """A conditionally approved order's cancellation request (once, with a reason)."""
    txn = table("transactions").get(str(req.json.get("transaction_id", "")))
    if not txn or txn["mobile"] != req.user["mobile_number"] or txn["status"] != "COND_APPROVED" \
            or txn.get("order_cancellation_requested_by") or not str(req.json.get("cancel_reason", "")).strip():
        return {"ERROR_CODE": "20", "ERROR_DESCRIPTION": "This order can't be cancelled"}
    txn.update(order_cancellation_requested_by=req.json.get("requested_by", "CUSTOMER"), cancel_reason=req.json["cancel_reason"])
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "Your cancellation request is received"}


@route("POST", "/app/api/v1/customer_payment_data")
def customer_payment_data(req):
    """The order's upfront payment (down payment and processing fee), a new PENDING payment."""
    txn = owned("transactions", str(req.json.get("fb_transaction_id", "")), req.user, "Transaction")
    if upfront(txn) <= 0:
        return {"ERROR_CODE": "20", "ERROR_DESCRIPTION": "No payment is due on this order"}
    p = new_payment(req, req.json.get("payment_request_reason", "DOWNPAYMENT_AND_PROCESSING_FEES"), txn["fb_transaction_id"], upfront(txn))
    txn["payment_reference_number"] = p["payment_reference_number"]
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "payment_amount": str(p["payment_amount"]),
            "transaction": {"payment_reference_number": p["payment_reference_number"], "processing_fee": str(txn["processing_fee"]),
                            "down_payment_amount": str(txn["down_payment_amount"])}}


@route("POST", "/app/api/v1/payment_initiate")
def payment_initiate(req):
    p = owned("payments", req.json.get("payment_reference_number"), req.user, "Payment")
    p.update(surcharge_amount=amount(req.json.get("surcharge_amount") or 0), partner=req.json.get("payment_gateway", "RAZORPAY"))
    p["payment_amount"] = round(p["actual_amount"] + p["surcharge_amount"], 2)
    ref = p["payment_reference_number"]
    return {"ERROR_CODE": "0", "payment_description": p["reason"].replace("_", " ").title(), "payment_request_reason": p["reason"],
            "payment_reference_number": ref, "final_payment_amount_paisa": str(int(round(p["payment_amount"] * 100))),
            "razorpay_data": {"razorpay_key_id": "rzp_test_stand_in", "razorpay_order_id": "order_" + ref,
                              "razorpay_reference_number": "order_" + ref, "notes": {"payment_reference_number": ref}}}


@route("POST", "/app/api/v1/payment_finish")
def payment_finish(req):
    """The checkout's answer: the payment's own status (PAID only once it is marked paid)."""
    p = owned("payments", req.json.get("payment_reference_number"), req.user, "Payment")
    p["razorpay_payment_id"] = req.json.get("razorpay_payment_id", "")
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "payment_reference_number": p["payment_reference_number"], "payment_status": p["status"]}


@route("POST", "/app/api/v1/fastloan_offer_finish")
def offer_finish(req):
    """Closes the order's offer once its upfront payment (if any) is paid: the order is then conditionally approved."""
    txn = owned("transactions", str(req.json.get("fb_transaction_id", "")), req.user, "Transaction")
    p = txn_payment(txn)
    if upfront(txn) > 0 and not (p and p["status"] == "PAID"):
        return {"ERROR_CODE": "20", "ERROR_DESCRIPTION": "Please pay the down payment first"}
    txn["status"] = "COND_APPROVED"
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "fb_transaction_id": txn["fb_transaction_id"],
            "merchant_order_id": txn["merchant_order_id"], "transaction_amount": str(txn["product_value"]),
            "transaction_status": txn["status"], "transaction_completion_url": ""}
