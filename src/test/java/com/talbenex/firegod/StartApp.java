package com.talbenex.firegod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the app as its launcher starts it, hosted by Robolectric.
 * Until WelcomeActivity compiles it starts the application alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("started: " + RuntimeEnvironment.getApplication().getClass().getName()
                + " (WelcomeActivity is not in the build yet)");
    }
}
