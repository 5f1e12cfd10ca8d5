"""Stand-in routes of the endpoints the core network code defines itself: the Call forms of ApiService
that TelvaZaApi lacks (PAN check, mobile change, payment history, address and
employment updates, company search, IFSC look-ups)."""
from server import *

BANKS = {"HDFC": "HDFC Bank", "ICIC": "ICICI Bank", "SBIN": "State Bank of India", "UTIB": "Axis Bank"}


@route("POST", "/api/v1/users/verify-pan")
def verify_pan(req):
    pan = str(req.json.get("pan") or req.json.get("pan_number") or req.json.get("panNumber") or "").upper()
    if not re.fullmatch(r"[A-Z]{3}[ABCFGHJLPTK][A-Z]\d{4}[A-Z]", pan):
        fail(400, "Please enter a valid PAN")
    req.user["pan"] = pan
    name = (req.user.get("first_name", "") + " " + req.user.get("last_name", "")).strip()
    return ok(both({"pan_details": both({"name": name, "pan_number": "VALID", "category": "Individual"})}), "PAN verified", status="VALID")


@route("POST", "/api/v1/users/change-mobile/otp")
def change_mobile_otp(req):
    mobile = str(req.json.get("mobile_number") or req.json.get("new_mobile_number") or "")
    if mobile in table("users"):
        fail(400, "This mobile number is already registered")
    req.user["pending_mobile"], req.user["mobile_otp"] = mobile, send_otp(mobile).pop("otp")
    table("users").pop(mobile)
    return ok(None, "OTP sent")


@route("POST", "/api/v1/users/change-mobile")
def change_mobile(req):
    if not req.user.get("pending_mobile") or str(req.json.get("otp", "")) != req.user.get("mobile_otp"):
        fail(400, "Please enter the correct OTP")
    users, old, new = table("users"), req.user["mobile_number"], req.user.pop("pending_mobile")
    req.user.pop("mobile_otp")
    users[new] = users.pop(old)
    req.user["mobile_number"] = new
    for token, mobile in list(table("sessions").items()):
        if mobile == old:
            table("sessions")[token] = new
    return ok(both(user_data(req.user)), "Mobile number updated")


@route("GET", "/api/v1/users/payment-history")
def payment_history(req):
    """The user's payments that went through, newest last."""
    paid = [p for p in table("payments").values() if p["mobile"] == req.user["mobile_number"] and p["status"] != "PENDING"]
    return ok({"payments": [{"payment_amount": p["payment_amount"], "payment_receipt_date": p["created_at"],
                             "payment_receipt_mode": p["mode"], "payment_receipt_source": p.get("partner", ""),
                             "payment_reference_number": p["payment_reference_number"], "payment_status": p["status"],
                             "payment_mode_info": p["mode"], "reason": p["reason"]} for p in paid]})


def update_address(req, ref=None):
    saved = rows("addresses", req.user)
    match = [a for a in saved if ref in (None, a.get("address_reference_number"))]
    if not match:
        fail(404, "Address not found")
    match[-1].update({k: v for k, v in req.json.items() if isinstance(v, (str, int, float))})
    return ok({"address": both(match[-1])}, "Address updated")


@route("PUT", "/api/v1/transactions/users/address")
def update_present_address(req):
    return update_address(req)


@route("PUT", "/api/v1/transactions/users/address/{ref}")
def update_address_by_ref(req):
    return update_address(req, req.params["ref"])


@route("PUT", "/api/v1/transactions/users/employment-detail")
def update_employment(req):
    req.user.setdefault("employment", {}).update({k: v for k, v in req.json.items() if isinstance(v, (str, int, float))})
    return ok({"employment": req.user["employment"]}, "Employment updated")


@route("GET", "/api/v1/transactions/companies")
def companies(req):
    name = req.query.get("name", "").strip().lower()
    known = ["Acme Industries", "Bharat Textiles", "City Hospital", "Example Software", "Metro Logistics"]
    return ok([{"companyName": c} for c in known if name and name in c.lower()])


@route("GET", "/api/v1/transactions/ifsc/{ifsc}")
def ifsc_info(req):
    ifsc = req.params["ifsc"].upper()
    if not re.fullmatch(r"[A-Z]{4}0[A-Z0-9]{6}", ifsc) or ifsc[:4] not in BANKS:
        fail(400, "Please enter a valid IFSC code")
    return ok({"bank_info": {"bank_name": BANKS[ifsc[:4]], "branch_name": ifsc[5:] + " branch", "logo": "", "ifsc_code": ifsc}})


@route("POST", "/api/v1/transactions/ifsc/banks")
def ifsc_banks(req):
    name = str(req.json.get("bank_name") or "").strip().lower()
    return ok({"data": [{"bank_id": code, "bank_name": bank} for code, bank in sorted(BANKS.items()) if name in bank.lower()]})


@route("POST", "/api/v1/transactions/ifsc/branches")
def ifsc_branches(req):
    code = req.json.get("bank_id") if req.json.get("bank_id") in BANKS else next((k for k, v in BANKS.items() if v == req.json.get("bank_name")), None)
    if not code:
        fail(400, "Please select a bank")
    name = str(req.json.get("branch_name") or "").strip().lower()
    return ok({"branchList": [{"branchName": city + " branch", "branchCode": code + "0" + city[:6].upper().ljust(6, "0")}
                              for city in ("Mumbai", "Pune", "Delhi") if name in city.lower() + " branch"]})


# Config.RequestEnum requests (Volley, through ApiRequestHelper) of the older screens.
@route("GET", "/app/api/v1/get_referal_code")
def referral_code(req):
    code = req.user.setdefault("referral_code", "REF" + req.user["mobile_number"][-6:])
    link = "https://www.app.example/refer/" + code
    return ok({"referral_code": {"code": code},
               "amount_configurations": {"max_amount_per_transaction": 500, "referrer_amount": 100, "referee_amount": 50},
               "sharing_data": {"message_header": "Join me", "message_body": "Sign up with my code " + code,
                                "message_link": link}})


@route("GET", "/app/api/v1/get_reward_points")
def reward_points(req):
    rewards = rows("rewards", req.user)
    return ok({"reward_points": {"balance": sum(r["amount"] for r in rewards), "transactions": rewards}})


@route("POST", "/app/api/v1/get_invoices")
def invoices(req):
    """The invoice screen reads ERROR_CODE/DATA (the older envelope): one invoice per transaction of the user."""
    txns = [t for t in table("transactions").values() if t["mobile"] == req.user["mobile_number"]]
    data = [{"order_no": t["merchant_order_id"], "company_name": t["product_name"], "order_amount": str(t["product_value"]),
             "sku_list": [{"sku_description": s.get("sku_description", sku), "sku_category": s.get("sku_category", ""),
                           "sku_price": str(s.get("sku_price", ""))} for sku, s in t.get("skus", {}).items()]}
            for t in txns]
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "DATA": data}
