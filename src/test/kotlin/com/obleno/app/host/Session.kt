package com.obleno.app.host

import com.obleno.app.common.data.local.model.UserLocal
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.backend.Backend
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

/** A user the stand-in knows, stored in the app as after signing in. */
fun Backend.signIn(regions: Set<String> = setOf("south"), token: String = "user-token"): String {
    users[token] = Backend.User(null, regions)
    val localStore = GlobalContext.get().get<LocalStore>()
    runBlocking {
        localStore.setUser(UserLocal(token, false))
        localStore.setCurrentRegions(regions)
    }
    return token
}
