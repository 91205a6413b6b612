/*
 * Callback that receives a message when an authorization check fails.
 */
package video.movieous.droid.player.auth;

public interface AuthCallback {
    void onFailure(String message);
}
