/*
 * Runs the app under Robolectric and prints what its first screen shows. It starts Backend on port
 * 8080 unless that port already answers, then builds and resumes the launcher activity or, with
 * -Dmerchant=true, GroupMerchantEnterActivity. It waits until the screen is loaded, and when the
 * activity finishes, it follows the started intent to GroupMerchantEnterActivity. It then prints
 * visible texts: the whole tree when there is no RecyclerView, otherwise each adapter item in turn
 * under its view type.
 */
package com.talvonex.hry;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvonex.hry.ui.community.dx.store.GroupMerchantEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Socket;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric: brings up the backend stand-in on port 8080 unless
 * one is listening, creates and resumes the manifest's launcher activity (or, with
 * -Dmerchant=true, the merchant sign-up screen), lets it load, and prints what the screen shows.
 * Not a test: surefire leaves it out of the plain run; the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // A successful connect means a server is already listening; the socket is closed straight
        // away.
        try (Socket ignored = new Socket("localhost", 8080)) {
            System.out.println("backend already listening on 8080");
        } catch (IOException e) {
            Backend.launch(8080);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Boolean.getBoolean reads the system property "merchant", and only "true" selects the
        // merchant screen.
        String name = Boolean.getBoolean("merchant") ? GroupMerchantEnterActivity.class.getName()
                : intent.getComponent().getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() runs create, start, resume and visible in order.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        View first = activity.getWindow().getDecorView();
        // The screen counts as loaded once it has a RecyclerView with an adapter, or, without one,
        // once sb_confirm is enabled or the activity is finishing.
        Backend.await(() -> find(first) == null ? first.findViewById(R.id.sb_confirm).isEnabled() || activity.isFinishing()
                : find(first).getAdapter() != null);
        View root = first;
        if (activity.isFinishing()) { // the intro hands an existing application on to the review step
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The printed header adds the next intent's "type" extra, 0 when absent.
            name = next.getComponent().getClassName() + " type " + next.getIntExtra("type", 0);
            root = Robolectric.buildActivity(GroupMerchantEnterActivity.class, next).setup().get().getWindow().getDecorView();
        }
        System.out.println("== " + name);
        RecyclerView list = find(root);
        if (list == null) {
            print(root, "");
            return;
        }
        // Each position is scrolled into view and laid out, because RecyclerView binds only what
        // is on screen and findViewHolderForAdapterPosition would return null otherwise.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            for (int k = 0; k < 15; k++) { // lets a module's own requests (marquee, rob goods) answer
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Laying out a second time shows what late answers changed.
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            System.out.println("-- module type " + list.getAdapter().getItemViewType(i));
            if (holder != null) print(holder.itemView, "   ");
        }
    }

    /**
     * Lays the list out at exactly 1080 by 1920 pixels, since it is not attached to a real window.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Views that are not VISIBLE are skipped along with their subtrees.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint, so input fields still print what they ask for.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) System.out.println(indent + s);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
