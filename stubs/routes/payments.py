"""Stand-in routes of the payment gateways: payment options, initiate and verify of EMI, down and
voucher payments, saved UPI handles, bill payment, insurance. Every payment is stored PENDING and
stays unpaid until a test marks it paid (POST /__test__/paid?id=<payment_reference_number>); a UPI collect
request (one sent to the payer's UPI ID) not approved within the waiting screen's five minutes fails."""
from server import *
from routes.bnpl import line_of, limit_of
from routes.loans import loan_of, after_offer, foreclosure_of, OFFER_FEES
from routes.transactions import offers_for

MERCHANT_VPA = "merchant@examplebank"


def amount(value, name="amount"):
    try:
        return round(float(value), 2)
    except (TypeError, ValueError):
        fail(400, "Please enter a valid " + name.replace("_", " "))


def new_payment(req, reason, source_reference_number, actual, surcharge=0.0, **extra):
    """Stores a PENDING payment of the signed-in user and returns it."""
    if actual <= 0:
        fail(400, "Please enter a valid amount")
    ref = new_id("PAY")
    payment = dict({"payment_reference_number": ref, "mobile": req.user["mobile_number"], "reason": reason,
                    "source_reference_number": source_reference_number, "actual_amount": actual,
                    "surcharge_amount": surcharge, "payment_amount": round(actual + surcharge, 2), "status": "PENDING",
                    "partner": req.json.get("partner", "RAZORPAY"), "mode": req.json.get("payment_receipt_source", "UPI"),
                    "payer_vpa": req.json.get("payer_vpa", ""), "created_at": now()}, **extra)
    table("payments")[ref] = payment
    return payment


def payment_of(req, ref):
    return owned("payments", ref, req.user, "Payment")


def requested(p):
    """When the payment was asked for, in seconds since the epoch."""
    return time.mktime(time.strptime(p["created_at"], "%Y-%m-%d %H:%M:%S"))


def expired(payments):
    """Fails each UPI collect request still PENDING five minutes (the waiting screen's) after it was sent; returns the payments."""
    for p in payments:
        if p["status"] == "PENDING" and p.get("payer_vpa") and time.time() - requested(p) >= 300:
            p["status"] = "FAILED"
    return payments


def intent(p):
    upi = {"pa": MERCHANT_VPA, "pn": "Telvaza", "am": "%.2f" % p["payment_amount"], "cu": "INR", "mc": "5732",
           "tn": p["reason"], "tr": p["payment_reference_number"]}
    return {"gpay": upi, "paytm": dict(upi, tid=p["payment_reference_number"]), "phonepe": upi}


def gateway_data(req, p):
    """What each gateway's checkout needs for this payment (the app opens the one named by partner)."""
    user, ref = req.user, p["payment_reference_number"]
    name = (user["first_name"] + " " + user["last_name"]).strip()
    return {"razorpay": {"key": "rzp_test_stand_in", "name": "Telvaza", "description": p["reason"], "razorpay_order_id": "order_" + ref,
                         "intent_link": "upi://pay?pa=%s&am=%.2f&tr=%s" % (MERCHANT_VPA, p["payment_amount"], ref),
                         "notes": {"payment_reason": p["reason"], "payment_reference_number": ref, "razorpay_reference_number": "order_" + ref}},
            "paytm": {"mid": "STANDIN", "order_id": ref, "txn_token": "tt" + ref, "merchant_name": "Telvaza", "callback_url": ""},
            "cashfree": {"app_id": "stand-in", "customer_email": user["email"], "customer_name": name, "customer_phone": user["mobile_number"],
                         "notify_url": "", "order_currency": "INR", "order_id": ref, "order_note": p["reason"], "payment_modes": "",
                         "txn_token": "cf" + ref},
            "belbevel": {"device_id": "ANDROIDSH2", "token": "bb" + ref, "allowed_payment_modes": "All", "currency": "INR",
                         "merchant_identifier": "STANDIN", "txn_id": ref, "txn_type": "SALE", "consumer_id": user["user_reference_number"],
                         "consumer_mobile_no": user["mobile_number"], "consumer_email_id": user["email"],
                         "items": {"itemId": "FIRST", "amount": p["payment_amount"], "comAmt": "0"}}}


@route("POST", "/api/v1/users/get-payment-options")
def payment_options(req):
    """The modes to pay an amount by, each with its surcharge (cards and net banking 1 %, UPI none)."""
    actual = amount(req.json.get("actual_amount"), "actual amount")
    names = ("UPI_COLLECT", "GPAY_INTENT", "PHONEPE_INTENT", "PAYTM_INTENT", "BANK_TRANSFER", "VIRTUAL_UPI", "CARD", "NETBANKING")
    modes = [{"mode": m, "partner": "RAZORPAY", "surcharge_amount": round(actual * 0.01, 2) if m in ("CARD", "NETBANKING") else 0.0}
             for m in names]
    line = line_of(req.user)
    bnpl = {"is_enabled": bool(line), "is_line_present": bool(line), "line": line,
            "eligibility": {"is_eligible": True, "eligible_credit_limit": limit_of(req.user), "max_credit_limit": limit_of(req.user)}}
    if line and line["credit_available"] >= actual:
        modes.append({"mode": "BNPL", "partner": "TELVAZA", "surcharge_amount": 0.0})
    if req.json.get("reason") == "SCAN_AND_PAY":
        qr = dict(parse_qsl(req.json.get("qr_code", "").partition("?")[2]))
        return ok({"allow_modes": modes, "bnpl_line": {"bnpl": bnpl, "is_enabled": bool(line)},
                   "upi_details": {"upi_id": qr.get("pa", ""), "verified_name": qr.get("pn", ""), "upi_handle_reference_number": new_id("UH")}})
    user = req.user
    return ok({"allow_modes": modes, "bnpl_line": {"bnpl": bnpl, "is_enabled": bool(line)},
               "virtual_account": {"account_number": "9999" + user["mobile_number"], "account_type": "CURRENT", "bank_name": "Example Bank",
                                   "beneficiary_name": "Telvaza Collections", "branch_name": "Main", "ifsc": "EXMP0000001"},
               "virtual_upi": {"upi_handle": "telvaza." + user["mobile_number"] + "@examplebank"},
               "payment_page_custom_message": {"title": "", "message": ""}})


def verify_answer(p):
    expired([p])
    return ok({"payment": {"payment_reference_number": p["payment_reference_number"], "status": p["status"],
                           "payment_status": p["status"]},
               "pg_data": {"amount": p["payment_amount"], "partner": p["partner"], "payer_vpa": p.get("payer_vpa", ""),
                           "request_status": p["status"]}})


@route("POST", "/api/v1/payments/initiate")
def emi_initiate(req):
    """A payment on a loan (source LOAN) or on the user's dues (source USER); an offer's fee keeps the EMIs its offer
    makes, a foreclosure the foreclosure amount it must come to."""
    actual = amount(req.json.get("actual_amount") or req.json.get("payment_amount"))
    reason, ref = req.json.get("payment_request_reason") or "LOAN_PAYMENT", req.json.get("source_reference_number", "")
    extra = {"new_repayments": after_offer(loan_of(req, ref), reason)} if reason in OFFER_FEES else \
        {"foreclosure_amount": foreclosure_of(loan_of(req, ref))["foreclosure_amount"]} if reason == "FORCLOSURE_FEES" and ref in table("loans") else {}
    p = new_payment(req, reason, ref, actual, amount(req.json.get("surcharge_amount") or 0), source=req.json.get("source", ""), **extra)
    payment = {"payment_reference_number": p["payment_reference_number"], "payment_amount": p["payment_amount"],
               "payment_receipt_mode": "ONLINE", "payment_receipt_source": p["mode"], "reason": p["reason"], "status": p["status"],
               "surcharge_amount": p["surcharge_amount"], "user_reference_number": req.user["user_reference_number"],
               "intent_data": intent(p)}
    return ok(dict(gateway_data(req, p), payment=payment))


@route("POST", "/api/v1/payments/verify")
def emi_verify(req):
    return verify_answer(payment_of(req, req.json.get("payment_reference_number")))


def transaction_of(req, fb):
    return owned("transactions", fb, req.user, "Transaction")


def upfront(txn):
    """The down payment and the processing fee; a gift card's fee is the one its offer shows (2 % of the offer)."""
    gift = "VOUCHER" in txn["product_name"].upper()  # VOUCHER, amazon_voucher, flipkart_voucher, as the gift-card screen names them
    fee = offers_for(txn, table("users")[txn["mobile"]])[0]["processing_fee"] if gift else txn.get("processing_fee", 0)
    return round(float(txn.get("down_payment_amount", 0)) + float(fee), 2)


def txn_payment(txn):
    """The transaction's latest payment, if any."""
    return table("payments").get(txn.get("payment_reference_number", ""))


def vpa_initiate(req, reason):
    txn = transaction_of(req, req.params["fb"])
    actual = amount(req.json.get("actual_amount") or upfront(txn))
    p = new_payment(req, reason, txn["fb_transaction_id"], actual, amount(req.json.get("surcharge_amount") or 0))
    txn["payment_reference_number"] = p["payment_reference_number"]
    g = gateway_data(req, p)
    payment = {"payment_reference_number": p["payment_reference_number"], "payment_request_reason": reason,
               "payment_amount": p["payment_amount"], "surcharge_amount": p["surcharge_amount"], "payment_status": p["status"],
               "payment_receipt_source": p["mode"], "payment_receipt_mode": "ONLINE",
               "user_reference_number": req.user["user_reference_number"], "intent_data": intent(p)}
    return ok({"payment": payment, "razorpay_data": g["razorpay"], "paytm_data": g["paytm"], "cashfree_data": g["cashfree"],
               "belbevel_data": g["belbevel"]})


@route("POST", "/api/v1/transaction/{fb}/payments/initiate")
def down_payment_initiate(req):
    return vpa_initiate(req, "DOWN_PAYMENT")


@route("POST", "/api/v1/users/transaction-payment/{fb}/initiate")
def voucher_payment_initiate(req):
    return vpa_initiate(req, "VOUCHER_PAYMENT")


@route("POST", "/api/v1/transaction/{fb}/payments/verify")
def down_payment_verify(req):
    transaction_of(req, req.params["fb"])
    return verify_answer(payment_of(req, req.json.get("payment_reference_number")))


@route("POST", "/api/v1/users/transaction-payment/{fb}/verify")
def voucher_payment_verify(req):
    transaction_of(req, req.params["fb"])
    return verify_answer(payment_of(req, req.json.get("payment_reference_number")))


def payable(req):
    txn = transaction_of(req, req.params["fb"])
    p = txn_payment(txn)
    paid, total = bool(p and p["status"] == "PAID"), upfront(txn)
    payment = {"payment_reference_number": p["payment_reference_number"], "status": p["status"], "amount": p["payment_amount"],
               "payment_receipt_datetime": p["created_at"]} if p else None
    transaction = {"fb_transaction_id": txn["fb_transaction_id"], "merchant_order_id": txn.get("merchant_order_id", ""),
                   "down_payment_amount": float(txn.get("down_payment_amount", 0)), "processing_fee": float(txn.get("processing_fee", 0)),
                   "total_payable_amount": total, "total_payment_amount": total, "is_paid": paid,
                   "paid_message": "Payment received" if paid else "", "payment_reference_number": p["payment_reference_number"] if p else ""}
    return txn, payment, transaction


@route("GET", "/api/v1/transaction/{fb}/payment-details")
def down_payment_details(req):
    txn, payment, transaction = payable(req)
    status = "PAID" if transaction["is_paid"] else "NOT_PAID"  # the down payment screen shows a NOT_PAID one as payable
    return ok({"payment": dict(payment or {}, status=status), "transaction": transaction})


@route("GET", "/api/v1/users/transaction-payment/{fb}/payable-details")
def voucher_payable_details(req):
    txn, payment, transaction = payable(req)
    user = req.user
    return ok({"payment": payment, "transaction": transaction,
               "user": {k: user[k] for k in ("first_name", "last_name", "mobile_number", "email", "user_reference_number")}})


@route("POST", "/__test__/payment-age")
def payment_age(req):
    """Test-only: the signed-in user's payment ?id= as if asked for ?minutes= earlier."""
    p = payment_of(req, req.query.get("id"))
    p["created_at"] = time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(requested(p) - 60 * int(req.query.get("minutes", 0))))
    return ok(p)


@route("POST", "/api/v1/payments/{ref}/mark-paid")
def mark_paid(req):
    """Only a test's own control call marks a payment paid."""
    return 403, error_body("A payment is marked paid by the payment gateway only", 403)


@route("POST", "/api/v1/bbps/payment-initiate")
def bbps_initiate(req):
    p = new_payment(req, "BBPS_BILL_PAYMENT", req.json.get("vendor_txn_id", ""), amount(req.json.get("amount")))
    return ok({"amount": p["payment_amount"], "bbps_txn_reference_number": p["payment_reference_number"], "status": p["status"],
               "user_reference_number": req.user["user_reference_number"], "vendor": req.json.get("vendor", ""),
               "vendor_txn_id": req.json.get("vendor_txn_id", "")})


def check_vpa(vpa):
    if not re.fullmatch(r"[\w.\-]{2,}@[a-zA-Z]{2,}", vpa or ""):
        fail(400, "Please enter a valid UPI ID")
    return vpa


@route("GET", "/api/v1/users/vpa")
def vpa_list(req):
    return ok({"vpa": rows("vpas", req.user)})


@route("POST", "/api/v1/users/vpa")
def vpa_save(req):
    vpa = check_vpa(req.json.get("vpa", "").strip())
    saved = rows("vpas", req.user)
    entry = next((v for v in saved if v["vpa"] == vpa), None)
    if not entry:
        user = req.user
        entry = {"vpa": vpa, "vpa_reference_number": new_id("VPA"), "is_default": not saved, "is_verified": True,
                 "verified_name": (user["first_name"] + " " + user["last_name"]).strip(), "verified_datetime": now()}
        saved.append(entry)
    return ok({"vpa": entry})


@route("POST", "/api/v1/users/verify-vpa")
def vpa_verify(req):
    vpa = check_vpa(req.json.get("vpa", "").strip())
    user = req.user
    return ok({"vpa": {"vpa": vpa, "verified_name": (user["first_name"] + " " + user["last_name"]).strip() or vpa.split("@")[0]}})


@route("GET", "/api/v1/insurance/get-insurance-details")
def insurance(req):
    return ok({"insurance_benefits": {"title": "Health cover", "description": "Hospital cash for the loan's tenure", "provider_logo": ""},
               "insurance_details": {"title": "Terms", "description": "Cover starts when the payment is received"}})
