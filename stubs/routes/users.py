"""Stand-in routes of the user gateway: login data, account, token refresh, profile."""
from server import *
from routes.bnpl import line_of
from routes.transactions import current, stage


@route("GET", "/api/v3/user/login_data")
def login_data(req):
    """The user (the app's CurrentUser) with the present address taken from the latest one saved."""
    a = (rows("addresses", req.user) or [{}])[-1]
    data = both(dict(user_data(req.user), present_address_line1=a.get("line_1", ""), present_address_line2=a.get("line_2", ""),
                     present_address_line=", ".join(x for x in (a.get("line_1"), a.get("line_2")) if x),
                     present_address_landmark=a.get("landmark", ""), present_address_room_number=a.get("room_number", ""),
                     present_address_city=a.get("city", ""), present_address_pincode=a.get("pincode", ""),
                     present_address_state_id=a.get("state", ""), wallet_total_amount="0"))
    return ok(data, user_data=data, ERROR_CODE="0", ERROR_DESCRIPTION="")


@route("GET", "/api/v1/users/account")
def account(req):
    user = req.user
    addresses = [{"address_reference_number": a["address_reference_number"], "full_address": a["full_address"],
                  "label": a.get("label", ""), "tag": a.get("tag", ""), "source": a.get("source", ""),
                  "address_verification_status": "VERIFIED"} for a in table("addresses").get(user["mobile_number"], [])]
    return ok({"full_name": (user["first_name"] + " " + user["last_name"]).strip(), "mobile_number": user["mobile_number"],
               "email": user["email"], "dob": user.get("dob", ""), "gender": user.get("gender", ""), "pan": user.get("pan", ""),
               "employment_type": user.get("employment_type", ""), "language_preference": user.get("language", "en"),
               "is_email_verified": 1 if user["email"] else 0, "addresses": addresses})


@route("POST", "/api/v1/users/refresh-token")
def refresh_token(req):
    table("sessions").pop(req.token)
    return ok({"token": session(req.user)})


PROFILE = ("first_name", "middle_name", "last_name", "email", "dob", "gender", "pan", "marital_status", "father_name")


@route("PUT", "/api/v1/users")
def update_user(req):
    j = {k: v.strip() for k, v in req.json.items() if k in PROFILE and isinstance(v, str)}
    if "pan" in j and not re.fullmatch(r"[A-Z]{5}\d{4}[A-Z]", j["pan"].upper()):
        fail(400, "Please enter a valid PAN")
    if "email" in j and not re.fullmatch(r"[^@\s]+@[^@\s]+\.\w+", j["email"]):
        fail(400, "Please enter a valid email address")
    if "pan" in j:
        j["pan"] = j["pan"].upper()
    req.user.update(j)
    data = both(user_data(req.user))
    if "email" in j:
        data["verification"] = {"message": "We have sent a verification link to " + j["email"]}
    return ok(data, "Details updated")


def home(req):
    """The products and, when a transaction is open, the screen it stands on."""
    txn, user = current(req, False), req.user
    active = {"screen_type": "TRANSACTION", "status": stage(req), "source_reference_number": txn["fb_transaction_id"],
              "source_reference_type": "TRANSACTION", "settlement_status": "", "txn-token": txn["token"]} if txn else None
    line = line_of(user)
    products = [{"name": "FASTCASH", "is_enabled": True, "repeat_type": "NEW", "active_product_name": "FASTCASH",
                 "banner_details": {"title": "Cash in minutes", "line_1": "Up to 50,000", "line_2": "", "cta_text": "Get cash", "amount": 50000.0},
                 "config_data": {"FASTCASH_EMPLOYMENT_ENABLE": "1", "FASTCASH_REFERENCE_SELECTION": "1"},
                 "ongoing_details": {"fb_transaction_id": txn["fb_transaction_id"], "payment_status": "", "product_value": txn["product_value"],
                                     "status": txn["status"], "token": txn["token"]} if txn else None,
                 "product_details": [{"name": "FASTCASH", "title": "Fast cash", "amount": 50000.0, "site_key": ""}]},
                {"name": "BNPL", "is_enabled": True, "is_line_present": bool(line), "active_product_name": "BNPL",
                 "banner_details": {"title": "Scan and pay later", "line_1": "Credit line", "line_2": "", "cta_text": "Activate" if not line else "Pay",
                                    "amount": line["credit_available"] if line else 10000.0}},
                {"name": "VOUCHER", "is_enabled": True, "active_product_name": "VOUCHER"},
                {"name": "GROUP_CASH", "is_enabled": True, "active_product_name": "GROUP_CASH"}]
    return ok({"active_screen": active, "home_screen": {"products": products, "scan_and_pay_enabled": bool(line)}})


@route("GET", "/api/v1/users/home-screen")
def home_screen(req):
    return home(req)


@route("POST", "/api/v1/users/home-screen")
def post_home_screen(req):
    req.user.update({k: str(v) for k, v in req.json.items() if k in ("latitude", "longitude", "advertising_id", "global_device_id")})
    return home(req)


@route("POST", "/api/v1/bbps/generate-link")
def setu_link(req):
    if not re.fullmatch(r"[6-9]\d{9}", req.json.get("mobile_number", "")):
        fail(400, "Please enter a valid mobile number")
    session = new_id("SETU")
    link = "/bbps/%s?category=%s" % (session, req.json.get("category_name", ""))
    return ok({"category_name": req.json.get("category_name", ""), "link": link, "sessionId": session, "shortLink": link})


@route("POST", "/api/v2/customer/register")
def big_data_register(req):
    record = table("big_data").setdefault(req.user["mobile_number"], {})
    record.update(registered_at=now(), **{k: v for k, v in req.json.items() if isinstance(v, str)})
    return ok(both({k: req.user[k] for k in ("first_name", "last_name", "mobile_number", "user_reference_number")}), "Registered")


@route("POST", "/api/v2/customer/last-updated-datetime")
def big_data_last_updated(req):
    record = table("big_data").get(req.user["mobile_number"], {})
    return ok(both({"last_updated_datetime": record.get("registered_at", ""), "is_registered": bool(record)}))


@route("POST", "/api/v2/customer/location")
def big_data_location(req):
    """The device's coordinates for the user; all of them are needed."""
    keys = ("latitude", "longitude", "coordinates_source", "user_reference_number", "global_device_id")
    if any(not req.json.get(k) for k in keys):
        fail(400, "latitude, longitude, coordinates_source, user_reference_number and global_device_id are required")
    table("big_data").setdefault(req.user["mobile_number"], {})["location"] = dict({k: req.json[k] for k in keys}, at=now())
    return ok({}, "Location saved")


def mandate_answer(m):
    return camel({"emandate": {k: m[k] for k in ("mandate_url", "nach_reference_number", "redirect_url", "status", "failure_type", "to_skip")},
                  # the auto-debit screen's reading (autodebit/Data, EasyLoans/model/Data)
                  "details": {"nach_ref_no": m["nach_reference_number"], "url": m["mandate_url"], "redirect_url": m["redirect_url"],
                              "status": m["status"], "reason": m["failure_type"], "show_dialog": False, "show_failure_dialog": False}})


def new_mandate(req):
    """A mandate on a saved bank account; it is approved once the bank confirms (a test's paid control)."""
    bank = next((b for b in rows("banks", req.user) if b["user_bank_reference_number"] == req.json.get("user_bank_reference_number")), None)
    if not bank:
        fail(404, "Bank account not found")
    ref = new_id("NACH")
    table("emandates")[ref] = {"nach_reference_number": ref, "mobile": req.user["mobile_number"], "status": "PENDING", "paid_status": "APPROVED",
                               "auth_mode": req.json.get("auth_mode", ""), "bank": bank["user_bank_reference_number"],
                               "mandate_url": "/emandates/%s/authorize" % ref, "redirect_url": "/emandates/%s/done" % ref,
                               "failure_type": "", "to_skip": False}
    return table("emandates")[ref]


@route("POST", "/api/v1/emandates")
def create_emandate(req):
    return ok(mandate_answer(new_mandate(req)))


@route("POST", "/app/api/v1/user_mandate_url")
def user_mandate_url(req):
    """KAutoDebitStatusActivity's mandate for its transaction (variant EMANDATE: the bank's page and the redirect that
    ends it; PHYSICAL: the NACH form's reference)."""
    txn = owned("transactions", str(req.json.get("source_reference_number", "")), req.user, "Transaction")
    m = new_mandate(req)
    txn["emandate" if req.json.get("variant") == "EMANDATE" else "nach_reference_number"] = m["nach_reference_number"]
    return {"response_code": "0", "data": {k: m[k] for k in ("mandate_url", "redirect_url", "nach_reference_number")}}


@route("POST", "/api/v1/emandates/verify")
def verify_emandate(req):
    return ok(mandate_answer(owned("emandates", req.json.get("nach_reference_number"), req.user, "Mandate")))


@route("POST", "/app/api/v1/perfiosapihandler/perfios_login_process", auth=False)
def perfios_login(req):
    """The bank-statement fetch page (the fixed IP's service): a plain page naming the request."""
    if not req.json.get("email"):
        return 400, "<html><body><p>An email is needed to fetch statements.</p></body></html>"
    return ("<html><body><h3>Net banking statement fetch</h3><p>Statements for %s will be fetched (%s).</p></body></html>"
            % (req.json["email"].replace("<", ""), req.json.get("destination", "").replace("<", "")))


@route("GET", "/", auth=False)
def public_ip(req):
    """The caller's address as the public-IP service gives it (one line of text)."""
    return req.client
