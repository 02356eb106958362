/*
 * Runs a whole game session against a local game server and prints each callback to standard
 * output, asserting nothing. The session covers init, TapTap login, enter game, one paid purchase,
 * three invokes and the exit dialog. The server's URLs replace the configured server and
 * pay-notify URLs before init. The store side is prepared through static setters on TapTapLogin
 * and TapTapIAP. The main looper is paused, so idle is called after each step to let posted
 * callbacks run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigTapTap;
import com.taptap.payment.iap.api.TapTapIAP;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

/**
 * The example game: init, login, enter game, pay, one invoke per adapter and the exit dialog,
 * printing each callback. Run it with: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExampleGame {
    /**
     * volatile because the pay callback may come from another thread while the wait loop reads the
     * flag.
     */
    private static volatile boolean paid;

    @Test
    public void play() throws Exception {
        // Points the SDK's server and pay-notify URLs at the local server before init uses them.
        GameServer server = GameServer.start();
        FNConfig.fn_serverUrl = server.url();
        FNConfigTapTap.payNotifyUrl = server.payNotifyUrl();
        // The other side of the world: the player, the store's catalogue, the player paying.
        TapTapLogin.setPlayer("player1", "union1", "小明");
        TapTapIAP.addProduct("gem6", "60 元宝");
        TapTapIAP.payNextPurchase();

        // An activity built and set up by Robolectric, for FNSDK to work against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNSDK.init(activity, () -> System.out.println("init: success"));
        FNSDK.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                System.out.println("login: uid=" + user.uid + " name=" + user.name);
            }

            @Override
            public void onLoginFailed(String msg) {
                System.out.println("login failed: " + msg);
            }

            @Override
            public void onLoginCancel() {
                System.out.println("login cancelled");
            }

            @Override
            public void onLogout() {
                System.out.println("logout");
            }
        });
        // Login reports through the user listener set above, which is why the listener is set
        // before this call.
        FNSDK.login();
        idle();
        // Reports the login uid and entering the game, which the pay step follows.
        FNSDK.logLoginFinish("player1");
        FNSDK.logEnterGame("role1", "勇者", "1", "s1", "一服");

        // The product id, name and price match the catalogue entry added to TapTapIAP above.
        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = "gem6";
        product.productName = "60 元宝";
        product.price = "6";
        product.uid = "player1";
        product.serverId = "s1";
        FNSDK.pay(product, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                System.out.println("pay: success");
                paid = true;
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("pay: failed, " + msg);
                paid = true;
            }

            @Override
            public void onCancel() {
                System.out.println("pay: cancelled");
                paid = true;
            }
        });
        // Any of the three pay outcomes sets paid. Without one, the wait ends after 500 rounds of
        // 10 ms.
        for (int i = 0; i < 500 && !paid; i++) {
            idle();
            Thread.sleep(10);
        }

        // One callback serves all three invokes and prints status, message and answer.
        FNBack print = new FNBack() {
            @Override
            public void onBack(int status, String error, FNParam data) {
                System.out.println("invoke: status=" + status + " msg=" + error + " data=" + data);
            }
        };
        FNParam query = new FNParam();
        // Several SKU ids are joined with '|' in a single parameter.
        query.put("skuIds", "dlc1|dlc2");
        FNSDK.invoke("taptap_queryDLC", query, print);
        FNParam event = new FNParam();
        event.put("eventName", "open_shop");
        FNSDK.invoke("HaoYouKB_logCustomEvent", event, print);
        FNParam check = new FNParam();
        check.put("productId", "gem6");
        FNSDK.invoke("test_queryProductIdValid", check, print);
        // Runs the invoke callbacks and any toast they post before the latest toast is printed.
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // The negative button of the dialog this shows is clicked below.
        FNSDK.showPlatformExitDialog(new SsjjFNExitDialogListener() {
            @Override
            public void onCancel() {
                System.out.println("exit dialog: back to game");
            }

            @Override
            public void onExit() {
                System.out.println("exit dialog: exit");
            }
        });
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Stops the local server once the session is done.
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
