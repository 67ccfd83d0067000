package com.obdario.me.model.request.kt

/** Identity (real-person) verification form: name, ID number (sent encrypted) and the liveness token. */
class KXQAuthAvatarRequest {
    var name: String? = null
    var number: String? = null
    /**
     * The token AuthAliveDetectorActivity answers under KEY_TOKEN. Without it, the verification is
     * not sent.
     */
    var token: String? = null
}
