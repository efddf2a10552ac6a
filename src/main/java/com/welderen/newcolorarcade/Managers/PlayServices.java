/*
 * Declares the platform hooks the game calls for the leaderboard, five separate achievement
 * unlocks, sign-in and rating. GameOverState submits scores and unlocks achievements only while
 * isSignedIn returns true.
 */
package com.welderen.newcolorarcade.Managers;

public interface PlayServices {
    public void showScore();
    public void showAchievement();
    public void submitScore(int score);
    public void unlockAchievement();
    public void unlockAchievement2();
    public void unlockAchievement3();
    public void unlockAchievement4();
    public void unlockAchievement5();
    public boolean isSignedIn();
    public void signIn();
    public void signOut();
    void rateGame();

}
