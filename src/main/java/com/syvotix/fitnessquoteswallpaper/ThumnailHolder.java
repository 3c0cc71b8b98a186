/*
 * Keeps one thumbnail cell's image view, found once when the holder is created, for the adapter to
 * load into on each bind.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ThumnailHolder extends RecyclerView.ViewHolder {
    protected ImageView img;

    public ThumnailHolder(View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.imgNewImage);
    }
}
