package com.obleno.app.host

import com.obleno.backend.Backend
import org.junit.rules.ExternalResource

/** Runs the backend stand-in (stubs/backend) on this machine for the length of a test. */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend().start()
    }

    override fun after() = backend.shutdown()
}
