/*
 * Turns LiveData into a one-shot event channel. setValue raises a shared pending flag, and the
 * first wrapped observer to receive the value clears it, so each value is forwarded at most once.
 * Callers register their own Observer, but LiveData only ever sees an ObserverWrapper, and a map
 * links the two for removal.
 */
package app.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.AppConfig

class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object

    /**
     * Shared by every wrapper, so with two observers only whichever is dispatched first receives a
     * given value.
     */
    private val pending = AtomicBoolean(false)
    /**
     * LiveData holds only wrappers, so this map is how removeObserver finds the wrapper for a
     * caller's own observer.
     */
    private val observers = LinkedHashMap<Observer<in T>, ObserverWrapper>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logging.getLogger("SingleLiveEvent")
                .warn("Multiple observers registered but only one will be notified of changes.")
        }

        val wrapper = ObserverWrapper(observer)
        // put returns the earlier wrapper when the same observer is registered twice, which is
        // rejected.
        observers.put(observer, wrapper)?.let {
            throw IllegalStateException("observer $observer has been registered")
        }

        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either form, so a call that passes the wrapper, as LiveData does when an owner
        // is destroyed, still finds its entry.
        val target = when (observer) {
            is ObserverWrapper -> observer.originObserver
            else -> observer
        }

        val wrapper = observers.remove(target)
            ?: if (AppConfig.isEnabled && observers.isNotEmpty()) {
                throw IllegalStateException("There may be something wrong for removing non-existing observer: $observer, and there has $observers")
            } else {
                return
            }

        removeWrapper(wrapper)
    }

    private fun removeWrapper(wrapper: ObserverWrapper) {
        super.removeObserver(wrapper)
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue so the wrappers dispatched inside that call already see it.
        pending.set(true)
        super.setValue(value)
    }

    // Forwards a change only once per value that was set.
    private inner class ObserverWrapper(val originObserver: Observer<in T>) : Observer<T> {
        override fun onChanged(t: T) {
            if (pending.compareAndSet(true, false)) {
                originObserver.onChanged(t)
            }
        }
    }
}
