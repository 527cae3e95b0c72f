// Stand-in for the OK Tracer SDK, which no registry here serves: a plain holder for the core
// settings; it uploads nothing.
package ru.ok.tracer

class CoreTracerConfiguration private constructor(
    val debugUpload: Boolean,
) : TracerConfiguration {

    class Builder {
        private var debugUpload = false

        fun setDebugUpload(debugUpload: Boolean): Builder = apply {
            this.debugUpload = debugUpload
        }

        fun build(): CoreTracerConfiguration = CoreTracerConfiguration(debugUpload)
    }
}
