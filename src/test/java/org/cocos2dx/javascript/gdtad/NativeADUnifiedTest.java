/*
 * Tests NativeADUnified against the native ad classes, which hand out whatever sits in
 * NativeUnifiedAD.served. The tests check which ads get a card, the order cards take from the
 * queue, button labels, the look setters, and the events forwarded to JS. Cards are read from
 * AppActivity.container, and each test removes its card so the next one starts with an empty
 * container.
 */
package org.cocos2dx.javascript.gdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qile76y.cartycoon.R;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.Arrays;
import java.util.List;

/**
 * NativeADUnified keeps its queue and whether an image ever loaded from test to test: each test
 * shows every ad it queues, and the test that needs no image loaded yet sorts first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NativeADUnifiedTest extends AdTestBase {

    /**
     * Builds a large-image ad (pattern 1) whose description is the title plus " desc", with app
     * status and progress 0. It adds the ad to the served queue that the next loadData draws from.
     */
    private static NativeUnifiedADData queueAd(String title, String imgUrl, boolean appAd) {
        NativeUnifiedADData ad = new NativeUnifiedADData(title, title + " desc", imgUrl, 1, appAd, 0, 0);
        NativeUnifiedAD.served.add(ad);
        return ad;
    }

    /**
     * Asserting a single child makes any check fail if a card was left over or added twice.
     */
    private static View card() {
        assertEquals(1, AppActivity.container.getChildCount());
        return AppActivity.container.getChildAt(0);
    }

    private static TextView text(int id) {
        return card().findViewById(id);
    }

    @Test
    public void a_nothingShowsBeforeAnImageLoads() throws Exception {
        // Nothing is queued, so loadData answers onNoAD and show adds no card.
        NativeADUnified.init("app", "code", "js", 1);
        NativeADUnified.show(0, 0);
        assertEquals(0, AppActivity.container.getChildCount());

        // The image file does not exist, so the image never loads and no card appears.
        queueAd("broken", "file:/nonexistent/missing.png", false);
        NativeADUnified.load();
        NativeADUnified.show(0, 0);
        assertEquals(0, AppActivity.container.getChildCount());

        // Only the large-image pattern (1) is rendered.
        NativeUnifiedAD.served.add(new NativeUnifiedADData("video", "", image(20), 2, false, 0, 0));
        NativeADUnified.load();
        NativeADUnified.show(0, 0);
        assertEquals(0, AppActivity.container.getChildCount());
    }

    @Test
    public void b_showTakesQueuedAdsInTurnAndKeepsTheLastCard() throws Exception {
        // Both ads are queued before init, so init with count 2 takes both in one loadData(2)
        // call.
        queueAd("first", image(30), false);
        queueAd("second", image(40), false);
        NativeADUnified.init("app", "code", "js", 2);

        // The x and y given to show become the card's translation, here 12 and 34.
        NativeADUnified.show(12, 34);
        assertEquals(12f, card().getTranslationX(), 0);
        assertEquals(34f, card().getTranslationY(), 0);
        assertEquals("first", text(R.id.gdt_feed_large_img_title).getText().toString());
        assertEquals("first desc", text(R.id.gdt_feed_large_img_description).getText().toString());
        ImageView img = card().findViewById(R.id.gdt_feed_large_imgview);
        // A width of 30 shows that the first ad's own image was decoded into the view.
        assertEquals(30, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

        NativeADUnified.removeAd();
        assertEquals(0, AppActivity.container.getChildCount());

        // The next show takes the second queued ad.
        NativeADUnified.show(0, 0);
        assertEquals("second", text(R.id.gdt_feed_large_img_title).getText().toString());
        NativeADUnified.removeAd();

        // The queue is empty now, so the last card comes back.
        NativeADUnified.show(0, 0);
        assertEquals("second", text(R.id.gdt_feed_large_img_title).getText().toString());
        // Shown again without removeAd(), it stays a single card.
        NativeADUnified.show(0, 0);
        assertEquals("second", text(R.id.gdt_feed_large_img_title).getText().toString());
        NativeADUnified.removeAd();
    }

    @Test
    public void c_buttonLabelFollowsTheAppStatus() throws Exception {
        NativeUnifiedADData app = queueAd("app", image(20), true);
        NativeADUnified.init("app", "code", "js", 1);
        NativeADUnified.show(0, 0);
        // An app ad with status 0 gets the first label.
        assertEquals("下载应用", text(R.id.gdt_feed_large_img_btn).getText().toString());

        app.appStatus = 99;
        // onADStatusChanged must relabel the card that is already shown.
        app.eventListener.onADStatusChanged();
        // Status 99 falls back to the same label a non-app ad gets.
        assertEquals("查看详情", text(R.id.gdt_feed_large_img_btn).getText().toString());

        app.appStatus = 4;
        app.progress = 37;
        app.eventListener.onADStatusChanged();
        // Status 4 shows the progress, so progress 37 gives "37%".
        assertEquals("37%", text(R.id.gdt_feed_large_img_btn).getText().toString());
        NativeADUnified.removeAd();

        queueAd("web", image(20), false);
        NativeADUnified.load();
        NativeADUnified.show(0, 0);
        // A non-app ad gets this label whatever its status.
        assertEquals("查看详情", text(R.id.gdt_feed_large_img_btn).getText().toString());
        NativeADUnified.removeAd();
    }

    @Test
    public void d_lookSetsTextSizeColourLayoutAndButtonColour() throws Exception {
        queueAd("look", image(20), false);
        NativeADUnified.init("app", "code", "js", 1);
        NativeADUnified.show(0, 0);

        // Each setter takes a text size and a colour, and the test expects getTextSize to return
        // the given number unchanged.
        NativeADUnified.setTitle(31, Color.RED);
        NativeADUnified.setDescription(22, Color.GREEN);
        NativeADUnified.setCreativeBtnText(17, Color.BLUE);
        int[][] sizeAndColour = {
                {R.id.gdt_feed_large_img_title, 31, Color.RED},
                {R.id.gdt_feed_large_img_description, 22, Color.GREEN},
                {R.id.gdt_feed_large_img_btn, 17, Color.BLUE}};
        for (int[] expected : sizeAndColour) {
            assertEquals(expected[1], text(expected[0]).getTextSize(), 0);
            assertEquals(expected[2], text(expected[0]).getCurrentTextColor());
        }

        // Each size setter takes a width and a height, applied as LinearLayout params centred
        // horizontally.
        NativeADUnified.setTitleSize(300, 40);
        NativeADUnified.setImageViewSize(310, 50);
        NativeADUnified.setDescriptionSize(320, 60);
        NativeADUnified.setCreativeBtnSize(330, 70);
        int[][] sizes = {
                {R.id.gdt_feed_large_img_title, 300, 40},
                {R.id.gdt_feed_large_imgview, 310, 50},
                {R.id.gdt_feed_large_img_description, 320, 60},
                {R.id.gdt_feed_large_img_btn, 330, 70}};
        for (int[] expected : sizes) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) card().findViewById(expected[0]).getLayoutParams();
            assertEquals(expected[1], params.width);
            assertEquals(expected[2], params.height);
            assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
        }

        NativeADUnified.setCreativeBtnBackground(Color.MAGENTA);
        // The button colour is held as the colour of a GradientDrawable background.
        GradientDrawable background = (GradientDrawable) text(R.id.gdt_feed_large_img_btn).getBackground();
        assertEquals(Color.MAGENTA, background.getColor().getDefaultColor());
        NativeADUnified.removeAd();
    }

    @Test
    public void e_exposureButtonClickAndEscapedErrorReachJs() throws Exception {
        NativeUnifiedADData ad = queueAd("events", image(20), false);
        NativeADUnified.init("app", "code", "js", 1);
        NativeADUnified.show(0, 0);
        // Attaching the card to the window reports the exposure once, which reaches JS as
        // onADExposed().
        assertEquals(Arrays.asList("js.onADExposed()"), js());

        clearJs();
        // The title is not bound as clickable, so clicking it sends nothing.
        text(R.id.gdt_feed_large_img_title).performClick();
        assertEquals(0, js().size());
        text(R.id.gdt_feed_large_img_btn).performClick();
        assertEquals(Arrays.asList("js.onADClicked()"), js());

        clearJs();
        // The message mixes quotes, a backslash and a newline. In the call, each " becomes \", \
        // becomes \\, the newline becomes \n, and the code 3 is sent as the string "3".
        ad.eventListener.onADError(new AdError(3, "say \"hi\" \\ now\nok"));
        assertEquals(Arrays.asList("js.onADError(\"3\",\"say \\\"hi\\\" \\\\ now\\nok\")"), js());
        NativeADUnified.removeAd();
    }

    @Test
    public void f_emptyListenerSendsNothing() throws Exception {
        queueAd("silent", image(20), false);
        // With an empty listener the exposure and the click still happen, but nothing reaches JS.
        NativeADUnified.init("app", "code", "", 1);
        NativeADUnified.show(0, 0);
        text(R.id.gdt_feed_large_img_btn).performClick();
        assertTrue(js().isEmpty());
        NativeADUnified.removeAd();
    }
}
