/*
 * Stores a launch counter and a review-requested flag in one private preferences file, opened in
 * the constructor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchPrefs {
    private final SharedPreferences prefs;

    public LaunchPrefs(Context context) {
        prefs = context.getSharedPreferences(
                "com.example.kv.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

    }

    /**
     * A missing key reads as 0, so the count starts at 0 before any launch is recorded.
     */
    private int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    private void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor ed;
        ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    private void writeInt(String key, int value) {
        SharedPreferences.Editor ed;
        ed = prefs.edit();
        ed.putInt(key, value);
        // commit writes synchronously, unlike apply in writeBoolean, so the new count is saved by
        // the time this returns.
        ed.commit();
    }

    public int getLaunchCount() {
        return readInt("launchCount");
    }

    public void incrementLaunchCount() {
        // For example, a stored 4 becomes 5, and with no stored value the result is 1.
        writeInt("launchCount", readInt("launchCount") + 1);
    }

    public void resetLaunchCount() {
        writeInt("launchCount", 0);
    }

    public void setAlreadyRequestedReview(boolean value) {
        writeBoolean("didAlreadyRequestAppReviewOnce", value);
    }
}
