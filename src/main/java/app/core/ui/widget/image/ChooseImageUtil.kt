package app.core.ui.widget.image

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File

/**
 * The images a member attaches to a message or a feedback: an add button in the given layout asks
 * for the album permission (requestAlbumPermissionFun), openAlbum picks an image, and each picked
 * image is copied to a local file, shown in the layout and listed by getImagePaths.
 */
class ChooseImageUtil(
    private val layout: LinearLayout,
    private val activity: Activity,
    private val startActivityForResultFun: (Intent, Int) -> Unit,
    private val requestAlbumPermissionFun: () -> Unit
) {
    private val imagePaths = mutableListOf<String>()

    private val addButton = TextView(activity).apply {
        text = "+"
        textSize = 24f
        setPadding(24, 8, 24, 8)
        setOnClickListener { requestAlbumPermissionFun() }
    }

    init {
        layout.addView(addButton)
    }

    fun getImagePaths(): List<String> = imagePaths.toList()

    fun openAlbum() {
        startActivityForResultFun(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_ALBUM)
    }

    /** A picked image is copied to the app's cache (keeping its extension) and added. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || uri == null) return
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: "image"
        val file = File(activity.cacheDir, "upload_${System.currentTimeMillis()}_$name")
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        imagePaths.add(file.absolutePath)
        layout.addView(ImageView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(THUMB, THUMB)
            setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }, layout.childCount - 1)
    }

    /** Drops the chosen images (after they were sent). */
    fun clear() {
        imagePaths.clear()
        layout.removeAllViews()
        layout.addView(addButton)
    }

    companion object {
        const val REQUEST_ALBUM = 1001
        private const val THUMB = 160
    }
}
