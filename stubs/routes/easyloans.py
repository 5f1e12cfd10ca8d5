"""Stand-in routes of the older fast-cash flow (EasyLoans): CA to FA, the step that sends the offer's money
and turns the open transaction into a loan. Its answer carries error_code (0 is success) and info, as
TransferingMoneyActivity reads them; and the terms page that the offer screens link to."""
from server import *
from routes.transactions import current
from routes.loans import create_loan


@route("POST", "/merchantapi/v3/ca_to_fa")
def ca_to_fa(req):
    txn = current(req, False)
    if not txn:
        return {"error_code": 1, "info": "No open transaction. Please start again.", "success": False}
    if not rows("banks", req.user):
        return {"error_code": 1, "info": "Please add your bank details", "success": False}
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
