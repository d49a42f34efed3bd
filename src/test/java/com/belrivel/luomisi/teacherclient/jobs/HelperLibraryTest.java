/*
 * Exercises public calls of the helper library under Robolectric, with each test driving one piece
 * on its own. The first test checks that, with no key, seed or known signatures, both signature
 * checks return false whether or not the app is debuggable, and that the package-signature reader
 * returns a real MD5 of the installed certificate with one character substitution. The second
 * attaches a camera preview view to a window and plays the surface lifecycle by hand: open,
 * preview, release, reopen, detach, and then a device with no camera. The third hides four views
 * for a staggered reveal and measures, on a paused frame clock, when each becomes visible. After
 * every test, camera entries are cleared and Host is finished.
 */
package com.belrivel.luomisi.teacherclient.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.belrivel.luomisi.teacherclient.Host;
import com.fenrilio.helper.av.AppVideo4View;
import com.fenrilio.helper.init.KnownSignatures;
import com.fenrilio.helper.init.PackageSignatureReader;
import com.fenrilio.helper.rebound.StaggeredRevealHelper;
import com.fenrilio.helper.rebound.simple.ReboundItem;
import com.fenrilio.helper.sign.AppSignature;
import com.fenrilio.helper.sign.ReleaseSignature;
import com.fenrilio.helper.sign.RuntimeCheck;
import com.fenrilio.helper.sign.SignKeyProvider;
import com.fenrilio.helper.sign.SignSeedProvider;
import com.fenrilio.helper.sign.SignatureVerifier;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilMD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;

/** 应用自己不调用的助手库公开调用（README「Helper library calls」里的例子） */
@RunWith(RobolectricTestRunner.class)
public class HelperLibraryTest {

    /**
     * Carries both signature annotations, so each verifier is tried on an annotated object as well
     * as on a plain Object, and neither may pass.
     */
    @AppSignature
    @ReleaseSignature("00000000000000000000000000000000")
    static class Signed {
    }

    /**
     * Registered camera entries would otherwise still be present in the next test. Host.finish
     * gets null because these tests never start a server.
     */
    @After
    public void noCamera() throws Exception {
        ShadowCamera.clearCameraInfo();
        Host.finish(null);
    }

    /** 1. 本构建没有密钥、种子和已知签名：两种模式下两个校验都答 false；读到的包签名是真算出来的 */
    @Test
    public void signatureCheckAnswersFalseOnThisBuild() throws Exception {
        ApplicationInfo info = UtilApp.context().getApplicationInfo();
        // Precondition: the app as built is not debuggable, so the loop below can treat the
        // unmodified flags as the non-debuggable case.
        assertEquals(0, info.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        assertNull(SignKeyProvider.key());
        assertNull(SignSeedProvider.seed());
        assertNull(KnownSignatures.first.get());
        assertNull(KnownSignatures.second.get());
        // 注解按类读出；缺省值不是“无种子 + 包名”的摘要
        String expected = Signed.class.getAnnotation(AppSignature.class).value();
        // With the seed null, Java string concatenation yields "null." followed by the package
        // name. The annotation's value must differ from the MD5 of that string.
        assertNotEquals(expected, UtilMD5.MD5Encode(SignSeedProvider.seed() + "." + UtilApp.packageName(), "UTF-8"));

        // 包签名：已装包的证书的 MD5，字符表里 c、f 换成 z、x
        shadowOf(UtilApp.context().getPackageManager()).getInternalMutablePackageInfo(UtilApp.packageName())
                .signatures = new Signature[]{new Signature("0a1b2c3d4e5f")};
        // The expected value is computed independently: the digest runs over the UTF-8 bytes of
        // the signature's hex text itself, and is then written as lowercase hex by toHex.
        String md5 = toHex(MessageDigest.getInstance("MD5").digest("0a1b2c3d4e5f".getBytes("UTF-8")));
        // Every 'c' becomes 'z' and every 'f' becomes 'x', so the reader must return the digest
        // with those substitutions applied.
        assertEquals(md5.replace('c', 'z').replace('f', 'x'), PackageSignatureReader.read());

        // The first pass keeps the real flags and the second adds FLAG_DEBUGGABLE.
        // RuntimeCheck.isEnabled() must be true only on the first pass.
        int original = info.flags;
        for (int flags : new int[]{original, original | ApplicationInfo.FLAG_DEBUGGABLE}) {
            info.flags = flags;
            assertEquals(flags == original, RuntimeCheck.isEnabled());
            // Two objects in each of two modes gives four combinations per check, and every one
            // must answer false.
            for (Object obj : new Object[]{new Signed(), new Object()}) {
                assertFalse(SignatureVerifier.isSignatureValid(obj));
                assertFalse(SignatureVerifier.isSignatureValidBasic(obj));
            }
        }
    }

    /** 2. 预览视图：挂上窗口就打开后置摄像头，表面就绪后设尺寸并开始预览；取下时释放摄像头 */
    @Test
    public void cameraPreviewOpensStartsAndReleases() throws Exception {
        // Two cameras are registered: id 0 faces front at 270 degrees and id 1 faces back at 90.
        // The assertions below require id 1, so the view must choose by facing and not take index
        // 0.
        CameraInfo front = new CameraInfo();
        front.facing = CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        CameraInfo back = new CameraInfo();
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AppVideo4View preview = new AppVideo4View(activity);
        root.addView(preview);
        // The camera is opened once the view is attached; 100 ms of idle time lets that happen
        // before it is read.
        Host.idle(100);

        Camera camera = preview.module();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // 90 comes from the back camera's info, and the same value must also be set as the
        // camera's display orientation.
        assertEquals(90, preview.orientation());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertTrue(preview.width() > 0);

        // 系统建好表面（这台设备的视频尺寸里没有高等于视图宽的）
        Camera.Parameters sizes = camera.getParameters();
        // Only one square video size is offered, one pixel wider than the view, so no height
        // equals the view width and the preview must still start. "video-size-values" is the
        // standard Camera parameter key for this list.
        sizes.set("video-size-values", (preview.width() + 1) + "x" + (preview.width() + 1));
        camera.setParameters(sizes);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // The test stands in for the system: every registered callback gets surfaceCreated, then
        // the holder emits surfaceChanged with the view's size.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, preview.width(), preview.height());
        assertSame(holder, preview.output());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        // The preview and picture sizes must be the widest of the supported lists, compared by
        // width only through maxWidth.
        assertEquals(maxWidth(parameters.getSupportedPreviewSizes()), parameters.getPreviewSize().width);
        assertEquals(maxWidth(parameters.getSupportedPictureSizes()), parameters.getPictureSize().width);

        // 切到后台又回来：表面销毁后重建，摄像头重新打开、照原方向预览
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Destroying the surface must release the camera. Recreating it must open a new
            // Camera, which is why module() is read again afterwards.
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(camera).isReleased());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, preview.width(), preview.height());
        camera = preview.module();
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // Detaching the view releases the camera and stops the preview, and module() and output()
        // both read null afterwards.
        root.removeView(preview);
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(camera).isPreviewing());
        assertNull(preview.module());
        assertNull(preview.output());

        // 没有摄像头的设备：提示，不打开；取下也不出错
        ShadowCamera.clearCameraInfo();
        AppVideo4View none = new AppVideo4View(activity);
        root.addView(none);
        assertEquals("没有摄像头", ShadowToast.getTextOfLatestToast());
        assertNull(none.module());
        root.removeView(none);
    }

    /** 3. 交错显示：加入即隐藏（弹簧在 1），200 ms 后第一个出现，之后每 100 ms 一个，弹簧都回到 0 */
    @Test
    public void staggeredRevealShowsItemsOneAfterAnother() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        StaggeredRevealHelper helper = new StaggeredRevealHelper();
        // Filled by the overridden setVisibility: each slot holds SystemClock.uptimeMillis at the
        // moment its view became VISIBLE.
        long[] shownAt = new long[4];
        ReboundItem[] items = new ReboundItem[4];
        for (int i = 0; i < items.length; i++) {
            // The anonymous View can capture only an effectively final variable, so the loop
            // counter is copied into n.
            int n = i;
            View view = new View(activity) {
                @Override
                public void setVisibility(int visibility) {
                    super.setVisibility(visibility);
                    if (visibility == VISIBLE) {
                        shownAt[n] = SystemClock.uptimeMillis();
                    }
                }
            };
            // Each view is 50 px tall; after addItem the hidden view sits at translationY 50, the
            // value checked below.
            root.addView(view, new FrameLayout.LayoutParams(100, 50));
            items[i] = new ReboundItem(view);
        }
        // A short idle lets layout run, so the views have their size before addItem reads them.
        Host.idle(10);
        for (int i = 0; i < 3; i++) {
            helper.addItem(items[i]);
            assertEquals(View.INVISIBLE, items[i].view.getVisibility());
            assertEquals(50, items[i].view.getTranslationY(), 0);
        }

        // 画帧不自己拨钟，时刻只随等待前进
        ShadowChoreographer.setPaused(true);
        // Every reveal time is measured from this instant. The choreographer is paused, so only
        // Host.idle moves the clock.
        long start = SystemClock.uptimeMillis();
        helper.startReveal();
        // 开始后才加入的不在这一轮里
        helper.addItem(items[3]);
        // The 500 ms of paused idle covers all three delays (200, 300 and 400 ms after start).
        // Unpausing and idling 3000 ms then lets the springs come to rest.
        Host.idle(500);
        ShadowChoreographer.setPaused(false);
        Host.idle(3000);
        for (int i = 0; i < 3; i++) {
            // Worked trace: item 0 appears at start+200, item 1 at start+300 and item 2 at
            // start+400, each exactly on time.
            assertEquals(200 + 100 * i, shownAt[i] - start);
            assertEquals(View.VISIBLE, items[i].view.getVisibility());
            assertTrue(items[i].spring.isAtRest());
            // A tolerance of 0.5 px allows for a spring that comes to rest just short of 0.
            assertEquals(0, items[i].view.getTranslationY(), 0.5);
        }
        // Item 3 was added after startReveal, so it must stay hidden.
        assertEquals(View.INVISIBLE, items[3].view.getVisibility());
    }

    /**
     * Renders each byte as two lowercase hex digits.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff widens the byte to 0..255 so %02x always writes exactly two digits; for
            // example, byte -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Returns the largest width in the list, or 0 if the list is empty.
     */
    private static int maxWidth(java.util.List<Camera.Size> sizes) {
        int max = 0;
        for (Camera.Size size : sizes) {
            max = Math.max(max, size.width);
        }
        return max;
    }
}
