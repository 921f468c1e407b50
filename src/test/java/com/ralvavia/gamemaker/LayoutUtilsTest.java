/*
 * Checks that LayoutUtils scales a 480x800 grid to the display and switches to an 800x480 grid in
 * landscape. Its sizes and factors are static, so finally restores portrait.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilsTest {

    /** The host's display: 320x470 pixels at 160 dpi. */
    @Test
    public void escalaAGrade480x800ParaATela() {
        ApplicationContext.getInstance().setActivityPrincipal(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertEquals(320 / 480.0, LayoutUtils.fatorEscalaLargura, 1e-9);
        assertEquals(470 / 800.0, LayoutUtils.fatorEscalaAltura, 1e-9);

        // Each value is scaled and cut to int: width 100×2/3 = 66.7 gives 66, and height 50×0.5875
        // = 29.4 gives 29. Right is (480−40−100)×2/3 = 226.7 gives 226, and bottom is
        // (800−80−50)×0.5875 = 393.6 gives 393.
        RelativeLayout.LayoutParams params = LayoutUtils.getRelativeLayout(100, 50, 40, 80);
        assertEquals(66, params.width);
        assertEquals(29, params.height);
        assertEquals(26, params.leftMargin);
        assertEquals(47, params.topMargin);
        assertEquals(226, params.rightMargin);
        assertEquals(393, params.bottomMargin);
        // A box past the right edge gets a negative margin: (480−400−100)×2/3 = −13.3, cut to −13.
        assertEquals(-13, LayoutUtils.getRelativeLayout(100, 50, 400, 0).rightMargin);
        // 240/160 dpi times 320/480 wide.
        assertEquals(20f, LayoutUtils.getFonteEscalada(20), 1e-4);

        try {
            LayoutUtils.setOrientationLandscape();
            assertTrue(LayoutUtils.isLandscape());
            assertEquals(320 / 800.0, LayoutUtils.fatorEscalaLargura, 1e-9);
            assertEquals(470 / 480.0, LayoutUtils.fatorEscalaAltura, 1e-9);
            // 20 × 240/160 × 320/800 = 12.
            assertEquals(12f, LayoutUtils.getFonteEscalada(20), 1e-4);
            assertEquals(320, LayoutUtils.getLayoutFullScreen().width);
        } finally {
            // The other tests of this host play in portrait.
            LayoutUtils.larguraFixa = 480;
            LayoutUtils.alturaFixa = 800;
            LayoutUtils.fatorEscalaLargura = 320 / 480.0;
            LayoutUtils.fatorEscalaAltura = 470 / 800.0;
        }
    }
}
