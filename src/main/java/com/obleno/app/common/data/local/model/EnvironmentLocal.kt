/*
 * Defines a closed set of backend environments, each a serializable singleton that supplies only
 * its host, while the HTTPS service URL is built from that host.
 */
package com.obleno.app.common.data.local.model

import kotlinx.serialization.Serializable

@Serializable
sealed interface EnvironmentLocal {

    val baseHost: String
    /**
     * The URL is computed on each access and never stored, and it always ends with a slash after
     * the services path.
     */
    val baseUrl: String get() = "https://$baseHost/services/"

    @Serializable
    data object Dev : EnvironmentLocal {
        override val baseHost: String = "dev.backend.example"
    }

    @Serializable
    data object Test : EnvironmentLocal {
        override val baseHost: String = "203.0.113.2"
    }

    @Serializable
    data object Stage : EnvironmentLocal {
        override val baseHost: String = "203.0.113.1"
    }

    @Serializable
    data object Production : EnvironmentLocal {
        override val baseHost: String = "backend.example"
    }

}
