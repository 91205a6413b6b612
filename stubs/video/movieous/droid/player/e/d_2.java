// Stand-in for the Movieous player SDK, scrambled name "e.d": told when the video is prepared (b).
package video.movieous.droid.player.e;

public interface d_2 {
    void b();
}
