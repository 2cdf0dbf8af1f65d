/*
 * Sets up a captcha session around one shared CaptchaState. The constructor creates the state,
 * reads localeLanguage on a background thread, and calls initialize on SdkInitializer.f. init must
 * follow construction: it stores the app id and config, then links the preload and web view
 * handlers. It then builds a requester and passes it to preloading.
 */
package com.geetest.captcha

import android.content.Context
import kotlin.concurrent.thread

class CaptchaController(context: Context) {
    companion object {
        @JvmField
        var instanceCount = 0L
    }

    val state: CaptchaState

    init {
        // Centralized state for captcha instance
        state = CaptchaState(context)

        // System Init
        try {
            // The catch only covers starting the thread; exceptions inside the thread body are not
            // caught here.
            thread {
                // Environment setup
                localeLanguage
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SdkInitializer.f.initialize(context)
    }

    var successListener: GTCaptcha4Client.OnSuccessListener? = null
    var failureListener: GTCaptcha4Client.OnFailureListener? = null
    var webViewShowListener: GTCaptcha4Client.OnWebViewShowListener? = null

    fun init(appId: String, config: GTCaptcha4Config?) {
        state.appId = appId
        state.config = config

        state.preLoadHandler = PreLoadHandler()
        state.webViewHandler = WebViewHandler()

        // The preload handler gets the same WebViewHandler instance that state holds.
        state.preLoadHandler.webViewHandler = state.webViewHandler

        // Initialize Request
        val context = state.context
        val request =
            CaptchaRequest.builder.build(
                appId = state.appId,
                config = state.config
            )
        // The flow and request states are set before preLoad receives the requester. With a null
        // config, the dialog handler gets a null listener.
        state.request = CaptchaRequester(context = context, captchaRequest = request)
            .apply {
                setFlowState(RequestState.FlowState.FLOWING)
                setRequestState(RequestState.NONE)
                dialogHandler = DialogShowHandler(state.config?.getDialogShowListener())
            }

        // Pre-load
        state.preLoadHandler.preLoad(state.request)
    }
}
