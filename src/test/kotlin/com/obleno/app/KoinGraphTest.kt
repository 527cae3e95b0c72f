/*
 * Walks all registered Koin definitions, resolves each with any parameters it needs, then reads
 * every Lazy field up the class chain, so an unresolvable dependency throws and fails the test.
 */
package com.obleno.app

import com.obleno.app.common.domain.model.User
import com.obleno.app.host.DeviceRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Every definition of the app's module list resolves as the app wires it, and so does every Lazy
 * dependency it was handed.
 */
@RunWith(DeviceRunner::class)
class KoinGraphTest {
    /**
     * Keyed by the primary type's simple name; definitions not listed get null and resolve without
     * parameters.
     */
    private val parameters = mapOf(
        "AlarmViewModel" to { parametersOf(emptyList<Any>()) },
        "CheckPinViewModel" to { parametersOf(User("token", true, null)) },
        "SetPinViewModel" to { parametersOf(User("token", false, null)) },
        "RegionsViewModel" to { parametersOf(true) },
    )

    @Test
    fun everyDefinitionAndItsLazyDependenciesResolve() {
        val koin = GlobalContext.get()
        // distinct() because one definition can be registered under several keys, e.g. for extra
        // bound types.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach { definition ->
            val instance: Any = koin.get(definition.primaryType, definition.qualifier, parameters[definition.primaryType.simpleName])
            // Walks superclasses until null, so Lazy fields declared in base classes are read too.
            generateSequence<Class<*>>(instance.javaClass) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { Lazy::class.java.isAssignableFrom(it.type) }
                .forEach { field -> field.isAccessible = true; (field.get(instance) as Lazy<*>).value }
        }
    }
}
