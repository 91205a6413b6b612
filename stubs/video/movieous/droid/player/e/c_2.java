// Stand-in for the Movieous player SDK, scrambled name "e.c": told of a playback error (a);
// returns whether it was handled.
package video.movieous.droid.player.e;

public interface c_2 {
    boolean a(Exception e);
}
