/*
 * Names the environment used by default, which is the production backend.
 */
package com.obleno.app.common.data.local.model

val DEFAULT_ENVIRONMENT: EnvironmentLocal.Production = EnvironmentLocal.Production
