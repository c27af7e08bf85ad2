/*
 * Stores and reads named text and JSON files in an SDK folder under the app cache directory,
 * resolved again on each access once the runtime holds a context. Reads go through getFileOrNull
 * and then readTextFile, and the name-based public calls turn failures into null or false instead
 * of exceptions. The two listing methods keep only files whose numeric name suffix, read as epoch
 * seconds, is newer than a cutoff, and they delete older or unparsable matches while listing.
 */
package app.device

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FilenameFilter
import java.io.IOException
import java.util.regex.Pattern
import org.json.JSONObject

object CacheFileStore {
  private const val DIR_NAME = "ExampleSdkCache"

  @JvmStatic
  val cacheDirectory: File?
    get() {
      val context = SdkRuntime.applicationContext
      if (context != null) {
        val cacheDir = context.cacheDir
        if (cacheDir != null) {
          val dir = File(cacheDir, DIR_NAME)
          return if (dir.exists() || dir.mkdirs()) dir else null
        }
      }
      return null
    }

  @JvmStatic
  fun getFileOrNull(name: String): File? {
    try {
      val file = File(cacheDirectory, name)
      // A directory with the same name counts as absent.
      if (!file.exists() || file.isDirectory) {
        return null
      }
      return file
    } catch (t: Throwable) {
      return null
    }
  }

  @JvmStatic
  fun readJson(name: String): JSONObject? {
    try {
      // A missing file gives null, and malformed JSON throws in the constructor, which is also
      // caught and returned as null.
      val contents = readFileContent(name) ?: return null
      return JSONObject(contents)
    } catch (t: Throwable) {
      return null
    }
  }

  @JvmStatic
  fun readFileContent(name: String): String? {
    try {
      val file = getFileOrNull(name)
      if (file != null) {
        return readTextFile(file)
      }
      return null
    } catch (t: Throwable) {
      return null
    }
  }

  @JvmStatic
  fun writeFileContent(name: String, content: String): Boolean {
    var success = false
    try {
      val dir = cacheDirectory
      if (dir != null) {
        // Replaces any existing file of that name; success is set only after both the write and
        // the close finish.
        val fos = FileOutputStream(File(dir, name))
        try {
          fos.write(content.toByteArray())
        } finally {
          fos.close()
        }
        success = true
      }
    } catch (t: Throwable) {
    }
    return success
  }

  @JvmStatic
  fun deleteFile(name: String): Boolean {
    return try {
      // True only when the name was an existing regular file and the delete succeeded.
      getFileOrNull(name)?.delete() == true
    } catch (t: Throwable) {
      false
    }
  }

  @JvmStatic
  @Throws(IOException::class)
  fun readTextFile(file: File): String? {
    if (file.exists() && file.isFile && file.canRead()) {
      // Lines are joined with single newlines, so line endings become '\n', a trailing newline is
      // dropped and an empty file gives an empty string.
      val builder = StringBuilder()
      BufferedReader(FileReader(file)).use { reader ->
        val firstLine = reader.readLine()
        if (firstLine != null) builder.append(firstLine)
        while (true) {
          val line = reader.readLine() ?: break
          builder.append('\n')
          builder.append(line)
        }
      }
      return builder.toString()
    }
    return null
  }

  @JvmStatic
  fun listRecentLogFiles(maxAge: Int): Array<File> {
    val dir = cacheDirectory
    // Accepts files whose epoch-seconds suffix is newer than maxAge seconds; others are deleted.
    val filter = FilenameFilter { _, name, ->
      val pattern =
        Pattern.compile("^([a-z]|_)+(\\d+).json")
      val matcher = pattern.matcher(name!!)
      if (matcher.find()) {
        val num = matcher.group(2)?.toIntOrNull()
        if (num != null) {
          // Example: with now at 5000 seconds and maxAge 1000 the cutoff is 4000, so suffix 4500
          // is kept and suffix 3900 is deleted.
          val accept = num > System.currentTimeMillis() / 1000 - maxAge
          if (!accept) {
            deleteFile(name)
          }
          return@FilenameFilter accept
        } else {
          // A digit run too large for Int makes the age unreadable, so that file is removed; names
          // that do not match the pattern are left alone.
          deleteFile(name)
        }
      }
      false
    }
    return dir?.listFiles(filter) ?: emptyArray()
  }

  @JvmStatic
  fun listRecentFilesWithPrefix(
    prefix: String,
    maxAge: Int,
  ): Array<File> {
    val dir = cacheDirectory
    // Accepts prefixed files whose epoch-seconds suffix is newer than maxAge seconds; others are deleted.
    val filter =
      FilenameFilter { _, name, ->
        val pattern = Pattern.compile("^$prefix(\\d+).json")
        val matcher = pattern.matcher(name!!)
        if (matcher.find()) {
          // Same age rule as listRecentLogFiles, but the name must start with the given prefix,
          // such as one of the constants below.
          val number = matcher.group(1)?.toIntOrNull()
          if (number != null) {
            val accept =
              number > System.currentTimeMillis() / 1000 - maxAge
            if (!accept) {
              deleteFile(name)
            }
            return@FilenameFilter accept
          }
          deleteFile(name)
        }
        false
      }
    return dir?.listFiles(filter) ?: emptyArray()
  }

  const val NORMAL_LOG_PREFIX = "nelo_normal_log_"

  const val ERROR_LOG_PREFIX = "nelo_error_log_"

  const val CRASH_LOG_PREFIX = "nelo_crash_log_"
}
