#!/usr/bin/env python3
"""A stand-in for the app's backend gateways (user, transaction, payment, document, lender...),
which can't be had here. A plain lending backend on this machine (loopback only) that answers the
app's endpoints with JSON in the shapes of the app's response models, built from what the requests
send and what earlier requests stored. Python 3 standard library only.

    python3 stubs/server.py --port 8080 [--state /tmp/telvaza-stub-state.json]

--port 0 takes a free port. The first line printed is "listening on http://127.0.0.1:PORT".
--state keeps the state in a JSON file, so a signed-in user survives a new run.
The app is pointed here by the system property api.base.url (the host of every gateway is
replaced, the path stays).

Route API (each stubs/routes/*.py is imported at start as routes.<name>; it does `from server import *`,
and may import another routes file, e.g. `from routes.loans import create_loan`):
    @route("GET", "/api/v1/loans/{ref}/loan-details")             # {name} matches one path segment
    def loan_details(req):                                         # needs a session: 401 without one
        return {"success": True, "data": ...}                      # a dict is a 200 answer (a str: text or HTML; bytes: a PDF)
    @route("POST", "/api/v3/send-otp", auth=False)                 # no session needed
    def send(req): return 400, error_body("bad mobile")            # or (status, body)
  req.method, req.path, req.params (path parts), req.query, req.headers, req.client (the caller's IP),
  req.json (JSON body, or the form / multipart fields), req.files ({name: (filename, bytes)}),
  req.token, req.user (the signed-in user, a dict in state: changes persist), req.txn (the
  transaction that a txn_token names).
  Helpers:
    ok(data, message, **extra)     the usual envelope (success, message, response_code 0, request_id, data)
    error_body(message, code)      the body the app's error branch reads (its ErrorBody)
    fail(status, message, code)    raise it anywhere: answers status with error_body
    send_otp(mobile) -> user       makes the user on first sight, sends a new OTP
    verify_otp(mobile, otp)        a new session token, or None for a wrong OTP
    session(user)                  a new session token
    txn_token(user, fb_id)         a transaction-workflow token (also a session)
    table(name), rows(name, user)  a dict in state; the user's list in a table
    owned(name, key, user, what)   table(name)[key] if it is the user's, else a 404
    camel(value), both(value)      camelCase keys; snake_case and camelCase keys side by side
    user_data(user), new_id(prefix), now(); state is the whole store (a dict)
Test-only control under /__test__/: GET otp?mobile= (also a mobile change's), POST session?mobile= (OTP login for a
test), POST paid?id= (marks a stored payment paid, or a mandate done), POST reset; a route file may
add its own test-only routes under /__test__/.
"""
import argparse, base64, glob, importlib, json, os, random, re, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

sys.modules.setdefault("server", sys.modules[__name__])
state, routes, state_file, lock = {}, [], None, threading.Lock()


class Fail(Exception):
    def __init__(self, status, message, code=None):
        super().__init__(message)
        self.status, self.message, self.code = status, message, code or status


def envelope(success, message, code):
    """success, message, response_code and request_id, the last two also in camelCase for the models
    whose fields carry no @SerializedName (Gson skips the keys a model doesn't have)."""
    request_id = new_id("REQ")
    return {"success": success, "message": message, "response_code": code, "request_id": request_id,
            "responseCode": code, "requestId": request_id}


def error_body(message, code=400):
    return envelope(False, message, code)


def ok(data=None, message="Success", **extra):
    """The app's usual envelope: data, message, request_id, response_code, success."""
    return dict(envelope(True, message, 0), data=data, **extra)


def fail(status, message, code=None):
    raise Fail(status, message, code)


def route(method, pattern, auth=True):
    regex = re.compile("^/" + re.sub(r"\\{(\w+)\\}", r"(?P<\1>[^/]+)", re.escape(pattern.strip("/"))) + "/?$")
    def register(handler):
        routes.append((method, regex, auth, handler))
        return handler
    return register


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def new_id(prefix=""):
    return prefix + "".join(random.choice("0123456789") for _ in range(12))


def table(name):
    return state.setdefault(name, {})


def rows(name, user):
    """The user's own list in table(name), e.g. rows("banks", req.user)."""
    return table(name).setdefault(user["mobile_number"], [])


def owned(name, key, user, what="Record"):
    """table(name)[key] when it is the user's (its "mobile" is theirs), else a 404."""
    record = table(name).get(key or "")
    if not record or record.get("mobile") != user["mobile_number"]:
        fail(404, what + " not found")
    return record


def camel(value):
    """snake_case keys to camelCase, for models whose fields carry no @SerializedName."""
    if isinstance(value, dict):
        return {re.sub(r"_(\w)", lambda m: m.group(1).upper(), k): camel(v) for k, v in value.items()}
    return [camel(v) for v in value] if isinstance(value, list) else value


def both(value):
    """snake_case and camelCase keys side by side, for answers whose model reads either."""
    if isinstance(value, dict):
        return dict({k: both(v) for k, v in value.items()}, **{re.sub(r"_(\w)", lambda m: m.group(1).upper(), k): both(v) for k, v in value.items()})
    return [both(v) for v in value] if isinstance(value, list) else value


def user_data(user):
    """The user as login data (the app's CurrentUser / LoginUserData)."""
    return {k: v for k, v in user.items() if k != "otp"}


def send_otp(mobile):
    """Creates the user on first sight and sends a new OTP (readable only by tests)."""
    if not re.fullmatch(r"[6-9]\d{9}", mobile or ""):
        fail(400, "Please enter a valid mobile number")
    user = table("users").setdefault(mobile, {
        "user_id": len(table("users")) + 1, "user_reference_number": new_id("U"), "mobile_number": mobile, "first_name": "", "last_name": "",
        "email": "", "created_at": now()})
    user["otp"] = "%06d" % random.randint(0, 999999)
    return user


def verify_otp(mobile, otp):
    """Returns a new session token for the right OTP, else None."""
    user = table("users").get(mobile)
    if not user or not otp or user.get("otp") != otp:
        return None
    user.pop("otp")
    return session(user)


def session(user):
    """A new session token of the user: JWT-shaped, its payload's "exp" 30 days ahead."""
    payload = json.dumps({"sub": user["user_reference_number"], "exp": int(time.time()) + 30 * 86400})
    payload += " " * (-len(payload) % 3)  # no padding, so any Base64 decoder reads it
    token = "eyJhbGciOiJIUzI1NiJ9." + base64.b64encode(payload.encode()).decode() + "." + new_id()
    table("sessions")[token] = user["mobile_number"]
    return token


def txn_token(user, fb_transaction_id):
    """A transaction-workflow token: a session of the user that also names one transaction (req.txn)."""
    token = "txn." + new_id() + new_id()
    table("sessions")[token] = user["mobile_number"]
    table("txn_tokens")[token] = fb_transaction_id
    return token


def save():
    if state_file:
        with open(state_file, "w") as f:
            json.dump(state, f)


class Request:
    def __init__(self, method, path, query, headers, raw, client="127.0.0.1"):
        self.method, self.path, self.query, self.headers, self.client = method, path, dict(parse_qsl(query)), headers, client
        self.params, self.json, self.files, self.user, self.txn = {}, {}, {}, None, None
        kind = headers.get("Content-Type", "")
        if "multipart/form-data" in kind:
            self._multipart(raw, kind.split("boundary=")[-1].strip('"').encode())
        elif raw.strip()[:1] in (b"{", b"["):
            self.json = json.loads(raw)
        elif raw:
            self.json = dict(parse_qsl(raw.decode()))
        auth = headers.get("Authorization") or headers.get("x-login-token") or ""
        self.token = re.sub(r"^(token=|Bearer )", "", auth.split(",")[-1].strip())

    def _multipart(self, raw, boundary):
        for part in raw.split(b"--" + boundary)[1:-1]:
            head, _, body = part.strip(b"\r\n").partition(b"\r\n\r\n")
            name = re.search(rb'name="([^"]*)"', head).group(1).decode()
            filename = re.search(rb'filename="([^"]*)"', head)
            if filename:
                self.files[name] = (filename.group(1).decode(), body)
            else:
                self.json[name] = body.decode()


def control(req):
    """The test-only endpoints under /__test__/."""
    name = req.path.split("/")[-1]
    if name == "otp":
        mobile = req.query.get("mobile")
        user = table("users").get(mobile)
        if user and "otp" in user:
            return 200, {"otp": user["otp"]}
        # the OTP of a mobile change is kept by the user who asked for it
        changing = next((u for u in table("users").values() if u.get("pending_mobile") == mobile), None)
        return (200, {"otp": changing["mobile_otp"]}) if changing else (404, error_body("No OTP sent", 404))
    if name == "session":
        user = send_otp(req.query.get("mobile"))
        return 200, {"token": verify_otp(user["mobile_number"], user["otp"]), "login_data": user_data(user)}
    if name == "paid":
        record = table("payments").get(req.query.get("id")) or table("emandates").get(req.query.get("id"))
        if not record:
            return 404, error_body("No such payment or mandate", 404)
        record["status"] = record.get("paid_status", "PAID")
        return 200, record
    if name == "reset":
        state.clear()
        return 200, {"success": True}
    return 404, error_body("No such control", 404)


def dispatch(req):
    if req.path.startswith("/__test__/") and not any(r[1].match(req.path) for r in routes):
        return control(req)
    allowed = [r for r in routes if r[1].match(req.path)]
    for method, regex, auth, handler in allowed:
        if method == req.method:
            req.params = regex.match(req.path).groupdict()
            if auth:
                mobile = table("sessions").get(req.token)
                if not mobile:
                    return 401, error_body("Your session has expired. Please login again.", 401)
                req.user, req.txn = table("users")[mobile], table("txn_tokens").get(req.token)
            answer = handler(req)
            return answer if isinstance(answer, tuple) else (200, answer)
    return (405, error_body("Method not allowed", 405)) if allowed else (404, error_body("Not found: " + req.path, 404))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self):
        url = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            with lock:
                status, body = dispatch(Request(self.command, url.path, url.query, self.headers, raw, self.client_address[0]))
        except Fail as e:
            status, body = e.status, error_body(e.message, e.code)
        except (ValueError, KeyError, TypeError, AttributeError) as e:  # what a malformed request raises
            status, body = 400, error_body("Bad request: %r" % e, 400)
        except Exception as e:
            status, body = 500, error_body("Server error: %r" % e, 500)
        if self.command != "GET":
            with lock:
                save()
        text = isinstance(body, str)
        data = body if isinstance(body, bytes) else (body if text else json.dumps(body)).encode()
        kind = "application/pdf" if isinstance(body, bytes) else ("text/html" if body.startswith("<") else "text/plain") if text else "application/json"
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = answer

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, self.path))


def main():
    global state_file
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--state", help="JSON file that keeps the state between runs")
    args = parser.parse_args()
    state_file = args.state
    if state_file and os.path.exists(state_file):
        with open(state_file) as f:
            state.update(json.load(f))
    here = os.path.dirname(os.path.abspath(__file__))
    sys.path.insert(0, here)
    for path in sorted(glob.glob(os.path.join(here, "routes", "*.py"))):
        importlib.import_module("routes." + os.path.basename(path)[:-3])
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://127.0.0.1:%d" % httpd.server_address[1], flush=True)
    httpd.serve_forever()


if __name__ == "__main__":
    main()
