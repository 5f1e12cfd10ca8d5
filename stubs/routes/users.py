"""Stand-in routes of the user gateway: login data, account, token refresh, profile."""
from server import *


@route("GET", "/api/v3/user/login_data")
def login_data(req):
    return ok(user_data(req.user), user_data=user_data(req.user))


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
    mobile = table("sessions").pop(req.token)
    user = send_otp(mobile)
    return ok({"token": verify_otp(mobile, user["otp"])})
