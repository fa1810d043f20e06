/*
 * Shows a list of VideoItem entries as RecyclerView rows inflated from the video_item layout. Each
 * bind loads a 100x100 thumbnail through Picasso from the MediaStore video URI built from the item
 * id, and fills in title, duration, resolution and on-disk size. It also sets two click listeners:
 * the more area calls VideoUtils.showPopupMenu and the row starts VideoViewActivity with the whole
 * list and the tapped position. Every position reports view type 1, the only type
 * onCreateViewHolder accepts, and the item list lives in a static field shared by all instances.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.player_video.VideoViewActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Static, so each constructor call replaces the list for every adapter instance and for any
     * code reading VideoListAdapter.items.
     */
    public static ArrayList<VideoItem> items;
    /**
     * Overwritten on every bind; the click listeners don't read it and look up items.get(position)
     * when clicked instead.
     */
    VideoItem currentItem;

    public VideoListAdapter(Context context, Activity activity, ArrayList<VideoItem> items) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 is handled, and getItemViewType always returns 1.
        switch (viewType) {
            case 1:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                return new VideoViewHolder(v);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof VideoViewHolder) {
            // A null entry leaves the recycled row showing what its previous bind set.
            if (items.size() > 0 && items.get(position) != null) {
                currentItem = items.get(position);
                try {
                    // The id, parsed as a long, becomes the last path segment of the external
                    // video content URI.
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(currentItem.id));
                    Picasso.with(context).load(contentUri)
                            .resize(100,100)
                            .centerCrop()
                            .into(((VideoViewHolder) holder).thumbnail);
                } catch (NumberFormatException e) {
                    // A non-numeric id skips only the thumbnail load; the text fields below are
                    // still set.
                    e.printStackTrace();
                }
                ((VideoViewHolder) holder).titleView.setText(currentItem.title);
                ((VideoViewHolder) holder).durationView.setText(formatDuration(Long.parseLong(currentItem.duration)));
                ((VideoViewHolder) holder).resolutionView.setText(currentItem.resolution);
                ((VideoViewHolder) holder).sizeView.setText(formatFileSize(currentItem.path));

                ((VideoViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the soft keyboard using the clicked view's window token before the
                        // menu opens.
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        VideoUtils.showPopupMenu(view, activity, items.get(position), position, "search");
                    }
                });

                ((VideoViewHolder) holder).videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }


                        Toast.makeText(context, "This is my Toast Serch!", Toast.LENGTH_LONG).show();

                        // The player gets the same items in EXTRA_VIDEOS, so it can step through
                        // them. The EXTRA_POSITION extra indexes into that list.
                        VideoUtils.videos = items;
                        Intent intent = new Intent(context, VideoViewActivity.class);
                        intent.putExtra("EXTRA_VIDEOS",VideoUtils.toPlayerList(items));
                        intent.putExtra("EXTRA_POSITION",position);
                        intent.putExtra("title",items.get(position).title);
                        context.startActivity(intent);
                    }
                });

            }


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each shown with two digits: 3,725,000
     * ms gives 1 h, 62 min mod 60 = 2 and 3725 s mod 60 = 5, so "01:02:05".
     */
    public String formatDuration(long millis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;


        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }



    public String formatFileSize(String filepath) {
        long size = new File(filepath).length();
        return formatBytes(size);
    }

    /**
     * Picks the largest unit whose value exceeds 1 and shows it with two decimals: 1,572,864 bytes
     * is 1536 KB and 1.5 MB, giving "1.50 MB". The tests are strict, so exactly 1024 bytes gives
     * "1024.00 Bytes".
     */
    public static String formatBytes(long bytes) {
        double kiloBytes = (bytes / 1024.0);
        double megaBytes = kiloBytes / 1024.0;
        double gigaBytes = megaBytes / 1024.0;
        double teraBytes = gigaBytes / 1024.0;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        if (teraBytes > 1) return decimalFormat.format(teraBytes).concat(" TB");
        if (gigaBytes > 1) return decimalFormat.format(gigaBytes).concat(" GB");
        if (megaBytes > 1) return decimalFormat.format(megaBytes).concat(" MB");
        if (kiloBytes > 1) return decimalFormat.format(kiloBytes).concat(" KB");

        return decimalFormat.format(bytes).concat(" Bytes");
    }


    @Override
    public long getItemId(int position) {
        // The id is the row position, so it names a slot in the list rather than a particular
        // video.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }




   /**
    * Looks up the row's child views once when the holder is created, so each bind reuses them.
    */
   public static class VideoViewHolder extends RecyclerView.ViewHolder {
       ImageView thumbnail;
       LinearLayout moreLayout;
       TextView titleView, sizeView, resolutionView, durationView;
       RelativeLayout videoLayout;

        public VideoViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.ImageView);
            moreLayout = v.findViewById(R.id.linear_more);
            titleView = v.findViewById(R.id.TextView);
            durationView = v.findViewById(R.id.txt_duration);
            resolutionView = v.findViewById(R.id.txt_resolution);
            sizeView = v.findViewById(R.id.txt_size);
            videoLayout = v.findViewById(R.id.rel_video);


        }

    }

}
