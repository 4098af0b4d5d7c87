package com.symezo.common.model.jobulator

/**
 * The "auth" block of the Jobulator request bodies (accept, reject, job list, job details, messages,
 * notification confirmation). Nothing in the app builds one yet, so it declares no fields.
 */
class AuthKey
