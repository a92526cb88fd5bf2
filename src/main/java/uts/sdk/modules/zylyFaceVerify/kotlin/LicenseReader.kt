/*
 * Loads the licence text from the app assets and returns an empty string when it is missing or
 * unreadable, so callers test for emptiness instead of catching errors.
 */
package uts.sdk.modules.zylyFaceVerify.kotlin

import android.content.Context

import java.io.BufferedReader
import java.io.InputStreamReader

internal object LicenseReader {
	private val LICENSE_FILE = "wb_face_license.licence"
	private val assetCandidates = listOf(LICENSE_FILE)

	fun readLicense(context: Context?): String {
		if (context == null) {
			return ""
		}
		// The application context is tried first, and the set drops the duplicate when context is
		// that same object.
		val contexts = LinkedHashSet<Context>()
		contexts.add(context.getApplicationContext())
		contexts.add(context)
		for (ctx in contexts) {
			for (assetName in assetCandidates) {
				val text = readAsset(ctx, assetName)
				if (text.length > 0) {
					return text
				}
			}
		}
		return ""
	}

	private fun readAsset(context: Context, assetName: String): String {
		try {
			val input = context.getAssets().open(assetName)
			try {
				val reader = BufferedReader(InputStreamReader(input, "UTF-8"))
				try {
					val content = StringBuilder()
					var line = reader.readLine()
					while (line != null) {
						content.append(line)
						line = reader.readLine()
					}
					// Lines are joined without separators, so a licence written across several
					// lines comes back as one trimmed string.
					return content.toString().trim()
				} finally {
					reader.close()
				}
			} finally {
				input.close()
			}
		} catch (e: Exception) {
			// Any exception, such as a missing asset, yields "".
			return ""
		}
	}
}
