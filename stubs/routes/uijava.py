"""Stand-in routes of the older app endpoints (Config.RequestEnum, /app/api/v1/...) that the app screens in
com.telvaza.ui read: the order list of MyOrderActivity (its "response" rows, one per transaction of the user) and
the loan terms acceptance of TermsConditionsActivity, the mandate screen's status, bank and documents, and the
loan list (loans_v3); and the older OTP sign-up of OtpActivity; BankDetailsActivity's bank names and new account,
the IT-act terms page, and the communication language of CommunicationLanguagePrefActivity."""
from server import *
from routes.loans import my_loans, schedule, status, dues, emi_of
from routes.core import BANKS
from routes.easyloans import terms
from routes.transactions import save_bank


@route("POST", "/app/api/v1/my_orders")
def my_orders(req):
    orders = []
    for t in sorted(table("transactions").values(), key=lambda t: t["created_at"]):
        if t["mobile"] != req.user["mobile_number"]:
            continue
        months = t.get("tenure") or 1
        orders.append({"product_description": t["product_name"], "merchant_order_id": t["merchant_order_id"],
                       "merchant_company_name": t.get("merchant_id", ""), "product_value": str(t["product_value"]),
                       "transaction_status": t["status"], "loan_status": t["status"], "fb_transaction_id": t["fb_transaction_id"],
                       "transaction_id": t["fb_transaction_id"], "order_cancellation_requested_by": t.get("order_cancellation_requested_by", ""), "offer_type": "normal",
                       "instalment_amount": str(round(float(t["product_value"]) / months)), "instalment_no_months": str(months),
                       "is_application_received": True, "application_received_timestamp": t["created_at"]})
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "response": orders}


@route("POST", "/app/api/v1/fastloan_tos", auth=False)
def fastloan_tos(req):
    """TermsConditionsActivity's acceptance of the loan terms for its transaction; 20 when there is no such transaction."""
    txn = table("transactions").get(str(req.json.get("fb_transaction_id", "")))
    if not txn:
        return {"ERROR_CODE": "20", "ERROR_DESCRIPTION": "Transaction not found"}
    txn["tos_accepted"] = now()
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "Terms accepted"}


@route("GET", "/app/api/v1/user_mandate_status/{fb}")
def mandate_status(req):
    """KAutoDebitStatusActivity: the transaction's e-mandate and physical NACH states and the bank they run on."""
    txn = owned("transactions", req.params["fb"], req.user, "Transaction")
    bank = (rows("banks", req.user) or [{}])[-1]
    return {"response_code": "0", "data": {"mandate_status": {
        "bank_details_id": str(bank.get("bank_id", "")), "emandate": {"status": table("emandates").get(txn.get("emandate"), {}).get("status", "PENDING")},
        "physical": {"status": txn.get("nach_status", "PENDING"), "nach_reference_number": txn.get("nach_reference_number", "null")}}}}


@route("GET", "/app/api/v1/user_bank_list/{id}")
def user_bank_list(req):
    banks = [b for b in rows("banks", req.user) if str(b["bank_id"]) == req.params["id"]]
    return {"response_code": "0", "data": {"bank_account": [bank_row(b) for b in banks]}}


def bank_row(b):
    """A saved account as the older screens read it (the mandate screen's bank, the refund's saved accounts)."""
    return {"bank_name": b["bank_name"], "bank_account_no": b["account_number"], "bank_branch_ifsc": b["ifsc"], "logo_link": "null",
            "nb_emandate_supported": "YES" if b["net_banking_eligible"] else "NO", "dc_emandate_supported": "YES" if b["debit_card_eligible"] else "NO",
            "is_nach_enabled": "YES", "id": str(b["bank_id"]), "bank_id": str(b["bank_id"]), "bank_account_holder_name": b["account_holder_name"],
            "user_bank_reference_number": b["user_bank_reference_number"],
            "bank_account_type": b["account_type"], "is_aadhar_linked_to_bank": b.get("is_aadhar_no_linked_to_bank_details", "0")}


@route("GET", "/app/api/v1/documents_data/{fb}")
def documents_data(req):
    """The NACH form documents uploaded for the transaction (none until one is uploaded)."""
    owned("transactions", req.params["fb"], req.user, "Transaction")
    return {"response_code": "0", "data": {"documents": rows("nach_documents", req.user)}}


@route("GET", "/app/api/v1/loans_v3")
def loans_v3(req):
    """The loan list of ExpandableLoanListViewFragment: each loan of the user with its EMI schedule (what is pending on
    each due EMI in its dues_pending, "0" for none), and the NOC once it is closed. A group-cash
    loan's offer type is "group", which the list opens on its own detail screen. The interest rate is a fraction (the
    list shows it times 100)."""
    data = []
    for loan in my_loans(req):
        repayments = schedule(loan)
        emis = [{"scheduled_payment_date": r["scheduled_payment_date"], "scheduled_payment_amount": str(r["scheduled_payment_amount"]),
                 "paid_status": "PAID" if r["pending_amount"] == 0 else "NOT_PAID", "id": r["repayment_reference_number"],
                 "loan_id": loan["loan_reference_number"], "fb_transaction_id": loan["fb_transaction_id"],
                 "transaction_id": loan["fb_transaction_id"],
                 "dues_pending": str(r["pending_amount"]) if r["is_due"] and r["pending_amount"] else "0"} for r in repayments]
        due = next((e["scheduled_payment_date"] for e in emis if e["paid_status"] == "NOT_PAID"), "")
        data.append({"loan_id": loan["loan_reference_number"], "loan_reference_number": loan["loan_reference_number"],
                     "product_name": loan["product_name"], "merchant_logo_url": "", "loan_amount": str(loan["loan_amount"]),
                     **{k: str(v) for k, v in emi_of(loan).items()},
                     "status": status(loan), "created_at": loan["created_at"], "interest_rate": str(loan["interest"] / 100),
                     "pending_dues": str(dues(repayments)), "next_emi_date": due, "offer_type": "normal", "emiArray": emis,
                     "fb_transaction_id": loan["fb_transaction_id"], "transaction_id": loan["fb_transaction_id"],
                     "first_emi_date": emis[0]["scheduled_payment_date"], "last_emi_date": emis[-1]["scheduled_payment_date"],
                     "company_name": loan["product_name"], "show_download_noc_button": status(loan) == "CLOSED",
                     "koino_loan_data": {"offer_type": "group" if loan["product_name"] == "Group Cash" else "normal"},
                     "total_principal_pending": str(round(sum(r["scheduled_principal_amount"] for r in repayments if r["pending_amount"]), 2))})
    return {"error_code": 0, "data": data}


@route("POST", "/app/api/v1/send_otp", auth=False)
def app_send_otp(req):
    """OtpActivity's older sign-up: an OTP to the number, answered in the ERROR_CODE envelope."""
    mobile = str(req.json.get("mobile_number", ""))
    send_otp(mobile)
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "OTP sent", "mobile_number": mobile}


route("POST", "/app/api/v1/resend_otp", auth=False)(app_send_otp)


@route("POST", "/app/api/v1/verify_otp", auth=False)
def app_verify_otp(req):
    mobile = str(req.json.get("mobile_number", ""))
    token = verify_otp(mobile, str(req.json.get("otp", "")))
    if not token:
        return {"ERROR_CODE": "1", "ERROR_DESCRIPTION": "Please enter the correct OTP"}
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "token": token, "user_data": user_data(table("users")[mobile])}


@route("POST", "/app/api/v1/list_bank_detail")
def list_bank_detail(req):
    """The banks a new account may be at, for BankDetailsActivity's bank picker."""
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "data": [{"bank_id": code, "bank_name": bank} for code, bank in sorted(BANKS.items())]}


@route("POST", "/app/api/v1/add_bank_detail")
def add_bank_detail(req):
    """BankDetailsActivity's new account, kept with the user's other accounts under the bank name it picked."""
    try:
        save_bank(req)
    except Fail as refused:
        return {"ERROR_CODE": "1", "ERROR_DESCRIPTION": refused.message}
    bank = rows("banks", req.user)[-1]
    bank.update(bank_name=req.json.get("bank_name") or bank["bank_name"],
                is_aadhar_no_linked_to_bank_details=req.json.get("is_aadhar_no_linked_to_bank_details", "0"))
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "%s account %s saved" % (bank["bank_name"], bank["account_number"][-4:])}


@route("GET", "/app/api/v1/tc_new_v3", auth=False)
def tc_new_v3(req):
    """The loan terms page that TermsConditionsItActActivity shows."""
    return {"error_code": "0", "data": {"htmldata": terms(req)}}


@route("PATCH", "/app/api/v1/update_preference")
def update_preference(req):
    """The user's communication language; the account answer reads it back."""
    language = str(req.json.get("language_preference") or "").strip()
    if not language:
        fail(400, "Please choose a language")
    req.user["language"] = language
    return ok({"user": user_data(req.user)}, "Language preference updated")
