/*
 * Drives the driver's wallet screens under Robolectric against the local test backend:
 * withdrawing, the withdraw form's input rules, filtering the fund list, adding a first bank card,
 * and putting one card in use while unbinding another. Each test logs in through openWallet and
 * then follows the activities each click starts. Loading is asynchronous, so checks poll through
 * Backend.waitUntil, mostly via waitText, waitFor and waitToast. The main looper is idled after
 * typing or switching screens so that posted work runs before the next click reads the screen.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melredor.SimpleActivity;
import com.syririx.fund.AddCardFragment;
import com.syririx.fund.FundDeatilFragment;
import com.syririx.main.MainActivity;
import com.syririx.mine.PhoneVerifyActivity;
import com.syririx.mine.WalletActivity;
import com.syririx.mine.WithDrawActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

public class WalletTest extends AppTest {

    /**
     * A driver account whose wallet starts with two cards, as the first test asserts; verify reads
     * SMS codes for this phone only, so the safety dialog can only be passed by this account.
     */
    static final String WITH_CARDS = "13801500001";

    @Test
    public void aDriverWithdrawsAndTheWalletShowsTheLowerBalanceAndTheBillInProcessing() throws Exception {
        WalletActivity wallet = openWallet(WITH_CARDS);
        assertEquals("2张", text(wallet, R.id.tv_bank_num));
        // Read before the withdrawal so the expected lower balance can be computed from it.
        BigDecimal before = new BigDecimal(text(wallet, R.id.tv_current_money));
        wallet.findViewById(R.id.withDraw).performClick();
        WithDrawActivity draw = next(wallet);
        waitText(draw, R.id.tv_bank_name, "中国工商银行(0000)");

        ((EditText) draw.findViewById(R.id.et_money)).setText("100");
        // Lets the amount entered be processed before submitting; the second test shows submit is
        // enabled or disabled by the amount.
        shadowOf(Looper.getMainLooper()).idle();
        draw.findViewById(R.id.tv_submit).performClick();
        // A null wrong toast makes verify enter the code that was actually sent, so the withdrawal
        // goes through.
        verify(draw, null);
        Backend.waitUntil(started(draw));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(draw.isFinishing());
        // The expected balance keeps two decimals to match the display: for example "350.50" minus
        // 100 gives "250.50".
        waitText(wallet, R.id.tv_current_money, before.subtract(new BigDecimal("100")).setScale(2).toPlainString());

        // After success the withdraw screen opens the bill's detail, a SimpleActivity whose hosted
        // fragment is named by the "fragment_name" extra.
        SimpleActivity detail = next(draw);
        assertEquals(FundDeatilFragment.class.getName(), detail.getIntent().getStringExtra("fragment_name"));
        waitText(detail, R.id.tv_money, "-100.00");
        // A withdrawal's detail shows its progress steps; the recharge detail in the third test
        // hides them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_completed).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_step).getVisibility());
        assertNotNull(withText(detail.findViewById(R.id.ll_content), "中国工商银行"));
    }

    @Test
    public void theWithdrawFormRefusesAnAmountAboveTheBalanceAThirdDecimalAndAWrongCode() throws Exception {
        WalletActivity wallet = openWallet(WITH_CARDS);
        String balance = text(wallet, R.id.tv_current_money);
        wallet.findViewById(R.id.withDraw).performClick();
        WithDrawActivity draw = next(wallet);
        waitText(draw, R.id.tv_bank_name, "中国工商银行(0000)");
        EditText money = draw.findViewById(R.id.et_money);
        // One cent over the balance, for example "250.50" becomes "250.51", must keep submit
        // disabled.
        money.setText(new BigDecimal(balance).add(new BigDecimal("0.01")).toPlainString());
        assertFalse(draw.findViewById(R.id.tv_submit).isEnabled());
        money.setText("12.34");
        // A third decimal is refused as it is typed, so the field stays at "12.34".
        money.append("5");
        assertEquals("12.34", money.getText().toString());
        // A lone point is no amount, so submit stays disabled.
        money.setText(".");
        assertFalse(draw.findViewById(R.id.tv_submit).isEnabled());

        TextView total = draw.findViewById(R.id.tv_total);
        ((Spanned) total.getText()).getSpans(0, total.length(), ClickableSpan.class)[0].onClick(total);
        assertEquals(balance, money.getText().toString());
        assertTrue(draw.findViewById(R.id.tv_submit).isEnabled());
        draw.findViewById(R.id.tv_submit).performClick();
        // A wrong code shows the error toast and leaves the dialog open with no screen started, as
        // the next two lines check.
        verify(draw, "验证码错误");
        assertNotNull(StartTest.findInDialogs(draw, R.id.tv_confirm));
        assertNull(shadowOf(draw).getNextStartedActivity());

        // Cancelling closes the dialog while the code's countdown is still running; the tick that
        // follows must not fail on the dismissed dialog.
        StartTest.findInDialogs(draw, R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartTest.findInDialogs(draw, R.id.tv_getcode));
        nextCountdownTick();
    }

    @Test
    public void theFundListFiltersByTypeAndARechargeOpensItsDetail() throws Exception {
        WalletActivity wallet = openWallet(WITH_CARDS);
        wallet.findViewById(R.id.ll_bill).performClick();
        final SimpleActivity list = next(wallet);
        // Waiting for a withdrawal row makes sure the list has loaded before the filter is
        // applied.
        waitFor(list, "提现");
        ((com.syririx.view.Actionbar) list.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        // The filter menu opens as a popup window, taken as the latest one of the application.
        PopupWindow popup = shadowOf(list.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        withText(popup.getContentView(), "充值").performClick();
        // The filter is done once no withdrawal row is shown; the checks below then find only
        // recharge rows, such as "+500.00", and no "-200.00".
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(list.findViewById(R.id.swiperecyclerview), "提现") == null;
            }
        });
        View rows = list.findViewById(R.id.swiperecyclerview);
        assertNull(withText(rows, "-200.00"));
        assertNotNull(withText(rows, "2026-12-03"));
        assertNotNull(withText(rows, "+500.00"));

        // The amount text has no click listener of its own, so clickRow climbs to the row that
        // opens the detail.
        clickRow(withText(rows, "+200.00"));
        SimpleActivity detail = next(list);
        waitFor(detail, "已存入钱包");
        assertNotNull(withText(detail.findViewById(R.id.ll_content), "R15002"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_step).getVisibility());
    }

    @Test
    public void withoutACardTheWithdrawalLeadsToAddingOne() throws Exception {
        // An account with no card, so asking to withdraw offers to add one instead.
        WalletActivity wallet = openWallet("13801500002");
        assertEquals("0张", text(wallet, R.id.tv_bank_num));
        wallet.findViewById(R.id.withDraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.findInDialogs(wallet, R.id.tv_ok).performClick();
        Backend.waitUntil(started(wallet));
        ActivityController<PhoneVerifyActivity> verifyScreen =
                Robolectric.buildActivity(PhoneVerifyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        enterCode(verifyScreen.get(), "13801500002");
        SimpleActivity add = next(verifyScreen.get());
        // The verify screen is destroyed before the next countdown tick, so the tick runs after
        // its views are gone and nextCountdownTick fails the test if it throws.
        verifyScreen.pause().stop().destroy();
        nextCountdownTick();
        assertEquals(AddCardFragment.class.getName(), add.getIntent().getStringExtra("fragment_name"));
        // The holder name comes filled in with the account owner's name.
        assertEquals("王强", text(add, R.id.et_name));

        ((EditText) add.findViewById(R.id.et_name)).setText("Wang");
        ((EditText) add.findViewById(R.id.et_bankNo)).setText("621700150000000008");
        add.findViewById(R.id.tv_commit).performClick();
        // The name is checked before the card number: with a Latin name and a refused number only
        // the name error shows.
        assertEquals("持卡人姓名必须为汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王强");
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.tv_commit).performClick();
        // The number ending in 8 is refused and the one ending in 9 below passes the format check.
        assertEquals("银行卡账号格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_bankNo)).setText("621700150000000009");
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.tv_bankName).performClick();
        // The bank is picked from a list in a dialog, which is waited for because it shows
        // asynchronously.
        Backend.waitUntil(inDialogs(add, R.id.recycleview));
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(withText(StartTest.findInDialogs(add, R.id.recycleview), "中国建设银行"));
        assertEquals("中国建设银行", text(add, R.id.tv_bankName));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.et_name)).setText("王");
        add.findViewById(R.id.tv_commit).performClick();
        // One Chinese character is too short: a name must have 2 to 7.
        assertEquals("持卡人姓名应为2-7个汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王强");
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.tv_commit).performClick();
        Backend.waitUntil(finishing(add));
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        // The wallet's card count rises from 0 to 1 once the new card is saved.
        waitText(wallet, R.id.tv_bank_num, "1张");
    }

    @Test
    public void aDriverPutsACardInUseAndUnbindsTheOther() throws Exception {
        // An account with two cards, the Agricultural Bank card listed first, as the next
        // assertion checks.
        WalletActivity wallet = openWallet("13801500003");
        wallet.findViewById(R.id.ll_bank_car).performClick();
        final SimpleActivity cards = next(wallet);
        waitFor(cards, "中国银行");
        final RecyclerView rows = cards.findViewById(R.id.listView);
        assertEquals("中国农业银行", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Putting the second card in use moves it to the top of the list, which the wait below
        // detects.
        rows.getChildAt(1).findViewById(R.id.tv_ok).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list may have no child while it rebinds, hence the null check.
                View header = cards.<RecyclerView>findViewById(R.id.listView).getChildAt(0);
                return header != null && "中国银行".equals(((TextView) header.findViewById(R.id.tv_name)).getText().toString());
            }
        });

        // The Agricultural Bank card, now second, is unbound, which needs a phone code first.
        cards.<RecyclerView>findViewById(R.id.listView).getChildAt(1).findViewById(R.id.tv_unbind).performClick();
        PhoneVerifyActivity unbind = next(cards);
        enterCode(unbind, "13801500003");
        Backend.waitUntil(finishing(unbind));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(cards.findViewById(R.id.listView), "中国农业银行") == null;
            }
        });
        // The adapter still counts two items while the wallet shows one card, so the list holds
        // one item besides the cards.
        assertEquals(2, cards.<RecyclerView>findViewById(R.id.listView).getAdapter().getItemCount());
        waitText(wallet, R.id.tv_bank_num, "1张");
    }

    /** Logs in, opens the Mine tab's wallet entry and waits for the balances. */
    static WalletActivity openWallet(String phone) throws Exception {
        // Every account used here logs in with this password.
        MainActivity main = openMain(phone, "driver123");
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The Mine tab must finish switching before its wallet entry can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_wallet).performClick();
        final WalletActivity wallet = next(main);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(wallet, R.id.tv_bank_num).length() > 0; // the balances show "0.00" until it loads
            }
        });
        return wallet;
    }

    /** The safety dialog: asks for a code and confirms the code sent, or a wrong one, then waits for that toast. */
    private static void verify(Activity activity, String wrongToast) throws Exception {
        android.support.v4.app.FragmentActivity owner = (android.support.v4.app.FragmentActivity) activity;
        // Idling shows the dialog that the submit click opened, so its views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.findInDialogs(owner, R.id.tv_getcode).performClick();
        waitToast("验证码发送成功");
        String code = Backend.get().lastSmsCode(WITH_CARDS);
        ((EditText) StartTest.findInDialogs(owner, R.id.et_code)).setText(wrongToast == null ? code
                : code.equals("0000") ? "1111" : "0000");
        StartTest.findInDialogs(owner, R.id.tv_confirm).performClick();
        if (wrongToast != null) {
            waitToast(wrongToast);
        }
    }

    /**
     * Waits past the next tick of a code's countdown, which ticks once a second, and runs it. A tick that throws is no
     * test failure by itself (RxJava hands it to the thread's uncaught handler, which on a phone ends the app), so its
     * error fails the test here.
     */
    private static void nextCountdownTick() throws Exception {
        // A one-element array lets the anonymous handler hand the error back to this method.
        final Throwable[] crash = new Throwable[1];
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                crash[0] = error;
            }
        });
        try {
            // 1200 ms is past the one-second tick, so the idle that follows runs it.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Passing null restores RxJava's default error handling for the tests that follow.
            RxJavaPlugins.setErrorHandler(null);
        }
        if (crash[0] != null) {
            throw new AssertionError("the countdown crashed", crash[0]);
        }
    }

    /** The phone-verify screen: asks for a code and submits it. */
    private static void enterCode(PhoneVerifyActivity verify, String phone) throws Exception {
        verify.findViewById(R.id.tv_getcode).performClick();
        waitToast("验证码发送成功");
        ((EditText) verify.findViewById(R.id.et_code)).setText(Backend.get().lastSmsCode(phone));
        verify.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Polls until the view with the id shows exactly the text, read through text from the base
     * class.
     */
    static void waitText(final Activity activity, final int id, final String text) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** Waits until a view of the activity shows the text. */
    static void waitFor(final Activity activity, final String text) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(activity.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /**
     * Only the latest toast is compared, so a toast with the same text left from an earlier step
     * meets the wait at once.
     */
    private static void waitToast(final String text) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * A condition for Backend.waitUntil that holds once a view with the id is found in the
     * activity's dialogs.
     */
    private static Callable<Boolean> inDialogs(final android.support.v4.app.FragmentActivity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartTest.findInDialogs(activity, id) != null;
            }
        };
    }

    /** Clicks the row holding the view: its nearest parent that handles clicks. */
    static void clickRow(View view) {
        // Climbs parents until a view with a click listener, which in a list is the row itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    static TextView withText(View root, String text) {
        // isShown requires the view and all its parents to be visible, so hidden views never
        // match; children are searched depth first in order and the first match wins.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
