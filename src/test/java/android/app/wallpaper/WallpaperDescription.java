package android.app.wallpaper;

/**
 * For the host only. Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
 * SDK 35 lacks, so on SDK 35 WallpaperManager fails to load (NoClassDefFoundError). This empty class
 * lets the shadow load; the shadow keeps no description unless one is set, and the app sets none.
 */
public final class WallpaperDescription {
}
