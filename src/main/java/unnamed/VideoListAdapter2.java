/*
 * Feeds a RecyclerView from the static items list, showing each entry as either a banner ad row or
 * a video row. A video row shows a thumbnail, title, duration, resolution and file size.
 * getItemViewType picks the row kind from each item's isAd flag, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills it. Tapping a video row starts VideoViewActivity
 * with the whole list and the tapped position, and the more button opens a popup menu through
 * VideoUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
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

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares this list, and it must be set before the view asks
     * for the item count.
     */
    public static ArrayList<VideoItem> items;

    Context context;
    Activity activity;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an ad row: an empty banner, which onBindViewHolder only requests for.
        switch (viewType) {

            case 0:
                return new RecyclerView.ViewHolder(new AdView(parent.getContext())) {
                };

            case 1:
                // attachToRoot is false because RecyclerView attaches the row itself, while the
                // parent still supplies the layout params.
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
                return new VideoListAdapter2.VideoViewHolder(listItem);

            default:
                // Any type other than the two that getItemViewType returns is rejected here.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 0:
                new AdRequest.Builder().build();
                break;
            case 1:

                if(items.get(position)!=null){

                    try {
                        // The thumbnail URI is the video's MediaStore content URI with its numeric
                        // id appended, scaled to 100 by 100 and centre-cropped. A non-numeric id
                        // skips only the thumbnail, and the rest of the row is still filled.
                        Picasso.with(this.context).load(ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(items.get(position).id)))
                                .resize(100, 100).centerCrop().into(((VideoViewHolder) holder).thumbnail);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    ((VideoViewHolder) holder).title.setText(items.get(position).title);
                    ((VideoViewHolder) holder).duration.setText(this.formatDuration(Long.parseLong(items.get(position).duration)));
                    ((VideoViewHolder) holder).resolution.setText(items.get(position).resolution);
                    ((VideoViewHolder) holder).size.setText(this.formatFileSize(items.get(position).path));


                            ((VideoViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Uses the position captured when the row was bound, both to
                                    // fetch the item and as the menu's index.
                                    VideoUtils.showPopupMenu(v, activity, items.get(position), position, "video");
                                }
                            });

                            ((VideoViewHolder) holder).videoLayout.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    // Closes any soft keyboard tied to the tapped view's window
                                    // before the player opens.
                                    if (view != null) {
                                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    VideoUtils.videos = items;
                                    Toast.makeText(context,"This is my Toast VA!",Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    // The player receives the list converted by
                                    // VideoUtils.toPlayerList, the tapped index and that item's
                                    // title as extras.
                                    intent.putExtra("EXTRA_VIDEOS", VideoUtils.toPlayerList(items));
                                    intent.putExtra("EXTRA_POSITION", position);
                                    intent.putExtra("title", items.get(position).title);
                                    context.startActivity(intent);
                                }
                            });

                }
                break;

        }

    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id belongs to a slot rather than to a
        // particular video.
        return position;
    }


    @Override
    public int getItemCount() {
        // Ad rows are ordinary entries in items, so the count includes them.
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the exact string "yes" marks an ad, so "Yes" or "no" both give a video row. isAd
        // must be non-null.
        if (items.get(position).isAd.equals("yes")) {
            return 0;
        }
        return 1;
    }


    /**
     * Converts milliseconds to HH:MM:SS by taking each unit modulo its range. For example,
     * 3,725,000 ms is 1 hour, 62 minutes mod 60 = 2 and 3725 seconds mod 60 = 5, which gives
     * 01:02:05.
     */
    public String formatDuration(long duration) {

            return String.format("%02d:%02d:%02d", (int) TimeUnit.MILLISECONDS.toHours(duration) % 24,
                    (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60,
                    (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60);

    }

    /**
     * The size is read from disk on every bind. File.length returns 0 for a missing file, which
     * formats as a zero byte count.
     */
    public String formatFileSize(String filePath) {

            long fileSizeInBytes = (new File(filePath)).length();

            return formatSize(fileSizeInBytes);

    }

    /**
     * Picks the largest unit whose value is strictly above 1, dividing by 1024 per step, and
     * prints two decimals with the default locale's separator. For example, 1,572,864 bytes is 1.5
     * MB, so it prints "1.50 MB". Exactly 1024 bytes is 1 KB, which is not above 1, so it prints
     * "1024.00 Bytes".
     */
    public static String formatSize(long size) {

            double bytes = size;
            double kb = (bytes / 1024);
            double mb = (kb / 1024);
            double gb = (mb / 1024);
            double tb = (gb / 1024);
            DecimalFormat dec = new DecimalFormat("0.00");

            if (tb > 1)
                return dec.format(tb).concat(" TB");
            else if (gb > 1)
                return dec.format(gb).concat(" GB");
            else if (mb > 1)
                return dec.format(mb).concat(" MB");
            else if (kb > 1)
                return dec.format(kb).concat(" KB");
            else
                return dec.format(bytes).concat(" Bytes");

    }



    /**
     * Looks up the row's child views once per inflated row so that binding does not repeat the
     * lookups. The ids must exist in the video_item layout.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        LinearLayout moreLayout;
        TextView title;
        TextView duration;
        TextView resolution;
        TextView size;
        RelativeLayout videoLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ImageView);
            moreLayout = itemView.findViewById(R.id.linear_more);
            title = itemView.findViewById(R.id.TextView);
            duration = itemView.findViewById(R.id.txt_duration);
            resolution = itemView.findViewById(R.id.txt_resolution);
            size = itemView.findViewById(R.id.txt_size);
            videoLayout = itemView.findViewById(R.id.rel_video);
        }
    }

}
