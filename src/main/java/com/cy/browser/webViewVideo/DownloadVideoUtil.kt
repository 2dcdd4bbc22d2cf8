/*
 * Runs two dialogs around the web video player. One is a cache confirmation dialog that turns a
 * URL and title into a VideoTaskItem and posts it as a task event. The other is a screen capture
 * dialog that previews the player's current frame and writes it out as a JPEG. Both dialogs can go
 * through loadRewardVideoAd, which reads the object-level downloadDialog and captureBitmap fields,
 * so the matching show method must have set those fields before the reward callback runs. Two
 * lookup helpers find already cached files under VideoDownloadManager's download directory, using
 * the URL's cache key.
 */
package com.cy.browser.webViewVideo

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jzvd.Jzvd
import com.cy.browser.R
import com.cy.browser.events.RefreshEvent
import com.cy.browser.events.VideoTaskEvent
import com.cy.browser.reward.RewardLoader
import com.cy.browser.utils.AppPreferences
import com.cy.browser.utils.BrowserUtils
import com.cy.browser.utils.FileTypeUtil
import com.cy.browser.utils.FileUtil
import com.cy.browser.utils.PathConfig
import com.cy.browser.utils.media.MediaScanHelper
import com.tormetra.publiccode.util.AppConfigPrefs
import com.tormetra.publiccode.util.StatsReporter
import com.tormetra.publiccode.view.BaseDialog
import com.media.cache.VideoDownloadManager
import com.media.cache.model.VideoTaskItem
import com.media.cache.utils.CacheKeyUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread

object DownloadVideoUtil {
    /**
     * Kept at object level so the mode 6 reward callback can cancel it. Each showDownloadDialog
     * call replaces it, so only the latest dialog can be reached.
     */
    private var downloadDialog: BaseDialog? = null

    @JvmStatic
    fun showDownloadDialog(activity: Activity?, videoUrl: String, title: String, mode: Int, orientation: Int) {
        // A null or finishing activity cannot host a dialog, so nothing is shown.
        if (null == activity || activity.isFinishing) {
            return
        }
        //无存储权限不能使用下载按钮
        if (!FileUtil.isStorageAvailable()) {
            Toast.makeText(activity, activity.getString(R.string.no_storage_permission), Toast.LENGTH_SHORT).show()
            return
        }
        // isWifiNetwork gives a nullable Boolean. Null counts as no network: a toast is shown and
        // the method returns before any dialog exists. True or false then picks the layout and
        // button behaviour below.
        val isWifi = BrowserUtils.isWifiNetwork(activity) ?: run {
            Toast.makeText(activity, "无网络,联网后重试", Toast.LENGTH_SHORT).show()
            return
        }

        downloadDialog = BaseDialog(activity, R.style.MyDialogStyle)
        // The dialog cannot be cancelled with the back key, so only the buttons and the confirm or
        // reward paths below close it.
        downloadDialog!!.setCancelable(false)
        downloadDialog!!.show()
        val window = downloadDialog!!.window
        // If the window is null the dialog is still shown, but none of the views or listeners
        // below are set up.
        if (window != null) {
            val manager = activity.windowManager
            val dis = manager.defaultDisplay
            val attr = window.attributes
            // Mode 1 gives a fixed 360dp dialog in the centre. Any other mode spans the display
            // width and sits at the bottom.
            if (mode == 1) {
                attr.width = BrowserUtils.dpToPx(360)
                window.setGravity(Gravity.CENTER)
            } else {
                attr.width = (dis.width * 1.0).toInt()
                window.setGravity(Gravity.BOTTOM)
            }
            if (isWifi) {
                attr.height = BrowserUtils.dpToPx(178)       //一行高度
            } else {
                attr.height = BrowserUtils.dpToPx(214)       //两行高度
            }
            window.attributes = attr
            window.setContentView(R.layout.dialog_download_cache_video)
            window.setWindowAnimations(R.style.mystyle)

            val tv_title = window.findViewById<TextView>(R.id.tv_title)
            val tv_filename = window.findViewById<TextView>(R.id.tv_filename)
            val rl_notify = window.findViewById<RelativeLayout>(R.id.rl_notify)
            val bt_cancel = window.findViewById<Button>(R.id.bt_cancel)
            val bt_sure = window.findViewById<Button>(R.id.bt_sure)
            val tv_cancel = window.findViewById<TextView>(R.id.tv_cancel)
            val rl_size = window.findViewById<RelativeLayout>(R.id.rl_size)
            val tv_notify = window.findViewById<TextView>(R.id.tv_notify)
            val rl_cover = window.findViewById<RelativeLayout>(R.id.rl_cover)
            // Only the exact value "night" under "browser_model" shows the dark cover. A missing
            // key falls back to "day".
            val browserModel = PreferenceManager.getDefaultSharedPreferences(activity).getString("browser_model", "day")
            if (browserModel == "night") {
                rl_cover.visibility = View.VISIBLE
            } else {
                rl_cover.visibility = View.GONE
            }
            tv_title.text = "缓存提示"
            bt_sure.text = "确认缓存"
            rl_size.visibility = View.GONE
            // tv_cancel is visible only off wifi, where bt_cancel becomes the wait-for-wifi
            // action. It closes the dialog without posting any event.
            tv_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    downloadDialog!!.cancel()
                }
            })

            // One task is built per dialog and shared by both button listeners. The requested
            // fullscreen orientation is stored on it.
            val downloadEntity = createVideoTask(videoUrl, title)
            downloadEntity.fullScreenOrientation = orientation

            tv_filename.text = title
            if (isWifi) {
                rl_notify.visibility = View.GONE
                tv_cancel.visibility = View.GONE
                bt_cancel.text = "取消"
            } else {
                rl_notify.visibility = View.VISIBLE
                tv_cancel.visibility = View.VISIBLE
                tv_notify.text = "当前为非WIFI网络，确认缓存吗？"
                bt_cancel.text = "等待WIFI时缓存"
            }

            // 取消或等待wifi
            bt_cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    downloadDialog!!.cancel()
                    // On wifi, bt_cancel only closes the dialog. Off wifi it also posts
                    // "ClickWaitWifiDownload" with the task.
                    if (!isWifi) {
                        VideoTaskEvent.postTaskEvent("ClickWaitWifiDownload", downloadEntity)
                    }
                }
            })

            // 确认缓存
            bt_sure.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    StatsReporter.reportEventWithLabel(activity, "video_click", "download")
                    // If the quota check returns true, a mode 6 reward ad is shown, and the dialog
                    // is closed and "ClickDownload" posted only from onRewarded. Without a reward
                    // the dialog stays open. Otherwise the download is posted at once.
                    if (AppConfigPrefs.tryConsumeVideoShowQuota(activity)) {
                        loadRewardVideoAd(activity, 6, downloadEntity, null)
                    } else {
                        downloadDialog!!.cancel()
                        VideoTaskEvent.postTaskEvent("ClickDownload", downloadEntity)
                    }
                }
            })
        }
    }

    /**
     * mode picks what happens after the reward: 6 posts a download for item, and 8 saves the
     * captured frame and updates tvSave. Any other mode does nothing. item is used only by 6 and
     * tvSave only by 8.
     */
    private fun loadRewardVideoAd(activity: Activity, mode: Int, item: VideoTaskItem?, tvSave: TextView?) {
        RewardLoader.showRewardWithCallback(activity, activity, mode, object : RewardLoader.RewardCallback() {
            override fun onRewarded() {
                if (mode == 6) {
                    // Uses the object-level field, so it cancels whichever download dialog is
                    // current when the reward arrives.
                    downloadDialog?.cancel()
                    VideoTaskEvent.postTaskEvent("ClickDownload", item)
                } else if (mode == 8) {
                    tvSave?.text = "保存成功"
                    tvSave?.setBackgroundResource(R.drawable.download_video_btn_pressed)
                    tvSave?.isClickable = false
                    // File writing runs off the main thread; the button is updated first so it
                    // cannot be pressed twice. The frame is copied first, because dismissing the
                    // dialog recycles captureBitmap.
                    val frame = captureBitmap?.copy(Bitmap.Config.ARGB_8888, false)
                    thread {
                        // The directory is created if missing. A random UUID name keeps repeated
                        // saves from overwriting each other.
                        val filePath = PathConfig.rootPath + "DCIM/Camera"
                        if (!File(filePath).exists()) {
                            File(filePath).mkdirs()
                        }
                        val file = PathConfig.rootPath + "DCIM/Camera/" + UUID.randomUUID().toString() + ".jpg"
                        saveBitmap(frame, File(file))
                        MediaScanHelper.scanFile(activity, file)
                    }
                }
            }
        })

    }

    @JvmStatic
    fun createVideoTask(videoUrl: String, title: String): VideoTaskItem {
        // The second argument 1 is passed to VideoTaskItem unchanged. The title becomes fileName,
        // which findCachedMp4File later uses to build the .mp4 name.
        val task = VideoTaskItem(videoUrl, 1)
        task.fileName = title
        return task
    }


    @JvmStatic
    fun findCachedVideoFile(videoDownloadEntity: VideoTaskItem): File? {

        // The result is downloadDir/cacheKey(url)/name, or null when that file does not exist.
        val url = videoDownloadEntity.url

        val key: String = CacheKeyUtil.cacheKey(url)

        // An empty download directory is handed to FileTypeUtil.handleEmptyPath. The directory is
        // then read again from the manager on the next line.
        if (VideoDownloadManager.getInstance().downloadDir.isNullOrEmpty()) {
            FileTypeUtil.handleEmptyPath(null)
        }
        val videoDir = File(VideoDownloadManager.getInstance().downloadDir, key)
        val fn = "1"
        val videoFile: File
        // The URL is lowercased and cut at the first '?', so the query is ignored. For example,
        // ".../Index.M3U8?t=5" becomes ".../index.m3u8" and maps to localPlayList.m3u8. Any other
        // URL maps to a file named "1".
        videoFile = if (url.lowercase(Locale.getDefault()).split("\\?".toRegex()).toTypedArray()[0].endsWith(".m3u8")) {
            File(videoDir, "localPlayList.m3u8")
        } else {
            File(videoDir, fn)
        }
        return if (videoFile.exists()) videoFile else null
    }

    @JvmStatic
    fun findCachedMp4File(videoDownloadEntity: VideoTaskItem): File? {
        val url = videoDownloadEntity.url
        val key: String = CacheKeyUtil.cacheKey(url)
        if (VideoDownloadManager.getInstance().downloadDir.isNullOrEmpty()) {
            FileTypeUtil.handleEmptyPath(null)
        }
        val downloadDir = VideoDownloadManager.getInstance().downloadDir
        val videoDir = File(downloadDir, key)
        // Slashes in fileName become "-" so the title stays one path segment. For example, "a/b"
        // gives "a-b.mp4".
        val fn = videoDownloadEntity.fileName.replace("/", "-") + ".mp4"
        val realFile = File(videoDir, fn)
        return if (realFile.exists()) realFile else null
    }

    /**
     * Holds the frame grabbed from the player's TextureView. It is set by showScreenCaptureDialog
     * and recycled and cleared by that dialog's dismiss listener, which is why the save paths copy
     * it before going to a background thread.
     */
    private var captureBitmap: Bitmap? = null

    @JvmStatic
    fun showScreenCaptureDialog(activity: Activity?, start_layout_bottom: RelativeLayout, mode: Int, myJzvdStd: MyJzvdStd) {
        if (activity == null || activity.isFinishing) {
            return
        }
        captureDialog = BaseDialog(activity, R.style.Ucdialog)
        captureDialog!!.show()
        val window = captureDialog!!.window
        if (window != null) {
            val manager = activity.windowManager
            val dis = manager.defaultDisplay
            val attr = window.attributes
            // The dialog covers the full display, so rl_bg acts as a tap-to-close backdrop.
            attr.width = (dis.width * 1.0).toInt()
            attr.height = (dis.height * 1.0).toInt()
            window.attributes = attr
            window.setContentView(R.layout.dialog_capture_video_layout)
            val rl_bg = window.findViewById<RelativeLayout>(R.id.rl_bg)
            val rl_content = window.findViewById<RelativeLayout>(R.id.rl_content)
            rl_bg.setOnClickListener { captureDialog!!.dismiss() }
            // The empty listener makes rl_content clickable, so taps on the content are not passed
            // through to rl_bg, which would dismiss the dialog.
            rl_content.setOnClickListener { v -> }
            val iv_icon = window.findViewById<ImageView>(R.id.iv_icon)
            // When Jzvd.FULLSCREEN_ORIENTATION is 1 the preview is laid out 220 wide by 386 high; otherwise the two
            // sizes are swapped.
            if (Jzvd.FULLSCREEN_ORIENTATION == 1) {
                // Fixed-size preview: 220dp wide by 386dp high when Jzvd.FULLSCREEN_ORIENTATION is
                // 1, otherwise the two sizes are swapped.
                iv_icon.layoutParams.height = BrowserUtils.dpToPx(386)
                iv_icon.layoutParams.width = BrowserUtils.dpToPx(220)
            } else {
                iv_icon.layoutParams.height = BrowserUtils.dpToPx(220)
                iv_icon.layoutParams.width = BrowserUtils.dpToPx(386)
            }
            val tv_download = window.findViewById<TextView>(R.id.tv_download)
            val tv_save = window.findViewById<TextView>(R.id.tv_save)
            val iv_close = window.findViewById<ImageView>(R.id.iv_close)
            iv_close.setOnClickListener { captureDialog!!.dismiss() }
            tv_download.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) { //无存储权限不能使用下载按钮
                    if (!FileUtil.isStorageAvailable()) {
                        Toast.makeText(activity, activity.getString(R.string.no_storage_permission), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The button is disabled before the thread starts, so a second tap cannot
                    // start another save.
                    tv_download.text = "已存入图片管理"
                    tv_download.setBackgroundResource(R.drawable.download_video_btn_pressed)
                    tv_download.isClickable = false
                    val frame = captureBitmap?.copy(Bitmap.Config.ARGB_8888, false)
                    thread {
                        // This path saves to PathConfig.folderPath, unlike the reward path, which
                        // saves under DCIM/Camera. It then sets the image notice flag and posts
                        // the refresh on the UI thread.
                        val file = PathConfig.folderPath + UUID.randomUUID().toString() + ".jpg"
                        saveBitmap(frame, File(file))
                        MediaScanHelper.scanFile(activity, file)
                        AppPreferences.setShowImgNotice(activity, true)
                        activity.runOnUiThread { RefreshEvent.post2() }
                    }
                }
            })
            tv_save.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!FileUtil.isStorageAvailable()) {
                        Toast.makeText(activity, activity.getString(R.string.no_storage_permission), Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Saving through tv_save first needs a mode 8 reward, whereas tv_download
                    // saves straight away.
                    loadRewardVideoAd(activity, 8, null, tv_save)
                }
            })
            captureDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialogInterface: DialogInterface) {
                    // autoStartDownload is true only when the dialog was opened with mode 4. In
                    // that case start_layout_bottom is clicked both on opening and again on
                    // dismiss.
                    if (autoStartDownload) {
                        start_layout_bottom.performClick()
                    }
                    // After this the field is null, so a reward callback arriving later copies
                    // nothing.
                    if (captureBitmap != null) {
                        captureBitmap!!.recycle()
                        captureBitmap = null
                    }
                }
            })
            // Reset on each show so a previous mode 4 dialog does not carry over into this one.
            autoStartDownload = false
            if (mode == 4) {
                autoStartDownload = true
                start_layout_bottom.performClick()
            }
            // The frame is taken after the mode 4 click above. The preview is set only for a
            // non-null, non-recycled bitmap.
            captureBitmap = myJzvdStd.textureView.bitmap
            if (captureBitmap != null && !captureBitmap!!.isRecycled) {
                iv_icon.setImageBitmap(captureBitmap)
            }
        }
    }

    /**
     * Read by the dismiss listener to decide whether to click start_layout_bottom again.
     */
    private var autoStartDownload = false

    /**
     * Replaced on each showScreenCaptureDialog call. Only the latest capture dialog can be reached
     * through it.
     */
    private var captureDialog: BaseDialog? = null

    /**
     * 保存图片并替换
     */
    fun saveBitmap(bitmap: Bitmap?, file: File?): Boolean {
        // A null bitmap returns false before any file is opened, so nothing is created.
        if (bitmap == null) {
            return false
        }
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            // Quality 100 JPEG. The result of compress is not checked: the method returns true
            // once flush succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Runs whether or not the write worked. A failure to close is only logged and does
                // not change the returned value.
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
