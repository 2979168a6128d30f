/*
 * Writes bitmaps to disk for three uses: avatars as PNG and lobby images as WEBP in private app
 * directories, and a QR code as PNG in the shared DCIM folder. After the QR code is written, the
 * media scanner is told about it. No state is kept between calls. Each save builds its target
 * path, overwrites any file with the same name and returns true only after compression finishes.
 * getPathFromUri turns a content URI into a file path through the content resolver.
 */
package app.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ImageSaver {

    @Throws(IOException::class)
    fun saveAvatar(bitmap: Bitmap, context: Context, imgName: String): Boolean {
        var result = false
        val myDir = context.getDir("UserAvatar", Context.MODE_PRIVATE) //Creating an internal dir;
        if (!myDir.exists())
            myDir.mkdir()
        val fname = "$imgName.png"
        val file = File(myDir, fname)
        val out = FileOutputStream(file)
        out.use {
            // PNG is lossless, so the encoder ignores the quality value 10; use closes the stream
            // even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, out)
            out.flush()
        }
        // Write failures reach the caller as an IOException, so the only value this method returns
        // is true.
        result = true
        return result
    }

    @Throws(IOException::class)
    fun saveLobbyImage(bitmap: Bitmap, context: Context, imgName: String): Boolean {
        var result = false
        val myDir = context.getDir("LobbyImg", Context.MODE_PRIVATE)
        if (!myDir.exists())
            myDir.mkdir()
        val fname = "$imgName.webp"
        val file = File(myDir, fname)
        val out = FileOutputStream(file)
        out.use {
            // WEBP at quality 100; a repeated imgName overwrites the earlier image of that name.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out)
            out.flush()
        }
        result = true
        return result
    }

    fun saveQrCode(finalBitmap: Bitmap, context: Context): Boolean {
        var result = false
        // The file name is always Qrcode.png in DCIM, so each save replaces the previous QR image.
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
        val myDir = File(root)
        myDir.mkdirs()
        val imgname = "Qrcode"
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fname = "$imgname.png"
        val file = File(myDir, fname)
        // On API 23 and above the runtime storage permission is checked before writing; older
        // versions write directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionList: MutableList<String> = mutableListOf("android.permission.WRITE_EXTERNAL_STORAGE")
            permissionList.forEach {
                // Without the grant, a permission request is launched and the method returns
                // false; context must be an Activity or the cast throws, and the caller has to
                // save again after the grant.
                if (context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        context as Activity,
                        permissionList.toTypedArray(),
                        PermissionRequestCode.PERMISSION_STORAGE_REQ.code
                    )
                } else {
                    // Deleting first makes sure the new bitmap fully replaces a stale Qrcode.png.
                    if (file.exists())
                        file.delete()
                    try {
                        val out = FileOutputStream(file)
                        out.use {
                            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                        }
                        result = true
                        notifyMediaScanner(context, file) //通知手机相册刷新，否则要重启相册才会看到
                        // This only leaves the current lambda iteration; since the list holds one
                        // permission, it ends the loop.
                        return@forEach
                    } catch (e: Exception) {
                        result = false
                        e.printStackTrace()
                    }
                }
            }
        } else {
            if (file.exists())
                file.delete()
            try {
                val out = FileOutputStream(file)
                out.use {
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                result = true
                notifyMediaScanner(context, file) //通知手机相册刷新，否则要重启相册才会看到
            } catch (e: Exception) {
                result = false
                e.printStackTrace()
            }
        }
        return result
    }

    private fun notifyMediaScanner(context: Context,file: File) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.data = Uri.fromFile(file);
        context.sendBroadcast(intent);
    }

    fun getPathFromUri(context: Context, contentUri: Uri): String {
        var cursor: Cursor? = null
        val path: String?
        cursor = context.contentResolver?.query(contentUri, null, null, null, null)
        // A null cursor, meaning the resolver could not query the URI, falls back to the URI's own
        // path component.
        if(cursor == null){
            path = contentUri.path;
        } else{
            path = cursor.use {
                cursor.moveToFirst();
                // Reads the DATA column of the first row; use closes the cursor once the value has
                // been read.
                val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                cursor.getString(index);
            }
        }
        // The non-null assertion throws NullPointerException if either branch produced a null
        // path.
        return path!!
    }
}
