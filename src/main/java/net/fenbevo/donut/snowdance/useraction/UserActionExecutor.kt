/*
 * Declares how user actions are run, addressed either by a UserAction class or by an ActionEnum
 * value. The default and companion overloads pack loose arguments with toActionParams and forward
 * to the two abstract exec methods, so an implementation only has to provide those two.
 */
package net.fenbevo.donut.snowdance.useraction

import net.fenbevo.donut.common.ActionEnum
import actionparams.ActionParams
import actionparams.toActionParams
import kotlin.reflect.KClass

interface UserActionExecutor {
    fun <T : UserAction> exec(action: KClass<T>, params: ActionParams? = null)

    fun exec(action: ActionEnum, params: ActionParams? = null)

    /**
     * Lets callers pass raw arguments, which are packed and then sent on to the ActionParams?
     * overload.
     */
    fun exec(action: ActionEnum, vararg params: Any?) {
        return exec(action, params.toActionParams() as ActionParams?)
    }

    companion object {
        /**
         * The reified T lets callers name the action as a type argument, for example
         * exec<SomeAction>(a, b), and T::class is forwarded.
         */
        inline fun <reified T : UserAction> UserActionExecutor.exec(vararg params: Any) {
            return exec(T::class, params.toActionParams())
        }

        /** Runs action T with parameters already packed (e.g. `id.params`). */
        inline fun <reified T : UserAction> UserActionExecutor.exec(params: ActionParams) {
            return exec(T::class, params)
        }

        // Executor that ignores every action.
        fun mock(): UserActionExecutor {
            return object : UserActionExecutor {
                override fun <T : UserAction> exec(action: KClass<T>, params: ActionParams?) {
                }

                override fun exec(action: ActionEnum, params: ActionParams?) {
                }
            }
        }
    }
}
