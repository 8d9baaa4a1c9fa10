package support

import tech.cylato.R

/** Where bug reports are mailed (a string resource). */
object BugReportEmail {
    val ADDRESS = R.string.bug_report_email
}
