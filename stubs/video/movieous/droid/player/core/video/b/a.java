// Stand-in for the Movieous player SDK, scrambled name "core.video.b.a": how the video is scaled
// into its view.
package video.movieous.droid.player.core.video.b;

public enum a {
    CENTER, CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY
}
