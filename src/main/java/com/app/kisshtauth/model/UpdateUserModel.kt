package com.app.kisshtauth.model

/**
 * The update-user answer has the same fields as ErrorBody: message, request_id, response_code and
 * success.
 */
typealias UpdateUserModel = ErrorBody
