/*
 * Stand-in for Google Play Games, which is not rebuilt here: no sign-in, leaderboard or
 * achievements service is reached. It starts signed out, signs in when asked, keeps the best
 * submitted score and the unlocked achievements in memory, and logs every call.
 */
package com.welderen.newcolorarcade.stubs;

import com.badlogic.gdx.Gdx;
import com.welderen.newcolorarcade.Managers.PlayServices;

import java.util.TreeSet;

public class PlayGamesStandIn implements PlayServices {
    private static final String TAG = "PlayGamesStandIn";
    private boolean signedIn = false;
    private int bestScore = 0;
    private TreeSet<Integer> achievements = new TreeSet<Integer>();

    @Override
    public void showScore() {
        Gdx.app.log(TAG, "leaderboard: best score " + bestScore);
    }

    @Override
    public void showAchievement() {
        Gdx.app.log(TAG, "achievements unlocked: " + achievements);
    }

    @Override
    public void submitScore(int score) {
        bestScore = Math.max(bestScore, score);
        Gdx.app.log(TAG, "score submitted: " + score);
    }

    private void unlock(int achievement) {
        achievements.add(achievement);
        Gdx.app.log(TAG, "achievement unlocked: " + achievement);
    }

    @Override
    public void unlockAchievement() {
        unlock(1);
    }

    @Override
    public void unlockAchievement2() {
        unlock(2);
    }

    @Override
    public void unlockAchievement3() {
        unlock(3);
    }

    @Override
    public void unlockAchievement4() {
        unlock(4);
    }

    @Override
    public void unlockAchievement5() {
        unlock(5);
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
        Gdx.app.log(TAG, "signed in");
    }

    @Override
    public void signOut() {
        signedIn = false;
        Gdx.app.log(TAG, "signed out");
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rate game asked");
    }
}
