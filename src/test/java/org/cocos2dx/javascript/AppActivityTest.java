/*
 * Checks that starting AppActivity publishes it in the static app field and makes the static
 * container the first child of the content view, filling it in both width and height.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startPublishesActivityAndFullScreenContainer() {
        // setup() runs onCreate, which sets the static fields checked below.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.app);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(AppActivity.container, content.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AppActivity.container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AppActivity.container.getLayoutParams().height);
    }
}
