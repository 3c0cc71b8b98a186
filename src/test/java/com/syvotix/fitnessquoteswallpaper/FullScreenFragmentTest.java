/*
 * Robolectric tests that drive the real main screen. Each test starts WallpaperMainActivity, taps
 * grid cells with synthetic touch events, then checks the opened pager's position, the way back to
 * the grid, the wallpaper set and whether the chosen page effect survives reopening. A page child
 * with a non-zero rotation during a drag is taken as proof that a rotating effect is active.
 */
package com.syvotix.fitnessquoteswallpaper;

import static com.syvotix.fitnessquoteswallpaper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenFragmentTest {
    private WallpaperMainActivity activity;

    @Before
    public void openMainScreen() {
        // setup() runs the activity through create, start and resume, so the grid is laid out
        // before any cell is tapped.
        activity = Robolectric.buildActivity(WallpaperMainActivity.class).setup().get();
    }

    /** Taps the grid's cell at position and returns the pager that opens. */
    private JazzyViewPager tapCell(int position) {
        RecyclerView grid = activity.findViewById(R.id.imageListRecycler);
        // Child index equals adapter position only while the grid sits at its top with that cell
        // laid out.
        View cell = grid.getChildAt(position);
        float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point form a tap, which RecyclerItemClickListener
        // turns into onItemClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the fragment transaction the tap posted, so the pager exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.pager);
    }

    /** Drags the pager left by part of a page; true when a page is turned in its plane. */
    private static boolean dragRotatesPages(JazzyViewPager pager, float part) {
        pager.beginFakeDrag();
        // A negative offset moves the content left, toward the next page; part is the fraction of
        // the pager's width.
        pager.fakeDragBy(-pager.getWidth() * part);
        pager.endFakeDrag();
        boolean rotated = false;
        for (int i = 0; i < pager.getChildCount(); i++)
            rotated |= pager.getChildAt(i).getRotation() != 0;
        return rotated;
    }

    private void assertGridShown() {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_holder) instanceof HomeFragment);
    }

    @Test
    public void gridShowsEveryWallpaperInTwoColumns() throws Exception {
        final RecyclerView grid = activity.findViewById(R.id.imageListRecycler);
        // One grid item per file in the wallpaper asset folder.
        assertEquals(activity.getAssets().list("wallpaper").length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Equal tops for the first two cells mean they sit side by side.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        // Waits because Glide fills the image asynchronously.
        await(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imgNewImage)).getDrawable());
    }

    @Test
    public void tapOpensPagerAtThatWallpaperAndSwipeShowsTheNext() {
        JazzyViewPager pager = tapCell(1);
        // Tapping cell 1 records position 1 and opens the pager there.
        assertEquals(1, AppPreferences.currentPosition);
        assertEquals(1, pager.getCurrentItem());
        // A drag of 0.7 of the width turns to page 2, checked next.
        dragRotatesPages(pager, 0.7f);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backKeyAndUpArrowReturnToGrid() {
        tapCell(0);
        activity.onBackPressed();
        assertGridShown();
        tapCell(0);
        // Same check through the action bar's up arrow instead of the back key.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertGridShown();
    }

    @Test
    public void setAsWallpaperSetsTheShownImage() throws Exception {
        tapCell(2);
        activity.findViewById(R.id.setWallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap shown = BitmapFactory.decodeStream(activity.getAssets().open("wallpaper/" + HomeFragment.imageList.get(2)));
        // The top-left pixel of the set wallpaper must match the decoded asset of page 2.
        assertEquals(shown.getPixel(0, 0), wallpaper.getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenEffectIsStoredAndUsedAgainAfterReopening() {
        JazzyViewPager pager = tapCell(0);
        shadowOf(activity).clickMenuItem(R.id.action_effect);
        // Position 9 of the effects list is an effect that rotates pages, as the drag check below
        // relies on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        // Stored as text, the same form storedEffect parses.
        assertEquals("9", AppPreferences.getPreference(AppPreferences.ANIMATION_KEY, "", activity));
        assertTrue(dragRotatesPages(pager, 0.2f));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A freshly opened pager must read the stored effect and rotate again.
        assertTrue(dragRotatesPages(tapCell(0), 0.2f));
    }

    @Test
    public void storedEffectOutsideTheListGivesCubeOut() {
        // Positions past the list's end and below zero both fall back to CubeOut.
        assertEquals(JazzyViewPager.TransitionEffect.CubeOut, AppPreferences.getAnimation(12));
        assertEquals(JazzyViewPager.TransitionEffect.CubeOut, AppPreferences.getAnimation(-1));
    }
}
