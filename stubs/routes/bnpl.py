"""Stand-in routes of the credit line (pay later): offer, activation, line, scan-and-pay
transactions completed with the user's PIN, statements, spend details, and the PIN itself. The line's limit is the
user's loan limit (routes/transactions.py offer_amount); its used credit is what its completed spends took with their
fee, less what the user's own payments left for it (routes/loans.py schedules). The fee is owed alike in the spend
details, the statements and the used amount that the payment screen asks for."""
import datetime
from server import *
from routes.loans import schedules
from routes.transactions import offer_amount

APPROVED = "FINAL_APPROVED"  # a completed spend, as the app reads it
SHOWN = {APPROVED: "PAID", "DECLINED": "DECLINED", "INITIATED": "IN_PROCESS"}  # the app colours rows by these
FEE = 1.0  # the line's utilization fee, % of each completed spend


def fee(value):
    return round(value * FEE / 100, 2)


def limit_of(user):
    return offer_amount(None, user)


def line_of(user):
    """The user's active line, or None."""
    line = table("lines").get(user["mobile_number"])
    if line:
        used = schedules(user["mobile_number"])[1]
        line.update(credit_used=used, credit_available=round(line["credit_limit"] - used, 2))
    return line


def line_answer(user):
    line = line_of(user)
    return {"is_line_present": bool(line), "line": dict(line, display_message="") if line else None,
            "eligibility": {"is_eligible": True, "eligible_credit_limit": limit_of(user), "max_credit_limit": limit_of(user)}}


@route("POST", "/api/v1/bnpl/lines/offer")
def line_offer(req):
    return ok({"line_offer": {"eligible_credit_limit": limit_of(req.user), "nbfc": "Example Finance", "utilization_fee_percentage": "%g" % FEE,
                              "utilization_fee_text": "%g%% on each purchase" % FEE, "display_message": "Your credit line is ready"}})


@route("POST", "/api/v1/bnpl/lines/activate")
def activate(req):
    table("lines").setdefault(req.user["mobile_number"], {
        "line_reference_number": new_id("LINE"), "status": "ACTIVE", "credit_limit": limit_of(req.user), "credit_used": 0.0})
    line = line_of(req.user)
    return ok({"bnpl": {"line": line, "line_application": {"line_application_reference_number": new_id("LA"), "status": "APPROVED"}}})


@route("POST", "/api/v1/bnpl/lines")
def get_line(req):
    return ok({"bnpl": line_answer(req.user)})


def my_txns(req):
    return [t for t in table("bnpl_transactions").values() if t["mobile"] == req.user["mobile_number"]]


@route("GET", "/api/v1/bnpl/lines/spend-details")
def spend_details(req):
    done = [t for t in my_txns(req) if t["status"] == APPROVED]
    spent = round(sum(t["product_value"] for t in done), 2)
    fees = round(sum(fee(t["product_value"]) for t in done), 2)
    return ok({"spend_details": {"total_transactions_amount": spent, "total_transactions_fees": fees, "total_latefees": 0.0,
                                 "total_payable_amount": schedules(req.user["mobile_number"])[1], "line_utilization_fee_percentage": FEE,
                                 "line_activation_fees": 0.0}})


@route("POST", "/api/v1/bnpl/transactions/initiate")
def initiate(req):
    line, value = line_of(req.user), float(req.json.get("product_value") or 0)
    if value <= 0:
        fail(400, "Please enter a valid amount")
    reason = "" if line and value + fee(value) <= line["credit_available"] else ("Available Line Amount is not sufficient" if line else "Line data not present")
    fb = new_id("BN")
    table("bnpl_transactions")[fb] = {"fb_transaction_id": fb, "mobile": req.user["mobile_number"], "product_value": value,
                                      "status": "INITIATED" if not reason else "DECLINED", "merchant_order_id": req.json.get("merchant_order_id", ""),
                                      "text": req.json.get("sku_description") or req.json.get("transaction_type", ""), "created_at": now()}
    return ok({"txn_decline_reason": reason, "is_txn_allowed": not reason,
               "transaction": {"fb_transaction_id": fb, "product_value": value, "status": table("bnpl_transactions")[fb]["status"]}})


def txn_of(req, fb):
    return owned("bnpl_transactions", fb, req.user, "Transaction")


def txn_answer(txn):
    return {"transaction": {"fb_transaction_id": txn["fb_transaction_id"], "product_value": txn["product_value"],
                            "status": txn["status"], "settlement_status": "SUCCESS" if txn["status"] == APPROVED else "PENDING"}}


@route("POST", "/api/v1/bnpl/transactions/complete")
def complete(req):
    txn, pin = txn_of(req, req.json.get("fb_transaction_id")), table("pins").get(req.user["mobile_number"])
    if txn["status"] != "INITIATED":
        fail(400, "This transaction can't be completed")
    if not pin or req.json.get("transaction_pin_hash") != pin["pin_hash"]:
        txn["pin_failed"] = True
        fail(400, "Invalid pin", 110)
    txn.update(status=APPROVED, pin_failed=False)
    return ok(txn_answer(txn))


@route("GET", "/api/v1/bnpl/transactions/{fb}/settlement-status")
def settlement_status(req):
    txn = txn_of(req, req.params["fb"])
    if txn.get("pin_failed"):
        fail(400, "Invalid pin", 110)
    return ok(txn_answer(txn))


def history_item(t):
    return {"fb_transaction_id": t["fb_transaction_id"], "line_direction": "DEBIT", "transaction_amount": t["product_value"],
            "transaction_datetime": t["created_at"], "transaction_display_status": SHOWN.get(t["status"], t["status"]),
            "transaction_logo_path": "", "transaction_text_1": t["text"] or "Scan and pay", "transaction_text_2": t["merchant_order_id"]}


@route("GET", "/api/v1/bnpl/transactions")
def transactions(req):
    since, until = req.query.get("from_date") or "0000-01-01", req.query.get("to_date") or "9999-12-31"  # yyyy-MM-dd, both ends in
    items = sorted((t for t in my_txns(req) if since <= t["created_at"][:10] <= until), key=lambda t: t["created_at"], reverse=True)
    page, limit = int(req.query.get("page", 1)), int(req.query.get("limit") or 0) or len(items) or 1  # limit 0: all
    return ok({"transactions": [history_item(t) for t in items[(page - 1) * limit:page * limit]]})


@route("GET", "/api/v1/bnpl/transactions/{fb}")
def transaction_detail(req):
    return ok({"transaction": dict(history_item(txn_of(req, req.params["fb"])), dispute_to_email="care@helpdesk.example")})


@route("GET", "/api/v1/bnpl/statements")
def statements(req):
    """One statement a month that has successful spends (with their fee), due on the 5th of the next month;
    statement_date picks the one starting that day."""
    months = {}
    for t in my_txns(req):
        if t["status"] == APPROVED:
            months.setdefault(t["created_at"][:7], []).append(t["product_value"] + fee(t["product_value"]))
    out = []
    for month, values in sorted(months.items(), reverse=True):
        start = datetime.date.fromisoformat(month + "-01")
        end = (start + datetime.timedelta(days=32)).replace(day=1) - datetime.timedelta(days=1)
        out.append({"statement_reference_number": "ST" + month.replace("-", ""), "period_start_date": str(start),
                    "period_end_date": str(end), "due_date": str(end + datetime.timedelta(days=5)),
                    "statement_amount": round(sum(values), 2)})
    picked = req.query.get("statement_date")
    return ok({"line_statements": [s for s in out if s["period_start_date"] == picked] if picked else out})


@route("GET", "/api/v1/users/android/pin-management")
def pin_management(req):
    user = req.user
    return ok({"full_name": (user["first_name"] + " " + user["last_name"]).strip(), "is_pan_present": bool(user.get("pan")),
               "is_pin_present": user["mobile_number"] in table("pins")})


@route("GET", "/api/v1/users/android/pin")
def pin_salt(req):
    pin = table("pins").get(req.user["mobile_number"])
    return ok({"is_pin_present": bool(pin), "salt": pin["salt"] if pin else ""})


@route("POST", "/api/v1/users/android/pin/set")
def pin_set(req):
    if not req.json.get("pin_hash") or not req.json.get("salt"):
        fail(400, "Please enter a valid PIN")
    table("pins")[req.user["mobile_number"]] = {"pin_hash": req.json["pin_hash"], "salt": req.json["salt"]}
    return ok(None, "PIN set successfully")


@route("POST", "/api/v1/users/android/pin/change")
def pin_change(req):
    pin = table("pins").get(req.user["mobile_number"])
    if not pin or req.json.get("old_pin_hash") != pin["pin_hash"]:
        fail(400, "The current PIN is wrong", 110)
    pin.update(pin_hash=req.json["pin_hash"], salt=req.json.get("salt") or pin["salt"])
    return ok(None, "PIN changed successfully")
