"""Stand-in routes of the lender's loan gateway: loan list and details, repayments, foreclosure, NOC,
collection offers. A loan is born through create_loan (at the user's consent to a transaction); what
is paid on it comes from its payments that a test marked paid: those referenced to the loan, then the
user's own (user-level) loan payments over the due EMIs of all the user's loans, then the credit line's used
amount, then the EMIs to come. A paid offer fee (snooze, moratorium, restructure, EMI holiday) repays nothing: the
loan's EMIs become those its offer made, and its EMI and tenure those of its schedule (emi_of). A paid foreclosure of
at least the foreclosure amount settles them all."""
import datetime
from server import *


def create_loan(user, fb_transaction_id, amount, months, product_name, down_payment=0.0, processing_fee=0.0):
    """A disbursed loan with a monthly schedule at a flat 2 % a month."""
    amount, months = float(amount), int(months)
    interest = round(amount * 0.02 * months, 2)
    instalment = round((amount + interest) / months, 2)
    ref = new_id("LN")
    start = datetime.date.today()
    last = lambda total, part, i: round(total - part * (months - 1), 2) if i == months - 1 else part  # the last takes the rounding
    repayments = [{"repayment_reference_number": new_id("RP"), "month": i + 1,
                   "scheduled_payment_date": str(start + datetime.timedelta(days=30 * (i + 1))),
                   "scheduled_payment_amount": last(amount + interest, instalment, i),
                   "scheduled_principal_amount": last(amount, round(amount / months, 2), i),
                   "scheduled_interest_amount": last(interest, round(interest / months, 2), i)} for i in range(months)]
    loan = {"loan_reference_number": ref, "fb_transaction_id": fb_transaction_id, "mobile": user["mobile_number"],
            "product_name": product_name, "product_value": amount + down_payment, "loan_amount": amount,
            "interest": 2.0, "interest_amount": interest, "instalment_amount": instalment, "instalment_no_months": months,
            "down_payment_amount": down_payment, "processing_fee": processing_fee, "created_at": now(),
            "disbursement_date": str(start), "repayments": repayments}
    table("loans")[ref] = loan
    return loan


def loan_of(req, ref):
    loan = table("loans").get(ref) or next((l for l in table("loans").values() if l["fb_transaction_id"] == ref), None)
    if not loan or loan["mobile"] != req.user["mobile_number"]:
        fail(404, "Loan not found")
    return loan


def paid(match):
    """The paid payments that match."""
    return [p for p in table("payments").values() if p["status"] == "PAID" and match(p)]


def amount_of(payments):
    return sum(float(p.get("actual_amount") or p["payment_amount"]) for p in payments)


OFFER_FEES = ("SNOOZE", "MORATORIUM", "RESTRUCTURE", "EMIHOLIDAY")  # the payment reasons of the offers' fees
REPAYMENT_KEYS = ("repayment_reference_number", "month", "scheduled_payment_date", "scheduled_payment_amount",
                  "scheduled_principal_amount", "scheduled_interest_amount")


def taken(ref, *reasons):
    """The paid payments of these reasons on the loan, oldest first."""
    return sorted(paid(lambda p: p.get("reason") in reasons and p.get("source_reference_number") == ref), key=lambda p: p["created_at"])


def snoozes(ref):
    return taken(ref, "SNOOZE")


def repayments_of(loan):
    """The loan's EMIs as the last paid offer fee left them (each fee keeps the EMIs its offer makes)."""
    fees = [p for p in taken(loan["loan_reference_number"], *OFFER_FEES) if "new_repayments" in p]
    return fees[-1]["new_repayments"] if fees else loan["repayments"]


def emi_of(loan):
    """The loan's EMI and tenure as its schedule stands: the EMI that the last one rounds against, and a month an EMI,
    with the month that a paid EMI holiday skipped."""
    rows_ = repayments_of(loan)
    return {"instalment_amount": rows_[-2 if len(rows_) > 1 else -1]["scheduled_payment_amount"],
            "instalment_no_months": len(rows_) + len(taken(loan["loan_reference_number"], "EMIHOLIDAY"))}


def foreclosed(loan):
    """Whether a paid foreclosure payment came to the foreclosure amount asked when it was made."""
    return any(amount_of([p]) >= p.get("foreclosure_amount", float("inf")) for p in taken(loan["loan_reference_number"], "FORCLOSURE_FEES"))


def line_spent(mobile):
    from routes.bnpl import APPROVED, fee  # (bnpl imports this file)
    return sum(t["product_value"] + fee(t["product_value"]) for t in table("bnpl_transactions").values() if t["mobile"] == mobile and t["status"] == APPROVED)


def schedules(mobile):
    """Each of the user's loans' repayments with what is paid on each, and the credit line's used amount (see the top)."""
    today, rows_ = str(datetime.date.today()), {}
    for l in [l for l in table("loans").values() if l["mobile"] == mobile]:
        ref, settled = l["loan_reference_number"], foreclosed(l)
        left = amount_of(paid(lambda p: p.get("source_reference_number") == ref and p.get("reason") not in OFFER_FEES))
        rows_[ref] = []
        for r in repayments_of(l):
            rows_[ref].append(dict(r, payment_amount=r["scheduled_payment_amount"] if settled else min(left, r["scheduled_payment_amount"])))
            left -= rows_[ref][-1]["payment_amount"]
    left = amount_of(paid(lambda p: p["mobile"] == mobile and p.get("reason") == "LOAN_PAYMENT"
                          and p.get("source") == "USER" and not p.get("source_reference_number")))
    rows = sorted((r for rows in rows_.values() for r in rows), key=lambda r: r["scheduled_payment_date"])
    line = {"scheduled_payment_amount": line_spent(mobile), "payment_amount": 0.0}
    for r in [r for r in rows if r["scheduled_payment_date"] <= today] + [line] + [r for r in rows if r["scheduled_payment_date"] > today]:
        more = min(left, r["scheduled_payment_amount"] - r["payment_amount"])
        r["payment_amount"] += more
        left -= more
    return rows_, round(line["scheduled_payment_amount"] - line["payment_amount"], 2)


def schedule(loan):
    """The repayments with what is paid and pending on each (see the top of this file)."""
    today, out = str(datetime.date.today()), []
    for r in schedules(loan["mobile"])[0][loan["loan_reference_number"]]:
        pending = round(r["scheduled_payment_amount"] - r["payment_amount"], 2)
        out.append(dict(r, payment_amount=round(r["payment_amount"], 2), pending_amount=pending, is_due=r["scheduled_payment_date"] <= today,
                        paid_status="PAID" if pending == 0 else "UNPAID", payment_date=today if pending == 0 else ""))
    return out


def outstanding(loan):
    return round(sum(r["pending_amount"] for r in schedule(loan)), 2)


def dues(rows):
    """What is pending on the EMIs that are due."""
    return round(sum((r["pending_amount"] for r in rows if r["is_due"]), 0.0), 2)


def days_until(unpaid):
    """Days to the earliest unpaid EMI's date (below 0 when it is overdue); 0 when none is unpaid."""
    return (datetime.date.fromisoformat(min(r["scheduled_payment_date"] for r in unpaid)) - datetime.date.today()).days if unpaid else 0


def status(loan):
    return "CLOSED" if outstanding(loan) == 0 else "ACTIVE"


def server_url(req, path):
    """An absolute URL of this server, by the host the request came to."""
    return "http://%s%s" % (req.headers["Host"], path)


def my_loans(req):
    return [l for l in table("loans").values() if l["mobile"] == req.user["mobile_number"]]


@route("GET", "/api/v1/loans")
def loan_list(req):
    loans = []
    for l in my_loans(req):
        unpaid = [r for r in schedule(l) if r["pending_amount"]]
        loans.append({k: l[k] for k in ("loan_reference_number", "fb_transaction_id", "product_name", "product_value",
                                        "loan_amount", "interest", "down_payment_amount", "created_at", "disbursement_date")}
                     | emi_of(l) | {"status": status(l), "first_emi_date": l["repayments"][0]["scheduled_payment_date"],
                        "next_emi_date": unpaid[0]["scheduled_payment_date"] if unpaid else "",
                        "loan_closing_date": "" if unpaid else str(datetime.date.today()), "bullet_loan_days": 0,
                        "show_download_noc_button": not unpaid, "show_foreclose_button": bool(unpaid),
                        "promotional_payment_amount": 0.0, "topup_loan": None})
    return ok({"loans": loans})


def loan_detail(req, loan):
    rows_, emi = schedule(loan), emi_of(loan)
    unpaid = [r for r in rows_ if r["pending_amount"]]
    return ok({"loan": camel({
                "bullet_loan_days": 0, "created_at": loan["created_at"], "days_until_next_payment": days_until(unpaid),
                "disbursal_bank_details": {"bank_account_number_masked": "XXXX" + loan.get("account_last4", "0000"),
                                           "bank_name": loan.get("bank_name", "")},
                "disbursement_amount": loan["loan_amount"] - loan["processing_fee"], "disbursement_date": loan["disbursement_date"],
                "down_payment_amount": loan["down_payment_amount"], "fb_transaction_id": loan["fb_transaction_id"],
                "dues": [{"created_at": r["scheduled_payment_date"], "dues_amount": r["scheduled_payment_amount"],  # the due EMIs
                          "dues_reference_number": r["repayment_reference_number"], "dues_type": "EMI", "paid_amount": r["payment_amount"],
                          "payment_date": r["payment_date"], "payment_status": r["paid_status"], "pending_amount": r["pending_amount"],
                          "scheduled_payment_date": r["scheduled_payment_date"], "waived_off_amount": 0.0} for r in unpaid if r["is_due"]],
                "first_emi_date": rows_[0]["scheduled_payment_date"], "instalment_amount": emi["instalment_amount"],
                "instalment_no_months": emi["instalment_no_months"], "interest": loan["interest"],
                "interest_amount": loan["interest_amount"], "last_emi_date": rows_[-1]["scheduled_payment_date"],
                "loan_amount": loan["loan_amount"], "loan_closed_campaign": None,
                "loan_closing_date": "" if unpaid else str(datetime.date.today()), "loan_offers_availed": [],
                "loan_reference_number": loan["loan_reference_number"], "merchant_name": loan["product_name"],
                "no_of_emi_paid": len(rows_) - len(unpaid), "no_of_emi_pending": len(unpaid), "pending_dues": dues(rows_),
                "penalty_charge": 0.0, "penal_interest": 0.0,
                "principal_outstanding_amount": round(sum(r["scheduled_principal_amount"] for r in unpaid), 2),
                "processing_fee": loan["processing_fee"],
                "processing_fee_breakup": {"base_initiation_fee": 0.0, "re_assessment_fee": 0.0,
                                           "base_processing_fee": loan["processing_fee"], "total_gst_amount": 0.0, "insurance_amount": 0.0},
                "product_name": loan["product_name"], "product_name_label": loan["product_name"], "product_type": "LOAN",
                "product_value": loan["product_value"],
                "repayments": [{"applied_towards_interest": 0.0, "applied_towards_principal": r["payment_amount"], "dues": None,
                                "month": r["month"], "paid_status": r["paid_status"], "payment_amount": r["payment_amount"],
                                "payment_date": r["payment_date"], "pending_amount": r["pending_amount"],
                                "repayment_reference_number": r["repayment_reference_number"],
                                "scheduled_interest_amount": r["scheduled_interest_amount"],
                                "scheduled_payment_amount": r["scheduled_payment_amount"],
                                "scheduled_payment_date": r["scheduled_payment_date"],
                                "scheduled_principal_amount": r["scheduled_principal_amount"],
                                "should_display_payment_button": bool(unpaid) and r is unpaid[0]} for r in rows_],
                "second_emi_date": rows_[1]["scheduled_payment_date"] if len(rows_) > 1 else "",
                "show_download_noc_button": not unpaid, "show_foreclosure_button": bool(unpaid),
                "sku": [{"addon_data": [], "sku_description": loan["product_name"], "sku_price": loan["product_value"]}],
                "status": status(loan), "tenure": "%d months" % emi["instalment_no_months"],
                "total_emi_amount_paid": round(sum(r["payment_amount"] for r in rows_), 2),
                "total_principal_pending": round(sum(r["scheduled_principal_amount"] for r in unpaid), 2),
                "total_payment": round(loan["loan_amount"] + loan["interest_amount"], 2),
                "total_outstanding_amount": outstanding(loan), "top_up_loan": None, "parent_loan": None})}, httpCode=200)


@route("GET", "/api/v1/loans/{ref}/loan-details")
def loan_details(req):
    return loan_detail(req, loan_of(req, req.params["ref"]))


@route("GET", "/api/v1/loans/transactions/{fb}/extended")
def extended_loan_details(req):
    return loan_detail(req, loan_of(req, req.params["fb"]))


def foreclosure_of(loan):
    rows_ = schedule(loan)
    unpaid = [r for r in rows_ if r["pending_amount"]]
    principal = round(sum(r["scheduled_principal_amount"] for r in unpaid), 2)
    fees = round(principal * 0.03, 2)
    return {"foreclosure_amount": round(principal + fees, 2), "foreclosure_fees": fees, "foreclosure_fees_rate": 3.0,
            "foreclosure_interest_amount": 0.0, "total_foreclosure_saving": round(outstanding(loan) - principal - fees, 2),
            "principal": principal, "unpaid": unpaid, "rows": rows_}


@route("GET", "/api/v1/loans/{ref}/foreclosure-details")
def foreclosure_details(req):
    loan = loan_of(req, req.params["ref"])
    f = foreclosure_of(loan)
    return ok({"foreclosure": {k: f[k] for k in ("foreclosure_amount", "foreclosure_fees", "foreclosure_fees_rate",
                                                 "foreclosure_interest_amount", "total_foreclosure_saving")},
               "loan": emi_of(loan) | {"interest": loan["interest"], "loan_amount": loan["loan_amount"],
                        "loan_reference_number": loan["loan_reference_number"], "no_of_emi_pending": len(f["unpaid"]),
                        "pending_dues": dues(f["rows"]), "pending_interest_amount": round(sum(r["scheduled_interest_amount"] for r in f["unpaid"]), 2),
                        "principal_outstanding_amount": f["principal"]}})


@route("POST", "/api/v1/loans/{ref}/noc/generate")
def noc(req):
    loan = loan_of(req, req.params["ref"])
    if status(loan) != "CLOSED":
        return 400, error_body("The NOC is ready once the loan is closed", 400)
    return ok({"pdf_url": server_url(req, "/api/v1/loans/%s/noc.pdf" % loan["loan_reference_number"])})


@route("POST", "/api/v1/loans/{ref}/moratorium")
def moratorium(req):
    """A moratorium without a fee is applied at once (one with a fee, when its payment is paid)."""
    loan = loan_of(req, req.params["ref"])
    if ended(loan, "moratorium") or offer_terms(loan)["moratorium"]["payment_amount"] > 0:
        fail(400, "This offer is not available without its fee")
    ref = new_id("PAY")
    table("payments")[ref] = {"payment_reference_number": ref, "mobile": loan["mobile"], "reason": "MORATORIUM", "status": "PAID",
                              "source_reference_number": loan["loan_reference_number"], "actual_amount": 0.0, "payment_amount": 0.0,
                              "created_at": now(), "new_repayments": after_offer(loan, "MORATORIUM")}
    return ok(None, "Moratorium applied")


@route("GET", "/api/v1/users/emi-payment/user/payable-details")
def payable_details(req):
    loans, due, upcoming, future, unpaid_all = [], 0.0, 0.0, 0.0, []
    for loan in my_loans(req):
        unpaid = [r for r in schedule(loan) if r["pending_amount"]]
        if not unpaid:
            continue
        unpaid_all += unpaid
        dues = [r for r in unpaid if r["is_due"]]
        coming = [r for r in unpaid if not r["is_due"]]
        due += sum(r["pending_amount"] for r in dues)
        upcoming += coming[0]["pending_amount"] if coming else 0
        future += sum(r["pending_amount"] for r in coming[1:])
        keys = ("month", "payment_amount", "pending_amount", "repayment_reference_number", "scheduled_payment_amount",
                "scheduled_payment_date", "scheduled_interest_amount", "scheduled_principal_amount")
        loans.append({"loan_reference_number": loan["loan_reference_number"], "earliest_unpaid_emi_date": unpaid[0]["scheduled_payment_date"],
                      "dues": [], "repayments": [{k: r[k] for k in keys} for r in dues],
                      "upcoming_repayments": [{k: r[k] for k in keys} for r in coming]})
    user, today = req.user, str(datetime.date.today())
    line = schedules(user["mobile_number"])[1]  # the credit line's used amount is payable now, a row of its own
    due += line
    if line:
        ref = table("lines")[user["mobile_number"]]["line_reference_number"]
        loans.append({"loan_reference_number": ref, "earliest_unpaid_emi_date": today, "dues": [], "upcoming_repayments": [],
                      "repayments": [{"month": "", "payment_amount": 0.0, "pending_amount": line, "repayment_reference_number": ref,
                                      "scheduled_payment_amount": line, "scheduled_payment_date": today}]})
    from routes.payments import expired  # (payments imports this file)
    return ok({"loans": loans, "due_amount": round(due, 2), "upcoming_amount": round(upcoming, 2),
               "future_upcoming_amount": round(future, 2), "days_until_next_payment": days_until(unpaid_all),
               "processing_amount": round(sum(p["payment_amount"] for p in expired(table("payments").values())
                                              if p["mobile"] == user["mobile_number"] and p["status"] == "PENDING"), 2),
               "priority_membership": {"pm_amount": 0.0, "additional_percent_display": 0.0, "penal_interest_amount": 0.0,
                                       "insurance_amount": 0.0, "expiry_date": "", "opt_in": False, "insurance_enabled": False},
               "user": {k: user[k] for k in ("email", "first_name", "last_name", "mobile_number", "user_reference_number")}})


def snooze_offer(loan):
    """A snooze of the loan's oldest due EMI by 30 days for a small fee; none once a snooze is paid on the loan."""
    dues = [r for r in schedule(loan) if r["pending_amount"] and r["is_due"]]
    if not dues or snoozes(loan["loan_reference_number"]):
        return None
    fee = round(dues[0]["pending_amount"] * 0.02, 2)
    new_date = str(datetime.date.fromisoformat(dues[0]["scheduled_payment_date"]) + datetime.timedelta(days=30))
    return {"loan_reference_number": loan["loan_reference_number"], "new_emi_date": new_date, "offer_valid": new_date,
            "snooze_extended_by": 30, "total_amount": fee, "show_due_note": True, "product_type": "LOAN",
            "repayments": [{"month": dues[0]["month"], "scheduled_payment_date": dues[0]["scheduled_payment_date"],
                            "new_scheduled_payment_date": new_date}],
            "snooze_bifurcation": {"amount": fee, "base_amount": round(fee / 1.18, 2), "tax": round(fee - fee / 1.18, 2)},
            "snooze_calculation": {"dues": 0.0, "snooze": 30, "total": fee},
            "dues_bifurcation": {"amount": 0.0, "base_amount": 0.0, "dues_amount": 0.0, "tax": 0.0},
            "dues_waiveoff_amount": 0.0, "outstanding_amount_after_waiveoff": outstanding(loan)}


@route("GET", "/api/v1/users/collection-campaign-details")
def collection_campaign(req):
    """Offers on an overdue loan: the snooze offer (of the first such loan), a moratorium, a restructure and an EMI
    holiday; each ends once its fee is paid (a restructure and an EMI holiday end each other)."""
    offers, snooze = [], None
    for loan in my_loans(req):
        dues = [r for r in schedule(loan) if r["pending_amount"] and r["is_due"]]
        offer = snooze_offer(loan)
        snooze = snooze or offer
        ref, respread = loan["loan_reference_number"], bool(dues) and not ended(loan, "restructure_loan")
        offers.append({"loan_reference_number": ref, "eligible_for_snooze": 1 if offer else 0,
                       "eligible_for_emi_holiday": int(respread), "eligible_for_restructuring": int(respread), "eligible_for_settlement": 0,
                       "eligible_for_moratorium": int(bool(dues) and not ended(loan, "moratorium")), "is_koino": False})
    return ok({"dues_waiver": None, "banner": None, "offers": offers, "emi_holiday": [], "is_restructured": [],
               "settlement": [], "snooze_details": snooze})


CAMPAIGNS = {"restructuring-details": "restructure_loan", "emi-holiday": "emi_holiday_loan", "moratorium-details": "moratorium",
             "settlement-details": "settlement"}


def later(date, days):
    return str(datetime.date.fromisoformat(date) + datetime.timedelta(days=days))


ENDED_BY = {"restructure_loan": ("RESTRUCTURE", "EMIHOLIDAY"), "emi_holiday_loan": ("RESTRUCTURE", "EMIHOLIDAY"),
            "moratorium": ("MORATORIUM",)}  # the paid fees that end each offer


def ended(loan, key):
    return bool(taken(loan["loan_reference_number"], *ENDED_BY.get(key, ())))


def offer_terms(loan):
    """The terms of each campaign on a loan: a restructure (what is left of its principal over twice its remaining months,
    at the same flat rate, from 30 days on, the last EMI taking the rounding), an EMI holiday (the next EMI skipped: every
    unpaid EMI a month later, the tenure a month longer), a moratorium (every unpaid EMI a month later) or a settlement."""
    f = foreclosure_of(loan)
    months = 2 * (len(f["unpaid"]) or 1)
    interest = round(f["principal"] * 0.02 * months, 2)
    instalment = round((f["principal"] + interest) / months, 2)
    fee = round(f["principal"] * 0.01, 2)
    first = str(datetime.date.today() + datetime.timedelta(days=30))
    schedule_ = [{"due_date": str(datetime.date.today() + datetime.timedelta(days=30 * (i + 1))),
                  "amount": instalment if i < months - 1 else round(f["principal"] + interest - instalment * i, 2)} for i in range(months)]
    return {"restructure_loan": {"payment_amount": fee, "is_koino": False, "instalment_amount": instalment,
                                  "instalment_no_months": months, "restructuring_fees": fee, "after_waive_off_dues_amount": 0.0,
                                  "dues_waiver_percentage": 0.0, "emi_schedule": schedule_, "first_emi_date": first,
                                  "interest": 2.0, "loan_amount": f["principal"], "pending_dues_amount": 0.0,
                                  "pending_principal_amount": f["principal"], "tenure_days": str(months * 30),
                                  "total_interest_amount": interest, "total_repayment_amount": round(f["principal"] + interest, 2)},
             "emi_holiday_loan": {"payment_amount": fee, "loan_amount": f["principal"], "instalment_amount": emi_of(loan)["instalment_amount"],
                                  "instalment_no_months": len(f["unpaid"]) + 1, "emi_holiday_fees": fee},
             "moratorium": {"payment_amount": round(f["principal"] * 0.02, 2), "moratorium_days": 30, "moratorium_months": 1,
                            "next_emi_date": later(f["unpaid"][0]["scheduled_payment_date"], 30) if f["unpaid"] else first},
             "settlement": {"minimum_settlement_amount": f["principal"]}}


def after_offer(loan, reason):
    """The loan's EMIs once the fee of this reason is paid: a snooze moves the EMI its offer names, a moratorium every
    unpaid EMI by its months, an EMI holiday every unpaid EMI by a month; a restructure replaces the unpaid EMIs with its
    schedule."""
    rows_, terms = schedule(loan), offer_terms(loan)
    keep = lambda r, date: dict({k: r[k] for k in REPAYMENT_KEYS}, scheduled_payment_date=date)
    if reason == "SNOOZE":
        moved = {r["month"]: r["new_scheduled_payment_date"] for r in (snooze_offer(loan) or {}).get("repayments", [])}
        return [keep(r, moved.get(r["month"], r["scheduled_payment_date"])) for r in rows_]
    if reason in ("MORATORIUM", "EMIHOLIDAY"):
        days = 30 * (terms["moratorium"]["moratorium_months"] if reason == "MORATORIUM" else 1)
        return [keep(r, later(r["scheduled_payment_date"], days) if r["pending_amount"] else r["scheduled_payment_date"]) for r in rows_]
    t, kept = terms["restructure_loan"], [keep(r, r["scheduled_payment_date"]) for r in rows_ if not r["pending_amount"]]
    part = round(t["loan_amount"] / t["instalment_no_months"], 2)
    principal = lambda i: part if i < t["instalment_no_months"] - 1 else round(t["loan_amount"] - part * i, 2)  # the last takes the rounding
    return kept + [{"repayment_reference_number": new_id("RP"), "month": len(kept) + i + 1, "scheduled_payment_date": s["due_date"],
                    "scheduled_payment_amount": s["amount"], "scheduled_principal_amount": principal(i),
                    "scheduled_interest_amount": round(s["amount"] - principal(i), 2)} for i, s in enumerate(t["emi_schedule"])]


@route("GET", "/api/v1/loans/{ref}/{doc}.pdf", auth=False)
def loan_document(req):
    """A loan document (NOC, welcome letter, application form, an EMI's invoice) as a small PDF made from the loan."""
    loan = table("loans").get(req.params["ref"]) or fail(404, "Loan not found")
    doc, rows_ = req.params["doc"], schedule(loan)
    emi = next((r for r in rows_ if r["repayment_reference_number"] == doc), None)
    titles = {"noc": "No Objection Certificate", "welcome_letter": "Welcome Letter", "loanapp_form": "Loan Application Form"}
    if doc not in titles and not emi or doc == "noc" and status(loan) != "CLOSED":
        fail(404, "No such document")
    plan = emi_of(loan)
    lines = [titles.get(doc, "EMI Invoice"), "Loan %s of %s" % (loan["loan_reference_number"], loan["disbursement_date"]),
             "Amount Rs %.2f over %d months at %.1f%% a month, EMI Rs %.2f" % (loan["loan_amount"], plan["instalment_no_months"],
                                                                              loan["interest"], plan["instalment_amount"])]
    lines += ["EMI %s due %s: Rs %.2f, paid Rs %.2f" % (r["month"], r["scheduled_payment_date"], r["scheduled_payment_amount"],
                                                       r["payment_amount"]) for r in ([emi] if emi else rows_)]
    lines += ["Outstanding Rs %.2f, status %s" % (outstanding(loan), status(loan))]
    return pdf(lines)


def pdf(lines):
    """A one-page PDF of these text lines (latin-1), as bytes."""
    text = "BT /F1 11 Tf 50 780 Td 16 TL " + " ".join("(%s) '" % re.sub(r"([()\\])", r"\\\1", l) for l in lines) + " ET"
    objects = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
               "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
               "<< /Length %d >>\nstream\n%s\nendstream" % (len(text), text), "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = "%PDF-1.4\n", []
    for i, o in enumerate(objects):
        offsets.append(len(out))
        out += "%d 0 obj\n%s\nendobj\n" % (i + 1, o)
    xref = len(out)
    out += "xref\n0 %d\n0000000000 65535 f \n" % (len(objects) + 1) + "".join("%010d 00000 n \n" % o for o in offsets)
    out += "trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objects) + 1, xref)
    return out.encode("latin-1")


@route("GET", "/api/v1/loans/{ref}/{campaign}")
def restructure_details(req):
    """The terms of the campaign that the last path part names, on a loan (offer_terms); none once its fee is paid."""
    loan = loan_of(req, req.params["ref"])
    if req.params["campaign"] not in CAMPAIGNS:
        fail(404, "No such offer")
    key = CAMPAIGNS[req.params["campaign"]]
    if ended(loan, key):
        fail(400, "This offer is no longer available")
    f, terms = foreclosure_of(loan), offer_terms(loan)
    return ok({"loan": {"loan_reference_number": loan["loan_reference_number"], "loan_amount": loan["loan_amount"],
                        "total_outstanding_amount": outstanding(loan), "pending_dues": dues(f["rows"]), "instalment_amount": emi_of(loan)["instalment_amount"],
                        "interest": loan["interest"], "first_emi_date": loan["repayments"][0]["scheduled_payment_date"],
                        "no_of_emi_pending": len(f["unpaid"])}, key: terms[key]})


@route("POST", "/app/api/v1/download_file")
def download_file(req):
    """The loan list's documents (welcome letter, agreement) and an EMI's invoice, in the older ERROR_CODE envelope."""
    loan, kind, repayment = loan_of(req, req.json.get("loan_id", "")), req.json.get("pdf_type", ""), req.json.get("repayment_id")
    if kind not in ("welcome_letter", "loanapp_form", "invoice"):
        return {"ERROR_CODE": "1", "ERROR_MESSAGE": "Unknown document"}
    if kind == "invoice" and repayment not in [r["repayment_reference_number"] for r in loan["repayments"]]:
        return {"ERROR_CODE": "1", "ERROR_MESSAGE": "No such EMI on this loan"}
    ref = loan["loan_reference_number"]
    return {"ERROR_CODE": "0", "ERROR_MESSAGE": "", "status": "success", "for_type": req.json.get("for_type", "loan"), "pdf_type": kind,
            "loan_id": ref, "pdf_url": server_url(req, "/api/v1/loans/%s/%s.pdf" % (ref, repayment if kind == "invoice" else kind))}


@route("POST", "/__test__/loan-age")
def loan_age(req):
    """Test-only: the signed-in user's loan (?ref=, else their latest) as if disbursed ?days= earlier, its EMI dates with it."""
    loan, days = loan_of(req, req.query.get("ref") or my_loans(req)[-1]["loan_reference_number"]), -int(req.query.get("days", 0))
    loan["disbursement_date"] = later(loan["disbursement_date"], days)
    for r in loan["repayments"]:
        r["scheduled_payment_date"] = later(r["scheduled_payment_date"], days)
    return ok(loan)
