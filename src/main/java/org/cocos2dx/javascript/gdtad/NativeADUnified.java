/*
 * Loads native feed ads into a queue and shows one at a time in an inflated card layout placed
 * over the game view. It reports ad events to a JavaScript listener object. init must run first:
 * it inflates the layout, finds its title, description, image and button views, and starts the
 * first request. Each later load asks for more ads, which the SDK listener appends to the queue.
 * show takes the next queued ad, fills the card and adds it to the container on the UI thread, and
 * removeAd takes it out again. All state is static and shared, so the styling setters change the
 * one card and apply to every ad shown after them.
 */
package org.cocos2dx.javascript.gdtad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qile76y.cartycoon.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeADUnified {

    public static String TAG = "NativeADUnified";

    private static Activity _activity;
    private static ViewGroup _container;
    private static String _appId = "";
    private static String _codeId = "YOUR_GDT_CODE_ID";
    private static int _reqAdCount = 1;
    /**
     * Name of a JavaScript object whose methods receive the ad events; calljs sends nothing while
     * this is empty.
     */
    private static String _jsListener = "";

    private static NativeAdContainer _nativeAdView;

    /**
     * Each view added by show is recorded here so removeAd can detach them all; the same card can
     * be recorded more than once.
     */
    private static List<View> _viewList = new ArrayList<>();

    private static TextView _title, _description;
    private static ImageView _img;
    private static Button _creativeBtn;
    private static View _feedView;

    private static NativeUnifiedAD adManager;

    /**
     * Ads from the SDK wait here in arrival order until show takes them one at a time.
     */
    private static Queue<NativeUnifiedADData> _adDatas = new LinkedList<>();

    /**
     * Set once any ad image decodes and never reset, so show still displays the card when a later
     * bind fails.
     */
    private static boolean _imgSuccessed = false;

    /**
     * Must run before any other method here and after AppActivity has set its app and container,
     * because every other method uses the views and activity captured here; reqAdCount is how many
     * ads each request asks for.
     */
    public static void init(String appId, String codeId, String jsListener, int reqAdCount) {
        _activity = AppActivity.app;
        _container = AppActivity.container;

        _appId = appId;
        _codeId = codeId;
        _jsListener = jsListener;
        _reqAdCount = reqAdCount;

        // Inflated with no parent; show attaches it to the container later.
        _feedView = _activity.getLayoutInflater().inflate(R.layout.gdt_feed_ad_custom, null);

        /* init _nativeAdView */
        _nativeAdView = _feedView.findViewById(R.id.gdt_native_ad_container);

        View linearLayout = _nativeAdView.findViewById(R.id.gdt_native_ad_linear_container);
        _description = linearLayout.findViewById(R.id.gdt_feed_large_img_description);
        _title = linearLayout.findViewById(R.id.gdt_feed_large_img_title);
        _img = linearLayout.findViewById(R.id.gdt_feed_large_imgview);
        _creativeBtn = linearLayout.findViewById(R.id.gdt_feed_large_img_btn);

        adManager = new NativeUnifiedAD(_activity, _appId, _codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty delivery leaves the queue as it was.
                if (null == list || list.isEmpty()) {
                    return;
                }

                for (NativeUnifiedADData ad : list) {
                    _adDatas.offer(ad);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
            }
        });
        adManager.loadData(_reqAdCount);
    }

    /**
     * Asks for another batch of reqAdCount ads; does nothing before init has created the ad
     * manager.
     */
    public static void load() {
        if (adManager != null) {
            adManager.loadData(_reqAdCount);
        }
    }

    public static void show(final float _x, final float _y) {
        // Returns early only when this bind failed and no image has ever loaded; otherwise the
        // card is shown, possibly still holding an earlier ad's content.
        if (!renderViewAndBindData() && !_imgSuccessed) {
            return;
        }

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_feedView == null) return;

                // x and y are pixel offsets of the card from where the container lays it out.
                _feedView.setTranslationX(_x);
                _feedView.setTranslationY(_y);

                // Full container width, and only as tall as the card's content.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // Taken out first in case an earlier show() left it in.
                _container.removeView(_feedView);
                _container.addView(_feedView, rl);
                _viewList.add(_feedView);
            }
        });
    }

    /**
     * Detaches the card and every recorded view, then forgets them; the ad queue is untouched, so
     * the next show uses the next queued ad.
     */
    public static void removeAd() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _container.removeView(_feedView);
                for (int i = 0; i < _viewList.size(); i++) {
                    _container.removeView(_viewList.get(i));
                }
                _viewList.clear();
            }
        });
    }

    /* Api */

    public static void setTitle(int fontSize, int color) {
        // fontSize is taken as raw pixels, not scaled units.
        _title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        _title.setTextColor(color);
    }

    public static void setTitleSize(int width, int height) {
        // Replaces the title's layout params entirely, so settings from the layout file no longer
        // apply; only horizontal centring is kept.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        _title.setLayoutParams(linearParams);
    }

    public static void setDescription(int fontSize, int color) {
        _description.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        _description.setTextColor(color);
    }

    public static void setDescriptionSize(int width, int height) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        _description.setLayoutParams(linearParams);
    }

    public static void setCreativeBtnText(int fontSize, int color) {
        _creativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        _creativeBtn.setTextColor(color);
    }

    public static void setCreativeBtnBackground(int color) {
        // Expects the button background from the layout to be a GradientDrawable, otherwise the
        // cast throws.
        GradientDrawable gd = (GradientDrawable) _creativeBtn.getBackground();
        gd.setColor(color);
    }

    public static void setCreativeBtnSize(int width, int height) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        _creativeBtn.setLayoutParams(linearParams);
    }

    public static void setImageViewSize(int width, int height) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        _img.setLayoutParams(linearParams);
    }

    /* Internal method */

    private static boolean renderViewAndBindData() {
        // Takes the next ad off the queue; each ad is used up whether or not it binds.
        final NativeUnifiedADData ad = _adDatas.poll();
        if (null == ad) {
            return false;
        }

        // only the single large image pattern is rendered
        if (ad.getAdPatternType() == 1) {
            // Downloads and decodes the image on the calling thread before any view changes. A
            // failed download or an undecodable image returns false and leaves the card showing
            // the previous ad.
            try {
                URL url = new URL(ad.getImgUrl());
                InputStream in = url.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap == null) return false;
                // Recorded before binding so that show accepts the card from now on.
                _imgSuccessed = true;
                _img.setImageBitmap(bitmap);
            } catch (Exception e) {
                return false;
            }

            _description.setText(ad.getDesc());
            _title.setText(ad.getTitle());
            _creativeBtn.setVisibility(View.VISIBLE);
            // Sets the button label from the ad's type and app status.
            updateAdAction(_creativeBtn, ad);

            // 可点击的控件是 _nativeAdView 中的子控件
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(_creativeBtn);
            // Registers the button as the only clickable view of the card container.
            ad.bindAdToView(_activity, _nativeAdView, null, clickableViews);

            ad.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADExposed() {
                    Log.d(TAG, "onADExposed: ");

                    calljs("onADExposed");
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked:  clickUrl: " +
                            (NativeUnifiedADData.ext.get("clickUrl")));

                    calljs("onADClicked");
                }

                @Override
                public void onADError(AdError error) {
                    Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());

                    // Passes the error code and message to JavaScript as two string arguments.
                    calljs("onADError", String.valueOf(error.getErrorCode()), error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                    Log.d(TAG, "onADStatusChanged: ");
                    // Refreshes the label as the app status changes, such as download progress.
                    updateAdAction(_creativeBtn, ad);
                }
            });
        }

        // Any other pattern binds nothing, so it counts as a failed bind.
        return ad.getAdPatternType() == 1;
    }

    /**
     * Chooses the button label. Ads that are not app ads, and any status not listed, get the same
     * generic label. Status 4 shows progress, so a progress of 37 gives "37%".
     */
    private static void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText("查看详情");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                button.setText("下载应用");
                break;
            case 1:
                button.setText("启动应用");
                break;
            case 2:
                button.setText("更新应用");
                break;
            case 4:
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("查看详情");
                break;
        }
    }

    /**
     * Builds a call such as listener.onADError("5004","no fill") and evaluates it on the Cocos GL
     * thread. With no arguments it builds listener.onADExposed().
     */
    private static void calljs(final String name, final String... str) {
        if (_jsListener.isEmpty()) return;
        final int argc = str.length;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (argc == 0)
                    Cocos2dxJavascriptJavaBridge.evalString(_jsListener + "." + name + "()");
                else {
                    String params = "";
                    for (int i = 0; i < argc; i++) {
                        // escape so the argument stays a JS string literal
                        String arg = String.valueOf(str[i]).replace("\\", "\\\\").replace("\"", "\\\"")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        // Each escaped argument is wrapped in double quotes and followed by a
                        // comma.
                        params += "\"" + arg + "\",";
                    }
                    // Drops the trailing comma; argc is at least one here, so params is never
                    // empty.
                    params = params.substring(0, params.length() - 1);
                    Cocos2dxJavascriptJavaBridge.evalString(_jsListener + "." + name + "(" + params + ")");
                }
            }
        });
    }
}
