/*
 * A lazily created singleton keeps the chosen renderer, the watched registry and four listeners.
 * startSearch hooks a listener onto ClingManager's registry, so the AVTransport-capable device
 * list is sent again on every add or remove. connect only records a device; each later action
 * looks up that device's AVTransport or RenderingControl service and reports "no renderer" when it
 * is missing. Actions run on one worker thread through the registry's control point, so a registry
 * must have been stored by startSearch first. Position polling starts on a successful play or
 * status reply.
 */
package cast

import android.os.Handler
import android.os.Looper
import com.cyvatix.androidupnpdemo.service.manager.ClingManager
import device.CastDevice
import device.RendererInfo
import listener.ActionCallback
import listener.ConnectionListener
import listener.DeviceSearchListener
import listener.DeviceStateListener
import listener.PositionListener
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo
import org.fourthline.cling.support.avtransport.callback.Pause
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.Seek
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.avtransport.callback.Stop
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import java.util.concurrent.Executors

/**
 * 投屏控制：在 ClingManager 绑定的 UPnP 服务上搜索渲染设备、选择设备，并向当前设备发送
 * 播放 / 暂停 / 停止 / 跳转 / 音量等 AVTransport 与 RenderingControl 动作；播放中每秒查询进度。
 * 回调都在主线程上发出。结果回调的 code：1 成功，0 失败。
 */
class CastController private constructor() {

    /**
     * This handler both delivers results and serves as the timer for position polling.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * With a single thread, actions run one at a time in submission order. Actions that play
     * chains from inside a callback queue behind the one currently running.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var connectionListener: ConnectionListener? = null
    private var deviceStateListener: DeviceStateListener? = null
    private var searchListener: DeviceSearchListener? = null
    private var positionListener: PositionListener? = null

    /**
     * Set by connect and cleared by disconnect; every action reads its services from this device.
     */
    private var currentRenderer: CastDevice? = null
    /**
     * Kept so that a different registry can take over the listener and unregister can detach it.
     */
    private var registry: Registry? = null

    /**
     * Any add or remove sends the whole filtered list again rather than a change.
     */
    private val registryListener = object : DefaultRegistryListener() {
        override fun deviceAdded(registry: Registry, device: Device<*, *, *>) {
            reportDevices(registry)
        }

        override fun deviceRemoved(registry: Registry, device: Device<*, *, *>) {
            reportDevices(registry)
        }
    }

    /**
     * Each tick sends one GetPositionInfo and reschedules itself one interval later without
     * waiting for the answer. With no renderer service it returns before rescheduling, which ends
     * the loop.
     */
    private val positionTicker = object : Runnable {
        override fun run() {
            val service = avTransport() ?: return
            execute(object : GetPositionInfo(service) {
                override fun received(invocation: ActionInvocation, positionInfo: PositionInfo) {
                    // Answers that arrive after disconnect has cleared the renderer are dropped.
                    val renderer = currentRenderer ?: return
                    main.post {
                        positionListener?.onPosition(RendererInfo(renderer), positionInfo.trackElapsedSeconds, positionInfo.trackDurationSeconds)
                    }
                }

                override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                    val renderer = currentRenderer ?: return
                    // The next tick has already been posted by run, so removing it here ends
                    // polling until play or subscribeEvents starts it again.
                    stopPolling()
                    main.post { positionListener?.onError(RendererInfo(renderer), operation?.statusCode ?: 0, defaultMsg ?: "") }
                }
            })
            main.postDelayed(this, POSITION_INTERVAL)
        }
    }

    /** 连上控制器：监听者立即得知可用 */
    fun register(listener: ConnectionListener) {
        connectionListener = listener
        listener.onConnected()
    }

    fun registerListeners(stateListener: DeviceStateListener, deviceSearchListener: DeviceSearchListener, listener: PositionListener) {
        deviceStateListener = stateListener
        searchListener = deviceSearchListener
        positionListener = listener
    }

    /**
     * The search listener is cleared only if it is the same instance. Registry detachment, the
     * polling stop and onDisconnected happen whatever listener is passed, and the current renderer
     * is kept.
     */
    fun unregister(deviceSearchListener: DeviceSearchListener) {
        if (searchListener === deviceSearchListener) searchListener = null
        registry?.removeListener(registryListener)
        registry = null
        stopPolling()
        connectionListener?.onDisconnected()
        connectionListener = null
    }

    /** 开始搜索：报告已知设备，之后设备增减时再报告 */
    fun startSearch() {
        val manager = ClingManager.getInstance()
        // Without a registry the search returns silently, with no listener call.
        val found = try {
            manager.registry
        } catch (e: NullPointerException) {
            null // UPnP 服务尚未绑定
        } ?: return
        // Moving the listener when the registry changes keeps a single listener on the current
        // registry only.
        if (registry !== found) {
            registry?.removeListener(registryListener)
            found.addListener(registryListener)
            registry = found
        }
        manager.searchDevices()
        // Devices that are already known are reported at once, before any add events from the new
        // search.
        reportDevices(found)
    }

    fun connect(device: CastDevice) {
        // Only the device is stored; both callbacks are posted without any exchange with the
        // renderer.
        currentRenderer = device
        main.post {
            deviceStateListener?.onDeviceStatus(device, CONNECTED, 0)
            deviceStateListener?.onDeviceSelected(device, 0)
        }
    }

    fun getCurrentRenderer(): CastDevice? = currentRenderer

    /** 在当前设备上播放地址，从 position 秒开始 */
    fun play(url: String?, position: Int, callback: ActionCallback) {
        val service = avTransport()
        if (service == null) {
            fail(callback, null, NO_RENDERER)
            return
        }
        // The steps chain: set the URI, then Play on success, then a Seek if position > 0. A
        // failure in either of the first two reports onFailure, and a null url is sent as an empty
        // URI.
        execute(object : SetAVTransportURI(service, url ?: "", "") {
            override fun success(invocation: ActionInvocation) {
                execute(object : Play(service) {
                    override fun success(invocation: ActionInvocation) {
                        if (position > 0) {
                            // Success is reported and polling started without waiting for the
                            // seek, and a seek failure is ignored.
                            execute(object : Seek(service, toTime(position)) {
                                override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                                }
                            })
                        }
                        main.post { callback.onSuccess(invocation) }
                        startPolling()
                    }

                    override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                        fail(callback, invocation, defaultMsg)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                fail(callback, invocation, defaultMsg)
            }
        })
    }

    fun pause() {
        // The pause result is thrown away.
        requestPause { _, _ -> }
    }

    fun requestPause(result: (Int, String) -> Unit) {
        val service = avTransport()
        if (service == null) {
            main.post { result(0, NO_RENDERER) }
            return
        }
        execute(object : Pause(service) {
            override fun success(invocation: ActionInvocation) {
                // Polling stops only on a confirmed pause; a failed pause leaves it running.
                stopPolling()
                main.post { result(1, "") }
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                main.post { result(0, defaultMsg ?: "") }
            }
        })
    }

    /** 停止播放并断开当前设备 */
    fun disconnect(result: (Int, String) -> Unit) {
        // The service is looked up before the renderer is cleared, so Stop still reaches the old
        // device. Without a service, disconnect counts as a success.
        val service = avTransport()
        stopPolling()
        currentRenderer = null
        if (service == null) {
            main.post { result(1, "") }
            return
        }
        execute(object : Stop(service) {
            override fun success(invocation: ActionInvocation) {
                main.post { result(1, "") }
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                main.post { result(0, defaultMsg ?: "") }
            }
        })
    }

    /** 在当前设备上跳到 position 秒 */
    fun seek(position: Int, result: (Int, String) -> Unit) {
        val service = avTransport()
        if (service == null) {
            main.post { result(0, NO_RENDERER) }
            return
        }
        execute(object : Seek(service, toTime(position)) {
            override fun success(invocation: ActionInvocation) {
                main.post { result(1, "") }
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                main.post { result(0, defaultMsg ?: "") }
            }
        })
    }

    /** 设置音量（0-100） */
    fun setVolume(volume: Int, result: (Int, String) -> Unit) {
        // The volume is not clamped; it reaches the renderer as its decimal string, on instance 0
        // and the Master channel.
        val service = currentRenderer?.device?.findService(RENDERING_CONTROL)
        if (service == null) {
            main.post { result(0, NO_RENDERER) }
            return
        }
        val invocation = ActionInvocation(service.getAction("SetVolume"))
        invocation.setInput("InstanceID", "0")
        invocation.setInput("Channel", "Master")
        invocation.setInput("DesiredVolume", volume.toString())
        execute(object : org.fourthline.cling.controlpoint.ActionCallback(invocation) {
            override fun success(invocation: ActionInvocation) {
                main.post { result(1, "") }
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                main.post { result(0, defaultMsg ?: "") }
            }
        })
    }

    /** 查询当前设备的播放状态，设备应答即为成功 */
    fun subscribeEvents(callback: ActionCallback) {
        val service = avTransport()
        if (service == null) {
            fail(callback, null, NO_RENDERER)
            return
        }
        execute(object : GetTransportInfo(service) {
            // The returned TransportInfo is not read, and the reply also starts position polling.
            override fun received(invocation: ActionInvocation, transportInfo: TransportInfo) {
                main.post { callback.onSuccess(invocation) }
                startPolling()
            }

            override fun failure(invocation: ActionInvocation, operation: UpnpResponse?, defaultMsg: String?) {
                fail(callback, invocation, defaultMsg)
            }
        })
    }

    private fun reportDevices(registry: Registry) {
        // The list is built on the registry's calling thread and posted as a finished snapshot.
        val devices = registry.devices.filter { it.findService(AV_TRANSPORT) != null }.map { CastDevice(it) }
        main.post { searchListener?.onDevicesFound(devices) }
    }

    private fun avTransport(): Service? = currentRenderer?.device?.findService(AV_TRANSPORT)

    /** 动作在后台线程上执行，结果经回调返回 */
    private fun execute(callback: org.fourthline.cling.controlpoint.ActionCallback) {
        // Before startSearch has stored a registry, this sets a null control point.
        callback.controlPoint = registry?.upnpService?.controlPoint
        executor.execute(callback)
    }

    private fun fail(callback: ActionCallback, invocation: ActionInvocation?, message: String?) {
        // Every failure from this class reports code 0, with an empty message when there is none,
        // whether the renderer was missing or an action failed.
        main.post { callback.onFailure(invocation, 0, message ?: "") }
    }

    private fun startPolling() {
        // Removing first keeps exactly one pending tick even when polling is started again and
        // again.
        main.removeCallbacks(positionTicker)
        main.postDelayed(positionTicker, POSITION_INTERVAL)
    }

    private fun stopPolling() {
        main.removeCallbacks(positionTicker)
    }

    /**
     * For example, 3725 seconds gives "01:02:05".
     */
    private fun toTime(seconds: Int): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    companion object {
        /** onDeviceStatus 的 type：已连接 */
        const val CONNECTED = 1

        private const val AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1"
        private const val RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1"
        private const val POSITION_INTERVAL = 1000L
        private const val NO_RENDERER = "no renderer"

        private var instance: CastController? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CastController {
            // Synchronized, so concurrent first calls still create one instance.
            if (instance == null) {
                instance = CastController()
            }
            return instance!!
        }
    }
}
