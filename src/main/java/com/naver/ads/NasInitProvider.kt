package com.naver.ads

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.device.SdkRuntime

/**
 * Starts the ad SDKs when the app process starts: Android creates this provider before the
 * application's onCreate, and the SDK initializers are named in its manifest meta-data. It serves
 * no data.
 */
class NasInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: return false
        SdkRuntime.initialize(context.applicationContext ?: context)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
