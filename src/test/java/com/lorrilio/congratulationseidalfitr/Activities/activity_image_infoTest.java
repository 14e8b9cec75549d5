/*
 * Robolectric tests that drive activity_image_info the way a user reaches it: tapping a cell of
 * the launch grid, which holds three bundled pictures. They check the one-based counter and
 * ImageName as pages change, and that save and share request WRITE_EXTERNAL_STORAGE with codes 33
 * and 44 before acting. They also cover what a refusal or an unloadable picture leads to, the side
 * menu's entries and badge, the rating fallback and the hidden ad panel. The helpers openPicture
 * and answer replay the tap and the user's permission answer, so each test starts from a fresh
 * activity and a clean shadow state.
 */
package com.lorrilio.congratulationseidalfitr.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrilio.congratulationseidalfitr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class activity_image_infoTest {
    /**
     * The only permission the tests grant or refuse.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Launches the app, taps grid cell {@code index} and starts the pager screen it asks for. */
    static activity_image_info openPicture(int index) {
        activity_mainTest.launchGrid().getChildAt(index).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(activity_image_info.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity_image_info.class, intent).setup().get();
    }

    /**
     * Reads the counter text that the pager updates on each page change.
     */
    private static String counter(activity_image_info activity) {
        return ((TextView) activity.findViewById(R.id.total_imgs)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Answers the storage permission request {@code code} as the user would. */
    private static void answer(activity_image_info activity, int code, int result) {
        // The grant has to be recorded before the result is dispatched, so the activity's own
        // permission check agrees with the answer it receives.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(WRITE);
        }
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{WRITE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Activity routes results sent under this who prefix to onRequestPermissionsResult, so
        // this replays the system permission dialog closing with the given code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
    }

    @Test
    public void openShowsTheTappedPictureAndItsCounter() {
        activity_image_info activity = openPicture(1);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tapping cell 1 opens the pager on item 1, and the counter shows position plus one, then
        // the total: 1 + 1 = 2 of 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 من 3", counter(activity));
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) page.findViewById(R.id.image_view)).getDrawable();
        // The pager page decodes the picture at 500 pixels wide, while the grid cells in
        // activity_mainTest decode it at 250.
        assertEquals(500, picture.getBitmap().getWidth());
        // Index 1 in the asset listing is eid_2.png, so ImageName follows the order of the list
        // the grid passed on.
        assertEquals("eid_2.png", activity.ImageName);
    }

    @Test
    public void browseMovesCounterAndTheNameSaveAndShareUse() {
        activity_image_info activity = openPicture(0);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Jumping from 0 straight to 2 must still update both the counter and the name that save
        // and share read.
        pager.setCurrentItem(2);
        assertEquals("3 من 3", counter(activity));
        assertEquals("eid_3.png", activity.ImageName);
    }

    @Test
    public void saveAsksForPermissionThenStoresThePictureShown() {
        activity_image_info activity = openPicture(2);
        activity.findViewById(R.id.btn_save).performClick();
        // The first tap without the permission only asks for it, which is why no toast has
        // appeared yet.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(33, request.requestCode);
        assertNull(ShadowToast.getLatestToast());

        answer(activity, 33, PackageManager.PERMISSION_GRANTED);
        // Granting code 33 carries out the save that was waiting and writes one row through the
        // content resolver.
        assertEquals("تم الحفظ في الاستديو.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());

        // With the permission now held, the tap saves right away, and each save inserts its own
        // row, so the count reaches 2.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void refusedPermissionIsAskedForAgainWithItsOwnCodeUntilRefusedForGood() {
        // The same refusal scenario runs for save with 33 and share with 44, each on a new
        // activity.
        int[] buttons = {R.id.btn_save, R.id.btn_share};
        int[] codes = {33, 44};
        for (int i = 0; i < 2; i++) {
            activity_image_info activity = openPicture(0);
            activity.findViewById(buttons[i]).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // While a rationale is still to be shown, a refusal makes the activity ask again, and
            // assertNotSame proves that a new request was made with the same code.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
            answer(activity, codes[i], PackageManager.PERMISSION_DENIED);
            ShadowActivity.PermissionsRequest askedAgain = shadowOf(activity).getLastRequestedPermission();
            assertNotSame(asked, askedAgain);
            assertEquals(codes[i], askedAgain.requestCode);
            // Once no rationale is left, the refusal counts as final: no further request, no
            // insert, and, checked after the loop, no dialog or toast.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
            answer(activity, codes[i], PackageManager.PERMISSION_DENIED);
            assertSame(askedAgain, shadowOf(activity).getLastRequestedPermission());
            assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPictureThatFailsToLoadIsReportedNotSavedOrShared() {
        // The permission is granted up front so both buttons act at once, and the intent names a
        // file that is not in the assets, so loading it fails.
        shadowOf(app()).grantPermissions(WRITE);
        Intent intent = new Intent(app(), activity_image_info.class)
                .putStringArrayListExtra("Image_List", new ArrayList<>(Arrays.asList("missing.png")));
        activity_image_info activity = Robolectric.buildActivity(activity_image_info.class, intent).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("تعذر الحفظ.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_share).performClick();
        // Share first opens its dialog, and the dialog's generic share button then hits the same
        // load failure.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        assertEquals("تعذرت المشاركة.", ShadowToast.getTextOfLatestToast());
        // A failed share starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareAsksForPermissionThenEachTargetSendsThePictureToItsApp() {
        activity_image_info activity = openPicture(1);
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(44, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, 44, PackageManager.PERMISSION_GRANTED);

        // Each dialog button is paired with the package its send intent must target. The last,
        // generic button targets none, so the chooser lists every app.
        int[] buttons = {R.id.btn_facebook, R.id.btn_facebook_messanger, R.id.btn_whatsapp, R.id.btn_share};
        String[] packages = {"com.facebook.katana", "com.facebook.orca", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            // Choosing a button closes the dialog, so from the second round on the share button
            // has to reopen it.
            if (i > 0) {
                activity.findViewById(R.id.btn_share).performClick();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());

            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(MediaStore.AUTHORITY, stream.getAuthority());
            // Every share inserts a fresh media row before sending its URI, so after round i there
            // are i + 1 rows: the fourth round, with i = 3, makes 4.
            assertEquals(i + 1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        }
    }

    @Test
    public void backArrowReturnsToTheGrid() {
        activity_image_info activity = openPicture(0);
        // The home arrow finishes the activity instead of starting the grid again.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sideMenuListsFourEntriesWithBadgeOnTheFirstAndStaysLocked() {
        activity_image_info activity = openPicture(0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer at the END edge stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.navImage)).getDrawable());
            int badge = row.findViewById(R.id.navCountLayout).getVisibility();
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, badge);
        }
        assertEquals("+100", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.navCount)).getText().toString());
        // Row 1's view is passed back as the recycled view for row 0, to check that the adapter
        // makes the badge visible and sets its text again rather than keeping row 1's hidden
        // state.
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.navCountLayout).getVisibility());
        assertEquals("+100", ((TextView) recycled.findViewById(R.id.navCount)).getText().toString());
    }

    @Test
    public void sideMenuEntriesStartTheirIntents() {
        activity_image_info activity = openPicture(0);
        ListView list = activity.findViewById(R.id.listView);
        ArrayList<Intent> started = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Clicks by position with a null view, one entry after another, popping each started
            // intent in turn.
            list.performItemClick(null, i, i);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        // Entries in order: the more-apps link, the store rating link, a plain-text share naming
        // this package, and the page link.
        assertEquals(Uri.parse(activity.getString(R.string.more_url)), started.get(0).getData());
        assertEquals("market://details?id=" + activity.getPackageName(), started.get(1).getDataString());
        Intent share = started.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        assertEquals(Uri.parse(activity.getString(R.string.facebook_url)), started.get(3).getData());
    }

    @Test
    public void ratingFallsBackToTheWebLinkWithoutAStoreApp() {
        activity_image_info activity = openPicture(0);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link can be resolved here, and with checkActivities(true) starting an
        // intent that nothing resolves throws, so the market link fails and RatingApp has to fall
        // back to this web link.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app()).checkActivities(true);
        activity.RatingApp();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerPanelHidesWhenNoAdLoads() {
        activity_image_info activity = openPicture(0);
        // AdView.loadAd posts its no-ad answer to the main looper, so the panel hides only once
        // that posted call runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adsPanel).getVisibility());
    }
}
