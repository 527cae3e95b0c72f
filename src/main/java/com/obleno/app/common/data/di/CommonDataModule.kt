/*
 * Registers the data layer's singletons in one Koin module: mappers, the database, the local
 * store, the JSON codec, the TLS and header interceptors and the API client holder. Most
 * constructor arguments are lazy wrappers around get(), so a dependency is resolved only when the
 * receiving object first reads it, not when that object is created. This lets the graph hold a
 * cycle: LocalStore takes ApiClientHolder, whose ApiClientBuilder takes LocalStore back. Context
 * and LogoutUseCase are not defined here, so another loaded module must supply them before they
 * are first read.
 */
package com.obleno.app.common.data.di

import android.content.Context
import android.content.pm.ApplicationInfo
import com.obleno.app.common.data.local.db.AppDatabase
import com.obleno.app.common.data.local.db.AppDatabaseBuilder
import com.obleno.app.common.data.local.store.LocalStore
import com.obleno.app.common.data.local.store.LocalStorePrefsProvider
import com.obleno.app.common.data.mapper.AlarmMapper
import com.obleno.app.common.data.mapper.AlarmSoundMapper
import com.obleno.app.common.data.mapper.AlarmTypeMapper
import com.obleno.app.common.data.mapper.AppConfigMapper
import com.obleno.app.common.data.mapper.UserMapper
import com.obleno.app.common.data.remote.client.ApiClientBuilder
import com.obleno.app.common.data.remote.client.ApiClientHolder
import com.obleno.app.common.data.remote.client.ApiClientHolderImpl
import com.obleno.app.common.data.remote.client.CertificateProvider
import com.obleno.app.common.data.remote.client.Gost
import com.obleno.app.common.data.remote.client.SslFactoryBuilder
import com.obleno.app.common.data.remote.client.interceptor.AuthInterceptor
import com.obleno.app.common.data.remote.client.interceptor.GostInterceptor
import com.obleno.app.common.data.remote.client.interceptor.TimeInterceptor
import com.obleno.app.feature.settings.domain.usecase.LogoutUseCase
import kotlinx.serialization.json.Json
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

val commonDataModule = module {
    // Mappers
    single<UserMapper> {
        UserMapper()
    }
    single<AlarmTypeMapper> {
        AlarmTypeMapper()
    }
    single<AlarmSoundMapper> {
        AlarmSoundMapper()
    }
    single<AlarmMapper> {
        // The NONE lazies take no lock, so two threads reading one for the first time at once may
        // both call get(). Because every target here is a single, both calls still return the same
        // instance.
        AlarmMapper(
            lazy(LazyThreadSafetyMode.NONE) { get<Json>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmTypeMapper>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AlarmSoundMapper>() }
        )
    }
    single<AppConfigMapper> {
        AppConfigMapper(lazy(LazyThreadSafetyMode.NONE) { get<Json>() })
    }

    single<AppDatabaseBuilder> {
        AppDatabaseBuilder(get<Context>())
    }
    // The first request for AppDatabase runs the builder's build(), and every later get returns
    // that same database.
    single<AppDatabase> {
        get<AppDatabaseBuilder>().build()
    }

    single<LocalStorePrefsProvider> {
        LocalStorePrefsProvider(get<Context>())
    }
    // LocalStore and ApiClientHolder depend on each other, and an eager get() in either would
    // recurse while the other is still being created. The lazy wrappers break this only as long as
    // neither constructor reads the other's value.
    single<LocalStore>() {
        LocalStore(
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStorePrefsProvider>() },
            lazy(LazyThreadSafetyMode.NONE) { get<ApiClientHolder>() }
        )
    }

    single<Json> {
        Json {
            ignoreUnknownKeys = true // Игнорируем неизвестные поля в JSON
            explicitNulls = false    // Не сериализуем поля со значением null
            // Lenient parsing accepts loosely formed input, such as unquoted keys and string
            // values.
            isLenient = true
            encodeDefaults = true    // Сериализуем значения по умолчанию
        }
    }
    single<Gost> { Gost() }
    single<CertificateProvider> {
        CertificateProvider(
            get<Context>(),
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() }
        )
    }
    single<SslFactoryBuilder> {
        SslFactoryBuilder(lazy(LazyThreadSafetyMode.NONE) { get<CertificateProvider>() })
    }
    // GostInterceptor and SslFactoryBuilder resolve the same CertificateProvider single, so both
    // use one provider instance.
    single<GostInterceptor> {
        GostInterceptor(
            lazy(LazyThreadSafetyMode.NONE) { get<CertificateProvider>() },
            lazy(LazyThreadSafetyMode.NONE) { get<Gost>() },
            lazy(LazyThreadSafetyMode.NONE) { get<Json>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AppConfigMapper>() }
        )
    }
    // LogoutUseCase is resolved only when AuthInterceptor first reads it, so its definition need
    // only be in the graph by then.
    single<AuthInterceptor> {
        AuthInterceptor(
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LogoutUseCase>() }
        )
    }
    single<TimeInterceptor> { TimeInterceptor() }
    single<HttpLoggingInterceptor> {
        HttpLoggingInterceptor().apply {
            // BODY logs headers plus full request and response bodies, so only a debuggable build
            // logs them.
            val debuggable = (get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
    }
    // The builder gathers every interceptor, the SSL factory builder, Json and LocalStore, and
    // none of them is created until the builder reads it.
    single<ApiClientBuilder> {
        ApiClientBuilder(
            lazy(LazyThreadSafetyMode.NONE) { get<SslFactoryBuilder>() },
            lazy(LazyThreadSafetyMode.NONE) { get<AuthInterceptor>() },
            lazy(LazyThreadSafetyMode.NONE) { get<TimeInterceptor>() },
            lazy(LazyThreadSafetyMode.NONE) { get<HttpLoggingInterceptor>() },
            lazy(LazyThreadSafetyMode.NONE) { get<GostInterceptor>() },
            lazy(LazyThreadSafetyMode.NONE) { get<Json>() },
            lazy(LazyThreadSafetyMode.NONE) { get<LocalStore>() }
        )
    }

    // ApiClientHolderImpl is bound under the ApiClientHolder type, so callers receive the single
    // holder. It reaches the builder only on its first read.
    single<ApiClientHolder> {
        ApiClientHolderImpl(lazy(LazyThreadSafetyMode.NONE) { get<ApiClientBuilder>() })
    }
}
