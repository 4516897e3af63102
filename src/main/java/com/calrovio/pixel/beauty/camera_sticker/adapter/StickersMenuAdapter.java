/*
 * Shows sticker thumbnails from the app's assets in a RecyclerView and highlights the last one
 * chosen. Each list entry is a file name that onBindViewHolder turns into an assets URI and passes
 * to the shared Universal Image Loader with Constants.optionsadapter. A click on a row passes its
 * position to the stickersMenuItemClickListener, stores it in pos and rebinds all rows. setSel
 * sets the highlight without calling the listener.
 */
package com.calrovio.pixel.beauty.camera_sticker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrovio.pixel.beauty.camera_sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.MenuViewHolder> {
    Context context;
    private List<String> BottomMenuList;
    stickersMenuItemClickListener listener;
    /**
     * Highlighted position. It stays -1, which matches no row, until a row is clicked or setSel is
     * called.
     */
    int pos = -1;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;

    public StickersMenuAdapter(Context context, List<String> list, stickersMenuItemClickListener listener) {
        BottomMenuList = list;
        this.context = context;
        this.listener = listener;
        // ImageLoader is a process-wide singleton and must be initialised before displayImage is
        // called, so the constructor initialises it with the default configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }


    @NonNull
    @Override
    public StickersMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_stickers, viewGroup, false);
        final StickersMenuAdapter.MenuViewHolder mViewHolder = new StickersMenuAdapter.MenuViewHolder(mView);


        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same holder position goes to the listener and then becomes the highlighted
                // index, so the callback and the highlight always agree.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull StickersMenuAdapter.MenuViewHolder menuViewHolder, int i) {
        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(i), menuViewHolder.imageView, options);
        // Both branches set the background, so a recycled view never keeps the Stickers_Background
        // colour from a row it showed before.
        if (pos == i)
            menuViewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        else menuViewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    public void setSel(int i) {
        pos = i;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout iv_bg;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_bg = (RelativeLayout) itemView.findViewById(R.id.iv_bg);

        }
    }

}
