// Stand-in for the OK Tracer SDK, which no registry here serves: implemented by the Application
// that supplies Tracer configurations.
package ru.ok.tracer

interface HasTracerConfiguration {
    val tracerConfiguration: List<TracerConfiguration>
}
