package android.app.wallpaper;

/**
 * Test-host shim: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the
 * SDK 35 android-all lacks, so WallpaperManager could not load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
