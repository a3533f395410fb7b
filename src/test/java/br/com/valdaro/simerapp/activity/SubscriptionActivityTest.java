/*
 * Robolectric tests of the subscription screen, built visible before each test. The tests cover
 * the drawer entry that opens it, the info dialog shown on opening, the plan highlighting, the
 * snackbar for a missing plan, a purchase that the billing setup cannot complete, and the
 * toolbar's way back to sign-in.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    /**
     * Set up and made visible in setUp, so its opening dialog is already showing.
     */
    private SubscriptionActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().visible().get();
    }

    @Test
    public void drawerEntryOpensSubscription() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's subscription entry starts SubscriptionActivity.
        main.findViewById(R.id.nav_subscription).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingShowsInfoDialogThatOkCloses() {
        // The latest dialog is the one shown while the screen opened.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.btn_ok).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void choosingPlanDimsTheOtherTwo() {
        View monthly = activity.findViewById(R.id.linear_monthly);
        View semesterly = activity.findViewById(R.id.linear_semesterly);
        View yearly = activity.findViewById(R.id.linear_yearly);

        monthly.performClick();
        // 500 ms of idle lets the alpha change finish. The chosen plan is at 1 and the others at
        // 0.4, with a 0.01 tolerance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, monthly.getAlpha(), 0.01f);
        assertEquals(0.4f, semesterly.getAlpha(), 0.01f);
        assertEquals(0.4f, yearly.getAlpha(), 0.01f);

        // Another plan lights up and the one chosen before dims.
        yearly.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.4f, monthly.getAlpha(), 0.01f);
        assertEquals(0.4f, semesterly.getAlpha(), 0.01f);
        assertEquals(1f, yearly.getAlpha(), 0.01f);
    }

    @Test
    public void subscribingWithNoPlanAsksForOne() {
        // With no plan chosen, subscribing shows a snackbar. Its text view is found by the design
        // library's snackbar_text id.
        activity.findViewById(R.id.sign_in_button).performClick();
        idle();
        TextView message = (TextView) activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Selecione uma assinatura para continuar.", message.getText().toString());
    }

    @Test
    public void subscribingWithPlanGetsUnpaidAnswerFromBilling() {
        // Setup fails: the billing stand-in carries no billing protocol.
        assertTrue(ShadowLog.getLogsForTag("SubscriptionActivity").get(0).msg.contains("Billing service unavailable"));

        View subscribe = activity.findViewById(R.id.sign_in_button);
        activity.findViewById(R.id.linear_semesterly).performClick();
        idle();
        subscribe.performClick();
        // The button is disabled as soon as the purchase starts.
        assertFalse(subscribe.isEnabled());
        // Idle delivers the failed purchase answer.
        idle();

        // The purchase failed: the button is back and the paid path (sign-in screen) never opens.
        assertTrue(subscribe.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolbarBackGoesToSignIn() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so each ImageButton is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Back starts SignInActivity and finishes this screen.
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
