// Stand-in for the OK Tracer crash report SDK, which no registry here serves: a holder for the
// crash report settings, of which the app sets none; it reports nothing.
package ru.ok.tracer.crash.report

import ru.ok.tracer.TracerConfiguration

class CrashReportConfiguration private constructor() : TracerConfiguration {

    class Builder {
        fun build(): CrashReportConfiguration = CrashReportConfiguration()
    }
}
