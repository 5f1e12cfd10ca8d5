"""Stand-in routes of KYC documents: upload (Aadhaar front and back, selfie), the user's documents and the
older fast-cash API's final submission, refused while a required document is missing."""
from server import *
from routes.loans import server_url

# document_type_id of each slot the app shows.
SLOTS = {"1": "aadhar_front", "2": "aadhar_back", "3": "selfie"}


def missing(user):
    """The required documents (all of SLOTS) that the user has not uploaded."""
    have = {d["slot"] for d in rows("documents", user)}
    return [slot for slot in SLOTS.values() if slot not in have]


@route("POST", "/api/v1/documents/upload-document")
@route("POST", "/api/v1/transactions/documents/upload-document")
def upload(req):
    kind = req.json.get("document_type_id", "")
    if not req.files or kind not in SLOTS:
        fail(400, "Please choose a document to upload")
    name, data = next(iter(req.files.values()))
    if not data:
        fail(400, "The file is empty")
    ref = new_id("DOC")
    docs = rows("documents", req.user)
    docs[:] = [d for d in docs if d["slot"] != SLOTS[kind]] + [{
        "doc_ref_number": ref, "slot": SLOTS[kind], "file_name": name, "size": len(data), "source": req.json.get("source", ""),
        "document_url": server_url(req, "/api/v1/documents/%s/%s" % (ref, name)), "uploaded_at": now()}]
    return ok({"docRefNumber": ref}, "Document uploaded")


@route("GET", "/api/v1/documents/customer-documents/{brand}")
@route("GET", "/api/v1/transactions/customer-documents")
def documents(req):
    slots = {d["slot"]: {"documentUrl": d["document_url"]} for d in rows("documents", req.user)}
    return ok({"displayEaadhar": False, "ocrDisplay": True, "eaadharVerified": False,
               "documents": {"aadharFront": slots.get("aadhar_front", {"documentUrl": ""}),
                             "aadharBack": slots.get("aadhar_back", {"documentUrl": ""}), "selfie": slots.get("selfie", {"documentUrl": ""})}})


@route("POST", "/Fastcash_Api/Fastcash/get_customer_images")
def customer_images(req):
    """The older fast-cash API's view of the same documents."""
    slots = {d["slot"]: {"document_url": d["document_url"]} for d in rows("documents", req.user)}
    return {"error_code": 0, "info": "Success", "success": True,
            "result": {"digital_primary_id": req.user["user_reference_number"], "display_eaadhar": False, "eaadhar_verified": False,
                       "ocr_display": True, "banner_tag": "" if "selfie" in slots else "SELFIE_PENDING",
                       "documents": {k: slots.get(k, {"document_url": ""}) for k in ("aadhar_front", "aadhar_back", "selfie")}}}


@route("POST", "/app/api/v1/upload_doc_eaadhaar")
@route("POST", "/merchantapi/v3/cust_photo")
def older_upload(req):
    """The older fast-cash API's photo upload (an Aadhaar side, the selfie): the same documents, answered in that API's
    shape (error_code, info, success, result)."""
    try:
        ref = upload(req)["data"]["docRefNumber"]
    except Fail as e:
        return {"error_code": e.code, "info": e.message, "success": False}
    return {"error_code": 0, "info": "Document uploaded", "success": True,
            "result": {"digital_primary_id": req.user["user_reference_number"], "doc_ref_number": ref}}


@route("POST", "/merchantapi/v3/verify_document_v3")
def verify_documents(req):
    """The older fast-cash API's final submission of the documents: refused while one is missing."""
    lacking = missing(req.user)
    if lacking:
        names = {"aadhar_front": "Aadhaar front", "aadhar_back": "Aadhaar back", "selfie": "selfie"}
        return {"error_code": 102, "info": "Please upload your " + ", ".join(names[s] for s in lacking), "success": False}
    return {"error_code": 0, "info": "Documents submitted", "success": True,
            "result": {"digital_primary_id": req.user["user_reference_number"]}}


@route("GET", "/app/api/v1/uploaded_documents_txn")
def uploaded_documents_txn(req):
    """The checkout's KYC screen's view of the same documents: face, type and review status of each."""
    kinds = {"aadhar_front": ("FRONT", "Aadhar Card"), "aadhar_back": ("Back", "Aadhar Card"), "selfie": ("FRONT", "Selfie")}
    return ok({"documents": [{"documentFace": kinds[d["slot"]][0], "documentTypeName": kinds[d["slot"]][1], "documentUrl": d["document_url"],
                              "documentReferenceNumber": d["doc_ref_number"], "underwriterStatus": "NOT_SEEN", "uploadedDate": d["uploaded_at"]}
                             for d in rows("documents", req.user)]})
