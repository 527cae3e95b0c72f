/*
 * Application subclass that supplies the tracer setup: core tracing with debug upload enabled,
 * plus crash reporting. On start it initializes the Analytics service, which it looks up lazily
 * from the Koin scope.
 */
package com.obleno.app

import android.app.Application
import com.obleno.app.common.analytics.Analytics
import org.koin.android.ext.android.getKoinScope
import ru.ok.tracer.CoreTracerConfiguration
import ru.ok.tracer.HasTracerConfiguration
import ru.ok.tracer.TracerConfiguration
import ru.ok.tracer.crash.report.CrashReportConfiguration

class App : Application(), HasTracerConfiguration {

    /**
     * The lookup runs on first access under a lock, and that first access is the init call in
     * onCreate.
     */
    private val analytics by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<Analytics>()
    }

    override val tracerConfiguration: List<TracerConfiguration> =
        listOf(
            CoreTracerConfiguration.Builder()
                .setDebugUpload(true)
                .build(),
            CrashReportConfiguration.Builder()
                .build(),
        )

    override fun onCreate() {
        super.onCreate()
        analytics.init(application = this)
    }

}
