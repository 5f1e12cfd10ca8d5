/*
 * Keeps a local unzipped web bundle and a custom CSS file in step with remote copies, using shared
 * preferences to remember what was fetched. updateBundle and loadCustomCss each start a new thread
 * for the blocking network work, and results return through the caller's callbacks on those
 * threads. The bundle is unpacked only when the remote version differs or its directory is gone.
 * The CSS file is reused while recent enough and from the same URL.
 */
package com.telvaza

import ai.welraro.android.wrapper.sdk.a_2
import ai.welraro.android.wrapper.sdk.model.Response

import androidx.core.content.edit

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import org.json.JSONObject

object BundleDownloader {
    /**
     * Blocks on network and disk. It reports DOWNLOADING first, then AVAILABLE after the version
     * check and any download succeed, or NOT_AVAILABLE when an IOException is thrown on the way.
     */
    fun fetchBundleVersion(
        updateBundleStatus: (a_2) -> Unit,
        filePath: String
    ) {
        try {
            updateBundleStatus(a_2.DOWNLOADING)
            val bundleVersionURL =
                URL("https://toolassets.haptikapi.com/platform/javascript-xdk/production/wrapper_sdk/version.json")
            val bundleVersionResponseString = bundleVersionURL.readText()
            val jsonObject = JSONObject(bundleVersionResponseString)
            val webSDKVersion = jsonObject.getString("webSDKVersion")
            val packagePath = jsonObject.getString("package-path")
            val bundleOutputPath =
                "$filePath/welraro/"

            val currentVersion =
                SharedPrefsHolder.helper.getString(
                    "bundle_version_number",
                    ""
                )!!
            val bundleDirFile = File(bundleOutputPath)
            // Downloads when the remote version differs from the stored one or the bundle
            // directory was deleted. Stored 1.4 with remote 1.5 downloads; stored 1.5 with the
            // directory present skips ahead.
            if (currentVersion != webSDKVersion || !bundleDirFile.exists()) {
                downloadAndUnzip(
                    packagePath,
                    bundleOutputPath
                )
            }
            updateBundleStatus(a_2.AVAILABLE)
            // Reached only after downloadAndUnzip returned normally, so the stored version names a
            // bundle that finished unpacking.
            SharedPrefsHolder.helper.edit {
                putString(
                    "bundle_version_number",
                    webSDKVersion
                )
            }

        } catch (exception: IOException) {
            updateBundleStatus(a_2.NOT_AVAILABLE)
            // Overwrites the stored version on any IOException, including one thrown part-way
            // through unpacking, so a half-written bundle is not recorded as the fetched version.
            SharedPrefsHolder.helper.edit {
                putString(
                    "bundle_version_number",
                    ""
                )
            }
        }
    }

    /**
     * Creates the target directory, then streams the zip from the URL and writes each entry
     * beneath it, overwriting files of the same name. It throws IOException on network, zip or
     * path failures.
     */
    fun downloadAndUnzip(
        fileURL: String,
        downloadPath: String
    ) {
        File(downloadPath).mkdirs()
        val url = URL(fileURL)
        url.openConnection()
        val dis = DataInputStream(url.openStream())
        val stream = ZipInputStream(BufferedInputStream(dis))
        stream.use { _ ->
        var entry: ZipEntry?
        val baseDir = File(downloadPath).canonicalFile
        while (stream.nextEntry.also { entry = it } != null) {
            val entryFileName = entry!!.name
            // Each entry is checked before anything is written for it. A rejected entry aborts the
            // loop and leaves earlier entries on disk.
            val entryFile = resolveEntryFile(baseDir, entryFileName)
            if (entry!!.isDirectory) {
                val tempFile = entryFile
                tempFile.mkdirs()
            } else {
                BufferedOutputStream(FileOutputStream(entryFile)).use { out ->
                val buffer = ByteArray(4096)
                while (true) {
                    val bytesRead = stream.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    out.write(
                        buffer,
                        0,
                        bytesRead
                    )
                }
                }
            }
        }
        }
        dis.close()
    }

    /**
     * Rejects entry names that resolve outside baseDir. With baseDir /data/app/welraro, the name
     * ../x resolves to /data/app/x and fails. The separator added to the prefix also stops
     * /data/app/welraro2/x from passing a plain startsWith check.
     */
    private fun resolveEntryFile(baseDir: File, entryName: String): File {
        val target = File(baseDir, entryName).canonicalFile
        val basePath = baseDir.path
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (target.path != basePath && !target.path.startsWith(prefix)) {
            throw IOException("Zip entry is outside of the target directory: $entryName")
        }
        return target
    }

    /**
     * Always downloads and overwrites the single CSS file under filePath. It then records its
     * path, source URL and completion time for the cache check in downloadCustomCss.
     */
    fun downloadCustomCssFile(
        url: String,
        filePath: String
    ): String {
        val cssDir = "$filePath/welraro-custom-css/"
        File(cssDir).mkdirs()
        val fileOutputPath = "${cssDir}welraro-custom-css.css"
        val cssUrl = URL(url)
        cssUrl.openConnection()
        val urlStream = cssUrl.openStream()
        val bis = BufferedInputStream(urlStream)
        bis.use { FileOutputStream(fileOutputPath).use { os ->
        val buffer = ByteArray(4096)
        while (true) {
            val bytesRead = bis.read(buffer)
            if (bytesRead == -1) {
                break
            }
            os.write(
                buffer,
                0,
                bytesRead
            )
        }
        } }
        urlStream.close()

        val localCssPath = File(fileOutputPath).path
        SharedPrefsHolder.helper.edit {
            putString(
                "custom_css_file_local_path",
                localCssPath
            )
            putString(
                "custom_css_file_url",
                url
            )
        }

        val now = System.currentTimeMillis()
        SharedPrefsHolder.helper.edit { putLong(
            "custom_css_download_timestamp",
            now
        ) }

        return localCssPath
    }

    fun downloadCustomCss(
        maxAge: Long,
        customCSSFileURL: String,
        filePath: String,
        callback: (Response) -> Unit
    ) {
        try {
            val now = System.currentTimeMillis()
            val lastDownloadTimeMillis =
                SharedPrefsHolder.helper.getLong(
                    "custom_css_download_timestamp",
                    1640975400000
                )
            val lastCssURLString =
                SharedPrefsHolder.helper.getString(
                    "custom_css_file_url",
                    ""
                )!!
            // The cached file is reused only if all three hold: elapsed milliseconds divided by
            // CACHE_DIVISOR, truncated by integer division, is below maxAge; the URL matches the
            // last one downloaded; and the file still exists.
            val path = if (((now - lastDownloadTimeMillis) / WelraroConfig.CACHE_DIVISOR) < maxAge &&
                customCSSFileURL == lastCssURLString &&
                File(filePath + "/welraro-custom-css/welraro-custom-css.css").exists()) {
                SharedPrefsHolder.helper.getString(
                    "custom_css_file_local_path",
                    ""
                )!!
            } else {
                downloadCustomCssFile(
                    customCSSFileURL,
                    filePath
                )
            }
            callback(
                Response(
                    true,
                    path
                )
            )
        } catch (exception: IOException) {
            callback(
                Response(false, "Error while downloading Custom CSS file (${exception.message})")
            )
        }
    }

    fun loadCustomCss(
        customCSSFileURL: String,
        maxAge: Long,
        filePath: String,
        callback: (Response) -> Unit
    ) {
        // An empty URL is answered at once on the calling thread, without starting a thread.
        if (customCSSFileURL.isEmpty()) {
            callback(Response(false, "Custom CSS URL was empty"))
            return
        }
        // Each call starts its own thread with no coordination, so two overlapping calls can both
        // write the same CSS file.
        Thread {
            downloadCustomCss(
                maxAge,
                customCSSFileURL,
                filePath,
                callback
            )
        }.start()
    }

    fun updateBundle(
        filePath: String,
        updateBundleStatus: (a_2) -> Unit
    ) {
        Thread {
            fetchBundleVersion(
                updateBundleStatus = updateBundleStatus,
                filePath
            )
        }.start()
    }
}
