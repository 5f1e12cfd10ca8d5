"""Stand-in route of the older app API that the native home's account tab reads: the user's account
(the same answer as the user gateway's account)."""
from server import *
from routes.users import account


@route("GET", "/app/api/v1/account_details")
def account_details(req):
    return account(req)
