"""Stand-in routes of the merchant API (/merchantapi/v3): fast-cash eligibility, offers, transaction
creation and status. Its answers carry errorCode (0 is success), info and success."""
import json
from server import *
from routes.transactions import new_transaction, current, offers_for, stage
from routes.loans import my_loans, status


def answer(data=None, info="Success", code=0):
    return {"errorCode": code, "info": info, "success": code == 0, "data": data}


def basic_checks(req):
    """What fast cash needs before an offer: a name and a PAN."""
    user = req.user
    if not user["first_name"] or not user.get("pan"):
        return "Please complete your basic details"
    return ""


@route("POST", "/merchantapi/v3/fastcash/check_basic_eligibility")
def basic_eligibility(req):
    reason = basic_checks(req)
    return answer(None, reason or "Eligible", 100 if reason else 0)


@route("GET", "/merchantapi/v3/users/{user_ref}/{suffix}")
def eligibility_status(req):
    if req.params["user_ref"] != req.user["user_reference_number"]:
        fail(403, "Not your account", 403)
    reason = basic_checks(req)
    return answer({"isEligible": not reason, "eligibleFailReason": reason})


@route("POST", "/merchantapi/v3/transactions/offers")
def offers(req):
    return answer({"transactionOffers": [json.dumps(o) for o in offers_for(current(req, False), req.user)]})


@route("POST", "/merchantapi/v3/transactions/create")
def create(req):
    value = float(req.json.get("product_value") or req.json.get("amount") or 0)
    txn = new_transaction(req, "FASTCASH", product_value=value, processing_fee=round(value * 0.02, 2),
                          merchant_id=req.json.get("merchant_id", ""))
    return answer({"token": txn["token"]})


@route("POST", "/merchantapi/v3/transactions/sku/add")
def add_sku(req):
    txn = current(req)
    sku = {"sku_reference_number": new_id("SKU"), "sku_description": req.json.get("sku_description", ""),
           "sku_price": float(req.json.get("sku_price") or req.json.get("product_value") or 0)}
    txn.setdefault("skus", {})[sku["sku_reference_number"]] = sku
    txn["product_value"] = round(sum(s.get("sku_price", 0) for s in txn["skus"].values()), 2) or txn["product_value"]
    return answer(sku, "SKU added")


@route("POST", "/merchantapi/v3/transaction/get_user_status")
def user_status(req):
    txn = current(req, False)
    plans = offers_for(txn, req.user)
    home = {"fb_transaction_id": txn["fb_transaction_id"], "transaction_id": txn["fb_transaction_id"], "product_value": txn["product_value"],
            "status": stage(req), "token": txn["token"], "transaction_token": txn["token"],
            "offer_data": [dict(p, processing_fee={"amount": p["processing_fee"]},
                                emi_schedule=[{"emi_date": "Month %d" % (i + 1), "emi_amount": p["emi_amount"]} for i in range(p["tenure"])])
                           for p in plans],
            "product_details": [{"item_id": 1, "addon_data": []}]} if txn else None
    # The fast-cash home's user status: eligibility, closed and ongoing loans, and the open application.
    reason, loans = basic_checks(req), my_loans(req)
    ongoing = [l for l in loans if status(l) == "ACTIVE"]
    closed = sum(1 for l in loans if l["product_name"] == "FASTCASH" and status(l) == "CLOSED")
    step = "HIDDEN" if closed else "MANDATORY"
    return answer(both({"home_screen": home, "is_eligible": not reason, "failure_reason": reason or None,
                        "fast_cash_closed_count": closed, "ongoing_loan_count": len(ongoing),
                        "ongoing_details": [{"payment_status": {"status": "DISBURSED"},
                                             "loan_details": {k: l[k] for k in ("loan_reference_number", "fb_transaction_id", "loan_amount",
                                                                                "instalment_amount", "instalment_no_months", "disbursement_date")}}
                                            for l in ongoing],
                        "config_data": {"employment": step, "reference": step},
                        "extra_data": {"loan_purpose": ["Medical", "Education", "Travel", "Home repair", "Other"]}}))


@route("POST", "/merchantapi/v3/transaction/get_transaction_params")
def transaction_params(req):
    return answer({"cibilHitLocation": "SERVER"})


@route("POST", "/merchantapi/v3/fastcash/sync_documents")
def sync_documents(req):
    return answer(None, "%d documents synced" % len(rows("documents", req.user)))
