/*
 * Checks the dialog and popup helpers under Robolectric against an AppCompatActivity that setUp
 * builds fresh for each test. Each test shows a window and fetches the most recent one through
 * Robolectric's shadows. It then reads or clicks that window's views by id and checks both the
 * callbacks and whether the window closed. CommonDialog and RxTipDialog do part of their work
 * through the main looper, so those tests idle it before each check.
 */
package com.velbevel.utils.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevel.utils.R;
import com.velbevel.utils.callback.Button2Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.SingleSubject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on before setup() runs onCreate, because AppCompatActivity throws an
        // IllegalStateException in onCreate unless its theme descends from Theme.AppCompat.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Throws if the id is missing from the dialog or if the view it finds is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tipDialogShowsTheTip() {
        TipDialog.build(activity, "请稍候").show();
        assertEquals("请稍候", text(ShadowDialog.getLatestDialog(), R.id.tv_tip));
    }

    @Test
    public void cancelableDialogReportsTheButtonAndCloses() {
        List<String> calls = new ArrayList<>();
        Button2Callback callback = new Button2Callback() {
            @Override public void onSure() { calls.add("sure"); }
            @Override public void onCancel() { calls.add("cancel"); }
        };
        TipCancelableDialog.showDialog(activity, "退出?", callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // One click both reports through the callback and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // The first dialog is closed, so getLatestDialog now returns this second one, and its
        // cancel button is clicked.
        TipCancelableDialog.showDialog(activity, "退出?", callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Each button reports once, to its own method, in click order.
        assertEquals(Arrays.asList("sure", "cancel"), calls);
    }

    @Test
    public void commonDialogShowsOnceAndCloses() {
        // An empty message makes the dialog show the default loading tip, which is the text of
        // util_loading_tip.
        CommonDialog.showDialog(activity, "");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中…", text(dialog, R.id.tv_loading_tip));

        CommonDialog.showDialog(activity, "again");
        ShadowLooper.idleMainLooper();
        // The earlier dialog reference now shows the new text, so a second show updates the open
        // dialog instead of adding one; the single fragment confirms this.
        assertEquals("again", text(dialog, R.id.tv_loading_tip));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        CommonDialog.closeDialog(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Closing removes the fragment as well as hiding the dialog.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // called in a row, before the main looper runs
        CommonDialog.showDialog(activity, "1");
        CommonDialog.showDialog(activity, "2");
        // This is checked before the looper runs, so the first fragment is already in the manager
        // and the second call finds it instead of adding another.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        CommonDialog.closeDialog(activity);
        ShadowLooper.idleMainLooper();
        // A close issued before the queued shows have run still leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void rxTipDialogShowsWhileTheSourceRuns() throws Exception {
        SingleSubject<String> source = SingleSubject.create();
        // test() subscribes, and subscribing is what shows the dialog.
        TestObserver<String> observer = RxTipDialog.withSource(activity, R.string.util_loading_tip, source).test();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        source.onSuccess("done");
        // Up to 500 waits of 10 ms, about five seconds in all, give the result time to cross
        // threads; the loop ends as soon as the observer holds a value.
        for (int i = 0; i < 500 && observer.valueCount() == 0; i++) { // io thread, then main
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs main-looper work queued after the value arrived, before the check
        // that the dialog closed.
        ShadowLooper.idleMainLooper();
        observer.assertValue("done");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionsPopupReportsTheRowAndCloses() {
        List<Integer> picked = new ArrayList<>();
        new OptionsPopup(activity.getLayoutInflater())
                .buildUI((rv, position, v) -> picked.add(position))
                .applyData(Arrays.asList("不限", "500米", "1000米"))
                .createPopup().showAtLocation(activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling lets the RecyclerView lay out, since getChildCount counts only laid-out rows.
        ShadowLooper.idleMainLooper();
        View root = window.getContentView();
        RecyclerView list = root.findViewById(R.id.layout_options);
        assertEquals("取消", ((TextView) root.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals(3, list.getChildCount());

        // Clicking the second row reports position 1 and closes the popup.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), picked);
        assertFalse(window.isShowing());
    }
}
