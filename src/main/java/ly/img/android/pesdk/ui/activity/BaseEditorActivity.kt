/*
 * Base activity for the editor screens: it installs an HTTP response cache, keeps themed inflaters
 * and a themed context, and lazily builds one StateHandler. That handler comes from the retained
 * non-configuration instance first, then from a settings dump in the saved bundle, and then from
 * the settings list carried in the launch intent. Pause, resume and shutdown events go to the
 * EditorPreview found by walking the window's view tree. The GL render hold taken in onCreate is
 * released only when the activity finishes. Panels start child activities through
 * startActivityForResult, and each result is routed back to its PanelHolder on a worker thread.
 */
package ly.img.android.pesdk.ui.activity

import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.walletconnect.PanelHolder
import com.walletconnect.AppContext2
import com.walletconnect.BaseActivity
import com.walletconnect.DataValue
import com.walletconnect.EditorHost
import com.walletconnect.GalleryResultTask
import com.walletconnect.RetainedState
import com.walletconnect.ThemedContext
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.EditorPreview
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.utils.ThreadUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

abstract class BaseEditorActivity : BaseActivity(), EditorHost {

    /**
     * setTheme sets this to an inflater on a themed context, and onCreate resets it to one on the
     * activity itself; getBaseInflater and getInflaterForTheme(0) return it, and it is cleared
     * once the activity finishes.
     */
    private var layoutInflater: LayoutInflater? = null
    private var themedContext: ThemedContext? = null
    /**
     * Holds the first EditorPreview found in the view tree, so that later reads of editorPreview
     * skip the search.
     */
    private var realEditorPreview: EditorPreview? = null

    /**
     * Last request code handed out; the mask keeps codes within 16 bits, so the code after 65535
     * becomes (65535 + 1) and 0xFFFF = 0.
     */
    private var pendingRequestCode: Int = 0
    /**
     * Maps each pending request code to the panel waiting for it; an entry is removed when its
     * result arrives, and the map is cleared on finish.
     */
    private val activityResultListeners = HashMap<Int, PanelHolder>()

    private var mImgLyIntent: ImgLyIntent? = null
    /**
     * The single state handler; initStateHandler sets it once under stateLock, and onDestroy
     * clears it only when finishing.
     */
    private var stateHandlerRef: StateHandler? = null


    /**
     * Both broadcast fields are read from the intent extras in onCreate and stay null when the
     * extra is absent.
     */
    var broadcastName: String? = null
    var broadcastPermission: String? = null

    /**
     * Fair lock that guards the creation of the state handler.
     */
    val stateLock = ReentrantLock(true)

    /**
     * Here set the theme of the application
     *
     * @param resid application theme (android:theme="@style/ThemeName")
     */
    final override fun setTheme(resid: Int) {
        super.setTheme(resid)
        // Writes the theme to the companion fields as well, so that views which read R1 statically
        // inflate with the same theme.
        BaseEditorActivity.themeResId = resid
        R1 = resid
        layoutInflater = LayoutInflater.from(ThemedContext(this, resid))
        DataValue(ThemedContext(this, resid))
        themedContext = ThemedContext(this, resid)

        // ImageSource resolves images with this themed wrapper until onDestroy swaps in a wrapper
        // on the application context.
        ImageSource.setContextThemeWrapper(ThemedContext(this, resid))
    }

    final override fun getBaseInflater(): LayoutInflater? {
        return this.layoutInflater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            var installLocation = AppContext2.getContext().externalCacheDir
            if (installLocation == null || !installLocation.exists()) {
                installLocation = AppContext2.getContext().cacheDir
            }
            // The cache is 12 * 1024 * 1024 = 12,582,912 bytes in an "http" folder; the external
            // cache dir is used unless it is null or missing, and an IOException is only printed,
            // so the editor still starts without a cache.
            HttpResponseCache.install(File(installLocation, "http"), (12 * 1024 * 1024).toLong())
        } catch (e: IOException) {
            e.printStackTrace()
        }

        layoutInflater = LayoutInflater.from(this)
        DataValue(this)
        themedContext = ThemedContext(this, 0)

        broadcastName = imgLyIntent.intent.getStringExtra("BROADCAST_NAME")
        broadcastPermission = imgLyIntent.intent.getStringExtra("BROADCAST_PERMISSION")


        // A configuration change destroys the activity without finishing it, so
        // saveReleaseGlRender is not called; the GL hold carries over with the retained handler
        // and is not acquired a second time.
        if ((lastNonConfigurationInstance as RetainedState?)?.handler == null) {
            ThreadUtils.acquireGlRender()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the platform does not change the configuration
        // Save a copy of the current state
        if (!isChangingConfigurations) {
            // The dump lets initStateHandler rebuild the handler from the bundle when no retained
            // handler exists; getStateHandler builds the handler here if none was made yet.
            val settingsList = getStateHandler().createSettingsListDump()
            outState.putParcelable("settingsList", settingsList)
        }
    }

    override fun onPause() {
        super.onPause()
        // editorPreview stays null until an EditorPreview is in the view tree, and the event is
        // skipped until then.
        val preview = editorPreview
        if (preview != null) {
            val showState = preview.showState
            showState.dispatchEvent("EditorShowState.PAUSE", false)
            showState.isResumed = false
        }
    }

    override fun onResume() {
        super.onResume()
        val preview = editorPreview
        if (preview != null) {
            val showState = preview.showState
            showState.dispatchEvent("EditorShowState.RESUME", false)
            showState.isResumed = true
        }
    }

    override fun onDestroy() {
        // Points ImageSource at the application context with the theme from UiConfigTheme, so it
        // no longer refers to this activity's themed context.
        val themeRes = stateHandlerRef!!.getSettingsModel(UiConfigTheme::class.java).theme
        ImageSource.setContextThemeWrapper(ContextThemeWrapper(AppContext2.getContext(), themeRes))
        // A destroy caused by a configuration change keeps the GL hold, the handler and the
        // listeners for the next instance.
        if (isFinishing) {
            val glView = editorPreview
            if (glView != null) {
                glView.showState.dispatchEvent("EditorShowState.SHUTDOWN", false)
            }

            HttpResponseCache.getInstalled()?.flush()

            ThreadUtils.saveReleaseGlRender()
            activityResultListeners.clear()
            mImgLyIntent = null
            stateHandlerRef = null
            themedContext = null
            layoutInflater = null
        }

        super.onDestroy()
    }

    final override fun getStateHandler(): StateHandler {
        if (stateHandlerRef == null) {
            // A null bundle means only a retained handler or the launch intent can supply the
            // settings.
            initStateHandler(null)
        }
        return stateHandlerRef!!
    }

    /**
     * Initiate the state handler for our activity from the retained instance, the saved state or the intent.
     *
     * @param bundle the saved instance state, may be null
     */
    fun initStateHandler(bundle: Bundle?) {

        // Taking the lock and checking again inside it lets only one thread build the handler.
        stateLock.lock()
        // Only create a state handler if there is none yet
        if (stateHandlerRef == null) {

            var settingsList: SettingsList? = null
            // This local shadows the field; the field is assigned only at the end, after
            // contextRef is set.
            var stateHandlerRef: StateHandler?

            val retainedState: RetainedState? = lastNonConfigurationInstance as RetainedState?
            stateHandlerRef = retainedState?.handler as StateHandler?
            if (stateHandlerRef == null) {

                if (bundle != null) {
                    settingsList = bundle.getParcelable("settingsList")
                }

                if (settingsList != null) {
                    stateHandlerRef = StateHandler(this, settingsList.product, settingsList)
                }

                if (stateHandlerRef == null) {
                    settingsList = imgLyIntent.intent.getBundleExtra(ImgLyIntent.Extra.SETTINGS_LIST.name)
                        ?.getParcelable("BUNDLE")

                    // If neither the retained instance, the bundle nor the intent holds settings,
                    // the editor cannot start.
                    if (settingsList == null) {
                        throw RuntimeException("Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder")
                    }

                    // A product returned by a subclass takes precedence over the one stored in the
                    // settings list.
                    val product = getProduct()
                    stateHandlerRef = if (product == null) {
                        StateHandler(this, settingsList.product, settingsList)
                    } else {
                        StateHandler(this, product, settingsList)
                    }
                }
                // settingsList is never null here: either the bundle supplied it, or the intent
                // did, or the exception above was thrown. A retained handler skips this release.
                settingsList!!.release()
            }


            // This is refreshed every time, including for a handler retained from a previous
            // instance, so the handler refers to the current activity.
            stateHandlerRef.contextRef = WeakReference(this)
            this.stateHandlerRef = stateHandlerRef
        }
        stateLock.unlock()
    }

    /**
     * Clears the state handler's reference to this activity and returns the state handler.
     *
     * @return the state handler
     */
    final override fun detachStateHandler(): Any? {
        val handler = stateHandlerRef
        // An empty WeakReference leaves the retained handler without an activity until
        // initStateHandler in the next instance reattaches it.
        handler!!.contextRef = WeakReference(null)
        return stateHandlerRef
    }

    final override fun getIntent(): Intent? {
        return super.getIntent()
    }

    val imgLyIntent: ImgLyIntent
        get() {
            // The intent is wrapped on first access and the same wrapper is returned after that,
            // so a later setIntent is not reflected here.
            var temp = mImgLyIntent
            if (temp == null) {
                mImgLyIntent = ImgLyIntent.AbstractBreak(super.getIntent())
                temp = mImgLyIntent
            }
            return temp!!
        }

    final override fun getThemedContext(): ThemedContext? {
        return themedContext
    }

    /**
     * Subclasses return a product to override the one in the settings list; null keeps the
     * settings list's product.
     */
    open fun getProduct(): IMGLYProduct? {
        return null
    }

    final override fun getConfig(): AssetConfig? {
        return getStateHandler().getStateModel(AssetConfig::class.java)
    }

    final override fun getInflaterForTheme(theme: Int): LayoutInflater? {
        // Theme 0 reuses the base inflater; any other id builds a new themed inflater on each
        // call.
        return if (theme == 0) {
            layoutInflater
        } else LayoutInflater.from(ThemedContext(this, theme))

    }

    val editorPreview: EditorPreview?
        get() {
            // The search repeats on every read until a preview is found, so reads made before the
            // views exist are not cached as null.
            if (realEditorPreview == null) {
                realEditorPreview = findEditorPreview(window.decorView.rootView as ViewGroup)
            }
            return realEditorPreview
        }

    override fun onStop() {
        super.onStop()
    }

    /** Starts [intent] for a result that [listener]'s panel gets (a tool panel's gallery pick). */
    fun startActivityForResult(intent: Intent, listener: PanelHolder) {
        pendingRequestCode = (pendingRequestCode + 1) and 0xFFFF
        activityResultListeners[pendingRequestCode] = listener
        startActivityForResult(intent, pendingRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Removing the entry delivers each result at most once; codes with no listener, such as
        // those started elsewhere, pass through untouched.
        val listener = activityResultListeners.remove(requestCode)
        if (listener != null) {
            // The result is handled by a GalleryResultTask on the worker thread rather than on the
            // main thread.
            ThreadUtils.getWorker().addTask(GalleryResultTask(listener, resultCode, intent))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** The theme the editor's activity was last given; its views inflate with it (not static on the JVM: the platform's ContextThemeWrapper has an instance getThemeResId). */
        var themeResId: Int = io.vallazo.R.style.Theme_Imgly

        /** The theme as a static field (the async panel view reads it as R1). */
        @JvmField
        var R1: Int = themeResId

        /**
         * Depth-first search in child order: for children [FrameLayout(EditorPreview),
         * EditorPreview], the preview nested inside the FrameLayout is found first. The root
         * itself is never tested.
         */
        @JvmStatic
        fun findEditorPreview(rootView: ViewGroup): EditorPreview? {

            val length = rootView.childCount
            for (i in 0 until length) {
                val view = rootView.getChildAt(i)
                if (view is EditorPreview) {
                    return view
                } else if (view is ViewGroup) {
                    val possibleCanvasView = findEditorPreview(view)
                    if (possibleCanvasView != null) {
                        return possibleCanvasView
                    }
                }
            }
            return null
        }

    }

}
