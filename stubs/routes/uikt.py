"""Document pickup appointments (ScheduleActivity): book a visit for a transaction, or move it. And the
older gateway's path to a loan's collection-offer terms (PaymentRestructureActivity)."""
import datetime
from server import *
from routes.loans import restructure_details

SLOTS = ("09:00:00", "12:00:00", "15:00:00", "18:00:00")


def visit(j):
    """The visit date and slot of a request: a day after today and one of the four slots."""
    try:
        day = datetime.date.fromisoformat(j.get("visit_date") or "")
    except ValueError:
        fail(400, "Please select date")
    if day <= datetime.date.today():
        fail(400, "Please select a later date")
    if j.get("visit_time") not in SLOTS:
        fail(400, "Please select time slot")
    return str(day), j["visit_time"]


@route("POST", "/api/v1/schedules")
def create_schedule(req):
    j = req.json
    if not j.get("source_reference_number"):
        fail(400, "Transaction missing")
    day, slot = visit(j)
    appointment = {"mobile": req.user["mobile_number"], "schedule_reference_number": new_id("SCH"),
                   "source": j.get("source", ""), "source_reference_number": j["source_reference_number"],
                   "address_reference_number": j.get("address_reference_number", ""),
                   "status": "SCHEDULED", "visit_date": day, "visit_time": slot}
    table("schedules")[j["source_reference_number"]] = appointment
    return ok({k: v for k, v in appointment.items() if k != "mobile"}, "Pickup scheduled")


@route("POST", "/api/v1/schedules/{ref}/reschedule")
def reschedule(req):
    appointment = owned("schedules", req.params["ref"], req.user, "Appointment")
    appointment["visit_date"], appointment["visit_time"] = visit(req.json)
    appointment["status"] = "SCHEDULED"
    return ok({k: v for k, v in appointment.items() if k != "mobile"}, "Pickup rescheduled")


@route("GET", "/app/api/v1/campaign_loan_details/{ref}/{campaign}")
def campaign_loan_details(req):
    """The same terms as /api/v1/loans/{ref}/{campaign}."""
    return restructure_details(req)
