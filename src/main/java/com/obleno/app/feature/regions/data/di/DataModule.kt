/*
 * Registers the regions data layer as Koin singletons: the region mapper, the info mapper and the
 * RegionsRepository implementation, whose dependencies are all passed in as lazy lookups.
 */
package com.obleno.app.feature.regions.data.di

import com.obleno.app.feature.regions.data.mapper.RegionMapper
import com.obleno.app.feature.regions.data.mapper.RegionsInfoMapper
import com.obleno.app.feature.regions.data.repository.RegionsRepositoryImpl
import com.obleno.app.feature.regions.domain.repository.RegionsRepository
import kotlin.LazyThreadSafetyMode
import org.koin.core.module.Module
import org.koin.dsl.module

val dataModule: Module =
    module {
        single { RegionMapper() }
        // A NONE-mode lazy calls get() only on first access and does no locking, so the lookup
        // waits until the mapper is first used.
        single { RegionsInfoMapper(lazy(LazyThreadSafetyMode.NONE) { get() }) }
        single<RegionsRepository> {
            RegionsRepositoryImpl(
                lazy(LazyThreadSafetyMode.NONE) { get() },
                lazy(LazyThreadSafetyMode.NONE) { get() },
                lazy(LazyThreadSafetyMode.NONE) { get() },
                lazy(LazyThreadSafetyMode.NONE) { get() }
            )
        }
    }
