"""Stand-in routes of the sign-up module's user gateway calls (com.app.kisshtauth ApiInterface):
OTP sent and verified, login data, profile update, referral code. Social sign-in is not served."""
from server import *


def signup_mobile(body):
    """The body's mobile number, or the one of the account with the body's email."""
    if body.get("mobile_number"):
        return body["mobile_number"]
    for user in table("users").values():
        if body.get("email") and user["email"] == body["email"]:
            return user["mobile_number"]
    fail(400, "No account is linked to this email")


@route("POST", "/api/v1/auth/send-otp", auth=False)
def signup_send_otp(req):
    mobile = signup_mobile(req.json)
    existing = mobile in table("users")
    send_otp(mobile)
    return ok({"user_exists": existing}, "OTP sent", response_code=0)


@route("POST", "/api/v1/auth/verify-otp", auth=False)
def signup_verify_otp(req):
    mobile = signup_mobile(req.json)
    token = verify_otp(mobile, req.json.get("otp"))
    if not token:
        return 400, error_body("The OTP you entered is incorrect")
    user = table("users")[mobile]
    return ok({"user_token": token, "encrypted_user_reference_number": user["user_reference_number"]},
              "OTP verified", response_code=0)


@route("POST", "/api/v1/auth/social-login", auth=False)
def signup_social_login(req):
    return 401, error_body("Sign-in with %s is not available" % req.json.get("login_type", "this account"), 401)


@route("GET", "/api/v1/users/login-data")
def signup_login_data(req):
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "user_data": user_data(req.user)}


@route("POST", "/api/v1/users/update-user")
def signup_update_user(req):
    email = req.json.get("email", req.user["email"])
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email or ""):
        fail(400, "Please enter a valid email address")
    req.user["email"] = email
    for key in ("first_name", "last_name"):
        req.user[key] = req.json.get(key, req.user[key])
    return ok(None, "Profile updated", response_code=0)


@route("POST", "/api/v1/users/apply-referral-code")
def signup_referral_code(req):
    code = req.json.get("referrer_code", "")
    referrer = next((u for u in table("users").values()
                     if code in (u["user_reference_number"], u.get("referral_code")) and u is not req.user), None)
    if not referrer:
        return 400, error_body("Invalid referral code")
    req.user["referrer_code"] = code
    # Both earn the refer-and-earn amounts that the referral code's answer names (routes/core.py).
    for user, amount, name in ((referrer, 100, req.user["first_name"]), (req.user, 50, referrer["first_name"])):
        rows("rewards", user).append({"action": "REFERRAL", "amount": amount, "created_at": now(), "entity_name": name,
                                      "source": "REFERRAL", "source_reference_number": code, "type": "CREDIT"})
    return ok(None, "Referral code applied", response_code="0")
