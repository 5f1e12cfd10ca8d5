"""Stand-in routes of the older app endpoints (Config.RequestEnum, /app/api/v1/...) that the app screens in
com.telvaza.ui read: the order list of MyOrderActivity (its "response" rows, one per transaction of the user)."""
from server import *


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
                       "transaction_id": t["fb_transaction_id"], "order_cancellation_requested_by": "", "offer_type": "normal",
                       "instalment_amount": str(round(float(t["product_value"]) / months)), "instalment_no_months": str(months),
                       "is_application_received": True, "application_received_timestamp": t["created_at"]})
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "response": orders}
