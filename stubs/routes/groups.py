"""Stand-in routes of group loans: the user's groups, invitations and their answers, the group's terms,
the group banner and offer. A group is made by create_group (the app's own screens only join groups
that the React Native side creates)."""
from server import *
from routes.transactions import offers_for, stage
from routes.loans import create_loan

MIN_MEMBERS, MAX_MEMBERS = 3, 5


def create_group(user, name, invitees):
    """A group led by user, inviting {mobile: name}."""
    ref = new_id("GR")
    table("groups")[ref] = {"group_reference_number": ref, "name": name, "status": "CREATED", "group_chat_id": "chat-" + ref,
                            "link": "/groups/" + ref, "created_at": now(),
                            "users": [{"mobile_number": user["mobile_number"], "group_user_status": "ACTIVE", "group_user_stage": "basic_details_pending"}],
                            "invitees": [{"mobile_number": m, "contact_name": n, "invited_by": user["first_name"] or user["mobile_number"],
                                          "status": "PENDING", "rejection_reason": None} for m, n in invitees.items()]}
    return table("groups")[ref]


def member(group, mobile):
    return next((u for u in group["users"] if u["mobile_number"] == mobile), None)


def group_of(req, ref):
    group = table("groups").get(ref or "")
    if not group or not (member(group, req.user["mobile_number"]) or invitation(group, req.user["mobile_number"])):
        fail(404, "Group not found")
    return group


def invitation(group, mobile):
    return next((i for i in group["invitees"] if i["mobile_number"] == mobile), None)


def users_of(group):
    users = table("users")
    return [{"first_name": users.get(u["mobile_number"], {}).get("first_name", ""), "mobile_number": u["mobile_number"],
             "group_user_stage": u["group_user_stage"], "group_user_status": u["group_user_status"],
             "group_user_stage_description": u["group_user_stage"].replace("_", " ").capitalize()} for u in group["users"]]


def group_answer(group):
    stages = {u["group_user_stage"] for u in group["users"]}
    return {"group_reference_number": group["group_reference_number"], "name": group["name"], "status": group["status"],
            "group_stage": stages.pop() if len(stages) == 1 else "in_progress", "group_stage_description": "",
            "link": group["link"], "group_chat_id": group["group_chat_id"], "users": users_of(group), "invitees": group["invitees"]}


@route("GET", "/api/v1/groups")
def groups(req):
    mobile, want_user, want_group = req.user["mobile_number"], req.query.get("user-status"), req.query.get("group-status")
    found = [g for g in table("groups").values() if member(g, mobile)
             and (not want_user or member(g, mobile)["group_user_status"] == want_user) and (not want_group or g["status"] == want_group)]
    return ok(camel({"groups": [group_answer(g) for g in found]}))


@route("GET", "/api/v1/groups/invitations/{status}")
def invitations(req):
    mobile, out = req.user["mobile_number"], []
    for g in table("groups").values():
        i = invitation(g, mobile)
        if i and i["status"] == req.params["status"].upper():
            out.append({"contact_name": i["contact_name"], "group_name": g["name"], "group_chat_id": g["group_chat_id"],
                        "group_link": g["link"], "group_reference_number": g["group_reference_number"], "group_users": users_of(g),
                        "invited_by": i["invited_by"], "mobile_number": mobile, "status": i["status"]})
    return ok(camel({"invitations": out}))


@route("GET", "/api/v1/groups/{ref}")
def group_detail(req):
    return ok(camel({"group": group_answer(group_of(req, req.params["ref"]))}))


@route("PUT", "/api/v1/groups/{ref}/invitations/{status}")
def answer_invitation(req):
    group, mobile, answer = group_of(req, req.params["ref"]), req.user["mobile_number"], req.params["status"].upper()
    i = invitation(group, mobile)
    if not i or i["status"] != "PENDING" or answer not in ("ACCEPTED", "REJECTED"):
        fail(400, "This invitation can't be answered")
    if answer == "ACCEPTED" and len(group["users"]) >= MAX_MEMBERS:
        fail(400, "This group is full")
    i.update(status=answer, rejection_reason=req.json.get("rejection_reason"), responded_at=now())
    if answer == "ACCEPTED":
        group["users"].append({"mobile_number": mobile, "group_user_status": "ACTIVE", "group_user_stage": stage(req)})
        if len(group["users"]) >= MIN_MEMBERS:
            group["status"] = "ACTIVE"
    return ok(camel({"invitation": {"status": answer, "rejection_reason": i["rejection_reason"], "rejected_at": now() if answer == "REJECTED" else None,
                                    "responded_at": i["responded_at"], "group_chat_id": group["group_chat_id"], "group_link": group["link"],
                                    "group_ref_no": group["group_reference_number"], "group_status": group["status"],
                                    "active_user_count": len(group["users"])}}))


@route("PUT", "/api/v1/groups/{ref}/accept-group-tc")
def accept_tc(req):
    group = group_of(req, req.params["ref"])
    user = member(group, req.user["mobile_number"]) or fail(403, "Join the group first", 403)
    user["tnc_accept_datetime"] = now()
    return ok(camel({"group_reference_number": group["group_reference_number"], "ip_address": "127.0.0.1",
                     "tnc_accept_datetime": user["tnc_accept_datetime"], "user_reference_number": req.user["user_reference_number"]}))


@route("POST", "/api/v1/transactions/compute-group-user-stage")
def compute_stage(req):
    mobile = req.user["mobile_number"]
    for g in table("groups").values():
        if member(g, mobile):
            member(g, mobile)["group_user_stage"] = stage(req)
    return ok(both({"group_user_stage": stage(req)}))


@route("POST", "/api/v1/groups/banner")
def banner(req):
    mine = [g for g in table("groups").values() if member(g, req.user["mobile_number"])]
    ongoing = next((g for g in mine if g["status"] != "CLOSED"), None)
    user = req.user
    return ok(camel({"allow_to_create_more_groups": not ongoing, "group_cash_enable": True, "info": "", "rejection_type": "",
                     "group_cash_closed_count": len(mine) - (1 if ongoing else 0), "group_cash_ongoing_count": 1 if ongoing else 0,
                     "max_allowed_users_in_group": MAX_MEMBERS, "minimum_invitees_in_group": MIN_MEMBERS - 1,
                     "banner_data": {"amount": 50000.0, "display_amount": 50000.0, "button_name": "Start a group", "cta": "CREATE_GROUP",
                                     "desc": "Borrow together with people you trust", "title": "Group cash",
                                     "banner_footer_note": {"colour": "#555555", "message": "Up to %d members" % MAX_MEMBERS}},
                     "group_cash_ongoing_details": {"group_reference_number": ongoing["group_reference_number"],
                                                    "transaction_status": ongoing["status"], "created_at": ongoing["created_at"]} if ongoing else None,
                     "home_screen": None, "payment_status": None,
                     "user_details": {"first_name": user["first_name"], "last_name": user["last_name"], "middle_name": "",
                                      "name_verification_status": "VERIFIED" if user["first_name"] else "PENDING",
                                      "mobile_verification_status": "VERIFIED", "pan_verification_status": "VERIFIED" if user.get("pan") else "PENDING",
                                      "dob_verification_status": "PENDING", "gender_verification_status": "PENDING", "yob_verification_status": "PENDING"}}))


@route("GET", "/api/v1/transactions/group-cash-offer/{ref}")
def group_offer(req):
    group = group_of(req, req.params["ref"])
    if group["status"] != "ACTIVE":
        fail(400, "The offer is ready once %d members have joined" % MIN_MEMBERS)
    return ok(both({"group": group_answer(group), "offers": offers_for(None, req.user)}))


@route("POST", "/__test__/group")
def test_group(req):
    """Test-only: a group led by the signed-in user that is open for its offer and terms."""
    group = create_group(req.user, req.query.get("name", "Test group"), {})
    group["status"] = "ACTIVE"
    return ok({"group_reference_number": group["group_reference_number"]})


@route("POST", "/__test__/group-loan")
def test_group_loan(req):
    """Test-only: a disbursed group-cash loan of the signed-in user (amount and months from the query)."""
    loan = create_loan(req.user, new_id("FB"), req.query.get("amount", 10000), req.query.get("months", 3), "Group Cash")
    return ok({"loan_reference_number": loan["loan_reference_number"], "fb_transaction_id": loan["fb_transaction_id"]})
