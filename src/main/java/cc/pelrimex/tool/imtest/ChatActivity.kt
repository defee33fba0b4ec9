/*
 * Runs a chat screen over an in-memory message list that a RecyclerView adapter renders, with
 * voice and image messages added locally. A touch on the empty, unfocused input field posts a
 * delayed start that checks the microphone permission and starts a MediaRecorder. A timeout
 * runnable or the finger lifting ends the recording, which either appends a voice item or deletes
 * the file. Adapter callbacks come back here to play audio through one shared MediaPlayer, open an
 * image viewer or launch video screens. setInputEnabled gates input and, while input is disabled,
 * schedules a placeholder message that turns input back on after 30 seconds.
 */
package cc.pelrimex.tool.imtest

import app.binding.ChatInputBinding
import D.ChatMessageItem
import app.presenter.EmptyPresenter
import app.base.BasePresenter
import app.adapter.MessageAdapter
import app.base.BaseActivity2
import app.base.BaseView
import app.dialog.SettingsDialog
import support.AppConfig
import app.support.EventTracker
import app.support.ImageFileHelper
import app.support.ImageLoader
import app.support.PhotoPicker
import app.support.ToastUtil
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.ColorResolver
import utils.StatusBarUtil
import cc.pelrimex.tool.R
import cc.pelrimex.tool.ui.activity.LongVideoActivity
import cc.pelrimex.tool.ui.activity.VideoActivity
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.facebook.drawee.drawable.ScalingUtils
import util.StringDecoder
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Receives item clicks and item actions from the adapter, which gets this activity as both
 * listeners in setupRecyclerView; the presenter is an EmptyPresenter.
 */
class ChatActivity : BaseActivity2<ChatInputBinding, BasePresenter>(), BaseView, MessageAdapter.OnItemClickListener, MessageAdapter.OnItemActionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var inputEditText: EditText
    private lateinit var albumButton: ImageView
    private lateinit var sendButton: ImageView
    private lateinit var toolbarBackIcon: View
    private lateinit var rootLayout: View
    private lateinit var recordingOverlay: ConstraintLayout
    private lateinit var recordingAnim: SimpleDraweeView
    private lateinit var recordingBg: ImageView
    private lateinit var recordingTips: TextView


    private lateinit var adapter: MessageAdapter
    /**
     * The adapter is built on this same list instance, so every add, remove or move here must be
     * followed by the matching notify call at the same position.
     */
    private val messages = mutableListOf<ChatMessageItem>()

    /**
     * The single player for voice items; stopPlayback releases it and nulls it, so starting a new
     * clip first tears down the old one.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set in startRecording and cleared only at the end of stopRecording; deleteRecordFile reads
     * it, so deletion has to happen before the reset.
     */
    private var recordPath: String? = null


    /**
     * IME visibility seen by the previous insets pass, kept so onApplyInsets can detect the
     * shown-to-hidden change.
     */
    private var imeVisible = false

    /**
     * Each runnable is posted to and removed from its own handler: this one for the delayed record
     * start, recordHandler for the auto-stop, delayHandler for the placeholder.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val recordHandler = Handler(Looper.getMainLooper())
    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Touch bookkeeping for the hold-to-record gesture, written on ACTION_DOWN and read on MOVE
     * and UP.
     */
    private var touchStartY = 0f
    private var touchStartTime = 0L
    private var willCancel = false
    private var recording = false
    private var recordStartTime = 0L
    /**
     * Counts permission denials; once it reaches 2, the settings dialog is shown instead of the
     * system prompt.
     */
    private var permissionDenyCount = 0
    /**
     * Defaults to 15 and can be overridden from config in bindViews; 15 gives an auto-stop delay
     * of 15 × 1000 = 15000 ms.
     */
    private var maxRecordSeconds = 15L

    private var inputEnabled = true
    /**
     * Not cleared by stopPlayback, so onMessageAction can still compare it after stopping, to tell
     * a tap on the same clip from a tap on another.
     */
    private var currentPlayPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge drawing leaves IME and navigation-bar padding to onApplyInsets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout.activity_chat)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        StatusBarUtil.setLightMode(this, true)
        StatusBarUtil.setStatusBarColor(this, ColorResolver.getColor(
            R.color.white
        )
        )

        // The order matters: the views must be bound before the adapter is attached, and the
        // adapter must exist before addWelcomeMessage calls notifyItemInserted.
        bindViews()
        setupRecyclerView()
        setupListeners()
        addWelcomeMessage()
    }

    fun bindViews() {
        // The non-null assertions make a missing view id fail here at startup rather than later.
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        inputEditText = findViewById<EditText>(R.id.etInput)!!
        albumButton = findViewById<ImageView>(R.id.ivAlbum)!!
        sendButton = findViewById<ImageView>(R.id.btnSend)!!
        rootLayout = findViewById<View>(R.id.rootLayout)!!
        recordingOverlay = findViewById<ConstraintLayout>(R.id.recordingOverlay)!!
        recordingAnim = findViewById<SimpleDraweeView>(R.id.recording_anim)!!
        recordingBg = findViewById<ImageView>(R.id.recording_bg)!!
        recordingTips = findViewById<TextView>(R.id.tvRecordingTips)!!
        toolbarBackIcon = findViewById<View>(R.id.toolbar_back_icon)!!


        val config = AppConfig.appConfig
        // If any link in the config chain is null, the default of 15 seconds stays.
        config?.mapData?.app_search_way_config?.audioAutoSend?.itemValue?.let {
            maxRecordSeconds = it.toLong()
        }

        StatusBarUtil.addStatusBarPadding(rootLayout)
    }

    private fun setupRecyclerView() {
        // Passes this activity twice, as click listener and as action listener.
        adapter = MessageAdapter(messages, this, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    fun setupListeners() {

        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The send button is enabled only for non-blank text while input is enabled; text of
            // only spaces trims to empty and leaves it disabled.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString().trim()
                val hasText = str.isNotEmpty()
                sendButton.isEnabled = hasText && inputEnabled
            }
        })


        // Focus changes switch between the focused send layout and the unfocused hint layout.
        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            onInputFocusChanged(this, hasFocus)
        }


        // onRecordTouch returns false when there is text or focus, so normal editing touches pass
        // through to the EditText.
        inputEditText.setOnTouchListener { _, event -> onRecordTouch(this, event) }


        albumButton.setOnClickListener { onAlbumClicked(this) }


        toolbarBackIcon.setOnClickListener { onBackClicked(this) }


        // The listener is set on the decor view, so the keyboard and navigation-bar heights reach
        // onApplyInsets together.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets -> onApplyInsets(this, view, insets) }


        // Hides the keyboard on a touch of the list; the handler returns false, so scrolling still
        // works.
        recyclerView.setOnTouchListener { _, event -> onMessageListTouch(this, event) }
    }

    /**
     * Disabling input posts the placeholder after 30 s; enabling removes any pending post and
     * refreshes the hint and button layout.
     */
    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
        albumButton.isEnabled = enabled
        val hasText = inputEditText.text.trim().isNotEmpty()
        sendButton.isEnabled = hasText && enabled

        if (enabled) {
            refreshInputState()
            delayHandler.removeCallbacks(addPlaceholderRunnable)
        } else {
            delayHandler.postDelayed(addPlaceholderRunnable, 30_000)
        }
    }

    /**
     * Chooses the layout from focus: a focused field shows the send state, and an unfocused one
     * shows the hint and album or send button by text.
     */
    fun refreshInputState() {
        if (inputEditText.hasFocus()) {
            showSendState()
        } else {
            updateInputHint()
        }
    }


    /**
     * The runnables are held as fields so that removeCallbacks can cancel the exact instance that
     * was posted.
     */
    private val startRecordRunnable = Runnable { onLongPressStart(this) }
    private val autoStopRecordRunnable = Runnable { onRecordTimeout(this) }
    private val addPlaceholderRunnable = Runnable { addVoicePlaceholder(this) }
    /**
     * Registered at construction because the Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> onPermissionResult(this, granted) }



    /**
     * Clearing focus also fires the focus listener, which puts the input back into its hint
     * layout.
     */
    fun hideKeyboard() {
        val imm = getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as InputMethodManager
        imm.hideSoftInputFromWindow(inputEditText.windowToken, 0)
        inputEditText.clearFocus()
    }

    fun checkPermissionAndRecord() {
        // Below API 23, runtime permissions do not exist, so recording starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                == PackageManager.PERMISSION_GRANTED) {
                startRecording()
            } else {
                if (permissionDenyCount >= 2) {
                    showPermissionDialog()
                } else {
                    // The result handler only updates the deny count, so the user has to hold
                    // again after granting.
                    permissionLauncher.launch(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        } else {
            startRecording()
        }
    }

    fun showPermissionDialog() {
        SettingsDialog.FACTORY.show(this, SettingsCallback(), 2)
    }

    private class SettingsCallback : SettingsDialog.SettingsListener {
        override fun onConfirm() {}
        override fun onCancel() {}
    }

    /**
     * recording is set first so that, if the recorder fails, stopRecording(true) passes its guard
     * and hides the overlay and cancels the timer.
     */
    fun startRecording() {
        recording = true
        recordingBg.setImageResource(R.drawable.shape_5cdf2f_10dp)
        recordingTips.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        recordingTips.setTextColor(ColorResolver.getColor(R.color.color_999999))

        hideKeyboard()

        recordingOverlay.visibility = View.VISIBLE
        ImageLoader.loadImage(
            R.drawable.voice_anim,
            recordingAnim,
            ScalingUtils.ScaleType.CENTER_CROP
        )

        // The auto-stop is posted before the recorder starts; every path through stopRecording
        // removes it.
        recordHandler.postDelayed(autoStopRecordRunnable, maxRecordSeconds * 1000)
        // A random UUID gives each recording its own file name in the external cache directory.
        recordPath = "${externalCacheDir?.absolutePath}/${UUID.randomUUID()}" +
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val recorder = MediaRecorder().apply {
            try {
                // MediaRecorder requires this order: source, output format, encoder, output file,
                // then prepare and start.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(recordPath)
                prepare()
                start()
                // The start time is recorded only after start() succeeds, and the duration in
                // stopRecording is measured from it.
                recordStartTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
                com.blankj.utilcode.util.LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                stopRecording(true)
            }
        }
        mediaRecorder = recorder
    }

    fun stopRecording(cancel: Boolean) {
        // The guard makes repeat calls do nothing, for example onPause arriving after the finger
        // has already lifted.
        if (!recording) return
        recording = false
        inputEditText.hint = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        recordingOverlay.visibility = View.GONE
        recordHandler.removeCallbacks(autoStopRecordRunnable)
        try {
            // stop() can throw when almost nothing has been recorded yet, so it is caught and
            // release still runs in finally.
            mediaRecorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaRecorder?.release()
        }
        mediaRecorder = null

        if (cancel) {
            deleteRecordFile()
        } else {
            recordPath?.let { path ->
                val duration = ((System.currentTimeMillis() - recordStartTime) / 1000.0f)
                    .roundToInt()
                addVoiceMessage(path, duration)
            } ?: com.blankj.utilcode.util.LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        recordPath = null
    }

    /**
     * Shows a toast, then removes the partial file if it exists; the caller must run this while
     * recordPath is still set.
     */
    fun deleteRecordFile() {
        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        recordPath?.let {
            val file = File(it)
            if (file.exists()) file.delete()
        }
    }

    private fun scrollToBottom() {
        // With an empty list this would scroll to -1; onApplyInsets checks that the list is not
        // empty before posting it.
        recyclerView.scrollToPosition(messages.size - 1)
    }

    /**
     * Welcome and placeholder items use sendType 0, while items the user creates here use sendType
     * 1.
     */
    fun addWelcomeMessage() {
        val welcomeMsg = ChatMessageItem(
            id = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            content = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            type = 0,
            sendType = 0,
            status = 1
        )
        messages.add(welcomeMsg)
        adapter.notifyItemInserted(messages.size - 1)

    }

    /**
     * Type 2 is the value onMessageAction routes to audio playback; the content field holds the
     * duration as text, so 3 seconds becomes "3".
     */
    fun addVoiceMessage(audioPath: String, duration: Int) {
        val msg = ChatMessageItem(
            id = System.currentTimeMillis().toString(),
            content = duration.toString(),
            type = 2,
            sendType = 1,
            status = 0,
            path = audioPath,
            duration = duration
        )
        messages.add(msg)
        adapter.notifyItemInserted(messages.size - 1)
        recyclerView.scrollToPosition(messages.size - 1)
    }

    fun playAudio(path: String) {
        // Stopping first keeps to one player; it also resets the adapter's playing marker, so
        // callers set the new playing position after this call.
        stopPlayback()
        currentPlayPath = path

        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(path)
                // Preparation runs asynchronously; playback begins only in the prepared listener,
                // and completion or error releases the player through stopPlayback.
                prepareAsync()
                setOnPreparedListener { startPlayback(it) }
                setOnCompletionListener { onPlaybackComplete(this) }
                setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }
            } catch (e: IOException) {
                e.printStackTrace()
                com.blankj.utilcode.util.LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                stopPlayback()
            }
        }
    }

    fun stopPlayback() {
        // Clears the playing indicator, stops only a player that is actually playing, then
        // releases it and drops the reference.
        adapter.resetPlaying()
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }

    override fun onMessageClick(item: ChatMessageItem) {
        // While input is disabled, a tap only shows a toast and the list order stays the same.
        if (!inputEnabled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        moveMessageToEnd(item.id)
    }

    fun moveMessageToEnd(id: String?) {
        // Example: with 5 items and the match at index 1, the item is removed and appended at
        // index 4, then notifyItemMoved(1, 4) animates it; a missing item or one already last
        // returns early.
        val fromPosition = messages.indexOfFirst { it.id == id }
        if (fromPosition == -1 || fromPosition == messages.size - 1) return
        val item = messages[fromPosition]
        messages.removeAt(fromPosition)
        messages.add(item)
        adapter.notifyItemMoved(fromPosition, messages.size - 1)
        recyclerView.scrollToPosition(messages.size - 1)
    }

    /**
     * Runs 30 s after input is disabled: it drops an existing placeholder, appends a new one with
     * a time-stamped id, then re-enables input, which also cancels any pending post of this
     * runnable.
     */
    private fun addVoicePlaceholder(activity: ChatActivity) {
        activity.removeVoicePlaceholder()
        val msg = ChatMessageItem(
            id = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + System.currentTimeMillis(),
            content = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            type = 0,
            sendType = 0,
            status = 1
        )
        activity.messages.add(msg)
        activity.adapter.notifyItemInserted(activity.messages.size - 1)
        activity.recyclerView.scrollToPosition(activity.messages.size - 1)
        activity.setInputEnabled(true)
    }

    fun removeVoicePlaceholder() {
        // findViewHolderForAdapterPosition returns null when the row is not laid out; then only
        // the list entry is removed.
        val index = messages.indexOfFirst { it.id == StringDecoder.decode(byteArrayOf(), byteArrayOf()) }
        if (index != -1) {
            val holder =
                recyclerView.findViewHolderForAdapterPosition(index) as? MessageAdapter.PlaceholderViewHolder
            holder?.release()
            messages.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and the recorder so neither keeps holding the audio hardware after
        // the screen is gone.
        stopPlayback()
        mediaRecorder?.release()
        mediaRecorder = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels an active recording, which deletes its file, and stops any
        // playing clip.
        stopRecording(true)
        stopPlayback()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun createPresenter(): BasePresenter {
        return EmptyPresenter()
    }

    /**
     * Binding hook for the base activity, built on the given root view.
     */
    override fun createBinding(view: View): ChatInputBinding {
        return ChatInputBinding.bind(view)
    }

    companion object {
        fun start(activity: Context) {
            val intent = Intent(activity, ChatActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * Runs 500 ms after ACTION_DOWN if the finger has not lifted or moved away; while input is
     * disabled, only a toast appears.
     */
    private fun onLongPressStart(activity: ChatActivity) {
        if (!activity.inputEnabled) {
            ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        activity.checkPermissionAndRecord()
    }

    /**
     * Reaching the limit keeps the recording, because cancel is false, so a voice item of about
     * maxRecordSeconds is appended.
     */
    private fun onRecordTimeout(activity: ChatActivity) {
        ToastUtil.show(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activity.maxRecordSeconds +
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        activity.stopRecording(false)
    }

    private fun onApplyInsets(activity: ChatActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // The bottom padding is the larger of keyboard and navigation-bar height: IME 800 px with
        // nav 48 px gives 800, and a closed keyboard gives 48.
        view.setPadding(0, 0, 0, max(imeHeight, navHeight))

        // On the shown-to-hidden change, focus is cleared so the focus listener brings back the
        // hint layout.
        if (activity.imeVisible && !imeVisible) {
            activity.inputEditText.clearFocus()
        }
        activity.imeVisible = imeVisible
        if (imeVisible && activity.messages.isNotEmpty()) {
            // Posted so the scroll runs after the list has been laid out again at its new height.
            activity.recyclerView.post { activity.scrollToBottom() }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun onMessageListTouch(activity: ChatActivity, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) activity.hideKeyboard()
        return false
    }

    private fun onInputFocusChanged(activity: ChatActivity, hasFocus: Boolean) {
        activity.refreshInputState()
    }

    // 输入框为空且未聚焦时：长按录音，上滑取消，短按弹出键盘
    private fun onRecordTouch(activity: ChatActivity, event: MotionEvent): Boolean {
        // Any text or focus hands the touch back to the EditText for normal editing.
        if (activity.inputEditText.text.isNotEmpty() || activity.inputEditText.isFocused) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.touchStartTime = System.currentTimeMillis()
                activity.touchStartY = event.rawY
                activity.willCancel = false
                // The hold threshold is 500 ms; returning true consumes the gesture, so a short
                // tap has to request focus and show the keyboard manually on UP.
                activity.mainHandler.postDelayed(activity.startRecordRunnable, 500)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (activity.recording) {
                    val moveY = activity.touchStartY - event.rawY
                    // Example: with an input 120 px tall, sliding 150 px up switches to the cancel
                    // look, and sliding back below 120 px restores the normal look.
                    if (moveY > activity.inputEditText.height) {
                        activity.willCancel = true
                        activity.recordingBg.setImageResource(R.drawable.shape_fe0000_10dp)
                        activity.recordingTips.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        activity.recordingTips.setTextColor(ColorResolver.getColor(R.color.color_FE0000))
                    } else {
                        activity.willCancel = false
                        activity.recordingBg.setImageResource(R.drawable.shape_5cdf2f_10dp)
                        activity.recordingTips.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        activity.recordingTips.setTextColor(ColorResolver.getColor(R.color.color_999999))
                    }
                } else if (abs(event.rawY - activity.touchStartY) > 50) {
                    activity.mainHandler.removeCallbacks(activity.startRecordRunnable)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                activity.mainHandler.removeCallbacks(activity.startRecordRunnable)
                if (activity.recording) {
                    activity.stopRecording(activity.willCancel)
                } else if (System.currentTimeMillis() - activity.touchStartTime < 500) {
                    activity.inputEditText.requestFocus()
                    activity.showKeyboard()
                }
                return true
            }
        }
        return false
    }

    /**
     * Prepared listener; playback begins only once asynchronous preparation finishes.
     */
    private fun startPlayback(mp: MediaPlayer) {
        mp.start()
    }

    private fun onPlaybackComplete(mp: MediaPlayer) {
        stopPlayback()
    }

    /**
     * Returning true marks the error as handled, which keeps MediaPlayer from also calling the
     * completion listener.
     */
    private fun onPlaybackError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        com.blankj.utilcode.util.LogUtils.e(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        stopPlayback()
        return true
    }

    private fun onAlbumClicked(activity: ChatActivity) {
        activity.openPicker()
    }

    private fun onBackClicked(activity: ChatActivity) {
        activity.finish()
    }

    private fun onPermissionResult(activity: ChatActivity, granted: Boolean) {
        // A grant resets the count; the second denial in a row switches to the settings dialog.
        if (granted) {
            activity.permissionDenyCount = 0
        } else {
            activity.permissionDenyCount++
            if (activity.permissionDenyCount >= 2) {
                activity.showPermissionDialog()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // PhotoPicker returns null for unrelated request codes or cancelled picks, which ends
        // handling here.
        val mediaPath = PhotoPicker.handleResult(this, requestCode, resultCode, data)
        if (mediaPath == null) return
        val uri = Uri.parse(mediaPath)

        lifecycleScope.launch {
            val context = applicationContext
            // Copying and compressing run on the IO dispatcher; a null from either step abandons
            // the image without adding a message.
            val compressedFile = withContext(Dispatchers.IO) {
                val sourceFile = ImageFileHelper.copyUriToCache(context, uri)
                    ?: return@withContext null

                ImageFileHelper.compressToCache(
                    context,
                    sourceFile,
                    20
                )
            } ?: return@launch

            // lifecycleScope resumes on the main thread, so the list and adapter are updated
            // there, and the work is cancelled if the activity is destroyed.
            val msg = ChatMessageItem(
                id            = System.currentTimeMillis().toString(),
                content       = null,
                type          = 1,
                sendType      = 1,
                status        = 0,
                path          = mediaPath,
                file          = compressedFile
            )
            messages.add(msg)
            adapter.notifyItemInserted(messages.size - 1)
            recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When the picker's permission check reports success, the picker is opened again.
        if (PhotoPicker.onPermissionResult(this, requestCode, permissions, grantResults)) {
            PhotoPicker.openPicker(this)
        }
    }

    private fun openPicker() {
        PhotoPicker.openPicker(this)
    }



    /**
     * Unfocused layout: an empty field shows the hint and album button, while any text hides the
     * album button and shows send.
     */
    fun updateInputHint() {
        inputEditText.hint = if (inputEditText.text.isEmpty()) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else ""
        albumButton.visibility = if (inputEditText.text.isEmpty()) View.VISIBLE else View.GONE
        sendButton.visibility = if (inputEditText.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Focused layout: the album button is hidden and send is shown, but enabled only for non-blank
     * text while input is enabled.
     */
    fun showSendState() {
        inputEditText.hint = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        albumButton.visibility = View.GONE
        sendButton.visibility = View.VISIBLE
        val hasText = inputEditText.text.trim().isNotEmpty()
        sendButton.isEnabled = hasText && inputEnabled
    }

    fun showKeyboard() {
        val imm = getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as InputMethodManager
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Routes by item type: 1 opens the image viewer, 2 toggles audio, 3 opens a video resource,
     * and any other type only hides the keyboard.
     */
    override fun onMessageAction(item: ChatMessageItem, position: Int) {
        when (item.type) {
            1 -> {
                hideKeyboard()
                inputEditText.clearFocus()
                // Collects image paths in list order. Example: for [image a, voice, image b],
                // tapping b passes [a, b] with index 1; a duplicate path resolves to its first
                // position.
                val imagePaths = messages
                    .filter { it.type == 1 && !it.path.isNullOrEmpty() }
                    .mapNotNull { it.path }
                    .toMutableList()
                val index = imagePaths.indexOf(item.path ?: return)
                if (index == -1) return
                val intent = Intent(this, ImageViewerActivityKt::class.java).apply {
                    putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ArrayList(imagePaths))
                    putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), index)
                }
                startActivity(intent)
            }
            2 -> {
                // With nothing playing, a tap on a voice item with a path starts it, then marks
                // its row.
                if (!item.path.isNullOrEmpty() && (mediaPlayer == null || !mediaPlayer!!.isPlaying)) {
                    playAudio(item.path!!)
                    adapter.setPlayingPosition(position)
                    return
                }
                // While a clip plays, any tap stops it; a tap on a different clip then starts that
                // one, and a tap on the same clip just stops it.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopPlayback()
                    if (!TextUtils.equals(currentPlayPath, item.path) && !item.path.isNullOrEmpty()) {
                        playAudio(item.path!!)
                        adapter.setPlayingPosition(position)
                    }
                }
            }
            3 -> {
                hideKeyboard()
                inputEditText.clearFocus()
                // Picks the resource at resourceIndex, or the first when that is null; a missing
                // list or index gives null.
                val model = item.chatBean?.commonResourceList?.getOrNull(item.resourceIndex ?: 0)
                EventTracker.reportTypedEvent(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), model?.name ?: model?.uyghurName, model?.contentType ?: 1)
                // contentType 1 opens VideoActivity, 5 or 6 opens LongVideoActivity, and any other
                // value opens nothing after the event is reported.
                when (model?.contentType) {
                    1 -> VideoActivity.start(this, model?.contentId ?: 0)
                    5, 6 -> LongVideoActivity.start(this, model?.contentId ?: 0)
                    else -> {}
                }
            }
            else -> hideKeyboard()
        }
    }

}
