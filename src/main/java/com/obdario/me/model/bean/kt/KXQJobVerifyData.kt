package com.obdario.me.model.bean.kt

/**
 * What the job verification page has entered so far: the kind ("1" job, "2" student), the company
 * and position of a job, the school of a student.
 */
class KXQJobVerifyData {
    /**
     * Decides which fields apply: company_name and position for "1", school_name for "2".
     */
    var verifyType: String? = null
    var company_name: String? = null
    var position: String? = null
    var school_name: String? = null
}
