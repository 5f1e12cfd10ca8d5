"""Stand-in routes of gift-card vouchers bought on a loan: limits and upfront dues, the voucher made
once its transaction is disbursed, its details, and the voucher banner of the home screen."""
import datetime
from server import *
from routes.payments import txn_payment
from routes.transactions import current, voucher_status

MIN_CAP, MAX_CAP = 500.0, 10000.0


def my_voucher_txns(req):
    return [t for t in table("transactions").values() if t["mobile"] == req.user["mobile_number"] and t["product_name"] != "FASTCASH"]


def make_voucher(txn):
    """The transaction's gift card, made once it is disbursed."""
    if txn["status"] != "DISBURSED":
        fail(400, "The voucher is ready once the loan is disbursed")
    if not txn.get("voucher"):
        txn["voucher"] = {"voucher_reference_number": new_id("VR"), "code": "GC" + new_id(), "pin": new_id()[:6],
                          "expiry": str(datetime.date.today() + datetime.timedelta(days=365)), "status": "ACTIVE",
                          "amount": "%.2f" % txn["product_value"], "voucher_type": "GIFT_CARD"}
    return txn["voucher"]


@route("POST", "/api/v1/transactions/vouchers")
def generate(req):
    txn = owned("transactions", req.json.get("fb_transaction_id"), req.user, "Transaction") if req.json.get("fb_transaction_id") else current(req)
    return ok({"voucher": make_voucher(txn)})


@route("POST", "/api/v1/transactions/{user_ref}/vouchers/{voucher_ref}")
def get_voucher(req):
    if req.params["user_ref"] != req.user["user_reference_number"]:
        fail(403, "Not your account", 403)
    voucher = next((t["voucher"] for t in my_voucher_txns(req) if t.get("voucher", {}).get("voucher_reference_number") == req.params["voucher_ref"]), None)
    if not voucher:
        fail(404, "Voucher not found")
    return ok({"voucher": voucher})


def gift_cards(txn):
    v = txn.get("voucher")
    return [{"code": v["code"], "pin": v["pin"], "expiry_date": v["expiry"], "is_redeemed": False,
             "voucher_amount": txn["product_value"]}] if v else []


@route("GET", "/api/v1/transactions/vouchers/additional-data")
def additional_data(req):
    txn = current(req, False) or {"product_value": 0.0, "processing_fee": 0.0}
    fee = float(txn.get("processing_fee", 0))
    gst = round(fee * 0.18, 2)
    paid = txn.get("payment_reference_number") and txn_payment(txn)["status"] == "PAID"
    v = txn.get("voucher") or {}
    return ok({"voucher": {"min_cap": MIN_CAP, "max_cap": MAX_CAP, "product_value": txn["product_value"],
                           "gift_card_code": v.get("code", ""), "gift_card_pin": v.get("pin", ""), "gift_card_expiry_date": v.get("expiry", ""),
                           "is_gift_card_reedemed": False, "gift_card_details": gift_cards(txn) if v else [],
                           "payable_amount": round(fee + gst, 2), "payable_data": [{"type": "PROCESSING_FEE", "actual_amount": fee, "gst": gst}],
                           "additional_due_data": {"actual_amount": fee, "gst": gst, "total_amount": round(fee + gst, 2)},
                           "payable_amount_status": "PAID" if paid else ("PENDING" if fee else "NOT_REQUIRED")}})


@route("GET", "/api/v1/disbursal/voucher-details/{fb}")
def voucher_details(req):
    txn = owned("transactions", req.params["fb"], req.user, "Transaction")
    v = make_voucher(txn)
    return ok({"voucher_details": {"gift_card_code": v["code"], "gift_card_pin": v["pin"], "gift_card_expiry_date": v["expiry"],
                                   "is_gift_card_reedemed": False, "product_value": txn["product_value"],
                                   "gift_card_details": gift_cards(txn), "vendor_type": "GIFT_CARD"}})


@route("POST", "/api/v1/vouchers/banner")
def banner(req):
    txns, user = my_voucher_txns(req), req.user
    ongoing = next((t for t in txns if t["status"] == "CREATED"), None)
    closed = [t for t in txns if t["status"] != "CREATED"]
    return ok({"info": "", "voucher_enable": True, "reapply_days": 0, "rejection_type": "", "active_product_name": "VOUCHER",
               "voucher_closed_count": len(closed), "voucher_ongoing_count": 1 if ongoing else 0,
               "home_screen": {"fb_transaction_id": ongoing["fb_transaction_id"], "merchant_reference_number": ongoing["merchant_order_id"],
                               "product_value": ongoing["product_value"], "status": voucher_status(user), "transaction_token": ongoing["token"],
                               "user_reference_number": user["user_reference_number"]} if ongoing else {"status": ""},
               "ongoing_details": {"created_at": ongoing["created_at"], "fb_transaction_id": ongoing["fb_transaction_id"],
                                   "product_value": "%.2f" % ongoing["product_value"], "transaction_status": ongoing["status"],
                                   "transaction_token": ongoing["token"], "loan_reference_number": ""} if ongoing else None,
               "user_details": {"first_name": user["first_name"], "middle_name": user.get("middle_name", ""), "last_name": user["last_name"],
                                "mobile_number": user["mobile_number"], "name_verification_status": "VERIFIED" if user["first_name"] else "PENDING",
                                "mobile_verification_status": "VERIFIED", "pan_verification_status": "VERIFIED" if user.get("pan") else "PENDING",
                                "dob_verification_status": "VERIFIED" if user.get("dob") else "PENDING", "yob_verification_status": "PENDING",
                                "gender_verification_status": "PENDING"},
               "config_data": {"FASTCASH_EMPLOYMENT_ENABLE": "MANDATORY", "FASTCASH_REFERENCE_SELECTION": "OPTIONAL"},
               "product_details": [{"name": "VOUCHER", "title": "Gift cards on EMI", "amount": int(MAX_CAP), "site_key": ""}],
               "coming_soon": None})
