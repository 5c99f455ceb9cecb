/*
 * Launches MainActivity as the launcher would, pumps the main looper in real time, and prints
 * visible texts, hints, showing dialogs and the latest toast. With -Dquery it submits the search,
 * then waits up to 30 seconds for progressDialog to clear before printing again.
 */
package com.calralia.msappsee;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -q test -Dtest=StartApp [-Dquery=...]): the host's part only. It launches
 * MainActivity under Robolectric as the launcher would, lets its looper run, and prints what the
 * screen shows; with a query it submits it in the action bar's search view and prints again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Three seconds of ticks give startup posts, such as the permission rationale, time to
        // run.
        runFor(3);
        print("Main screen", activity);

        String query = System.getProperty("query");
        // The query is skipped when no search view exists.
        if (query != null && activity.searchView != null) {
            activity.searchView.setQuery(query, true);
            print("Searching \"" + query + "\"", activity);
            // Stops as soon as progressDialog is cleared, or after 30 one-second rounds.
            for (int i = 0; i < 30 && MainActivity.progressDialog != null; i++) {
                runFor(1);
            }
            print("After the search", activity);
        }
    }

    private static void runFor(int seconds) throws InterruptedException {
        // Each second is ten 100 ms sleeps, each followed by a main-looper idle, so posts from
        // background threads get handled.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(String heading, MainActivity activity) {
        System.out.println("== " + heading + " ==");
        System.out.println("[" + activity.getTitle() + "]");
        printTexts(activity.getWindow().getDecorView(), "");
        // getShownDialogs also keeps dismissed dialogs, so only the ones still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog --");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        }
        // The latest toast is printed even if it has already been hidden.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text wins over hint; an empty TextView with a hint prints the hint in parentheses, e.g.
        // a blank search field.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(indent + "(" + ((TextView) view).getHint() + ")");
        }
        // Children keep the same indent, so output is flat within a window and indented only for
        // dialogs.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
