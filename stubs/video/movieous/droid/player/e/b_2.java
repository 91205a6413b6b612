// Stand-in for the Movieous player SDK, scrambled name "e.b": told when the video played to its
// end (d).
package video.movieous.droid.player.e;

public interface b_2 {
    void d();
}
