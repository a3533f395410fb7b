/*
 * Lets the user pick one of three subscription plans and buy it through in-app billing. The three
 * option views behave like radio buttons: each click handler fades the chosen option to full
 * opacity, dims the others, and records a plan key in selectedSubscription. selectedSubscription()
 * later maps that key to a product SKU. The sign-in button launches the purchase flow with that
 * SKU, and the result comes back through onActivityResult to mPurchaseFinishedListener. That
 * listener starts an inventory query and a consume, then returns to SignInActivity. The billing
 * helper is created and set up in onCreate and disposed in onDestroy, and the billing calls rely
 * on it existing between those two.
 */
package br.com.valdaro.simerapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.utils.IabHelper;
import br.com.valdaro.simerapp.utils.IabResult;
import br.com.valdaro.simerapp.utils.Inventory;
import br.com.valdaro.simerapp.utils.Purchase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;

public class SubscriptionActivity extends BaseActivity {

    private static final String TAG = "SubscriptionActivity";
    @BindView(R.id.linear_monthly)
    LinearLayout linearMonthly;
    @BindView(R.id.linear_yearly)
    LinearLayout linearYearly;
    @BindView(R.id.linear_semesterly)
    LinearLayout linearSemesterly;
    @BindView(R.id.activity_subscription)
    RelativeLayout activitySubscription;
    @BindView(R.id.sign_in_button)
    LinearLayout mSignInButton;
    @BindView(R.id.view_progress)
    RelativeLayout viewProgress;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private FirebaseAuth mFirebaseAuth;

    /**
     * Holds the chosen plan key: MONTHLY, SEMESTERLY, YEARLY, or empty before any choice.
     * onClickSignIn checks for the empty value to refuse a purchase, and the click handlers check
     * it to skip the fade-in on the first selection.
     */
    String selectedSubscription = "";
    static final String MONTHLY = "monthly";
    static final String SEMESTERLY = "semesterly";
    static final String YEARLY = "yearly";
    /**
     * Product SKUs sent to the billing service. selectedSubscription() picks one by plan key, and
     * a finished purchase is matched against it by exact string comparison.
     */
    static final String SUB_MONTHLY = "20170326_1_assinatura_mensal_29_99";
    static final String SUB_SEMESTERLY = "20170326_2_assinatura_semestral_149_94";
    static final String SUB_YEARLY = "20170326_3_assinatura_anual_239_88";
    /**
     * Billing helper shared by the purchase, inventory and consume calls; onDestroy disposes it
     * and sets it to null.
     */
    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow does not pop the back stack: it starts SignInActivity and finishes this
        // screen, so this activity is not kept behind it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubscriptionActivity.this, SignInActivity.class));
                finish();
            }
        });
        mFirebaseAuth = FirebaseAuth.getInstance();

        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Setup runs asynchronously and its listener only logs success or failure; nothing in this
        // class records whether setup succeeded.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "In-app Billing setup failed: " + result);
                } else {
                    Log.d(TAG, "In-app Billing is set up OK");
                }
            }
        });

        // The plan-information dialog is shown each time the activity is created, including when a
        // configuration change recreates it.
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing helper, then nulls the field so any later null check sees it as
        // gone.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Purchase results from launchSubscriptionPurchaseFlow arrive here. handleActivityResult
        // returns true when the helper took the result, and it dispatches the outcome to
        // mPurchaseFinishedListener.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.sign_in_button)
    void onClickSignIn() {
        // Refuses to buy until a plan is chosen. With yearly chosen, for example,
        // selectedSubscription() yields SUB_YEARLY and the flow starts with request code 10001.
        // The button is disabled so repeated taps cannot start overlapping flows;
        // mPurchaseFinishedListener enables it again.
        if (!selectedSubscription.equalsIgnoreCase("")) {
            mHelper.launchSubscriptionPurchaseFlow(this, selectedSubscription(), 10001, mPurchaseFinishedListener, null);
            mSignInButton.setEnabled(false);
        } else {
            Snackbar.make(activitySubscription, "Selecione uma assinatura para continuar.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the purchase outcome. A failure re-enables the button so the user can retry. A
     * success whose SKU equals the selected plan's SKU starts consumption and returns to
     * SignInActivity. The SKU is looked up again at callback time, so the comparison uses whatever
     * plan is selected at that moment.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                // Handle error
                mSignInButton.setEnabled(true);

            } else if (purchase.getSku().equals(selectedSubscription())) {
                mSignInButton.setEnabled(true);
                // consumeItem only starts an asynchronous inventory query; the activity is
                // finished right after, without waiting for it.
                consumeItem();
                startActivity(new Intent(SubscriptionActivity.this, SignInActivity.class));
                finish();
            }

        }
    };

    /**
     * Second step of consumption: on a successful query, the purchase for the selected plan's SKU
     * is taken from the inventory and handed to consumeAsync. A failed query does nothing.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {
            } else {
                mHelper.consumeAsync(inventory.getPurchase(selectedSubscription()), mConsumeFinishedListener);
            }
        }
    };

    public void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {

                    if (result.isSuccess()) {

                    } else {
                    }
                }
            };


    /**
     * One choice of a three-way radio group. Tapping the current choice again does nothing. The
     * new choice fades in only if something was chosen before, because before any choice every
     * option sits at full opacity. Then only the previous choice is dimmed, or both other options
     * on a first choice. Example: from empty, tapping monthly dims semesterly and yearly; tapping
     * yearly next fades yearly in and dims monthly.
     */
    @OnClick(R.id.linear_monthly)
    void onClickMonthly() {
        if (!selectedSubscription.equalsIgnoreCase(MONTHLY)) {

            if (!selectedSubscription.equalsIgnoreCase("")) {
                showMonthly();
            }

            if (selectedSubscription.equalsIgnoreCase(SEMESTERLY)) {
                hideSemesterly();
            } else if (selectedSubscription.equalsIgnoreCase(YEARLY)) {
                hideYearly();
            } else {
                hideSemesterly();
                hideYearly();
            }

            selectedSubscription = MONTHLY;

        }
    }

    /**
     * Same radio-group logic as onClickMonthly, with semesterly as the new choice.
     */
    @OnClick(R.id.linear_semesterly)
    void onClickSemesterly() {
        if (!selectedSubscription.equalsIgnoreCase(SEMESTERLY)) {

            if (!selectedSubscription.equalsIgnoreCase("")) {
                showSemesterly();
            }

            if (selectedSubscription.equalsIgnoreCase(YEARLY)) {
                hideYearly();
            } else if (selectedSubscription.equalsIgnoreCase(MONTHLY)) {
                hideMonthly();
            } else {
                hideYearly();
                hideMonthly();
            }

            selectedSubscription = SEMESTERLY;
        }
    }

    /**
     * Same radio-group logic as onClickMonthly, with yearly as the new choice.
     */
    @OnClick(R.id.linear_yearly)
    void onClickYearly() {
        if (!selectedSubscription.equalsIgnoreCase(YEARLY)) {

            if (!selectedSubscription.equalsIgnoreCase("")) {
                showYearly();
            }

            if (selectedSubscription.equalsIgnoreCase(MONTHLY)) {
                hideMonthly();
            } else if (selectedSubscription.equalsIgnoreCase(SEMESTERLY)) {
                hideSemesterly();
            } else {
                hideMonthly();
                hideSemesterly();
            }

            selectedSubscription = YEARLY;

        }
    }

    /**
     * Maps the plan key to its SKU with a case-sensitive string switch, whereas the click handlers
     * compare while ignoring case. Any value other than the three keys yields "UNKNOWN".
     */
    private String selectedSubscription() {

        String sub = "";
        switch (selectedSubscription) {

            case MONTHLY:
                sub = SUB_MONTHLY;
                break;
            case SEMESTERLY:
                sub = SUB_SEMESTERLY;
                break;
            case YEARLY:
                sub = SUB_YEARLY;
                break;

            default:
                sub = "UNKNOWN";
                break;
        }

        return sub;

    }

    /**
     * Each show and hide helper sets the starting alpha first and then animates to the target over
     * 400 ms. The fade therefore always runs between 0.4 and 1.0, even if an earlier animation
     * left the view somewhere in between.
     */
    private void showYearly() {
        linearYearly.setAlpha((float) 0.4);
        linearYearly.animate().alpha((float) 1.0).setDuration(400);
    }

    private void hideYearly() {
        linearYearly.setAlpha((float) 1.0);
        linearYearly.animate().alpha((float) 0.4).setDuration(400);
    }

    private void showMonthly() {
        linearMonthly.setAlpha((float) 0.4);
        linearMonthly.animate().alpha((float) 1.0).setDuration(400);
    }

    private void hideMonthly() {
        linearMonthly.setAlpha((float) 1.0);
        linearMonthly.animate().alpha((float) 0.4).setDuration(400);
    }

    private void showSemesterly() {
        linearSemesterly.setAlpha((float) 0.4);
        linearSemesterly.animate().alpha((float) 1.0).setDuration(400);
    }

    private void hideSemesterly() {
        linearSemesterly.setAlpha((float) 1.0);
        linearSemesterly.animate().alpha((float) 0.4).setDuration(400);
    }

    /**
     * Inflates the plan-information layout with no parent, because the AlertDialog supplies its
     * own container. Its OK text view dismisses the dialog, which is why the alert is final: the
     * click listener captures it.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.info_subscription, null);
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btn_ok);
        builder.setView(dialogView);
        final AlertDialog alert = builder.create();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });


        alert.show();

    }

}
