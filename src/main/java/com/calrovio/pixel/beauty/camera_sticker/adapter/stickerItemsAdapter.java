/*
 * Fills a grid or list with sticker images from a chosen assets folder, using the BaseAdapter
 * view-recycling pattern. Callers set the folder with setpath and the file names with addList,
 * which replaces the contents and refreshes the view. getView joins the folder and file name into
 * an assets URI and hands it to the shared ImageLoader. getItem and getItemId return fixed
 * placeholders, and each row's file name is stored on its ImageView's tag.
 */
package com.calrovio.pixel.beauty.camera_sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrovio.pixel.beauty.camera_sticker.R;
import com.calrovio.pixel.beauty.camera_sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    Context context;
    String path;
    int pos;
    DisplayImageOptions options = Constants.optionsadapter;
    /**
     * This list stays null until the first addList call. getCount reads it directly, so addList
     * must run before the adapter is asked for its count.
     */
    private List<String> items;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;


    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike StickersMenuAdapter, this constructor does not initialise the loader, so
        // ImageLoader must already be initialised before getView runs.
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        public ImageView image;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new view and holder are made only when there is no recycled view. The holder is kept
        // in the view's tag and read back below in both cases.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sticker_item, null);
            holder.image = (ImageView) view.findViewById(R.id.ivSticker);
            view.setTag(holder);
        }

        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        holder = (ViewHolder) view.getTag();
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {


            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Tagging the ImageView with its file name lets any code that receives the view tell which
        // sticker it shows.
        holder.image.setTag(items.get(position));

        return view;
    }

    /**
     * Empties the list in place but does not call notifyDataSetChanged.
     */
    public void clear() {
        if (items != null) {
            if (items.size() > 0) {
                items.clear();
            }
        }
    }

    public List<String> getList() {
        return items;
    }

    /**
     * Creates the list on first use and otherwise empties it, so the new names replace the old
     * ones instead of being appended.
     */
    public void addList(List<String> fileNames) {
        if (items != null) {
            if (items.size() > 0) {
                items.clear();
            }
        } else {
            items = new ArrayList<>();
        }
        this.items.addAll(fileNames);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }

}
