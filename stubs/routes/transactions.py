"""Stand-in routes of the transaction gateway: the loan application (transaction) and its steps -
eligibility, offers, address, references, employment, bank accounts, UPI handles, consent - which
disburses the loan. A transaction-workflow token names the transaction; else it is the user's latest
open one."""
import datetime
from server import *
from routes.loans import create_loan, status
from routes.documents import missing
from routes.core import BANKS

LIMIT = 50000.0
# The first two digits of a pincode: the served cities (a pincode elsewhere is not served).
CITIES = {"11": ("New Delhi", "Delhi"), "40": ("Mumbai", "Maharashtra"), "41": ("Pune", "Maharashtra"),
          "56": ("Bengaluru", "Karnataka"), "60": ("Chennai", "Tamil Nadu"), "70": ("Kolkata", "West Bengal"),
          "50": ("Hyderabad", "Telangana"), "38": ("Ahmedabad", "Gujarat"), "30": ("Jaipur", "Rajasthan"),
          "22": ("Lucknow", "Uttar Pradesh")}


def city_of(pincode):
    if not re.fullmatch(r"[1-9]\d{5}", pincode or ""):
        fail(400, "Please enter a valid pincode")
    return CITIES.get(pincode[:2])


def new_transaction(req, product_name, **fields):
    fb = new_id("FB")
    txn = dict({"fb_transaction_id": fb, "mobile": req.user["mobile_number"], "merchant_order_id": new_id("ORD"),
                "product_name": product_name, "product_value": 0.0, "tenure": 0, "down_payment_amount": 0.0,
                "processing_fee": 0.0, "status": "CREATED", "stage": "basic_details_pending", "created_at": now()}, **fields)
    txn["token"] = txn_token(req.user, fb)
    table("transactions")[fb] = txn
    return txn


def current(req, required=True):
    txn = table("transactions").get(req.txn or "") or next(
        (t for t in sorted(table("transactions").values(), key=lambda t: t["created_at"], reverse=True)
         if t["mobile"] == req.user["mobile_number"] and t["status"] == "CREATED"), None)
    if required and not txn:
        fail(400, "No open transaction. Please start again.")
    return txn


def created(txn):
    return ok(camel({"transaction": {"fb_transaction_id": txn["fb_transaction_id"], "merchant_order_id": txn["merchant_order_id"],
                                     "status": txn["status"]}, "transaction_token": txn["token"]}))


def offer_amount(txn, user):
    """What the application is offered: the amount it asks for (a merchant order's product value or the requested
    amount); else the user's limit, 5,000 plus twice the declared monthly income, at most LIMIT."""
    if txn and txn["product_value"]:
        return txn["product_value"]
    return min(LIMIT, 5000 + 2 * float(user.get("gross_monthly_salary") or 0))


def plan(value, months):
    """A loan of value over months at a flat 2 % a month (as create_loan schedules it), less a 2 % processing fee."""
    fee, interest = round(value * 0.02, 2), round(value * 0.02 * months, 2)
    emi, start = round((value + interest) / months, 2), datetime.date.today()
    return {"offer_id": months, "tenure": months, "tenure_display": "%d months" % months, "loan_amount": value, "product_value": value,
            "processing_fee": fee, "disbursement_amount": round(value - fee, 2), "interest_rate": 2.0, "interest": 24.0,
            "total_interest_amount": interest, "emi_amount": emi, "total_payable_amount": round(value + interest, 2),
            "total_payment_amount": round(value + interest, 2),
            "emi_schedule": [{"emi_date": str(start + datetime.timedelta(days=30 * (i + 1))), "emi_amount": emi} for i in range(months)]}


def offers_for(txn, user, tenures=(3, 6, 9, 12)):
    """EMI plans for the application's offered amount."""
    plans = [plan(offer_amount(txn, user), months) for months in tenures]
    for p in plans:  # the rows the group offer screen lists (label and shown value)
        p["display_screens"] = [{"label": "Loan Amount", "value": "%.2f" % p["loan_amount"]}, {"label": "Tenure", "value": "%d months" % p["tenure"]},
                                {"label": "EMI", "value": "%.2f" % p["emi_amount"]},
                                {"label": "Disbursement Amount", "value": "%.2f" % p["disbursement_amount"]},
                                {"label": "Repayment Amount", "value": "%.2f" % p["total_payable_amount"]}]
    return plans


def stage(req):
    """The next step the user's profile still lacks."""
    user = req.user
    if not user["first_name"] or not user.get("pan"):
        return "basic_details_pending"
    if not rows("addresses", user):
        return "address_details_pending"
    if not user.get("employment_type"):
        return "employment_details_pending"
    if not rows("references", user):
        return "reference_details_pending"
    if missing(user):
        return "doc_upload_pending"
    return "bank_details_pending"  # with or without a payout on file: the app's offer check (payout picked on the offer)


@route("POST", "/api/v1/transaction/koino/create")
def create(req):
    return created(new_transaction(req, "FASTCASH", merchant_id=req.json.get("merchant_id", ""), source=req.json.get("source", "")))


@route("POST", "/api/v1/transactions/vouchers/create")
def create_voucher_transaction(req):
    answer = created(new_transaction(req, req.json.get("product_name") or "VOUCHER",
                                     group_reference_number=req.json.get("group_reference_number", "")))
    answer["data"].update(token=answer["data"]["transactionToken"], details={"sourceType": req.json.get("transaction_source", "")})
    return answer


def voucher_status(user):
    """Where a voucher transaction stands: on past address and income (CUST_ABORT), to KYC once references are in
    (INITIATE), conditionally approved once the KYC documents are all in (COND_APPROVED): its offer comes next."""
    return "COND_APPROVED" if not missing(user) else "INITIATE" if rows("references", user) else "CUST_ABORT"


@route("POST", "/api/v1/transactions/check-txn-eligibility")
def txn_eligibility(req):
    open_loans = [l for l in table("loans").values() if l["mobile"] == req.user["mobile_number"]]
    busy = [l for l in open_loans if status(l) == "ACTIVE"]
    txn = current(req, False)
    voucher = len(busy) < 3 and txn and txn["product_name"] != "FASTCASH" and not txn.get("group_reference_number")
    # a voucher transaction whose offer was accepted (the consent disbursed it) is finally approved
    allowed = ("FINAL_APPROVED" if txn["status"] == "DISBURSED" else voucher_status(req.user)) if voucher else "INITIATE"
    if any(u["mobile_number"] == req.user["mobile_number"] for g in table("groups").values() for u in g["users"]):
        # A group member's onboarding: on to the address (CUST_ABORT), then to KYC (INITIATE), then conditionally approved.
        allowed = "COND_APPROVED" if rows("documents", req.user) else "INITIATE" if rows("addresses", req.user) else "CUST_ABORT"
    return ok(camel({"txn_decline_reason": "You have a loan running" if len(busy) >= 3 else "", "pending_checks": "",
                     "status": allowed if len(busy) < 3 else "DENIED_1",
                     "txn_status": "INITIATE" if len(busy) < 3 else "DENIED_1", "is_txn_allowed": len(busy) < 3, "stage": stage(req)}),
              approved=len(busy) < 3)


@route("POST", "/api/v1/applications/check-application-eligibility")
def application_eligibility(req):
    """The credit line's application: its offer awaits acceptance once the KYC documents are all in."""
    return ok(camel({"application_decline_reason": "", "is_application_allowed": True, "pending_checks": "",
                     "stage": "acceptance_pending" if not missing(req.user) else "doc_upload_pending", "status": "ELIGIBLE"}))


@route("GET", "/api/v1/transactions/offers")
def offers(req):
    """One answer for the three models read from this path (fast cash, group and voucher offers)."""
    txn = current(req, False)
    from routes.merchant import basic_checks  # (merchant imports this file)
    fast = txn and txn["product_name"] == "FASTCASH"  # fast cash is lent in two instalments, as its offer screens show
    reason = basic_checks(req) if fast else ""
    if reason:  # a fast-cash application refused: the offer check's eligibility answer
        return error_body(reason)
    plans = offers_for(txn, req.user, (2,)) if fast else offers_for(txn, req.user)
    if fast:
        txn.update(tenure=2, processing_fee=plans[0]["processing_fee"])
    banks, upis = rows("banks", req.user), rows("upis", req.user)
    fee = lambda p: {"amount": p["processing_fee"], "pf_original_amt": p["processing_fee"], "display_initiation_amt": str(p["processing_fee"]),
                     "pf_service_tax_amt": round(p["processing_fee"] * 0.18, 2)}
    # the flat figures the disbursed screen reads besides the offer's
    flat = lambda p: {"processing_fee_original": p["processing_fee"], "interest_amount": p["total_interest_amount"],
                      "igst": round(p["processing_fee"] * 0.18, 2), "first_emi_date": p["emi_schedule"][0]["emi_date"]}
    return ok(both({"offer_data": [dict(p, processing_fee=fee(p), display_screen_data=p["display_screens"], **flat(p)) for p in plans], "status": txn["status"] if txn else "NO_TRANSACTION", "fb_transaction_id": txn["fb_transaction_id"] if txn else "",
                    "offers": plans, "product_details": [{"name": p["tenure"], "amount": p["emi_amount"]} for p in plans],
                    "is_new_health_insurance_enabled": False, "groups": [], "is_bank_enable": True, "is_upi_enable": True,
                    "bank_account": banks[-1] if banks else None, "vpa": upis[-1] if upis else None,
                    "voucher": {"min_cap": 500.0, "max_cap": 10000.0, "payable_amount_status": "PENDING" if txn and txn["down_payment_amount"] else "NOT_REQUIRED"}}))


@route("PUT", "/api/v1/transactions")
def update_amount(req):
    txn = current(req)
    if "present_address_reference_number" in req.json:  # the address screens name the transaction's address here
        return ok(txn.update(req.json), "Address updated")
    value = float(req.json.get("product_value") or req.json.get("amount") or 0)
    if not 500 <= value <= LIMIT:
        fail(400, "Please enter an amount between 500 and %d" % LIMIT)
    txn.update(product_value=value, tenure=int(req.json.get("tenure") or txn["tenure"] or 3),
               processing_fee=round(value * 0.02, 2))
    return ok(None, "Amount updated")


@route("POST", "/api/v1/transactions/sku/{sku}/update")
def update_sku(req):
    txn = current(req)
    txn.setdefault("skus", {})[req.params["sku"]] = req.json
    if req.json.get("product_value"):
        txn["product_value"] = float(req.json["product_value"])
    return ok(None, "Updated")


@route("PUT", "/api/v1/transactions/txn-denied")
def deny(req):
    txn = current(req)
    txn.update(status="DENIED", denied_reason=req.json.get("reason", ""))
    return ok(None, "Transaction cancelled")


@route("PUT", "/api/v1/transactions/user-consent")
def consent(req):
    """The user accepts the offer: the transaction is disbursed and its loan begins."""
    txn = current(req)
    value = offer_amount(txn, req.user)
    loan = create_loan(req.user, txn["fb_transaction_id"], value, txn["tenure"] or 3, txn["product_name"],
                       txn["down_payment_amount"], txn["processing_fee"] or round(value * 0.02, 2))
    bank = (rows("banks", req.user) or [{}])[-1]
    loan.update(bank_name=bank.get("bank_name", ""), account_last4=bank.get("account_number", "0000")[-4:])
    txn.update(status="DISBURSED", loan_reference_number=loan["loan_reference_number"])
    return ok(None, "Loan disbursed")


@route("GET", "/api/v1/transactions/get-transaction-financier-details")
def financier(req):
    return ok({"financier": {"financier_id": 1, "financier_reference_number": "FIN001", "financier_code": "EXF",
                             "company_name": "Example Finance Ltd", "support_email": "care@helpdesk.example",
                             "support_contact_no": "1800000000", "cin": "U00000XX0000PLC000000", "gst": "00AAAAA0000A0Z0",
                             "company_url": "https://finance.example", "large_logo_url": "", "small_logo_url": "",
                             "full_address": "1 Example Road, Mumbai 400001", "address_line1": "1 Example Road", "address_line2": "",
                             "city": "Mumbai", "state": "Maharashtra", "pincode": 400001, "first_name": "Grievance",
                             "last_name": "Officer", "email": "grievance@finance.example"}})


@route("GET", "/api/v1/transactions/users/address")
def addresses(req):
    return ok({"addresses": [both(a) for a in rows("addresses", req.user)]})


@route("POST", "/api/v1/transactions/users/address")
def add_address(req):
    j = req.json
    place = city_of(j.get("pincode"))
    if not place:
        fail(400, "We don't serve this pincode yet")
    if not j.get("line_1"):
        fail(400, "Please enter your address")
    saved = rows("addresses", req.user)
    a = {"address_id": len(saved) + 1, "id": len(saved) + 1, "address_reference_number": new_id("AD"), "reference_number": "",
         "address_type": j.get("address_type", "CURRENT"), "line_1": j["line_1"], "line_2": j.get("line_2", ""),
         "landmark": j.get("landmark", ""), "room_number": j.get("room_number", ""), "pincode": j["pincode"],
         "area": j.get("line_2", ""), "city": place[0], "state": place[1], "residence_type": j.get("residence_type", ""),
         "residing_since": j.get("residing_since", ""), "label": j.get("label", ""), "tag": j.get("tag", ""),
         "source": j.get("source", "")}
    a["reference_number"] = a["address_reference_number"]
    a["address_line"] = a["full_address"] = ", ".join(x for x in (a["room_number"], a["line_1"], a["line_2"], a["city"], a["pincode"]) if x)
    saved.append(a)
    return ok({"address": both(a)}, "Address saved")


@route("POST", "/api/v1/transactions/is-pincode-supported")
def pincode_supported(req):
    place = city_of(req.json.get("pincode"))
    return ok(both({"is_txn_allowed": bool(place), "stage": stage(req),
                    "pincode_details": {"city_name": place[0] if place else "", "state_name": place[1] if place else ""},
                    "addresses": rows("addresses", req.user), "address": (rows("addresses", req.user) or [None])[-1]}))


@route("POST", "/api/v3/pincodes/is_supported")
def pincode_is_supported(req):
    place = city_of(req.json.get("pincode"))
    return {"cityName": place[0] if place else "", "stateName": place[1] if place else "",
            "eRRORCODE": "0" if place else "1", "sUCCESSDESCRIPTION": "Pincode is serviceable" if place else "Pincode is not serviceable"}


@route("POST", "/api/v1/transactions/users/references")
def references(req):
    items = req.json if isinstance(req.json, list) else []
    if not items or any(not re.fullmatch(r"[6-9]\d{9}", re.sub(r"\D", "", i.get("contact_number") or i.get("contactNumber") or "")[-10:])
                        for i in items):
        fail(400, "Please choose references with valid mobile numbers")
    saved = rows("references", req.user)
    for i in items:
        saved.append({"contact_label": i.get("contactLabel") or i.get("contact_label", ""), "contact_name": i.get("contactName") or i.get("contact_name", ""),
                      "contact_number": int(re.sub(r"\D", "", i.get("contactNumber") or i.get("contact_number"))[-10:]),
                      "contact_reference_number": new_id("CT"), "contact_type": i.get("contactType") or i.get("contact_type", ""),
                      "relationship": i.get("relationship", ""), "is_verified": 0, "verification_status": "PENDING"})
    return ok(camel({"contact": saved}))


@route("POST", "/api/v1/transactions/users/employment-detail")
def employment(req):
    if not req.json.get("employment_type"):
        fail(400, "Please choose your employment type")
    req.user.update({k: v for k, v in req.json.items() if isinstance(v, str)})
    req.user.setdefault("employment_reference_number", new_id("EMP"))
    return ok(dict(both({k: req.user.get(k, "") for k in ("employment_type", "company_name", "gross_monthly_salary", "designation")}),
                   employment=both({"employment_reference_number": req.user["employment_reference_number"]}),
                   employment_details={"employment_reference_number": req.user["employment_reference_number"]}),
              "Employment details saved")


def bank_answer(b):
    return dict(both(b), accountId=b["bank_id"], ifscCode=b["ifsc"], accountHolder=b["account_holder_name"],
                bankRefNumber=b["user_bank_reference_number"], isActive=True, bankAccountNo=b["account_number"],
                verificationStatus="SUCCESS" if b.get("is_name_verified") else "PENDING", bankLogo=b.get("logo_url", ""),
                emandate={"status": 1 if b.get("mandate_id") else 0})


@route("GET", "/api/v1/transactions/users/bank-accounts")
def bank_accounts(req):
    return {"code": 0, "success": True, "message": "Success", "title": "",
            "data": {"bankAccounts": [bank_answer(b) for b in rows("banks", req.user)]}}


@route("POST", "/api/v1/transactions/users/bank-accounts")
def save_bank(req):
    j, saved = req.json, rows("banks", req.user)
    if j.get("user_bank_reference_number"):
        bank = next((b for b in saved if j["user_bank_reference_number"] in (b["user_bank_reference_number"], b["account_number"])
                     or str(b["bank_id"]) == str(j.get("bank_details_id"))), None)
        if not bank:
            fail(404, "Bank account not found")
    else:
        number, ifsc = j.get("bank_account_no", "").strip(), j.get("bank_branch_ifsc", "").strip().upper()
        if not re.fullmatch(r"\d{9,18}", number) or not re.fullmatch(r"[A-Z]{4}0[A-Z0-9]{6}", ifsc) or ifsc[:4] not in BANKS:
            fail(400, "Please enter a valid account number and IFSC")
        user = req.user
        holder = j.get("bank_account_holder_name") or (user["first_name"] + " " + user["last_name"]).strip()
        bank = {"bank_id": len(saved) + 1, "user_bank_reference_number": new_id("BK"), "account_number": number,
                "account_type": j.get("bank_account_type", "SAVINGS"), "ifsc": ifsc, "bank_name": BANKS[ifsc[:4]],
                "bank_code": ifsc[:4], "account_holder_name": holder, "is_name_verified": True, "imps_status": "SUCCESS",
                "nach_status": {"enable_eligible": 0, "mandate_eligible": 0}, "e_mandate_is_required": "not_required", "enach_type": "NET_BANKING",
                "net_banking_eligible": True, "debit_card_eligible": True, "logo": "", "logo_url": ""}
        saved.append(bank)
    return {"code": 0, "success": True, "message": "Bank account saved", "title": "",
            "data": {"bankAccount": bank_answer(bank), "bank_account": bank_answer(bank)}}


@route("GET", "/api/v1/transactions/users/disbursal-types")
def disbursal_types(req):
    return ok(both({"is_bank_enable": True, "is_upi_enable": True}))


@route("GET", "/api/v1/transactions/users/upi/{user_ref}")
def upi_list(req):
    if req.params["user_ref"] != req.user["user_reference_number"]:
        fail(403, "Not your account", 403)
    return ok({"vpa": rows("upis", req.user)})


@route("POST", "/api/v1/transactions/users/upi")
def add_upi(req):
    vpa = (req.json.get("vpa") or "").strip()
    if not re.fullmatch(r"[\w.\-]{2,}@[a-zA-Z]{2,}", vpa):
        fail(400, "Please enter a valid UPI ID")
    user, saved = req.user, rows("upis", req.user)
    for u in saved:
        u["is_default"] = False
    entry = {"vpa": vpa, "is_verified": True, "verified_name": (user["first_name"] + " " + user["last_name"]).strip(),
             "verified_datetime": now(), "is_default": True, "vpa_reference_number": new_id("VPA"),
             "user_reference_number": user["user_reference_number"], "name_match_percentage": 100.0, "is_name_verified": True}
    saved.append(entry)
    return ok({"vpa": entry}, "UPI ID saved")
