package android.app.wallpaper;

/** Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class. */
public final class WallpaperDescription {
}
