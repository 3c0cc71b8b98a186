/*
 * Shows the wallpaper images bundled under the "wallpaper" assets folder as a two-column thumbnail
 * grid, and handles the options menu. onCreateView fills the static imageList from the asset
 * listing before it sets the inner adapter, which reads that list for both its item count and each
 * image it loads. Tapping a thumbnail stores its index in AppPreferences.currentPosition and swaps
 * in a FullScreenFragment on the back stack. The menu opens developer, privacy, rating or share
 * actions; when a needed link is still empty, it asks the host activity to fetch data again.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Static, so every instance shares it. It is replaced as a whole by the Arrays.asList result,
     * a fixed-size list, so adding to or removing from it throws UnsupportedOperationException.
     */
    public static List<String> imageList = new ArrayList<>();
    RecyclerView imageListRecycler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // The cast assumes the host is WallpaperMainActivity. The null check skips hiding the up
        // arrow and home icon when there is no support action bar.
        if (((WallpaperMainActivity) getActivity()).getSupportActionBar() != null) {
            ((WallpaperMainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((WallpaperMainActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // If the listing throws, the error is only printed and imageList keeps its earlier value
        // (an empty list on the first run), so the grid comes up empty.
        try {
            imageList = getImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageListRecycler = view.findViewById(R.id.imageListRecycler);
        imageListRecycler.addItemDecoration(new MarginDecoration(getActivity()));
        // Tells the RecyclerView that item changes never change its own size, so it can skip a
        // relayout of itself.
        imageListRecycler.setHasFixedSize(true);
        // Two columns: positions 0 and 1 fill the first row, 2 and 3 the second, and so on.
        imageListRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        imageListRecycler.setAdapter(new ThumnailAdapter());
        imageListRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), imageListRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before the transaction. Tapping the third thumbnail, for example, stores 2,
                // its index in imageList.
                AppPreferences.currentPosition = position;
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                fragmentTransaction.replace(R.id.main_holder, new FullScreenFragment());
                // Puts the replace on the back stack, so Back pops the full-screen view and shows
                // this grid again instead of leaving the activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks and then falls through to the super call, so the method always returns
        // what Fragment's default gives, which is false.
        switch (item.getItemId()) {
            case R.id.action_moreapp:
                if (Constant.isConnected(getActivity())) {
                    // Only the Samsung link is checked here, even on devices that would open the
                    // Google link. While it is null or empty, the activity reruns its data fetch
                    // with code 2 and nothing is opened.
                    if (Constant.SAMSUNG_DEVELOPER_URL == null || Constant.SAMSUNG_DEVELOPER_URL.equals("")) {
                        ((WallpaperMainActivity) getActivity()).reCallTaskForGetData(2);
                    } else {
                        // Constant.isSamsungApps decides which developer page to open.
                        String pathUrl = Constant.isSamsungApps(getActivity()) ? Constant.SAMSUNG_DEVELOPER_URL : Constant.GOOGLE_DEVELOPER_URL;
                        Constant.openLink(getActivity(), pathUrl);
                    }
                } else
                    Toast.makeText(getActivity(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_policy:
                if (Constant.isConnected(getActivity())) {
                    // Same pattern as above: an empty privacy link makes the activity refetch with
                    // code 1.
                    if (Constant.PRICACY_POLICY_URL == null || Constant.PRICACY_POLICY_URL.equals("")) {
                        ((WallpaperMainActivity) getActivity()).reCallTaskForGetData(1);
                    } else
                        Constant.privacyPolicy(getActivity());
                } else
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                break;
            case R.id.action_rateus:
                // The store page is built from this app's package name, and the store is picked
                // the same way as for the developer link.
                String storeUrl = Constant.isSamsungApps(getActivity()) ? "http://apps.samsung.com/appquery/appDetail.as?appId=" + getActivity().getPackageName() : "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));

                break;
            case R.id.action_shareapp:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " app install from this link https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                intent.setType("text/plain");
                // Share starts only when Constant.isAvailable accepts the intent; otherwise a
                // toast is shown.
                if (Constant.isAvailable(intent, getActivity()))
                    startActivity(intent);
                else
                    Toast.makeText(getActivity(), "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private List<String> getImage() throws IOException {
        // AssetManager.list returns bare file names, not paths, which is why the adapter adds the
        // android_asset wallpaper prefix to each one.
        return Arrays.asList(getActivity().getAssets().list("wallpaper"));
    }

    /**
     * Keeps no data of its own. Each count and bind reads the outer static imageList at the time
     * of the call.
     */
    class ThumnailAdapter extends RecyclerView.Adapter<ThumnailHolder> {

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ThumnailHolder holder, final int position) {
            // override(200, 300) makes Glide decode each asset at 200 by 300 pixels instead of
            // full size, which keeps the grid's memory use down.
            Glide.with(getActivity()).load(Uri.parse("file:///android_asset/wallpaper/" + imageList.get(position)))
                    .apply(new RequestOptions().override(200, 300))
                    .into(holder.img);

        }

        @Override
        @NonNull
        public ThumnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed so its layout params apply, but with attach false, because
            // RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new ThumnailHolder(v);
        }
    }
}
