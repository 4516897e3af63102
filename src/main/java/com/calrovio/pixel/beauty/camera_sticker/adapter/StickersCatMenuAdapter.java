/*
 * Binds a list of BottomMenuModel entries to rows that each show an icon and a title, and keeps
 * one row highlighted. A click on a row first passes its adapter position to the
 * bottomMenuItemClickListener, then stores it in pos and rebinds every row, so onBindViewHolder
 * repaints both the old and the new highlight. setSel moves the highlight from outside without
 * calling the listener.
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
import android.widget.TextView;

import com.calrovio.pixel.beauty.camera_sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.model.BottomMenuModel;

import java.util.List;

public class StickersCatMenuAdapter extends RecyclerView.Adapter<StickersCatMenuAdapter.MenuViewHolder> {
    Context context;
    private List<BottomMenuModel> BottomMenuList;
    bottomMenuItemClickListener listener;
    /**
     * Index of the highlighted row. No adapter position is -1, so every row starts unhighlighted.
     */
    int pos = -1;

    /**
     * The list is kept by reference, and getItemCount reads its size on every call.
     */
    public StickersCatMenuAdapter(Context context, List<BottomMenuModel> list, bottomMenuItemClickListener listener) {
        BottomMenuList = list;
        this.context = context;
        this.listener = listener;
    }


    @NonNull
    @Override
    public StickersCatMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_bottom, viewGroup, false);
        final StickersCatMenuAdapter.MenuViewHolder mViewHolder = new StickersCatMenuAdapter.MenuViewHolder(mView);


        // The click handler is attached once per view holder instead of in onBindViewHolder. It
        // reads the holder's position when the click happens, so the position stays right after
        // the holder is rebound to another row.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Every row is rebound because the row that was highlighted before also has to
                // lose its colours.
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull StickersCatMenuAdapter.MenuViewHolder menuViewHolder, int i) {
        menuViewHolder.imageView.setImageResource(BottomMenuList.get(i).getImage());
        menuViewHolder.txtview.setText(BottomMenuList.get(i).getTitle());
        // The selected row gets a darker icon tint on a black_02 background. Every other row gets
        // a black_40 tint on white, which also resets recycled views that were highlighted
        // earlier.
        if (pos == i) {
            menuViewHolder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            menuViewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        } else {
            menuViewHolder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
            menuViewHolder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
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
        TextView txtview;
        RelativeLayout iv_bg;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            txtview = (TextView) itemView.findViewById(R.id.iv_text);
            iv_bg = (RelativeLayout) itemView.findViewById(R.id.iv_bg);

        }
    }

}
