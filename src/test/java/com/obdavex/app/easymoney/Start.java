/*
 * Launches the login screen against the local server and prints its view tree. A view is printed
 * only when it is visible and carries text, a hint or a content description, and each level is
 * indented two more spaces.
 */
package com.obdavex.app.easymoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): starts the API stand-in, points the app at it, lets Robolectric create
 * MainApplication and the launcher activity, and prints what the screen shows.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        View root = launchLogin().getWindow().getDecorView();
        System.out.println("Stand-in on 127.0.0.1:" + server.port() + "; screen:");
        print(root, "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView yields a quoted part even when empty, so a visible empty field still prints
        // as TextView "".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null
                ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        String desc = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        if (!text.isEmpty() || !hint.isEmpty() || !desc.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + text + hint + desc);
        }
        // Children are visited whether or not their parent printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
