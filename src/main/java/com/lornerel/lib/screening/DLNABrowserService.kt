/*
 * Runs a Cling UPnP Android service whose configuration wraps the asynchronous protocol executor
 * so each task runs through runGuarded. A RuntimeException from a task whose class simple name is
 * "ReceivingSearch" and whose cause chain holds a RouterException is logged and dropped; any other
 * exception is rethrown on the delegate's thread.
 */
package com.lornerel.lib.screening

import android.util.Log
import java.util.concurrent.Executor
import org.fourthline.cling.UpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.binding.xml.ServiceDescriptorBinder
import org.fourthline.cling.transport.RouterException
import org.fourthline.cling.binding.xml.UDA10ServiceDescriptorBinderImpl

/**
 * DLNA 浏览服务。
 */
class DLNABrowserService : AndroidUpnpServiceImpl() {

    companion object {
        private const val TAG = "DLNABrowserService"
    }

    /**
     * Cling builds the service from this configuration, so the guarded executor covers all its
     * async protocol work.
     */
    override fun createConfiguration(): UpnpServiceConfiguration = ServiceConfiguration()

    class ServiceConfiguration : AndroidUpnpServiceConfiguration() {

        override fun createServiceDescriptorBinderUDA10(): ServiceDescriptorBinder {
            return UDA10ServiceDescriptorBinderImpl()
        }

        override fun getAsyncProtocolExecutor(): Executor {
            val delegate = super.getAsyncProtocolExecutor()
            val configuration = this
            // Only adds the guard; scheduling stays with the executor the base configuration
            // returns.
            return Executor { runnable -> executeGuarded(delegate, configuration, runnable) }
        }

        // Example: an IllegalStateException caused by a RouterException yields true; a chain
        // ending in a null cause yields false.
        fun hasRouterCause(throwable: Throwable?): Boolean {
            var current = throwable
            while (current != null) {
                if (current is RouterException) {
                    return true
                }
                current = current.cause
            }
            return false
        }

        companion object {
            private fun executeGuarded(delegate: Executor, configuration: ServiceConfiguration, runnable: Runnable) {
                delegate.execute { runGuarded(runnable, configuration) }
            }

            // 忽略搜索应答任务中由路由异常引起的错误，其余异常照常抛出
            private fun runGuarded(runnable: Runnable, configuration: ServiceConfiguration) {
                try {
                    runnable.run()
                } catch (throwable: RuntimeException) {
                    val taskName = runnable.javaClass.simpleName
                    // Both conditions must hold; the match is on the exact simple name.
                    if (taskName == "ReceivingSearch" && configuration.hasRouterCause(throwable)) {
                        Log.w(TAG, "Ignore DLNA async router exception: ${throwable.message}", throwable)
                        return
                    }
                    // Errors and checked exceptions are never caught here.
                    throw throwable
                }
            }
        }
    }
}
