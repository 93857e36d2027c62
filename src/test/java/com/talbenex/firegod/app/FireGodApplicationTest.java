/*
 * Checks under Robolectric that the application the runtime starts from the manifest is a
 * FireGodApplication, and that its static getContext returns that same instance.
 */
package com.talbenex.firegod.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireGodApplicationTest {

    @Test
    public void manifestStartsTheApplicationAndItHandsOutItsContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FireGodApplication);
        assertSame(RuntimeEnvironment.getApplication(), FireGodApplication.getContext());
    }
}
