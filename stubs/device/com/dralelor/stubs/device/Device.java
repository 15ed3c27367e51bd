// Stand-in for the phone. It starts the backend stand-in on a free loopback port, points the app at it
// (system property dralelor.backend), runs the app under Robolectric from the manifest's launcher activity
// and takes one command a line on standard input (see USAGE). It starts the activities the app starts,
// keeps the back stack and hands results back, as the phone would.
//   printf 'screen\n' | mvn -q test-compile exec:java -Dexec.mainClass=com.dralelor.stubs.device.Device
package com.dralelor.stubs.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jpush.android.api.JPushInterface;

import com.dralelor.Dralelor;
import com.dralelor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    static final String USAGE = "commands: screen | tap <id> [n] | tap \"<text>\" | type <id> <text> | back"
            + " | refresh <id> | more <id> | scroll <id> [position] | wait <ms> | pick <image file>"
            + " | push registration <id> | push message <json> | tap notification <n>"
            + " | open <Activity> [key=value | key:int=1 | key:long=1 | key:boolean=true ...] | shot <file.png>";

    /** Starts the backend before any app class is loaded, then runs the phone as a Robolectric test. */
    public static void main(String[] args) {
        Backend backend = Backend.start(0);
        System.setProperty("dralelor.backend", backend.url());
        System.out.println("backend " + backend.url());
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("device stopped: " + failure.getTrace());
        }
        backend.stop();
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Dralelor.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {

        /** One activity on the back stack. */
        static class Rec {
            ActivityController<? extends Activity> ctl;
            Activity act;
            Rec caller;              // the activity that asked for a result, if any
            int requestCode = -1;
            String state = "new";    // resumed, paused, stopped, destroyed
            final List<Object[]> results = new ArrayList<>();  // {requestCode, resultCode, data} to hand over on resume
        }

        /** A request for a result sent outside the app (gallery, camera, mail client): answered by pick or back. */
        static class Outside {
            Intent intent;
            Rec caller;
            int requestCode;
        }

        /** A window on the screen: the top activity, or a dialog shown over it. */
        static class Win {
            String title;
            View root;
            Dialog dialog;
        }

        /** A view as listed by screen, and as looked up by tap/type. */
        static class Item {
            Win win;
            View view;
            int depth;
            String row;   // "row N" for a list row, else null
        }

        /** Every crash of the app seen so far (a test fails on them). */
        public static final List<Throwable> crashes = new ArrayList<>();
        final List<Rec> stack = new ArrayList<>();
        Outside waiting;
        Application app;
        String pkg;
        ShadowLooper mainLooper;
        int toastsSeen;
        int dialogsSeen;
        final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
        final Map<Uri, File> media = new HashMap<>();
        final Map<WebView, String> pages = new IdentityHashMap<>();
        Bitmap frame;
        final Set<Thread> threadsBefore = Collections.newSetFromMap(new IdentityHashMap<>());

        @Test
        public void run() throws Exception {
            if (!boot()) {
                return;
            }
            say("ready (" + USAGE + ")");
            System.out.flush();

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while (!stack.isEmpty() && (line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                exec(line);
            }
            say(stack.isEmpty() ? "the app has no activity left: done" : "end of input");
            System.out.flush();
        }

        /** Starts the launcher activity as the phone does; false when the manifest has none. */
        public boolean boot() throws Exception {
            app = RuntimeEnvironment.getApplication();
            pkg = app.getPackageName();
            mainLooper = shadowOf(Looper.getMainLooper());
            threadsBefore.addAll(allThreads());
            Gallery gallery = new Gallery(media);
            ProviderInfo galleryInfo = new ProviderInfo();
            galleryInfo.authority = MediaStore.AUTHORITY;
            gallery.attachInfo(app, galleryInfo);
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch == null) {
                say("no MAIN/LAUNCHER activity in the manifest");
                return false;
            }
            attempt(() -> app.startActivity(launch));
            settle(200);
            report();
            return true;
        }

        /** Runs one command line and lets the app settle, as after a person's touch. */
        public void exec(String line) {
            System.out.println("> " + line);
            attempt(() -> command(line));
            attempt(() -> settle(200));
            if (!line.equals("screen") && !line.startsWith("shot ")) {
                // the moment a person takes before the next command: page turns and other animations finish
                attempt(() -> {
                    for (int t = 0; t < 300; t += 20) {
                        tick(20);
                    }
                    settle(200);
                });
            }
            report();
            System.out.flush();
        }

        /** The activity on top of the back stack, or null when none is left. */
        public Activity topActivity() {
            return stack.isEmpty() ? null : top().act;
        }

        // ---------------------------------------------------------------- commands

        void command(String line) throws Exception {
            String[] w = line.split("\\s+", 2);
            String cmd = w[0];
            String rest = w.length > 1 ? w[1].trim() : "";
            switch (cmd) {
                case "screen":
                    screen();
                    break;
                case "tap":
                    if (rest.startsWith("notification ")) {
                        tapNotification(Integer.parseInt(rest.substring("notification ".length()).trim()));
                    } else if (rest.startsWith("\"")) {
                        tapText(unquote(rest));
                    } else {
                        String[] a = rest.split("\\s+");
                        tapId(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 0);
                    }
                    break;
                case "type": {
                    String[] a = rest.split("\\s+", 2);
                    type(a[0], a.length > 1 ? unquote(a[1]) : "");
                    break;
                }
                case "back":
                    back();
                    break;
                case "refresh":
                case "more":
                    refresh(rest, cmd.equals("more"));
                    break;
                case "scroll": {
                    String[] a = rest.split("\\s+");
                    scroll(a[0], a.length > 1 ? Integer.parseInt(a[1]) : -1);
                    break;
                }
                case "wait":
                    waitFor(Long.parseLong(rest));
                    break;
                case "pick":
                    pick(new File(unquote(rest)));
                    break;
                case "push":
                    push(rest);
                    break;
                case "open":
                    open(rest);
                    break;
                case "shot":
                    shot(new File(unquote(rest)));
                    break;
                default:
                    say("unknown command; " + USAGE);
            }
        }

        void screen() {
            Rec top = top();
            if (waiting != null) {
                say("outside the app, waiting for a result (pick <file> or back): " + describe(waiting.intent));
            }
            List<Item> items = items();
            Map<String, Integer> counts = new HashMap<>();
            for (Item it : items) {
                String id = idName(it.view);
                if (id != null && it.row == null) {
                    counts.merge(id, 1, Integer::sum);
                }
            }
            Map<String, Integer> seen = new HashMap<>();
            Win current = null;
            for (Item it : items) {
                if (it.win != current) {
                    current = it.win;
                    System.out.println("== " + current.title);
                }
                System.out.println(indent(it.depth + 1) + line(it, counts, seen));
            }
            if (top != null && items.isEmpty()) {
                System.out.println("== " + title(top.act) + " (no visible views)");
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] active = shadowOf(nm).getActiveNotifications();
            for (int i = 0; i < active.length; i++) {
                System.out.println("notification " + (i + 1) + ": " + describe(active[i].getNotification()));
            }
        }

        void tapId(String id, int n) {
            Item it = find(id, n);
            if (it != null) {
                click(it.view);
            }
        }

        void tapText(String text) {
            List<Item> items = items();
            Item hit = null;
            // the topmost window first; an exact text before a partial one
            for (int pass = 0; pass < 2 && hit == null; pass++) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    Item it = items.get(i);
                    String t = it.view instanceof TextView ? str(((TextView) it.view).getText()) : str(it.view.getContentDescription());
                    if (t.isEmpty()) {
                        continue;
                    }
                    if (pass == 0 ? t.trim().equals(text) : t.contains(text)) {
                        // the first match in drawing order of the topmost window that has one
                        hit = it;
                        for (int j = i - 1; j >= 0 && items.get(j).win == it.win; j--) {
                            Item o = items.get(j);
                            String ot = o.view instanceof TextView ? str(((TextView) o.view).getText()) : str(o.view.getContentDescription());
                            if (!ot.isEmpty() && (pass == 0 ? ot.trim().equals(text) : ot.contains(text))) {
                                hit = o;
                            }
                        }
                        break;
                    }
                }
            }
            if (hit == null) {
                say("no visible view shows \"" + text + "\"");
                return;
            }
            click(hit.view);
        }

        /**
         * Clicks what a finger at the view's centre reaches: the topmost visible clickable view under that
         * point, else the view's nearest clickable ancestor; a row of a ListView is clicked as an item.
         */
        void click(View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View hit = under(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
            View v = hit != null ? hit : view;
            while (v != null) {
                if (v.isClickable() || v.hasOnClickListeners()) {
                    if (!v.isEnabled()) {
                        say("disabled: nothing happens");
                        return;
                    }
                    // Unlike a finger on a phone, no MotionEvent is dispatched here: performClick
                    // is called directly. Touch listeners, onTouchEvent, pressed states and
                    // gesture detectors of the views never run. A control that reacts only to
                    // touches, and not to clicks, does nothing under tap.
                    v.performClick();
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            view.performClick();
        }

        /** The topmost visible view under (x, y) of v that takes a touch: a clickable one or a list row; else null. */
        static View under(View v, float x, float y) {
            if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
                return null;
            }
            if (v instanceof ViewGroup && !(v instanceof WebView)) {
                ViewGroup group = (ViewGroup) v;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View c = group.getChildAt(i);
                    View hit = under(c, x + v.getScrollX() - c.getLeft() - c.getTranslationX(),
                            y + v.getScrollY() - c.getTop() - c.getTranslationY());
                    if (hit != null) {
                        return hit;
                    }
                }
            }
            return v.isClickable() || v.hasOnClickListeners() || v.getParent() instanceof AdapterView ? v : null;
        }

        void type(String id, String text) {
            Item it = find(id, 0);
            if (it == null) {
                return;
            }
            if (!(it.view instanceof TextView)) {
                say(id + " is a " + it.view.getClass().getSimpleName() + ", not a text field");
                return;
            }
            TextView field = (TextView) it.view;
            field.requestFocus();
            // The whole text is set in one call. There are no key events and no input method,
            // unlike typing on a phone. A TextWatcher sees a single replacement of the old text
            // rather than one edit per character, and key listeners never fire.
            field.setText(text);
            if (field instanceof EditText) {
                ((EditText) field).setSelection(field.getText().length());
            }
        }

        void back() {
            if (waiting != null) {
                answer(Activity.RESULT_CANCELED, null);
                return;
            }
            List<Win> wins = windows();
            Win topWin = wins.isEmpty() ? null : wins.get(wins.size() - 1);
            if (topWin != null && topWin.dialog != null) {
                Dialog d = topWin.dialog;
                d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (top() != null) {
                Activity a = top().act;
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }

        void refresh(String id, boolean more) throws Exception {
            Item it = find(id, 0);
            if (it == null) {
                return;
            }
            View v = it.view;
            while (v != null && !(v instanceof BGARefreshLayout)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v == null) {
                say(id + " is not in a refresh layout");
                return;
            }
            BGARefreshLayout layout = (BGARefreshLayout) v;
            if (!more) {
                layout.beginRefreshing();
            } else if (ReflectionHelpers.getField(layout, "mLoadMoreFooterView") != null) {
                layout.beginLoadingMore();
            } else {
                // no load-more footer: the pull-up still reaches the delegate
                BGARefreshLayout.BGARefreshLayoutDelegate delegate = ReflectionHelpers.getField(layout, "mDelegate");
                if (delegate != null) {
                    delegate.onBGARefreshLayoutBeginLoadingMore(layout);
                }
            }
        }

        void scroll(String id, int position) {
            Item it = find(id, 0);
            if (it == null) {
                return;
            }
            View v = it.view;
            if (v instanceof RecyclerView && position >= 0) {
                ((RecyclerView) v).scrollToPosition(position);
            } else if (v instanceof AbsListView && position >= 0) {
                ((AbsListView) v).setSelection(position);
            } else if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight());
            } else {
                v.scrollBy(0, v.getHeight());
            }
        }

        /** Lets the clock run by ms, in steps, as fast as real time, with the network answering in between. */
        void waitFor(long ms) throws Exception {
            long start = realMs();
            for (long done = 0; done < ms; ) {
                long step = Math.min(50, ms - done);
                tick(step);
                done += step;
                settle(20);
                long ahead = start + done - realMs();
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        }

        void pick(File file) throws IOException {
            if (waiting == null) {
                say("nothing asks for an image");
                return;
            }
            if (!file.isFile()) {
                say("no such file: " + file);
                return;
            }
            Intent request = waiting.intent;
            if (Intent.ACTION_CHOOSER.equals(request.getAction()) && request.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
                request = request.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    // a file:// output was turned into a MediaStore uri when the app sent it (targetSdk < 30)
                    File target = media.containsKey(output) ? media.get(output) : new File(output.getPath());
                    target.getParentFile().mkdirs();
                    Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    say("camera wrote " + target);
                    answer(Activity.RESULT_OK, null);
                } else {
                    // A real camera app returns only a small thumbnail in the "data" extra. Here
                    // the picked file is decoded at full size, so the caller gets a bitmap as
                    // large as the file.
                    answer(Activity.RESULT_OK, new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(file.getPath())));
                }
                return;
            }
            // gallery (ACTION_PICK / ACTION_GET_CONTENT): a MediaStore row for a copy in the shared pictures folder
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File copy = new File(dir, file.getName());
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Uri uri = Gallery.add(media, copy);
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(copy);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            say("gallery picked " + uri + " (" + copy + ")");
            answer(Activity.RESULT_OK, new Intent().setData(uri));
        }

        void push(String rest) {
            String[] a = rest.split("\\s+", 2);
            String value = a.length > 1 ? a[1].trim() : "";
            Intent intent;
            if (a[0].equals("registration")) {
                intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
                intent.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, unquote(value));
            } else if (a[0].equals("message")) {
                intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
                intent.putExtra(JPushInterface.EXTRA_EXTRA, value);
            } else {
                say("push registration <id> | push message <json>");
                return;
            }
            intent.addCategory(pkg);
            if (app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                say("no receiver in the app for " + intent.getAction());
                return;
            }
            app.sendBroadcast(intent);
        }

        void tapNotification(int n) throws Exception {
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification[] active = shadowOf(nm).getActiveNotifications();
            if (n < 1 || n > active.length) {
                say("no notification " + n + " (" + active.length + " posted)");
                return;
            }
            StatusBarNotification sbn = active[n - 1];
            Notification notification = sbn.getNotification();
            if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                nm.cancel(sbn.getTag(), sbn.getId());
            }
            if (notification.contentIntent == null) {
                say("the notification opens nothing");
                return;
            }
            notification.contentIntent.send();
            // its whole stack, in order, as startActivities does: none of them asks for a result
            for (ShadowActivity.IntentForResult s : started()) {
                attempt(() -> launch(s.intent, -1));
            }
        }

        void open(String rest) throws Exception {
            String[] a = rest.split("\\s+");
            String name = a[0];
            Class<?> cls = null;
            for (String candidate : new String[]{name, pkg + ".ui.activity." + name, pkg + "." + name}) {
                try {
                    cls = Class.forName(candidate, false, getClass().getClassLoader());
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next one
                }
            }
            if (cls == null || !Activity.class.isAssignableFrom(cls)) {
                say("no activity " + name);
                return;
            }
            Intent intent = new Intent().setClassName(pkg, cls.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            for (int i = 1; i < a.length; i++) {
                int eq = a[i].indexOf('=');
                if (eq < 0) {
                    say("extras are key=value, key:int=1, key:long=1 or key:boolean=true");
                    return;
                }
                String key = a[i].substring(0, eq);
                String value = a[i].substring(eq + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":long")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                } else if (key.endsWith(":boolean")) {
                    intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            app.startActivity(intent);
        }

        void shot(File file) throws IOException {
            Rec top = top();
            if (top == null) {
                return;
            }
            View decor = top.act.getWindow().getDecorView();
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int width = decor.getWidth() > 0 ? decor.getWidth() : dm.widthPixels;
            int height = decor.getHeight() > 0 ? decor.getHeight() : dm.heightPixels;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            for (Win win : windows()) {
                if (win.dialog != null) {
                    View d = win.dialog.getWindow().getDecorView();
                    // placed by its window's gravity, centred when it has none, as the window manager does
                    WindowManager.LayoutParams lp = win.dialog.getWindow().getAttributes();
                    Rect at = new Rect();
                    Gravity.apply(lp.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : lp.gravity,
                            d.getWidth(), d.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
                    // Every shown dialog darkens what lies below it by the same fixed shade. On
                    // Android the window's own dimAmount sets this, and only when FLAG_DIM_BEHIND
                    // is set; a dialog without that flag would not dim at all.
                    canvas.drawColor(0x66000000);
                    canvas.save();
                    canvas.translate(at.left, at.top);
                    d.draw(canvas);
                    canvas.restore();
                }
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("wrote " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
        }

        // ---------------------------------------------------------------- activities

        /**
         * Runs the main looper until the app is quiet: no task due, no activity to start or finish, and
         * no network or background thread of the app busy for quietMs (real time), at most 30 s.
         */
        void settle(long quietMs) throws Exception {
            long deadline = realMs() + 30000;
            long quietSince = realMs();
            while (true) {
                mainLooper.idle();
                boolean changed = manage();
                if (changed || busy() || !mainLooper.isIdle()) {
                    quietSince = realMs();
                }
                if (realMs() - quietSince >= quietMs) {
                    return;
                }
                if (realMs() > deadline) {
                    say("still busy after 30 s");
                    return;
                }
                Thread.sleep(10);
            }
        }

        /**
         * Lets ms of the app's clock pass and draws the screen, as the phone does on every frame: views
         * that scroll or animate (ViewPager, Scroller) move on only when drawn.
         */
        void tick(long ms) {
            mainLooper.idleFor(Duration.ofMillis(ms));
            for (Win win : windows()) {
                View decor = win.root.getRootView();
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    decor.draw(new Canvas(frame));
                }
            }
            manage();
        }

        /** Starts what the app started, finishes what it finished, resumes the new top. */
        boolean manage() {
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = started();
            changed |= !started.isEmpty();
            for (ShadowActivity.IntentForResult s : started) {
                attempt(() -> launch(s.intent, s.requestCode));
            }
            for (Rec r : new ArrayList<>(stack)) {
                if (r.act != null && r.act.isFinishing()) {
                    finish(r);
                    changed = true;
                }
            }
            Rec top = top();
            if (top != null && !top.state.equals("resumed") && waiting == null) {
                attempt(() -> resume(top));
                changed = true;
            }
            for (Win win : windows()) {
                changed |= loadPages(win.root.getRootView());
            }
            return changed;
        }

        /** The activities the app started since the last look, in the order it started them. */
        List<ShadowActivity.IntentForResult> started() {
            ShadowApplication shadowApp = shadowOf(app);
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowApp.getNextStartedActivityForResult()) != null) {
                started.add(0, next);  // handed out last first
            }
            shadowApp.clearNextStartedActivities();
            return started;
        }

        /** A WebView that was handed a new page gets it loaded: its client sees the page start and finish. */
        boolean loadPages(View v) {
            boolean changed = false;
            if (v instanceof WebView) {
                WebView web = (WebView) v;
                ShadowWebView shadow = shadowOf(web);
                String page = shadow.getLastLoadedUrl() + (shadow.getLastLoadDataWithBaseURL() == null ? ""
                        : " " + shadow.getLastLoadDataWithBaseURL().baseUrl + " " + shadow.getLastLoadDataWithBaseURL().data.hashCode());
                if (!page.equals(pages.get(web)) && !page.equals("null")) {
                    pages.put(web, page);
                    String url = shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : shadow.getLastLoadDataWithBaseURL().baseUrl;
                    WebViewClient client = shadow.getWebViewClient();
                    WebChromeClient chrome = shadow.getWebChromeClient();
                    // No page is fetched, parsed or run. The WebView shows nothing, and its
                    // JavaScript never executes. The clients get only onPageStarted,
                    // onProgressChanged with 100 and onPageFinished, in that order, for each new
                    // URL or data load. Unlike a real WebView, there are no errors, redirects,
                    // shouldOverrideUrlLoading calls or intermediate progress values.
                    attempt(() -> {
                        if (client != null) {
                            client.onPageStarted(web, url, null);
                        }
                        if (chrome != null) {
                            chrome.onProgressChanged(web, 100);
                        }
                        if (client != null) {
                            client.onPageFinished(web, url);
                        }
                    });
                    changed = true;
                }
            } else if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    changed |= loadPages(g.getChildAt(i));
                }
            }
            return changed;
        }

        void launch(Intent intent, int requestCode) {
            Rec caller = top();
            Class<? extends Activity> cls = appActivity(intent);
            if (cls == null) {
                if (requestCode >= 0 && caller != null) {
                    waiting = new Outside();
                    waiting.intent = intent;
                    waiting.caller = caller;
                    waiting.requestCode = requestCode;
                    say("outside the app, for a result (pick <file> or back): " + describe(intent));
                    pause(caller);
                    stop(caller);
                } else {
                    say("outside the app: " + describe(intent));
                }
                return;
            }
            // Only the intent's flags decide how the back stack changes. The launchMode and
            // taskAffinity declared in the manifest are never consulted, while Android would apply
            // them. An activity declared singleTop, singleTask or singleInstance is started as a
            // new standard instance here unless the intent carries the matching flags.
            int flags = intent.getFlags();
            // FLAG_ACTIVITY_CLEAR_TASK clears the whole stack here even when it comes alone. On
            // Android it takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    Rec r = stack.remove(stack.size() - 1);
                    destroy(r);
                    say("cleared " + title(r.act));
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                Rec same = null;
                for (Rec r : stack) {
                    if (r.act.getClass() == cls) {
                        same = r;
                    }
                }
                if (same != null) {
                    while (top() != same) {
                        Rec r = stack.remove(stack.size() - 1);
                        destroy(r);
                        say("cleared " + title(r.act));
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        say("new intent to " + title(same.act));
                        same.ctl.newIntent(intent);
                        return;
                    }
                    stack.remove(same);
                    destroy(same);
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && caller != null && caller.act.getClass() == cls) {
                say("new intent to " + title(caller.act));
                caller.ctl.newIntent(intent);
                return;
            }
            // as on the phone, an activity started into a new task gives its caller no result
            if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                // Here the caller never gets onActivityResult for this request. On Android, a
                // request for a result started with FLAG_ACTIVITY_NEW_TASK delivers
                // RESULT_CANCELED to the caller at once.
                requestCode = -1;
            }
            Rec prev = top();
            pause(prev);
            Rec r = new Rec();
            r.caller = requestCode >= 0 ? caller : null;
            r.requestCode = requestCode;
            say("start " + cls.getSimpleName() + extras(intent) + (requestCode >= 0 ? " for a result (" + requestCode + ")" : ""));
            r.ctl = Robolectric.buildActivity(cls, intent);
            r.act = r.ctl.get();
            stack.add(r);
            try {
                r.ctl.setup();
                r.state = "resumed";
            } catch (RuntimeException e) {
                stack.remove(r);
                r.state = "destroyed";
                throw e;
            } finally {
                stop(prev);
            }
        }

        void finish(Rec r) {
            stack.remove(r);
            attempt(() -> destroy(r));
            say("finish " + title(r.act));
            if (r.caller != null && r.requestCode >= 0 && stack.contains(r.caller)) {
                ShadowActivity shadow = shadowOf(r.act);
                r.caller.results.add(new Object[]{r.requestCode, shadow.getResultCode(), shadow.getResultIntent()});
                say("result " + resultName(shadow.getResultCode()) + extras(shadow.getResultIntent())
                        + " to " + title(r.caller.act));
            }
        }

        /** Hands the pending outside request its answer and brings the caller back. */
        void answer(int resultCode, Intent data) {
            Outside o = waiting;
            waiting = null;
            if (stack.contains(o.caller)) {
                o.caller.results.add(new Object[]{o.requestCode, resultCode, data});
                say("result " + resultName(resultCode) + " to " + title(o.caller.act));
            }
        }

        void resume(Rec r) {
            if (r.state.equals("stopped")) {
                r.ctl.restart();
            }
            for (Object[] result : r.results) {
                shadowOf(r.act).callOnActivityResult((Integer) result[0], (Integer) result[1], (Intent) result[2]);
            }
            r.results.clear();
            if (!r.state.equals("resumed")) {
                r.ctl.resume();
                r.state = "resumed";
            }
        }

        void pause(Rec r) {
            if (r != null && r.state.equals("resumed")) {
                r.state = "paused";
                r.ctl.pause();
            }
        }

        void stop(Rec r) {
            if (r != null && r.state.equals("paused")) {
                r.state = "stopped";
                r.ctl.stop();
            }
        }

        void destroy(Rec r) {
            pause(r);
            stop(r);
            if (!r.state.equals("destroyed")) {
                r.state = "destroyed";
                r.ctl.destroy();
            }
        }

        Rec top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /** The app's activity class the intent names or resolves to, else null (it goes outside the app). */
        @SuppressWarnings("unchecked")
        Class<? extends Activity> appActivity(Intent intent) {
            String name = null;
            if (intent.getComponent() != null) {
                if (intent.getComponent().getPackageName().equals(pkg)) {
                    name = intent.getComponent().getClassName();
                }
            } else {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info != null && info.activityInfo != null && pkg.equals(info.activityInfo.packageName)) {
                    name = info.activityInfo.name;
                }
            }
            if (name == null) {
                return null;
            }
            try {
                Class<?> cls = Class.forName(name, true, getClass().getClassLoader());
                return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
            } catch (ClassNotFoundException e) {
                say("no class " + name);
                return null;
            }
        }

        // ---------------------------------------------------------------- what is on the screen

        /** The top activity's window, then the dialogs shown over it, bottom to top. */
        List<Win> windows() {
            List<Win> wins = new ArrayList<>();
            Rec top = top();
            if (top == null) {
                return wins;
            }
            Win main = new Win();
            main.title = title(top.act);
            main.root = content(top.act.getWindow().getDecorView());
            wins.add(main);
            Set<Dialog> done = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && done.add(d) && d.getWindow() != null) {
                    Activity owner = activityOf(d.getContext());
                    if (owner == null || owner == top.act) {
                        Win win = new Win();
                        win.title = "dialog " + d.getClass().getSimpleName()
                                + (shadowOf(d).getTitle() != null && shadowOf(d).getTitle().length() > 0 ? " \"" + shadowOf(d).getTitle() + "\"" : "");
                        win.root = content(d.getWindow().getDecorView());
                        win.dialog = d;
                        wins.add(win);
                    }
                }
            }
            return wins;
        }

        List<Item> items() {
            List<Item> items = new ArrayList<>();
            for (Win win : windows()) {
                if (win.root instanceof ViewGroup) {
                    ViewGroup root = (ViewGroup) win.root;
                    for (int i = 0; i < root.getChildCount(); i++) {
                        walk(win, root.getChildAt(i), 0, items);
                    }
                }
            }
            return items;
        }

        void walk(Win win, View v, int depth, List<Item> items) {
            if (v.getVisibility() != View.VISIBLE || offscreen(v, win.root)) {
                return;
            }
            if (listed(v)) {
                Item it = new Item();
                it.win = win;
                it.view = v;
                it.depth = depth++;
                items.add(it);
            }
            if (v instanceof WebView || !(v instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) v;
            boolean list = v instanceof RecyclerView || v instanceof AdapterView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (list && child.getVisibility() == View.VISIBLE) {
                    Item row = new Item();
                    row.win = win;
                    row.view = child;
                    row.depth = depth;
                    row.row = "row " + (v instanceof RecyclerView
                            ? ((RecyclerView) v).getChildAdapterPosition(child)
                            : ((AdapterView<?>) v).getPositionForView(child));
                    items.add(row);
                    walk(win, child, depth + 1, items);
                } else {
                    walk(win, child, depth, items);
                }
            }
        }

        /** Views worth a line: with an id, a text or hint, clickable, a WebView, a list. */
        boolean listed(View v) {
            if (idName(v) != null || v.isClickable() || v instanceof WebView
                    || v instanceof RecyclerView || v instanceof AdapterView) {
                return true;
            }
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                return !str(t.getText()).isEmpty() || !str(t.getHint()).isEmpty();
            }
            return false;
        }

        /** Off the window to the left or right, like the other pages of a ViewPager. */
        boolean offscreen(View v, View root) {
            int width = root.getRootView().getWidth();
            if (width == 0) {
                return false;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return at[0] >= width || (v.getWidth() > 0 && at[0] + v.getWidth() <= 0);
        }

        String line(Item it, Map<String, Integer> counts, Map<String, Integer> seen) {
            View v = it.view;
            if (it.row != null) {
                return it.row + ":";
            }
            StringBuilder b = new StringBuilder();
            String id = idName(v);
            if (id != null) {
                int k = seen.merge(id, 1, Integer::sum);
                b.append('[').append(id).append(counts.get(id) > 1 ? "#" + k : "").append("] ");
            }
            b.append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                if (!str(t.getText()).isEmpty()) {
                    b.append(" \"").append(oneLine(str(t.getText()))).append('"');
                }
                if (!str(t.getHint()).isEmpty() && (v instanceof EditText || str(t.getText()).isEmpty())) {
                    b.append(" hint=\"").append(oneLine(str(t.getHint()))).append('"');
                }
            }
            if (v instanceof CompoundButton) {
                b.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
            }
            if (v.isSelected()) {
                b.append(" selected");
            }
            if (!v.isEnabled()) {
                b.append(" disabled");
            }
            if (v instanceof RecyclerView) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                b.append(" rows=").append(a == null ? 0 : a.getItemCount());
            } else if (v instanceof AdapterView) {
                b.append(" rows=").append(((AdapterView<?>) v).getCount());
            }
            if (v instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) v);
                String url = web.getLastLoadedUrl();
                if (url == null && web.getLastLoadDataWithBaseURL() != null) {
                    url = web.getLastLoadDataWithBaseURL().baseUrl + " (data)";
                }
                b.append(" url=").append(url);
            }
            return b.toString();
        }

        /** The view with that id name: the n-th (from 1) in screen order, or the first in the topmost window. */
        Item find(String id, int n) {
            List<Item> matches = new ArrayList<>();
            for (Item it : items()) {
                if (it.row == null && id.equals(idName(it.view))) {
                    matches.add(it);
                }
            }
            if (matches.isEmpty()) {
                say("no visible view with id " + id);
                return null;
            }
            if (n > 0) {
                if (n > matches.size()) {
                    say("only " + matches.size() + " views with id " + id);
                    return null;
                }
                return matches.get(n - 1);
            }
            Win topWin = matches.get(matches.size() - 1).win;
            for (Item it : matches) {
                if (it.win == topWin) {
                    return it;
                }
            }
            return null;
        }

        // ---------------------------------------------------------------- what happened

        /** Toasts, dialogs and notifications since the last report. */
        void report() {
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                say("toast \"" + toastText(toasts.get(toastsSeen)) + "\"");
            }
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
                Dialog d = dialogs.get(dialogsSeen);
                CharSequence title = shadowOf(d).getTitle();
                say("dialog " + d.getClass().getSimpleName() + (title != null && title.length() > 0 ? " \"" + title + "\"" : "")
                        + (d.isShowing() ? "" : " (already gone)"));
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
                if (notificationsSeen.add(sbn.getNotification())) {
                    say("notification " + describe(sbn.getNotification()));
                }
            }
        }

        String toastText(Toast toast) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() instanceof TextView) {
                text = ((TextView) toast.getView()).getText();
            }
            return String.valueOf(text);
        }

        String describe(Notification n) {
            Bundle x = n.extras;
            return "\"" + str(x.getCharSequence(Notification.EXTRA_TITLE)) + "\" \"" + str(x.getCharSequence(Notification.EXTRA_TEXT)) + "\"";
        }

        String describe(Intent intent) {
            StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
            if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
                b.append(" of ").append(describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)));
            }
            if (intent.getData() != null) {
                b.append(' ').append(intent.getData());
            }
            if (intent.getType() != null) {
                b.append(' ').append(intent.getType());
            }
            if (intent.getComponent() != null) {
                b.append(' ').append(intent.getComponent().flattenToShortString());
            }
            b.append(extras(intent));
            return b.toString();
        }

        String extras(Intent intent) {
            if (intent == null || intent.getExtras() == null || intent.getExtras().isEmpty()) {
                return "";
            }
            Bundle x = intent.getExtras();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : x.keySet()) {
                Object value = x.get(key);
                m.put(key, value instanceof Intent ? "Intent" : value);
            }
            return " " + m;
        }

        // ---------------------------------------------------------------- helpers

        /** Is any of the app's worker threads (Retrofit/RxJava io, OkHttp, AsyncTask, Glide, plain threads) running? */
        boolean busy() {
            for (Thread t : allThreads()) {
                if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || threadsBefore.contains(t)) {
                    continue;
                }
                String n = t.getName();
                if (n.startsWith("Rx") || n.startsWith("OkHttp") || n.startsWith("AsyncTask") || n.startsWith("fifo-pool")
                        || n.startsWith("glide") || n.startsWith("Thread-") || n.startsWith("pool-") || n.startsWith("backend")) {
                    return true;
                }
            }
            return false;
        }

        static List<Thread> allThreads() {
            ThreadGroup g = Thread.currentThread().getThreadGroup();
            while (g.getParent() != null) {
                g = g.getParent();
            }
            Thread[] threads = new Thread[g.activeCount() + 32];
            int n = g.enumerate(threads, true);
            List<Thread> list = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                list.add(threads[i]);
            }
            return list;
        }

        /** Wall-clock time (Robolectric's clock only moves with wait). */
        static long realMs() {
            return Instant.now().toEpochMilli();
        }

        static View content(View decor) {
            View content = decor.findViewById(android.R.id.content);
            return content != null ? content : decor;
        }

        static Activity activityOf(Context c) {
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }

        static String idName(View v) {
            int id = v.getId();
            if (id == View.NO_ID || (id >>> 24) == 0) {
                return null;
            }
            try {
                return v.getResources().getResourceEntryName(id);
            } catch (RuntimeException e) {
                return null;
            }
        }

        static String title(Activity a) {
            return a.getClass().getSimpleName();
        }

        static String resultName(int code) {
            return code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : String.valueOf(code);
        }

        static String str(CharSequence s) {
            return s == null ? "" : s.toString();
        }

        static String oneLine(String s) {
            s = s.replace("\n", "\\n");
            return s.length() > 160 ? s.substring(0, 160) + "..." : s;
        }

        static String unquote(String s) {
            s = s.trim();
            return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
        }

        static String indent(int n) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < n; i++) {
                b.append("  ");
            }
            return b.toString();
        }

        static void say(String s) {
            System.out.println("  * " + s);
        }

        interface Step {
            void run() throws Exception;
        }

        /** Runs a step; a crash of the app is shown and the device goes on. */
        static void attempt(Step step) {
            try {
                step.run();
            } catch (Throwable t) {
                crashes.add(t);
                StringWriter w = new StringWriter();
                t.printStackTrace(new PrintWriter(w));
                String[] lines = w.toString().split("\n");
                StringBuilder b = new StringBuilder("app crashed:");
                int shown = 0;
                for (String l : lines) {
                    if (shown < 25 || l.startsWith("Caused by")) {
                        b.append("\n      ").append(l.trim());
                        shown++;
                    }
                }
                say(b.toString());
            }
        }

        /** MediaStore as far as a picked image needs it: its row (with the _data path) and its bytes. */
        static class Gallery extends ContentProvider {
            final Map<Uri, File> media;

            Gallery(Map<Uri, File> media) {
                this.media = media;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The projection, selection, selection arguments and sort order are all ignored.
                // The cursor always has these five columns and at most the one row for the exact
                // uri. The real MediaStore returns only the projected columns and honours the
                // selection.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE});
                File file = media.get(uri);
                if (file != null) {
                    cursor.addRow(new Object[]{ContentUris.parseId(uri), file.getPath(), file.getName(), "image/*", file.length()});
                }
                return cursor;
            }

            static Uri add(Map<Uri, File> media, File file) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.size() + 1);
                media.put(uri, file);
                return uri;
            }

            /** MediaStore.scanFile, which the framework calls for a camera request's file:// output. */
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                if ("scan_file".equals(method) && arg != null) {
                    out.putParcelable(Intent.EXTRA_STREAM, add(media, new File(arg)));
                }
                return out;
            }

            @Override
            public String getType(Uri uri) {
                return "image/*";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Nothing is stored and no uri is returned. The real MediaStore adds a row for the
                // values and returns its content uri, so an app that inserts before writing an
                // image gets null here.
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                // Nothing is removed and 0 is reported, and update below likewise changes nothing.
                // The real MediaStore deletes or updates the matching rows and returns how many it
                // touched.
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        }
    }
}
