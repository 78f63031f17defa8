package app.platform

internal object SdkVersion {
    // Read through reflection so this also works where android.os.Build is absent
    val sdkInt: Int? = try {
        (Class.forName("android.os.Build\$VERSION").getField("SDK_INT")?.get(null) as? Int)?.takeIf { it > 0 }
    } catch (t: Throwable) {
        // Any failure gives null, and so does a missing, non-Int or non-positive value.
        null
    }
}
