"""Stand-in routes of refunds (Config.RequestEnum requests in the older error_code envelope): a transaction
that was denied (PUT /api/v1/transactions/txn-denied) is refunded to the user, by the original mode of payment or
by NEFT to one of the user's bank accounts (a saved one or a new one, which BankDetailsActivity's
bank_details_new saves first)."""
from server import *
from routes.uijava import bank_row, add_bank_detail


def user_refunds(user):
    refunds = table("refunds")
    for key, txn in table("transactions").items():
        if txn.get("mobile") == user["mobile_number"] and txn.get("status") == "DENIED":
            amount = str(txn.get("product_value", ""))
            refunds.setdefault("RF" + str(key), {"refund_reference_number": "RF" + str(key), "mobile": txn["mobile"],
                                                 "amount": amount, "refund_amount": amount, "status": "PENDING",
                                                 "date": now(), "refunded_date": "", "refund_mode": "", "bank_name": "",
                                                 "account_number": "", "ifsc_code": ""})
    return [r for r in refunds.values() if r["mobile"] == user["mobile_number"]]


def refund_answer(refund, **data):
    return {"error_code": 0, "info": "", "data": dict(refund_details=[{k: v for k, v in refund.items() if k != "mobile"}], **data)}


@route("POST", "/app/api/v1/fetch_all_refunds")
def all_refunds(req):
    return {"error_code": 0, "info": "", "data": {"refund_details": [{k: v for k, v in r.items() if k != "mobile"}
                                                                     for r in user_refunds(req.user)]}}


@route("POST", "/app/api/v1/fetch_refund_details")
def refund_details(req):
    user_refunds(req.user)
    refund = table("refunds").get(req.json.get("refund_reference_number", ""))
    if not refund or refund["mobile"] != req.user["mobile_number"]:
        return {"error_code": 1, "info": "Refund not found"}
    return refund_answer(refund, user_bank_details=[bank_row(b) for b in rows("banks", req.user)])


@route("POST", "/app/api/v1/update_refund")
def update_refund(req):
    user_refunds(req.user)
    refund = table("refunds").get(req.json.get("refund_reference_number", ""))
    if not refund or refund["mobile"] != req.user["mobile_number"]:
        return {"error_code": 1, "info": "Refund not found"}
    if refund["status"] != "PENDING":
        return {"error_code": 1, "info": "This refund is already requested"}
    mode = req.json.get("refund_mode_requested", "")
    if mode == "NEFT":
        bank = next((b for b in rows("banks", req.user) if b["account_number"] == req.json.get("bank_account_no")), None)
        if not bank:
            return {"error_code": 1, "info": "Please add the bank account first"}
        refund.update(bank_name=bank["bank_name"], account_number=bank["account_number"], ifsc_code=bank["ifsc"])
    refund.update(status="INITIATED", refund_mode=mode)
    return refund_answer(refund)


@route("POST", "/app/api/v1/bank_details_new")
def bank_details_new(req):
    """The account a refund goes to: one of the user's saved accounts (existing_user_bank_details) or a new one."""
    existing = req.json.get("existing_user_bank_details")
    if not existing:
        return add_bank_detail(req)
    if not any(str(b["bank_id"]) == existing for b in rows("banks", req.user)):
        return {"ERROR_CODE": "1", "ERROR_DESCRIPTION": "Bank account not found"}
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "Bank account chosen"}
