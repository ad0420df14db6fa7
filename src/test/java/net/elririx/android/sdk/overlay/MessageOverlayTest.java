package net.elririx.android.sdk.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import net.elririx.android.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MessageOverlayTest {

    private static List<View> overlays() {
        WindowManager wm = (WindowManager) SdkTestSupport.app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static TextView text(View overlay) {
        return (TextView) ((ViewGroup) overlay).getChildAt(0);
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void messageIsShownForItsPeriod() {
        new MessageOverlay(SdkTestSupport.app()).showMessage("Saved", 2, 0);

        assertEquals(1, overlays().size());
        assertEquals("Saved", text(overlays().get(0)).getText().toString());
        advance(1900);
        assertEquals(1, overlays().size());
        advance(100);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void defaultPeriodAndWidth() {
        new MessageOverlay(SdkTestSupport.app()).showMessage("Hi", 0, 200);

        TextView msg = text(overlays().get(0));
        msg.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(200, msg.getMeasuredWidth());
        advance(2900);
        assertEquals(1, overlays().size());
        advance(100);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void nullMessageShowsNothing() {
        new MessageOverlay(SdkTestSupport.app()).showMessage(null, 2, 0);

        assertTrue(overlays().isEmpty());
    }
}
