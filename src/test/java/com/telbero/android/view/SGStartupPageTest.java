/*
 * Checks that the startup page forwards at once to the phone main activity, or to the tablet one
 * on a large screen, and then finishes itself.
 */
package com.telbero.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SGStartupPageTest {

    /**
     * setupActivity runs the page through create, start and resume before the started intent is
     * read.
     */
    private void assertLaunches(Class<?> mainActivity) {
        SGStartupPage page = Robolectric.setupActivity(SGStartupPage.class);
        assertEquals(mainActivity.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void opensThePhoneScreenAndFinishes() {
        assertLaunches(SGActivitySmartphone.class);
    }

    @Test
    @Config(qualifiers = "large")
    public void opensTheTabletScreenOnALargeScreen() {
        assertLaunches(SGActivityTablet.class);
    }
}
