package com.telvaza;

/** An event a screen is told of through ParentActionBarActivity.onActivityEvent, such as a change of session. */
public class ActivityEvent {
}
