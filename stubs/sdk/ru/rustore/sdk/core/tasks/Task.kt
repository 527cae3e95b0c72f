// Stand-in for the RuStore SDK task type, which no registry here serves: a task that is already
// complete when it is returned, holding either a result or an error. Each listener runs at once,
// on the calling thread, when it is added.
package ru.rustore.sdk.core.tasks

class Task<T> internal constructor(private val outcome: Result<T>) {

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        outcome.onSuccess(listener)
        return this
    }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> {
        outcome.onFailure(listener)
        return this
    }

    /**
     * The listener gets null on success and the error on failure.
     */
    fun addOnCompletionListener(listener: (Throwable?) -> Unit): Task<T> {
        listener(outcome.exceptionOrNull())
        return this
    }

    internal companion object {
        fun <T> of(block: () -> T): Task<T> = Task(runCatching(block))
    }
}
