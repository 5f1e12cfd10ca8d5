"""Stand-in route of the launcher's first call: the on-load settings (the version gate and feature switches)."""
from server import *

SETTINGS = {"SERVER_VERSION": "2", "ANDROID_MINIMUM_VERSION_CODE": "200", "ANDROID_MAXIMUM_VERSION_CODE": "261",
            "MAXIMUM_VERSION_CODE": "261", "MAX_VERSION_CODE_FAST_CASH": "261", "ANDROID_UPDATE_MODE": "PLAY_STORE",
            "IS_DEC_ACTIVE": "0", "IS_AADHAAR_EKYC_ENABLE": "1", "IS_INDUSIND_ENABLED": "0", "IS_FAST_CASH_ENABLED": "1",
            "IS_REFER_AND_EARN_ENABLED_V2": "0", "USER_APP_ANDROID_ENABLE_SAFETYCHECK": "0"}


@route("GET", "/app/api/v1/app_version", auth=False)
@route("POST", "/app/api/v1/app_version", auth=False)
def app_version(req):
    """The defaults, over which state["app_settings"] (kept in the --state file) sets other values."""
    return {"ERROR_CODE": "0", "ERROR_DESCRIPTION": "", "data": dict(SETTINGS, **table("app_settings"))}
