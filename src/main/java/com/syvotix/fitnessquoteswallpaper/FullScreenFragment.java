/*
 * Shows the wallpapers named in HomeFragment.imageList one per page in a JazzyViewPager, opening
 * at AppPreferences.currentPosition with the page-turn effect stored under ANIMATION_KEY. The
 * effect menu writes the chosen position back to that preference and applies it to the live pager,
 * so both this view and later openings use it. The set-wallpaper button streams the asset of
 * whatever page is current at click time to WallpaperManager. The up arrow pops the back stack to
 * leave the pager.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pages through the wallpapers with the stored page-turn effect and sets the shown one.
 */
public class FullScreenFragment extends Fragment {
    /**
     * Kept as a field because the set-wallpaper listener and the effect dialog read or change the
     * pager after onCreateView has returned.
     */
    JazzyViewPager pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, so neither
        // the effect menu nor the up arrow would work.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen, container, false);
        // The host must be WallpaperMainActivity; any other host makes this cast throw
        // ClassCastException.
        ActionBar actionBar = ((WallpaperMainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        pager = view.findViewById(R.id.pager);
        pager.setTransitionEffect(AppPreferences.getAnimation(storedEffect()));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from the shared list each time the pager asks, so the pages
                // follow that list's current size.
                return HomeFragment.imageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide loads asynchronously from the app's assets through the android_asset file
                // URI, so the page may show empty until the image arrives.
                Glide.with(FullScreenFragment.this).load(Uri.parse("file:///android_asset/wallpaper/" + HomeFragment.imageList.get(position))).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes each page the pager drops, so only pages near the current one stay
                // attached.
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter: ViewPager ignores setCurrentItem while it has no adapter or no
        // pages.
        pager.setCurrentItem(AppPreferences.currentPosition);

        view.findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is picked from pager.getCurrentItem() at click time, so after swiping
                // it is the shown page, not the one first opened; try-with-resources closes the
                // asset stream even when setStream throws.
                try (InputStream image = getActivity().getAssets().open("wallpaper/" + HomeFragment.imageList.get(pager.getCurrentItem()))) {
                    WallpaperManager.getInstance(getActivity()).setStream(image);
                    Toast.makeText(getActivity(), R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // On failure only the stack trace is printed; no toast is shown.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /** The stored effect's position; CubeOut's when none is stored. */
    private int storedEffect() {
        // The preference is stored as text, so the value must be a decimal number string such as
        // the ones setPreference receives from String.valueOf below.
        return Integer.parseInt(AppPreferences.getPreference(AppPreferences.ANIMATION_KEY, "3", getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.full_screen_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Popping the back stack removes this fragment and shows the previous one, which
                // is how the grid comes back.
                getFragmentManager().popBackStack();
                return true;
            case R.id.action_effect:
                // The stored effect is preselected; which is the position in R.array.effects, and
                // the same number goes to getAnimation and to the preference, so the array's order
                // must match getAnimation's mapping.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.page_effect)
                        .setSingleChoiceItems(R.array.effects, storedEffect(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saved before it is applied, so the live pager and the next
                                // opening use the same effect.
                                AppPreferences.setPreference(AppPreferences.ANIMATION_KEY, String.valueOf(which), getActivity());
                                pager.setTransitionEffect(AppPreferences.getAnimation(which));
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
