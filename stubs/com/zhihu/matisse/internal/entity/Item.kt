// Stand-in for the Matisse gallery library's picked-item entity (Matisse is not served here):
// only the members the app and its picker use, filled from the content resolver.
package com.zhihu.matisse.internal.entity

import android.net.Uri

/** One picked media item: its content uri, MIME type (null when unknown) and size in bytes. */
class Item(val contentUri: Uri, val mimeType: String?, val size: Long)
