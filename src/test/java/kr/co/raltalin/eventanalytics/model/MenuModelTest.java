/*
 * Builds a MenuModel from the type code "SG" with a null third argument, and checks that the code
 * maps to SGNB and that the model validates.
 */
package kr.co.raltalin.eventanalytics.model;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A menu named by its short code passes validation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuModelTest {
    @Test
    public void subGnbCodeMakesAValidMenu() {
        MenuModel menu = new MenuModel(MenuType.Companion.typeToEnum("SG"), "Radio", null);

        assertSame(MenuType.SGNB, menu.getType());
        assertTrue(menu.validate());
    }
}
